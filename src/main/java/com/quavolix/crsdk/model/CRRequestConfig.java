package com.quavolix.crsdk.model;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quavolix.crsdk.OnInsertCRListener;
import com.quavolix.crsdk.listener.OnBannerStateChangeListener;
import com.quavolix.crsdk.listener.OnCRClickListener;
import com.quavolix.crsdk.listener.OnCommunityHomeBannerListener;
import com.quavolix.crsdk.listener.OnListViewStatusListener;
import com.quavolix.crsdk.video.view.VideoPlayStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * One page's ad request and the page's parts that the ads go into: the request's base info
 * (position, forum, news, listeners), which kinds of ads the page takes (each off until enabled),
 * the views and adapters that take them, and the request state (last ids, round, destroyed).
 */
public class CRRequestConfig {
    /** Told of the open-screen (splash) ad's course. */
    public interface OnOpenScreenListener {
        void onStart(CRModel model);

        void onShowComplete(CRModel model);

        void onClickAD(CRModel model, boolean isEffectiveClick);

        void onCloseAD(CRModel model);

        void noAd(String reason);
    }

    /** Told when the pregnancy welfare ad view has loaded. */
    public interface OnPWelfareViewLoadListener {
        void onPWelfareViewLoadOver(View view);
    }

    private final CRBaseReqInfo info;
    public Object mContext;
    private String resolution, lastIds, searchKeyword, uniqueVideoId;
    private float density;
    private int lastRecordViewPosition, round, last, week, pregday, babyday, longTailTopic, videoLongTail, styleType, newsOrdinal, scrollY;
    private boolean destoryed, refereshCountDown, enableOpenScreen, enableVideoAD, enableBesideAD;
    private boolean enableHomeAD, enableHomeInsert, enableCommunityInsert, enableVideoTabInsert, enableCommunityHomeBanner, enableCommunityHomeListAD,
            enableCommunityBlockBanner, enableBlockSignAD, enableTopicItemAD, enableTopicDetailItemAD, enableTopicDetailHeaderAD, enableNewsDetailAD,
            enableNewsDetailHeaderAD, enablePWelfareAD, enablePregnancyHomeTop, enablePregnancyHomeTopic, enablePregnancyTodaySuggestion,
            enableMotherChangeAd, showPregnancyHomeTopicAD, appendAD, onlyRefreshHomeTopic, onlyRefreshTodaySuggest, videoTab, videoTopic, needTopicAD,
            needAutoStatistics = true, needHideAd, notShowImpression, showIcon, tuiguangLeft, hadTopFixItem;
    private ViewGroup besideADViewGroup, bannerViewGroup;
    private RelativeLayout rlTopicDetailHeaderAD;
    private ListView feedsListView;
    private BaseAdapter feedsAdapter;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter recyclerAdapter;
    private OnOpenScreenListener onOpenScreenListener;
    private OnPWelfareViewLoadListener onPWelfareViewLoadListener;
    private OnInsertCRListener onInsertCRListener;
    private OnCommunityHomeBannerListener onCommunityHomeBannerListener;
    private OnBannerStateChangeListener onBannerStateChangeListener;
    private final HashMap<Integer, VideoPlayStatus> videoPlayStatusMaps = new HashMap<>();
    private final Map<Integer, OnListViewStatusListener> listViewStatusListeners = new HashMap<>();

    public CRRequestConfig(CRBaseReqInfo info) {
        this.info = info;
        this.mContext = info.getContext();
    }

    /** The fragment showing the ads, when the caller set one; item views use it for visibility. */
    private android.support.v4.app.Fragment fragment;
    public android.support.v4.app.Fragment getFragment() { return fragment; }
    public void setFragment(android.support.v4.app.Fragment fragment) { this.fragment = fragment; }

    private final java.util.List<com.quavolix.crsdk.listener.OnSkinUpdateListener> skinListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    public void addSkinUpdateListener(com.quavolix.crsdk.listener.OnSkinUpdateListener l) { if (l != null) skinListeners.add(l); }
    /** The page calls this after its skin changed. */
    public void notifySkinUpdate() { for (com.quavolix.crsdk.listener.OnSkinUpdateListener l : skinListeners) l.update(); }

    public Activity getActivity() {
        return mContext instanceof Activity ? (Activity) mContext : null;
    }

