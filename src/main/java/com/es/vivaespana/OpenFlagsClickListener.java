/*
 * Opens BanderaActivity from the main screen. It first sets the static playState to 1, then passes
 * the currently selected flag string under the extra key "extra".
 */
package com.es.vivaespana;

import android.content.Intent;
import android.view.View;

/**
 * Listener para abrir la actividad de selección de banderas
 */
class OpenFlagsClickListener implements View.OnClickListener {

    final MainActivity activity;

    OpenFlagsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.playState = 1;
        Intent intent = new Intent(activity, BanderaActivity.class);
        intent.putExtra("extra", activity.selectedFlag);
        activity.startActivity(intent);
    }
}
