/*
 * Serializable holder for auto-bid settings. Its six fields are supplied together through one
 * constructor, then read or changed through getters and setters with no checks or conversions.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

/**
 *  开启自动投标Model
 *
 */
public class AutoInvest implements Serializable {

    /**
     *  我的账户可用金额
     */
    private double accBalance;

    /**
     *  自动投标开启/关闭
     */
    private int autoInvestStatus;

    /**
     *  年化收益限制
     */
    private String annualReveLimit;

    /**
     *  期限单位
     */
    private String loanProTimeUnit;

    /**
     *  投标期限
     */
    private String proTermMax;
    /**
     * Like the limit and term fields above, this is held as a String, so any numeric comparison
     * needs parsing by the caller.
     */
    private String proInvest;

    /**
     * Parameter order matches field order; the last four are all Strings, so misordered arguments
     * compile but land in the wrong fields.
     */
    public AutoInvest(double accBalance, int autoInvestStatus, String annualReveLimit, String loanProTimeUnit, String proTermMax, String proInvest) {
        this.accBalance = accBalance;
        this.autoInvestStatus = autoInvestStatus;
        this.annualReveLimit = annualReveLimit;
        this.loanProTimeUnit = loanProTimeUnit;
        this.proTermMax = proTermMax;
        this.proInvest = proInvest;
    }

    public double getAccBalance() {
        return accBalance;
    }

    public void setAccBalance(double accBalance) {
        this.accBalance = accBalance;
    }

    /**
     * Returns the int as stored; this class does not limit which int values the status may hold.
     */
    public int getAutoInvestStatus() {
        return autoInvestStatus;
    }

    public void setAutoInvestStatus(int autoInvestStatus) {
        this.autoInvestStatus = autoInvestStatus;
    }

    public String getAnnualReveLimit() {
        return annualReveLimit;
    }

    public void setAnnualReveLimit(String annualReveLimit) {
        this.annualReveLimit = annualReveLimit;
    }

    /**
     * The time unit is a String here, while CreditBuyDetail stores its unit as an int.
     */
    public String getLoanProTimeUnit() {
        return loanProTimeUnit;
    }

    public void setLoanProTimeUnit(String loanProTimeUnit) {
        this.loanProTimeUnit = loanProTimeUnit;
    }

    public String getProTermMax() {
        return proTermMax;
    }

    public void setProTermMax(String proTermMax) {
        this.proTermMax = proTermMax;
    }

    public String getProInvest() {
        return proInvest;
    }

    public void setProInvest(String proInvest) {
        this.proInvest = proInvest;
    }
}
