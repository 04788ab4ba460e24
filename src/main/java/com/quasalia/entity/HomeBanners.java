/*
 * Extends BaseEntry with a single HomeBanner result, exposed through a getter and a setter.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class HomeBanners extends BaseEntry implements Serializable {

	private static final long serialVersionUID = -2746349502346283758L;

	private HomeBanner result;

	public HomeBanner getResult() {
		return result;
	}

	public void setResult(HomeBanner result) {
		this.result = result;
	}

}
