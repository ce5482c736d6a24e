// Stand-in for Google Mobile Ads' AdSize (the SDK is not served here): the banner size only.
package com.google.android.gms.ads;

public final class AdSize {
	/** A full-width banner, 50dp high. */
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
