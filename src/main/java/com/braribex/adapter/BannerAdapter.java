/*
 * Supplies banner ads to a base banner adapter and adds click, exposure and layout behaviour. Each
 * SecondAd is mapped to its image, title, size and Goods list. When a goods-block cell is bound,
 * it gets an equal share of the screen width, a background image, and one randomly chosen goods
 * image placed according to the matching HolderInfo. A click goes to an injected
 * IBannerClickListener if one is set, otherwise to the IAdBanner protocol for reporting and
 * navigation, and an analytics click event follows in both cases. The channel id and homepage
 * module from the setters are stamped onto each ad before every analytics call, so set them before
 * binding or clicking.
 */
package com.braribex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalbeno.ConfigStore;
import com.jalbeno.adapter.BaseBannerAdapter;
import com.bumptech.glide.request.RequestOptions;
import com.braribex.R;
import com.braribex.define.IBannerClickListener;
import com.braribex.define.IBannerGaOperation;
import com.braribex.entity.Goods;
import com.braribex.entity.HolderInfo;
import com.braribex.entity.SecondAd;
import com.braribex.model.BannerModelImpl;
import com.braribex.protocol.IAdBanner;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;
import com.library.util.ViewUtil2;
import com.library.util.analytics.CrashReporter;
import com.library.util.glide.BaseGlideUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.List;
import java.util.Random;

public class BannerAdapter extends BaseBannerAdapter<SecondAd, Goods> {


    private IBannerClickListener clickListener;
    /**
     * Read only as a flag: any value above zero adds the marker query parameter to the high-return
     * topic URL on click.
     */
    private int sourceType;
    /**
     * Cached at construction and read only by handleSpecialClick; handleBannerClick looks the
     * session up again on each call.
     */
    private Session session;
    private String gaLabel;
    private IBannerGaOperation gaOperation;
    private String channelId;
    private String homepageModule;

    public BannerAdapter(Activity act, List<SecondAd> ads, int type, int sourceType) {
        super(act, ads, type);
        this.sourceType = sourceType;
        session = Session.getInstance();
    }

    /**
     * Does nothing when no analytics operation is set or the object is not a SecondAd. The channel
     * id and module are written onto the ad itself, so they stay on the item after the report.
     */
    private void reportGaClick(Object object, int position){
        if(object==null){
            return;
        }
        if(object instanceof SecondAd&&gaOperation!=null){
            SecondAd banner = (SecondAd) object;
            banner.setYzjChannelId(channelId);
            banner.setYzjHomepageModule(homepageModule);
            gaOperation.reportGaEvent(banner, position);
        }
    }

