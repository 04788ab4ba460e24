/*
 * Holds process-wide tracking state behind a lazily created singleton. The state is a view-mode
 * flag read by WuKongReceiver, a list of exposure entries, a one-shot current click, an exposure
 * callback and a cached bitmap. Setters store the references as given. initWukong registers an
 * activity callback that sets the static mOpened flag three seconds after one particular activity
 * is created.
 */
package com.quavolix.wukong;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quavolix.anna.plugin.AntiAnna;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.StringUtils;

import java.util.List;

@AntiAnna
public class WuKongManager {
    private boolean mViewMode = false;
    private List<String> mExposeMap = null;
    private String mCurrentClick = null;
    private static WuKongManager wuKongManager = null;
    private WuKongExposeCallBack mWuKongExposeCallBack;
    private Bitmap mViewDrawableCache;
    /**
     * Static and written from a main-thread Runnable; nothing in the code shown sets it back to
     * false.
     */
    public static boolean mOpened = false;

    public static WuKongManager getWuKongManager() {
        if (wuKongManager == null) {
            synchronized (WuKongManager.class) {
                if (wuKongManager == null) {
                    wuKongManager = new WuKongManager();
                }
            }
        }
        return wuKongManager;
    }

    public boolean isViewMode() {
        return mViewMode;
    }

    public void openViewMode() {
        mViewMode = true;
    }

    public void closeViewMode() {
        mViewMode = false;
    }

    public List<String> getExposeMap() {
        return mExposeMap;
    }

    public void setExposeMap(List<String> exposeMap) {
        this.mExposeMap = exposeMap;
    }

    /**
     * Consumes the value: it returns the value and clears the field, so a second call returns null
     * until setCurrentClick runs again; for example, set("a"), then get() returns "a" and the next
     * get() returns null.
     */
    public String getCurrentClick() {
        String currentClick = mCurrentClick;
        mCurrentClick = null;
        return currentClick;
    }

    public void setCurrentClick(String currentClick) {
        this.mCurrentClick = currentClick;
    }

    public void setExposeCallBack(WuKongExposeCallBack exposeCallBack){
        mWuKongExposeCallBack = exposeCallBack;
    }

    public WuKongExposeCallBack getWukongExposeCallBack(){
        return mWuKongExposeCallBack;
    }

    public void setBitmap(Bitmap drawableCache) {
        mViewDrawableCache = drawableCache;
    }

    public Bitmap bitmap() {
        return mViewDrawableCache;
    }

    /**
     * Each call registers another callback, so calling it twice gives two delayed writes for each
     * matching activity.
     */
    public void initWukong() {
        AppContextHolder.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    // The match is on the simple class name only, so an activity class with that
                    // name in any package triggers it.
                    if (StringUtils.equals(activity.getClass().getSimpleName(), "SeeyouActivity")) {
                        // The flag is set 3000 ms later on the main thread, not when the activity
                        // is created; any exception from the check is swallowed.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mOpened = true;
                            }
                        }, 3000);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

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
        });
    }
}
