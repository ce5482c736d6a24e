/*
 * Home screen. On a fresh launch it builds the layout, requests a full-screen AdMarvel ad, starts
 * the StartApp and OneSignal SDKs, shows a background picture and wires buttons for camera,
 * gallery, the asset grid and sharing. A captured or picked image is left in the static
 * mainimageuri, and MainActivity is opened by its action string. The banner comes from the shared
 * ApplicatonClass through loadAd and its listener, which onDestroy unregisters. Back presses
 * request an exit ad and show a confirm dialog; failed AdMarvel ads fall back to StartApp ads
 * through the backPressed and exitAdFailed flags.
 */
package com.lansalin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.admarvel.android.ads.AdMarvelActivity;
import com.admarvel.android.ads.AdMarvelAd;
import com.admarvel.android.ads.AdMarvelInterstitialAds;
import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelVideoActivity;
import com.admarvel.android.ads.AdMarvelView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.plus.PlusOneButton;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.onesignal.OneSignal;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.codechimp.apprater.AppRater;

public class FirstActivity extends Activity implements
		AdMarvelInterstitialAds.AdMarvelInterstitialAdListener {
	
	/**
	 * Built with this activity as context when the instance is constructed, before onCreate runs.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	private AdMarvelInterstitialAds adMarvelInterstitialAds;
	private AdMarvelVideoActivity adMarvelVideoActivity = null;
	AdMarvelView adMarvelView;

	int[] size;

	ApplicatonClass app;
	private Activity context;
	private AdView mAdView;
	Map<String, Object> targetParams;

	/** DEFINE THE GLOBAL VARIABLE TAG **/
	private String TAG = "MainActivity";
	/** DEFINE THE GLOBAL for Interstitial Auds Variable siteID partID **/
	private String _siteId = "YOUR_ADMARVEL_INTERSTITIAL_SITE_ID";
	private String _partnerId = "YOUR_ADMARVEL_PARTNER_ID";

	/** DEFINE THE GLOBAL for Banner Auds Variable siteID partID **/
	private String _siteIdbaner = "YOUR_ADMARVEL_BANNER_SITE_ID";
	/**
	 * Flags holding 0 or 1 that the shown code never resets: backPressed is set on the first back
	 * press, and exitAdFailed is set when an AdMarvel ad fails after that.
	 */
	private int backPressed, exitAdFailed;
	public static File f;
	public static String s;
	ImageView iv;
	/**
	 * Static so other screens can read the chosen image. It is set to the camera's output file
	 * before capture or to the gallery result, and set to null by GridActivity when an asset is
	 * chosen.
	 */
	public static Uri mainimageuri;
	private static final int PLUS_ONE_REQUEST_CODE = 0;
	private static final String URL = "https://play.google.com/store/apps/details?id=com.lansalin";
	private PlusOneButton mPlusOneButton;
	private ApplicatonClass.AdLoadedListener adLoadedListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the launching intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this instance finishes
		// at once without a layout, ads or buttons, so the fields assigned below stay unset.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			Log.e("Return From Here", "Return");
			finish();
		} else {
			Log.e("First Activity", "OPEN");
			setContentView(R.layout.activity_first);
			AppRater.app_launched(FirstActivity.this);
			/********* Ad Marvel Code ****************/
			adMarvelInterstitialAds = new AdMarvelInterstitialAds(
					FirstActivity.this, 0, 0x726d6d, 0xff00, 0);

			/******* For ADCOLANY *************/
			targetParams = new HashMap<String, Object>();
			String latLong = "42.253387,-83.6874026";
			// The parameter map lives in a field so onBackPressed can send the same values with
			// the exit request.
			targetParams.put("ADCOLONY", latLong);
			targetParams.put("test", "bt_inapp"); // Custom App Parameters
			adMarvelInterstitialAds.setListener(this);
			/** FOR FULL SCREEN **/
			adMarvelInterstitialAds.requestNewInterstitialAd(
					FirstActivity.this, targetParams, _partnerId, _siteId,
					this);
			// *****************end of auds show code.******************************

			/*********** START APP COD FOR LOAD AUDS **********/
			StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);

			/******** OBJECT OF APPLICATION CLASS TO DISPLAY BANNER*************** */
			OneSignal.startInit(this).init();
			// The manifest must name ApplicatonClass as the application class, or this cast throws
			// ClassCastException.
			app = (ApplicatonClass) getApplication();

			iv = (ImageView) findViewById(R.id.backimage);
			setUpImage();
			ImageButton camera = (ImageButton) findViewById(R.id.cam);
			camera.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final Intent cameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					startAppAd.showAd(); // show the Ad
					startAppAd.loadAd();
					File f = new File(Environment.getExternalStorageDirectory(),
							"temp.jpg");
					// Any old temp.jpg is deleted and an empty one created, so the camera writes
					// to a fresh file at a fixed path; a failed create is only logged.
					if (f.exists())
						f.delete();
					try {
						f.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(f));
					// Saved before launch because the request-code-1 branch of onActivityResult
					// reads nothing from the result data and relies on this value.
					mainimageuri = Uri.fromFile(f);
					startActivityForResult(cameraIntent, 1);
				}
			});
			ImageButton gall = (ImageButton) findViewById(R.id.gal);
			gall.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startAppAd.showAd(); // show the Ad
					startAppAd.loadAd();
					Intent i = new Intent(Intent.ACTION_PICK);
					i.setType("image/*");
					// Request code 2; onActivityResult treats any code other than 1 as a gallery
					// pick.
					startActivityForResult(i, 2);
				}
			});
			ImageButton grid = (ImageButton) findViewById(R.id.grid);
			grid.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startAppAd.showAd(); // show the Ad
					startAppAd.loadAd();
					Intent grid = new Intent(FirstActivity.this,
							GridActivity.class);
					startActivity(grid);

				}
			});
			loadAd();
			mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
			Button shareButton = (Button) findViewById(R.id.button1);
			shareButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent();
					i.setAction(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name4));
					startActivity(Intent.createChooser(i, "Share"));
				}
			});
		}

	}

	/**
	 * Shows a background picture. It uses the last file listed in the app's folder on external
	 * storage when that folder has entries, otherwise a random media thumbnail, or nothing when
	 * there are no thumbnails.
	 */
	public void setUpImage() {

		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/" + (getString(R.string.app_name)));
		if (myDir.exists() && myDir.list().length > 0) {
			File[] filearray = myDir.listFiles();
			Log.e("Size of Array", filearray.length + "");
			// extract file name from array(filearray) which is convert in to
			// String array(nameoffile)

			if (filearray.length > 0) {
				String[] nameoffile = new String[filearray.length];
				String[] nameofallfiles = new String[filearray.length];

				for (int i = 0; i < filearray.length; i++) {
					nameoffile[i] = filearray[i].getName();

				}

				// strip the app name length from both ends of each file name
				if (nameoffile.length > 0) {
					for (int k = 0; k < nameoffile.length; k++) {
						// Cuts app-name-length characters from both ends. With a 5-character app
						// name, "Photo123Photo" (13 characters) becomes "123". A name shorter than
						// twice that length is skipped.
						if ((nameoffile[k]).length() < 2 * (getString(R.string.app_name)).length())
							continue;
						String separ = (nameoffile[k]).subSequence(	
								(getString(R.string.app_name)).length(), 
								(nameoffile[k]).length()
								- (getString(R.string.app_name)).length()).toString();
						nameofallfiles[k] = separ;
						Log.e("", separ + "");
					}

				}
				Log.e("", nameofallfiles.length + "");
				// Shows the last entry of listFiles, whose order File does not guarantee; the
				// trimmed names in nameofallfiles are only logged.
				iv.setImageURI(Uri.parse(filearray[filearray.length - 1]
						.getAbsolutePath()));
				Log.e("", "File get");
			}

		} else {
			// when no folder created then pick any one file from SD CARD
			String[] projection = { MediaStore.Images.Thumbnails._ID };
			Cursor cursor = managedQuery(
					MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
					projection, // Which columns to return
					null, // Return all rows
					null, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				ImageView image = (ImageView) findViewById(R.id.backimage);
				// Appends a random number in [0, count) as the thumbnail path segment; with 10
				// thumbnails, getRandom(0, 10) gives 0 to 9.
				image.setImageURI(Uri.withAppendedPath(
						MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, ""
								+ FirstActivity.getRandom(0, cursor.getCount())));
			} else {
				((ImageView) findViewById(R.id.backimage)).setImageBitmap(null);
			}
			Log.e("", "File not get");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.v("First Activity", "Called On Resume");
		mPlusOneButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
	}

	/**
	 * Returns a value in [from, to) when from < to. Otherwise it subtracts, so getRandom(10, 4)
	 * gives 10 - nextInt(6), that is 5 to 10. Equal bounds pass 0 to nextInt, which throws
	 * IllegalArgumentException.
	 */
	public static int getRandom(int from, int to) {

		if (from < to) {
			return from + new Random().nextInt(Math.abs(to - from));
		}
		return from - new Random().nextInt(Math.abs(to - from));

	}

	/**
	 * Reads the DATA column of the first row for the URI. It falls back to the URI's own path when
	 * the resolver returns no cursor, and returns null for a null URI.
	 */
	public String getPath(Uri uri) {
		String mPath = null;
		if (uri != null) {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(uri, projection, null,
					null, null);
			if (cursor != null) {
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				mPath = cursor.getString(column_index);
				cursor.close();
			} else {
				mPath = uri.getPath();
			}
		}
		return mPath;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results do nothing. Code 1 (camera) uses the URI saved before capture; any
		// other code takes the URI from the result data. Both branches open MainActivity through
		// the com.lansalin.MainActivity action, which a manifest entry must declare.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				Intent i = new Intent("com.lansalin.MainActivity");
				startActivity(i);
			} else {
				Uri selectedImageUri = data.getData();
				mainimageuri = selectedImageUri;
				Intent i = new Intent("com.lansalin.MainActivity");
				startActivity(i);
			}
		}
	}

	@Override
	@SuppressLint("Override")
	public void onBackPressed() {
		/** INITILISE THE FOR DISPLAY THE AUDS SCREEN **/
		adMarvelInterstitialAds.requestNewInterstitialAd(
				FirstActivity.this, targetParams, _partnerId, "YOUR_ADMARVEL_EXIT_SITE_ID",
				this);
		// backPressed records that back was pressed. If the exit interstitial then fails,
		// exitAdFailed is set and later back presses also show StartApp's back ad.
		backPressed = 1;
		if (exitAdFailed == 1) {
			startAppAd.onBackPressed(); // show the Ad
		}
		// super.onBackPressed is never called, so back always shows the dialog and the screen
		// closes only through its Yes button.
		showexit();
	}

	/**
	 * If the shared banner has loaded, it is attached now; otherwise loading starts and the
	 * listener attaches it later. The listener is registered either way and replaces any listener
	 * set by another screen. Keeping it in adLoadedListener lets onDestroy tell whether it is
	 * still the current one.
	 */
	void loadAd() {
		final LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
		if (!(app.isAdLoaded))
			app.loadAd(FirstActivity.this);
		else
			app.setAdToLayout(adLayout);
		app.setOnAdLoadedListener(adLoadedListener = new ApplicatonClass.AdLoadedListener() {
			@Override
			public void onAdLoaded(boolean isAdLoaded) {
				app.setAdToLayout(adLayout);
			}
		});
	}

	/** Releases this screen's banner listener, unless a newer screen has replaced it. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (app != null && app.adLoadListener == adLoadedListener)
			app.setOnAdLoadedListener(null);
	}

	/**
	 * Removes one URI from both Universal Image Loader caches: the disc file if present, and the
	 * in-memory entries. Needs the loader initialized, as ApplicatonClass.onCreate does.
	 */
	public static void deleteImageFromCache(Context context, String imageUri) {
		ImageLoader il = ImageLoader.getInstance();
		File file = il.getDiscCache().get(imageUri);
		if (file.exists())
			file.delete();
		MemoryCacheUtils.removeFromCache(imageUri, il.getMemoryCache());
	}

	private Uri getTempUri() {
		return Uri.fromFile(getTempFile());

	}

	/**
	 * Returns temp.png on external storage, creating it when missing; an existing file is reused
	 * as is. Returns null after a toast when storage is not mounted.
	 */
	private File getTempFile() {
		// Check is SDCARD available or not
		File file = null;
		if (isSDCARDMounted()) {
			file = new File(Environment.getExternalStorageDirectory(),
					"temp.png");
			try {
				if (file.createNewFile()) {
					Log.e("MainActivity", "File created succesfully...");
				}
			} catch (IOException e) {
				Toast.makeText(this, "File I/O issue occured",
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, "SD card not found...", Toast.LENGTH_SHORT)
					.show();
			file = null;
		}
		return file;
	}

	private boolean isSDCARDMounted() {
		String status = Environment.getExternalStorageState();

		if (status.equals(Environment.MEDIA_MOUNTED))
			return true;
		return false;
	}

	/******* For Showing the exit alert dialog screen ***********/
	public void showexit() {
		AlertDialog.Builder alt = new AlertDialog.Builder(
				FirstActivity.this);
		alt.setTitle(getResources().getString(R.string.Alert));
		alt.setMessage(getResources().getString(R.string.Exit));
		alt.setPositiveButton(getResources().getString(R.string.Yes),
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface arg0,
							final int arg1) {
						// Yes finishes the screen and calls app.destroy, which frees the shared
						// banner and clears isAdLoaded so the next loadAd builds a new one.
						finish();
						app.destroy();
					}
				}).setNegativeButton(
				getResources().getString(R.string.NO),
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int id) {
						dialog.dismiss();
					}
				});
		alt.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(final DialogInterface arg0) {

			}
		});
		alt.show();
	}

	/******** AUDS CODE USED HERE ****************/
	@Override
	public void onAdMarvelVideoActivityLaunched(
			final AdMarvelVideoActivity arg0,
			final AdMarvelInterstitialAds arg1) {

	}

	@Override
	public void onAdmarvelActivityLaunched(
			final AdMarvelActivity arg0,
			final AdMarvelInterstitialAds arg1) {

	}

	@Override
	public void onClickInterstitialAd(final String arg0,
			final AdMarvelInterstitialAds arg1) {

	}

	@Override
	public void onCloseInterstitialAd(
			final AdMarvelInterstitialAds arg0) {
		Log.e(TAG, "onCloseInterstitialAd");

	}

	@Override
	public void onFailedToReceiveInterstitialAd(
			final AdMarvelUtils.SDKAdNetwork arg0,
			final AdMarvelInterstitialAds arg1, final int arg2,
			final AdMarvelUtils.ErrorReason arg3) {
		// Both the opening request and the exit request report failures here. Each failure shows a
		// StartApp ad and loads the next one, and a failure after a back press sets exitAdFailed.
		startAppAd.showAd(); // show the Ad
		startAppAd.loadAd();
		if (backPressed == 1) {
			exitAdFailed = 1;
		}
	}

	@Override
	public void onInterstitialDisplayed(
			final AdMarvelInterstitialAds arg0) {

	}

	@Override
	public void onReceiveInterstitialAd(
			final AdMarvelUtils.SDKAdNetwork network,
			final AdMarvelInterstitialAds ads, final AdMarvelAd ad) {
		// Displays the received ad only if the SDK reports one available.
		if (adMarvelInterstitialAds.isInterstitialAdAvailable()) {
			adMarvelInterstitialAds.displayInterstitial(this,
					network, ad);
		}
	}

	@Override
	public void onRequestInterstitialAd(
			final AdMarvelInterstitialAds arg0) {

	}

	/******** AUDS CODE USED HERE ****************/

}
