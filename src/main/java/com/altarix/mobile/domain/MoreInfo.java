/*
 * Pairs two integer values for a transfer calculation; the constructor sets them and getters and
 * setters expose them.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

/**
 * 转让计算器
 */
public class MoreInfo implements Serializable {
    /** 转让金额 */
    private int g_b;
    /** 剩余时间 */
    private int w_d;

    /**
     * Arguments map in order to g_b, then w_d; since both are ints, neither can hold fractions.
     */
    public MoreInfo(int g_b, int w_d) {
        this.g_b = g_b;
        this.w_d = w_d;
    }

    public int getG_b() {
        return g_b;
    }

    public void setG_b(int g_b) {
        this.g_b = g_b;
    }

    public int getW_d() {
        return w_d;
    }

    public void setW_d(int w_d) {
        this.w_d = w_d;
    }

    /** 未实现，始终返回 null */
    public MoreInfo fromJson(String result, Class<MoreInfo> type) {
        return null;
    }

}
