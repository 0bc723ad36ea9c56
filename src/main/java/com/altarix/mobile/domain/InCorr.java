/*
 * Wraps one identifier string set at construction; unlike most classes beside it, it does not
 * implement Serializable.
 */
package com.altarix.mobile.domain;

public class InCorr {

	private String icNameId;

	public InCorr(String icNameId) {
		super();
		this.icNameId = icNameId;
	}

	public String getIcNameId() {
		return icNameId;
	}

	public void setIcNameId(String icNameId) {
		this.icNameId = icNameId;
	}
}
