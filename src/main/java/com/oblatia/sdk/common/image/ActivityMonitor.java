package com.oblatia.sdk.common.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.quavolix.frescopainter.IFrescoImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the image views of each activity: loading pauses while an activity with images is
 * paused and resumes with the next resumed one; a cleared context's views drop their requests, a
 * destroyed one's are let go.
 */
public class ActivityMonitor {
    private static final ActivityMonitor INSTANCE = new ActivityMonitor();
    private final Map<Context, List<WeakReference<IFrescoImageView>>> views = new WeakHashMap<>();

    public static ActivityMonitor getInstance() {
        return INSTANCE;
    }

    private static Context activityOf(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c;
    }

    public synchronized void bindView(IFrescoImageView view, String url) {
        if (view == null) return;
        Context key = activityOf(view.getContext());
        List<WeakReference<IFrescoImageView>> list = views.get(key);
        if (list == null) views.put(key, list = new ArrayList<>());
        list.add(new WeakReference<>(view));
    }

    private synchronized List<IFrescoImageView> live(Context context) {
        List<IFrescoImageView> out = new ArrayList<>();
        List<WeakReference<IFrescoImageView>> list = views.get(activityOf(context));
        if (list == null) return out;
        for (Iterator<WeakReference<IFrescoImageView>> it = list.iterator(); it.hasNext(); ) {
            IFrescoImageView v = it.next().get();
            if (v == null) it.remove();
            else out.add(v);
        }
        return out;
    }

    public void onActivityResumed(Activity activity) {
        if (Fresco.hasBeenInitialized()) Fresco.getImagePipeline().resume();
    }

    public void onActivityPaused(Activity activity) {
        if (Fresco.hasBeenInitialized() && !live(activity).isEmpty()) Fresco.getImagePipeline().pause();
    }

    public void onActivityDestroyed(Activity activity) {
        stopMonitoring(activity);
    }

    /** Drops the requests of the context's views. */
    public void clearRequests(Context context) {
        for (IFrescoImageView v : live(context)) {
            if (v.getController() != null) v.getController().onDetach();
        }
    }

    public synchronized void stopMonitoring(Context context) {
        views.remove(activityOf(context));
    }
}
