// Stand-in for the Umeng social SDK's e-mail handler.
package com.umeng.socialize.sso;

public class EmailHandler extends UMSsoHandler {
}
