/*
 * Holds the four strings of the bound card behind getters only; BankCardActivity puts each into
 * its own TextView, and the class itself never sets or checks them.
 */
package com.altarix.mobile.domain;

/**
 * The bound bank card (bankCard_management.action), with the card fields the server uses.
 */
public class BankCard {

	private String memberCardNo;
	private String memberCardOpen;
	private String memberCardSub;
	private String memberName;

	public String getMemberCardNo() {
		return memberCardNo;
	}

	public String getMemberCardOpen() {
		return memberCardOpen;
	}

	public String getMemberCardSub() {
		return memberCardSub;
	}

	public String getMemberName() {
		return memberName;
	}
}
