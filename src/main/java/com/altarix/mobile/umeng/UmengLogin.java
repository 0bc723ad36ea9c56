/*
 * Holds one Umeng social service controller for the app and uses it to end the user's login
 * session.
 */
package com.altarix.mobile.umeng;

import android.app.Activity;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 友盟登录: signs the user out of the Umeng social service session kept under the same
 * "com.umeng.share" key that UmengShare uses.
 */
public class UmengLogin {
	/**
	 * The controller is fetched once, when the single instance is built, and every Logout call
	 * goes through it.
	 */
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * 单例模式获取对象
	 */
	private static UmengLogin umengLogin = null;

	/**
	 * 获取登录api. The activity is not kept; Logout takes the one to use.
	 */
	public static synchronized UmengLogin getinstance(Activity activity) {
		if (umengLogin == null) {
			umengLogin = new UmengLogin();
		}
		return umengLogin;
	}

	/**
	 * 退出登录
	 */
	public void Logout(Activity activity) {
		mController.loginout(activity);
	}
}
