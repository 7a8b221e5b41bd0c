/*
 * Stand-in for the Facebook SDK's Request (sign-in services are not rebuilt): a request to the
 * in-memory Graph, answered when its RequestAsyncTask runs it on the main thread.
 */
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

public class Request
{
	public interface Callback
	{
		void onCompleted(Response response);
	}

	public interface GraphUserCallback
	{
		void onCompleted(GraphUser user, Response response);
	}

	private final String mGraphPath;
	private final Bundle mParameters;
	private final HttpMethod mHttpMethod;
	private final Callback mCallback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback)
	{
		mGraphPath = graphPath;
		mParameters = parameters;
		mHttpMethod = httpMethod;
		mCallback = callback;
	}

	public static RequestAsyncTask executeMeRequestAsync(Session session, final GraphUserCallback callback)
	{
		RequestAsyncTask task = new RequestAsyncTask(new Request(session, "me", null, HttpMethod.GET, new Callback() {
			public void onCompleted(Response response)
			{
				callback.onCompleted(response.getGraphObjectAs(GraphUser.class), response);
			}
		}));
		task.execute();
		return task;
	}

	void run()
	{
		mCallback.onCompleted(Graph.answer(mGraphPath, mParameters, mHttpMethod));
	}
}
