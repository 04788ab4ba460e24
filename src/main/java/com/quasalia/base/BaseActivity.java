/*
 * Wraps every subclass's window content in a SlidingPaneLayout, so that dragging the content fully
 * aside closes the screen through onBackPressed. onCreate runs the parent setup first, then
 * rebuilds the decor hierarchy, then fetches the shared connectivity monitor. onPause detaches
 * this activity from that monitor as a listener.
 */
package com.quasalia.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasalia.R;
import com.quasalia.network.ConnectivityMonitor;

/**
 * 基类Activity，提供右滑返回功能
 */
public abstract class BaseActivity extends AbsActivity implements ConnectivityMonitor.Listener {

    /**
     * Null until onCreate has run, which is why onPause checks it before use.
     */
    private ConnectivityMonitor connectivityMonitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupSwipeBack calls getDecorView, which creates the decor on demand, so the move works
        // even before a subclass calls setContentView.
        setupSwipeBack();
        connectivityMonitor = ConnectivityMonitor.getInstance(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(connectivityMonitor != null) {
            connectivityMonitor.removeListener(this);
        }
    }

    /**
     * Returns the decor view's first child, which holds the whole content area; setupSwipeBack
     * expects it to be at index 0.
     */
    protected View getContentRoot() {
        return ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
    }

    /**
     * 将内容视图包进 SlidingPaneLayout，面板完全滑开时按返回处理
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupSwipeBack() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        SlidingPaneLayout decorContainer = (SlidingPaneLayout) inflater.inflate(
                R.layout.swipe_decor_wrapper, null);

        ViewGroup swipeContainer = (ViewGroup) decorContainer.findViewById(R.id.swipe_container);
        View mContentRoot = getContentRoot();
        ViewGroup decorView = (ViewGroup) mContentRoot.getParent();
        // The params are read before removal so that the wrapper takes the same slot and size the
        // content root had.
        ViewGroup.LayoutParams params = mContentRoot.getLayoutParams();
        decorView.removeView(mContentRoot);
        // The content root moves with its whole subtree, so views later added under it end up
        // inside the sliding panel.
        swipeContainer.addView(mContentRoot);
        decorView.addView(decorContainer, params);
        // The background is cleared on the decor here and on the window below, so the strip
        // uncovered as the panel slides is not painted.
        decorView.setBackgroundColor(0x00000000);

        // setElevation exists only from Lollipop on; older versions get a drawable shadow instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            swipeContainer.setElevation(11.8f);
        } else {
            decorContainer.setShadowResource(R.drawable.panel_shadow);
        }

        // A transparent fade color stops the layout from dimming the pane behind the slider.
        decorContainer.setSliderFadeColor(0x00000000);
        decorContainer.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float v) {
            }

            @Override
            public void onPanelOpened(View view) {
                // Fires once the content has been swiped all the way across, and that is treated
                // as a back press.
                onBackPressed();
            }

            @Override
            public void onPanelClosed(View view) {
            }
        });

        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

    }
}