    private int scaleForScreen(int value) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float dm2x = dm.xdpi;
        float dm2y = dm.ydpi;
        double inch = Math.sqrt(Math.pow(screenWidth / dm2x, 2) + Math.pow(screenHeight / dm2y, 2));
        return (int) (value
                * (Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2)) / inch
                / 160.0) + 0.5);
    }

    /**
     * Advance-notice ads (value 1) only send a reminder request, or show a no-network toast, and
     * then return, so they are never reported as clicks or opened. All other ads are reported
     * first, then their redirect URL is normalised and opened, with a login gate when needed.
     */
    public void handleBannerClick(final View view, final SecondAd ad, final int position) {
        if (ad != null) {
            ad.setAdType(type);
            if (ad.getAdvanceNotice() == 1) {
                boolean isNetWorkAvailable = NetUtil.isNetworkAvailable(activity);
                if (isNetWorkAvailable) {
                    BannerModelImpl.remindPreviewBanner(activity, ad.getId(), 1);
                } else {
                    ToastUtil.getInstance(activity).showShort(activity.getResources().getString(R.string.show_not_network_tip));
                }
                return;
            }
            // Reported before the redirect URL is checked, so ads with an empty URL are still
            // counted as clicked.
            ProtocolInterpreter.getDefault().create(IAdBanner.class).reportAdClick(activity, view, ad, position);

            String hostName = StringUtils.getOrigin();
            String redirectUrl = ad.getRedirectUrl();
            if (EmptyCheckUtil.isNotEmpty(redirectUrl)) {
                if (sourceType > 0) {
                    // The marker is joined with "&", and the contains check keeps repeated clicks
                    // from appending it twice. The rewritten URL is stored back on the ad.
                    if (redirectUrl.contains("m.shop.example/home/highreturntopic") && !redirectUrl.contains("fromjingxuan=1")) {
                        redirectUrl = redirectUrl + "&fromjingxuan=1";
                        ad.setRedirectUrl(redirectUrl);
                    }
                }
                // The domain check runs on the original host origin, and its result is saved on
                // the ad so later consumers of the ad see the same URL.
                redirectUrl = StringUtils.checkUrlDomain(redirectUrl, hostName);
                ad.setRedirectUrl(redirectUrl);
                // Logged-in users open the target directly. Logged-out users open it directly
                // unless the ad has verifyLogin == 1, in which case the login screen is started
                // and the ad is passed along.
                if(Session.getInstance().isLogin()){
                            ProtocolInterpreter.getDefault().create(IAdBanner.class)
                                    .bannerOpenThirdPartApp(activity, ad, redirectUrl);

                }else{
                    if(ad.getVerifyLogin()==1){
                        ProtocolInterpreter.getDefault().create(IAdBanner.class)
                                .switchToLoginActivity(activity, true, 319, "come_from", "", ad, 10);
                    }else{
                        ProtocolInterpreter.getDefault().create(IAdBanner.class)
                                .bannerOpenThirdPartApp(activity, ad, redirectUrl);
                    }
                }
            }
        }
    }

    /**
     * With no listener set, the click is reported and handled through IAdBanner, but only for
     * SecondAd objects. A set listener receives every click, whatever the object type. The
     * analytics click follows either way.
     */
    @Override
    public void onItemClick(View view, Object object, int position) {
        if (clickListener == null) {
            if (object != null && object instanceof SecondAd) {
                IAdBanner iAdBanner = ProtocolInterpreter.getDefault().create(IAdBanner.class);
                iAdBanner.reportAdClick(activity, view, object, position);
                iAdBanner.bannerOnClick(activity, object);
            }
        } else {
            clickListener.onCommonBannerClickEvent(view, object, position);
        }
        reportGaClick(object,position);
    }

    public void setClickListener(IBannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Empties the items list in place. A null or already empty list is left alone.
     */
    public void clearData() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    /**
     * Converts dp to pixels with the display density snapped upward: a density of 2.75 becomes 3,
     * so 10dp gives (int)(30 + 0.5) = 30px. A density of 3.5 becomes 4, and one named device model
     * is forced to 3. Any other density is used as it is.
     */
    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        String model = getDeviceModel();
        if ("Le X620".equals(model)) {
            scale = 3;
        }
        if (scale > 2.5 && scale < 3) {
            scale = 3;
        }
        if (scale >= 3.5 && scale < 4) {
            scale = 4;
        }
        return (int) (dp * scale + 0.5f);
    }

    public float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Falls back to an empty string if reading the build model throws, so the model comparison in
     * dpToPx simply does not match.
     */
    public String getDeviceModel() {
        try {
            return android.os.Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void bindBannerGoodsBlockView(BannerGoodsBlockViewHolder holder, int index) {
        super.bindBannerGoodsBlockView(holder, index);
        if (items != null) {
            int itemCount = items.size();
            // The index is checked against the item count, so a stale position after clearData
            // binds nothing instead of throwing.
            if (itemCount > 0 && index < itemCount) {
                SecondAd item = items.get(index);
                // A single random index picks both the HolderInfo and the Goods, which pairs a
                // layout with its goods image. If either list is shorter, its helper falls back to
                // element 0.
                int randomIndex = randomGoodsIndex(item);
                HolderInfo hi = getHolderInfoAt(item, randomIndex);
                String goodsImg = getGoodsImageUrl(getGoodsAt(item, randomIndex));
                if (item != null) {
                    String backgroundImg = getImageUrl(item);
                    // Cells split the screen evenly: a screen width of 1080 with 3 items gives
                    // each container 360px, and that width also caps the goods image.
                    holder.container.getLayoutParams().width = screenWidth / itemCount;
                    holder.bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    loadImage(backgroundImg, holder.bgImage);
                    layoutBannerImage(holder.image, goodsImg, hi, holder.container.getLayoutParams().width);

                    // The shared itemClickListener reads these tags to find the clicked ad and its
                    // position.
                    holder.bgImage.setTag(com.jalbeno.R.id.banner_data, item);
                    holder.bgImage.setTag(com.jalbeno.R.id.banner_position, index);
                    holder.bgImage.setOnClickListener(itemClickListener);
                }
            }
        }
    }

    /**
     * Returns 0 for a null ad, a null list, an empty list or a single goods entry. Otherwise it
     * returns a uniform index in [0, size). Any exception also yields 0.
     */
    private int randomGoodsIndex(SecondAd item) {
        if (item == null) {
            return 0;
        }
        try {
            List<Goods> goodsList = item.getGoodsInfo();
            if (goodsList == null) {
                return 0;
            }
            if (goodsList.size() == 0) {
                return 0;
            }
            int goodsListCount = goodsList.size();
            if (goodsListCount == 1) {
                return 0;
            }
            return new Random().nextInt(goodsListCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns null when the ad or its goods list is missing or empty. An index past the end falls
     * back to the first goods entry rather than failing.
     */
    private Goods getGoodsAt(SecondAd item, int index) {
        if (item == null) {
            return null;
        }
        try {
            List<Goods> goodsList = item.getGoodsInfo();
            if (goodsList == null) {
                return null;
            }
            if (goodsList.size() == 0) {
                return null;
            }
            if (index >= goodsList.size()) {
                return goodsList.get(0);
            }
            return goodsList.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same fallback rules as getGoodsAt, applied to the ad's HolderInfo list.
     */
    private HolderInfo getHolderInfoAt(SecondAd item, int index) {
        if (item == null) {
            return null;
        }
        try {
            List<HolderInfo> ads = item.getHolderInfoList();
            if (ads == null) {
                return null;
            }
            if (ads.size() == 0) {
                return null;
            }
            if (index >= ads.size()) {
                return ads.get(0);
            }
            return ads.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each HolderInfo dimension and margin in dp goes through dpToPx and then getScaleRatio, and
     * the result is truncated. For example, a width of 100dp at density 3 gives 300px, and 300 ×
     * 0.9599999785423279 truncates to 287. The width is capped at the cell width and the height at
     * the base adapter's offset.
     */
    private void layoutBannerImage(ImageView iv, String url, HolderInfo hi, int width) {
        if (EmptyCheckUtil.isNotEmpty(url)) {
            int w = 0;
            int h = 0;
            int marginTop = 0;
            int marginLeft = 0;
            int marginRight = 0;
            int marginBottom = 0;
            if (hi != null) {
                int goodsShowModel = hi.getWidth();
                int goodsBuyModel = hi.getHeight();
                if (goodsShowModel == 0 || goodsBuyModel == 0) {
                    iv.setVisibility(View.GONE);
                } else {
                    ViewUtil2.getScreenWidth(activity);
                    h = (int) (dpToPx(activity, hi.getHeight()) * getScaleRatio());
                    w = (int) (dpToPx(activity, hi.getWidth()) * getScaleRatio());
                    if (w > width) {
                        w = width;
                    }
                    if (h > this.offset) {
                        h = this.offset;
                    }
                    marginLeft = (int) (dpToPx(activity, hi.getLeft()) * getScaleRatio());
                    marginRight = (int) (dpToPx(activity, hi.getRight()) * getScaleRatio());
                    marginTop = (int) (dpToPx(activity, hi.getTop()) * getScaleRatio());
                    marginBottom = (int) (dpToPx(activity, hi.getBottom()) * getScaleRatio());
                }
            }
            // Gravity comes from the HolderInfo type, or from the ConfigStore default when there
            // is no HolderInfo.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
            params.gravity = getGravity(hi);
            params.setMargins(marginLeft,
                    marginTop,
                    marginRight,
                    marginBottom);
            iv.setLayoutParams(params);
            loadImage(url, iv);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the full pixel height of the activity's default display into a fresh DisplayMetrics.
     */
    public static int getScreenHeight(Activity context) {
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    // The screen size lookups are made, but a fixed scale factor is returned.
    private double getScaleRatio() {
        ViewUtil2.getScreenWidth(activity);
        getScreenHeight(activity);
        return 0.9599999785423279;
    }

    /**
     * Returns true only when the notice value is 1 and a network is available, after sending the
     * reminder. With no network it shows the toast and returns false, so the caller goes on to
     * handle the click normally.
     */
    private boolean handleAdvanceNotice(int advanceNotice, int adId) {
        if (advanceNotice == 1) {
            if (NetUtil.isNetworkAvailable(activity)) {
                BannerModelImpl.remindPreviewBanner(activity, adId, 1);
                return true;
            }
            ToastUtil.getInstance(activity).showShort(activity.getResources().getString(R.string.show_not_network_tip));
        }
        return false;
    }

    private int getGravity(HolderInfo hi) {
        if (hi == null) {
            return ConfigStore.toGravity(ConfigStore.DEFAULT_TYPE);
        }
        return ConfigStore.toGravity(hi.getType());
    }

    /**
     * Any URL containing ".gif" anywhere goes to the frame-sequence loader, with the placeholder
     * used for both placeholder and fallback. Other URLs use the default listener loader. An empty
     * URL loads nothing.
     */
    @Override
    public void loadImage(String url, ImageView iv) {
        if (EmptyCheckUtil.isNotEmpty(url)) {
            if (url.contains(".gif")) {
                RequestOptions options = new RequestOptions();
                options.placeholder(placeholderRes).fallback(placeholderRes);
                BaseGlideUtil.loadFrameSequence(activity, url, iv, options);
            } else {
                BaseGlideUtil.loadImageWithDefaultListener(activity, url, iv, placeholderRes);
            }
        }
    }

    /**
     * Exposure is reported on every bind, after the base adapter has filled the holder, so a
     * recycled row reports again each time it is rebound.
     */
    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position) {
        super.onBindViewHolder(holder, position);
        reportExposure(holder, position);
    }

    /**
     * The position indexes items directly. Any exception, such as an out-of-range position, is
     * caught and printed so binding continues.
     */
    private void reportExposure(RecyclerView.ViewHolder holder, int position){
        try{
            if(gaOperation!=null&&EmptyCheckUtil.isCollectionNotEmpty(items)){
                SecondAd banner = items.get(position);
                if(banner==null){
                    return;
                }
                banner.setYzjChannelId(channelId);
                banner.setYzjHomepageModule(homepageModule);
                gaOperation.reportGaViewEvent(holder.itemView, banner, position, gaLabel);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }



    @Override
    public List<Goods> getGoodsList(SecondAd item) {
        return item != null ? item.getGoodsInfo() : null;
    }

    @Override
    public String getGoodsTitle(Goods goods) {
        return goods != null ? goods.getTitle() : null;
    }

    @Override
    public String getGoodsImageUrl(Goods goods) {
        return goods != null ? goods.getPictureUrl() : null;
    }

    @Override
    public String getGoodsPrice(Goods goods) {
        return goods != null ? goods.getPriceText() : null;
    }

    @Override
    public String getImageUrl(SecondAd item) {
        // When the adapter type is 3 the small-image URL is used; any other type uses the regular
        // image URL.
        return item != null ? (type == 3 ? item.getSImageUrl() : item.getImageUrl()) : null;
    }

    @Override
    public String getItemTitle(SecondAd item) {
        return item != null ? item.getAdName() : null;
    }

    @Override
    public int getItemWidth(SecondAd item) {
        return item != null ? item.getWidth() : 0;
    }

    @Override
    public int getItemHeight(SecondAd item) {
        return item != null ? item.getHeight() : 0;
    }

    /**
     * Ads are already the adapter's item type, so they are returned unchanged.
     */
    @Override
    public SecondAd convertItem(SecondAd data) {
        return data;
    }

    public void setGaLabel(String gaLabel) {
        this.gaLabel = gaLabel;
    }

    public void setGaOperation(IBannerGaOperation gaOperation) {
        this.gaOperation = gaOperation;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setHomepageModule(String homepageModule) {
        this.homepageModule = homepageModule;
    }

    /**
     * Counts every call under one analytics event, even for a null ad. Unlike handleBannerClick,
     * the domain check runs before the marker parameter is appended. The URL then routes three
     * ways: a mall-more path opens the mall, a search path opens mall detail (after a possible
     * login gate), and anything else opens through bannerOpenThirdPartApp with a fixed label.
     */
    public void handleSpecialClick(final View view, final SecondAd ad, int position){
        CrashReporter.onEvent(activity, "special_all");

        if(ad!=null){
            ad.setAdType(type);
            // Returns early only when a reminder was actually sent. With no network, the toast is
            // shown and the click still proceeds.
            if (handleAdvanceNotice(ad.getAdvanceNotice(), ad.getId())) return;
            IAdBanner adapterIAdBanner = ProtocolInterpreter.getDefault().create(IAdBanner.class);
            adapterIAdBanner.reportAdClick(activity, view, ad, position);
            String hostName = StringUtils.getOrigin();
            String redirectUrl = ad.getRedirectUrl();

            if(EmptyCheckUtil.isNotEmpty(redirectUrl)){
                redirectUrl = StringUtils.checkUrlDomain(redirectUrl, hostName);
                ad.setRedirectUrl(redirectUrl);
                if(sourceType>0){
                    if (redirectUrl.contains("m.shop.example/home/highreturntopic") && !redirectUrl.contains("fromjingxuan=1")) {
                        redirectUrl = redirectUrl + "&fromjingxuan=1";
                        ad.setRedirectUrl(redirectUrl);
                    }
                }
                if (redirectUrl.contains("/shop/mallmore")) {
                    ProtocolInterpreter.getDefault()
                                       .create(IAdBanner.class)
                                       .setToMall(activity);
                } else if (redirectUrl.contains("/home/tbsearch")) {
                    // The login screen is shown only when the ad requires login and the cached
                    // session is logged out. Otherwise the URL is rewritten and the detail page
                    // opens.
                    if(ad.getVerifyLogin()==1&&!session.isLogin()){
                        ProtocolInterpreter.getDefault().create(IAdBanner.class).
                                switchToLoginActivity(activity,true,319,"umeng_come_from","",ad,10);

                    }else{
                        CrashReporter.onEvent(activity, "Home_tbfh");
                        // The URL is rewritten twice, first with the user id from GendanManager
                        // and then with clipboard content, before it is handed to the detail
                        // activity.
                        redirectUrl = GendanManager.getInstance().getGendanUrlWithUserId("41", redirectUrl);
                        redirectUrl = StringUtils.appendClipBoard(redirectUrl, activity);
                        QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToMallDetailActivity(redirectUrl, "", "");

                    }
                } else {
                    // A URL containing "double9" only fires an extra analytics event. It then
                    // opens the same way as every other URL.
                    if(redirectUrl.contains("double9")) {
                        CrashReporter.onEvent(activity, "Home_nine_point_nine");
                    }
                        ProtocolInterpreter.getDefault()
                                           .create(IAdBanner.class)
                                           .bannerOpenThirdPartApp(activity, ad, "专辑模块", 319);

                }
            }
        }
    }

}
