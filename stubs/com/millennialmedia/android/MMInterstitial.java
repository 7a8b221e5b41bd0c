/*
 * Stand-in for the Millennial Media SDK: the interstitial. A fetch is answered through
 * com.lorvibex.engine.AdFill; display reports the overlay launched, then closed as a user closing
 * it. Ad services are not rebuilt.
 */
package com.millennialmedia.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lorvibex.engine.AdFill;

public class MMInterstitial implements MMAd
{
	private String mApid;
	private RequestListener mListener;
	private boolean mLoaded;

	public MMInterstitial(Activity activity)
	{
	}

	public void setApid(String apid)
	{
		mApid = apid;
	}

	public void setListener(RequestListener listener)
	{
		mListener = listener;
	}

	public void fetch()
	{
		AdFill.answer("millennial", new Runnable() {
			public void run()
			{
				mLoaded = true;
				if (mListener != null)
					mListener.requestCompleted(MMInterstitial.this);
			}
		}, new Runnable() {
			public void run()
			{
				mLoaded = false;
				if (mListener != null)
					mListener.requestFailed(MMInterstitial.this, new MMException("no fill for " + mApid));
			}
		});
	}

	public void display()
	{
		if (!mLoaded)
			return;
		mLoaded = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run()
			{
				if (mListener != null)
					mListener.MMAdOverlayLaunched(MMInterstitial.this);
				if (mListener != null)
					mListener.MMAdOverlayClosed(MMInterstitial.this);
			}
		});
	}
}
