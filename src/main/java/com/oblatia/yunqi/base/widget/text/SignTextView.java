/*
 * Shows text that starts with a small sign badge, followed by content that can end with a " 全文"
 * tag. A MeasureLineTextView holds the text, and a SignView badge is laid over its top-left
 * corner. The measured policy prefixes the content with spaces from SignPaddingCalculator, so the
 * first line starts past the badge. It then trims the text line by line, so that the tag fits
 * within maxLines. When the padding cannot be built, or trimming fails, the view switches to
 * PlainShowPolicy, which hands the sign and content to TextSpanUtils instead. setContent routes
 * every update through the current policy.
 */
package com.oblatia.yunqi.base.widget.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.yunqi.base.utils.TextSpanUtils;
import com.oblatia.yunqi.base.utils.ViewUtils;

import app.weight.FontManager;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * @Description 带标签的TextView
 */
public class SignTextView extends FrameLayout {
    static final int POLICY_SMART = 0;
    static final String TAG = "SignTextView";
    /**
     * Static, so one failure marks the whole process; every SignTextView created afterwards goes
     * straight to PlainShowPolicy.
     */
    private static boolean downgraded;
    private MeasureLineTextView textView;
    private String sign;
    private String content;
    private ShowPolicy policy;
    private SignTextStyle style;
    private interface ShowPolicy {
        void show(String sign, String content, boolean active);
    }

    /**
     * 朴素的实现，用于降级处理
     */
    private class PlainShowPolicy implements ShowPolicy {
        PlainShowPolicy() {
            // A fixed line count takes priority over maxLines.
            if (style.lines >= 0) {
                textView.setLines(style.lines);
            } else if (style.maxLines >= 0) {
                textView.setMaxLines(style.maxLines);
            }
        }

        @Override
        public void show(String sign, String content, boolean active) {
            if (active) {
                // 末尾展示"全文"标签
                TextSpanUtils.INSTANCE.setHighlightText(textView, sign, TextSpanUtils.INSTANCE.ellipsizeTips(content), style.endTagColor, " 全文");
            } else {
                // 不展示"全文"标签
                TextSpanUtils.INSTANCE.setHighlightText(textView, sign, content, style.endTagColor, "");
            }
        }
    }

    /**
     * 按行测量，自适应并处理可能出现的异常情况
     */
    private class MeasuredShowPolicy implements ShowPolicy, MeasureLineTextView.OnMeasureActiveCallback {
        /**
         * Limits the trimming passes in adjustLines; if ten passes still leave too many lines, the
         * view downgrades.
         */
        private static final int MAX_RETRIES = 10;
        private final String suffix = " 全文";
        private String padding;
        /**
         * Null until the first show; adjustLines does nothing while it is null.
         */
        private Boolean lastActive;
        /**
         * The full untrimmed string: the padding spaces followed by the content.
         */
        private String text;
        private SignView signView;
        private TextView measureView;

