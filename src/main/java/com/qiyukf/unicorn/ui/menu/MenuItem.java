package com.qiyukf.unicorn.ui.menu;

import android.text.TextUtils;

import com.qiyukf.unicorn.R;

/**
 * One title-bar action: its id, title, icon (a url, else the built-in dark and light icons), whether it is
 * enabled, and for the evaluate action the icon url shown once evaluated.
 */
public class MenuItem {
    public enum MenuId {
        EVALUATE, DROP_DOWN
    }

    private final MenuId menuId;
    private String title;
    private String iconUrl;
    private int darkIconId;
    private int lightIconId;
    private boolean enable = true;
    private String evaluatorDoneUrl;

    public MenuItem(MenuId menuId) {
        this.menuId = menuId;
    }

    /** Fills the built-in icons of an item that names none. */
    public void init() {
        if (menuId == MenuId.DROP_DOWN && darkIconId == 0) {
            darkIconId = R.drawable.ysf_ic_menu_more_dark;
            lightIconId = R.drawable.ysf_ic_menu_more_light;
        }
    }

    public MenuId getMenuId() {
        return menuId;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getDarkIconId() {
        return darkIconId;
    }

    public int getLightIconId() {
        return lightIconId;
    }

    public boolean isEnable() {
        return enable;
    }

    public String getEvaluatorDoneUrl() {
        return evaluatorDoneUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MenuItem)) {
            return false;
        }
        MenuItem other = (MenuItem) o;
        return menuId == other.menuId && enable == other.enable && darkIconId == other.darkIconId
                && lightIconId == other.lightIconId && TextUtils.equals(title, other.title)
                && TextUtils.equals(iconUrl, other.iconUrl) && TextUtils.equals(evaluatorDoneUrl, other.evaluatorDoneUrl);
    }

    @Override
    public int hashCode() {
        return menuId == null ? 0 : menuId.hashCode();
    }
}
