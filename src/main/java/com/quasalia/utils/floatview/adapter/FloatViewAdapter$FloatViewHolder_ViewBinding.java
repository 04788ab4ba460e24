/*
 * Binds and releases the eight views of one floating-list row on a FloatViewHolder. The
 * constructor looks up each view by id in the row's root view and stores it on the holder. The
 * lookups are optional, so a missing id leaves that field null instead of failing. unbind may run
 * only once: it clears its target reference first and then nulls every view field.
 */
package com.quasalia.utils.floatview.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quasalia.R;

public class FloatViewAdapter$FloatViewHolder_ViewBinding implements Unbinder {
    private FloatViewAdapter.FloatViewHolder target;

    @UiThread
    public FloatViewAdapter$FloatViewHolder_ViewBinding(FloatViewAdapter.FloatViewHolder target, View source) {
        // Kept so that unbind later clears this same holder's fields.
        this.target = target;

        target.mTvTime = Utils.findOptionalViewAsType(source, R.id.tv_float_view_item_time, "field 'mTvTime'", TextView.class);
        target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.tv_float_view_item_title, "field 'mTvTitle'", TextView.class);
        target.mTvPayNum = Utils.findOptionalViewAsType(source, R.id.tv_float_view_pay_num, "field 'mTvPayNum'", TextView.class);
        target.mTvPayWait = Utils.findOptionalViewAsType(source, R.id.tv_float_view_item_pay_wait, "field 'mTvPayWait'", TextView.class);
        target.mPayAnim = Utils.findOptionalViewAsType(source, R.id.float_view_item_pay_loading, "field 'mPayAnim'", LottieAnimationView.class);
        target.mTvReturnNum = Utils.findOptionalViewAsType(source, R.id.tv_float_view_return_num, "field 'mTvReturnNum'", TextView.class);
        target.mTvReturnWait = Utils.findOptionalViewAsType(source, R.id.tv_float_view_item_return_wait, "field 'mTvReturnWait'", TextView.class);
        target.mReturnAnim = Utils.findOptionalViewAsType(source, R.id.float_view_item_return_loading, "field 'mReturnAnim'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FloatViewAdapter.FloatViewHolder target = this.target;
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTime = null;
        target.mTvTitle = null;
        target.mTvPayNum = null;
        target.mTvPayWait = null;
        target.mPayAnim = null;
        target.mTvReturnNum = null;
        target.mTvReturnWait = null;
        target.mReturnAnim = null;
    }
}
