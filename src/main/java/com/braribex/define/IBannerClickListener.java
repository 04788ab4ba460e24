package com.braribex.define;

import android.view.View;

/**
 * banner点击接口
 */

public interface IBannerClickListener {

        /**
         * 普通banner的点击事件
         *
         * @param args
         */
        void onCommonBannerClickEvent(View view, Object args, int position);
}
