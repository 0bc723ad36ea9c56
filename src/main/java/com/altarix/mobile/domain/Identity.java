/*
 * Wraps a single name string for identity verification; it is set by the constructor, can be
 * replaced through the setter, and no format check is made.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

//身份认证
public class Identity implements Serializable {
	
	private String identityName;

	public Identity(String identityName) {
		super();
		this.identityName = identityName;
	}

	public String getIdentityName() {
		return identityName;
	}

	public void setIdentityName(String identityName) {
		this.identityName = identityName;
	}
	
	
	
}
