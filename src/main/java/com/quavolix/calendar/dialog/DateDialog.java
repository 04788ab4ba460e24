/*
 * Shows a bottom dialog with three non-cyclic wheels for year, month and day, and reports the
 * picked date through two abstract callbacks that a subclass implements. Each constructor turns
 * the selected date and the bounds into plain int fields, either through setRange from Calendar
 * values or through the deprecated initFromArgs from loose ints, and both then run initViews.
 * Rendering cascades: populateYears builds the year list and calls populateMonths, which calls
 * populateDays, each trimming its list at the bounds and snapping the selection onto a listed
 * value. Wheel listeners update the selected fields while scrolling and rebuild the dependent
 * wheels once scrolling stops. The header buttons set confirmed before dismissing, so the dismiss
 * listener can report which button closed the dialog.
 */
package com.quavolix.calendar.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.oblatia.ecobase.utils.CalendarUtils;
import com.velmefen.seeyou.ui.view.picker.CustomPickerHeaderView;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.oblatia.period.base.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 日期滚轮弹窗（年/月/日）
 *
 * 入口（直接使用 Calendar）：
 * - 仅弹窗：          DateDialog(activity)
 * - 选中日期：        DateDialog(activity, selectedCal)
 * - 选中+标题：       DateDialog(activity, selectedCal, title)
 * - 选中+标题+范围(最小)： DateDialog(activity, selectedCal, title, minDateCal)
 * - 选中+标题+范围(最小+最大)：DateDialog(activity, selectedCal, title, minDateCal, maxDateCal)
 *
 * 兼容保留（@Deprecated）：原有直接传入年/月/日的构造函数。
 */
public abstract class DateDialog extends BaseBottomDialog {

    /**
     * Only the save button sets this to true, and the dismiss listener clears it again, so a later
     * dismissal by any other route reports false.
     */
    private boolean confirmed = false;

    // 当前选中的年月日
    private int selectedYear = 2013, selectedMonth = 8, selectedDay = 1;

    // 是否使用默认范围
    private boolean useDefaultRange = true;
    /**
     * Every constructor ends in setRange or initFromArgs, and both overwrite this before any wheel
     * is filled, so this initial value never reaches the year list.
     */
    private int minYear = 1900;

    // 日期范围
    private int maxYear, minMonth, maxMonth, minDay, maxDay;

    // 年月日数组
    public int[] years, months, days;

    // 头部视图
    private CustomPickerHeaderView header;
    // 年月日滚轮
    private WheelView yearWheel, monthWheel, dayWheel;

    // 年月日标签
    public static String[] yearLabels, monthLabels, dayLabels;

