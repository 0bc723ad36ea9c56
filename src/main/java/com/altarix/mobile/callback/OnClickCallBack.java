/*
 * Single-method callback that reports a click as an int index only.
 */
package com.altarix.mobile.callback;

/**
 * 处理点击事件
 * 
 */
public interface OnClickCallBack {
	public void onClickView(int index);
}
