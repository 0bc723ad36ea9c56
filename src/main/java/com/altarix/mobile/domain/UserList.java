/*
 * Represents one row of a product list. The row holds a trial flag, a user id, the product id,
 * name and code, annual rate, guarantee text, capital, minimum purchase, completion share,
 * picture, status and term. The single constructor takes all thirteen values, and setters change
 * them one at a time without checks.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

public class UserList implements Serializable
{
	private int loanProIsExper;//是否是体验标
	/**
	 * Distinct from loanProId below: id carries the user ID and loanProId the product. The
	 * constructor takes them as its second and seventh arguments.
	 */
	private int id;//用户 ID
	private double loanProAnnualReve;//年收益率
	private String loanProSafeguard;//保障方式
	/**
	 * A String here, unlike the double loanProCapital in ProjectDetails. Arithmetic needs parsing
	 * first, and values cannot pass between the two classes without conversion.
	 */
	private String loanProCapital;//理财计划资金
	private String loanProCode;//借款标编号
	private int loanProId;//理财 ID
	private double loanProMini;//起购金额
	private String loanProName;//借款标名称
	private double loanProPercent;//已完成占比
	private String loanProPic;//出借人头像
	/**
	 * Kept as received text; no status values are defined or checked in this class.
	 */
	private String loanProStatus;//理财状态 status
	/**
	 * No unit field goes with this term, unlike ProjectDetails, which pairs its term with
	 * loanProTimeUnit.
	 */
	private int loanProTerm;//理财期限
	/**
	 * Parameters follow field declaration order. loanProSafeguard, loanProCapital and loanProCode
	 * are consecutive Strings, so swapping them compiles but stores the wrong values.
	 */
	public UserList(int loanProIsExper, int id, double loanProAnnualReve,
			String loanProSafeguard, String loanProCapital, String loanProCode,
			int loanProId, double loanProMini, String loanProName,
			double loanProPercent, String loanProPic, String loanProStatus,
			int loanProTerm) {
		super();
		this.loanProIsExper = loanProIsExper;
		this.id = id;
		this.loanProAnnualReve = loanProAnnualReve;
		this.loanProSafeguard = loanProSafeguard;
		this.loanProCapital = loanProCapital;
		this.loanProCode = loanProCode;
		this.loanProId = loanProId;
		this.loanProMini = loanProMini;
		this.loanProName = loanProName;
		this.loanProPercent = loanProPercent;
		this.loanProPic = loanProPic;
		this.loanProStatus = loanProStatus;
		this.loanProTerm = loanProTerm;
	}
	public int getLoanProIsExper() {
		return loanProIsExper;
	}
	public void setLoanProIsExper(int loanProIsExper) {
		this.loanProIsExper = loanProIsExper;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public double getLoanProAnnualReve() {
		return loanProAnnualReve;
	}
	public void setLoanProAnnualReve(double loanProAnnualReve) {
		this.loanProAnnualReve = loanProAnnualReve;
	}
	public String getLoanProSafeguard() {
		return loanProSafeguard;
	}
	public void setLoanProSafeguard(String loanProSafeguard) {
		this.loanProSafeguard = loanProSafeguard;
	}
	public String getLoanProCapital() {
		return loanProCapital;
	}
	public void setLoanProCapital(String loanProCapital) {
		this.loanProCapital = loanProCapital;
	}
	public String getLoanProCode() {
		return loanProCode;
	}
	public void setLoanProCode(String loanProCode) {
		this.loanProCode = loanProCode;
	}
	public int getLoanProId() {
		return loanProId;
	}
	public void setLoanProId(int loanProId) {
		this.loanProId = loanProId;
	}
	public double getLoanProMini() {
		return loanProMini;
	}
	public void setLoanProMini(double loanProMini) {
		this.loanProMini = loanProMini;
	}
	public String getLoanProName() {
		return loanProName;
	}
	public void setLoanProName(String loanProName) {
		this.loanProName = loanProName;
	}
	public double getLoanProPercent() {
		return loanProPercent;
	}
	public void setLoanProPercent(double loanProPercent) {
		this.loanProPercent = loanProPercent;
	}
	public String getLoanProPic() {
		return loanProPic;
	}
	public void setLoanProPic(String loanProPic) {
		this.loanProPic = loanProPic;
	}
	public String getLoanProStatus() {
		return loanProStatus;
	}
	public void setLoanProStatus(String loanProStatus) {
		this.loanProStatus = loanProStatus;
	}
	public int getLoanProTerm() {
		return loanProTerm;
	}
	public void setLoanProTerm(int loanProTerm) {
		this.loanProTerm = loanProTerm;
	}

}
