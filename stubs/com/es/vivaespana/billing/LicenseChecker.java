// Stand-in for the store's in-app billing. No store is reached: the buyer has not paid, so every
// purchase fails, until a test's own call of setBuyerPays(true). The key is kept and checks
// nothing, and never counts as a purchase. Every answer is posted to the main looper, as the real
// service answers later.
package com.es.vivaespana.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LicenseChecker {
	static final int OK = 0, USER_CANCELED = 1, ITEM_ALREADY_OWNED = 7;

	/** The store's listing of this app's products. */
	static final Map<String, String> LISTING = new HashMap<String, String>();
	static {
		LISTING.put("bandera_1", "La bandera de España con escudo.");
		LISTING.put("bandera_2", "La bandera histórica de España.");
	}

	/** What this buyer owns, kept by the store across starts. */
	static final Set<String> owned = new HashSet<String>();
	static boolean buyerPays;

	final Context context;
	final String publicKey;
	final Handler handler = new Handler(Looper.getMainLooper());
	boolean disposed;

	public LicenseChecker(Context context, String publicKey) {
		this.context = context;
		this.publicKey = publicKey;
	}

	/** For tests: whether the buyer pays from now on. false also forgets every purchase. */
	public static void setBuyerPays(boolean pays) {
		buyerPays = pays;
		if (!pays)
			owned.clear();
	}

	public void startSetup(final StatusListener listener) {
		post(new Runnable() {
			public void run() {
				listener.onSetupFinished(new BillingResult(OK));
			}
		});
	}

	public void queryInventoryAsync(InventoryListener listener) {
		queryInventoryAsync(false, null, listener);
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
			final InventoryListener listener) {
		final Inventory inv = new Inventory(new HashSet<String>(owned));
		if (querySkuDetails && moreSkus != null) {
			for (String sku : moreSkus) {
				if (LISTING.containsKey(sku))
					inv.details.put(sku, new SkuDetails(LISTING.get(sku)));
			}
		}
		post(new Runnable() {
			public void run() {
				listener.onQueryFinished(new BillingResult(OK), inv);
			}
		});
	}

	public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
			final PurchaseListener listener, String extraData) {
		final int response;
		if (owned.contains(sku))
			response = ITEM_ALREADY_OWNED;
		else if (!buyerPays)
			response = USER_CANCELED;
		else {
			owned.add(sku);
			response = OK;
		}
		post(new Runnable() {
			public void run() {
				listener.onPurchaseFinished(new BillingResult(response),
						response == OK ? new Purchase(sku) : null);
			}
		});
	}

	/** The stand-in's flow answers through its listener, so no result is ever its own. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		disposed = true;
	}

	void post(final Runnable answer) {
		handler.post(new Runnable() {
			public void run() {
				if (!disposed)
					answer.run();
			}
		});
	}
}
