// Stand-in for the Weex page host (Alibaba's Weex renderer, an engine not rebuilt here): the page
// shows its own layout, if any, and its back and close buttons end it; no Weex bundle is rendered.
package com.quasalia.base;

public abstract class BaseWeeXActivity extends AbsFragmentActivity {

    /** The page's own layout, or 0 for none. */
    public abstract int getContentLayoutId();

    public abstract void back();

    public abstract void topRightClick();

    public abstract void closeClick();

    @Override
    protected void setContentView() {
        if (getContentLayoutId() != 0) {
            setContentView(getContentLayoutId());
        }
    }

    @Override
    protected void prepareData() {
    }

    @Override
    protected void initializeViews() {
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
