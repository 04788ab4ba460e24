/*
 * Shows an inserted ad as a dialog over an otherwise empty, title-less activity and reports the
 * user's choice back through a static listener. A caller uses enterActivity, which stores the
 * listener and passes the CRModel as a serializable extra. onCreate reads that extra in initLogic,
 * and handleADModelResult picks either an image dialog or a text dialog by trigger_type. Every
 * dialog button and every dismissal calls finish, so the activity lasts only as long as its
 * dialog. A restart, an AppBackgroundEvent or a TabChangedEvent closes whichever dialog exists and
 * finishes, and onDestroy clears the listener.
 */
package com.quavolix.crsdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.event.TabChangedEvent;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.AdImageUtil;
import com.quavolix.crsdk.util.AdSytemUtil;
import com.quavolix.crsdk.util.ViewUtil;
import com.oblatia.framework.event.AppBackgroundEvent;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.widgets.dialog.CommonDialog;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.model.ImageSize;
import com.oblatia.sdk.core.StringUtils;

import de.greenrobot.event.EventBus;

public class TranscultInsertCRActivity extends VelmefenActivity {
    /**
     * Extra key under which enterActivity stores the serialized CRModel and initLogic reads it
     * back.
     */
    public static final String DATA = "TranscultInsertData";
    /**
     * Set only by showInsertImageDialog and otherwise null, which checkCloseDialog checks before
     * dismissing.
     */
    public Dialog mDialog;
    public CRModel mAdmodel;
    /**
     * Set only by showInsertCommonDialog.
     */
    public CommonDialog mXiuAlertDialog;
    /**
     * Static, so the listener given to enterActivity reaches the new instance without going
     * through the Intent. A later enterActivity call replaces it, and onDestroy sets it back to
     * null.
     */
    public static OnInsertCRListener mOnInsertCRListener;

    public static void enterActivity(final Context mContext, final CRModel data, final OnInsertCRListener listener) {
        Intent intent = new Intent();
        intent.setClass(mContext, TranscultInsertCRActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the activity be started from a context that is not an
        // Activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(DATA, data);
        // Stored before startActivity, so it is already in place by the time the new instance's
        // dialog can call it.
        mOnInsertCRListener = listener;
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        super.onCreate(savedInstanceState);
        ViewUtil.setStatusColor(this);
        // greenrobot EventBus throws if the same subscriber registers twice, so registration is
        // guarded. This makes the onEventMainThread methods below receive events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Swaps the open transition for the no-op animation resources; finish applies the same
        // pair when closing.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.DONUT)
            overridePendingTransition(R.anim.activity_animation_none, R.anim.activity_animation_none);
        initUI();
        initLogic();
    }

    @Override
    public void finish() {
        // overridePendingTransition only affects the closing transition when it is called right
        // after finish.
        super.finish();
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.DONUT)
            overridePendingTransition(R.anim.activity_animation_none, R.anim.activity_animation_none);
    }

    private void initUI() {
        // titleBarCommon comes from VelmefenActivity and is hidden so it does not show behind the
        // dialog.
        titleBarCommon.setVisibility(View.GONE);
    }

