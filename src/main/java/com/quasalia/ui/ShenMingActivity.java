/*
 * Shows a fixed disclaimer screen. setContentView inflates the layout, then initializeViews sets
 * the top bar title, wires the back button to close the activity, and writes the disclaimer text
 * into the content view. prepareData and initializeData do nothing.
 */
package com.quasalia.ui;

import android.view.View;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShenMingActivity extends AbsFragmentActivity {
    /**
     * Robust checks this redirect on each guarded method. When PatchProxy.proxy reports
     * isSupported, a patch has handled the call and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTvShenMingContent;

    @Override
    public void setContentView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2255, new Class[0], void.class).isSupported) {
            setContentView(R.layout.activity_shen_ming);
        }
    }

    @Override
    public void prepareData() {

    }

    @Override
    public void initializeViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2256, new Class[0], void.class).isSupported) {
            initilizeTopBar();
            initContentView();
        }
    }

    private void initContentView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2257, new Class[0], void.class).isSupported) {
            // This lookup depends on the activity_shen_ming layout already being set. Without it,
            // findViewById returns null and setText throws.
            mTvShenMingContent = (TextView) findViewById(R.id.ShenMingContent);
            mTvShenMingContent.setText("示例公司在此申明，您通过本软件参加的商业活动，与Apple Inc.无关");
        }
    }

    private void initilizeTopBar() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2258, new Class[0], void.class).isSupported) {
            // The back button only calls finish, so it closes this screen.
            findViewById(R.id.mTopBarBack).setOnClickListener(this::onBackClicked);
            TextView title = (TextView) findViewById(R.id.mTopBarText);
            title.setText("特别申明");
        }
    }

    @Override
    public void initializeData() {

    }

    final void onBackClicked(View view){
        finish();
    }
}
