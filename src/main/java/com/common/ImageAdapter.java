/*
 * Backs a grid with a list of asset file names: getCount and getItem read the array directly, and
 * getView reuses a recycled ImageView when given one and hands this position's asset Uri to the
 * loader, which fills the view later.
 */
package com.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One square cell per bundled background, as wide as the screen divided by the column count,
 * loaded from assets/background through the shared ImageLoader.
 */
public class ImageAdapter extends BaseAdapter {
	private Context context;
	private String[] images;
	private int size;

	public ImageAdapter(Context context, String[] images, int columns) {
		this.context = context;
		this.images = images;
		// Integer division truncates, so on a 1080-pixel-wide screen 3 columns give 360-pixel
		// cells and 4 give 270; a columns value of 0 throws ArithmeticException.
		size = context.getResources().getDisplayMetrics().widthPixels / columns;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view already has the square layout and crop scale type, so only a new view
		// needs them set. The cast holds because every view this method returns is an ImageView.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new GridView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// This runs for recycled views as well, so a reused cell is pointed at this position's
		// asset.
		ImageLoader.getInstance().displayImage("assets://background/" + images[position], imageView);
		return imageView;
	}
}
