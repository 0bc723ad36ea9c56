/*
 * Binds bid records to rows that show the bidder, the creditor, the amount and the bid time. The
 * list given to setData backs getCount, getItem and getView alike, so setData must receive a
 * non-null list before the adapter is attached, or those methods read an unset field. Each row
 * caches its four text views in a holder kept in the view's tag.
 */
package com.altarix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.domain.BidRecord;

import java.util.ArrayList;
import java.util.List;

public class BidRecordAdapter extends BaseAdapter {

	private ArrayList<BidRecord> data;
	private Context context;
	private ViewHodler hodler;
	private BidRecord item;
	private LayoutInflater mInflater;

	public BidRecordAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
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
			hodler = new ViewHodler();
			convertView = mInflater.inflate(R.layout.item_bid_record, null);

			hodler.investMemberLoginName = (TextView) convertView
					.findViewById(R.id.tv_investMemberLoginName);

			hodler.ownerMemberLoginName = (TextView) convertView
					.findViewById(R.id.tv_ownerMemberLoginName);

			hodler.loanProSale = (TextView) convertView
					.findViewById(R.id.tv_loanProSale);

			hodler.loanProSaleTime = (TextView) convertView
					.findViewById(R.id.tv_loanProSaleTime);

			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}

		item = data.get(position);
		hodler.investMemberLoginName.setText("投标人:"
				+ item.getInvestMemberLoginName());
		hodler.ownerMemberLoginName.setText("债权人:"
				+ item.getOwnerMemberLoginName());
		// Concatenating an empty string turns the sale value into text, whatever the getter's
		// type, so setText always receives a String.
		hodler.loanProSale.setText(item.getLoanProSale()+"");
		hodler.loanProSaleTime.setText("投标时间:" + item.getLoanProSaleTime());

		return convertView;
	}
	
	/**
	 * A null list is ignored and the previous one is kept. A non-null list must really be an
	 * ArrayList, because the cast throws ClassCastException otherwise. No change notification is
	 * sent here.
	 */
	public void setData(List<BidRecord> data) {
		if (data!=null) {
			this.data = (ArrayList<BidRecord>) data;
		}
	}

     final public class ViewHodler {
    	 public TextView investMemberLoginName;
    	 public TextView ownerMemberLoginName;
    	 public TextView loanProSale;
    	 public TextView loanProSaleTime;
	}
}
