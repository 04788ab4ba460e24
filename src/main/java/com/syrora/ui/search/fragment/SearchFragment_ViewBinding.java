/*
 * Copies the views of a SearchFragment layout into that fragment's fields, looked up by resource
 * id, and clears them again afterwards. The constructor looks up each view under the given root
 * and assigns it. unbind() sets every one of those fields to null and drops the fragment
 * reference, so the binding can be cleared only once.
 */
package com.syrora.ui.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;
import com.syrora.view.SearchEditText;
import com.syrora.view.flowlayout.TagFlowLayout;

/**
 * The binding holds a single fragment and has no other state, so one binding object serves one
 * inflated layout.
 */
public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * This field is non-null from construction until unbind() runs, and unbind() uses it to tell
   * whether the views were already released.
   */
  private SearchFragment target;

  /**
   * Must run on the UI thread after the layout is inflated. Each ButterKnife lookup throws
   * IllegalStateException if the id is missing under source, and the quoted field name appears in
   * the message. A failure part-way leaves the earlier fields assigned.
   */
  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // findRequiredView returns a plain View for views the fragment only shows or hides. The typed
    // lookups below also cast to the given class and throw if the view has another type.
    target.mStatusBarFix = Utils.findRequiredView(source, R.id.syroraSearchStatusBarFix, "field 'mStatusBarFix'");
    target.mIvSearchBack = Utils.findRequiredViewAsType(source, R.id.syroRaIvSearchBack, "field 'mIvSearchBack'", ImageView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.syroRaEdtContent, "field 'mEtSearch'", SearchEditText.class);
    target.mTvStartSearch = Utils.findRequiredViewAsType(source, R.id.syroRaTvSearchStart, "field 'mTvStartSearch'", TextView.class);
    target.mXPListView = Utils.findRequiredViewAsType(source, R.id.syroRaLvTbResult, "field 'mXPListView'", ExpandableListView.class);
    target.mLayoutHistory = Utils.findRequiredViewAsType(source, R.id.syroRaLayoutHistory, "field 'mLayoutHistory'", LinearLayout.class);
    target.mIvClearHistory = Utils.findRequiredViewAsType(source, R.id.syroRaIvClearHistory, "field 'mIvClearHistory'", ImageView.class);
    target.mFlowLayoutHistory = Utils.findRequiredViewAsType(source, R.id.syroRaFlowLayoutHistory, "field 'mFlowLayoutHistory'", TagFlowLayout.class);
    target.mLayoutHotSearch = Utils.findRequiredViewAsType(source, R.id.syroRaLayoutHotSearch, "field 'mLayoutHotSearch'", LinearLayout.class);
    target.mFlowLayoutHot = Utils.findRequiredViewAsType(source, R.id.syroRaFlowLayoutHot, "field 'mFlowLayoutHot'", TagFlowLayout.class);
    target.llSearchTab = Utils.findRequiredViewAsType(source, R.id.llSearchTab, "field 'llSearchTab'", LinearLayout.class);
    target.llTabTb = Utils.findRequiredViewAsType(source, R.id.llTabTb, "field 'llTabTb'", LinearLayout.class);
    target.tvSearchTabTb = Utils.findRequiredViewAsType(source, R.id.tvSearchTabTb, "field 'tvSearchTabTb'", TextView.class);
    target.searchUnderLineTabTb = Utils.findRequiredView(source, R.id.searchUnderLineTabTb, "field 'searchUnderLineTabTb'");
    target.llTabJd = Utils.findRequiredViewAsType(source, R.id.llTabJd, "field 'llTabJd'", LinearLayout.class);
    target.tvSearchTabJd = Utils.findRequiredViewAsType(source, R.id.tvSearchTabJd, "field 'tvSearchTabJd'", TextView.class);
    target.searchUnderTabJd = Utils.findRequiredView(source, R.id.searchUnderTabJd, "field 'searchUnderTabJd'");
  }

  /**
   * Releases the view references so the fragment no longer holds the old layout. Subclasses that
   * override it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second call finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call fails at the check above even if
    // clearing the fields goes wrong.
    this.target = null;

    target.mStatusBarFix = null;
    target.mIvSearchBack = null;
    target.mEtSearch = null;
    target.mTvStartSearch = null;
    target.mXPListView = null;
    target.mLayoutHistory = null;
    target.mIvClearHistory = null;
    target.mFlowLayoutHistory = null;
    target.mLayoutHotSearch = null;
    target.mFlowLayoutHot = null;
    target.llSearchTab = null;
    target.llTabTb = null;
    target.tvSearchTabTb = null;
    target.searchUnderLineTabTb = null;
    target.llTabJd = null;
    target.tvSearchTabJd = null;
    target.searchUnderTabJd = null;
  }
}
