// Stand-in for the store's in-app billing: told when an inventory query is done.
package com.es.vivaespana.billing;

public interface InventoryListener {
	void onQueryFinished(BillingResult result, Inventory inv);
}
