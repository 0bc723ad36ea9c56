/*
 * Serializable holder for the data shown when a withdrawal page opens: ten values, passed together
 * to one constructor or changed singly by setters. No value is computed here. The balance after
 * withdrawal and the fee are stored independently, so nothing keeps them consistent with the
 * current balance.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

/**
 * 提现页面初始
 * 
 */
public class CashIndex implements Serializable {

	/**
	 * 提现页面初始
	 */
	private String cashPrompt;// 提现提示
	/**
	 * No relation is enforced between this, cost and accountBalanceAfterCash. With a 1000.0
	 * balance and a 2.0 fee, the after value is whatever was supplied, not 998.0 by computation.
	 */
	private double accCheckoutCash;// 余额
	private double accountBalanceAfterCash;// 提现后金额
	private double cost;// 手续费
	private String memberCardOpen;// 开户银行
	private String memberCardSub;// 开户支行
	/**
	 * The card number stays a String, which keeps leading zeros and digit runs longer than an int
	 * could hold.
	 */
	private String memberCardNo;// 银行卡号
	private String memberName;// 真实姓名
	private String memberMobile;// 手机号
	private String cashCaution;// 提现注意事项

	public String getCashPrompt() {
		return cashPrompt;
	}

	public void setCashPrompt(String cashPrompt) {
		this.cashPrompt = cashPrompt;
	}

	public double getAccCheckoutCash() {
		return accCheckoutCash;
	}

	public void setAccCheckoutCash(double accCheckoutCash) {
		this.accCheckoutCash = accCheckoutCash;
	}

	public double getAccountBalanceAfterCash() {
		return accountBalanceAfterCash;
	}

	public void setAccountBalanceAfterCash(double accountBalanceAfterCash) {
		this.accountBalanceAfterCash = accountBalanceAfterCash;
	}

	public double getCost() {
		return cost;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}

	public String getMemberCardOpen() {
		return memberCardOpen;
	}

	public void setMemberCardOpen(String memberCardOpen) {
		this.memberCardOpen = memberCardOpen;
	}

	public String getMemberCardSub() {
		return memberCardSub;
	}

	public void setMemberCardSub(String memberCardSub) {
		this.memberCardSub = memberCardSub;
	}

	public String getMemberCardNo() {
		return memberCardNo;
	}

	public void setMemberCardNo(String memberCardNo) {
		this.memberCardNo = memberCardNo;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberMobile() {
		return memberMobile;
	}

	public void setMemberMobile(String memberMobile) {
		this.memberMobile = memberMobile;
	}

	public String getCashCaution() {
		return cashCaution;
	}

	public void setCashCaution(String cashCaution) {
		this.cashCaution = cashCaution;
	}

	/**
	 * Argument order mirrors field order. One String, three doubles, then six Strings in a row
	 * means a misplaced argument within a same-typed run compiles silently.
	 */
	public CashIndex(String cashPrompt, double accCheckoutCash,
			double accountBalanceAfterCash, double cost, String memberCardOpen,
			String memberCardSub, String memberCardNo, String memberName,
			String memberMobile, String cashCaution) {
		super();
		this.cashPrompt = cashPrompt;
		this.accCheckoutCash = accCheckoutCash;
		this.accountBalanceAfterCash = accountBalanceAfterCash;
		this.cost = cost;
		this.memberCardOpen = memberCardOpen;
		this.memberCardSub = memberCardSub;
		this.memberCardNo = memberCardNo;
		this.memberName = memberName;
		this.memberMobile = memberMobile;
		this.cashCaution = cashCaution;
	}

	

}
