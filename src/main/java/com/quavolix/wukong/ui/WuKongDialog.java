package com.quavolix.wukong.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks to confirm an action on a page (such as whitelisting it); the listener gets the page back on either button.
 */
public class WuKongDialog {

    public interface onDialogClickListener {
        void onCancle(String page);

        void onOk(String page);
    }

    private final Activity activity;
    private final String title;
    private final String message;
    private final String page;
    private onDialogClickListener listener;

    public WuKongDialog(Activity activity, String title, String message, String page) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.page = page;
    }

    public WuKongDialog setOnClickListener(onDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onCancle(page);
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onOk(page);
                    }
                }).show();
    }
}
