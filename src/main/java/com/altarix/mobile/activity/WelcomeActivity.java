/*
 * Shows the splash screen, then routes the user onward after a short delay or, in test modes,
 * after a tap on a server selector. initData posts message 1 to waitHander, and the handler calls
 * startActivityAnimationJump only when AppConfig.isTestType is neither 1 nor 2. In test modes the
 * selector buttons set isTestType and call the same jump directly. The jump writes the static
 * AppConfig host fields that later requests read, then opens the lock screen, the main tabs or the
 * intro and finishes this activity.
 */
package com.altarix.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.altarix.mobile.AppConfig;
import com.altarix.mobile.MSystem;
import com.altarix.mobile.R;
import com.altarix.mobile.gestures.LockActivity;
import com.altarix.mobile.util.SystemPreferences;
import com.umeng.analytics.MobclickAgent;

/**
 * 引导授权页面
 */
public class WelcomeActivity extends BasicActivity implements View.OnClickListener {
	String TAG = "WelcomeActivity";
    private String alert = "";
    private String title = "";
    private String link = "";

    /**
     * Handles message 1 from initData on the main thread. In test modes 1 and 2 it does nothing,
     * so only a selector tap moves past this screen.
     */
    public Handler waitHander = new Handler() {
    	
    	@Override
	     public void handleMessage(Message msg) {

	      super.handleMessage(msg);

	      switch (msg.what) {
	      case 1:
	    	  if(AppConfig.isTestType==1 || AppConfig.isTestType==2){
	    		  
	    	  }else{
				startActivityAnimationJump();
	    	  }
	        break;
	      default:
	        break;
	      }

	     } 
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set and the title bar removed before setContentView, because Android
        // accepts requestWindowFeature only before content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.welcome);
}

    

	@Override
	public void initView() {
		
		// The server selector is shown only in test modes 1 and 2. INVISIBLE rather than GONE
		// keeps its space in the layout.
		if(AppConfig.isTestType==1 || AppConfig.isTestType==2){
			findViewById(R.id.select_layout).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.select_layout).setVisibility(View.INVISIBLE);
		}
		
		ImageView loading_bottomword=(ImageView) findViewById(R.id.loading_bottomword);
		// Both images are sized from the device width. With deviceWidth 1080 the bottom word is
		// 432 x 177 (432 * 0.41 = 177.12, cut to 177), and gif1 is 594 x 326 with an 86 px bottom
		// margin, since each int cast drops the fraction.
		int layoutParamsWidth=(int)(deviceWidth*0.4);
		loading_bottomword.setLayoutParams(new LinearLayout.LayoutParams(layoutParamsWidth,(int)(layoutParamsWidth*0.41)));
		ImageView gif1=(ImageView) findViewById(R.id.gif1);
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams((int)(deviceWidth*0.55),(int)(deviceWidth*0.55*0.55));
		layoutParams.setMargins(0, 0, 0, (int)(deviceWidth*0.08));
		gif1.setLayoutParams(layoutParams);
		
	}

	@Override
	public void initData() {
		if(getIntent().hasExtra("alert")){
        	alert=getIntent().getStringExtra("alert");
        }
        if(getIntent().hasExtra("title")){
        	title=getIntent().getStringExtra("title");
        }
    	// The wait is 500 ms when MainTabActivity.mainTabActivity is already set and 2500 ms when
    	// it is not.
    	if(MainTabActivity.mainTabActivity!=null){
    		waitHander.sendEmptyMessageDelayed(1, 500);
    	}else{
    		waitHander.sendEmptyMessageDelayed(1, 2500);
    	}
	}

	/**
     * 系统回调,返回键处理
     * 
     * @param event 事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always exits through MSystem.exit and finishes, and the event is consumed. Other
        // keys return false and are not passed to the superclass.
        boolean result = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            MSystem.exit(WelcomeActivity.this);
            finish();
            result = true;
        }
        return result;
    }
    
    /**
	 * 跳转到认证授权或理财首页
	 */
	private void startActivityAnimationJump() {
		// 启动新的activity
		if(AppConfig.isTestType==1){
			// Modes 1 and 2 point all three hosts at a test server over plain http. Any other
			// value, including 3 from button3, takes the production branch.
			AppConfig.hostShare = "203.0.113.10:8002";
			AppConfig.hostPay = "203.0.113.10:8002";
			AppConfig.host = "203.0.113.10:8002";
			AppConfig.mInterface = "http://" + AppConfig.host
					+ "/appServices/";
		}else if(AppConfig.isTestType==2){
			AppConfig.host = "203.0.113.20:8090/EWP";
			AppConfig.hostPay = "203.0.113.20:8090/EWP";
			AppConfig.hostShare = "203.0.113.20:8090/EWP";
			AppConfig.mInterface = "http://" + AppConfig.host
					+ "/appServices/";
		}else{
			AppConfig.hostPay = "www.service.example";
			// Only host can be overridden, through the system property altarix.host. hostPay and
			// hostShare stay fixed, and mInterface uses https.
			AppConfig.host = System.getProperty("altarix.host", "www.service.example");
			AppConfig.hostShare = "www.service.example";
			AppConfig.mInterface = "https://" + AppConfig.host
					+ "/appServices/";
		}
		
		//判断是否是第一次进入资金存管功能.true表示非第一次打开,false表示系统第一次打开
		boolean b = SystemPreferences.getinstance().getBoolean(
				"initCardpackage4.0");
        
        // When the flag is true, a logged-in user with a non-empty lock_key goes to LockActivity,
        // and everyone else goes to MainTabActivity. A false or missing flag resets login data
        // with MSystem.initLoginData and shows IntroActivity.
        if(b){
        	if (MSystem.isLogin()&&!SystemPreferences.getinstance().getString("lock_key").equals("")) {
        		Intent intent = new Intent(WelcomeActivity.this, LockActivity.class);
            	startActivity(intent);
			}else{
				Intent intent = new Intent(WelcomeActivity.this, MainTabActivity.class);
		    	startActivity(intent);
			}
        	
        }else{
        	
         	MSystem.initLoginData();
        	Intent intent = new Intent(this, IntroActivity.class);
        	startActivity(intent);
        }
        // Finishing here removes the splash from the back stack whichever screen was started.
        finish();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

	@Override
	public void initListener() {
		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);
		findViewById(R.id.button3).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.button1:
			// Each button stores its mode before jumping, so startActivityAnimationJump picks the
			// matching host branch.
			AppConfig.isTestType = 1;
			break;
		case R.id.button2:
			AppConfig.isTestType = 2;
			break;
		case R.id.button3:
			AppConfig.isTestType = 3;
			break;
		}
		startActivityAnimationJump();
	}
}
