package com.oblatia.framework.skin;

import android.view.View;

import com.oblatia.framework.skin.attr.MutableAttr;

import java.util.List;

/** A page or dialog whose views made in code take skinnable attributes. */
public interface RuntimeGenView {
    void addRuntimeView(View view, List<MutableAttr> attrs);

    MutableAttr createMutableAttr(String attrName, int resId);
}