    public LayoutInflater getLayoutInflater() {
        return mContext instanceof Context ? LayoutInflater.from((Context) mContext) : null;
    }

    // The request's base info.
    public int getCr_id() { return info.getCr_id() == null ? 0 : info.getCr_id().value(); }
    public CR_ID getCrID() { return info.getCr_id(); }
    public CR_ID getAd_pos() { return info.getAd_pos(); }
    public void setAd_pos(CR_ID adPos) { info.setAd_pos(adPos); }
    public int getForum_id() { return info.getForum_id(); }
    public int getForum_category_id() { return info.getForum_category_id(); }
    public int getTopic_id() { return info.getTopic_id(); }
    public int getNews_id() { return info.getNews_id(); }
    public int getCat_id() { return info.getCat_id(); }
    public int getNews_cid() { return info.getNews_cid(); }
    public int getNewsCid() { return info.getNews_cid(); }
    public int getSource_type() { return info.getSource_type(); }
    public int getNews_source() { return info.getSource_type(); }
    public String getCity_id() { return info.getCity_id(); }
    public void setCity_id(String cityId) { info.setCity_id(cityId); }
    public int getMode() { return info.getMode(); }
    public int getIswake() { return info.getIswake(); }
    public int getPublisherId() { return info.getPublisherId(); }
    public boolean isFromVS() { return info.isFromVS(); }
    public int getLocalKucunKey() { return info.getLocalKucunKey(); }
    public String getCando() { return info.getCando(); }
    public String getCustomFlag() { return info.getCustomFlag(); }
    public boolean isNewCircle() { return info.isNewCircle(); }
    public boolean isYbb4HomeNew() { return info.getCustomFlag() != null && info.getCustomFlag().contains(CRBaseReqInfo.YBB4_YPHOME_NEW); }
    public String getAutoVideoPlayerName() { return info.getAutoVideoPlayerName(); }
    public OnCRClickListener getOnCRClickListener() { return info.getOnCRClickListener(); }

    // The device and the request state.
    public String getResolution() { return resolution; }
    public void setResolution(String resolution) { this.resolution = resolution; }
    public float getDensity() { return density; }
    public void setDensity(float density) { this.density = density; }
    public String getLastIds() { return lastIds; }
    public void setLastIds(String lastIds) { this.lastIds = lastIds; }
    public int getLastRecordViewPosition() { return lastRecordViewPosition; }
    public void setLastRecordViewPosition(int position) { lastRecordViewPosition = position; }
    public int getRound() { return round; }
    public int getLast() { return last; }
    public int getWeek() { return week; }
    public int getPregday() { return pregday; }
    public int getBabyday() { return babyday; }
    public int getLong_tail_topic() { return longTailTopic; }
    public int getVideo_long_tail() { return videoLongTail; }
    public int getStyleType() { return styleType; }
    public int getNewsOrdinal() { return newsOrdinal; }
    public int getScrollY() { return scrollY; }
    public String getSearchKeyword() { return searchKeyword; }
    public String getUniqueVideoId() { return uniqueVideoId; }
    public boolean isDestoryed() { return destoryed; }
    public void setIsDestoryed(boolean destoryed) { this.destoryed = destoryed; }
    public boolean isRefereshCountDown() { return refereshCountDown; }
    public void setRefereshCountDown(boolean refresh) { refereshCountDown = refresh; }

    /** The scroll offset of a list: how far its first visible item lies above the top. */
    public int getPregnancyScrollY(ListView listView) {
        if (listView == null || listView.getChildCount() == 0) return 0;
        View first = listView.getChildAt(0);
        return listView.getFirstVisiblePosition() * first.getHeight() - first.getTop();
    }

    // The kinds of ads the page takes.
    public boolean isEnableOpenScreen() { return enableOpenScreen; }
    public void setEnableOpenScreenAD() { enableOpenScreen = true; }
    public boolean isEnableVideoAD() { return enableVideoAD; }
    public void setEnableVideoAD() { enableVideoAD = true; }
    public boolean isEnableBesideAD() { return enableBesideAD; }

    /** Beside ads go into this view. */
    public void setEnableBesideAD(RelativeLayout besideView) {
        enableBesideAD = true;
        besideADViewGroup = besideView;
    }

