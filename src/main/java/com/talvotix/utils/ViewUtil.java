/*
 * Helpers for views that return early or fall back on null or bad input: color parsing with a
 * default, tag-based throttling, text, alpha and visibility setters, and visible-percentage
 * checks. getVisibilityPercents measures the share of a view's own height inside its local visible
 * rect. visiblePercent instead compares global visible rects and divides by the parent's height.
 * The two isVisible overloads wrap one each, with a threshold capped at FULL_VIEW_PERCENT.
 */
package com.talvotix.utils;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.oblatia.app.common.util.StringUtils;
import com.oblatia.sdk.core.LogUtils;

public class ViewUtil {
    private static String TAG = "ViewUtil";
    /**
     * Cap applied to thresholds and to visiblePercent's result.
     */
    private static int FULL_VIEW_PERCENT = 100;

    public static int parseColor(String colorStr, int defaultColor) {
        int parseColor = defaultColor;
        try {
            // Only '#'-prefixed strings are parsed; other or malformed ones, whose
            // IllegalArgumentException is caught, keep defaultColor.
            if (EmptyCheckUtil.isNotEmpty(colorStr) && colorStr.startsWith("#")) {
                parseColor = Color.parseColor(colorStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {

        }
        return parseColor;
    }


    /**
     * 更新view的tag
     *
     * @param tag      key,需要在xml中定义，如果设置code的话必须是R.id.xxx开头
     * @param ms:毫秒
     * @return
     */
    public static boolean updateInterval(View view, int tag, long ms) {
        // Returns true while the time stored under tag is within ms of now; otherwise it stores
        // now and returns false. With no stored time the comparison is against 0, so the first
        // call returns false. Example: ms 1000 and a time stored 400 ms ago gives true. A null
        // view returns true.
        boolean result = true;
        if (view == null) {
            return result;
        }
        try {
            long oldTime = 0;
            long newTime = System.currentTimeMillis();
            // setTag(int, Object) needs a resource id key; a non-Long value here throws
            // ClassCastException, which is caught with the result left true.
            Object lastExposureTime = view.getTag(tag);
            if (lastExposureTime != null) {
                oldTime = (Long) lastExposureTime;
            }
            // abs makes a clock set back by more than ms count as elapsed.
            long internal = Math.abs(newTime - oldTime);
            if (internal > ms) {
                view.setTag(tag, newTime);
                result = false;
            }
        } catch (Exception e) {
            LogUtils.n("Exception", e);
        }
        return result;
    }


    public static void setBackgroundColor(View view, int color) {
        if (view == null) {
            return;
        }
        try {
            view.setBackgroundColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setText(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        // Null or empty text leaves the current text unchanged.
        if (!StringUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    public static void setTextColor(TextView textView, String color) {
        if (textView == null) {
            return;
        }
        if (!StringUtils.isEmpty(color)) {
            try {
                // Parse errors are caught and leave the color unchanged.
                if (color.startsWith("#")) {//#Aarrggbb
                    textView.setTextColor(Color.parseColor(color));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 设置view的透明度
     *
     * @param view
     * @param alpha
     */
    public static void setViewAlpha(View view, float alpha) {
        if (view == null) {
            return;
        }
        // 1.5 becomes 1 and -0.2 becomes 0.
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 1) {
            alpha = 1;
        }
        view.setAlpha(alpha);
    }

    /**
     * 判断View是否可见
     *
     * @param view
     * @return
     */
    public static boolean isShow(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    // 判断view的上部分是否被挡住
    private static boolean viewIsPartiallyHiddenTop(Rect mCurrentViewRect) {
        boolean partiallyHidden = false;
        if (mCurrentViewRect != null) {
            // In local visible-rect coordinates a top above 0 means the view's upper rows are
            // clipped.
            if (mCurrentViewRect.top > 0) {
                partiallyHidden = true;
            }
        }
        return partiallyHidden;
    }

    // 判断view的底部是否被挡住
    private static boolean viewIsPartiallyHiddenBottom(Rect mCurrentViewRect, int height) {
        boolean partiallyHidden = false;
        if (mCurrentViewRect != null) {
            // A bottom between 0 and the height means the lower rows are clipped.
            if (mCurrentViewRect.bottom > 0 && mCurrentViewRect.bottom < height) {
                partiallyHidden = true;
            }
        }
        return partiallyHidden;
    }


    /**
     * Uses global rects and divides by the parent's height. Example: parent top 100, bottom 1100
     * and height 1000 with view bottom 600 gives (600-100)*100/1000 = 50. A view reaching below
     * the parent uses parent bottom minus view top instead. A zero height or a null view ends in a
     * caught exception and 0.
     */
    public static int visiblePercent(View view, View parentView) {
        int visblePrecent = 0;
        try {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int viewHeight = parentView.getHeight();
            Rect heightrect = new Rect();
            parentView.getGlobalVisibleRect(heightrect);
            if (heightrect.bottom >= rect.bottom) {
                visblePrecent = ((rect.bottom - heightrect.top) * 100) / viewHeight;
            } else {
                visblePrecent = ((heightrect.bottom - rect.top) * 100) / viewHeight;
            }
            if (visblePrecent >= FULL_VIEW_PERCENT) {
                visblePrecent = 100;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return visblePrecent;
    }

    /**
     * View是否可见
     *
     * @param view    需要判断的View
     * @param percent 可见的范围，比如可见90%的话则percent传90
     * @return
     */
    public static boolean isVisible(View view, int percent) {
        if (percent <= 0) {
            return false;
        }
        if (view == null) {
            return false;
        }
        boolean isVisible = false;
        int percents = getVisibilityPercents(view);
        if (percent > FULL_VIEW_PERCENT) {
            percent = FULL_VIEW_PERCENT;
        }
        // Compared with >=, so 90 visible meets a threshold of 90.
        if (percents >= percent) {
            isVisible = true;
        }
        LogUtil.d(TAG + "isVisibleView==>isVisible:" + isVisible + ",visibilityPercents:" + percents);
        return isVisible;
    }

    public static boolean isVisible(View view, View parentView, int percent) {
        if (percent <= 0) {
            return false;
        }
        if (view == null) {
            return false;
        }
        if (parentView == null) {
            return false;
        }
        boolean isVisible = false;
        if (percent > FULL_VIEW_PERCENT) {
            percent = FULL_VIEW_PERCENT;
        }
        int visblePrecent = visiblePercent(view, parentView);
        // Strict, unlike the one-view overload: 50 visible fails a threshold of 50.
        if (visblePrecent > percent) {
            isVisible = true;
        }
        LogUtil.d(TAG + "isVisibleView==>isVisible:" + isVisible + ",visiblePrecent:" + visblePrecent);
        return isVisible;
    }

    /**
     * 获取view对象的可见百分比例
     *
     * @param view
     * @return
     */
    public static int getVisibilityPercents(View view) {

        if (view == null) {
            return 0;
        }

        // An exception before any assignment returns this 100.
        int visibilityPercents = FULL_VIEW_PERCENT;

        try {
            Rect mCurrentViewRect = new Rect();
            // false means no part is visible, giving 0.
            boolean isVisible = view.getLocalVisibleRect(mCurrentViewRect);
            if (isVisible) {   // 可见
                int height = view.getHeight();
                // Only one side is measured, top first. Example with height 200: top 50 gives
                // (200-50)*100/200 = 75; otherwise bottom 150 gives 150*100/200 = 75.
                if (viewIsPartiallyHiddenTop(mCurrentViewRect)) {
                    // view的上部分被挡住了
                    visibilityPercents = ((height - mCurrentViewRect.top) * 100) / height;
                } else if (viewIsPartiallyHiddenBottom(mCurrentViewRect, height)) {
                    // view的底部被挡住了
                    visibilityPercents = (mCurrentViewRect.bottom * 100) / height;
                } else {    // 未被挡住
                    visibilityPercents = FULL_VIEW_PERCENT;
                }
            } else {//view已经完全去掉了
                visibilityPercents = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return visibilityPercents;
    }

    /**
     * GONE frees the layout space; setVisibility runs only when the state differs.
     */
    public static void showHideView(View view, boolean show) {//不可见的View不占空间
        if (view == null) {
            return;
        }
        if (show) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public static void showVisableView(View view, boolean show) {//不可见的View占空间
        if (view == null) {
            return;
        }
        if (show) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            // INVISIBLE keeps the layout space.
            if (view.getVisibility() != View.INVISIBLE) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

}
