// Stand-in for the store's in-app billing: the answer to a billing call.
package com.es.vivaespana.billing;

public class BillingResult {
	final int response;

	public BillingResult(int response) {
		this.response = response;
	}

	public int getResponse() {
		return response;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
