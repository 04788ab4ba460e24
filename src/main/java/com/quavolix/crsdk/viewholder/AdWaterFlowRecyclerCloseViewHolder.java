/*
 * Binder for a closed waterfall ad that only supplies the layout it inflates.
 */
package com.quavolix.crsdk.viewholder;

import com.quavolix.crsdk.R;

public class AdWaterFlowRecyclerCloseViewHolder extends AdAbsRecyclerViewHolder {

    @Override
    public int getLayoutId() {
        return R.layout.ad_item_community_water_close_view;
    }

}
