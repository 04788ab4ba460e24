/*
 * Connects a BindPhoneNumberActivity's fields to views in its layout and sends clicks on five of
 * those views to target.onViewClicked. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches any root it is given. Each required lookup fails if its
 * id is missing or the view has the wrong type. Every click listener is a debouncing listener, so
 * rapid repeat taps are filtered out before reaching the activity. unbind clears the target's
 * fields and detaches the listeners, and a second call throws.
 */
package com.quasalia.ui.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;

public class BindPhoneNumberActivity_ViewBinding implements Unbinder {
  private BindPhoneNumberActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the target's
   * fields have been cleared.
   */
  private View viewTopBarBack;

  private View viewBtnLogin;

  private View viewEtPhoneNoLogin;

  private View viewImgClearEditUsername;

  private View viewImgClearCheckCodeEdit;

  @UiThread
  public BindPhoneNumberActivity_ViewBinding(BindPhoneNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneNumberActivity_ViewBinding(final BindPhoneNumberActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method and appears in the error if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.mTopBarBack, "field 'mTopBarBack' and method 'onViewClicked'");
    target.mTopBarBack = Utils.castView(view, R.id.mTopBarBack, "field 'mTopBarBack'", ImageView.class);
    viewTopBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTopBarText = Utils.findRequiredViewAsType(source, R.id.mTopBarText, "field 'mTopBarText'", TextView.class);
    target.mTvGetCheckCode = Utils.findRequiredViewAsType(source, R.id.tv_get_check_code, "field 'mTvGetCheckCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnBind' and method 'onViewClicked'");
    target.mBtnBind = Utils.castView(view, R.id.btn_login, "field 'mBtnBind'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone number field also gets a click listener, so a tap on the input reaches
    // onViewClicked the same way as the buttons.
    view = Utils.findRequiredView(source, R.id.et_phoneno_login, "field 'mEdtUserPhoneNo' and method 'onViewClicked'");
    target.mEdtUserPhoneNo = Utils.castView(view, R.id.et_phoneno_login, "field 'mEdtUserPhoneNo'", EditText.class);
    viewEtPhoneNoLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtMsgCheckCode = Utils.findRequiredViewAsType(source, R.id.et_msg_check_code, "field 'mEtMsgCheckCode'", EditText.class);
    // blankView is bound as a plain View, with no type check.
    target.blankView = Utils.findRequiredView(source, R.id.login_blank, "field 'blankView'");
    view = Utils.findRequiredView(source, R.id.img_clear_edit_username, "field 'mImgClearEdtUserPhoneNo' and method 'onViewClicked'");
    target.mImgClearEdtUserPhoneNo = Utils.castView(view, R.id.img_clear_edit_username, "field 'mImgClearEdtUserPhoneNo'", ImageView.class);
    viewImgClearEditUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear_check_code_edit, "field 'mImgClearEditCheckCode' and method 'onViewClicked'");
    target.mImgClearEditCheckCode = Utils.castView(view, R.id.img_clear_check_code_edit, "field 'mImgClearEditCheckCode'", ImageView.class);
    viewImgClearCheckCodeEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are plain field bindings with no listeners.
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", ScrollView.class);
    target.mRlBackground = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'mRlBackground'", RelativeLayout.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mRlayoutTopRoot = Utils.findRequiredViewAsType(source, R.id.rlayout_top_root, "field 'mRlayoutTopRoot'", RelativeLayout.class);
    target.pwLoginLl = Utils.findRequiredViewAsType(source, R.id.pwlogin_ll, "field 'pwLoginLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneNumberActivity target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of working
    // on cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarBack = null;
    target.mTopBarText = null;
    target.mTvGetCheckCode = null;
    target.mBtnBind = null;
    target.mEdtUserPhoneNo = null;
    target.mEtMsgCheckCode = null;
    target.blankView = null;
    target.mImgClearEdtUserPhoneNo = null;
    target.mImgClearEditCheckCode = null;
    target.mScroll = null;
    target.mRlBackground = null;
    target.mTvTip = null;
    target.mRlayoutTopRoot = null;
    target.pwLoginLl = null;

    // Listeners are removed through the kept views, because the target's fields were just set to
    // null. This also drops each anonymous listener's reference to the target.
    viewTopBarBack.setOnClickListener(null);
    viewTopBarBack = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewEtPhoneNoLogin.setOnClickListener(null);
    viewEtPhoneNoLogin = null;
    viewImgClearEditUsername.setOnClickListener(null);
    viewImgClearEditUsername = null;
    viewImgClearCheckCodeEdit.setOnClickListener(null);
    viewImgClearCheckCodeEdit = null;
  }
}
