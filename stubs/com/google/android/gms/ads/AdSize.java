/*
 * Stand-in for the Google Mobile Ads SDK: the banner sizes asked for. Ad services are not rebuilt.
 */
package com.google.android.gms.ads;

public final class AdSize
{
	public static final AdSize BANNER = new AdSize();
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize()
	{
	}
}