    private void initLogic() {
        try {
            // A missing extra gives null and ends the activity at once. An extra of the wrong type
            // throws ClassCastException, and the catch ends the activity too.
            mAdmodel = (CRModel) getIntent().getSerializableExtra(DATA);
            if (mAdmodel == null) {
                finish();
                return;
            }
            handleADModelResult(mAdmodel);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * 处理插入广告为弹窗时的UI
     */
    public void handleADModelResult(CRModel model) {
        // trigger_type 1 selects the text dialog; every other value, including 0, falls through to
        // the image dialog.
        if (model.trigger_type == 1) {
            showInsertCommonDialog(model);
        } else {
            showInsertImageDialog(model);
        }
    }

    private void showInsertImageDialog(final CRModel admodel) {
        try {
            View popView = View.inflate(this, R.layout.main_insert_ad_dialog, null);
            mDialog = new Dialog(this, R.style.Dialog_Fullscreen);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The content view is sized to the full screen width and height reported by
            // AdSytemUtil, not to its own content.
            ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(
                    AdSytemUtil.getScreenWidth(), AdSytemUtil.getScreenHeight());
            mDialog.setContentView(popView, p);
            ImageView ivColse = (ImageView) popView.findViewById(R.id.ivColse);
            RelativeLayout vCenter = (RelativeLayout) popView.findViewById(R.id.vCenter);
            LoaderImageView ivAD = (LoaderImageView) popView.findViewById(R.id.ivAD);
            String image = null;
            // Only the first image is used; a null or empty image list passes null to showImage.
            if (admodel.getImages() != null && admodel.getImages().size() != 0)
                image = admodel.getImages().get(0);
            AdImageUtil.showImage(ivAD, new ImageSize(600, 800), image);
            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) vCenter.getLayoutParams();
            RelativeLayout.LayoutParams ivLayoutParams = (RelativeLayout.LayoutParams) ivAD.getLayoutParams();
            // The container is made as wide as the ad image's layout width and 70 dp taller than
            // its layout height. For example, a 400 px high image with dp2pix(70) returning 140
            // gives a 540 px high container.
            mLayoutParams.height = ivLayoutParams.height + AdSytemUtil.dp2pix(70);
            mLayoutParams.width = ivLayoutParams.width;

            vCenter.setLayoutParams(mLayoutParams);
            // The back key cancels the dialog and runs the cancel listener, but touches outside
            // the dialog are ignored.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();

            ivAD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When onMethodEnter returns true, onIntercept is called and the handler
                    // returns without notifying the listener or closing anything. Otherwise
                    // onMethodExit is reported after the normal work.
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.TranscultInsertCRActivity$1", this, "onClick",
                            new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.TranscultInsertCRActivity$1", this, "onClick",
                                new Object[]{v}, "V");
                        return;
                    }
                    if (null != mOnInsertCRListener) {
                        mOnInsertCRListener.onClick(admodel);
                    }
                    // Dismissing also fires the dismiss listener, which calls finish as well.
                    mDialog.dismiss();
                    finish();
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.TranscultInsertCRActivity$1", this, "onClick",
                            new Object[]{v}, "V");
                }
            });
            ivColse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.TranscultInsertCRActivity$2", this, "onClick",
                            new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.TranscultInsertCRActivity$2", this, "onClick",
                                new Object[]{v}, "V");
                        return;
                    }
                    if (null != mOnInsertCRListener) {
                        // The close button reports onClose, the same callback that a back-key
                        // cancel reports.
                        mOnInsertCRListener.onClose(admodel);
                    }
                    mDialog.dismiss();
                    finish();
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.TranscultInsertCRActivity$2", this, "onClick",
                            new Object[]{v}, "V");
                }
            });

            // Any dismissal ends the activity, whether it comes from a button, a cancel or
            // checkCloseDialog.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });

            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // A cancel also dismisses the dialog, so both this listener and the dismiss
                    // listener run; only this one notifies mOnInsertCRListener.
                    if (null != mOnInsertCRListener) {
                        mOnInsertCRListener.onClose(admodel);
                    }
                    finish();
                }
            });
            // The show event is posted only after the dialog is shown, so an exception earlier in
            // this method skips it.
            CRController.getInstance().postStatics(admodel, ACTION.SHOW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理插入广告为通用对话框时的UI
     */
    private void showInsertCommonDialog(final CRModel admodel) {
        try {
            // Here the show event is posted first, so it is reported even if building the dialog
            // throws afterwards.
            CRController.getInstance().postStatics(admodel, ACTION.SHOW);
            String msg = admodel.content;
            mXiuAlertDialog = new CommonDialog(this, admodel.title, msg);
            // Default button labels, replaced by btn_name and cancel_btn when those are non-empty.
            String btnName = "确定";
            if (!StringUtils.isEmpty(admodel.btn_name)) {
                btnName = admodel.btn_name;
            }
            mXiuAlertDialog.setButtonOkText(btnName);

            String btnCancel = "取消";
            if (!StringUtils.isEmpty(admodel.cancel_btn)) {
                btnCancel = admodel.cancel_btn;
            }

            mXiuAlertDialog.setButtonCancleText(btnCancel);
            // FLAG_NOT_FOCUSABLE keeps the dialog window from taking key input focus.
            mXiuAlertDialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mXiuAlertDialog.setCancelable(true);
            mXiuAlertDialog.setCanceledOnTouchOutside(false);
            mXiuAlertDialog
                    .setOnClickListener(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onOk() {
                            if (null != mOnInsertCRListener) {
                                mOnInsertCRListener.onClick(admodel);
                            }
                            mXiuAlertDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onCancle() {
                            if (null != mOnInsertCRListener) {
                                // The cancel button reports onCancle, not the onClose that the
                                // image variant's close button uses.
                                mOnInsertCRListener.onCancle(admodel);
                            }
                            mXiuAlertDialog.dismiss();
                            finish();
                        }
                    });

            mXiuAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });

            mXiuAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so the listener is not held after this activity is gone.
        mOnInsertCRListener = null;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to a stopped activity closes the dialog and finishes instead of showing the ad
        // again.
        checkCloseDialog();
    }

    /**
     * EventBus delivers these events on the main thread, where dismissing dialogs is allowed.
     */
    public void onEventMainThread(AppBackgroundEvent event) {
        checkCloseDialog();
    }

    public void onEventMainThread(TabChangedEvent event) {
        checkCloseDialog();
    }

    private void checkCloseDialog() {
        // Dismisses whichever dialog was created and then finishes. An exception anywhere in this
        // block is discarded without logging.
        try {
            if (null != mDialog) {
                mDialog.dismiss();
            }
            if (null != mXiuAlertDialog) {
                mXiuAlertDialog.dismiss();
            }
            finish();
        } catch (Exception e) {
        }
    }
}
