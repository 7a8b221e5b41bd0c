/*
 * Stand-in for the Google Mobile Ads SDK (doubleclick): a publisher ad request and its builder; the
 * stand-in networks answer every request alike. Ad services are not rebuilt.
 */
package com.google.android.gms.ads.doubleclick;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

public class PublisherAdRequest
{
	public static class Builder
	{
		public Builder addNetworkExtras(AdMobExtras extras)
		{
			return this;
		}

		public PublisherAdRequest build()
		{
			return new PublisherAdRequest();
		}
	}
}
