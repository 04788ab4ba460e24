/*
 * Grays out activity windows while the current time falls inside a fixed range. A single shared
 * instance decides once, in its constructor, whether the gray look is on. register() adds
 * lifecycle callbacks to the application from AppContextHolder, and unRegister() removes them.
 * While they are registered, each activity that resumes has a zero-saturation colour filter put on
 * its root view through a hardware layer. The decision is made again only if initGrayTheme() is
 * called again.
 */
package com.talvotix.common;

import android.app.Activity;
import android.app.Application;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import com.library.util.EmptyCheckUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GrayThemeFilter {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile GrayThemeFilter mInstance;
    /**
     * Starts false, so grayForView does nothing unless initGrayTheme finds the clock inside its
     * range.
     */
    private boolean isGray = false;
    /**
     * Only the resume callback does any work, so returning to an activity puts the filter on
     * again. That is harmless because setLayerType simply replaces the layer and paint.
     */
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The decor view is the root of the window, so the filter covers the status bar area,
            // the content and any child views added later.
            grayForView(activity.getWindow().getDecorView());
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    private GrayThemeFilter() {
        // Because this runs in the constructor, the gray state is fixed when getInstance is first
        // called.
        initGrayTheme();
    }

    public static GrayThemeFilter getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from building two instances.
        if (mInstance == null) {
            synchronized (GrayThemeFilter.class) {
                if (mInstance == null) {
                    mInstance = new GrayThemeFilter();
                }
            }
        }
        return mInstance;
    }

    private boolean isSimpleMode(){
        return  true;
    }

    private boolean isLaunchActivity(Activity activity) {
        try {
            if (activity  !=null) {
                String componentName = activity.getClass().getSimpleName();
                if(EmptyCheckUtil.isNotEmpty(componentName)) {
                    // 不显示黑白化的activity
                    return "SplashActivity".equals(componentName) || "MainActivity".equals(componentName)
                            || "HomeCategoryActivity".equals(componentName);
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 灰色
     */
    public void grayForView(View view){
        try {
            // When the gray flag is false the view is left untouched, even if it is null.
            if (isGray()){
            if (view == null) {
                return;
            }
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 maps each pixel to its luminance, so colours become shades of gray and
            // alpha is kept.
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));

            // A hardware layer draws the whole subtree offscreen and then composites it through
            // the paint, so one colour filter here affects every child view.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);

        }
        }catch (Exception e){
            // Any failure is printed and swallowed, which leaves the view in colour.
            e.printStackTrace();
        }

    }

    public void initGrayTheme(){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date temsDate = sdf.parse("2020-05-01 00:00:00");
            Date tameDate = sdf.parse("2020-05-06 00:00:00");
            long time = Calendar.getInstance().getTimeInMillis();
            // Both bounds are inclusive. A parse failure throws before this line, so the catch
            // block sets the flag to false.
            if (time >= temsDate.getTime() && time <= tameDate.getTime()){
                isGray = true;
            }else {
                isGray = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isGray = false;
        }
    }

    public boolean isGray() {
        return isGray;
    }

    public void register(){
        // Use the same callbacks field here and in unRegister, so that the removal matches what
        // was added.
        AppContextHolder.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unRegister(){
        AppContextHolder.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

}
