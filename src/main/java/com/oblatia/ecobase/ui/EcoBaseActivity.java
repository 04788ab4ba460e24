/*
 * Base activity that adds page statistics to the lifecycle, builds its content from the subclass's
 * layout and styles the shared title bar. Methods that call PatchProxy.proxy skip their body when
 * the result reports isSupported, and return the redirect's result where a value is expected.
 * onResume starts a statistics page named after the runtime class and onPause ends it, so the two
 * must stay paired. Subclasses steer the behaviour through getLayoutId and the overridable hooks
 * isWhiteTitleBar, hasBackBtn, getRemovePathCode and popPathCodeWithFinish.
 */
package com.oblatia.ecobase.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.bugtags.library.Bugtags;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.ui.base.VelmefenActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.WeakHashMap;

public abstract class EcoBaseActivity extends VelmefenActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 加载布局
     */
    public abstract int getLayoutId();

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Statistics run before super.onResume, and an Exception from them is printed and
        // swallowed, so a failing statistics call does not stop the activity from resuming.
        try {
            StatisticsAgent.onPageStart(getClass().getName());
            StatisticsAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
        if ("".contains("Test")) {
            Bugtags.onResume(this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 8744, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // Below Android 6.0 (API 23) the flag is set before super.onCreate, so it is already
            // in place when the inherited creation code runs.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mNoSetStatusColor = true;
            }
            // Registers this activity's inflater in the skin ViewFactory's private map
            try {
                Field declaredField = Class.forName("com.oblatia.framework.skin.ViewFactory").getDeclaredField("mInflaterWeakHashMap");
                if (declaredField != null) {
                    declaredField.setAccessible(true);
                    // ViewFactory.from(this) supplies the instance whose map is read. The activity
                    // is a weak key, so its entry can go once the activity is collected. A missing
                    // field or a wrong type ends in the empty catch, and creation continues.
                    WeakHashMap weakHashMap = (WeakHashMap) declaredField.get(ViewFactory.from(this));
                    if (weakHashMap != null) {
                        weakHashMap.put(this, new WeakReference(LayoutInflater.from(this)));
                    }
                }
            } catch (Exception e) {
            }
            // The inflater is registered before super.onCreate. The layout from getLayoutId is set
            // only after it, and then the parent view, if present, gets the bottom_bg background.
            super.onCreate(bundle);
            setContentView(getLayoutId());
            if (getParentView() != null) {
                ViewUtils.setBackgroundResource(getParentView(), R.drawable.bottom_bg);
            }
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8745, new Class[0], Void.TYPE).isSupported) {
            // Unlike onResume, super runs first here and the statistics calls are not guarded, so
            // an exception from them leaves onPause.
            super.onPause();
            if ("".contains("Test")) {
                Bugtags.onPause(this);
            }
            StatisticsAgent.onPageEnd(getClass().getName());
            StatisticsAgent.onPause(this);
        }
    }

    @Override
    public void initTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initTitleBar();
        // With both hooks at their defaults (true, true), the bar turns white with black title
        // text and a black back icon, and the left icon stays visible. A null bar is left
        // unstyled.
        if (this.titleBarCommon != null) {
            if (isWhiteTitleBar()) {
                ViewUtils.setBackgroundResource(this.titleBarCommon, R.color.white_an);
                ViewUtils.setTextColor(getApplicationContext(), this.titleBarCommon.getTvTitle(), R.color.black_at);
                this.titleBarCommon.setLeftButtonRes(R.drawable.nav_btn_back_black);
            }
            if (!hasBackBtn() && this.titleBarCommon.getIvLeft() != null) {
                this.titleBarCommon.getIvLeft().setVisibility(View.GONE);
            }
        }
    }

    public boolean isWhiteTitleBar() {
        return true;
    }

    public void addSeparatorForCusView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = new View(this);
        view.setBackgroundColor(getResources().getColor(R.color.black_e));
        int dimension = (int) getResources().getDimension(R.dimen.title_bar_bottom_separator_line_height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dimension);
        // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, which pins the line to the bar's bottom
        // edge. Inserting at getChildCount() puts the line last, so it draws over earlier
        // children. With a null titleBarCommon the line is built but never attached.
        layoutParams.addRule(12);
        if (this.titleBarCommon != null) {
            this.titleBarCommon.addView(view, this.titleBarCommon.getChildCount(), layoutParams);
        }
    }

    public boolean hasBackBtn() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackPressed();
        // Runs after super.onBackPressed; subclasses choose which path code is dropped by
        // overriding getRemovePathCode.
        StatisticsManager.getInstance().removePathCode(getRemovePathCode());
    }

    public String getRemovePathCode() {
        String str = "";
        return str;
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        // popPathCodeWithFinish is an empty hook here that subclasses override; it runs after
        // super.finish.
        popPathCodeWithFinish();
    }

    public void popPathCodeWithFinish() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 8750, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if ("".contains("Test")) {
            Bugtags.onDispatchTouchEvent(this, motionEvent);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public HashMap<String, Object> buildGaExtra() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8751, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        // A new map on each call, so callers can fill it without sharing state between calls.
        return new HashMap();
    }
}
