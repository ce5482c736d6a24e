// Stand-in for the StartApp SDK's StartAppAd (the SDK is not served here): it shows nothing and
// only logs what it was asked to show.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
	private static final String TAG = "StartAppAd";

	public StartAppAd(Context context) {
	}

	public void showAd() {
		Log.i(TAG, "showAd");
	}

	public void loadAd() {
		Log.i(TAG, "loadAd");
	}

	public void onBackPressed() {
		Log.i(TAG, "onBackPressed");
	}
}
