/*
 * Lets the user pick a height on two wheels, as a whole number and a single decimal digit, such as
 * 163 and 5 for 163.5. initView takes the starting height plus either a given range, unit and
 * title, or the defaults of 60 to 250 with the title 身高, and fills the item lists. initData builds
 * the title bar and calls setupWheels, which splits the starting height and selects the matching
 * items. Wheel listeners keep leftValue and rightValue current for the getters. At the top of the
 * range the decimal wheel shrinks to a single 0.
 */
package com.oblatia.framework.ui.widgets.dialog.bottomdialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.DialogTitleBar;
import com.oblatia.framework.ui.widgets.wheel.WheelView;

/**
 * 身高选择器
 */
@Deprecated
public class HeightDialog extends BaseBottomDialog implements
        View.OnClickListener {
    private String[] rightItems;
    private String[] leftItems;
    private Integer minHeight;
    private Integer maxHeight;
    private String title;
    private DialogTitleBar buttonBar;
    private WheelView leftWheel;
    private WheelView rightWheel;
    private DialogInterface.OnClickListener confirmListener;
    private DialogInterface.OnClickListener cancelListener;
    private Float initialHeight;
    private String leftValue;// 身高整数部分
    private String rightValue;// 身高小数部分
    private String unit;

    /**
     * The five extra arguments go to the base constructor in the same order initView reads them
     * when it receives five.
     */
    public HeightDialog(Activity context, Float initialHeight, Integer minHeight, Integer maxHeight, String unit, String title) {
        super(context, initialHeight, minHeight, maxHeight, unit, title);
        this.title = title;
    }

    public HeightDialog(Activity context, Float initialHeight) {
        super(context, initialHeight);
    }

    private void setupWheels() {
        try {
            // 将默认身高拆分为整数部分和小数部分，如163.5
            String tempString = String.valueOf(initialHeight);
            if (tempString.contains(".")) {
                String tempLeft = (tempString.split("\\."))[0];
                String tempRight = (tempString.split("\\."))[1];
                if (tempLeft != null && !tempLeft.equals("") && !(Float.valueOf(tempLeft) < minHeight) && !(Float.valueOf(tempLeft) > maxHeight)) {
                    leftValue = tempLeft;
                } else {
                    // A whole part outside the range keeps the full text, such as "300.0". It
                    // matches no item, so the wheel falls back to its middle entry; for 60 to 250
                    // that is index 95, which is 155.
                    leftValue = String.valueOf(initialHeight);
                }
                // Only a single digit from 0 to 9 is kept: 163.25 gives "25", which is above 9, so
                // the decimal becomes 0.
                if (tempRight != null && !tempRight.equals("") && !(Float.valueOf(tempRight) < 0) && !(Float.valueOf(tempRight) > 9)) {
                    rightValue = tempRight;
                } else {
                    rightValue = "0";
                }
            } else {
                leftValue = tempString;
                rightValue = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
            leftValue = String.valueOf(initialHeight);
            rightValue = "0";
        }

        leftWheel = (WheelView) findViewById(R.id.pop_wv_left);
        rightWheel = (WheelView) findViewById(R.id.pop_wv_right);
        leftWheel.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a));
        rightWheel.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a));

        leftWheel.setAdapter(leftItems);
        leftWheel.setCurrentItem(indexOf(leftValue, leftItems));
        leftWheel.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                leftValue = leftItems[newValue];
                // 选中最大身高时，小数部分只有0
                if (newValue == leftItems.length - 1) {
                    rightItems = new String[1];
                    rightItems[0] = "0";
                    rightWheel.setCyclic(false);
                    rightWheel.setAdapter(rightItems);
                    rightWheel.setCurrentItem(0);
                } else if (oldValue == leftItems.length - 1) {
                    rightItems = new String[10];
                    for (int i = 0; i < rightItems.length; i++) {
                        rightItems[i] = String.valueOf(i);
                    }
                    rightWheel.setCyclic(true);
                    rightWheel.setAdapter(rightItems);
                }

            }
        });

        rightWheel.setAdapter(rightItems);
        rightWheel.setCurrentItem(indexOf(rightValue, rightItems));
        // A single digit cannot wrap, so the decimal wheel is cyclic only when it holds all ten
        // digits, which means the starting height is not the maximum.
        if (rightItems.length  == 1) {
            rightWheel.setCyclic(false);
        } else {
            rightWheel.setCyclic(true);
        }
        rightWheel.setFistLabel(".");
        rightWheel.setFistLabelTextSize(20);
        rightWheel.setLabel(unit);
        rightWheel.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                rightValue = rightItems[newValue];
            }
        });
    }

    /**
     * The dialog is dismissed before the listener runs; the listener receives this dialog and 0
     * and can read the chosen parts from getLeftValue and getRightValue.
     */
    private void onConfirm() {
        dismiss();
        if (confirmListener != null) {
            confirmListener.onClick(this, 0);
        }
    }

    private void onCancel() {
        dismiss();
        if (cancelListener != null) {
            cancelListener.onClick(this, 0);
        }
    }

    private void initData() {
        // There is one item per whole number, both ends included, so 60 to 250 gives 191 items.
        leftItems = new String[maxHeight - minHeight + 1];
        for (int i = 0; i < leftItems.length; i++) {
            leftItems[i] = String.valueOf(minHeight + i);
        }
        // 默认身高为最大值时，小数部分只有0
        if (maxHeight.floatValue() == initialHeight.floatValue()) {
            rightItems = new String[1];
        } else {
            rightItems = new String[10];
        }
        for (int i = 0; i < rightItems.length; i++) {
            rightItems[i] = String.valueOf(i);
        }
    }

    private void init() {
        buttonBar = new DialogTitleBar(getContentView());
        buttonBar.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        buttonBar.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        if (!title.equals("")) {
            buttonBar.setTitle(title);
        } else {
            buttonBar.setTitle("身高");
        }
        setupWheels();
    }

    /**
     * Needs an exact string match, so "163" is found but "163.0" is not. Null, empty and unmatched
     * values all give the middle index.
     */
    private int indexOf(String val, String[] objArr) {
        if (val == null || val.equals("")) {
            return objArr.length / 2;
        }
        for (int i = 0; i < objArr.length; i++) {
            if (val.equals(objArr[i])) {
                return i;
            }
        }
        return objArr.length / 2;
    }

    public void setOnConfirmListener(DialogInterface.OnClickListener l) {
        confirmListener = l;
    }

    public void setOnCancelListener(DialogInterface.OnClickListener l) {
        cancelListener = l;
    }

    /**
     * The text is applied only after init has built buttonBar; the listener is stored either way.
     */
    public void setCancelButton(String text,
                                DialogInterface.OnClickListener listener) {
        if (buttonBar != null) {
            buttonBar.setOkText(text);
        }
        cancelListener = listener;
    }

    /**
     * Adds the suffix to each decimal label, so later rightValue and getRightValue include it,
     * such as "5cm". The lists rebuilt when the left wheel enters or leaves its last item are made
     * without it. rightWheel must already be set, so setupWheels has to run first.
     */
    public void appendUnit(String unit) {
        for (int i = 0; i < rightItems.length; i++) {
            rightItems[i] = rightItems[i] + unit;
        }
        rightWheel.setAdapter(rightItems);
    }

    @Override
    public View getContentView() {
        return findViewById(R.id.rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_wheel_2;
    }

    @Override
    public void initView(Object... arg) {
        // arg[0] must be a Float. Exactly five arguments select the given range, unit and title;
        // any other count uses the defaults, so the two-argument constructor gets 60 to 250, no
        // unit and the title 身高.
        this.initialHeight = (Float) arg[0];
        if (arg.length == 5) {
            this.minHeight = (Integer) arg[1];
            this.maxHeight = (Integer) arg[2];
            this.unit = (String) arg[3];
            this.title = (String) arg[4];
        } else {
            this.minHeight = 60;
            this.maxHeight = 250;
            this.unit = "";
            this.title = "身高";
        }
        initData();
    }

    @Override
    public void initData(Object... arg) {
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Returns the whole-number part as text, or null before setupWheels has run.
     */
    public String getLeftValue() {
        return leftValue;
    }

    public String getRightValue() {
        return rightValue;
    }
}
