/*
 * Runs the home screen: an ad carousel, a product list paged separately for each of four tabs, and
 * a title button that opens login or daily sign-in. initView restores the cached tab lists and
 * carousel images from FileHelper, builds the views and registers a broadcast receiver. initData
 * then creates porvider, which every request goes through, so no request can be sent before
 * initData has run. Replies come back through handleActionSuccess and handleActionError, keyed by
 * the action name each request was sent with. The per-tab arrays nextPage, isNext and data are all
 * indexed by ONE_TYPE through FOUR_TYPE (0 to 3).
 */
package com.altarix.mobile.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.altarix.mobile.Constants;
import com.altarix.mobile.MSystem;
import com.altarix.mobile.R;
import com.altarix.mobile.ScreenManager;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.adapter.AdvertisingAdapter;
import com.altarix.mobile.adapter.TabAdapter;
import com.altarix.mobile.domain.DrawDime;
import com.altarix.mobile.domain.ImageData;
import com.altarix.mobile.domain.MyAccount;
import com.altarix.mobile.domain.UserList;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.umeng.UmengLogin;
import com.altarix.mobile.util.FileHelper;
import com.altarix.mobile.util.ImageLoaderUtils;
import com.altarix.mobile.util.LogUtils;
import com.altarix.mobile.util.SystemPreferences;
import com.altarix.mobile.view.SlideShowView;
import com.altarix.mobile.view.XListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

//首页类
public class HomeActivity extends BasicActivity implements AdapterView.OnItemClickListener, View.OnClickListener,XListView.IXListViewListener,CompoundButton.OnCheckedChangeListener, AbsListView.OnScrollListener{
	
	            //  首页继承基类	
	
	private final String TAG = "HomeActivity";	
	/**
	 * Action name sent with requestMyInfo in onResume; the success handler matches it to read a
	 * MyAccount reply.
	 */
	final String MY_ACCOUNT_ACTION = "my_account_action";  //定义一个常量   "my_account_action   我的帐户”
	private Boolean isSetPush = false;              // 是否已设置推送
	/**
	 * Registered in initView and unregistered in onDestroy; the null check there covers the case
	 * where initView never ran.
	 */
	private PayHomeListener payHomeListener = null;       
	private final String ACTION_REQUESTLOGIN="requestLogin";
	/**
	 * Reset to 1 on refresh or when a tab's list is empty. svaeData increments it after every
	 * non-null reply, empty pages included.
	 */
	private int nextPage[]= {1,1,1,1};                   //	每个tab下一次请求的页码
	/**
	 * Serves both as "more pages may exist" and as an in-flight gate. getLoanPro clears it before
	 * sending, so repeat calls wait until the reply arrives. svaeData sets it from whether the
	 * page had rows, and handleActionError sets it back to true.
	 */
	private Boolean isNext[] = {true,true,true,true};
	private Boolean[] isFirst={true,true,true,true};
	/**
	 * Holds four lists, one per tab. The whole structure is written to Constants.HOME_DATA in
	 * svaeData and read back in initView.
	 */
	private List<List<UserList>> data;      //   list列表
	private TabAdapter tabAdapter; 

	private RadioButton tab1,tab2,tab3,tab4;    //声明一个按钮
	private XListView mListView ;              //	从有刷新功能的。ListView扩展 
	private TextView         title_iv_right;

	private SlideShowView slideshowView;                 //轮换广告。幻灯片
	private AdvertisingAdapter introAdapter;
	private ImageData imageData;  
	private DrawDime drawDimeData;
	
