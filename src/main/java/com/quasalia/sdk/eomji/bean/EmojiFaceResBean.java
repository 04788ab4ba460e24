/*
 * Plain holder that pairs a name with an int res value; @Keep stops code shrinking from removing
 * or renaming it.
 */
package com.quasalia.sdk.eomji.bean;

import android.support.annotation.Keep;

@Keep
public class EmojiFaceResBean {
    public EmojiFaceResBean(String name, int res) {
        this.name = name;
        this.res = res;
    }

    public String name;

    public int res;
}
