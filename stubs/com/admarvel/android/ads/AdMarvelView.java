// Stand-in for the AdMarvel SDK's banner AdMarvelView (the SDK is not served here).
package com.admarvel.android.ads;

public class AdMarvelView {
}
