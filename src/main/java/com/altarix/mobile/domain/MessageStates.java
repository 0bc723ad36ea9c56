/*
 * Carries three message-notification switches as strings. The constructor sets them together, and
 * getters and setters read or change them one at a time.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

/**
 * 消息设置开关
 */
public class MessageStates implements Serializable {
    /** 站内信 */
    private String innerInfoInner;
    /** 短信提示 */
    private String innerInfoSms;
    /** 邮件提示 */
    private String innerInfoEmail;

    /**
     * Each switch is a String, not a boolean, so whatever the caller passes, null included, is
     * stored unchanged; interpreting it is left to the reader.
     */
    public MessageStates(String innerInfoInner, String innerInfoSms, String innerInfoEmail) {
        this.innerInfoInner = innerInfoInner;
        this.innerInfoSms = innerInfoSms;
        this.innerInfoEmail = innerInfoEmail;
    }

    public String getInnerInfoInner() {
        return innerInfoInner;
    }

    public void setInnerInfoInner(String innerInfoInner) {
        this.innerInfoInner = innerInfoInner;
    }

    public String getInnerInfoSms() {
        return innerInfoSms;
    }

    public void setInnerInfoSms(String innerInfoSms) {
        this.innerInfoSms = innerInfoSms;
    }

    public String getInnerInfoEmail() {
        return innerInfoEmail;
    }

    public void setInnerInfoEmail(String innerInfoEmail) {
        this.innerInfoEmail = innerInfoEmail;
    }
}
