/*
 * Integer identifiers for the SDK: data-source flags numbered 0x01 to 0x1f, followed by decimal
 * block IDs grouped by page.
 */
package com.quavolix.crsdk.util;

/**
 * Every field is a static final int with a constant value, so Java inlines it into callers at
 * compile time, and changing a value requires recompiling the code that uses it.
 */
public class CRControllerConstant {

    /**
     * AD数据来源标识
     */
    public static final int mADData = 0x01;
    // 2 孕产期记录的数据来源标识
    public static final int mPregnancyHome = 0x02;
    /**
     * The source flags run from 0x01 to 0x1f with no gaps, so each decimal value from 1 to 31 is
     * used exactly once. The next free flag would be 0x20.
     */
    public static final int mPregnancyHomeTopic = 0x03;
    public static final int mPregnancyTodaySuggestion = 0x04;
    // 5 帖子
    public static final int mCommunityBanner = 0x05;
    public static final int mCommunityBlockBanner = 0x06;
    public static final int mCommunityBlockMiniBanner = 0x07;
    // 8 社区
    public static final int mCommunityHome = 0x08;
    public static final int mCommunityHomeFollow = 0x09;
    // 10 首页
    public static final int mHomeItem = 0x0a;
    public static final int mHomeFollowItem = 0x0b;
    // 主题帖子
    public static final int mTopicItem = 0x0c;
    // 13
    public static final int mBesideADPHome = 0x0d;
    // 14 侧边栏广告位
    public static final int mBesideADTopic = 0x0e;
    // 15 -16
    public static final int mTopicDetailItem = 0x0f;
    public static final int mTopicDetailHeader = 0x10;
    // 17 侧边栏
    public static final int mBesideADTopicDetail = 0x11;

    // 18 - 19
    public static final int mTodayTipsBanner = 0x12;
    public static final int mTodayTipsItem = 0x13;

    //20 -21 - 22
    public static final int mPregnancyWelfareItem = 0x14;
    public static final int mSearchWordsItem = 0x15;
    public static final int mSearchResultItem = 0x16;

    /**
     * 0x17 is 23, the only value in the run that has no numbered comment of its own.
     */
    public static final int mBlockSign = 0x17;

    // 24 插屏广告
    public static final int mInsertAD = 0x18;

    // 25 母亲变化广告
    public static final int mMotherChangeAD = 0x19;

    // 26 - 27 - 28 新闻详情
    public static final int mNewsDetailRecommendAD = 0x1a;
    public static final int mNewsDetailHeaderAD = 0x1b;
    public static final int mNewsDetailRecommendItemAD = 0x1c;

    // 29 - 30 - 31 孕产期视频流feeds流 - 关注 - 轮播视频
    public static final int mPregnancyFeedsSee = 0x1d;
    public static final int mPregnancyFeedsFllow = 0x1e;
    public static final int mPregnancyCarousel = 0x1f;


    // ------------ mBlockID ----------------
    // 首页 mBlockID
    public static final int HOME = 1100;
    /**
     * Block IDs are decimal and start at 1100, far above the largest source flag 0x1f, so no block
     * ID equals a source flag. Within a page they share their leading two digits and leave gaps,
     * as in 1100, 1101 and 1105.
     */
    public static final int HOME_ITEM_FOLLOW = 1101;
    public static final int HOME_VIDEO_TAB_LOGO = 1105;  // 首页视频角标(mBlockID)



    // 社区首页 mBlockID
    public static final int COMUNITY_HOME = 1200;
    public static final int COMUNITY_HOME_FEED = 1201;
    public static final int COMUNITY_HOME_FEED_FOLLOW = 1202;

    // 备孕孕育  mBlockID
    public static final int PREGNANCY_HOME = 1800;
    /**
     * The pregnancy page IDs leave 1804 to 1806 unused, jumping from 1803 to 1807.
     */
    public static final int PREGNANCY_HOME_BESIDE = 1801;  // 边栏
    public static final int PREGNANCY_HOME_TOPIC_ITEM = 1802;  // 主题条目
    public static final int PREGNANCY_HOME_TODAY_SUGGESTION = 1803;  // 今日建议条目
    public static final int PREGNANCY_HOME_CAROUSEL = 1807;   // 轮播

    // 主题详情页
    public static final int TOPIC_DETAIL_HEADER = 1601;
    public static final int TOPIC_DETAIL_ITEM = 1602;
    public static final int TOPIC_DETAIL_BESIDE = 1605;

    //帖子详情页
    public static final int BLOCK_BANNER = 1501;
    /**
     * The post detail group leaves 1502 unused between 1501 and 1503.
     */
    public static final int BLOCK_ITEM = 1503;
    public static final int BLOCK_BESIDE = 1504;
    public static final int BLOCK_SIGN = 1505;
    public static final int BLOCK_MINI_BANNER = 1506;

    //今日头条
    public static final int TODAY_TIPS_BANNER = 1401;
    public static final int TODAY_TIPS_ITEM = 1402;

    // 查孕产档案
    public static final int PREGNANCY_WELFARE_ITEM = 2301;

    //  搜索热词
    public static final int SEARCH_WORDS = 2201;
    /**
     * Search results sit at 2401, in a different hundred from the search words ID 2201.
     */
    public static final int SEARCH_RESULTS_ITEM = 2401;

    //  孕育-母亲变化广告位mBlockID
    public static final int MOTHER_CHANGE_ITEM = 2601;

    //  新闻首页-广告位mBlockID
    public static final int HOME_P_NEWS_TAB = 2701;
    // 新闻首页-关注列表广告位mBlockID
    public static final int HOME_P_NEWS_FOLLOW = 2702;

    //  新闻详情页-广告位mBlockID
    public static final int NEWS_DETAIL_RECOMMEND = 3001; //推荐列表头图
    public static final int NEWS_DETAIL_RECOMMEND_ITEM= 3002; //推荐列表条目
    /**
     * The news detail header uses 3101, while the other two news detail IDs are in the 3000s.
     */
    public static final int NEWS_DETAIL_HEADER_ITEM = 3101;


    // 首页插屏广告 mBlockID
    public static final int  SCREEN_INSERT_HOME  = 2101;

    // 视频插屏广告
    public static final int TAB_VIDEO_INSERT = 4005;

    // 视频 mBlockID
    public static final int TAB_VIDEO_ITEM = 4001;


    // 社区插屏广告 mBlockID
    public static final int  SCREEN_INSERT_COMMUNITY  = 2103;

}
