// Stand-in for the AdMarvel SDK's AdMarvelUtils (the SDK is not served here): the two enums its
// listener passes.
package com.admarvel.android.ads;

public class AdMarvelUtils {
	public enum SDKAdNetwork {
		ADMARVEL
	}

	public enum ErrorReason {
		NETWORK_UNREACHABLE
	}
}
