/*
 * Lists cities grouped by sort letter, with a letter header above the first city of each group. A
 * row's section is the char code of the first character of its sort letter. getPositionForSection
 * scans from the top for the first row whose upper-cased letter matches, and getView shows the
 * header only when that row is the current one. Row 0 with the letter "#" gets a location header
 * instead.
 */
package com.altarix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.domain.City;
import com.altarix.mobile.util.LogUtils;

import java.util.List;

/**
 * 城市适配器
 * 
 * 
 */
public class CityAdapter extends BaseAdapter {

	private List<City> mData;
	private LayoutInflater inflater;
	private Context context;
	
	public CityAdapter(Context context, List<City> mData, int layoutId) {
		this.context = context;
		// With a null list mData stays unset, so a list must come through here or through
		// updateView before the adapter is displayed.
		if (mData!=null) {
			this.mData = mData;
		}

		inflater = LayoutInflater.from(context);
	}

	
	public int getPositionForSection(int section) {
		// The scan is linear, so each bind costs time in proportion to the list length. Every sort
		// letter must be non-empty for charAt(0).
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mData.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_item, null);
			holder = new ViewHolder();
			holder.city_tv = (TextView) convertView.findViewById(R.id.city_name);
			holder.city_sort = (TextView) convertView.findViewById(R.id.city_sort);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		City bean = mData.get(position);
		
		holder.city_tv.setText(bean.getName());
		if (position==0 && "#".equals(bean.getSortLetters())) {
			holder.city_sort.setVisibility(View.VISIBLE);
			holder.city_sort.setText("GPS定位");
		}else {
			
			int section = getSectionForPosition(position);

			// Example: the letters #, A, A, B give section 65 for rows 1 and 2. The scan returns
			// 1, so only row 1 shows the A header and row 2 hides it.
			if (position == getPositionForSection(section)) {
				holder.city_sort.setVisibility(View.VISIBLE);
				holder.city_sort.setText(bean.getSortLetters());
			} else {
				holder.city_sort.setVisibility(View.GONE);
			}
		}
		
	
		return convertView;
	}

	public int getSectionForPosition(int position) {
		LogUtils.debug("recharge_Bank", mData.size()+"------"+position);
		return mData.get(position).getSortLetters().charAt(0);

	}

	class ViewHolder {
		TextView city_tv, city_sort;
	}

	public void updateView(List<City> mData) {
		if (mData!=null) {
			this.mData = mData;
			notifyDataSetChanged();
		}
	}

}
