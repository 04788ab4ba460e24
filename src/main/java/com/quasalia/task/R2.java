package com.quasalia.task;

import android.support.annotation.IdRes;

/** ButterKnife's constant ids for annotations: the same values as R.id, which the bindings read at run time. */
public final class R2 {
    public static final class id {
        @IdRes
        public static final int rootLayout = 0x7f090895;
    }
}
