/*
 * Runs once billing setup ends. On success, and when the activity has a licenseChecker, it starts
 * an async inventory query whose result goes to licenseListener. A failed setup does nothing.
 */
package com.es.vivaespana;

import com.es.vivaespana.billing.BillingResult;
import com.es.vivaespana.billing.StatusListener;

/**
 * Listener cuando termina la configuración de la facturación
 */
class InventoryLoadedListener implements StatusListener {

    final MainActivity activity;

    InventoryLoadedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        if (result.isSuccess()) {
            if (activity.licenseChecker != null) {
                activity.licenseChecker.queryInventoryAsync(activity.licenseListener);
            }
        }
    }
}
