/*
 * Shows a success screen after a purchase, investment, transfer, withdrawal or top-up, and
 * refreshes the cached account figures. initData reads the "type" extra and sets the title, the
 * message and the button label, then requests the account info. handleActionSuccess saves that
 * info to SystemPreferences. onClick picks where the button leads from the label set in initData,
 * so labels and branches in the two methods must stay in step. The title back button and the
 * hardware back key follow the same rule: types "8" and "4" go through ScreenManager, all others
 * just finish.
 */
package com.altarix.mobile.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.ScreenManager;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.activity.home.BidRecordActivity;
import com.altarix.mobile.activity.home.CreditBuyDetailActivity;
import com.altarix.mobile.activity.home.ItemPayActivity;
import com.altarix.mobile.activity.home.PayActivity;
import com.altarix.mobile.activity.home.PayOrderActivity;
import com.altarix.mobile.activity.home.ProductDetailsActivity;
import com.altarix.mobile.activity.home.TyPayActivity;
import com.altarix.mobile.domain.MyAccount;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.SystemPreferences;
import com.umeng.analytics.MobclickAgent;

/*
 * 充值成功页面
 */
public class TopUpSuccessActivity extends BasicActivity implements View.OnClickListener 
{

	/**
	 * Created in initData. Replies to its request come back through handleActionSuccess or
	 * handleActionError under MY_ACCOUNT_ACTION.
	 */
	private RequestActivityPorvider porvider;
	private Button title_iv_left;//返回
	private TextView title_text_center;//标题
	
