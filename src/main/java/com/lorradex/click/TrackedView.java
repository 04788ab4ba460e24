/*
 * A TouchTracker tied to an AdItem that reports each allowed touch action through a ClickReporter
 * and then marks the item clicked. The constructor creates the reporter from the plugin manager
 * and pushes the tag and position into the tag and report plugins.
 */
package com.lorradex.click;

import android.content.Context;
import android.view.View;

import com.lorradex.model.AdItem;
import com.lorradex.model.ClickInfo;
import com.lorradex.plugin.ClickReporter;
import com.lorradex.report.ReportPlugin;
import com.lorradex.tag.TagPlugin;

public class TrackedView extends TouchTracker {
    public final AdItem owner;
    public final int position;
    public ClickReporter presenter;
    public final String tag;
    /**
     * Starts at 1 and is mirrored into touchInfo by setState.
     */
    public int state = 1;

    public TrackedView(Context context, AdItem owner, String tag, int position) {
        super(context);
        this.owner = owner;
        this.tag = tag;
        this.position = position;
        setupTracking();
    }

    private void setupTracking() {
        // Runs from the constructor, so an overriding shouldTrack executes before any subclass
        // constructor body. The getPlugin results below are used without null checks, so TagPlugin
        // and ReportPlugin must be available once the reporter is created.
        this.presenter = plugins.createReporter(this.owner, this.context, this, shouldTrack());
        this.presenter.setClickInfo(this.touchInfo);
        getPlugin(TagPlugin.class).setTag(this.tag);
        getPlugin(ReportPlugin.class).setTag(this.tag);
        getPlugin(ReportPlugin.class).setPosition(this.position);
        if (shouldTrack()) {
            getPlugin(ReportPlugin.class).setTrackEnabled(true);
        }
    }

    public void attachView(View view) {
        this.touchInfo.attachView(view);
    }

    public void bindView(View view) {
        this.touchInfo.bindView(view);
    }

    public ClickInfo getTouchInfo() {
        return this.touchInfo;
    }

    @Override
    public void onTouchAction(View view, ClickInfo clickInfo) {
        if (AdItem.isClickBlocked(this.owner)) {
            return;
        }
        // Copies the current tag into the report plugin so a tag set after construction still
        // reaches the report.
        getPlugin(ReportPlugin.class).setTag(getPlugin(TagPlugin.class).getTag());
        this.presenter.setView(view);
        // A null clickInfo is replaced by an empty one so the reporter always gets a record.
        if (clickInfo == null) {
            clickInfo = new ClickInfo();
        }
        this.presenter.setClickInfo(clickInfo);
        this.presenter.report();
        AdItem.markClicked(this.owner);
    }

    public void setDeviceId(int deviceId) {
        this.touchInfo.setDeviceId(deviceId);
    }

    public void setSource(int source) {
        this.touchInfo.setSource(source);
    }

    public void setState(int state) {
        this.state = state;
        ClickInfo touchInfo = this.touchInfo;
        if (touchInfo != null) {
            touchInfo.setState(state);
        }
    }

    public void setToolType(int toolType) {
        this.touchInfo.setToolType(toolType);
    }

    public void setTouchInfo(ClickInfo clickInfo) {
        // The reporter keeps the previous record until the next onTouchAction passes it the
        // current one.
        this.touchInfo = clickInfo;
    }

    public boolean shouldTrack() {
        return false;
    }
}
