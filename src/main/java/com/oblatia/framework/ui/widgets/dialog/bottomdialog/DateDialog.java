/*
 * Shows a bottom dialog with three wheels for year, month and day, and hands the picked date to
 * the subclass through onDateSelected. initView stores the starting date and builds the year and
 * month lists. initData binds those lists to wheels, with change listeners that keep the year,
 * month and day fields current. Whenever year or month moves, updateDayWheel rebuilds the day list
 * so its length fits that month. Whichever way the dialog closes, the dismiss listener passes the
 * current fields on, with a flag that tells confirm from cancel.
 */
package com.oblatia.framework.ui.widgets.dialog.bottomdialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelView;

import java.util.Calendar;

public abstract class DateDialog extends BaseBottomDialog {

    private boolean confirmed = false;
    /**
     * initView replaces these starting values; month is 1-based, from 1 to 12, and is turned into
     * Calendar's 0-based month only in updateDayWheel.
     */
    private int year = 2013;
    private int month = 8;
    private int day = 1;

    private WheelView dayWheel;

    /**
     * Each label array runs parallel to the int array below it, so one wheel index picks both the
     * shown text and the value: month index 0 is "1月" and 1.
     */
    private String[] yearLabels;
    private String[] monthLabels;
    private String[] dayLabels;
    private int[] years;
    private int[] months;
    private int[] days;

    private TextView titleView;
    private boolean useCurrentYear = false;

    public DateDialog(Activity ctx, int year, int month, int day) {
        super(ctx, year, month, day);
        initView(year, month, day);
    }

    public DateDialog(Activity ctx, int year, int month, int day, int text) {
        super(ctx, year, month, day);
        initView(year, month, day);
        // titleView is assigned only in initData, so initData must have run before this point;
        // passing -1 skips setting a title.
        if (text != -1) {
            titleView.setText(text);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param useCurrentYear 为true时年份列表从当前年份开始
     */
    public DateDialog(Activity ctx, int year, int month, int day,
                      boolean useCurrentYear, int messageStringResID) {
        super(ctx, year, month, day, useCurrentYear);
        initView(year, month, day, useCurrentYear);
        if (messageStringResID != -1) {
            titleView.setText(messageStringResID);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public DateDialog(Activity ctx, int year, int month, int day, String title) {
        super(ctx, year, month, day);
        initView(year, month, day);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the position of val, or the middle index when val is absent; with the 200 default
     * years from 1900 to 2099, a year of 1850 gives index 100, which is 2000.
     */
    private int indexOf(int val, int[] objArr) {
        for (int i = 0; i < objArr.length; i++) {
            if (val == objArr[i]) {
                return i;
            }
        }
        return objArr.length / 2;
    }

    private void initDateData() {
        // Both branches build 200 years and the months 1 to 12 and differ only in the first year.
        // Here an earlier starting year is not in the list, so it falls back to the middle entry,
        // the current year plus 100.
        if (useCurrentYear) {
            Calendar cal = (Calendar) Calendar.getInstance().clone();
            int currYear = cal.get(Calendar.YEAR);
            int yearsCount = 200;
            int startYear = currYear;
            years = new int[yearsCount];
            yearLabels = new String[yearsCount];
            for (int i = 0; i < yearsCount; i++) {
                years[i] = startYear + i;
                yearLabels[i] = years[i] + "年";
            }
            months = new int[12];
            monthLabels = new String[12];
            for (int i = 0; i < 12; i++) {
                months[i] = i + 1;
                if (months[i] < 10) {
                    monthLabels[i] = months[i] + "月";
                } else {
                    monthLabels[i] = months[i] + "月";
                }
            }
        } else {
            int yearsCount = 200;
            years = new int[yearsCount];
            yearLabels = new String[yearsCount];
            for (int i = 0; i < yearsCount; i++) {
                years[i] = i + 1900;
                yearLabels[i] = years[i] + "年";
            }
            months = new int[12];
            monthLabels = new String[12];
            for (int i = 0; i < 12; i++) {
                months[i] = i + 1;
                if (months[i] < 10) {
                    monthLabels[i] = months[i] + "月";
                } else {
                    monthLabels[i] = months[i] + "月";
                }
            }
        }
    }

    private void updateDayWheel(int year, int month) {
        Calendar cal = (Calendar) Calendar.getInstance().clone();
        // Day 1 is set before year and month so the lenient calendar cannot roll over: with today
        // on the 31st and February chosen, the date would otherwise resolve into March and report
        // 31 days. MONTH takes month - 1 because Calendar counts months from 0.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        // Year 2024 with month 2 gives 29, so the labels run from 1日 to 29日.
        int tDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        days = new int[tDay];
        dayLabels = new String[tDay];
        for (int k = 0; k < tDay; k++) {
            days[k] = k + 1;
            if (days[k] < 10) {
                dayLabels[k] = days[k] + "日";
            } else {
                dayLabels[k] = days[k] + "日";
            }
        }
        WheelView wheel = (WheelView) findViewById(R.id.pop_wv_minute);
        wheel.setAdapter(dayLabels);
        // The current day keeps its place if it still exists; otherwise the middle of the new list
        // is shown, so day 31 in a 29-day month lands on index 14, which is 15日.
        wheel.setCurrentItem(indexOf(day, days));
        wheel.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                day = days[newValue];
            }
        });
        wheel.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a));
    }

    /**
     * Hides only the wheel that holds the days; the day field keeps its value and is still passed
     * to onDateSelected.
     */
    public void hideDayWheel() {
        View dayColumn = findViewById(R.id.pop_wv_minute);
        if (dayColumn != null) {
            dayColumn.setVisibility(View.GONE);
        }
    }

    @Override
    public View getContentView() {
        return findViewById(R.id.rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_date;
    }

    @Override
    public void initView(Object... arg) {
        try {
            year = (Integer) arg[0];
            month = (Integer) arg[1];
            day = (Integer) arg[2];
            if (arg.length > 3) {
                this.useCurrentYear = (Boolean) arg[3];
            }
            initDateData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initData(Object... arg) {
        titleView = (TextView) findViewById(R.id.dialog_title);
        findViewById(R.id.reminder_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // confirmed records which button closed the dialog. It is cleared once reported, so
                // any other dismissal reports false.
                confirmed = false;
                dismiss();
            }
        });
        findViewById(R.id.reminder_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = true;
                dismiss();
            }
        });
        dayWheel = (WheelView) findViewById(R.id.pop_wv_day);
        WheelView monthWheel = (WheelView) findViewById(R.id.pop_wv_hour);
        dayWheel.setAdapter(yearLabels);
        // The year is snapped to the entry actually shown, so an out-of-range year is reported as
        // the fallback middle year, not the one passed in.
        int tIndex = indexOf(year, years);
        year = years[tIndex];
        dayWheel.setCurrentItem(tIndex);
        dayWheel.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                year = years[newValue];
                updateDayWheel(year, month);
            }
        });
        monthWheel.setAdapter(monthLabels);
        tIndex = indexOf(month, months);
        monthWheel.setCurrentItem(tIndex);
        monthWheel.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                month = months[newValue];
                updateDayWheel(year, month);
            }
        });
        updateDayWheel(year, month);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, so the subclass is also called after a cancel, with
                // false and the date as it was last scrolled.
                if (confirmed) {
                    confirmed = false;
                    onDateSelected(true, year, month, day);
                } else {
                    onDateSelected(false, year, month, day);
                }
            }
        });
        dayWheel.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a));
        monthWheel.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a));
    }

    public abstract void onDateSelected(boolean confirmed, int year, int month, int day);
}
