/*
 * Pairs four constant names with an identifier string that value() returns unchanged; all four
 * constants are given the same string.
 */
package com.oblatia.framework.biz.ui.traveler;

import com.meituan.robust.ChangeQuickRedirect;

public enum IDentify {
    QUAVOLIX_JINGQI("YOUR_APP_ID"), QUAVOLIX_PREGNANCY("YOUR_APP_ID"), QUAVOLIX_YOUZIJIE("YOUR_APP_ID"), QUAVOLIX_BABY("YOUR_APP_ID");

    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;

    public String value() {
        return this.name;
    }

    private IDentify(String name) {
        this.name = name;
    }

}
