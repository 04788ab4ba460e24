/*
 * Renders one card item into a container. An image item inflates an image cell, adds it at once
 * and loads the bitmap asynchronously, sizing it to a share of the available width. Any other item
 * becomes a text view styled from the item's colour, alignment and flag values. The screen width
 * is read through AspectJFix.guardScreenUtils with a ScreenWidthClosure. The join point for that
 * call is set by initJoinPoints in the static initializer, so it exists before render can run.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.aspect.AspectJFix;
import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.nim.uikit.ImageLoaderKit;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.protocol.attach.bot.notification.CardTemplate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class CardRender {
    /**
     * This describes the call to ScreenUtils.getScreenWidth. It is assigned only by
     * initJoinPoints.
     */
    private static JoinPoint.StaticPart screenWidthJoinPoint = null;

    /**
     * 渲染消息内的一个卡片格式。
     * <p>
     *      若是图片，则根据当前容器最多占{@code row}等分的宽度来计算，尽量全屏显示。
     * </p>
     *
     * @param cardItem  卡片格式
     * @param container 卡片容器
     * @param row       容器最多占满几等分的屏幕宽
     * @param simple    消息栏内是否使用简单模式（缩小字体）
     */
    public static void render(final CardTemplate.CardItem cardItem, final ViewGroup container, final int row, boolean simple) {
        try {
            if (TextUtils.equals("image", cardItem.getType())) {
                // Simple mode caps the width at the bubble content max-width dimension. Otherwise
                // the full screen width is used.
                float maxWidth = (simple ? container.getResources().getDimension(R.dimen.ysf_bubble_content_max_width) : Conversions.intValue(AspectJFix.getInstance().guardScreenUtils(new CardRender$ScreenWidthClosure(new Object[]{Factory.makeJP(screenWidthJoinPoint, null, null)}).linkClosureAndJoinPoint(0))));
                // Horizontal padding is removed and the rest is split into row equal shares. For
                // example, a width of 1080 with padding of 20 on each side and row 2 gives (1080 -
                // 40) / 2 = 520 per cell.
                final float childWidth = (maxWidth - container.getPaddingLeft() - container.getPaddingRight()) / row;
                //child user view
                View cell = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.ysf_message_item_card_image, container, false);
                final ImageView imageView = (ImageView) cell.findViewById(R.id.ysf_card_image);
                // The cell is added before its bitmap arrives, so cells appear in the order render
                // is called, whatever order the loads finish in.
                container.addView(cell);

                ImageLoaderKit.loadBitmap(cardItem.getValue(), new ImageLoaderListener() {
                    @Override
                    public void onLoadComplete(@NonNull Bitmap bitmap) {
                        float density = imageView.getResources().getDisplayMetrics().density;
                        // The bitmap width is scaled by screen density and capped at the cell
                        // share. For example, a 300 px bitmap at density 2 gives 600, which is
                        // capped to 520, and the cast then truncates any fraction.
                        int width = (int) Math.min(bitmap.getWidth() * density, childWidth);

                        imageView.setImageBitmap(bitmap);
                        // The cast requires the image view's parent in the cell layout to be a
                        // FrameLayout.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        params.width = width;
                        params.gravity = getGravity(cardItem);
                        imageView.setLayoutParams(params);
                    }

                    @Override
                    public void onLoadFailed(Throwable throwable) {
                    }
                });
            } else {
                TextView textView = (TextView) LayoutInflater.from(container.getContext())
                        .inflate(R.layout.ysf_message_item_card_text, container, false);
                container.addView(textView);

                textView.setText(cardItem.getValue());
                textView.setTextColor(getColor(cardItem));
                // setTextSize(float) uses sp units, so text is 14 sp in simple mode and 16 sp
                // otherwise.
                textView.setTextSize(simple ? 14f : 16f);
                textView.setGravity(getGravity(cardItem));
                // Flag 8 limits the text to one line; without it the text may wrap to three lines.
                textView.setMaxLines(cardItem.hasFlag(8) ? 1 : 3);

                TextPaint paint = textView.getPaint();
                // Flag 1 makes the text bold, flag 2 slants it and flag 4 underlines it. The
                // checks are independent, so these styles can be combined.
                if (cardItem.hasFlag(1)) {
                    paint.setFakeBoldText(true);
                }
                if (cardItem.hasFlag(2)) {
                    // A trailing space is added before the -0.2 skew slants the glyphs, which
                    // leaves room past the last one.
                    addBlank(cardItem, textView);
                    paint.setTextSkewX(-0.2f);
                }
                if (cardItem.hasFlag(4)) {
                    paint.setUnderlineText(true);
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @ColorInt
    private static int getColor(CardTemplate.CardItem cardItem) {
        try {
            // Any colour string that parseColor rejects falls back to black.
            return Color.parseColor(cardItem.getColor());
        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    private static int getGravity(CardTemplate.CardItem cardItem) {
        String align = cardItem.getAlign();
        // A switch on a null string throws a NullPointerException. Unknown values, like "left",
        // give START.
        switch (align) {
            case "center":
                return Gravity.CENTER;
            case "right":
                return Gravity.END;
            case "left":
            default:
                return Gravity.START;
        }
    }

    private static void addBlank(CardTemplate.CardItem cardItem, TextView textView) {
        String text = cardItem.getValue();
        // Null or empty text is left without the extra space.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(cardItem.getValue() + " ");
        }
    }

    static final int getScreenWidth_aroundBody0(JoinPoint joinPoint) {
        return ScreenUtils.getScreenWidth();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CardRender.java", CardRender.class);
        screenWidthJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "getScreenWidth", "com.qiyukf.basesdk.utils.system.ScreenUtils", "", "", "", "int"), 30);
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    static {
        // This runs at class load, so screenWidthJoinPoint is set before the first render.
        initJoinPoints();
    }
}
