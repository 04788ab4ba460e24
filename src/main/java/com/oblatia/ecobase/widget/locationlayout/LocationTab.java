package com.oblatia.ecobase.widget.locationlayout;

/** A tab of a location bar: its title, and its index in the bar once the bar holds it. */
public class LocationTab {
    private final String title;
    int index;

    private LocationTab(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }

    public static class Builder {
        private String title;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public LocationTab build() {
            return new LocationTab(title);
        }
    }
}
