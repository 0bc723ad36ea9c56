/*
 * Binds a list of MsimTab investment records to rows of the item_invest layout, reusing row views
 * through a ViewHolder kept in each view's tag. For each row, getView fills the product texts. It
 * shows the contract label and text only when the record has a usable contract address, and shows
 * the debt transfer button only when the record's button flag equals "show". Clicking the contract
 * text opens the address with an ACTION_VIEW intent, and clicking the button starts
 * InvestManagTransferActivity for the record; both then ask the list to refresh. setdata swaps in
 * a new list and redraws.
 */
package com.altarix.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.myaccount.InvestManagTransferActivity;
import com.altarix.mobile.domain.MsimTab;
import com.altarix.mobile.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：投资管理界面适配器
 * 
 */
public class InvestManageAdapter extends BaseAdapter	{
	private static final String TAG = "InvestManageAdapter";
	/**
	 * Compared with each record's loan credit button value through String.equals, so only the
	 * exact text "show" makes the transfer button visible.
	 */
	private final Object SHOW = "show";
	private LayoutInflater inflater;
	private int loanProId;
	private int id;
	private Context context;
	/**
	 * Scratch state for the row being bound. getView overwrites holder, add, loanCreditButton and
	 * id on every call, so they only ever describe the most recently bound row.
	 */
	private ViewHolder holder=null;
	/**
	 * Starts as an empty list, so getCount returns 0 when the constructor receives null.
	 */
	private List<MsimTab> msiMtabList = new ArrayList<MsimTab>();
	private String add;
	private String loanCreditButton;
	private int type=0;

	private final class ViewHolder {
		private TextView loanProName;
		private TextView loanProCode;
		private TextView loanProAnnualReve;
		private TextView loanProSale;
		private TextView loanProCrrIncome;
		private TextView loanProSaleTime;
		private TextView loanProInterest;
		private TextView loanProContract;
		private TextView loanProInverstStatus;
		private TextView loanProOverdue;
		private TextView tv_ht;
		private LinearLayout hint;
	}

	/**
	 * 构造函数
	 * @param context 上下文对象
	 * @param msiMtabList 数据源
	 */
	public InvestManageAdapter(Context context, List<MsimTab> msiMtabList) {
		// A null list keeps the empty default instead of replacing it.
		if (msiMtabList != null)	{
			this.msiMtabList = msiMtabList;
		}
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return msiMtabList.size();
	}

