/*
 * Static helpers for views: applying a skin drawable behind an activity's content, measuring text,
 * making an activity's background transparent, scrolling a ListView on a later pass, and changing
 * a view's layout size. The private constructor keeps the class from being instantiated.
 */
package com.oblatia.period.base.util;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmefen.seeyou.common.CallBack;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.period.base.R;

public class ViewUtils
{

    private ViewUtils()
    {
    }

    /**
     * 应用皮肤
     *
     * @param activity Activity
     * @param skinId   皮肤ID
     */
    public static void applySkin(final VelmefenActivity activity, final int skinId)
    {
        // new Handler() binds to the calling thread's Looper, so applySkin must be called on a
        // thread that has one; posting defers the work until the current message finishes.
        Handler handler = new Handler();
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                final View rootView = activity.findViewById(android.R.id.content);
                if (rootView == null)
                {
                    return;
                }
                final ViewParent parent = rootView.getParent();
                // The activity's own parent view has its background cleared before the skin is set
                // on the content view's parent; nothing changes when either one is missing.
                if (parent instanceof View && activity.getParentView() != null)
                {
                    activity.getParentView().setBackgroundResource(0);
                    SkinManager.getInstance().setDrawableBackground((View) parent, skinId);
                }
            }
        });
    }

    /**
     * 计算文本的高度
     *
     * @param textView View
     * @param text     文本内容
     * @return 高度
     */
    public static int measureTextHeight(TextView textView, String text)
    {
        Rect bounds = new Rect();
        Paint paint = textView.getPaint();
        // getTextBounds gives the tight bounds of the drawn glyphs, not the line height, so text
        // without descenders such as ace measures shorter than Agy.
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    public static int measureTextWidth(TextView textView)
    {
        String text = textView.getText().toString();
        TextPaint paint = textView.getPaint();
        // measureText returns the advance width as a float, rounded to the nearest pixel, so 37.5
        // becomes 38.
        int width = (int) Math.round(paint.measureText(text));
        return width;
    }

    /**
     * 将页面背景设置成透明
     *
     * @param activity
     */
    public static void makeTransparent(VelmefenActivity activity)
    {
        if (activity == null) return;
        RelativeLayout relativeLayout = activity.getParentView();
        if (relativeLayout != null)
        {
            relativeLayout.setBackgroundResource(R.color.transparent);
        }
        Window window = activity.getWindow();
        if (window != null)
        {
            // Clearing the window background as well as the parent view lets whatever is behind
            // the activity show through.
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }

    public static void scrollToPosition(final ListView listview, final int position, final int top)
    {
        scrollToPositionWithCallback(listview, position, top, null);
    }

    public static void scrollToPositionWithCallback(final ListView listview, final int position, final int top, final CallBack callback)
    {
        if (listview == null) return;
        // Posting defers the call to a later turn of the view's thread; top is the pixel offset of
        // the item at position from the list's top edge, and the callback gets TRUE only when no
        // exception was thrown.
        listview.post(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    listview.setSelectionFromTop(position, top);
                    if (callback != null)
                    {
                        callback.call(Boolean.TRUE);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

    }

    public static void setHeight(View view, int height)
    {
        // A view that has not yet been given layout params is left as it is.
        if (view == null || view.getLayoutParams() == null)
        {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        // Reassigning the params requests a new layout, which changing the field alone would not
        // do.
        view.setLayoutParams(params);
    }

    public static void setWidth(View view, int width)
    {
        if (view == null || view.getLayoutParams() == null)
        {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    public static void setSize(View view, int width,int height)
    {
        if (view == null || view.getLayoutParams() == null)
        {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        params.width = width;
        view.setLayoutParams(params);
    }

}
