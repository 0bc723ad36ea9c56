/*
 * Base activity that hides the title bar, adds each instance to the ScreenManager stack from
 * creation to destruction, and measures the display once into static fields that all subclasses
 * share. Every setContentView overload then runs the subclass's initView, initListener and
 * initData in that order. HTTP action callbacks other than start close the shared waiting dialog.
 */
package com.altarix.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.altarix.mobile.ScreenManager;
import com.altarix.mobile.callback.ViewInit;
import com.altarix.mobile.http.HttpActionHandle;
import com.altarix.mobile.view.WaitingDialog;

public abstract class BasicActivity extends Activity implements HttpActionHandle,ViewInit {
	/**
	 * Created on the first showProgress call, so hideProgress has to allow it to be null.
	 */
	private WaitingDialog waitingDialog;
	/**
	 * Zero means not yet measured; the first activity created fills this and deviceHeight, and
	 * later ones reuse the values.
	 */
	public static int deviceWidth = 0;
	public static String shareString = "";
	public static int deviceHeight;
	public long ontclicksTime = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ScreenManager.getScreenManager().pushActivity(this);
		if(deviceWidth==0){
			deviceWidth=this.getWindowManager().getDefaultDisplay().getWidth();
			deviceHeight=this.getWindowManager().getDefaultDisplay().getHeight();
		}
	}
	@Override
	public void setContentView(int layoutResID){
		super.setContentView(layoutResID);
		initViewFromXML();
	}
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params){
		super.setContentView(view ,params);
		initViewFromXML();
	}
	@Override
	public void setContentView(View view){
		super.setContentView(view);
		initViewFromXML();
	}
	/**
	 * Runs after the layout is set, so view lookups in the subclass steps succeed. Each step has
	 * its own try, so a failure in one still lets the later ones run; a failure shows a long toast
	 * and a stack trace instead of being thrown.
	 */
	public void initViewFromXML(){
		try {
			initView();
		} catch (Exception e) {
			e.printStackTrace();
			showToast("界面初始化出错");
		}
		try {
			initListener();
		} catch (Exception e) {
			showToast("设置监听报错");
			e.printStackTrace();
		}
		try {
			initData();
		} catch (Exception e) {
			showToast("初始化数据报错");
			e.printStackTrace();
		}
	}
	@Override
	public void handleActionStart(String actionName, Object object) {
		
	}
	@Override
	public void handleActionFinish(String actionName, Object object) {
		hideProgress();
	}
	@Override
	public void handleActionError(String actionName, Object... args) {
		hideProgress();
	}
	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		hideProgress();
	}
	
	/**
	 * 显示提示对话框
	 * @param resourceId　等待动画与提示信息资源ID
	 */
	public void showProgress(int resourceId) {
		if (waitingDialog == null) {
			waitingDialog = new WaitingDialog(this);
		}
		waitingDialog.showProgress(resourceId);
	}
	
	/**
	 * 隐藏提示对话框
	 */
	public void hideProgress() {
		if (waitingDialog != null) {
			waitingDialog.hideProgress();
		}
	}
	/**
	 * 两次点击最小间隔
	 */
	public Boolean clickInterval(int dur){
		if(ontclicksTime==0){
			ontclicksTime=System.currentTimeMillis();
			return false;
		}else{
			if(System.currentTimeMillis()-ontclicksTime>dur){
				ontclicksTime=System.currentTimeMillis();
				return false;
			}else{
				return true;
			}
		}
	}
	public void shortToast(String info){
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}
	public void showToast(String info) {
		Toast.makeText(this, info, Toast.LENGTH_LONG).show();
	}
	/**
	 * 从activity栈中移除当前activity
	 */
	@Override
	protected void onDestroy() {
		// Removed from the stack before the platform teardown, so ScreenManager stops listing this
		// activity.
		ScreenManager.getScreenManager().popActivity(this);
		super.onDestroy();
	}
}
