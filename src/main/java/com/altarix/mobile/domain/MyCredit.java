/*
 * Represents one entry in the member's own debt holdings: an id, a revoke flag, contract
 * references, and product, yield, amount, income, status and payment details. There are two
 * constructors. The eleven-argument one omits only the contract hash, which then stays null, while
 * the twelve-argument one sets every field. After construction, each field is read or replaced on
 * its own through its getter and setter.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

/**
 * 我的债权的数据实体
 */
public class MyCredit implements Serializable {
    /**
     * A primitive int passed first to both constructors; it cannot be absent and reads 0 only if 0
     * was given.
     */
    private int id;
    /** 债权撤销标记 */
    private int revokeFlg;
    /** 投资合同编号 */
    private String contractAddress;
    /** 产品名称 */
    private String loanProName;
    /** 产品代码 */
    private String loanProCode;
    /** 预期年化收益 */
    private double loanProAnnualReve;
    /** 投资金额 */
    private double loanProSale;
    /** 当前收益 */
    private double loanProRealyIncome;
    /** 项目状态 */
    private String loanProStatus;
    /** 还款方式 */
    private String loanProContractor;
    /** 下一付息日 */
    private String loanProNextInterest;
    /** 合同hash哈希 */
    private String contractName;

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    /**
     * Arguments map one-to-one onto fields in declaration order; the last one, contractName, is
     * the only difference from the shorter form.
     */
    public MyCredit(int id, int revokeFlg, String contractAddress, String loanProName, String loanProCode,
                    double loanProAnnualReve, double loanProSale, double loanProRealyIncome, String loanProStatus,
                    String loanProContractor, String loanProNextInterest, String contractName) {
        this.id = id;
        this.revokeFlg = revokeFlg;
        this.contractAddress = contractAddress;
        this.loanProName = loanProName;
        this.loanProCode = loanProCode;
        this.loanProAnnualReve = loanProAnnualReve;
        this.loanProSale = loanProSale;
        this.loanProRealyIncome = loanProRealyIncome;
        this.loanProStatus = loanProStatus;
        this.loanProContractor = loanProContractor;
        this.loanProNextInterest = loanProNextInterest;
        this.contractName = contractName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The revoke flag is an int, not a boolean, and this class gives its values no fixed meaning,
     * so any comparison belongs to callers.
     */
    public int getRevokeFlg() {
        return revokeFlg;
    }

    public void setRevokeFlg(int revokeFlg) {
        this.revokeFlg = revokeFlg;
    }

    public String getContractAddress() {
        return contractAddress;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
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

    /**
     * Here this field holds the invested amount, while a field of the same name in MsimTab carries
     * a transfer price. Values of the two classes should not be mixed on the strength of the name
     * alone.
     */
    public double getLoanProSale() {
        return loanProSale;
    }

    public void setLoanProSale(double loanProSale) {
        this.loanProSale = loanProSale;
    }

    /**
     * Current income is kept as the double that was passed in; nothing derives it from yield and
     * amount.
     */
    public double getLoanProRealyIncome() {
        return loanProRealyIncome;
    }

    public void setLoanProRealyIncome(double loanProRealyIncome) {
        this.loanProRealyIncome = loanProRealyIncome;
    }

    public String getLoanProStatus() {
        return loanProStatus;
    }

    public void setLoanProStatus(String loanProStatus) {
        this.loanProStatus = loanProStatus;
    }

    public String getLoanProContractor() {
        return loanProContractor;
    }

    public void setLoanProContractor(String loanProContractor) {
        this.loanProContractor = loanProContractor;
    }

    /**
     * The next interest date is a String, so comparing two with compareTo orders them by
     * characters, not by calendar date.
     */
    public String getLoanProNextInterest() {
        return loanProNextInterest;
    }

    public void setLoanProNextInterest(String loanProNextInterest) {
        this.loanProNextInterest = loanProNextInterest;
    }

    /**
     * Leaves contractName null, so getContractName returns null for objects built this way.
     */
    public MyCredit(int id, int revokeFlg, String contractAddress, String loanProName, String loanProCode,
                    double loanProAnnualReve, double loanProSale, double loanProRealyIncome, String loanProStatus,
                    String loanProContractor, String loanProNextInterest) {
        // This super() call only invokes Object's constructor and has the same effect as leaving
        // it out.
        super();
        this.id = id;
        this.revokeFlg = revokeFlg;
        this.contractAddress = contractAddress;
        this.loanProName = loanProName;
        this.loanProCode = loanProCode;
        this.loanProAnnualReve = loanProAnnualReve;
        this.loanProSale = loanProSale;
        this.loanProRealyIncome = loanProRealyIncome;
        this.loanProStatus = loanProStatus;
        this.loanProContractor = loanProContractor;
        this.loanProNextInterest = loanProNextInterest;
    }

}
