/*
 * Places one topic-detail header ad in the header RelativeLayout from the config, then reports its
 * exposure, its stock and its on-screen duration as the list scrolls. handleAllHeaderAD is the
 * entry point: it picks the model with the largest id, builds a view for that model's image_style,
 * and registers scroll listeners that re-run the visibility checks. Each check reads the
 * container's on-screen top and compares it with a vertical window set in the constructor.
 * Exposure and stock reports are each sent at most once per manager, guarded by isbShowed and
 * isPostKucun. mHeaderShowPeriodData tracks a running duration that is started on entering the
 * window, paused and resumed by banner state changes, and posted when it ends.
 */
package com.quavolix.crsdk.manager;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.adapter.model.CRShowPositionModel;
import com.quavolix.crsdk.listener.OnBannerStateChangeListener;
import com.quavolix.crsdk.listener.OnListViewStatusListener;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRPositionModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CRShowPeriodModel;
import com.quavolix.crsdk.model.CRSource;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.view.TopicDetailHeaderDownloadView;
import com.quavolix.crsdk.view.TopicDetailHeaderPicTextView;
import com.quavolix.crsdk.view.TopicDetailHeaderTextView;
import com.oblatia.sdk.core.ScreenUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 话题详情广告管理
 * 顶部广告--放同一个RelativeLayout里
 * 1: 文字广告
 * 2：纯文字下载
 * 3：左边图片右边文字
 */
public class TopicDetailCRManager extends BaseManager {
    /**
     * Set once the show report is sent and never cleared, so one manager reports at most one
     * exposure.
     */
    private boolean isbShowed;
    /**
     * Set when the container first enters the window, whether or not a stock report is then sent,
     * so the stock check posts at most once.
     */
    private boolean isPostKucun;
    /**
     * Vertical window, in pixels, for the container's on-screen top: above mRangStart (75dp) and
     * below mRangEnd (screen height minus 50dp). If 75dp is 225 px, the screen is 1920 px and 50dp
     * is 150 px, then a top of 300 counts as visible and 200 does not.
     */
    private int mRangStart;
    private int mRangEnd;
    /**
     * Copied from the config in handleAllHeaderAD and sent as forum_id with every duration report.
     */
    private int mForumId;
    /**
     * Duration record for the header slot; null until the controller allows duration stats, after
     * which it persists across scrolls.
     */
    private CRShowPositionModel mHeaderShowPeriodData;

    public TopicDetailCRManager(Context context) {
        super(context);
        mRangStart = ScreenUtils.dpToPx(mContext, 75.0F);
        mRangEnd = ScreenUtils.getScreenHeight(mContext) - ScreenUtils.dpToPx(mContext, 50.0F);
    }

    /**
     * 处理话题详情广告--给外部调用
     */
    public void handleAllHeaderAD(List<CRModel> list, final CRRequestConfig crRequestConfig) {
        BaseAdapter mAdapter = crRequestConfig.getFeedsAdapter();
        CRModel crModel = null;
        // Filtering is skipped on an empty list or a missing adapter, which leaves crModel null;
        // the container is still cleared below, so an earlier ad does not stay on screen.
        if (!list.isEmpty() && mAdapter != null) {
            crModel = filterAD(list);
        }

        //先移除所有view
        crRequestConfig.getRlTopicDetailHeaderAD().removeAllViews();
        if (crModel != null) {
            //处理顶部广告
            CRSource.isSDKSource(crModel.source);
            // The view is built first so that the exposure check below measures a container that
            // already holds the ad.
            handleHeaderAD(crModel, crRequestConfig);
            checkHeaderAdShow(crModel, crRequestConfig);
            final CRModel finalCrModel = crModel;
            // Re-checks exposure on every scroll step; once isbShowed is set, the check returns at
            // once.
            crRequestConfig.setListViewStatusListener(-10002, new OnListViewStatusListener() {//通过cr_id设定特定的事件
                @Override
                public void onScrollStart() {

                }

                @Override
                public void onScrolling() {
                    checkHeaderAdShow(finalCrModel, crRequestConfig);
                }

                @Override
                public void onScrollFinish() {

                }
            });
        }

        // Stored before the duration handler runs, because a duration post made from it reads
        // mForumId.
        mForumId = crRequestConfig.getForum_id();
        // Stock and duration tracking need a non-empty feed adapter but not an ad; with crModel
        // null, the duration check adds no 50dp offset and reports plan_id "0".
        if (mAdapter != null && !mAdapter.isEmpty()) {
            setHeaderKucunHandler(crRequestConfig);
            // Banner visibility changes pause and resume the running duration through
            // changeHeaderVisiable.
            crRequestConfig.setOnBannerStateChangeListener(new OnBannerStateChangeListener() {//通过cr_id设定特定的事件
                @Override
                public void onBannerStateChange(boolean currentIsShowing) {
                    changeHeaderVisiable(currentIsShowing);
                }
            });
            setHeaderShowPeriodHandler(crModel, crRequestConfig);
        }

    }

