/*
 * Links download events back to the ad that started them. put tags each non-empty link of an ad
 * model with a fresh random GUID: its scheme URI, its download scheme URI and each hot zone's
 * scheme URI. It records GUID to model in a map. The start, success and failure methods later read
 * the GUID back from the ad URL and look up the model. They then post the matching download action
 * through CRController, with the download URL as extra data.
 */
package com.quavolix.crsdk.manager;

import android.text.TextUtils;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.UrlUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public enum DownloadStatisticsManager {
    INSTANCE;
  /**
   * Maps GUID to model. Soft references let a model be collected under memory pressure; after that
   * its GUID finds nothing and no event is posted.
   */
  private Map<String, SoftReference<CRModel>> mMapDownloading = new HashMap<>();

    /**
     * put changes the model: each link field is replaced by its tagged form, so later reads of
     * these fields see the GUID-bearing URIs. Each link gets its own GUID, and all of them map to
     * the same model.
     */
    public void put(CRModel model) {
        String uri_guid = model.scheme_uri;
        model.scheme_uri = checkPut(uri_guid, model);
        uri_guid = model.download_scheme_uri;
        model.download_scheme_uri = checkPut(uri_guid, model);
        // 图片
        if (model.picture_hot_zone != null) {
            int size = model.picture_hot_zone.size();
            for (int i = 0; i < size; i++) {
                CRModel.HotZone hotZone = model.picture_hot_zone.get(i);
                if (hotZone != null) {
                    uri_guid = hotZone.scheme_uri;
                    hotZone.scheme_uri = checkPut(uri_guid, model);
                }
            }
        }
    }

    private String checkPut(String uri_guid, CRModel model) {
        // Null or empty links are returned unchanged and nothing is recorded for them.
        if (!TextUtils.isEmpty(uri_guid)) {
            String guid = UUID.randomUUID().toString();
            uri_guid = UrlUtil.uriAddGUID(uri_guid, guid);
            mMapDownloading.put(guid, new SoftReference<>(model));
        }
        return uri_guid;
    }

    /**
     * 开始下载事件
     *
     * @param adUrl
     * @param downloadUrl
     */
    public void startStatistics(String adUrl, String downloadUrl) {
        statistics(adUrl, downloadUrl, ACTION.DOWNLOAD_START);
    }

    /**
     * 下载成功事件
     *
     * @param adUrl
     * @param downloadUrl
     */
    public void successStatistics(String adUrl, String downloadUrl) {
        statistics(adUrl, downloadUrl, ACTION.DOWNLOAD_SUCCESS);
    }

    /**
     * 下载失败事件
     *
     * @param adUrl
     * @param downloadUrl
     */
    public void failureStatistics(String adUrl, String downloadUrl) {
        statistics(adUrl, downloadUrl, ACTION.DOWNLOAD_FAILURE);
    }

    /**
     * True only while the URL carries a GUID recorded by put and that model has not been
     * collected.
     */
    public boolean hasAdReportModel(String url){
    return  getAdReportModel( url)!=null;
    }

    private CRModel getAdReportModel(String url) {
        CRModel reportModel = null;
        String guid = UrlUtil.getGUIDFromUri(url);
        if (!TextUtils.isEmpty(guid)) {
            SoftReference<CRModel> crModelSoftReference = mMapDownloading.get(guid);
            reportModel = crModelSoftReference == null ? null : crModelSoftReference.get();
        }
        return reportModel;
    }

    private void statistics(String adUrl, String downloadUrl, ACTION action) {
        // When onMethodEnter returns true, onIntercept is called and the method returns without
        // posting anything; every other path ends with onMethodExit.
        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.manager.DownloadStatisticsManager", this, "statistics",
                new Object[]{adUrl, downloadUrl, action}, "V")) {
            AnnaReceiver.onIntercept("com.quavolix.crsdk.manager.DownloadStatisticsManager", this, "statistics",
                    new Object[]{adUrl, downloadUrl, action}, "V");
            return;
        }
        CRModel reportModel = getAdReportModel(adUrl);
        // URLs that put never tagged, or whose model has been collected, are ignored.
        if (reportModel == null) {
            AnnaReceiver.onMethodExit("com.quavolix.crsdk.manager.DownloadStatisticsManager", this, "statistics",
                    new Object[]{adUrl, downloadUrl, action}, "V");
            return;
        }
        Map<String, Object> extra = new HashMap<>();
        extra.put("download_url", downloadUrl);
        CRController.getInstance().postStatics(reportModel, action, extra);
        AnnaReceiver.onMethodExit("com.quavolix.crsdk.manager.DownloadStatisticsManager", this, "statistics",
                new Object[]{adUrl, downloadUrl, action}, "V");
    }

}
