/*
 * Feeds welcome pages to an adapter view, one full-screen image per position, with a start button
 * on the last page that opens the main tab screen. The constructor reads the display metrics and
 * decodes the four page bitmaps up front, so getView only picks bitmap[position] and places the
 * button. The pages array only sets the count.
 */
package com.altarix.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.callback.OnClickCallBack;
import com.altarix.mobile.util.BitmapUtils;

public class IntroAdapter extends BaseAdapter {

	ViewHolder holder = null;
	private LayoutInflater mInflater;
	private int[] pages;
	private Activity context;
	private int deviceWidth;
	private int deviceHeight;
	private Bitmap[] bitmap;
	private OnClickCallBack onClickCallBack;
	private DisplayMetrics dm;

	@SuppressWarnings("deprecation")
	public IntroAdapter(Activity context, int deviceWidth, int deviceHeight,
			OnClickCallBack onClickCallBack, int[] pages) {
		
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		 dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.onClickCallBack = onClickCallBack;
		this.deviceWidth = deviceWidth;
		this.deviceHeight = deviceHeight;
		this.pages = pages;
		
		// Exactly four pages have bitmaps. getView indexes this array with positions up to
		// pages.length - 1, so pages must have at most four entries.
		bitmap = new Bitmap[4];
		bitmap[0] = BitmapUtils.creatBitmap(R.drawable.welcom1);
		bitmap[1] = BitmapUtils.creatBitmap(R.drawable.welcom2);
		bitmap[2] = BitmapUtils.creatBitmap(R.drawable.welcom3);
		bitmap[3] = BitmapUtils.creatBitmap(R.drawable.welcom4);
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view that has no holder tag is treated as new and inflated again.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.init_boot_pageitem, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.start_btn = (Button) convertView.findViewById(R.id.start_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The button is 66% of the screen width wide and 15% of that high, with a top margin of
		// 80% of the screen height. On a 1080×1920 screen that is 712 by 106 with a margin of
		// 1536, after truncation. These params are rebuilt on every bind.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(dm.widthPixels*0.66), (int)(dm.widthPixels*0.66 * 0.15));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(0, (int)(dm.heightPixels*0.80), 0, 0);
		holder.start_btn.setLayoutParams(params);

		// Visibility is set in both directions because views are reused; without the GONE branches
		// a page could keep the visible button from page 3. Positions above 3 leave the button as
		// it was.
		if (position == 0) {
			holder.start_btn.setVisibility(View.GONE);
		} else if (position == 1) {
			holder.start_btn.setVisibility(View.GONE);
		} else if (position == 2) {
			holder.start_btn.setVisibility(View.GONE);
		} else if (position == 3) {
			holder.start_btn.setVisibility(View.VISIBLE);
		}

		// Each bind replaces the previous listener with a new one.
		holder.start_btn.setOnClickListener(new View.OnClickListener() { 

					@Override
					public void onClick(View v) {
						// Finishing the host activity after starting the main screen keeps the
						// back button from returning to the intro.
						Intent intent = new Intent(context,
								MainTabActivity.class);
						context.startActivity(intent);
						context.finish();
					}
				});

		holder.image.setImageBitmap(bitmap[position]);
		return convertView;
	}
	
	private class ViewHolder {
		private ImageView image;
		public Button start_btn;
	}

}
