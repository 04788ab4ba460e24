/*
 * Bottom-sheet wheel picker that lets the user choose a whole number of days and reports it
 * through DialogInterface click listeners. The constructor passes the initial value and the range
 * flag to the base dialog, and initView reads them back from its varargs to build the value and
 * label arrays. initData wires up the title bar, the backdrop tap and the wheel, and picks a
 * starting value from those arrays. The wheel listener keeps selectedValue current, and
 * notifyConfirm or notifyCancel dismisses the dialog before passing that value as the which
 * argument.
 */
package com.oblatia.period.base.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.DialogTitleBar;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.oblatia.period.base.R;

public class DayPickerDialog extends BaseBottomDialog implements View.OnClickListener {

    /**
     * Allowed day counts in ascending order; a wheel position is an index into this array, so it
     * must stay parallel to dayLabels.
     */
    private int[] dayValues;
    private String[] dayLabels;
    /**
     * Chooses between the 15 to 100 range and the 2 to 14 range.
     */
    protected boolean longRange;
    /**
     * Value supplied by the caller; a negative number means the range default is used.
     */
    int initialValue;
    /**
     * Value reported to listeners; after initData it holds an element of dayValues.
     */
    int selectedValue;
    protected DialogInterface.OnClickListener cancelListener;
    protected DialogInterface.OnClickListener confirmListener;
    private DialogTitleBar header;


    public DayPickerDialog(Activity context, int initialValue, boolean longRange) {
        super(context, initialValue, longRange);
    }


    /**
     * Any exception from dismiss is caught and printed, so the callers still go on to notify their
     * listeners.
     */
    public void dismissDialogEx() {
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

    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_wheel_1;
    }

    @Override
    public void initView(Object... vars) {
        // The casts assume vars[0] is an Integer and vars[1] a Boolean, in the order the
        // constructor passes them to super; other types throw ClassCastException.
        this.initialValue = (int) vars[0];
        this.longRange = (boolean) vars[1];

        int i;
        // The long range has 86 entries from 15 to 100, and the short range has 13 entries from 2
        // to 14.
        if (longRange) {
            dayValues = new int[86];
            for (i = 0; i < dayValues.length; i++) {
                dayValues[i] = i + 15;
            }
        } else {
            dayValues = new int[13];
            for (i = 0; i < dayValues.length; i++) {
                dayValues[i] = i + 2;
            }
        }
        // Each label is the number followed by the day character, so 28 becomes "28天".
        dayLabels = new String[dayValues.length];
        for (i = 0; i < dayValues.length; i++) {
            dayLabels[i] = dayValues[i] + "天";
        }
    }


    @Override
    public void initData(Object... vars) {
        // Tapping the dialog's backdrop view dismisses it without notifying either listener.
        contentView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When the hook reports interception, only onIntercept runs and the real handler
                // is skipped; each click handler here is wrapped the same way.
                if (AnnaReceiver.onMethodEnter("com.oblatia.period.base.widget.PeriodDialog$1", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.period.base.widget.PeriodDialog$1", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                dismissDialogEx();
                AnnaReceiver.onMethodExit("com.oblatia.period.base.widget.PeriodDialog$1", this, "onClick",
                        new Object[]{v}, "V");
            }
        });
        //头部
        header = new DialogTitleBar(getContentView());
        header.setOkListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.period.base.widget.PeriodDialog$2", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.period.base.widget.PeriodDialog$2", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                notifyConfirm();
                AnnaReceiver.onMethodExit("com.oblatia.period.base.widget.PeriodDialog$2", this, "onClick",
                        new Object[]{v}, "V");
            }
        });
        header.setCancelListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.period.base.widget.PeriodDialog$3", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.period.base.widget.PeriodDialog$3", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                notifyCancel();
                AnnaReceiver.onMethodExit("com.oblatia.period.base.widget.PeriodDialog$3", this, "onClick",
                        new Object[]{v}, "V");
            }
        });
        // A negative initial value falls back to 28 days in the long range or 5 in the short
        // range.
        selectedValue = initialValue >= 0 ? initialValue : (longRange ? 28 : 5);
        // Snaps the value to a listed entry. With longRange, an input of 200 matches nothing, so
        // findIndex returns 86 / 2 = 43 and the value becomes 58. In the short range a miss gives
        // index 6 and the value 8.
        selectedValue = dayValues[findIndex(selectedValue, dayValues)];
        WheelView wv = (WheelView) findViewById(R.id.pop_wv);
        wv.setAdapter(dayLabels);
        wv.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a));
        // Uses the snapped value, so the wheel starts on an existing item.
        wv.setCurrentItem(findIndex(selectedValue, dayValues));
        wv.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is the wheel's item index, which is mapped back to a day count.
                selectedValue = dayValues[newValue];
            }
        });

    }

    @Override
    public void onClick(View view) {
        if (AnnaReceiver.onMethodEnter("com.oblatia.period.base.widget.PeriodDialog", this, "onClick",
                new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.oblatia.period.base.widget.PeriodDialog", this, "onClick", new Object[]{view},
                    "V");
            return;
        }
        try {
            switch (view.getId()) {

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnnaReceiver.onMethodExit("com.oblatia.period.base.widget.PeriodDialog", this, "onClick", new Object[]{view},
                "V");
    }

    /**
     * Linear search that returns the first index holding data, or the middle index when data is
     * absent; it relies on dayValues being non-empty for the caller's lookup.
     */
    int findIndex(int data, int[] dayValues) {
        for (int i = 0; i < dayValues.length; i++) {
            if (data == dayValues[i]) {
                return i;
            }
        }
        return dayValues.length / 2;
    }


    /**
     * Dismisses first, then reports the current selection to the cancel listener, so a cancel
     * passes the wheel's value rather than the initial one.
     */
    protected void notifyCancel() {
        dismissDialogEx();
        if (cancelListener != null) {
            cancelListener.onClick(this, selectedValue);
        }
    }

    /**
     * Dismisses, then hands the selected day count to the confirm listener as the which argument.
     */
    protected void notifyConfirm() {
        dismissDialogEx();
        if (confirmListener != null) {
            confirmListener.onClick(this, selectedValue);
        }
    }

    /**
     * Has no effect until initData has created the title bar.
     */
    public void setTitle(String strTitle) {
        if (header != null) {
            header.setTitle(strTitle);
        }

    }

    /**
     * Listeners are read at click time, so they can be set before or after the dialog is shown.
     */
    public void setCancelListener(DialogInterface.OnClickListener listener) {
        cancelListener = listener;
    }

    public void setConfirmListener(DialogInterface.OnClickListener listener) {
        confirmListener = listener;
    }


}
