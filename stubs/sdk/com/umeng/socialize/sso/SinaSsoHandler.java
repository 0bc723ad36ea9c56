// Stand-in for the Umeng social SDK's Sina handler.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
