/*
 * Stand-in for the Millennial Media SDK: why a request failed. Ad services are not rebuilt.
 */
package com.millennialmedia.android;

public class MMException extends Exception
{
	public MMException(String message)
	{
		super(message);
	}
}
