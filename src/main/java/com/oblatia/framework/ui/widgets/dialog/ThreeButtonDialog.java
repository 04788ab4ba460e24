/*
 * A plain Dialog with a title text and three buttons, inflated from dialog_ui_three_button. Every
 * constructor calls initViews, so the views are bound before any setter runs. Each setter returns
 * the dialog, so calls can be chained before show.
 */
package com.oblatia.framework.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.oblatia.framework.ui.R;

public class ThreeButtonDialog extends Dialog {

    private TextView titleView;

    private Button buttonOne;

    private Button buttonTwo;

    private Button buttonThree;

    public ThreeButtonDialog(@NonNull Context context) {
        super(context);
        this.initViews();
    }

    public ThreeButtonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.initViews();
    }

    protected ThreeButtonDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.initViews();
    }

    /**
     * requestWindowFeature must come before setContentView, since Android throws if the feature is
     * requested after content is set. The transparent window background lets only the layout's own
     * background show.
     */
    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_ui_three_button);

        titleView = (TextView) this.findViewById(R.id.title);
        buttonOne = (Button) this.findViewById(R.id.bt_one);
        buttonTwo = (Button) this.findViewById(R.id.bt_two);
        buttonThree = (Button) this.findViewById(R.id.bt_three);
    }

    /**
     * If the layout has no bt_one view the field is null and the call only returns the dialog;
     * setButtonTwo, setButtonThree and setTitleText treat their missing views the same way.
     */
    public ThreeButtonDialog setButtonOne(String titleOne, View.OnClickListener onClickListener) {
        if (null != buttonOne) {
            buttonOne.setText(titleOne);
            buttonOne.setOnClickListener(onClickListener);
        }
        return this;
    }

    public ThreeButtonDialog setButtonThree(String titleThree, View.OnClickListener onClickListener) {
        if (null != buttonThree) {
            buttonThree.setText(titleThree);
            buttonThree.setOnClickListener(onClickListener);
        }
        return this;
    }

    public ThreeButtonDialog setButtonTwo(String titleTwo, View.OnClickListener onClickListener) {
        if (null != buttonTwo) {
            buttonTwo.setText(titleTwo);
            buttonTwo.setOnClickListener(onClickListener);
        }
        return this;
    }

    /** The alert-style names: the message is the title text, then buttons one, two and three. */
    public ThreeButtonDialog setMessage(String message) {
        return setTitleText(message);
    }

    public ThreeButtonDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButtonOne(text, listener);
    }

    public ThreeButtonDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButtonTwo(text, listener);
    }

    public ThreeButtonDialog setNeutralButton(String text, View.OnClickListener listener) {
        return setButtonThree(text, listener);
    }

    /**
     * Only delegates to Dialog.dismiss; show below likewise only delegates.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    public ThreeButtonDialog setTitleText(String content) {
        if (null != titleView) {
            titleView.setText(content);
        }
        return this;
    }

    @Override
    public void show() {
        super.show();
    }
}
