/*
 * Builds a one-line consent notice from a lead-in phrase and two linked document titles, plus a
 * third linked service-terms title for three of the four LoginType values. Each public setter
 * makes the view visible, optionally replaces the lead-in, then calls applySpans. applySpans joins
 * the pieces, attaches a PrivacyProtocolSpan with a numeric type to each title range, and turns on
 * link handling. The deprecated setter shows the notice only for channel 201 and hides it
 * elsewhere.
 */
package com.oblatia.period.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.oblatia.framework.util.ChannelUtil;

/**
 * 描述：《用户使用协议》和《隐私政策》颜色高亮提示TextView
 */

@SuppressLint("AppCompatCustomView")
public class ProtocolPrivacyHighlightTextView extends TextView {
    /**
     * Kept only for the channel lookup in setFrontTxt.
     */
    private Context context;
    private LoginType loginType;

    /**
     * 前须提示文字
     */
    private String frontText = "点击即表示同意 ";
    /**
     * 用户使用协议
     */
    private String agreementText = "小禾用户使用协议";
    /**
     * Every span offset in applySpans is computed from the lengths of these strings, so editing
     * any of them shifts the ranges with it.
     */
    private String andText = " 和 ";
    /**
     * 隐私政策
     */
    private String privacyPolicyText = "隐私政策";
    private String cmccServiceText = "中国移动认证服务条款";
    private String chinanetServiceText = "天翼认证服务条款";
    private String unicomServiceText = "中国联通认证服务协议";

    public ProtocolPrivacyHighlightTextView(Context context) {
        super(context);
        initContext(context);
    }

    public ProtocolPrivacyHighlightTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public ProtocolPrivacyHighlightTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }


    /**
     * 应用协议和隐私政策的点击事件
     */
    private void applySpans(LoginType loginType) {
        // Service terms are appended only for CMCC, CHINANET and UM. DEFAULT_QUAVOLIX or null
        // yields just the two links.
        String serviceText = "";
        if (loginType == LoginType.CMCC) {
            serviceText = cmccServiceText;
        } else if (loginType == LoginType.CHINANET) {
            serviceText = chinanetServiceText;
        } else if (loginType == LoginType.UM) {
            serviceText = unicomServiceText;
        }
        SpannableString spannableString;
        if (TextUtils.isEmpty(serviceText)) {
            spannableString = new SpannableString(frontText + agreementText + andText + privacyPolicyText);
        } else {
            spannableString = new SpannableString(frontText + agreementText + andText + privacyPolicyText + "、" + serviceText);
        }
        // With the defaults, the lead-in and the agreement title are 8 chars each, so the
        // agreement span covers 8 to 16. The 3-char separator then puts the 4-char privacy title
        // at 19 to 23, and a service title starts at 24, after the list separator.
        int agreementIndexStart = frontText.length();
        int agreementIndexEnd = agreementIndexStart + agreementText.length();
        PrivacyProtocolSpan agreementSpan = new PrivacyProtocolSpan(1);
        spannableString.setSpan(agreementSpan, agreementIndexStart, agreementIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int privacyIndexStart = agreementIndexEnd + andText.length();
        int privacyIndexEnd = privacyIndexStart + privacyPolicyText.length();
        PrivacyProtocolSpan privacySpan = new PrivacyProtocolSpan(2);
        spannableString.setSpan(privacySpan, privacyIndexStart, privacyIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!TextUtils.isEmpty(serviceText)) {
            int serviceIndexStart = (frontText + agreementText + andText + privacyPolicyText + "、").length();
            // Type 3 stays for the first service-terms login type checked above; the other two map
            // to 5 and 4.
            int spanType = 3;
            if (loginType == LoginType.UM) {
                spanType = 5;
            } else if (loginType == LoginType.CHINANET) {
                spanType = 4;
            }
            PrivacyProtocolSpan serviceSpan = new PrivacyProtocolSpan(spanType);
            spannableString.setSpan(serviceSpan, serviceIndexStart, serviceIndexStart + serviceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod is what lets a TextView pass taps on to clickable spans in its text.
        setText(spannableString);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initContext(Context context) {
        this.context = context;
    }

    /**
     * 设置协议和提示内容(仅渠道201)
     */
    @Deprecated
    public void setFrontTxt(String frontText) {
        // Only channel 201 shows the notice; any other channel hides the view and returns before
        // the text is set.
        String channelNo = ChannelUtil.getChannelId(context);
        if (!channelNo.equals("201")){
            ProtocolPrivacyHighlightTextView.this.setVisibility(GONE);
            return;
        }else {
            ProtocolPrivacyHighlightTextView.this.setVisibility(VISIBLE);
        }
        // An empty or null argument keeps the current lead-in, which may be one set by an earlier
        // call. A non-empty one gets a trailing space so the title that follows does not touch it.
        if (!TextUtils.isEmpty(frontText)) {
            this.frontText = frontText + " ";
        }
        applySpans(LoginType.DEFAULT_QUAVOLIX);
    }

    /**
     * 设置协议和提示内容(全部渠道)
     */
    public void setFrontTxt4AllChannels(String frontText) {
        ProtocolPrivacyHighlightTextView.this.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(frontText)) {
            this.frontText = frontText + " ";
        }
        applySpans(LoginType.DEFAULT_QUAVOLIX);
    }

    /**
     * 设置协议和提示内容(全部渠道)
     */
    public void setFrontTxt4AllChannels(String frontText, LoginType laginType) {
        ProtocolPrivacyHighlightTextView.this.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(frontText)) {
            this.frontText = frontText + " ";
        }
        applySpans(laginType);
    }

    /**
     * 设置协议和提示内容(全部渠道)
     */
    public void setFrontTxt4AllChannels(String frontText, LoginType laginType, int position) {
        ProtocolPrivacyHighlightTextView.this.setVisibility(VISIBLE);
        // position goes straight to TextView.setGravity, so it takes Gravity flags.
        setGravity(position);
        if (!TextUtils.isEmpty(frontText)) {
            this.frontText = frontText + " ";
        }
        applySpans(laginType);
    }

    /**
     * DEFAULT_QUAVOLIX yields no service-terms title; each of the other values adds its own title
     * and span type.
     */
    public enum LoginType {
        DEFAULT_QUAVOLIX, CMCC, CHINANET, UM
    }
}
