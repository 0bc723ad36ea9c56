/*
 * Sorts City entries by their sort letters for the indexed list.
 */
package com.altarix.mobile.util;

import com.altarix.mobile.domain.City;

import java.util.Comparator;

/**
 * Orders banks by sort letter: the common banks (" 常用银行") first, then A-Z, "#" last.
 */
public class PinyinComparator implements Comparator<City> {

	@Override
	public int compare(City o1, City o2) {
		String s1 = o1.getSortLetters();
		String s2 = o2.getSortLetters();
		// "#" is checked by hand because its character sorts before letters. A leading space sorts
		// before "A", which puts " 常用银行" first.
		if (s1.equals(s2)) {
			return 0;
		} else if (s1.equals("#")) {
			return 1;
		} else if (s2.equals("#")) {
			return -1;
		}
		return s1.compareTo(s2);
	}
}
