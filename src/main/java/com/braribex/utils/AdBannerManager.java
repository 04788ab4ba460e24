/*
 * Turns server-provided ad modules into views. For one AdModule it writes the module-level click
 * event, label and type onto every second-level ad. It then adds one child view per first-level ad
 * to a LinearLayout, chosen by component type, keeping each adapter in a map and recording
 * exposure JSON as it goes. Recycler slots are bound separately through bindRecyclerAd, and two
 * sort ad slots are served from BannerCacheHelper or loaded over the network, with results pushed
 * to an IAdBannerView. The click listener and analytics operation must be set before building,
 * since they are copied into adapters only when those are created.
 */
package com.braribex.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.braribex.R;
import com.braribex.adapter.BannerAdapter;
import com.braribex.adapter.BannerRollLoopAdapter;
import com.braribex.cache.BannerCacheHelper;
import com.braribex.define.IBannerClickListener;
import com.braribex.define.IBannerGaOperation;
import com.braribex.entity.AdModule;
import com.braribex.entity.ExposureEntity;
import com.braribex.entity.FirstAd;
import com.braribex.entity.HomeBanner;
import com.braribex.entity.HomeBanners;
import com.braribex.entity.SecondAd;
import com.braribex.model.BannerModelImpl;
import com.braribex.model.IAdBannerModel;
import com.braribex.touch.BannerTouchListener;
import com.braribex.view.IAdBannerView;
import com.braribex.view.helper.ThumbnailAdBannerViewHelper;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.utils.Session;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.analytics.CrashReporter;
import com.library.util.glide.BaseGlideUtil;
import com.library.util.glide.transform.RoundedCornerTransform;
import com.library.util.ViewUtil2;
import com.oblatia.framework.app.AppContextHolder;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页广告类图片展示相关功能辅助类
 */
public class AdBannerManager {

    /**
     * Cache of sort ad keys and banners looked up by view width; read before and written after
     * each network load in loadSortAd and loadSortUpAd.
     */
    private BannerCacheHelper sortCache;
    protected Activity activity; // 对象持有
    private IAdBannerModel adModel; // 首页各种广告处理
    private ThumbnailAdBannerViewHelper viewHelper;

    /**
     * Replaced from sortCache on every loadSortAd call, and again with the map returned by
     * saveSortAd after a successful load.
     */
    private Map<String, String> sortKeys; // 排序广告位key缓存

    /**
     * Adapters built by buildModuleViews, keyed by component type plus index such as "slider2",
     * and for goodsholder by position flag plus type plus index such as "middleAdsBgoodsholder1".
     * Later builds with the same key overwrite earlier entries.
     */
    private HashMap<String, Object> adapterMap;

    /**
     * Passed to each carousel's BannerRollLoopAdapter; stays 0 unless the six-argument constructor
     * sets it.
     */
    private int rollInterval = 0;
    /**
     * Handed to buildRollBanner for every carousel, separately from the per-call shouldAutoRoll
     * that decides which carousel may roll.
     */
    private boolean autoRoll = false;

    /**
     * One JSON string per rendered component whose module has a click label; emptied at the start
     * of each buildModuleViews call and created lazily by recordExposure.
     */
    protected List<String> exposureCodes;

    /**
     * Width for carousels; sliderSpacing is given to slider adapters and builders, jigsawSpacing
     * to jigsaw and goodsholder ones. All three default to the screen width.
     */
    private int cardWidth;
    private int sliderSpacing;
    private int jigsawSpacing;
    /**
     * Optional, like gaOperation; copied into an adapter only when non-null at build time, so
     * setting it later does not reach adapters already built.
     */
    private IBannerClickListener clickListener;
    private IBannerGaOperation gaOperation;

    /**
     * Position flags are matched against module position flags by substring. They are public and
     * not final, so callers can reassign them; renderHomeBanner strips topSearchFlag out of
     * combined positions.
     */
    public static String topSearchFlag = "topsearch";
    public static String headerAdsFlag = "headerAdsB";
    public static String middleAdsFlag = "middleAdsB";
    public static String bottomAdsFlag = "bottomAdsB";

