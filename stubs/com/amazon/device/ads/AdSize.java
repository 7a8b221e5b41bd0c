/*
 * Stand-in for the Amazon Mobile Ads SDK: the ad sizes asked for. Ad services are not rebuilt.
 */
package com.amazon.device.ads;

public final class AdSize
{
	public static final AdSize SIZE_320x50 = new AdSize();
	public static final AdSize SIZE_300x250 = new AdSize();

	private AdSize()
	{
	}
}