	public Handler mHander = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		};
};
//网络请求提供者，结果异步回调
  private RequestActivityPorvider porvider;
	@Override
	protected void onCreate(Bundle savedInstanceState) { //创建时的状态并加载首页布局
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home);
	}     
	
	private final String LOAN_CREDIT_ACTION = "loan_credit_action";
	private void getAssignmentInfo(){                               //请求转让信息
		showProgress(1);
		porvider.requestAssignmentInfo(LOAN_CREDIT_ACTION);
	}
	
	

	@Override
	public void initView() {           // 首页界面实现
		
		//添加友盟最新版本检测
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateOnlyWifi(false);   // 非WiFi网络下也检查更新
		
		mListView = (XListView)findViewById(R.id.home_list);
		
        try{
        	// Any exception while reading the cache is swallowed and leaves data null, so the
        	// block below builds the defaults.
        	data = (List<List<UserList>>) FileHelper.getEntity(Constants.HOME_DATA);  //读取本地缓存的首页列表
		}catch(Exception e){                                                         //Exception处理异常，通用异常
        }
		// Every tab index 0 to 3 used by data.get(type) must exist, otherwise getLoanPro fails on
		// a first launch.
		if(data == null){                                   //为空时初始化四个空列表
			data =new ArrayList<List<UserList>>();
			data.add(new ArrayList<UserList>());
			data.add(new ArrayList<UserList>());
			data.add(new ArrayList<UserList>());
			data.add(new ArrayList<UserList>());
		}
		
		// This local shadows the imageData field. The empty-list fallback keeps
		// slideshowView.setData from getting null.
		List<ImageData> imageData = null;
		try{
			imageData = (List<ImageData>) FileHelper.getEntity(Constants.ADVERTISING_DATA);
		}catch(Exception e){
		}
		if(imageData == null){
			imageData = new ArrayList<ImageData>();
		}

		// The adapter starts empty and is then given tab one's cached rows, so old data shows
		// before any network reply.
		tabAdapter = new TabAdapter(this, new ArrayList<UserList>());
		mListView.setAdapter(tabAdapter);
		tabAdapter.setdata(data.size()> 0? data.get(ONE_TYPE):null, ONE_TYPE);
		

		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		mListView.setOnScrollListener(this);

		
       
		((TextView) findViewById(R.id.title_text_center)).setText("码头益");
		title_iv_right = (TextView) findViewById(R.id.title_iv_right);
		title_iv_right.setVisibility(View.VISIBLE);
		// The text of this button also acts as its state. onClick compares it against "登录" or the
		// two sign-in texts to choose where to go, and onResume and the account reply rewrite it.
		title_iv_right.setText("登录");
		
		RelativeLayout parent_rl = (RelativeLayout) findViewById(R.id.parent_rl);
		if(slideshowView==null){
		slideshowView = (SlideShowView) findViewById(R.id.slideshowView);
		}
		// Sets the banner height to half the device width. For example, a width of 1080 gives a
		// height of 540.
		parent_rl.setLayoutParams(new LinearLayout.LayoutParams(deviceWidth,(int)(deviceWidth*0.5)));//改变宽高
		introAdapter = new AdvertisingAdapter(this);
		findViewById(R.id.title_iv_right).setOnClickListener(this);
		slideshowView.setData(imageData);
		
		
		JPushInterface.init(this); //初始化jpush极光推送功能
		
		
	
		// Keeps only the three newest push notifications on display.
		JPushInterface.setLatestNotifactionNumber(this, 3);

		//注册广播并过滤消息    实现退出和身份过期处理	
		IntentFilter intentFilter = new IntentFilter();
		// PayHomeListener acts on only the kill and login actions. The SMS and connectivity
		// broadcasts reach onReceive but match no branch.
		intentFilter.addAction("com.duopocket.kill");
		intentFilter.addAction("com.duopocket.login");
		intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

		payHomeListener = new PayHomeListener();
		registerReceiver(payHomeListener, intentFilter);
		LogUtils.debug(TAG, "----------------payHomeListener------------------");
		 // The tabs are assigned last; initListener, initData and onResume read them, so those
		 // must run after initView.
		 tab1 = (RadioButton) findViewById(R.id.btn_tab1);
	     tab2 = (RadioButton) findViewById(R.id.btn_tab2);
	     tab3 = (RadioButton) findViewById(R.id.btn_tab3);
	     tab4 = (RadioButton) findViewById(R.id.btn_tab4);
		
		
	}
