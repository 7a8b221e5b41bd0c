/*
 * Stand-in for Facebook's servers (sign-in services are not rebuilt): a small in-memory graph that
 * the SDK stand-ins ask. No account is signed in until a test's own call signs one in. With one,
 * it answers "me", "me/friends" with the properties asked for in "fields", and a POST to "me/feed",
 * which it keeps in the account's feed; without one, or for any other request, it answers an error.
 */
package com.facebook;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Graph
{
	private static JSONObject sUser;
	private static List<JSONObject> sFriends;
	private static List<Bundle> sFeed;

	/** Signs in a new account, without friends or posts. */
	public static void signIn(String id, String name) throws JSONException
	{
		sUser = new JSONObject().put("id", id).put("name", name);
		sFriends = new ArrayList<JSONObject>();
		sFeed = new ArrayList<Bundle>();
	}

	/** Gives the signed-in account a friend; properties are names and values in turn. */
	public static void addFriend(String id, String name, Object... properties) throws JSONException
	{
		JSONObject friend = new JSONObject().put("id", id).put("name", name);
		for (int i = 0; i < properties.length; i += 2)
			friend.put((String) properties[i], properties[i + 1]);
		sFriends.add(friend);
	}

	public static void signOut()
	{
		sUser = null;
	}

	/** The posts kept for the last account signed in. */
	public static List<Bundle> feed()
	{
		return sFeed;
	}

	static boolean signedIn()
	{
		return sUser != null;
	}

	static Response answer(String path, Bundle parameters, HttpMethod method)
	{
		try {
			if (sUser == null)
				return new Response(null, new FacebookRequestError("no user is signed in"));
			if (method == HttpMethod.GET && path.equals("me"))
				return new Response(sUser, null);
			if (method == HttpMethod.GET && path.equals("me/friends")) {
				String fields = parameters.getString("fields", "id,name");
				JSONArray data = new JSONArray();
				for (JSONObject friend : sFriends) {
					JSONObject answer = new JSONObject().put("id", friend.get("id"));
					for (String field : fields.split(","))
						answer.putOpt(field.trim(), friend.opt(field.trim()));
					data.put(answer);
				}
				return new Response(new JSONObject().put("data", data), null);
			}
			if (method == HttpMethod.POST && path.equals("me/feed")) {
				sFeed.add(parameters);
				return new Response(new JSONObject().put("id", sUser.get("id") + "_" + sFeed.size()), null);
			}
			return new Response(null, new FacebookRequestError("unknown request " + method + " " + path));
		} catch (JSONException e) {
			return new Response(null, new FacebookRequestError(e.getMessage()));
		}
	}
}
