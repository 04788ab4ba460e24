package com.quavolix.crsdk.view.holder;

import android.view.View;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.view.IconAdContainer;

/** The views of the icon row ad (ad_feeds_icon_item): the container that lays out its icons. */
public class FeedsIconHolder {
    public IconAdContainer iconAdContainer;

    public FeedsIconHolder(View view, CRRequestConfig config) {
        iconAdContainer = view.findViewById(R.id.icon_ad_container);
    }
}
