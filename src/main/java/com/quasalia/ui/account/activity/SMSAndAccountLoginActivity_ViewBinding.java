/*
 * Looks up the login screen's views by resource id in a given view tree, stores each one in a
 * field of the target activity, and gives the clickable ones a click listener that forwards to the
 * activity's single onViewClicked handler. Each view that gets a listener is also kept in a
 * private field here, so that unbind can later detach it. The constructors must run on the UI
 * thread after the activity's layout has been inflated, because every lookup is required and the
 * whole binding stops at the first id that is absent or has the wrong type. unbind is meant to run
 * once, after which the activity's view fields are null and the listeners are gone.
 */
package com.quasalia.ui.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;

/**
 * Implements Butter Knife's Unbinder, so whoever holds this object can release everything it
 * attached through one unbind call.
 */
public class SMSAndAccountLoginActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound, set by the constructor and cleared by unbind. A null value is how
     * unbind detects that it has already run.
     */
    private SMSAndAccountLoginActivity target;

    /**
     * Each of these view fields keeps a view that received a click listener. unbind needs them to
     * remove those listeners, including the three views further down that have no matching field
     * on the activity.
     */
    private View viewIvClose;
    private View viewTvProblem;
    private View viewEtPhoneNoLogin;
    private View viewImgClearEditUsername;
    private View viewImgClearCheckCodeEdit;
    private View viewBtnLogin;
    private View viewBtnWechat;
    private View viewBtnTaobao;
    private View viewBtnQq;
    private View viewBtnWeibo;
    private View viewALoginEtUsername;
    private View viewAClearUsername;
    private View viewALoginEtPwd;
    private View viewAClearPassword;
    private View viewImgShowPwd;
    private View viewTvForgetPwd;
    private View viewAClearCheckCode;
    private View viewImgShowCheckCode;
    private View viewFlayoutAgree;
    private View viewTvLoginMode;
    /**
     * This field and the two after it belong to views the activity has no field for. They are
     * reachable only from here, so they are the only way unbind can clear their listeners.
     */
    private View viewBtnOneClick;
    private View viewRlBackground;
    private View viewLlOutside;

    /**
     * Convenience form for an activity: it binds against the window's decor view. setContentView
     * must therefore have been called already, or the first required lookup fails.
     */
    @UiThread
    public SMSAndAccountLoginActivity_ViewBinding(SMSAndAccountLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SMSAndAccountLoginActivity_ViewBinding(final SMSAndAccountLoginActivity target, View source) {
        // Stored before any lookup. If a lookup throws partway through, this object is left with
        // some fields set and others not, so it should not be used afterwards.
        this.target = target;

        // One scratch reference reused for each clickable view. The view is looked up once, then
        // cast into the activity field, saved for unbind, and given its listener.
        View view;
        // Bound as a plain View with no cast, so the activity field only has to accept a View.
        target.blankView = Utils.findRequiredView(source, R.id.login_blank, "field 'blankView'");
        // The description string is used only in the exception message when the id is not found.
        // It names both the field and the handler, because a missing view breaks both.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView. If the layout declares another type
        // for this id, it throws instead of assigning.
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        // Saved here as well as in the activity so that unbind can still reach it after the
        // activity's field has been nulled.
        viewIvClose = view;
        // Butter Knife's debouncing listener drops a click that arrives before it has re-enabled
        // itself on the main thread. Rapid double taps therefore reach onViewClicked once instead
        // of twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed through unchanged, so onViewClicked has to tell its
                // sources apart by id. The same handler serves every listener in this constructor.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_problem, "field 'mTvProblem' and method 'onViewClicked'");
        target.mTvProblem = Utils.castView(view, R.id.tv_problem, "field 'mTvProblem'", TextView.class);
        viewTvProblem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // View lookups that need no listener use findRequiredViewAsType, which finds and casts in
        // one call and leaves nothing for unbind to detach.
        target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mRlHead'", RelativeLayout.class);
        // This is a text input, but it is still given a click listener, so tapping the
        // phone-number field also reaches onViewClicked.
        view = Utils.findRequiredView(source, R.id.et_phoneno_login, "field 'mEdtUserPhoneNo' and method 'onViewClicked'");
        target.mEdtUserPhoneNo = Utils.castView(view, R.id.et_phoneno_login, "field 'mEdtUserPhoneNo'", EditText.class);
        viewEtPhoneNoLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_clear_edit_username, "field 'mImgClearEdtUserPhoneNo' and method 'onViewClicked'");
        target.mImgClearEdtUserPhoneNo = Utils.castView(view, R.id.img_clear_edit_username, "field 'mImgClearEdtUserPhoneNo'", ImageView.class);
        viewImgClearEditUsername = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The layout must declare this id as a LinearLayout, or the cast inside the lookup throws.
        target.mPwloginLl = Utils.findRequiredViewAsType(source, R.id.pwlogin_ll, "field 'mPwloginLl'", LinearLayout.class);
        target.mEtMsgCheckCode = Utils.findRequiredViewAsType(source, R.id.et_msg_check_code, "field 'mEtMsgCheckCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_clear_check_code_edit, "field 'mImgClearEditCheckCode' and method 'onViewClicked'");
        target.mImgClearEditCheckCode = Utils.castView(view, R.id.img_clear_check_code_edit, "field 'mImgClearEditCheckCode'", ImageView.class);
        viewImgClearCheckCodeEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The get-check-code text is bound without a listener here, so any click handling for it
        // has to be set up elsewhere.
        target.mTvGetCheckCode = Utils.findRequiredViewAsType(source, R.id.tv_get_check_code, "field 'mTvGetCheckCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
        target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        viewBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Cast to LinearLayout. The layout element for this id must be of that type, whatever the
        // field name suggests.
        target.mRlOtherLogin = Utils.findRequiredViewAsType(source, R.id.rl_other_login, "field 'mRlOtherLogin'", LinearLayout.class);
        target.mTvLastLogin = Utils.findRequiredViewAsType(source, R.id.tv_last_login, "field 'mTvLastLogin'", TextView.class);
        // Each of the four third-party sign-in buttons follows the same pattern: Button field,
        // saved view, shared handler. The container beside each one is bound with no listener.
        view = Utils.findRequiredView(source, R.id.btn_wechat, "field 'mBtnWechat' and method 'onViewClicked'");
        target.mBtnWechat = Utils.castView(view, R.id.btn_wechat, "field 'mBtnWechat'", Button.class);
        viewBtnWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mRlWechat = Utils.findRequiredViewAsType(source, R.id.rl_wechat, "field 'mRlWechat'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_taobao, "field 'mBtnTaobao' and method 'onViewClicked'");
        target.mBtnTaobao = Utils.castView(view, R.id.btn_taobao, "field 'mBtnTaobao'", Button.class);
        viewBtnTaobao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mRlTaobao = Utils.findRequiredViewAsType(source, R.id.rl_taobao, "field 'mRlTaobao'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_qq, "field 'mBtnQq' and method 'onViewClicked'");
        target.mBtnQq = Utils.castView(view, R.id.btn_qq, "field 'mBtnQq'", Button.class);
        viewBtnQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mRlQq = Utils.findRequiredViewAsType(source, R.id.rl_qq, "field 'mRlQq'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_weibo, "field 'mBtnWeibo' and method 'onViewClicked'");
        target.mBtnWeibo = Utils.castView(view, R.id.btn_weibo, "field 'mBtnWeibo'", Button.class);
        viewBtnWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mRlOneClick = Utils.findRequiredViewAsType(source, R.id.rl_one_click, "field 'mRlOneClick'", RelativeLayout.class);
        // Also a LinearLayout, so the layout type governs the cast here too.
        target.mRlIcons = Utils.findRequiredViewAsType(source, R.id.rl_icons, "field 'mRlIcons'", LinearLayout.class);
        target.mTvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'mTvAgree'", TextView.class);
        // The account-login inputs and their clear and show icons each get the shared listener.
        view = Utils.findRequiredView(source, R.id.a_login_et_username, "field 'mAUserNameEt' and method 'onViewClicked'");
        target.mAUserNameEt = Utils.castView(view, R.id.a_login_et_username, "field 'mAUserNameEt'", EditText.class);
        viewALoginEtUsername = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.a_clear_username, "field 'mAClearAUserNameIv' and method 'onViewClicked'");
        target.mAClearAUserNameIv = Utils.castView(view, R.id.a_clear_username, "field 'mAClearAUserNameIv'", ImageView.class);
        viewAClearUsername = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The password input is clickable like the username input. Tapping it reaches
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.a_login_et_pwd, "field 'mAPasswordEt' and method 'onViewClicked'");
        target.mAPasswordEt = Utils.castView(view, R.id.a_login_et_pwd, "field 'mAPasswordEt'", EditText.class);
        viewALoginEtPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.a_clear_password, "field 'mAClearAPasswordIv' and method 'onViewClicked'");
        target.mAClearAPasswordIv = Utils.castView(view, R.id.a_clear_password, "field 'mAClearAPasswordIv'", ImageView.class);
        viewAClearPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_show_pwd, "field 'mImgShowPwd' and method 'onViewClicked'");
        target.mImgShowPwd = Utils.castView(view, R.id.img_show_pwd, "field 'mImgShowPwd'", ImageView.class);
        viewImgShowPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'onViewClicked'");
        target.mTvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'", TextView.class);
        viewTvForgetPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound without a listener, unlike the phone-login check-code input's clear icon and the
        // account check-code image that follow.
        target.mACheckCodeEt = Utils.findRequiredViewAsType(source, R.id.login_et_check_code, "field 'mACheckCodeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.a_clear_check_code, "field 'mAClearACheckCodeIv' and method 'onViewClicked'");
        target.mAClearACheckCodeIv = Utils.castView(view, R.id.a_clear_check_code, "field 'mAClearACheckCodeIv'", ImageView.class);
        viewAClearCheckCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The id and the field name differ here. The field mIvCheckCode receives the view with id
        // img_show_check_code.
        view = Utils.findRequiredView(source, R.id.img_show_check_code, "field 'mIvCheckCode' and method 'onViewClicked'");
        target.mIvCheckCode = Utils.castView(view, R.id.img_show_check_code, "field 'mIvCheckCode'", ImageView.class);
        viewImgShowCheckCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mLlCheckCodeLayout = Utils.findRequiredViewAsType(source, R.id.ll_login_check_code, "field 'mLlCheckCodeLayout'", LinearLayout.class);
        target.mLlSMSLogin = Utils.findRequiredViewAsType(source, R.id.ll_sms_login, "field 'mLlSMSLogin'", LinearLayout.class);
        target.mLlAccountLogin = Utils.findRequiredViewAsType(source, R.id.ll_account_login, "field 'mLlAccountLogin'", LinearLayout.class);
        // Requires the support-library NestedScrollView class at this id. A framework ScrollView
        // would fail the cast.
        target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", NestedScrollView.class);
        // The field mFl receives the fl_background frame, which is distinct from rl_background,
        // bound at the end with only a listener.
        target.mFl = Utils.findRequiredViewAsType(source, R.id.fl_background, "field 'mFl'", FrameLayout.class);
        target.mRlWeibo = Utils.findRequiredViewAsType(source, R.id.rl_weibo, "field 'mRlWeibo'", RelativeLayout.class);
        target.mIvAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'mIvAgree'", ImageView.class);
        // The agreement area is clickable as a whole frame. mIvAgree, bound just above, has no
        // listener of its own.
        view = Utils.findRequiredView(source, R.id.flayout_agree, "field 'mFlayoutAgree' and method 'onViewClicked'");
        target.mFlayoutAgree = Utils.castView(view, R.id.flayout_agree, "field 'mFlayoutAgree'", FrameLayout.class);
        viewFlayoutAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // A click on the login-mode text is what lets onViewClicked switch between the SMS and
        // account panels bound above.
        view = Utils.findRequiredView(source, R.id.tv_login_mode, "field 'mTvLoginMode' and method 'onViewClicked'");
        target.mTvLoginMode = Utils.castView(view, R.id.tv_login_mode, "field 'mTvLoginMode'", TextView.class);
        viewTvLoginMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mtvTitle'", TextView.class);
        target.mFlayoutLogin = Utils.findRequiredViewAsType(source, R.id.flayout_login, "field 'mFlayoutLogin'", FrameLayout.class);
        // The description mentions only the method because the activity has no field for this
        // view. The reference saved here is the only one kept.
        view = Utils.findRequiredView(source, R.id.btn_one_click, "method 'onViewClicked'");
        viewBtnOneClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Same pattern as above with no activity field. Clicks on this background reach
        // onViewClicked like any other bound view.
        view = Utils.findRequiredView(source, R.id.rl_background, "method 'onViewClicked'");
        viewRlBackground = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // This is the last required lookup. If it fails, every binding above is already in place,
        // and this object must not be relied on.
        view = Utils.findRequiredView(source, R.id.ll_outside, "method 'onViewClicked'");
        viewLlOutside = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Must be called at most once, on the UI thread, typically when the activity is being
     * destroyed. A second call throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        // A local copy keeps the activity reachable for the nulling below after this.target has
        // been cleared.
        SMSAndAccountLoginActivity target = this.target;
        // Guards against double unbinding. The null written on the next line is what makes a later
        // call land here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field work, so a second unbind is rejected even if something below
        // throws.
        this.target = null;

        // Nulling the activity's fields drops its references to the view tree. Activity code that
        // reads any of these fields after unbind gets null.
        target.blankView = null;
        target.mIvClose = null;
        target.mTvProblem = null;
        target.mRlHead = null;
        target.mEdtUserPhoneNo = null;
        target.mImgClearEdtUserPhoneNo = null;
        target.mPwloginLl = null;
        target.mEtMsgCheckCode = null;
        target.mImgClearEditCheckCode = null;
        target.mTvGetCheckCode = null;
        target.mBtnLogin = null;
        target.mRlOtherLogin = null;
        target.mTvLastLogin = null;
        target.mBtnWechat = null;
        target.mRlWechat = null;
        target.mBtnTaobao = null;
        target.mRlTaobao = null;
        target.mBtnQq = null;
        target.mRlQq = null;
        target.mBtnWeibo = null;
        target.mRlOneClick = null;
        target.mRlIcons = null;
        target.mTvAgree = null;
        target.mAUserNameEt = null;
        target.mAClearAUserNameIv = null;
        target.mAPasswordEt = null;
        target.mAClearAPasswordIv = null;
        target.mImgShowPwd = null;
        target.mTvForgetPwd = null;
        target.mACheckCodeEt = null;
        target.mAClearACheckCodeIv = null;
        target.mIvCheckCode = null;
        target.mLlCheckCodeLayout = null;
        target.mLlSMSLogin = null;
        target.mLlAccountLogin = null;
        target.mScroll = null;
        target.mFl = null;
        target.mRlWeibo = null;
        target.mIvAgree = null;
        target.mFlayoutAgree = null;
        target.mTvLoginMode = null;
        target.mtvTitle = null;
        target.mFlayoutLogin = null;

        // Each listener captures the activity through target. Removing it breaks the
        // view-to-activity link, and nulling the saved field drops this object's hold on the view.
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewTvProblem.setOnClickListener(null);
        viewTvProblem = null;
        viewEtPhoneNoLogin.setOnClickListener(null);
        viewEtPhoneNoLogin = null;
        viewImgClearEditUsername.setOnClickListener(null);
        viewImgClearEditUsername = null;
        viewImgClearCheckCodeEdit.setOnClickListener(null);
        viewImgClearCheckCodeEdit = null;
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewBtnWechat.setOnClickListener(null);
        viewBtnWechat = null;
        viewBtnTaobao.setOnClickListener(null);
        viewBtnTaobao = null;
        viewBtnQq.setOnClickListener(null);
        viewBtnQq = null;
        viewBtnWeibo.setOnClickListener(null);
        viewBtnWeibo = null;
        viewALoginEtUsername.setOnClickListener(null);
        viewALoginEtUsername = null;
        viewAClearUsername.setOnClickListener(null);
        viewAClearUsername = null;
        viewALoginEtPwd.setOnClickListener(null);
        viewALoginEtPwd = null;
        viewAClearPassword.setOnClickListener(null);
        viewAClearPassword = null;
        viewImgShowPwd.setOnClickListener(null);
        viewImgShowPwd = null;
        viewTvForgetPwd.setOnClickListener(null);
        viewTvForgetPwd = null;
        viewAClearCheckCode.setOnClickListener(null);
        viewAClearCheckCode = null;
        viewImgShowCheckCode.setOnClickListener(null);
        viewImgShowCheckCode = null;
        viewFlayoutAgree.setOnClickListener(null);
        viewFlayoutAgree = null;
        viewTvLoginMode.setOnClickListener(null);
        viewTvLoginMode = null;
        // The three views that have no activity field are detached here too. Their saved fields
        // are the only handle to them, so skipping them would leave their listeners attached.
        viewBtnOneClick.setOnClickListener(null);
        viewBtnOneClick = null;
        viewRlBackground.setOnClickListener(null);
        viewRlBackground = null;
        viewLlOutside.setOnClickListener(null);
        viewLlOutside = null;
    }
}
