/*
 * Stand-in for the Google Mobile Ads SDK: the AdMob banner. Ad services are not rebuilt.
 */
package com.google.android.gms.ads;

import android.app.Activity;

public class AdView extends BaseAdView
{

	public AdView(Activity activity)
	{
		super(activity);
	}

	public void setAdSize(AdSize adSize)
	{
	}

	public void loadAd(AdRequest request)
	{
		load();
	}
}
