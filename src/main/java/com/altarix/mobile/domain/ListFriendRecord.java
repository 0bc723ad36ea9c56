/*
 * Groups friend records with two totals; the totals start at zero and the list at null.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;
import java.util.List;

public class ListFriendRecord implements Serializable {
	public double totalLoanProSale = 0;
	public double totalCashbackAmount = 0;

	public List<FriendRecord> datails;
}
