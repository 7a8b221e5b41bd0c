/*
 * Stand-in for the InMobi SDK: an ad request and its error codes. Ad services are not rebuilt.
 */
package com.inmobi.androidsdk;

public class IMAdRequest
{
	public enum ErrorCode
	{
		AD_CLICK_IN_PROGRESS, AD_DOWNLOAD_IN_PROGRESS, INVALID_REQUEST, NO_FILL
	}
}
