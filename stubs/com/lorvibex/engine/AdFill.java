/*
 * Shared by the ad network stand-ins in stubs/ (ad services are not rebuilt): answers each load,
 * fetch, cache or refresh request later, on the main thread, with fill, or with no fill for a
 * network that a test has switched off.
 */
package com.lorvibex.engine;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class AdFill
{
	private static final Set<String> sNoFill = new HashSet<String>();

	/** Network names: google, adwhirl, amazon, applovin, chartboost, greystripe, inmobi, millennial, mopub, mobfox. */
	public static synchronized void setNoFill(String network, boolean noFill)
	{
		if (noFill)
			sNoFill.add(network);
		else
			sNoFill.remove(network);
	}

	public static synchronized void reset()
	{
		sNoFill.clear();
	}

	public static synchronized boolean fills(String network)
	{
		return !sNoFill.contains(network);
	}

	/** Runs onLoaded, or onFailed for a network without fill, later on the main thread. */
	public static void answer(String network, final Runnable onLoaded, final Runnable onFailed)
	{
		final boolean fill = fills(network);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run()
			{
				(fill ? onLoaded : onFailed).run();
			}
		});
	}
}
