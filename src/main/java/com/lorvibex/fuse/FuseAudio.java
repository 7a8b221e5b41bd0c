package com.lorvibex.fuse;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Streams PCM that native code mixes. AudioTrack asks for more every half buffer, and each request
 * is filled through Jni.AudioMix.
 */
class FuseAudio implements
		AudioTrack.OnPlaybackPositionUpdateListener {
	static final String LOG_TAG = "FuseAudio";

	private static boolean mDebug = Jni.IsLogging(Jni.kLogAudio);

	private AudioTrack m_track;
	private ByteBuffer m_mixbuf;
	private byte[] m_intbuf;
	public boolean m_started;
	private boolean m_initialized;
	private int m_lastframe;

	private int m_bytesperframe;
	
	private int m_trackbuf_size;
	
	public AudioManager m_am;
	
	public FuseAudio(Context context) {
		m_am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public int AudioCreate(int freq, int channels, int bits, int size) {
		m_started = false;
		m_initialized = false;
		// The track buffer is twice the platform minimum. For example, a minimum of 4096 bytes
		// gives 8192, and both buffers below are sized to match.
		m_trackbuf_size =  AudioTrack.getMinBufferSize(freq,
									(channels == 1) ?
									AudioFormat.CHANNEL_CONFIGURATION_MONO :
									AudioFormat.CHANNEL_CONFIGURATION_STEREO,
									(bits == 16) ?
									AudioFormat.ENCODING_PCM_16BIT :
									AudioFormat.ENCODING_PCM_8BIT) * 2;

		
		// Issue a warning if game internal buffer is smaller than the track buffer
		if(size < m_trackbuf_size)
			Log.w("AudioCreate", "WARNING: game internal buffer size smaller then min size:" + m_trackbuf_size);
		
		// Print out a table of the sound system specifications
		if(mDebug) {
			Log.i("AudioCreate", "rate:" + freq);
			Log.i("AudioCreate", "channels:" + channels);
			Log.i("AudioCreate", "bits:" + bits);
			Log.i("AudioCreate", "in bufsize:" + size);
			Log.i("AudioCreate", "out bufsize:" + m_trackbuf_size);
		}
		
		
		// A track from an earlier AudioCreate is let go before its replacement is made.
		if (m_track != null)
			m_track.release();
		m_track = new AudioTrack(AudioManager.STREAM_MUSIC, freq,
					(channels == 1) ?
					AudioFormat.CHANNEL_CONFIGURATION_MONO :
					AudioFormat.CHANNEL_CONFIGURATION_STEREO,
					(bits == 16) ?
					AudioFormat.ENCODING_PCM_16BIT :
					AudioFormat.ENCODING_PCM_8BIT, m_trackbuf_size,
				AudioTrack.MODE_STREAM);

		// This is bytes per sample frame. For example, stereo 16-bit gives 2*16/8 = 4 and mono
		// 8-bit gives 1.
		m_bytesperframe = (channels * bits) / 8;

		m_mixbuf = ByteBuffer.allocateDirect(m_trackbuf_size);
		m_intbuf = new byte[m_trackbuf_size];

		// Set initial volume
		AudioSetVolume();

		Log.i("AudioCreate", "bufsize " + m_trackbuf_size);

		return 0;
	}

	boolean IsStarted() {
		return m_started;
	}

	public void AudioStop() {

		if (mDebug)
			Log.i(LOG_TAG, "AudioStop");

		if (m_started) {
			m_started = false;
			// Flushing after stop drops queued audio, so a later start does not replay stale
			// data. The m_started guard makes repeated calls do nothing.
			m_track.stop();
			m_track.flush();
		}
	}

	public int AudioStart() {
		
		Log.i(">AudioStart", "AudioStart");
		
		int ret = 0;

		if (!m_started) {
			
			if (mDebug)
				Log.i(LOG_TAG, "AudioStart");
			
			m_started = true;
			m_initialized = true;
			
			// Get notified every half track buffer to mix more audio
			m_track.setPlaybackPositionUpdateListener(this);
			// The period is counted in frames, not bytes. For example, 8192 bytes / (4*2) = 1024
			// frames = 4096 bytes, which is half the buffer.
			m_track.setPositionNotificationPeriod(m_trackbuf_size/(m_bytesperframe*2));
			m_lastframe = 0;
			m_track.play();
			// Primes the track with one full buffer. On the first start the array is still all
			// zeros, so this plays silence.
			m_track.write(m_intbuf, 0, m_trackbuf_size);
			ret = 1;
		}
		return ret;
	}

	/**
	 * Resumes playback only. Unlike AudioStart, it neither primes the track nor re-registers the
	 * listener.
	 */
	void AudioPlay() {
		if (!m_started) {
			m_track.play();
		}
		m_started = true;
	}
	
	public int AudioGetVolume() {
		m_am.getRingerMode();
		return 1;
	}

	void AudioSetVolume() {
		// The music stream's level as a 0..1 gain, e.g. level 5 of 15 gives 1/3.
		float gain = m_am.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) m_am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		m_track.setStereoVolume(gain, gain);
	}
	
	public void AudioSetVolume(int lvol, int rvol) {
		
		// Calculate volume resolution (max volume - min volume)
		float res = AudioTrack.getMaxVolume() - AudioTrack.getMinVolume();
		
		// Maps 0..100 linearly onto the track's volume range. For example, 50 with a range of 0..1
		// gives 0.5.
		float lvol2 = (lvol*res)/100.0f;
		float rvol2 = (rvol*res)/100.0f;
		
		
		m_track.setStereoVolume(lvol2 + AudioTrack.getMinVolume(), rvol2 + AudioTrack.getMinVolume());
		if(mDebug)
			Log.i(LOG_TAG, "AudioSetVolume left:" + (lvol2 + AudioTrack.getMinVolume()) + " right:" + (rvol2 + AudioTrack.getMinVolume()));
	}

	public void onMarkerReached(AudioTrack track) {
	}

	public void onPeriodicNotification(AudioTrack track) {
		if (m_started) {
			int frames = track.getPositionNotificationPeriod();
			// Copies the block mixed on the previous callback, so output runs one period behind
			// the mix. The read moves the position forward, and the rewind lets AudioMix fill from
			// the start again; without the rewind, later reads would run past the buffer's end.
			m_mixbuf.get(m_intbuf, 0, frames * m_bytesperframe);
			m_mixbuf.position(0);
			Jni.AudioMix(m_mixbuf, frames);
			int writes = track.write(m_intbuf, 0, frames * m_bytesperframe);
			if (mDebug)
				Log.i(LOG_TAG, "onPeriodicNotification frames:" + (frames * m_bytesperframe) + "  writes:" + writes);
		}
	}
}
