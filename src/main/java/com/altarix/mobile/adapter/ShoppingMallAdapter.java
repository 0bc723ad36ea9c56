/*
 * Lists point-mall goods (ShoppingMall) in item_shoppingmall rows with a picture, name, price and
 * closing time, plus an action image. The action image's look and click behavior depend on the
 * good's type and on whether the owned coin count exceeds the good's price. Each bind parses the
 * price from the item and the owned count from SystemPreferences, falling back to 0 on any parse
 * failure. It stores both in the adapter fields, then passes them to a new click listener. Type 1
 * opens a lottery page in WebViewActivity, type 2 opens ExchangeDetailsActivity with the good, and
 * a shortfall shows a toast instead.
 */
package com.altarix.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altarix.mobile.AppConfig;
import com.altarix.mobile.MSystem;
import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.activity.WebViewActivity;
import com.altarix.mobile.activity.home.ExchangeDetailsActivity;
import com.altarix.mobile.domain.ShoppingMall;
import com.altarix.mobile.util.ImageLoaderUtils;
import com.altarix.mobile.util.LogUtils;
import com.altarix.mobile.util.SystemPreferences;
import com.altarix.mobile.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：积分商城用于填充界面适配器
 */
public class ShoppingMallAdapter extends BaseAdapter {
	private static final String TAG = "ShoppingMallAdapter";
	/**
	 * Overwritten on every getView call; the click listener keeps its own copy taken at bind time.
	 */
	int ownedCoins=0;// 现在拥有的钢镚
	int priceCoins = 0; // 物品价格
	private RoundImageView iv_1;
	private ImageView iv_2;
	private LayoutInflater inflater;
	private ViewHolder holder;
	private Context context;
	/**
	 * Stored as given by the constructor, and getCount reads it directly, so the constructor must
	 * receive a non-null list; setData later ignores null.
	 */
	private List<ShoppingMall> data;


	/**
  	 * 构造函数
 	 * @param context 上下文对象
 	 * @param data  数据源
 	 */
	public ShoppingMallAdapter(Context context, ArrayList<ShoppingMall> data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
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
	
	public void setData(List<ShoppingMall> data) {
		if (data != null) {
			this.data = data;
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_shoppingmall, null);
			// 添加图片代码;
			holder.iv_1 = (RoundImageView) convertView.findViewById(R.id.iv_1);
			holder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
			holder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
			holder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
			holder.iv_2 = (ImageView) convertView.findViewById(R.id.iv_2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ShoppingMall item = data.get(position);
		String itemId = item.getGoodId();
		// The action image is tagged with this good's id.
		holder.iv_2.setTag(itemId);
		// 我的账户物品价格(钢镚)
		try {
			// A price that fails to parse, such as null or non-numeric text, becomes 0.
			priceCoins =Integer.parseInt(item.getGoodPrice());
			LogUtils.debug(TAG,"我的账户钢镚数C:"+priceCoins+"-----------");
		} catch (Exception e) {
			priceCoins=0;
		}
		try {
			// 现在拥有钢镚
			ownedCoins =Integer.parseInt(SystemPreferences.getinstance().getString("0"));
			LogUtils.debug(TAG,"现有钢镚b:"+ownedCoins+"-----------");
		} catch (Exception e) {
			ownedCoins=0;
		}
		int type = 0;
		// A type that fails to parse stays 0, which matches neither branch in onClick, so the
		// action image then does nothing when tapped.
		try {
			type = Integer.parseInt(item.getGoodType());
		} catch (Exception e) {

		}
		if (item.getGoodType().equals("1")) {
			// The comparison is strict: owning 100 coins for a price of 100 shows the disabled
			// image, while 101 shows the normal one.
			if (ownedCoins > priceCoins) {
				holder.iv_2.setImageResource(R.drawable.lottery_btn_normal);
			} else {
				holder.iv_2.setImageResource(R.drawable.lottery_btn_disabled);
			}
		} else if (item.getGoodType().equals("2")) {
			if (ownedCoins > priceCoins) {
				holder.iv_2.setImageResource(R.drawable.obtain_btn_normal);
			} else {
				holder.iv_2.setImageResource(R.drawable.obtain_btn_disabled);
			}
		}

		// The listener snapshots type and both coin counts, so coin changes made after binding
		// only take effect once the row is bound again.
		holder.iv_2.setOnClickListener(new OnitmeClickListener(position,
				itemId, type, ownedCoins, priceCoins));

		holder.tv_1.setText(item.getGoodName());
		holder.tv_2.setText(item.getGoodPrice());
		holder.tv_3.setText(""+item.getGoodCloseTime());
		ImageLoaderUtils.getinstance(context).getImage(holder.iv_1, item.getGoodPic(), null, 5);
		return convertView;
	}

	// 按钮的监听处理事件
	class OnitmeClickListener implements View.OnClickListener {

		private int position;
		private String itemId;
		private int type = 0;
		private int ownedCoins = 0;// 现在拥有的钢镚
		private int priceCoins = 0; // 物品价格

		public OnitmeClickListener(int position, String itemId, int type,
				int ownedCoins, int priceCoins) {
			this.itemId = itemId;
			this.type = type;
			this.ownedCoins = ownedCoins;
			this.priceCoins = priceCoins;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (type == 1) {
				// The shortfall branch casts the adapter's context to BasicActivity to show the
				// toast, so the context must be a BasicActivity.
				if (ownedCoins > priceCoins) {
					Intent luckDraw = new Intent(context,
							WebViewActivity.class);
					luckDraw.putExtra("title", "钢镚抽奖");
					luckDraw.putExtra("desc", "钢镚抽奖");
					// The session id is appended directly after "?" in the lottery page URL.
					luckDraw.putExtra("contentUrl", AppConfig.mInterface+"member/prize_index.action?"+MSystem.sessionId);
					LogUtils.debug(TAG,AppConfig.mInterface+"member/prize_index.action?");
					context.startActivity(luckDraw);
				} else {
					((BasicActivity) context).shortToast("钢镚不足！");
				}
			} else if (type == 2) {
				if (ownedCoins > priceCoins) {
					Intent intent = new Intent(context,
							ExchangeDetailsActivity.class);
					Bundle bundle = new Bundle();
					// The good is read from the adapter's current list at click time by the stored
					// position and sent as a Serializable extra under "item".
					bundle.putSerializable("item", data.get(position));
					intent.putExtras(bundle);
					context.startActivity(intent);
				} else {
					((BasicActivity) context).shortToast("钢镚不足！");
				}
			}
		}

	}

	private class ViewHolder {
		private RoundImageView iv_1;
		private TextView tv_1, tv_2, tv_3;
		private ImageView iv_2;

	}

}
