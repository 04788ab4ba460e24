package com.quavolix.wukong.model;

import android.support.annotation.Keep;

import com.quavolix.anna.plugin.AntiAnna;

import java.io.Serializable;

/**
 * A page on the tracking white list.
 */
@Keep
@AntiAnna
public class TrackPageWhiteItem implements Serializable {
    public String pageName;

    public String getPageName() {
        return pageName;
    }
}
