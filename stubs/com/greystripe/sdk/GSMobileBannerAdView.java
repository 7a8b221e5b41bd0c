/*
 * Stand-in for the Greystripe SDK: the mobile banner, a plain grey view whose refresh is answered
 * through com.lorvibex.engine.AdFill. Ad services are not rebuilt.
 */
package com.greystripe.sdk;

import android.app.Activity;
import android.view.View;

import com.lorvibex.engine.AdFill;

import java.util.ArrayList;
import java.util.List;

public class GSMobileBannerAdView extends View implements GSAd
{
	private final List<GSAdListener> mListeners = new ArrayList<GSAdListener>();

	public GSMobileBannerAdView(Activity activity, String appId)
	{
		super(activity);
		setBackgroundColor(0xFF808080);
	}

	public void addListener(GSAdListener listener)
	{
		mListeners.add(listener);
	}

	public void refresh()
	{
		AdFill.answer("greystripe", new Runnable() {
			public void run()
			{
				for (GSAdListener l : new ArrayList<GSAdListener>(mListeners))
					l.onFetchedAd(GSMobileBannerAdView.this);
			}
		}, new Runnable() {
			public void run()
			{
				for (GSAdListener l : new ArrayList<GSAdListener>(mListeners))
					l.onFailedToFetchAd(GSMobileBannerAdView.this, GSAdErrorCode.NO_AD);
			}
		});
	}
}