    /**
     * 记录曝光
     */
    private void recordExposure(List<SecondAd> secondAds) {
        if (!EmptyCheckUtil.isNotEmpty(secondAds)) {
            return;
        }
        if (exposureCodes == null) {
            exposureCodes = new ArrayList<>();
        }
        try {
            List<ExposureEntity> staticKeys = new ArrayList<>();
            // The index is 1-based and counts null entries too, so for [id 7, null, id 9] the
            // entries are (7, "1") and (9, "3").
            for (int i = 0; i < secondAds.size(); i++) {
                SecondAd secondAd = secondAds.get(i);

                if (secondAd != null) {
                    ExposureEntity entity = new ExposureEntity();
                    entity.setItemid(secondAd.getId() + "");
                    entity.setIndex(String.valueOf(i + 1));

                    staticKeys.add(entity);
                }
            }
            if (EmptyCheckUtil.isNotEmpty(staticKeys)) {
                // The whole list becomes one JSON string, so exposureCodes gains one element per
                // component, not per ad; a list holding only nulls adds nothing.
                String staticKeysStr = new Gson().toJson(staticKeys, (new TypeToken<ArrayList<ExposureEntity>>() {
                }).getType());
                exposureCodes.add(staticKeysStr);
            }
        }
        catch (Exception e) {
            // Serialization errors are only printed; the component stays on screen without an
            // exposure record.
            e.printStackTrace();
        }
    }


    /**
     * 构造函数
     */
    public AdBannerManager(Activity activity) {
        // Leaves rollInterval at 0, autoRoll false and all three widths at the screen width.
        initialize(activity);

    }

    /**
     * @param activity
     * @param rollInterval 轮换时间间隔
     * @param cardWidth    轮换宽
     * @param sliderWidth  滑动宽
     * @param jigsawWidth  拼图宽
     * @param autoRoll     是否需要轮换，true代表需要轮换
     */
    public AdBannerManager(Activity activity, int rollInterval, int cardWidth, int sliderWidth, int jigsawWidth, boolean autoRoll) {
        // initialize must run first because it sets all three widths to the screen width, which
        // the assignments below then overwrite.
        initialize(activity);
        this.rollInterval = rollInterval;
        this.cardWidth = cardWidth;
        this.sliderSpacing = sliderWidth;
        this.jigsawSpacing = jigsawWidth;
        this.autoRoll = autoRoll;
    }

    /**
     * Shared setup for both constructors: stores the activity, creates an empty adapter map, sets
     * the widths to the screen width and creates the model, view helper and cache.
     */
    private void initialize(Activity activity) {
        this.activity = activity;
        adapterMap = new HashMap<>();
        cardWidth = ViewUtil2.getScreenWidth(this.activity);

        sliderSpacing = ViewUtil2.getScreenWidth(this.activity); // 获得屏幕宽度
        jigsawSpacing = ViewUtil2.getScreenWidth(this.activity); // 获得屏幕宽度

        adModel = new BannerModelImpl();
        viewHelper = new ThumbnailAdBannerViewHelper(this.activity);
        sortCache = new BannerCacheHelper();
    }

