/*
 * Keeps state shared by all screens. At startup it configures the Universal Image Loader
 * singleton, and it owns one banner AdView that screens move into their own layouts. A screen
 * calls loadAd and registers an AdLoadedListener whose callback calls setAdToLayout; once
 * isAdLoaded is true, screens skip loading and attach the existing view. loadInterstitial builds a
 * new interstitial on each call and shows it as soon as it loads. destroy releases the banner and
 * clears the flag so the next loadAd starts over.
 */
package com.lansalin;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ApplicatonClass extends Application {	
	private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	private static final String INTERSTITIAL_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public  AdView adView;
	private InterstitialAd interstitialAd;
	public boolean isAdLoaded;
	String LOG_TAG;
	/**
	 * Holds one listener at a time; each setOnAdLoadedListener call replaces the previous one, and
	 * null turns notification off.
	 */
	AdLoadedListener adLoadListener;
	private String deviceId;
	public View myAdView;
	
	
	public interface AdLoadedListener{
		public void onAdLoaded(boolean isAdLoaded);
	}
	
	@Override
	public void onCreate() 
	{
	// The tag is the package name plus the simple class name, e.g.
	// "com.lansalin/ApplicatonClass".
	LOG_TAG = getPackageName()+"/"+getClass().getSimpleName();
	super.onCreate();
	File cacheDir = StorageUtils.getCacheDirectory(this);
	// Three loader threads take tasks in first-in first-out order, only one decoded size of each
	// image stays in memory, and files go under the cache directory StorageUtils picks for this
	// app.
	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
	.threadPoolSize(3)
	.tasksProcessingOrder(QueueProcessingType.FIFO)
	.denyCacheImageMultipleSizesInMemory()
	.diskCache(new UnlimitedDiscCache(cacheDir))
	.diskCacheFileCount(400)
	.build();
	ImageLoader.getInstance().init(config);
	
	deviceId = getDeviceIdHash();

	}
	public void loadAd(Activity activity) {
		LOG_TAG = getPackageName()+"/"+getClass().getSimpleName();
		deviceId = getDeviceIdHash();
		// A banner is built only when none has loaded and myAdView is null. Because myAdView is
		// set right after the request starts, a second call during a pending load reuses that
		// banner instead of starting another.
		if(!(isAdLoaded) && myAdView == null){
			adView = new AdView(this);		
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(AD_UNIT_ID);
			Log.e("device id", deviceId);
			AdRequest.Builder adBuilder = new AdRequest.Builder();
			AdRequest adRequest = adBuilder.build();
			
			adView.loadAd(adRequest);
			
			myAdView = adView;
			
			adView.setAdListener(new  AdListener() {
				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// The flag is set before notifying, so the listener sees true and screens
					// opened later attach the view directly.
					isAdLoaded = true;
					if(adLoadListener != null)
						adLoadListener.onAdLoaded(isAdLoaded);
				}
			});
		}
	}
	
	/**
	 * Requires a prior loadAd so that myAdView is set. A View can have only one parent, so the
	 * banner is first removed from whichever layout holds it, then added to adLayout at
	 * wrap-content size.
	 */
	public void setAdToLayout(ViewGroup adLayout){
		if(myAdView.getParent()!=null)
			((ViewGroup)myAdView.getParent()).removeView(myAdView);
		adLayout.addView(myAdView, new LinearLayout.LayoutParams( android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		adLayout.invalidate();
	}
	public void loadInterstitial(Activity activity){
		LOG_TAG = getPackageName()+"/"+getClass().getSimpleName();
		deviceId = getDeviceIdHash();
		
		// The field is replaced on every call. The listener captures this call's ad in a final
		// local, so it shows its own ad even after a later call has replaced the field.
		final InterstitialAd ad = interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID);
		interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(LOG_TAG, "onAdLoaded");
                ad.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
                Log.d(LOG_TAG, message);
            }
        });
		AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
	}
	
	public void destroy(){
		isAdLoaded = false;
		if(myAdView != null){
			adView.destroy();
			adView = null;
			myAdView = null;
		}
	}

	/**
	 * Covers four AdRequest error codes; any other code yields an empty string, so the log line
	 * reads "onAdFailedToLoad ()".
	 */
	private String getErrorReason(int errorCode) {
	    String errorReason = "";
	    switch(errorCode) {
	        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
	            errorReason = "Internal error";
	            break;
	        case AdRequest.ERROR_CODE_INVALID_REQUEST:
	            errorReason = "Invalid request";
	            break;
	        case AdRequest.ERROR_CODE_NETWORK_ERROR:
	            errorReason = "Network Error";
	            break;
	        case AdRequest.ERROR_CODE_NO_FILL:
	            errorReason = "No fill";
	            break;
	    }
	    return errorReason;
	}
	
	/** Upper-case MD5 of the Android ID, or "" if this package is not installed. */
	private String getDeviceIdHash()
	{
	String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	try{
		getPackageManager().getApplicationInfo("com.lansalin", 0);
	}catch(PackageManager.NameNotFoundException e){
		return "";
	}		    		
	// Returns an empty string when the package lookup fails or MD5 is unavailable; otherwise it
	// returns 32 upper-case hex characters.
	return md5(android_id).toUpperCase();
	}
	private static final String md5(final String s)
	{
	try {
	    // Create MD5 Hash
	    MessageDigest digest = java.security.MessageDigest
	            .getInstance("MD5");
	    digest.update(s.getBytes());
	    byte messageDigest[] = digest.digest();

	    // Create Hex String
	    StringBuffer hexString = new StringBuffer();
	    for (int i = 0; i < messageDigest.length; i++) {
	        // Masking with 0xFF maps the signed byte to 0..255, so -1 becomes "ff". A byte of 10
	        // gives "a", which the loop pads to "0a", so each byte takes two characters.
	        String h = Integer.toHexString(0xFF & messageDigest[i]);
	        while (h.length() < 2)
	            h = "0" + h;
	        hexString.append(h);
	    }
	    return hexString.toString();

	} catch (NoSuchAlgorithmException e) {
	    e.printStackTrace();
	}
	return "";
	} 
	public void setOnAdLoadedListener(
			AdLoadedListener adLoadListener) {
		this.adLoadListener  = adLoadListener;
	}
}
