/*
 * Serializable bean wrapping one mall name string; it is the payload type held in the record
 * response wrapper.
 */
package com.quasalia.utils.floatview.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

// 途经商城名称
@Keep
public class MallEntity implements Serializable {
    private static final long serialVersionUID = -444646950776743888L;

	private  String MallName;

	public String getMallName() {
		return MallName;
	}

	public void setMallName(String mallName) {
		MallName = mallName;
	}
	  
	  
}
