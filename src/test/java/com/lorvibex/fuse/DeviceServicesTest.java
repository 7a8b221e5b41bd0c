/*
 * Robolectric tests for the activity's device services: the accelerometer listener and how its
 * axes turn with display rotation, the audio track the engine fills, the system queries for phone,
 * screen and device class, and the expansion file check. Each test except the last launches the
 * Fuse activity through Device. It then reads the calls that reached the engine from
 * ShadowJni.take() as "OnEvent" lines with five integers, or checks the shadowed Android services.
 * Screen size comes back as fixed point with 16 fraction bits: 3.5537 × 65536 ≈ 232896.
 */
package com.lorvibex.fuse;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Surface;

import com.lorvibex.engine.Device;
import com.lorvibex.engine.ShadowJni;
import com.lorvibex.engine.ShadowMainTask;
import com.lorvibex.fuse.download.FileCheck;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceServicesTest
{
	/**
	 * Set by launch(); stays null in a test that never launches, and end() relies on that.
	 */
	private ActivityController<Fuse> controller;
	private Fuse fuse;

	/**
	 * Keeps the controller for lifecycle steps and the activity it drives.
	 */
	private void launch()
	{
		controller = Device.launch();
		fuse = controller.get();
	}

	/**
	 * Stops the engine's render thread and waits for it, so no thread outlives the test; skipped
	 * when nothing was launched.
	 */
	@After
	public void end()
	{
		if (fuse != null)
			((MainTask) ShadowMainTask.mainTask).mThread.requestExitAndWait();
	}

	@Test
	public void accelerometer()
	{
		// Added to the shadowed manager before launch, so the activity finds an accelerometer when
		// it starts.
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Shadows.shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).addSensor(acc);
		launch();
		// The activity's own FuseSensor, as recorded by ShadowMainTask.
		FuseSensor sensor = (FuseSensor) ShadowMainTask.sensor;
		ShadowSensorManager manager = Shadows.shadowOf((SensorManager) fuse.getSystemService(Context.SENSOR_SERVICE));
		// The return value follows whether a listener ends up registered: true here, false when
		// turning it off, and false when no accelerometer exists.
		assertTrue(sensor.ActivateAccelerometer(true));
		assertTrue(manager.hasListener(sensor));
		SensorEvent event = SensorEventBuilder.newBuilder(acc, new float[] { 1, -2, 9.81f }).build();
		manager.sendSensorEventToListeners(event);
		// Pausing drops the listener and resuming adds it back, with no call to
		// ActivateAccelerometer.
		controller.pause();
		assertFalse(manager.hasListener(sensor));
		controller.resume();
		assertTrue(manager.hasListener(sensor));
		assertFalse(sensor.ActivateAccelerometer(false));
		assertFalse(manager.hasListener(sensor));
		// A zero reading precedes FuseOnInit; then 1, -2 and 9.81 arrive as 6553, -13106 and
		// 64284, each value times 6553, truncated.
		assertEquals(asList("OnEvent 4 0 0 0 0", "FuseOnInit", "OnEvent 4 0 6553 -13106 64284"), ShadowJni.take());

		// rotation, then 1 for a display wider than tall (470x320)
		int[] turns = { Surface.ROTATION_180, 0, Surface.ROTATION_270, 0, Surface.ROTATION_0, 1, Surface.ROTATION_90, 1 };
		ShadowDisplay display = Shadows.shadowOf(ShadowDisplay.getDefaultDisplay());
		for (int i = 0; i < turns.length; i += 2) {
			display.setRotation(turns[i]);
			display.setWidth(turns[i + 1] == 1 ? 470 : 320);
			display.setHeight(turns[i + 1] == 1 ? 320 : 470);
			// Each pass adds two lines, a zero reading and the turned one: 180 on 320x470 negates
			// both, giving (-6553, 13106); 270 on 320x470 gives (13106, 6553); 0 on 470x320 gives
			// (-13106, -6553); 90 on 470x320 leaves (6553, -13106); the third value stays 64284.
			new FuseSensor(fuse).onSensorChanged(event);
		}
		assertEquals(asList("OnEvent 4 0 0 0 0", "OnEvent 4 0 -6553 13106 64284", "OnEvent 4 0 0 0 0",
				"OnEvent 4 0 13106 6553 64284", "OnEvent 4 0 0 0 0", "OnEvent 4 0 -13106 -6553 64284",
				"OnEvent 4 0 0 0 0", "OnEvent 4 0 6553 -13106 64284"), ShadowJni.take());

		// With the sensor gone, a fresh FuseSensor cannot activate and reports false.
		manager.removeSensor(acc);
		assertFalse(new FuseSensor(fuse).ActivateAccelerometer(true));
	}

	@Test
	public void audio()
	{
		launch();
		final List<byte[]> out = new ArrayList<byte[]>();
		final AudioTrack[] track = new AudioTrack[1];
		ShadowAudioTrack.addAudioDataListener((t, data, format) -> {
			track[0] = t;
			out.add(data);
		});
		FuseAudio audio = (FuseAudio) ShadowMainTask.audio;
		// Stereo, 16 bits, 22050 Hz, so one frame is 4 bytes.
		audio.AudioCreate(22050, 2, 16, 65536);
		// The expected buffer is twice the platform minimum, and the first write fills all of it.
		int size = 2 * AudioTrack.getMinBufferSize(22050, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
		// The first start reports 1; a second start while playing reports 0.
		assertEquals(1, audio.AudioStart());
		assertEquals(0, audio.AudioStart());
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, track[0].getPlayState());
		// the device asks for more every half buffer, size / 8 frames of playback time
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3 * (size / 8) * 1000L / 22050));
		// Four writes in three half buffers' time: silence for the full buffer, then silence for a
		// half, then two halves of the wave.
		assertEquals(4, out.size());
		assertArrayEquals(new byte[size], out.get(0));
		assertArrayEquals(new byte[size / 2], out.get(1));
		// 16-bit stereo: a half buffer is size / 8 samples of the engine's square wave, 32 high then 32 low
		for (byte[] block : out.subList(2, 4)) {
			ByteBuffer wave = ByteBuffer.wrap(block).order(ByteOrder.nativeOrder());
			assertEquals(size / 2, wave.capacity());
			// A size / 2 byte block holds size / 4 shorts; i % 64 below 32 expects 8192, otherwise
			// -8192.
			for (int i = 0; i < size / 4; i++)
				assertEquals(i % 64 < 32 ? 8192 : -8192, wave.getShort(2 * i));
		}

		// After a stop, a further second of idling adds no writes and the head is back at 0.
		audio.AudioStop();
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(4, out.size());
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, track[0].getPlayState());
		assertEquals(0, track[0].getPlaybackHeadPosition());
		audio.AudioStop();
		// Play after a second stop puts the track back into the playing state.
		audio.AudioPlay();
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, track[0].getPlayState());
		// Volumes are percentages: 50 and 100 become 0.5 and 1.0 on the track's left and right
		// fields.
		audio.AudioSetVolume(50, 100);
		assertEquals(0.5f, (Float) ReflectionHelpers.getField(track[0], "mLeftVolume"), 0);
		assertEquals(1f, (Float) ReflectionHelpers.getField(track[0], "mRightVolume"), 0);
		// Play and the volume change wrote nothing, as the looper was not idled since.
		assertEquals(4, out.size());
	}

	@Test
	public void system()
	{
		launch();
		FuseSystem system = (FuseSystem) ShadowMainTask.system;
		// LaunchUrl starts a view intent for the URL from the activity.
		system.LaunchUrl("http://example.com/a");
		Intent started = Shadows.shadowOf(fuse).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://example.com/a", started.getDataString());

		ShadowTelephonyManager phone = Shadows.shadowOf(fuse.getSystemService(TelephonyManager.class));
		phone.setDeviceId("358240051111110");
		phone.setLine1Number("5551234");
		phone.setSimCountryIso("de");
		phone.setSimOperatorName("Op");
		// Set here only for the fallback checked below.
		Settings.Secure.putString(fuse.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		// "35" and "robolectric" are what the test environment reports for platform version and
		// model.
		assertEquals(asList("358240051111110", "5551234", "de", "Op", "35", "robolectric"), asList(system.GetIMEI(),
				system.GetPhoneNr(), system.GetCountryCode(), system.GetOperatorName(), system.GetPlatformVersion(),
				system.GetModelName()));
		// Without READ_PHONE_STATE, GetIMEI returns the secure ANDROID_ID instead of the device
		// ID.
		phone.setReadPhoneStatePermission(false);
		assertEquals("a1b2c3", system.GetIMEI());

		// 320x470 pixels at 160 dpi: 3.5537 inches
		assertEquals(232896, system.GetScreenInches());
		// The default normal screen size gives hint 0; large and xlarge both give 1.
		assertEquals(0, system.GetDeviceTypeHint());
		RuntimeEnvironment.setQualifiers("+large");
		assertEquals(1, system.GetDeviceTypeHint());
		RuntimeEnvironment.setQualifiers("+xlarge");
		assertEquals(1, system.GetDeviceTypeHint());
	}

	@Test
	public void expansionFile()
	{
		// Runs without launching; the test environment has no delivered expansion files, so the
		// check is false.
		assertFalse(FileCheck.expansionFilesDelivered());
	}
}
