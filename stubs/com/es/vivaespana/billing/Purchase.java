// Stand-in for the store's in-app billing: a product that the buyer owns.
package com.es.vivaespana.billing;

public class Purchase {
	final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