    @Override
    public View getContentView() {
        return findViewById(R.id.rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_date_picker;
    }

    /**
     * header is assigned only here, and bindListeners, setTitle and setTitleTextSize use it
     * without a null check, so this must have run before a constructor reaches setRange or
     * setTitle.
     */
    @Override
    public void initData(Object... args) {
        header = (CustomPickerHeaderView) findViewById(R.id.picker_header);
    }

    @Override
    public void initView(Object... args) {

    }

    // ===== 构造函数族 =====

    /**
     * 仅弹窗；默认范围（1990 ~ 当前+20年），选中=今天
     */
    public DateDialog(Activity activity) {
        this(activity, (Calendar) null);
    }

    /**
     * 传入要选中的时间
     */
    public DateDialog(Activity activity, Calendar selected) {
        // The empty title is ignored by setTitle, so the header keeps the title text from the
        // layout.
        this(activity, selected, "");
    }

    /**
     * 传入要选中的时间 + 弹窗标题
     */
    public DateDialog(Activity activity, Calendar selected, String title) {
        this(activity, selected, title, (Calendar) null);
    }

    /**
     * 传入要选中的时间 + 弹窗标题 + 时间范围（最小）
     */
    public DateDialog(Activity activity, Calendar selected, String title, Calendar minDate) {
        this(activity, selected, title, minDate, (Calendar) null);
    }

    /**
     * 时间选择器弹窗初始化
     * @param activity 容器活动
     * @param selected 初始化选中时间；为空时取今天
     * @param title 弹窗标题
     * @param minDate 最小时间（含）
     * @param maxDate 最大时间（含）
     */
    public DateDialog(Activity activity, Calendar selected, String title, Calendar minDate, Calendar maxDate) {
        super(activity);
        // The range comes first because it fills the wheels and binds the listeners; setTitle
        // afterwards only changes header text, and a null or empty title leaves that text alone.
        setRange(selected, minDate, maxDate);
        setTitle(title);
    }

    // ===== 兼容保留（已弃用）=====

    /**
     * 兼容旧用法：仅选中日期
     * @param activity 传入Activity
     * @param year 初始时间 - 年
     * @param month 初始时间 - 月
     * @param day 初始时间 - 日
     */
    @Deprecated
    public DateDialog(Activity activity, int year, int month, int day) {
        this(activity, year, month, day, false);
    }

    /**
     * 兼容旧用法：选中日期 + 标题文案
     * @param activity 传入Activity
     * @param year 初始时间 - 年
     * @param month 初始时间 - 月
     * @param day 初始时间 - 日
     * @param title 弹窗标题
     */
    @Deprecated
    public DateDialog(Activity activity, int year, int month, int day, String title) {
        super(activity);
        // With only three arguments, initFromArgs keeps useDefaultRange at its field value true,
        // so the range becomes 1990-01-01 up to January 1 twenty years after the current year.
        initFromArgs(year, month, day);
        if (!TextUtils.isEmpty(title) && header != null && header.getTitleTextView() != null) {
            header.getTitleTextView().setText(title);
        }
    }

    /**
     * 兼容旧用法：选中日期 + 是否使用默认范围（1990+20年）
     * @param activity 传入Activity
     * @param year 初始时间 - 年
     * @param month 初始时间 - 月
     * @param day 初始时间 - 日
     * @param isUseCurrentDayInFuture2Decades 是否使用默认范围（1990 + 20年）
     */
    @Deprecated
    public DateDialog(Activity activity, int year, int month, int day, boolean isUseCurrentDayInFuture2Decades) {
        // -1 is the marker for no title resource, which the six-argument constructor checks before
        // it touches the header.
        this(activity, year, month, day, -1, isUseCurrentDayInFuture2Decades);
    }

    /**
     * 兼容旧用法：选中日期 + 标题resId + 是否使用默认范围（1990+20年）
     * @param activity 传入Activity
     * @param year 初始时间 - 年
     * @param month 初始时间 - 月
     * @param day 初始时间 - 日
     * @param titleResource 弹窗标题 - 资源id
     * @param isUseCurrentDayInFuture2Decades 是否使用默认范围（1990 + 20年）
     */
    @Deprecated
    @SuppressLint("SetTextI18n")
    public DateDialog(Activity activity, int year, int month, int day, int titleResource, boolean isUseCurrentDayInFuture2Decades) {
        super(activity);
        initFromArgs(year, month, day, isUseCurrentDayInFuture2Decades);
        if (titleResource != -1 && header != null && header.getTitleTextView() != null) {
            // Here the resource text gets the prefix 选择, while the nine-argument constructor shows
            // the resource text without a prefix.
            header.getTitleTextView().setText("选择" + activity.getString(titleResource));
        }
    }

    /**
     * 兼容旧用法：选中日期 + 标题resId + 是否使用默认范围 + minYear 最小年
     * @param activity 传入Activity
     * @param year 初始时间 - 年
     * @param month 初始时间 - 月
     * @param day 初始时间 - 日
     * @param titleResource 弹窗标题 - 资源id
     * @param isUseCurrentDayInFuture2Decades 是否使用默认范围（1990 + 20年）
     * @param minYear 可选最小时间 - 年
     * @param minMonth 可选最小时间 - 月
     * @param minDay 可选最小时间 - 日
     */
    @Deprecated
    public DateDialog(Activity activity, int year, int month, int day, int titleResource, boolean isUseCurrentDayInFuture2Decades, int minYear, int minMonth, int minDay) {
        super(activity);
        // When isUseCurrentDayInFuture2Decades is true, initFromArgs replaces the given minimum
        // with 1990-01-01, so the passed minYear, minMonth and minDay take effect only with false.
        initFromArgs(year, month, day, isUseCurrentDayInFuture2Decades, minYear, minMonth, minDay);
        if (titleResource != -1 && header != null && header.getTitleTextView() != null) {
            header.getTitleTextView().setText(titleResource);
        }
    }

    /**
     * 兼容旧用法：选中日期 + 标题文案 + 是否使用默认范围 + minYear 最小年
     * @param activity 传入Activity
     * @param year 初始时间 - 年
     * @param month 初始时间 - 月
     * @param day 初始时间 - 日
     * @param title 弹窗标题
     * @param isUseCurrentDayInFuture2Decades 是否使用默认范围（1990 + 20年）
     * @param minYear 可选最小时间 - 年
     * @param minMonth 可选最小时间 - 月
     * @param minDay 可选最小时间 - 日
     */
    @Deprecated
    public DateDialog(Activity activity, int year, int month, int day, String title, boolean isUseCurrentDayInFuture2Decades, int minYear, int minMonth, int minDay) {
        super(activity);
        initFromArgs(year, month, day, isUseCurrentDayInFuture2Decades, minYear, minMonth, minDay);
        // Only a null title is skipped here; an empty string is still set and blanks the header
        // title, unlike setTitle, which ignores empty text.
        if (title != null && header != null && header.getTitleTextView() != null) {
            header.getTitleTextView().setText(title);
        }
    }

    // ===== 逻辑与渲染 =====

    /** 统一范围与选中设置（使用 Calendar，避免对象强转） */
    private void setRange(Calendar selected, Calendar minCal, Calendar maxCal) {
        // 当前选择
        if (selected == null) {
            Calendar now = Calendar.getInstance();
            // Today is rebuilt from year, month and day alone, which drops the time of day and
            // gives a midnight value like the default minimum.
            selected = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        }
        selectedYear = yearOf(selected);
        selectedMonth = monthOf(selected);
        selectedDay = dayOf(selected);

        // 最小范围，默认 1990-1-1
        if (minCal == null)
            minCal = new GregorianCalendar(1990, 0, 1);
        minYear = yearOf(minCal);
        minMonth = monthOf(minCal);
        minDay = dayOf(minCal);

        // 最大范围
        if (maxCal == null) {
            // 默认：今天+20年-12-31
            maxCal = Calendar.getInstance();
            // Month 11 is December in Calendar's 0-based months, so a current year Y gives
            // December 31 of Y+20; the hour and minute fields keep their current values.
            maxCal.set(maxCal.get(Calendar.YEAR) + 20, 11, 31);
        }
        maxYear = yearOf(maxCal);
        maxMonth = monthOf(maxCal);
        maxDay = dayOf(maxCal);

        // 若选中超出范围，改为选中最小日期
        if (!isInRange(selected, minCal, maxCal)) {
            selectedYear = minYear;
            selectedMonth = minMonth;
            selectedDay = minDay;
        }

        // All six bound fields and the selection must be set before this call, because
        // populateYears reads them straight away.
        initViews();
    }

    /** 旧版参数解析（已弃用路径） */
    @Deprecated
    private void initFromArgs(Object... args) {
        // Argument positions: 0 to 2 are the selected year, month and day, 3 is useDefaultRange, 4
        // to 6 are the minimum and 7 is a maximum Calendar; months are compared against the 1-12
        // lists built later.
        selectedYear = (Integer) args[0];
        selectedMonth = (Integer) args[1];
        selectedDay = (Integer) args[2];
        if (args.length > 3)
            useDefaultRange = (Boolean) args[3];

        if (args.length > 4) {
            minYear = (Integer) args[4];
            minMonth = (Integer) args[5];
            minDay = (Integer) args[6];
        } else {
            minYear = 1990;
            minMonth = 1;
            minDay = 1;
        }

        Calendar maxDate;
        // Without an eighth argument, the maximum starts as the current moment; useDefaultRange
        // then moves it to January 1 twenty years ahead and forces the minimum back to 1990-01-01.
        if (args.length == 8) {
            maxDate = (Calendar) args[7];
        } else {
            maxDate = Calendar.getInstance();
            // With false, the maximum stays at today, so no date after today can be picked.
            if (useDefaultRange) {
                minYear = 1990;
                minMonth = 1;
                minDay = 1;
                maxDate.set(maxDate.get(Calendar.YEAR) + 20, 0, 1);
            }
        }
        maxYear = maxDate.get(Calendar.YEAR);
        // The +1 moves Calendar's 0-based month onto the 1-12 scale that populateMonths and
        // populateDays compare against.
        maxMonth = maxDate.get(Calendar.MONTH) + 1;
        maxDay = maxDate.get(Calendar.DAY_OF_MONTH);

        initViews();
    }

    /** 初始化滚轮视图 */
    private void initViews() {
        yearWheel = (WheelView) findViewById(R.id.pop_wv_day);
        monthWheel = (WheelView) findViewById(R.id.pop_wv_hour);
        dayWheel = (WheelView) findViewById(R.id.pop_wv_minute);
        yearWheel.setCyclic(false);
        monthWheel.setCyclic(false);
        dayWheel.setCyclic(false);

        // One skin colour is applied to the selected text of all three wheels.
        int color = SkinManager.getInstance().getColor(R.color.black_a);
        yearWheel.setTextSelectorColor(color);
        monthWheel.setTextSelectorColor(color);
        dayWheel.setTextSelectorColor(color);

        // 渲染年/月/日（线性）
        populateYears(maxYear);

        // 绑定事件（含回调）
        bindListeners();
    }

    /** 绑定滚轮/按钮事件 */
    private void bindListeners() {
        // 取消按钮
        if (header.getCancelTextView() != null) {
            header.getCancelTextView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // When AnnaReceiver.onMethodEnter returns true, the handler calls onIntercept
                    // and returns at once, so confirmed keeps its value and the dialog stays open;
                    // otherwise onMethodExit runs after the work.
                    if (AnnaReceiver.onMethodEnter("com.quavolix.calendar.dialog.DateDialog$1", this, "onClick",
                            new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.calendar.dialog.DateDialog$1", this, "onClick",
                                new Object[]{v}, "V");
                        return;
                    }
                    confirmed = false;
                    dismissDialogEx();
                    AnnaReceiver.onMethodExit("com.quavolix.calendar.dialog.DateDialog$1", this, "onClick",
                            new Object[]{v}, "V");
                }
            });
        }

        // 确定按钮
        if (header.getSaveTextView() != null) {
            header.getSaveTextView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // This uses the same onMethodEnter gate as the cancel handler; a true result
                    // leaves confirmed unchanged and the dialog open.
                    if (AnnaReceiver.onMethodEnter("com.quavolix.calendar.dialog.DateDialog$2", this, "onClick",
                            new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.calendar.dialog.DateDialog$2", this, "onClick",
                                new Object[]{v}, "V");
                        return;
                    }
                    // confirmed is set before dismissDialogEx so that the dismiss listener, which
                    // reads it, sees the save click.
                    confirmed = true;
                    dismissDialogEx();
                    AnnaReceiver.onMethodExit("com.quavolix.calendar.dialog.DateDialog$2", this, "onClick",
                            new Object[]{v}, "V");
                }
            });
        }

        // Dialog 消失监听
        setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // The flag is reset so that a dialog shown again and closed another way does not
                // report a stale true; both branches pass the current wheel values, so a cancel
                // still reports the last scrolled date.
                if (confirmed) {
                    confirmed = false;
                    onDialogDismissed(true, selectedYear, selectedMonth, selectedDay);
                } else {
                    onDialogDismissed(false, selectedYear, selectedMonth, selectedDay);
                }
            }
        });

        // 年变化
        yearWheel.addChangingListener(new WheelView.OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // During scrolling, only selectedYear follows the wheel; the month and day lists
                // are rebuilt once scrolling finishes.
                selectedYear = years[newValue];
            }
        });
        yearWheel.setOnScrollListener(new WheelView.OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Rebuilding months also rebuilds days and snaps selectedMonth and selectedDay
                // into the new year's range before onDateChanged reports them.
                populateMonths(selectedYear);
                onDateChanged(selectedYear, selectedMonth, selectedDay);
            }
        });

        // 月变化
        monthWheel.addChangingListener(new WheelView.OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedMonth = months[newValue];
            }
        });
        monthWheel.setOnScrollListener(new WheelView.OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The day list depends on both year and month, so a month change rebuilds it and
                // may move selectedDay before the callback.
                populateDays(selectedYear, selectedMonth);
                onDateChanged(selectedYear, selectedMonth, selectedDay);
            }
        });

        // 日变化
        dayWheel.addChangingListener(new WheelView.OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedDay = days[newValue];
            }
        });
        dayWheel.setOnScrollListener(new WheelView.OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // A day change needs no rebuild, because no other wheel depends on the day.
                onDateChanged(selectedYear, selectedMonth, selectedDay);
            }
        });
    }

    /** 填充年份（线性） */
    private void populateYears(int maxYear) {
        try {
            // When maxYear is below minYear, the list is empty; years[idx] then throws
            // ArrayIndexOutOfBoundsException, the catch prints it, and the month and day wheels
            // stay unfilled.
            int len = maxYear - minYear + 1;
            if (len < 0)
                len = 0;
            years = new int[len];
            yearLabels = new String[len];
            for (int i = 0; i < len; i++) {
                int y = minYear + i;
                years[i] = y;
                yearLabels[i] = y + "年";
            }
            yearWheel.setAdapter(yearLabels);

            // A selected year outside the list falls back to the middle entry: for 1990 to 2045
            // (56 years), index 28 gives 2018.
            int idx = indexOfValue(selectedYear, years);
            selectedYear = years[idx];
            yearWheel.setCurrentItem(idx);
            populateMonths(selectedYear);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 填充月份（线性）：根据 selectedYear 的范围裁剪 */
    private void populateMonths(int year) {
        int start = 1, end = 12;
        // The month list is trimmed at whichever bounds fall in this year; with a minimum of
        // 2000-03 and a maximum of 2000-10 it is 3 to 10, and years strictly between the bounds
        // get 1 to 12.
        if (year == minYear && year == maxYear) {
            start = minMonth;
            end = maxMonth;
        } else if (year == minYear) {
            start = minMonth;
        } else if (year == maxYear) {
            end = maxMonth;
        }
        int len = end - start + 1;
        months = new int[len];
        monthLabels = new String[len];
        for (int i = 0; i < len; i++) {
            int m = start + i;
            months[i] = m;
            monthLabels[i] = m + "月";
        }
        monthWheel.setAdapter(monthLabels);

        // A month no longer listed snaps to the middle: in the minimum year with a minMonth of 3
        // the list is 3 to 12, so a selected month of 1 gives index 5 and month 8.
        int idx = indexOfValue(selectedMonth, months);
        selectedMonth = months[idx];
        monthWheel.setCurrentItem(idx);

        // 月份确定后填充日期
        populateDays(selectedYear, selectedMonth);
    }

    /** 填充日期（线性）：根据边界取交集 */
    private void populateDays(int year, int month) {
        // Only the local month is pulled inside the bounds, so the day range is computed for that
        // bound month while selectedMonth keeps its value.
        if (year == minYear && month < minMonth)
            month = minMonth;
        else if (year == maxYear && month > maxMonth)
            month = maxMonth;

        int start = 1, end = getDaysInMonth(year, month);

        // The day list is trimmed at the minimum day, the maximum day or both, when the month is a
        // bound month; otherwise it runs from 1 to the month's length.
        if (year == minYear && month == minMonth && year == maxYear && month == maxMonth) {
            start = minDay;
            end = maxDay;
        } else if (year == minYear && month == minMonth) {
            start = minDay;
        } else if (year == maxYear && month == maxMonth) {
            end = maxDay;
        }

        int len = end - start + 1;
        days = new int[len];
        dayLabels = new String[len];
        for (int i = 0; i < len; i++) {
            int d = start + i;
            days[i] = d;
            dayLabels[i] = d + "日";
        }
        dayWheel.setAdapter(dayLabels);

        // A day missing from the new list snaps to the middle: moving from January 31 to February
        // of a non-leap year gives days 1 to 28, index 14 and day 15.
        int idx = indexOfValue(selectedDay, days);
        selectedDay = days[idx];
        dayWheel.setCurrentItem(idx);
    }

    // ===== 小工具方法 =====

    /** 给定目标 value，返回在数组中的索引，找不到返回中间项 */
    private int indexOfValue(int value, int[] array) {
        for (int i = 0; i < array.length; i++) {
            if (value == array[i])
                return i;
        }
        // A value that is not found returns the middle index; for an empty array this is 0, which
        // callers then use as an index.
        return array.length / 2;
    }

    /** 以 Calendar 返回日 */
    private int dayOf(Calendar c) {
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /** 以 Calendar 返回月（1-12） */
    private int monthOf(Calendar c) {
        // Calendar.MONTH counts from 0, so the +1 keeps every month field in this class on the
        // 1-12 scale.
        return c.get(Calendar.MONTH) + 1;
    }

    /** 以 Calendar 返回年 */
    private int yearOf(Calendar c) {
        return c.get(Calendar.YEAR);
    }

    /** 是否在范围内（使用 Calendar） */
    private boolean isInRange(Calendar cur, Calendar min, Calendar max) {
        return CalendarUtils.isBetween(cur, min, max);
    }

    /** 获取某年某月天数 */
    private int getDaysInMonth(int year, int month) {
        // Year, month and day 1 are all set before any read, so a current day such as 31 cannot
        // push the month forward; rolling day 1 back by one wraps to the month's last day without
        // changing the month, for example year 2024, month 2 gives 29.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.roll(Calendar.DAY_OF_MONTH, -1);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    // ===== 对外能力 =====

    /** 设置标题 */
    @Override
    public void setTitle(CharSequence title) {
        // A null or empty title is ignored, so the header keeps its current text.
        if (header.getTitleTextView() != null && !TextUtils.isEmpty(title))
            header.getTitleTextView().setText(title);
    }

    /** 设置标题文字大小（像素） */
    public void setTitleTextSize(float size) {
        // The size is taken in pixels, not scaled sp, so callers must convert from sp themselves.
        if (header.getTitleTextView() != null)
            header.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /** 安全关闭 */
    public void dismissDialogEx() {
        try {
            // Any exception from dismiss is printed and not rethrown, so a click handler calling
            // this cannot crash on it.
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is called after any wheel stops scrolling, once the dependent wheels have been rebuilt;
     * the month is 1-12.
     */
    public abstract void onDateChanged(int year, int month, int day);

    /**
     * isSureClick is true only when the save button set confirmed before the dismissal; every
     * other close reports false with the current wheel values.
     */
    public abstract void onDialogDismissed(boolean isSureClick, int year, int month, int day);
}
