package com.lorradex.plugin;

import android.content.Context;

import com.lorradex.model.AdItem;
import com.lorradex.report.ReportPlugin;
import com.lorradex.tag.TagPlugin;

import java.util.HashMap;
import java.util.Map;

/** A tracker's plugins, one of each type: the click checker always, the tag and report parts with a reporter. */
public class PluginManager {
    private final Map<Class<?>, Plugin> plugins = new HashMap<>();

    public PluginManager() {
        plugins.put(ClickChecker.class, new ClickChecker());
    }

    public <T extends Plugin> T get(Class<T> cls) {
        return cls.cast(plugins.get(cls));
    }

    /** Sets up the tag and report plugins for the item and gives the reporter that uses them. */
    public ClickReporter createReporter(AdItem item, Context context, Object tracker, boolean track) {
        plugins.put(TagPlugin.class, new TagPlugin());
        ReportPlugin report = new ReportPlugin();
        report.setTrackEnabled(track);
        plugins.put(ReportPlugin.class, report);
        return new ClickReporter(item, this);
    }
}
