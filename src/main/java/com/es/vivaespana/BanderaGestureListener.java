package com.es.vivaespana;

import android.view.GestureDetector;
import android.view.MotionEvent;

 class BanderaGestureListener extends GestureDetector.SimpleOnGestureListener {
    final BanderaActivity activity;
    
    BanderaGestureListener(BanderaActivity activity) {
        this.activity = activity;
       
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The gesture is claimed on the down event; without this, onSingleTapUp would not be
        // delivered.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Exact equality with immersiveUiFlags is the toggle test, so any other flag state is reset
        // to the visible set.
        if (activity.decorView.getSystemUiVisibility() == activity.immersiveUiFlags) {
        	activity.decorView.setSystemUiVisibility(activity.navigationUiFlags);
        }
        else {
        	activity.decorView.setSystemUiVisibility(activity.immersiveUiFlags);
        }
        return true;
    }
}
