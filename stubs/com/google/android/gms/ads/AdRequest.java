/*
 * Stand-in for the Google Mobile Ads SDK: an ad request and its builder; the stand-in
 * networks answer every request alike. Ad services are not rebuilt.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

public class AdRequest
{
	public static class Builder
	{
		public Builder addNetworkExtras(AdMobExtras extras)
		{
			return this;
		}

		public Builder addKeyword(String keyword)
		{
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
