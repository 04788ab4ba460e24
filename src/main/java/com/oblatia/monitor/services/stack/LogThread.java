package com.oblatia.monitor.services.stack;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.oblatia.framemonitor.DefaultGaBiListener;
import com.oblatia.monitor.bean.DropFramesBean;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayDeque;

/**
 * Samples the main thread's stack every 16 ms, keeping the last few samples; requestDump writes
 * them with the shared DropFramesBean into one file of the log directory, in the form that
 * DataLoadHelper reads.
 */
public class LogThread extends HandlerThread {
    private static final long INTERVAL = 16;

    public interface Callback {
        void onGaEvent(String tag, String key);

        void onDropFrameLog(String log);
    }

    private final File dir;
    private final Callback callback;
    private final ArrayDeque<StackSample> samples = new ArrayDeque<>();
    private volatile Handler handler;

    /** belowAndroid10 is kept as given; the sampling is the same on every version. */
    public LogThread(File dir, Callback callback, boolean belowAndroid10) {
        super("frame-monitor-log");
        this.dir = dir;
        this.callback = callback;
    }

    @Override
    protected void onLooperPrepared() {
        handler = new Handler(getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder();
                for (StackTraceElement e : Looper.getMainLooper().getThread().getStackTrace()) sb.append(e).append("\n");
                samples.addLast(new StackSample(sb));
                while (samples.size() > DefaultGaBiListener.getInstance().getMaxCacheSize()) samples.removeFirst();
                handler.postDelayed(this, INTERVAL);
            }
        });
    }

    public boolean isReady() {
        return handler != null;
    }

    public void requestDump() {
        final String base = DropFramesBean.getInstance().toString();
        final long time = DropFramesBean.getInstance().happensTime;
        handler.post(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder("--------Base Message--------\n").append(base)
                        .append("\n--------MainThread Stack Before JANK--------\n");
                for (StackSample s : samples) {
                    sb.append("#timestart\n").append(s.timeMillis).append("\n#stackstart\n").append(s.stackTrace).append("#stackend\n");
                }
                sb.append("--------MainThread Message--------\n");
                String log = sb.toString();
                try (FileWriter w = new FileWriter(new File(dir, "drop_" + time + ".log"))) {
                    w.write(log);
                } catch (Exception e) {
                    callback.onGaEvent("frame_monitor", "log_write_failed");
                }
                callback.onDropFrameLog(log);
            }
        });
    }
}
