/*
 * Base for the feed adapter. It passes the activity, item list and span count to BaseFeedsAdapter.
 * It also holds protected header and footer flags, which start false until their setters change
 * them.
 */
package com.quasalia.ui.jd.adapter;

import android.app.Activity;

import com.quasalia.adapter.BaseFeedsAdapter;
import com.quasalia.ui.jd.entity.JingDongFHRecomonds;

import java.util.List;

public abstract class BaseHomeFeedsJingDongAdapter extends BaseFeedsAdapter<JingDongFHRecomonds> implements IHomeFeedsJingDongAdapterInterface {

    protected boolean showHeader = false;
    protected boolean showFooter = false;

    public BaseHomeFeedsJingDongAdapter(Activity activity, List items, int spanCount) {
        super(activity, items, spanCount);
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }
}
