/*
 * Customises the base DialogTask of the dialog queue with app rules keyed by each wrapper's lever
 * number. isCanshow decides per lever whether a queued dialog may appear now. It draws on the
 * current Activity, the active main tab, the guide and order-notification controllers, and whether
 * a reward video ad is cached. recreateDialog drops a dialog built by a different Activity that is
 * still alive, then calls buildDialog. buildDialog creates the dialog for levers 3, 7, 8, 10 and
 * 12 from the wrapper's data and puts the wrapper under its lever in getDisplayTask().
 */
package com.quasalia.helper.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;

import com.quasalia.entity.AdData;
import com.quasalia.fhad.third.csj.CsjRewardVideoAdController;
import com.quasalia.task.newcommon.activity.TaskMainActivity;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.main.controller.TbNewUserGuideController;
import com.quasalia.view.AdDialog;
import com.talvotix.manager.diaog.DialogTask;
import com.talvotix.manager.diaog.DialogWrapper;
import com.talvotix.utils.AppUtils;
import com.syrora.orderguide.OrderGuideFirstDialog;
import com.syrora.orderguide.OrderGuideOutDialog;
import com.syrora.ordermodel.msg.OrderNotificationMsgController;
import com.syrora.ordermodel.msg.model.OrderNotificationModel;
import com.syrora.ui.guesslike.GuessSearchManager;
import com.syrora.ui.guesslike.SearchDialogDataWrap;
import com.syrora.ui.guesslike.SearchDialogHelper;

import java.lang.ref.WeakReference;

public class AppDialogTask extends DialogTask {

    private void buildDialog(@NonNull DialogWrapper dialogWrapper) {
        // Without a current Activity nothing is built, and the wrapper keeps a null dialog.
        Activity activity = AppUtils.getCurActivity();
        if (activity == null) {
            return;
        }
        Dialog dialog = null;
        // Levers not listed here leave dialog null, so the wrapper is not registered for display.
        switch (dialogWrapper.lever) {
            case 3: {
                if (!(dialogWrapper.data instanceof SearchDialogDataWrap)) {
                    return;
                }
                SearchDialogDataWrap dataWrap = (SearchDialogDataWrap) dialogWrapper.data;
                if (dataWrap == null) {
                    return;
                }
                // The helper builds and shows the search dialog itself; the dialog it holds
                // afterwards is what gets stored in the wrapper.
                SearchDialogHelper helper = GuessSearchManager.getInstance().getGuessPopupHelper();
                helper.showSearchDialog(activity, dataWrap.bean, dataWrap.keyword, dataWrap.originKeyWord, dataWrap.searchTabEntity);
                dialog = helper.getDialog();
                break;
            }
            case 10:
            case 12: {
                // 使用最顶层的activity
                if (activity.getParent() != null) {
                    activity = activity.getParent();
                }
                // Data that isn't AdData still builds an AdDialog, with null ad data.
                dialog = new AdDialog(activity, dialogWrapper.data instanceof AdData ? (AdData) dialogWrapper.data : null);
                break;
            }
            case 7: {
                if (!(dialogWrapper.data instanceof OrderNotificationModel)) {
                    return;
                }
                OrderNotificationModel model = (OrderNotificationModel) dialogWrapper.data;
                if (model == null) {
                    return;
                }
                OrderGuideFirstDialog orderGuideFirstDialog = new OrderGuideFirstDialog(activity);
                dialog = orderGuideFirstDialog;
                // The model is required: a wrapper whose data isn't an OrderNotificationModel
                // returns above without a dialog.
                orderGuideFirstDialog.bindModel(model);
                break;
            }
            case 8: {
                dialog = new OrderGuideOutDialog(activity);
                break;
            }
        }
        if (dialog != null) {
            dialogWrapper.dialog = dialog;
            // Records the Activity the dialog was built on, which for levers 10 and 12 is the
            // parent Activity when there is one.
            dialogWrapper.activityRef = new WeakReference<>(activity);
            getDisplayTask().put(dialogWrapper.lever, dialogWrapper);
        }
    }

    private boolean isLever9(DialogWrapper dialogWrapper){
        return dialogWrapper.lever == 9;
    }

    private boolean isLever6(DialogWrapper dialogWrapper){
        return dialogWrapper.lever == 6;
    }

    private boolean isLever5(DialogWrapper dialogWrapper){
        return dialogWrapper.lever == 5;
    }

