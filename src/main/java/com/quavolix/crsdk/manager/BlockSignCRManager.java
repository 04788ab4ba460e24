/*
 * Builds a BlockSignCRView for one ad and its request config, fills it with the ad, then reports
 * the impression through the base manager; any failure is only printed.
 */
package com.quavolix.crsdk.manager;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.view.BlockSignCRView;

/**
 * CR管理类，用于业务方直接集成使用
 * 只展示一个
 */
public class BlockSignCRManager extends BaseManager {
    /**
     * Replaced on every handleSignAD call, so only the most recently built view is held.
     */
    private BlockSignCRView mBlockSignCRView;

    public BlockSignCRManager(Context mContext) {
        super(mContext);
    }

    public void handleSignAD(CRModel mADModel, CRRequestConfig mADConfig) {
        try {
            // If the constructor or the fill throws, showImpression is skipped, so no impression
            // is reported for an ad whose view was not filled.
            mBlockSignCRView = new BlockSignCRView(mContext, mADConfig);
            mBlockSignCRView.fillViewByMyAD(mADModel);
            showImpression(mADModel);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
