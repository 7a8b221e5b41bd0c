/*
 * Stand-in for Facebook's servers (sign-in services are not rebuilt): a small in-memory graph that
 * the SDK stand-ins ask. No account is signed in until a test's own call signs one in. With one,
 * it answers "me", "me/friends" with the properties asked for in "fields", a POST to "<id>/feed"
 * for the account's id ("me" too) or a friend's, which it keeps in that feed and answers with the
 * post's new id, and a POST to "<post id>/likes" for a post it holds, which it keeps as the
 * account's like; without an account, or for any other request, it answers an error.
 */
package com.facebook;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Graph
{
	private static JSONObject sUser;
	private static List<JSONObject> sFriends;
	private static Map<String, List<Bundle>> sFeeds;
	private static Map<String, List<String>> sLikes;

	/** Signs in a new account, without friends or posts. */
	public static void signIn(String id, String name) throws JSONException
	{
		sUser = new JSONObject().put("id", id).put("name", name);
		sFriends = new ArrayList<JSONObject>();
		sFeeds = new HashMap<String, List<Bundle>>();
		sFeeds.put(id, new ArrayList<Bundle>());
		sLikes = new HashMap<String, List<String>>();
	}

	/** Gives the signed-in account a friend; properties are names and values in turn. */
	public static void addFriend(String id, String name, Object... properties) throws JSONException
	{
		JSONObject friend = new JSONObject().put("id", id).put("name", name);
		for (int i = 0; i < properties.length; i += 2)
			friend.put((String) properties[i], properties[i + 1]);
		sFriends.add(friend);
		sFeeds.put(id, new ArrayList<Bundle>());
	}

	public static void signOut()
	{
		sUser = null;
	}

	/** The posts kept in the feed of the last account signed in, or of one of its friends. */
	public static List<Bundle> feed(String id)
	{
		return sFeeds.get(id);
	}

	/** The ids of the accounts that like a post. */
	public static List<String> likes(String postId)
	{
		return sLikes.get(postId);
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
			String[] edge = path.split("/", 2);
			String id = edge[0].equals("me") ? sUser.getString("id") : edge[0];
			if (method == HttpMethod.POST && path.equals(edge[0] + "/feed") && sFeeds.containsKey(id)) {
				List<Bundle> feed = sFeeds.get(id);
				feed.add(parameters);
				sLikes.put(id + "_" + feed.size(), new ArrayList<String>());
				return new Response(new JSONObject().put("id", id + "_" + feed.size()), null);
			}
			if (method == HttpMethod.POST && path.equals(edge[0] + "/likes") && sLikes.containsKey(id)) {
				sLikes.get(id).add(sUser.getString("id"));
				return new Response(new JSONObject().put("success", true), null);
			}
			return new Response(null, new FacebookRequestError("unknown request " + method + " " + path));
		} catch (JSONException e) {
			return new Response(null, new FacebookRequestError(e.getMessage()));
		}
	}
}
