package com.quasalia.entity;

import java.io.Serializable;

/**
 * 按首字母排序的列表项：sortLetters为拼音首字母（A-Z），其他为"#"
 */
public class SortModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String sortLetters;

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
