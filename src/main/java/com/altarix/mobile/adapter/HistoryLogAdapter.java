/*
 * Shows coin history grouped by month. Each row carries the month, the income and outlay totals,
 * and a nested list of single coin operations. getView rebuilds the nested list on every bind by
 * clearing hint_layout and inflating one child view per record, because a recycled row still holds
 * the children of its previous month. The data list starts empty, so the adapter reports zero rows
 * until setData supplies one.
 */
package com.altarix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.domain.CoinRecord;
import com.altarix.mobile.domain.MyRecord;
import com.altarix.mobile.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class HistoryLogAdapter extends BaseAdapter {

	private static final String TAG = "HistoryLogAdapter";
	private LayoutInflater mInflater;
	private ArrayList<CoinRecord> data = new ArrayList<CoinRecord>();
	private Context context;
	ViewHolderShop holder = null;
	private List<MyRecord> record;
	private LinearLayout hint_layout;
	private XListView mlistview;
	private ArrayList<MyRecord> record1;

	/**
	 * Leaves mInflater and context unset. getView inflates through mInflater, so only the Context
	 * constructor yields an adapter that can display rows.
	 */
	public HistoryLogAdapter() {}
	
	public HistoryLogAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		setContext(context);
	}

	/**
	 * Null is ignored and a non-null list is cast to ArrayList. No change notification is sent
	 * here, so callers must refresh the view themselves.
	 */
	public void setData(List<CoinRecord> data) {
		if (data != null) {
			this.data = (ArrayList<CoinRecord>) data;
		}

	}

	private void setContext(Context context) {
		this.context = context;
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

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolderShop();
			convertView = mInflater.inflate(R.layout.item_store_history, null);
			holder.month = (TextView) convertView.findViewById(R.id.tv_month);
			holder.incomeSum = (TextView) convertView.findViewById(R.id.tv_incomeSum);
			holder.outlaySum = (TextView) convertView.findViewById(R.id.tv_outlaySum);
			holder.hint_layout = (LinearLayout) convertView.findViewById(R.id.hint_layout);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolderShop) convertView.getTag();
		}
		
		CoinRecord deal = data.get(position);
		// getRecord must not return null. An empty list leaves the cleared layout empty, while a
		// month with three records gets three inflated child rows.
		int size = deal.getRecord().size();
		// Clearing first keeps a recycled row from piling up children from earlier binds.
		holder.hint_layout.removeAllViews();
		if (size>0) {
			for (int i = 0;i < deal.getRecord().size();i++) {
				
				MyRecord myRecord = deal.getRecord().get(i);
				
				View view = mInflater.inflate(R.layout.item_store_history_time, null);
				TextView coinOptTime = (TextView)view.findViewById(R.id.tv_coinOptTime);
				TextView coinOptType = (TextView)view.findViewById(R.id.tv_coinOptType);
				TextView memberCoin = (TextView)view.findViewById(R.id.tv_memberCoin);
				
				coinOptTime.setText(myRecord.getCoinOptTime());
				coinOptType.setText(myRecord.getCoinOptType());
				memberCoin.setText(myRecord.getMemberCoin());
				
				holder.hint_layout.addView(view);
			}
		}
		record = deal.getRecord();
        record1 = (ArrayList<MyRecord>) record;
		
		holder.month.setText(deal.getMonth());
		holder.incomeSum.setText(deal.getIncomeSum()+"");
		holder.outlaySum.setText(deal.getOutlaySum()+"");
		
		return convertView;
	}
	 public class ViewHolderShop {
		    public TextView month;
			public TextView incomeSum;
			public TextView outlaySum;
			public LinearLayout hint_layout;
			
			public void setTextColor(int color) {
				
			}
			
		}
}
