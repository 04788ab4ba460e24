/*
 * Builds SpannableStrings in which chosen character ranges get an AbsoluteSizeSpan. Each size
 * arrives in sp and is turned into pixels with DeviceUtils.spToPx on the application context
 * before the span is made, since AbsoluteSizeSpan(int) takes pixels. A range can be a single
 * start/end pair, several TextPosition pairs that share one size, or a list of SizedTextRange
 * entries laid end to end.
 */
package com.quasalia.ui.cxdetail.adapter.model.stylemodel;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;

import java.util.List;

public class SpannableStyler {
    public static String SAMPLE_HTML = "<div style=\"font-size:0;\"><span style=\"font-size:22px;\">&yen;</span><span style=\"font-size:32px;\">120" +
            "</span><span style=\"font-size:20px;\">.9</span></div>";

    /**
     * 使用绝对长度将字符串中指定区间的字符改成不同的大小
     */
    public static Spannable applyAbsoluteSize(String content, int size, int start, int end) {
        Spannable mutable = new SpannableString(content);
        size = DeviceUtils.spToPx(AppContextHolder.getContext(), size);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span; a start or
        // end outside the content makes setSpan throw.
        mutable.setSpan(new AbsoluteSizeSpan(size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mutable;
    }

    public static Spannable applySizeToPositions(String content, int size ,TextPosition... tp_args){
        Spannable mutable = new SpannableString(content);
        size = DeviceUtils.spToPx(AppContextHolder.getContext(), size);
        // Null or empty positions return the text unstyled.
        if (tp_args != null && tp_args.length > 0) {
            for (TextPosition textPosition : tp_args) {
                // A new span is made per range because setting the same span object again only
                // moves it.
                mutable.setSpan(new AbsoluteSizeSpan(size), textPosition.start, textPosition.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return mutable;
    }

    /**
     * 使用SizedTextRange的列表方式处理文字的大小
     */
    public static Spannable applySizeRanges(String content, List<SizedTextRange> tp_args) {
        Spannable mutable = new SpannableString(content);
        for (int i = 0;i < tp_args.size(); i++){
            SizedTextRange sizedTextRange = tp_args.get(i);
            int size = DeviceUtils.spToPx(AppContextHolder.getContext(), sizedTextRange.getSize());
            if (i == 0){
                mutable.setSpan(new AbsoluteSizeSpan(size), 0, sizedTextRange.getPosition(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                mutable.setSpan(new AbsoluteSizeSpan(size), tp_args.get(i-1).getPosition(), sizedTextRange.getPosition(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            LogUtils.i("EcoHtmlUtils",mutable.toString() + "pos = " + sizedTextRange.getPosition());
        }
        return mutable;
    }

    /**
     * 使用SizedTextRange的列表方式处理文字的大小，异常逻辑捕获
     */
    public static Spannable applySizeRangesSafely(String content, List<SizedTextRange> tp_args) {
        Spannable mutable = new SpannableString(content);
        try {
            for (int i = 0;i < tp_args.size(); i++){
                SizedTextRange sizedTextRange = tp_args.get(i);
                int size = DeviceUtils.spToPx(AppContextHolder.getContext(), sizedTextRange.getSize());
                if (i == 0){
                    mutable.setSpan(new AbsoluteSizeSpan(size), 0, sizedTextRange.getPosition(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if (i == 1){
                    mutable.setSpan(new AbsoluteSizeSpan(size), tp_args.get(i-1).getPosition(), sizedTextRange.getPosition(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else {
                    mutable.setSpan(new AbsoluteSizeSpan(size), tp_args.get(i-1).getPosition(), sizedTextRange.getPosition(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                LogUtils.s("EcoHtmlUtils",mutable.toString() + "pos = " + sizedTextRange.getPosition());
            }
        }catch (Exception e){
            LogUtils.s("EcoHtmlUtils",e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
        }

        return mutable;
    }
}
