/*
 * Gathers three signals: the local and server identity modes, the calendar fix results, and
 * permission to show a dialog. checkAndFix re-evaluates them each time one arrives, so callers may
 * deliver them in any order. Once the inputs are complete, the decision is taken at most once: do
 * nothing, push local settings to the server, or show a dialog that switches to the server mode.
 * The modes seen here are 0, 1, 2, 3 and 10, and -1 marks a mode not yet known.
 */
package com.oblatia.period.base.controller;

import com.quavolix.calendar.model.BabyModel;
import com.oblatia.app.common.dialog_activity.XiuAlertDialogActivity;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.period.base.protocol.AccountToPeriodBaseProtocol;
import com.oblatia.period.base.protocol.CalendarToPeriodBaseProtocol;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 本地身份与服务端身份不一致时，上报本地身份或提示切换到服务端身份
 */
public class IdentityFixController {
    private static class IdentityFixHolder {
        static IdentityFixController instance = new IdentityFixController();
    }

    public static IdentityFixController getInstance() {
        return IdentityFixHolder.instance;
    }

    private IdentityFixController() {
    }

    private int localMode = -1;
    private int netMode = -1;
    private String identity;
    private int calendarFixState = -1;//-1 未记录，0/1 为 recordCalendarFix 的结果，置为1后不再改变
    /**
     * Stays false until enableDialogAndCheck runs; no decision is taken before then.
     */
    private boolean canShowDialog;
    /**
     * Once set, checkAndFix returns false immediately on every later call.
     */
    private boolean fixApplied = false;
    /**
     * Counts every recordCalendarFix call; a decision needs at least two.
     */
    private int calendarFixCount = 0;
    private List<BabyModel> babyModels;

    private void log(String str) {
        LogUtils.i("IdentityFixController", str);
    }

    /**
     * @return 弹出了切换身份的dialog
     */
    private boolean checkAndFix() {
        // All reads and the fixApplied write happen under the instance lock, so two signals
        // arriving together cannot both act.
        synchronized (this) {
            //已经修复过了就要返回了
            if (fixApplied) {
                return false;
            }
            // fixApplied is set once the dialog is allowed, a fix result exists, at least two
            // fixes are counted and the local mode is known. This happens even when
            // calendarFixState is 1 and the branch below does nothing, so later mode changes are
            // never re-checked.
            if (canShowDialog && calendarFixState >= 0 && calendarFixCount >= 2 && localMode != -1) {
                fixApplied = true;
            }

            // Only state 0 acts: recordCalendarFix(false) twice, setMode(0, 2, ...) and
            // enableDialogAndCheck together reach showSwitchDialog, because the modes differ and
            // netMode is 2.
            if (calendarFixState == 0 && calendarFixCount >= 2 && canShowDialog) {
                // No switch is needed when the modes match or either one is still unknown.
                if (localMode == netMode || localMode == -1 || netMode == -1) {
                    return false;
                }
                // When the server mode is 1, or 3 with no babies recorded, the local configuration
                // is synced to the server instead of switching locally.
                if (netMode == 1) {
                    ProtocolInterpreter.getDefault().create(AccountToPeriodBaseProtocol.class).syncUserConfig2Server();
                } else if (netMode == 3 &&(babyModels == null || babyModels.size() == 0)) {
                    ProtocolInterpreter.getDefault().create(AccountToPeriodBaseProtocol.class).syncUserConfig2Server();
                } else {
                    showSwitchDialog();
                    return true;
                }
            }
            return false;
        }
    }