        /**
         * The invisible single-line measureView uses the same size, line height and typeface as
         * the content, so its height equals one content line. The badge is centred against that
         * height on the first draw.
         */
        MeasuredShowPolicy(String padding) {
            this.padding = padding;
            signView = new SignView(getContext(), style);
            measureView = new TextView(getContext());
            measureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.contentSize);
            measureView.setGravity(Gravity.CENTER_VERTICAL);
            measureView.setSingleLine();
            ViewUtils.INSTANCE.setFontLineHeight(measureView, (int) style.lineHeight);
            Typeface typeface = FontManager.getInstance().getRegularTypeface();
            if (typeface != null) {
                measureView.setTypeface(typeface);
            }
            measureView.setVisibility(INVISIBLE);
            measureView.setText("我人有的和");
            // 用测量出来的高度进行Sign的top值调整
            addView(measureView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            measureView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Waits until measureView has been laid out and the badge is not yet attached.
                    // For example, a 60 px line and a 54 px badge give roof 3, so the badge gets a
                    // 3 px top margin. A 40 px line gives roof -7, so the badge sits at the top
                    // and the text gets 7 px more top padding, which centres the line on the
                    // badge.
                    if (signView.getParent() == null && measureView.getHeight() != 0) {
                        int roof = (measureView.getHeight() - signView.getRealHeight()) / 2;
                        if (roof > 0) {
                            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            lp.topMargin = roof;
                            outerView().addView(signView, lp);
                        } else {
                            outerView().addView(signView);
                            // 增加文本顶部间距
                            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop() - roof,
                                    textView.getPaddingRight(), textView.getPaddingBottom());
                        }
                        // Removing the listener attaches the badge only once. Returning false
                        // skips this frame, so the next draw includes the badge.
                        measureView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                    return true;
                }
            });
        }

        /**
         * Appends the tag and colours it endTagColor. When count is above zero, it also adds count
         * transparent "\n我" lines that take up space without showing. For example, "abc" with
         * count 2 gives "abc 全文\n我\n我": the tag spans [3,6) and the filler spans [6,10).
         */
        private CharSequence buildSpannable(String builder, int count) {
            builder += suffix;
            int split = builder.length();
            SpannableString spannableString;
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    builder += "\n我";
                }
                spannableString = new SpannableString(builder);
                spannableString.setSpan(new ForegroundColorSpan(style.endTagColor), split - suffix.length(), split, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), split, builder.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString = new SpannableString(builder);
                spannableString.setSpan(new ForegroundColorSpan(style.endTagColor), split - suffix.length(), split, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }
        private CharSequence formatText(String content) {
            return formatTextWithLines(content, 0);
        }

        private CharSequence formatTextWithLines(String content, int lines) {
            String ellipsizedText = TextSpanUtils.INSTANCE.ellipsizeTips(content);
            return buildSpannable(ellipsizedText, lines);
        }

        private void logLines(List<Pair<Integer, Integer>> lines) {
            StringBuilder builder = new StringBuilder();
            builder.append("{ ");
            for (Pair<Integer, Integer> element : lines) {
                builder.append("[" + element.first + ", " + element.second + ")").append(" ");
            }
            builder.append("}");
            LogUtils.i(TAG, builder.toString());
        }

        private void adjustLines(List<Pair<Integer, Integer>> lines) {
            if (!TextUtils.isEmpty(text)
                    && lastActive != null) {
                String formatText = null;
                boolean callback = (lines != null);
                if (lines == null) {
                    lines = textView.measureLine();
                }
                LinkedHashMap<String, List<Pair<Integer, Integer>>> histories = new LinkedHashMap<>();
                histories.put(text, lines);
                int retry = 0;
                boolean toPlain = false;
                while (lines.size() > style.maxLines && retry < MAX_RETRIES) {
                    if (formatText == null) {
                        int start = lines.get(style.maxLines - 1).second;
                        // 留出" 全文"标签的位置
                        start -= 3;
                        if (start >= text.length()) {
                            start = text.length() - 1;
                        }
                        formatText = text.substring(0, start);
                    } else {
                        if (formatText.length() == 0) {
                            LogUtils.warn(TAG, "length is 0");
                            toPlain = true;
                            break;
                        }
                        formatText = formatText.substring(0, formatText.length() - 1);
                    }
                    textView.setText(formatText(formatText));
                    lines = textView.measureLine();
                    ++retry;
                    histories.put(formatText, new LinkedList<>(lines));
                }

                // Because && binds tighter than ||, this reads: the retries ran out with too many
                // lines still, or the text was emptied.
                if (retry == MAX_RETRIES
                        && lines.size() > style.maxLines
                        || toPlain) {
                    for (Map.Entry<String, List<Pair<Integer, Integer>>> entry : histories.entrySet()) {
                        if (entry.getKey() != null) {
                            String before = entry.getKey();
                            LogUtils.i(TAG, "origin：" + before.length() + ' ' + before);
                            String after = formatText(before).toString();
                            LogUtils.i(TAG, "format：" + after.length() + ' ' + after);
                        }
                        if (entry.getValue() != null) {
                            logLines(entry.getValue());
                        }
                    }
                    LogUtils.error(TAG, "降级处理");
                    // Sets the static flag, detaches the badge and the callback, then shows the
                    // stored sign and content again through the plain policy.
                    downgraded = true;
                    removeView(signView);
                    textView.setMeasureCallback(null);
                    policy = new PlainShowPolicy();
                    policy.show(sign, content, lastActive);

                } else {
                    // 填充后行数未满需要补行数，为了在末尾展示"全文"标签
                    if (lines.size() < style.lines) {
                        String input = formatText != null ? formatText : text;
                        textView.setText(formatTextWithLines(input, style.lines - lines.size()));
                    }
                    // 只在测量更新了文本（setText）的情况下才调用本View的requestLayout
                    if (formatText != null && callback) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                requestLayout();
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onMeasureActive(List<Pair<Integer, Integer>> lines) {
            LogUtils.i(TAG, "onMeasureActive：" + SignTextView.this);
            adjustLines(lines);
        }

        @Override
        public void show(String sign, String content, boolean active) {
            // maxLines and the callback are switched only when active changes. While active,
            // unlimited lines let measureLine see the full wrap before trimming; while inactive,
            // plain maxLines with the END ellipsis from init apply.
            if (lastActive == null || lastActive != active) {
                lastActive = active;
                if (active) {
                    textView.setMaxLines(Integer.MAX_VALUE);
                    textView.setMeasureCallback(this);
                } else {
                    textView.setMaxLines(style.maxLines);
                    textView.setMeasureCallback(null);
                }
            }

            signView.setSign(sign);
            text = padding + content;
            if (active) {
                textView.setText(formatText(text));
                // When textView.isActive() is true, the lines are adjusted right away from a fresh
                // measurement; otherwise the measure callback does it later.
                if (textView.isActive()) {
                    adjustLines(null);
                }
            } else {
                textView.setText(text);
            }
        }

        /**
         * Gives the pre-draw listener the enclosing view to attach the badge to.
         */
        final SignTextView outerView() {
            return SignTextView.this;
        }
    }

    public SignTextView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public String getText() {
        return content;
    }

    public SignTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SignTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        style = new SignTextStyle(context, attrs);
        textView = new MeasureLineTextView(context);
        ViewUtils.INSTANCE.setFontLineHeight(textView, (int) style.lineHeight);
        textView.setTextColor(style.contentColor);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.contentSize);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // After this, maxLines is never negative: it is either the fixed line count or
        // Integer.MAX_VALUE.
        if (style.lines >= 0) {
            style.maxLines = style.lines;
        } else if (style.maxLines < 0) {
            style.maxLines = Integer.MAX_VALUE;
        }
        textView.setMaxLines(style.maxLines);
        Typeface typeface = FontManager.getInstance().getRegularTypeface();
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (!downgraded) {
            // Called here only to detect failure. The call below for the measured policy then
            // reads the cached string.
            String padding = SignPaddingCalculator.paddingForSize(style.contentSize);
            if (padding == null) {
                downgraded = true;
            }
        }
        // A line limit of zero also selects the plain policy.
        if (downgraded || style.policy != POLICY_SMART || style.maxLines == 0) {
            policy = new PlainShowPolicy();
        } else {
            policy = new MeasuredShowPolicy(SignPaddingCalculator.paddingForSize(style.contentSize));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Exceptions from laying out the children are logged instead of thrown.
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Exception e) {
            LogUtils.error(TAG, "onLayout", e);
        }
    }

    public void setContent(String sign, String content) {
        setContent(sign, content, true);
    }

    public void setContentColor(int color) {
        // Values of zero or below are ignored; positive ones are passed to SkinManager.
        if (color > 0) {
            SkinManager.getInstance().setTextColor(textView, color);
        }
    }
    public void setLineHeight(int lineHeight) {
        ViewUtils.INSTANCE.setFontLineHeight(textView,lineHeight);
    }
    public void setContent(String sign, String content, boolean active) {
        // Re-renders only when the sign or the content changes; TextUtils.equals also matches two
        // nulls. A change in active alone is not shown.
        if (!TextUtils.equals(this.sign, sign)
                || !TextUtils.equals(this.content, content)) {
            this.sign = sign;
            this.content = content;
            policy.show(sign, content, active);
        }
    }

}