//   为四个tab设置选中监听	
	@Override
	public void initListener() {
		 
		tab1.setOnCheckedChangeListener(this);



		tab2.setOnCheckedChangeListener(this);


		tab3.setOnCheckedChangeListener(this);


		tab4.setOnCheckedChangeListener(this);
	}
	
	//初始化数据，请求当前选中tab的产品列表
	@Override
	public void initData() {
		// Passes the activity in twice; replies are then matched by action name in the two
		// handleAction methods.
		porvider = new RequestActivityPorvider(this,this);
		
		// Only the checked tab loads. If several tabs reported checked, the else-if order would
		// give tab one priority.
		if(tab1.isChecked()){
			getLoanPro( GETLOANPRO_1,ONE_TYPE,false);
		}else if(tab2.isChecked()){
			getLoanPro(GETLOANPRO_2,TWO_TYPE,false);
		}else if(tab3.isChecked()){
			getLoanPro(GETLOANPRO_3,THREE_TYPE,false);
		}else if(tab4.isChecked()){
			getLoanPro(GETLOANPRO_4,FOUR_TYPE,false);
		}
		
		
		
		if(slideshowView==null){
			slideshowView = (SlideShowView) findViewById(R.id.slideshowView);
		}
		// Requests images only when the cache gave the slideshow none; onResume requests them
		// again in any case.
		if(slideshowView.imageData.size()==0){
			getCarousel();
		}
	}
	
	private final String CAROUSEL_ACTION ="getCarousel_action";     //  轮换广告
	//请求轮播图片
	private void getCarousel(){
		
		
		
		porvider.getCarousel(CAROUSEL_ACTION);
		
	}
