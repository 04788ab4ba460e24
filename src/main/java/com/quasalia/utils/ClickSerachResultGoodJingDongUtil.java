/*
 * Subclass that makes the parent's common and popup jumps public for JingDongFHRecomonds items and
 * passes each call straight to the inherited implementation.
 */
package com.quasalia.utils;

import android.app.Activity;

import com.quasalia.ui.jd.entity.JingDongFHRecomonds;

public class ClickSerachResultGoodJingDongUtil extends ClickSerachResultGoodUtil {

    public ClickSerachResultGoodJingDongUtil(Activity activity) {
        super(activity);
    }

    public void gotoCommonJump(JingDongFHRecomonds jingDongFHRecomonds) {
        super.gotoCommonJump(jingDongFHRecomonds);
    }

    public void gotoJdJump(JingDongFHRecomonds jingDongFHRecomonds) {
        super.gotoJdJump(jingDongFHRecomonds);
    }
}
