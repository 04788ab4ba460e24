package com.oblatia.ecobase.statistics.components;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Map;

/**
 * The statistics fields of a component, kept in a CustomComponentDataModel: the layout's
 * attributes (sa_action, model_pos, page_source_id, model_name, condition_group, of the app's
 * namespace) and a list position "row&col&pos".
 */
public class DefaultStatisticsComponent implements StatisticsComponent {
    private static final String NS = "http://schemas.android.com/apk/res-auto";
    private final CustomComponentDataModel model = new CustomComponentDataModel();

    public DefaultStatisticsComponent(String pageKey, String componentId) {
        model.mPageKey = pageKey;
        model.mComponentID = componentId;
        model.mItemPos = -1;
    }

    @Override
    public void setItemPos(String pos) {
        if (pos == null) return;
        String[] parts = pos.split(CustomComponentDataModel.POS_FORMAT_SEPARATOR);
        try {
            if (parts.length == 1) {
                model.mItemPos = Integer.parseInt(parts[0].trim());
            } else {
                model.mItemRow = Integer.parseInt(parts[0].trim());
                model.mItemCol = Integer.parseInt(parts[1].trim());
                if (parts.length > 2) model.mItemPos = Integer.parseInt(parts[2].trim());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setComponentListItemPms(Map<String, String> pms) {
        model.mListItemPms.clear();
        if (pms != null) model.mListItemPms.putAll(pms);
    }

    @Override
    public CustomComponentDataModel getParsedData() {
        return model;
    }

    @Override
    public StatisticsComponent getDefImpl() {
        return this;
    }

    @Override
    public void parseAttributeSets(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        model.mSAAction = attrs.getAttributeValue(NS, "sa_action");
        model.mModelPos = attrs.getAttributeValue(NS, "model_pos");
        model.mPageSourceID = attrs.getAttributeValue(NS, "page_source_id");
        model.mModelName = attrs.getAttributeValue(NS, "model_name");
        model.mConditionGroup = attrs.getAttributeValue(NS, "condition_group");
    }
}
