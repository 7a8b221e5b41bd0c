/*
 * Stand-in for the native game engine (the library "GetawayAds"), which is not part of this
 * repository: a Robolectric shadow of com.lorvibex.fuse.Jni, enabled in robolectric.properties.
 * It keeps, in order, each call it receives as a line of text; the per-frame update
 * OnEvent(0,1,...) is counted, not listed. FuseDecrypt and FuseEncrypt are not implemented.
 */
package com.lorvibex.engine;

import com.lorvibex.fuse.Jni;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Jni.class)
public class ShadowJni
{
	private static final List<String> sTrace = new ArrayList<String>();
	private static int sFrames;
	private static volatile boolean sQuit;

	/** Clears the trace and the frame count, and lets the update run again. */
	public static synchronized void reset()
	{
		sTrace.clear();
		sFrames = 0;
		sQuit = false;
	}

	/** From now on the update answers 0, as an engine that quits. */
	public static void quit()
	{
		sQuit = true;
	}

	public static synchronized int frames()
	{
		return sFrames;
	}

	/** The calls received since the last take, which it clears. */
	public static synchronized List<String> take()
	{
		List<String> calls = new ArrayList<String>(sTrace);
		sTrace.clear();
		return calls;
	}

	/** Waits up to timeoutMs for a call whose line starts with prefix; true when one came. */
	public static synchronized boolean await(String prefix, long timeoutMs) throws InterruptedException
	{
		long end = System.currentTimeMillis() + timeoutMs;
		for (;;) {
			for (String line : sTrace)
				if (line.startsWith(prefix))
					return true;
			long left = end - System.currentTimeMillis();
			if (left <= 0)
				return false;
			ShadowJni.class.wait(left);
		}
	}

	static synchronized void record(Object... parts)
	{
		StringBuilder line = new StringBuilder();
		for (Object part : parts)
			line.append(line.length() == 0 ? "" : " ").append(part);
		sTrace.add(line.toString());
		ShadowJni.class.notifyAll();
	}

	@Implementation
	protected static int OnCreate(String codepath, String filesdir)
	{
		record("OnCreate", codepath, filesdir);
		return 1;
	}

	@Implementation
	protected static int OnDestroy()
	{
		record("OnDestroy");
		return 1;
	}

	@Implementation
	protected static int OnEvent(int event, int subevent, int param, int param2, int param3)
	{
		if (event == Jni.Event_Application && subevent == Jni.ApplicationType_Update) {
			synchronized (ShadowJni.class) {
				sFrames++;
				ShadowJni.class.notifyAll();
			}
			if (sQuit)
				return 0;
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return 1;
		}
		record("OnEvent", event, subevent, param, param2, param3);
		return 1;
	}

	@Implementation
	protected static int OnEventMessage(int event, int subevent, int param, int param2, String str)
	{
		record("OnEventMessage", event, subevent, param, param2, str);
		return 1;
	}

	@Implementation
	protected static int OnEventMessage2(int event, int subevent, int format, String str, String str2)
	{
		record("OnEventMessage2", event, subevent, format, str, str2);
		return 1;
	}

	@Implementation
	protected static int OnEventMessage3(int event, int subevent, int param, int type, ByteBuffer data, int size)
	{
		record("OnEventMessage3", event, subevent, param, type, size);
		return 1;
	}

	@Implementation
	protected static int OnEventMessage4(int event, int subevent, int param, int mode, String passwd, byte[] license)
	{
		record("OnEventMessage4", event, subevent, param, mode, passwd, license == null ? 0 : license.length);
		return 1;
	}

	/**
	 * A square wave of 16-bit samples in the device's byte order, 64 samples a period, written with
	 * absolute puts.
	 */
	@Implementation
	protected static void AudioMix(ByteBuffer buffer, int frames)
	{
		ByteBuffer samples = buffer.duplicate().order(ByteOrder.nativeOrder());
		for (int i = 0; i + 1 < samples.limit(); i += 2)
			samples.putShort(i, (short) ((i / 2) % 64 < 32 ? 8192 : -8192));
	}

	@Implementation
	protected static void Log(String str)
	{
		record("Log", str);
	}
}
