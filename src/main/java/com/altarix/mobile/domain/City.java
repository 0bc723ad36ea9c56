/*
 * Holds an id and name fixed at construction plus sortLetters, the only field that can change,
 * which stays null until setSortLetters is called.
 */
package com.altarix.mobile.domain;

/**
 * One bank in the recharge bank list. The server's bankInfo groups map bank id to bank name;
 * sortLetters is the list section set by ChooseBankingActivity.
 */
public class City {

	private String id;
	private String name;
	private String sortLetters;

	public City(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
