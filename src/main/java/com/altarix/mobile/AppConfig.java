/*
 * Process-wide static settings for service hosts, the interface base URL and device data, read and
 * written directly by other classes.
 */
package com.altarix.mobile;

/**
 * 应用配置：服务地址与设备信息。WelcomeActivity sets the hosts and mInterface at start-up.
 */
public class AppConfig {

	/**
	 * 0 = production host; 1 and 2 are the test hosts (WelcomeActivity).
	 */
	public static int isTestType = 0;
	public static boolean isTest = false;

	/**
	 * mInterface is built from host once when the class loads; changing host later leaves
	 * mInterface as it was, so both must be set together.
	 */
	public static String host = "www.service.example";
	public static String hostPay = "www.service.example";
	public static String hostShare = "www.service.example";
	// 接口地址，以 "/" 结尾
	public static String mInterface = "https://" + host + "/appServices/";

	// 头像上传，相对 mInterface
	public static String uploadPic = "member/upload_portrait.action";

	public static String IMEI = "";
	public static String version = "";
}
