/*
 * The "more" tab page hosted by MainTabActivity. Each resume it fetches the coin balance and
 * unread message count, at most once per 5 seconds, and shows them in handleActionSuccess. Row
 * taps open other activities, the feedback screen, an update check, a share panel or a logout
 * dialog. initData registers a receiver for the email-binding broadcast, and onDestroy unregisters
 * it. Back and logout switch the parent's tab to home instead of finishing this activity. The
 * update check in initView only updates version_tv. The update row installs its own listener,
 * which shows a dialog or toast instead.
 */
package com.altarix.mobile.activity.more;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.altarix.mobile.AppConfig;
import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.activity.WebViewActivity;
import com.altarix.mobile.activity.home.MyDimeACtivity;
import com.altarix.mobile.callback.DialogOnClick;
import com.altarix.mobile.domain.MoreInfo;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.umeng.UmengShare;
import com.altarix.mobile.util.LogUtils;
import com.altarix.mobile.util.SystemPreferences;
import com.altarix.mobile.view.GeneralDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 设置主界面
 */
public class MoreActivity extends BasicActivity implements View.OnClickListener {
	/**
	 * Log tag passed to LogUtils.debug.
	 */
	private String TAG = "MoreActivity";
	private TextView version_tv;
	private Button title_iv_left;
	private Button title_iv_right;
	private TextView title_text_center;
	private RequestActivityPorvider porvider;
	/**
	 * Action name for the more-info request issued by getMoreInfo.
	 */
	final String MORE_ACCOUNT_ACTION = "more_account_action";
	/**
	 * Latest result cast from handleActionSuccess; null until the first successful response.
	 */
	private MoreInfo more;
	private TextView myaccount_tv;
	/**
	 * title and content are the share title and body handed to UmengShare in the setting_share
	 * case.
	 */
	private String title = "码头益发福利，推荐更有大惊喜，新老用户都能“抢”！";
	private String content = "我在码头益平台投资啦！年化收益8%-15%，本息保障，现在加入不仅有投资惊喜，更有推荐奖励暖“腰包”!~戳链接抓紧注册吧~";
	/**
	 * A new FeedbackAgent is created on every feedback tap.
	 */
	private FeedbackAgent agent;
	private TextView tv_message;
	/**
	 * Stays null until initData runs; onDestroy checks it, so it only unregisters a receiver that
	 * was registered.
	 */
	private SetEmailListener setEmailListener = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_better_v1);
		LogUtils.debug(TAG, "onCreate---------------");
	}

	@Override
	public void initView() {
		// The mygb row opens MyDimeACtivity.
		findViewById(R.id.mygb).setOnClickListener(this);
		tv_message = (TextView) findViewById(R.id.tv_message);
		myaccount_tv = (TextView) findViewById(R.id.myaccount_tv);
		tv_message = (TextView) findViewById(R.id.tv_message);

		version_tv = (TextView) findViewById(R.id.version_tv);
		findViewById(R.id.layout_xxzx).setOnClickListener(this);// 消息中心
		findViewById(R.id.setting_btc).setOnClickListener(this);
		findViewById(R.id.setting_bs).setOnClickListener(this);
		findViewById(R.id.setting_new).setOnClickListener(this);
		findViewById(R.id.setting_aus).setOnClickListener(this);
		findViewById(R.id.setting_contactus).setOnClickListener(this);
		findViewById(R.id.setting_feedback).setOnClickListener(this);
		findViewById(R.id.setting_updates).setOnClickListener(this);
		findViewById(R.id.button_sysem_exit).setOnClickListener(this);

		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_iv_right = (Button) findViewById(R.id.title_iv_right);
		title_text_center.setText("更多");
		// 隐藏返回键
		title_iv_left.setVisibility(View.GONE);
		title_iv_right.setVisibility(View.GONE);
		title_iv_right.setOnClickListener(this);
		title_iv_left.setOnClickListener(this);

		LogUtils.debug(TAG, "initView---------------");
		// With auto popup off, update results reach only the listener below.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				// 防止快速点击
				if(clickInterval(250)){
			         return;
			     }
				// Only statuses 0 and 1 are handled; any other status leaves the text as it was.
				switch (updateStatus) {
				case 0:// has update
					version_tv.setText("发现新版本");
					break;
				case 1:// has no update
					version_tv.setText("已经是最新版本了");
					break;
				}
			}
		});
		// Starts the check each time initView runs.
		UmengUpdateAgent.update(this);
	}
	
	@Override
	public void initData() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.altarix.set_email");
		setEmailListener = new SetEmailListener();
		// This registration must be paired with the unregisterReceiver call in onDestroy.
		MoreActivity.this.registerReceiver(setEmailListener, intentFilter);
		porvider = new RequestActivityPorvider(this, this);
	}
	
	/**
	 * The e-mail receiver registered in initData is released here.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (setEmailListener != null) {
			unregisterReceiver(setEmailListener);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Assumes the parent is a MainTabActivity; otherwise the cast throws. Back selects the
		// home tab and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			((MainTabActivity) getParent()).main_tab_home.setChecked(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initListener() {
		// 推荐有礼
		findViewById(R.id.setting_share).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 加载信息
		getMoreInfo();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// 获取消息，判断有无未读消息
	private long moreInfoTime = 0;
	private void getMoreInfo() {
		// 5秒内不重复请求
		if (moreInfoTime == 0) {
			moreInfoTime = System.currentTimeMillis();
		} else {
			if (System.currentTimeMillis() - moreInfoTime <= 5000L) {
				return;
			} else {
				moreInfoTime = System.currentTimeMillis();
			}
		}
		porvider.requestMoreInfo(MORE_ACCOUNT_ACTION);
	}

	@Override
	public void onClick(View view) {
		LogUtils.debug(TAG, "选择控件ID" + view.getId());
		Intent intent = null;
		switch (view.getId()) {
		case R.id.title_iv_left:
			finish();
			break;
		case R.id.setting_bs: // 安全设置
			intent = new Intent(this, SecuritySettingsActivity.class);
			this.startActivity(intent);
			break;
		case R.id.mygb:
			intent =  new Intent(this, MyDimeACtivity.class);
			startActivity(intent);
			break;
		case R.id.layout_xxzx:  // 消息中心
			startActivity(new Intent(this, MessageCenterActivity.class));
			break; 
		case R.id.setting_btc:// 交易设置
			startActivity(new Intent(this, TradingSetActivity.class));
			break;
		case R.id.setting_new:// 官方公告
			intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("title", "官方公告");
			// 公告
			intent.putExtra("desc", "官方公告");
			// The announcement URL is AppConfig.mInterface plus a fixed path, passed as the
			// contentUrl extra.
			intent.putExtra("contentUrl",
					AppConfig.mInterface + "message/news.action");
			this.startActivity(intent);
			break;
		case R.id.setting_aus: // 关于我们
			startActivity(new Intent(this, AboutUsActivity.class));
			break;
		case R.id.setting_contactus: // 联系我们
			startActivity(new Intent(this, ContactUsActivity.class));
			break;
		case R.id.setting_feedback: // 意见反馈
			agent = new FeedbackAgent(this);
			// Syncs feedback before opening the feedback screen.
			agent.sync();
			agent.startFeedbackActivity();
			break;
		case R.id.setting_updates: //
			UmengUpdateAgent.setUpdateAutoPopup(false);
			// Unlike the listener in initView, this one shows the library's update dialog or a
			// toast and is not gated by clickInterval.
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus,
						UpdateResponse updateInfo) {
					switch (updateStatus) {
					case 0: // has update
						UmengUpdateAgent.showUpdateDialog(MoreActivity.this,
								updateInfo);
						break;
					case 1: // has no update
						showToast("已经是最新版本了");
						break;
					}
				}
			});
			UmengUpdateAgent.update(MoreActivity.this);
			break;
		case R.id.setting_share: // 推荐有礼
			// Shares the fields title and content, with a fixed link, to the eight listed
			// SHARE_MEDIA targets.
			UmengShare
					.getinstance(this)
					.shareAllPlatform(title, content,
							"http://dwz.cn/1d88kZ", null,
							this,SHARE_MEDIA.WEIXIN_CIRCLE,
							SHARE_MEDIA.WEIXIN,SHARE_MEDIA.SINA, 
							SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,
							SHARE_MEDIA.TENCENT,SHARE_MEDIA.EMAIL,SHARE_MEDIA.SMS);
			break;
		case R.id.button_sysem_exit:
			new GeneralDialog(this, "退出",
					"确定要退出吗？", new DialogOnClick() {
						@Override
						public void onClickListener(int id, Dialog dialog) {
							// Only the confirm button (btn_ok) logs out. It clears the stored
							// sessionId to an empty string and selects the parent's home tab. The
							// dialog is dismissed in every case.
							if (id == R.id.btn_ok) {
								SystemPreferences.getinstance().save(
										"sessionId", "");
								showToast("已成功退出!");
								((MainTabActivity) MoreActivity.this.getParent()).main_tab_home
										.setChecked(true);
							}
							dialog.dismiss();
						}
					}, "取消", "确定");
			break;
		}
	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		String httpCode = args[0].toString();
		// args[1] is shown as the error text.
		String errorMsg = args[1].toString();
		showToast(errorMsg);
	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		LogUtils.debug(TAG, "MoreInfo" + args[0]);
		// Every successful action lands here; only MORE_ACCOUNT_ACTION is requested, so args[0] is
		// cast to MoreInfo.
		more = (MoreInfo) args[0];
		// coins is shown in myaccount_tv and unread in the unread badge. An unread of 0 hides the
		// badge, a positive one shows it, and a negative one leaves it as it was.
		int coins = more.getG_b();
		int unread = more.getW_d();
		// Appending "" turns the int into text; passing an int to setText would treat it as a
		// resource id. For example, 120 coins and 3 unread show "120" and "3", and the badge is
		// shown.
		myaccount_tv.setText(coins + "");
		tv_message.setText(unread + "");
		if (unread == 0) {
			tv_message.setVisibility(View.GONE);
			// 有未读消息时显示
		} else if (unread > 0) {
			tv_message.setVisibility(View.VISIBLE);
		}
	}
	
	// 收到邮箱绑定广播后弹出提示
	protected class SetEmailListener extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Checks the action again, though the filter registered in initData already limits it
			// to this one.
			if (intent.getAction().equals("com.altarix.set_email")) {
				String email = intent.getStringExtra("email");
				// The arguments are the message containing the received email, the title and a
				// single button label. Both branches of the click handler dismiss the dialog.
				new GeneralDialog(MoreActivity.this, "已发生绑定验证码到您的邮箱："
						+"\n"+email+"\n请注意查收！", "提示", new DialogOnClick() {

							@Override
							public void onClickListener(int id, Dialog dialog) {
								if (id == R.id.btn_ok) {
									dialog.dismiss();
								}else{
									dialog.dismiss();
								}
							}
						}, "知道了");
			}
		}
	}
}
