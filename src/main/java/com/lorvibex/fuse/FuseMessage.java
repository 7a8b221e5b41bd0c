package com.lorvibex.fuse;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Tells the services (ads, billing, Facebook) about the activity's lifecycle through the broadcast
 * "com.lorvibex.fuse.custom.message", with the extra "type" naming the event.
 */
public class FuseMessage
{
	public static final String ACTION = "com.lorvibex.fuse.custom.message";
	/** Declared with signature protection in the manifest: only this app holds it. */
	public static final String PERMISSION = "com.lorvibex.GetawayAds.permission.MESSAGE";

	/**
	 * Registers a service's receiver for one of the app's own actions, closed to other apps: it
	 * takes broadcasts only from senders holding PERMISSION, and from API 33 is not exported.
	 */
	public static void Register(Context context, BroadcastReceiver receiver, String action)
	{
		if (Build.VERSION.SDK_INT >= 33)
			context.registerReceiver(receiver, new IntentFilter(action), PERMISSION, null, Context.RECEIVER_NOT_EXPORTED);
		else
			context.registerReceiver(receiver, new IntentFilter(action), PERMISSION, null);
	}

	private static void Send(Activity context, Intent intent, String type)
	{
		intent.setAction(ACTION);
		intent.putExtra("type", type);
		context.sendBroadcast(intent);
	}

	public static void Start(Activity context)		{ Send(context, new Intent(), "start"); }
	public static void Stop(Activity context)		{ Send(context, new Intent(), "stop"); }
	public static void Pause(Activity context)		{ Send(context, new Intent(), "pause"); }
	public static void Resume(Activity context)		{ Send(context, new Intent(), "resume"); }
	public static void Destroy(Activity context)	{ Send(context, new Intent(), "destroy"); }

	/**
	 * Sends the result intent itself, so the data it carries (a purchase, a login) reaches the
	 * receivers along with both codes.
	 */
	public static void ActivityResult(Activity context, int requestCode, int resultCode, Intent data)
	{
		data.putExtra("requestCode", requestCode);
		data.putExtra("resultCode", resultCode);
		Send(context, data, "activityResult");
	}
}
