/*
 * Serializable holder for one transaction record. All six values, including the amount and the
 * time, are Strings passed together to one constructor and readable or replaceable field by field.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

/**
 * 交易记录Model
 *
 */
public class DealRecord implements Serializable {

    /**
     *   交易类型
     */
    private String capticalFlowStatus;

    /**
     *   交易时间
     */
    private String capticalFlowTime;

    /**
     *   交易订单号
     */
    private String capticalFlowId;

    /**
     *   交易金额
     */
    private String capticalFlowAmount;

    /**
     *   付款/收款账号类型
     */
    private String memberCardName;

    /**
     *   付款/收款账号
     */
    private String memberCardNo;

    /**
     * Because every parameter is a String, argument order is the only guard against mixing, say,
     * the order id and the card number; no value is checked or trimmed.
     */
    public DealRecord(String capticalFlowStatus, String capticalFlowTime, String capticalFlowId, String capticalFlowAmount, String memberCardName, String memberCardNo) {
        this.capticalFlowStatus = capticalFlowStatus;
        this.capticalFlowTime = capticalFlowTime;
        this.capticalFlowId = capticalFlowId;
        this.capticalFlowAmount = capticalFlowAmount;
        this.memberCardName = memberCardName;
        this.memberCardNo = memberCardNo;
    }

    public String getCapticalFlowStatus() {
        return capticalFlowStatus;
    }

    public void setCapticalFlowStatus(String capticalFlowStatus) {
        this.capticalFlowStatus = capticalFlowStatus;
    }

    /**
     * The time string is not parsed, so its format is whatever the supplier chose.
     */
    public String getCapticalFlowTime() {
        return capticalFlowTime;
    }

    public void setCapticalFlowTime(String capticalFlowTime) {
        this.capticalFlowTime = capticalFlowTime;
    }

    public String getCapticalFlowId() {
        return capticalFlowId;
    }

    public void setCapticalFlowId(String capticalFlowId) {
        this.capticalFlowId = capticalFlowId;
    }

    /**
     * Returned exactly as supplied. A caller needing a number must parse it, and text like
     * "1,000.00" would make Double.parseDouble throw NumberFormatException.
     */
    public String getCapticalFlowAmount() {
        return capticalFlowAmount;
    }

    public void setCapticalFlowAmount(String capticalFlowAmount) {
        this.capticalFlowAmount = capticalFlowAmount;
    }

    public String getMemberCardName() {
        return memberCardName;
    }

    public void setMemberCardName(String memberCardName) {
        this.memberCardName = memberCardName;
    }

    public String getMemberCardNo() {
        return memberCardNo;
    }

    public void setMemberCardNo(String memberCardNo) {
        this.memberCardNo = memberCardNo;
    }
}
