/*
 * Stand-in for the device's window system under Robolectric: launches Fuse as the launcher does,
 * gives its RenderSurface a surface through the SurfaceHolder callbacks, as the window system
 * does, and lets the engine stand-in quit. It never detaches the activity's window:
 * RenderSurface.onDetachedFromWindow ends the process.
 */
package com.lorvibex.engine;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorvibex.fuse.Fuse;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class Device
{
	/** Creates, starts and resumes Fuse, with a fresh engine stand-in. */
	public static ActivityController<Fuse> launch()
	{
		ShadowJni.reset();
		return Robolectric.buildActivity(Fuse.class).setup();
	}

	public static SurfaceView surfaceOf(Fuse fuse)
	{
		return (SurfaceView) fuse.getLayout().getChildAt(0);
	}

	/** surfaceCreated, then surfaceChanged with the size, then waits for the engine's OnCreate. */
	public static void giveSurface(Fuse fuse, int width, int height) throws InterruptedException
	{
		SurfaceView view = surfaceOf(fuse);
		SurfaceHolder.Callback callback = (SurfaceHolder.Callback) view;
		callback.surfaceCreated(view.getHolder());
		callback.surfaceChanged(view.getHolder(), PixelFormat.RGB_565, width, height);
		if (!ShadowJni.await("OnCreate", 5000))
			throw new IllegalStateException("the engine was not created");
	}

	/** Tells the engine to quit and waits for the render loop to finish the activity. */
	public static boolean quit(Fuse fuse) throws InterruptedException
	{
		ShadowJni.quit();
		for (int i = 0; i < 300 && !fuse.isFinishing(); i++)
			Thread.sleep(10);
		return fuse.isFinishing();
	}
}
