/*
 * Common toast contract letting callers set duration, position and view, then show it through
 * different display mechanisms.
 */
package com.oblatia.framework.ui.views.toast;

import android.view.View;

public interface IToast {

    public int getDuration();

    public void setDuration(int duration);

    public void setGravity(int gravity, int xOffset, int yOffset);

    public void setView(View view);

    public void show() throws Exception;

    /**
     * 创建view时,在view内设置显示文字
     */
    public void setContent(String toastContent);

}
