/*
 * Static helpers for hashing, phone and email checks, whitespace removal, money subtraction,
 * inflating layouts, dip-to-pixel conversion and percentages.
 */
package com.altarix.mobile.util;

import android.content.Context;
import android.view.LayoutInflater;

import com.altarix.mobile.App;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * 通用工具
 */
public class Util {

	/**
	 * MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
	 */
	public static String Md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// "b & 0xff" turns the signed byte into 0..255, so a byte of -1 prints as "ff" and
				// not as a negative number.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this path is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 11 位手机号：1 开头，第二位 3-9。
	 */
	public static boolean isPhone(String phone) {
		// Pattern.matches needs the whole string to match. "13812345678" passes, but "12812345678"
		// fails on its second digit and a 12-digit number fails on length.
		return Pattern.matches("^1[3-9]\\d{9}$", phone);
	}

	public static boolean isEmail(String email) {
		return Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}

	/**
	 * Returns "" for null input, otherwise the text with all whitespace removed.
	 */
	public static String replaceBlank(String str) {
		if (str == null) {
			return "";
		}
		return str.replaceAll("\\s", "");
	}

	/**
	 * 两个金额文本相减 a - b（十进制运算）。Empty or non-numeric text counts as 0.
	 */
	public static double subString(String a, String b) {
		// Subtracting in BigDecimal avoids binary rounding before the final conversion: "0.3"
		// minus "0.1" gives 0.2, where double arithmetic gives 0.09999999999999998.
		return toDecimal(a).subtract(toDecimal(b)).doubleValue();
	}

	private static BigDecimal toDecimal(String s) {
		try {
			// A null s throws on trim and also lands in the catch, so it counts as zero.
			return new BigDecimal(s.trim());
		} catch (Exception e) {
			return BigDecimal.ZERO;
		}
	}

	public static LayoutInflater getLayoutInflater() {
		return LayoutInflater.from(App.getContext());
	}

	public static int formatDipToPx(Context context, int dip) {
		// Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 10 dip gives
		// 15.5, which becomes 15 px.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * value as a percentage of total.
	 */
	public static double myPercent(int value, int total) {
		// Multiplying by 100.0 first forces floating-point division, so 3 of 4 gives 75.0. A total
		// of 0 gives Infinity, or NaN when value is also 0.
		return value * 100.0 / total;
	}
}
