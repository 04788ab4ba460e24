package com.quasalia.view.xrefreshview;

import android.app.Activity;

/**
 * 首页列表的脚布局：RecyclerViewFooter的各状态，外加回到初始状态与正常状态的便捷调用
 */
public class HomeFooterView extends RecyclerViewFooter {

    public HomeFooterView(Activity context) {
        super(context);
    }

    /** Back to the fresh footer, so that loading more can show again. */
    public void reset() {
        setState(STATE_RESET);
    }

    public void resetView() {
        reset();
    }

    public void showNormalState() {
        setState(STATE_NORMAL);
    }
}
