/*
 * Pairs a top-up number with its sum, both strings set by the constructor. Unlike the other value
 * classes here, it does not implement Serializable.
 */
package com.altarix.mobile.domain;

public class TopUpWd {
    private String topUpNumber;
    private String sum;

    public String getTopUpNumber() {
        return topUpNumber;
    }

    public void setTopUpNumber(String topUpNumber) {
        this.topUpNumber =  topUpNumber;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public TopUpWd(String topUpNumber, String sum) {
        this.topUpNumber = topUpNumber;
        this.sum = sum;
    }
}
