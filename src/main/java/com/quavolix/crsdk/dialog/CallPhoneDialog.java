/*
 * A confirm dialog for an ad's phone number. initData stores the model, posts a CLICK statistic
 * and sets the button texts, falling back to built-in labels. On OK it asks for CALL_PHONE through
 * the host activity, and once granted it posts CALL_PHONE_OK and starts the call. Cancel and
 * dismiss do nothing. initData must run before OK is pressed, because the grant callback reads the
 * stored model's telephone.
 */
package com.quavolix.crsdk.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.oblatia.framework.permission.PermissionCallback;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.widgets.dialog.CommonDialog;
import com.oblatia.sdk.core.StringUtils;

public class CallPhoneDialog extends CommonDialog implements DialogInterface.OnDismissListener, CommonDialog.OnDialogClickListener{
    private CRModel mCRModel;
    private final Activity mActivity;

    public CallPhoneDialog(Activity activity, String ButtonOkText, String ButtonCancleText) {
        super(activity, ButtonOkText, ButtonCancleText);
        mActivity = activity;
    }

    @Override
    protected void initView() {
        super.initView();
        setCancelable(true);
        // The back key can close the dialog, but a touch outside it cannot.
        setCanceledOnTouchOutside(false);
        setOnClickListener(this);
        setOnDismissListener(this);
    }

    /**
     * The CLICK statistic is posted on every call, so calling this twice reports two clicks.
     */
    public CallPhoneDialog initData(CRModel model) {
        this.mCRModel = model;
        CRController.getInstance().postStatics(mCRModel, ACTION.CLICK);
        // An empty btn_name or cancel_btn falls back to the default label instead of leaving the
        // button blank.
        setButtonOkText(StringUtils.isEmpty(model.btn_name) ? "确定拨号" : model.btn_name);
        setButtonCancleText(StringUtils.isEmpty(model.cancel_btn) ? "取消" : model.cancel_btn);
        return this;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {

    }
    @Override
    public void onOk() {
        // Nothing happens unless the host is a VelmefenActivity, since the permission request goes
        // through it.
        if (mActivity instanceof VelmefenActivity) {
            VelmefenActivity activity = (VelmefenActivity) mActivity;
            activity.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, true, new PermissionCallback() {
                @Override
                public void onGranted() {
                    // The intent is built from the model's telephone as a tel: URI and dials
                    // directly with ACTION_CALL, not through the dialer.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mCRModel.telephone));
                    // The permission is checked again before use. When it is missing, neither the
                    // statistic nor the call happens, even inside onGranted.
                    if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        CRController.getInstance().postStatics(mCRModel, ACTION.CALL_PHONE_OK);
                        mActivity.startActivity(intent);
                    }
                }

                @Override
                public void onDenied(String reason) {
                }
            });
        }

    }
    @Override
    public void onCancle() {
    }
}
