/*
 * ButterKnife binder for SaveMoneyCartFragment: the constructor looks up the four views by id in
 * the inflated layout and assigns them to the fragment's fields, and unbind sets them back to
 * null. A view that is missing or of the wrong type makes findRequiredViewAsType throw, naming the
 * field.
 */
package com.quasalia.ui.cart.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.view.SaveMoneyCartRecyclerView;
import com.talvotix.view.LoadingView;

public class SaveMoneyCartFragment_ViewBinding implements Unbinder {
  private SaveMoneyCartFragment target;

  @UiThread
  public SaveMoneyCartFragment_ViewBinding(SaveMoneyCartFragment target, View source) {
    this.target = target;

    target.mWebHook = Utils.findRequiredViewAsType(source, R.id.web_hook, "field 'mWebHook'", WebView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.navLoadingView, "field 'mLoadingView'", LoadingView.class);
    target.mRvSaveMoneyCart = Utils.findRequiredViewAsType(source, R.id.rv_save_money_cart, "field 'mRvSaveMoneyCart'", SaveMoneyCartRecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", XRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveMoneyCartFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebHook = null;
    target.mLoadingView = null;
    target.mRvSaveMoneyCart = null;
    target.mRefreshView = null;
  }
}
