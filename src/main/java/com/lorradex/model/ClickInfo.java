package com.lorradex.model;

import android.view.View;

import com.lorradex.view.TouchViewUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** One gesture on a tracked view: where and when it went down and up, by what, and its samples by action. */
public class ClickInfo {
    private int deviceId, toolType, source, state;
    private int downPixelX, downPixelY;
    private float downX, downY, upX, upY;
    private long downTime, upTime;
    private boolean tap;
    private final Map<Integer, Object> samples = new HashMap<>();
    private WeakReference<View> attachedView, boundView;

    public void setDeviceId(int deviceId) { this.deviceId = deviceId; }
    public void setToolType(int toolType) { this.toolType = toolType; }
    public void setSource(int source) { this.source = source; }
    public void setState(int state) { this.state = state; }
    public void setDownPixelX(int x) { downPixelX = x; }
    public void setDownPixelY(int y) { downPixelY = y; }
    public void setDownX(float x) { downX = x; }
    public float getDownX() { return downX; }
    public void setDownY(float y) { downY = y; }
    public float getDownY() { return downY; }
    public void setUpX(float x) { upX = x; }
    public float getUpX() { return upX; }
    public void setUpY(float y) { upY = y; }
    public float getUpY() { return upY; }
    public void setDownTime(long t) { downTime = t; }
    public void setUpTime(long t) { upTime = t; }
    public void setTap(boolean tap) { this.tap = tap; }

    /** The latest sample of each masked action. */
    public Map<Integer, Object> getSamples() { return samples; }

    public void attachView(View view) { attachedView = new WeakReference<>(view); }

    /** The view whose own clicks the tracker takes over (see TouchViewUtils.isManagedView). */
    public void bindView(View view) {
        boundView = new WeakReference<>(view);
        TouchViewUtils.manage(view);
    }

    @Override
    public String toString() {
        return "down(" + downPixelX + "," + downPixelY + ")@" + downTime + " up(" + upX + "," + upY + ")@" + upTime
                + " tap=" + tap + " tool=" + toolType + " source=" + source + " device=" + deviceId;
    }
}
