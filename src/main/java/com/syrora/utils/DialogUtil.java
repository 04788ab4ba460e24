/*
 * Builds dialogs for the app and hands them back to the caller. The dialogs use SyroRaDialog,
 * FhCustomDialog or MaterialDialog, and none of these methods calls show() itself. The three small
 * listener interfaces adapt SyroRaDialog's close and button callbacks, and a null listener is
 * accepted wherever one is taken. The privacy-policy dialog and its follow-up "disagree" dialog
 * share one OnDialogListener type and tag their clicks with distinct DIALOG_TYPE_* codes. The two
 * text helpers fill a TextView from an Object that must be a CharSequence or null, either blanking
 * the view or hiding it when the text is empty.
 */
package com.syrora.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talvotix.entity.PrivacyPolicyEntity;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.html.HtmlUtil;
import com.talvotix.utils.html.config.HtmlConfig;
import com.talvotix.utils.html.listener.OnClickLinkSpanListener;
import com.talvotix.view.dialog.listener.OnDialogListener;
import com.syrora.R;
import com.syrora.view.SyroRaDialog;
import com.syrora.view.dialog.FhCustomDialog;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.oblatia.dilutions.QuavolixDilutions;

/**
 * Description :    对话框工具类
 *
 */
public class DialogUtil {
    /**
     * These codes are passed to FhCustomDialog.setClickCode. Because the values differ, a single
     * OnDialogListener can tell whether a click came from the privacy dialog (272) or the disagree
     * dialog (273).
     */
    public static final int DIALOG_TYPE_PRIVACY = 272;
    public static final int DIALOG_TYPE_DISAGREE = 273;

    public interface OnLeftClickListener {
        void onLeftClick();
    }

    public interface OnRightClickListener {
        void onRightClick();
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }

    /**
     * 显示确认对话框
     *
     * @param context
     * @param title
     * @param message
     * @param content
     * @param listener
     * @param cancelable
     */
    public static Dialog showConfirmDialog(final Activity context, String title, String message, String content, final OnLeftClickListener listener, boolean cancelable) {
        // TYPE_ONE_BTN gives a single button whose label is the content argument. Closing the
        // dialog is reported through OnLeftClickListener rather than a dedicated close callback.
        SyroRaDialog dialog = new SyroRaDialog(context, title, message, SyroRaDialog.TYPE_ONE_BTN);
        dialog.setCancelable(cancelable);
        dialog.setConfirmText(content);
        // A null listener is allowed. Closing then does nothing beyond what SyroRaDialog itself
        // does.
        dialog.setOnDialogCloseClickListener(() -> {
            if (listener != null) {
                listener.onLeftClick();
            }
        });
        return dialog;
    }

    /**
     * 显示隐私政策对话框
     *
     * @param context
     * @param entity
     * @param listener
     */
    public static Dialog showPrivacyPolicyDialog(final Activity context, PrivacyPolicyEntity entity, OnDialogListener listener) {
        //设置内容显示：带链接显示
        HtmlConfig config = new HtmlConfig()
                .setHtml(entity.getPopupContent())
                .setRemoveLastPLineFeed(true)
                .addOnClickSpanListener((OnClickLinkSpanListener) (view, url, text) -> {
                    // Only non-empty links are acted on. Each such tap opens the URL through the
                    // IActivityJump proxy and records a "dialog_privacy_link" statistics event,
                    // while taps on links with an empty URL do nothing.
                    if (EmptyCheckUtil.isNotEmpty(url)) {
                        QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(url, "", null);
                        StatisticsEvents.clickDialogPrivacy("dialog_privacy_link");
                    }
                });
        // The popup content is HTML rendered into clickable spans, with the trailing line feed of
        // the last paragraph removed. The scroll area is 144dp, converted to pixels for the device
        // density.
        return new FhCustomDialog.Builder(context)
                .setTitle(entity.getPopupTitle())
                .setAgreeText("同意")
                .setDisagreeText("不同意并退出")
                .setClickCode(DIALOG_TYPE_PRIVACY)//设置点击类型
                .setContent(new HtmlUtil().fromHtml(config))
                .setScrollHeight(DensityUtil.dp2px(context, 144))
                .setListener(listener)
                .create();
    }

    /**
     * 显示不同意隐私政策对话框
     *
     * @param context
     * @param listener
     */
    public static Dialog showDisagreeDialog(final Activity context, OnDialogListener listener) {
        // This is the second step after a refusal. Agree ("我再想想") keeps the user in the flow,
        // while disagree ("仍不同意") confirms the refusal. Both clicks arrive at the same listener
        // with code 273.
        return new FhCustomDialog.Builder(context)
                .setMessage("若不同意协议则会被退出登录，\n未登录状态下的信息可能会丢失。")
                .setAgreeText("我再想想")
                .setDisagreeText("仍不同意")
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setClickCode(DIALOG_TYPE_DISAGREE)//设置点击类型
                .setTopMargin(DensityUtil.dp2px(context, 21))
                .setListener(listener)
                .create();
    }

