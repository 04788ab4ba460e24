/*
 * Banner manager that adds analytics reporting for ads. Both constructors register the instance as
 * its own IBannerGaOperation, so reportGaEvent and reportGaViewEvent turn SecondAd items into
 * HomeGaModel data for HomeGaController clicks and HomeGaViewConfig exposures. uploadBannerClick
 * and uploadItemsExposure send separate statistics records through UploadStatisticsUtil.
 * handleBannerClick gates ad clicks on network availability, and parseIntSafe lets buildGaModel
 * check the module code without throwing.
 */
package com.quasalia.utils.banner;

import android.app.Activity;
import android.view.View;

import com.quasalia.R;
import com.quasalia.common.StatsTracker;
import com.braribex.define.IBannerGaOperation;
import com.braribex.entity.SecondAd;
import com.braribex.protocol.IAdBanner;
import com.braribex.utils.AdBannerManager;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.ga.controller.HomeGaController;
import com.talvotix.utils.ga.model.HomeGaModel;
import com.talvotix.utils.ga.viewconfig.HomeGaViewConfig;
import com.talvotix.utils.statistics.UploadStatisticsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;
import com.oblatia.app.common.util.StringUtils;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.HashMap;

public class BannerGaHelper extends AdBannerManager implements IBannerGaOperation{

    /** The screen that shows the rebate popup of a banner ad. */
    private IBannerShowFhDialogCallBack showFhDialogCallback;

    public void setShowFhDialogCallback(IBannerShowFhDialogCallBack showFhDialogCallback) {
        this.showFhDialogCallback = showFhDialogCallback;
    }

    public BannerGaHelper(Activity activity) {
        super(activity);
        // Registers this instance with the base manager as the handler of GA operations; without
        // it the overrides below are not registered.
        setGaOperation(this);
    }

    public BannerGaHelper(Activity activity, int IMAGE_RESOURCES_WIDTH_PIXELS, int mIntervalDuration, int mSliderSpacing, int mJigsawSpacing, boolean isViewPagerScrollHideActivity) {
        super(activity, IMAGE_RESOURCES_WIDTH_PIXELS, mIntervalDuration, mSliderSpacing, mJigsawSpacing, isViewPagerScrollHideActivity);
        setGaOperation(this);
    }

    /**
     * Sends one click record per ad; a null ad is ignored, and eventType is stored as the position
     * parameter.
     */
    public static void uploadBannerClick(SecondAd secondAd, String eventType){
        if (null == secondAd) {
            return;
        }
        HashMap<String, Object> hashAidMap = new HashMap<>();
        hashAidMap.put(UploadStatisticsUtil.PARAM_ACTION, StatsTracker.clickAction);
        hashAidMap.put(UploadStatisticsUtil.PARAM_ITEMID, String.valueOf(secondAd.getId()));
        hashAidMap.put(UploadStatisticsUtil.PARAM_POSITION, eventType);
        hashAidMap.put(UploadStatisticsUtil.PARAM_LABEL, secondAd.getBannerClickLabel());
        hashAidMap.put(UploadStatisticsUtil.PARAM_TYPE, secondAd.getBannerClickType());
        UploadStatisticsUtil.getInstance().uploadStatisticsData(hashAidMap);
    }


    /**
     * Sends one exposure record for each non-empty code in the inherited exposureCodes list; a
     * null or empty list sends nothing. The action argument goes into the position parameter, and
     * label and type are shared by all records.
     */
    public void uploadItemsExposure(String action, String label, String type)
    {
        if (EmptyCheckUtil.isListNotEmpty(exposureCodes))
        {
            for (int i = 0; i < exposureCodes.size(); i++)
            {
                String exposureItem = exposureCodes.get(i);
                if (EmptyCheckUtil.isStringNotEmpty(exposureItem))
                {
                    HashMap<String, Object> hashAidMap = new HashMap<>();
                    hashAidMap.put(UploadStatisticsUtil.PARAM_ACTION, StatsTracker.exposureAction);
                    hashAidMap.put(UploadStatisticsUtil.PARAM_ITEMS, exposureItem);
                    hashAidMap.put(UploadStatisticsUtil.PARAM_POSITION, action);
                    hashAidMap.put(UploadStatisticsUtil.PARAM_LABEL, label);
                    hashAidMap.put(UploadStatisticsUtil.PARAM_TYPE, type);
                    UploadStatisticsUtil.getInstance().uploadStatisticsData(hashAidMap);
                }
            }
        }
    }

