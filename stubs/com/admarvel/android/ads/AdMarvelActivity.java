// Stand-in for the AdMarvel SDK's AdMarvelActivity (the SDK is not served here).
package com.admarvel.android.ads;

import android.app.Activity;

public class AdMarvelActivity extends Activity {
}
