/*
 * Stand-in for the Google Mobile Ads SDK: an ad request and the builder that collects its network
 * extras. Ad services are not rebuilt.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

import java.util.ArrayList;
import java.util.List;

public class AdRequest
{
	final List<AdMobExtras> mExtras;

	AdRequest(List<AdMobExtras> extras)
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

		public AdRequest build()
		{
			return new AdRequest(new ArrayList<AdMobExtras>(mExtras));
		}
	}
}
