/*
 * Static helpers for Android UI code: screen and view sizes, pixel scaling by ratios rounded with
 * Math.round, platform-level checks, a bitmap load run off the main thread with RxJava, sizing of
 * a tab bubble image, and TextView text and strike-through helpers. The scaling helpers build on
 * getDisplayWidth, and layoutBubble combines two of them with a Session width check. The class
 * keeps no state; each method works only on its arguments and the device.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.entity.TabBarSetting;
import com.quasalia.utils.glide.GlideUtil;
import com.talvotix.utils.Session;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

public final class ViewUtil2 {
    /**
     * The comparison is strictly greater than ICE_CREAM_SANDWICH_MR1 (15), so this is true from
     * API 16.
     */
    public static boolean isAboveApi15() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }

    private void measureStatusBar(Activity activity){
        Rect rect= new Rect();
        Window window= activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
    }

    /**
     * Reads the default display through the activity's WindowManager, so it needs an Activity,
     * whereas getDisplayWidth accepts any Context.
     */
    public static int getScreenHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
    public static int getScreenWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int scaleWidth(Context context, int fixedDenominator, double w) {
        // The division is done in float, so the factor keeps its fraction. A 1080-pixel display
        // with denominator 375 and w 100 gives 288.
        final float widthPixels = (float) getDisplayWidth(context) / fixedDenominator;
        return Math.round(widthPixels * (float) w);
    }

    /**
     * Returns null when no view has this id, and trimmed text otherwise; the cast throws if the id
     * belongs to a view that is not a TextView.
     */
    public static String getTextViewString(Activity activity,int id){
        TextView mTextView = (TextView) activity.findViewById(id);
        if (mTextView != null) {
            String text = mTextView.getText().toString().trim();
            return text;
        }
        return null;
    }

    /**
     * Returns 0 for a null view; a view not yet laid out also reports 0.
     */
    public static int getViewHeight(Context context, View view) {
        int height = 0;
        if (view != null) {
            height = view.getHeight();
        }
        return height;
    }

    public static int getViewWidth(Context context, View view) {
        int width = 0;
        if (view != null) {
            width = view.getWidth();
        }
        return width;
    }

    /**
     * 1080 and 0.5 give 540: the ratio is narrowed to float before multiplying, and the product is
     * rounded to nearest.
     */
    public static int multiplyScale (int widthPixels, double ratio) {
        return Math.round(((float) widthPixels) * (float) ratio);
    }

    public static int screenWidthScaled(Context context, double ratio) {
        int widthPixels = getDisplayWidth(context);
        return Math.round((float) widthPixels * (float) ratio);
    }

    /**
     * 1080 and 3 give 360. A zero divisor yields float infinity, which Math.round clamps to
     * Integer.MAX_VALUE, and 0 divided by 0 is NaN, which rounds to 0.
     */
    public static int divideScale (int widthPixels, double divisor) {
        return Math.round((float) widthPixels / (float) divisor);
    }

    public static boolean isAtLeastApi11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isAtLeastApi16() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isAtLeastApi17() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * Parses the older string SDK field instead of reading SDK_INT; true from API 11.
     */
    public static boolean isAboveApi10() {
        return Integer.valueOf(Build.VERSION.SDK) > 10;
    }

    /**
     * GlideUtil.loadBitmap runs on the io scheduler, and the consumer is called on the main thread
     * with (bitmap, null) or (null, error). An exception from the load arrives as the error. So
     * does a null bitmap, because RxJava 2 turns onSuccess(null) into a NullPointerException.
     */
    public static void loadBitmapAsync(final String url, final int size, BiConsumer<Bitmap,Throwable> subscriber) {
        Single.create(new SingleOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<Bitmap> e) throws Exception {
                Bitmap bitmap = GlideUtil.loadBitmap(url, size);
                e.onSuccess(bitmap);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public static void layoutBubble(Context context,ImageView iv,TabBarSetting tabBarSetting) {
        String bubbleHeight = tabBarSetting.getBubbleHeight();
        String bubbleWidth = tabBarSetting.getBubbleWidth();

        // Both strings must be numeric: Double.parseDouble throws on text and on null, and that
        // exception reaches the caller.
        double height = Double.parseDouble(bubbleHeight);
        double width = Double.parseDouble(bubbleWidth);

        // A zero height or width skips the layout entirely, so a zero width is never divided by.
        if (height != 0 && width != 0) {
            double scale = height / width;

            // The bubble is half the display width, and its height keeps the height-to-width ratio
            // at that width. On a 1080-pixel display a 40 by 100 bubble gives scale 0.4, width 540
            // and height 432 / 2 = 216.
            int realWidth = scaleWidth(context,2, 1);

            int realHeight = screenWidthScaled(context, scale) / 2;

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(realWidth, realHeight);
            // RelativeLayout rules refer to siblings, so iv must sit in the same RelativeLayout as
            // the view with id ll_tab_img.
            lp.addRule(RelativeLayout.ABOVE, R.id.ll_tab_img);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

            Session session = Session.newInstance(context);
            // getDimension returns pixels as a float, which the cast truncates; widths of 1440 or
            // more get the smaller px2dp_4 margin.
            if (session.getDevWidth() >= 1440) {
                lp.setMargins(0,0,0,(int)context.getResources().getDimension(R.dimen.px2dp_4));
            } else {
                lp.setMargins(0,0,0,(int)context.getResources().getDimension(R.dimen.px2dp_8));
            }

            // With a null iv, the parameters are built and then dropped.
            if (iv != null) {
                iv.setLayoutParams(lp);
            }
        }
    }

    public static void setStrikeThrough(TextView textView) {
        // setFlags replaces every paint flag, so any other flag the text had, such as underline,
        // is lost; only strike-through and anti-alias remain.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        textView.getPaint().setAntiAlias(true);
    }

    public static void clearStrikeThrough(TextView textView) {
        // Clears all flags and then turns anti-aliasing back on, leaving anti-alias as the only
        // flag.
        textView.getPaint().setFlags(0);
        textView.getPaint().setAntiAlias(true);
    }

    public static void setTextOrEmpty(TextView mTextView,Object object) {
        if (mTextView == null) {
            return;
        }

        // The object must be null or a CharSequence; any other type throws ClassCastException
        // here.
        CharSequence text = (CharSequence) object;
        if (TextUtils.isEmpty(text)) {
            mTextView.setText("");
        } else {
            mTextView.setText(text);
        }
    }

    public static void setTextOrHide(TextView mTextView,Object object) {
        if (mTextView == null) {
            return;
        }

        CharSequence text = (CharSequence) object;
        // Empty text hides the view with GONE, so it takes no space; non-empty text makes it
        // VISIBLE again, undoing an earlier hide.
        if (TextUtils.isEmpty(text)) {
            mTextView.setVisibility(View.GONE);
            return;
        }

        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText(text);
    }

    public static void fitImageToHeight(Bitmap bitmap, ImageView imageView) {
        if (bitmap == null || imageView == null) {
            return;
        }

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int ivWidth, ivHeight;
        ViewGroup.LayoutParams lp;
        lp = imageView.getLayoutParams();
        // The view needs layout params whose height is already an exact pixel size; MATCH_PARENT
        // and WRAP_CONTENT are negative constants and would give a negative width.
        ivHeight = lp.height;
        // Integer math truncates: a 301 by 150 bitmap in a 100-pixel-high view gets width 30100 /
        // 150 = 200.
        ivWidth = bitmapWidth * ivHeight / bitmapHeight;
        lp.height = ivHeight;
        lp.width = ivWidth;
        imageView.setLayoutParams(lp);
        imageView.setImageBitmap(bitmap);
    }

}