    @Override
    public void reportGaEvent(Object o, int i) {
        // Anything other than a SecondAd, or an ad with an empty getYzjHomepageModule, is not
        // reported.
        SecondAd secondAd = (o!=null && o instanceof SecondAd) ? (SecondAd)o : null;
        if (secondAd!=null && !StringUtils.isEmpty(secondAd.getYzjHomepageModule())) {
            HomeGaModel model = buildGaModel(secondAd, i);
            // The click URL prefers getRedirectUrl and falls back to getRedirectUri when it is
            // empty.
            model.setUrl(StringUtils.isEmpty(secondAd.getRedirectUrl()) ? secondAd.getRedirectUri() : secondAd.getRedirectUrl());
            HomeGaController.Companion.getInstance().clickOperation(model);
        }
    }

    @Override
    public void reportGaViewEvent(View view, Object o, int i, String s) {
        SecondAd secondAd = (o!=null && o instanceof SecondAd) ? (SecondAd)o : null;
        if (secondAd!=null && !StringUtils.isEmpty(secondAd.getYzjHomepageModule())) {
            // "slider" and "carousel" views use the overload with an extra 0.2f argument; every
            // other style uses the one without it.
            if ("slider".equals(s) || "carousel".equals(s)) {
                HomeGaViewConfig.Companion.getInstance().exposureOperation(view, this.activity, 0.2f, buildGaModel(secondAd, i));
            } else {
                HomeGaViewConfig.Companion.getInstance().exposureOperation(view, this.activity, buildGaModel(secondAd, i));
            }
        }
    }

    /**
     * 构造ga事件参数值
     */
    private HomeGaModel buildGaModel(SecondAd secondAd, int position) {
        // Never returns null: any exception, such as a non-numeric channel id in Integer.valueOf,
        // is caught, and the model is returned with only the fields set before the failure.
        HomeGaModel model = new HomeGaModel();
        try {
            // parseIntSafe turns an unparsable module into -1, so such ads take the else branch,
            // where Integer.valueOf then throws and is caught.
            if (parseIntSafe(secondAd.getYzjHomepageModule()) == HomeGaController.YZJ_HOMEPAGE_MODULE_OPERATION_FOR_ORDER_LIST) {
                model.setMaterial_id(String.valueOf(secondAd.getId()));
                model.setExposureKey(String.valueOf(secondAd.getId()));
            } else {
                // The index is one-based: position 0 becomes "1".
                model.setIndex((position + 1) + "");
                model.setYzj_homepage_module(Integer.valueOf(secondAd.getYzjHomepageModule()));
                model.setYzj_channel_id(Integer.valueOf(secondAd.getYzjChannelId()));
                model.setYzj_homepage_resuorces_id(String.valueOf(secondAd.getId()));
            }
            // The gaInfo JSON object is parsed into a map and attached only when it has at least
            // one entry.
            if (!StringUtils.isEmpty(secondAd.getGaInfo())) {
                Gson gson = new Gson();
                HashMap<String, Object> extParams = gson.fromJson(secondAd.getGaInfo(), new TypeToken<HashMap<String, Object>>() {
                }.getType());
                if (null != extParams && extParams.size() > 0) {
                    model.setExtMap(extParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * 处理轮播点击
     */
    public void handleBannerClick(Activity activity, View view, Object o, int position) {
        // Without an activity nothing happens, not even the offline toast.
        if (activity == null) {
            return;
        }
        if (NetUtil.isNetworkAvailable(activity)) {
            if (o != null && o instanceof SecondAd) {
                // The click is reported before bannerOnClick runs; non-SecondAd items are ignored.
                ProtocolInterpreter.getDefault().create(IAdBanner.class).reportAdClick(activity, view, o, position);
                ProtocolInterpreter.getDefault().create(IAdBanner.class).bannerOnClick(activity, o);
            }
        } else {
            ToastUtil.getInstance().showLong(activity.getString(R.string.show_not_network_tip));
        }
    }

    /**
     * Returns -1 for null or non-numeric text, so "abc" gives -1 and "12" gives 12; a literal "-1"
     * cannot be told apart from a failure.
     */
    public int parseIntSafe(String value) {
        int val = -1;
        try {
            val = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }
}