    private void showSwitchDialog() {
        XiuAlertDialogActivity.showOneButtonDialogWithUnableOutsideTouch(AppContextHolder.getContext(), null, "你在其他设备上已更新了身份，将为你自动切换", "我知道了", Integer.MIN_VALUE, new XiuAlertDialog.onDialogClickListener() {
            @Override
            public void onOk() {
                // Applies the server mode locally before any toast or dialog; the second argument
                // 10 is passed unchanged.
                ProtocolInterpreter.getDefault().create(CalendarToPeriodBaseProtocol.class).setIdentifyModelValue(netMode,
                        10);
                String netName = "经期";
                // Picks the label for the toast; a netMode outside the listed cases keeps the
                // first label.
                switch (netMode) {
                    case 0:
                        netName = "经期";
                        break;
                    case 1:
                        netName = "怀孕";
                        break;
                    case 2:
                        netName = "备孕";
                        break;
                    case 3:
                        netName = "育儿";
                        break;
                    case 10:
                        netName = "亲友";
                        break;
                }
                //宝宝切换
                if (netMode == 3) {
                    // The birthday lookup runs on a worker, and the result is handled in onFinish.
                    ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {
                        @Override
                        public Object onExcute() {
                            return ProtocolInterpreter.getDefault().create(CalendarToPeriodBaseProtocol.class).getBabyBirthDay();
                        }

                        @Override
                        public void onFinish(Object object) {
                            int babyAge = 0;
                            // A result that is not a Calendar leaves the age at 0, which leads to
                            // the dialog branch below.
                            if (object instanceof Calendar) {
                                Calendar birthCal = (Calendar) object;
                                Calendar nowCal = Calendar.getInstance();
                                int dayDiff = dayDiff(birthCal, nowCal);
                                babyAge = dayDiff;
                            }
                            // Babies older than 100 days get only a toast; younger ones, including
                            // those with an unknown birthday, get the congratulation dialog.
                            if (babyAge > 100) {
                                ToastUtils.showToast(AppContextHolder.getContext(), "宝宝已出生，为你切换育儿模式");
                            } else {
                                XiuAlertDialogActivity.showOneButtonDialog(AppContextHolder.getContext(), null, "恭喜，宝宝出生了，已为你切换到育儿模式", "我知道了", Integer.MIN_VALUE, null);
                            }
                        }
                    });
                } else {
                    ToastUtils.showToast(AppContextHolder.getContext(), "已切换至" + netName + "模式");
                }
            }

            @Override
            public void onCancle() {
            }
        });
    }

    /**
     * Returns the number of days from cal1 to cal2, which is negative when cal2 is earlier; a null
     * argument is treated as now.
     */
    private int dayDiff(Calendar cal1, Calendar cal2) {
        if (cal1 == null) {
            cal1 = Calendar.getInstance();
        }
        if (cal2 == null) {
            cal2 = Calendar.getInstance();
        }
        // Across a year boundary, cal1 takes cal2's hour, minute and second, and the millisecond
        // difference is rounded to whole days, so a 71-hour gap caused by a daylight-saving shift,
        // 2.96 days, rounds to 3.
        if (cal2.get(Calendar.YEAR) != cal1.get(Calendar.YEAR)) {
            Calendar cal1Start = (Calendar) cal1.clone();
            cal1Start.set(Calendar.HOUR_OF_DAY, cal2.get(Calendar.HOUR_OF_DAY));
            cal1Start.set(Calendar.MINUTE, cal2.get(Calendar.MINUTE));
            cal1Start.set(Calendar.SECOND, cal2.get(Calendar.SECOND));
            long timeDiff = cal2.getTimeInMillis() - cal1Start.getTimeInMillis();
            int dayInterval = Math.round(timeDiff / 1000L / 86400f);
            return dayInterval;
        }
        // Within one year the day-of-year numbers are subtracted and the time of day is ignored:
        // day 250 minus day 10 gives 240.
        int cal1Day = cal1.get(Calendar.DAY_OF_YEAR);
        int cal2Day = cal2.get(Calendar.DAY_OF_YEAR);
        return cal2Day - cal1Day;
    }

    public boolean enableDialogAndCheck() {
        canShowDialog = true;
        log("setCanShowDialog");
        return checkAndFix();
    }

    /**
     * A null identity is stored as an empty string; each call overwrites both modes and the baby
     * list before the re-check.
     */
    public boolean setMode(int localMode, int netMode, String identity, List<BabyModel> babyModels) {
        this.localMode = localMode;
        this.netMode = netMode;
        this.identity = identity;
        this.babyModels = babyModels;
        if (identity == null) {
            this.identity = "";
        }
        log("setMode localMode =" + this.localMode + " netMode=" + this.netMode);
        return checkAndFix();
    }

    public boolean recordCalendarFix(boolean rightFix) {
        // Once a fix is recorded as right the state stays 1; wrong fixes give 0 until a right one
        // raises it to 1.
        if (calendarFixState != 1) {
            if (rightFix) {
                calendarFixState = 1;
            } else {
                calendarFixState = 0;
            }
        }

        // Incremented on every call, whatever the value of rightFix.
        ++calendarFixCount;
        log("calendarFixCount = " + calendarFixCount);
        return checkAndFix();
    }
}
