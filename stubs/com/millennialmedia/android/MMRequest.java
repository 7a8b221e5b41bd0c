/*
 * Stand-in for the Millennial Media SDK: request metadata. Ad services are not rebuilt.
 */
package com.millennialmedia.android;

import java.util.HashMap;
import java.util.Map;

public class MMRequest
{
	private final Map<String, String> mMeta = new HashMap<String, String>();

	public void setMetaValues(Map<String, String> meta)
	{
		mMeta.clear();
		mMeta.putAll(meta);
	}
}
