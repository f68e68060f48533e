// Stand-in for the store's in-app billing: a product as the store lists it.
package com.es.vivaespana.billing;

public class SkuDetails {
	final String description;

	SkuDetails(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
