/*
 * Stand-in for the Facebook SDK's Session (sign-in services are not rebuilt). Opening for read and
 * asking for publish permissions start the sign-in dialog for a result, as the SDK does. No dialog
 * activity runs under Robolectric, so the stand-in answers for it later, on the main thread,
 * through the device: OK when the in-memory Graph has an account signed in, canceled otherwise.
 * The result, handed back to onActivityResult, opens the session with the permissions asked for
 * (OPENED) or fails it (CLOSED_LOGIN_FAILED), or grants the new permissions (OPENED_TOKEN_UPDATED).
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Shadows;

public class Session
{
	public static final int DEFAULT_AUTHORIZE_ACTIVITY_CODE = 0xface;

	private static Session sActiveSession;

	private SessionState mState = SessionState.CREATED;
	private final List<String> mPermissions = new ArrayList<String>();
	private List<String> mAsked;
	private StatusCallback mCallback;

	public interface StatusCallback
	{
		void call(Session session, SessionState state, Exception exception);
	}

	public static class Builder
	{
		public Builder(Context context)
		{
		}

		public Session build()
		{
			return new Session();
		}
	}

	public static class OpenRequest
	{
		private final Activity mActivity;
		private List<String> mPermissions;
		private StatusCallback mCallback;

		public OpenRequest(Activity activity)
		{
			mActivity = activity;
		}

		public OpenRequest setPermissions(List<String> permissions)
		{
			mPermissions = permissions;
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback)
		{
			mCallback = callback;
			return this;
		}
	}

	public static class NewPermissionsRequest
	{
		private final Activity mActivity;
		private final List<String> mPermissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions)
		{
			mActivity = activity;
			mPermissions = permissions;
		}
	}

	public static Session getActiveSession()
	{
		return sActiveSession;
	}

	public static void setActiveSession(Session session)
	{
		sActiveSession = session;
	}

	public SessionState getState()
	{
		return mState;
	}

	public boolean isOpened()
	{
		return mState == SessionState.OPENED || mState == SessionState.OPENED_TOKEN_UPDATED;
	}

	public List<String> getPermissions()
	{
		return new ArrayList<String>(mPermissions);
	}

	public void openForRead(OpenRequest openRequest)
	{
		mCallback = openRequest.mCallback;
		authorize(openRequest.mActivity, openRequest.mPermissions);
	}

	public void requestNewPublishPermissions(NewPermissionsRequest newPermissionsRequest)
	{
		authorize(newPermissionsRequest.mActivity, newPermissionsRequest.mPermissions);
	}

	private void authorize(final Activity activity, List<String> permissions)
	{
		mAsked = permissions;
		final Intent dialog = new Intent("com.facebook.SIGN_IN");
		activity.startActivityForResult(dialog, DEFAULT_AUTHORIZE_ACTIVITY_CODE);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run()
			{
				Shadows.shadowOf(activity).receiveResult(dialog,
						Graph.signedIn() ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
			}
		});
	}

	public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data)
	{
		if (requestCode != DEFAULT_AUTHORIZE_ACTIVITY_CODE || mAsked == null)
			return false;
		List<String> asked = mAsked;
		mAsked = null;
		if (resultCode == Activity.RESULT_OK) {
			mPermissions.addAll(asked);
			mState = isOpened() ? SessionState.OPENED_TOKEN_UPDATED : SessionState.OPENED;
			mCallback.call(this, mState, null);
		} else if (!isOpened()) {
			mState = SessionState.CLOSED_LOGIN_FAILED;
			mCallback.call(this, mState, new Exception("sign-in canceled"));
		}
		return true;
	}

	public void closeAndClearTokenInformation()
	{
		mState = SessionState.CLOSED;
		mPermissions.clear();
	}
}
