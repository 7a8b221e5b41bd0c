/*
 * Stand-in for the in-app billing helper's purchase (the billing service is not rebuilt): the sku
 * bought.
 */
package com.android.vending.billing.util;

public class Purchase
{
	private final String mSku;

	Purchase(String sku)
	{
		mSku = sku;
	}

	public String getSku()
	{
		return mSku;
	}
}
