/*
 * Represents one row of the debt-transfer listing, bundling the product, pricing, income, status
 * and contract details for that row. Instances come from either the id-only constructor or the
 * full sixteen-argument one, and later changes go through per-field setters. Monetary and rate
 * values are doubles, while sale time, status, contract references and button value are strings
 * kept exactly as supplied.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

/**
 * 债权转让列表m_sim_tab
 */
public class MsimTab implements Serializable {
    /** id */
    private int id;
    /** 接口返回：id */
    private int loanProId;
    /** 接口返回：产品名称 */
    private String loanProName;
    /** 接口：产品代码 */
    private String loanProCode;
    /** 接口：预期年化收益 */
    private double loanProAnnualReve;
    /** 接口：投资期限 */
    private int loanProTerm;
    /** 接口：转让价 */
    private double loanProSale;
    /** 接口：当前收益 */
    private double loanProCrrIncome;
    /** 接口：上架时间 */
    private String loanProSaleTime;
    /** 接口：转让利息 */
    private double loanProInterest;
    /** 接口：投资状态 */
    private String loanProInverstStatus;
    /** 接口：逾期合同 */
    private double loanProOverdue;
    /** 接口：合同编号 */
    private String loanProContract;
    /** 购买按钮 */
    private String loanCreditButton;
    /** 合同地址 */
    private String contractAddress;

    /** 合同hash哈希 */
    private String contractName;

    public int getId() {
        return id;
    }

    /**
     * Builds a row known only by its local id. Every other numeric field starts at 0 or 0.0 and
     * every string at null until a setter fills it, so callers reading price or status from such
     * an instance see those defaults.
     */
    public MsimTab(int id) {
        this.id = id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Stores every argument as given, with no checks. Many parameters share a type; the sale price
     * and current income doubles, for example, sit side by side. Swapping two of them still
     * compiles but puts the values in the wrong fields.
     */
    public MsimTab(int id, int loanProId, String loanProName, String loanProCode, double loanProAnnualReve,
            int loanProTerm, double loanProSale, double loanProCrrIncome, String loanProSaleTime,
            double loanProInterest, String loanProInverstStatus, double loanProOverdue, String loanProContract,
            String loanCreditButton, String contractAddress, String contractName) {
        this.id = id;
        this.loanProId = loanProId;
        this.loanProName = loanProName;
        this.loanProCode = loanProCode;
        this.loanProAnnualReve = loanProAnnualReve;
        this.loanProTerm = loanProTerm;
        this.loanProSale = loanProSale;
        this.loanProCrrIncome = loanProCrrIncome;
        this.loanProSaleTime = loanProSaleTime;
        this.loanProInterest = loanProInterest;
        this.loanProInverstStatus = loanProInverstStatus;
        this.loanProOverdue = loanProOverdue;
        this.loanProContract = loanProContract;
        this.loanCreditButton = loanCreditButton;
        this.contractAddress = contractAddress;
        this.contractName = contractName;
    }

    /**
     * Contract hash and contract address are separate strings, and the id-only constructor leaves
     * both null.
     */
    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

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

    /**
     * Returns the annual yield as the raw double that was passed in, with no scaling or rounding
     * applied here.
     */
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

    /**
     * Stored as a double, so sums of prices use binary floating point: 0.1 + 0.2 gives
     * 0.30000000000000004, which callers must round or format before showing or comparing.
     */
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

    /**
     * The sale time is plain text; this class does no date parsing or format check on it.
     */
    public void setLoanProSaleTime(String loanProSaleTime) {
        this.loanProSaleTime = loanProSaleTime;
    }

    public double getLoanProInterest() {
        return loanProInterest;
    }

    public void setLoanProInterest(double loanProInterest) {
        this.loanProInterest = loanProInterest;
    }

    public String getLoanProInverstStatus() {
        return loanProInverstStatus;
    }

    public void setLoanProInverstStatus(String loanProInverstStatus) {
        this.loanProInverstStatus = loanProInverstStatus;
    }

    public double getLoanProOverdue() {
        return loanProOverdue;
    }

    public void setLoanProOverdue(double loanProOverdue) {
        this.loanProOverdue = loanProOverdue;
    }

    public String getLoanProContract() {
        return loanProContract;
    }

    public void setLoanProContract(String loanProContract) {
        this.loanProContract = loanProContract;
    }

    /**
     * The purchase button value is stored as supplied, and its interpretation is left to whoever
     * reads this object.
     */
    public String getLoanCreditButton() {
        return loanCreditButton;
    }

    public void setLoanCreditButton(String loanCreditButton) {
        this.loanCreditButton = loanCreditButton;
    }

    public String getContractAddress() {
        return contractAddress;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

}
