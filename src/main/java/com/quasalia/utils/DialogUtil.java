/*
 * Builds the app's dialogs. Plain text prompts use MaterialDialog builders; permission, privacy,
 * phone binding, list, loading and toast pop-ups inflate custom layouts into a Dialog styled
 * Theme_Dialog. Each factory wires its buttons to one of the small listener interfaces declared
 * here, usually checking the listener for null and dismissing around the callback. Some factories
 * show the dialog themselves while the activity is not finishing; others return it unshown for the
 * caller to show. Shared static state is the two permission checkbox flags and the last loading
 * dialog. Two-button custom dialogs send clicks through LeftButtonClickListener and
 * RightButtonClickListener, and privacy text links through MyClickableSpan.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.R;
import com.quasalia.common.StatsTracker;
import com.quasalia.ui.cxdetail.presenter.PromotionPresenter;
import com.quasalia.utils.floatview.FloatViewPermissionUtil;
import com.talvotix.utils.PrivacyUrlManager;
import com.library.util.DisplayUtil;
import com.library.util.LogUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.app.AppContextHolder;
import com.dalvatia.WebProtocolActivity;

import java.util.concurrent.TimeUnit;

/**
 * 对话框弹窗管理
 */
public class DialogUtil {


    /**
     * Checkbox state of the phone row in createPermissionCheckDialog. It is static, so every such
     * dialog shares it. Each new dialog resets it to true before its clicks flip it.
     */
    static boolean phoneStateChecked = true;
    /**
     * Storage row's flag. mIvPdSaveImgCircle flips it and onStorageStateCheck reports it, with the
     * same static sharing and reset as phoneStateChecked.
     */
    static boolean storageStateChecked = true;

    /**
     * 蓝色按钮样式
     */
    public static final int BUTTON_STYLE_BLUE = 1;
    /**
     * These values go in the itemStyles array of createListDialog. ListDialogAdapter2 has cases
     * for 1, 3 and 4 and none for 2, so a 2 sets no background and no text color, and the item
     * view keeps what it already has.
     */
    public static final int BUTTON_STYLE_2 = 2;
    public static final int BUTTON_STYLE_3 = 3;
    public static final int BUTTON_STYLE_4 = 4;

    /**
     * 单button样式的对话框
     *
     * @param title                   设置对话框标题
     * @param titleColor              标题颜色
     * @param positiveText            　确认按钮名称
     * @param positiveColor           确认按钮颜色
     * @param cancelable 　是否可以手动取消
     */
    public static MaterialDialog createSimpleDialog(Activity context, String title,
                                                    int titleColor, String positiveText,
                                                    int positiveColor,
                                                    MaterialDialog.ButtonCallback callback, boolean cancelable) {
        // Only the negative button is set, labeled positiveText and colored positiveColor, so its
        // click reaches ButtonCallback.onNegative, not onPositive. titleColor is passed to
        // contentColorRes, so the title keeps the builder's default color. The dialog is built,
        // not shown.
        MaterialDialog materialDialog = new MaterialDialog.Builder(context).title(title).
                contentColorRes(titleColor).negativeText(positiveText).negativeColorRes(positiveColor).backgroundColorRes(R.color.white).callback(callback)
                .cancelable(cancelable).build();
        return materialDialog;
    }

    /**
     * 单button单独回调
     *
     * @param context       Activity
     * @param title         标题
     * @param titleColor    标题颜色
     * @param positiveText  按钮文案
     * @param positiveColor 按钮文案颜色
     * @param callback      回调
     */
    public static MaterialDialog createSingleCallbackDialog(Activity context, String title,
                                                            int titleColor, String positiveText,
                                                            int positiveColor,
                                                            MaterialDialog.SingleButtonCallback callback, boolean cancelable) {
        // The title argument becomes the dialog content; no title is set. The lone button is the
        // negative one, so the callback is attached with onNegative.
        MaterialDialog singleCallbackDialog =
                new MaterialDialog.Builder(context).content(title)
                        .contentColorRes(titleColor).negativeText(positiveText).negativeColorRes(positiveColor).backgroundColorRes(R.color.white)
                        .onNegative(callback).cancelable(cancelable).build();
        return singleCallbackDialog;
    }

    /**
     * 创建两个button的对话框(新的样式)
     *
     * @param title                   设置标题
     * @param titleColor              标题颜色
     * @param positiveText            　确认按钮名称
     * @param positiveColor           确认按钮颜色
     * @param negativeText            取消按钮名称
     * @param negativeColor           取消按钮颜色
     * @param cancelable 　是否可以手动取消
     */
    public static MaterialDialog createSubtitleDialog(Activity context, String title,
                                                      int titleColor, String positiveText,
                                                      int positiveColor, String negativeText,
                                                      int negativeColor,
                                                      MaterialDialog.ButtonCallback callback, boolean cancelable) {
        // The labels cross over: positiveText labels the negative button and negativeText the
        // positive one, and the colors swap the same way. So ButtonCallback.onNegative fires for
        // the button labeled positiveText. contentColorRes is called twice, and the later call,
        // material_dialog_content_text_color, replaces titleColor.
        MaterialDialog materialDialog = new MaterialDialog.Builder(context).content(title).negativeText(positiveText)
                .positiveText(negativeText).contentColorRes(titleColor).negativeColorRes(positiveColor)
                .positiveColorRes(negativeColor).backgroundColorRes(R.color.white)
                .contentColorRes(R.color.material_dialog_content_text_color).callback(callback).
                        cancelable(cancelable).build();
        return materialDialog;
    }

    /**
     * 标题、内容和两个button的对话框：左边的按钮回调onNegative，右边的回调onPositive
     */
    public static MaterialDialog createDialog(Activity context, String title, int titleColor, String content,
                                              int contentColor, String leftText, int leftColor, String rightText,
                                              int rightColor, MaterialDialog.ButtonCallback callback, boolean cancelable) {
        // Built but not shown; the caller calls show(). With cancelable false the back key does
        // not close it, so only a button press leaves it.
        return new MaterialDialog.Builder(context).title(title).titleColorRes(titleColor).content(content)
                .contentColorRes(contentColor).negativeText(leftText).negativeColorRes(leftColor)
                .positiveText(rightText).positiveColorRes(rightColor).backgroundColorRes(R.color.white)
                .callback(callback).cancelable(cancelable).build();
    }

