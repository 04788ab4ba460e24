/*
 * Shows a two-button alert whose title, subtitle, button labels and optional URL launch passes as
 * intent extras. onCreate reads them back, finishing at once if there are no extras, and shows a
 * CommonDialog that touches outside do not close. OK dismisses the dialog, opens the URL in
 * WebViewActivity when one was given, and finishes; Cancel just dismisses and finishes. Enter and
 * exit animations are set to zero so only the dialog appears.
 */
package com.oblatia.framework.ui.audio.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.framework.ui.widgets.dialog.CommonDialog;

/**
 * Program  : 音频 - 底层的结束 dialog
 */
public class MediaEndAlertActivity extends VelmefenActivity {

    /**
     * Extra keys shared by launch and onCreate; a key changed in one place and not the other reads
     * back as null.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_SUBTITLE = "subtitle";
    private static final String KEY_CANCEL_TEXT = "cancelText";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KEY_OK_TEXT = "okText";
    private static final String KEY_OK_OPEN_URL = "okOpenUrl";

    public static void launch(Context context, String title, String subtitle, String cancelText, String okText, String okOpenUrl) {
        if (PatchProxy.proxy(new Object[]{context, title, subtitle, cancelText, okText, okOpenUrl}, null, changeQuickRedirect, true, 14535, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent starter = new Intent(context, MediaEndAlertActivity.class);
        starter.putExtra(KEY_TITLE, title);
        starter.putExtra(KEY_SUBTITLE, subtitle);
        starter.putExtra(KEY_CANCEL_TEXT, cancelText);
        starter.putExtra(KEY_OK_TEXT, okText);
        starter.putExtra(KEY_OK_OPEN_URL, okOpenUrl);
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an activity.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14536, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is nothing to show, so the activity closes straight away.
        if (bundle == null) {
            finish();
            return;
        }

        String title = bundle.getString(KEY_TITLE);
        String subtitle = bundle.getString(KEY_SUBTITLE);
        String cancelText = bundle.getString(KEY_CANCEL_TEXT);
        String okText = bundle.getString(KEY_OK_TEXT);
        // Final because the OK listener captures it.
        final String okOpenUrl = bundle.getString(KEY_OK_OPEN_URL);

        titleBarCommon.setCustomTitleBar(-1);
        final CommonDialog dialog = new CommonDialog(this, title, subtitle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButtonOkText(okText);
        dialog.setButtonCancleText(cancelText);
        dialog.setOnClickListener(new CommonDialog.OnDialogClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOk() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14539, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                // A null or empty URL skips the web page, so OK then behaves like Cancel; for
                // example, okOpenUrl "" gives isEmpty true.
                if (!TextUtils.isEmpty(okOpenUrl)) {
                    openUrl(okOpenUrl);
                }
                // The activity finishes right after the web page is started, so returning from it
                // does not show this alert again.
                finish();
            }

            @Override
            public void onCancle() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14540, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    public void openUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 14537, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds web view parameters carrying only the URL.
        WebViewActivity.enterActivity(this, WebViewParams.newBuilder().withUrl(url).build());
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Zero animations on exit match the ones set in onCreate.
        super.finish();
        overridePendingTransition(0, 0);
    }

}
