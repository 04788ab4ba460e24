package com.syrora.webclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.talvotix.view.LoadingView;
import com.syrora.R;

/** The browser's view bindings (its @BindView fields), as ButterKnife's processor writes them. */
public class BaseBrowerActivity_ViewBinding implements Unbinder {
  private BaseBrowerActivity target;

  @UiThread
  public BaseBrowerActivity_ViewBinding(BaseBrowerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseBrowerActivity_ViewBinding(BaseBrowerActivity target, View source) {
    this.target = target;
    target.mBrowerTopBar = Utils.findRequiredView(source, R.id.mBrowerTopBar, "field 'mBrowerTopBar'");
    target.mIvTopBarBack = Utils.findRequiredViewAsType(source, R.id.mIvTopBarBack, "field 'mIvTopBarBack'", ImageView.class);
    target.mIvTopBarClose = Utils.findRequiredViewAsType(source, R.id.mIvTopBarClose, "field 'mIvTopBarClose'", ImageView.class);
    target.mIvTopBarBackWhite = Utils.findRequiredViewAsType(source, R.id.mIvTopBarBackWhite, "field 'mIvTopBarBackWhite'", ImageView.class);
    target.mIvTopBarCloseWhite = Utils.findRequiredViewAsType(source, R.id.mIvTopBarCloseWhite, "field 'mIvTopBarCloseWhite'", ImageView.class);
    target.mFramWebview = Utils.findRequiredViewAsType(source, R.id.mFramWebview, "field 'mFramWebview'", FrameLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.mProgress, "field 'mProgress'", ProgressBar.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.mLoadingView, "field 'mLoadingView'", LoadingView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    target.mTopBarBack = Utils.findRequiredViewAsType(source, R.id.mTopBarBack, "field 'mTopBarBack'", RelativeLayout.class);
    target.mTopBarClose = Utils.findRequiredViewAsType(source, R.id.mTopBarClose, "field 'mTopBarClose'", RelativeLayout.class);
    target.mTopBarText = Utils.findRequiredViewAsType(source, R.id.mTopBarText, "field 'mTopBarText'", TextView.class);
    target.mTopRightBtn = Utils.findRequiredViewAsType(source, R.id.mTopRightBtn, "field 'mTopRightBtn'", TextView.class);
    target.mRlTopBar = Utils.findRequiredViewAsType(source, R.id.mRlTopBar, "field 'mRlTopBar'", RelativeLayout.class);
    target.mStatusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'mStatusBarFix'");
    target.mJingqiLoadingView = Utils.findRequiredViewAsType(source, R.id.mJingqiLoadingView, "field 'mJingqiLoadingView'", com.oblatia.framework.ui.views.LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseBrowerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mBrowerTopBar = null;
    target.mIvTopBarBack = null;
    target.mIvTopBarClose = null;
    target.mIvTopBarBackWhite = null;
    target.mIvTopBarCloseWhite = null;
    target.mFramWebview = null;
    target.mProgress = null;
    target.mLoadingView = null;
    target.xRefreshView = null;
    target.mTopBarBack = null;
    target.mTopBarClose = null;
    target.mTopBarText = null;
    target.mTopRightBtn = null;
    target.mRlTopBar = null;
    target.mStatusBarFix = null;
    target.mJingqiLoadingView = null;
  }
}
