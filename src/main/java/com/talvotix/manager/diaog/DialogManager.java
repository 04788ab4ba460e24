/*
 * Serializes dialogs so that one is on screen at a time, chosen by numeric level, where a lower
 * number wins. addDialogTask queues wrappers into a DialogTask, which owns the queues, and
 * showDialog asks it for the best candidate. showNextDialog shows the first showable entry of its
 * display map, and the dismiss listener removes that entry and calls showDialog again, chaining
 * the next dialog. isShowing and dialogShowLever record what is on screen, with level 0 meaning
 * none. mDialogCount holds display back until it drops to zero or below.
 */
package com.talvotix.manager.diaog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.talvotix.event.FhSpecialDialogEvent;
import com.oblatia.sdk.core.LogUtils;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DialogManager {

    /**
     * Gate counter: while it is positive, showDialog returns without showing anything. init or
     * setDialogCount set it, and each countDown lowers it by one and retries.
     */
    private volatile int mDialogCount = 0;
    private static final String TAG = "DialogManager";
    private boolean isShowing; //展示的弹框 是否在展示中
    private int dialogShowLever; // 正在展示的弹框 优先级
    public String withdrawCash;
    public boolean shouldShowStarDialog = false;

    private static class SingletonHolder {
        private static final DialogManager INSTANCE = new DialogManager();
    }

    public static DialogManager getInstance() {
        return DialogManager.SingletonHolder.INSTANCE;
    }


    private DialogTask mDialogTask;

    private DialogManager() {
        if (mDialogTask == null) {
            mDialogTask = new DefaultDialogTask();
        }
    }

    public void init(DialogTask dialogTask, int dialogCount) {
        mDialogTask = dialogTask;
        if (mDialogTask == null) {
            mDialogTask = new DefaultDialogTask();
        }
        this.mDialogCount = dialogCount;
    }

    /**
     * Once set, nothing in this class clears it, so the start-up-end event is posted at most once
     * for the singleton.
     */
    private boolean startUpEnd = false;

    /**
     * 同步方法
     */
    public synchronized void showDialog() {
        try {
            LogUtils.s(TAG, "showDialog: " + mDialogCount + " isShowing = " + isShowing);
            if (mDialogCount > 0) {
                return;
            }
            DialogWrapper wrapper = mDialogTask.getCanShowMaxPrioirtyDialog();
            if (wrapper == null) {
                if (!startUpEnd) {
                    startUpEnd = true;
                    EventBus.getDefault().post(new DialogStartUpEndEvent());
                }
                return;
            }
            if (!isShowing) {
                showNextDialog();
            } else if (wrapper.lever < dialogShowLever) { //表示当前有在展示的弹框,则dismiss 掉当前弹框,然后展示优先级高的弹框
                // Passing true keeps the preempted entry in the display map and, for lateral
                // levels, clears the lateral flag. The entry can then be chosen again after the
                // higher-priority dialog is dismissed; candidates with an equal or larger number
                // just wait.
                dimsissCurrentDialog(true);
                showNextDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNextDialog() {
        final Map<Integer, DialogWrapper> nextMap = mDialogTask.getDisplayTask();
        if (nextMap.size() == 0) {
            return;
        }

        final Collection<DialogWrapper> nextCollection = nextMap.values();
        // The map is walked in its iteration order, which for DialogTask's TreeMap is ascending
        // level. The loop stops at the first entry that passes isCanshow and gets a non-null
        // result from recreateDialog, whether or not anything ends up displayed.
        for (Iterator<DialogWrapper> iterator = nextCollection.iterator(); iterator.hasNext(); ) {
            final DialogWrapper next = iterator.next();
            if (next == null) {
                continue;
            }
            if (!mDialogTask.isCanshow(next)) {
                continue;
            }
            if (mDialogTask.recreateDialog(next) == null) {
                continue;
            }
            final Dialog dialog = next.dialog;
            if (dialog != null) {
                try {
                    dialogShowLever = next.lever;
                    isShowing = true;
                    dialog.show();
                    LogUtils.s(TAG, "------- ShowDialog -------" + next.lever);
                    // The listener is attached after show(). dimsissDialog later swaps it for an
                    // empty one, so dismissals made there do not trigger this chain.
                    dialog.setOnDismissListener(dialog1 -> onDialogDismissed(next, nextMap, dialog1));
                    // Passing false marks the lateral flag as set when this is a lateral level, so
                    // later lateral additions stop going to the lateral list.
                    mDialogTask.setShowedLateralDialog(dialogShowLever, false);
                } catch (Exception e) {
                    // A dialog whose show() throws is dropped from the queue and the state is
                    // reset, leaving the next candidate for the following showDialog call.
                    nextMap.remove(next.lever);
                    dialogShowLever = 0;
                    isShowing = false;
                    e.printStackTrace();
                    return;
                }
            } else if (mDialogTask.isSpecialDialog(next.lever)) {
                dialogShowLever = next.lever;
                isShowing = true;
                mDialogTask.setShowedLateralDialog(dialogShowLever, false);
                EventBus.getDefault().post(new FhSpecialDialogEvent(1, dialogShowLever));
            }
            break;
        }
    }

    private void onDialogDismissed(DialogWrapper next, Map<Integer, DialogWrapper> nextMap, DialogInterface dialogInterface) {
        LogUtils.s(TAG, "------- DismissDialog -------" + next.lever);
        this.isShowing = false;
        this.dialogShowLever = 0;
        // The entry is dropped from the same map it was shown from, and showDialog then picks the
        // next dialog, so each dismissal advances the queue.
        next.dialog = null;
        nextMap.remove(next.lever); // 移除
        showDialog();
    }

    /**
     * 检查维护的map 中是否存在指定的弹窗 优先级
     *
     * @param lever
     * @return
     */
    public boolean isExitInDialogTask(int lever) {
        Map<Integer, DialogWrapper> map = mDialogTask.getDisplayTask();
        // Only the display map is checked, so levels still in the lateral, wait or recycle lists
        // report false.
        return map.containsKey(lever);
    }


    public boolean isShowing(int lever) {
        return isShowing && lever == dialogShowLever;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
        dialogShowLever = 0;
    }

    public void countDown() {
        mDialogCount--;
        showDialog();
    }

    public void setDialogCount(int mcount) {
        mDialogCount = mcount;
    }


    public synchronized void addDialogTask(Dialog dialog, int mDialogLever) {
        DialogWrapper dialogWrapper = new DialogWrapper();
        dialogWrapper.dialog = dialog;
        dialogWrapper.lever = mDialogLever;
        // DialogTask.add ignores level 0. In the display map, a later dialog at the same level
        // replaces the earlier one.
        mDialogTask.add(dialogWrapper);
    }

    public synchronized void addDialogTask(Dialog dialog, int mDialogLever, Activity activity, Object data) {
        DialogWrapper dialogWrapper = new DialogWrapper();
        dialogWrapper.dialog = dialog;
        dialogWrapper.lever = mDialogLever;
        dialogWrapper.data = data;
        if (activity != null) {
            dialogWrapper.activityRef = new WeakReference<>(activity);
        }
        mDialogTask.add(dialogWrapper);
    }


    public void cancleDialog(int mDialogLever) {
        DialogWrapper dialogWrapper = mDialogTask.findDialogWrapper(mDialogLever);
        if (dialogWrapper != null) {
            // A visible dialog goes through dimsissDialog, which also removes its entry. Otherwise
            // only the entry is removed, and the showing state is cleared if this level was
            // current.
            if (dialogWrapper.dialog != null && dialogWrapper.dialog.isShowing()) {
                dimsissDialog(mDialogLever);
            } else {
                if (mDialogLever != 0 && mDialogLever == this.dialogShowLever) {
                    isShowing = false;
                    dialogShowLever = 0;
                }
                mDialogTask.remove(mDialogLever);
            }
        }
    }

    public void dimsissCurrentDialog(boolean isCancelAllAnimator) {
        dimsissDialog(dialogShowLever, isCancelAllAnimator);
    }

    public void dimsissDialog(int lever) {
        dimsissDialog(lever, false);
    }

    public void dimsissDialog(int lever, boolean isCancelAllAnimator) {
        DialogWrapper dialogWrapper = mDialogTask.findDialogWrapper(lever);
        if (dialogWrapper != null) {
            if (dialogWrapper.dialog != null && dialogWrapper.dialog.isShowing()) {
                // Replacing the listener stops onDialogDismissed from running, so a dismissal here
                // neither removes the entry through that path nor starts the next dialog.
                dialogWrapper.dialog.setOnDismissListener(dialogInterface -> {
                });
                dialogWrapper.dialog.dismiss();
            }
            // With false the entry leaves the display map. With true it stays queued, and
            // setShowedLateralDialog clears the lateral flag for lateral levels.
            if (!isCancelAllAnimator) {
                mDialogTask.getDisplayTask().remove(lever);
            } else {
                mDialogTask.setShowedLateralDialog(lever, isCancelAllAnimator);
            }
            if (mDialogTask.isSpecialDialog(lever)) {
                EventBus.getDefault().post(new FhSpecialDialogEvent(0, dialogShowLever, isCancelAllAnimator));
            }
            if (lever != 0 && lever == this.dialogShowLever) {
                isShowing = false;
                dialogShowLever = 0;
                return;
            }
            return;
        }
        return;
    }

    public void reset() {
        dimsissCurrentDialog(false);
        mDialogTask.reset();
        isShowing = false;
        dialogShowLever = 0;
    }

    /**
     * @param rvList          dialog lever
     * @param ifDismissDialog 是否 dismiss dialog
     */
    public void reset(final List<Integer> rvList, boolean ifDismissDialog) {
        //reset task
        mDialogTask.reset(rvList, new Runnable() {
            @Override
            public void run() {
                dismissCurrentIfNotListed(rvList);
            }
        });
        // Checked after the task reset, so with a non-empty rvList, rst is true only when the
        // current level was listed and kept. Dismissing with true then keeps that entry queued,
        // while false removes it.
        boolean rst = mDialogTask.findDialogWrapper(dialogShowLever) != null;
        if (ifDismissDialog) {
            //dismiss current
            dimsissCurrentDialog(rst);
            //reset showing flag
            isShowing = false;
            dialogShowLever = 0;
        }
    }

    /**
     * 假如当前正在显示的弹窗不在指定队列中，则释放
     *
     * @param list
     */
    private void dismissCurrentIfNotListed(List<Integer> list) {
        // When nothing is showing, the level is 0, which DialogTask.add rejects, so this dismiss
        // then finds no wrapper.
        if (!list.contains(dialogShowLever)) {
            dimsissCurrentDialog(false);
        }
    }

    /**
     * @param activity 释放锁申请的弹窗队列
     */
    public void recycle(Activity activity) {
        if (activity == null) return;
        try {
            if (isShowing) {
                // Only the on-screen dialog is dismissed here, and only when its owning activity
                // is the one passed in; queued entries are handled by DialogTask.recycle.
                DialogWrapper dialogWrapper = mDialogTask.getDisplayTask().get(dialogShowLever);
                if (dialogWrapper != null) {
                    if (dialogWrapper.activityRef != null && dialogWrapper.activityRef.get() == activity) {
                        if (dialogWrapper.dialog != null) {
                            dimsissCurrentDialog(false);
                        }
                    }
                }
            }
            mDialogTask.recycle(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
