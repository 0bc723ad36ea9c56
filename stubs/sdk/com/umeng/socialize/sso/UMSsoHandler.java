// Stand-in for the Umeng social SDK's platform handler base; there is no SDK registry to add to.
package com.umeng.socialize.sso;

public class UMSsoHandler {
	public void addToSocialSDK() {
	}
}