    /**
     * 处理话题详情头部广告
     */
    private void handleHeaderAD(final CRModel crModel, final CRRequestConfig crRequestConfig) {
        // Any exception while building views or registering the listener is printed and swallowed,
        // and whatever was already added stays in the container.
        try {
            crRequestConfig.getRlTopicDetailHeaderAD().removeAllViews();
            // Only models for the header position get a view: style 0 or -1 is plain text, 4 is a
            // download layout and 6 is picture plus text. Any other style adds nothing, but the
            // exposure tracking below still runs.
            if (crModel.position == CR_ID.TOPIC_DETAIL_HEADER.value()) {
                if (crModel.image_style == 0 || crModel.image_style == -1) {
                    //添加纯文字广告
                    TopicDetailHeaderTextView topicDetailHeaderTextView = new TopicDetailHeaderTextView(mContext, crRequestConfig);
                    topicDetailHeaderTextView.show(crModel);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                            , RelativeLayout.LayoutParams.MATCH_PARENT);
                    crRequestConfig.getRlTopicDetailHeaderAD().addView(topicDetailHeaderTextView.getView(), layoutParams);

                } else if (crModel.image_style == 4) {
                    //添加下载类的
                    TopicDetailHeaderDownloadView topicDetailHeaderDownloadView = new TopicDetailHeaderDownloadView(mContext, crRequestConfig);
                    topicDetailHeaderDownloadView.show(crModel);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                            , RelativeLayout.LayoutParams.MATCH_PARENT);
                    crRequestConfig.getRlTopicDetailHeaderAD().addView(topicDetailHeaderDownloadView.getView(), layoutParams);
                } else if (crModel.image_style == 6) {
                    TopicDetailHeaderPicTextView topicDetailHeaderPicTextView = new TopicDetailHeaderPicTextView(mContext, crRequestConfig);
                    topicDetailHeaderPicTextView.show(crModel);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                            , RelativeLayout.LayoutParams.MATCH_PARENT);
                    crRequestConfig.getRlTopicDetailHeaderAD().addView(topicDetailHeaderPicTextView.getView(), layoutParams);
                }
            }
            final CRModel finalCrModel = crModel;
            checkHeaderAdShow(crModel, crRequestConfig);
            crRequestConfig.setListViewStatusListener(-10003, new OnListViewStatusListener() {//通过cr_id设定特定的事件
                @Override
                public void onScrollStart() {

                }

                @Override
                public void onScrolling() {
                    checkHeaderAdShow(finalCrModel, crRequestConfig);
                }

                @Override
                public void onScrollFinish() {

                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * 上报广告展示
     */
    private void checkHeaderAdShow(final CRModel crModel, final CRRequestConfig crRequestConfig) {
        // One-shot: once isbShowed is true, later scroll calls do nothing.
        if (!isbShowed) {
            int[] location = new int[2];
            // If the container is null the location stays {0, 0}, and a top of 0 is not above the
            // positive 75dp start, so nothing is reported.
            if (crRequestConfig.getRlTopicDetailHeaderAD() != null) {
                crRequestConfig.getRlTopicDetailHeaderAD().getLocationOnScreen(location);
            }
            int visableHeigth = location[1];
            // Both bounds are strict here, unlike the inclusive bounds in the duration check.
            if (visableHeigth > mRangStart && visableHeigth < mRangEnd) {
                isbShowed = true;
                CRController.getInstance().postStatics(crModel, ACTION.SHOW);
            }
        }
    }

    /**
     * 处理header广告位库存上报
     */
    private void setHeaderKucunHandler(final CRRequestConfig crRequestConfig) {
        // Checks once immediately, for a header already on screen, then again on every scroll.
        checkHeaderKucunPost(crRequestConfig);
        crRequestConfig.setListViewStatusListener(-10004, new OnListViewStatusListener() {//通过cr_id设定特定的事件
            @Override
            public void onScrollStart() {

            }

            @Override
            public void onScrolling() {
                checkHeaderKucunPost(crRequestConfig);
            }

            @Override
            public void onScrollFinish() {

            }
        });
    }

    private void checkHeaderKucunPost(CRRequestConfig crRequestConfig) {
        if (!isPostKucun) {
            int[] location = new int[2];
            if (crRequestConfig.getRlTopicDetailHeaderAD() != null) {
                crRequestConfig.getRlTopicDetailHeaderAD().getLocationOnScreen(location);
            }
            int visableHeigth = location[1];
            // The flag is set on entering the window even when the page or switch test below
            // fails, so no later scroll retries the stock report.
            if (visableHeigth > mRangStart && visableHeigth < mRangEnd) {
                isPostKucun = true;
                // Stock is only reported for the topic-detail page with the header ad enabled. The
                // position model names the header slot, ordinal "1" and the local stock key from
                // the config, and the controller decides whether to post.
                if (crRequestConfig.getCr_id() == CR_ID.TOPIC_DETAIL.value() && crRequestConfig.isEnableTopicDetailHeaderAD()) {
                    CRPositionModel crPositionModel = CRPositionModel.newBuilder().withPage_id(CR_ID.TOPIC_DETAIL.value())
                            .withPos_id(CR_ID.TOPIC_DETAIL_HEADER.value()).withForum_id(crRequestConfig.getForum_id()).withOrdinal("1").withlocalKey(crRequestConfig.getLocalKucunKey()).build();
                    CRController.getInstance().handleCheckNeedToPostKucunStatics(crPositionModel);
                }
            }
        }
    }

    /**
     * 话题详情头部广告展现时长
     */
    private void setHeaderShowPeriodHandler(final CRModel crModel, final CRRequestConfig crRequestConfig) {
        checkHeaderShowPeriodPost(crModel, crRequestConfig);
        crRequestConfig.setListViewStatusListener(-10007, new OnListViewStatusListener() {//通过cr_id设定特定的事件
            @Override
            public void onScrollStart() {

            }

            @Override
            public void onScrolling() {
                checkHeaderShowPeriodPost(crModel, crRequestConfig);
            }

            @Override
            public void onScrollFinish() {

            }
        });
    }

    private void checkHeaderShowPeriodPost(CRModel crModel, CRRequestConfig crRequestConfig) {
        try {
            // Nothing is tracked without a feed list view.
            if (crRequestConfig.getFeedsListView() != null) {
                int[] location = new int[2];
                if (crRequestConfig.getRlTopicDetailHeaderAD() != null) {
                    crRequestConfig.getRlTopicDetailHeaderAD().getLocationOnScreen(location);
                }
                // With an ad, the container's top is shifted down by 50dp before the start test,
                // so a header partly scrolled off the top still counts. Example: top 200, start
                // 225 and 50dp as 150 give 350, which passes; without an ad, 200 fails.
                int topAreaTop = 0;
                if (crModel != null) {
                    topAreaTop = ScreenUtils.dpToPx(mContext, 50.0F);
                }

                int visableHeigth = location[1] + topAreaTop;//加上顶部广告的高度，没有广告就不加
                // Both bounds are inclusive, and the end test uses the unshifted top.
                if (visableHeigth >= mRangStart && location[1] <= mRangEnd) {
                    // Created lazily on first entry. If the controller says no duration stats are
                    // needed, the record is dropped again, so the next scroll asks anew.
                    if (mHeaderShowPeriodData == null) {
                        mHeaderShowPeriodData = new CRShowPositionModel();
                        mHeaderShowPeriodData.position = 0;
                        if (!CRController.getInstance().handleCheckNeedToPostShowPeriodStatics(CR_ID.TOPIC_DETAIL.value(), CR_ID.TOPIC_DETAIL_HEADER.value(), "1")) {
                            mHeaderShowPeriodData = null;
                        }
                    }
                    // Entering the window starts a fresh span: the period is zeroed, the clock
                    // restarted, and plan_id taken from the ad or set to "0".
                    if (mHeaderShowPeriodData != null && !mHeaderShowPeriodData.isShowing) {
                        if (crModel != null) {
                            mHeaderShowPeriodData.plan_id = crModel.planid;
                        } else {
                            mHeaderShowPeriodData.plan_id = "0";
                        }
                        mHeaderShowPeriodData.isShowing = true;
                        mHeaderShowPeriodData.isPause = false;
                        mHeaderShowPeriodData.start_time = System.currentTimeMillis();
                        mHeaderShowPeriodData.show_period = 0;
                    }
                } else {
                    // Leaving the window ends the span. A paused span is not posted here because
                    // its time was already posted when it was paused.
                    if (mHeaderShowPeriodData != null && mHeaderShowPeriodData.isShowing) {
                        mHeaderShowPeriodData.isShowing = false;
                        if (!mHeaderShowPeriodData.isPause) {
                            mHeaderShowPeriodData.show_period = System.currentTimeMillis() - mHeaderShowPeriodData.start_time;
                            doPostShowPeriod(mHeaderShowPeriodData);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * 轮播广告状态改变（头部广告是否显示，是否被遮挡，放弃展现时长的记录和重新展现时重新开始的记录）
     */
    public void changeHeaderVisiable(boolean visiable) {
        // Banner changes are ignored when exposure_time is 0 or when no duration record exists
        // yet.
        if (CRController.getInstance().getCRCacheManager().getADConfig().getExposure_time() != 0
                && mHeaderShowPeriodData != null) {
            checkHeaderShowPeriodVisiable(visiable, mHeaderShowPeriodData);
        }
    }

    private void checkHeaderShowPeriodVisiable(boolean visiable, CRShowPositionModel crShowPeriodData) {
        // Hiding a running, unpaused span posts the time so far and moves start_time to now.
        // Showing it again only clears the pause and restarts the clock, so each posted period
        // covers one uninterrupted stretch.
        if (!visiable) {//隐藏
            if (crShowPeriodData.isShowing && !crShowPeriodData.isPause) {
                //统计展现时长
                crShowPeriodData.isPause = true;
                long current = System.currentTimeMillis();
                crShowPeriodData.show_period = current - crShowPeriodData.start_time;
                crShowPeriodData.start_time = current;
                doPostShowPeriod(crShowPeriodData);
            }
        } else {//显示
            if (crShowPeriodData.isShowing && crShowPeriodData.isPause) {
                crShowPeriodData.isPause = false;
                crShowPeriodData.start_time = System.currentTimeMillis();
            }
        }
    }

    /**
     * 上传展现时长
     */
    private void doPostShowPeriod(CRShowPositionModel crShowPeriodData) {
        // Periods under 500 ms are dropped and show_count is left unchanged, so sequence numbers
        // 1, 2, 3 count only posted spans; an exposure_time of 0 disables posting entirely.
        if (CRController.getInstance().getCRCacheManager().getADConfig().getExposure_time() != 0
                && crShowPeriodData.show_period >= 500) {
            CRShowPeriodModel crShowPeriodModel = new CRShowPeriodModel();
            crShowPeriodModel.position = CR_ID.TOPIC_DETAIL_HEADER.value();
            crShowPeriodModel.ordinal = "1";
            crShowPeriodModel.time = crShowPeriodData.show_period;
            ++crShowPeriodData.show_count;
            crShowPeriodModel.sequence = crShowPeriodData.show_count;
            crShowPeriodModel.plan_id = crShowPeriodData.plan_id;
            crShowPeriodModel.forum_id = mForumId;
            CRController.getInstance().postADShowPeriod(crShowPeriodModel);
        }
    }

    /**
     * 对广告进行排序以及过滤 只显示第一个广告
     */
    private CRModel filterAD(List<CRModel> data) {
        // Sorts the caller's list in place by id, largest first, and returns its first entry; any
        // exception, such as from an empty list, is printed and yields null.
        CRModel crModel = null;
        try {
            // 广告排序
            Collections.sort(data, new Comparator<CRModel>() {
                @Override
                public int compare(CRModel firstCRModel, CRModel secondCRModel) {
                    // Arguments are reversed to give descending order.
                    return secondCRModel.id.compareTo(firstCRModel.id);
                }
            });

            crModel = data.get(0);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return crModel;
    }

}
