package com.oblatia.ecobase.statistics.components;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Map;

/** A view that carries statistics fields: from its layout attributes, its list position and its list item's parameters. */
public interface StatisticsComponent {
    void setItemPos(String pos);

    void setComponentListItemPms(Map<String, String> pms);

    CustomComponentDataModel getParsedData();

    StatisticsComponent getDefImpl();

    void parseAttributeSets(Context context, AttributeSet attrs);
}
