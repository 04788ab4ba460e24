package com.quavolix.wukong.model;

import android.support.annotation.Keep;

import com.quavolix.anna.plugin.AntiAnna;

import java.io.Serializable;

/**
 * A view event bound to an event id: the page, the view path and the event type name it.
 */
@Keep
@AntiAnna
public class BindingEventItem implements Serializable {
    public String pageName;
    public String viewPath;
    public String eventType;
    public String eventID;
    public String eventName;

    public String getPageName() {
        return pageName;
    }

    public String getViewPath() {
        return viewPath;
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventID() {
        return eventID;
    }

    public String getEventName() {
        return eventName;
    }
}