    /**
     * 显示不能操作的Dialog
     *
     * @param context
     * @param title
     * @param message
     * @param listener
     * @param cancelable
     */
    public static Dialog showCloseDialog(final Activity context, String title, String message, final OnCloseClickListener listener, boolean cancelable) {
        // TYPE_TIPS with no confirm text set. The close click is the only event forwarded, and
        // that happens only when the listener is non-null.
        SyroRaDialog dialog = new SyroRaDialog(context, title, message, SyroRaDialog.TYPE_TIPS);
        dialog.setCancelable(cancelable);
        dialog.setOnDialogCloseClickListener(() -> {
            if (listener != null) {
                listener.onCloseClick();
            }
        });
        return dialog;
    }

    /**
     * 带有自定义或系统默认样式的双按钮dialog
     *
     * @param context
     * @param title
     * @param message
     * @param leftText
     * @param rightText
     * @param leftListener
     * @param rightListener
     * @param cancelable
     */
    public static Dialog showCustomTwoButtonDialog(final Activity context, String title, String message, String leftText, String rightText,
                                                   final int leftColor, final int rightColor,
                                                   final Typeface leftTypeface, final Typeface rightTypeface,
                                                   final OnLeftClickListener leftListener, final OnRightClickListener rightListener,
                                                   boolean cancelable) {
        SyroRaDialog dialog = new SyroRaDialog(context, title, message, SyroRaDialog.TYPE_TWO_BTN);
        dialog.setLeftText(leftText);
        // A color is applied only when it is greater than zero. The -1 passed by
        // showTwoButtonDialog, or any other value at or below zero, keeps the dialog's default
        // color.
        if (leftColor > 0) {
            dialog.setLeftTextColor(leftColor);
        }
        dialog.setRightText(rightText);
        if (rightColor > 0) {
            dialog.setRightTextColor(rightColor);
        }
        // A null typeface keeps SyroRaDialog's default font for that button.
        if (leftTypeface != null) {
            dialog.setLeftTypeface(leftTypeface);
        }
        if (rightTypeface != null) {
            dialog.setRightTypeface(rightTypeface);
        }
        dialog.setCancelable(cancelable);
        // Either listener may be null. That button's click then only does what SyroRaDialog does
        // by itself.
        dialog.setOnDialogClickListener(new SyroRaDialog.OnDialogClickListener() {
            @Override
            public void onLeftClick() {
                if (leftListener != null) {
                    leftListener.onLeftClick();
                }
            }

            @Override
            public void onRightClick() {
                if (rightListener != null) {
                    rightListener.onRightClick();
                }
            }
        });
        return dialog;

    }

    /**
     * 显示新版双按钮样式对话框
     *
     * @param context
     * @param title
     * @param message
     * @param leftText
     * @param rightText
     * @param leftListener
     * @param rightListener
     * @param cancelable
     */
    public static Dialog showTwoButtonDialog(final Activity context, String title, String message, String leftText, String rightText,
                                             final OnLeftClickListener leftListener, final OnRightClickListener rightListener,
                                             boolean cancelable) {
        // Passing -1 colors and null typefaces makes every styling guard in
        // showCustomTwoButtonDialog skip, so only the text, listeners and cancelable flag are
        // applied.
        return showCustomTwoButtonDialog(context, title, message, leftText, rightText, -1, -1,
                null, null, leftListener, rightListener, cancelable);
    }

    /**
     * @param context
     * @param title
     * @param titleColor     标题颜色
     * @param content
     * @param contentColor   内容颜色
     * @param positiveText       积极按钮文字
     * @param positiveColor      积极按钮文字颜色
     * @param negativeText      消极按钮文字
     * @param negativeColor     消极按钮文字颜色
     * @param callback
     * @param cancelable 是否可以取消
     */
    public static MaterialDialog showMaterialDialog(final Activity context, String title, @ColorInt int titleColor, String content, @ColorInt int contentColor, String positiveText, @ColorInt int positiveColor, String negativeText, @ColorInt int negativeColor,
                                                    MaterialDialog.ButtonCallback callback, boolean cancelable) {
        // Returns the built dialog without showing it. The background is fixed to the white color
        // resource, and button presses go to the supplied ButtonCallback.
        return new MaterialDialog.Builder(context)
                .title(title)
                .titleColorRes(titleColor)
                .content(content)
                .contentColorRes(contentColor)
                .negativeText(positiveText)
                .negativeColorRes(positiveColor)
                .positiveText(negativeText)
                .positiveColorRes(negativeColor)
                .backgroundColorRes(R.color.white)
                .callback(callback)
                .cancelable(cancelable)
                .build();
    }

    /**
     * 设置文字
     *
     * @param textView
     * @param obj
     */
    public static void setTextOrEmpty(TextView textView, Object obj) {
        if (textView == null) {
            return;
        }
        // The cast means any non-null argument that is not a CharSequence throws
        // ClassCastException. A null argument passes the cast and is treated as empty.
        CharSequence text = (CharSequence) obj;
        // Null or empty text is written as "" rather than left as the previous text.
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
        } else {
            textView.setText(text);
        }
    }

    /**
     * 设置文字，如果为空（或者null），则隐藏控件
     *
     * @param textView
     * @param obj
     */
    public static void setTextOrHide(TextView textView, Object obj) {
        if (textView == null) {
            return;
        }
        CharSequence text = (CharSequence) obj;
        // GONE hides the view and removes it from layout. The else branch sets VISIBLE explicitly,
        // because an earlier call with empty text may have hidden the same view.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }
}