    /**
     * 绑定列表容器中的滑动广告，无有效数据时隐藏列表
     *
     * @param oneAd      广告对象
     * @param adRecycler 广告列表
     */
    private void bindSliderAd(FirstAd oneAd, RecyclerView adRecycler, int viewWidth) {
        if (adRecycler == null) {
            return;
        }
        List<SecondAd> secondAdList = oneAd.getSecondAds();
        // Only a list whose first ad is non-null and has a non-empty small image URL is shown;
        // later ads are not checked. oneAd itself must be non-null, which bindRecyclerAd checks.
        boolean flag = EmptyCheckUtil.isNotEmpty(secondAdList) && secondAdList.get(0) != null && EmptyCheckUtil.isNotEmpty(secondAdList.get(0).getSImageUrl());
        if (flag) {
            SecondAd tempAd = secondAdList.get(0);
            // The home plan value chooses the style: 1 builds the rounded evaluation-list banner
            // with a gradient background, any other value builds the plain recycler banner. Both
            // branches leave flag true, so the recycler is hidden only when the data check above
            // fails.
            flag = Session.getInstance().getHomePlan()==1;
            if (flag) {
                // 测评列表专用banner
                BannerAdapter adapter = new BannerAdapter(activity, secondAdList, 3, viewWidth) {
                    /**
                     * 加载带圆角的图片
                     */
                    @Override
                    public void loadImage(String url, ImageView image) {
                        // Corners use a 4dp radius converted to pixels, and evaluation_list_ad_bg
                        // is the placeholder drawable.
                        int radius = DensityUtil.dpToPx(AppContextHolder.getApplication(), 4.0F);
                        BaseGlideUtil.loadImageWithTransform(AppContextHolder.getApplication(), url, image, R.drawable.evaluation_list_ad_bg
                                , new RoundedCornerTransform(radius, radius, radius, radius).useCenterCrop()
                        );
                    }
                };
                if (clickListener != null) {
                    adapter.setClickListener(clickListener);
                }
                viewHelper.buildEvaluationListBanner(tempAd, adRecycler, adapter);
                viewHelper.applyGradientBackground(oneAd.getBackgroundColor(), R.drawable.evaluation_list_ad_bg, adRecycler);
                flag = true;
            } else {
                BannerAdapter adapter = new BannerAdapter(activity, secondAdList, 3, viewWidth);
                if (clickListener != null) {
                    adapter.setClickListener(clickListener);
                }
                viewHelper.buildRecyclerBanner(oneAd, adRecycler, adapter);
                flag = true;
            }

        }
        if (!flag) {
            // GONE rather than INVISIBLE, so the empty slot takes no space in the layout.
            adRecycler.setVisibility(View.GONE);
        }


    }

    /**
     * 为数据对象加上统一点击属性
     */
    private void applyClickEvent(FirstAd oneAd, String clickEvent) {
        if (oneAd == null) {
            return;
        }
        List<SecondAd> secondAds = oneAd.getSecondAds();
        if (secondAds == null) {
            return;
        }
        if (secondAds.size() <= 0) {
            return;
        }
        for (int i = 0; i < secondAds.size(); i++) {
            SecondAd secondAd = secondAds.get(i);
            if (secondAd == null) {
                continue;
            }
            // Overwrites every non-null ad's event even when clickEvent is null or empty, unlike
            // applyClickType.
            secondAd.setBannerClickEvent(clickEvent);
        }
    }

    /**
     * 为数据对象加上统一点击属性
     */
    private void applyClickLabel(FirstAd oneAd, String clickLabel,boolean makeIdAsLabel) {
        if (oneAd == null) {
            return;
        }
        List<SecondAd> secondAds = oneAd.getSecondAds();
        if (secondAds == null) {
            return;
        }
        if (secondAds.size() <= 0) {
            return;
        }
        for (int i = 0; i < secondAds.size(); i++) {
            SecondAd secondAd = secondAds.get(i);
            if (secondAd == null) {
                continue;
            }
            // With makeIdAsLabel the label is the ad's own id as text (id 42 gives "42"), and
            // clickLabel is ignored.
            if(makeIdAsLabel){
                secondAd.setBannerClickLabel(secondAd.getId() + "");
            }else{
                secondAd.setBannerClickLabel(clickLabel);
            }
        }
    }

    /**
     * 为数据对象加上统一点击类型属性
     */
    private void applyClickType(FirstAd oneAd, String clickType) {
        // An empty type leaves each ad's existing click type untouched, whereas applyClickEvent
        // and applyClickLabel always overwrite.
        if (!EmptyCheckUtil.isNotEmpty(clickType)) {
            return;
        }
        if (oneAd == null) {
            return;
        }
        List<SecondAd> secondAds = oneAd.getSecondAds();
        if (secondAds == null) {
            return;
        }
        if (secondAds.size() <= 0) {
            return;
        }
        for (int i = 0; i < secondAds.size(); i++) {
            SecondAd secondAd = secondAds.get(i);
            if (secondAd == null) {
                continue;
            }
            secondAd.setBannerClickType(clickType);
        }
    }

