// Stand-in for the store's in-app billing: told when a purchase flow is done.
package com.es.vivaespana.billing;

public interface PurchaseListener {
	void onPurchaseFinished(BillingResult result, Purchase purchase);
}
