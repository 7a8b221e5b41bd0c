/*
 * Stand-in for the InMobi SDK: the interstitial. A load is answered through
 * com.lorvibex.engine.AdFill; show reports the ad screen shown, then dismissed as a user closing
 * it. Ad services are not rebuilt.
 */
package com.inmobi.androidsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lorvibex.engine.AdFill;

public class IMAdInterstitial
{
	public enum State
	{
		INIT, LOADING, READY, ACTIVE
	}

	private IMAdInterstitialListener mListener;
	private State mState = State.INIT;

	public IMAdInterstitial(Activity activity, String appId)
	{
	}

	public void setIMAdInterstitialListener(IMAdInterstitialListener listener)
	{
		mListener = listener;
	}

	public State getState()
	{
		return mState;
	}

	public void loadNewAd(IMAdRequest request)
	{
		mState = State.LOADING;
		AdFill.answer("inmobi", new Runnable() {
			public void run()
			{
				mState = State.READY;
				if (mListener != null)
					mListener.onAdRequestLoaded(IMAdInterstitial.this);
			}
		}, new Runnable() {
			public void run()
			{
				mState = State.INIT;
				if (mListener != null)
					mListener.onAdRequestFailed(IMAdInterstitial.this, IMAdRequest.ErrorCode.NO_FILL);
			}
		});
	}

	public void show()
	{
		if (mState != State.READY)
			return;
		mState = State.ACTIVE;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run()
			{
				if (mListener != null)
					mListener.onShowAdScreen(IMAdInterstitial.this);
				mState = State.INIT;
				if (mListener != null)
					mListener.onDismissAdScreen(IMAdInterstitial.this);
			}
		});
	}
}
