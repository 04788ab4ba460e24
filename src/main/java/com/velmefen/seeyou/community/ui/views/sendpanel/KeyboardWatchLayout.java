/*
 * RelativeLayout that detects the soft keyboard showing or hiding from its own height. On each
 * measure pass it hands the offered height to a PublishConstants helper built from the hosting
 * Activity, and sends any nonzero answer to the single listener set by listen. Every constructor
 * creates the helper, so it exists before the first measure.
 */
package com.velmefen.seeyou.community.ui.views.sendpanel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velmefen.seeyou.ui.publish.widget.keyboard.PublishConstants;

public class KeyboardWatchLayout extends RelativeLayout
{
    private OnKeyboardStateChangedListener keyboardListener;
    private PublishConstants keyboardHelper;


    public KeyboardWatchLayout(Context context)
    {
        super(context);
        initKeyboardHelper();
    }

    public KeyboardWatchLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initKeyboardHelper();
    }

    public KeyboardWatchLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initKeyboardHelper();
    }

    private void notifyKeyboardChanged(int measuredHeight)
    {
        // a positive result means the keyboard was shown, a negative one that it was hidden
        int res = keyboardHelper.measureKeyboardChange(measuredHeight);
        // A result of zero sends nothing. The helper is still called when no listener is
        // registered.
        if (res != 0)
        {
            if (keyboardListener != null)
            {
                keyboardListener.onKeyboardStateChanged(res > 0);
            }
        }
    }

    private void initKeyboardHelper()
    {
        Activity activity = findActivity(getContext());
        keyboardHelper = new PublishConstants(activity);
    }

    /**
     * Walks down nested ContextWrapper base contexts until it reaches an Activity. It returns null
     * for a null context or for a chain with no Activity, and the helper is then built with null.
     */
    private static Activity findActivity(Context context)
    {
        if (context == null)
        {
            return null;
        }

        if (context instanceof Activity)
        {
            return (Activity) context;
        }
        else if (context instanceof ContextWrapper)
        {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    public void listen(OnKeyboardStateChangedListener listener)
    {
        this.keyboardListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The height is read from the spec before super.onMeasure, so the check runs on every
        // measure pass, including passes where the height has not changed.
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        notifyKeyboardChanged(measuredHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnKeyboardStateChangedListener
    {
        void onKeyboardStateChanged(boolean shown);
    }
}
