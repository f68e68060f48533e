package com.es.vivaespana;

import com.es.vivaespana.billing.BillingResult;
import com.es.vivaespana.billing.Inventory;
import com.es.vivaespana.billing.InventoryListener;

/**
 * Listener para cargar los detalles de los productos del inventario
 */
class PriceLoadListener implements InventoryListener {

    final MainActivity activity;

    PriceLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryFinished(BillingResult result, Inventory inv) {
        // On failure the descriptions keep their old values, and product2Description may stay null;
        // the dialog handles that null.
        if (!result.isFailure()) {
            // The descriptions for both products become the text shown in the purchase dialog.
            activity.product1Description = inv.getSkuDetails("bandera_1").getDescription();
            activity.product2Description = inv.getSkuDetails("bandera_2").getDescription();
        }
    }
}
