/*
 * Wraps the Umeng social SDK so screens can share a title, text, target address and picture either
 * to one chosen platform or through the SDK's multi-platform panel. Callers get the shared
 * instance from getinstance, which records the calling activity; sharePlatform then uses that
 * activity, while shareAllPlatform takes its own. Each share method fetches the SDK service into
 * mController again, registers the platform handlers it needs, fills one content object per
 * platform, and starts the share with a listener that shows a toast on start and reacts to status
 * 200 on completion. sharePlatform also keeps the picture it built in umimage.
 */
package com.altarix.mobile.umeng;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.WebViewActivity;
import com.altarix.mobile.activity.home.ExchangeWinActivity;
import com.altarix.mobile.util.ImageLoaderUtils;
import com.altarix.mobile.util.LogUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * One shared instance is kept, and each call overwrites its activity and SDK service fields. The
 * integer constants below are the target codes for sharePlatform, and a code outside 0 to 7
 * matches no case.
 */
public class UmengShare {
	/** 所有的平台 */
	/** 微信 */
	public static final int UMENGSHARE_WEIXIN = 0;
	/** 微信圈 */
	public static final int UMENGSHARE_WEIXINCIRCLE = 1;
	/** 新浪微博 */
	public static final int UMENGSHARE_SINA = 2;
	/** 短信 */
	public static final int UMENGSHARE_MESSAGE = 3;
	/** QQ */
	public static final int UMENGSHARE_QQ = 4;
	/** email */
	public static final int UMENGSHARE_EMAIL = 5;
	/** QQ空间 */
	public static final int UMENGSHARE_QZONE = 6;
	/** 腾讯微博 */
	public static final int UMENGSHARE_TENCENT = 7;
	/** 微信/QQ 开放平台凭据 */
	private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	private static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	private static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
	/**
	 * This activity is used for the handlers, images, toasts and screen launches in sharePlatform.
	 * It is replaced on every getinstance call, so it always belongs to the most recent caller.
	 */
	private Activity activity;
	/**
	 * Both share methods reassign this from the same descriptor before using it, so the initial
	 * value matters only until the first share.
	 */
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private String TAG = "sharePlatform";
	/**
	 * 消息分享对象
	 */
	private UMImage umimage;
	/**
	 * 单例模式获取对象
	 */
	private static UmengShare umengShare = null;

	public UmengShare(Activity activity) {
		super();
		this.activity = activity;

	}

	/**
	 * 获取分享api
	 */
	public  static UmengShare getinstance(Activity activity) {
		// Only the first call creates the instance; every call points it at the activity it passes.
		if (umengShare == null) {
			// Locking and then checking for null again stops two threads that both saw null from
			// each building an instance.
			synchronized (ImageLoaderUtils.class) {
				if (umengShare == null) {
					umengShare = new UmengShare(activity);
				}
			}
		}
		umengShare.activity = activity;
		return umengShare;
	}

