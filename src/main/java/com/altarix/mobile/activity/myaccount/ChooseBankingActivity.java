/*
 * Lets the user pick a bank from a searchable, letter-indexed list and passes the choice plus the
 * payment context on to VerifyCardInfoActivity. initData reads the caller's type and amount and
 * requests the bank list. handleActionSuccess gives each bank a section label, sorts them and
 * fills both the full list (cityTotalData) and the shown list (cityData). Typing in the search box
 * rebuilds cityData from the full list, and tapping the side letter bar jumps to that section. A
 * row tap forwards the chosen bank's name and id together with type, amount and any item or
 * transfer id.
 */
package com.altarix.mobile.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.adapter.CityAdapter;
import com.altarix.mobile.domain.City;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.LogUtils;
import com.altarix.mobile.util.PinyinComparator;
import com.altarix.mobile.view.CharacterParser;
import com.altarix.mobile.view.ClearEditText;
import com.altarix.mobile.view.ContactLeftListview;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择银行页面
 */
public class ChooseBankingActivity extends BasicActivity{

	private final String TAG = "ChooseBankingActivity";
	private ClearEditText search_edit = null;
	private ListView cityList = null;
	private CityAdapter adapter = null;
	private String type;
	/**
	 * Stays "0" when type matches none of the four branches in initData, and is forwarded as is to
	 * VerifyCardInfoActivity.
	 */
	private String moenyIn = "0";
	private String itemId;
	private String id;
	/**
	 * cityData is the list the adapter is built with and the rows currently on screen, while
	 * cityTotalData keeps the full sorted list that filterData rebuilds cityData from.
	 */
	private List<City> cityData = new ArrayList<City>();
	private List<City> cityTotalData = new ArrayList<City>(); //所有银行信息的数据
	private CharacterParser characterParser = null;
	private PinyinComparator pinyinConparator = null;
	
	private ContactLeftListview leftList = null; //左边的列表项

	private RequestActivityPorvider requestActivityPorvider;
	
