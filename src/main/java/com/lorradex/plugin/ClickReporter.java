package com.lorradex.plugin;

import android.util.Log;
import android.view.View;

import com.lorradex.model.AdItem;
import com.lorradex.model.ClickInfo;
import com.lorradex.report.ReportPlugin;

/**
 * Reports an ad's clicks. No ad service is part of the app (ads load nothing here), so a report is
 * written to the log with its tag, position, view and click.
 */
public class ClickReporter {
    private final AdItem item;
    private final PluginManager plugins;
    private ClickInfo clickInfo;
    private View view;

    ClickReporter(AdItem item, PluginManager plugins) {
        this.item = item;
        this.plugins = plugins;
    }

    public void setClickInfo(ClickInfo clickInfo) { this.clickInfo = clickInfo; }

    public void setView(View view) { this.view = view; }

    public void report() {
        ReportPlugin r = plugins.get(ReportPlugin.class);
        Log.i("ClickReporter", "click " + (r != null ? r.getTag() + "#" + r.getPosition() + (r.isTrackEnabled() ? " tracked" : "") : "")
                + " on " + view + ": " + clickInfo + " item " + item);
    }
}
