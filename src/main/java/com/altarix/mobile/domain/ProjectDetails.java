/*
 * Carries one loan product's listing data as a serializable value. The data covers identity and
 * name, annual rate, a term paired with a unit code, planned and remaining capital, completion
 * share, minimum purchase, guarantee and repayment text, a detail-page URL and a trial flag.
 * Callers build it through either constructor and then read or change fields through plain
 * accessors, none of which validate or derive anything. The full constructor fills all fourteen
 * fields. The shorter one fills eleven and leaves the other three at the int default 0.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

public class ProjectDetails implements Serializable
{
	private int loanProId;//理财标 ID
	private String loanProName;//借款标名称
	private String loanProCode;//借款标编号
	private double loanProAnnualReve;//年收益率
	private int loanProTerm;//活期按年/定期按月（天）
	/**
	 * Read loanProTerm only together with this code. A term of 6 with unit 2 means six months, and
	 * with unit 1 six days. The value 0, which the shorter constructor leaves, matches none of the
	 * listed codes.
	 */
	private int loanProTimeUnit;//1,天数，2，月数，3,年数
	private double loanProCapital;//计划资金
	private double loanProSurplus;//剩余可投资金额
	/**
	 * Stored exactly as given. Nothing here derives it from loanProCapital and loanProSurplus, so
	 * whoever sets any of the three must keep them consistent.
	 */
	private double loanProPercent;//完成附属比例
	private double loanProMini;//起购金额
	private String loanProProp;//保障方式
	private String repaymentMethod;//还款方式
	private String projectDetailUrl;//项目详情url
	private int loanProIsExper;//是否是体验标
	/**
	 * Takes its arguments in field declaration order. Swapping two adjacent doubles, such as
	 * capital and surplus, compiles silently but stores the wrong values.
	 */
	public ProjectDetails(int loanProId, String loanProName, String loanProCode,
			double loanProAnnualReve, int loanProTerm, int loanProTimeUnit,
			double loanProCapital, double loanProSurplus,
			double loanProPercent, double loanProMini, String loanProProp,
			String repaymentMethod, String projectDetailUrl,
			int loanProIsExper) {
		super();
		this.loanProId = loanProId;
		this.loanProName = loanProName;
		this.loanProCode = loanProCode;
		this.loanProAnnualReve = loanProAnnualReve;
		this.loanProTerm = loanProTerm;
		this.loanProTimeUnit = loanProTimeUnit;
		this.loanProCapital = loanProCapital;
		this.loanProSurplus = loanProSurplus;
		this.loanProPercent = loanProPercent;
		this.loanProMini = loanProMini;
		this.loanProProp = loanProProp;
		this.repaymentMethod = repaymentMethod;
		this.projectDetailUrl = projectDetailUrl;
		this.loanProIsExper = loanProIsExper;
	}
	public int getLoanProId() {
		return loanProId;
	}
	public void setLoanProId(int loanProId) {
		this.loanProId = loanProId;
	}
	public int getLoanProTimeUnit() {
		return loanProTimeUnit;
	}
	public void setLoanProTimeUnit(int loanProTimeUnit) {
		this.loanProTimeUnit = loanProTimeUnit;
	}
	public int getLoanProIsExper() {
		return loanProIsExper;
	}
	public void setLoanProIsExper(int loanProIsExper) {
		this.loanProIsExper = loanProIsExper;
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
	public double getLoanProCapital() {
		return loanProCapital;
	}
	public void setLoanProCapital(double loanProCapital) {
		this.loanProCapital = loanProCapital;
	}
	public double getLoanProSurplus() {
		return loanProSurplus;
	}
	public void setLoanProSurplus(double loanProSurplus) {
		this.loanProSurplus = loanProSurplus;
	}
	public double getLoanProPercent() {
		return loanProPercent;
	}
	public void setLoanProPercent(double loanProPercent) {
		this.loanProPercent = loanProPercent;
	}
	public double getLoanProMini() {
		return loanProMini;
	}
	public void setLoanProMini(double loanProMini) {
		this.loanProMini = loanProMini;
	}
	public String getLoanProProp() {
		return loanProProp;
	}
	public void setLoanProProp(String loanProProp) {
		this.loanProProp = loanProProp;
	}
	public String getRepaymentMethod() {
		return repaymentMethod;
	}
	public void setRepaymentMethod(String repaymentMethod) {
		this.repaymentMethod = repaymentMethod;
	}
	public String getProjectDetailUrl() {
		return projectDetailUrl;
	}
	public void setProjectDetailUrl(String projectDetailUrl) {
		this.projectDetailUrl = projectDetailUrl;
	}
	/**
	 * Leaves loanProId, loanProTimeUnit and loanProIsExper at 0. An object built here therefore
	 * holds id 0 and a term unit outside the 1–3 codes until the matching setters run.
	 */
	public ProjectDetails(String loanProName, String loanProCode,
			double loanProAnnualReve, int loanProTerm, double loanProCapital,
			double loanProSurplus, double loanProPercent, double loanProMini,
			String loanProProp, String repaymentMethod, String projectDetailUrl) {
		super();
		this.loanProName = loanProName;
		this.loanProCode = loanProCode;
		this.loanProAnnualReve = loanProAnnualReve;
		this.loanProTerm = loanProTerm;
		this.loanProCapital = loanProCapital;
		this.loanProSurplus = loanProSurplus;
		this.loanProPercent = loanProPercent;
		this.loanProMini = loanProMini;
		this.loanProProp = loanProProp;
		this.repaymentMethod = repaymentMethod;
		this.projectDetailUrl = projectDetailUrl;
	}
	
	
}
