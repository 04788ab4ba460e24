package com.oblatia.framework.event;

/** Posted when the app's UI comes to the front (visible) or goes to the background. */
public class UIVisibleEvent {
    public boolean visible;

    public UIVisibleEvent(boolean visible) {
        this.visible = visible;
    }
}
