/*
 * Opens MainActivity from each of its three sources and checks the loaded picture by its centre
 * colour, then checks tap painting and hue filtering on a generated two-colour picture. Each open
 * polls until the loader's callback has copied the bitmap and the view has been laid out, since
 * taps are mapped through the view's size and image matrix. A fresh FirstActivity after
 * Device.start supplies the camera, gallery and grid buttons and resolves the intents.
 */
package com.lansalin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MainActivityTest {
	static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF;
	FirstActivity first;

	@Before
	public void start() throws Exception {
		Device.start();
		first = Robolectric.buildActivity(FirstActivity.class).setup().get();
	}

	MainActivity open(Intent intent) throws Exception {
		// buildActivity is given the class directly, so the intent's resolution is checked
		// separately.
		assertEquals(MainActivity.class.getName(), first.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// A tap before the bitmap exists is ignored by the touch handler, and before layout a tap
		// cannot be mapped to bitmap pixels.
		Device.waitFor(() -> main.bitmap != null && main.picture.getWidth() > 0);
		return main;
	}

	static int centre(MainActivity main) {
		return main.bitmap.getPixel(main.bitmap.getWidth() / 2, main.bitmap.getHeight() / 2);
	}

	/** A picture whose left half is red and right half blue, as the camera leaves it. */
	MainActivity openRedBlue() throws Exception {
		Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		picture.eraseColor(RED);
		for (int x = 20; x < 40; x++)
			for (int y = 0; y < 20; y++)
				picture.setPixel(x, y, BLUE);
		File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG keeps the colours exact, unlike the JPEG backgrounds, so the tests below can
			// compare pixels with assertEquals. Columns 0 to 19 are red and 20 to 39 are blue.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		FirstActivity.mainimageuri = Uri.fromFile(file);
		// Any intent with this action resolves to MainActivity; the mainimageuri set above decides
		// which picture it shows.
		return open(new Intent("com.lansalin.MainActivity"));
	}

	@Test
	public void showsCameraGalleryAndGridPictures() throws Exception {
		first.findViewById(R.id.cam).performClick();
		Intent shot = shadowOf(first).getNextStartedActivity();
		// Writes violet.jpg to the capture's EXTRA_OUTPUT Uri, where the camera would put its
		// shot.
		try (OutputStream out = first.getContentResolver().openOutputStream((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
			Files.copy(new File(Device.folder, "violet.jpg").toPath(), out);
		}
		shadowOf(first).receiveResult(shot, Activity.RESULT_OK, null);
		Device.assertColour(Device.VIOLET, centre(open(shadowOf(first).getNextStartedActivity())));

		first.findViewById(R.id.gal).performClick();
		// Gallery item 1 is teal.jpg in Device's media list.
		shadowOf(first).receiveResult(shadowOf(first).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Device.assertColour(Device.TEAL, centre(open(shadowOf(first).getNextStartedActivity())));

		first.findViewById(R.id.grid).performClick();
		GridActivity grid = Robolectric.buildActivity(GridActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
		// The test expects cell 0 to be red.jpg.
		shadowOf((GridView) grid.findViewById(R.id.gridView1)).performItemClick(0);
		Device.assertColour(Device.RED, centre(open(shadowOf(grid).getNextStartedActivity())));
	}

	@Test
	public void tapPaintsTappedRegionOnlyInNewColourEachTap() throws Exception {
		MainActivity main = openRedBlue();
		// A point a quarter of the way across and halfway down the view maps, through the inverted
		// image matrix, into the red left half.
		float x = main.picture.getWidth() / 4f, y = main.picture.getHeight() / 2f;
		main.picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		int painted = main.bitmap.getPixel(5, 10);
		assertNotEquals(RED, painted);
		assertEquals(0xFF, painted >>> 24);
		// (19,0) is the red half's far corner, so the whole red region took one colour. (20,10) is
		// the first blue column and stays unchanged.
		assertEquals(painted, main.bitmap.getPixel(19, 0));
		assertEquals(BLUE, main.bitmap.getPixel(20, 10));

		main.picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// show() swapped the buffers, so the second tap works on the painted picture and must
		// change that region again.
		assertNotEquals(painted, main.bitmap.getPixel(5, 10));
	}

	@Test
	public void hueBarRecoloursPicture() throws Exception {
		MainActivity main = openRedBlue();
		((SeekBar) main.findViewById(R.id.hue)).setProgress(120);
		assertEquals(0xFF00FF00, main.bitmap.getPixel(5, 10));
		assertEquals(0xFF00FF00, main.bitmap.getPixel(30, 10));
	}
}
