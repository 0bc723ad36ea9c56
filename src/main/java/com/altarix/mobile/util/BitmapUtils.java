/*
 * Decodes a drawable resource into a full-size Bitmap through the application's resources.
 */
package com.altarix.mobile.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.altarix.mobile.App;

/**
 * 图片工具
 */
public class BitmapUtils {

	public static Bitmap creatBitmap(int drawableRes) {
		return BitmapFactory.decodeResource(App.getContext().getResources(), drawableRes);
	}
}
