/*
 * Connects a WorthViewNew to fourteen views found by id in a source view, and later disconnects
 * them. The root is looked up as a FrameLayout, the four layout fields as RelativeLayout and the
 * rest as ImageView or TextView. Each lookup is required and typed, so the layout must contain
 * every id with a matching class. unbind drops the target reference and nulls every field, and a
 * second call throws.
 */
package com.quasalia.ui.cxdetail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class WorthViewNew_ViewBinding implements Unbinder {
  private WorthViewNew target;

  @UiThread
  public WorthViewNew_ViewBinding(WorthViewNew target) {
    // The single-argument form treats the target as the view tree to search.
    this(target, target);
  }

  @UiThread
  public WorthViewNew_ViewBinding(WorthViewNew target, View source) {
    this.target = target;

    // Unlike WorthViewNewV2, the root here must be a FrameLayout; a layout with a LinearLayout at
    // this id fails the type check.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
    target.llWhitLayout = Utils.findRequiredViewAsType(source, R.id.llWhitLayout, "field 'llWhitLayout'", RelativeLayout.class);
    target.llRedLayout = Utils.findRequiredViewAsType(source, R.id.llRedLayout, "field 'llRedLayout'", RelativeLayout.class);
    target.llZhiLayout = Utils.findRequiredViewAsType(source, R.id.llZhiLayout, "field 'llZhiLayout'", RelativeLayout.class);
    target.llBuZhiLayout = Utils.findRequiredViewAsType(source, R.id.llBuZhiLayout, "field 'llBuZhiLayout'", RelativeLayout.class);
    target.ivZhi = Utils.findRequiredViewAsType(source, R.id.ivZhi, "field 'ivZhi'", ImageView.class);
    target.ivBuZhi = Utils.findRequiredViewAsType(source, R.id.ivBuZhi, "field 'ivBuZhi'", ImageView.class);
    // The result icon, the line and the result texts are bound alongside the vote views, so the
    // layout must supply all of them.
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.ivResult, "field 'ivResult'", ImageView.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.ivLine, "field 'ivLine'", ImageView.class);
    target.tvZhiTips = Utils.findRequiredViewAsType(source, R.id.tvZhiTips, "field 'tvZhiTips'", TextView.class);
    target.tvZhiNum = Utils.findRequiredViewAsType(source, R.id.tvZhiNum, "field 'tvZhiNum'", TextView.class);
    target.tvBuZhiNum = Utils.findRequiredViewAsType(source, R.id.tvBuZhiNum, "field 'tvBuZhiNum'", TextView.class);
    target.tvResultTips = Utils.findRequiredViewAsType(source, R.id.tvResultTips, "field 'tvResultTips'", TextView.class);
    target.tvResultNum = Utils.findRequiredViewAsType(source, R.id.tvResultNum, "field 'tvResultNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorthViewNew target = this.target;
    // A second unbind throws IllegalStateException, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled, so any later use of them after unbind sees
    // null.
    target.rootLayout = null;
    target.llWhitLayout = null;
    target.llRedLayout = null;
    target.llZhiLayout = null;
    target.llBuZhiLayout = null;
    target.ivZhi = null;
    target.ivBuZhi = null;
    target.ivResult = null;
    target.ivLine = null;
    target.tvZhiTips = null;
    target.tvZhiNum = null;
    target.tvBuZhiNum = null;
    target.tvResultTips = null;
    target.tvResultNum = null;
  }
}
