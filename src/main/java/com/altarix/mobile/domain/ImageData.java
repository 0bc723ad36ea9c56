/*
 * Describes one entry with a description, a link, an integer link type, a value, an id and a sort
 * position. All six are set by a single constructor and are then open to getters and setters.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

public class ImageData implements Serializable{

	private String cycleDesc;
	private String cycleLink;
	private int cycleLinkType;
	private String cycleValue;
	private int id;
	private int sortOrder;
	
	/**
	 * Arguments follow the field order. The leading strings and the trailing ints share types, so
	 * a swapped pair compiles and is stored silently; callers must keep positions.
	 */
	public ImageData(String cycleDesc, String cycleLink, int cycleLinkType,
			String cycleValue, int id, int sortOrder) {
		super();
		this.cycleDesc = cycleDesc;
		this.cycleLink = cycleLink;
		this.cycleLinkType = cycleLinkType;
		this.cycleValue = cycleValue;
		this.id = id;
		this.sortOrder = sortOrder;
	}

	public String getCycleDesc() {
		return cycleDesc;
	}

	public void setCycleDesc(String cycleDesc) {
		this.cycleDesc = cycleDesc;
	}

	public String getCycleLink() {
		return cycleLink;
	}

	public void setCycleLink(String cycleLink) {
		this.cycleLink = cycleLink;
	}

	public int getCycleLinkType() {
		return cycleLinkType;
	}

	public void setCycleLinkType(int cycleLinkType) {
		this.cycleLinkType = cycleLinkType;
	}

	public String getCycleValue() {
		return cycleValue;
	}

	public void setCycleValue(String cycleValue) {
		this.cycleValue = cycleValue;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The sort position is only stored here; nothing in this class sorts by it.
	 */
	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	
}
