/*
 * Shows RemitPlan records for the transfer page, reusing the item_invest row layout. Code sets the
 * income and amount labels, and five date fields are filled from each record. The constructor
 * starts with an empty list, so the adapter can be shown before setData is called. setData
 * replaces the list when it is non-null and calls notifyDataSetInvalidated. Rows are reused
 * through a ViewHolder kept in each view's tag.
 */
package com.altarix.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.domain.RemitPlan;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：投资详情——转让页面适配器类
 * 
 */
public class RemitPlanAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<RemitPlan> data;
	private ViewHolder holder=null;
	private RemitPlan item = null;
	public final class ViewHolder {
		public TextView textView;
		public TextView tv_name;
		public TextView tv_nameid;
		public TextView tv_yearnumb;
		public TextView tv_buynumb;
		public TextView tv_monthnumb;
		public TextView loanProSaleTime;
		public TextView loanProValueDate;
		public TextView loanProDueDate;
		public TextView interestClosingDate;
		public TextView mayApplyWithdrawalDate;
		public LinearLayout open;
		public LinearLayout hint1;
		public TextView loanProSale;
	}

	public RemitPlanAdapter(Context context) {
		// Empty at start, so getCount returns 0 until setData supplies records.
		this.data = new ArrayList<RemitPlan>();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<RemitPlan> data) {
		if (data != null) {
			// The cast requires the caller to pass an ArrayList.
			this.data = (ArrayList<RemitPlan>) data;
		}
		// Signals the attached list that its data is no longer valid. This happens even when null
		// was passed and the list stayed the same.
		notifyDataSetInvalidated();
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Writes an error-level log entry on every row bind.
		Log.e("method", "getView");
		if (convertView == null) {
			holder = new ViewHolder();
			// Same row layout as the investment list; the ids looked up here, including the five
			// date fields, are cached in the holder once per inflated view.
			convertView = inflater.inflate(R.layout.item_invest, null);
			holder.textView = (TextView)convertView.findViewById(R.id.textView);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_loanProName);
			holder.tv_nameid = (TextView) convertView.findViewById(R.id.tv_loanProContractor);
			holder.tv_yearnumb = (TextView) convertView.findViewById(R.id.tv_loanProAnnualReve);
			holder.tv_buynumb = (TextView) convertView.findViewById(R.id.tv_loanProSale);
			holder.tv_monthnumb = (TextView) convertView.findViewById(R.id.tv_loanProCrrIncome);
			holder.loanProSale = (TextView) convertView.findViewById(R.id.loanProSale);
			holder.hint1=(LinearLayout) convertView.findViewById(R.id.hint1_layout);

			holder.loanProValueDate=(TextView) convertView.findViewById(R.id.tv_date2);
			holder.loanProDueDate=(TextView) convertView.findViewById(R.id.tv_date3);
			holder.interestClosingDate=(TextView) convertView.findViewById(R.id.tv_date4);
			holder.mayApplyWithdrawalDate=(TextView) convertView.findViewById(R.id.tv_date5);
			holder.loanProSaleTime = (TextView) convertView.findViewById(R.id.tv_date1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	
			item = data.get(position);
		/**************************************条目下面提示********************************************************/
		//如果position为数组最后一条数据时，隐藏提示内容
		if (position==(data.size()-1))
		{		
		    // Hides the hint only under the last row. For example, with 4 plans position 3 hides
		    // it and positions 0 to 2 show it; both branches are needed because rows are recycled.
		    convertView.findViewById(R.id.hint_textview).setVisibility(View.GONE);
		} else {
		    convertView.findViewById(R.id.hint_textview).setVisibility(View.VISIBLE);
		}
		/**************************************条目下面提示********************************************************/
		
		 holder.textView.setText("月累收益");			
		 // This line and the one before it overwrite the layout's default label texts on every
		 // bind, for the income column and the amount column.
		 holder.loanProSale.setText("投资金额");
		item.getLoanProId();
		holder.tv_name.setText(item.getLoanProName());
		holder.tv_nameid.setText(item.getLoanProCode());
		// The annual return is shown with a "%" suffix; the other amounts are turned into text
		// with "".
		holder.tv_yearnumb.setText(item.getLoanProAnnualReve() +"%");
		holder.tv_buynumb.setText(item.getLoanProSale()+"");
		holder.tv_monthnumb.setText(item.getLoanProCrrIncome()+"");
		holder.loanProSaleTime.setText(item.getLoanProSaleTime());	
		holder.loanProValueDate.setText(item.getLoanProValueDate());	
		holder.loanProDueDate.setText(item.getLoanProDueDate());	
		holder.interestClosingDate.setText(item.getInterestClosingDate());
		holder.mayApplyWithdrawalDate.setText(item.getMayApplyWithdrawalDate());
		
		// Picks the amount's color from the label text: RGB 51,51,51 grey when the label matches
		// the purchase-amount wording, dark red #760605 otherwise.
		if (holder.loanProSale.getText()=="购买金额")	{
			holder.tv_buynumb.setTextColor(Color.rgb(51, 51, 51));
		} else {
			holder.tv_buynumb.setTextColor(Color.parseColor("#760605"));
		}
		
		return convertView;
	}


}
