package com.lansalin;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's part that Robolectric lacks: a fresh process, an ANDROID_ID and a MediaStore whose
 * pictures (and thumbnails) are the bundled backgrounds. Call start() before the first activity.
 */
final class Device {
	static final String[] PICTURES = { "red.jpg", "teal.jpg", "violet.jpg" };
	static final int RED = 0xFFC62828, TEAL = 0xFF00897B, VIOLET = 0xFF6A1B9A;
	static File folder;
	static List<File> media = new ArrayList<>();

	static void start() throws Exception {
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
		FirstActivity.mainimageuri = null;
		GridActivity.path = null;
		Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5f2b8c1e9a7d4036");
		Context context = RuntimeEnvironment.getApplication();
		folder = new File(context.getCacheDir(), "media");
		folder.mkdirs();
		media.clear();
		for (String picture : PICTURES)
			try (InputStream in = context.getAssets().open("background/" + picture)) {
				media.add(new File(folder, picture));
				Files.copy(in, new File(folder, picture).toPath());
			}
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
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

	/** The bundled pictures are JPEGs: each channel may be a little off. */
	static void assertColour(int expected, int actual) {
		for (int shift = 0; shift < 32; shift += 8)
			if (Math.abs((expected >>> shift & 0xFF) - (actual >>> shift & 0xFF)) > 4)
				throw new AssertionError(String.format("expected %08X, was %08X", expected, actual));
	}

	/** Medium N answers under any table's Uri ending in N; a table lists them all. */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA });
			for (int i = 0; i < media.size(); i++)
				if (!uri.getLastPathSegment().matches("\\d+") || ContentUris.parseId(uri) == i)
					cursor.addRow(new Object[] { i, media.get(i).getPath() });
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(media.get((int) ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
		}

		/** A file scan (of the camera's file Uri) adds the file as a medium. */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			media.add(new File(arg));
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media.size() - 1));
			return out;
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
