/*
 * Loads the photo album ads: a logo ad, returned to the caller as a PhotoAlbumLogoView, and a
 * beside ad, for which the RelativeLayout is passed to the request config. loadAd marks the page
 * for refresh, builds the config, requests ads and reports stock for both positions. The listener
 * receives null when ads are disabled, when the request fails or throws, or when no logo ad passes
 * the filter. cleanAd removes the page mark for the same key.
 */
package com.quavolix.crsdk.util;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.OnCrListener;
import com.quavolix.crsdk.listener.FetchAdViewListener;
import com.quavolix.crsdk.listener.OnCRClickListener;
import com.quavolix.crsdk.model.CRBaseReqInfo;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.view.PhotoAlbumLogoView;

import java.util.HashMap;
import java.util.List;

/**
 * 相册广告管理类
 */
public class PhotoAlbumADTool {

    /**
     * 禁止构造
     */
    private PhotoAlbumADTool() {

    }

    /**
     * 加载相册广告
     *
     * @param activity
     * @param listener
     */
    public static void loadAd(final Activity activity, final RelativeLayout rl, int localKucunKey,
                              final FetchAdViewListener listener) {
        if (CRController.getInstance().isDisableAD()) {
            // 广告被禁用时不加载
            if (listener != null) {
                // Disabled ads still answer the listener with null, and the page is not marked.
                listener.onFetchView(null);
            }
            return;
        }
        CRController.getInstance().addPageRefresh(CR_ID.PHOTOALBUM2.value(), localKucunKey);
        // Declared outside the try so the stock reports below run whenever the config was built,
        // even if the request call threw.
        CRRequestConfig config = null;
        try {
            config = new CRRequestConfig(
                    CRBaseReqInfo.newBuilder().withCr_id(CR_ID.PHOTOALBUM2)
                            .withLocalKucunKey(localKucunKey)
                            .withOnCRClickListener(new OnCRClickListener() {
                                @Override
                                public void onClick(final CRModel CRModel) {
                                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.util.PhotoAlbumADTool$1",
                                            this, "onClick", new Object[]{CRModel}, "V")) {
                                        AnnaReceiver.onIntercept("com.quavolix.crsdk.util.PhotoAlbumADTool$1",
                                                this, "onClick", new Object[]{CRModel}, "V");
                                    } else {
                                        // Only clicks on the beside position are handled; clicks
                                        // on other positions, such as the logo, do nothing here.
                                        if (CRModel.position == CR_ID.PHOTOALBUM2_BESIDE.value()) {
                                            ViewUtil.clickAd(activity, CRModel, false);
                                        }
                                        AnnaReceiver.onMethodExit("com.quavolix.crsdk.util.PhotoAlbumADTool$1",
                                                this, "onClick", new Object[]{CRModel}, "V");
                                    }
                                }
                            }).build());
            // Passes the caller's layout to the config for the beside ad; the listener only ever
            // receives the logo view.
            config.setEnableBesideAD(rl);
            CRController.getInstance().requestQuavolixAD(config, new OnCrListener() {
                @Override
                public void onComplete(final HashMap<Integer, List<CRModel>> data) {
                    if (listener != null) {
                        // Logo ads go through the message filter too, so only image styles 1 and 6
                        // qualify; the first one is shown and any others are ignored.
                        final List<CRModel> result = MessageADTool.filter(data
                                .get(CR_ID.PHOTOALBUM2_LOGO.value()));
                        if (result != null && !result.isEmpty()) {
                            final PhotoAlbumLogoView photoAlbumLogoView = new PhotoAlbumLogoView(
                                    activity);
                            photoAlbumLogoView.setData(result.get(0));
                            listener.onFetchView(photoAlbumLogoView);
                        } else {
                            listener.onFetchView(null);
                        }
                    }
                }

                @Override
                public void onFail(final String err) {
                    if (listener != null) {
                        listener.onFetchView(null);
                    }
                }
            });
        } catch (final Exception e) {
            // Any exception while building the config or starting the request reports null to the
            // listener.
            if (listener != null) {
                listener.onFetchView(null);
            }
        }
        // Reports stock once for the logo and once for the beside position, each with key 0, then
        // restores the config's original position.
        if (config != null) {
            final CR_ID adPos = config.getAd_pos();
            config.setAd_pos(CR_ID.PHOTOALBUM2_LOGO);
            ViewUtil.stockReport(config, 0);
            config.setAd_pos(CR_ID.PHOTOALBUM2_BESIDE);
            ViewUtil.stockReport(config, 0);
            config.setAd_pos(adPos);
        }
    }

    /**
     * 清理相册广告
     *
     * @param localKucunKey
     */
    public static void cleanAd(int localKucunKey) {
        // Passes 0 as the position, with the caller's key, to drop the page mark.
        CRController.getInstance().getCRCacheManager()
                .removeMarkADPageIfExist(CR_ID.PHOTOALBUM2.value(), 0, localKucunKey);
    }

}
