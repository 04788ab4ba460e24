/*
 * Shows the task screens' comment dialog and reward dialogs from one process-wide instance. The
 * comment dialog routes its buttons to the presenter, a jump controller or a feedback page. Reward
 * data arrives either as a raw reward object, which is shown immediately, or as a sign-in or
 * coin-receipt result, which is unpacked and queued in DialogManager. When that result carries an
 * extra video reward, a listener on the first dialog queues a second reward dialog once a valid
 * reward arrives. The instance holds no fields, so calls can come in any order.
 */
package com.quasalia.task.newcommon.presenter.fh;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.quasalia.task.controller.TaskMainController;
import com.quasalia.task.newcommon.factory.ListenerFactory;
import com.quasalia.task.newcommon.model.CommonTransferUtils;
import com.quasalia.task.newcommon.model.common.CommonTaskRewardInfo;
import com.quasalia.task.newcommon.model.common.CommonTaskSignDetail;
import com.quasalia.task.newcommon.model.fh.NativeTaskItem;
import com.quasalia.task.newcommon.model.fh.NativeTaskReceiveJinBiEntry;
import com.quasalia.task.newcommon.model.fh.NativeTaskRewardInfo;
import com.quasalia.task.newcommon.model.fh.NativeTaskSignInfoBean;
import com.quasalia.task.newcommon.presenter.common.IAdapterRefresh;
import com.quasalia.task.newcommon.view.CommonTaskDialog;
import com.quasalia.task.ui.listener.IRewardVideoListener;
import com.talvotix.manager.diaog.DialogManager;

/**
 **========================================================
 ** 描   述：葵花宝典任务Dialog逻辑控制
 **========================================================
 **/
public class FhTaskDialogController {

    private FhTaskDialogController() {

    }

    /**
     * 单例
     * @return
     */
    public static FhTaskDialogController getInstance() {
        // The enum holder creates the instance when SingletonEnum is first used, and JVM class
        // initialisation makes that happen once even across threads.
        return FhTaskDialogController.SingletonEnum.INSTANCE.dataController;
    }

    enum SingletonEnum {
        /**
         * 定义一个枚举的元素,它代表了Singleton的一个实例
         */
        INSTANCE;
        private final FhTaskDialogController dataController;

