package com.es.vivaespana;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.io.IOException;

/**
 * Listener para guardar el himno elegido en el spinner
 */
class SaveChoiceListener implements android.content.DialogInterface.OnClickListener {

    final MainActivity activity;

    SaveChoiceListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirms the previewed hymn as the saved choice.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Determinar el himno elegido y guardar el índice del spinner
        if (activity.himnoSelectedKey.equals(activity.himnoPrefix + 1)) {
            // Only keys ending in 1, 2 or 3 change himnoChoice; any other key keeps the previous
            // value.
            activity.himnoChoice = 1;
        } else if (activity.himnoSelectedKey.equals(activity.himnoPrefix + 2)) {
            activity.himnoChoice = 2;
        } else if (activity.himnoSelectedKey.equals(activity.himnoPrefix + 3)) {
            activity.himnoChoice = 3;
        }

        // Saving the index makes himnoSpinnerIndex equal himnoStoredIndex, which later keeps the
        // preview off and stops a revert.
        activity.himnoStoredIndex = activity.himnoSpinnerIndex;

        // Almacenar elección
        SharedPreferences.Editor editor = MainActivity.prefs.edit();
        // Uses the same keys, "ah" and "ahd", that the purchase-restore reset writes.
        editor.putInt("ah", activity.himnoStoredIndex);
        editor.putInt("ahd", activity.himnoChoice);
        editor.commit();

        activity.himnoResId = activity.getResources().getIdentifier(activity.himnoSelectedKey, "raw",
                activity.getPackageName());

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

        // Cancelar timer de previsualización
        if (activity.previewTimer != null) {
            activity.previewTimer.cancel();
        }
    }
}
