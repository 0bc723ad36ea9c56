/*
 * Serializable holder for two String values, an image URL and a text body. Both are set together
 * through the only constructor or one at a time through setters. There is no no-argument
 * constructor, so both values must be supplied up front.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

/**
 * Api文档 05---我们 响应模型
 */
public class AboutUs implements Serializable {

    /**
     *  头部Logo
     */
    private String aboutMeImgUrl;

    /**
     *  尾部内容
     */
    private String artContent;

    public String getAboutMeImgUrl() {
        return aboutMeImgUrl;
    }

    public void setAboutMeImgUrl(String aboutMeImgUrl) {
        this.aboutMeImgUrl = aboutMeImgUrl;
    }

    public String getArtContent() {
        return artContent;
    }

    public void setArtContent(String artContent) {
        this.artContent = artContent;
    }

    public AboutUs(String aboutMeImgUrl, String artContent) {
        this.aboutMeImgUrl = aboutMeImgUrl;
        this.artContent = artContent;
    }
}
