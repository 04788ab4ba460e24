/*
 * Narrows the generic feed adapter to HyBridRecommand items and adds a protected enabled flag,
 * which stays false until setEnabled is called.
 */
package com.quasalia.ui.main.adapter;

import android.app.Activity;

import com.quasalia.adapter.BaseFeedsAdapter;
import com.quasalia.entity.HyBridRecommand;

import java.util.List;

public abstract class BaseHomeFeedsAdapter extends BaseFeedsAdapter<HyBridRecommand> implements IHomeFeedsAdapterInterface {

    protected boolean enabled = false;

    public BaseHomeFeedsAdapter(Activity activity, List datas, int subViewLayoutId) {
        super(activity, datas, subViewLayoutId);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
