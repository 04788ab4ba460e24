package com.oblatia.framework.ui.statusbar;

import java.util.List;
import java.util.Map;

/** The status bar rules built under the night-mode names: see StatusBarConfig. */
public class StatusBarConfigBuilder {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final StatusBarConfig.Builder builder = StatusBarConfig.newBuilder();

        public Builder setEnabled(boolean enabled) {
            builder.setEnabled(enabled);
            return this;
        }

        public Builder setColor(int color) {
            builder.setDefaultColor(color);
            return this;
        }

        public Builder setIgnoreTags(List<String> pages) {
            builder.setPlaceholderWhiteList(pages);
            return this;
        }

        public Builder setColorMap(Map<String, Integer> colorMap) {
            builder.setColorMap(colorMap);
            return this;
        }

        public Builder setBooleanMap(Map<String, Boolean> darkTextMap) {
            builder.setStatusLightMap(darkTextMap);
            return this;
        }

        public StatusBarConfig build() {
            return builder.build();
        }
    }
}
