/*
 * Wraps the two text results of an investment calculation, a total expected return and a
 * description, so they can be passed between layers as one serializable object.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

/**
 * @Title 理财计算器实体类
 */
public class MoneyCalculator implements Serializable {
    /** 预期总收益 */
    private String expectedReturn;
    /** 投资描述 */
    private String investDescrip;

    public String getExpectedReturn() {
        return expectedReturn;
    }

    public void setExpectedReturn(String expectedReturn) {
        this.expectedReturn = expectedReturn;
    }

    public String getInvestDescrip() {
        return investDescrip;
    }

    public void setInvestDescrip(String investDescrip) {
        this.investDescrip = investDescrip;
    }

    /**
     * The expected return is kept as text, so any arithmetic on it needs parsing first.
     */
    public MoneyCalculator(String expectedReturn, String investDescrip) {
        this.expectedReturn = expectedReturn;
        this.investDescrip = investDescrip;
    }
}