	/**
	 * Its text also works as state. onClick compares it with the labels written in initData to
	 * choose the next screen.
	 */
	private Button button;//操作按钮
	private TextView tv_2;
	/**
	 * Read from the intent in initData and used again by onClick and onKeyDown. The extra must be
	 * present, because equals is called on it directly.
	 */
	private String type;
	private TextView message_success;
	final String MY_ACCOUNT_ACTION = "my_account_action";
	private final String TAG = "TopUpSuccessActivity";
	private final String AUTO_INVEST = "auto_invest";
	private final String PROJECT_LOAN = "project_loan";
	/**
	 * Filled only when type is "4". Nothing else here reads it.
	 */
	private String id;
	/**
	 * Latest account reply, set in handleActionSuccess.
	 */
	private MyAccount myadata;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.topupsuccess);
	}

	@Override
	public void initView() 
	{
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);	
		title_iv_left.setVisibility(View.VISIBLE);
		
		button = (Button) findViewById(R.id.button);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		message_success = (TextView) findViewById(R.id.message_success);
	}

	@Override
	public void initListener()
	{
		title_iv_left.setOnClickListener(this);
		button.setOnClickListener(this);
	}

	@Override
	public void initData()
	{
		// Writes to views looked up in initView, so initView has to run first.
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		// The tests run top to bottom and the first match wins. For a type tested more than once,
		// only its earliest branch sets the texts. For example, "10" stops at the second branch,
		// which is the only place tv_2 gets text. Any unlisted type falls through to the generic
		// texts at the end.
		if (type.equals("4")) 
		{
			id = intent.getStringExtra("id");
			title_text_center.setText("债权转让购买成功");
			message_success.setText("恭喜您，债权转让购买成功！");
			button.setText("查看当前投资");
		}
		else if (type.equals("10")) 
		{
			title_text_center.setText("提现申请成功");
			message_success.setText("恭喜您，提现申请成功,我们将在!");
			tv_2.setText("申请后一般三个工作日到账（节假日顺延）,请注意查收！");
			button.setText("返回我的账户");
		}
		else if (type.equals("1"))
		{
			title_text_center.setText("投资成功");
			message_success.setText("恭喜您，投资成功!");
			button.setText("查看当前投资");
		}
		else if (type.equals("2")) 
		{
			title_text_center.setText("购买体验金项目成功");
			message_success.setText("恭喜您，购买体验金项目成功!");
			button.setText("查看当前投资");
		}
		else if(type.equals("10"))
		{
			title_text_center.setText("提现申请成功");
			message_success.setText("恭喜您，提现申请成功,我们将在!");
			tv_2.setText("申请后一般三个工作日到账（节假日顺延）,请注意查收！");
			button.setText("返回我的账户");
		}
		else if (type.equals("8")) 
		{
			title_text_center.setText("债权转让购买成功");
			message_success.setText("恭喜您，债权转让购买成功！");
			button.setText("查看当前投资");
		}
		else if(type.equals("5"))
		{
			title_text_center.setText("债权转让成功");
			message_success.setText("恭喜您，债权转让成功！");
			button.setText("查看我的债权转让");
		}
		else if(type.equals("recharge"))
		{
			title_text_center.setText("充值成功");
			message_success.setText("恭喜您，充值成功!");
			button.setText("返回我的账户");
		}
		else if(type.equals("债权转让"))
		{
			title_text_center.setText("债权转让成功");
			message_success.setText("恭喜您，债权转让成功!");
			button.setText("查看我的债权转让");
		}
		else if(type.equals("余额不足需要充值"))
		{
			title_text_center.setText("充值成功");
			message_success.setText("恭喜您，支付成功!");
			button.setText("查看当前投资");
		}
		else if(type.equals("1"))
		{
			title_text_center.setText("投资成功");
			message_success.setText("恭喜您，投资成功!");
			button.setText("查看当前投资");
		}
		else if (type.equals("2")) 
		{
			title_text_center.setText("购买体验金项目成功");
			message_success.setText("恭喜您，购买体验金项目成功!");
			button.setText("查看当前投资");
		}
		else if(type.equals("10"))
		{
			title_text_center.setText("提现申请成功");
			message_success.setText("恭喜您，提现申请成功,我们将在!");
			tv_2.setText("申请后一般三个工作日到账（节假日顺延）,请注意查收！");
			button.setText("返回我的账户");
		}
		else if (type.equals("8")) 
		{
			title_text_center.setText("债权转让购买成功");
			message_success.setText("恭喜您，债权转让购买成功！");
			button.setText("查看当前投资");
		}
		else if(type.equals("5"))
		{
			title_text_center.setText("债权转让成功");
			message_success.setText("恭喜您，债权转让成功！");
			button.setText("查看我的债权转让");
		}
		else if(type.equals(AUTO_INVEST)||type.equals("PROJECT_LOAN"))
		{
			title_text_center.setText("投资成功");
			message_success.setText("恭喜您，投资成功!");
			button.setText("查看当前投资");
		}
		else
		{
			title_text_center.setText("操作成功");
			message_success.setText("恭喜您，操作成功！");
			button.setText("返回我的账户");
		}
		// The account request is sent for every type, after the texts are set. Its reply is
		// handled in handleActionSuccess.
		porvider = new RequestActivityPorvider(this, this);
		porvider.requestMyInfo(MY_ACCOUNT_ACTION);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onClick(View v) 
	{
		// A click is dropped whenever clickInterval(250) returns true.
		if (clickInterval(250)) 
		{
			return;
		}
		switch (v.getId())
		{
		case R.id.title_iv_left:
			// For types "8" and "4", ScreenManager receives this class together with the purchase,
			// payment and card-entry screens. Every other type only closes this screen.
			if (type.equals("8") || type.equals("4")) 
			{
				ScreenManager.getScreenManager().popAllActivityExceptOne(TopUpSuccessActivity.class,CreditBuyDetailActivity.class,PayActivity.class,ChooseBankingActivity.class,
						VerifyCardInfoActivity.class,InputVerificationActivity.class,TopUpActivity.class);
			}
			else 
			{
				finish();
			}
			break;
		case R.id.button:
			// Three targets depend on the label. The first two labels open their screen and then
			// finish this one. Any other label opens MainTabActivity, and this branch does not
			// call finish itself.
			if(button.getText() == "查看当前投资")
			{
				startActivity(new Intent(this,MsimTabActivity.class));
				ScreenManager.getScreenManager().popAllActivityExceptOne(TopUpSuccessActivity.class, TopUpActivity.class,ChooseBankingActivity.class,VerifyCardInfoActivity.class
						,InputVerificationActivity.class,ItemPayActivity.class,TyPayActivity.class,PayOrderActivity.class,PayActivity.class,ProductDetailsActivity.class,BidRecordActivity.class,TyPayActivity.class);//销毁栈底所有界面
                //跳转并销毁界面
                finish();
			}
			else if (button.getText() == "查看我的债权转让") 
			{
				startActivity(new Intent(this, DoanDetailActivity.class));
				ScreenManager.getScreenManager().popAllActivityExceptOne(TopUpSuccessActivity.class, TopUpActivity.class,ChooseBankingActivity.class,VerifyCardInfoActivity.class
						,InputVerificationActivity.class,ItemPayActivity.class,TyPayActivity.class,PayOrderActivity.class,PayActivity.class,ProductDetailsActivity.class,BidRecordActivity.class,TyPayActivity.class);//销毁栈底所有界面
				//跳转并销毁界面
				finish();
			}
			else
			{
				startActivity(new Intent(this,MainTabActivity.class));
				ScreenManager.getScreenManager().popAllActivityExceptOne(TopUpSuccessActivity.class, TopUpActivity.class,ChooseBankingActivity.class,VerifyCardInfoActivity.class
						,InputVerificationActivity.class,ItemPayActivity.class,TyPayActivity.class,PayOrderActivity.class,PayActivity.class,ProductDetailsActivity.class,BidRecordActivity.class,TyPayActivity.class);//销毁栈底所有界面
			}
			
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back is consumed here and returns true, handled the same way as the title back button.
		// Other keys go to the base class.
		boolean flg=false;
		if (keyCode == KeyEvent.KEYCODE_BACK) //判断 如果是返回键。
		{
			if (type.equals("8") || type.equals("4")) 
			{
				ScreenManager.getScreenManager().popAllActivityExceptOne(TopUpSuccessActivity.class,CreditBuyDetailActivity.class,PayActivity.class,ChooseBankingActivity.class,
						VerifyCardInfoActivity.class,InputVerificationActivity.class,TopUpActivity.class);
			}
			else 
			{
				finish();
			}
			flg=true;
		}
		else
		{
			flg= super.onKeyDown(keyCode, event);
		} 
		return flg;
		
	}
	
	@Override
	public void handleActionSuccess(String actionName, Object... args)
	{
		super.handleActionSuccess(actionName, args);
		// args[0] is expected to be a MyAccount. Four of its values are stored under the keys
		// "head_photo", "accBalance", "gift_coupons" and "accExperAmount", so other screens can
		// read them from SystemPreferences.
		if (actionName.equals(MY_ACCOUNT_ACTION))
		{
			myadata = (MyAccount) args[0];
			SystemPreferences.getinstance().save("head_photo", myadata.getMemberPortrait());
			// Appending to a StringBuilder turns the value into its string form before it is
			// saved.
			String accBalance = new StringBuilder().append(myadata.getAccBalance()).toString();
			SystemPreferences.getinstance().save("accBalance", accBalance);
			String gift_coupons = new StringBuilder().append(myadata.getLoanProActivityAccount()).toString();
			SystemPreferences.getinstance().save("gift_coupons", gift_coupons);
			String accExperAmount = new  StringBuilder().append(myadata.getAccExperAmount()).toString();
			SystemPreferences.getinstance().save("accExperAmount", accExperAmount);
		}
	}
	
	@Override
	public void handleActionError(String actionName, Object... args)
	{
		super.handleActionError(actionName, args);
		// args[1] carries the message text to show.
		String errorMsg = (String) args[1];
		// Shown for any failed action, including the account request.
		showToast(errorMsg);
	}

}
