/*
 * Fills a popup list with annual return values: one item_popowindow row per AnnualReve, showing
 * the value followed by "%". The list is set through setData, which ignores null and requires an
 * ArrayList. Rows are inflated with the shared inflater returned by Util.
 */
package com.altarix.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.domain.AnnualReve;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：PopupWindow 界面进行填充的适配器类
 * 
 */
public class PopuAreaAdapter extends BaseAdapter {

	private Context context;
	
	ViewHolder holder;
	private int loanProTimeUnit;
	private TextView textview1;
	/**
	 * Null until setData receives a list, and getCount reads it directly, so setData must be
	 * called before the list is shown.
	 */
	private ArrayList<AnnualReve> data;
	private String tag;
	private View.OnClickListener OnClick;
	private RequestActivityPorvider porvider;

	/**
	 * 构造函数
	 * @param context 上下文对象
	 */
	public PopuAreaAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 设置数据源并刷新列表
	 * @param data 数据源
	 */
	public void setData(List<AnnualReve> data) {
		if (data != null) {
			this.data = (ArrayList<AnnualReve>) data;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int index) {
		// Returns the position itself, boxed, rather than the AnnualReve, so getItem(2) yields 2.
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {

		// Also inflates a new row when the passed view has no tag, so the cast in the else branch
		// only sees views this adapter tagged with a ViewHolder.
		if (view == null || view.getTag() == null) {
			view = Util.getLayoutInflater().inflate(R.layout.item_popowindow, null);
			holder = new ViewHolder();
			holder.annualReve = (TextView) view.findViewById(R.id.tv_annualReve);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		AnnualReve item = data.get(index);
		// The "%" suffix is added here; the stored value is shown as is before it.
		holder.annualReve.setText(item.getAnnualReve() + "%");
		
		return view;
	}

	private class ViewHolder {
		public TextView annualReve;
	}
}
