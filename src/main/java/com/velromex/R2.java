package com.velromex;

import android.support.annotation.IdRes;

/** ButterKnife's constant ids for annotations: the same values as R.id, which the bindings read at run time. */
public final class R2 {
    public static final class id {
        @IdRes
        public static final int constraintLayout = 0x7f090200;
        @IdRes
        public static final int loadingView = 0x7f090671;
        @IdRes
        public static final int messageOpenNotifyView = 0x7f090710;
        @IdRes
        public static final int messageToolBarView = 0x7f090711;
        @IdRes
        public static final int rvMainMessage = 0x7f0908a7;
        @IdRes
        public static final int status_bar_fix = 0x7f09097e;
    }
}
