package com.oblatia.ecobase.widget.tablayout;

/**
 * One tab of an EcoTabLayout: title, optional view id and icons, and its type. Types 3 and 4 are
 * state tabs (like a price sort) whose icon flips between selected and checked on each tap;
 * keepState keeps that state when another tab is chosen.
 */
public class TabItem {
    private final int type;
    private int id, position;
    private String title;
    private TabIconRes iconRes;
    private boolean checked, keepState;
    private EcoTabLayout.TabView2 tabView;

    /** The icons: normal when not selected, selected and checked for the two states. */
    public static class TabIconRes {
        public final int normalRes, selectedRes, checkedRes;

        public TabIconRes(int normalRes, int selectedRes, int checkedRes) {
            this.normalRes = normalRes;
            this.selectedRes = selectedRes;
            this.checkedRes = checkedRes;
        }
    }

    public static class Builder {
        private final TabItem item;

        public Builder(int type) {
            item = new TabItem(type);
        }

        public Builder setTitle(String title) { item.title = title; return this; }

        public Builder setId(int id) { item.id = id; return this; }

        public Builder setIconRes(TabIconRes iconRes) { item.iconRes = iconRes; return this; }

        public Builder setKeepState(boolean keepState) { item.keepState = keepState; return this; }

        public TabItem build() { return item; }
    }

    private TabItem(int type) {
        this.type = type;
    }

    public int getType() { return type; }

    public int getId() { return id; }

    public String getTitle() { return title; }

    public TabIconRes getIconRes() { return iconRes; }

    public boolean isKeepState() { return keepState; }

    public boolean isChecked() { return checked; }

    public void setChecked(boolean checked) { this.checked = checked; }

    public int getPosition() { return position; }

    public void setPosition(int position) { this.position = position; }

    public EcoTabLayout.TabView2 getTabView() { return tabView; }

    public void setTabView(EcoTabLayout.TabView2 tabView) { this.tabView = tabView; }
}
