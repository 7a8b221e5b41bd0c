package com.lorvibex.fuse;

import android.content.res.Configuration;
import android.view.MotionEvent;

/**
 * Sends touches to the engine in surface coordinates, and tells keyboard slides apart.
 */
public class FuseTouch
{
	private static final FuseTouch sInstance = new FuseTouch();
	private float mScaleX = 1;
	private float mScaleY = 1;

	public static FuseTouch getInstance()
	{
		return sInstance;
	}

	/** Surface size over measured view size, as surfaceChanged computes it. */
	public void setScale(float x, float y)
	{
		mScaleX = x;
		mScaleY = y;
	}

	/**
	 * Each pointer goes as OnEvent(Event_Input, InputType_Touch, x, y, id << 8 | phase): phase 0
	 * down, 1 up, 2 move.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			SendPointer(event, event.getActionIndex(), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			SendPointer(event, event.getActionIndex(), 1);
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getPointerCount(); i++)
				SendPointer(event, i, 2);
			break;
		}
		return true;
	}

	private void SendPointer(MotionEvent event, int index, int phase)
	{
		Jni.OnEvent(Jni.Event_Input, Jni.InputType_Touch, (int) (event.getX(index) * mScaleX),
				(int) (event.getY(index) * mScaleY), event.getPointerId(index) << 8 | phase);
	}

	/** 0 unchanged, 1 the hardware keyboard went away, 2 it came out. */
	public int getKeypadChange(Configuration newConfig, Configuration oldConfig)
	{
		if (newConfig.hardKeyboardHidden == oldConfig.hardKeyboardHidden)
			return 0;
		return newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO ? 2 : 1;
	}
}
