/*
 * Serializable holder of seven good strings with getters only, so a whole instance can be put into
 * an Intent extra or Bundle.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

/**
 * One good of the coin mall. goodType "1" = lottery, "2" = exchange.
 */
public class ShoppingMall implements Serializable {

	private String goodId;
	private String goodName;
	private String goodPrice;
	/**
	 * goodType is a string, so compare it with "1" or "2" through equals, not as a number.
	 */
	private String goodType;
	private String goodCloseTime;
	private String goodPic;
	private String goodInfoPic;

	public String getGoodId() {
		return goodId;
	}

	public String getGoodName() {
		return goodName;
	}

	public String getGoodPrice() {
		return goodPrice;
	}

	public String getGoodType() {
		return goodType;
	}

	public String getGoodCloseTime() {
		return goodCloseTime;
	}

	public String getGoodPic() {
		return goodPic;
	}

	public String getGoodInfoPic() {
		return goodInfoPic;
	}
}
