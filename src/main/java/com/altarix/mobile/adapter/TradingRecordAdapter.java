/*
 * Shows DealRecord capital-flow entries in trading_recodr_listview rows, caching a ViewHolderShop
 * as each row's tag. Each row's look is chosen by comparing the flow status string with fixed
 * labels. Withdrawal rows show the card name, a masked card number and a minus sign; recharge and
 * income rows show a plus sign; all other rows show the plain amount. A null list is ignored by
 * both the constructor and setData, which keeps the current list, an empty one at first.
 */
package com.altarix.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.domain.DealRecord;

import java.util.ArrayList;

public class TradingRecordAdapter extends BaseAdapter {
	/**
	 * Starts empty so getCount returns 0 when no list, or a null one, has been supplied.
	 */
	private ArrayList<DealRecord> dealRecord = new ArrayList();
	private LayoutInflater mInflater;
	ViewHolderShop holder = null;
	private int myPosition;

	public TradingRecordAdapter() {
	}

	public TradingRecordAdapter(Context context, ArrayList<DealRecord> dealRecords) {
		this.mInflater = LayoutInflater.from(context);
		if (null != dealRecords) {
			dealRecord = dealRecords;
		}
	}

	public int getCount() {
		return dealRecord.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		myPosition = position - 1;
		if (convertView == null) {
			holder = new ViewHolderShop();
			convertView = this.mInflater.inflate(R.layout.trading_recodr_listview, null);
			holder.layout_1 = (LinearLayout) convertView.findViewById(R.id.layout_1);
			holder.type = (TextView) convertView.findViewById(R.id.jylx);// 交易类型
			holder.money = (TextView) convertView.findViewById(R.id.jyje);// 交易金额
			holder.carName = (TextView) convertView.findViewById(R.id.tv_1);// 银行卡名称
			holder.carNumber = (TextView) convertView.findViewById(R.id.tv_2);// 银行卡号
			holder.time = (TextView) convertView.findViewById(R.id.jysj);// 交易时间
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderShop) convertView.getTag();
		}
		DealRecord deal = dealRecord.get(position);

		holder.type.setText(deal.getCapticalFlowStatus());// 交易类型

		// Calls equals on the status, so every record needs a non-null status.
		if (deal.getCapticalFlowStatus().equals("提现")) {
			holder.layout_1.setVisibility(View.VISIBLE);
			holder.carName.setText(deal.getMemberCardName());// 银行卡名称
			String number = deal.getMemberCardNo();
			// A null or empty number hides the number view, and any number at all makes it visible
			// again on a recycled row.
			if (number != null && !number.equals("")) {
				holder.carNumber.setVisibility(View.VISIBLE);
				try {
					// Keeps the first and last four characters, so 1234567890123456 shows as 1234
					// ****  ****  3456; a number shorter than four characters makes substring
					// throw, and the catch shows it unmasked.
					holder.carNumber.setText(number.substring(0, 4) + "  ****  ****  "
							+ number.substring(number.length() - 4, number.length()));// 银行卡号

				} catch (Exception e) {
					holder.carNumber.setText(number);
				}
			} else {
				holder.carNumber.setVisibility(View.GONE);
			}

			holder.type.setTextColor(Color.rgb(52, 102, 153));
			holder.money.setTextColor(Color.rgb(52, 102, 153));
			// Withdrawals show the amount with a minus sign in front.
			holder.money.setText("-" + deal.getCapticalFlowAmount());// 交易金额
		} else if (deal.getCapticalFlowStatus().equals("充值") || deal.getCapticalFlowStatus().equals("收益")) {
			// Hides the card details so a recycled withdrawal row does not show them on a recharge
			// or income row.
			holder.layout_1.setVisibility(View.GONE);
			holder.money.setText("+" + deal.getCapticalFlowAmount());// 交易金额
			holder.type.setTextColor(Color.rgb(118, 6, 5));
			holder.money.setTextColor(Color.rgb(118, 6, 5));
		} else {// 投资 and the other kinds: the row's own amount and the layout's colour, not a recycled row's
			holder.layout_1.setVisibility(View.GONE);
			holder.money.setText(deal.getCapticalFlowAmount());
			holder.type.setTextColor(Color.rgb(51, 51, 51));
			holder.money.setTextColor(Color.rgb(51, 51, 51));
		}

		holder.time.setText(deal.getCapticalFlowTime());// 交易时间

		return convertView;
	}

	public void setData(ArrayList<DealRecord> dealRecords) {
		// A null list is ignored without a redraw.
		if (null != dealRecords) {
			this.dealRecord = dealRecords;
			notifyDataSetChanged();
		}

	}

	public class ViewHolderShop {
		public TextView type;// 交易类型
		public TextView money;// 金额
		public TextView carName;
		public TextView carNumber;
		public TextView time;// 交易时间
		private LinearLayout layout_1;

		public void setTextColor(int i) {

		}
	}

}
