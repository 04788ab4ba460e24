/*
 * Binds FhVideoView's annotated fields to views found under the source view, and routes clicks on
 * the play, sound, panel and retry ids to onClickView through debouncing listeners. The
 * one-argument constructor uses the view itself as the source. unbind clears the fields and
 * listeners, and a second call throws IllegalStateException.
 */
package com.quasalia.view.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.oblatia.framework.ui.video2.CustomProgressBar;

public class FhVideoView_ViewBinding implements Unbinder {
  private FhVideoView target;

  /**
   * Kept only so that unbind can detach their click listeners. rlOperatePanel and btnClickRetry
   * have no target field.
   */
  private View ivPlayBtnView;
  private View ivSoundBtnView;
  private View rlOperatePanelView;
  private View btnClickRetryView;

  @UiThread
  public FhVideoView_ViewBinding(FhVideoView target) {
    this(target, target);
  }

  @UiThread
  public FhVideoView_ViewBinding(final FhVideoView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing, so a layout without it
    // breaks at bind time.
    view = Utils.findRequiredView(source, R.id.ivPlayBtn, "field 'ivPlayBtn' and method 'onClickView'");
    target.ivPlayBtn = Utils.castView(view, R.id.ivPlayBtn, "field 'ivPlayBtn'", ImageView.class);
    ivPlayBtnView = view;
    // The debouncing listener filters rapid repeat clicks before they reach onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    target.tvPlayToast = Utils.findRequiredViewAsType(source, R.id.tvPlayToast, "field 'tvPlayToast'", TextView.class);
    target.videoPlayBottomProgress = Utils.findRequiredViewAsType(source, R.id.videoPlayBottomProgress, "field 'videoPlayBottomProgress'", CustomProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ivSoundBtn, "field 'ivSoundBtn' and method 'onClickView'");
    target.ivSoundBtn = Utils.castView(view, R.id.ivSoundBtn, "field 'ivSoundBtn'", ImageView.class);
    ivSoundBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    target.linLoadFailTip = Utils.findRequiredViewAsType(source, R.id.linLoadFailTip, "field 'linLoadFailTip'", LinearLayout.class);
    target.linSoundBtn = Utils.findRequiredViewAsType(source, R.id.linSoundBtn, "field 'linSoundBtn'", LinearLayout.class);
    // Bound only for its click, so the target gets no field for it.
    view = Utils.findRequiredView(source, R.id.rlOperatePanel, "method 'onClickView'");
    rlOperatePanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClickRetry, "method 'onClickView'");
    btnClickRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FhVideoView target = this.target;
    // Guards against a double unbind, because target is set to null just after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlayBtn = null;
    target.tvPlayToast = null;
    target.videoPlayBottomProgress = null;
    target.ivSoundBtn = null;
    target.linLoadFailTip = null;
    target.linSoundBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the unbound target.
    ivPlayBtnView.setOnClickListener(null);
    ivPlayBtnView = null;
    ivSoundBtnView.setOnClickListener(null);
    ivSoundBtnView = null;
    rlOperatePanelView.setOnClickListener(null);
    rlOperatePanelView = null;
    btnClickRetryView.setOnClickListener(null);
    btnClickRetryView = null;
  }
}
