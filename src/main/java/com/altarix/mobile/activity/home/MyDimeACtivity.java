/*
 * Shows the user's coin balance and the ways to earn more coins, and lets the user claim the daily
 * reward. Each onResume asks the request provider for the coin data under MYCOIN. Each success
 * comes back through handleActionSuccess, which fills the text views and sets the three claim
 * buttons' backgrounds from the sign flag. The first two buttons send a sign request, and the
 * third opens a Weibo share. A sign success hands the gained amount to a result screen and closes
 * this one. The provider is created in initData and must exist before onResume runs.
 */
package com.altarix.mobile.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.domain.DrawDime;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.umeng.UmengShare;
import com.altarix.mobile.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能：赚取钢镚页面
 */
public class MyDimeACtivity extends BasicActivity implements View.OnClickListener {

	private Button title_iv_left, title_iv_right;
	private TextView title_text_center;// 中标题
	private TextView accCoin; //钢镚余额
	private TextView sureWinCoin; //可生成必赢债权钢镚数
	private TextView sureWinLowCoin; //最多生成必赢债权钢镚数
	private TextView adventureCoin; //锱铢必得钢镚数
	private TextView adventureBetterCoin; //最多锱铢必得钢镚数
	private TextView weiboCoin; //新微博债权钢镚
	private TextView weiboBestCoin; // 最多新微博债权钢镚
	private Button ShopDime;//积分商城
	private ImageButton btn_1, btn_2, btn_3;
	/**
	 * Balance from the last MYCOIN success, 0 until one arrives; it is passed on as a string
	 * extra, so 120 becomes "120".
	 */
	public int accCoin_;
	private RequestActivityPorvider porvider;
	/**
	 * Action names double as callback keys: handleActionSuccess and handleActionError compare the
	 * incoming actionName with them to pick a branch.
	 */
	private String MYCOIN = "my_coin.action";// 获取我的钢镚
	final String SIGN_ACTION = "sign_action";//签到
	final String SIGN_ACTION3 = "sign_action3";//分享
	/**
	 * Latest server result. It is overwritten by both MYCOIN and SIGN_ACTION successes, and its
	 * sign flag gates the three claim buttons in onClick.
	 */
	private DrawDime drawDimeData;
	/**
	 * Title and body text handed to the share call behind btn_3.
	 */
	private String title = "星河理财送实物奖励啦，新老用户都能“抢”，推荐人更有现金奖励暖“腰包”！～";
	private String content = "我在星河理财平台投资啦，年化收益8%-15%，本息担保！现在加入豪送品牌实物奖品！～戳链接抓紧注册吧～";
	
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView adds the content, or
		// Android rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mydime);
	}	
	
	/**
	 * 初始化View
	 */
	@Override
	public void initView() {
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_iv_right = (Button) findViewById(R.id.title_iv_right);
		title_iv_right.setText("历史记录");
		title_text_center.setText("我的钢镚");
		title_iv_left.setVisibility(View.VISIBLE);
		title_iv_right.setVisibility(View.VISIBLE);
		// No case in onClick matches these four layout ids, so taps on them reach the default
		// branch and do nothing.
		findViewById(R.id.layout).setOnClickListener(this);
		findViewById(R.id.layout_1).setOnClickListener(this);
		findViewById(R.id.layout_2).setOnClickListener(this);
		findViewById(R.id.layout_3).setOnClickListener(this);
		
		accCoin  = (TextView) findViewById(R.id.tv_accCoin);
		sureWinCoin  = (TextView) findViewById(R.id.tv_sureWinCoin);
		sureWinLowCoin  = (TextView) findViewById(R.id.tv_sureWinLowCoin);
		adventureCoin  = (TextView) findViewById(R.id.tv_adventureCoin);
		adventureBetterCoin  = (TextView) findViewById(R.id.tv_adventureBetterCoin);
		weiboCoin  = (TextView) findViewById(R.id.tv_weiboCoin);
		weiboBestCoin  = (TextView) findViewById(R.id.tv_weiboBestCoin);
		ShopDime  = (Button) findViewById(R.id.btn_ShopDime);
		btn_1 = (ImageButton) findViewById(R.id.btn_1);
		btn_1.setOnClickListener(this);
		btn_2 = (ImageButton) findViewById(R.id.btn_2);
		btn_2.setOnClickListener(this);
		btn_3 = (ImageButton) findViewById(R.id.btn_3);
		btn_3.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Starts analytics session timing; it is paired with the onPause call below.
		MobclickAgent.onResume(this);// 统计时长
		// Reloads on every resume, so coming back from the shop shows the balance after any
		// spending there.
		getMyCoin();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);// 统计时长
	}
	
	private void getGign(String type){
		
		showProgress(1);
		// Type "3" would be sent under the share action name; onClick only ever passes "1" or "2",
		// which go out as SIGN_ACTION.
		if (type.equals("3")) {
			porvider.requestGetGign(SIGN_ACTION3,type);
		} else {
			porvider.requestGetGign(SIGN_ACTION,type);
		}
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// The tap is dropped whenever clickInterval(250) returns true.
		if (clickInterval(250))
			return;
		switch (v.getId()) {
		// 返回
		case R.id.title_iv_left:
			finish();
			break;
		case R.id.title_iv_right:
			Intent intent = new Intent(MyDimeACtivity.this,StoreHistoryActivity.class);
			// The balance goes out as text, for example 0 becomes "0" if the data never loaded.
			intent.putExtra("accCoin", accCoin_ + "");
			startActivity(intent);
			// History finishes this screen, while the shop case below leaves it on the stack.
			finish();
			break;
		case R.id.btn_1:
			// drawDimeData is set only by a MYCOIN or SIGN_ACTION success; before the first one the
			// claim is sent and the server decides.
			if(drawDimeData!=null&&drawDimeData.getSignFlg()==1){
				showToast("今天已领取！");
			}else{
				getGign("1");
			}
			break;
		case R.id.btn_2:
			if(drawDimeData!=null&&drawDimeData.getSignFlg()==1){
				showToast("今天已领取！");
			}else{
				getGign("2");
			}
			break;
		case R.id.btn_3:
			if(drawDimeData!=null&&drawDimeData.getSignFlg()==1){
				showToast("今天已领取！");
			}else{
				// The share button opens a Weibo share rather than sending a claim request itself.
				UmengShare.getinstance(MyDimeACtivity.this).sharePlatform(UmengShare.UMENGSHARE_SINA,title,content,"http://dwz.cn/1d88kZ","mydime",null);
			}
			break;
        // 跳转积分商城
		case R.id.btn_ShopDime:
			Intent fIntent1 = new Intent(MyDimeACtivity.this, ShoppingMallActivity.class);
			fIntent1.putExtra("accCoin", accCoin_+"");
			startActivity(fIntent1);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Back finishes the screen and is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * 初始化监听事件
	 */
	@Override
	public void initListener() {
		title_iv_left.setOnClickListener(this);
		title_iv_right.setOnClickListener(this);
		ShopDime.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {
		// Must run before onResume, since getMyCoin uses porvider straight away.
		porvider = new RequestActivityPorvider(this, this);
	}

	private void getMyCoin() {
		showProgress(1);
		porvider.requestMyCoin(MYCOIN);// 获取我的钢镚

	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		// Expects at least two non-null arguments: a code first, then a message.
		String code = args[0].toString();
		String msg = args[1].toString();
		if (actionName.equals(SIGN_ACTION)) {// 签到
			showToast(msg);
		} else if (actionName.equals(MYCOIN)) {
			showToast(msg);
		}
	}

	/**
	 * Counts successes of every action over this instance's lifetime; it is never reset.
	 */
	int successCount = 0;

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		successCount++;
		if (actionName.equals(MYCOIN)) {
			drawDimeData = (DrawDime) args[0];
			LogUtils.debug("MYCOIN","-------------------");
			// A sign flag of 1 greys out all three buttons, and any other value restores them. The
			// buttons stay clickable either way, and onClick checks the flag again.
			if (drawDimeData.getSignFlg()==1) {
				btn_1.setBackgroundResource(R.drawable.obtain_btn_disabled);
				btn_2.setBackgroundResource(R.drawable.obtain_btn_disabled);
				btn_3.setBackgroundResource(R.drawable.obtain_btn_disabled);
			}else{
				btn_1.setBackgroundResource(R.drawable.obtain_btn_normal);
				btn_2.setBackgroundResource(R.drawable.obtain_btn_normal);
				btn_3.setBackgroundResource(R.drawable.obtain_btn_normal);
			}	
			accCoin_ = drawDimeData.getAccCoin();
			accCoin.setText(accCoin_ + "");
			int sureWinCoin_ = drawDimeData.getSureWinCoin();
			sureWinCoin.setText(sureWinCoin_ + "");
			int sureWinLowCoin_ = drawDimeData.getSureWinLowCoin();
			sureWinLowCoin.setText(sureWinLowCoin_ + "");
			String adventureCoin_ =drawDimeData.getAdventureCoin();
			adventureCoin.setText(adventureCoin_ + "");
			adventureBetterCoin.setText(drawDimeData.getAdventureBetterCoin() + "");
			// getWeiboCoin is passed to setText directly, unlike the other fields, which are built
			// up with + "".
			weiboCoin.setText(drawDimeData.getWeiboCoin());
			weiboBestCoin.setText(drawDimeData.getWeiboBestCoin() + "");
		} else if (actionName.equals(SIGN_ACTION)) {// 签到
			btn_1.setBackgroundResource(R.drawable.obtain_btn_disabled);
			btn_2.setBackgroundResource(R.drawable.obtain_btn_disabled);
			btn_3.setBackgroundResource(R.drawable.obtain_btn_disabled);
			drawDimeData = (DrawDime)args[0];
			// getS_m() is forwarded as the "Gb" extra, so 5 is sent as "5".
			int gb = drawDimeData.getS_m();
			Intent intent = new Intent(this, DrawASuccessfuActivity.class);
			intent.putExtra("Gb", gb+"");
			startActivity(intent);					
			finish();
		}
		// Refreshes only when the count is exactly 2. For example, the first MYCOIN success makes
		// it 1, and the next success makes it 2 and fires one more MYCOIN request, whose own
		// success makes it 3.
		if (successCount == 2) {
			getMyCoin(); 
		}
	}
}
