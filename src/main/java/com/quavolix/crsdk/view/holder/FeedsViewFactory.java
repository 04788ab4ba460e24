package com.quavolix.crsdk.view.holder;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.view.model.CRDataModel;
import com.oblatia.framework.common.AppUiConfig;

/**
 * Picks the layout of a feeds ad by page and by the ad's kind: video, vertical image (image_style 1), surround
 * (13), live (11), or the big-image rectangle. The home feed takes its _old layouts while the old look is on.
 */
public class FeedsViewFactory {

    private static boolean isOldUi() {
        return AppUiConfig.getUiVersion() > 1;
    }

    public static int getHomeFeedsLayoutId(CRDataModel data, CRRequestConfig config) {
        CRModel model = data.getCRModel();
        boolean old = isOldUi();
        if (model.isVideoType()) {
            if (model.image_style == 1) return old ? R.layout.ad_feeds_vt_video_item_old : R.layout.ad_feeds_vt_video_item;
            return old ? R.layout.ad_feeds_rect_video_item_old : R.layout.ad_feeds_rect_video_item;
        }
        if (model.image_style == 1) return old ? R.layout.ad_feeds_vt_item_old : R.layout.ad_feeds_vt_item;
        if (model.image_style == 13) return R.layout.ad_feeds_roate_item;
        return old ? R.layout.ad_feeds_rect_item_old : R.layout.ad_feeds_rect_item;
    }

    public static int getCommunityHomeFeedsLayoutId(CRDataModel data, CRRequestConfig config) {
        CRModel model = data.getCRModel();
        if (model.isVideoType()) return R.layout.ad_feeds_rect_video_item;
        if (model.image_style == 13) return R.layout.ad_feeds_roate_item;
        return R.layout.ad_feeds_rect_item;
    }

    public static int getTopicItemFeedsLayoutId(CRDataModel data, CRRequestConfig config) {
        return getCommunityHomeFeedsLayoutId(data, config);
    }

    /** 帖子详情: video, download (image_style 4), left text right image (5), or image. */
    public static int getTopicDetailItemFeedsLayoutId(CRDataModel data, CRRequestConfig config) {
        CRModel model = data.getCRModel();
        if (model.isVideoType()) return R.layout.ad_sponsor_top_style_video;
        if (model.image_style == 4) return R.layout.ad_sponsor_top_style_download;
        if (model.image_style == 5) return R.layout.ad_sponsor_top_detail_style_5;
        return R.layout.ad_sponsor_top_style_img;
    }

    /** 今日建议: a text row with its picture on the right. */
    public static int getTodaySuggestItemFeedsLayoutId(CRDataModel data, CRRequestConfig config) {
        return R.layout.ad_feeds_right_pic_text_item;
    }

    /** 新闻详情推荐: the news recommend row. */
    public static int getNewsDetailItemFeedsLayoutId(CRDataModel data, CRRequestConfig config) {
        return R.layout.ad_feeds_news_recommend_item;
    }

    /** 孕育首页: the rows among the page's own (no sponsor line), then the topic items: video, live or rectangle. */
    public static int getPregnancyHomeItemFeedsLayoutId(CRDataModel data, CRRequestConfig config) {
        CRModel model = data.getCRModel();
        if (model.position != CR_ID.PREGNANCY_HOME_TOPIC_ITEM.value()) return R.layout.ad_feeds_no_sponsor_new_item;
        if (model.isVideoType()) return R.layout.ad_recycler_rect_video_item;
        if (model.image_style == 11) return R.layout.ad_pregnancy_live_item;
        return R.layout.ad_feeds_rect_item;
    }

    public static int getPregnancyHomeIconItemFeedsLayoutId(CRRequestConfig config) {
        return R.layout.ad_feeds_icon_item;
    }
}
