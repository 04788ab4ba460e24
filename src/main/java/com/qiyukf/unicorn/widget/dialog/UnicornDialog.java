package com.qiyukf.unicorn.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.qiyukf.unicorn.R;

/**
 * Plain confirm and list dialogs. A confirm dialog reports 0 for its positive button and 1 for its
 * negative one; a list dialog reports the tapped row.
 */
public class UnicornDialog {
    public interface OnClickListener {
        void onClick(int which);
    }

    public static void showDoubleBtnDialog(Context context, CharSequence title, CharSequence message, boolean cancelable, OnClickListener listener) {
        showDoubleBtnDialog(context, title, message, context.getString(R.string.ysf_yes), context.getString(R.string.ysf_no), cancelable, listener);
    }

    public static void showDoubleBtnDialog(Context context, CharSequence title, CharSequence message, CharSequence positive,
                                           CharSequence negative, boolean cancelable, final OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(positive, click(listener, 0)).setNegativeButton(negative, click(listener, 1)).show();
    }

    public static void showItemsDialog(Context context, CharSequence title, CharSequence message, CharSequence[] items,
                                       boolean cancelable, final OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setCancelable(cancelable).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        }).show();
    }

    private static DialogInterface.OnClickListener click(final OnClickListener listener, final int which) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int ignored) {
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        };
    }
}