    /**
     * 根据banner位置节点来获取对应的广告模块数据
     */
    public AdModule findAdModule(HomeBanner homeBanner, String flag) {

        // An empty flag is rejected here because findModuleByFlag calls contains(flag), which
        // needs a non-null argument.
        if (homeBanner == null || !EmptyCheckUtil.isNotEmpty(flag)) {
            return null;
        }
        List<AdModule> listAdModule = homeBanner.getAdvertisement();

        return findModuleByFlag(listAdModule, flag);
    }

    /**
     * 根据banner位置节点来获取对应的广告模块数据，位置节点包含flag即匹配
     */
    public AdModule findModuleByFlag(List<AdModule> listAdModule, String flag) {

        if (listAdModule != null && listAdModule.size() > 0) {

            for (int i = 0; i < listAdModule.size(); i++) {
                AdModule tempModule = listAdModule.get(i);
                if (tempModule == null) {
                    continue;
                }
                String positionFlag = tempModule.getPositionFlag();
                if (!EmptyCheckUtil.isNotEmpty(positionFlag)) {
                    continue;
                }
                // Returns the first module in list order whose flag contains the text. For
                // example, "headerAdsB" matches a position flag of "headerAdsB,topsearch", so an
                // earlier module whose flag contains the same text wins.
                if (positionFlag.contains(flag)) {
                    return tempModule;
                }
            }

        }
        return null;
    }

    /**
     * 刷新排序广告位
     */
    protected void loadSortAd(final int viewWidth, final String key, String sortAdKey, String titleName, final IAdBannerView adView) {
        // Reloads the key map for this width from the cache on every call, so a map held from
        // another width is dropped.
        sortKeys = sortCache.getSortAdKeys(viewWidth);
        String sortKey = null;
        if (sortKeys != null) {
            sortKey = sortKeys.get(key);
        }

        // The cached banner is used only when the cache has a key for this slot and it equals the
        // caller's sortAdKey; otherwise the banner is requested. The second updateSortAd argument
        // is false for cached data and true for every network outcome.
        if (EmptyCheckUtil.isNotEmpty(sortKey) && EmptyCheckUtil.isNotEmpty(sortAdKey) && sortAdKey.equals(sortKey)) {
            if (adView != null) {
                adView.updateSortAd(sortCache.getSortAd(viewWidth, key), false);
            }

        } else {
            RequestParams params = new RequestParams();
            // Sends the cached key for this slot, which may be absent, together with titleName as
            // the position keys.
            params.put("key", sortKey);
            params.put("positionKeys", titleName);

            RequestCallBack callBack = new RequestCallBack() {
                @Override
                public void onSuccess(String json) {
                    try {
                        HomeBanner adBanner = null;
                        HomeBanners mHomeBanner = JsonUtil.parseJson(json, HomeBanners.class);
                        // rt == 1 marks a successful response; any other value, or a null parse
                        // result, leaves adBanner null, and the view is still updated with that
                        // null.
                        if (mHomeBanner != null && mHomeBanner.getRt() == 1) {
                            adBanner = mHomeBanner.getResult();
                            if (adBanner != null) {
                                String resultKey = adBanner.getKey();
                                // saveSortAd stores the banner under its returned key and gives
                                // back the updated key map, which replaces sortKeys.
                                sortKeys = sortCache.saveSortAd(viewWidth, sortKeys, key, resultKey, adBanner);
                            }
                        }
                        if (adView != null) {
                            adView.updateSortAd(adBanner, true);
                        }


                    }
                    catch (Exception e) {
                        // Parse or cache errors still update the view with null before being
                        // reported, so the slot gets an update on this path too.
                        if (adView != null) {
                            adView.updateSortAd(null, true);
                        }
                        CrashReporter.reportTryCatchException(activity, e);
                    }
                }

                @Override
                public void onFail() {
                    if (adView != null) {
                        adView.updateSortAd(null, true);
                    }
                }
            };
            adModel.loadBanner(activity, callBack, params);
        }


    }

