// Stand-in for the store's in-app billing: told when the setup is done.
package com.es.vivaespana.billing;

public interface StatusListener {
	void onSetupFinished(BillingResult result);
}
