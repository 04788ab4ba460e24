/*
 * Looks up SearchTaobaoActivity's top search area and its NestedScrollView in the layout and
 * stores them in the activity's fields. unbind clears both fields, so the activity no longer
 * references those views.
 */
package com.quasalia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class SearchTaobaoActivity_ViewBinding implements Unbinder {
  private SearchTaobaoActivity target;

  @UiThread
  public SearchTaobaoActivity_ViewBinding(SearchTaobaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchTaobaoActivity_ViewBinding(SearchTaobaoActivity target, View source) {
    this.target = target;

    // rlTopSearch is bound as a plain View with no type cast, and a missing id throws at bind
    // time.
    target.rlTopSearch = Utils.findRequiredView(source, R.id.rlTopSearch, "field 'rlTopSearch'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTaobaoActivity target = this.target;
    // target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTopSearch = null;
    target.scrollView = null;
  }
}
