/*
 * Serializable holder for a single string property, read and written through a plain getter and
 * setter and kept from code shrinking.
 */
package com.quasalia.utils.floatview.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

// 点击悬浮点商城code实体
@Keep
public class DataInfo implements Serializable {

    private static final long serialVersionUID = -4728020679290706499L;
    private String Mall;

    public String getMall() {
        return Mall;
    }

    public void setMall(String mall) {
        Mall = mall;
    }
}
