/*
 * Reacts to a hymn picked in the spinner and starts a 15-second preview of it. It turns the item
 * into a raw resource key and stops any playback. When the pick differs from the saved index, or
 * spinnerReady is not 1, it rebuilds the shared static MediaPlayer on that key and starts a
 * PreviewTimer. ApplyHymnListener and SaveChoiceListener later either revert to the saved hymn or
 * save this one, and both cancel the timer.
 */
package com.es.vivaespana;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.io.IOException;

/**
 * Listener para la selección de himnos en el spinner
 */
class HymnSpinnerListener implements AdapterView.OnItemSelectedListener {

    final MainActivity activity;
    private final Spinner spinner;

    HymnSpinnerListener(MainActivity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, final int pos, long id) {
        // Remembered for comparison with himnoStoredIndex and for the index-based key below.
        activity.himnoSpinnerIndex = pos;
        // The spinner is assumed to hold String items; the cast fails for any other type.
        String selectedItem = (String) spinner.getItemAtPosition(pos);

        // Determinar qué himno se seleccionó
        if (selectedItem.equals("Himno España")) {
            // The key is built from the position: at pos 0 it is himnoPrefix + "1". The other two
            // labels use fixed suffixes. A label that matches none of the three keeps the previous
            // key.
            activity.himnoSelectedKey = activity.himnoPrefix
                    + String.valueOf(activity.himnoSpinnerIndex + 1);
        } else if (selectedItem.equals("Himno España con letra")) {
            activity.himnoSelectedKey = activity.himnoPrefix + "2";
        } else if (selectedItem.equals("Himno Cara al Sol")) {
            activity.himnoSelectedKey = activity.himnoPrefix + "3";
        }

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
            // Resets the play button to its idle look, since the hymn is no longer playing.
            MainActivity.himnoButton.setBackgroundResource(R.drawable.boton_himno);
        }

        // spinnerReady is only cleared here. Picking the saved index again leaves it at its
        // current value, so no preview starts if it is still 1.
        if (activity.himnoSpinnerIndex != activity.himnoStoredIndex) {
            activity.spinnerReady = 0;
        }

        // Previsualización automática de 15 segundos
        if (activity.spinnerReady != 1) {
            // The resource id is looked up by name at run time; a key with no matching raw file
            // gives id 0.
            int soundResid = activity.getResources().getIdentifier(activity.himnoSelectedKey,
                    "raw", activity.getPackageName());
            // The old player is reset and released before the new one replaces the static field,
            // so only one player holds the audio.
            MainActivity.mediaPlayer.reset();
            MainActivity.mediaPlayer.release();
            MainActivity.mediaPlayer = MediaPlayer.create(activity, soundResid);

            // An earlier preview is cancelled first, so only one timer drives the shared player.
            if (activity.previewTimer != null) {
                activity.previewTimer.cancel();
            }

            // The timer runs 15000 ms with 1000 ms ticks; each tick restarts playback if it
            // stopped.
            activity.previewTimer = new PreviewTimer(this, 15000L, 1000L);
            activity.previewTimer.start();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Sin acción
    }
}
