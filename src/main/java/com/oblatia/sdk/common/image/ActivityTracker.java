/*
 * Keeps soft references to the app's activities in creation order, so image code can find the
 * activity that holds a view or the newest activity. register installs lifecycle callbacks on the
 * Application: creation appends an entry, and destruction removes the first live entry whose
 * activity hashCode matches. Resume, pause and destroy events are also passed on to
 * ActivityMonitor. Lookups scan from newest to oldest, and the list stays empty until register is
 * given an Application.
 */
package com.oblatia.sdk.common.image;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityTracker{
    private static ActivityTracker instance;
    /**
     * Oldest entry first, newest last; soft references let the collector reclaim an activity, and
     * a cleared entry is skipped by findActivityForView.
     */
    private List<SoftReference<Activity>> activities = new ArrayList();

    /**
     * Lazy singleton; synchronized so two first callers on different threads cannot each create an
     * instance.
     */
    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    /**
     * Matching is by view id only, so the first live activity, newest first, that has any view
     * with the same id wins, even if it is not the view's own window.
     */
    public Activity findActivityForView(View view) {
        if(view == null){
            return null;
        }
        for(int i=activities.size()-1;i>=0;--i) {
            Activity activity = ((SoftReference<Activity>) activities.get(i)).get();
            if(activity!=null){
                if(activity.findViewById(view.getId())!=null){
                    return activity;
                }
            }
        }
        // When no activity matched, the newest entry is returned instead, which may not hold the
        // view and is null if the list is empty or that entry was cleared.
        return getTopActivity();
    }

    public Activity getTopActivity() {
        try {
            if (this.activities == null) {
                return null;
            } else if (this.activities.size() == 0) {
                return null;
            } else {
                int size = this.activities.size();
                // Only the last entry is read, so a cleared newest reference yields null even when
                // older live activities remain.
                SoftReference softReference = (SoftReference)this.activities.get(size - 1);
                return (Activity)softReference.get();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only an Application instance registers; any other Context is ignored silently. Each call
     * adds another callback set, so calling twice records every created activity twice.
     */
    public void register(Context application){
        if(application instanceof Application){
            ((Application) application).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    try {
                        SoftReference<Activity> softReference = new SoftReference<Activity>(activity);
                        activities.add(softReference);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    ActivityMonitor.getInstance().onActivityResumed(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    ActivityMonitor.getInstance().onActivityPaused(activity);
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    try {
                        // The monitor is told before the tracker's own entry is removed.
                        ActivityMonitor.getInstance().onActivityDestroyed(activity);
                        Iterator iterator = activities.iterator();
                        while(iterator.hasNext()) {
                            SoftReference reference = (SoftReference)iterator.next();
                            // Entries whose activity was already collected are passed over and
                            // left in the list.
                            if (reference.get() != null && ((Activity)reference.get()).hashCode() == activity.hashCode()) {
                                activities.remove(reference);
                                // Breaking right after the remove keeps the iterator from
                                // advancing over a changed list, which would throw
                                // ConcurrentModificationException.
                                break;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
