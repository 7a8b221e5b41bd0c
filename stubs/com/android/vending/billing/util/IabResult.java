/*
 * Stand-in for the in-app billing helper's result (the billing service is not rebuilt): the
 * service's response code, 0 for success, and its message.
 */
package com.android.vending.billing.util;

public class IabResult
{
	private final int mResponse;
	private final String mMessage;

	IabResult(int response, String message)
	{
		mResponse = response;
		mMessage = message;
	}

	public int getResponse()
	{
		return mResponse;
	}

	public boolean isSuccess()
	{
		return mResponse == 0;
	}

	public boolean isFailure()
	{
		return !isSuccess();
	}

	@Override
	public String toString()
	{
		return "IabResult: " + mMessage + " (response: " + mResponse + ")";
	}
}
