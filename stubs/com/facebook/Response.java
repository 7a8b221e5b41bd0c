/*
 * Stand-in for the Facebook SDK's Response (sign-in services are not rebuilt): the in-memory
 * Graph's answer to a request, a graph object or an error.
 */
package com.facebook;

import com.facebook.model.GraphObject;
import com.facebook.model.JsonGraphObject;

import org.json.JSONObject;

public class Response
{
	private final GraphObject mGraphObject;
	private final FacebookRequestError mError;

	Response(JSONObject json, FacebookRequestError error)
	{
		mGraphObject = json == null ? null : new JsonGraphObject(json);
		mError = error;
	}

	public GraphObject getGraphObject()
	{
		return mGraphObject;
	}

	public <T extends GraphObject> T getGraphObjectAs(Class<T> graphObjectClass)
	{
		return graphObjectClass.cast(mGraphObject);
	}

	public FacebookRequestError getError()
	{
		return mError;
	}
}
