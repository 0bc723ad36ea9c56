/*
 * Holds one transaction record as three strings, all set by the constructor: when it happened,
 * what type it was and the amount.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

/**
 * 交易记录
 */
public class MyRecord implements Serializable {
    /** 交易日期 */
    private String coinOptTime;
    /** 交易类型 */
    private String coinOptType;
    /** 金额 */
    private String memberCoin;

    public String getCoinOptTime() {
        return coinOptTime;
    }

    public void setCoinOptTime(String coinOptTime) {
        this.coinOptTime = coinOptTime;
    }

    public String getCoinOptType() {
        return coinOptType;
    }

    public void setCoinOptType(String coinOptType) {
        this.coinOptType = coinOptType;
    }

    /**
     * The amount is a String, so sums or comparisons need parsing first; non-numeric or null text
     * would fail at that step, not here.
     */
    public String getMemberCoin() {
        return memberCoin;
    }

    public void setMemberCoin(String memberCoin) {
        this.memberCoin = memberCoin;
    }

    public MyRecord(String coinOptTime, String coinOptType, String memberCoin) {
        this.coinOptTime = coinOptTime;
        this.coinOptType = coinOptType;
        this.memberCoin = memberCoin;
    }

}
