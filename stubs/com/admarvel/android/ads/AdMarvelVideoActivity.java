// Stand-in for the AdMarvel SDK's AdMarvelVideoActivity (the SDK is not served here).
package com.admarvel.android.ads;

import android.app.Activity;

public class AdMarvelVideoActivity extends Activity {
}
