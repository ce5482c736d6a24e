// Stand-in for the AdMarvel SDK's interstitials (the SDK is not served here). No ad network is
// reachable, so every request answers onFailedToReceiveInterstitialAd later on the main looper.
package com.admarvel.android.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class AdMarvelInterstitialAds {
	public interface AdMarvelInterstitialAdListener {
		void onAdMarvelVideoActivityLaunched(AdMarvelVideoActivity activity, AdMarvelInterstitialAds ads);

		void onAdmarvelActivityLaunched(AdMarvelActivity activity, AdMarvelInterstitialAds ads);

		void onClickInterstitialAd(String url, AdMarvelInterstitialAds ads);

		void onCloseInterstitialAd(AdMarvelInterstitialAds ads);

		void onFailedToReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork network, AdMarvelInterstitialAds ads,
				int errorCode, AdMarvelUtils.ErrorReason reason);

		void onInterstitialDisplayed(AdMarvelInterstitialAds ads);

		void onReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork network, AdMarvelInterstitialAds ads, AdMarvelAd ad);

		void onRequestInterstitialAd(AdMarvelInterstitialAds ads);
	}

	private AdMarvelInterstitialAdListener listener;

	public AdMarvelInterstitialAds(Context context, int textColor, int backgroundColor, int borderColor, int textBackgroundColor) {
	}

	public void setListener(AdMarvelInterstitialAdListener listener) {
		this.listener = listener;
	}

	public void requestNewInterstitialAd(Context context, Map<String, Object> targetParams, String partnerId,
			String siteId, Activity activity) {
		final AdMarvelInterstitialAds ads = this;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onFailedToReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork.ADMARVEL, ads, 0,
							AdMarvelUtils.ErrorReason.NETWORK_UNREACHABLE);
			}
		});
	}

	/**
	 * This stub always answers false, whereas the SDK reports whether a received interstitial is
	 * ready.
	 */
	public boolean isInterstitialAdAvailable() {
		return false;
	}

	/**
	 * This stub does nothing here, whereas the SDK shows the interstitial.
	 */
	public void displayInterstitial(Activity activity, AdMarvelUtils.SDKAdNetwork network, AdMarvelAd ad) {
	}
}
