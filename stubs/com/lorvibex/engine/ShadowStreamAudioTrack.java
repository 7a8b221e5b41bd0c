/*
 * Stand-in for the device's audio output under Robolectric, for the three things of a streaming
 * AudioTrack that Robolectric's own shadow leaves out: the track keeps the position notification
 * period set on it; while it plays, with a period set, it posts the periodic notification once per
 * period of playback time (period frames / sample rate) as the native side does, so the platform
 * hands it to the listener on its looper (the handler's, else that of the thread that created the
 * track, else the main looper), and it stops when the track is stopped, paused or released; and
 * flush() discards what was queued only while the track is not playing (the platform documents it
 * as a no-op otherwise). Enabled in robolectric.properties.
 */
package com.lorvibex.engine;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(AudioTrack.class)
public class ShadowStreamAudioTrack extends ShadowAudioTrack
{
	@RealObject
	private AudioTrack mTrack;
	private int mPeriod;
	private Handler mPlayback;

	private final Runnable mPeriodPlayed = new Runnable() {
		public void run()
		{
			if (mTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
				return;
			ReflectionHelpers.callStaticMethod(AudioTrack.class, "postEventFromNative",
					ClassParameter.from(Object.class, new WeakReference<AudioTrack>(mTrack)),
					ClassParameter.from(int.class, ReflectionHelpers.getStaticField(AudioTrack.class, "NATIVE_EVENT_NEW_POS")),
					ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
					ClassParameter.from(Object.class, null));
			playPeriod();
		}
	};

	/** Plays on for one period, counted on the looper of the thread that created the track. */
	private void playPeriod()
	{
		if (mPlayback == null)
			mPlayback = new Handler((Looper) ReflectionHelpers.getField(mTrack, "mInitializationLooper"));
		mPlayback.removeCallbacks(mPeriodPlayed);
		if (mPeriod > 0 && mTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
			mPlayback.postDelayed(mPeriodPlayed, mPeriod * 1000L / mTrack.getSampleRate());
	}

	@Implementation
	protected int native_set_pos_update_period(int period)
	{
		mPeriod = period;
		playPeriod();
		return AudioTrack.SUCCESS;
	}

	@Implementation
	protected int native_get_pos_update_period()
	{
		return mPeriod;
	}

	@Implementation
	protected void play()
	{
		super.play();
		playPeriod();
	}

	@Implementation
	protected void flush()
	{
		if (mTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
			super.flush();
	}
}
