/*
 * Toggles hymn playback on the shared static MediaPlayer and swaps the play button's background
 * and rotation animation. Taps closer than 2 seconds to the last accepted one are ignored.
 */
package com.es.vivaespana;

import android.os.SystemClock;
import android.view.View;

import java.io.IOException;

/**
 * Listener para controlar reproducción del himno
 */
class PlayPauseClickListener implements View.OnClickListener {

    final MainActivity activity;

    PlayPauseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Verificar si han pasado 2 segundos desde el último click
        if ((SystemClock.elapsedRealtime() - activity.lastTapTime) >= 2000L) {
            // The time is stored only for an accepted tap. Example: a tap accepted at 10000 ms, a
            // second at 11500 ms (ignored), and a third at 12100 ms accepted, because 2100 ≥ 2000.
            activity.lastTapTime = SystemClock.elapsedRealtime();

            // Stopping is followed by prepare and seekTo(0), so the next start plays from the
            // beginning. A MediaPlayer cannot be started again after stop without being prepared.
            if (MainActivity.mediaPlayer.isPlaying()) {
                // Detener reproducción
                MainActivity.mediaPlayer.stop();
                try {
                    MainActivity.mediaPlayer.prepare();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                MainActivity.mediaPlayer.seekTo(0);
                MainActivity.himnoButton.startAnimation(activity.rotateOut);
                MainActivity.himnoButton.setBackgroundResource(R.drawable.boton_himno);
            } else {
                // Iniciar reproducción
                MainActivity.mediaPlayer.start();
                // Looping is set on each start, so the hymn repeats until it is tapped off.
                MainActivity.mediaPlayer.setLooping(true);
                MainActivity.himnoButton.setBackgroundResource(R.drawable.boton_himno_verde);
                MainActivity.himnoButton.startAnimation(activity.rotateIn);
            }
        }
    }
}
