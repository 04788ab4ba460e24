/*
 * Keeps one shared controller that owns the comment input dialog and the product feedback dialog
 * for whichever activity last opened them. Each call to a show method creates a new dialog and
 * stores it. The dismiss, resume and publish-button methods act only while the stored dialog is
 * showing. Draft text and its line count are loaded from, and saved back to, the activity when it
 * is a PromotionDetailActivity or implements HistoryInputInterface. Each switch between word and
 * emoji keyboards is reported to StatsTracker.
 */
package com.quasalia.ui.cxdetail.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

import com.quasalia.common.StatsTracker;
import com.quasalia.sdk.eomji.ui.InputDialogFragment;
import com.quasalia.ui.cxdetail.activity.PromotionDetailActivity;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem;
import com.quasalia.ui.cxdetail.listener.HistoryInputInterface;
import com.quasalia.ui.cxdetail.view.dialog.ProductFeedBackDialog;
import com.quasalia.utils.SoftInputUtils;
import com.quasalia.utils.floatview.FloatViewUtil;
import com.talvotix.interfaces.IPublishCommentOrReplyContent;
import com.talvotix.utils.statistics.UploadStatisticsUtil;

import java.util.HashMap;

/***
 * 优惠券评论/回复输入框控制器
 */

public class CommentInputController {

    private InputDialogFragment inputDialog;
    private ProductFeedBackDialog productFeedBackDialog;

    /**
     * The instance is built on the first getInstance call, and class initialisation makes that
     * happen once even across threads.
     */
    private static class SingletonHolder{
        private static final CommentInputController instance = new CommentInputController();
    }

    public static CommentInputController getInstance(){
        return CommentInputController.SingletonHolder.instance;
    }

    private CommentInputController(){}

    public void onCommentAction(Activity activity, PromotionCommentItem replyItem, int inputHandleType, IPublishCommentOrReplyContent iPublishCommentOrReplyContent){

    }

    public void dismissAll(){
        dismissInputDialog();
        dismissFeedBackDialog();
    }

    /**
     * 隐藏评论输入框
     */
    public void dismissInputDialog(){
        // The reference is cleared only for a showing dialog; one that was created but never shown
        // stays stored.
        if (inputDialog != null && inputDialog.isShowing()){
            inputDialog.dismiss();
            inputDialog = null;
        }
    }

    public void resumeInputDialog(){
        //如果使用着的话，就恢复使用
        if (inputDialog != null && inputDialog.isShowing()){
            inputDialog.setDialogResume();
        }
    }

    /**
     * Does nothing when no input dialog is showing.
     */
    public void updatePublishButton(boolean shouldEnabled){
        if (inputDialog != null && inputDialog.isShowing()){
            inputDialog.setPublishButton(shouldEnabled);
        }
    }

    private void dismissFeedBackDialog(){
        if (productFeedBackDialog != null && productFeedBackDialog.isShowing()){
            productFeedBackDialog.dismiss();
            productFeedBackDialog = null;
        }
    }

    /**
     * PromotionDetailActivity is checked first, so its own method wins even if it also implements
     * HistoryInputInterface; other activities get a count of one line.
     */
    private int getInputLineCount2(Activity activity){
        if (activity instanceof PromotionDetailActivity){
            return ((PromotionDetailActivity)activity).getInputLineCount();
        }else if (activity instanceof HistoryInputInterface){
            return ((HistoryInputInterface)activity).getInputLineCount();
        }else{
            return 1;
        }
    }

    /**
     * Activities of neither kind start with an empty draft.
     */
    private String getUserHistoryInput2(Activity activity){
        if (activity instanceof PromotionDetailActivity){
            return ((PromotionDetailActivity)activity).getUserHistoryInput();
        }else if (activity instanceof HistoryInputInterface){
            return ((HistoryInputInterface)activity).getUserHistoryInput();
        }else{
            return "";
        }
    }

    /**
     * For activities of neither kind the draft is not kept.
     */
    private void setUserHistoryInput2(Activity activity, String content, int lineNumber){
        if (activity instanceof PromotionDetailActivity){
            ((PromotionDetailActivity)activity).setUserHistoryInput(content, lineNumber);
        }else if (activity instanceof HistoryInputInterface){
            ((HistoryInputInterface)activity).setUserHistoryInput(content, lineNumber);
        }
    }

    /**
     * 上传键盘的点击事件
     * @param isWord true = 文字， false = 表情
     */
    private void reportKeyboardType(boolean isWord){
        // Sends "word" or "emoji" under the handle parameter of a keyboard_change click event.
        HashMap<String, Object> extras = new HashMap<>();
        extras.put(UploadStatisticsUtil.PARAM_HANDLE, isWord ? "word" : "emoji");
        StatsTracker.trackWithExtras(StatsTracker.clickAction, "keyboard", "keyboard_change", extras);
    }

    /**
     * 弹出评论输入框
     */
    public void showInputDialog(Activity activity, FragmentManager manager, PromotionCommentItem replyItem, int inputHandleType,
                                IPublishCommentOrReplyContent iPublishCommentOrReplyContent) {
        // Overwrites inputDialog, so the dismiss, resume and publish-button methods reach only the
        // latest dialog.
        inputDialog = new InputDialogFragment();
        String nicknameTitle = "";
        String nickname = "";
        // Without a reply target, the nickname and its title stay empty strings when passed to the
        // dialog.
        if (replyItem != null && replyItem.getUserInfo() != null){
            nicknameTitle = replyItem.getUserInfo().getNickNameTitle();
            nickname = replyItem.getUserInfo().getNickName();
        }

        // The dialog opens with the activity's saved draft and line count.
        inputDialog.setConfig(activity, nickname, nicknameTitle, inputHandleType, getUserHistoryInput2(activity), getInputLineCount2(activity), iPublishCommentOrReplyContent);
        inputDialog.setOnCommentDialogCallBack(new InputDialogFragment.OnCommentDialogCallBack() {
                    @Override
                    public void onPublish(String inputContent){

                    }
                    @Override
                    public void onUserInputChanged(String content, int lineNumber){
                        // Each edit is written back to the activity, so a later dialog can reopen
                        // with the same draft.
                        setUserHistoryInput2(activity, content, lineNumber);
                    }

                    /**
                     * 输入法键盘的切换，true=文字，false=表情
                     */
                    @Override
                    public void onEmojiLayoutToggled(boolean isWord) {
                        reportKeyboardType(isWord);
                    }
                });
        // Closing the dialog also hides the soft keyboard for this activity.
        inputDialog.setOnDismissListener(() -> SoftInputUtils.hideSoftInput(activity));

        // A finishing activity gets no dialog shown, though inputDialog still holds the new one.
        if (!activity.isFinishing()){
            if (!inputDialog.isShowing()){
                inputDialog.show(manager);
            }
        }
    }

    public void showFeedBackDialog(Activity activity, int type , ProductFeedBackDialog.IProductFeedBackType iProductFeedBackType){
        // As with showInputDialog, each call replaces the stored feedback dialog.
        productFeedBackDialog = new ProductFeedBackDialog(activity, type, iProductFeedBackType);
        if (!activity.isFinishing()){
            if (!productFeedBackDialog.isShowing()){
                // The floating view is hidden while the feedback dialog is up and shown again by
                // the dismiss listener below; when the activity is finishing the view is left as
                // it is.
                FloatViewUtil.getInstance().hideFloatView();
                productFeedBackDialog.show();
            }
        }
        productFeedBackDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                FloatViewUtil.getInstance().showFloatViewNormal();
            }
        });
    }

}
