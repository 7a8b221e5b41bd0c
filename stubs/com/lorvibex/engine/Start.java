/*
 * The start: runs com.lorvibex.fuse.Fuse under Robolectric as a device would, with the engine
 * stand-in, and prints what the engine received. Run it with the README's start command.
 */
package com.lorvibex.engine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvibex.fuse.Fuse;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Start
{
	public static void main(String[] args)
	{
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws InterruptedException
	{
		ActivityController<Fuse> controller = Device.launch();
		Fuse fuse = controller.get();
		System.out.println("Fuse started and resumed");
		Device.giveSurface(fuse, 1280, 720);
		run(3000);
		controller.pause();
		run(500);
		controller.resume();
		run(500);
		boolean finished = Device.quit(fuse);
		for (String line : ShadowJni.take())
			System.out.println("engine: " + line);
		System.out.println("frames run: " + ShadowJni.frames());
		System.out.println("activity finished: " + finished);
	}

	/** Lets the engine run for ms while the main thread handles what is posted to it. */
	private static void run(long ms) throws InterruptedException
	{
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(10))
			shadowOf(Looper.getMainLooper()).idle();
	}
}
