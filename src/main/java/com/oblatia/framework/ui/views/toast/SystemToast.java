/*
 * Wraps an android.widget.Toast behind IToast. Each setView cancels the current toast and builds a
 * new one. Unless ToastUtils reports system toast support, reflection then swaps the toast's
 * internal handler for SafeHandler2. That way a WindowManager.BadTokenException during display is
 * logged instead of crashing. setContent fills the tvToast text view of the last view given, so
 * setView must come before it.
 */
package com.oblatia.framework.ui.views.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.utils.ToastUtils;

import java.lang.reflect.Field;

public class SystemToast implements IToast {

    private Context context;
    private Toast toast;
    private View view;

    public SystemToast(Context context) {
        // Stores the application context, which recreateToast reuses for every replacement toast.
        this.context = context.getApplicationContext();
        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
        }
    }

    /**
     * 替换 Toast 内部的 Handler，捕获 bad token 异常
     */
    private void recreateToast() {
        // A fresh toast drops the duration and gravity set on the previous one, so callers should
        // set them after setView.
        toast = new Toast(context);
        if (ToastUtils.isSystemToastSupported()) {
            return;
        }
        try {
            Field mTN;
            // Reads Toast's private mTN field and then its mHandler. If either lookup fails, the
            // exception is swallowed and the toast keeps its original handler.
            mTN = Toast.class.getDeclaredField("mTN");
            mTN.setAccessible(true);
            Object mTNObj = mTN.get(toast);
            Field mHandler = mTN.getType().getDeclaredField("mHandler");
            mHandler.setAccessible(true);
            Handler origHandler = (Handler) mHandler.get(mTNObj);
            mHandler.set(mTNObj, new SafeHandler2(origHandler));
        } catch (Exception e) {
        }
    }

    private static final class SafeHandler2 extends Handler {
        private Handler wrappedHandler;

        private SafeHandler2(Handler wrappedHandler) {
            this.wrappedHandler = wrappedHandler;
        }

        @Override
        public void dispatchMessage(Message message) {
            try {
                // Only BadTokenException is caught; any other exception from the wrapped handler
                // still propagates.
                wrappedHandler.dispatchMessage(message);
            } catch (WindowManager.BadTokenException e) {
                Log.w(SystemToast.class.getSimpleName(), e.getMessage());
            }
        }
    }

    public Toast getToast() {
        return toast;
    }

    public int getDuration(){
        return this.toast.getDuration();
    }

    @Override
    public void setContent(String toastContent) {
        if (view == null) {
            return;
        }
        // A missing view or a missing tvToast quietly leaves the text unchanged.
        TextView tvToast = (TextView) view.findViewById(R.id.tvToast);
        if (tvToast == null) {
            return;
        }
        tvToast.setText(toastContent);
    }

    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public void setView(View view) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        recreateToast();
        this.view = view;
        toast.setView(view);
    }

    @Override
    public void show() {
        toast.show();
    }

}
