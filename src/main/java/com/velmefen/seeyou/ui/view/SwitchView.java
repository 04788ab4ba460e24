/*
 * A segmented toggle drawn entirely on a canvas: a rounded background, a rounded slide block under
 * the selected segment, separator lines and centred labels. Styling is read from XML attributes in
 * every constructor before the paints are built from it. Each measure pass rebuilds the segment
 * bounds from the current labels, and both tap handling and drawing read those bounds, so the view
 * must be measured before either uses them. A short tap inside another segment updates checkIndex,
 * notifies the listener and animates the block from the old segment's bounds to the new one by
 * shrinking two offsets to zero.
 */
package com.velmefen.seeyou.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.oblatia.period.base.R;

import java.util.ArrayList;
import java.util.List;

public class SwitchView extends View {

    private static final String TAG = "SwitchView";

    /**
     * In pixels, taken from the attribute or a 12dp default, and applied to textPaint once in
     * initPaints.
     */
    private float textSize;
    private int textColor;
    private int selectTextColor;
    /**
     * When true, the selected label is drawn with fill-and-stroke to thicken it, since no bold
     * typeface is set.
     */
    private boolean selectTextBold = false;
    private int backgroundColor = 0xffffffff;
    private int slideBlockColor = 0xffffffff;
    private int spaceLineColor;
    /**
     * Set during measureWidth and used as the right edge of the background, so it is stale until
     * the next measure pass.
     */
    private int viewWidth;
    private int viewHeight;
    private float textLeftSpace;
    private float textRightSpace;
    private float cornerRadius;
    private float spaceLineHeight;
    private float spaceLineWidth;
    /**
     * Field initialisers run after the super constructor, so getContext() inside dpToPx already
     * has a context here; this 1dp gap keeps the slide block inside the background edge.
     */
    private float inset = dpToPx(1);

    private Paint backgroundPaint;
    private Paint spaceLinePaint;
    private Paint slidePaint;
    private TextPaint textPaint;

    /**
     * Distance from the selected segment's edges back to the previous segment's edges;
     * drawSlideBlock subtracts them and animateSlide shrinks them to zero.
     */
    private float slideOffsetLeft = 0f;
    private float slideOffsetRight = 0f;

    /**
     * Index into both segments and switchTexts, so it must stay below their size whenever a draw
     * or tap happens.
     */
    private int checkIndex = 0;

    private List<String> switchTexts = new ArrayList<>();
    /**
     * One entry per label, rebuilt on every measure pass and read by touch handling and all
     * drawing steps.
     */
    private List<Segment> segments = new ArrayList<>();

    private OnSwitchCheckListener listener;

    /**
     * Time of the last press, used so that only presses released within 200ms count as taps.
     */
    private long lastDownTime = 0l;

    public SwitchView(Context context) {
        super(context);
        init(null);
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        readAttributes(attrs);
        initPaints();
    }

