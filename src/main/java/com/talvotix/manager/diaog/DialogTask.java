/*
 * Holds the dialog queues that DialogManager draws from and decides which wrapper is eligible
 * next, with a lower level meaning higher priority. add routes each wrapper, using the subclass
 * predicates, into a lateral list, a wait list or a display map keyed by level.
 * getCanShowMaxPrioirtyDialog takes the first showable wrapper in the map, then lets the wait,
 * lateral and recycle lists in turn offer a lower level, promoting any winner into the map.
 * recycle(activity) scans the three task collections and moves wrappers left with only data into a
 * recycle list. The isShowedLateralDialog flag changes how lateral entries are added and selected.
 */
package com.talvotix.manager.diaog;

import android.app.Activity;
import android.app.Dialog;

import com.talvotix.utils.AppUtils;
import com.library.util.EmptyCheckUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 提供弹框 接口 的封装， 除了
 * {@link #isLateralDialog(int)}、{@link #isWaitDialog(int)}、{@link #isSpecialDialog(int)}
 * 和 {@link #recreateDialog(DialogWrapper)}  为必须实现方法
 * 其他的方法都可以按照逻辑进行处理
 *
 * 当前 {@link DefaultDialogTask} 为默认实现
 */
public abstract class DialogTask {
    /**
     * 可回收的任务列表： 指当再次进入当前 {@link android.app.Activity} 中存在 在父 Activity 中存在 数据的对话框
     */
    private List<DialogWrapper> mDialogRecycleTask;



    /**
     * 存储当前正在需要展示的弹框列表,相同优先级的弹框只存储最后添加的一个
     */
    private Map<Integer, DialogWrapper> mDialogTask;

    /**
     * Set while a lateral dialog counts as shown. During that time, add stops putting lateral
     * levels in the lateral list, and selection clears that list and filters lateral levels out of
     * the recycle list.
     */
    protected boolean isShowedLateralDialog;
    /**
     * 存储同屏展示的弹框列表
     */
    private List<DialogWrapper> mDialogLateralTask;

    /**
     * 存储需要等待展示的弹框列表
     */
    private List<DialogWrapper> mDialogWaitTask;
    public DialogTask() {
        // A TreeMap keeps the display map ordered by ascending level, so iterating its values
        // visits the highest-priority dialog first.
        mDialogTask = new TreeMap<>();
        mDialogLateralTask = new ArrayList<>();
        mDialogWaitTask = new ArrayList<>();
        mDialogRecycleTask = new ArrayList<>();
    }

    /**
     * 判断所属的弹框是否需要与其他弹框一同展示
     *
     * @param lever 弹框的优先级
     * @return true 表示该优先级的弹框需要在同屏内展示, 反之需要当前优先级最低才可以展示
     */
    public abstract boolean isLateralDialog(int lever);


    /**
     * 判断所属的弹框是否需要加入等待队列
     *
     * @param lever 弹框的优先级
     * @return true 表示该优先级的弹框需要加入等待队列
     */
    public abstract boolean isWaitDialog(int lever);


    /**
     * 判断所属的弹框是否为特殊弹窗
     *
     * @param lever 弹框的优先级
     * @return true 表示该优先级的弹框是特殊弹窗(如广告弹窗)
     */
    public abstract boolean isSpecialDialog(int lever);

    /**
     * 决策当前弹窗是否可以展示，默认均可展示
     *
     * @param dialogWrapper 待检测弹窗
     * @return true 表示 可以展示 ，false 表示不可展示
     */
    public boolean isCanshow(DialogWrapper dialogWrapper) {
        return true;
    }

    /**
     * 重新创建 Dialog
     */
    public abstract DialogWrapper recreateDialog(DialogWrapper dialogWrapper);

    /**
     * 是否可进行可添加至 同屏展示列表的过滤器
     *
     * @param lever 弹框的优先级
     * @return true 表示该优先级的弹框需要加入同屏展示列表
     */
    public boolean canAddLateralTaskFilter(int lever) {
        return isLateralDialog(lever);
    }

    /**
     * 是否可进行可添加至 待机队列 的过滤器
     *
     * @param lever 弹框的优先级
     * @return true 表示该优先级的弹框需要加入 待机队列
     */
    public boolean canAddWaitTaskFilter(int lever) {
        return isWaitDialog(lever);
    }


    public void add(DialogWrapper dialogWrapper) {
        // Level 0 is rejected because DialogManager uses 0 to mean that no dialog is showing.
        if (dialogWrapper == null || dialogWrapper.lever == 0) {
            return;
        }
        // A lateral level only goes to the lateral list while no lateral dialog has been shown.
        // After that it falls through to the wait list or the map, where put replaces any wrapper
        // at the same level.
        if (canAddLateralTaskFilter(dialogWrapper.lever) && !isShowedLateralDialog) {
            mDialogLateralTask.add(dialogWrapper);
        } else if (canAddWaitTaskFilter(dialogWrapper.lever)) {
            mDialogWaitTask.add(dialogWrapper);
        } else {
            mDialogTask.put(dialogWrapper.lever, dialogWrapper);
        }
    }

    protected boolean createdByCurActivity(DialogWrapper dialogWrapper) {
        // The wrapper counts as created by the current activity when its weakly held activity is
        // that activity or that activity's parent; a cleared reference or a missing dialog gives
        // false.
        if (dialogWrapper != null && dialogWrapper.activityRef != null && dialogWrapper.dialog != null) {
            Activity acyWeak = dialogWrapper.activityRef.get();
            Activity curAcy = AppUtils.getCurActivity();
            if (acyWeak != null && curAcy != null) {
                if (acyWeak == curAcy) {
                    return true;
                }
                Activity parent = curAcy.getParent();
                if (parent != null && acyWeak == parent) {
                    return true;
                }
            }
        }
        return false;
    }

    public DialogWrapper findDialogWrapper(int dialogLever) {
        if (mDialogTask.size() == 0) {
            return null;
        }
        Set<Map.Entry<Integer, DialogWrapper>> entrySet = mDialogTask.entrySet();
        for (Map.Entry<Integer, DialogWrapper> entry : entrySet) {
            // getKey() is unboxed for the comparison, so this is a numeric match, equivalent to a
            // lookup by key.
            if (entry != null && entry.getKey() == dialogLever) {
                return entry.getValue();
            }
        }
        return null;
    }


    /**
     * 遍历 mDialogTask 找出展示的对话框
     */
    public DialogWrapper getCanShowMaxPrioirtyDialog() {
        DialogWrapper curDialog = null;
        // Worked case: map {5, 9}, wait list [3], lateral list [6] where 3 is not a lateral level,
        // and an empty recycle list. The map offers 5, and the wait step moves 3 into the map. The
        // lateral step keeps 3 because 6 is larger and leaves 6 in its list, so 3 is returned.
        for (DialogWrapper dialogSize : mDialogTask.values()) {
            if (dialogSize != null && isCanshow(dialogSize)) {
                curDialog = dialogSize;
                break;
            }
        }

        curDialog = getCanShowMaxPrioirtyWaitDialog(curDialog);

        //这里需要单独处理一下同屏展示的弹框展示问题
        curDialog = getCanShowMaxPrioirtyLateralDialog(curDialog);

        //获取优先级最高的回收任务
        return getCanShowMaxPrioirtyRecycleDialog(curDialog);
    }

    private DialogWrapper getCanShowMaxPrioirtyWaitDialog(DialogWrapper mCurWrapper) {
        if (mDialogWaitTask.size() > 0) {
            sortTaskList(mDialogWaitTask);

            DialogWrapper waitShowWrapper = null;
            for (DialogWrapper dialogSize : mDialogWaitTask) {
                if (dialogSize != null && isCanshow(dialogSize)) {
                    waitShowWrapper = dialogSize;
                    break;
                }
            }
            if (waitShowWrapper == null) return mCurWrapper;
            // The waiting wrapper moves into the map only if no candidate exists or its level is
            // lower; otherwise it stays in the wait list for a later call.
            if (mCurWrapper == null || waitShowWrapper.lever < mCurWrapper.lever) {
                mDialogTask.put(waitShowWrapper.lever, waitShowWrapper);
                mDialogWaitTask.remove(waitShowWrapper);
                mCurWrapper = waitShowWrapper;
            }
        }
        return mCurWrapper;
    }

    /**
     * 对同屏展示的弹窗单独处理
     * 1. 已展示过同屏弹框时清空过滤队列, 当前弹框为未在展示的同屏弹框则从 mDialogTask 中移除并返回 null
     * 2. 取出过滤队列中优先级最小的一个 弹框 minLateralWrapper, 不存在则直接返回当前弹框 mCurWrapper
     * 3. 如果当前无弹框,则 mDialogTask 直接添加 minLateralWrapper, 并且清空过滤队列
     * 4. 当前弹框为同屏弹框时, minLateralWrapper 优先级更高则替换当前弹框, 并清空过滤队列
     * 5. 当前弹框不是同屏弹框时, minLateralWrapper 优先级更高则加入 mDialogTask 并清空过滤队列
     */
    private DialogWrapper getCanShowMaxPrioirtyLateralDialog(DialogWrapper mCurWrapper) {
        if (isShowedLateralDialog) {
            mDialogLateralTask.clear();
            //这里针对已经同屏展示的弹框 是这样处理的 申请的展示但数据为空的会移除展示队列中的dialog.
            if (mCurWrapper != null && isLateralDialog(mCurWrapper.lever) && !dialogIsShowing(mCurWrapper)) {
                // Removing the off-screen lateral entry and returning null means this step offers
                // no candidate, though the recycle step can still supply one.
                mDialogTask.remove(mCurWrapper.lever);
                return null;
            } else {
                return mCurWrapper;
            }
        }
        if (mDialogLateralTask.size() > 0) {

            sortTaskList(mDialogLateralTask);
            DialogWrapper lateralDialog = null;
            for (DialogWrapper dialogSize : mDialogLateralTask) {
                if (dialogSize != null && isCanshow(dialogSize)) {
                    lateralDialog = dialogSize;
                    break;
                }
            }
            if (lateralDialog == null) return mCurWrapper;

            if (mCurWrapper == null) {
                mDialogTask.put(lateralDialog.lever, lateralDialog);
                mDialogLateralTask.clear();
                mCurWrapper = lateralDialog;
            } else if (isLateralDialog(mCurWrapper.lever)){
                // Only one lateral entry stays in the map: a lower-level lateral replaces the
                // current one, and the rest of the lateral list is dropped either way.
                if (lateralDialog.lever < mCurWrapper.lever) {
                    mDialogTask.remove(mCurWrapper.lever);
                    mDialogTask.put(lateralDialog.lever, lateralDialog);
                    mCurWrapper = lateralDialog;
                }
                mDialogLateralTask.clear();
                return mCurWrapper;
            } else if (lateralDialog.lever < mCurWrapper.lever) {
                mDialogTask.put(lateralDialog.lever, lateralDialog);
                mDialogLateralTask.clear();
                mCurWrapper = lateralDialog;
            }
            return mCurWrapper;
        }
        return mCurWrapper;
    }

    private boolean dialogIsShowing(DialogWrapper dialogWrapper) {

        boolean dialog = dialogWrapper != null && dialogWrapper.dialog != null && dialogWrapper.dialog.isShowing();
        return dialog;
    }

    /**
     * 回收 列表排序，以及当前 弹框优先级 比较，小于 mCurWrapper  则增加到 mDialogTask
     */
    private DialogWrapper getCanShowMaxPrioirtyRecycleDialog(DialogWrapper mCurWrapper) {

        if (isShowedLateralDialog) {
            List<DialogWrapper> filterList = new ArrayList<>();
            for (DialogWrapper wrap : mDialogRecycleTask) {//过滤掉 同屏展示的弹框
                if (wrap != null && !isLateralDialog(wrap.lever)) {
                    filterList.add(wrap);
                }
            }
            if (filterList.size() > 0) {
                mDialogRecycleTask.clear();
                mDialogRecycleTask.addAll(filterList);
            }
        }

        if (mDialogRecycleTask.size() > 0) {
            DialogWrapper recycleDialog = null;
            sortTaskList(mDialogRecycleTask);
            for (DialogWrapper dialogSize : mDialogRecycleTask) { // 找销毁的 优先级最高的弹框
                if (dialogSize != null && isCanshow(dialogSize)) {
                    recycleDialog = dialogSize;
                    break;
                }
            }
            if (recycleDialog == null) return mCurWrapper;

            // Same promotion rule as the wait list: the recycled wrapper enters the map and leaves
            // the recycle list only when no candidate exists or its level is lower.
            if (mCurWrapper == null || recycleDialog.lever < mCurWrapper.lever) {
                mDialogTask.put(recycleDialog.lever, recycleDialog);
                mDialogRecycleTask.remove(recycleDialog);
                mCurWrapper = recycleDialog;
            }
        }

        return mCurWrapper;
    }

    /**
     * Returns whether the caller should remove the wrapper from the collection it is scanning.
     * Wrappers that still hold data may be moved to the recycle list as a side effect.
     */
    private boolean isCanRecycle(Activity destroyActivity, DialogWrapper dialogWrapper) {
        if (dialogWrapper == null) return true;
        if (isSpecialDialog(dialogWrapper.lever)) return false;
        // Owned by the destroyed activity: the activity and dialog links are dropped, so only data
        // survives. The wrapper leaves its collection whether or not it was queued for recycling.
        if (dialogWrapper.activityRef != null && dialogWrapper.activityRef.get() == destroyActivity) {
            dialogWrapper.activityRef = null;
            if (dialogWrapper.dialog != null) {
                dialogWrapper.dialog = null;
            }
            if (dialogWrapper.data != null) {//有数据进行展示需要回收，无数据需要移除
                mDialogRecycleTask.add(dialogWrapper);//进行回收申请
            }
            return true;
        } else {
            // Not owned: a wrapper already without a dialog is moved to the recycle list if it has
            // data and dropped if it has none. A wrapper still holding a dialog of another
            // activity is kept.
            if (dialogWrapper.dialog == null && dialogWrapper.data != null) {
                mDialogRecycleTask.add(dialogWrapper);//进行回收申请
                return true;
            } else if (dialogWrapper.dialog == null && dialogWrapper.data == null) {
                mDialogRecycleTask.remove(dialogWrapper);
                return true;
            } else {
                return false;
            }
        }
    }

    private void sortTaskList(List<DialogWrapper> taskList) {
        Collections.sort(taskList, new Comparator<DialogWrapper>() {
            @Override
            public int compare(DialogWrapper o1, DialogWrapper o2) {
                // Integer.compare orders by ascending level without the overflow that subtracting
                // levels could cause.
                return Integer.compare(o1.lever, o2.lever);
            }
        });
    }

    public Map<Integer, DialogWrapper> getDisplayTask() {
        return mDialogTask;
    }

    public List<DialogWrapper> getDialogLateralTask() {
        return mDialogLateralTask;
    }

    public List<DialogWrapper> getDialogWaitTask() {
        return mDialogWaitTask;
    }

    public void setShowedLateralDialog(int dialogLever, boolean showedLateralDialog) {
        if (!isLateralDialog(dialogLever)) {
            return;
        }
        // The argument is inverted: false marks a lateral dialog as shown and true clears the
        // flag. DialogManager passes false after showing, and true when dismissing while keeping
        // the entry queued.
        if (showedLateralDialog) {
            isShowedLateralDialog = false;
        } else {
            isShowedLateralDialog = true;
        }
    }

    public void remove(int dialogLever) {
        mDialogTask.remove(dialogLever);
    }

    /**
     *
     * @param activity 释放锁申请的弹窗队列
     */
    protected void recycle(Activity activity) {
        if (activity == null) return;

        // Iterator.remove is used because isCanRecycle decides removal during the scan. The
        // recycle list it appends to is separate, so these iterators are unaffected.
        for (Iterator<DialogWrapper> iterator = mDialogTask.values().iterator(); iterator.hasNext(); ) {
            if (isCanRecycle(activity, iterator.next())) {
                iterator.remove();
            }
        }
        for (Iterator<DialogWrapper> iterator = mDialogLateralTask.iterator(); iterator.hasNext(); ) {
            if (isCanRecycle(activity, iterator.next())) {
                iterator.remove();
            }
        }
        for (Iterator<DialogWrapper> iterator = mDialogWaitTask.iterator(); iterator.hasNext(); ) {
            if (isCanRecycle(activity, iterator.next())) {
                iterator.remove();
            }
        }
    }


    public void reset() {
        // The recycle list is left untouched, so recycled wrappers can still be selected after a
        // reset.
        mDialogTask.clear();
        mDialogLateralTask.clear();
        mDialogWaitTask.clear();
        isShowedLateralDialog = false;
    }

    /**
     *
     * @param rvList dialog lever
     * @param runnable
     */
    public void reset(final List<Integer> rvList, Runnable runnable) {
        if (!EmptyCheckUtil.isNotEmptyList(rvList)) {
            return;
        }

        //cache
        Map<Integer, DialogWrapper> cacheMap = new TreeMap<>();

        for (int pos = 0; pos < rvList.size(); pos++) {
            DialogWrapper dialogWRR = findDialogWrapper(rvList.get(pos));
            if (dialogWRR != null) {
                cacheMap.put(dialogWRR.lever, dialogWRR);
            }
        }
        //run runnable
        runnable.run();

        //reset task
        mDialogTask.clear();
        // Example: map {2, 5, 9} with rvList [5, 7] caches only 5, so the map ends as {5}; level 7
        // is ignored because it was not in the map.
        mDialogTask.putAll(cacheMap);
        mDialogLateralTask.clear();
        mDialogWaitTask.clear();
        isShowedLateralDialog = false;
    }

}
