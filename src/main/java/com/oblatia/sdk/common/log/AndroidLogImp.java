/*
 * Receives xlog's Log calls and mirrors them to Android logcat only while the enabled flag is set;
 * with the flag off, every level does nothing. Fatal messages also raise a long Toast, posted
 * through a main-looper Handler so any thread may log them.
 */
package com.oblatia.sdk.common.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.mars.xlog.Log;

public class AndroidLogImp implements Log.LogImp {
    //是否同时输出到 logcat
    private boolean enabled;
    private Context context;
    /**
     * Bound to the main looper because a Toast needs a looper thread; release clears it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public AndroidLogImp(Context context, boolean enabled) {
        this.enabled = enabled;
        this.context = context;
    }

    /**
     * Once this runs, logF stops posting Toasts, since it posts only while the handler is
     * non-null.
     */
    public void release() {
        context = null;
        handler = null;
    }

    public int getLogLevel() {
        return 0;
    }

    public void appenderClose() {

    }

    public void logV(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        if (enabled) {
            android.util.Log.v(tag, log);
        }
    }

    public void logI(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        if (enabled) {
            android.util.Log.i(tag, log);
        }
    }

    public void logD(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        if (enabled) {
            android.util.Log.d(tag, log);
        }
    }

    public void logW(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        if (enabled) {
            android.util.Log.w(tag, log);
        }
    }

    public void logE(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        if (enabled) {
            android.util.Log.e(tag, log);
        }
    }

    /**
     * The text goes to logcat at error level, then is shown as a Toast.
     */
    @Override
    public void logF(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, final String log) {
        if (enabled) {
            android.util.Log.e(tag, log);
            // Read once into a local, so a release on another thread between the null check and
            // the post cannot null it mid-call.
            Handler handler = this.handler;
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, log, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    public void appenderFlush(boolean b) {

    }

}
