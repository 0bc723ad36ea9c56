/*
 * Carries the figures for confirming a debt-transfer purchase: product identity, transfer price,
 * an account balance, an after-purchase balance and the transferor. All values come in through the
 * seven-argument constructor and can be replaced with setters.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

/**
 * @Title 确认转让信息
 */
public class PayPreview implements Serializable {
    private int id;
    /** 产品名称 */
    private String loanProName;
    /** 产品代码 */
    private String loanProCode;
    /** 转让价 */
    private double loanProExpireTranIncome;
    /**
     * The caller supplies both balances. The class does not compute the after-purchase balance
     * from accBalance and the transfer price, so keeping them consistent is up to whoever builds
     * the object.
     */
    private double accBalance;
    private double afterBuyAccBalance;
    /** 转让人 */
    private String loanProContractor;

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

    public double getLoanProExpireTranIncome() {
        return loanProExpireTranIncome;
    }

    public void setLoanProExpireTranIncome(double loanProExpireTranIncome) {
        this.loanProExpireTranIncome = loanProExpireTranIncome;
    }

    public double getAccBalance() {
        return accBalance;
    }

    public void setAccBalance(double accBalance) {
        this.accBalance = accBalance;
    }

    public double getAfterBuyAccBalance() {
        return afterBuyAccBalance;
    }

    public void setAfterBuyAccBalance(double afterBuyAccBalance) {
        this.afterBuyAccBalance = afterBuyAccBalance;
    }

    public String getLoanProContractor() {
        return loanProContractor;
    }

    public void setLoanProContractor(String loanProContractor) {
        this.loanProContractor = loanProContractor;
    }

    /**
     * Arguments are stored in declaration order, without checks. The three doubles sit side by
     * side, so transfer price, balance and after-purchase balance must be passed in exactly that
     * order.
     */
    public PayPreview(int id, String loanProName, String loanProCode, double loanProExpireTranIncome, double accBalance,
            double afterBuyAccBalance, String loanProContractor) {
        this.id = id;
        this.loanProName = loanProName;
        this.loanProCode = loanProCode;
        this.loanProExpireTranIncome = loanProExpireTranIncome;
        this.accBalance = accBalance;
        this.afterBuyAccBalance = afterBuyAccBalance;
        this.loanProContractor = loanProContractor;
    }

}
