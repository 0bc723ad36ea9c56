/*
 * Describes one coupon or points-ticket transaction, with every field held as a string. The fields
 * cover ticket kind, time, shop, card and owner details, serial number, avatars, amount, name,
 * remark and points balance. Every field starts as "", so getters return "" rather than null for
 * anything never set. The seven-argument constructor fills only the transaction core; the display
 * fields are filled afterwards through setters.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

public class SmallTicket implements Serializable
{
	/**
	 * A code held as a String. Test it with equals("0") or equals("1"), since == on strings
	 * compares references.
	 */
	private String consumerGrade = "";// 优惠券:consumerGrade = "0"    积分券:consumerGrade = "1"
	private String trxTime = "";//交易日期
	private String shopName = "";//使用商家名
	private String cardType = "";//卡名称
	private String accountOwnerName = "";//账户名
	/**
	 * Also a text code. A never-set value stays "", which matches neither "0" nor "1".
	 */
	private String isOwner = "";//是否拥有者 0 否 1是
	private String requestId = "";//交易流水号
	private String headUrl = "";//头像地址
	private String memberName = "";//主人昵称
	private String ownerHeadUrl = "";// 持券人头像地址
	/**
	 * This field and accountBalance are strings, so any sum or comparison must parse them first.
	 * An unset value is "", which Double.parseDouble rejects with NumberFormatException.
	 */
	private String amount = "";// 面额
	private String ticketName = "";//卡券名称
	private String remark = "";//备注
	
	private String accountBalance = "";//积分余额
	public SmallTicket() {
		super();
	}
	/**
	 * Sets only the first seven declared fields. headUrl, memberName, ownerHeadUrl, amount,
	 * ticketName, remark and accountBalance keep "" until their setters run. Passing null here
	 * replaces the "" default with null.
	 */
	public SmallTicket(String consumerGrade, String trxTime, String shopName,
			String cardType, String accountOwnerName, String isOwner,
			String requestId) {
		super();
		this.consumerGrade = consumerGrade;
		this.trxTime = trxTime;
		this.shopName = shopName;
		this.cardType = cardType;
		this.accountOwnerName = accountOwnerName;
		this.isOwner = isOwner;
		this.requestId = requestId;
	}
	public String getConsumerGrade() {
		return consumerGrade;
	}
	public String getTicketName() {
		return ticketName;
	}
	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getOwnerHeadUrl() {
		return ownerHeadUrl;
	}

	public void setOwnerHeadUrl(String ownerHeadUrl) {
		this.ownerHeadUrl = ownerHeadUrl;
	}

	public void setConsumerGrade(String consumerGrade) {
		this.consumerGrade = consumerGrade;
	}
	public String getTrxTime() {
		return trxTime;
	}
	public void setTrxTime(String trxTime) {
		this.trxTime = trxTime;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public String getAccountOwnerName() {
		return accountOwnerName;
	}
	public void setAccountOwnerName(String accountOwnerName) {
		this.accountOwnerName = accountOwnerName;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getIsOwner() {
		return isOwner;
	}
	public void setIsOwner(String isOwner) {
		this.isOwner = isOwner;
	}
	public String getRequestId() {
		return requestId;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getAccountBalance() {
		return accountBalance;
	}
	public void setAccountBalance(String accountBalance) {
		this.accountBalance = accountBalance;
	}
	
}
