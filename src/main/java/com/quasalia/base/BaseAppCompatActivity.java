/*
 * Activity base that wraps the window content in a SlidingPaneLayout, so the screen can be swiped
 * aside, and treats a fully opened swipe as a back press. onCreate runs the superclass setup
 * first, then moves the decor view's first child into the sliding panel and gets a ShakeDetector
 * instance. onPause removes this activity from the detector's listeners. onShake does nothing here
 * and is left for subclasses to override.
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
import com.quasalia.common.ShakeDetector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class BaseAppCompatActivity extends AbsAppCompatActivity
        implements ShakeDetector.ShakeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate; onPause checks it for null because onCreate can return early through
     * PatchProxy without setting it.
     */
    private ShakeDetector mDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 773, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; swipeInit works on whatever child the decor view holds at
        // that point.
        swipeInit();
        mDetector = ShakeDetector.getInstance((Context) this);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 774, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (mDetector != null) {
            mDetector.removeListener(this);
        }
    }

    @Override
    public void onShake() {
    }

    /**
     * Returns the decor view's first child, which is the view swipeInit moves into the sliding
     * container.
     */
    public View getSwipeView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 775, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewGroup contentView = ((ViewGroup) getWindow().getDecorView());
        return contentView.getChildAt(0);
    }

    @TargetApi(21)
    private void swipeInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The wrapper is inflated without a parent; its swipe_container child receives the old
        // content.
        final SlidingPaneLayout panel = (SlidingPaneLayout) ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.swipe_decor_wrapper, null);
        ViewGroup container = (ViewGroup) panel.findViewById(R.id.swipe_container);
        View oldContent = getSwipeView();
        // The old content is detached before being added to the container, since a view can have
        // only one parent; the panel then takes its place in the decor with the old layout params.
        ViewGroup parent = (ViewGroup) oldContent.getParent();
        ViewGroup.LayoutParams params = oldContent.getLayoutParams();
        parent.removeView(oldContent);
        container.addView(oldContent);
        parent.addView(panel, params);
        // The transparent parent, the slider fade colour of 0 and the transparent window
        // background keep the area the content leaves while sliding from being painted over.
        parent.setBackgroundColor(0);
        // From API 21 the container casts its shadow through elevation; older versions use the
        // panel's shadow drawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            container.setElevation(11.8f);
        } else {
            panel.setShadowResource(R.drawable.panel_shadow);
        }
        panel.setSliderFadeColor(0);
        panel.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelOpened(View panel) {
                // Opening the panel fully completes the swipe by running the activity's back
                // handling, unless a patch handles the call.
                if (!PatchProxy.proxy(new Object[]{panel}, this, changeQuickRedirect, false, 777, new Class[]{View.class}, Void.TYPE).isSupported) {
                    BaseAppCompatActivity.this.onBackPressed();
                }
            }

            @Override
            public void onPanelClosed(View panel) {
            }
        });
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

    }

}
