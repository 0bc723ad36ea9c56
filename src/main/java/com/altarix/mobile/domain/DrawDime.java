/*
 * Serializable holder for coin and draw values: ten fields set together by one constructor, then
 * read or changed one at a time. Eight are ints and two, adventureCoin and weiboCoin, are Strings,
 * so only those two need parsing before arithmetic.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

/***
 * 金币和抽奖的数据模型
 * 
 */
public class DrawDime implements Serializable {
	private int s_r;
	private int s_m;
	private int accCoin;
	private int sureWinCoin;
	private int sureWinLowCoin;
	private String adventureCoin;
	private int adventureBetterCoin;
	private String weiboCoin;
	private int weiboBestCoin;
	/**
	 * The flag is a plain int; this class does not limit it to any set of values.
	 */
	private int signFlg;
	
	
	public int getSignFlg() {
		return signFlg;
	}

	public void setSignFlg(int signFlg) {
		this.signFlg = signFlg;
	}

	public int getS_r() {
		return s_r;
	}

	public void setS_r(int s_r) {
		this.s_r = s_r;
	}

	public int getS_m() {
		return s_m;
	}

	public void setS_m(int s_m) {
		this.s_m = s_m;
	}

	public int getAccCoin() {
		return accCoin;
	}

	public void setAccCoin(int accCoin) {
		this.accCoin = accCoin;
	}

	public int getSureWinCoin() {
		return sureWinCoin;
	}

	public void setSureWinCoin(int sureWinCoin) {
		this.sureWinCoin = sureWinCoin;
	}

	public int getSureWinLowCoin() {
		return sureWinLowCoin;
	}

	public void setSureWinLowCoin(int sureWinLowCoin) {
		this.sureWinLowCoin = sureWinLowCoin;
	}

	/**
	 * Returned as the String supplied, while the matching adventureBetterCoin is an int.
	 */
	public String getAdventureCoin() {
		return adventureCoin;
	}

	public void setAdventureCoin(String adventureCoin) {
		this.adventureCoin = adventureCoin;
	}

	public int getAdventureBetterCoin() {
		return adventureBetterCoin;
	}

	public void setAdventureBetterCoin(int adventureBetterCoin) {
		this.adventureBetterCoin = adventureBetterCoin;
	}

	public String getWeiboCoin() {
		return weiboCoin;
	}

	public void setWeiboCoin(String weiboCoin) {
		this.weiboCoin = weiboCoin;
	}

	public int getWeiboBestCoin() {
		return weiboBestCoin;
	}

	public void setWeiboBestCoin(int weiboBestCoin) {
		this.weiboBestCoin = weiboBestCoin;
	}

	/**
	 * Parameters follow field order. The first five are ints in a row, so a misplaced argument
	 * among them compiles and silently lands in another field.
	 */
	public DrawDime(int s_r, int s_m, int accCoin, int sureWinCoin,
			int sureWinLowCoin, String adventureCoin, int adventureBetterCoin,
			String weiboCoin, int weiboBestCoin, int signFlg) {
		super();
		this.s_r = s_r;
		this.s_m = s_m;
		this.accCoin = accCoin;
		this.sureWinCoin = sureWinCoin;
		this.sureWinLowCoin = sureWinLowCoin;
		this.adventureCoin = adventureCoin;
		this.adventureBetterCoin = adventureBetterCoin;
		this.weiboCoin = weiboCoin;
		this.weiboBestCoin = weiboBestCoin;
		this.signFlg = signFlg;
	}

}
