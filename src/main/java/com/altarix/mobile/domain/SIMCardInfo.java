/*
 * Turns Android TelephonyManager data into display values: a cleaned line-1 phone number, and a
 * carrier label chosen by IMSI prefix. Both instance lookups use the manager fetched once in the
 * constructor. A static method derives a carrier label from any phone number's first three digits,
 * without touching the device.
 */
package com.altarix.mobile.domain;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.altarix.mobile.util.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SIMCardInfo {
	private TelephonyManager telephonyManager;
	/**
	 * Overwritten with the subscriber ID on every getProvidersName call.
	 */
	private String IMSI;

	public SIMCardInfo(Context context) {
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Strips every "+86" and "-" and then all whitespace from the line-1 number. For example, "+86
	 * 138-0000" becomes "1380000". A device that reports no number gives "".
	 */
	public String getNativePhoneNumber() {

		String NativePhoneNumber = telephonyManager.getLine1Number();
		if (NativePhoneNumber == null) {
			return "";
		}
		NativePhoneNumber = NativePhoneNumber.replace("+86", "");
		NativePhoneNumber = NativePhoneNumber.replace("-", "");
		NativePhoneNumber = Util.replaceBlank(NativePhoneNumber);
		return NativePhoneNumber;
	}

	/**
	 * Turns null into "" and otherwise removes all whitespace. For example, "138 0000\t1" becomes
	 * "13800001". It uses no device state.
	 */
	public String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	/**
	 * 根据 IMSI 判断运营商
	 */
	public String getProvidersName() {
		String ProvidersName = "未知";
		try {
			// Reset to empty at once, so an IMSI that matches none of the prefixes returns ""
			// rather than 未知. Only a thrown exception restores 未知.
			ProvidersName = "";
			IMSI = telephonyManager.getSubscriberId();
			// IMSI号前面3位460是国家，紧接着后面2位00 02是中国移动，01是中国联通，03是中国电信。
			System.out.println(IMSI);
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
				ProvidersName = "中国移动";
			} else if (IMSI.startsWith("46001")) {
				ProvidersName = "中国联通";
			} else if (IMSI.startsWith("46003")) {
				ProvidersName = "中国电信";
			}
		} catch (Exception e) {
			// Any failure while reading or testing the IMSI ends here and yields 未知. This includes
			// a null subscriber ID reaching startsWith.
			ProvidersName = "未知";
		}
		return ProvidersName;
	}
	
	/**
	 *        根据手机号来判断运营商
	 */
	public static String getProvidersNameForMobile(String mNumber) {
		String ProvidersName = "未知";
		String mobileNumber ;
		// Checked before any string call, so null cannot throw. A two-character input such as "13"
		// returns 未知 instead of failing in substring.
		if(mNumber == null || mNumber.equals("") || mNumber.length()<3){
			return ProvidersName;
		}
		mobileNumber = Util.replaceBlank(mNumber);
		
		mobileNumber = mobileNumber.replace("+86", "");
		mobileNumber = mobileNumber.replace("-", "");
		// Needed again because stripping can shorten the text. The input "+86" passes the first
		// check with length 3 but becomes "", which would make substring throw.
		if (mobileNumber.length() < 3) {
			return ProvidersName;
		}
		
		String numberSub3 = mobileNumber.substring(0,3);
		
		
			//电信号码段 
			if(numberSub3.equals("133") || numberSub3.equals("153") || numberSub3.equals("180")
					||numberSub3.equals("181") || numberSub3.equals("189")|| numberSub3.equals("177")
					)
			{
				ProvidersName = "中国电信";
			}
			//联通号码段
			else if(numberSub3.equals("130") || numberSub3.equals("131") || numberSub3.equals("132")
					||numberSub3.equals("155") || numberSub3.equals("156") || numberSub3.equals("145")
					 ||numberSub3.equals("185") || numberSub3.equals("186")|| numberSub3.equals("176")
					)
			{
				ProvidersName = "中国联通";
			
			}
			//移动号码段
			else if(numberSub3.equals("134") || numberSub3.equals("135") || numberSub3.equals("136")
					||numberSub3.equals("137") || numberSub3.equals("138") || numberSub3.equals("139")
					||numberSub3.equals("150") || numberSub3.equals("151") || numberSub3.equals("152")
					||numberSub3.equals("159") || numberSub3.equals("182") || numberSub3.equals("183")
        			||numberSub3.equals("184") || numberSub3.equals("178") || numberSub3.equals("157")
        			||numberSub3.equals("187") || numberSub3.equals("188") || numberSub3.equals("147")
					)
			{	
				ProvidersName = "中国移动";
			}
			// A prefix that is in none of the three lists, such as "199", keeps the initial 未知.
			return ProvidersName;
		}
	
	
	
	

}