    public boolean isEnableHomeAD() { return enableHomeAD; }
    public boolean isEnableHomeInsert() { return enableHomeInsert; }
    public boolean isEnableCommunityInsert() { return enableCommunityInsert; }
    public boolean isEnableVideoTabInsert() { return enableVideoTabInsert; }
    public boolean isEnableCommunityHomeBanner() { return enableCommunityHomeBanner; }
    public boolean isEnableCommunityHomeListAD() { return enableCommunityHomeListAD; }
    public boolean isEnableCommunityBlockBanner() { return enableCommunityBlockBanner; }
    public boolean isEnableBlockSignAD() { return enableBlockSignAD; }
    public boolean isEnableTopicItemAD() { return enableTopicItemAD; }
    public boolean isEnableTopicDetailItemAD() { return enableTopicDetailItemAD; }
    public boolean isEnableTopicDetailHeaderAD() { return enableTopicDetailHeaderAD; }
    public boolean isEnableNewsDetailAD() { return enableNewsDetailAD; }
    public boolean isEnableNewsDetailHeaderAD() { return enableNewsDetailHeaderAD; }
    public boolean isEnablePWelfareAD() { return enablePWelfareAD; }
    public boolean isEnablePregnancyHomeTop() { return enablePregnancyHomeTop; }
    public boolean isEnablePregnancyHomeTopic() { return enablePregnancyHomeTopic; }
    public boolean isEnablePregnancyTodaySuggestion() { return enablePregnancyTodaySuggestion; }
    public boolean isEnableMotherChangeAd() { return enableMotherChangeAd; }
    public boolean isShowPregnancyHomeTopicAD() { return showPregnancyHomeTopicAD; }
    public boolean isAppendAD() { return appendAD; }
    public boolean isOnlyRefreshHomeTopic() { return onlyRefreshHomeTopic; }
    public boolean isOnlyRefreshTodaySuggest() { return onlyRefreshTodaySuggest; }
    public boolean isVideoTab() { return videoTab; }
    public boolean isVideoTopic() { return videoTopic; }
    public boolean isNeedTopicAD() { return needTopicAD; }
    public boolean isNeedAutoStatistics() { return needAutoStatistics; }
    public boolean isNeedHideAd() { return needHideAd; }
    public boolean ismIsNotShowImpression() { return notShowImpression; }
    public boolean isShowIcon() { return showIcon; }
    public boolean isTuiguangLeft() { return tuiguangLeft; }
    public boolean isHadTopFixItem() { return hadTopFixItem; }

    // The page's views, adapters and listeners.
    public ViewGroup getBesideADViewGroup() { return besideADViewGroup; }
    public ViewGroup getBannerViewGruop() { return bannerViewGroup; }
    public RelativeLayout getRlTopicDetailHeaderAD() { return rlTopicDetailHeaderAD; }
    public ListView getFeedsListView() { return feedsListView; }
    public BaseAdapter getFeedsAdapter() { return feedsAdapter; }
    public RecyclerView getRecyclerView() { return recyclerView; }
    public RecyclerView.Adapter getRecyclerAdapter() { return recyclerAdapter; }
    public OnOpenScreenListener getOnOpenScreenListener() { return onOpenScreenListener; }
    public OnPWelfareViewLoadListener getOnPWelfareViewLoadListener() { return onPWelfareViewLoadListener; }
    public OnInsertCRListener getOnInsertCRListener() { return onInsertCRListener; }
    public OnCommunityHomeBannerListener getOnCommunityHomeBannerListener() { return onCommunityHomeBannerListener; }

    /** Told when the header banner shows or hides. */
    public void setOnBannerStateChangeListener(OnBannerStateChangeListener l) { onBannerStateChangeListener = l; }
    public OnBannerStateChangeListener getOnBannerStateChangeListener() { return onBannerStateChangeListener; }

    /** The play state of the video ad at each list position. */
    public HashMap<Integer, VideoPlayStatus> getVideoPlayStatusMaps() { return videoPlayStatusMaps; }

    public void releaseVideoStatus() { videoPlayStatusMaps.clear(); }

    public void setListViewStatusListener(int position, OnListViewStatusListener listener) { listViewStatusListeners.put(position, listener); }
    public boolean containsListener(int position) { return listViewStatusListeners.containsKey(position); }
    public void removeListViewStatusListener(int position) { listViewStatusListeners.remove(position); }
}