    /**
     * 刷新排序上方广告
     */
    protected void loadSortUpAd(final int viewWidth, String sortAdKey, String titleName, final IAdBannerView adView) {
        String sortKey = sortCache.getSortUpKey(viewWidth);
        // Without position keys no request is made, and the view is cleared at once.
        if (!EmptyCheckUtil.isNotEmpty(titleName)) {
            if (adView != null) {
                adView.updateSortUpAd(null, true);
            }
        } else if (EmptyCheckUtil.isNotEmpty(sortKey) && EmptyCheckUtil.isNotEmpty(sortAdKey) && sortAdKey.equals(sortKey)) {
            if (adView != null) {
                adView.updateSortUpAd(sortCache.getSortUpAd(viewWidth), false);
            }
        } else {
            RequestParams params = new RequestParams();
            // Unlike loadSortAd, the key is sent only when the cache holds one.
            if (EmptyCheckUtil.isNotEmpty(sortKey)) {
                params.put("key", sortKey);
            }
            params.put("positionKeys", titleName);

            RequestCallBack callBack = new RequestCallBack() {
                @Override
                public void onSuccess(String json) {
                    try {
                        HomeBanner adBanner = null;
                        HomeBanners mHomeBanner = JsonUtil.parseJson(json, HomeBanners.class);
                        if (mHomeBanner != null && mHomeBanner.getRt() == 1) {
                            adBanner = mHomeBanner.getResult();
                            if (adBanner != null) {
                                String resultKey = adBanner.getKey();
                                // The up ad is cached once per width together with its key, which
                                // the next call compares against sortAdKey.
                                sortCache.saveSortUpAd(viewWidth, resultKey, adBanner);
                            }
                        }
                        if (adView != null) {
                            adView.updateSortUpAd(adBanner, true);
                        }
                    }
                    catch (Exception e) {
                        if (adView != null) {
                            adView.updateSortUpAd(null, true);
                        }
                        CrashReporter.reportTryCatchException(activity, e);
                    }
                }

                @Override
                public void onFail() {
                    if (adView != null) {
                        adView.updateSortUpAd(null, true);
                    }
                }
            };
            adModel.loadBanner(activity, callBack, params);
        }


    }

