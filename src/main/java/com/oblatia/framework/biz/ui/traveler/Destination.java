/*
 * Six constants, each wrapping the package-name string passed to its private constructor; value()
 * returns that string unchanged, while the built-in valueOf(String) matches the constant name, not
 * this string.
 */
package com.oblatia.framework.biz.ui.traveler;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 目的地
 *
 */
public enum Destination {
    QUAVOLIX_JINGQI("com.velmefen.seeyou"), QUAVOLIX_PREGNANCY("com.velmefen.yunqi"), QUAVOLIX_PREGNANCY_OLD("com.oblatia.yunqi"), QUAVOLIX_YOUZIJIE("com.oblatia.youzijie"), QUAVOLIX_BABY("com.velmefen.baby"), QUAVOLIX_ACCOUNT("com.velmefen.account");

    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;

    /**
     * @return 包名
     */
    public String value() {
        return this.name;
    }

    private Destination(String name) {
        this.name = name;
    }

}
