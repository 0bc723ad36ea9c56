/*
 * Serializable wrapper around a single int set by its only constructor; being an int, the value
 * holds whole numbers only.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

/**
 * 年化收益
 * 
 */
public class AnnualReve implements Serializable {
	private int annualReve;

	public int getAnnualReve() {
		return annualReve;
	}

	public void setAnnualReve(int annualReve) {
		this.annualReve = annualReve;
	}

	public AnnualReve(int annualReve) {
		this.annualReve = annualReve;
	}
}