    /**
     * 创建两个button的对话框(新的样式)
     *
     * @param title                   设置标题
     * @param titleColor              标题颜色
     * @param positiveText            　确认按钮名称
     * @param positiveColor           确认按钮颜色
     * @param negativeText            取消按钮名称
     * @param negativeColor           取消按钮颜色
     * @param cancelable 　是否可以手动取消
     */
    public static MaterialDialog createIconDialog(Activity context, String title,
                                                  int titleColor,
                                                  String content, int contentColor,
                                                  String positiveText,
                                                  int positiveColor, String negativeText,
                                                  int negativeColor,
                                                  MaterialDialog.ButtonCallback callback, boolean cancelable) {
        // Labels and colors cross as in createSubtitleDialog: positiveText and positiveColor go to
        // the negative button, negativeText and negativeColor to the positive one. Title and
        // content each keep their own color.
        MaterialDialog materialDialog = new MaterialDialog.Builder(context).title(title).
                content(content).negativeText(positiveText)
                .positiveText(negativeText)
                .titleColorRes(titleColor).contentColorRes(contentColor)
                .negativeColorRes(positiveColor).positiveColorRes(negativeColor).backgroundColorRes(R.color.white).callback(callback).
                        cancelable(cancelable).build();
        return materialDialog;
    }

    /**
     * 权限显示对话框
     */
    public static Dialog createPermissionDialog(Activity context, final View.OnClickListener confirmListener
    ) {
        // Inflated with no parent, so the root's own layout params are dropped. The width is set
        // later on the window instead.
        final View contentView = LayoutInflater.from(context)
                .inflate(R.layout.permission_dialog_layout, null);
        final Dialog myDialog = new Dialog(context, R.style.Theme_Dialog);
        final Button okButton = contentView.findViewById(R.id.btn_ok);
        // confirmListener runs before the dismiss and is not checked for null, so callers must
        // pass a non-null one.
        okButton.setOnClickListener(v -> {
            confirmListener.onClick(v);
            myDialog.dismiss();
        });
        // Outside touch and the back key are both blocked, so the OK button is the only way out.
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setCancelable(false);
        myDialog.setContentView(contentView);
        Window dialogWin = myDialog.getWindow();
        // Attributes are read after setContentView. A MATCH_PARENT width plus a 30dp horizontal
        // decor padding leaves 30dp free on each side. For example, a 1080px-wide screen at
        // density 3 gives 1080 - 2 * 90 = 900px of content.
        WindowManager.LayoutParams lp = dialogWin.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置dialog页面宽度为屏幕宽度
        // Converts dp with the app context from AppContextHolder, not the activity passed in.
        int padding = DisplayUtil.dpToPx(AppContextHolder.getContext(), 30);
        dialogWin.getDecorView().setPadding(padding, 0, padding, 0);
        dialogWin.setAttributes(lp);
        // Returned unshown; the caller calls show().
        return myDialog;
    }

