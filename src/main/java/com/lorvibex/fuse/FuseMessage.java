package com.lorvibex.fuse;

import android.app.Activity;
import android.content.Intent;

/**
 * Tells the services (ads, billing, Facebook) about the activity's lifecycle through the broadcast
 * "com.lorvibex.fuse.custom.message", with the extra "type" naming the event.
 */
public class FuseMessage
{
	public static final String ACTION = "com.lorvibex.fuse.custom.message";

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
