/*
 * Abstract base for full-screen dialogs whose content layout is chosen by each subclass through
 * getLayoutId. Every constructor stores the context and runs init, which first configures the
 * window and then inflates and sets the subclass layout. The window is set to no title, a
 * transparent background, full size, a dim amount and an entry animation. Subclasses reach their
 * views through findDialogViewById. dismiss is guarded against finishing or destroyed activities.
 */
package com.talvotix.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talvotix.R;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.ui.base.VelmefenDialog;

public abstract class QuasaliaDialog extends VelmefenDialog {
    protected View mDialogView;
    protected Context mContext;
    public QuasaliaDialog(Context context) {
        this(context, 0);
    }

    public QuasaliaDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        // init runs inside the base constructor, before a subclass's field initializers and
        // constructor body. Overrides of getLayoutId, initView or initDialogAnim must not rely on
        // subclass fields.
        init();
    }

    protected QuasaliaDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        init();
    }

    private void initWindow() {

        // A window feature must be requested before content is set, which is why initWindow runs
        // before initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            setTranslucentStatus(window);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            //设置window属性
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            if(AppPackages.isSheep()){
                window.setDimAmount(0.4f);
            }else {
                window.setDimAmount(0.5f);
            }
            // This is called only when the window exists. Subclasses can override it to change the
            // animation.
            initDialogAnim();
        }
    }

    private void setTranslucentStatus(Window win) {
        if (win != null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                win.setStatusBarColor(Color.TRANSPARENT);
            } else {
                win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    @Override
    public void dismiss() {
        try {
            // Dismissal is skipped for contexts that are not an Activity, for a finishing or
            // destroyed activity, and for a dialog that is not showing. Any exception raised is
            // caught and printed.
            if (mContext != null && mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                if (!activity.isFinishing() && !activity.isDestroyed() && isShowing()) {
                    super.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    protected final <T extends View> T findDialogViewById(int id) {
        // Returns null for id -1, or when no layout was inflated. The cast is unchecked, so a
        // wrong type fails with a ClassCastException where the caller assigns the result.
        if (id != -1 && mDialogView != null) {
            return (T) mDialogView.findViewById(id);
        }
        return null;
    }

    /**
     * Returns null when the dialog was built with a context that is not an Activity.
     */
    public Activity getActivity() {
        if (mContext != null && mContext instanceof Activity) {
            return (Activity) mContext;
        }
        return null;
    }
    protected View getDialogContentView() {
        return mDialogView;
    }
    public abstract @LayoutRes
    int getLayoutId();

    @CallSuper
    protected void init() {
        initWindow();
        initView();
    }

    protected void initDialogAnim() {
        getWindow().setWindowAnimations(R.style.alertDialogWindowAnimation);
    }

    protected void initView() {
        // A layout id of 0 means no content is inflated, and mDialogView stays null.
        if (getLayoutId() == 0) {
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        mDialogView = view;
        setContentView(view);
        // Subclasses that want back-key or outside-touch dismissal must re-enable it after init.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

}
