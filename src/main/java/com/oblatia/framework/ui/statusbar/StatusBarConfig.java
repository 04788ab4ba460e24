package com.oblatia.framework.ui.statusbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's status bar rules: whether they apply, the default colour, the pages (simple class
 * names) left alone, and per page a colour and whether its status bar text is dark.
 */
public class StatusBarConfig {
    boolean enabled;
    int defaultColor;
    List<String> placeholderWhiteList = new ArrayList<>();
    Map<String, Integer> colorMap = new HashMap<>();
    Map<String, Boolean> statusLightMap = new HashMap<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final StatusBarConfig config = new StatusBarConfig();

        public Builder setEnabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        public Builder setDefaultColor(int color) {
            config.defaultColor = color;
            return this;
        }

        public Builder setPlaceholderWhiteList(List<String> pages) {
            config.placeholderWhiteList = pages;
            return this;
        }

        public Builder setColorMap(Map<String, Integer> colorMap) {
            config.colorMap = colorMap;
            return this;
        }

        public Builder setStatusLightMap(Map<String, Boolean> statusLightMap) {
            config.statusLightMap = statusLightMap;
            return this;
        }

        public StatusBarConfig build() {
            return config;
        }
    }
}
