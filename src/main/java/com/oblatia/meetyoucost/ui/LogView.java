/*
 * Shows a floating on-screen log panel. appendLog and setLog build a window overlay on first use
 * and then render an HTML buffer into a scrolling text view. createView gets the WindowManager
 * through AspectjUtil's location advice, with SystemServiceClosure as the proceed path, then
 * inflates view_layout, connects the close button to CloseClickListener and adds the view.
 * windowManager and rootView are package-visible so the close listener can remove the view.
 * Because windowManager stays set after removal, later calls update the detached views but do not
 * add them again.
 */
package com.oblatia.meetyoucost.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.meetyoucost.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LogView {

    /**
     * Built once when the class loads; it describes the call to Context.getSystemService that the
     * advice wraps.
     */
    private static JoinPoint.StaticPart getSystemServiceJoinPoint = null;

    private Context context;
    WindowManager windowManager;
    View rootView;
    private LayoutParams layoutParams;
    private ScrollView scrollView;
    private TextView logText;
    private TextView closeButton;

    private StringBuilder logBuffer = new StringBuilder();

    static {
        initJoinPoints();
    }

    public LogView(Context context){
        this.context = context;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LogView.java", LogView.class);
        getSystemServiceJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "",
                        "java.lang.Object"), 68);
    }

    /**
     * Runs when the advice proceeds and performs the plain service lookup on the given context.
     */
    static final Object getSystemService(LogView logView, Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    private void createView(Context context) throws Throwable {
        try {
            // windowManager is the only guard, and it is assigned before inflation and addView. If
            // any later step fails, the failure is printed below and later calls skip this block,
            // so setup is not retried.
            if (windowManager == null) {
                // the getSystemService call is routed through the AspectJ advice
                JoinPoint joinPoint = Factory.makeJP(getSystemServiceJoinPoint, this, context, Context.WINDOW_SERVICE);
                AspectjUtil aspect = AspectjUtil.aspectOf();
                // The element order (this, context, service name, join point) must match the
                // indexes SystemServiceClosure reads.
                Object[] state = {this, context, Context.WINDOW_SERVICE, joinPoint};
                windowManager = (WindowManager) aspect.location(new SystemServiceClosure(state).linkClosureAndJoinPoint(4112));
                // Full width and content height; FLAG_NOT_FOCUSABLE sends key input to the windows
                // underneath.
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                        LayoutParams.TYPE_APPLICATION, LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                // The window type depends on SDK level: N and later, and releases before KitKat,
                // get TYPE_PHONE, while KitKat up to just below N gets TYPE_TOAST. For example,
                // API 23 gives TYPE_TOAST.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    layoutParams.type = LayoutParams.TYPE_PHONE;
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        layoutParams.type = LayoutParams.TYPE_TOAST;
                    } else {
                        layoutParams.type = LayoutParams.TYPE_PHONE;
                    }
                }
                // Places the panel at the top-right corner, 10 pixels below the top edge.
                layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
                layoutParams.y = 10;

                rootView = LayoutInflater.from(context).inflate(R.layout.view_layout, null);
                scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
                logText = (TextView) rootView.findViewById(R.id.tvLog);
                closeButton = (TextView) rootView.findViewById(R.id.tvClose);
                closeButton.setOnClickListener(new CloseClickListener(this));

                windowManager.addView(rootView, layoutParams);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void appendLog(String entry) throws Throwable {
        createView(context);
        // The buffer is rendered with Html.fromHtml, so entries are split by an HTML line break
        // and any markup inside entry is interpreted.
        logBuffer.append(entry + "<br />");
        if (logText != null) {
                        logText.setText(Html.fromHtml(logBuffer.toString()));
        }
        if (scrollView != null && logText != null) {
            // getMeasuredHeight comes from the last layout pass, so it may not yet include the
            // text just set; the scroll aims at the bottom of the earlier content.
            int offset = logText.getMeasuredHeight();
            scrollView.scrollTo(0, offset);
        }
    }

    /**
     * Returns the raw buffer, including the br markup added after each entry.
     */
    public String getLog() {
        return logBuffer.toString();
    }

    public void setLog(String entry) throws Throwable {
        createView(context);
        // Drops all earlier entries; getLog afterwards returns only entry followed by the line
        // break.
        logBuffer = new StringBuilder();
        logBuffer.append(entry + "<br />");
        if (logText != null) {
                        logText.setText(Html.fromHtml(logBuffer.toString()));
        }
        if (scrollView != null && logText != null) {
            int offset = logText.getMeasuredHeight();
            scrollView.scrollTo(0, offset);
        }
    }
}
