package com.es.vivaespana;

import android.content.DialogInterface;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Listener para descartar el himno previsualizado y volver al guardado
 */
class ApplyHymnListener implements android.content.DialogInterface.OnClickListener {

    final MainActivity activity;

    ApplyHymnListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Discards the previewed hymn and returns to the saved one.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Playback is stopped only while a preview may be active.
        if (activity.spinnerReady != 1) {
            activity.previewTimer.cancel();

            // Detener reproducción si está activa
            if (MainActivity.mediaPlayer != null && MainActivity.mediaPlayer.isPlaying()) {
                MainActivity.mediaPlayer.stop();

                try {
                    MainActivity.mediaPlayer.prepare();
                } catch (IllegalStateException e1) {
                    e1.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }

                MainActivity.mediaPlayer.seekTo(0);
            }
        }

        // If the spinner moved off the saved index, the player is rebuilt for the saved hymn
        // number himnoChoice.
        if (activity.himnoSpinnerIndex != activity.himnoStoredIndex) {
            activity.himnoSelectedKey = activity.himnoPrefix + String.valueOf(activity.himnoChoice);

            activity.himnoResId = activity.getResources().getIdentifier(activity.himnoSelectedKey,
                    "raw", activity.getPackageName());
            MainActivity.mediaPlayer.reset();
            MainActivity.mediaPlayer.release();
            MainActivity.mediaPlayer = MediaPlayer.create(activity, activity.himnoResId);
        }
    }
}
