/*
 * Link span for privacy text that, when tapped, either hands its URL to a ClickedCallback or opens
 * it with an ACTION_VIEW intent. Inside a PrivacyTextView hosted by an Activity, it first detaches
 * the view's own click listener. It reattaches that listener on the UI thread about one second
 * later, if the activity is still alive. updateDrawState applies the optional custom link color
 * and underline setting.
 */
package com.ixrenix.jiyansdk.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class PrivacySpan extends URLSpan {

    /**
     * Integer.MAX_VALUE means no custom color, so the paint's default link color is used; the
     * two-argument constructor leaves it at that value.
     */
    int linkColor = Integer.MAX_VALUE;
    boolean isUnderline = false;

    interface ClickedCallback {
        void handler(String url);
    }
    ClickedCallback callback = null;
    public PrivacySpan(String url, int linkColor, boolean isUnderline, ClickedCallback callback) {
        super(url);
        this.callback = callback;
        this.linkColor = linkColor;
        this.isUnderline = isUnderline;
    }

    public PrivacySpan(String url, ClickedCallback callback) {
        super(url);
        this.callback = callback;
    }

    @Override
    public void onClick(final View widget) {
        if(widget instanceof PrivacyTextView) {
            if(widget.getContext() instanceof Activity) {
                final Activity activity = (Activity) widget.getContext();
                // Captured before clearing, because clearing also resets the stored field that
                // getOnClickListener reads.
                final View.OnClickListener listener = ((PrivacyTextView) widget).getOnClickListener();
                widget.setOnClickListener(null);
                Timer t = new Timer();
                // The Timer task runs on a background thread, hence runOnUiThread for the view
                // change.
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!activity.isDestroyed() && !activity.isFinishing()) {
                                    widget.setOnClickListener(listener);
                                }
                            }
                        });
                    }
                }, 1000);
            }
        }
        // A callback replaces the default intent launch entirely.
        if(callback!=null) {
            callback.handler(getURL());
            return;
        }
        Uri uri = Uri.parse(getURL());
        Context context = widget.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Tags the intent with the host package, as URLSpan does, so a browser can reuse its
        // window for this app.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("URLSpan", "Actvity was not found for intent, " + intent.toString());
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor( linkColor == Integer.MAX_VALUE ? ds.linkColor:linkColor);
        ds.setUnderlineText(isUnderline);
    }
}
