/*
 * A minimal BaseWeeXActivity screen whose back and close actions both finish it, while data setup
 * and the top-right action do nothing.
 */
package com.quasalia.ui;

import android.os.Bundle;

import com.quasalia.base.BaseWeeXActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WeexBrowser extends BaseWeeXActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns 0 as the layout id, so no layout resource is named here.
     */
    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public void initializeData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                false, 2333, new Class[]{Bundle.class}, void.class).isSupported) {
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Closes the screen unless PatchProxy has already handled the call; closeClick does the same.
     */
    @Override
    public void back() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                2334, new Class[]{}, void.class).isSupported) {
            finish();
        }
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void closeClick() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                2335, new Class[]{}, void.class).isSupported) {
            finish();
        }
    }
}
