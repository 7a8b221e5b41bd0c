/*
 * Stand-in for the device's audio output under Robolectric, for the two things of a streaming
 * AudioTrack that Robolectric's own shadow leaves out: the track keeps the position notification
 * period set on it, and flush() discards what was queued only while the track is not playing (the
 * platform documents it as a no-op otherwise). Enabled in robolectric.properties.
 */
package com.lorvibex.engine;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

@Implements(AudioTrack.class)
public class ShadowStreamAudioTrack extends ShadowAudioTrack
{
	@RealObject
	private AudioTrack mTrack;
	private int mPeriod;

	@Implementation
	protected int native_set_pos_update_period(int period)
	{
		mPeriod = period;
		return AudioTrack.SUCCESS;
	}

	@Implementation
	protected int native_get_pos_update_period()
	{
		return mPeriod;
	}

	@Implementation
	protected void flush()
	{
		if (mTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
			super.flush();
	}
}
