/*
 * Serializable holder for the details of one credit purchase, with fourteen fields covering the
 * source loan, the transferor and the sale. The constructor fills twelve of them. loanProCrrIncome
 * and loanProExpireTranIncome are left at 0.0 and only get values through their own setters, so
 * callers must set them after construction when they are needed.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

/**
 * 债权购买明细
 * 
 */
public class CreditBuyDetail implements Serializable {
	/**
	 * 债权购买明细
	 */

	private int id;
	private String loanProName;// 原标名
	private String loanProCode;// 原标编码
	/**
	 * Annual yield is a double here, unlike the int held by AnnualReve.
	 */
	private double loanProAnnualReve;// 年化收益
	private int loanProTerm;// 原标期限
	/**
	 * Unit and term are read together: loanProTerm 3 with unit 1 means three months, and with unit
	 * 0 three days. No other unit value is rejected here.
	 */
	private int loanProTimeUnit;// 单位 0天 1月
	private String loanProProp;// 原标属性 结构化 流转 固定
	private String ownerMemberLoginName;// 转让人用户名
	/**
	 * Sale price and creditor principal are stored independently, so a price of 950.0 against a
	 * principal of 1000.0 is kept as given; no discount or premium is derived here.
	 */
	private double loanProSale;// 债权出售价格
	private double loanProCreditPrice;// 转让人债权本金
	/**
	 * The remaining term is held separately from loanProTerm; nothing checks that it stays within
	 * the original term.
	 */
	private int loanProCrrTerm;// 原标剩余期限
	private String loanProTranReason;// 转让原因
	private double loanProCrrIncome;
	private double loanProExpireTranIncome;

	public double getLoanProExpireTranIncome() {
		return loanProExpireTranIncome;
	}

	public void setLoanProExpireTranIncome(double loanProExpireTranIncome) {
		this.loanProExpireTranIncome = loanProExpireTranIncome;
	}

	public double getLoanProCrrIncome() {
		return loanProCrrIncome;
	}

	public void setLoanProCrrIncome(double loanProCrrIncome) {
		this.loanProCrrIncome = loanProCrrIncome;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public double getLoanProAnnualReve() {
		return loanProAnnualReve;
	}

	public void setLoanProAnnualReve(double loanProAnnualReve) {
		this.loanProAnnualReve = loanProAnnualReve;
	}

	public int getLoanProTerm() {
		return loanProTerm;
	}

	public void setLoanProTerm(int loanProTerm) {
		this.loanProTerm = loanProTerm;
	}

	public int getLoanProTimeUnit() {
		return loanProTimeUnit;
	}

	public void setLoanProTimeUnit(int loanProTimeUnit) {
		this.loanProTimeUnit = loanProTimeUnit;
	}

	public String getLoanProProp() {
		return loanProProp;
	}

	public void setLoanProProp(String loanProProp) {
		this.loanProProp = loanProProp;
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

	public double getLoanProCreditPrice() {
		return loanProCreditPrice;
	}

	public void setLoanProCreditPrice(double loanProCreditPrice) {
		this.loanProCreditPrice = loanProCreditPrice;
	}

	public int getLoanProCrrTerm() {
		return loanProCrrTerm;
	}

	public void setLoanProCrrTerm(int loanProCrrTerm) {
		this.loanProCrrTerm = loanProCrrTerm;
	}

	public String getLoanProTranReason() {
		return loanProTranReason;
	}

	public void setLoanProTranReason(String loanProTranReason) {
		this.loanProTranReason = loanProTranReason;
	}

	/**
	 * Twelve parameters in field order. Same-typed neighbours such as loanProTerm and
	 * loanProTimeUnit, or loanProSale and loanProCreditPrice, still compile if swapped.
	 */
	public CreditBuyDetail(int id, String loanProName, String loanProCode,
			double loanProAnnualReve, int loanProTerm, int loanProTimeUnit,
			String loanProProp, String ownerMemberLoginName,
			double loanProSale, double loanProCreditPrice, int loanProCrrTerm,
			String loanProTranReason) {
		super();
		this.id = id;
		this.loanProName = loanProName;
		this.loanProCode = loanProCode;
		this.loanProAnnualReve = loanProAnnualReve;
		this.loanProTerm = loanProTerm;
		this.loanProTimeUnit = loanProTimeUnit;
		this.loanProProp = loanProProp;
		this.ownerMemberLoginName = ownerMemberLoginName;
		this.loanProSale = loanProSale;
		this.loanProCreditPrice = loanProCreditPrice;
		this.loanProCrrTerm = loanProCrrTerm;
		this.loanProTranReason = loanProTranReason;
	}

}
