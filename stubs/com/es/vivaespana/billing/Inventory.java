// Stand-in for the store's in-app billing: the products the buyer owns and the details asked for.
package com.es.vivaespana.billing;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Inventory {
	final Set<String> owned;
	final Map<String, SkuDetails> details = new HashMap<String, SkuDetails>();

	Inventory(Set<String> owned) {
		this.owned = owned;
	}

	public boolean hasPurchase(String sku) {
		return owned.contains(sku);
	}

	public SkuDetails getSkuDetails(String sku) {
		return details.get(sku);
	}
}
