/*
 * Stand-in for the Facebook SDK's FacebookRequestError (sign-in services are not rebuilt): the
 * error the in-memory Graph answers a request with.
 */
package com.facebook;

public class FacebookRequestError
{
	private final String mErrorMessage;

	FacebookRequestError(String errorMessage)
	{
		mErrorMessage = errorMessage;
	}

	public String getErrorMessage()
	{
		return mErrorMessage;
	}
}
