/*
 * Sets up the device and builds the start screen, then polls until the application's flag shows
 * that the banner has loaded, so the banner appears in the output. Only after that wait does it
 * walk the decor view to print the visible tree and draw the picture.
 */
package com.lansalin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Starts the app under Robolectric: `mvn -q test -Dtest=StartScreen`. Prints each shown view of
 * the start screen and saves its picture as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartScreen {
	@Test
	public void start() throws Exception {
		Device.start();
		FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
		Device.waitFor(() -> activity.app.isAdLoaded);
		View screen = activity.getWindow().getDecorView();
		print(screen, "");
		// The decor view has its size from setup's layout. A zero width or height would make
		// createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The relative path resolves against the working directory, which is the project root when
		// the test runs through Maven.
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the screen: target/start-screen.png");
	}

	private static void print(View view, String indent) {
		// A hidden or gone view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// A view without an id has getId() equal to View.NO_ID (-1) and prints as a dash.
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + id + " " + view.getClass().getSimpleName() + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
