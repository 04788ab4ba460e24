/*
 * Debug aid that puts an outline drawable in the foreground of exposed views, and clears it again,
 * but only while isOpen is true. logViewTextView gathers a view's visible text for logs.
 */
package com.quavolix.wukong.analytics.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavolix.wukong.R;
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.oblatia.framework.app.AppContextHolder;

public class QuavolixBiViewUtil {

    private static final String TAG = "QuavolixBiViewUtil";
    private static Drawable foregroundDrawable;
    private static Handler delayDrawHandler;

    public static boolean isOpen = false; // 是否开启exposureViewDraw，默认是不开启的

    // drawforeground表示添加高层的图, background表示view背景图
    private static void drawForeground(QuavolixBiEntity entity, final Drawable drawable) {
        // Skipped for views rebound to other data. setForeground exists only from API 23, so older
        // devices show nothing.
        if (ViewScreenUtil.viewNotReused(entity)) {
            // 避免复用导致的背景
            final View view = entity.view.get();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.setForeground(drawable);
            }
        }
    }

    public static void closeExposureViewDraw() {
        isOpen = false;
    }

    /**
     * 圈出曝光view
     *
     * @param entity
     */
    public static void drawViewAroundRedRect(QuavolixBiEntity entity, long delayTime) {
        // Does nothing unless drawing was switched on and the view reference is still alive.
        if(entity == null || !isOpen){
            return;
        }
        final View viewTemp = entity.view.get();
        if (viewTemp == null) {
            return;
        }

        // newDrawable on the constant state gives each view its own drawable instance, so drawable
        // state is not shared between views.
        drawForeground(entity,
                AppContextHolder.getContext().getResources().getDrawable(R.drawable.shape_exposure_view_bg).
                        getConstantState().
                        newDrawable
                                ());
    }

    public static void openExposureViewDraw() {
        isOpen = true;
        // Creates the handler on the calling thread's looper.
        delayDrawHandler = new Handler();
    }

    /**
     * 重置空背景，避免背景图不消失
     *
     * @param entity
     */
    public static void resetViewForeground(QuavolixBiEntity entity) {

        if(entity == null || !isOpen){
            return;
        }
        final View viewTemp = entity.view.get();

        if (viewTemp == null) {
            return;
        }

        // A null foreground removes any outline left over from an earlier exposure.
        drawForeground(entity, null);
    }

    /**
     * Recursively joins TextView text, each prefixed by two spaces. Example: a group holding
     * TextViews "A" and "B" gives "    A  B". Views that are neither TextView nor ViewGroup
     * contribute only the two spaces.
     */
    public static String logViewTextView(View view) {
        if (view == null) {
            return "";
        }
        final StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("  ");
        if (view instanceof TextView) {
            stringBuffer.append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) view;
            final int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = viewGroup.getChildAt(i);
                stringBuffer.append(logViewTextView(child));
            }
        }
        return stringBuffer.toString();
    }

}
