/*
 * Signs a user in. initView wires the title buttons, the forgot-password link and the login button
 * to onClick, and initData creates the request provider that userLogin uses. A login click
 * URL-encodes the trimmed user name and sends it with the trimmed password under
 * REQUESTUSERSLOGIN_ACTION. The provider reports back through handleActionSuccess or
 * handleActionError, matched by that same action string. Success opens MainTabActivity and closes
 * this screen; failure writes the server message into the error label.
 */
package com.altarix.mobile.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 用户登录
 */
public class UserLoginActivity extends BasicActivity implements OnClickListener{
	private EditText user_name,passd;//用户名，密码
	private TextView  getpassword,error_info;//忘记密码
	private RequestActivityPorvider porvider;//网络请求类
	/**
	 * Tag that ties the login request to its reply. Both handleActionSuccess and handleActionError
	 * compare against it, so changing it on one side only would leave replies unhandled.
	 */
	final String REQUESTUSERSLOGIN_ACTION ="requestuserslogin_action";//登陆类型
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_login);
	}
	
	private String TAG = "UserLoginActivity";
	
	@Override
	public void initView() {
		findViewById(R.id.title_iv_right).setVisibility(View.VISIBLE);
		((Button)findViewById(R.id.title_iv_right)).setText("注册");
		findViewById(R.id.title_iv_right).setOnClickListener(this);
		
		findViewById(R.id.title_iv_left).setVisibility(View.VISIBLE);
		findViewById(R.id.title_iv_left).setOnClickListener(this);
		
		((TextView)findViewById(R.id.title_text_center)).setText("用户登录");
		
		user_name=(EditText) findViewById(R.id.user);
		passd = (EditText) findViewById(R.id.passdword);
		error_info=(TextView) findViewById(R.id.error_info);
		
		getpassword=(TextView) findViewById(R.id.getpassword);
		getpassword.setOnClickListener(this);		
		findViewById(R.id.button).setOnClickListener(this);
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void initData() {
		// userLogin dereferences this provider, so initData must have run before any login click.
		porvider =new RequestActivityPorvider(this, this);
	}

	@Override
	public void onClick(View v) {
		if(clickInterval(250)){//防止点击过快
			return;
		}
		switch (v.getId()) {
		case R.id.title_iv_left:
			//返回
			this.finish();
			break;
		case R.id.title_iv_right:
			//注册
			Intent intent = new Intent(UserLoginActivity.this,UserRegisterNextActivity.class);
			startActivity(intent);
			break;
		case R.id.button:
			//登录
			String username=user_name.getText().toString().trim();
			// Stays null if encoding throws, and userLogin's null check then rejects it with the
			// toast.
			String username1=null;
			try {
				// Percent-encodes the name, e.g. "a b" becomes "a+b". An empty name encodes to "",
				// so the empty check in userLogin still applies. Only the name is encoded; the
				// password goes out as typed, minus surrounding spaces.
				username1 = URLEncoder.encode(username,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String userpassd=passd.getText().toString().trim();
			userLogin(username1, userpassd);
			break;
		case R.id.getpassword:
			//获取验证码界面
			startActivity(new Intent(this, GettingCodeActivity.class));
			break;		
		default:
			break;
		}
	}
	
	@Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);      //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen directly and returns true so the default handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	

	/**
	 * 登录
	 * @param username 用户名
	 * @param pwd 密码
	 */
	private void userLogin(String username,String pwd) {	
		// Sends only when both values are non-empty, non-null and differ from the field hint
		// texts. Otherwise only the toast is shown, and no progress dialog or request starts.
		if(!"".equals(username)&&!"".equals(pwd)&&username!=null&&pwd!=null&&!"请输入用户名".equals(username)&&!"请输入登录密码".equals(pwd)) {
			showProgress(8);
			porvider.requestUsersLogin(REQUESTUSERSLOGIN_ACTION,username,pwd);
		}
		else {
			showToast("请输入用户名和密码！");
		}
	}
	
	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		// Expects the provider to pass at least two arguments, code first and message second;
		// fewer would throw before the action is checked.
		String errorCode=args[0].toString();
		String errorMsg=args[1].toString();
		if(actionName.equals(REQUESTUSERSLOGIN_ACTION)){
			error_info.setText(errorMsg);
		}
	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		if(actionName.equals(REQUESTUSERSLOGIN_ACTION)){
			// restData only logs. MainTabActivity is then started and this activity finished, so
			// Back from the main tabs does not return to the login form.
			restData();
			Intent intent = new Intent(UserLoginActivity.this,MainTabActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * 记录登录成功日志
	 */
	private void restData(){
		
		LogUtils.debug(TAG, "userslogin向服务器提交信息");
	}

}