    /**
     * 自定义权限对话框
     */
    public static Dialog createPermissionCheckDialog(Activity context, final OnDialogPermissionListener listener) {
        final View contentView = LayoutInflater.from(context)
                .inflate(R.layout.permission_dialog_layout, null);
        final Dialog myDialog = new Dialog(context, R.style.Theme_Dialog);
        // Resets the shared flags, so each new dialog starts with both rows checked whatever an
        // earlier dialog left behind.
        phoneStateChecked = true;
        storageStateChecked = true;
        final Button okButton = contentView.findViewById(R.id.btn_ok);
        final AppCompatTextView btnDisagree = contentView.findViewById(R.id.tv_disagree_permission);
        final ImageView mIvPdGetImeiCircle = contentView.findViewById(R.id.mIvPdGetImeiCircle);
        final ImageView mIvPdSaveImgCircle = contentView.findViewById(R.id.mIvPdSaveImgCircle);

        // Every listener call in this dialog is null-checked, so the listener is optional. Each
        // button then dismisses the dialog.
        okButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
            myDialog.dismiss();
        });
        btnDisagree.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            myDialog.dismiss();
        });

        // Each tap flips the flag, swaps the circle drawable to match, then reports the new value.
        // On a fresh dialog the first tap turns true into false, shows btn_permission_noslected
        // and calls onPhoneStateCheck(false); a second tap restores true and
        // btn_permission_slected.
        mIvPdGetImeiCircle.setOnClickListener(v -> {
            phoneStateChecked = !phoneStateChecked;
            if (phoneStateChecked) {
                mIvPdGetImeiCircle.setBackgroundResource(R.drawable.btn_permission_slected);
            } else {
                mIvPdGetImeiCircle.setBackgroundResource(R.drawable.btn_permission_noslected);
            }
            if (listener != null) {
                listener.onPhoneStateCheck(phoneStateChecked);
            }
        });
        // The storage row follows the same flip, redraw and report sequence, using
        // storageStateChecked and onStorageStateCheck.
        mIvPdSaveImgCircle.setOnClickListener(v -> {
            storageStateChecked = !storageStateChecked;
            if (storageStateChecked) {
                mIvPdSaveImgCircle.setBackgroundResource(R.drawable.btn_permission_slected);
            } else {
                mIvPdSaveImgCircle.setBackgroundResource(R.drawable.btn_permission_noslected);
            }
            if (listener != null) {
                listener.onStorageStateCheck(storageStateChecked);
            }
        });

        // Same non-cancelable, full-width window setup as createPermissionDialog, returned
        // unshown.
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setCancelable(false);
        myDialog.setContentView(contentView);
        Window dialogWin = myDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWin.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置dialog页面宽度为屏幕宽度
        int padding = DisplayUtil.dpToPx(AppContextHolder.getContext(), 30);
        dialogWin.getDecorView().setPadding(padding, 0, padding, 0);
        dialogWin.setAttributes(lp);
        return myDialog;
    }

    /**
     * Callbacks of createPermissionCheckDialog. onConfirm and onCancel come from the OK and
     * disagree buttons; the two check methods come from the toggles and carry the flag's new
     * value.
     */
    public interface OnDialogPermissionListener {
        void onConfirm();

        void onCancel();

        void onPhoneStateCheck(boolean isCheck);

        void onStorageStateCheck(boolean isCheck);
    }

    /**
     * Delegates to createTwoButtonDialog, so the dialog is already shown on return unless the
     * activity is finishing.
     */
    public static Dialog createConfirmDialog(Activity context, String title, String msg, String leftBtnText, String rightBtnText,
                                             OnLeftClickListener leftListener, OnRightClickListener rightListener, boolean cancelable) {
        return createTwoButtonDialog(context, title, msg, leftBtnText, rightBtnText, leftListener, rightListener, cancelable);
    }

    /**
     * Passes its arguments straight to createSubtitleDialog, so leftText labels the negative
     * button (onNegative) and rightText the positive one (onPositive).
     */
    public static MaterialDialog createConfirmDialog(Activity context, String content, int contentColor, String leftText, int leftColor,
                                                     String rightText, int rightColor, MaterialDialog.ButtonCallback callback, boolean cancelable) {
        return createSubtitleDialog(context, content, contentColor, leftText, leftColor, rightText, rightColor, callback, cancelable);
    }

    /** Content with a left (onNegative) and a right (onPositive) button, as createSubtitleDialog makes it. */
    public static MaterialDialog createMaterialDialog(Activity context, String content, int contentColor, String leftText, int leftColor,
                                                      String rightText, int rightColor, MaterialDialog.ButtonCallback callback, boolean cancelable) {
        return createSubtitleDialog(context, content, contentColor, leftText, leftColor, rightText, rightColor, callback, cancelable);
    }

    /**
     * Custom two-button dialog. The left button runs leftListener and the right runs
     * rightListener; either listener may be null, and each button still dismisses. It shows itself
     * when it can.
     */
    public static Dialog createTwoButtonDialog(Activity context,
                                               String title, String msg,
                                               String leftBtnText, String rightBtnText,
                                               OnLeftClickListener leftListener,
                                               OnRightClickListener rightListener, boolean cancelable
    ) {
        final View contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_layout, null);
        final Dialog myDialog = new Dialog(context, R.style.Theme_Dialog);
        TextView titleView = contentView.findViewById(R.id.tv_dialog_title);
        ViewUtil2.setTextOrHide(titleView, title);
        TextView textView = contentView.findViewById(R.id.tv_dialog_msg);
        ViewUtil2.setTextOrHide(textView, msg);

        final Button leftButton = contentView.findViewById(R.id.btn_dialog_left);
        ViewUtil2.setTextOrEmpty(leftButton, leftBtnText);
        // LeftButtonClickListener calls leftListener if one was given, then dismisses myDialog.
        // Its hooks can also intercept the click before that happens.
        leftButton.setOnClickListener(new LeftButtonClickListener(leftListener, myDialog));

        final Button rightButton = contentView.findViewById(R.id.btn_dialog_right);
        ViewUtil2.setTextOrEmpty(rightButton, rightBtnText);
        rightButton.setOnClickListener(new RightButtonClickListener(rightListener, myDialog));
        // Here cancelable controls both outside touch and the back key. Most other custom
        // factories in this class fix both to false.
        myDialog.setCanceledOnTouchOutside(cancelable);
        myDialog.setCancelable(cancelable);
        myDialog.setContentView(contentView);
        // Shown only while the activity is not finishing, because showing a window for a finishing
        // activity can fail with a bad window token. The dialog is returned either way, unshown in
        // that case.
        if (!context.isFinishing()) {
            myDialog.show();
        }
        return myDialog;
    }

    //增加委托输入手机号的dialog
    public static Dialog createBindPhoneDialog(Activity context, final PromotionPresenter presenter, final OnTwoBtnClickListener listener) {
        final View contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_free_product_comment_bind_phone, null);
        final Dialog myDialog = new Dialog(context, R.style.Theme_Dialog);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);
        TextView tvSure = (TextView) contentView.findViewById(R.id.tvSure);
        // throttleFirst(500ms) passes a click and drops any other click within the next 500 ms.
        // For example, taps at 0, 200 and 600 ms deliver those at 0 and 600, so a quick double tap
        // calls the listener once.
        com.jakewharton.rxbinding.view.RxView.clicks(tvCancel).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (listener != null) {
                listener.onLeftClick();
            }
            myDialog.dismiss();
        });
        com.jakewharton.rxbinding.view.RxView.clicks(tvSure).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (listener != null) {
                listener.onRightClick();
            }
            myDialog.dismiss();
        });
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setCancelable(false);
        myDialog.setContentView(contentView);
        // The tracking event is sent only when the dialog is really shown and a presenter was
        // given.
        if (!context.isFinishing()) {
            myDialog.show();
            if (presenter != null) {
                presenter.trackDetailEvent("home_source_bind");
            }
        }
        return myDialog;
    }

    //注册输入手机号的dialog
    public static Dialog createPhoneInputDialog(Activity context, final OnTwoBtnClickListener listener) {
        // Same bind-phone dialog with no presenter, so no tracking event is sent.
        return createBindPhoneDialog(context, null, listener);
    }

    /**
     * 带标题和内容的输入手机号的dialog
     *
     * @param title     标题
     * @param content   内容
     */
    public static Dialog createTitleContentDialog(Activity context, String title, String content, final OnTwoBtnClickListener listener) {
        // Reuses the bind-phone layout, but fills the title and content views instead of keeping
        // the layout's text.
        final View contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_free_product_comment_bind_phone, null);
        final Dialog myDialog = new Dialog(context, R.style.Theme_Dialog);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tvContent);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);
        TextView tvSure = (TextView) contentView.findViewById(R.id.tvSure);

        // Title color and margins of 20, 30, 20 and 10 dp (left, top, right, bottom) override the
        // layout. The cast requires tvTitle's parent in this layout to be a LinearLayout.
        tvTitle.setTextColor(Color.parseColor("#FF333333"));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        layoutParams.setMargins(DensityUtil.dpToPx(context, 20), DensityUtil.dpToPx(context, 30), DensityUtil.dpToPx(context, 20), DensityUtil.dpToPx(context, 10));
        tvTitle.setLayoutParams(layoutParams);
        // When TextFormatUtils.isNotEmpty rejects the title, the view goes GONE and takes no
        // space. Content is handled the same way.
        if (TextFormatUtils.isNotEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (TextFormatUtils.isNotEmpty(content)) {
            tvContent.setText(content);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        // Cancel and sure share the 500 ms throttle. Each calls its listener method, then
        // dismisses.
        com.jakewharton.rxbinding.view.RxView.clicks(tvCancel).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (listener != null) {
                listener.onLeftClick();
            }
            myDialog.dismiss();
        });
        com.jakewharton.rxbinding.view.RxView.clicks(tvSure).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (listener != null) {
                listener.onRightClick();
            }
            myDialog.dismiss();
        });
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setCancelable(false);
        myDialog.setContentView(contentView);
        if (!context.isFinishing()) {
            myDialog.show();
        }
        return myDialog;
    }

    /**
     * 通知权限引导弹窗：右边的按钮去设置页打开通知
     */
    public static Dialog createNotificationPermissionDialog(Activity context, OnTwoBtnClickListener listener) {
        // The title and text are fixed here. This method only dismisses, so the listener's
        // onRightClick has to do any settings navigation itself.
        return createTitleContentDialog(context, "开启通知", "打开通知，及时收到返利到账和订单消息", listener);
    }

    /**
     * 开启推送的弹窗：图片、文案（有返利提示时在前），点文案去打开推送（右），点关闭为忽略（左）；由调用方show
     */
    public static Dialog createPushDialog(Activity context, boolean isShowReturn, String imgUrl, String returnText,
                                          String showText, OnLeftClickListener leftListener, OnRightClickListener rightListener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_open_notification_permisson, null);
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        com.quasalia.utils.glide.GlideUtil.loadPlainImage(imgUrl, (ImageView) contentView.findViewById(R.id.iv_remind_pop));
        TextView tvOpen = (TextView) contentView.findViewById(R.id.tv_open_notification_setting);
        // The return text comes first only when isShowReturn is true and returnText is non-empty.
        // For example, (true, "A", "B") gives "A\nB", while false or an empty returnText gives
        // just "B".
        tvOpen.setText(isShowReturn && TextFormatUtils.isNotEmpty(returnText) ? returnText + "\n" + showText : showText);
        // Dismisses before calling the listener, the reverse of the throttled factories. There is
        // no throttle here.
        tvOpen.setOnClickListener(v -> {
            dialog.dismiss();
            if (rightListener != null) {
                rightListener.onRightClick();
            }
        });
        contentView.findViewById(R.id.iv_dialog_close).setOnClickListener(v -> {
            dialog.dismiss();
            if (leftListener != null) {
                leftListener.onLeftClick();
            }
        });
        // No cancelable setting is made, so the back key can close the dialog without calling
        // either listener. Returned unshown.
        dialog.setContentView(contentView);
        return dialog;
    }

    /**
     * In every factory here that takes it, left is the close, cancel, exit or disagree control and
     * right is the action control.
     */
    public interface OnTwoBtnClickListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * One-button dialog where tvDefine is both the button text and the click target. The listener
     * is optional, and the dialog shows itself when it can.
     */
    public static Dialog createOneButtonDialog(Activity context, String title, String Text,
                                               final OnOneBtnClickListener listener) {
        final View contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_common_define, null);
        final Dialog myDialog = new Dialog(context, R.style.Theme_Dialog);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        TextView tvDefine = (TextView) contentView.findViewById(R.id.tvDefine);

        // An empty title or text keeps the layout's own text, unlike createTitleContentDialog,
        // which hides the view.
        if (TextFormatUtils.isNotEmpty(title)) {
            tvTitle.setText(title);
        }
        if (TextFormatUtils.isNotEmpty(Text)) {
            tvDefine.setText(Text);
        }
        com.jakewharton.rxbinding.view.RxView.clicks(tvDefine).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (listener != null) {
                listener.onButtonClick();
            }
            myDialog.dismiss();
        });
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setCancelable(false);
        myDialog.setContentView(contentView);
        if (!context.isFinishing()) {
            myDialog.show();
        }
        return myDialog;
    }

    public interface OnOneBtnClickListener {
        void onButtonClick();
    }

    /**
     * 好评对话框
     */
    public static Dialog createPraiseDialog(final Activity context, String desc, final OnTwoBtnClickListener listener) {
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_praise_layout, null);
        final Dialog praiseDialog = new Dialog(context, R.style.Theme_Dialog);
        Button cancelBtn = dialogView.findViewById(R.id.btn_cancel);
        Button confirmBtn = dialogView.findViewById(R.id.btn_comment);

        TextView textView = dialogView.findViewById(R.id.tv_comment);
        // desc is set as given, with no empty check.
        textView.setText(desc);
        // Both buttons dismiss first, then call the listener if present. The dialog is returned
        // unshown and cannot be cancelled by back key or outside touch.
        cancelBtn.setOnClickListener(v -> {
            praiseDialog.dismiss();
            if (null != listener) {
                listener.onLeftClick();
            }
        });

        confirmBtn.setOnClickListener(v -> {
            praiseDialog.dismiss();
            if (null != listener) {
                listener.onRightClick();
            }
        });

        praiseDialog.setCanceledOnTouchOutside(false);
        praiseDialog.setCancelable(false);
        praiseDialog.setContentView(dialogView);
        return praiseDialog;
    }

    /**
     * Three outcomes of createCommentDialog. onClose belongs to the close icon; onCancel and
     * onConfirm belong to the two text buttons.
     */
    public interface OnDialogClickWithColseListener {
        void onCancel();

        void onConfirm();

        void onClose();
    }

    /**
     * 带关闭按钮的样式
     */
    public static Dialog createCommentDialog(final Activity context, final OnDialogClickWithColseListener listener) {
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_comment_layout, null);
        final Dialog praiseDialog = new Dialog(context, R.style.Theme_Dialog);
        TextView disagreeBtn = dialogView.findViewById(R.id.tv_comment_agree);
        TextView agreeBtn = dialogView.findViewById(R.id.tv_comment_degree);
        ImageView iv_fh_prise_close = dialogView.findViewById(R.id.iv_fh_prise_close);
        // The ids cross the variable names: agreeBtn is tv_comment_degree and calls onCancel,
        // while disagreeBtn is tv_comment_agree and calls onConfirm. Keep this mapping when
        // editing the layout.
        agreeBtn.setOnClickListener(v -> {
            praiseDialog.dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });

        disagreeBtn.setOnClickListener(v -> {
            praiseDialog.dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });

        iv_fh_prise_close.setOnClickListener(v -> {
            praiseDialog.dismiss();
            if (listener != null) {
                listener.onClose();
            }
        });
        praiseDialog.setCanceledOnTouchOutside(false);
        praiseDialog.setCancelable(false);
        praiseDialog.setContentView(dialogView);
        // Full screen width with no side padding, unlike the privacy and permission dialogs.
        // Returned unshown.
        android.view.WindowManager.LayoutParams layoutParams = praiseDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        praiseDialog.getWindow().setAttributes(layoutParams);
        return praiseDialog;
    }

    public static Dialog createAgreeDialog(final Activity context, final OnTwoBtnClickListener listener) {
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_agree_layout, null);
        final Dialog praiseDialog = new Dialog(context, R.style.Theme_Dialog);
        Button disagreeBtn = dialogView.findViewById(R.id.btn_exit);
        Button agreeBtn = dialogView.findViewById(R.id.btn_protocol);
        RelativeLayout rl_container = dialogView.findViewById(R.id.rl_container);
        // permission_dialog_bg is inset by 15dp on every side, so the drawn card sits 15dp inside
        // rl_container's bounds; at density 2 that is 30px per side. The drawable is loaded from
        // the app context's resources.
        InsetDrawable bgDrawable = new InsetDrawable(AppContextHolder.getContext().getResources().getDrawable(R.drawable.permission_dialog_bg), DensityUtil.dpToPx(context, 15));
        rl_container.setBackground(bgDrawable);

        // btn_exit maps to onLeftClick and btn_protocol to onRightClick. Each dismisses first, and
        // the dialog is returned unshown.
        disagreeBtn.setOnClickListener(v -> {
            praiseDialog.dismiss();
            if (listener != null) {
                listener.onLeftClick();
            }
        });

        agreeBtn.setOnClickListener(v -> {
            praiseDialog.dismiss();
            if (listener != null) {
                listener.onRightClick();
            }
        });

        praiseDialog.setCanceledOnTouchOutside(false);
        praiseDialog.setCancelable(false);
        praiseDialog.setContentView(dialogView);
        android.view.WindowManager.LayoutParams layoutParams = praiseDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        praiseDialog.getWindow().setAttributes(layoutParams);
        return praiseDialog;
    }

    /**
     * The URL is looked up each time a privacy dialog is built, so a change in PrivacyUrlManager
     * reaches the next dialog.
     */
    @NonNull
    private static String getPrivacyPolicyUrl() {
        return PrivacyUrlManager.Companion.getInstance().getPrivacyUrl();
    }

    public static Dialog createPrivacyPolicyDialog(final Activity context, final OnTwoBtnClickListener listener) {
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_privacypolicy, null);
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        TextView btnDisagree = (TextView) dialogView.findViewById(R.id.tv_disagree);
        TextView textViewTop = dialogView.findViewById(R.id.tv_privacy_policy_top);
        // The spans below use fixed character offsets into this literal, end exclusive. 19 to 25
        // covers the six characters 《隐私政策》 and 26 to 34 the eight characters 《用户服务协议》. Any edit to
        // the text means recounting them.
        SpannableString spannableString = new SpannableString("感谢您对演示站的信任！请充分阅读和了解《隐私政策》和《用户服务协议》，重点关注：");
        //设置文字的前景色
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FF466BBB)), 19, 25, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Each title gets a color span and a MyClickableSpan over the same range. A tap opens that
        // range's URL through MyClickableSpan.onClick.
        spannableString.setSpan(new MyClickableSpan(getPrivacyPolicyUrl()), 19, 25, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FF466BBB)), 26, 34, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyClickableSpan("https://m.demo.example/my/userprotocol"), 26, 34, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textViewTop.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent)); //解决点击背景高亮问题
        textViewTop.setText(spannableString);
        // LinkMovementMethod routes touches to the ClickableSpans. Without it the titles would be
        // colored but not clickable.
        textViewTop.setMovementMethod(LinkMovementMethod.getInstance());
        Button agreeBtn = (Button) dialogView.findViewById(R.id.btn_agree);
        // Disagree maps to onLeftClick and agree to onRightClick. Both dismiss first, and the
        // listener is optional.
        btnDisagree.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onLeftClick();
            }
        });
        agreeBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onRightClick();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);
        Window dialogWin = dialog.getWindow();
        // The window is null-checked here before the same full-width, 30dp-padding setup used by
        // the permission dialogs.
        if (null != dialogWin) {
            WindowManager.LayoutParams lp = dialogWin.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置dialog页面宽度为屏幕宽度
            int padding = DisplayUtil.dpToPx(AppContextHolder.getContext(), 30);
            dialogWin.getDecorView().setPadding(padding, 0, padding, 0);
            dialogWin.setAttributes(lp);
        }
        return dialog;

    }

    /**
     * A tappable text range that opens its url. updateDrawState only turns the underline off and
     * does not apply the link color, so the ForegroundColorSpan color on the same range shows.
     */
    static class MyClickableSpan extends ClickableSpan {
        private String url;

        MyClickableSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // When AnnaReceiver.onMethodEnter returns true, the call goes to onIntercept and
            // returns without opening the page. Otherwise the body runs and onMethodExit is
            // reported.
            if (AnnaReceiver.onMethodEnter("com.quasalia.utils.DialogUtil$MyClickableSpan", this, "onClick",
                    new Object[]{widget}, "V")) {
                AnnaReceiver.onIntercept("com.quasalia.utils.DialogUtil$MyClickableSpan", this, "onClick",
                        new Object[]{widget}, "V");
                return;
            }
            LogUtil.d("DialogUtil==>MyClickableSpan MyClickableSpan url:" + url);
            // Starts the page from AppContextHolder's context, not the widget's, with the url and
            // an empty third argument.
            WebProtocolActivity.enterActivity(AppContextHolder.getContext(), url, "");
            AnnaReceiver.onMethodExit("com.quasalia.utils.DialogUtil$MyClickableSpan", this, "onClick",
                    new Object[]{widget}, "V");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The paint color is left untouched so the separate color span decides it.
            ds.setUnderlineText(false);
        }
    }

    /**
     * 悬浮窗对话框
     */
    public static Dialog createFloatPermissionDialog(final Activity context, final OnTwoBtnClickListener listener) {
        // Any exception while building or showing is printed and turns into a null return, so
        // callers must check for null.
        try {
            final View contentView = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_remind_float_view_permisson, null);
            final Dialog myDialog = new Dialog(context, R.style.Theme_Dialog);
            ImageView imgClose = contentView.findViewById(R.id.iv_dialog_close);
            TextView tvSetting = contentView.findViewById(R.id.tv_open_float_view_setting);

            // The close icon maps to onLeftClick with the 500 ms throttle, then dismisses.
            com.jakewharton.rxbinding.view.RxView.clicks(imgClose).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                if (listener != null) {
                    listener.onLeftClick();
                }
                myDialog.dismiss();
            });
            com.jakewharton.rxbinding.view.RxView.clicks(tvSetting).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                // The settings text requests the overlay permission first, then calls
                // onRightClick, records the click event and dismisses.
                FloatViewPermissionUtil.getInstance().requestFloatPermission(context);
                if (listener != null) {
                    listener.onRightClick();
                }
                /*
                 * home_actualtime_banner	悬浮窗权限授权banner开启点击
                 */
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "home_actualtime_banner", "banner_authorize_open");
                myDialog.dismiss();
            });

            myDialog.setCanceledOnTouchOutside(false);
            myDialog.setCancelable(false);
            myDialog.setContentView(contentView);
            // The exposure event is recorded only when the dialog is actually shown.
            if (!context.isFinishing()) {
                /*
                 * home_actualtime_banner	悬浮窗权限授权banner曝光
                 */
                StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "home_actualtime_banner", "banner_authorize");
                myDialog.show();
            }
            return myDialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * The close icon maps to onLeftClick and tvKnow to onRightClick, both throttled to 500 ms. The
     * dialog shows itself unless the activity is finishing.
     */
    public static Dialog createJingDongDialog(Activity context, OnTwoBtnClickListener listener) {
        LayoutInflater li = LayoutInflater.from(context);
        final View contentView = li.inflate(R.layout.dialog_go_to_jing_dong, null);
        final Dialog myDialog = new Dialog(context, R.style.Theme_Dialog);
        TextView textView_dialog = (TextView) contentView.findViewById(R.id.tvKnow);
        ImageView ivClose = contentView.findViewById(R.id.ivClose);
        com.jakewharton.rxbinding.view.RxView.clicks(ivClose).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (listener != null) {
                listener.onLeftClick();
            }
            myDialog.dismiss();
        });
        com.jakewharton.rxbinding.view.RxView.clicks(textView_dialog).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (listener != null) {
                listener.onRightClick();
            }
            myDialog.dismiss();
        });
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setCancelable(false);
        myDialog.setContentView(contentView);
        if (!context.isFinishing()) {
            myDialog.show();
        }
        return myDialog;
    }

    /**
     * 创建loading对话框
     *
     * @param msg        loading信息
     * @param cancelable 当前对象是否可以手动取消
     */
    public static Dialog createProgressDialog(Context context, String msg, boolean cancelable) {
        LayoutInflater li = LayoutInflater.from(context);
        // Only ll_loading from the inflated view becomes the content, sized 115 by 115 dp; at
        // density 3 that is 345 by 345 px.
        View progressView = li.inflate(R.layout.progress_dialog, null);
        LinearLayout loadingLayout = progressView.findViewById(R.id.ll_loading);
        TextView tvMsg = progressView.findViewById(R.id.txt_progress_msg);
        // Concatenating with "" makes a null msg display as the text "null".
        tvMsg.setText(msg + "");
        Dialog loadingDialog = new Dialog(context, R.style.Theme_Dialog);
        // Only back-key cancelling is set; outside touch follows the Theme_Dialog style. Returned
        // unshown.
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setContentView(loadingLayout, new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 115), DensityUtil.dpToPx(context, 115)));
        return loadingDialog;
    }

    /**
     * 仅包含 是 否 两个按钮的对话框
     */
    public static Dialog createYesNoDialog(Activity context, String title,
                                            String content,
                                            final OnTwoBtnClickListener listener) {
        // The positive button (yes, red) reports onRightClick and the negative one (cancel)
        // reports onLeftClick. Outside touch is off but the builder's cancelable is not, so the
        // back key can close it without either callback. Returned unshown.
        MaterialDialog materialDialog = new MaterialDialog.Builder(context).title(title)
                .content(content).positiveText(R.string.yes)
                .negativeText(R.string.cancel).titleColorRes(R.color.black)
                .contentColorRes(R.color.black).positiveColorRes(R.color.text_red)
                .negativeColorRes(R.color.black).backgroundColorRes(R.color.white).onPositive((dialog, which) -> {
                    if (listener != null) {
                        listener.onRightClick();
                    }
                }).onNegative((dialog, which) -> {
                    if (listener != null) {
                        listener.onLeftClick();
                    }
                }).canceledOnTouchOutside(false).build();
        return materialDialog;
    }

    /**
     * 显示列表型dialog
     *
     * @param itemStyles    样式的数值与上面int常量的名字一一对应
     * @param cancelable    是否可以手动取消显示的dialog
     */
    public static Dialog createListDialog(Activity activity, String title,
                                          int itemsArrayRes, final int[] itemStyles,
                                          boolean cancelable,
                                          OnListDialogItemClickListener itemClickListener) {
        // Returns null for a finishing activity, so callers must handle a null dialog.
        if (activity.isFinishing()) {
            return null;
        }

        LayoutInflater li = LayoutInflater.from(activity);
        final Dialog contactListDialog = new Dialog(activity, R.style.Theme_Dialog);
        contactListDialog.getWindow().setGravity(Gravity.CENTER);
        View contactListDialogLayout = li.inflate(R.layout.dialog_list_layout, null);
        final ListView listView = contactListDialogLayout.findViewById(R.id.lv_dialog_content);
        // The items come from the string-array resource. itemStyles must have at least as many
        // entries, because getView indexes it by the same position.
        final String[] items = activity.getResources().getStringArray(itemsArrayRes);
        final ListDialogAdapter2 listAdapter = new ListDialogAdapter2(activity, items, itemStyles);
        listView.setDividerHeight(0);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // Same AnnaReceiver enter, intercept and exit wrapping as MyClickableSpan.onClick.
                // An intercepted tap neither notifies nor dismisses.
                if (AnnaReceiver.onMethodEnter("com.quasalia.utils.DialogUtil$3", this, "onItemClick",
                        new Object[]{parent, itemView, position, id}, "V")) {
                    AnnaReceiver.onIntercept("com.quasalia.utils.DialogUtil$3", this, "onItemClick",
                            new Object[]{parent, itemView, position, id}, "V");
                    return;
                }
                // Reports the tapped index, then closes the list.
                if (itemClickListener != null) {
                    itemClickListener.onListDialogItemClick(position);
                }
                contactListDialog.dismiss();
                listView.requestFocus();
                AnnaReceiver.onMethodExit("com.quasalia.utils.DialogUtil$3", this, "onItemClick",
                        new Object[]{parent, itemView, position, id}, "V");
            }
        });

        contactListDialog.setCanceledOnTouchOutside(cancelable);
        contactListDialog.setCancelable(false);
        contactListDialog.setContentView(contactListDialogLayout);
        // Shown here when possible, and the dialog is returned whether shown or not.
        if (!activity.isFinishing()) {
            contactListDialog.show();
        }
        return contactListDialog;
    }

    /**
     * Adapter over the item strings with a style per position. Item views are recycled, and each
     * view keeps its TextView in a ViewHolder stored in the view tag.
     */
    static class ListDialogAdapter2 extends BaseAdapter {
        private LayoutInflater inflater;
        private Activity activity;
        private String[] items;
        private int[] itemStyles;

        public ListDialogAdapter2(Activity activity, String[] items, int[] itemStyles) {
            this.activity = activity;
            this.items = items;
            this.itemStyles = itemStyles;
            this.inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            // A null items array counts as an empty list.
            if (items == null) {
                return 0;
            }
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns null when items is null or position is at or past the count.
            if (items != null && position < getCount()) {
                return items[position];
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View v = convertView;
            // The item layout is inflated only when there is no view to recycle. Later calls reuse
            // the tagged holder.
            if (v == null) {
                holder = new ViewHolder();
                v = inflater.inflate(R.layout.dialog_layout_list_item, null);
                holder.textView = v.findViewById(R.id.tv_dialog_item);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            ViewUtil2.setTextOrEmpty(holder.textView, items[position]);

            // Style 1 gives the blue button drawable with white text. Styles 3 and 4 give the same
            // pressed background with the main color. Any other value changes neither.
            int style = itemStyles[position];
            switch (style) {
                case BUTTON_STYLE_BLUE:
                    holder.textView.setBackgroundResource(R.drawable.btn_common_blue);
                    holder.textView.setTextColor(activity.getResources().getColor(R.color.white));
                    break;
                case BUTTON_STYLE_3:
                    holder.textView.setBackgroundResource(R.color.dialog_btn_bg_pressed);
                    holder.textView.setTextColor(activity.getResources().getColor(R.color.common_main_color));
                    break;
                case BUTTON_STYLE_4:
                    holder.textView.setBackgroundResource(R.color.dialog_btn_bg_pressed);
                    holder.textView.setTextColor(activity.getResources().getColor(R.color.common_main_color));
                    break;
            }

            return v;
        }

        static class ViewHolder {
            TextView textView;
        }
    }

    public interface OnListDialogItemClickListener {
        void onListDialogItemClick(int position);
    }

    /**
     * Shows the clear-history confirmation directly and returns nothing, so only its buttons or,
     * when cancelable, the back key and outside touch close it.
     */
    public static void showClearHistoryDialog(Activity activity, OnLeftClickListener leftListener,
                                              OnRightClickListener rightListener, boolean cancelable) {
        LayoutInflater li = LayoutInflater.from(activity);
        View contactListDialogLayout = li.inflate(R.layout.dialog_search_clear_history, null);
        final Dialog contactListDialog = new Dialog(activity, R.style.Theme_Dialog);
        // A transparent window background leaves only the layout's own background drawn.
        contactListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvCancel = (TextView) contactListDialogLayout.findViewById(R.id.tvCancel);
        TextView tvSure = (TextView) contactListDialogLayout.findViewById(R.id.tvSure);
        // Cancel calls the left listener and sure calls the right one, each throttled to 500 ms
        // and each null-checked before the dismiss.
        com.jakewharton.rxbinding.view.RxView.clicks(tvCancel).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (leftListener != null) {
                leftListener.onLeftClick();
            }
            contactListDialog.dismiss();
        });
        com.jakewharton.rxbinding.view.RxView.clicks(tvSure).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (rightListener != null) {
                rightListener.onRightClick();
            }
            contactListDialog.dismiss();
        });
        contactListDialog.setCanceledOnTouchOutside(cancelable);
        contactListDialog.setCancelable(cancelable);
        contactListDialog.setContentView(contactListDialogLayout);
        if (!activity.isFinishing()) {
            contactListDialog.show();

            // The exposure event is sent only when the dialog is shown.
            StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "search_middle", "middle_history_delete_banner");//搜索首页搜索历史页删除弹窗曝光
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /** The two-button dialog with the confirm button on the left and the cancel button on the right. */
    public static Dialog showConfirmDialog(Activity context, String title, String msg, String confirmText, String cancelText,
                                           final OnConfirmListener confirmListener, final OnCancelListener cancelListener, boolean cancelable) {
        // Method references turn the confirm and cancel listeners into the left and right listener
        // types. A null stays null, so the button only dismisses.
        return createTwoButtonDialog(context, title, msg, confirmText, cancelText,
                confirmListener == null ? null : confirmListener::onConfirm,
                cancelListener == null ? null : cancelListener::onCancel, cancelable);
    }

    public interface OnLeftClickListener {
        void onLeftClick();
    }

    public interface OnRightClickListener {
        void onRightClick();
    }

    public interface OnCenterClickListener {
        void onCenterClick(boolean isCheck);
    }

    /**
     * 创建loading对话框
     *
     * @param msg        loading信息
     * @param cancelable 当前对象是否可以手动取消
     */
    /** The last dialog that createLoadingDialog made; a page closes it if it still shows. */
    public static Dialog loadingDialog;

    /**
     * Each call replaces the static loadingDialog field. An earlier dialog stays open if it was
     * shown and can no longer be reached through the field. Unlike createProgressDialog, the
     * content is laid out MATCH_PARENT in both directions. Returned unshown.
     */
    public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {
        LayoutInflater li = LayoutInflater.from(context);
        View progressView = li.inflate(R.layout.progress_dialog, null);
        LinearLayout loadingLayout = progressView.findViewById(R.id.ll_loading);
        TextView tvMsg = progressView.findViewById(R.id.txt_progress_msg);
        // A null msg displays as "null", as in createProgressDialog.
        tvMsg.setText(msg + "");
        loadingDialog = new Dialog(context, R.style.Theme_Dialog);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setContentView(loadingLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }

    /** The privacy notice: the left button (negative) calls onLeftClick, the right (positive) onRightClick. */
    public static MaterialDialog createPolicyDialog(Activity context, final OnDialogClickListener listener) {
        // The negative button reads 同意 and the positive reads 暂不, so onLeftClick is the agree
        // path. cancelable(false) leaves only the buttons, and the listener is called without a
        // null check, so it must be non-null. Returned unshown.
        return new MaterialDialog.Builder(context).content(R.string.privacy_agreement_content_second)
                .negativeText("同意").positiveText("暂不").backgroundColorRes(R.color.white).cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        listener.onLeftClick(dialog);
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        listener.onRightClick(dialog);
                    }
                }).build();
    }

    public interface OnDialogClickListener {
        void onLeftClick(MaterialDialog dialog);

        void onRightClick(MaterialDialog dialog);
    }

    public interface OnProductClickListener {
        void onProductClick(View view);
    }


    public static Dialog createSecondPrivacyPolicyDialog(final Activity context, final OnTwoBtnClickListener listener) {
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_second_privacypolicy, null);
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        TextView btnDisagree = (TextView) dialogView.findViewById(R.id.tv_disagree);
        TextView textViewTop = dialogView.findViewById(R.id.tv_privacy_policy_top);
        // The text comes from a string resource, so the link ranges are found by search instead of
        // fixed offsets.
        String comment = AppContextHolder.getContext().getResources().getString(R.string.privacy_agreement_content_second);
        SpannableString spannableString = new SpannableString(comment);
        //设置文字的前景色
        int privacyStart = comment.indexOf("《隐私政策》");
        // Each end adds the title's length, 6 for 《隐私政策》 and 8 for 《用户服务协议》, to its first
        // occurrence; a title found at 10 spans 10 to 16. The resource must contain both titles,
        // since a missing one gives -1 and setSpan rejects a negative start with
        // IndexOutOfBoundsException.
        int privacyEnd = comment.indexOf("《隐私政策》") + 6;
        int userStart = comment.indexOf("《用户服务协议》");
        int userEnd = comment.indexOf("《用户服务协议》") + 8;
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FF466BBB)), privacyStart, privacyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyClickableSpan(getPrivacyPolicyUrl()), privacyStart, privacyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FF466BBB)), userStart, userEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The second range opens the same user agreement page as createPrivacyPolicyDialog, and
        // the first opens the current privacy URL.
        spannableString.setSpan(new MyClickableSpan("https://m.demo.example/my/userprotocol"), userStart, userEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textViewTop.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent)); //解决点击背景高亮问题
        textViewTop.setText(spannableString);
        textViewTop.setMovementMethod(LinkMovementMethod.getInstance());
        Button agreeBtn = (Button) dialogView.findViewById(R.id.btn_agree);
        // Button mapping, null checks and dismiss order match createPrivacyPolicyDialog.
        btnDisagree.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onLeftClick();
            }
        });
        agreeBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onRightClick();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);
        // The window setup matches createPrivacyPolicyDialog: null-checked, full width, 30dp side
        // padding.
        Window dialogWin = dialog.getWindow();
        if (null != dialogWin) {
            WindowManager.LayoutParams lp = dialogWin.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置dialog页面宽度为屏幕宽度
            int padding = DisplayUtil.dpToPx(AppContextHolder.getContext(), 30);
            dialogWin.getDecorView().setPadding(padding, 0, padding, 0);
            dialogWin.setAttributes(lp);
        }
        return dialog;

    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }

    public static Dialog createUpdateDialog(final Activity context, final OnCloseClickListener listener) {
        LayoutInflater li = LayoutInflater.from(context);
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        View contactListDialogLayout = li.inflate(R.layout.fh_update_dialog, null);
        TextView btnDisagree = contactListDialogLayout.findViewById(R.id.tv_update_content_info);
        TextView btnConfirm = contactListDialogLayout.findViewById(R.id.tv_fh_update_confirm);
        // The confirm button dismisses only when a listener is given. With a null listener the
        // dialog, which cannot be cancelled, stays open.
        btnConfirm.setOnClickListener(v -> {
            if (listener != null) {
                dialog.dismiss();
                listener.onCloseClick();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(contactListDialogLayout);

        // Full screen width with no padding. Returned unshown.
        android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        dialog.getWindow().setAttributes(layoutParams);
        return dialog;

    }

    /**
     * 显示toast消息
     */
    public static Dialog createToastDialog(final Context context, String msg) {

        LayoutInflater li = LayoutInflater.from(context);

        View progressView = li.inflate(R.layout.newtoast, null);
        TextView tvMsg = progressView.findViewById(android.R.id.message);
        tvMsg.setText(msg);
        // Uses the Now_ZDM_Dialog style and closes on the back key.
        Dialog loadingDialog = new Dialog(context, R.style.Now_ZDM_Dialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(progressView);
        // Shown at once with no finishing check, so context must be able to host a window right
        // now.
        loadingDialog.show();

        // The attributes are applied after show(). height 50 is raw pixels, while y is converted
        // from dp, so at density 3 the window is 50px tall and sits 150px below the top.
        android.view.WindowManager.LayoutParams layoutParams = loadingDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        layoutParams.height = 50; // 高度
        layoutParams.x = 0;
        layoutParams.y = DensityUtil.dpToPx(context, 50);
        loadingDialog.getWindow().setAttributes(layoutParams);
        loadingDialog.getWindow().setGravity(Gravity.TOP);
        return loadingDialog;
    }
}
