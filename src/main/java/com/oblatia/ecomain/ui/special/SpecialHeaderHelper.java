package com.oblatia.ecomain.ui.special;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.oblatia.ecobase.listener.PageCallback;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecomain.model.CouponTabModel;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.ui.adapter.CouponHeaderAdapter;
import com.oblatia.ecomain.view.HeaderImageHelper;

/**
 * Builds a special sale's header in the page's header container: the banner rows (left out when
 * hideBanner), a tab's coupon strip and the coupon tabs.
 */
public class SpecialHeaderHelper implements SpecialHeaderContract.Presenter {
    private final Fragment fragment;
    private final boolean hideBanner;
    private PageCallback callback;
    private LinearLayout bannerLayout;
    private RecyclerView couponStrip;
    private TabLayout tabLayout;
    private SpecialGoodsModel goodsModel;

    public SpecialHeaderHelper(Fragment fragment, boolean hideBanner) {
        this.fragment = fragment;
        this.hideBanner = hideBanner;
    }

    public void setCallback(PageCallback callback) {
        this.callback = callback;
    }

    /** Adds the header's parts to header; data, when the sale is known already, fills them. */
    public void init(LinearLayout header, SpecialGoodsModel data) {
        bannerLayout = new LinearLayout(fragment.getActivity());
        bannerLayout.setOrientation(LinearLayout.VERTICAL);
        header.addView(bannerLayout);
        couponStrip = new RecyclerView(fragment.getActivity());
        couponStrip.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        couponStrip.setVisibility(View.GONE);
        header.addView(couponStrip);
        tabLayout = new TabLayout(fragment.getActivity());
        header.addView(tabLayout);
        if (data != null) setGoodsModel(data);
    }

    public SpecialHeaderContract.Presenter getPresenter() {
        return this;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public void setGoodsModel(SpecialGoodsModel goodsModel) {
        this.goodsModel = goodsModel;
        if (bannerLayout != null) {
            bannerLayout.removeAllViews();
            if (!hideBanner) {
                HeaderImageHelper.addHeaderImages(fragment.getActivity(), goodsModel.multiple_banner_list, bannerLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HeaderImageHelper.ImageTag tag = (HeaderImageHelper.ImageTag) v.getTag(HeaderImageHelper.TAG_KEY);
                        if (tag != null && !TextUtils.isEmpty(tag.redirectUrl)) EcoRouter.open(fragment.getActivity(), tag.redirectUrl);
                    }
                });
            }
        }
        if (callback != null) callback.loadArguments();
    }

    /** Shows the coupons of tab in the strip; none hides it. */
    public void updateCouponTab(CouponTabModel tab) {
        if (couponStrip == null) return;
        boolean show = tab != null && tab.coupon_list != null && !tab.coupon_list.isEmpty();
        couponStrip.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) return;
        CouponHeaderAdapter adapter = new CouponHeaderAdapter(fragment.getActivity(), tab.coupon_list);
        adapter.setFragment(fragment);
        adapter.setCouponParams(goodsModel == null ? 0 : goodsModel.brand_area_id, tab.coupon_category_id);
        couponStrip.setAdapter(adapter);
    }
}
