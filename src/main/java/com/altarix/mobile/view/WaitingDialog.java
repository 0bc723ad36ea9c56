/*
 * Shows a reusable loading dialog whose message is chosen by an integer code, and delays hiding it
 * until waitTime (400 ms) has passed since the recorded show time. showProgress builds an inner
 * Dialog once on the UI thread, reuses it afterwards and records when it was shown. hideProgress
 * compares the elapsed time to waitTime and either dismisses at once or posts a delayed message to
 * waitHander, whose handler performs the dismissal. All display goes through mDialog, which
 * showProgress and both dismissal paths share.
 */
package com.altarix.mobile.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.altarix.mobile.R;

public class WaitingDialog extends Dialog {

	private LayoutInflater mInflater;
	/**
	 * Created on the first showProgress and reused afterwards. It is null before then, which both
	 * dismissal paths check.
	 */
	private Dialog mDialog;
	Activity activity;

    private TextView mDialog_Meg;

	public WaitingDialog(Activity activity) {
		// The outer dialog is cancelable with no cancel listener. Only mDialog is shown by this
		// class.
		super(activity, true, (DialogInterface.OnCancelListener) null);
		mInflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	/**
	 * type selects the message: codes 1 to 35 map to texts, and any other value leaves the text
	 * view's current text in place.
	 */
	public void showProgress(final int type) {
		try {
			// Window and view work is posted to the UI thread. The show time is therefore recorded
			// when the runnable runs, not when this method is called.
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					// The layout, window flags and transparency are set up only once. Later calls
					// just change the text and show the dialog again.
					if (mDialog == null) {
						View convertView = mInflater.inflate(R.layout.loading_dialog, null);
						mDialog = new Dialog(activity, R.style.dialog);
						mDialog.setCanceledOnTouchOutside(false);
						mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				        mDialog.getWindow().setFlags(
				                WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
				                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
						mDialog.setContentView(convertView);
                        Window window = mDialog.getWindow();
                        mDialog.findViewById(R.id.llToastContent);
                   
						 WindowManager.LayoutParams lp = window.getAttributes();
						 // An alpha of 0.7 makes the whole dialog window partly transparent.
						 lp.alpha = 0.7f; 
	                     window.setAttributes(lp);
					}

					// This is applied on every call, so Back can close the dialog, while touches
					// outside it cannot (set at creation).
					mDialog.setCancelable(true);
					
					mDialog_Meg = (TextView) mDialog.findViewById(R.id.txt);
					if(type == 1)
						mDialog_Meg.setText("全力加载中");
					else if(type == 2)
						mDialog_Meg.setText("正在绑定手机号");
					else if(type == 3)
						mDialog_Meg.setText("正在签到");
					else if(type == 4)
						mDialog_Meg.setText("正在领取礼物");
					else if(type == 5)
						mDialog_Meg.setText("正在提交信息");
					else if(type == 6)
						mDialog_Meg.setText("正在获取用户信息");
					else if(type == 7)
						mDialog_Meg.setText("正在授权用户信息");
					else if(type == 8)
						mDialog_Meg.setText("正在登录");
					else if(type == 9)
						mDialog_Meg.setText("正在创建订单");
					else if(type == 10)
						mDialog_Meg.setText("正在查询支付结果");
					else if(type == 11)
						mDialog_Meg.setText("正在验证手机号");
					else if(type == 12)
						mDialog_Meg.setText("正在注册");
					else if(type == 13)
						mDialog_Meg.setText("正在添加共享人");
					else if(type == 14)
						mDialog_Meg.setText("正在删除共享人");
					else if(type == 15)
						mDialog_Meg.setText("正在提交数据");
					else if(type == 16)
						mDialog_Meg.setText("正在保存图片");
					else if(type == 17)
						mDialog_Meg.setText("正在修改昵称");
					else if(type == 18)
						mDialog_Meg.setText("正在设置头像");
					else if(type == 19)
						mDialog_Meg.setText("正在修改昵称");
					else if(type == 20)
						mDialog_Meg.setText("正在删除头像");
					else if(type == 21)
						mDialog_Meg.setText("正在上传头像");

					else if(type == 22)
						mDialog_Meg.setText("共享中");

					else if(type == 23)
						mDialog_Meg.setText("取消共享中");
					else if(type == 24)
						mDialog_Meg.setText("加入中");
					else if(type == 25)
						mDialog_Meg.setText("退出中");
					else if(type == 26)
						mDialog_Meg.setText("删除中");

					else if(type == 27)
						mDialog_Meg.setText("开卡中");
					else if(type == 28)
						mDialog_Meg.setText("转出中");

					else if(type == 29)
						mDialog_Meg.setText("正在检查版本");

					else if(type == 30)

						mDialog_Meg.setText("正在验证");
					else if(type == 31)

						mDialog_Meg.setText("正在领取");
					else if(type == 32)
						mDialog_Meg.setText("正在查询");
					else if(type == 33)
						mDialog_Meg.setText("正在处理");

					else if(type == 34)
						mDialog_Meg.setText("正在关闭自动投资");

					else if(type == 35)
						mDialog_Meg.setText("正在开启自动投资");


					// A dismissal that an earlier hideProgress delayed would close this new showing.
					waitHander.removeMessages(0);
					mDialog.show();
					// hideProgress measures the minimum display time from this moment.
					showProgressTime = System.currentTimeMillis();
				}

			});
		} catch (Exception e) {

		}

	}
	
	public void hideProgress() {
        // For example, a dialog shown at 1000 ms and hidden at 1150 ms gives 150, which is not
        // above 400, so the dismissal waits 250 ms more. Before any show, showProgressTime is 0,
        // so the dismissal is immediate.
        if (System.currentTimeMillis() - showProgressTime > waitTime) {
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            long sleepTime = waitTime - (System.currentTimeMillis() - showProgressTime);
            // The message uses code 0, the same code showProgress clears with removeMessages(0).
            waitHander.sendEmptyMessageDelayed(0,sleepTime);
        }
    }
    
    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that constructs the
     * WaitingDialog, which must have one. Any message it receives, whatever its code, dismisses
     * mDialog on the UI thread.
     */
    public Handler waitHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

	private long showProgressTime;
	/**
	 * Minimum time in milliseconds between a show and a dismissal through hideProgress.
	 */
	private long waitTime = 400;
}
