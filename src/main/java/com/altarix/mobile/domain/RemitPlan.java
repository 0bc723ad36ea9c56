/*
 * Describes one asset the user has asked to move out: its id, name and code, annual rate, the
 * amount requested for transfer, the interest still to be paid, and five milestone dates. The only
 * constructor takes all eleven values, so every instance starts fully populated. Setters then
 * replace single fields without checks. All dates stay as strings exactly as received; nothing
 * here parses, orders or compares them.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

/**
 * 移出计划
 */
public class RemitPlan implements Serializable {
    private int loanProId;//理财ID
    private String loanProName;//资产名称
    private String loanProCode;//资产编号
    private double loanProAnnualReve;//年收益率
    /**
     * Held as a binary double, where 0.1 + 0.2 gives 0.30000000000000004. Round to cents before
     * display or before equality checks.
     */
    private double loanProSale;//申请转让金额
    private double loanProCrrIncome;//待付的利息
    /**
     * These dates are plain strings, so any comparison between them is textual. Textual order
     * matches date order only if every value uses the same zero-padded format.
     */
    private String loanProSaleTime;//申请时间
    private String loanProValueDate;//起息日期
    private String loanProDueDate;//到期日期
    private String interestClosingDate;//结息日期
    /**
     * Nothing here checks that this date falls on or after interestClosingDate or loanProDueDate.
     * Any such ordering must come from whoever fills the object.
     */
    private String mayApplyWithdrawalDate;//可提现日期

    public int getLoanProId() {
        return loanProId;
    }

    public void setLoanProId(int loanProId) {
        this.loanProId = loanProId;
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

    public String getLoanProSaleTime() {
        return loanProSaleTime;
    }

    public void setLoanProSaleTime(String loanProSaleTime) {
        this.loanProSaleTime = loanProSaleTime;
    }

    public String getLoanProValueDate() {
        return loanProValueDate;
    }

    public void setLoanProValueDate(String loanProValueDate) {
        this.loanProValueDate = loanProValueDate;
    }

    public String getLoanProDueDate() {
        return loanProDueDate;
    }

    public void setLoanProDueDate(String loanProDueDate) {
        this.loanProDueDate = loanProDueDate;
    }

    public String getInterestClosingDate() {
        return interestClosingDate;
    }

    public void setInterestClosingDate(String interestClosingDate) {
        this.interestClosingDate = interestClosingDate;
    }

    public String getMayApplyWithdrawalDate() {
        return mayApplyWithdrawalDate;
    }

    public void setMayApplyWithdrawalDate(String mayApplyWithdrawalDate) {
        this.mayApplyWithdrawalDate = mayApplyWithdrawalDate;
    }

    /**
     * Parameters follow field declaration order. The five trailing strings are all dates, so
     * swapping two of them compiles without any error.
     */
    public RemitPlan(int loanProId, String loanProName, String loanProCode,
                     double loanProAnnualReve, double loanProSale, double loanProCrrIncome,
                     String loanProSaleTime, String loanProValueDate,
                     String loanProDueDate, String interestClosingDate,
                     String mayApplyWithdrawalDate) {
        super();
        this.loanProId = loanProId;
        this.loanProName = loanProName;
        this.loanProCode = loanProCode;
        this.loanProAnnualReve = loanProAnnualReve;
        this.loanProSale = loanProSale;
        this.loanProCrrIncome = loanProCrrIncome;
        this.loanProSaleTime = loanProSaleTime;
        this.loanProValueDate = loanProValueDate;
        this.loanProDueDate = loanProDueDate;
        this.interestClosingDate = interestClosingDate;
        this.mayApplyWithdrawalDate = mayApplyWithdrawalDate;
    }

}
