package com.lansalin;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's part that Robolectric lacks: a fresh process, an ANDROID_ID and a MediaStore whose
 * pictures (and thumbnails) are the bundled backgrounds. Call start() before the first activity.
 */
final class Device {
	static final String[] PICTURES = { "red.jpg", "teal.jpg", "violet.jpg" };
	static File folder;

	static Context start() throws Exception {
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
		FirstActivity.mainimageuri = null;
		GridActivity.path = null;
		Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5f2b8c1e9a7d4036");
		Context context = RuntimeEnvironment.getApplication();
		folder = new File(context.getCacheDir(), "media");
		folder.mkdirs();
		for (String picture : PICTURES)
			try (InputStream in = context.getAssets().open("background/" + picture)) {
				Files.copy(in, new File(folder, picture).toPath());
			}
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		return context;
	}

	/** Runs the main looper until the condition holds; the image loader works on its own threads. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/** Picture N answers under any table's Uri ending in N; a table lists them all. */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA });
			for (int i = 0; i < PICTURES.length; i++)
				if (!uri.getLastPathSegment().matches("\\d+") || ContentUris.parseId(uri) == i)
					cursor.addRow(new Object[] { i, new File(folder, PICTURES[i]).getPath() });
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(new File(folder, PICTURES[(int) ContentUris.parseId(uri)]),
					ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			throw new UnsupportedOperationException();
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			throw new UnsupportedOperationException();
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			throw new UnsupportedOperationException();
		}
	}
}
