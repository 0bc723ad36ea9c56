/*
 * Holds one snapshot of an investment offer together with the member's balances, filled all at
 * once by the constructor and then read or changed through plain getters and setters. No field is
 * derived from another: expected return, rate, remaining amount and total amount are stored as
 * given, so nothing here keeps the remaining amount within the total or checks signs. Serializable
 * lets a whole instance travel as one Java-serialized value.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

public class Expected implements Serializable {

	/**
	 * 返现余额
	 */
	private double cashGift;

	/**
	 * 投资账户余额
	 */
	private double accBalance;

	/**
	 * 投资项目名称
	 */
	private String loanProName;

	/**
	 * 投资项目id
	 */
	private String loanProCode;

	/**
	 * 预期收入（投资、返现）
	 */
	private double expectedReturn;

	/**
	 * 投资项目获得年化率
	 */
	private double loanProAnnualReve;

	/**
	 * 投资项目剩余金额
	 */
	private double loanProSurplus;

	/**
	 * 投资项目总金额
	 */
	private double loanProCapital;

	/**
	 * 投资项目描述
	 */
	private String investDescrip;

	/**
	 * The only constructor, so every instance starts with all nine values. Argument order matters
	 * because six arguments are doubles, and a swapped pair still compiles and is stored silently.
	 */
	public Expected(double cashGift, double accBalance, String loanProName,
			String loanProCode, double expectedReturn,
			double loanProAnnualReve, double loanProSurplus,
			double loanProCapital, String investDescrip) {
		super();
		this.cashGift = cashGift;
		this.accBalance = accBalance;
		this.loanProName = loanProName;
		this.loanProCode = loanProCode;
		this.expectedReturn = expectedReturn;
		this.loanProAnnualReve = loanProAnnualReve;
		this.loanProSurplus = loanProSurplus;
		this.loanProCapital = loanProCapital;
		this.investDescrip = investDescrip;
	}

	public double getCashGift() {
		return cashGift;
	}

	public void setCashGift(double cashGift) {
		this.cashGift = cashGift;
	}

	public double getAccBalance() {
		return accBalance;
	}

	public void setAccBalance(double accBalance) {
		this.accBalance = accBalance;
	}

	public String getLoanProName() {
		return loanProName;
	}

	public void setLoanProName(String loanProName) {
		this.loanProName = loanProName;
	}

	public String getLoanProCode() {
		return loanProCode;
	}

	public void setLoanProCode(String loanProCode) {
		this.loanProCode = loanProCode;
	}

	/**
	 * Returns the figure exactly as it was passed in; it is not calculated here from the rate and
	 * the total amount.
	 */
	public double getExpectedReturn() {
		return expectedReturn;
	}

	public void setExpectedReturn(double expectedReturn) {
		this.expectedReturn = expectedReturn;
	}

	public double getLoanProAnnualReve() {
		return loanProAnnualReve;
	}

	public void setLoanProAnnualReve(double loanProAnnualReve) {
		this.loanProAnnualReve = loanProAnnualReve;
	}

	public double getLoanProSurplus() {
		return loanProSurplus;
	}

	public void setLoanProSurplus(double loanProSurplus) {
		this.loanProSurplus = loanProSurplus;
	}

	/**
	 * Money is held as double, so sums built from these values can carry binary rounding.
	 */
	public double getLoanProCapital() {
		return loanProCapital;
	}

	public void setLoanProCapital(double loanProCapital) {
		this.loanProCapital = loanProCapital;
	}

	public String getInvestDescrip() {
		return investDescrip;
	}

	public void setInvestDescrip(String investDescrip) {
		this.investDescrip = investDescrip;
	}

}
