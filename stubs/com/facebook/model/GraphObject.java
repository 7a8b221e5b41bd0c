/*
 * Stand-in for the Facebook SDK's GraphObject (sign-in services are not rebuilt): a JSON object
 * answered by the in-memory Graph; JsonGraphObject implements it.
 */
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject
{
	JSONObject getInnerJSONObject();

	Object getProperty(String propertyName);
}
