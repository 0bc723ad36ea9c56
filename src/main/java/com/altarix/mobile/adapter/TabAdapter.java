/*
 * Binds a list of UserList loan items into home_item rows, reusing each inflated row through a
 * ViewHolder stored as the row's tag. The type field, set by setdata along with a new list,
 * changes how rows are drawn: 0 shows a logo image, 3 uses a second set of status codes, and any
 * other value uses the first set. Each row's container gets a click listener that captures the
 * loan id, transfer id, position and type at bind time. On click it opens the product details
 * screen or the credit buy screen, or it shows a toast, reading the row's percent from the
 * adapter's list at that moment.
 */
package com.altarix.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.home.CreditBuyDetailActivity;
import com.altarix.mobile.activity.home.ProductDetailsActivity;
import com.altarix.mobile.domain.UserList;
import com.altarix.mobile.util.ImageLoaderUtils;
import com.altarix.mobile.util.LogUtils;
import com.altarix.mobile.view.RoundProgressBar;

import java.util.List;

public class TabAdapter extends BaseAdapter {
	private List<UserList> userlist;
	private LayoutInflater inflater;
	/**
	 * Shared by every getView call and overwritten each time, so it only refers to the row
	 * currently being bound.
	 */
	private ViewHolder holder;
	private Context context;
	public final String content = null;
	private final String TAG = "TabAdapter";
	/**
	 * Stays 1 until setdata changes it; with 1, rows get no logo and use the first set of status
	 * codes.
	 */
	int type = 1;
	/**
	 * Kept as a field rather than a local, so its value carries over from one getView call to the
	 * next.
	 */
	private String stateItem;
	
	public TabAdapter(Context context, List<UserList> userlist) {
		super();
		this.context = context;
		this.userlist = userlist;
		this.inflater = LayoutInflater.from(context);
		
	}

	@Override
	public int getCount() {
		// The constructor stores the list without a null check, so the list must be non-null from
		// the first call onward.
		return userlist.size();
	}

