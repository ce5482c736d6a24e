// Stand-in for the AdMarvel SDK's AdMarvelAd (the SDK is not served here).
package com.admarvel.android.ads;

public class AdMarvelAd {
}
