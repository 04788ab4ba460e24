/*
 * Wraps another BaseAdapter so that, after the wrapped adapter adds items, the first newly bound
 * row past the old end slides up from its own height into place. Every adapter query goes to the
 * wrapped adapter, and so do observer registrations. An internal observer re-arms the animation on
 * each change, and getView combines that flag with the last recorded count to decide whether a row
 * animates.
 */
package com.oblatia.framework.ui.animation;

import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.BaseAdapter;

import com.oblatia.framework.ui.animator.rv.ViewHelper;

/**
 * 使用：
 * ListViewAnimationAdapter adapter = new ListViewAnimationAdapter(你的Adapter);
 * listView.setAdapter(adapter);
 * 当Adapter有新增条目时，自动播放动画
 */
public class ListViewAnimationAdapter extends BaseAdapter {
    private boolean debug = false;

    private final BaseAdapter adapter;
    /**
     * Set true by the constructor's observer on every onChanged or onInvalidated, and cleared once
     * a row animates, so at most one row animates per change.
     */
    private boolean needAnimate = true;
    private long duration = 300L;
    private Interpolator interpolator;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }


    public void setDuration2(long duration) {
        this.duration = duration;
    }

    public void setInterpolator2(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public ListViewAnimationAdapter(BaseAdapter adapter) {
        super();
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(new DataSetObserver() {
            public void onChanged() {
                needAnimate = true;
            }

            public void onInvalidated() {
                needAnimate = true;
            }
        });
    }

    public int getCount() {
        return adapter.getCount();
    }

    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    /**
     * Count recorded when a row at or past the previous count was last bound; it stays zero until
     * the first such bind, which keeps the initial fill from animating.
     */
    private int oldCount;

    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = adapter.getView(position, convertView, parent);
        int height = v.getHeight();
        if(debug){
            Log.d("ListViewAnimationAdapter", "position=" + position + ",mOldCount=" + oldCount
                    + ",isNeedAnimate=" + needAnimate + ",height=" + height);
        }
        // Example: oldCount is 10 and two items are added, so getCount is 12. Binding position 10
        // animates and disarms, then oldCount becomes 12, so position 11 binds with no animation.
        if (position >= oldCount && needAnimate && oldCount != 0 && oldCount != this.getCount()) {
            ViewCompat.setTranslationY(v, height);
            ViewCompat.animate(v).translationY(0).setDuration(duration).setInterpolator(interpolator).start();

            needAnimate = false;
        } else {
            // 不播放动画时还原复用的 View
            ViewHelper.clear(v);
        }
        // Any bind past the old end refreshes the count, even without animation, so the first fill
        // sets the baseline for later additions.
        if (position >= oldCount) {
            oldCount = getCount();
        }


        return v;
    }

    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    /**
     * Observers registered through this wrapper live on the wrapped adapter, so notifying it
     * reaches both the list view and the re-arming observer.
     */
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    public void notifyDataSetInvalidated() {
        adapter.notifyDataSetInvalidated();
    }

    public void registerDataSetObserver(@NonNull DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    public void unregisterDataSetObserver(@NonNull DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

}
