/*
 * Declares a single no-argument callback method, so a lambda can implement it.
 */
package com.altarix.mobile.domain;

public interface LoadCallBack {

	public void LoadCallBack();

}
