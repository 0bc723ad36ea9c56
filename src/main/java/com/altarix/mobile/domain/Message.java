/*
 * Holds one message as plain values: four text fields and an integer id. The single five-argument
 * constructor fills them all, and setters can change them afterwards.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

/**
 * 消息实体类
 */
public class Message implements Serializable {
    /** 消息内容 */
    private String innerContent;
    /** 发送时间 */
    private String innerSendTime;
    /** 消息标题 */
    private String innerTitle;
    /** 消息状态 */
    private String innerStatus;
    /** 消息id */
    private int innerRecordId;

    public String getInnerContent() {
        return innerContent;
    }

    public void setInnerContent(String innerContent) {
        this.innerContent = innerContent;
    }

    public String getInnerSendTime() {
        return innerSendTime;
    }

    public void setInnerSendTime(String innerSendTime) {
        this.innerSendTime = innerSendTime;
    }

    public String getInnerTitle() {
        return innerTitle;
    }

    public void setInnerTitle(String innerTitle) {
        this.innerTitle = innerTitle;
    }

    public String getInnerStatus() {
        return innerStatus;
    }

    public void setInnerStatus(String innerStatus) {
        this.innerStatus = innerStatus;
    }

    /**
     * The id is a primitive int, so it can never be absent; it reads 0 only if a caller passed or
     * set 0.
     */
    public int getInnerRecordId() {
        return innerRecordId;
    }

    public void setInnerRecordId(int innerRecordId) {
        this.innerRecordId = innerRecordId;
    }

    /**
     * Values are stored without validation or defaulting, so null strings stay null. Because there
     * is no no-arg constructor, every instance must be built with all five values.
     */
    public Message(String innerContent, String innerSendTime, String innerTitle, String innerStatus, int innerRecordId) {
        this.innerContent = innerContent;
        this.innerSendTime = innerSendTime;
        this.innerTitle = innerTitle;
        this.innerStatus = innerStatus;
        this.innerRecordId = innerRecordId;
    }
}
