/*
 * Loads network images into ImageViews through a Volley ImageLoader. The loader runs on
 * HttpStringRequest's shared queue and keeps decoded bitmaps in a small in-memory cache. Callers
 * get the single instance and call getImage. An empty url, a load still in progress or a failed
 * load shows the default image for the given kind.
 */
package com.altarix.mobile.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.altarix.mobile.R;
import com.altarix.mobile.http.HttpStringRequest;
import com.android.volley.toolbox.ImageLoader;

/**
 * 网络图片加载（Volley ImageLoader，内存缓存）。
 */
public class ImageLoaderUtils {

	private static ImageLoaderUtils instance;
	private ImageLoader imageLoader;

	private ImageLoaderUtils(Context context) {
		// LruCache counts entries here, not bytes, because sizeOf is not overridden, so it holds
		// at most 20 bitmaps and evicts the least recently used.
		final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
		// Volley looks up each url in this cache before fetching it and stores each decoded bitmap
		// back after the fetch.
		imageLoader = new ImageLoader(HttpStringRequest.getinstance(context).getRequestQueue(), new ImageLoader.ImageCache() {
			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	/**
	 * Only the first call's context is used, to reach the shared request queue.
	 */
	public static synchronized ImageLoaderUtils getinstance(Context context) {
		if (instance == null) {
			instance = new ImageLoaderUtils(context);
		}
		return instance;
	}

	/**
	 * Loads url into view. kind picks the image shown while loading, on failure and for an empty
	 * url: 1 head photo, 2 product logo, 3 banner, 4 QR code, 5 goods picture. Every caller passes
	 * a null listener; the view is simply filled.
	 */
	public void getImage(ImageView view, String url, ImageLoader.ImageListener listener, int kind) {
		int defaultImage = defaultImage(kind);
		if (url == null || url.equals("")) {
			view.setImageResource(defaultImage);
			return;
		}
		// The same drawable is passed as the loading image and the error image, so a failed load
		// keeps showing the default.
		imageLoader.get(url, ImageLoader.getImageListener(view, defaultImage, defaultImage));
	}

	/**
	 * Kinds 1, 2, 3 and 5 have their own drawables; kind 4 and any other value fall to
	 * default_image.
	 */
	private int defaultImage(int kind) {
		switch (kind) {
		case 1:
			return R.drawable.default_user_img;
		case 2:
			return R.drawable.default_icon;
		case 3:
			return R.drawable.default_home_img;
		case 5:
			return R.drawable.default_prize_img;
		default:
			return R.drawable.default_image;
		}
	}
}
