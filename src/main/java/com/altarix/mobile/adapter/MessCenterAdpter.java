/*
 * Adapter for message rows in item_mcelse, each showing title, send time and content through a
 * ViewHolder. The public position field, set from outside, picks the single row whose delete
 * button shows; getView compares it with each row's list position, counting the ListView's header
 * rows.
 */
package com.altarix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.domain.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心列表
 * One row per message: title, send time and content, with a delete button that is shown only on
 * the row at position.
 */
public class MessCenterAdpter extends BaseAdapter {

	/**
	 * The list position (as the ListView's OnItemClickListener reports it, header rows included)
	 * of the row whose delete button is open; -2 when no row has it open.
	 */
	public int position = -2;

	private LayoutInflater mInflater;
	private List<Message> data = new ArrayList<Message>();

	public MessCenterAdpter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * type is the tab (1 to 3) the messages come from; rows look the same for every type.
	 */
	public void setData(List<Message> data, int type) {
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_mcelse, null);
			// Views are found once per inflated row and kept in its tag, so recycled rows skip
			// findViewById.
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.delete_btn = (Button) convertView.findViewById(R.id.delete_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Message item = data.get(position);
		holder.tv_title.setText(item.getInnerTitle());
		holder.tv_date.setText(item.getInnerSendTime());
		holder.tv_content.setText(item.getInnerContent());

		// The list reports clicks counting its header rows, so the row's list position is its
		// index here plus those rows.
		int headers = parent instanceof ListView ? ((ListView) parent).getHeaderViewsCount() : 0;
		// Set on every bind so a recycled row never keeps another row's open button. With one
		// header, adapter index 2 is list position 3 and shows the button only when position is 3;
		// -2 matches no row. Changing position alone redraws nothing until the list binds its rows
		// again.
		holder.delete_btn.setVisibility(position + headers == this.position ? View.VISIBLE : View.GONE);
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_title;
		TextView tv_date;
		TextView tv_content;
		Button delete_btn;
	}
}
