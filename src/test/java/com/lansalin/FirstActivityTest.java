/*
 * Drives the start screen under Robolectric after Device.start has reset the image loader, the
 * shared statics and the media list. The tests check each button's outgoing Intent, the result
 * handling that sets FirstActivity.mainimageuri, the exit dialog, the background picture and the
 * application's shared banner and interstitial. Effects that leave no view state, such as the
 * StartApp and plus-one calls, are observed through log lines read with ShadowLog. Several checks
 * idle the main looper first, because the ad callbacks are posted there rather than run at once.
 */
package com.lansalin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FirstActivityTest {
	FirstActivity activity;
	ApplicatonClass app;

	@Before
	public void start() throws Exception {
		// This must run before buildActivity. It clears the mainimageuri and path left by earlier
		// tests, destroys the loader so the activity initializes it again, and registers the
		// MediaStore provider that the activity reads.
		Device.start();
		activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
		app = (ApplicatonClass) activity.getApplication();
		// Runs what start-up posted to the main looper, such as the stub AdView's onAdLoaded, so
		// each test begins from the settled state.
		shadowOf(getMainLooper()).idle();
	}

	static boolean logged(String tag, String message) {
		// The whole message must match, so a log line with extra text does not count.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
	}

	void assertOpensPictureScreen(Intent intent) {
		assertEquals("com.lansalin.MainActivity", intent.getAction());
		// Resolving the implicit action through the manifest proves that the action string
		// actually reaches MainActivity.
		assertEquals(MainActivity.class.getName(), activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
	}

	ViewGroup adLayout(Activity screen) {
		return (ViewGroup) screen.findViewById(R.id.adLayout);
	}

	@Test
	public void startSetsUpLoaderBannerAndStartAppFallback() {
		assertTrue(ImageLoader.getInstance().isInited());
		// The application owns one banner view, which is placed into the screen's adLayout as its
		// first child.
		assertSame(app.myAdView, adLayout(activity).getChildAt(0));
		assertTrue(logged("StartAppAd", "showAd"));
	}

	@Test
	public void cameraShotOpensPictureScreen() {
		activity.findViewById(R.id.cam).performClick();
		Intent shot = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
		// The capture is started for a result with request code 1, which receiveResult hands back
		// below.
		assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		String file = new File(Environment.getExternalStorageDirectory(), "temp.jpg").getPath();
		// getPath turns the EXTRA_OUTPUT Uri into external storage's temp.jpg, the file the camera
		// is told to write.
		assertEquals(file, activity.getPath((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
		shadowOf(activity).receiveResult(shot, Activity.RESULT_CANCELED, null);
		// A cancelled capture starts nothing. RESULT_OK with no data Intent still opens the
		// picture screen, because the picture's location is the output Uri chosen before the
		// capture.
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(activity).receiveResult(shot, Activity.RESULT_OK, null);
		assertEquals(file, FirstActivity.mainimageuri.getPath());
		assertOpensPictureScreen(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void galleryPickOpensPictureScreen() {
		activity.findViewById(R.id.gal).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		Uri picked = Uri.parse("content://media/external/images/media/1");
		// The picked item arrives as the result's data Uri and is stored unchanged as
		// mainimageuri.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(picked, FirstActivity.mainimageuri);
		assertOpensPictureScreen(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void gridButtonOpensGrid() {
		activity.findViewById(R.id.grid).performClick();
		assertEquals(GridActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareSendsAppText() {
		activity.findViewById(R.id.button1).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// Sharing goes through a chooser that wraps a plain-text ACTION_SEND whose text is the
		// app_name4 string.
		assertEquals(activity.getString(R.string.app_name4), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backAsksBeforeExitAndLaterShowsStartAppBackAd() {
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.Alert), shadowOf(dialog).getTitle());
		assertEquals(activity.getString(R.string.Exit), shadowOf(dialog).getMessage());
		assertEquals(activity.getString(R.string.Yes), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		// Before the first exit dialog is answered, StartApp's back ad has not been logged.
		assertFalse(logged("StartAppAd", "onBackPressed"));
		// The negative button closes the dialog and must leave the activity running, even after
		// the failure callback from the main looper has run.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle(); // the exit interstitial fails too
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// Only this second back press logs StartApp's onBackPressed. The positive button then
		// finishes the activity and releases the application's banner.
		activity.onBackPressed();
		assertTrue(logged("StartAppAd", "onBackPressed"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertNull(app.myAdView);
	}

	@Test
	public void plusOneInitializedWithStoreUrl() {
		// The button's initialization, with the app's own store page, is seen only through this
		// log line.
		assertTrue(logged("PlusOneButton", "initialize https://play.google.com/store/apps/details?id=com.lansalin"));
	}

	@Test
	public void backgroundFromAppFolderElseThumbnail() throws Exception {
		ImageView back = (ImageView) activity.findViewById(R.id.backimage);
		assertNotNull(((BitmapDrawable) back.getDrawable()).getBitmap()); // one of the MediaStore thumbnails

		String name = activity.getString(R.string.app_name);
		// The app-folder picture is looked up under external storage, in a folder named by
		// app_name and a file named app_name + "1" + app_name. Copying teal.jpg there and calling
		// setUpImage again must replace the thumbnail.
		File folder = new File(Environment.getExternalStorageDirectory(), name);
		folder.mkdirs();
		Files.copy(new File(Device.folder, "teal.jpg").toPath(), new File(folder, name + "1" + name).toPath());
		activity.setUpImage();
		Device.assertColour(Device.TEAL, ((BitmapDrawable) back.getDrawable()).getBitmap().getPixel(0, 0));
	}

	@Test
	public void sharedBannerMovesBetweenScreensAndIsRebuiltAfterDestroy() {
		View banner = app.myAdView;
		FirstActivity second = Robolectric.buildActivity(FirstActivity.class).setup().get();
		// Building a second screen moves the same banner object into its adLayout and leaves the
		// first screen's adLayout empty, since a view has at most one parent.
		assertSame(banner, adLayout(second).getChildAt(0));
		assertEquals(0, adLayout(activity).getChildCount());

		// After destroy, loadAd builds a new banner, and a second loadAd reuses that banner
		// instead of building another. The parent is checked only after idling the main looper,
		// where the posted ad callbacks run.
		app.destroy();
		app.loadAd(second);
		View rebuilt = app.myAdView;
		app.loadAd(second);
		assertSame(rebuilt, app.myAdView);
		assertNotSame(banner, rebuilt);
		shadowOf(getMainLooper()).idle();
		assertSame(adLayout(second), rebuilt.getParent());
	}

	@Test
	public void interstitialShownOnceLoaded() {
		app.loadInterstitial(activity);
		// The load answers asynchronously, so onAdLoaded is logged only once the main looper has
		// been idled.
		assertFalse(logged("com.lansalin/ApplicatonClass", "onAdLoaded"));
		shadowOf(getMainLooper()).idle();
		assertTrue(logged("com.lansalin/ApplicatonClass", "onAdLoaded"));
	}

	@Test
	public void getPathAndDeleteImageFromCache() throws Exception {
		// getPath gives null for null and the MediaStore DATA column for a content Uri; item 1 is
		// teal.jpg in Device's list. For a file Uri it gives the plain path.
		assertNull(activity.getPath(null));
		assertEquals(new File(Device.folder, "teal.jpg").getPath(),
				activity.getPath(Uri.parse("content://media/external/images/media/1")));
		assertEquals("/sdcard/shot.jpg", activity.getPath(Uri.parse("file:///sdcard/shot.jpg")));

		String uri = "assets://background/red.jpg";
		ImageLoader loader = ImageLoader.getInstance();
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		// Puts the same bitmap in the disc cache and in the memory cache, under the key the loader
		// builds for a 1×1 size, so deleteImageFromCache must clear both.
		loader.getDiscCache().save(uri, bitmap);
		loader.getMemoryCache().put(MemoryCacheUtils.generateKey(uri, new ImageSize(1, 1)), bitmap);
		FirstActivity.deleteImageFromCache(activity, uri);
		assertFalse(loader.getDiscCache().get(uri).exists());
		assertTrue(MemoryCacheUtils.findCachedBitmapsForImageUri(uri, loader.getMemoryCache()).isEmpty());
	}
}
