/*
 * Stand-in for the InMobi SDK: the banner, a plain orange view whose loads are answered through
 * com.lorvibex.engine.AdFill. Ad services are not rebuilt.
 */
package com.inmobi.androidsdk;

import android.app.Activity;
import android.view.View;

import com.lorvibex.engine.AdFill;

public class IMAdView extends View
{
	private IMAdListener mListener;

	public IMAdView(Activity activity, int adSize, String appId)
	{
		super(activity);
		setBackgroundColor(0xFFFF8000);
	}

	public void setIMAdListener(IMAdListener listener)
	{
		mListener = listener;
	}

	public void loadNewAd()
	{
		AdFill.answer("inmobi", new Runnable() {
			public void run()
			{
				if (mListener != null)
					mListener.onAdRequestCompleted(IMAdView.this);
			}
		}, new Runnable() {
			public void run()
			{
				if (mListener != null)
					mListener.onAdRequestFailed(IMAdView.this, IMAdRequest.ErrorCode.NO_FILL);
			}
		});
	}
}
