/*
 * Fills the My tab's upper and lower banner containers from a HomeBanner and fetches that banner
 * data from the server. loadAdBanners requests ads for a list of position keys and a category,
 * then hands the parsed HomeBanner, or null, to an IAdBannerView through updateSortAd.
 * bindMyTabBanners matches each AdModule to a container by its position flag and tags it for click
 * tracking. It builds the module's views through the inherited buildModuleViews and hides any
 * container left without ads. onAdClick reports and opens a clicked SecondAd only when the device
 * is online.
 */
package com.quasalia.utils.mytab;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.quasalia.R;
import com.braribex.entity.AdModule;
import com.braribex.entity.HomeBanner;
import com.braribex.entity.HomeBanners;
import com.braribex.entity.SecondAd;
import com.braribex.model.BannerModelImpl;
import com.braribex.protocol.IAdBanner;
import com.braribex.utils.AdBannerManager;
import com.braribex.view.IAdBannerView;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.utils.ToastUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.RequestParams;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.List;

/**
 * @Description: 处理我的页面banner广告
 */
public class MyTabBannerHelper extends AdBannerManager {
    /**
     * Position flags compared with AdModule.getPositionFlag(): MyTabAdsA1 feeds the upper
     * container and MyTabAdsB1 the lower one.
     */
    public static final String POSITION_DOWN_KEY = "MyTabAdsB1";
    public static final String POSITION_UP_KEY = "MyTabAdsA1";
    public static final int CATEGORY_MY_TAB = 4;

    public MyTabBannerHelper(Activity context) {
        super(context);
    }

    /**
     * banner广告处理
     *
     * @param adsUpLL    上banner广告
     * @param adsDownLL  下banner广告
     * @param homeBanner 广告数据
     */
    public void bindMyTabBanners(LinearLayout adsUpLL, LinearLayout adsDownLL, HomeBanner homeBanner) {
        // Both flags start false, so a null banner, an empty list or no matching position hides
        // both containers below. When several modules carry the same flag, the last one decides
        // visibility.
        boolean showAdsUp = false;
        boolean showAdsDown = false;
        if (homeBanner != null) {
            List<AdModule> positionAdValues = homeBanner.getAdvertisement();
            if (EmptyCheckUtil.isNotEmpty(positionAdValues)) {
                for (int i = 0; i < positionAdValues.size(); i++) {
                    AdModule adValues = positionAdValues.get(i);
                    if (adValues != null) {
                        String positionKey = adValues.getPositionFlag();
                        //更新点击事件类别
                        adValues.setBannerClickEvent("my");
                        if (POSITION_UP_KEY.equals(positionKey)) {
                            //更新点击事件标签标识
                            adValues.setBannerClickLabel("my_banner_up");
                            showAdsUp = showModuleAds(adValues, adsUpLL);
                        } else if (POSITION_DOWN_KEY.equals(positionKey)) {
                            adValues.setBannerClickLabel("my_banner_down");
                            showAdsDown = showModuleAds(adValues, adsDownLL);
                        }
                    }
                }
            }
        }

        // Visibility is set only after the loop, so a container is shown only when its module had
        // at least one first ad. Null containers are skipped.
        if(adsUpLL != null) {
            adsUpLL.setVisibility(showAdsUp ? View.VISIBLE : View.GONE);
        }
        if(adsDownLL != null) {
            adsDownLL.setVisibility(showAdsDown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示广告栏
     *
     * @param adModule 广告数据
     * @param adLayout 广告布局容器
     * @return 是否展示广告
     */
    private boolean showModuleAds(AdModule adModule, LinearLayout adLayout) {
        boolean showAdsUp = false;
        // A module counts as shown only when getFirstAds() is non-null and non-empty. Otherwise no
        // views are built, and the false result leaves the container hidden.
        if (adModule.getFirstAds() != null && adModule.getFirstAds().size() > 0) {
            showAdsUp = true;
            buildModuleViews(adLayout, adModule, -1, null, false);
        }
        return showAdsUp;
    }

    /**
     * 请求banner广告
     *
     * @param adsArray banner标识
     */
    public void loadAdBanners(Activity context, List<String> adsArray, final int positionId, final IAdBannerView adView) {
        //当没有网络时不进行请求操作
        if (NetUtil.isNetworkAvailable(context)) {
            // Reached only when online; offline, the view gets no updateSortAd call at all.
            // Position keys go out as one comma-joined string, and the category is the passed
            // positionId, for example CATEGORY_MY_TAB.
            RequestParams params = new RequestParams();
            params.put("key", "");
            params.put("positionKeys", joinPositionKeys(adsArray));
            params.put("category", positionId);
            new BannerModelImpl().loadBanner(context, new RequestCallBack() {
                @Override
                public void onSuccess(String obj) {
                    try {
                        HomeBanners homeBanners = JsonUtil.fromJson(obj, HomeBanners.class);
                        HomeBanner homeBanner = null;
                        // Only rt == 1 yields a result. Any other code, or a body that parses to
                        // null, reaches the view as a null banner.
                        if (homeBanners != null && homeBanners.getRt() == 1) {
                            homeBanner = homeBanners.getResult();
                        }
                        if (adView != null) {
                            adView.updateSortAd(homeBanner, true);
                        }
                    } catch (Exception e) {
                        if (adView != null) {
                            adView.updateSortAd(null, true);
                        }
                        CrashReporter.reportTryCatchException(context, e);
                    }
                }

                @Override
                public void onFail() {
                    // A failed request reaches the view the same way as a bad response, as a null
                    // banner.
                    if (adView != null) {
                        adView.updateSortAd(null, true);
                    }
                }
            }, params);
        }
    }

    /**
     * 拼装广告位标识
     */
    private String joinPositionKeys(List<String> list) {
        // Example: ["MyTabAdsA1", "MyTabAdsB1"] becomes "MyTabAdsA1,MyTabAdsB1". A null or empty
        // list yields an empty string.
        if (list != null && list.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(list.get(i));
            }
            return sb.toString();
        }
        return "";
    }

    public void onAdClick(Activity context, View view, Object link, int position) {
        if (context == null) {
            return;
        }
        // Offline clicks only show a toast. Online, only SecondAd links are handled: the click is
        // reported first, then the banner's own click action runs, each through an IAdBanner
        // obtained from ProtocolInterpreter.
        if (NetUtil.isNetworkAvailable(context)) {
            if (link != null && link instanceof SecondAd) {
                //上报点击
                ProtocolInterpreter.getDefault().create(IAdBanner.class).reportAdClick(context,view,link,position);
                ProtocolInterpreter.getDefault().create(IAdBanner.class).bannerOnClick(context, link);
            }
        } else {
            ToastUtil.getInstance().showLong(context.getString(R.string.show_not_network_tip));
        }
    }
}
