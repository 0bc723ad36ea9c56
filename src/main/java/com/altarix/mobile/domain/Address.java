/*
 * Plain holder of two strings with getters and setters; both stay null until set, and nothing
 * checks them.
 */
package com.altarix.mobile.domain;

/**
 * A province (id, name) or a city (name only) read from the assets.
 */
public class Address {

	private String id;
	private String provinceName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
