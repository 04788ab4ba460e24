package com.qiyukf.unicorn.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Asks for the reason of a rating: a text field with the last reason and a guide as hint; "提交" hands the
 * text to onComplete, closing hands on onCloseDialog.
 */
public class InputEvaluationDialog {
    private final Context context;
    private final EditText input;
    private OnCompleteListener listener;

    public interface OnCompleteListener {
        void onCloseDialog();

        void onComplete(String content);
    }

    public InputEvaluationDialog(Context context) {
        this.context = context;
        this.input = new EditText(context);
    }

    public InputEvaluationDialog setContent(String content, String hint) {
        input.setText(content);
        input.setHint(hint);
        return this;
    }

    public InputEvaluationDialog setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        new AlertDialog.Builder(context).setView(input)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onComplete(input.getText().toString().trim());
                        }
                    }
                })
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCloseDialog();
                        }
                    }
                }).show();
    }
}