	@Override
	public Object getItem(int position) {
		return msiMtabList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// First-time path: the view lookups run once per inflated row and are cached in the tag,
		// so recycled rows only read the tag back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_invest, null);
			holder.loanProName =(TextView)convertView.findViewById(R.id.tv_loanProName);
			holder.loanProCode =(TextView)convertView.findViewById(R.id.tv_loanProContractor);
			holder.loanProAnnualReve =(TextView)convertView.findViewById(R.id.tv_loanProAnnualReve);
			holder.loanProSale =(TextView)convertView.findViewById(R.id.tv_loanProSale);
			holder.loanProCrrIncome =(TextView)convertView.findViewById(R.id.tv_loanProCrrIncome);
			holder.loanProSaleTime =(TextView)convertView.findViewById(R.id.tv_loanProSaleTime);
			holder.loanProInterest =(TextView)convertView.findViewById(R.id.tv_loanProInterest);
			holder.loanProInverstStatus =(TextView)convertView.findViewById(R.id.tv_loanProInverstStatus);
			holder.loanProOverdue =(TextView)convertView.findViewById(R.id.tv_loanProOverdue);
			holder.loanProContract =(TextView)convertView.findViewById(R.id.tv_loanProContract);
			holder.tv_ht =(TextView)convertView.findViewById(R.id.tv_ht);
			holder.hint=(LinearLayout) convertView.findViewById(R.id.hint_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Hides the hint under the last row only. For example, with 3 records position 2 hides it
		// and positions 0 and 1 show it; both branches must set visibility because a recycled view
		// may carry the other state.
		MsimTab item = msiMtabList.get(position);
		// 如果position为数组最后一条数据时，隐藏提示内容
		if (position == (msiMtabList.size()-1))	{
			convertView.findViewById(R.id.hint_textview).setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.hint_textview).setVisibility(View.VISIBLE);
		}
		
		holder.loanProName.setText(item.getLoanProName());
		holder.loanProCode.setText(item.getLoanProCode());
		// Concatenating with "%" or "" hands setText a string even where a getter returns a
		// number; a bare int would be taken by setText as a resource id.
		holder.loanProAnnualReve.setText(item.getLoanProAnnualReve() + "%");
		holder.loanProSale.setText(item.getLoanProSale() + "");
		holder.loanProCrrIncome.setText(item.getLoanProCrrIncome() + "");
		holder.loanProSaleTime.setText(item.getLoanProSaleTime());
		holder.loanProInterest.setText(item.getLoanProInterest() + "");
		holder.loanProInverstStatus.setText(item.getLoanProInverstStatus());
		holder.loanProOverdue.setText(item.getLoanProOverdue() +"");
		holder.loanProContract.setText(item.getContractName() + "");
		loanCreditButton=item.getLoanCreditButton();
		add = item.getContractAddress();
		// The address counts as missing when it is null, empty, or the literal text "null"; in
		// that case the contract label and the contract text are hidden together.
		if (add == null || add.equals("null")||add.equals("")) {
			holder.tv_ht.setVisibility(View.GONE);
			holder.loanProContract.setVisibility(View.GONE);
		} else {
			holder.loanProContract.setVisibility(View.VISIBLE);
			holder.tv_ht.setVisibility(View.VISIBLE);
		}
		
		TextView loanProContract = (TextView) convertView
				.findViewById(R.id.tv_loanProContract);
		
		LogUtils.debug(TAG, "===========add:"+add+"==========");
		// A fresh listener is attached on every bind, holding this row's address, so a recycled
		// row opens the address of the record it now shows.
		loanProContract.setOnClickListener(new OnTextClickListener(position, id, add));


		Button but = (Button) convertView.findViewById(R.id.but_debttransfer);
				// Calls equals on the record's button value, so each record must supply a non-null
				// value here.
				if (loanCreditButton.equals(SHOW)){
					but.setVisibility(View.VISIBLE);		
				} else {
					but.setVisibility(View.GONE);
				}
		id = item.getId();
		but.setTag(position+"");
		// The button also gets a new listener on each bind, holding the id just read from this
		// record.
		but.setOnClickListener(new OnBtnClickListener(position, id, add));
		
		return convertView;
	}

	// Button的监听处理事件
	class OnBtnClickListener implements View.OnClickListener {

		private int pos;
		private int id;
		private String add;

		public OnBtnClickListener(int position, int id, String add) {
			this.pos = position;
			this.id = id;
			this.add = add;
		}

		@Override
		public void onClick(View v) {
			Intent fIntent = new Intent(context, InvestManagTransferActivity.class);
			// The receiving activity must read the id under the literal key "id=", as text,
			// together with type "5".
			fIntent.putExtra("id=", id + "");
			fIntent.putExtra("type", "5");
			context.startActivity(fIntent);
			// Redraws the list after launching the transfer screen.
			InvestManageAdapter.this.notifyDataSetChanged();
		}

	}

	// TextView的监听处理事件
	class OnTextClickListener implements View.OnClickListener {

		private int pos;
		private int id;
		private String add;

		public OnTextClickListener(int position, int id, String add) {
			this.pos = position;
			this.id = id;
			this.add = add;
		}

		@Override
		public void onClick(View v) {
			// An absent address does nothing. Otherwise the address is parsed as a Uri and handed
			// to whichever app handles ACTION_VIEW for it, followed by a list refresh.
			if (add == null || add == "") {
				return;
			} else {
				LogUtils.debug(TAG, add);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(add);
				intent.setData(content_url);
				context.startActivity(intent);
				InvestManageAdapter.this.notifyDataSetChanged();
			}
		}

	}

	/**
	 * A null list leaves both the current list and the type unchanged but still redraws. A
	 * non-null list must be an ArrayList because of the cast.
	 */
	public void setdata(List<MsimTab> msiMtabList, int type) {
		if (msiMtabList != null){
			this.msiMtabList = (ArrayList<MsimTab>) msiMtabList;	
			this.type = type;
		}
		notifyDataSetChanged();
	}

}