	/**
	 * 单个平台分享
	 * 
	 * @param target
	 *            :要分享的平台
	 * @param name
	 *            :分享标题
	 * @param description
	 *            :分享内容
	 * @param url
	 *            :分享点击标题内容的网页地址
	 * @param bitmap
	 *            :分享图片
	 */
	public void sharePlatform(final int target, final String name,
			final String description, final String url, final String reserved,Bitmap bitmap) {
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		// A null bitmap falls back to the app icon drawable, so every case that attaches umimage
		// has a picture.
		if(bitmap == null ){
			umimage = new UMImage(activity, R.drawable.icon);
		}else{
			umimage = new UMImage(activity,bitmap);
		}
		
		SHARE_MEDIA platform = null;
		// Each case registers that platform's handler with the SDK before setting content, then
		// records the SHARE_MEDIA to post to. An unknown target leaves platform null, so the
		// posting below is skipped, although umimage and mController have already been reset.
		switch (target) {
		case UMENGSHARE_WEIXIN:
			UMWXHandler wx = new UMWXHandler(activity,
					WEIXIN_APP_ID,
					WEIXIN_APP_SECRET);
			wx.addToSocialSDK();
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			weixinContent
			.setTitle(name);
			weixinContent.setTargetUrl(url);
			weixinContent.setShareContent(description);
			weixinContent.setShareMedia(umimage);
			mController.setShareMedia(weixinContent);
			platform = SHARE_MEDIA.WEIXIN;
			break;
		case UMENGSHARE_WEIXINCIRCLE:
			UMWXHandler wxCircleHandler = new UMWXHandler(activity,
					WEIXIN_APP_ID,
					WEIXIN_APP_SECRET);
			wxCircleHandler.setToCircle(true);
			wxCircleHandler.addToSocialSDK();
			CircleShareContent circleMedia = new CircleShareContent();
			// Only Moments appends reserved to the title; a null reserved appends nothing.
			circleMedia.setTitle(name + (reserved == null ? "" : reserved));
			circleMedia.setShareContent(description);
			circleMedia.setShareMedia(umimage);
			circleMedia.setTargetUrl(url);
			mController.setShareMedia(circleMedia);
			platform = SHARE_MEDIA.WEIXIN_CIRCLE;
			break;
		case UMENGSHARE_SINA:
			// Sina uses an SSO handler set on the config rather than addToSocialSDK. It also sets
			// the controller-wide text and image alongside its own content.
			mController.getConfig().setSsoHandler(new SinaSsoHandler());
			SinaShareContent sinaContent = new SinaShareContent();
			// Text and address are joined with no separator; for example, description "Read" and
			// url "abc" give "Readabc".
			sinaContent.setShareContent(description + url);
			sinaContent.setTitle(name);
			sinaContent.setTargetUrl(url);
			mController.setShareContent(description + url);
			mController.setShareImage(umimage);
			mController.setShareMedia(sinaContent);

			platform = SHARE_MEDIA.SINA;
			break;
		// SMS and email carry only the description and url joined together; they get no title and
		// no picture.
		case UMENGSHARE_MESSAGE:
			platform = SHARE_MEDIA.SMS;
			SmsHandler smsHandler = new SmsHandler();
			smsHandler.addToSocialSDK();
			SmsShareContent smsShare = new SmsShareContent();
			smsShare.setShareContent(description + url);
			mController.setShareMedia(smsShare);
			break;
		case UMENGSHARE_EMAIL:
			platform = SHARE_MEDIA.EMAIL;
			EmailHandler emailHandler = new EmailHandler();
			emailHandler.addToSocialSDK();
			MailShareContent mailShare = new MailShareContent();
			mailShare.setShareContent(description + url);

			mController.setShareMedia(mailShare);
			break;
		case UMENGSHARE_QQ:
			UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity,
					QQ_APP_ID, QQ_APP_KEY);
			qqSsoHandler.addToSocialSDK();
			QQShareContent qqMedia = new QQShareContent();
			qqMedia.setTitle(name);
			qqMedia.setTargetUrl(url);
			qqMedia.setShareContent(description);
			qqMedia.setShareMedia(umimage);
			mController.setShareMedia(qqMedia);
			platform = SHARE_MEDIA.QQ;
			break;
		case UMENGSHARE_QZONE:
			QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity,
					QQ_APP_ID, QQ_APP_KEY);
			qZoneSsoHandler.addToSocialSDK();
			QZoneShareContent qzone = new QZoneShareContent();

			qzone.setTitle(name);
			qzone.setTargetUrl(url);
			qzone.setShareContent(description);
			qzone.setShareMedia(umimage);
			mController.setShareMedia(qzone);
			platform = SHARE_MEDIA.QZONE;
			break;
		case UMENGSHARE_TENCENT:
			// Tencent Weibo registers a QQ SSO handler built from the same QQ credentials as the
			// QQ and QZone cases.
			UMQQSsoHandler qqTencentSsoHandler = new UMQQSsoHandler(activity,
					QQ_APP_ID, QQ_APP_KEY);
			qqTencentSsoHandler.addToSocialSDK();
			TencentWbShareContent tencentWbShareMedia = new TencentWbShareContent();
			tencentWbShareMedia.setTitle(name);
			tencentWbShareMedia.setTargetUrl(url);
			tencentWbShareMedia.setShareContent(description);
			tencentWbShareMedia.setShareMedia(umimage);
			mController.setShareMedia(tencentWbShareMedia);
			platform = SHARE_MEDIA.TENCENT;
			break;

