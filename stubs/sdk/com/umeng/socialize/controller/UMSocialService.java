// Stand-in for the Umeng social SDK's share service: keeps the share media set on it, and every share succeeds (status 200).
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private SocializeEntity entity = new SocializeEntity();
	private BaseShareContent shareMedia;

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareMedia(BaseShareContent shareMedia) {
		this.shareMedia = shareMedia;
	}

	/**
	 * Text and image are ignored in this stub, while the Umeng SDK puts them into the share.
	 */
	public void setShareContent(String shareContent) {
	}

	public void setShareImage(UMImage shareImage) {
	}

	/** Shares straight to one platform. */
	public void postShare(Activity activity, SHARE_MEDIA platform, SnsPostListener listener) {
		listener.onStart();
		listener.onComplete(platform, 200, entity);
	}

	/** Opens the share board; the stand-in picks its first platform. */
	public void openShare(Activity activity, SnsPostListener listener) {
		listener.onStart();
		listener.onComplete(config.getPlatforms()[0], 200, entity);
	}

	/** Ends the signed-in session: the service starts over with a fresh entity. */
	public void loginout(Context context) {
		entity = new SocializeEntity();
	}
}
