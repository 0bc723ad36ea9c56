/*
 * Carries data about one invited friend: either a portrait value alone, or the friend's account,
 * name, registration date and the totals invested and cashed back. The two constructors fill
 * disjoint fields, so an object made by one leaves the other's fields at null or zero.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

//邀请好友实体类
public class FriendRecord implements Serializable {
	private String memberPortrait;

	/**
	 * Sets only the portrait; login name, name and registration date stay null, and both amounts
	 * stay 0.0.
	 */
	public FriendRecord(String memberPortrait) {
		super();
		this.memberPortrait = memberPortrait;
	}

	public String getMemberPortrait() {
		return memberPortrait;
	}

	public void setMemberPortrait(String memberPortrait) {
		this.memberPortrait = memberPortrait;
	}

	/**
	 * 朋友账号
	 */
	private String memberLoginName;

	/**
	 * 累计投资额
	 */
	private double loanProSale;

	/**
	 * 累计返现
	 */
	private double cashbackAmount;

	/**
	 * Leaves the portrait null. The registration date is kept as the string passed in, with no
	 * parsing.
	 */
	public FriendRecord(String memberLoginName, double loanProSale,
			double cashbackAmount, String memberName, String accRegTime,
			String type) {
		super();
		this.memberLoginName = memberLoginName;
		this.loanProSale = loanProSale;
		this.cashbackAmount = cashbackAmount;
		this.memberName = memberName;
		this.accRegTime = accRegTime;
	}

	/**
	 * 姓名
	 */
	private String memberName;

	/**
	 * 注册日期
	 */
	private String accRegTime;

	public String getMemberLoginName() {
		return memberLoginName;
	}

	public void setMemberLoginName(String memberLoginName) {
		this.memberLoginName = memberLoginName;
	}

	public double getLoanProSale() {
		return loanProSale;
	}

	public void setLoanProSale(double loanProSale) {
		this.loanProSale = loanProSale;
	}

	public double getCashbackAmount() {
		return cashbackAmount;
	}

	public void setCashbackAmount(double cashbackAmount) {
		this.cashbackAmount = cashbackAmount;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getAccRegTime() {
		return accRegTime;
	}

	public void setAccRegTime(String accRegTime) {
		this.accRegTime = accRegTime;
	}

}
