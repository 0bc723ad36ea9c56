/*
 * Adapter for a list of Identity items that shows each one's name in an item_identity row; setData
 * replaces the list and redraws it.
 */
package com.altarix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.domain.Identity;

import java.util.ArrayList;
import java.util.List;

/**
 * 证件类型下拉列表
 * One row per identity document type, showing its name in tv_identity.
 */
public class IdentityAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Identity> data = new ArrayList<Identity>();

	public IdentityAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<Identity> data) {
		// The caller's list is kept as given, not copied.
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
		if (convertView == null) {
			// With no parent given, the layout_ attributes of the row's root are not applied.
			convertView = mInflater.inflate(R.layout.item_identity, null);
		}
		// Looked up and rewritten on every bind, so a recycled row never keeps an old name.
		TextView tv_identity = (TextView) convertView.findViewById(R.id.tv_identity);
		tv_identity.setText(data.get(position).getIdentityName());
		return convertView;
	}
}
