/*
 * Holds the total amount that can be moved out and the amount moved this time. With no declared
 * constructor both start at 0.0, and nothing here checks that the transfer stays within the total.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

public class TurnLoan implements Serializable
{
	private double douTotalTrans;//	总的可移出金额
	private double douTransferOut;//	本次转出的资金

	public double getDouTransferOut() {
		return douTransferOut;
	}

	public void setDouTransferOut(double douTransferOut) {
		this.douTransferOut = douTransferOut;
	}

	public double getDouTotalTrans() {
		return douTotalTrans;
	}

	public void setDouTotalTrans(double douTotalTrans) {
		this.douTotalTrans = douTotalTrans;
	}
	
}
