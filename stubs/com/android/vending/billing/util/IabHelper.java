/*
 * Stand-in for the in-app billing helper: the billing service is not rebuilt. Its store starts
 * with no products and nothing owned; only a test's own calls add a product, mark a sku owned or
 * mark it paid. Each answer comes later on the main thread, as the service's does. A purchase ends
 * as on a device: the store's purchase screen returns a result to the activity (Robolectric
 * delivers it), and the activity hands it to handleActivityResult.
 */
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.Shadows;

public class IabHelper
{
	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener
	{
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener
	{
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener
	{
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/** How long the service takes to answer. */
	public static final long ANSWER_MS = 100;

	private static final Map<String, SkuDetails> sProducts = new LinkedHashMap<String, SkuDetails>();
	private static final Set<String> sOwned = new LinkedHashSet<String>();
	private static final Set<String> sPaid = new LinkedHashSet<String>();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDisposed;
	private int mRequestCode;
	private String mPurchaseSku;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	/** Empties the store. */
	public static void reset()
	{
		sProducts.clear();
		sOwned.clear();
		sPaid.clear();
	}

	public static void addProduct(String sku, String title, String price)
	{
		sProducts.put(sku, new SkuDetails(sku, title, price));
	}

	public static void setOwned(String sku)
	{
		sOwned.add(sku);
	}

	public static void setPaid(String sku)
	{
		sPaid.add(sku);
	}

	public IabHelper(Context context, String base64PublicKey)
	{
	}

	public void enableDebugLogging(boolean enable)
	{
	}

	private void answer(Runnable answer)
	{
		mHandler.postDelayed(() -> {
			if (!mDisposed)
				answer.run();
		}, ANSWER_MS);
	}

	public void startSetup(OnIabSetupFinishedListener listener)
	{
		answer(() -> listener.onIabSetupFinished(new IabResult(0, "Setup successful.")));
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
			QueryInventoryFinishedListener listener)
	{
		answer(() -> {
			Inventory inv = new Inventory();
			for (String sku : moreSkus)
				if (querySkuDetails && sProducts.containsKey(sku))
					inv.mSkuMap.put(sku, sProducts.get(sku));
			for (String sku : sOwned)
				inv.mPurchaseMap.put(sku, new Purchase(sku));
			listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inv);
		});
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener)
	{
		mRequestCode = requestCode;
		mPurchaseSku = sku;
		mPurchaseListener = listener;
		answer(() -> Shadows.shadowOf(act).callOnActivityResult(requestCode,
				sPaid.contains(sku) ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent()));
	}

	/** True when the result belongs to the purchase flow in progress, which it ends. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (mPurchaseListener == null || requestCode != mRequestCode)
			return false;
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		if (resultCode != Activity.RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(1, "User canceled."), null);
		} else {
			sOwned.add(mPurchaseSku);
			listener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(mPurchaseSku));
		}
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener)
	{
		answer(() -> {
			sOwned.remove(purchase.getSku());
			if (listener != null)
				listener.onConsumeFinished(purchase, new IabResult(0, "Successful consume of sku " + purchase.getSku()));
		});
	}

	public void dispose()
	{
		mDisposed = true;
		mPurchaseListener = null;
	}
}