        SingletonEnum() {
            dataController = new FhTaskDialogController();
        }
    }
    /**
     * 评论气泡
     * @param activity
     * @param presenter
     * @param fragment
     * @param bean
     * @param notificationType
     * @return
     */
    public Dialog showCommentDialog(Activity activity, NativeTaskPresenterIml presenter, Fragment fragment, NativeTaskItem bean, int notificationType) {
        Dialog dialogCommentPraise= DialogUtil.showCustomCommentPraiseDialog(activity, new DialogUtil.OnDialogClickWithColseListener() {
            @Override
            public void onConfirm() {
                try {
                    // Task data is added unless notifications are known to be closed, so
                    // NOTIFICATION_OPENED and NOTIFICATION_UNKNOW both add it. The jump runs
                    // either way, and an exception from either step is printed and dropped.
                    if (notificationType != NativeTaskConstants.NOTIFICATION_CLOSED) {
                        presenter.addNativeTaskData();
                    }
                    TaskMainController.Companion.getLazyInstance().gotoCommonJump(fragment, bean, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancel() {
                try {
                    // Params stay empty unless both presenter and bean are present; in that case
                    // the feedback URL is built without task parameters before onClickUri opens
                    // it.
                    String params = "";
                    if (presenter != null && bean != null) {
                        params = presenter.getAddTaskParams();
                    }
                    String url = ApiManage.getInstance().getH5MyFeedback(params);
                    ListenerFactory.Companion.getInstance().getListener().onClickUri(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Nothing more is needed here, since DialogUtil has already dismissed the dialog.
            @Override
            public void onClose() {

            }
        });
        // The dialog was just built, so isShowing is false and the finishing check is the real
        // guard. The dialog is returned whether or not it was shown.
        if (!activity.isFinishing() && !dialogCommentPraise.isShowing()) {
            dialogCommentPraise.show();
        }
        return dialogCommentPraise;
    }

    /**
     * 任务奖励弹窗
     * @param activity
     * @param taskRewardInfo
     * @param taskSignInfoDetail
     * @param adapter
     * @return
     */
    @Nullable
    public Dialog showTaskDialog(@Nullable Activity activity, @Nullable NativeTaskRewardInfo taskRewardInfo,
                            @Nullable CommonTaskSignDetail taskSignInfoDetail,
                            IAdapterRefresh adapter) {
        // This overload shows the dialog directly instead of queueing it in DialogManager, and it
        // checks only isFinishing. It passes source type 0, no serial number, no video ad, no
        // prompt and no reward listener.
        if (taskRewardInfo != null && activity != null) {
            CommonTaskRewardInfo commonTaskRewardInfo = CommonTransferUtils.Companion.getInstance().transferNativeTaskRewardInfo(taskRewardInfo);
            CommonTaskDialog commonTaskDialog = new CommonTaskDialog(activity, commonTaskRewardInfo, taskSignInfoDetail, adapter, 0, null, false, null,null);
            if (!activity.isFinishing() && !commonTaskDialog.isShowing()) {
                commonTaskDialog.show();
            }
            return commonTaskDialog;
        }
        return null;
    }

    /**
     * True only for a non-null activity that is neither finishing nor destroyed;
     * Activity.isDestroyed needs API level 17 or later.
     */
    private boolean isActivityExist(@Nullable Activity activity) {
        return activity != null && !activity.isFinishing() &&  !activity.isDestroyed();
    }

    /**
     * Overloads are chosen by static type: an argument declared as NativeTaskRewardInfo picks the
     * overload above, while anything typed Object lands here. Only
     * NativeTaskReceiveJinBiEntry.DataBean and NativeTaskSignInfoBean are unpacked. Any other
     * object, including a NativeTaskRewardInfo passed as Object, leaves taskRewardInfo null, so
     * the method returns null.
     */
    @Nullable
    public Dialog showTaskDialog(@Nullable Activity activity, Object data,
                                 @Nullable CommonTaskSignDetail taskSignInfoDetail,
                                 IAdapterRefresh adapter) {

        if (data != null && isActivityExist(activity)) {
            NativeTaskRewardInfo taskRewardInfo = null;
            NativeTaskRewardInfo extraVideoRewardInfo = null;
            int taskId = 0;
            int taskSourceType = 0;
            if (data instanceof NativeTaskReceiveJinBiEntry.DataBean) {
                NativeTaskReceiveJinBiEntry.DataBean dataBean = (NativeTaskReceiveJinBiEntry.DataBean)data;
                taskRewardInfo = dataBean.getRewardInfo();
                extraVideoRewardInfo = dataBean.getExtraVideoRewardInfo();
                taskSourceType = dataBean.getTaskSourceType();
                taskId = dataBean.getTaskId();
            } else if (data instanceof NativeTaskSignInfoBean) {
                NativeTaskSignInfoBean signInfoBean = (NativeTaskSignInfoBean)data;
                taskRewardInfo = signInfoBean.getRewardInfo();
                extraVideoRewardInfo = signInfoBean.getExtraVideoRewardInfo();
                taskSourceType = signInfoBean.getSigninTaskSourceType();
                taskId = signInfoBean.getTaskId();
            }
            if (taskRewardInfo == null) {
                return null;
            }
            // taskId and taskSourceType are reassigned in the branches above and so are not
            // effectively final; these copies let the anonymous listener capture them.
            final NativeTaskRewardInfo finalExtraVideoRewardInfo = extraVideoRewardInfo;
            final int finalTaskId = taskId;
            final int finalTaskSourceType = taskSourceType;
            CommonTaskRewardInfo commonTaskRewardInfo = CommonTransferUtils.Companion.getInstance().transferNativeTaskRewardInfo(taskRewardInfo);
            // The reward id comes from the data object; for example, a DataBean with taskId 42
            // yields a dialog whose reward id is 42.
            commonTaskRewardInfo.setId(taskId);
            // The video ad option is offered exactly when an extra video reward exists; the prompt
            // and serial number are taken from it and are null otherwise.
            boolean isVideoAdEnable = finalExtraVideoRewardInfo != null;
            String prompt = isVideoAdEnable ?finalExtraVideoRewardInfo.getPrompt(): null;
            String belongTaskSerialNum = isVideoAdEnable ? finalExtraVideoRewardInfo.getBelongTaskSerialNum(): null;
            final String finalPrompt = prompt;
            return showTaskDialog(activity, commonTaskRewardInfo, taskSignInfoDetail, adapter, taskSourceType, belongTaskSerialNum,
                    isVideoAdEnable, prompt, new IRewardVideoListener() {
                @Override
                public void onRewardArrived(Boolean isRewardValid) {
                    try {
                        // Only a valid reward on a video-enabled dialog queues a follow-up dialog
                        // for the extra reward. That dialog keeps the task id, source type and
                        // prompt, but gets no sign detail, no video ad and a null listener, so the
                        // chain stops after one extra dialog. A null isRewardValid fails on
                        // unboxing and is caught below.
                        if (isVideoAdEnable && isRewardValid) {
                            CommonTaskRewardInfo commonTaskRewardInfo = null;
                            commonTaskRewardInfo = CommonTransferUtils.Companion.getInstance().transferNativeTaskRewardInfo(finalExtraVideoRewardInfo);
                            commonTaskRewardInfo.setId(finalTaskId);
                            showTaskDialog(activity, commonTaskRewardInfo, null,adapter, finalTaskSourceType, null, false, finalPrompt, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onVideoError() {

                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onAdVideoBarClick() {

                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClose(boolean isRewarded, int type) {

                }
            });
        }
        return null;
    }

    @Nullable
    private Dialog showTaskDialog(@Nullable Activity activity,
                                  @Nullable CommonTaskRewardInfo taskRewardInfo,
                                  @Nullable CommonTaskSignDetail taskSignInfoDetail,
                                  IAdapterRefresh adapter,int taskSourceType,String belongTaskSerialNum,
                                  boolean isVideoAd,
                                  String prompt,
                                  IRewardVideoListener rewardVideoListener) {

        // The dialog is queued in DialogManager with 9 as the second argument, and showDialog is
        // called after adding it; this method never calls show() itself.
        if (taskRewardInfo != null && isActivityExist(activity)) {
            CommonTaskDialog commonTaskDialog = new CommonTaskDialog(activity, taskRewardInfo, taskSignInfoDetail, adapter,
                    taskSourceType, belongTaskSerialNum, isVideoAd, prompt,rewardVideoListener);
            DialogManager.getInstance().addDialogTask(commonTaskDialog, 9);
            DialogManager.getInstance().showDialog();
            return commonTaskDialog;
        }
        return null;
    }

}
