package com.oblatia.ecobase.statistics;

import java.util.Map;

/** What a statistics component tells about itself when it is clicked: its ids, action and list position. */
public interface ComponentModelInfo {
    String getComponentId();

    String getPageSourceId();

    String getModelName();

    String getSaAction();

    int getItemPos();

    Map<String, Object> getExtras();

    void setExtras(Map<String, Object> maps);
}
