/*
 * Supplies SecondAd banners to a roll-pager base adapter that can loop, loading each banner image
 * and handling clicks and exposure analytics. The real count comes from the list given to the
 * constructor, whatever paging the base adds for looping. GIF URLs use a frame-sequence loader,
 * and other images get rounded corners only when a nonzero radius was given. Clicks go to an
 * injected listener, or to IAdBanner with a fixed ad type stamped on the banner, and an analytics
 * click follows either way. The channel id and homepage module are stamped onto a banner before
 * each analytics event.
 */
package com.braribex.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jalbeno.adapter.BaseRollPagerViewBannerAdapter;
import com.bumptech.glide.request.RequestOptions;
import com.braribex.define.IBannerClickListener;
import com.braribex.define.IBannerGaOperation;
import com.braribex.entity.SecondAd;
import com.braribex.protocol.IAdBanner;
import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;
import com.library.util.glide.BaseGlideUtil;
import com.library.view.newrollviewpager.RollPagerView;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.List;

public class BannerRollLoopAdapter extends BaseRollPagerViewBannerAdapter<SecondAd> {

    IBannerClickListener clickListener2;
    private IBannerGaOperation gaOperation;
    private String gaLabel;
    private String channelId;
    private String homepageModule;



    /**
     * Stamped onto a banner only when no click listener is set, before it is reported to
     * IAdBanner.
     */
    public static final int adType = 5;
    private int cornerRadius = 0;
    private int pageType;
    /**
     * Keeps the constructor's list reference, so getRealCount reflects later changes made to that
     * same list.
     */
    private List<SecondAd> adList;
    private Session session;

    public BannerRollLoopAdapter(Activity activity, List<SecondAd> bannerList, RollPagerView rollPagerView, int pageType, boolean loop, boolean pageIndicator, int cornerRadius) {
        super(activity, bannerList, rollPagerView, loop, pageIndicator);
        this.pageType = pageType;
        this.adList = bannerList;
        this.cornerRadius = cornerRadius;
        session = Session.getInstance();
    }

    /**
     * The base exposure handling runs first, then the analytics view event with the label, but
     * only for SecondAd items when an analytics operation is set.
     */
    @Override
    protected void exposureOperation(View view, Object item, int position) {
        super.exposureOperation(view, item, position);
        if(gaOperation!=null&&item!=null&&item instanceof SecondAd){
            SecondAd banner = (SecondAd) item;
            banner.setYzjChannelId(channelId);
            banner.setYzjHomepageModule(homepageModule);
            gaOperation.reportGaViewEvent(view, banner, position, gaLabel);
        }
    }

    @Override
    public int getRealCount() {
        return adList == null ? 0 : adList.size();
    }

    @Override
    protected void setRecyclerViewAdapter(RecyclerView parent, int itemViewType) {

    }

    /**
     * An empty URL leaves the view untouched. A radius of 0 selects the plain loader rather than a
     * zero-radius transform.
     */
    @Override
    protected void loadBannerImage(String url, ImageView imageView) {
        if (EmptyCheckUtil.isNotEmpty(url)) {
            if(url.contains(".gif")){
                RequestOptions options = new RequestOptions();
                options.placeholder(placeholderRes).fallback(placeholderRes);
                BaseGlideUtil.loadFrameSequence(activity, url, imageView,options);
            }else {
                if (cornerRadius != 0) {
                    BaseGlideUtil.loadImageTransformed(activity, url, imageView, placeholderRes, cornerRadius);
                }else{
                    BaseGlideUtil.loadImageWithDefaultListener(activity, url, imageView, placeholderRes);
                }
            }
        }
    }


    /**
     * A set listener receives every click, whatever the object type. Without one, only SecondAd
     * objects are reported and handled, and the analytics click is sent afterwards in both cases.
     */
    @Override
    public void onItemClick(View view, Object object, int position) {
        if(clickListener2==null){
            if (object != null && object instanceof SecondAd) {
                SecondAd banner = (SecondAd) object;
                banner.setAdType(adType);
                IAdBanner adapterIAdBanner =  ProtocolInterpreter.getDefault().create(IAdBanner.class);
                adapterIAdBanner.reportAdClick(activity, view, banner, position);
                adapterIAdBanner.bannerOnClick(activity, object);
            }
        }else{
            clickListener2.onCommonBannerClickEvent(view, object, position);
        }
        notifyGaClick(object,position);
    }


    public void setClickListener(IBannerClickListener clickListener2) {
        this.clickListener2 = clickListener2;
    }

    /**
     * Skipped for null or non-SecondAd objects, or when no analytics operation is set. The channel
     * values are written onto the banner itself.
     */
    private void notifyGaClick(Object object, int position){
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

    @Override
    public String getImageUrl(SecondAd banner) {
        return banner!=null? banner.getImageUrl() :null;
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
}
