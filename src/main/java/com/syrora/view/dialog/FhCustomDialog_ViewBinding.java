/*
 * Assigns FhCustomDialog's five view fields from a source view, failing when a required id is
 * missing or of the wrong type. It also routes both button views to onClickView through debouncing
 * listeners. unbind undoes all of this, and a second call throws.
 */
package com.syrora.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrora.R;

public class FhCustomDialog_ViewBinding implements Unbinder {
  private FhCustomDialog target;

  private View agreeView;
  private View disagreeView;

  @UiThread
  public FhCustomDialog_ViewBinding(FhCustomDialog target) {
    // The decor view is the default source, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FhCustomDialog_ViewBinding(final FhCustomDialog target, View source) {
    this.target = target;

    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollContainer'", ScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCotent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvCotent'", TextView.class);
      View view  = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onClickView'");
    target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", Button.class);
    // Kept so that unbind can detach the listener.
    agreeView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
      view = Utils.findRequiredView(source, R.id.tv_disagree, "field 'tvDisagree' and method 'onClickView'");
    target.tvDisagree = Utils.castView(view, R.id.tv_disagree, "field 'tvDisagree'", TextView.class);
    disagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FhCustomDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first is what makes a repeated unbind throw.
    this.target = null;

    target.scrollContainer = null;
    target.tvTitle = null;
    target.tvCotent = null;
    target.btnAgree = null;
    target.tvDisagree = null;

    agreeView.setOnClickListener(null);
    agreeView = null;
    disagreeView.setOnClickListener(null);
    disagreeView = null;
  }
}
