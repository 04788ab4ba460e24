/*
 * A ButterKnife binder that fills the fragment's annotated view fields from the inflated root and
 * routes clicks on three of the views to onClickView. The constructor does all lookups, casts and
 * click wiring. unbind reverses them once, nulling the fragment's fields and removing the
 * listeners.
 */
package com.syrora.ui.searchstore.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotix.view.LoadingView;
import com.syrora.R;
import com.syrora.view.SearchEditText;

public class SearchStoreFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can null the fragment's fields; unbind sets it to null to mark the
   * bindings cleared.
   */
  private SearchStoreFragment target;

  /**
   * The clickable views are held here as well, so their listeners can still be removed after the
   * fragment's own fields are nulled.
   */
  private View imageBackView;
  private View editSearchStoreNameView;
  private View textSearchStoreView;

  @UiThread
  public SearchStoreFragment_ViewBinding(final SearchStoreFragment fragment, View source) {
    this.target = fragment;
    // A view missing from the layout makes this throw, and the description text is used in that
    // error message.
    View backImageClick = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onClickView'");
    fragment.imageBack = Utils.castView(backImageClick, R.id.image_back, "field 'imageBack'", ImageView.class);
    imageBackView = backImageClick;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClickView, on top of
    // the fragment's own click annotation.
    backImageClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickView(v);
      }
    });

    View editSearchStoreNameClick = Utils.findRequiredView(source, R.id.edit_search_store_name, "field 'editSearchStoreName' and method 'onClickView'");
    fragment.editSearchStoreName = Utils.castView(editSearchStoreNameClick, R.id.edit_search_store_name, "field 'editSearchStoreName'", SearchEditText.class);
    editSearchStoreNameView = editSearchStoreNameClick;
    editSearchStoreNameClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickView(v);
      }
    });

    View textSearchStoreClick = Utils.findRequiredView(source, R.id.text_search_store, "field 'textSearchStore' and method 'onClickView'");
    fragment.textSearchStore = Utils.castView(textSearchStoreClick, R.id.text_search_store, "field 'textSearchStore'", TextView.class);
    textSearchStoreView = textSearchStoreClick;
    textSearchStoreClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickView(v);
      }
    });


    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    fragment.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    fragment.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    fragment.imageNoData = Utils.findRequiredViewAsType(source, R.id.image_no_data, "field 'imageNoData'", ImageView.class);
    fragment.rLayoutSearchRoot = Utils.findRequiredViewAsType(source, R.id.rlayout_search_root, "field 'rLayoutSearchRoot'", RelativeLayout.class);
    fragment.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchStoreFragment fragment = this.target;
    // A second unbind call fails here instead of touching views that were already cleared.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    fragment.imageBack = null;
    fragment.editSearchStoreName = null;
    fragment.textSearchStore = null;
    fragment.recyclerView = null;
    fragment.loadingView = null;
    fragment.statusBarFix = null;
    fragment.imageNoData = null;
    fragment.rLayoutSearchRoot = null;
    fragment.layoutTop = null;

    // Listeners are removed after the fields are nulled, so the detached views no longer reference
    // the fragment.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    editSearchStoreNameView.setOnClickListener(null);
    editSearchStoreNameView = null;
    textSearchStoreView.setOnClickListener(null);
    textSearchStoreView = null;
  }
}
