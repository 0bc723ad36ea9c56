/*
 * Adapter that turns a list of ImageData into banner pages, each an advertising_item view whose
 * image ImageLoaderUtils fills from the item's cycleValue; setData swaps the whole list and
 * refreshes.
 */
package com.altarix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.altarix.mobile.R;
import com.altarix.mobile.domain.ImageData;
import com.altarix.mobile.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播广告的图片页
 * One page per ImageData, showing the picture at its cycleValue.
 */
public class AdvertisingAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<ImageData> data = new ArrayList<ImageData>();

	public AdvertisingAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<ImageData> data) {
		// Keeps the caller's list itself, so later changes to it show after the next
		// notifyDataSetChanged.
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image;
		if (convertView == null) {
			// Inflating against the parent without attaching lets the page keep its own layout
			// params.
			convertView = mInflater.inflate(R.layout.advertising_item, parent, false);
		}
		// The image view is looked up on every bind, recycled pages included.
		image = (ImageView) convertView.findViewById(R.id.image);
		ImageLoaderUtils.getinstance(context).getImage(image, data.get(position).getCycleValue(), null, 3);
		return convertView;
	}
}
