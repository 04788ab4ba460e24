/*
 * Connects the views of one privacy-setting row to a PrivacySettingAdapter.PrivacyViewHolder: the
 * constructor looks up six child views in the row and stores them on the holder, and unbind nulls
 * the same six fields again. Each instance serves one holder and may be unbound only once.
 */
package com.quasalia.ui.setting.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class PrivacySettingAdapter$PrivacyViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the bindings as released.
   */
  private PrivacySettingAdapter.PrivacyViewHolder target;

  @UiThread
  public PrivacySettingAdapter$PrivacyViewHolder_ViewBinding(PrivacySettingAdapter.PrivacyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // name appears in that error.
    target.rlPrivacy = Utils.findRequiredViewAsType(source, R.id.rlPrivacy, "field 'rlPrivacy'", RelativeLayout.class);
    target.tvPrivacyName = Utils.findRequiredViewAsType(source, R.id.tvPrivacyName, "field 'tvPrivacyName'", TextView.class);
    target.tvGoSetting = Utils.findRequiredViewAsType(source, R.id.tvGoSetting, "field 'tvGoSetting'", TextView.class);
    target.tvPrivacyDes = Utils.findRequiredViewAsType(source, R.id.tvPrivacyDes, "field 'tvPrivacyDes'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.cbOpenRecommendBtn = Utils.findRequiredViewAsType(source, R.id.cbOpenRecommendBtn, "field 'cbOpenRecommendBtn'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacySettingAdapter.PrivacyViewHolder target = this.target;
    // A second unbind fails here instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPrivacy = null;
    target.tvPrivacyName = null;
    target.tvGoSetting = null;
    target.tvPrivacyDes = null;
    target.ivArrow = null;
    target.cbOpenRecommendBtn = null;
  }
}
