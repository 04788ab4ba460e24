/*
 * Adds a list of Mall to BaseEntry and carries a serialVersionUID for Java serialization.
 */
package com.quasalia.entity;

import com.talvotix.entity.Mall;

import java.io.Serializable;
import java.util.List;

public class LatelyMallInfo extends BaseEntry implements Serializable {
	private static final long serialVersionUID = 1802606756371859883L;

	/**
	 * Serializing a non-empty list succeeds only if each Mall element is itself Serializable.
	 */
	private List<Mall> LatelyMallList;

	public List<Mall> getLatelyMallList() {
		return LatelyMallList;
	}

	public void setLatelyMallList(List<Mall> latelyMallList) {
		LatelyMallList = latelyMallList;
	}
}