    private void readAttributes(AttributeSet attrs) {
        // With null attrs (the one-argument constructor) every lookup below falls back to its
        // default.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SwitchView);
        textSize = array.getDimensionPixelSize(R.styleable.SwitchView_switchTextSize, (int) dpToPx(12));
        textColor = array.getColor(R.styleable.SwitchView_switchTextColor, 0xff666666);
        selectTextColor = array.getColor(R.styleable.SwitchView_switchSelectTextColor, 0xff323232);
        textLeftSpace = array.getDimension(R.styleable.SwitchView_switchTextLeftSpace, dpToPx(8));
        textRightSpace = array.getDimension(R.styleable.SwitchView_switchTextRightSpace, dpToPx(8));
        cornerRadius = array.getDimension(R.styleable.SwitchView_switchCornerRadius, dpToPx(14));
        backgroundColor = array.getColor(R.styleable.SwitchView_switchBackgroundColor, 0xfff5f5f5);
        slideBlockColor = array.getColor(R.styleable.SwitchView_switchSlideBlockColor, 0xffffffff);
        spaceLineColor = array.getColor(R.styleable.SwitchView_switchSpaceLineColor, 0xffb2b2b2);
        spaceLineHeight = array.getDimension(R.styleable.SwitchView_switchSpaceLineHeight, dpToPx(8));
        spaceLineWidth = array.getDimension(R.styleable.SwitchView_switchSpaceLineWidth, dpToPx(1));
        selectTextBold = array.getBoolean(R.styleable.SwitchView_switchSelectTextBold, false);
    }

    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);

        spaceLinePaint = new Paint();
        spaceLinePaint.setAntiAlias(true);
        spaceLinePaint.setStyle(Paint.Style.FILL);
        spaceLinePaint.setColor(spaceLineColor);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        slidePaint = new Paint();
        slidePaint.setAntiAlias(true);
        slidePaint.setStyle(Paint.Style.FILL);
        slidePaint.setColor(slideBlockColor);
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp, getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = measureHeight(heightMeasureSpec);
        int viewW = measureWidth(widthMeasureSpec);
        setMeasuredDimension(viewW, viewHeight);
    }

    private int measureHeight(int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Any mode other than EXACTLY, including AT_MOST from wrap_content, gets a fixed 27dp
        // height.
        if (heightMode != MeasureSpec.EXACTLY) {
            return (int) dpToPx(27);
        }
        return MeasureSpec.getSize(heightMeasureSpec);
    }

    private int measureWidth(int widthMeasureSpec) {
        // If no labels were set before measuring, two built-in labels are used so the view always
        // has segments to draw.
        if (switchTexts.isEmpty()) {
            switchTexts.add("是");
            switchTexts.add("否");
        }
        // Cleared so repeated measure passes replace the bounds instead of appending to them.
        segments.clear();
        int start = getPaddingStart();
        int end = getPaddingEnd();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        float segmentX = start;
        // Fixed or unspecified widths split the spec size evenly by integer division, e.g. width
        // 300, no padding, two labels: segmentWidth 150, segment 0 spans 1..150 and segment 1
        // spans 151..300.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.UNSPECIFIED) {
            // 开关文字等宽显示
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            int segmentCount = switchTexts.size();
            int segmentWidth = (viewWidth - start - end) / segmentCount;
            for (int i = 0; i < segmentCount; i++) {
                Segment segment = new Segment();
                segment.left = segmentX + 1;
                segment.right = segmentWidth * (i + 1); // 使每个区域等宽
                segment.width = segment.right - segment.left;
                segments.add(segment);
                segmentX = segment.right;
            }
        } else {
            for (String text : switchTexts) {
                float textWidth = textPaint.measureText(text);
                Segment segment = new Segment();
                segment.left = segmentX + 1;
                segment.right = segment.left + textLeftSpace + textWidth + textRightSpace;
                segment.width = segment.right - segment.left;
                segments.add(segment);
                segmentX = segment.right;
            }
            // The view ends at the last segment's right edge plus end padding, truncated to an
            // int.
            viewWidth = (int) (segmentX + end);
        }
        return viewWidth;
    }

    /**
     * Redraws at once with no animation and no listener call.
     */
    public void setCheckIndex(int checkIndex) {
        this.checkIndex = checkIndex;
        invalidate();
    }

    public void setOnSwitchCheckListener(OnSwitchCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                long upTime = System.currentTimeMillis();
                // Presses held longer than 200ms are ignored, so long presses and slow drags never
                // change the selection.
                if (upTime - lastDownTime > 200) {
                    break;
                }
                float x = event.getX();
                for (int i = 0; i < segments.size(); i++) {
                    Segment segment = segments.get(i);
                    // Bounds are inclusive, but each segment starts 1px after the previous one
                    // ends, so a tap in that gap matches no segment.
                    if (x >= segment.left && x <= segment.right) {
                        if (checkIndex != i) {
                            Segment oldSegment = segments.get(checkIndex);
                            // Offsets are new edge minus old edge, computed before checkIndex
                            // changes; moving from 1..150 to 151..300 gives 150 for both, so the
                            // first frame draws the block back over the old segment.
                            slideOffsetLeft = segment.left - oldSegment.left;
                            slideOffsetRight = segment.right - oldSegment.right;
                            checkIndex = i;
                            // The listener hears of the change before the slide animation starts.
                            if (listener != null) {
                                listener.onSwitchChecked(i, switchTexts.get(i));
                            }
                            animateSlide();
                        }
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Always consuming the event, including ACTION_DOWN, is what makes the matching ACTION_UP
        // arrive here.
        return true;
    }

    private void animateSlide() {
        // The starting offsets are captured because the fields themselves are overwritten on every
        // frame.
        final float left = slideOffsetLeft;
        final float right = slideOffsetRight;
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                slideOffsetLeft = left * animatedValue;
                slideOffsetRight = right * animatedValue;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Forces an exact zero at the end so the block rests precisely on the selected
                // segment.
                slideOffsetLeft = 0f;
                slideOffsetRight = 0f;
            }
        });
        animator.setDuration(200);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order sets stacking: the block covers separator lines, and labels are drawn last so they
        // stay visible on the block.
        drawBackground(canvas);
        drawSpaceLines(canvas);
        drawSlideBlock(canvas);
        drawTexts(canvas);
    }

    /**
     * 画背景
     *
     * @param canvas
     */
    private void drawBackground(Canvas canvas) {
        canvas.save();
        RectF rect = new RectF();
        rect.left = 0;
        rect.top = 0;
        rect.right = viewWidth;
        rect.bottom = viewHeight;
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);
        canvas.restore();
    }

    /**
     * 画分割线
     *
     * @param canvas
     */
    private void drawSpaceLines(Canvas canvas) {
        canvas.save();
        for (int i = 0; i < segments.size(); i++) {
            // Lines are skipped for the selected segment and its neighbours, e.g. with four
            // segments and checkIndex 0, segments 2 and 3 draw lines at their left edges, so no
            // line touches the block; two segments never draw a line.
            if (Math.abs(checkIndex - i) <= 1) {
                continue;
            }
            Segment segment = segments.get(i);
            RectF rect = new RectF();
            if (checkIndex - i > 0) {
                rect.left = segment.right - spaceLineWidth / 2;
                rect.right = segment.right + spaceLineWidth / 2;
            } else {
                rect.left = segment.left - spaceLineWidth / 2;
                rect.right = segment.left + spaceLineWidth / 2;
            }
            // Centres the line vertically, e.g. height 80 and line height 16 give top 32 and
            // bottom 48.
            rect.top = (viewHeight - spaceLineHeight) / 2;
            rect.bottom = (viewHeight - spaceLineHeight) / 2 + spaceLineHeight;
            canvas.drawRect(rect, spaceLinePaint);
        }
        canvas.restore();
    }

    /**
     * 画滑块
     *
     * @param canvas
     */
    private void drawSlideBlock(Canvas canvas) {
        canvas.save();
        // While animating, the offsets move the block back toward the previous segment; at zero it
        // matches the selected segment inset by 1dp.
        Segment segment = segments.get(checkIndex);
        RectF rect = new RectF();
        rect.left = segment.left + inset - slideOffsetLeft;
        rect.top = inset;
        rect.right = segment.right - inset - slideOffsetRight;
        rect.bottom = viewHeight - inset;
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, slidePaint);
        canvas.restore();
    }

    /**
     * 画文字
     * <p>注：设置宽度不等时，文本需要居中</p>
     *
     * @param canvas
     */
    private void drawTexts(Canvas canvas) {
        canvas.save();
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        float absTop = Math.abs(fm.ascent);
        // Approximates vertical centring, e.g. viewHeight 80, ascent -30, bottom 8 gives 40 + 15 -
        // 4 = 51; viewHeight / 2 is integer division.
        float baseLine = (viewHeight / 2 + absTop / 2 - fm.bottom / 2);
        for (int i = 0; i < switchTexts.size(); i++) {
            String text = switchTexts.get(i);
            Segment segment = segments.get(i);
            if (checkIndex == i) {
                // The other branch resets the style to FILL, so the stroke width left on the
                // shared paint does not thicken the other labels.
                if (selectTextBold) {
                    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    textPaint.setStrokeWidth(0.7f);
                }
                textPaint.setColor(selectTextColor);
            } else {
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setColor(textColor);
            }
            float textWidth = textPaint.measureText(text);
            // Centres each label within its segment, which matters when segments are wider than
            // their text.
            float left = segment.left + (segment.width - textWidth) / 2;
            canvas.drawText(text, left, baseLine, textPaint);
        }
        canvas.restore();
    }

    /**
     * Called only from a tap that changes the selection, with the new index and its label.
     */
    public interface OnSwitchCheckListener {
        void onSwitchChecked(int index, String text);
    }

    /**
     * Horizontal bounds of one tap-and-draw region in view pixels, filled in by measureWidth.
     */
    private class Segment {
        float left;
        float right;
        float width;
    }

    public void setSwitchList(String... texts) {
        // Fewer than two labels are ignored and the current list is kept.
        if (texts.length <= 1) {
            return;
        }
        switchTexts.clear();
        for (int i = 0; i < texts.length; i++) {
            switchTexts.add(texts[i]);
        }
        // Resets an out-of-range selection so drawing and tapping still index valid segments.
        if (checkIndex >= switchTexts.size()) {
            checkIndex = 0;
        }
        // Segment bounds are only rebuilt in onMeasure, so a new layout pass is needed before the
        // new labels draw correctly.
        requestLayout();
        invalidate();
    }

    public void setSwitchList(List<String> switchTexts) {
        // Null is ignored, but unlike the varargs form an empty or single-item list is accepted;
        // an empty one makes the next measure fall back to the built-in labels.
        if (switchTexts != null) {
            this.switchTexts.clear();
            this.switchTexts.addAll(switchTexts);
            if (checkIndex >= this.switchTexts.size()) {
                checkIndex = 0;
            }
            requestLayout();
            invalidate();
        }
    }

    public int getCheckIndex() {
        return checkIndex;
    }
}
