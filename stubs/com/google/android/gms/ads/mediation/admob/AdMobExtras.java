/*
 * Stand-in for the Google Mobile Ads SDK (mediation.admob): extra parameters sent with a request.
 * Ad services are not rebuilt.
 */
package com.google.android.gms.ads.mediation.admob;

import android.os.Bundle;

public final class AdMobExtras
{
	public AdMobExtras(Bundle extras)
	{
	}
}
