/*
 * ButterKnife view binding for LoadingView. The constructor looks up each view under a source root
 * and writes it straight into the target's fields, and unbind clears the same fields, which can
 * happen only once. Lookups go through findRequiredView or findRequiredViewAsType, so a missing id
 * or a view of the wrong class throws IllegalStateException at binding time, with the quoted field
 * name in the message.
 */
package com.talvotix.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvotix.R;

public class LoadingView_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; null marks the binding as cleared.
     */
    private LoadingView target;

    @UiThread
    public LoadingView_ViewBinding(LoadingView target) {
      // Uses the LoadingView itself as the root, so every id must exist within its own hierarchy.
      this(target, target);
    }

    @UiThread
    public LoadingView_ViewBinding(LoadingView target, View source) {

        this.target = target;

        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLoadingLayout'", RelativeLayout.class);
        // Bound without a type cast, so mProgress receives the plain View found for pb_loading.
        target.mProgress = Utils.findRequiredView(source, R.id.pb_loading, "field 'mProgress'");
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mImageView'", ImageView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTextView'", TextView.class);
        target.mBtnRefrush = Utils.findRequiredViewAsType(source, R.id.btn_refrush, "field 'mBtnRefrush'", Button.class);
        target.mTextViewSecondTip = Utils.findRequiredViewAsType(source, R.id.tv_loadding_second_tip, "field 'mTextViewSecondTip'", TextView.class);
        target.pbLoaddingTip = Utils.findRequiredViewAsType(source, R.id.pb_loadding_tip, "field 'pbLoaddingTip'", TextView.class);
        target.linLoadingTip = Utils.findRequiredViewAsType(source, R.id.lin_loading_tip, "field 'linLoadingTip'", LinearLayout.class);
        target.rlSearchLoadingTip = Utils.findRequiredViewAsType(source, R.id.rlSearchLoadingTip, "field 'rlSearchLoadingTip'", RelativeLayout.class);
        target.tvSearchTextTip = Utils.findRequiredViewAsType(source, R.id.tvSearchTextTip, "field 'tvSearchTextTip'", TextView.class);
        target.btnReSearch = Utils.findRequiredViewAsType(source, R.id.btnReSearch, "field 'btnReSearch'", Button.class);
        target.linKeyWord = Utils.findRequiredViewAsType(source, R.id.linKeyWord, "field 'linKeyWord'", LinearLayout.class);
        target.tvSerachKeyword = Utils.findRequiredViewAsType(source, R.id.tvSerachKeyword, "field 'tvSerachKeyword'", TextView.class);
        target.loadingLayoutLL = Utils.findRequiredViewAsType(source, R.id.loadingLayoutLL, "field 'loadingLayoutLL'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoadingView target = this.target;
        // A second unbind call fails here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling each field lets the detached views be collected even while the LoadingView
        // object itself stays reachable.
        target.mLoadingLayout = null;
        target.mProgress = null;
        target.mImageView = null;
        target.mTextView = null;
        target.mBtnRefrush = null;
        target.mTextViewSecondTip = null;
        target.pbLoaddingTip = null;
        target.linLoadingTip = null;
        target.rlSearchLoadingTip = null;
        target.tvSearchTextTip = null;
        target.btnReSearch = null;
        target.linKeyWord = null;
        target.tvSerachKeyword = null;
        target.loadingLayoutLL = null;

    }
}
