/*
 * Shows a user's credit holdings as cards with the product name, code, annual rate, amount
 * invested, realised income, status, contract name and next interest. The list from setData backs
 * getCount, getItem and getView, so it must be set before the adapter is shown. The holder caches
 * all eight value views of a row, while the two label views and the hint view are looked up again
 * on every bind.
 */
package com.altarix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.domain.MyCredit;

import java.util.ArrayList;
import java.util.List;

public class DoanDetailAdapter extends BaseAdapter {

	private ArrayList<MyCredit> data;
	private Context context;
	private ViewHolder holder = null;
	private LayoutInflater inflater;

	public DoanDetailAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A null argument keeps the current list but still triggers a refresh. A non-null list must be
	 * an ArrayList because of the cast.
	 */
	public void setData(List<MyCredit> data) {
		if (data != null) {
			this.data = (ArrayList<MyCredit>) data;
		}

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
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_invest, null);

			holder.loanProName = (TextView) convertView
					.findViewById(R.id.tv_loanProName);

			// The product code is shown in the view whose id is tv_loanProContractor.
			holder.loanProCode = (TextView) convertView
					.findViewById(R.id.tv_loanProContractor);

			holder.loanProAnnualReve = (TextView) convertView
					.findViewById(R.id.tv_loanProAnnualReve);

			holder.loanProSale = (TextView) convertView
					.findViewById(R.id.tv_loanProSale);

			holder.loanProCrrIncome = (TextView) convertView
					.findViewById(R.id.tv_loanProCrrIncome);

			holder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
			holder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
			holder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MyCredit item = data.get(position);

		// hint_textview is hidden on the last row and shown on the others.
		if (position == data.size() - 1) {
			convertView.findViewById(R.id.hint_textview).setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.hint_textview).setVisibility(View.VISIBLE);
		}

		holder.loanProName.setText(item.getLoanProName());
		holder.loanProCode.setText(item.getLoanProCode());
		holder.loanProAnnualReve.setText(item.getLoanProAnnualReve() + "%");

		TextView loanProSale = (TextView) convertView
				.findViewById(R.id.loanProSale);
		// Both labels are rewritten on every bind, so a recycled row always carries this adapter's
		// captions: the investment amount and the transferred-out income.
		loanProSale.setText("投资金额");
		holder.loanProSale.setText(item.getLoanProSale() + "");

		TextView textView = (TextView) convertView.findViewById(R.id.textView);
		textView.setText("转出收益");
		// The income column shows getLoanProRealyIncome. Concatenation with an empty string turns
		// the value into text.
		holder.loanProCrrIncome.setText(item.getLoanProRealyIncome() + "");


		holder.tv_1.setText(item.getLoanProStatus());
		holder.tv_2.setText(item.getContractName());
		holder.tv_3.setText(item.getLoanProNextInterest());
		return convertView;
	}

	private final class ViewHolder {
		private TextView loanProAnnualReve;
		private TextView loanProSale;
		private TextView loanProName;
		private TextView loanProCode;
		private TextView loanProCrrIncome;
        public TextView tv_1;
        public TextView tv_2;
        public TextView tv_3;
	}
}