    /**
     * Clears mLayout and refills it with one child per recognised first-level ad, returning
     * mLayout itself, or null when null is passed. Exposure codes are reset before the null
     * checks. Null ads and unknown component types are skipped, and an exception stops the loop,
     * keeping the children added so far.
     */
    public View buildModuleViews(LinearLayout mLayout, AdModule adModule, int viewWidth, XRefreshView xRefreshView, boolean shouldAutoRoll) {
        try {
            if (exposureCodes != null) {
                exposureCodes.clear();
            }
            if (mLayout == null) {
                return mLayout;
            }
            mLayout.removeAllViews();
            if (adModule == null) {
                return mLayout;
            }
            List<FirstAd> firstAds;
            String bannerKeys = adModule.getPositionFlag();
            viewHelper.applyBackground(adModule.getBackgroundColor(), R.color.braribex_common_default_bg_color, mLayout);

            String bannerClickEvent = adModule.getBannerClickEvent();
            String bannerClickLabel = adModule.getBannerClickLabel();

            boolean makeIdAsLabel = adModule.getMakeIdAsLabel(); // 是否需要用id作为label

            String homepageModule = adModule.getYzjHomepageModule();
            String channelId = adModule.getYzjChannelId();

            String bannerClickType = adModule.getBannerClickType();
            firstAds = adModule.getFirstAds();
            if (firstAds != null && firstAds.size() > 0) {
                for (int i = 0; i < firstAds.size(); i++) {

                    FirstAd oneAd = firstAds.get(i);
                    if (oneAd == null) {
                        continue;
                    }
                    // Module-level click settings are written onto this ad's second-level ads
                    // before its adapter is built.
                    applyClickEvent(oneAd, bannerClickEvent);
                    applyClickLabel(oneAd, bannerClickLabel,makeIdAsLabel);
                    applyClickType(oneAd, bannerClickType);
                    if ("slider".equals(oneAd.getComponentType())) {

                        // Adapter code 2 with sliderSpacing as its screen width; channel, module
                        // and label are set only when gaOperation exists, as in the branches
                        // below.
                        BannerAdapter sliderComponentAdapter = new BannerAdapter(activity, oneAd.getSecondAds(), 2, viewWidth);
                        sliderComponentAdapter.setScreenWidth(sliderSpacing);
                        if (clickListener != null) {
                            sliderComponentAdapter.setClickListener(clickListener);
                        }
                        if (gaOperation != null) {
                            sliderComponentAdapter.setChannelId(channelId);
                            sliderComponentAdapter.setHomepageModule(homepageModule);
                            sliderComponentAdapter.setGaOperation(gaOperation);
                            sliderComponentAdapter.setGaLabel(oneAd.getComponentType());
                        }
                        if (adapterMap != null) {
                            // The key is the component type plus index, for example "slider0" for
                            // the first ad.
                            adapterMap.put(oneAd.getComponentType() + i, sliderComponentAdapter);
                        }

                        View sliderView = viewHelper.buildBannerWithHeight(oneAd, null, sliderComponentAdapter, sliderSpacing);
                        if (sliderView != null) {
                            mLayout.addView(sliderView);
                            // Exposure is recorded only for a view that was actually added, and
                            // only when the module has a click label.
                            if (EmptyCheckUtil.isNotEmpty(bannerClickLabel)) {
                                recordExposure(oneAd.getSecondAds());
                            }
                        }


                    } else if ("jigsaw".equals(oneAd.getComponentType())) {
                        // Same steps as slider but with adapter code 4, jigsawSpacing and the
                        // copying scaled builder.
                        BannerAdapter jigsawComponentAdapter = new BannerAdapter(activity, oneAd.getSecondAds(), 4, viewWidth);

                        jigsawComponentAdapter.setScreenWidth(jigsawSpacing);
                        if (clickListener != null) {
                            jigsawComponentAdapter.setClickListener(clickListener);
                        }
                        if (gaOperation != null) {
                            jigsawComponentAdapter.setChannelId(channelId);
                            jigsawComponentAdapter.setHomepageModule(homepageModule);
                            jigsawComponentAdapter.setGaOperation(gaOperation);
                            jigsawComponentAdapter.setGaLabel(oneAd.getComponentType());
                        }
                        if (adapterMap != null) {
                            adapterMap.put(oneAd.getComponentType() + i, jigsawComponentAdapter);
                        }

                        View jigsawView = viewHelper.buildScaledBannerCopy(oneAd, jigsawComponentAdapter, jigsawSpacing);
                        if (jigsawView != null) {
                            mLayout.addView(jigsawView);
                            if (EmptyCheckUtil.isNotEmpty(bannerClickLabel)) {
                                recordExposure(oneAd.getSecondAds());
                            }
                        }


                    } else if ("carousel".equals(oneAd.getComponentType())) {

                        BannerRollLoopAdapter cardComponentAdapter = new BannerRollLoopAdapter(activity, oneAd.getSecondAds(), null, viewWidth, true, true, rollInterval);
                        if (clickListener != null) {
                            cardComponentAdapter.setClickListener(clickListener);
                        }
                        if (gaOperation != null) {
                            cardComponentAdapter.setChannelId(channelId);
                            cardComponentAdapter.setHomepageModule(homepageModule);
                            cardComponentAdapter.setGaOperation(gaOperation);
                            cardComponentAdapter.setGaLabel(oneAd.getComponentType());
                        }
                        if (adapterMap != null) {
                            adapterMap.put(oneAd.getComponentType() + i, cardComponentAdapter);
                        }

                        // Each carousel gets its own touch listener bound to the given
                        // XRefreshView.
                        BannerTouchListener touchListener = new BannerTouchListener(xRefreshView);
                        // Only a carousel at index 0 may roll, and only when shouldAutoRoll is
                        // true; a carousel at index 2 always gets false.
                        boolean needRoll = i == 0 && shouldAutoRoll;
                        View cardView = viewHelper.buildRollBanner(oneAd, needRoll, touchListener, cardComponentAdapter, cardWidth, autoRoll);
                        if (cardView != null) {
                            mLayout.addView(cardView);

                            if (EmptyCheckUtil.isNotEmpty(bannerClickLabel)) {
                                recordExposure(oneAd.getSecondAds());
                            }
                        }

                    } else if ("goodsholder".equals(oneAd.getComponentType())) {

                        BannerAdapter jigsawComponentAdapter = new BannerAdapter(activity, oneAd.getSecondAds(), 6, viewWidth);
                        jigsawComponentAdapter.setScreenWidth(jigsawSpacing);
                        if (clickListener != null) {
                            jigsawComponentAdapter.setClickListener(clickListener);
                        }
                        if (gaOperation != null) {
                            jigsawComponentAdapter.setChannelId(channelId);
                            jigsawComponentAdapter.setHomepageModule(homepageModule);
                            jigsawComponentAdapter.setGaOperation(gaOperation);
                            jigsawComponentAdapter.setGaLabel(oneAd.getComponentType());
                        }
                        // Unlike the other types, the key includes the module's position flag, for
                        // example "middleAdsBgoodsholder1", so notifyGoodsHolderChanged can
                        // rebuild it from the same module.
                        String key = bannerKeys + oneAd.getComponentType() + i;
                        if (adapterMap != null) {
                            adapterMap.put(key, jigsawComponentAdapter);
                        }
                        // Uses buildScaledBanner, whereas jigsaw uses buildScaledBannerCopy.
                        View jigsawView = viewHelper.buildScaledBanner(oneAd, jigsawComponentAdapter, jigsawSpacing);
                        if (jigsawView != null) {
                            mLayout.addView(jigsawView);
                            if (EmptyCheckUtil.isNotEmpty(bannerClickLabel)) {
                                recordExposure(oneAd.getSecondAds());
                            }
                        }


                    } else if ("orderholder".equals(oneAd.getComponentType())) {
                        // Orderholder, countdown and video each add an empty full-width layout
                        // carrying adModule as its tag and a fixed id, so it can be found by id
                        // and its module read back. Exposure is recorded whenever the module has a
                        // label, since this view is always added.
                        LinearLayout python2llll = new LinearLayout(AppContextHolder.getContext());
                        python2llll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        python2llll.setTag(adModule);
                        python2llll.setId(R.id.braribex_home_order_holder);
                        mLayout.addView(python2llll);
                        if (EmptyCheckUtil.isNotEmpty(bannerClickLabel)) {
                            recordExposure(oneAd.getSecondAds());
                        }
                    } else if ("countdown".equals(oneAd.getComponentType())) {
                        LinearLayout mmmm = new LinearLayout(AppContextHolder.getContext());
                        mmmm.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        mmmm.setTag(adModule);
                        mmmm.setId(R.id.braribex_home_countdown_holder);
                        mLayout.addView(mmmm);
                        if (EmptyCheckUtil.isNotEmpty(bannerClickLabel)) {
                            recordExposure(oneAd.getSecondAds());
                        }
                    } else if ("video".equals(oneAd.getComponentType())) {
                        // Built with the layout's own context, while the two branches above use
                        // the application context.
                        LinearLayout mmmm = new LinearLayout(mLayout.getContext());
                        mmmm.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        mmmm.setTag(adModule);
                        mmmm.setId(R.id.braribex_home_video_holder);
                        mLayout.addView(mmmm);
                        if (EmptyCheckUtil.isNotEmpty(bannerClickLabel)) {
                            recordExposure(oneAd.getSecondAds());
                        }
                    }


                }
            }
        }
        catch (Exception e) {
            // Errors are only printed, and the partly filled layout is still returned.
            e.printStackTrace();
        }
        return mLayout;
    }


