/*
 * Stand-in for the Google Mobile Ads SDK: the listener of banners and interstitials, with the
 * callbacks the stand-ins make. Ad services are not rebuilt.
 */
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdLoaded()
	{
	}

	public void onAdFailedToLoad(int errorCode)
	{
	}

	public void onAdOpened()
	{
	}

	public void onAdClosed()
	{
	}

	public void onAdLeftApplication()
	{
	}
}
