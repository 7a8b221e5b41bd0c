/*
 * Stand-in for the Google Mobile Ads SDK (doubleclick): the publisher banner. Ad services are not
 * rebuilt.
 */
package com.google.android.gms.ads.doubleclick;

import android.app.Activity;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public class PublisherAdView extends BaseAdView
{

	public PublisherAdView(Activity activity)
	{
		super(activity);
	}

	public void setAdSizes(AdSize... adSizes)
	{
	}

	public void loadAd(PublisherAdRequest request)
	{
		load();
	}
}