    /**
     * 执行首页广告模块绘制操作
     */
    public void renderModule(LinearLayout mLayout, AdModule adModule, int viewWidth, XRefreshView xRefreshView) {
        // Never lets the first carousel auto-roll, and does not return the built layout.
        buildModuleViews(mLayout, adModule, viewWidth, xRefreshView, false);
    }

    /**
     * 渲染列表容器广告
     */
    public void bindRecyclerAd(RecyclerView adRecycler, FirstAd oneAd, int viewWidth, int viewType) {
        if (oneAd == null) {
            return;
        }
        // viewType 2 binds only sliders through bindSliderAd, which may hide the recycler.
        // viewType 1 binds sliders with adapter code 2 at activity width and tagclouds with code
        // 1. Any other combination leaves the recycler untouched.
        if (viewType == 2) {
            if ("slider".equals(oneAd.getComponentType())) {
                bindSliderAd(oneAd, adRecycler, viewWidth);
            }
        } else if (viewType == 1) {
            String componentType = oneAd.getComponentType();
            if ("slider".equals(componentType)) {
                List<SecondAd> secondAdList = oneAd.getSecondAds();
                BannerAdapter sliderComponentAdapter = new BannerAdapter(activity, secondAdList, 2, viewWidth);
                if (clickListener != null) {
                    sliderComponentAdapter.setClickListener(clickListener);
                }
                viewHelper.buildBannerForActivityWidth(oneAd, adRecycler, sliderComponentAdapter);
            } else if ("tagcloud".equals(componentType)) {
                BannerAdapter sortComponentAdapter = new BannerAdapter(activity, oneAd.getSecondAds(), 1, viewWidth);
                if (clickListener != null) {
                    sortComponentAdapter.setClickListener(clickListener);
                }
                viewHelper.buildSortBanner(oneAd, adRecycler, sortComponentAdapter);


            }
        }

    }

