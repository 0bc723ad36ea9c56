// Stand-in for the Umeng social SDK's base of the per-platform share contents.
package com.umeng.socialize.media;

public class BaseShareContent {
	private String targetUrl;
	private String shareContent;

	public void setTitle(String title) {
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setShareMedia(UMImage shareMedia) {
	}
}
