/*
 * Stand-in for the Google Mobile Ads SDK (doubleclick): a publisher ad request and the builder
 * that collects its network extras. Ad services are not rebuilt.
 */
package com.google.android.gms.ads.doubleclick;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

import java.util.ArrayList;
import java.util.List;

public class PublisherAdRequest
{
	final List<AdMobExtras> mExtras;

	PublisherAdRequest(List<AdMobExtras> extras)
	{
		mExtras = extras;
	}

	public static class Builder
	{
		private final List<AdMobExtras> mExtras = new ArrayList<AdMobExtras>();

		public Builder addNetworkExtras(AdMobExtras extras)
		{
			mExtras.add(extras);
			return this;
		}

		public PublisherAdRequest build()
		{
			return new PublisherAdRequest(new ArrayList<AdMobExtras>(mExtras));
		}
	}
}
