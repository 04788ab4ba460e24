/*
 * Shows text in a frame with an optional leading sign label and an optional end tag (coloured text
 * or a drawable), fitted into a line limit. init builds the shared style, adds a
 * MeasureLineTextView and picks a policy. SimplePolicy just sets the text with TextView's own line
 * limits. TruncatingPolicy overlays a SignLabelView, reserves its width inside the text with a
 * span, and trims the content one character at a time until it fits. setContent calls
 * policy.refresh, which fits at once if the width is known, or otherwise requests a layout so
 * MeasureLineTextView's callback starts the fit. A failed fit sets a static flag that switches
 * this view, and every view created later in the process, to SimplePolicy.
 */
package com.oblatia.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.weight.FontManager;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.period.base.R;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.yunqi.base.debug.YunqiDebug;
import com.oblatia.yunqi.base.utils.ViewUtils;
import com.oblatia.yunqi.base.utils.AppLogger;
import com.oblatia.yunqi.base.utils.TextSpanUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * {@link #setMaxLines(int)}设置固定最大行数，{@link #setLines(int)}设置固定行数，如需调整，请调用对应的setter方法。
 */
public class SignTextView extends FrameLayout {
    /**
     * ENABLE passes the content through ellipsizeTips both on the first display and while
     * trimming. AUTO shows the raw text first but ellipsizes trimmed attempts, and DISABLE never
     * ellipsizes.
     */
    public static final int MORE_POLICY_ENABLE = 0;
    public static final int MORE_POLICY_DISABLE = 1;
    public static final int MORE_POLICY_AUTO = 2;
    static final String TAG = "SignTextView";
    /**
     * Static, so once any instance degrades, every SignTextView initialised afterwards in the
     * process starts with SimplePolicy.
     */
    private static boolean degraded = false;
    private MeasureLineTextView textView;
    private SignTextAttrs style;
    private ShowPolicy policy;
    private String signText, text, endTag;
    private int moreType = MORE_POLICY_ENABLE;
    private int endTagDrawableRes;

    public SignTextView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    private MeasureLineTextView createTextView() {
        MeasureLineTextView tv = new MeasureLineTextView(getContext());
        // A line height takes precedence over line spacing; neither is applied when both are zero.
        if (style.lineHeight > 0) {
            ViewUtils.INSTANCE.setFontLineHeight(tv, (int) style.lineHeight);
        } else if (style.lineSpacing > 0) {
            tv.setLineSpacing(style.lineSpacing, 1);
        }
        tv.setTextColor(style.contentColor);
        // End ellipsis is the TextView fallback when its own line limit cuts the text.
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.style.contentSize);
        Typeface regularTypeface = FontManager.getInstance().getRegularTypeface();
        if (regularTypeface != null) tv.setTypeface(regularTypeface);
        return tv;
    }

    private void init(Context context, AttributeSet attrs) {
        style = new SignTextAttrs(context, attrs);
        // Must run before a policy is created, because applyLimits treats Integer.MAX_VALUE as "no
        // max-lines limit".
        if (style.maxLines < 0) style.maxLines = Integer.MAX_VALUE;
        textView = createTextView();
        addView(textView, new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Zero lines or zero max lines skip trimming entirely.
        if (degraded || style.maxLines == 0 || style.lines == 0) {
            policy = new SimplePolicy();
        } else {
            policy = new TruncatingPolicy();
        }
    }

    static void printLog(String msg) {
        // Output is gated by the debug config flag, so these calls do nothing when the flag is
        // off.
        if (YunqiDebug.INSTANCE.getConfig().getBoolean("log_SignTextView", false)) {
            AppLogger.debug(TAG, msg);
        }
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Exceptions thrown while laying out children are logged instead of propagating.
        try {
            super.onLayout(changed, left, top, right, bottom);
        } catch (Exception e) {
            AppLogger.error(TAG, "onLayout", e);
        }
    }

    /**
     * 设置内容文案，使用默认的省略符号
     *
     * @param signText 行首签名（布局高度与文本大小确定之后，会按照内容文本的高度展示）
     * @param text     需要显示的文案（可为空）
     */
    public void setContent(String signText, String text) {
        setContent(signText, text, MORE_POLICY_AUTO);
    }

    public void setContentColor(int color) {
        if (color > 0) {
            SkinManager.getInstance().setTextColor(textView, color);
        }
    }
    /**
     * Sizes are in pixels, and a non-positive value leaves that size unchanged. applyLimits first
     * runs with the old one-line height, then onTextSizeChanged re-measures that height,
     * re-applies the limits and resizes the sign; the current content is not refitted.
     */
    public void setContentTextSize(int contentSize, int signSize) {
        if (style != null) {
            if (contentSize > 0) {
                style.contentSize = contentSize;
            }
            if (signSize > 0) {
                style.signSize = signSize;
            }
        }
        if (textView != null && contentSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
        }
        if (policy != null) {
            policy.applyLimits();
            policy.onTextSizeChanged();
        }
    }

    public void setLineHeight(int lineHeight) {
        // Updates the style and the view but not the fitted text; new line ranges come from the
        // next refresh.
        style.lineHeight = lineHeight;
        ViewUtils.INSTANCE.setFontLineHeight(textView, lineHeight);
        policy.applyLimits();
    }

    public void setLineSpacing(int spacing) {
        style.lineSpacing = spacing;
        textView.setLineSpacing(style.lineSpacing, 1);
        policy.applyLimits();
    }

    public void setLines(int lines) {
        setLines(lines, true);
    }

    public void setMaxLines(int maxLines) {
        setMaxLines(maxLines, true);
    }

    /**
     * @see #setContent(String, String, int, String)
     */
    public void setContent(String signText, String text, int moreType) {
        setContent(signText, text, moreType, "");
    }

    public void setLines(int lines, boolean updateNow) {
        if (style != null) {
            // With updateNow false, the new value still takes effect at the next setContent,
            // because refresh calls applyLimits.
            style.lines = lines;
            if (updateNow) policy.applyLimits();
        }
    }

    public void setMaxLines(int maxLines, boolean updateNow) {
        if (style != null) {
            // Any negative value means unlimited, matching init.
            style.maxLines = maxLines < 0 ? Integer.MAX_VALUE : maxLines;
            if (updateNow) policy.applyLimits();
        }
    }

    /**
     * 设置内容文案，结束部分可自定义成图片或其他文本。
     *
     * @param signText   行首签名（布局高度与文本大小确定之后，会按照内容文本的高度展示）
     * @param text       需要显示的文案
     * @param moreType   处理规则{@link #MORE_POLICY_ENABLE}==>内容中间显示一个省略符号，{@link #MORE_POLICY_DISABLE}==>内容中间不显示省略符号
     * @param customTail 自定义结束符，可为空串
     */
    public void setContent(String signText, String text, int moreType, String customTail) {
        this.signText = signText;
        this.text = text == null ? "" : text;
        this.moreType = moreType;
        // A custom tail replaces any drawable tail, so the drawable resource is reset.
        this.endTag = customTail;
        endTagDrawableRes = 0;
        policy.refresh();
    }

    public SignTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SignTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * @see #setContent(String, String, int, String) 此处结束部分作为特殊处理，作为图片显示
     */
    public void setContent(String signText, String text, int moreType, int drawableRes) {
        this.signText = signText;
        this.text = text == null ? "" : text;
        this.moreType = moreType;
        this.endTagDrawableRes = drawableRes;
        // The text tail is cleared; refresh later uses a placeholder text that the drawable span
        // covers.
        this.endTag = null;
        policy.refresh();
    }

    private interface ShowPolicy {
        void refresh();

        void onTextSizeChanged();

        void applyLimits();

    }

    /**
     * Fallback display with no sign label and no end tag: plain text with TextView's own line
     * limits and end ellipsis.
     */
    private class SimplePolicy implements ShowPolicy {
        SimplePolicy() {
            applyLimits();
        }

        @Override
        public void refresh() {
            textView.setText(text);
        }

        @Override
        public void applyLimits() {
            textView.setMaxLines(style.maxLines);
            // A fixed line count is applied only when it is set; negative means unset.
            if (style.lines >= 0) {
                textView.setLines(style.lines);
            }
        }

        @Override
        public void onTextSizeChanged() {

        }
    }

    private class TruncatingPolicy implements ShowPolicy, MeasureLineTextView.OnMeasureActiveCallback {
        /**
         * Upper bound on trimming rounds in one fit before degrading.
         */
        private static final int MAX_TRIES = 100;
        private final SignLabelView signView;
        /**
         * "At most Integer.MAX_VALUE" spec, so sample text is measured without a practical size
         * limit.
         */
        private final int unboundedSpec;
        private int oneLineHeight;
        private final int paddingTop;
        private String endTagText;
        private int maxLines;

        @SuppressLint("SetTextI18n")
        TruncatingPolicy() {
            unboundedSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, MeasureSpec.AT_MOST);
            // Captured once so reattachSign always adds its offset to the original top padding,
            // not to an already shifted one.
            paddingTop = textView.getPaddingTop();
            signView = new SignLabelView(getContext(), style);
            // Must come before applyLimits, which uses this height as the standard single-line
            // height.
            oneLineHeight = measureTextHeight(1, 0);
            printLog("oneLineHeight=" + oneLineHeight);
            applyLimits();
        }

        private void reattachSign() {
            // Removed first so the label can be added again without already having a parent.
            removeView(signView);
            if (!TextUtils.isEmpty(signText)) {
                int signHeight = signView.measureHeight();
                printLog("signHeight=" + signHeight);
                // Centres the sign on the first content line. With line height 60 and sign height
                // 40, gap = 10, so the sign gets a 10 px top margin. With sign height 70, gap =
                // -5, so the text is pushed down by 5 px of extra top padding instead.
                int gap = (oneLineHeight - signHeight) / 2;
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (gap > 0) {
                    lp.topMargin = gap;
                } else {
                    textView.setPadding(textView.getPaddingLeft(), paddingTop - gap, textView.getPaddingRight(), textView.getPaddingBottom());
                }
                addView(signView, lp);
            }
        }

        private int measureTextHeight(int lines, int stdSingleLineHeight) {
            if (lines <= 0) return 0;
            // A sample line mixing the app name, CJK, digits, punctuation and descender letters.
            // Lines are joined with newlines, so the measured height covers exactly the requested
            // number of lines.
            String oneLine = getResources().getString(R.string.app_name) + "我1,fg";
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < lines; i++) {
                if (i > 0) sb.append("\n");
                sb.append(oneLine);
            }
            // A throwaway view styled like the content, so the real text view's text and size are
            // left untouched.
            TextView measureView = createTextView();
            measureView.setLayoutParams(new android.view.ViewGroup.LayoutParams(unboundedSpec, unboundedSpec));
            measureView.setText(sb.toString());
            measureView.measure(unboundedSpec, unboundedSpec);
            int calHeight = measureView.getMeasuredHeight();
            if (stdSingleLineHeight > 0 && calHeight < stdSingleLineHeight * lines) {
                // 测得高度不足时按标准单行高度补足
                calHeight = (stdSingleLineHeight + DeviceUtils.dpToPxScaled(getContext(), 1)) * lines;
            }
            return calHeight;
        }

        private void degrade(Map<String, List<Pair<Integer, Integer>>> tried) {
            for (Map.Entry<String, List<Pair<Integer, Integer>>> entry : tried.entrySet()) {
                if (entry.getKey() != null) {
                    String origin = entry.getKey();
                    printLog("origin：" + origin.length() + " " + origin);
                    // Rebuilds each attempt only for logging, so the log shows both the raw and
                    // the formatted length.
                    CharSequence built = formatText(origin, moreType != MORE_POLICY_DISABLE);
                    printLog("format：" + built.length() + " " + built);
                }
                if (entry.getValue() != null) {
                    logLines(entry.getValue());
                }
            }
            AppLogger.warn(TAG, "降级处理");
            degraded = true;
            // The overlaid sign is dropped because SimplePolicy shows only the plain text.
            removeView(signView);
            policy = new SimplePolicy();
            policy.refresh();
        }

        /**
         * 按需对文本做省略处理后，再拼接签名与结尾标记
         */
        private CharSequence formatText(String text, boolean enableTail) {
            return buildText(enableTail ? TextSpanUtils.INSTANCE.ellipsizeTips(text) : text);
        }

        /**
         * Builds sign + content + end tag. The sign characters get a fixed-width span equal to the
         * label's width, leaving room for the label overlaid at the top-left. A drawable tail is
         * drawn by EndTagSpan over the placeholder characters; a text tail is only coloured.
         */
        private CharSequence buildText(String content) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(signText)) {
                sb.append(signText);
            }
            sb.append(content);
            if (!TextUtils.isEmpty(endTagText)) {
                sb.append(endTagText);
            }
            SpannableString spannable = new SpannableString(sb.toString());
            CharSequence schedule;
            if (!TextUtils.isEmpty(signText)) {
                spannable.setSpan(new FixedWidthSpan(signView.measureWidth()), 0, signText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(endTagText)) {
                if (endTagDrawableRes > 0) {
                    Drawable drawable = SkinManager.getInstance().getDrawable(endTagDrawableRes);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    spannable.setSpan(new EndTagSpan(drawable, 3, oneLineHeight, (int) style.endTagPadding, false), sb.length() - endTagText.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannable.setSpan(new ForegroundColorSpan(style.endTagColor), sb.length() - endTagText.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Line-height spans are applied only above API 23; older versions get the spannable as
            // built.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                schedule = SpanUtils.applyLineHeight(oneLineHeight, spannable);
            } else {
                schedule = spannable;
            }
            return schedule;
        }

        private void logLines(List<Pair<Integer, Integer>> lines) {
            if (YunqiDebug.INSTANCE.getConfig().getBoolean("log_SignTextView", false)) {
                StringBuilder sb = new StringBuilder();
                sb.append("{ ");
                for (Pair<Integer, Integer> line : lines) {
                    sb.append("[").append(line.first).append(", ").append(line.second).append(") ");
                }
                printLog(sb.append("}").toString());
            }
        }

        /**
         * 通过逐步截取文本来适应最大行数；布局宽度确定后由测量回调进入，已测量过时直接调用。
         */
        private void fitLines(List<Pair<Integer, Integer>> lines) {
            // Empty text has nothing to trim.
            if (TextUtils.isEmpty(text)) return;
            boolean enableTail = moreType != MORE_POLICY_DISABLE;
            boolean failed = false;
            // On the refresh path no measurement has been supplied, so the view is measured now
            // with its saved specs.
            if (lines == null) {
                lines = textView.measureLine();
            }
            logLines(lines);
            String tryingText = null;
            Map<String, List<Pair<Integer, Integer>>> tried = new LinkedHashMap<>();
            tried.put(text, lines);
            // Already within the limit, so no trimming is needed.
            if (lines.size() <= maxLines) return;
            int tryCount = 0;
            while (lines.size() > maxLines && tryCount < MAX_TRIES) {
                if (tryingText == null) {
                    int end = lines.get(maxLines - 1).second - (endTagText.length() / 2 + (enableTail ? 1 : 0));
                    // Clamped so the first attempt is always shorter than the full text.
                    if (end >= text.length()) {
                        end = text.length() - 1;
                    }
                    tryingText = text.substring(0, end);
                } else {
                    if (tryingText.isEmpty()) {
                        AppLogger.warn(TAG, "length is 0");
                        failed = true;
                        break;
                    }
                    // Later rounds drop one character each.
                    tryingText = tryingText.substring(0, tryingText.length() - 1);
                }
                textView.setText(formatText(tryingText, enableTail));
                lines = textView.measureLine();
                ++tryCount;
                // Copied, because measureLine returns the shared list that the next measure
                // clears.
                tried.put(tryingText, new LinkedList<>(lines));
                printLog("tryingText=" + tryingText + ", lines=" + lines);
            }
            // Overflow means every round was used and the text still has too many lines.
            boolean overflow = tryCount == MAX_TRIES && lines.size() > maxLines;
            if (overflow || failed) {
                degrade(tried);
            }
        }

        @Override
        public void onLinesMeasured(List<Pair<Integer, Integer>> lines) {
            printLog("onMeasureActive：" + SignTextView.this);
            fitLines(lines);
        }

        @Override
        public void refresh() {
            // 第一阶段同步设置文案显示，于首次测量完成后尝试再次测量后得知文字过长校准。
            printLog("updateContent: " + text);
            signView.setSignText(signText);
            reattachSign();
            applyLimits();
            // A fixed line count takes precedence over max lines as the fitting target.
            if (style.lines > 0) {
                maxLines = style.lines;
            } else {
                maxLines = style.maxLines;
            }
            printLog("maxLines=" + maxLines);
            textView.setMinLines(0);
            // One extra line is allowed so the layout can show more than maxLines, which fitLines
            // detects as overflow.
            textView.setMaxLines(maxLines == Integer.MAX_VALUE ? maxLines : maxLines + 1);
            textView.setMeasureCallback(this);
            if (endTagDrawableRes > 0) {
                // Two placeholder characters that the drawable span covers.
                endTagText = ">>";
            } else {
                endTagText = endTag;
            }
            if (text.isEmpty()) {
                textView.setText(text);
            } else {
                // Only ENABLE ellipsizes the first display; AUTO waits for a trimming round.
                textView.setText(formatText(text, moreType == MORE_POLICY_ENABLE));
            }
            // With a known width the fit runs now. Otherwise the forced layout leads
            // MeasureLineTextView.layout to call onLinesMeasured once a width arrives.
            if (textView.isActive()) {
                fitLines(null);
            } else {
                printLog("requestLayout");
                textView.forceLayout();
                textView.requestLayout();
            }
        }

        @Override
        public void onTextSizeChanged() {
            // The line height depends on text size, so it is re-measured before limits and sign
            // offsets are recomputed.
            oneLineHeight = measureTextHeight(1, 0);
            applyLimits();
            if (signView != null) {
                signView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.signSize);
            }
            reattachSign();
        }

        @Override
        public void applyLimits() {
            // A fixed count sets an exact content height. A max count sets a height cap instead,
            // which MeasureLineTextView applies in onMeasure.
            if (style.lines > 0) {
                int height = measureTextHeight(style.lines, oneLineHeight);
                if (height != textView.getLayoutParams().height) {
                    printLog("content height=" + height + ", oneLineHeight=" + oneLineHeight );
                    ViewUtils.setViewSize(textView, textView.getLayoutParams().width, height);
                }
            } else if (style.maxLines != Integer.MAX_VALUE) {
                int height = measureTextHeight(style.maxLines, oneLineHeight);
                if (height != textView.getMaxHeight()) {
                    printLog("content max height=" + height + ", oneLineHeight=" + oneLineHeight);
                    textView.setMaxHeight(height);
                }
            }
        }

        @Override
        public void onResized() {
            // A width change re-runs the whole display, so the fit restarts from the untrimmed
            // text.
            refresh();
        }
    }
}
