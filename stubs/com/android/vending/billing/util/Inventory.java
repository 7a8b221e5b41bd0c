/*
 * Stand-in for the in-app billing helper's inventory (the billing service is not rebuilt): the
 * products found for the skus asked about, and the purchases owned.
 */
package com.android.vending.billing.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Inventory
{
	final Map<String, SkuDetails> mSkuMap = new LinkedHashMap<String, SkuDetails>();
	final Map<String, Purchase> mPurchaseMap = new LinkedHashMap<String, Purchase>();

	public List<String> getAllSkus()
	{
		return new ArrayList<String>(mSkuMap.keySet());
	}

	public SkuDetails getSkuDetails(String sku)
	{
		return mSkuMap.get(sku);
	}

	public List<String> getAllOwnedSkus()
	{
		return new ArrayList<String>(mPurchaseMap.keySet());
	}

	public Purchase getPurchase(String sku)
	{
		return mPurchaseMap.get(sku);
	}
}
