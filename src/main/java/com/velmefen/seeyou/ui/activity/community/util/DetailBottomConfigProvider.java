/*
 * Builds the ordered list of bottom-bar buttons for the detail page from the
 * "detail_operation_arrange" config. Each of the four keys (comment, praise, collect, hug) holds a
 * sort value, read with default 0. A positive value adds that button's layout carrying the value,
 * and the list is ordered by ascending sort. Every getter reads the config afresh through the
 * global app context.
 */
package com.velmefen.seeyou.ui.activity.community.util;

import com.velmefen.seeyou.ui.activity.community.model.DetailBottomConfigModel;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.configlist.ConfigHelper;
import com.oblatia.period.base.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 详情底部功能区域配置
 */
public class DetailBottomConfigProvider {

    private static final String CONFIG_NAME = "detail_operation_arrange";

    public static int getCollectSort() {
        return (int) ConfigHelper.reader.getValue(AppContextHolder.getContext(), CONFIG_NAME, "collect_sort", 0);
    }

    public static int getCommentSort() {
        return (int) ConfigHelper.reader.getValue(AppContextHolder.getContext(), CONFIG_NAME, "comment_sort", 0);
    }

    /**
     * Returns a new list on each call, empty when no key is positive.
     */
    public static List<DetailBottomConfigModel> getBottomConfigs() {
        List<DetailBottomConfigModel> detailBottomConfigModel = new ArrayList<>();

        int commentSort = getCommentSort();
        // Values of zero or below leave the button out entirely.
        if (commentSort > 0) {
            DetailBottomConfigModel itemConfig = new DetailBottomConfigModel();
            itemConfig.sort = commentSort;
            itemConfig.resId = R.layout.layout_common_input_bar_news_detail_h5withvideo_btn_comment;
            detailBottomConfigModel.add(itemConfig);
        }
        int praiseSort = getPraiseSort();
        if (praiseSort > 0) {
            DetailBottomConfigModel itemConfig = new DetailBottomConfigModel();
            itemConfig.sort = praiseSort;
            itemConfig.resId = R.layout.layout_common_input_bar_news_detail_h5withvideo_btn_praise;
            detailBottomConfigModel.add(itemConfig);
        }

        int collectSort = getCollectSort();
        if (collectSort > 0) {
            DetailBottomConfigModel itemConfig = new DetailBottomConfigModel();
            itemConfig.sort = collectSort;
            itemConfig.resId = R.layout.layout_common_input_bar_news_detail_h5withvideo_btn_collect;
            detailBottomConfigModel.add(itemConfig);
        }

        int hugSort = getHugSort();
        if (hugSort > 0) {
            DetailBottomConfigModel itemConfig = new DetailBottomConfigModel();
            itemConfig.sort = hugSort;
            itemConfig.resId = R.layout.layout_common_input_bar_news_detail_h5withvideo_btn_hug;
            detailBottomConfigModel.add(itemConfig);
        }

        // Collections.sort is stable, so equal sort values keep the order comment, praise,
        // collect, hug. Example: comment 2, praise 1, collect 0, hug 3 yields praise, comment,
        // hug.
        if (detailBottomConfigModel.size() > 0) {
            Collections.sort(detailBottomConfigModel, new Comparator<DetailBottomConfigModel>() {
                @Override
                public int compare(DetailBottomConfigModel o1, DetailBottomConfigModel o2) {
                    return Integer.compare(o1.sort, o2.sort);
                }
            });
        }
        return detailBottomConfigModel;
    }

    public static int getHugSort() {
        return (int) ConfigHelper.reader.getValue(AppContextHolder.getContext(), CONFIG_NAME, "hug_sort", 0);
    }

    public static int getPraiseSort() {
        return (int) ConfigHelper.reader.getValue(AppContextHolder.getContext(), CONFIG_NAME, "praise_sort", 0);
    }
}
