/*
 * Follows the start screen's grid button into GridActivity and waits until every background asset
 * has a cell with a loaded image. It then taps the second cell and checks the stored path, the
 * cleared Uri and the activity that opens next.
 */
package com.lansalin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class GridActivityTest {
	@Test
	public void gridShowsBackgroundsAndTapOpensPictureScreen() throws Exception {
		Device.start();
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		first.findViewById(R.id.grid).performClick();
		GridActivity grid = Robolectric.buildActivity(GridActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
		GridView view = (GridView) grid.findViewById(R.id.gridView1);
		String[] backgrounds = grid.getAssets().list("background");
		// Three backgrounds are bundled, matching Device.PICTURES.
		assertEquals(3, backgrounds.length);
		// The loader fills cells on its own threads, so the test polls until the last cell has a
		// drawable.
		Device.waitFor(() -> view.getChildCount() == backgrounds.length
				&& ((ImageView) view.getChildAt(backgrounds.length - 1)).getDrawable() != null);
		shadowOf(getMainLooper()).idle(); // the grid's interstitial fails
		assertFalse(grid.isFinishing());

		// A leftover gallery Uri is set first, to prove that a grid tap clears it. Without that,
		// MainActivity would show this Uri instead of GridActivity.path.
		FirstActivity.mainimageuri = Uri.parse("content://media/external/images/media/0");
		shadowOf(view).performItemClick(1);
		assertEquals("assets://background/" + backgrounds[1], GridActivity.path);
		assertNull(FirstActivity.mainimageuri);
		assertEquals(MainActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
		assertTrue(grid.isFinishing());
	}
}
