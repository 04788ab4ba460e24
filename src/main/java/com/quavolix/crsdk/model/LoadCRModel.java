package com.quavolix.crsdk.model;

import com.quavolix.crsdk.view.model.CRDataModel;

/**
 * An ad at one list position for the SDK loaders: either an SDK-sourced ad (isAPI false) or an ad of the app's own
 * API with its data model.
 */
public class LoadCRModel {
    public final boolean isAPI;
    public final CRModel crModel;
    public CRDataModel dataModel;

    public LoadCRModel(boolean isAPI, CRModel crModel) {
        this.isAPI = isAPI;
        this.crModel = crModel;
    }

    public LoadCRModel(CRModel crModel, CRDataModel dataModel) {
        this(true, crModel);
        this.dataModel = dataModel;
    }
}
