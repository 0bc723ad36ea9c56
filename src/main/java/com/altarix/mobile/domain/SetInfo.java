/*
 * Holds a user's payment-password status and phone number. With no declared constructor,
 * memberIsPaypass reads 0, outside its 1/2 codes, until setMemberIsPaypass runs.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

public class SetInfo implements Serializable
{
	private int memberIsPaypass;//是否设置支付密码    1=未设置 2=已设置
	private String currentUserMobile;//用户的手机号
	public int getMemberIsPaypass() {
		return memberIsPaypass;
	}
	public void setMemberIsPaypass(int memberIsPaypass) {
		this.memberIsPaypass = memberIsPaypass;
	}
	public String getCurrentUserMobile() {
		return currentUserMobile;
	}
	public void setCurrentUserMobile(String currentUserMobile) {
		this.currentUserMobile = currentUserMobile;
	}
}
