/*
 * Queues the app's start-up and pop-up dialogs in DialogManager under numeric levers and drives
 * that queue. showDialogsOnStart runs the update check, and its callback then runs the
 * privacy-update dialog, the outside-app gift, the new-user and task-tab guides, the pop-ad
 * reload, the notification-permission dialog and the non-home interstitial fetch. It then zeroes
 * the dialog count after eight seconds. Several steps release the queue with countDown, while
 * tasks queued with a null dialog at levers 1, 4 and 6 reserve a lever for windows this class
 * doesn't build itself. The methods share the DialogManager singleton and this class's own
 * singleton with its isFirstShow flag, and the short public methods near the end are aliases.
 */
package com.quasalia.helper.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.quasalia.common.StatsTracker;
import com.quasalia.entity.AdData;
import com.quasalia.receiver.PushJumpController;
import com.quasalia.ui.home.AdPopupManager;
import com.quasalia.ui.main.controller.TaskTabGuideController;
import com.quasalia.ui.main.controller.TbNewUserGuideController;
import com.quasalia.utils.PopAdManager;
import com.quasalia.utils.outapp.OutAppGiftUtils;
import com.quasalia.view.AdDialog;
import com.quasalia.view.dialog.OpenNotificationDialog;
import com.quasalia.view.dialog.notification.DialogResultDispatcher;
import com.talvotix.ad_dialog.FhAdDialog2Controller;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.utils.HandlerUtil;
import com.talvotix.utils.PermissionPageUtil;
import com.talvotix.utils.kotlinext.ThreadExtKtKt;
import com.talvotix.view.dialog.GeneralDialog;
import com.talvotix.view.dialog.listener.OnDialogListener;
import com.syrora.view.dialog.PrivacyUpdateDialogManager;
import com.library.util.NetUtil;
import com.oblatia.app.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DialogHelper {

    public static final int LEVER_SEVEN = 7;
    public static final int LEVER_ONE = 1;
    /**
     * True until the first showNotificationDialog call, which releases the queue with countDown;
     * later calls use showDialog instead.
     */
    private boolean isFirstShow = true;

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialisation makes that happen once.
     */
    private static class InstanceHolder {
        private static final DialogHelper INSTANCE = new DialogHelper();
    }

    private void cancelLeverOneAndShow() {
        // Removes the lever 1 placeholder queued by showPopupDialog, then lets the queue show its
        // next dialog.
        DialogManager.getInstance().cancleDialog(LEVER_ONE);
        DialogManager.getInstance().showDialog();
    }

    private void showOutAppGift(Activity context) {
        OutAppGiftUtils.Companion.getInstance().showGiftDialog(context);
    }

    public static DialogHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 延时2秒后重置队列并显示弹窗
     */
    private void showDialogDelayed() {
        try {
            // Posted 2000 ms later on the shared handler. The count is zeroed before showDialog so
            // the queue starts fresh. Used when there is no Activity or when start-up fails.
            HandlerUtil.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogManager.getInstance().setDialogCount(0);
                    DialogManager.getInstance().showDialog();
                }
            }, 2000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 普通Dialog任务回调
     */
    private void onWindowDismissed(boolean isSuccess, boolean isCancel) {
        // Both result flags are ignored: however the privacy window closes, the lever 1
        // placeholder is cancelled and the queue moves on.
        DialogHelper.this.cancelLeverOneAndShow();
    }


    /**
     * 非首页插屏广告
     */
    private void showWindowsExcludeHome() {
        FhAdDialog2Controller.Companion.getInstance().getWindowsExcludeHomePage(null);
    }

    /**
     * 延时重置弹窗计数
     */
    private void resetDialogCountDelayed(final long delay) {
        HandlerUtil.getHandler().postDelayed(() -> DialogManager.getInstance().setDialogCount(0), delay);
    }

    public boolean showAdDialog(Activity activity) {
        AdData adData = AdPopupManager.getInstance().getPopAd();
        if (adData == null) {
            return false;
        }
        AdDialog dialog = null;
        // When any pop-ad records exist, an ad with no record is shown even without an image URL,
        // while a recorded ad needs isAgainstShow and an image URL. With no records at all, only
        // the image URL is required. Example: records for IDs 7 and 9 and an ad with ID 42 give a
        // dialog at once.
        int popAdSize = PopAdManager.getInstance().loadRecords().size();
        if (popAdSize > 0) {
            if (!PopAdManager.getInstance().hasRecord(adData.getID() + "")) {
                dialog = new AdDialog(activity, adData);
            } else {

                if (PopAdManager.getInstance().isAgainstShow(adData.getID() + "") && !StringUtils.isEmpty(adData.getImgUrl())) {
                    dialog = new AdDialog(activity, adData);
                }
            }
        } else {
            if (!StringUtils.isEmpty(adData.getImgUrl())) {
                dialog = new AdDialog(activity, adData);
            }
        }
        if (dialog != null) {
            int lever;
            // Service type 1 goes to lever 10 and every other type to 12, and any task at that
            // lever is cancelled before the new one is added.
            if (adData.getServiceType() == 1) {
                lever = 10;
            } else {
                lever = 12;
            }
            DialogManager.getInstance().cancleDialog(lever);
            DialogManager.getInstance().addDialogTask(dialog, lever, activity, adData);
            return true;
        } else {
            return false;
        }
    }

    public boolean showAdDialogFor(Activity activity, AdData adData) {
        boolean result = false;
        try {
            if (adData != null && activity != null) {
                // result becomes true before the dialog is built, so an exception from the
                // constructor or the queue is printed and true is still returned. A null ad or
                // Activity gives false.
                result = true;
                AdDialog dialog = new AdDialog(activity, adData);
                int lever;
                if (adData.getServiceType() == 1) {
                    lever = 10;
                } else {
                    lever = 12;
                }
                DialogManager.getInstance().cancleDialog(lever);
                DialogManager.getInstance().addDialogTask(dialog, lever, activity, adData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void showNotificationDialog(Activity activity) {
        // The dialog is queued at lever 11 only when the dispatcher allows it, but the queue is
        // advanced below either way.
        if (DialogResultDispatcher.getInstance().canShow()){
            OpenNotificationDialog notificationDialog = new OpenNotificationDialog(activity);
            notificationDialog.setPopupsCallBack(new com.talvotix.view.dialog.listener.OnDialogListener() {
                @Override
                public void onLeftClick(Dialog dialog, int position) {
                    // Both buttons record the dialog as shown; only the right one opens the system
                    // notification settings.
                    DialogResultDispatcher.getInstance().recordShown();
                    StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "remaind_banner", "remaind_banner_no");
                }

                @Override
                public void onRightClick(Dialog dialog, int position) {
                    DialogResultDispatcher.getInstance().recordShown();
                    new PermissionPageUtil(activity).jumpNotificationSetting();
                    StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "remaind_banner", "remaind_banner_open");
                }
            });
            DialogManager.getInstance().addDialogTask(notificationDialog, 11);
        }
        if (isFirstShow) {
            DialogManager.getInstance().countDown();
            isFirstShow = false;
        } else {
            DialogManager.getInstance().showDialog();
        }
    }

    /**
     * 显示升级协议的提示弹窗
     *
     */
    public void showPopupDialog(Activity activity){
        try {

            // Skips when the privacy window is showing, has been shown, or checkUpdate reports
            // nothing new; the finally block still calls countDown on this early return.
            if (PrivacyUpdateDialogManager.getInstance().isShowing() ||
                    PrivacyUpdateDialogManager.getInstance().hasShown ||
                    !PrivacyUpdateDialogManager.getInstance().checkUpdate(activity)) {
                return;
            }
            PrivacyUpdateDialogManager.getInstance().setOnWindowDismissListener((isSuccess, isCancel) -> onWindowDismissed(isSuccess, isCancel));
            // The current queued dialog is dismissed before the privacy window appears. A lever 1
            // task with no dialog is then queued to stand for it until onWindowDismissed cancels
            // it.
            DialogManager.getInstance().dimsissCurrentDialog(true);
            PrivacyUpdateDialogManager.getInstance().show();
            DialogManager.getInstance().addDialogTask(null, LEVER_ONE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DialogManager.getInstance().countDown();
        }
    }

    public void addTaskTabGuide() {
        // Unlike addNewUserGuide, this never calls countDown, whether or not the lever 6 task is
        // queued.
        if (TaskTabGuideController.Companion.getInstance().hasShownGuide()) {
            return;
        }
        if (TaskTabGuideController.Companion.getInstance().needShowGuide()) {
            DialogManager.getInstance().addDialogTask(null, 6);
        }
    }

    public void addNewUserGuide() {
        // Returns without countDown while the guide's shown state is set or a request is in
        // flight. Otherwise it either queues lever 4 and fetches the search result, or releases
        // the queue.
        if (TbNewUserGuideController.Companion.isGuideShownState() || TbNewUserGuideController.Companion.getInstance().isRequesting()) {
            return;
        }
        if (TbNewUserGuideController.Companion.getInstance().shouldShowGuide()) {
            DialogManager.getInstance().addDialogTask(null, 4);
            TbNewUserGuideController.Companion.getInstance().fetchSearchResult(null);
        } else {
            DialogManager.getInstance().countDown();
        }
    }


    /**
     * 检查升级弹窗
     */
    public void checkUpdateVersion(final Activity activity, final boolean isAutoDismiss, final UpdateVersionCallback updateVersionCallback) {
        // Offline with isAutoDismiss set, the callback runs at once on the calling thread;
        // otherwise it is posted to the main thread after 10 ms. Both paths report success and
        // force as false, and a null callback is allowed.
        if (isAutoDismiss && !NetUtil.isNetworkAvailable(activity)) {
            if (updateVersionCallback != null) {
                updateVersionCallback.onUpdateResult(false, false);
            }
            return;
        }
        ThreadExtKtKt.runOnMainThread(() -> {
            if (updateVersionCallback != null) {
                try {
                    updateVersionCallback.onUpdateResult(false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, 10L);
    }

    public static interface UpdateVersionCallback {
        void onUpdateResult(boolean success, boolean force);
    }

    public Dialog buildNotificationDialog(JSONObject tipsInfo, Activity activity) {
        Dialog tipsDialog = null;
        // Returns null when the Activity or the JSON is null. A missing content key leaves empty
        // text, and a missing urlString leaves a null URL for the right button's jump. The dialog
        // is built here but neither shown nor queued.
        if (activity != null && tipsInfo != null) {
            String content = "";
            if (tipsInfo.has("notificationContent")) {
                content = tipsInfo.optString("notificationContent");
            }
            String temUrl = null;
            if (tipsInfo.has("urlString")) {
                temUrl = tipsInfo.optString("urlString");
            }
            final String url = temUrl;
            tipsDialog = new GeneralDialog.Builder(activity)
                    .setContent(content)
                    .setLeftBtnText("忽略")
                    .setRightBtnText("去看看")
                    .setOnDialogListener(new OnDialogListener() {
                        @Override
                        public void onLeftClick(Dialog dialog, int position) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightClick(Dialog dialog, int position) {
                            PushJumpController.getInstance().goToJumpUrl(url);
                            dialog.dismiss();
                        }
                    })
                    .build();
        }
        return tipsDialog;
    }

    /**
     * 初始化并且显示弹窗
     */
    public void showDialogsOnStart(Activity activity) {
        try {
            if (activity == null) {
                showDialogDelayed();
                return;
            }
            checkUpdateVersion(activity, true, new UpdateVersionCallback() {
                @Override
                public void onUpdateResult(boolean success, boolean force) {
                    // checkUpdateVersion only ever passes false for both flags, so this condition
                    // holds and the whole sequence runs on each start.
                    if (!success || !force) {
                        showPopupDialog(activity);
                        showOutAppGift(activity);
                        addNewUserGuide();
                        addTaskTabGuide();
                        AdPopupManager.getInstance().reloadAd(activity,false);
                        showNotificationDialog(activity);
                        showWindowsExcludeHome();
                        // Zeroes the dialog count 8000 ms later, after the start-up dialogs have
                        // been queued.
                        resetDialogCountDelayed(8000L);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showDialogDelayed();
        }
    }

    // The dialogs under the names the main screen calls them by.
    /** Queues the pop ad, if one is due. */
    public void checkPopAd(Activity activity) {
        showAdDialog(activity);
    }

    /** Queues the pop ad; true when one was queued. */
    public boolean canShowAd(Activity activity) {
        return showAdDialog(activity);
    }

    public boolean canShowPopAd(Activity activity, AdData adData) {
        // Queues the given ad at lever 10 or 12 without the record and image checks of
        // showAdDialog.
        return showAdDialogFor(activity, adData);
    }

    /** The main screen's start: the update check, then the privacy update and the other dialogs. */
    public void showProtocolDialog(Activity activity) {
        showDialogsOnStart(activity);
    }

    public void showPrivacyUpdateDialog(Activity activity) {
        showPopupDialog(activity);
    }

    /** The network is back: the pop ads are asked for again. */
    public void requestPopups(Activity activity, boolean isNeedDialog, Object extra) {
        AdPopupManager.getInstance().reloadAd(activity, isNeedDialog);
    }

    public void resetDialogs(Activity activity) {
        try {
            if (activity == null) {
                showDialogDelayed();
                return;
            }
            // Sets the count to 1 and resets the queue with levers 4 and 6, the two guide levers.
            // isCanShow is true only when neither guide controller reports a guide showing.
            DialogManager.getInstance().setDialogCount(1);
            List<Integer> levers = new ArrayList<>();
            levers.add(4);
            levers.add(6);
            boolean isCanShow = !TbNewUserGuideController.Companion.getInstance().isGuideShowing() && !TaskTabGuideController.Companion.getInstance().isGuideShowing();
            DialogManager.getInstance().reset(levers, isCanShow);
            // Re-enables the pop-ad countdown flag, then loads the full pop ad and the non-home
            // interstitial again.
            AdPopupManager.getInstance().countDownAvailable = true;
            AdPopupManager.getInstance().loadFullPopAd(activity);
            FhAdDialog2Controller.Companion.getInstance().getWindowsExcludeHomePage(null);
        } catch (Exception e) {
            e.printStackTrace();
            showDialogDelayed();
        }
    }
}
