/*
 * Checks ApplyWand's two operations on small hand-built ARGB arrays: the region selectPXL paints,
 * including taps outside the picture, and the hue that filter sets.
 */
package com.lansalin;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON) // the application, which needs the device's ANDROID_ID, is not used here
public class ApplyWandTest {
	static final int W = 0xFFFFFFFF, B = 0xFF000000;
	ApplyWand wand = new ApplyWand();

	int[] select(int[] pixels, int x, int y, int width) {
		int[] output = new int[pixels.length];
		wand.selectPXL(pixels, output, x, y, width, 42);
		return output;
	}

	@Test
	public void regionTakesEachChannelWithinToleranceOfTappedPixel() {
		// 0x84 and 0x44 lie 32 from 0x64; 0x85 lies 33 from it, though only 1 from its neighbour
		int[] pixels = { 0xFF646464, 0xFF844484, 0xFF856464 };
		int[] output = select(pixels, 0, 0, 3);
		assertNotEquals(pixels[0], output[0]);
		assertEquals(0xFF, output[0] >>> 24);
		assertEquals(output[0], output[1]);
		assertEquals(pixels[2], output[2]);
	}

	@Test
	public void regionStopsAtDifferingBorder() {
		int[] pixels = { W, W, B, W,
				W, W, B, W,
				B, B, W, W };
		int[] output = select(pixels, 1, 1, 4);
		// Pixel 0 lies in the region, so its output is the paint colour. The white at index 10,
		// which is row 2, column 2, touches the region only at a corner and stays white, as does
		// column 3 beyond the black column.
		int c = output[0];
		assertArrayEquals(new int[] { c, c, B, W,
				c, c, B, W,
				B, B, W, W }, output);
	}

	@Test
	public void pointOutsidePictureSelectsNothing() {
		int[] pixels = { W, W, B, W };
		// Width 2 makes four pixels a 2 by 2 picture, so x=2 or y=2 is one past the edge and x=-1
		// is one before it.
		assertArrayEquals(pixels, select(pixels, 2, 0, 2));
		assertArrayEquals(pixels, select(pixels, 0, 2, 2));
		assertArrayEquals(pixels, select(pixels, -1, 0, 2));
	}

	@Test
	public void hueIsSetKeepingSaturationValueAndAlpha() {
		int[] output = new int[2];
		// Hue 240 is blue. Pure red 0xFF0000 becomes 0x0000FF, and 0xC83232 keeps its maximum 0xC8
		// and minimum 0x32 while these move from red to blue. The alphas 0x80 and 0x40 pass
		// through.
		wand.filter(new int[] { 0x80FF0000, 0x40C83232 }, output, 240, 2, 1);
		assertArrayEquals(new int[] { 0x800000FF, 0x403232C8 }, output);
	}
}
