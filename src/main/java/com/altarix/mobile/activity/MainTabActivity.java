/*
 * Hosts three bottom tabs (home, account, settings) in a TabHost that radio buttons drive, and
 * sets up MobclickAgent analytics. onCreate inflates the layout and builds one Intent per tab. It
 * wires the radio buttons, then registers the tabs under tags that onCheckedChanged later selects
 * by name. The account and settings tabs need MSystem.isLogin(). Without a login the login screen
 * opens instead, and a delayed handler message checks the home button again. The most recently
 * created instance is kept in a static field.
 */
package com.altarix.mobile.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.altarix.mobile.AppConfig;
import com.altarix.mobile.MSystem;
import com.altarix.mobile.R;
import com.altarix.mobile.activity.home.HomeActivity;
import com.altarix.mobile.activity.home.UserLoginActivity;
import com.altarix.mobile.activity.more.MoreActivity;
import com.altarix.mobile.activity.myaccount.MyAccountMtoueActivity;
import com.altarix.mobile.util.LogUtils;
import com.altarix.mobile.util.SystemPreferences;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MainTabActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener {
	private final String TAG = "MainTabActivity";
	/** 支付首页 */
	private Intent payHomeIntent;
	/** 我的账户 */
	private Intent	findActivityIntent;
	/** 设置 */
	private Intent settingsIntent;
	/** 主界面的Tab */
	public RadioButton main_tab_home = null, main_tab_account = null, main_tab_settings = null;
	/** 底部导航栏的TabHost */
	public TabHost mHost;
	
	/**
	 * Kept in tab order: home, account, settings. Index 0 supplies the reference height for
	 * padding.
	 */
	public List<RadioButton> radioButtons;
	/**
	 * Measured on the first window focus change and zero until then.
	 */
	public int main_tab_groupHeight;
	/**
	 * Lets the layout pass in onWindowFocusChanged run only once.
	 */
	Boolean isFirst = true;
	public static MainTabActivity mainTabActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_tab);
		SystemPreferences.getinstance().save("initCardpackage4.0", true);
		mainTabActivity = this;
		payHomeIntent = new Intent(this, HomeActivity.class);
		findActivityIntent = new Intent(this, MyAccountMtoueActivity.class);
		settingsIntent = new Intent(this, MoreActivity.class);
		initRadios();
		setupIntent();
		MobclickAgent.setDebugMode(true);
		MobclickAgent.setSessionContinueMillis(30000);
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.setCatchUncaughtExceptions(true);
		MobclickAgent.setAutoLocation(false);
		if(AppConfig.isTest){//是否打印友盟日志
			Log.LOG=true;
		}else{
			Log.LOG=false;
		}
	}
	private void initRadios() {
		this.radioButtons = new ArrayList<RadioButton>();
		this.main_tab_home = ((RadioButton) findViewById(R.id.main_tab_home));
		this.main_tab_account = ((RadioButton) findViewById(R.id.main_tab_account));
		this.main_tab_settings = ((RadioButton) findViewById(R.id.main_tab_settings));
		this.radioButtons.add(this.main_tab_home);
		this.radioButtons.add(this.main_tab_account);
		this.radioButtons.add(this.main_tab_settings);
		this.main_tab_home.setOnCheckedChangeListener(this);
		this.main_tab_account.setOnCheckedChangeListener(this);
		this.main_tab_settings.setOnCheckedChangeListener(this);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Button sizes are known only after layout, so the first focus change is used. The top
		// padding is 8% of the first button's height: a height of 100 gives 8 on every button.
		if (this.isFirst) {
			this.isFirst = false;
			RadioButton firstButton = this.radioButtons.get(0);
			int height = firstButton.getHeight();
			for (int index = 0; index < this.radioButtons.size(); index++) {
				RadioButton radioButton = this.radioButtons.get(index);
				radioButton.setPadding(0, (int) (0.08D * height), 0, 0);
			}
			this.main_tab_groupHeight = ((findViewById(R.id.main_tab_group)).getHeight());
			return;
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Only the newly checked button acts; the unchecked callback for the previous button is
		// ignored.
		if (isChecked) {
			switch (buttonView.getId()) {
			default:
				break;
			case R.id.main_tab_home:
				this.mHost.setCurrentTabByTag("payHomeIntent");
				break;
			case R.id.main_tab_account:
				if(MSystem.isLogin()){
					this.mHost.setCurrentTabByTag("findActivityIntent");
				}else{
					// The tab itself is not switched here. One second later the handler checks the
					// home button, which brings the radio selection back in line with the tab
					// still shown while login opens on top.
					mHander.sendEmptyMessageDelayed(1, 1000);
					startActivity(new Intent(this,UserLoginActivity.class));
				}
				break;
			case R.id.main_tab_settings:
				if(MSystem.isLogin()){
					this.mHost.setCurrentTabByTag("settingsIntent");
				}else{
					mHander.sendEmptyMessageDelayed(1, 1000);
					startActivity(new Intent(this,UserLoginActivity.class));
				}
				break;
			}
		}
	}
	
	/**
	 * 设置Tab跳转的界面
	 */
	private void setupIntent() {
		this.mHost = getTabHost();
		TabHost tabHost = this.mHost;
		// These tags must match the strings passed to setCurrentTabByTag in onCheckedChanged.
		TabHost.TabSpec payHomeSpec = buildTabSpec("payHomeIntent", "1",
				R.drawable.home_icon_normal, this.payHomeIntent);
		tabHost.addTab(payHomeSpec);

		TabHost.TabSpec accountSpec = buildTabSpec("findActivityIntent", "3",
				R.drawable.my_account_icon_normal, this.findActivityIntent);
		tabHost.addTab(accountSpec);

		TabHost.TabSpec settingsSpec = buildTabSpec("settingsIntent", "4",
				R.drawable.more_icon_normal, this.settingsIntent);
		tabHost.addTab(settingsSpec);
	}
	
	/**
	 * 创建界面
	 */
	private TabHost.TabSpec buildTabSpec(String tag, String resLabel, int resIcon,
			final Intent content) {
		// Each tab shows the given label and drawable as its indicator and launches the given
		// Intent as its content.
		return this.mHost.newTabSpec(tag).setIndicator(resLabel,
				getResources().getDrawable(resIcon)).setContent(content);
	}
	
	/**
	 * Every message, whatever its what value, checks the home button and so selects the home tab.
	 */
	public Handler mHander = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MainTabActivity.this.main_tab_home.setChecked(true);
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below for session tracking. The debug line logs total,
        // maximum and free heap sizes.
        MobclickAgent.onResume(this);
        LogUtils.debug("freeStart", "已用内存"+Runtime.getRuntime().totalMemory()+"--最大内存"+Runtime.getRuntime().maxMemory()+"--可用内存"+Runtime.getRuntime().freeMemory()+"------开始--5-----");
		}
	@Override
	protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
	}	

}
