/*
 * Bottom dialog that shows the user agreement with a close icon and an agree button. initData
 * looks up the views and attaches AgreeProtocolCancelListener to the close icon and
 * AgreeProtocolAgreeListener to the agree text. Those listeners read the protected cancelListener
 * and agreeListener fields, which the setters fill, and end by calling dismissDialogEx.
 */
package com.velmefen.seeyou.ui.dialog.bottom;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;

/**
 * @desc 用户协议dialog
 */
public class AgreeProtocolBottomDialog extends BaseBottomDialog {

    protected DialogInterface.OnClickListener cancelListener;
    protected DialogInterface.OnClickListener agreeListener;

    private ImageView closeImageView;
    private TextView contentTextView;
    private TextView agreeTextView;

    public AgreeProtocolBottomDialog(Activity context) {
        super(context);
    }

    public void dismissDialogEx() {
        // Any exception from dismiss is printed and swallowed, so it never escapes into the click
        // handlers that call this method.
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getContentView() {
        return findViewById(R.id.rootView);
    }

    public TextView getContentTextView(){
        return contentTextView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_agreeprotocol;
    }

    @Override
    public void initView(Object... obj) {

    }

    @Override
    public void initData(Object... obj) {
        // If a lookup fails, the exception is printed and the views after it stay unwired; in that
        // case getContentTextView may return null.
        try {
            closeImageView = (ImageView) findViewById(R.id.ivClose);
            closeImageView.setOnClickListener(new AgreeProtocolCancelListener(this));
            contentTextView = (TextView) findViewById(R.id.tvContent);
            agreeTextView = (TextView) findViewById(R.id.tvAgreed);
            agreeTextView.setOnClickListener(new AgreeProtocolAgreeListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCancelListener(DialogInterface.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void setAgreeListener(DialogInterface.OnClickListener listener) {
        this.agreeListener = listener;
    }
}
