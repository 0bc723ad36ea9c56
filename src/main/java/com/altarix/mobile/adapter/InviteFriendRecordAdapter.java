/*
 * Shows invitation records (FriendRecord) as item_friends rows. Each row loads the member's
 * portrait through ImageLoaderUtils and shows the login name, invested amount, cashback amount,
 * name and registration time as text. Data arrives through the constructor or setData; both ignore
 * null and require an ArrayList, and setData also redraws the list. Row views are reused via a
 * ViewHolder stored in each view's tag.
 */
package com.altarix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.domain.FriendRecord;
import com.altarix.mobile.util.ImageLoaderUtils;
import com.altarix.mobile.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：邀请好友记录界面适配器类
 * 
 */
public class InviteFriendRecordAdapter extends BaseAdapter	{
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Stays null until a non-null list arrives, and getCount reads it directly, so a list must be
	 * supplied before the adapter is attached to a view.
	 */
	private ArrayList<FriendRecord> friendRecordList;
	private ViewHolder holder;
	/**
	 * Overwritten on every getView call; it only holds the most recently bound record.
	 */
	private FriendRecord item;

	public final class ViewHolder {
		public ImageView hint3_layout;
		public RoundImageView logo_imageview;
		public ImageView image;
		public TextView userName;
		public TextView buyDate;
		public TextView investSum;
		public TextView name;
		public TextView eGold;
		public TextView accRegTime;
		public TextView number;
		public LinearLayout hint3;
	}

	/**
	 * 设置邀请好友记录数据
	 * @param friendRecordList  邀请好友数据
	 */
	public void setData(List<FriendRecord> friendRecordList)	{
		// A null argument keeps the current list but still triggers a redraw.
		if (friendRecordList != null){
			this.friendRecordList = (ArrayList<FriendRecord>) friendRecordList;
		}
		notifyDataSetChanged();
	}

	/**
	 * 构造函数
	 * @param context 上下文对象
	 * @param friendRecordList 数据源
	 */
	public InviteFriendRecordAdapter(Context context, List<FriendRecord> friendRecordList) {
		if (friendRecordList != null){
			this.friendRecordList = (ArrayList<FriendRecord>) friendRecordList;
		}
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return friendRecordList.size();
	}

	@Override
	public Object getItem(int position) {
		return friendRecordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// On first inflation the row's views are looked up once and cached in the tag; recycled
		// rows skip the lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_friends, null);
			holder.hint3 = (LinearLayout) convertView.findViewById(R.id.hint3_layout);
			holder.logo_imageview = (RoundImageView) convertView.findViewById(R.id.logo_imageview);
			holder.userName = (TextView) convertView.findViewById(R.id.tv_userName);
			holder.investSum = (TextView) convertView.findViewById(R.id.tv_investSum);
			holder.eGold = (TextView) convertView.findViewById(R.id.tv_eGold);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.accRegTime = (TextView) convertView.findViewById(R.id.tv_accRegTime);
			holder.hint3 = (LinearLayout) convertView.findViewById(R.id.hint3_layout);
			convertView.setTag(holder);
	   } else	{
	   		holder = (ViewHolder) convertView.getTag();
	   }
	   item = friendRecordList.get(position);
	   
	   // The portrait is requested on every bind, so a recycled row's image is replaced with this
	   // record's picture.
	   ImageLoaderUtils.getinstance(context).getImage(holder.logo_imageview, item.getMemberPortrait(), null, 1);
	   holder.userName.setText(item.getMemberLoginName());
	   // Amounts are turned into text with "" so setText receives a string and not a number.
	   holder.investSum.setText(item.getLoanProSale()+"");
	   holder.eGold.setText(item.getCashbackAmount()+"");
	   holder.name.setText(item.getMemberName());
	   holder.accRegTime.setText(item.getAccRegTime());
	
	return convertView;
   }
}
