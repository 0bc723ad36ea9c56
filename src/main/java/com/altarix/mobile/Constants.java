package com.altarix.mobile;

/**
 * Keys of the objects that FileHelper keeps in the app's files dir.
 */
public class Constants {
	// 首页列表缓存
	public static final String HOME_DATA = "home_data";
	// 首页广告缓存
	public static final String ADVERTISING_DATA = "advertising_data";
}
