package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Maps numeric ad type codes to provider classes. Banner codes here lie in 1..16 and interstitial
 * codes in 129..145, so the two sets never overlap.
 */
public class Providers {
	/**
	 * Returns null for any code not listed, so callers must check the result. All other arguments
	 * pass unchanged to the chosen view.
	 */
	public static AdViewIface AddAdView(Context context, Intent intent,
			AdViewMain parent, AdViewMainListener listener, int adType, int adPlace,
			int bannerStreamIndex) {
		AdViewIface adView = null;

		switch (adType) {
		case 6:
			adView = new AdViewMobFox(context, parent, intent, listener, adPlace,
					bannerStreamIndex);
			break;
		case 1:
			adView = new AdViewAdMob(context, parent, intent, listener, adPlace,
					bannerStreamIndex);
			break;
		case 13:
			adView = new AdViewAdMobDfp(context, parent, intent, listener, adPlace,
					bannerStreamIndex);
			break;
		case 11:
			adView = new AdViewInMobi(context, parent, intent, listener, adPlace,
					bannerStreamIndex);
			break;
		case 10:
			adView = new AdViewMoPub(context, parent, intent, listener, adPlace,
					bannerStreamIndex);
			break;
		case 5:
			adView = new AdViewMillennial(context, parent, intent, listener, adPlace,
					bannerStreamIndex);
			break;
		case 4:
			adView = new AdViewGreyStripe(context, parent, intent, listener, adPlace,
					bannerStreamIndex);
			break;
		case 14:
			adView = new AdViewAppLovin(context, parent, intent, listener, adPlace,
					bannerStreamIndex);
			break;
		case 15:
			adView = new AdViewAmazon(context, parent, intent, listener, adPlace,
					bannerStreamIndex);
			break;
		case 16:
			adView = new AdViewWildTangent(context, parent, intent, listener, adPlace,
					bannerStreamIndex);
			break;
		case 8:
			adView = new AdViewAdWhirl(context, parent, intent, listener, adPlace,
					bannerStreamIndex);
			break;
		default:
			break;
		}

		return adView;
	}

	/**
	 * Builds a new instance on every call, with nothing cached. An unknown code returns null.
	 */
	public static Interstitial AddInterstitial(Activity context, int adType) {
		Interstitial interstitial = null;

		switch (adType) {
		case 129:
			interstitial = new AdMobInterstitial(context);
			break;
		case 141:
			interstitial = new AdMobDfpInterstitial(context);
			break;
		case 139:
			interstitial = new InMobiInterstitial(context);
			break;
		case 138:
			interstitial = new MoPubInterstitial(context);
			break;
		case 133:
			interstitial = new MillennialInterstitial(context);
			break;
		case 134:
			interstitial = new MobFoxInterstitial(context);
			break;
		case 132:
			interstitial = new GreystripeInterstitial(context);
			break;
		case 142:
			interstitial = new AppLovinInterstitial(context);
			break;
		case 143:
			interstitial = new AmazonInterstitial(context);
			break;
		case 144:
			interstitial = new WildTangentInterstitial(context);
			break;	
		// This code has no banner counterpart in AddAdView.
		case 145:
			interstitial = new ChartboostInterstitial(context);
			break;
		default:
			break;
		}

		return interstitial;
	}

}