		default:
			break;
		}
		if (platform != null) {
			// postShare sends straight to the one platform chosen above instead of opening a
			// panel.
			mController.postShare(activity,platform,  new SocializeListeners.SnsPostListener() {

				@Override
				public void onStart() {
					Toast.makeText(activity, "正在启动,请稍候", Toast.LENGTH_LONG)
							.show();
					mController.getConfig().closeToast();
				}

				@Override
				public void onComplete(SHARE_MEDIA platform, int status,
						SocializeEntity entity) {
					LogUtils.debug(TAG, "arg1=" + status+ "---" + platform);
					// Only status 200 is treated as success; any other status is only logged
					// above.
					if (status == 200) {
						LogUtils.debug("UmengShare","分享回调");
						// The reserved value does double duty: when it is exactly "mydime", a
						// successful share also opens ExchangeWinActivity from the current
						// activity.
						if(reserved != null && reserved.equals("mydime")){
							activity.startActivity(new Intent(activity, ExchangeWinActivity.class));
						}
					}
				}
			});

		}

	}

	/**
	 * 多平台分享
	 * 
	 * @param name
	 *            :分享标题
	 * @param description
	 *            :分享描述
	 * @param url
	 *            ：分享链接
	 * @param img
	 *            :图标
	 * @param context
	 *            :上下文
	 * @param platform
	 *            ：分享平台
	 */
	public void shareAllPlatform(final String name, final String description,
			final String url, Bitmap img, final Activity context,
			SHARE_MEDIA... platform) {
		// This refetches the service the same way sharePlatform does. Here the context argument,
		// not the stored activity, is used for every handler, image and toast.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		try {
			// The SHARE_MEDIA values passed in go to the SDK as the panel's platforms. The
			// handlers below are still registered for QQ, WeChat, Moments, QZone, email and SMS
			// whatever was passed.
			mController.getConfig().setPlatforms(platform);
			UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context,
					QQ_APP_ID, QQ_APP_KEY);
			qqSsoHandler.addToSocialSDK();
			UMWXHandler wxHandler = new UMWXHandler(context,
					WEIXIN_APP_ID,
					WEIXIN_APP_SECRET);
			wxHandler.addToSocialSDK();
			// 添加微信朋友圈
			UMWXHandler wxCircleHandler = new UMWXHandler(context,
					WEIXIN_APP_ID,
					WEIXIN_APP_SECRET);
			wxCircleHandler.setToCircle(true);
			wxCircleHandler.addToSocialSDK();

			// 新浪
			SinaShareContent sinaContent = new SinaShareContent();
			sinaContent.setShareContent(description + url);

			// 微信朋友圈
			CircleShareContent circleMedia = new CircleShareContent();
			circleMedia.setShareContent(description);
			// 微信
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			weixinContent.setShareContent(description);

			// qq空间
			QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(context,
					QQ_APP_ID, QQ_APP_KEY);
			qZoneSsoHandler.addToSocialSDK();
			// 邮件
			EmailHandler emailHandler = new EmailHandler();
			emailHandler.addToSocialSDK();
			// 短信
			SmsHandler smsHandler = new SmsHandler();
			smsHandler.addToSocialSDK();
			SmsShareContent smsContent = new SmsShareContent();
			smsContent.setShareContent(description + url);
			// qq
			QQShareContent qqMedia = new QQShareContent();
			// QQ and QZone text includes the url, while WeChat and Moments get the description
			// alone.
			qqMedia.setShareContent(description + url);
			// qq空间
			QZoneShareContent qzone = new QZoneShareContent();
			qzone.setShareContent(description + url);
			// A null img gives QQ, WeChat, Moments and QZone the app icon instead. Sina and SMS
			// content never get a picture.
			if (img != null) {

				// 设置图片
				qqMedia.setShareMedia(new UMImage(context, img));
				// 微信朋友圈
				circleMedia.setShareMedia(new UMImage(context, img));
				// 微信
				weixinContent.setShareMedia(new UMImage(context, img));
				// qq空间
				qzone.setShareMedia(new UMImage(context, img));

			} else {

				// 设置默认图片
				qqMedia.setShareMedia(new UMImage(context, R.drawable.icon));
				// 微信
				weixinContent.setShareMedia(new UMImage(context,
						R.drawable.icon));
				// 微信朋友圈
				circleMedia.setShareMedia(new UMImage(context,
						R.drawable.icon));
				// qq空间
				qzone.setShareMedia(new UMImage(context, R.drawable.icon));

			}

			// 微信朋友圈

			// 添加title
			circleMedia.setTitle(name);

			// 微信title
			weixinContent.setTitle(name);

			// 新浪title
			sinaContent.setTitle(name);

			// qq title
			qqMedia.setTitle(name);

			// qq空间title
			qzone.setTitle(name);

			// 新浪url
			sinaContent.setTargetUrl(url);

			// qq url
			qqMedia.setTargetUrl(url);

			// 微信url
			weixinContent.setTargetUrl(url);

			// 朋友圈url
			circleMedia.setTargetUrl(url);

			// qqz空间url
			qzone.setTargetUrl(url);

			// 添加qq空间
			mController.setShareMedia(qzone);

			// 添加新浪
			mController.setShareMedia(sinaContent);
			// 添加qq
			mController.setShareMedia(qqMedia);
			// 添加微信
			mController.setShareMedia(weixinContent);
			// 添加微信朋友圈
			mController.setShareMedia(circleMedia);
			// This is the controller-wide fallback text: the description joined to the url with no
			// separator.
			mController.setShareContent(description + url);

			// The panel opens only after every content object has been handed to setShareMedia
			// above, so the order of those calls matters.
			mController.openShare(context, new SocializeListeners.SnsPostListener() {

				@Override
				public void onStart() {
					Toast.makeText(context, "正在启动,请稍候", Toast.LENGTH_LONG)
							.show();

				}

				@Override
				public void onComplete(SHARE_MEDIA platform, int status,
						SocializeEntity entity) {
					// The completion log records the platform, status and entity for every
					// outcome, not just for success.
					LogUtils.debug("UmengShare", "分享结果:【" + platform.toString() + "】【"
							+ status + "】【" + entity.toString() + "】");
					if (status == 200) {
						if (context
								.getClass().equals(
										WebViewActivity.class)) {
						}
					}
				}
			});

		} catch (Exception e) {
			// Any failure while building or opening the share is only printed; the caller gets no
			// signal and nothing is shown.
			e.printStackTrace();
		}
	}
}
