/*
 * Shows the member's invite code and a QR image. It also shares a fixed invitation title and text,
 * plus a link, to one of several platforms through UmengShare. initData requests INVIT_ACTION: on
 * success the reply provides the share link, stored in url, and the QR image address loaded into
 * iv_1; on error iv_1 is hidden. Each share case in onClick sends the same title, content and
 * current url, differing only in the platform constant.
 */
package com.altarix.mobile.activity.myaccount;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.MSystem;
import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.domain.Invit;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.umeng.UmengShare;
import com.altarix.mobile.util.ImageLoaderUtils;
import com.umeng.analytics.MobclickAgent;

/*
 * 邀请好友
 * 
 */
public class InviteFriendsAltarixActivity extends BasicActivity implements
		View.OnClickListener {
	private RequestActivityPorvider porvider;
	/** 微信 */
	private LinearLayout weixin_iv;
	/** QQ */
	private LinearLayout circle_iv;
	/** 朋友圈 */
	private LinearLayout message_iv;
	/** 新浪微博 */
	private LinearLayout sina_iv;

	private Invit invit;
	/**
	 * Stays empty until INVIT_ACTION succeeds, so a share made before then is sent with an empty
	 * link.
	 */
	private String url = "";
	/**
	 * Fixed share title and body text; changing them changes what every platform receives.
	 */
	private String title = "码头益发福利，推荐更有大惊喜，新老用户都能“抢”！";
	private String content = "我在码头益平台投资啦！年化收益8%-15%，本息保障，现在加入不仅有投资惊喜，更有推荐奖励暖“腰包”!~戳链接抓紧注册吧~";

	private Button title_iv_left;
	private TextView title_text_center;
	private Button title_iv_right;
	private TextView tv_1;
	private ImageView iv_1;
	/**
	 * handleActionSuccess and handleActionError match the reply against this name.
	 */
	private final String INVIT_ACTION = "invit_action";

	private LinearLayout layout_1, layout_2, layout_3, layout_4;

	private Button button_cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invitefriends_v1);
		
	}

	@Override
	public void initView() {
		findViewById(R.id.layout_1).setOnClickListener(this);
		findViewById(R.id.layout_2).setOnClickListener(this);
		findViewById(R.id.layout_3).setOnClickListener(this);
		findViewById(R.id.layout_4).setOnClickListener(this);
		
		// 微信、QQ、朋友圈、新浪微博
		findViewById(R.id.sina_iv).setOnClickListener(this);
		findViewById(R.id.weixin_iv).setOnClickListener(this);
		findViewById(R.id.circle_iv).setOnClickListener(this);
		findViewById(R.id.message_iv).setOnClickListener(this);

		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_iv_right = (Button) findViewById(R.id.title_iv_right);

		tv_1 = (TextView) findViewById(R.id.tv_1);
		iv_1 = (ImageView) findViewById(R.id.iv_1);
		// memberInvitCode is read once, when the view is set up; if it is null, the label shows
		// the text "null".
		tv_1.setText("我的邀请码是：" + MSystem.memberInvitCode);
		title_text_center.setText("邀请好友");
		title_iv_left.setVisibility(View.VISIBLE);

		// The right button is hidden, and onClick has no case for its id, so its listener does
		// nothing.
		title_iv_right.setVisibility(View.GONE);
		title_iv_right.setOnClickListener(this);
		// 取消
		button_cancel = (Button) findViewById(R.id.button_cancel);

		title_iv_left.setOnClickListener(this);
		button_cancel.setOnClickListener(this);

	}
	
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.title_iv_left:
			this.finish();
			break;
		case R.id.layout_1:
			// The fifth argument is "" here, but null for weixin_iv and sina_iv; the last argument
			// is null in all eight share calls.
			UmengShare.getinstance(this).sharePlatform(UmengShare.UMENGSHARE_QZONE, title, content, url,
					"", null);
			break;
		case R.id.layout_2:
			UmengShare.getinstance(this).sharePlatform(UmengShare.UMENGSHARE_TENCENT, title, content, url,
					"", null);
			break;
		case R.id.layout_3:
			UmengShare
					.getinstance(this)
					.sharePlatform(UmengShare.UMENGSHARE_EMAIL, title, content, url, "", null);
			break;
		case R.id.layout_4:
			UmengShare.getinstance(this).sharePlatform(UmengShare.UMENGSHARE_MESSAGE, title, content, url,
					"", null);
			break;
		case R.id.weixin_iv:
			UmengShare
					.getinstance(this)
					.sharePlatform(UmengShare.UMENGSHARE_WEIXIN, title, content, url, null, null);
			break;
		case R.id.message_iv:
			// message_iv goes to the WeChat circle constant and circle_iv goes to QQ, which
			// matches the field comments above.
			UmengShare.getinstance(this).sharePlatform(UmengShare.UMENGSHARE_WEIXINCIRCLE, title, content, url,
					"", null);
			break;
		case R.id.circle_iv:
			UmengShare.getinstance(this).sharePlatform(UmengShare.UMENGSHARE_QQ, title, content, url,
					"", null);
			break;
		case R.id.sina_iv:
			UmengShare
					.getinstance(this)
					.sharePlatform(UmengShare.UMENGSHARE_SINA, title, content, url, null, null);
			break;
		// Cancel closes the screen in the same way as the Back key.
		case R.id.button_cancel:
			finish();
			break;
		}

	}

	/**
	 * Left empty because initView already registers every click listener.
	 */
	@Override
	public void initListener() {
	}

	@Override
	public void initData() {
		porvider = new RequestActivityPorvider(this, this);
		porvider.requestInviteFriends(INVIT_ACTION);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	// 按返回键，关闭页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		if (actionName.equals(INVIT_ACTION)) {
			// After a failed request, the QR image is hidden instead of being left blank, and url
			// stays empty.
			iv_1.setVisibility(View.GONE);
		}
	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		if (actionName.equals(INVIT_ACTION)) {
			// args[0] must be an Invit. Its invite URL replaces url, so later shares carry the
			// link.
			invit = (Invit) args[0];
			url = invit.getInite_url();
			ImageLoaderUtils.getinstance(this).getImage(iv_1, invit.getQr_url(),
					null, 4);
		}
	}
}
