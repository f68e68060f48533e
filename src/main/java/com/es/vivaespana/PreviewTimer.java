/*
 * Drives the hymn preview started by HymnSpinnerListener. Each tick starts the shared player if it
 * is not playing, and onFinish stops it and prepares it again so it can be started later.
 */
package com.es.vivaespana;

import android.os.CountDownTimer;

import java.io.IOException;

/**
 * Timer para previsualización de 15 segundos
 */
class PreviewTimer extends CountDownTimer {

    final HymnSpinnerListener spinnerListener;

    PreviewTimer(HymnSpinnerListener spinnerListener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.spinnerListener = spinnerListener;
    }

    @Override
    public void onFinish() {
        // The stop and prepare are paired so the same player can be started again by the play
        // button or a later preview.
        MainActivity.mediaPlayer.stop();
        try {
            MainActivity.mediaPlayer.prepare();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Playback is only started when it is not already running, so ticks during playback change
        // nothing.
        if (!MainActivity.mediaPlayer.isPlaying()) {
            MainActivity.mediaPlayer.start();
        }
    }
}
