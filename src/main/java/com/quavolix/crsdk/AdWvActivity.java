package com.quavolix.crsdk;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.ViewUtil;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewParams;

/**
 * The ad's landing page in the app's own web view: the ad comes as JSON in "ad_data", and "ad_zone_id" names the
 * clicked hot zone (-1 for the whole ad), whose link then leads.
 */
public class AdWvActivity extends WebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CRModel cr = JSON.parseObject(getIntent().getStringExtra("ad_data"), CRModel.class);
        if (cr != null) {
            CRModel.HotZone zone = cr.getHotZoneByID(getIntent().getIntExtra("ad_zone_id", -1));
            if (zone != null) {
                cr.scheme_uri = zone.scheme_uri;
            }
            getIntent().putExtras(WebViewParams.newBuilder().withUrl(ViewUtil.getLandingUrl(cr)).build().getExtras());
        }
        super.onCreate(savedInstanceState);
    }
}
