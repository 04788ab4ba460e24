/*
 * Wraps the activity's top content view in a SlidingPaneLayout at creation, so a swipe fades the
 * window out and ends in onBackPressed, and drops this activity as a ShakeDetector listener on
 * pause. onCreate runs the parent setup, fetches the detector, then calls swipeInit. swipeInit
 * moves the view from getSwipeView into the inflated wrapper and adds the wrapper to that view's
 * old parent. Each method first asks PatchProxy whether a patch handles the call, and skips its
 * own body if so.
 */
package com.quasalia.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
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

public abstract class BaseFragmentActivity extends AbsFragmentActivity implements ShakeDetector.ShakeListener {
    /**
     * Shared by all instances and passed to the PatchProxy calls in the outer class's methods; the
     * anonymous slide listener declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ShakeDetector mDetector;
    /**
     * The three setup hooks are empty here, so subclasses override only the ones they use.
     */
    @Override
    public void setContentView() {

    }

    @Override
    public void initializeData() {

    }

    @Override
    public void initializeViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 808, new Class[]{Bundle.class}, Void.TYPE).isSupported){
            super.onCreate(savedInstanceState);
            // Stays null if a patch replaces this body, which is why onPause checks it before
            // removing the listener.
            mDetector = ShakeDetector.getInstance(this);
            swipeInit();
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 809, new Class[]{}, Void.TYPE).isSupported){
            super.onPause();
            if (mDetector != null)
                mDetector.removeListener(BaseFragmentActivity.this);

        }
    }

    @Override
    public void onShake() {

    }


    /**
     * Overridable choice of the view to wrap: by default the decor view's first child, so the
     * decor view must be a ViewGroup or the cast throws.
     */
    public View getSwipeView(){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 810, new Class[]{}, View.class);if (patchProxyResult.isSupported) {return (View)patchProxyResult.result;}
        return ((ViewGroup)getWindow().getDecorView()).getChildAt(0);
    }

    @TargetApi(21)
    private void swipeInit(){
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 811, new Class[]{}, Void.TYPE).isSupported){
            LayoutInflater inflater = (LayoutInflater) getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the wrapper gets no layout params here; it later takes
            // the moved view's params instead.
            SlidingPaneLayout slidingPaneLayout = (SlidingPaneLayout) inflater.inflate(R.layout.swipe_decor_wrapper, null);
            ViewGroup container = (ViewGroup) slidingPaneLayout.findViewById(R.id.swipe_container);
            View view = getSwipeView();
            ViewGroup parent = (ViewGroup)view.getParent();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The view must leave its old parent first, because addView on a view that still has a
            // parent throws IllegalStateException.
            parent.removeView(view);
            container.addView(view);
            // The wrapper is appended after any remaining children rather than put back at the
            // moved view's old index.
            parent.addView(slidingPaneLayout,layoutParams);
            parent.setBackgroundColor(Color.TRANSPARENT);
            // setElevation exists only from API 21, hence the runtime check and @TargetApi; older
            // devices get a drawable shadow instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                container.setElevation(11.8f);

            } else {
                slidingPaneLayout.setShadowResource(R.drawable.panel_shadow);
            }
            slidingPaneLayout.setSliderFadeColor(Color.TRANSPARENT);
            slidingPaneLayout.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPanelSlide(View panel, float slideOffset) {
                    if (!PatchProxy.proxy(new Object[]{panel,new Float(slideOffset)}, this, changeQuickRedirect, false, 812, new Class[]{View.class,float.class}, Void.TYPE).isSupported){
                        // Fades opposite to the slide: offset 0 gives alpha 1, offset 0.5 gives
                        // 0.5, and a fully open pane gives 0.
                        getWindow().getDecorView().setAlpha(1 - slideOffset);
                    }
                }

                @Override
                public void onPanelOpened(View panel) {
                    if (!PatchProxy.proxy(new Object[]{panel}, this, changeQuickRedirect, false, 813, new Class[]{View.class}, Void.TYPE).isSupported){
                        // A full swipe is treated the same as pressing the back key.
                        onBackPressed();
                    }
                }

                @Override
                public void onPanelClosed(View panel) {

                }
            });

            getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

}
