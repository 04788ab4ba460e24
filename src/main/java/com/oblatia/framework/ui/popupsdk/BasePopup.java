/*
 * Holds a popup's shown and hidden flags and tells the PopupManager singleton when it is shown.
 */
package com.oblatia.framework.ui.popupsdk;

public abstract class BasePopup {

    private BasePopup popup;
    /** 是否已展示该弹窗 */
    private boolean shown = false;
    /** 是否用户隐藏弹窗 */
    private boolean hidden = false;

    protected abstract String getName();

    public void bindPopup(String popupName) {
        // getPopup returns null until this is called.
        popup = PopupManager.getInstance().findPopup(popupName);
    }

    public BasePopup getPopup() {
        return popup;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void show() {
        // The flag is set before notifying the manager, so isShown() already reads true during
        // that call.
        shown = true;
        PopupManager.getInstance().onPopupShown(this);
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
