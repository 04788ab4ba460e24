/*
 * Horizontal progress bar that paints its own track and fill from the skin's red_bt color and
 * draws two percentages over them: the progress at the left edge and the remainder up to max at
 * the right. setupStyle runs from every constructor and again from onSkinChange; it clears the
 * background, rebuilds the layered drawable and recomputes the 15sp text size. draw then lays the
 * text over the bar on every frame.
 */
package com.oblatia.period.base.widget.vote;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.period.base.R;
import com.oblatia.sdk.core.DeviceUtils;

/**
 * 投票进度条
 */
public class VoteProgressBar extends ProgressBar {
    private int textSize;
    private int edgeMargin;
    /**
     * Created once and reused by every draw and skin change; size, alignment and color are set
     * again before each use.
     */
    private TextPaint textPaint;

    public VoteProgressBar(Context context) {
        this(context, null);
    }

    public VoteProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public VoteProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // The horizontal style attribute is always passed, whatever defStyleAttr is given, so the
        // bar always renders horizontally.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setupStyle(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VoteProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal, defStyleRes);
        setupStyle(context);
    }

    private void setupStyle(Context context) {
        if (this.textPaint == null) {
            this.textPaint = new TextPaint();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(null);
        } else {
            setBackgroundDrawable(null);
        }
        setupProgressDrawable();
        this.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                15, context.getResources().getDisplayMetrics());
    }

    private void setupProgressDrawable() {
        int current = SkinManager.getInstance().getColor(R.color.red_bt);
        // The track keeps the same RGB at a tenth of the alpha, truncated: an opaque color with
        // alpha 255 gives alpha 25.
        int color_30 = Color.argb((int) (Color.alpha(current) * 0.1), Color.red(current),
                Color.green(current), Color.blue(current));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DeviceUtils.dipToPx(AppContextHolder.getApplication(), 4));
        background.setColor(color_30);
        GradientDrawable progress = new GradientDrawable();
        progress.setCornerRadius(DeviceUtils.dipToPx(AppContextHolder.getApplication(), 4));
        progress.setColor(current);
        // The fill is wrapped in a ClipDrawable anchored left, so the visible part grows from the
        // left edge as progress rises.
        Drawable[] layer = {background, new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL)};
        LayerDrawable layerDrawable = new LayerDrawable(layer);
        // ProgressBar finds the track and the clipped fill by these two standard ids, so both are
        // needed for progress to show.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        setProgressDrawable(layerDrawable);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        final int progress = getProgress();
        String leftText = progress + "%";

        // Clamped at zero. With max 100 and progress 30, the texts are 30% and 70%; progress above
        // max gives 0% on the right.
        int rightText_int = getMax() - progress > 0 ? getMax() - progress : 0;
        String rightText = rightText_int + "%";


        // The inset scales with the canvas width at 10 px per 345: a 690 px canvas gives a 20 px
        // inset from each edge.
        this.edgeMargin = 10 * canvas.getWidth() / 345;

        //1.设置文字的大小
        this.textPaint.setTextSize(textSize);
        //2.设置文字的居中方式
        this.textPaint.setTextAlign(Paint.Align.CENTER);

        // Ascent is negative, so this centers the text vertically: height 40, ascent -14 and
        // descent 4 give a baseline of 20 + 5 = 25.
        int textY = (int) ((canvas.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2));
        // With center alignment, adding half the measured width puts the left text's left edge at
        // the margin; the right text's right edge likewise sits at width minus the margin.
        int leftTextX = (int) (edgeMargin + (this.textPaint.measureText(leftText) / 2));
        int rightTextX = (int) (canvas.getWidth() - edgeMargin - (this.textPaint.measureText(rightText) / 2));
        canvas.save();
        // The left text is red only at zero progress, when no fill lies behind it. The right text
        // turns white only when progress equals max and the fill reaches the right edge.
        int leftTextColor = progress == 0 ? SkinManager.getInstance().getColor(R.color.red_bt) : SkinManager.getInstance().getColor(R.color.white_a);
        int rightTextColor = progress == getMax() ? SkinManager.getInstance().getColor(R.color.white_a) : SkinManager.getInstance().getColor(R.color.red_bt);
        this.textPaint.setColor(leftTextColor);
        canvas.drawText(leftText, leftTextX, textY, this.textPaint);
        //4.draw右边的文字
        this.textPaint.setColor(rightTextColor);
        canvas.drawText(rightText, rightTextX, textY, this.textPaint);
        canvas.restore();
    }


    public void onSkinChange() {
        setupStyle(getContext());
        invalidate();
    }
}
