/*
 * Serializable data holder for one transfer-project record, with twelve fields all filled at once
 * by a single twelve-argument constructor. Each field can be read and replaced through its own
 * getter and setter. Values are stored as handed over, with no validation, conversion or derived
 * fields, so any check on status codes or amounts belongs to the caller.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

/**
 * 转让项目
 * 
 */
public class Assignment implements Serializable {

	/**
	 * Api 文档11---06项目详情 ---转让项目
	 * 
	 */
	private String loanProInverstStatus;// 状态0与新手项目和优选项目相同3与散标相同
	/**
	 * Kept as a String, unlike the double loanProInterest, so numeric use needs parsing first.
	 */
	private String loanProNextInterest;
	/**
	 * A double here, whereas the AnnualReve class wraps its yield value as an int.
	 */
	private double loanProAnnualReve;
	private int loanProId;
	private int loanProCrrTerm;
	/**
	 * The sale time stays a String; no date parsing or format check happens in this class.
	 */
	private String loanProSaleTime;
	private double loanProCrrIncome;
	/**
	 * As a binary double, an amount such as 0.1 + 0.2 comes out as 0.30000000000000004, so round
	 * or format it before display or comparison.
	 */
	private double loanProSale;
	private String loanProProp;
	private String loanProTranReason;
	private double loanProInterest;
	private String loanProCode;



	/**
	 * Parameters follow field declaration order, and several neighbours share a type: the String
	 * pair at the start, and the doubles loanProCrrIncome and loanProSale. Passing them in the
	 * wrong order compiles but silently swaps values.
	 */
	public Assignment(String loanProInverstStatus, String loanProNextInterest,
			double loanProAnnualReve, int loanProId, int loanProCrrTerm,
			String loanProSaleTime, double loanProCrrIncome,
			double loanProSale, String loanProProp, String loanProTranReason,
			double loanProInterest, String loanProCode) {
		super();
		this.loanProInverstStatus = loanProInverstStatus;
		this.loanProNextInterest = loanProNextInterest;
		this.loanProAnnualReve = loanProAnnualReve;
		this.loanProId = loanProId;
		this.loanProCrrTerm = loanProCrrTerm;
		this.loanProSaleTime = loanProSaleTime;
		this.loanProCrrIncome = loanProCrrIncome;
		this.loanProSale = loanProSale;
		this.loanProProp = loanProProp;
		this.loanProTranReason = loanProTranReason;
		this.loanProInterest = loanProInterest;
		this.loanProCode = loanProCode;
	}
	public String getLoanProInverstStatus() {
		return loanProInverstStatus;
	}

	public void setLoanProInverstStatus(String loanProInverstStatus) {
		this.loanProInverstStatus = loanProInverstStatus;
	}

	public String getLoanProNextInterest() {
		return loanProNextInterest;
	}

	public void setLoanProNextInterest(String loanProNextInterest) {
		this.loanProNextInterest = loanProNextInterest;
	}

	public double getLoanProAnnualReve() {
		return loanProAnnualReve;
	}

	public void setLoanProAnnualReve(double loanProAnnualReve) {
		this.loanProAnnualReve = loanProAnnualReve;
	}

	public int getLoanProId() {
		return loanProId;
	}

	public void setLoanProId(int loanProId) {
		this.loanProId = loanProId;
	}

	public int getLoanProCrrTerm() {
		return loanProCrrTerm;
	}

	public void setLoanProCrrTerm(int loanProCrrTerm) {
		this.loanProCrrTerm = loanProCrrTerm;
	}

	public String getLoanProSaleTime() {
		return loanProSaleTime;
	}

	public void setLoanProSaleTime(String loanProSaleTime) {
		this.loanProSaleTime = loanProSaleTime;
	}

	public double getLoanProCrrIncome() {
		return loanProCrrIncome;
	}

	public void setLoanProCrrIncome(double loanProCrrIncome) {
		this.loanProCrrIncome = loanProCrrIncome;
	}

	public double getLoanProSale() {
		return loanProSale;
	}

	public void setLoanProSale(double loanProSale) {
		this.loanProSale = loanProSale;
	}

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

	public double getLoanProInterest() {
		return loanProInterest;
	}

	public void setLoanProInterest(double loanProInterest) {
		this.loanProInterest = loanProInterest;
	}

	public String getLoanProCode() {
		return loanProCode;
	}

	public void setLoanProCode(String loanProCode) {
		this.loanProCode = loanProCode;
	}




}
