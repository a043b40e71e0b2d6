/*
 * Fills a grid with thumbnails from a list of wallpaper entries, loading each entry's small image
 * URL through the shared Universal Image Loader instance with the display options given to the
 * constructor. Each row view is inflated once and then reused, with a holder stored in the view's
 * tag so the image and progress bar are looked up only when a row is first created. Each row's
 * progress bar is reset and shown when loading starts, advanced as data arrives, and hidden when
 * loading finishes or fails.
 */
package com.telnonix.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.telnonix.model.WallpaperData;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;

import java.util.ArrayList;

public class CategoryGridAdapter extends BaseAdapter {
	private Activity mActivity;
	private DisplayImageOptions mImageOptions;
	private LayoutInflater mInflater;
	/**
	 * Read on every getCount and getView call, so changes to this list show up on the next redraw;
	 * a null list makes getCount return 0 and the grid shows no cells.
	 */
	public ArrayList<WallpaperData> mDataList;

	public CategoryGridAdapter(Activity mActivity,
			ArrayList<WallpaperData> mDataList,
			DisplayImageOptions mImageOptions) {
		this.mActivity = mActivity;
		this.mImageOptions = mImageOptions;
		this.mDataList = mDataList;
		this.mInflater = LayoutInflater.from(this.mActivity);
	}

	public int getCount() {
		if (this.mDataList == null) {
			return 0;
		}
		return this.mDataList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	/**
	 * The position serves as the row id.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		String imgUrl = this.mDataList.get(position)
				.getSmall();
		ViewHolder holder;
		if (convertView == null) {
			convertView = this.mInflater.inflate(R.layout.cat_grid_row, parent,
					false);
			holder = new ViewHolder();
			assert convertView != null;
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.img_thumb);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressBar);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		// The loading callbacks run later, after getView has returned, so they reach the progress
		// bar through this final copy of the holder.
		final ViewHolder cachedHolder = holder;
		ImageLoader.getInstance().displayImage(imgUrl, holder.imageView,
				this.mImageOptions, new SimpleImageLoadingListener() {
					public void onLoadingStarted(String imageUri, View view) {
						cachedHolder.progressBar.setProgress(0);
						cachedHolder.progressBar.setVisibility(View.VISIBLE);
					}

					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						cachedHolder.progressBar.setVisibility(View.GONE);
					}

					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						cachedHolder.progressBar.setVisibility(View.GONE);
					}
				}, new ImageLoadingProgressListener() {
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
						// Scales the bytes received to a 0 to 100 percent value; for example, 300
						// of 1200 gives round(25.0), which is 25.
						cachedHolder.progressBar.setProgress(Math
								.round((100.0f * current) / total));
					}
				});
		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;
		ProgressBar progressBar;
	}
}
