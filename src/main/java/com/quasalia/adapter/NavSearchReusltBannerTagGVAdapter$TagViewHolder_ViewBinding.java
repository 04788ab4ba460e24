/*
 * ButterKnife binding for TagViewHolder: the constructor looks up the tag text and container views
 * by id and assigns them to the holder. unbind clears those references once and rejects a second
 * call.
 */
package com.quasalia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class NavSearchReusltBannerTagGVAdapter$TagViewHolder_ViewBinding implements Unbinder {
  private NavSearchReusltBannerTagGVAdapter.TagViewHolder target;

  /**
   * Each lookup throws if its view is missing or of the wrong type, naming the field in the
   * message.
   */
  @UiThread
  public NavSearchReusltBannerTagGVAdapter$TagViewHolder_ViewBinding(NavSearchReusltBannerTagGVAdapter.TagViewHolder target,
      View source) {
    this.target = target;

    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.linTag = Utils.findRequiredViewAsType(source, R.id.linTag, "field 'linTag'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavSearchReusltBannerTagGVAdapter.TagViewHolder target = this.target;
    // The target is set to null on the first unbind, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTag = null;
    target.linTag = null;
  }
}
