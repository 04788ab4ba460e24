/*
 * Overridable scroll hooks for hidden offset and current position; both default to zero.
 */
package com.quavolix.wukong.analytics.callback;

public abstract class OnOptScollerCallback {

    /**
     * Description 获取scroll 不可视区域的高度
     */
    public int getInvisibleOffset() {
        return 0;
    }


    public int getCurrentScrollerPostion()
    {
        return 0;
    }

}
