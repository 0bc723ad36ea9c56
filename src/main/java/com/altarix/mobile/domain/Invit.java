/*
 * Holds two URL strings for inviting friends, a QR code address and an invite address. Both are
 * given to the constructor, and each can be replaced through its setter.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

//邀请好友二维码地址
public class Invit implements Serializable {
	private String qr_url;

	private String inite_url;

	public Invit(String qr_url, String inite_url) {
		super();
		this.qr_url = qr_url;
		this.inite_url = inite_url;
	}

	public String getQr_url() {
		return qr_url;
	}

	public void setQr_url(String qr_url) {
		this.qr_url = qr_url;
	}

	public String getInite_url() {
		return inite_url;
	}

	public void setInite_url(String inite_url) {
		this.inite_url = inite_url;
	}
}
