/*
 * Serializable record of one bid entry: two login names, an amount and a time, all set by one
 * constructor and exposed through plain getters and setters.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

/**
 * 06 标详情 投标记录
 * 
 */
public class BidRecord implements Serializable{
	
	/**
	 * 投资人用户名
	 */
	private String investMemberLoginName;
	
	/**
	 * 转让人用户名
	 */
	private String ownerMemberLoginName;
	
	/**
	 * 投资金额
	 */
	private double loanProSale;
	
	/**
	 * 投资时间
	 */
	private String loanProSaleTime;
	

	/**
	 * Both name parameters are Strings side by side, so swapping investor and transferor compiles
	 * without error; no argument is null-checked.
	 */
	public BidRecord(String investMemberLoginName,
			String ownerMemberLoginName, double loanProSale,
			String loanProSaleTime) {
		super();
		this.investMemberLoginName = investMemberLoginName;
		this.ownerMemberLoginName = ownerMemberLoginName;
		this.loanProSale = loanProSale;
		this.loanProSaleTime = loanProSaleTime;
	}

	public String getInvestMemberLoginName() {
		return investMemberLoginName;
	}

	public void setInvestMemberLoginName(String investMemberLoginName) {
		this.investMemberLoginName = investMemberLoginName;
	}

	public String getOwnerMemberLoginName() {
		return ownerMemberLoginName;
	}

	public void setOwnerMemberLoginName(String ownerMemberLoginName) {
		this.ownerMemberLoginName = ownerMemberLoginName;
	}

	public double getLoanProSale() {
		return loanProSale;
	}

	public void setLoanProSale(double loanProSale) {
		this.loanProSale = loanProSale;
	}

	/**
	 * The time is kept as the raw String given; parsing or formatting is left to callers.
	 */
	public String getLoanProSaleTime() {
		return loanProSaleTime;
	}

	public void setLoanProSaleTime(String loanProSaleTime) {
		this.loanProSaleTime = loanProSaleTime;
	}


}
