/*
 * Callback contract for reporting banner clicks and banner views with their position.
 */
package com.braribex.define;

import android.view.View;

/**
 * banner ga点击统计接口
 */

public interface IBannerGaOperation {

    void reportGaEvent(Object banner, int position);

    void reportGaViewEvent(View view, Object banner, int position, String flag);
}
