/*
 * Shows the logged-in member's name, balances and portrait and routes each tile tap to its screen.
 * Every onResume asks RequestActivityPorvider for the account under MY_ACCOUNT_ACTION, and
 * handleActionSuccess fills the views from the MyAccount returned. Tapping the portrait opens an
 * image picker; onActivityResult hands the picked Uri to upLoadPortrait, which copies and uploads
 * it on a worker thread and requests the account again on success. Back switches the hosting
 * MainTabActivity to its home tab.
 */
package com.altarix.mobile.activity.myaccount;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.domain.MResult;
import com.altarix.mobile.domain.MyAccount;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.service.ServerService;
import com.altarix.mobile.util.ImageLoaderUtils;
import com.altarix.mobile.view.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 我的账户 (tab "findActivityIntent" of MainTabActivity, shown only when logged in)
 */
public class MyAccountMtoueActivity extends BasicActivity implements View.OnClickListener {
	/**
	 * Tags this screen's account request so handleActionSuccess can tell which result arrived.
	 */
	final String MY_ACCOUNT_ACTION = "my_account_action";
	/** requestCode of the portrait picker */
	private final int PICK_PORTRAIT = 1;
	/**
	 * Created in initData and used by every account request, including the one in onResume, so it
	 * must exist before the screen first resumes.
	 */
	private RequestActivityPorvider porvider;
	private Button title_iv_left;
	private Button title_iv_right;
	private TextView title_text_center;
	private RoundImageView imageviem_touxiang;// 头像
	private TextView tv_user_name;// 用户姓名
	private TextView tv_acctotalassets;// 总资产
	private TextView tv_accbalance;// 可用余额
	private TextView tv_loanproactivityaccount;// 活动金额
	private TextView tv_experience;// 体验金

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_account_mtoue_v1);
	}

	@Override
	public void initView() {
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_iv_right = (Button) findViewById(R.id.title_iv_right);
		title_text_center.setText("我的账户");
		// Both title buttons are hidden; back is handled in onKeyDown instead.
		title_iv_left.setVisibility(View.GONE);
		title_iv_right.setVisibility(View.GONE);

		imageviem_touxiang = (RoundImageView) findViewById(R.id.imageviem_touxiang);
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_acctotalassets = (TextView) findViewById(R.id.tv_acctotalassets);
		tv_accbalance = (TextView) findViewById(R.id.tv_accbalance);
		tv_loanproactivityaccount = (TextView) findViewById(R.id.tv_loanproactivityaccount);
		tv_experience = (TextView) findViewById(R.id.tv_experience);
	}

	@Override
	public void initListener() {
		imageviem_touxiang.setOnClickListener(this);
		findViewById(R.id.btn_recharge).setOnClickListener(this);// 充值
		findViewById(R.id.image_bt_tixian).setOnClickListener(this);// 提现
		findViewById(R.id.layout_voucher).setOnClickListener(this);
		findViewById(R.id.layout_msim).setOnClickListener(this);// 投资管理
		findViewById(R.id.layout_creditor).setOnClickListener(this);// 债权转让
		findViewById(R.id.layout_tradingrecord).setOnClickListener(this);
		findViewById(R.id.layout_bankcardmcs).setOnClickListener(this);
		findViewById(R.id.layout_invitefriends).setOnClickListener(this);
		findViewById(R.id.layout_remitplan).setOnClickListener(this);
		findViewById(R.id.layout_moneycalculator).setOnClickListener(this);
	}

	@Override
	public void initData() {
		porvider = new RequestActivityPorvider(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Reloaded on every return to the tab, so balances changed elsewhere show here.
		porvider.requestMyInfo(MY_ACCOUNT_ACTION);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		// A true result from clickInterval(250) drops the tap before any screen opens.
		if (clickInterval(250)) {
			return;
		}
		Intent intent = null;
		switch (v.getId()) {
		case R.id.imageviem_touxiang:// 更换头像
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, PICK_PORTRAIT);
			break;
		case R.id.btn_recharge:
			intent = new Intent(this, TopUpActivity.class);
			startActivity(intent);
			break;
		case R.id.image_bt_tixian:
			intent = new Intent(this, RechargeCenterActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_voucher:
			intent = new Intent(this, VoucherCenterActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_msim:
			intent = new Intent(this, MsimTabActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_creditor:
			intent = new Intent(this, DoanDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_tradingrecord:
			intent = new Intent(this, TradingRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_bankcardmcs:
			intent = new Intent(this, BankCardActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_invitefriends:
			// The invite record screen leads on to InviteFriendsAltarixActivity (its layout_share).
			intent = new Intent(this, InviteFriendRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_remitplan:
			intent = new Intent(this, RemitPlanActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_moneycalculator:
			intent = new Intent(this, MoneyCalculatorActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick arrives with RESULT_CANCELED or null data and is ignored, so only a
		// real Uri reaches the upload.
		if (requestCode == PICK_PORTRAIT && resultCode == RESULT_OK && data != null
				&& data.getData() != null) {
			upLoadPortrait(data.getData());
		}
	}

	/**
	 * Copies the picked image into a local file and uploads it off the main thread; a successful
	 * upload reloads the account so the new portrait shows.
	 */
	private void upLoadPortrait(final Uri uri) {
		// The progress stays up until the UI-thread block below hides it, on success and failure
		// alike.
		showProgress(21);
		// File and network work run on a new thread to keep the UI thread free; each portrait pick
		// starts its own thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				MResult result = null;
				try {
					// The content Uri is copied into one fixed cache file so addIcon can be given
					// a path; each upload overwrites the previous copy.
					File file = new File(getCacheDir(), "portrait");
					InputStream in = getContentResolver().openInputStream(uri);
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					out.close();
					in.close();
					result = ServerService.addIcon(file.getAbsolutePath());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A final copy so the inner Runnable can read it.
				final MResult mResult = result;
				// Views may only be touched on the UI thread, so hiding progress and reporting go
				// through runOnUiThread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideProgress();
						// Success reloads the account so the new portrait shows; otherwise the
						// server's message is shown when non-empty, else the fixed text.
						if (mResult != null && mResult.isSuccess()) {
							porvider.requestMyInfo(MY_ACCOUNT_ACTION);
						} else if (mResult != null && !"".equals(mResult.getErrorMsg())) {
							showToast(mResult.getErrorMsg());
						} else {
							showToast("头像上传失败");
						}
					}
				});
			}
		}).start();
	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		if (actionName.equals(MY_ACCOUNT_ACTION)) {
			MyAccount myAccount = (MyAccount) args[0];
			// ######0.00 keeps at least one integer digit and exactly two decimals: 1234.5 shows
			// as 1234.50 and 0.5 as 0.50.
			DecimalFormat df = new DecimalFormat("######0.00");
			tv_user_name.setText(myAccount.getMemberName());
			tv_acctotalassets.setText(df.format(myAccount.getAccTotalAssets()));
			tv_accbalance.setText(df.format(myAccount.getAccBalance()));
			tv_loanproactivityaccount.setText(df.format(myAccount.getLoanProActivityAccount()));
			tv_experience.setText(df.format(myAccount.getAccExperAmount()));
			ImageLoaderUtils.getinstance(this).getImage(imageviem_touxiang,
					myAccount.getMemberPortrait(), null, 1);
		}
	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		// Every failed request, for this action or another, ends in a toast.
		super.handleActionError(actionName, args);
		// args[1] carries the error text.
		showToast(args[1].toString());
	}

	/**
	 * getParent() must be the hosting MainTabActivity; the cast fails under any other host.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// As on the More tab, back returns to the home tab.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			((MainTabActivity) getParent()).main_tab_home.setChecked(true);
			// Returning true consumes the key, so the default back handling never finishes this
			// screen.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
