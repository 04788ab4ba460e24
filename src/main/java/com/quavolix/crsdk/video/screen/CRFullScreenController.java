package com.quavolix.crsdk.video.screen;

import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;

public class CRFullScreenController {
    public CRFullScreenController(CRModel model, CRRequestConfig config) {
    }
}
