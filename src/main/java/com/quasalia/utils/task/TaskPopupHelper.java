/*
 * Shows task hints as PopupWindows above anchor views and shows a full-screen result dialog,
 * closing each after a delay. Hint popups are cached per task id in a caller-owned Map<Integer,
 * TaskPopupInfo>. showNativeTaskTips creates or reuses a popup and places it through showPopupAt,
 * and updateTaskTips moves or hides the showing ones as anchors shift. dismissTips hides them all
 * while keeping the entries. Each popup or dialog gets its own CountDownTimerUtil that dismisses
 * it.
 */
package com.quasalia.utils.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.middleware.DialogImp;
import com.quasalia.ui.task.TaskPopupInfo;
import com.talvotix.utils.CountDownTimerUtil;

import java.util.Iterator;
import java.util.Map;

/**
 * @Description: 处理弹窗
 */
public class TaskPopupHelper {
    /**
     * This is the Activity passed in; showSignedFinishDialog casts it back to Activity to check
     * isFinishing.
     */
    private Context context;

    public TaskPopupHelper(Activity activity) {
        this.context = activity;
    }

    /**
     * @param view 要显示在哪个View的上方
     * @param popupWindow 定义的弹窗
     * @param popupWidth 弹窗宽度
     * @param popupHeight 弹窗高度
     */
    private void showPopupAt(View view, final PopupWindow popupWindow, int popupWidth, int popupHeight){
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Centers the popup horizontally over the view and puts its bottom on the view's top.
        // Example: a view at x=100 with width 200 and popupWidth 80 gives 100+100-40=160. A view
        // top at y=500 with popupHeight 60 gives 440.
        int xOffset = location[0] + view.getWidth() / 2 - popupWidth / 2;
        int yOffset = location[1] - popupHeight;

        // When the popup would reach above the screen top (yOffset <= 0), it is not shown, but the
        // dismiss timer below still starts. Showing is posted to the view's queue rather than done
        // inline.
        if(yOffset > 0){
            view.post(() -> popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, xOffset, yOffset));
        }