    private boolean isNewUserGuideShowing(){
        boolean result = false;
        // The inner catch prints exceptions and the outer one silently absorbs other throwables
        // such as errors, so any failure reads as false.
        try {
            try {
                result = TbNewUserGuideController.Companion.canShowGuide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable ignore) {

        }

        return result;
    }

    private boolean isOnTaskMainActivity() {
        boolean result = false;
        try {
            try {
                Activity activity = AppUtils.getCurActivity();
                if (activity != null && activity instanceof TaskMainActivity) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable ignore) {

        }

        return result;
    }


    private boolean isOnMainTab0(){
        boolean result = false;
        Activity activity = AppUtils.getCurActivity();
        if (activity != null &&
                (activity instanceof MainActivity ||
                        ((activity.getParent() != null && activity.getParent() instanceof MainActivity)))) {
            // Reads the tab from MainActivity.getInstance() rather than from the Activity found
            // above.
            if (MainActivity.getInstance().getCurTab() == 0) {
                result = true;
            }
        }
        return result;
    }

    private boolean isOnMainActivity() {
        boolean result = false;
        try {
            Activity activity = AppUtils.getCurActivity();
            // There is no null check on activity: a null current Activity throws at getParent, and
            // the catch turns that into false.
            if (activity instanceof MainActivity ||
                    ((activity.getParent() != null && activity.getParent() instanceof MainActivity))) {
                result = true;
            }
        } catch (Throwable ignore) {

        }

        return result;
    }

    private boolean isOnMyTab(){
        boolean result = false;
        Activity activity = AppUtils.getCurActivity();
        if (activity != null &&
                (activity instanceof MainActivity ||
                        ((activity.getParent() != null && activity.getParent() instanceof MainActivity)))) {
            if (MainActivity.getInstance().getCurTab() ==
                    MainActivity.getInstance().getCurMyTab()) {
                result = true;
            }
        }
        return result;

    }

    private boolean isBackgroundCheckLever(DialogWrapper dialogWrapper) {
        return false;
    }

    private boolean isMainTabLever(DialogWrapper wrapper) {
        // Levers 10, 12, 1 and 11 may show only on tab 0 of the main screen.
        switch (wrapper.lever) {
            case 10:
            case 12:
            case 1:
            case 11: {
                return true;
            }
        }

        return false;
    }

    /**
     * 对话框是否可显示
     */
    @Override
    public boolean isCanshow(DialogWrapper dialogWrapper) {
        //_新用户引导的特殊处理
        if (dialogWrapper.lever == 4) {
            return isNewUserGuideShowing();
        }else if (dialogWrapper.lever == 7 ||
                dialogWrapper.lever == 8) {
            // Levers 7 and 8 share one check: the order notification controller's verdict for the
            // current Activity.
            return OrderNotificationMsgController.Companion.getInstance().canShowDialog(AppUtils.getCurActivity());
        } else if (isMainTabLever(dialogWrapper)) {
            return isOnMainTab0();
        } else if (isLever9(dialogWrapper)) {
            return isOnTaskMainActivity();
        } else if(isLever5(dialogWrapper)){
            return isOnMyTab();
        } else if (isLever6(dialogWrapper)) {
            return isOnMainActivity();
        } else if (!CsjRewardVideoAdController.Companion.getInstance().isCached()) {
            //csj激励视频广告返回true时不显示其他弹窗
            if (isBackgroundCheckLever(dialogWrapper)) {
                return !AppUtils.isBackGroundStart;
            } else {
                // Levers not matched above reach the base rule only while no reward video ad is
                // cached; for example, lever 3 returns false while an ad is cached.
                return super.isCanshow(dialogWrapper);
            }
        }
        return false;
    }

    @Override
    public DialogWrapper recreateDialog(DialogWrapper dialogWrapper) {
        if (dialogWrapper != null) {
            // A dialog is discarded only when its Activity is still alive yet isn't the current
            // one; a dialog whose Activity was collected is kept.
            if (dialogWrapper.dialog != null
                    && dialogWrapper.activityRef != null
                    && dialogWrapper.activityRef.get() != null
                    && !createdByCurActivity(dialogWrapper)
            ) {
                // 弹窗不是由当前页面创建时需要重建
                dialogWrapper.dialog = null;
            }

            // Only wrappers with data are rebuilt; a wrapper queued without data keeps a null
            // dialog.
            if (dialogWrapper.dialog == null && dialogWrapper.data != null) {
                buildDialog(dialogWrapper);
            }
        }
        return dialogWrapper;
    }

    @Override
    public boolean isLateralDialog(int lever) {
        return false;
    }

    @Override
    public boolean isSpecialDialog(int lever) {
        // Levers 1, 4, 5 and 6 are treated as special by the base DialogTask.
        return lever == 1
                || lever == 6
                || lever == 4
                || lever == 5;
    }

    @Override
    public boolean isWaitDialog(int lever) {
        return false;
    }
}
