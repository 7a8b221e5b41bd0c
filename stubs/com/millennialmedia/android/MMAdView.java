/*
 * Stand-in for the Millennial Media SDK: the banner, a plain purple view whose requests are
 * answered through com.lorvibex.engine.AdFill. Ad services are not rebuilt.
 */
package com.millennialmedia.android;

import android.app.Activity;
import android.view.View;

import com.lorvibex.engine.AdFill;

public class MMAdView extends View implements MMAd
{
	private String mApid;
	private RequestListener mListener;

	public MMAdView(Activity activity)
	{
		super(activity);
		setBackgroundColor(0xFF800080);
	}

	public void setApid(String apid)
	{
		mApid = apid;
	}

	public void setWidth(int width)
	{
	}

	public void setHeight(int height)
	{
	}

	public void setMMRequest(MMRequest request)
	{
	}

	public void setListener(RequestListener listener)
	{
		mListener = listener;
	}

	public void getAd()
	{
		AdFill.answer("millennial", new Runnable() {
			public void run()
			{
				if (mListener != null)
					mListener.requestCompleted(MMAdView.this);
			}
		}, new Runnable() {
			public void run()
			{
				if (mListener != null)
					mListener.requestFailed(MMAdView.this, new MMException("no fill for " + mApid));
			}
		});
	}
}
