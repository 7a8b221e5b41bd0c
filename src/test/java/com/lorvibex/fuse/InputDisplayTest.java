/*
 * Robolectric tests of input and display handling in Fuse and MainTask's RenderSurface. Keys,
 * touches, trackball, mouse, gamepad and keyboard slides each become OnEvent calls that ShadowJni
 * logs. A surface size change and software canvas locking are checked on MainTask. Setup gives a
 * 640x940 surface to a view laid out at 320x470, waits for the first frame and clears the log, so
 * each test sees only its own calls. The event helper builds MotionEvents with a chosen source,
 * device, buttons and axes.
 */
package com.lorvibex.fuse;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View.MeasureSpec;

import com.lorvibex.engine.Device;
import com.lorvibex.engine.ShadowJni;
import com.lorvibex.engine.ShadowMainTask;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.InputDeviceBuilder;

@RunWith(RobolectricTestRunner.class)
public class InputDisplayTest
{
	private Fuse fuse;
	private MainTask task;
	private MainTask.RenderSurface view;

	@Before
	public void launch() throws InterruptedException
	{
		fuse = Device.launch().get();
		task = (MainTask) ShadowMainTask.mainTask;
		view = (MainTask.RenderSurface) Device.surfaceOf(fuse);
		// the view is laid out at 320x470: touches are scaled by 2
		Device.giveSurface(fuse, 640, 940);
		// Waiting for the first frame makes sure every startup call is logged before they are all
		// dropped.
		while (ShadowJni.frames() == 0)
			Thread.sleep(5);
		ShadowJni.take();
	}

	@After
	public void quit() throws InterruptedException
	{
		Device.quit(fuse);
	}

