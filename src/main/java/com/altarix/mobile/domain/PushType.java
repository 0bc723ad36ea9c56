/*
 * Holds one push message tied to a card as a serializable value: card number, push type, owner and
 * sharer phone numbers, title and alert text. It is filled by its single constructor and changed
 * through setters.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

public class PushType  implements Serializable
{
	
	/**
	 * These fields are package-private, so any class in com.altarix.mobile.domain can write them
	 * directly and bypass the setters.
	 */
	String cardNo = "";// 卡号
	String pushType  = "";// 推送类型
	String ownerMobile  = "";//卡所对应的财富号主人
	String shareMobile  = "";// 分享者手机号
	String title  = "";// 推送标题
	String alert  = "";// 推送内容
	/**
	 * Every field comes from its argument. Passing null here stores null.
	 */
	public PushType(String cardNo, String pushType, String ownerMobile,
			String shareMobile, String title, String alert) {
		super();
		this.cardNo = cardNo;
		this.pushType = pushType;
		this.ownerMobile = ownerMobile;
		this.shareMobile = shareMobile;
		this.title = title;
		this.alert = alert;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getPushType() {
		return pushType;
	}
	public void setPushType(String pushType) {
		this.pushType = pushType;
	}
	public String getOwnerMobile() {
		return ownerMobile;
	}
	public void setOwnerMobile(String ownerMobile) {
		this.ownerMobile = ownerMobile;
	}
	public String getShareMobile() {
		return shareMobile;
	}
	public void setShareMobile(String shareMobile) {
		this.shareMobile = shareMobile;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAlert() {
		return alert;
	}
	public void setAlert(String alert) {
		this.alert = alert;
	}
	
	
}