        dismissPopupDelayed(popupWindow);
    }

    /**
     * @param tipsMap 弹窗Map
     */
    public void dismissTips(Map<Integer, TaskPopupInfo> tipsMap){
        // Dismisses every showing popup but keeps the map entries, so showNativeTaskTips can show
        // the cached popups again.
        if (tipsMap != null && tipsMap.values() != null && tipsMap.values().size() > 0) {
            Iterator<TaskPopupInfo> iterator = tipsMap.values().iterator();
            while (iterator.hasNext()) {
                TaskPopupInfo taskPopupInfo = iterator.next();
                if (taskPopupInfo != null) {
                    PopupWindow popupWindow = taskPopupInfo.getPopupWindow();
                    if(popupWindow != null && popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                }
            }
        }
    }

    /**
     * @param dialog 控制消失时间
     */
    public void dismissDialogDelayed(final Dialog dialog) {
         // Runs 1500 ms in total with a 1000 ms tick, and only onFinish acts. Each call creates
         // its own timer, so repeated calls dismiss independently.
         CountDownTimerUtil timerUtil = new CountDownTimerUtil(1500L, 1000L);
         timerUtil.setTimerLiener(new CountDownTimerUtil.TimeListener() {
             @Override
             public void onInterval(long millisUntilFinished) {
             }

             @Override
             public void onFinish() {
                 if (dialog != null && dialog.isShowing()) {
                     dialog.dismiss();
                 }
                 if(timerUtil.getStart()) {
                     timerUtil.cancel();
                 }
             }
         });
         timerUtil.start();
    }

    /**
     * @param popupWindow 定义的弹窗
     */
    public void dismissPopupDelayed(final PopupWindow popupWindow) {
        // Follows the same pattern as dismissDialogDelayed but with 2500 ms. Each showPopupAt call
        // starts a new timer.
        CountDownTimerUtil timerUtil = new CountDownTimerUtil(2500L, 1000L);
        timerUtil.setTimerLiener(new CountDownTimerUtil.TimeListener() {
            @Override
            public void onInterval(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if(timerUtil.getStart()) {
                    timerUtil.cancel();
                }
            }
        });
        timerUtil.start();
    }

    public Dialog showSignedFinishDialog(boolean isSucceed, int points, boolean isNew, boolean isSpecil, int addNum){
        try {
            Dialog dialog = null;
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_signed_finish_layout, null);
            dialog = new Dialog(context, R.style.Theme_Task_Dialog);
            ImageView dialogImageBg = (ImageView) dialogView.findViewById(R.id.dialog_signed_image_bg);
            TextView dialogSucceedText = (TextView) dialogView.findViewById(R.id.dialog_signed_succeed_text);
            TextView dialogAddNumText = (TextView) dialogView.findViewById(R.id.dialog_signed_add_num_text);

            // A successful, new and special result uses image_new_pop with the points formatted
            // into the headline. Any other success uses image_finish_pop with fixed text. A
            // failure only sets the text and keeps the layout's background. The add-number line is
            // always filled from addNum.
            if(isSucceed){
                if(isNew){
                    if(isSpecil){
                        dialogImageBg.setBackgroundResource(R.drawable.image_new_pop);
                        dialogSucceedText.setText(String.format(context.getResources().getString(R.string.dialog_signed_succeed), points));
                    }else {
                        dialogImageBg.setBackgroundResource(R.drawable.image_finish_pop);
                        dialogSucceedText.setText("签到成功");
                    }
                }else {
                    dialogImageBg.setBackgroundResource(R.drawable.image_finish_pop);
                    dialogSucceedText.setText("签到成功");
                }
            }else {
                dialogSucceedText.setText("任务完成");
            }
            dialogAddNumText.setText(String.format(context.getResources().getString(R.string.dialog_signed_add_num), addNum));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(dialogView);
            // The dialog is not shown while the activity is finishing. After show(), the window is
            // made translucent, unpadded and MATCH_PARENT both ways, so these window changes apply
            // only to a shown dialog.
            if(!((Activity)context).isFinishing() && !dialog.isShowing()) {
                dialog.show();
                Window window = dialog.getWindow();
                if (window != null) {
                    DialogImp.setTranslucentStatus(window);
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(lp);
                }
            }
            // The dismiss timer and the return value do not depend on whether the dialog was
            // shown. Any exception, including the cast when context is not an Activity, is printed
            // and gives null.
            dismissDialogDelayed(dialog);
            return dialog;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 用于任务的提醒
     *
     * @param tipsMap 存放弹窗的map
     * @param taskId 显示哪一条任务
     * @param target 显示在哪个控件的上方
     * @param tips 显示的文本
     */
    public void showNativeTaskTips(Map<Integer,TaskPopupInfo> tipsMap, int taskId, View target, String tips){
        // tipsMap must be non-null here. An entry with a popup is reused as it is: it is placed
        // over the new target using its stored sizes, while its text and stored anchor stay
        // unchanged.
        TaskPopupInfo taskPopupInfo = tipsMap.get(taskId);
        if(taskPopupInfo != null){
            PopupWindow popupWindow = taskPopupInfo.getPopupWindow();
            if(popupWindow != null){
                /** 取出了存放了弹窗的信息、直接显示即可 */
                if(!popupWindow.isShowing()){
                    showPopupAt(target, popupWindow, taskPopupInfo.getXOffset(), taskPopupInfo.getYOffset());
                }
                return;
            }
        }

        TaskPopupInfo curTipsInfo = new TaskPopupInfo();
        View tipsView = LayoutInflater.from(context).inflate(R.layout.native_task_tips_layout, null);
        TextView tipsTv = tipsView.findViewById(R.id.tv_native_task_tips);
        tipsTv.setText(tips);
        // Not focusable and not touchable, so it takes no input from the page, and the
        // ColorDrawable(0) gives it a transparent background.
        final PopupWindow popupWindow = new PopupWindow(tipsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Measured with UNSPECIFIED specs to get its natural size before it is shown. The xOffset
        // and yOffset fields store this width and height, which showPopupAt and updateTaskTips use
        // for centering and sizing.
        tipsView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int xOffset = tipsView.getMeasuredWidth();
        int yOffset = tipsView.getMeasuredHeight();
        curTipsInfo.setAnchorView(target);
        curTipsInfo.setPopupWindow(popupWindow);
        curTipsInfo.setXOffset(xOffset);
        curTipsInfo.setYOffset(yOffset);
        // Stored before showing, so a hint skipped for not fitting above the screen top is still
        // cached and shows on a later call.
        tipsMap.put(taskId, curTipsInfo);
        showPopupAt(target, popupWindow, xOffset, yOffset);
    }

    /**
     * @param tipsMap 所有显示的popupWindow
     * @param bottom 显示的最大范围
     */
    public void updateTaskTips(Map<Integer,TaskPopupInfo> tipsMap, int bottom){
        if(tipsMap != null && tipsMap.values() != null && tipsMap.values().size() > 0){
            Iterator<TaskPopupInfo> iterator = tipsMap.values().iterator();
            while (iterator.hasNext()){
                TaskPopupInfo taskPopupInfo = iterator.next();
                if(taskPopupInfo != null){
                    PopupWindow popupWindow = taskPopupInfo.getPopupWindow();
                    View anchorView = taskPopupInfo.getAnchorView();
                    int xOffset = taskPopupInfo.getXOffset();
                    int yOffset = taskPopupInfo.getYOffset();

                    // Only popups that are showing and have an anchor are moved, with the position
                    // computed the same way as in showPopupAt.
                    if(popupWindow != null && anchorView != null && popupWindow.isShowing()){
                        Rect rect = new Rect();
                        boolean isShow = anchorView.getGlobalVisibleRect(rect);
                        int[] location = new int[2];
                        anchorView.getLocationOnScreen(location);
                        int xPos = location[0] + anchorView.getWidth() / 2 - xOffset / 2;
                        int yPos =  location[1] - yOffset;
                        // A popup is dismissed when its anchor has no visible part on screen, or
                        // when yPos is <= 0 or >= bottom. Example: an anchor top of 300 and height
                        // 60 give yPos 240, which is kept when bottom is 1800; an anchor top of 50
                        // gives -10, which is dismissed. Dismissed entries stay in the map.
                        if(!isShow){
                            popupWindow.dismiss();
                            continue;
                        }

                        if(yPos <= 0 || yPos >= bottom){
                            popupWindow.dismiss();
                            continue;
                        }
                        // update also resets the popup's width and height to the stored measured
                        // size.
                        popupWindow.update(xPos, yPos, xOffset, yOffset);
                    }
                }
            }
        }
    }
}