	@Override
	public Object getItem(int position) {
		return userlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position in the current list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated and its child views looked up only once; recycled rows get the
		// cached holder back from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_item, null);
			holder = new ViewHolder();
			holder.iv_experience = (ImageView) convertView.findViewById(R.id.iv_experience);
			holder.view = (RoundProgressBar) convertView.findViewById(R.id.view);
			holder.state = (TextView) convertView.findViewById(R.id.tv_operation);
			holder.logo_imageview = (ImageView) convertView.findViewById(R.id.logo_imageview);
			holder.loanProName = (TextView) convertView.findViewById(R.id.tv_loanProName);
			holder.loanProCode = (TextView) convertView.findViewById(R.id.tv_loanProCode);
			holder.loanProAnnualReve = (TextView) convertView.findViewById(R.id.tv_loanProAnnualReve);
			holder.loanProCapital = (TextView) convertView.findViewById(R.id.tv_loanProCapital);
			holder.loanProTerm = (TextView) convertView.findViewById(R.id.tv_loanProTerm);
			holder.loanProSafeguard = (TextView) convertView.findViewById(R.id.tv_name);
			holder.loanProMini = (TextView) convertView.findViewById(R.id.tv_starting_point);
			holder.itme_layout = (LinearLayout) convertView.findViewById(R.id.itme_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserList item = userlist.get(position);
		//设置是否是体验项目 1：体验项目，非1：非体验项目
		if (1 == (item.getLoanProIsExper())) {
			holder.iv_experience.setVisibility(View.VISIBLE);
		} else {
			holder.iv_experience.setVisibility(View.GONE);
		}
		holder.loanProCode.setText(item.getLoanProCode());
		
		final int itemId = item.getLoanProId();///贷款ID
		final int id = item.getId();///债权受让ID
		// Only type 0 loads and shows the logo; all other types hide it, so a recycled row never
		// keeps a logo.
		if (0 == type) {
			holder.logo_imageview.setVisibility(View.VISIBLE);
			ImageLoaderUtils.getinstance(context).getImage(holder.logo_imageview, item.getLoanProPic(), null, 2);
		} else {
			holder.logo_imageview.setVisibility(View.GONE);
		}
		holder.view.setMax(100);
		// The progress ring uses a 0 to 100 scale, and the cast truncates the percent, so 99.9 is
		// drawn as 99.
		holder.view.setProgress((int) item.getLoanProPercent());
		
		String status;
		if (3 != type) {
			// Calls equals on the status, so the status must be non-null for these types.
			status = item.getLoanProStatus();
			if (status.equals("1QG")) {
				stateItem = "抢购";
			} else if (status.equals("2SX")) {
				stateItem = "失效";
			} else if (status.equals("3YM")) {
				stateItem = "已满";
			} else if (status.equals("4JX")) {
				stateItem = "计息";
			} else if (status.equals("5JS")) {
				stateItem = "结束";
			} else if (status.equals("6FX")) {
				stateItem= "罚息";
			}
			holder.state.setText(stateItem);
			// The style depends on the truncated percent, so only a value of 100 or more before
			// truncation counts as full: 99.99 becomes 99 and takes the second style.
			if ((int) item.getLoanProPercent() == 100) {//已满
				holder.state.setTextColor(Color.parseColor("#666666"));
				holder.view.setCircleBackground("#EEEEEE");
			} else {////抢
				holder.state.setTextColor(Color.parseColor("#760604"));
				holder.view.setCircleBackground("#ffffff");
			}
		} else {
			// For type 3 only two codes are recognised, and the text colour and circle background
			// are set with each code rather than from the percent.
			status = item.getLoanProStatus();
			if (status.equals("3ZRZ")) {//抢购
				stateItem = "抢购";
				holder.state.setTextColor(Color.parseColor("#760604"));
				holder.view.setCircleBackground("#ffffff");
			} else if (status.equals("7JS")) {//结束
				stateItem = "结束";
				holder.state.setTextColor(Color.parseColor("#666666"));
				holder.view.setCircleBackground("#EEEEEE");
			}
			holder.state.setText(stateItem);
		}
		holder.loanProName.setText(item.getLoanProName());
		holder.loanProCode.setText(item.getLoanProCode());
		// The annual rate gets a percent sign appended, and the capital is turned into text by
		// concatenating it with an empty string.
		holder.loanProAnnualReve.setText(item.getLoanProAnnualReve()+"%");
		holder.loanProCapital.setText(item.getLoanProCapital()+"");
		//体验项目时间单位为：天
		if (1 == item.getLoanProIsExper()) {
			holder.loanProTerm.setText(item.getLoanProTerm()+"天");
		} else {
			holder.loanProTerm.setText(item.getLoanProTerm()+"个月");
		}
		holder.loanProSafeguard.setText(item.getLoanProSafeguard());
		holder.loanProMini.setText(item.getLoanProMini()+"元起投");
		LogUtils.debug(TAG, "=========id:" + id + "----------");
		// A new listener is attached on every bind, replacing the one on a recycled row, so a
		// click always carries this row's ids.
		holder.itme_layout.setOnClickListener(new OnitmeClickListener(itemId, type, position, id));
		return convertView;
	}

	class OnitmeClickListener implements View.OnClickListener {
		private int itemId;
		private int type;
		private int id;
		private int position;
		public OnitmeClickListener(int itemId, int type, int position, int id) {
			this.itemId = itemId;
			this.type = type;
			this.id = id;
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			// Looks the item up by position in the list that is current at click time, so a list
			// swapped by setdata after binding is the one read.
			Double schedule = userlist.get(position).getLoanProPercent();
			// Any type other than 3 opens product details, passing the loan id and the percent as
			// strings.
			if (type != 3) {
				Intent detailIntent = new Intent(context, ProductDetailsActivity.class);
				detailIntent.putExtra("Id", itemId+"");
				detailIntent.putExtra("type", "PROJECT_LOAN");
				detailIntent.putExtra("schedule", ""+schedule);
				context.startActivity(detailIntent);
			} else if (type == 3 && schedule != 100) {//表示债权转让
				Intent intent =  new Intent(context, CreditBuyDetailActivity.class);
				intent.putExtra("id",id+"");
				LogUtils.debug(TAG, "==item==id:" + id + "--------------");
				context.startActivity(intent);
			} else if (type == 3 && schedule == 100){
				Toast.makeText(context, "该项目已转让，请选择其他项目！", Toast.LENGTH_SHORT).show();
			}

		}

	}

	private class ViewHolder {
		private ImageView logo_imageview;
		private TextView loanProName;
		private TextView loanProCode;
		private TextView loanProAnnualReve;
		private TextView loanProCapital;
		private TextView loanProTerm;///项目期限
		private TextView state;
		private TextView loanProSafeguard;//类型
		private RoundProgressBar view;
		private TextView loanProMini;
		private LinearLayout itme_layout;
		private ImageView iv_experience;
		
	}

	public void setdata(List<UserList> userlist, int type) {
		// A null list leaves both the list and the type unchanged, but the redraw below is still
		// requested.
		if (null != userlist) {
			this.userlist = userlist;
			this.type = type;
		}
		notifyDataSetChanged();
	}

}
