/*
 * Stand-in for the Facebook SDK's RequestAsyncTask (sign-in services are not rebuilt): runs its
 * requests later, on the main thread, where their callbacks get the in-memory Graph's answers.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

public class RequestAsyncTask
{
	private final Request[] mRequests;

	public RequestAsyncTask(Request... requests)
	{
		mRequests = requests;
	}

	public void execute()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run()
			{
				for (Request request : mRequests)
					request.run();
			}
		});
	}
}