	/**
	 * Tag sent with requestBank and matched in handleActionSuccess, so only this reply fills the
	 * bank list.
	 */
	private  final String RECHARGE_BANK = "recharge_Bank";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectcity);
	}

	@Override
	public void initData() throws Exception {
		Intent intent = getIntent();
		//type："auto_invest"（自动投资）、"recharge"、"1"：普通项目详情、"8"：债权转让购买
		type = intent.getStringExtra("type");
		LogUtils.debug("lyz", "========ChooseBankingActivity====="+type);
		// Each caller type keeps its amount under a different extra: "auto_invest" uses "money",
		// "recharge" uses "moenyIn", and types "1" and "8" use "sumPay".
		if (type.equals("auto_invest")) {
			moenyIn = intent.getStringExtra("money");
		}else if(type.equals("recharge")){
			moenyIn = intent.getStringExtra("moenyIn");
		}else if(type.equals("1")){
			itemId = intent.getStringExtra("itemId");
			moenyIn = intent.getStringExtra("sumPay"); 
		}else if(type.equals("8")){
			moenyIn = intent.getStringExtra("sumPay");
			id = intent.getStringExtra("id"); //债权转让i-d
		}
		if (requestActivityPorvider == null) {
			requestActivityPorvider = new RequestActivityPorvider(this,this);
		}
		// The list stays empty until handleActionSuccess receives the reply tagged RECHARGE_BANK.
		requestActivityPorvider.requestBank(RECHARGE_BANK);
		characterParser = CharacterParser.getInstance();
		 pinyinConparator = new PinyinComparator();
	}

	@Override
	public void initListener() throws Exception {

		// Uses cityList, search_edit and leftList, which are assigned in initView, so initView
		// must already have run.
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(ChooseBankingActivity.this,VerifyCardInfoActivity.class);
				// position indexes cityData, which matches the rows shown after any filtering, so
				// a tap on a filtered list still picks the tapped bank.
				intent.putExtra("cityName",cityData.get(position).getName());
				intent.putExtra("cityId", cityData.get(position).getId());
				intent.putExtra("moenyIn", moenyIn);
				LogUtils.debug(TAG, "支付金额："+moenyIn);
				intent.putExtra("type", type);
				// Only type "8" forwards the transfer id and only type "1" forwards the item id
				// and investAmount; other types send just bank, amount and type.
				if (type.equals("8")) {
					intent.putExtra("id", ChooseBankingActivity.this.id+"");
					LogUtils.debug(TAG, "债权转让购买："+ChooseBankingActivity.this.id);
				}else if (type.equals("1")) {
					intent.putExtra("itemId", itemId);
					intent.putExtra("investAmount", getIntent().getStringExtra("investAmount"));
					LogUtils.debug(TAG,"普通项目详情："+itemId);
				}
				startActivity(intent);
			}
		});
		
		search_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		leftList.setOnTouchAssortListener(new ContactLeftListview.OnTouchAssortListener() {

			// The popup is created on the first letter of a touch gesture and dismissed and
			// cleared when the finger lifts, so each new gesture builds a new one around the same
			// layoutView.
			PopupWindow popupWindow;
			View layoutView = LayoutInflater.from(ChooseBankingActivity.this).inflate(R.layout.contacts_left_list_dialog, null);
			TextView text = (TextView) layoutView.findViewById(R.id.content);
			
			@Override
			public void onTouchAssortUP() {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				popupWindow = null;
			}

			@Override
			public void onTouchAssortListener(String assort) {
				try {
					// "#" and "↑" first scroll to the top, and the section lookup below still runs
					// for them.
					if ("#".equals(assort) || "↑".equals(assort)) {
						cityList.setSelection(0); // 滑动到首部
					}
					// A result of -1 means no row has that section letter, so the list stays where
					// it is.
					int position = adapter.getPositionForSection(assort.charAt(0));
					if (position != -1) {
						cityList.setSelection(position);
					}
					if (popupWindow == null) {
						popupWindow = new PopupWindow(layoutView,WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,false);
						popupWindow.showAtLocation(cityList.getRootView(), Gravity.CENTER, 0, 0);
					}
					
					text.setText(assort);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
	}


	/**
	 * 根据关键字匹配数据
	 * 
	 * @param filterStr
	 */
	protected void filterData(String filterStr) {
		// cityTotalData is only filled in handleActionSuccess, which creates the adapter right
		// after, so adapter is set whenever this guard passes.
		if (null == cityTotalData || cityTotalData.isEmpty()) {
			return;
		}
		cityData.clear();
		// An empty query restores the full list; otherwise a bank is kept when its name contains
		// the query as a substring, and the result is sorted again.
		if (TextUtils.isEmpty(filterStr)) {
			cityData.addAll(cityTotalData);
			adapter.updateView(cityData);
		} else {
			for (int i = 0; i < cityTotalData.size(); i++) {
				City cc = cityTotalData.get(i);
				if(cc.getName().contains(filterStr) == true){
					cityData.add(cc);
				}
			}
			Collections.sort(cityData, pinyinConparator);
			adapter.updateView(cityData);
		}
	}



	@SuppressWarnings("unchecked")
	@Override
	public void handleActionSuccess(java.lang.String actionName, java.lang.Object... args) {
		
		super.handleActionSuccess(actionName, args);

		try {
			if (actionName.equals(RECHARGE_BANK)) {
				List<City> result = (List<City>)args[0];//常用银行
				List<City> result1 = (List<City>)args[1];//银行列表
				cityData.clear();
				for (City cc : result) {
					LogUtils.debug(RECHARGE_BANK, result.size()+"------"+cc.getName()+"----getSelling---"+cc.getName());
					characterParser.getSelling(cc.getName());
					// Every frequent bank gets the same label, so they all land in one section.
					String sortString =" 常用银行";
					cc.setSortLetters(sortString);
					cityData.add(cc);
				}
				for (City cc : result1) {
					LogUtils.debug(RECHARGE_BANK, result1.size()+"------"+cc.getName()+"----getSelling---"+cc.getName());
					String pinyin = characterParser.getSelling(cc.getName());
					// The section is the first pinyin letter in upper case, for example pinyin
					// "abc" gives "A"; anything outside A–Z, such as a digit, falls under "#".
					String sortString =pinyin.substring(0, 1).toUpperCase();
					LogUtils.debug(RECHARGE_BANK, sortString+"-------"+pinyin);
					// 正则表达式，判断首字母是否是英文字母
					if (sortString.matches("[A-Z]")) {
						cc.setSortLetters(sortString.toUpperCase());
					} else {
						cc.setSortLetters("#");
					}
					cityData.add(cc);
				}
				
				Collections.sort(cityData,pinyinConparator);
				// Snapshot of the full sorted list, used later by filterData as its source.
				cityTotalData.clear();
				cityTotalData.addAll(cityData);

				// The adapter is built on the first reply only; later replies just push the new
				// data.
				if (adapter == null) {
					adapter = new CityAdapter(this, cityData, R.layout.city_item);
					cityList.setAdapter(adapter);
				}
				adapter.updateView(cityData);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void initView() throws Exception {
		TextView title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("选择银行");
		
		Button title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_iv_left.setVisibility(View.VISIBLE);
		title_iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		search_edit = (ClearEditText) findViewById(R.id.search_edit);
		cityList = (ListView) findViewById(R.id.exlist_view);
		
		leftList = (ContactLeftListview) findViewById(R.id.list_view);
	
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume so Umeng analytics can time this page.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
