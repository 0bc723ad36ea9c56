/*
 * Serializable holder for six contact-page text values, all required by the only constructor and
 * each replaceable through its own setter. Nothing here formats, validates or splits them.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

/**
 *  更多页面联系我们Model
 *
 */
public class ContactUs implements Serializable {

    /**
     *  微信公众号（取文本）
     */
    private String weiXinPublicAccount;

    /**
     *  新浪微薄（取文本）
     */
    private String sinaWeibo;

    /**
     *  官方QQ群（0~n个群号）
     */
    private String officialQQGroup;

    /**
     *  官网（域名）
     */
    private String altarixOfficialWebsite;

    /**
     *  客服热线（号码）
     */
    private String hotline;

    /**
     *  服务时间（取文本）
     */
    private String serviceTime;

    /**
     * All six parameters are Strings, so the compiler cannot catch a swapped pair; the order must
     * match the field order declared above.
     */
    public ContactUs(String weiXinPublicAccount, String sinaWeibo, String officialQQGroup, String altarixOfficialWebsite, String hotline, String serviceTime) {
        this.weiXinPublicAccount = weiXinPublicAccount;
        this.sinaWeibo = sinaWeibo;
        this.officialQQGroup = officialQQGroup;
        this.altarixOfficialWebsite = altarixOfficialWebsite;
        this.hotline = hotline;
        this.serviceTime = serviceTime;
    }

    public String getWeiXinPublicAccount() {
        return weiXinPublicAccount;
    }

    public void setWeiXinPublicAccount(String weiXinPublicAccount) {
        this.weiXinPublicAccount = weiXinPublicAccount;
    }

    public String getSinaWeibo() {
        return sinaWeibo;
    }

    public void setSinaWeibo(String sinaWeibo) {
        this.sinaWeibo = sinaWeibo;
    }

    /**
     * Returns the whole group value as one String. Since it may list several numbers, splitting
     * them is left to the reader, and no separator is defined in this class.
     */
    public String getOfficialQQGroup() {
        return officialQQGroup;
    }

    public void setOfficialQQGroup(String officialQQGroup) {
        this.officialQQGroup = officialQQGroup;
    }

    public String getAltarixOfficialWebsite() {
        return altarixOfficialWebsite;
    }

    public void setAltarixOfficialWebsite(String altarixOfficialWebsite) {
        this.altarixOfficialWebsite = altarixOfficialWebsite;
    }

    /**
     * The hotline is a String, so leading zeros and punctuation such as dashes survive unchanged.
     */
    public String getHotline() {
        return hotline;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }
}
