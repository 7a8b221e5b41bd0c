/*
 * Turns integer ad-type codes from AdNetworks into new ad objects. AddAdView builds a banner view
 * for one network and passes every caller argument through unchanged. AddInterstitial builds an
 * interstitial from the activity alone. Each method switches on its own family of constants:
 * kAdType_ for banners and kInterstitialType_ for interstitials. The two lists differ by one
 * network each way. Any unmatched code yields null, so callers must check the result before use.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Providers {
	/**
	 * Returns a new view for the matched network; adPlace and bannerStreamIndex are forwarded to
	 * the view constructor with no range checks here.
	 */
	public static AdViewIface AddAdView(Context context, Intent intent,
			AdViewMain parent, AdViewMainListener listener, int adType, int adPlace,
			int bannerStreamIndex) {
		AdViewIface adView = null;

		switch (adType) {
		case AdNetworks.kAdType_MobFox:
			adView = new AdViewMobFox(context, parent, intent, listener, adPlace,
					bannerStreamIndex);
			break;
		case AdNetworks.kAdType_AdMob:
			adView = new AdViewAdMob(context, parent, intent, listener, adPlace,
					bannerStreamIndex);
			break;
		case AdNetworks.kAdType_AdMobDfp:
			adView = new AdViewAdMobDfp(context, parent, intent, listener, adPlace,
					bannerStreamIndex);
			break;
		case AdNetworks.kAdType_InMobi:
			adView = new AdViewInMobi(context, parent, intent, listener, adPlace,
					bannerStreamIndex);
			break;
		case AdNetworks.kAdType_MoPub:
			adView = new AdViewMoPub(context, parent, intent, listener, adPlace,
					bannerStreamIndex);
			break;
		case AdNetworks.kAdType_Millennial:
			adView = new AdViewMillennial(context, parent, intent, listener, adPlace,
					bannerStreamIndex);
			break;
		case AdNetworks.kAdType_GreyStripe:
			adView = new AdViewGreyStripe(context, parent, intent, listener, adPlace,
					bannerStreamIndex);
			break;
		case AdNetworks.kAdType_AppLovin:
			adView = new AdViewAppLovin(context, parent, intent, listener, adPlace,
					bannerStreamIndex);
			break;
		case AdNetworks.kAdType_Amazon:
			adView = new AdViewAmazon(context, parent, intent, listener, adPlace,
					bannerStreamIndex);
			break;
		case AdNetworks.kAdType_WildTangent:
			adView = new AdViewWildTangent(context, parent, intent, listener, adPlace,
					bannerStreamIndex);
			break;
		case AdNetworks.kAdType_AdWhirl:
			adView = new AdViewAdWhirl(context, parent, intent, listener, adPlace,
					bannerStreamIndex);
			break;
		// An unknown adType leaves adView null, and the method returns null rather than throwing.
		default:
			break;
		}

		return adView;
	}

	/**
	 * Each call constructs a new instance. The MobFoxInterstitial and WildTangentInterstitial
	 * constructors call Refresh at once, so creating either starts loading an ad.
	 */
	public static Interstitial AddInterstitial(Activity context, int adType) {
		Interstitial interstitial = null;

		switch (adType) {
		case AdNetworks.kInterstitialType_AdMob:
			interstitial = new AdMobInterstitial(context);
			break;
		case AdNetworks.kInterstitialType_AdMobDfp:
			interstitial = new AdMobDfpInterstitial(context);
			break;
		case AdNetworks.kInterstitialType_InMobi:
			interstitial = new InMobiInterstitial(context);
			break;
		case AdNetworks.kInterstitialType_MoPub:
			interstitial = new MoPubInterstitial(context);
			break;
		case AdNetworks.kInterstitialType_Millennial:
			interstitial = new MillennialInterstitial(context);
			break;
		case AdNetworks.kInterstitialType_MobFox:
			interstitial = new MobFoxInterstitial(context);
			break;
		case AdNetworks.kInterstitialType_GreyStripe:
			interstitial = new GreystripeInterstitial(context);
			break;
		case AdNetworks.kInterstitialType_AppLovin:
			interstitial = new AppLovinInterstitial(context);
			break;
		case AdNetworks.kInterstitialType_Amazon:
			interstitial = new AmazonInterstitial(context);
			break;
		case AdNetworks.kInterstitialType_WildTangent:
			interstitial = new WildTangentInterstitial(context);
			break;	
		case AdNetworks.kInterstitialType_Chartboost:
			interstitial = new ChartboostInterstitial(context);
			break;
		// Unmatched codes return null here too.
		default:
			break;
		}

		return interstitial;
	}

}
