/*
 * Holds one investment's transfer details: code, rate, current term, amounts received and due,
 * dates and status text, plus two transfer totals. The constructor sets thirteen fields but not
 * the two transfer totals, which stay 0.0 until their setters are called. Dates, status and
 * subscription price are stored as strings without parsing, and every other amount is a double, so
 * nothing here rounds to cents.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

public class LoanCredit implements Serializable {

	/**
	 * 转让金额
	 */
	private double douTransferOut;

	/**
	 * 总计转总金额
	 */
	private double douTotalTrans;

	/**
	 * 主键
	 */
	private int id;

	/**
	 * 投资项目编号
	 */
	private String loanProCode;

	/**
	 * 年化收益率
	 */
	private double loanProAnnualReve;

	/**
	 * 当前期数
	 */
	private int loanProCrrTerm;

	/**
	 * 投资规模
	 */
	private double loanProSale;

	/**
	 * 本期到账收益
	 */
	private double loanProCrrIncome;

	/**
	 * 下期收益发放时间
	 */
	private String loanProNextInterest;

	/**
	 * 投资日期
	 */
	private String loanProSaleTime;

	/**
	 * 待收款本息
	 */
	private double loanProInterest;

	/**
	 * 当前状态
	 */
	private String loanProInverstStatus;

	/**
	 * 认购价格
	 */
	private String loanProProp;

	/**
	 * 状态转变理由
	 */
	private String loanProTranReason;

	/**
	 * 您获得
	 */
	private double loanProYouGot;

	/**
	 * Returns 0.0 for an object built only through the constructor, since this amount is set only
	 * by its setter.
	 */
	public double getDouTransferOut() {
		return douTransferOut;
	}

	public void setDouTransferOut(double douTransferOut) {
		this.douTransferOut = douTransferOut;
	}

	/**
	 * Like the transfer amount, this total is filled only by setDouTotalTrans.
	 */
	public double getDouTotalTrans() {
		return douTotalTrans;
	}

	public void setDouTotalTrans(double douTotalTrans) {
		this.douTotalTrans = douTotalTrans;
	}

	/**
	 * The id is a plain int with no unset marker, so a default 0 cannot be told apart from an id
	 * that was passed as 0.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLoanProCode() {
		return loanProCode;
	}

	public void setLoanProCode(String loanProCode) {
		this.loanProCode = loanProCode;
	}

	public double getLoanProAnnualReve() {
		return loanProAnnualReve;
	}

	public void setLoanProAnnualReve(double loanProAnnualReve) {
		this.loanProAnnualReve = loanProAnnualReve;
	}

	public int getLoanProCrrTerm() {
		return loanProCrrTerm;
	}

	public void setLoanProCrrTerm(int loanProCrrTerm) {
		this.loanProCrrTerm = loanProCrrTerm;
	}

	public double getLoanProSale() {
		return loanProSale;
	}

	public void setLoanProSale(double loanProSale) {
		this.loanProSale = loanProSale;
	}

	public double getLoanProCrrIncome() {
		return loanProCrrIncome;
	}

	public void setLoanProCrrIncome(double loanProCrrIncome) {
		this.loanProCrrIncome = loanProCrrIncome;
	}

	public String getLoanProNextInterest() {
		return loanProNextInterest;
	}

	public void setLoanProNextInterest(String loanProNextInterest) {
		this.loanProNextInterest = loanProNextInterest;
	}

	/**
	 * Returns the investment date as the text it was given; any ordering by it depends on that
	 * text's format.
	 */
	public String getLoanProSaleTime() {
		return loanProSaleTime;
	}

	public void setLoanProSaleTime(String loanProSaleTime) {
		this.loanProSaleTime = loanProSaleTime;
	}

	public double getLoanProInterest() {
		return loanProInterest;
	}

	public void setLoanProInterest(double loanProInterest) {
		this.loanProInterest = loanProInterest;
	}

	/**
	 * Status is free text with no check against allowed values, so comparisons must match the
	 * exact stored string.
	 */
	public String getLoanProInverstStatus() {
		return loanProInverstStatus;
	}

	public void setLoanProInverstStatus(String loanProInverstStatus) {
		this.loanProInverstStatus = loanProInverstStatus;
	}

	/**
	 * The subscription price is a String, unlike the double amounts around it, so it must be
	 * parsed before any arithmetic.
	 */
	public String getLoanProProp() {
		return loanProProp;
	}

	public void setLoanProProp(String loanProProp) {
		this.loanProProp = loanProProp;
	}

	public String getLoanProTranReason() {
		return loanProTranReason;
	}

	public void setLoanProTranReason(String loanProTranReason) {
		this.loanProTranReason = loanProTranReason;
	}

	/**
	 * Returns the stored amount; it is not computed from the sale, income or interest values.
	 */
	public double getLoanProYouGot() {
		return loanProYouGot;
	}

	public void setLoanProYouGot(double loanProYouGot) {
		this.loanProYouGot = loanProYouGot;
	}

	/**
	 * Takes thirteen values in a fixed order that begins with id, not in field declaration order.
	 * Several adjacent doubles can be swapped without a compile error.
	 */
	public LoanCredit(int id, String loanProCode, double loanProAnnualReve,
			int loanProCrrTerm, double loanProSale, double loanProCrrIncome,
			String loanProNextInterest, String loanProSaleTime,
			double loanProInterest, String loanProInverstStatus,
			String loanProProp, String loanProTranReason, double loanProYouGot) {
		super();
		this.id = id;
		this.loanProCode = loanProCode;
		this.loanProAnnualReve = loanProAnnualReve;
		this.loanProCrrTerm = loanProCrrTerm;
		this.loanProSale = loanProSale;
		this.loanProCrrIncome = loanProCrrIncome;
		this.loanProNextInterest = loanProNextInterest;
		this.loanProSaleTime = loanProSaleTime;
		this.loanProInterest = loanProInterest;
		this.loanProInverstStatus = loanProInverstStatus;
		this.loanProProp = loanProProp;
		this.loanProTranReason = loanProTranReason;
		this.loanProYouGot = loanProYouGot;
	}

}
