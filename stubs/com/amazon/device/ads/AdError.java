/*
 * Stand-in for the Amazon Mobile Ads SDK: why a load failed. Ad services are not rebuilt.
 */
package com.amazon.device.ads;

public class AdError
{
	public enum ErrorCode { NO_FILL }

	private final ErrorCode mCode;
	private final String mMessage;

	AdError(ErrorCode code, String message)
	{
		mCode = code;
		mMessage = message;
	}

	public ErrorCode getCode()
	{
		return mCode;
	}

	public String getMessage()
	{
		return mMessage;
	}
}
