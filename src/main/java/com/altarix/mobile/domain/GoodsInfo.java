/*
 * Declares one goods record with every field as a string, even count and price, and a time split
 * into calendar parts plus a time-zone offset.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

public class GoodsInfo implements Serializable {
	private String id;
	private String goodCode;
	private String goodName;
	private String goodPic;
	private String goodChance;
	private String date;
	private String day;
	private String month;
	private String year;
	private String hours;
	private String minutes;
	private String seconds;
	private String time;
	private String timezoneOffset;
	private String goodAddTime;
	private String goodCount;
	private String goodPrice;
	private String goodType;
}
