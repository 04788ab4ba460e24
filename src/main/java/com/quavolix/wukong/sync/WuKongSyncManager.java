package com.quavolix.wukong.sync;

import com.quavolix.anna.plugin.AntiAnna;
import com.quavolix.wukong.TraceDoorDataManager;
import com.quavolix.wukong.model.BindingEventItem;
import com.quavolix.wukong.model.TraceDoorDataModel;
import com.quavolix.wukong.model.TrackPageWhiteItem;

import java.util.ArrayList;

/**
 * Adds what the view mode picks (an event binding, a white-listed page) to the tracking config
 * that TraceDoorDataManager holds, so that tracking follows it at once.
 */
@AntiAnna
public class WuKongSyncManager {
    private static final WuKongSyncManager manager = new WuKongSyncManager();

    public static WuKongSyncManager getManager() {
        return manager;
    }

    private TraceDoorDataModel model() {
        TraceDoorDataModel model = TraceDoorDataManager.getInstance().getTraceDoorDataModel();
        return model != null ? model : TraceDoorDataManager.getInstance().setTraceDoorDataModel(new TraceDoorDataModel());
    }

    public synchronized void syncData(String viewPath, String eventID, String eventType, String pageName, String eventName) {
        TraceDoorDataModel model = model();
        if (model.bindingEvents == null) model.bindingEvents = new ArrayList<>();
        BindingEventItem item = TraceDoorDataManager.getInstance().isInBindList(pageName, viewPath, eventType);
        if (item == null) {
            item = new BindingEventItem();
            item.pageName = pageName;
            item.viewPath = viewPath;
            item.eventType = eventType;
            model.bindingEvents.add(item);
        }
        item.eventID = eventID;
        item.eventName = eventName;
    }

    public synchronized void syncPageData(String pageName) {
        TraceDoorDataModel model = model();
        if (model.trackPageWhiteList == null) model.trackPageWhiteList = new ArrayList<>();
        for (TrackPageWhiteItem item : model.trackPageWhiteList) {
            if (item.pageName != null && item.pageName.equals(pageName)) return;
        }
        TrackPageWhiteItem item = new TrackPageWhiteItem();
        item.pageName = pageName;
        model.trackPageWhiteList.add(item);
    }
}
