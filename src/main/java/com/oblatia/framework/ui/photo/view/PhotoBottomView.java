package com.oblatia.framework.ui.photo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.photo.view.callback.OnPhotoBottomListener;

/**
 * The picker's bottom bar: a preview key and a commit key that counts the selected photos against the most
 * allowed and works only with one selected.
 */
public class PhotoBottomView extends LinearLayout implements View.OnClickListener {
    private final TextView previewView;
    private final TextView okView;
    private String chooseText;
    private OnPhotoBottomListener listener;

    public PhotoBottomView(Context context) {
        this(context, null);
    }

    public PhotoBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        previewView = new TextView(context);
        previewView.setText("预览");
        addView(previewView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        okView = new TextView(context);
        addView(okView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        previewView.setOnClickListener(this);
        okView.setOnClickListener(this);
        resetOkButton();
    }

    /** The commit key's word; empty keeps the default. */
    public void setChooseText(String chooseText) {
        this.chooseText = chooseText;
        resetOkButton();
    }

    public void setOnPhotoBottomListener(OnPhotoBottomListener listener) {
        this.listener = listener;
    }

    /** Shows the selected count, e.g. "完成(2/9)", and enables the keys only with a selection. */
    public void resetOkButton() {
        PhotoController controller = PhotoController.getInstance();
        int count = controller.getSelectedList().size();
        String word = TextUtils.isEmpty(chooseText) ? "完成" : chooseText;
        okView.setText(count > 0 ? word + "(" + count + "/" + controller.getMaxCount() + ")" : word);
        okView.setEnabled(count > 0);
        previewView.setEnabled(count > 0);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == okView) {
            listener.onCommit();
        } else {
            listener.onPreview();
        }
    }
}