//   产品列表的请求标识及对应tab类型
	private final String GETLOANPRO_1 = "getLoanPro_1";
	private final String GETLOANPRO_2 = "getLoanPro_2";
	private final String GETLOANPRO_3 = "getLoanPro_3";
	private final String GETLOANPRO_4 = "getLoanPro_4";
	final int ONE_TYPE = 0;
	final int TWO_TYPE = 1;
	final int THREE_TYPE = 2;
	final int FOUR_TYPE = 3;
	//请求产品列表
	private void getLoanPro(String httpFlag,int type,Boolean isonRefresh){
		if(isonRefresh){      //这里刷新时可以值为初始化、
			isNext[type] = true;
			nextPage[type] = 1;
		}
		LogUtils.debug("getLoanPro", ""+type+"--"+isNext[type]+"--"+nextPage[type]+"--"+data.get(type).size());
		if(isNext[type]){
			isNext[type] = false;
			tabAdapter.setdata(data.get(type), type);      //这里调用了适配器的setdata()函数
			// An empty list always restarts from page 1, even if an earlier empty page had already
			// advanced nextPage.
			if(data.get(type).size() == 0){
				nextPage[type]=1;
			}
			if(nextPage[type]==1){
				// A first page shows the progress dialog; later pages use the list footer instead.
				showProgress(1);
			}else{
				mListView.loadMore();
			}
			porvider.getLoanPro(httpFlag, type, nextPage[type]);  //请求产品数据
		}else{
			// Nothing will be fetched, so any pull-to-refresh or footer spinner is ended here.
			mListView.stopRefresh();
			mListView.stopLoadMore();
			tabAdapter.setdata(data.get(type), type);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	//标题右侧按钮：未登录时跳转登录，已登录时跳转签到
	@Override
	public void onClick(View v) {
		// The tap is handled only when clickInterval(250) returns false.
		if(!clickInterval(250)){
			try {
				switch (v.getId()) {
				case R.id.title_iv_right:
					if(title_iv_right.getText().equals("登录")){
						Intent intent = new Intent(this, UserLoginActivity.class);
						startActivity(intent);
					}else if(title_iv_right.getText().equals("签到")||title_iv_right.getText().equals("已签到")){
						Intent intent = new Intent(this,MyDimeACtivity.class);
						startActivity(intent);
					}
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override                //  按键操作，两秒内连按两次返回键退出
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// exitTime starts at 0, so the first Back press always shows the toast. For example, a
			// press at t followed by one at t+1500 ms exits, while one at t+2500 ms shows the
			// toast again and restarts the window.
			if (System.currentTimeMillis() - exitTime > 2000) {
				showToast("再按一次将退出"+ getResources().getString(R.string.app_name) +"!");
				exitTime = System.currentTimeMillis();
			} else {
				MSystem.exit(this);
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	  // activity到了前台后触发  恢复状态  首页调用   OnResume()
	@Override
	protected void onResume() {
		
		super.onResume();
		// Carousel images are requested again on every resume.
		getCarousel();
		// Only tab four is refreshed on resume, with its page reset to 1.
		if(tab4.isChecked()){
			getLoanPro( GETLOANPRO_4,FOUR_TYPE,true);
		}
		MobclickAgent.onResume(this);//集成友盟统计 首页（运行次数）       启动运用计次计时,可选。
		if(title_iv_right==null){
			title_iv_right = (TextView) findViewById(R.id.title_iv_right);
			title_iv_right.setVisibility(View.VISIBLE);
		}
		if(MSystem.isLogin()){    // 判断是否登录，已登录时最多每5秒请求一次账户信息
			
			// ontclicksTime throttles the account request. The first resume always sends it; a
			// resume within 5000 ms of the last send returns early. For example, resumes at 0 s, 3
			// s and 7 s send at 0 s and 7 s only.
			if(ontclicksTime == 0){
				ontclicksTime = System.currentTimeMillis();
			}else{
				if(System.currentTimeMillis() - ontclicksTime <=5*1000){
					return;
				}else{
					ontclicksTime = System.currentTimeMillis();
				}
			}
			porvider.requestMyInfo(MY_ACCOUNT_ACTION);
		}else{
			 // After logout the button goes back to the login text, so onClick routes to
			 // UserLoginActivity.
			 title_iv_right.setText("登录");
		}
	}

	@Override
	public void onRefresh() {
		//刷新当前tab的产品数据
		if(tab1.isChecked()){
			// Passing true resets nextPage and isNext, so even a tab that ran out of pages fetches
			// page 1 again.
			getLoanPro(GETLOANPRO_1,ONE_TYPE,true);
		}else if(tab2.isChecked()){
			getLoanPro(GETLOANPRO_2,TWO_TYPE,true);
		}else if(tab3.isChecked()){
			getLoanPro(GETLOANPRO_3,THREE_TYPE,true);
		}else if(tab4.isChecked()){
			getLoanPro(GETLOANPRO_4,FOUR_TYPE,true);
		}
	}
     //注销广播接收器
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(payHomeListener!=null)
		unregisterReceiver(payHomeListener);
	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		// The error path needs args to hold at least two non-null entries; otherwise these calls
		// throw.
		args[0].toString();
		args[1].toString();
		// Spinners are stopped for every failed action, whichever tab or request it was.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		LogUtils.debug(TAG, actionName+"--------actionName----handleActionError---");
		
		showToast("加载失败，请检查网络!");
		// On a carousel failure the slideshow is hidden and the fallback ImageView is shown in its
		// place.
		if (actionName.equals(CAROUSEL_ACTION)) {
			ImageView iv_view = (ImageView) findViewById(R.id.iv_view);
			iv_view.setVisibility(View.VISIBLE);
			slideshowView.setVisibility(View.GONE);
			ImageLoaderUtils.getinstance(HomeActivity.this).getImage(iv_view, "", null, 3);

		}else if(actionName.equals(GETLOANPRO_1)){     // 请求失败时允许再次请求该tab
			// Reopens the gate so the tab can retry. nextPage is unchanged, so the retry asks for
			// the same page.
			isNext[ONE_TYPE] = true;
		}else if(actionName.equals(GETLOANPRO_2)){
			isNext[TWO_TYPE] = true;
		}else if(actionName.equals(GETLOANPRO_3)){
			isNext[THREE_TYPE] = true;
		}else if(actionName.equals(GETLOANPRO_4)){
			isNext[FOUR_TYPE] = true;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// 集成友盟统计 
		MobclickAgent.onPause(this);// 运行暂停计时,可选。
	}

	@SuppressWarnings("unchecked")
  // 请求成功时回调此函数
	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
			LogUtils.debug(TAG, actionName+"--------actionName---handleActionSuccess----");
		
		
		if (actionName.equals(CAROUSEL_ACTION)) {   //广告版显示
			List<ImageData> imageData = (List<ImageData>) args[0]; //广告版数据
			// The cached list is what initView shows on the next launch. Making the view visible
			// undoes an earlier error that hid it.
			FileHelper.saveEntity((List<ImageData>) args[0], Constants.ADVERTISING_DATA);
			slideshowView.setVisibility(View.VISIBLE);
			slideshowView.setData(imageData);
		}else if(actionName.equals(GETLOANPRO_1)){
        svaeData((List<UserList>) args[0], ONE_TYPE);
        }else if(actionName.equals(GETLOANPRO_2)){
        svaeData((List<UserList>) args[0], TWO_TYPE);
        }else if(actionName.equals(GETLOANPRO_3)){
        svaeData((List<UserList>) args[0], THREE_TYPE);
        }else if(actionName.equals(GETLOANPRO_4)){
        svaeData((List<UserList>) args[0], FOUR_TYPE);
           }else if(actionName.equals(MY_ACCOUNT_ACTION)){ //我的账户
			// Account figures are stored in SystemPreferences as strings built with +"".
			MyAccount myadata = (MyAccount) args[0];
			SystemPreferences.getinstance().save("head_photo",myadata.getMemberPortrait());
			String accBalance=myadata.getAccBalance()+"";
			SystemPreferences.getinstance().save("accBalance",accBalance);
			String gift_coupons=myadata.getLoanProActivityAccount()+"";
			SystemPreferences.getinstance().save("gift_coupons",gift_coupons);
			String accExperAmount=myadata.getAccExperAmount()+"";
			SystemPreferences.getinstance().save("accExperAmount",accExperAmount);
			// A flag of "1" shows the signed-in text, anything else the sign-in text. Both route
			// onClick to MyDimeACtivity.
			if(myadata.getMemberIsSign().equals("1")){         //会员今天是否已签到
				 title_iv_right.setText("已签到");
			}else{
			 title_iv_right.setText("签到");
			}
			
		}
	}
  
	/**
	 * Page 1 replaces the tab's rows and later pages append. For example, page 1 with 10 rows
	 * replaces the list, sets isNext to true and nextPage to 2. An empty page 2 then sets isNext
	 * to false and nextPage to 3, with no toast because 10 is not more than 10.
	 */
	private void svaeData(List<UserList> list,int type){                    // 保存请求到的列表数据并刷新
		mListView.stopRefresh();
		mListView.stopLoadMore();
		
		LogUtils.debug(TAG, list.size()+"--------svaeData------");
		
		if(list != null){
			
			if(nextPage[type] == 1){
				data.get(type).clear();
			}
			data.get(type).addAll(list);
			if(list.size()==0){
				isNext[type] = false;
				if(data.get(type).size()>10)
				showToast("已经是最后一条数据了!");
			}else{
				isNext[type] = true;
			}
			// This increments even after an empty page; only a refresh or an empty list brings it
			// back to 1.
			nextPage[type] ++;
			tabAdapter.setdata(data.get(type), type);
			// The whole four-tab structure is saved, so every tab's rows survive a restart.
			FileHelper.saveEntity(data, Constants.HOME_DATA);
		}
	}

	/**
	 * Last time PayHomeListener acted on a kill broadcast, used for its 10-second debounce.
	 */
	private long killTime;
	private long onResumeTime;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
	
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// Switching tabs also fires for the tab being unchecked, with false; only the newly
		// checked tab loads.
		if(isChecked){
			Boolean isSuccess =false;
			switch (compoundButton.getId()) {
			case R.id.btn_tab1:
				
				getLoanPro(GETLOANPRO_1,ONE_TYPE,false);
				break;
			case R.id.btn_tab2:
	
				
				getLoanPro(GETLOANPRO_2,TWO_TYPE,false);
				break;	
			case R.id.btn_tab3:
			
				getLoanPro(GETLOANPRO_3,THREE_TYPE,false);
				break;				
			case R.id.btn_tab4:
			
				getLoanPro(GETLOANPRO_4,FOUR_TYPE,false);
				break;
			default:
				break;
			}
			
			
		}
	}
	
// 获取贷款资信   贷款信用    辅助函数
	private void getLoanCredit(String httpFlag){
		porvider.getLoanCredit(httpFlag);
		LogUtils.debug(TAG, "-------------2-----------");
	}
	/** 当在ListView中，滚动到底部 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The next page loads only when scrolling stops with the last item visible. The gate in
		// getLoanPro stops repeated stops from sending duplicate requests.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE  && view.getLastVisiblePosition() == view.getCount() - 1) {
			if(tab1.isChecked()){
				getLoanPro(GETLOANPRO_1,ONE_TYPE,false);
			}else if(tab2.isChecked()){
				getLoanPro(GETLOANPRO_2,TWO_TYPE,false);
			}else if(tab3.isChecked()){
				getLoanPro(GETLOANPRO_3,THREE_TYPE,false);
			}else if(tab4.isChecked()){
				getLoanPro(GETLOANPRO_4,FOUR_TYPE,false);
			}
			
			
		}
	}
	private long     exitTime=0;
	
	/**
	 * Handles the kill and session-expiry broadcasts registered in initView.
	 */
	protected class PayHomeListener extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.duopocket.kill")){
				LogUtils.debug(TAG, "----------------APP_KILL------------------");
				// The first kill broadcast is handled. Any more within 10000 ms of it are ignored;
				// for example, ones at 0 s, 4 s and 12 s run kill at 0 s and 12 s.
				if(killTime == 0){
					killTime = System.currentTimeMillis();
				}else{
					if(System.currentTimeMillis() - killTime > 10*1000){
						killTime = System.currentTimeMillis();
					}else{
						return;
					}
				}
				kill();
			}else if(intent.getAction().equals("com.duopocket.login")){	
				// Clears the stored sessionId and checks the parent's home tab. The cast requires
				// this activity to be hosted inside MainTabActivity.
				SystemPreferences.getinstance().save("sessionId", "");
				((MainTabActivity)getParent()).main_tab_home.setChecked(true);
				showToast("身份已过期,需要重新登录!");
			}
		}
	}
	
	/**
	 * Logs out of the Umeng session, resets login data, ends analytics, finishes and clears the
	 * static MainTabActivity reference, then pops every screen except HomeActivity.
	 */
	public void kill() {
		//友盟sdk退出登录
		UmengLogin.getinstance(HomeActivity.this).Logout(this);
		
		MSystem.initLoginData();
		
		try {
			//友盟sdk退出
			MobclickAgent.onKillProcess(this);
			
			//关闭主Tab页
			if(MainTabActivity.mainTabActivity!=null){
				MainTabActivity.mainTabActivity.finish();
				MainTabActivity.mainTabActivity = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Kept in a separate try, so a failure while closing the main tab still lets the screen
		// stack be cleared.
		try {
			ScreenManager.getScreenManager().popAllActivityExceptOne(HomeActivity.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	private void login(){
		// Shows progress and calls MSystem.restData only when clickInterval(10000) returns false.
		if(!clickInterval(10000)){
			showProgress(8);
			MSystem.restData();
		}
	}
	

}