    /**
     * Resolves the module for positionStr and builds it with viewWidth -1, passing autoRoll as
     * shouldAutoRoll; the autoRoll field itself is not changed.
     */
    public View renderHomeBanner(LinearLayout mLayout, HomeBanner homeBanner, String positionStr, XRefreshView xRefreshView, boolean autoRoll) {
        String dividePosition = null;
        // A combined position such as "topsearch,headerAdsB" loses topSearchFlag and every comma,
        // giving "headerAdsB"; a single position like "headerAdsB" is used as it is.
        if (EmptyCheckUtil.isNotEmpty(positionStr) && positionStr.contains(",") && positionStr.contains(topSearchFlag)) {
            dividePosition = positionStr.replace(topSearchFlag, "").replace(",", "");
        }

        AdModule adModule = findAdModule(homeBanner, EmptyCheckUtil.isNotEmpty(dividePosition) ? dividePosition : positionStr);
        return buildModuleViews(mLayout, adModule, -1, xRefreshView, autoRoll);
    }

    /**
     * Refreshes goodsholder adapters by rebuilding their keys from position flag, type and index.
     * A key matches only if the same module, with the same ad order, was passed to
     * buildModuleViews earlier.
     */
    public void notifyGoodsHolderChanged(AdModule mAdModule) {

        if (mAdModule == null) {
            return;
        }

        List<FirstAd> firstAds;

        firstAds = mAdModule.getFirstAds();
        if (firstAds == null) {
            return;
        }
        if (firstAds.size() <= 0) {
            return;
        }
        String bannerKeys = mAdModule.getPositionFlag();
        for (int i = 0; i < firstAds.size(); i++) {

            FirstAd oneAd = firstAds.get(i);
            if (oneAd == null) {
                continue;
            }
            if ("goodsholder".equals(oneAd.getComponentType())) {
                String key = bannerKeys + oneAd.getComponentType() + i;
                // A missing key, or an adapter of another class, is ignored.
                Object object = adapterMap.get(key);
                if (object != null) {
                    if (object instanceof BannerAdapter) {
                        ((BannerAdapter) object).notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Affects only adapters built after this call.
     */
    public void setGaOperation(IBannerGaOperation gaOperation) {
        this.gaOperation = gaOperation;
    }

    public void setClickListener(IBannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Forwards the arguments to the static BannerModelImpl.remindPreviewBanner; no state of this
     * manager is touched.
     */
    public void clearCache(Context mContext, int year, int weekOfYear) {
        BannerModelImpl.remindPreviewBanner(mContext, year, weekOfYear);
    }
}
