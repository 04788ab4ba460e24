package com.quavolix.crsdk.model;

/** One row of the evaluation list: an ad (mAdData) or an evaluation item (mEvaluationData); mIsClose once the user closed it. */
public class EvaluationItemModel {
    public final CRModel mAdData;
    public final EvaluationData mEvaluationData;
    public boolean mIsClose;

    public EvaluationItemModel(CRModel ad) {
        mAdData = ad;
        mEvaluationData = null;
    }

    public EvaluationItemModel(EvaluationData data) {
        mAdData = null;
        mEvaluationData = data;
    }

    public boolean isAd() {
        return mAdData != null;
    }

    /** The ad's id, else the item's. */
    public String getID() {
        return isAd() ? mAdData.id : mEvaluationData == null ? null : String.valueOf(mEvaluationData.item_id);
    }
}
