/*
 * Stand-in for the Facebook SDK's graph object implementation (sign-in services are not rebuilt):
 * one class, backed by the JSON the in-memory Graph answers, serves as each graph object type.
 */
package com.facebook.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonGraphObject implements GraphUser, GraphMultiResult
{
	private final JSONObject mJson;

	public JsonGraphObject(JSONObject json)
	{
		mJson = json;
	}

	public JSONObject getInnerJSONObject()
	{
		return mJson;
	}

	public Object getProperty(String propertyName)
	{
		return mJson.opt(propertyName);
	}

	public String getId()
	{
		return mJson.optString("id", null);
	}

	public String getName()
	{
		return mJson.optString("name", null);
	}

	public GraphObjectList<GraphObject> getData()
	{
		JSONArray data = mJson.optJSONArray("data");
		ListOf<GraphObject> list = new ListOf<GraphObject>();
		for (int i = 0; data != null && i < data.length(); i++)
			list.add(new JsonGraphObject(data.optJSONObject(i)));
		return list;
	}

	static class ListOf<T> extends ArrayList<T> implements GraphObjectList<T>
	{
		public <U extends GraphObject> GraphObjectList<U> castToListOf(Class<U> graphObjectClass)
		{
			ListOf<U> list = new ListOf<U>();
			for (T item : this)
				list.add(graphObjectClass.cast(item));
			return list;
		}
	}
}
