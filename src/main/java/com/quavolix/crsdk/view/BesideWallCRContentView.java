/*
 * Custom view that draws a background bitmap and then its text as a vertical column, one character
 * per row, centred on x = 25dp. init measures one glyph's height and works out the baseline of the
 * first row so the column is vertically centred in a 131dp badge placed 112dp from the top. Only
 * the constructor taking a bitmap sets the bitmap and text, and it assigns the text before init,
 * because init's height sum depends on the text length.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.quavolix.crsdk.R;
import com.oblatia.sdk.core.ScreenUtils;

public class BesideWallCRContentView extends View {

    private Context mContext;
    private Paint mPaint;
    private int mWordHeight;
    private Bitmap mBitmap;
    private String mText = "";

    /** 字与字之间的间隙 */
    private int mBetweenWordsMargin;

    private int textBeginPositionY;

    public BesideWallCRContentView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }
    public BesideWallCRContentView(Context context, AttributeSet attrs ){
        super(context, attrs);
        this.mContext = context;
        init();
    }
    public BesideWallCRContentView(Context context, AttributeSet attrs, int defStyle ){
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    public BesideWallCRContentView(Context context, Bitmap bitmap, String mText) {
        super(context);
        this.mContext = context;
        this.mBitmap = bitmap;
        this.mText = mText.trim();
        init();
    }

    private void init(){
        mPaint = new Paint();
        mPaint.setColor(mContext.getResources().getColor(R.color.white_a));
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(ScreenUtils.dp2px(mContext, 14));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER); // x坐标
        Rect bounds=new Rect();
        // Uses one glyph's bounds as the height of every character, so all rows are equally
        // spaced.
        mPaint.getTextBounds("快", 0, 1, bounds);
        mWordHeight = bounds.height();
        mBetweenWordsMargin = ScreenUtils.dp2px(mContext, 3); // 设置字与字之间的说距离

        int iconHeight = ScreenUtils.dp2px(mContext, 131); // 加载 角标的高度
        // For example, a 30px glyph height, a 9px gap and 4 characters give 39*4 - 9 = 147px.
        // Empty text gives minus the gap.
        int textTotalHeight = (mWordHeight + mBetweenWordsMargin) * mText.length() - mBetweenWordsMargin; // 文字总高度，文字与文字之间的间隙不需要加
        // At density 3 with the numbers above, the first baseline becomes (393 - 147)/2 + 336 + 30
        // - 3 = 486px.
        int bitmapBeginHeight = ScreenUtils.dp2px(mContext, 112); // 角标 view 距离父 view 顶部的高度

        // 计算公式：1.文字应该从哪里开始 = 整个背景的高度（iconHeight） - 文字所占用的高度（textTotalHeight） / 2（是让文字居中） + 角标到顶部的高度（bitmapBeginHeight） + 文字基于自身的高度（mWordHeight）
        //  2.发现有点偏上，需要在向下偏移一点 dp2px(1)
        textBeginPositionY = (iconHeight - textTotalHeight) / 2 + bitmapBeginHeight + mWordHeight - ScreenUtils.dp2px(mContext, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background is drawn first so that the text lands on top of it.
        canvas.drawBitmap(mBitmap,0,0, null); // 绘制背景

        // Row i's baseline is the start position plus i*(glyph height + gap), for example 486,
        // 525, 564 and so on. Centre alignment makes 25dp the horizontal centre of each glyph.
        for(int i = 0; i <= mText.length() - 1; i++) {
            String letter = String.valueOf(mText.charAt(i));
            canvas.drawText(letter, ScreenUtils.dp2px(mContext, 25), textBeginPositionY + (mWordHeight + mBetweenWordsMargin) * i, mPaint);
        }
    }
}
