/*
 * Serializable monthly grouping of MyRecord entries with income and outlay totals. It is built
 * empty by the default constructor and filled through setters.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;
import java.util.List;

public class CoinRecord implements Serializable{
	
	/**
	 * 金币记录Mode
	 */
	
	private List<MyRecord> record;
	private String month;
	/**
	 * The totals are plain ints set separately; nothing recomputes them from record, and record
	 * stays null until setRecord is called.
	 */
	private int incomeSum;
	private int outlaySum;
	
	public List<MyRecord> getRecord() {
		return record;
	}
	public void setRecord(List<MyRecord> record) {
		this.record = record;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public int getIncomeSum() {
		return incomeSum;
	}
	public void setIncomeSum(int incomeSum) {
		this.incomeSum = incomeSum;
	}
	public int getOutlaySum() {
		return outlaySum;
	}
	public void setOutlaySum(int outlaySum) {
		this.outlaySum = outlaySum;
	}

	

}
