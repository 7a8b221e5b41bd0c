/*
 * Robolectric tests of the Fuse activity's main flow. Each test launches it with a 640x360 surface
 * and quits it afterwards. It then checks the engine calls ShadowJni logs, FuseEgl's surface and
 * display state, and the broadcasts FuseMessage sends. Start, pause and resume, window focus,
 * engine quit, activity result and destroy are covered.
 */
package com.lorvibex.fuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.opengl.EGL14;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lorvibex.engine.Device;
import com.lorvibex.engine.ShadowJni;
import com.lorvibex.engine.ShadowMainTask;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FuseTest
{
	ActivityController<Fuse> controller;
	Fuse fuse;

	@Before
	public void launch() throws InterruptedException
	{
		controller = Device.launch();
		fuse = controller.get();
		Device.giveSurface(fuse, 640, 360);
	}

	@After
	public void quit() throws InterruptedException
	{
		Device.quit(fuse);
	}

	@Test
	public void startCreatesTheEngineAndRunsFrames() throws InterruptedException
	{
		// await blocks until the given call is logged or 2000 ms pass.
		assertTrue(ShadowJni.await("OnEvent 6 8 57 0 0", 2000));
		List<String> calls = ShadowJni.take();
		// OnCreate receives the APK path and the files directory with a trailing slash, and is
		// expected only after the 640x360 size event.
		int create = calls.indexOf("OnCreate " + fuse.getPackageCodePath() + " " + fuse.getFilesDir().getAbsolutePath() + "/");
		assertTrue(calls.toString(), create > calls.indexOf("OnEvent 3 0 640 360 0"));
		assertEquals("OnEvent 1 4 1 0 0", calls.get(create + 1));
		assertEquals("OnEvent 6 8 57 0 0", calls.get(create + 2));
		// The count keeps growing across a 200 ms sleep, so frames run with no further input.
		int frames = ShadowJni.frames();
		Thread.sleep(200);
		assertTrue(ShadowJni.frames() > frames);
	}

	@Test
	public void pauseStopsTheDisplayAndFocusLossOnlyTheInput() throws InterruptedException
	{
		FuseEgl egl = (FuseEgl) ShadowMainTask.egl;
		controller.pause();
		assertTrue(ShadowJni.await("OnEvent 0 2 0 1 0", 2000));
		// The render thread releases the window surface after the pause event, so the test gives
		// it time before checking.
		Thread.sleep(300);
		assertSame(EGL14.EGL_NO_SURFACE, egl.mSurface);
		controller.resume();
		assertTrue(ShadowJni.await("OnEvent 0 2 1 1 0", 2000));
		assertNotSame(EGL14.EGL_NO_SURFACE, egl.mSurface);
		ShadowJni.take();

		// Focus events differ from pause and resume only in the fourth value, and they keep the
		// EGL window surface.
		Device.surfaceOf(fuse).onWindowFocusChanged(false);
		assertTrue(ShadowJni.await("OnEvent 0 2 0 0 0", 2000));
		assertNotSame(EGL14.EGL_NO_SURFACE, egl.mSurface);
		Device.surfaceOf(fuse).onWindowFocusChanged(true);
		assertTrue(ShadowJni.await("OnEvent 0 2 1 0 0", 2000));
	}

	@Test
	public void engineQuitEndsTheLoopAndFinishes() throws InterruptedException
	{
		// quit returns true once the engine loop ended; FuseEgl.end() has then reset the display.
		assertTrue(Device.quit(fuse));
		assertSame(EGL14.EGL_NO_DISPLAY, ((FuseEgl) ShadowMainTask.egl).mDisplay);
	}

	@Test
	public void activityResultAndDestroyReachTheServicesAndTheEngine()
	{
		// Even with null data, the result broadcast is expected to carry both codes.
		fuse.onActivityResult(7, Activity.RESULT_CANCELED, null);
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(fuse);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The result and destroy broadcasts are the last two sent, in that order; on the engine
		// side "OnEvent 0 0 0 0 0" comes just before OnDestroy.
		Intent result = sent.get(sent.size() - 2);
		assertEquals(FuseMessage.ACTION, result.getAction());
		assertEquals("activityResult", result.getStringExtra("type"));
		assertEquals(7, result.getIntExtra("requestCode", -1));
		assertEquals(Activity.RESULT_CANCELED, result.getIntExtra("resultCode", -1));
		assertEquals("destroy", sent.get(sent.size() - 1).getStringExtra("type"));
		List<String> calls = ShadowJni.take();
		assertEquals("OnDestroy", calls.get(calls.size() - 1));
		assertEquals("OnEvent 0 0 0 0 0", calls.get(calls.size() - 2));
	}
}
