package com.oblatia.ecomain.presenter;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblatia.ecobase.http.EcoHttpServer;
import com.oblatia.ecobase.http.EcoRequestClient;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.model.SpecialTabModel;
import com.oblatia.ecomain.presenter.view.GoodsListView;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.common.http.HttpResult;

import java.util.List;
import java.util.Map;

/** Loads a special sale (its look, banners, tabs) and a page of its goods off the main thread, for a page with tabs. */
public class SpecialTabCategoryPresenter {

    /** The sale that the page shows: its id, look and tabs, which the goods list reads too. */
    public static class PageInfo {
        private long brandAreaId;
        private String bgImage, titleBgColor, titleColor;
        private List<SpecialTabModel.TabTagModel> tabList;

        public long getBrandAreaId() { return brandAreaId; }
        public void setBrandAreaId(long brandAreaId) { this.brandAreaId = brandAreaId; }
        public String getBgImage() { return bgImage; }
        public void setBgImage(String bgImage) { this.bgImage = bgImage; }
        public String getTitleBgColor() { return titleBgColor; }
        public void setTitleBgColor(String titleBgColor) { this.titleBgColor = titleBgColor; }
        public String getTitleColor() { return titleColor; }
        public void setTitleColor(String titleColor) { this.titleColor = titleColor; }
        public List<SpecialTabModel.TabTagModel> getTabList() { return tabList; }
        public void setTabList(List<SpecialTabModel.TabTagModel> tabList) { this.tabList = tabList; }
    }

    private final GoodsListView view;
    private final PageInfo pageInfo = new PageInfo();
    private final Handler main = new Handler(Looper.getMainLooper());

    public SpecialTabCategoryPresenter(GoodsListView view) {
        this.view = view;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    private static <T> T get(String url, Map<String, String> params, TypeReference<BaseModel<T>> type) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            query.append(query.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(Uri.encode(e.getValue()));
        }
        try {
            HttpResult result = EcoRequestClient.getInstance().request(null, AppContextHolder.getContext(), url, query.toString());
            if (result == null || !result.isSuccess() || result.getResult() == null) return null;
            BaseModel<T> model = JSON.parseObject(String.valueOf(result.getResult()), type);
            return model == null || !model.status ? null : model.data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The sale and one page of its goods, by params (page, brand_area_id, ...); noNextBrand "1": the sale shows no next sale. */
    public void loadData(final boolean refresh, final Map<String, String> params, final String noNextBrand) {
        if (!refresh) view.updateLoadingStatus(true, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SpecialGoodsModel goods = get(SpecialGoodsPresenter.SPECIAL_INFO, params, new TypeReference<BaseModel<SpecialGoodsModel>>() {
                });
                final SpecialTabModel tab = get(SpecialGoodsPresenter.SPECIAL_GOODS, params, new TypeReference<BaseModel<SpecialTabModel>>() {
                });
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (goods == null && tab == null) {
                            view.updateLoadingStatus(true, true);
                            return;
                        }
                        view.updateLoadingStatus(false, false);
                        if (goods != null) {
                            if ("1".equals(noNextBrand)) goods.next_brand_area_id = 0;
                            view.updateBrandCommonData(goods);
                        }
                        if (tab != null) view.updateListData(tab);
                        if (refresh) view.scrollToTop();
                    }
                });
            }
        }, "special-tab-category").start();
    }
}
