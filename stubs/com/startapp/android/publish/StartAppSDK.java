// Stand-in for the StartApp SDK's StartAppSDK (the SDK is not served here).
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
	public static void init(Context context, String appId, boolean returnAds) {
	}
}