	/** A joystick event has one pointer with the axes in order; any other one pointer (id 3, 4 ...) per x, y pair. */
	private static MotionEvent event(int action, int source, InputDevice device, int buttons, float... axes)
	{
		boolean joy = source == InputDevice.SOURCE_JOYSTICK;
		// Touch pointers take two values each; a joystick event puts every value into its one
		// pointer.
		int n = joy ? 1 : axes.length / 2;
		MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			p[i] = new MotionEvent.PointerProperties();
			// Ids start at 3, so the packed last value shows them: id 3 gives 768 and id 4 gives
			// 1024.
			p[i].id = i + 3;
			c[i] = new MotionEvent.PointerCoords();
			// For a joystick, value a goes to axis a, so array indexes are axis constants; for
			// other sources 0 and 1 are AXIS_X and AXIS_Y.
			for (int a = 0; a < (joy ? axes.length : 2); a++)
				c[i].setAxisValue(a, axes[2 * i + a]);
		}
		// Times, meta state, device id, edge flags and flags are 0 and both precisions 1; the
		// InputDevice itself is attached through the shadow.
		MotionEvent event = MotionEvent.obtain(0, 0, action, n, p, c, 0, buttons, 1, 1, 0, 0, source, 0);
		Shadows.shadowOf(event).setDevice(device);
		return event;
	}

	@Test
	public void keys()
	{
		// Keys through the activity are consumed; KEYCODE_A is 29, and the last value is 1 for
		// down and 0 for up.
		assertTrue(fuse.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertTrue(fuse.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
		// Volume keys still reach the engine as 24 and 25, but the view returns false, so they
		// count as unhandled.
		assertFalse(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN)));
		// A key code of 250, with no named constant here, passes through unchanged and is
		// consumed.
		assertTrue(view.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, 0, 0, 0, 0, 250)));
		assertTrue(view.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, 0, 0, 0, 0, 250)));
		assertEquals(asList("OnEvent 1 0 29 0 1", "OnEvent 1 0 29 0 0", "OnEvent 1 0 24 0 1", "OnEvent 1 0 25 0 0",
				"OnEvent 1 0 250 0 1", "OnEvent 1 0 250 0 0"), ShadowJni.take());
	}

	@Test
	public void touchTrackballAndMouse()
	{
		int touch = InputDevice.SOURCE_TOUCHSCREEN, mouse = InputDevice.SOURCE_MOUSE, middle = MotionEvent.BUTTON_TERTIARY;
		// Scaled by 2: (10, 20) becomes (20, 40); id 3 << 8 | 0 gives 768.
		assertTrue(view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, touch, null, 0, 10, 20)));
		// Action index 1 in the action bits picks pointer id 4 at (30, 40), sent as (60, 80) with
		// 1024.
		assertTrue(view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, touch, null, 0, 10, 20, 30, 40)));
		// A move sends every pointer with phase 2: 770 and 1026.
		assertTrue(view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, touch, null, 0, 11, 21, 31, 41)));
		// POINTER_UP with index 0 lifts id 3: 769 at (22, 42).
		assertTrue(view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP, touch, null, 0, 11, 21, 31, 41)));
		// Cancel reports its pointer as up too: (62, 82) with 769.
		assertTrue(view.dispatchTouchEvent(event(MotionEvent.ACTION_CANCEL, touch, null, 0, 31, 41)));
		// A trackball move goes out as type 2 with values times 65536, 0.5 to 32768 and -1 to
		// -65536, yet returns false.
		assertFalse(view.dispatchTrackballEvent(event(MotionEvent.ACTION_MOVE, InputDevice.SOURCE_TRACKBALL, null, 0, 0.5f, -1)));
		// A middle-button mouse press arrives as key code 4 down and then up, not as a touch; the
		// up event carries no button.
		assertTrue(view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, mouse, null, middle, 5, 5)));
		assertTrue(view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, mouse, null, 0, 5, 5)));
		assertEquals(asList("OnEvent 1 1 20 40 768", "OnEvent 1 1 60 80 1024", "OnEvent 1 1 22 42 770",
				"OnEvent 1 1 62 82 1026", "OnEvent 1 1 22 42 769", "OnEvent 1 1 62 82 769", "OnEvent 1 2 32768 -65536 0",
				"OnEvent 1 0 4 0 1", "OnEvent 1 0 4 0 0"), ShadowJni.take());
	}

	@Test
	public void gamepad()
	{
		int joy = InputDevice.SOURCE_JOYSTICK, move = MotionEvent.ACTION_MOVE;
		// Device 7 gives the four stick axes a flat of 0.1, so readings within ±0.1 are sent as 0.
		InputDeviceBuilder pad = InputDeviceBuilder.newBuilder().setId(7).setSources(joy);
		for (int axis : new int[] { MotionEvent.AXIS_X, MotionEvent.AXIS_Y, MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ })
			pad.addMotionRange(axis, joy, -1, 1, 0.1f, 0, 0);
		InputDevice device = pad.build();
		float[] a = new float[MotionEvent.AXIS_LTRIGGER + 1];
		a[MotionEvent.AXIS_X] = 0.05f;
		a[MotionEvent.AXIS_Y] = 0.5f;
		a[MotionEvent.AXIS_Z] = 0.5f;
		a[MotionEvent.AXIS_RZ] = -0.05f;
		a[MotionEvent.AXIS_LTRIGGER] = 0.25f;
		// X 0.05 is flat, so stick 0 is (0, 32768); Z 0.5 with flat RZ gives (32768, 0) on stick
		// 1; the left trigger 0.25 becomes 16384 on index 3.
		assertTrue(view.dispatchGenericMotionEvent(event(move, joy, device, 0, a)));
		a[MotionEvent.AXIS_X] = 0.9f;
		a[MotionEvent.AXIS_HAT_X] = 2;
		a[MotionEvent.AXIS_HAT_Y] = -1;
		// Only what changed is sent: HAT_Y -1 as -65536 on index 2, then stick 0 with X 0.9 as
		// 58982.
		assertTrue(view.dispatchGenericMotionEvent(event(move, joy, device, 0, a)));
		// The same values again send nothing, yet still count as handled.
		assertTrue(view.dispatchGenericMotionEvent(event(move, joy, device, 0, a)));
		// Without an input device the event is not handled and sends nothing.
		assertFalse(view.dispatchGenericMotionEvent(event(move, joy, null, 0, a)));
		// a stick without ranges for its axes: nothing counts as flat
		a[MotionEvent.AXIS_RZ] = -0.1f;
		// Without ranges, RZ -0.1 becomes -6553 (truncated), and only stick 1 is sent.
		assertTrue(view.dispatchGenericMotionEvent(event(move, joy, InputDeviceBuilder.newBuilder().setSources(joy).build(), 0, a)));
		// A mouse scroll on the generic path is not handled.
		assertFalse(view.dispatchGenericMotionEvent(event(MotionEvent.ACTION_SCROLL, InputDevice.SOURCE_MOUSE, device, 0, a)));
		assertEquals(asList("OnEvent 1 5 0 32768 0", "OnEvent 1 5 32768 0 1", "OnEvent 1 5 16384 0 3",
				"OnEvent 1 5 0 -65536 2", "OnEvent 1 5 58982 32768 0", "OnEvent 1 5 32768 -6553 1"), ShadowJni.take());
	}

	@Test
	public void keyboardSlide()
	{
		// A copy of the current configuration, so only hardKeyboardHidden differs between the two
		// calls.
		Configuration config = new Configuration(fuse.getResources().getConfiguration());
		config.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_NO;
		fuse.onConfigurationChanged(config);
		config.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
		fuse.onConfigurationChanged(config);
		// Sliding the keyboard out sends 1 as the third value; sliding it back in sends 0.
		assertEquals(asList("OnEvent 1 4 1 0 0", "OnEvent 1 4 0 0 0"), ShadowJni.take());
	}

	@Test
	public void surfaceSizeChange() throws InterruptedException
	{
		FuseEgl egl = (FuseEgl) ShadowMainTask.egl;
		Object before = egl.mSurface;
		// Exact specs of 301x201 leave the view measured at 300x200, as asserted.
		view.measure(MeasureSpec.makeMeasureSpec(301, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(201, MeasureSpec.EXACTLY));
		assertEquals(300, view.getMeasuredWidth());
		assertEquals(200, view.getMeasuredHeight());
		// The new scale is surface over measured size: 600 / 300 = 2 across and 600 / 200 = 3
		// down, so a touch at (10, 10) goes out as (20, 30).
		view.surfaceChanged(view.getHolder(), PixelFormat.RGB_565, 600, 600);
		view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, InputDevice.SOURCE_TOUCHSCREEN, null, 0, 10, 10));
		// Waits up to 3 s for the render thread to build a new window surface for the new size.
		for (int i = 0; i < 300 && egl.mSurface == before; i++)
			Thread.sleep(10);
		assertNotSame(before, egl.mSurface);
		assertEquals(asList("OnEvent 3 0 600 600 0", "OnEvent 1 1 20 30 768"), ShadowJni.take());
	}

	@Test
	public void softwareDrawing()
	{
		final Canvas[] locked = new Canvas[1];
		final List<Canvas> posted = new ArrayList<Canvas>();
		// A proxy holder: lockCanvas hands out locked[0], unlockCanvasAndPost records its canvas,
		// and every other method returns null.
		task.mSurfaceHolder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> {
					if (method.getName().equals("unlockCanvasAndPost"))
						posted.add((Canvas) args[0]);
					return method.getName().equals("lockCanvas") ? locked[0] : null;
				});
		Canvas full = new Canvas(Bitmap.createBitmap(640, 4, Bitmap.Config.RGB_565));
		Canvas part = new Canvas(Bitmap.createBitmap(320, 4, Bitmap.Config.RGB_565));
		locked[0] = full;
		// A 640-wide canvas is returned for the 640-wide surface; unlocking posts it.
		assertSame(full, task.displayLockCanvas());
		task.displayUnlockCanvas();
		locked[0] = part;
		// A 320-wide canvas is posted straight back and null is returned.
		assertNull(task.displayLockCanvas());
		assertEquals(asList(full, part), posted);
		// After setDispParams(640, 940), the same 320-wide canvas is returned.
		task.setDispParams(640, 940);
		assertSame(part, task.displayLockCanvas());
	}
}
