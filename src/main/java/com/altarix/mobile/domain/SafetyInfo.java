/*
 * Carries a member's security-setup status as a serializable value: four coded flags, mail
 * verification and the mail address. All are supplied at once by the constructor and can be
 * changed through setters.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

public class SafetyInfo  implements Serializable
{
	/**
	 * Each flag uses 1 for not done and 2 for done, so a check must compare against 2 explicitly.
	 * The int default 0 never appears after construction, because the only constructor sets every
	 * field.
	 */
	private int memberIsAuthFlg;//是否实名认证 1=未认证 2=已认证
	private int memberMobileFlg;//是否绑定手机 1=未绑定 2=已绑定
	private int memberIsMailFlg;//是否设置邮箱 1=未设置 2=已设置
	private int memberIsAccountFlg;//是否绑定银行卡 1=未绑定 2=已绑定
	/**
	 * Separate from memberIsMailFlg. An address can be set (flag 2) while still unverified (1
	 * here).
	 */
	private int memberIsMail;//邮箱是否通过验证   1=未通过  2 = 通过
	private String memberEmail;//邮箱地址
	public SafetyInfo(int memberIsAuthFlg, int memberMobileFlg,
			int memberIsMailFlg, int memberIsAccountFlg, int memberIsMail,
			String memberEmail) {
		super();
		this.memberIsAuthFlg = memberIsAuthFlg;
		this.memberMobileFlg = memberMobileFlg;
		this.memberIsMailFlg = memberIsMailFlg;
		this.memberIsAccountFlg = memberIsAccountFlg;
		this.memberIsMail = memberIsMail;
		this.memberEmail = memberEmail;
	}
	public int getMemberIsAuthFlg() {
		return memberIsAuthFlg;
	}
	public void setMemberIsAuthFlg(int memberIsAuthFlg) {
		this.memberIsAuthFlg = memberIsAuthFlg;
	}
	public int getMemberMobileFlg() {
		return memberMobileFlg;
	}
	public void setMemberMobileFlg(int memberMobileFlg) {
		this.memberMobileFlg = memberMobileFlg;
	}
	public int getMemberIsMailFlg() {
		return memberIsMailFlg;
	}
	public void setMemberIsMailFlg(int memberIsMailFlg) {
		this.memberIsMailFlg = memberIsMailFlg;
	}
	public int getMemberIsAccountFlg() {
		return memberIsAccountFlg;
	}
	public void setMemberIsAccountFlg(int memberIsAccountFlg) {
		this.memberIsAccountFlg = memberIsAccountFlg;
	}
	public int getMemberIsMail() {
		return memberIsMail;
	}
	public void setMemberIsMail(int memberIsMail) {
		this.memberIsMail = memberIsMail;
	}
	public String getMemberEmail() {
		return memberEmail;
	}
	public void setMemberEmail(String memberEmail) {
		this.memberEmail = memberEmail;
	}
	
	
	
}
