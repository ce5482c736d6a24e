package com.lansalin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Picture screen. Shows the camera's or the gallery's picture (FirstActivity.mainimageuri), else
 * the grid's background (GridActivity.path). A tap paints the region around the tapped pixel and
 * the hue bar sets the picture's hue, both through the native ApplyWand.
 */
public class MainActivity extends Activity {
	private ApplyWand wand = new ApplyWand();
	ImageView picture;
	Bitmap bitmap;
	int[] pixels;
	int[] output;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		picture = (ImageView) findViewById(R.id.picture);
		String uri = FirstActivity.mainimageuri != null ? FirstActivity.mainimageuri.toString() : GridActivity.path;
		ImageLoader.getInstance().loadImage(uri, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				bitmap = loadedImage.copy(Bitmap.Config.ARGB_8888, true);
				pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
				output = new int[pixels.length];
				bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
				picture.setImageBitmap(bitmap);
			}
		});
		picture.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (bitmap == null || event.getAction() != MotionEvent.ACTION_DOWN)
					return false;
				// View coordinates to the drawable's through the image matrix, then to the bitmap's.
				float[] point = { event.getX() - picture.getPaddingLeft(), event.getY() - picture.getPaddingTop() };
				Matrix inverse = new Matrix();
				picture.getImageMatrix().invert(inverse);
				inverse.mapPoints(point);
				int x = (int) Math.floor(point[0] * bitmap.getWidth() / picture.getDrawable().getIntrinsicWidth());
				int y = (int) Math.floor(point[1] * bitmap.getHeight() / picture.getDrawable().getIntrinsicHeight());
				wand.selectPXL(pixels, output, x, y, bitmap.getWidth(), System.nanoTime());
				show();
				return true;
			}
		});
		((SeekBar) findViewById(R.id.hue)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (bitmap == null)
					return;
				wand.filter(pixels, output, progress, bitmap.getWidth(), bitmap.getHeight());
				show();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	/** Makes the last result the picture that the next tap or hue works on. */
	private void show() {
		int[] result = output;
		output = pixels;
		pixels = result;
		bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		picture.invalidate();
	}
}
