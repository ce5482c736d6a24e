/*
 * Declares pixel routines implemented in native code, loaded from the applywand library at class
 * initialization.
 */
package com.lansalin;

public class ApplyWand {

	public native void filter(int[] pixels, int[] output, float hue, int width,
			int height);

	public native void selectPXL(int[] pixels, int[] output, int x, int y,
			int image_x, long seed);

	static {
		System.loadLibrary("applywand");
	}
}
