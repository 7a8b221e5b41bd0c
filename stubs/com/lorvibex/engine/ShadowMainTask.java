/*
 * Stand-in for the native game engine's side of com.lorvibex.fuse.MainTask: a Robolectric shadow
 * of its two natives, enabled in robolectric.properties. FuseOnInit keeps the objects it is
 * handed, as the engine does, so that tests and the start can call them as the engine would.
 */
package com.lorvibex.engine;

import android.view.ViewParent;

import com.lorvibex.fuse.MainTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MainTask.class)
public class ShadowMainTask
{
	public static Object context;
	public static Object mainTask;
	public static Object sensor;
	public static Object system;
	public static Object audio;
	public static Object egl;

	@Implementation
	protected static void FuseOnInit(Object mContext, Object mMainTask, Object mSensor, Object mSystem,
			Object mAudio, Object mEgl)
	{
		context = mContext;
		mainTask = mMainTask;
		sensor = mSensor;
		system = mSystem;
		audio = mAudio;
		egl = mEgl;
		ShadowJni.record("FuseOnInit");
	}

	@Implementation
	protected static boolean processTouchpadAsPointer(int instance, ViewParent root, boolean ignore)
	{
		return false;
	}
}
