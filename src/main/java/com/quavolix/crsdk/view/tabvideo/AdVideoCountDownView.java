/*
 * A countdown ad overlay for a video item. initData sets the countdown length, and setting the
 * view VISIBLE starts the CountDownView, reports the exposure and hides the detail page's more
 * button. The countdown ending, the close button or a content click marks the ad as shown, hides
 * the view and tells the OnFinishListener. Per-item status (requested, inventory uploaded, shown)
 * lives in a static TreeMap keyed by news id and shared by every instance, and the instance fields
 * serve only when no entry exists. setNewsId and setAdIdAndPos should run before the status
 * setters, because those setters key on the id and choose by module.
 */
package com.quavolix.crsdk.view.tabvideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.event.VideoTabEvent;
import com.quavolix.crsdk.helper.VideoCountDownStatusHelper;
import com.quavolix.crsdk.listener.OnCRClickListener;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.model.VideoCountDownStatus;
import com.quavolix.crsdk.summer.IAdCommonSend;
import com.quavolix.crsdk.util.AdImageUtil;
import com.quavolix.crsdk.util.AdSytemUtil;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.view.CountDownView;
import com.quavolix.crsdk.view.base.AdBaseView;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.video2.BaseVideoView;
import com.oblatia.framework.ui.views.RatioRelativeLayout;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.Logger;

import de.greenrobot.event.EventBus;

import java.util.TreeMap;

public class AdVideoCountDownView extends AdBaseView {

    private static final String TAG = AdVideoCountDownView.class.getSimpleName();
    /**
     * Shared by every instance in the process, so a recycled view bound to the same news id sees
     * the same status. containCache treats id 0 as absent, so entries under 0 are never read.
     */
    private static final TreeMap<Integer, VideoCountDownStatus> COUNT_DOWN_VIEW_CACHE = new TreeMap<>();

    private View btn_more;
    private CountDownView cdView;
    private TextView tvGo2Detail, tvCloseAd;
    private LoaderImageView ivLoad;

    private boolean isCanShowAd = false;
    /**
     * Replaced by stay_seconds * 1000 in initData when stay_seconds is positive, so 8 seconds
     * gives 8000.
     */
    private int adShowTime = 15 * 1000;
    private boolean mGetAd = true;
    /**
     * 是否已经請求过广告
     */
    private boolean isRequested = false;
    /**
     * 是否已经上传过库存
     */
    private boolean isUploadKuCun = false;
    /**
     * 是否已展现
     */
    private boolean isShowed = false;
    private OnFinishListener mOnFinishListener;
    private OnCRClickListener mOnCRClickListener;

    /**
     * Key into COUNT_DOWN_VIEW_CACHE; 0 makes every status getter fall back to the instance
     * fields.
     */
    private int mNewsId;
    private CR_ID ad_pos;//本广告的广告位
    private CR_ID cr_id;//本广告的模块
    /**
     * Found by findStatusView on attach; onDetachedFromWindow reads its operate layout to skip
     * teardown while the player is full screen.
     */
    private BaseVideoView mVideoView;

    /**
     * Created in initView, so it exists only after the attribute constructors (or whatever
     * AdBaseView does with initView) have run; it receives each attach and detach call.
     */
    VideoCountDownStatusHelper mVideoCountDownStatusHelper;

    public CR_ID getCr_id() {
        return cr_id;
    }

    public CR_ID getAd_pos() {
        return ad_pos;
    }

    public boolean isGetAd() {
        return mGetAd;
    }

    public void setGetAd(boolean mGetAd) {
        this.mGetAd = mGetAd;
    }

    /**
     * Hands the countdown layout to AdBaseView. Unlike the two attribute constructors, this one
     * does not call initView or setListener itself.
     */
    public AdVideoCountDownView(Context context) {
        super(context, R.layout.ad_video_count_down_layout);
    }

    public AdVideoCountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        setListener();
    }

    public AdVideoCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        setListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.a(TAG, ".............onAttachedToWindow..........1.....");
        // The check is needed because a detach during full screen keeps the registration, and
        // registering twice with EventBus throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); // 注册EventBus
        }
        mVideoCountDownStatusHelper.onAttachedToWindow();
        // Each attach starts hidden once a model is bound; the GONE branch of setVisibility
        // restores the more button and clears the countdown animation.
        if (cdView != null && mCRModel != null) {
            setVisibility(View.GONE);
        }
        // cdView is dereferenced without a null check, so initView must have run before the view
        // is attached.
        cdView.clearAnimation();
        // Runs on every attach, because the parent chain, and with it the more button and the
        // video view, can differ after re-attaching.
        findStatusView();
    }

    private void findStatusView() {
        // 如果是在视频详情界面，则去取更多按钮
        if (getContext().getClass().getSimpleName().equalsIgnoreCase("NewsDetailVideoActivity")) {
            for (ViewParent parent = getParent(); parent != null && parent instanceof ViewGroup; parent = parent.getParent()) {
                btn_more = ((ViewGroup) parent).findViewById(R.id.more_btn);
                if (btn_more != null) {
                    break;
                }
            }
        }
        // 取BaseVideoView
        if (getParent() instanceof ViewGroup) {
            ViewGroup rootView = (ViewGroup) getParent();
            // Climbs to the nearest RatioRelativeLayout ancestor, or to the topmost ViewGroup if
            // there is none. Only that ancestor's direct children are scanned, and the first
            // BaseVideoView wins. If none is found, mVideoView keeps its old value.
            while (rootView.getParent() instanceof ViewGroup) {
                rootView = (ViewGroup) rootView.getParent();
                if (rootView instanceof RatioRelativeLayout) {
                    break;
                }
            }
            for (int index = 0; index < rootView.getChildCount(); index++) {
                if (rootView.getChildAt(index) instanceof BaseVideoView) {
                    mVideoView = (BaseVideoView) rootView.getChildAt(index);
                    return;
                }
            }
        }
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        // Inflates into this view. findView is only called after this, because the child ids exist
        // only once inflation is done.
        inflate(getContext(), R.layout.ad_video_count_down_layout, this);
        mVideoCountDownStatusHelper = new VideoCountDownStatusHelper(this);
        cdView = (CountDownView) findView(R.id.cdView);
        tvGo2Detail = (TextView) findView(R.id.tvGo2Detail);
        tvCloseAd = (TextView) findView(R.id.tvCloseAd);
        ivLoad = (LoaderImageView) findView(R.id.ivLoad);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView can be an ancestor, so hiding any parent hides the ad too and restores the
        // more button.
        if (visibility == GONE) {
            if (cdView != null) {
                setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        tvGo2Detail.setOnClickListener(this);
        cdView.setOnClickListener(this);
        tvCloseAd.setOnClickListener(this);
        ivLoad.setOnClickListener(this);

        cdView.setOnLoadingFinishListener(new CountDownView.OnLoadingFinishListener() {

            @Override
            public void finish() {
                // Countdown finished: the ad is marked as shown in both the cache entry and the
                // field, so canShowAd returns false afterwards. onFinish fires only while the view
                // is still visible.
                if (containCache()) {
                    COUNT_DOWN_VIEW_CACHE.get(mNewsId).setShowed(true);
                }
                isShowed = true;
                if (mOnFinishListener != null && isVisible()) {
                    mOnFinishListener.onFinish(mCRModel);
                }
                setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData(CRModel mCRModel) {
        super.initData(mCRModel);
        // For example, stay_seconds 5 gives adShowTime 5000 and a 5-second countdown. Zero or a
        // negative value keeps the 15000 default and the CountDownView's own duration.
        if (mCRModel != null && mCRModel.stay_seconds > 0) {
            adShowTime = mCRModel.stay_seconds * 1000;
            cdView.setLoadingTime(mCRModel.stay_seconds);
        }
        AdImageUtil.showImageSizeWithUrl(ivLoad, AdSytemUtil.getScreenWidth(), mCRModel);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.a(TAG, ".............onDetachedFromWindow..........1.....");
        // Without a found video view or its operate layout, detach only unregisters. While the
        // player is full screen, the registration, helper state and countdown are kept; the
        // isRegistered check in onAttachedToWindow covers the re-attach.
        if (mVideoView == null || mVideoView.getOperateLayout() == null) {
            EventBus.getDefault().unregister(this);
            return;
        }
        Logger.a(TAG, ".............onDetachedFromWindow..........2.....");
        // Full screen detaches this view but keeps the registration, the helper state and the
        // running countdown.
        if (mVideoView.getOperateLayout().isFullScreen()) {
            return;
        }
        EventBus.getDefault().unregister(this);
        mVideoCountDownStatusHelper.onDetachedFromWindow();
        if (cdView != null && mCRModel != null) {
            setVisibility(View.GONE);
        }
        cdView.clearAnimation();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void setVisibility(int visibility) {
        // super runs first, so getVisibility inside this method already returns the new value.
        super.setVisibility(visibility);
        Logger.a(TAG, "......setVisibility..................>" + visibility);
        isVisible();
        if (cdView != null && mCRModel != null) {
            if (visibility == View.VISIBLE) {
                // After 500 ms the view is raised above its siblings, both through bringToFront
                // and through the parent.
                cdView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 提到最前面
                        bringToFront();
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.bringChildToFront(AdVideoCountDownView.this);
                        }
                    }
                }, 500);
                if (btn_more != null) {
                    btn_more.setVisibility(View.GONE);
                }
                // Every call with VISIBLE restarts the countdown and reports the exposure again.
                // INVISIBLE matches neither branch and changes nothing here.
                cdView.start();
                // 上传展示
                ViewUtil.showReport(mCRModel);
            } else if (visibility == View.GONE) {
                if (btn_more != null) {
                    btn_more.setVisibility(View.VISIBLE);
                }
                cdView.clearAnimation();
            }
        }
    }

    public boolean isVisible() {
        // Checks only this view's own flag, not whether any ancestor is hidden.
        return getVisibility() == View.VISIBLE;
    }

    public void setFinishListener(OnFinishListener finishListener) {
        this.mOnFinishListener = finishListener;
    }

    /**
     * 点击逻辑
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // When AnnaReceiver.onMethodEnter returns true, the click goes to onIntercept and none of
        // the handling below runs.
        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.tabvideo.AdVideoCountDownView", this, "onClick",
                new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quavolix.crsdk.view.tabvideo.AdVideoCountDownView", this, "onClick",
                    new Object[]{v}, "V");
            return;
        }
        super.onClick(v);
        // Closing marks the ad as shown and calls onClose, never onFinish, before hiding.
        if (v == tvCloseAd) {
            // 隐藏，并关闭广告
            if (containCache()) {
                COUNT_DOWN_VIEW_CACHE.get(mNewsId).setShowed(true);
            }
            isShowed = true;
            CRController.getInstance().closeAD(mCRModel);
            if (mOnFinishListener != null) {
                mOnFinishListener.onClose(mCRModel);
            }
            setVisibility(View.GONE);
        } else if (v == tvGo2Detail || v == ivLoad) {
            if (mCRModel != null) {
                // When interceptJump returns true, neither the jump nor the click statistics
                // happen, but the click listener is still notified.
                if (!ViewUtil.interceptJump(getContext(), mCRModel)) {
                    ProtocolInterpreter.getDefault().create(IAdCommonSend.class).handleADJump(getContext(), mCRModel);
                    // 上传点击数据
                    CRController.getInstance().postStatics(mCRModel, ACTION.CLICK);
                }
                if (mOnCRClickListener != null) {
                    mOnCRClickListener.onClick(mCRModel);
                }
            }
            //延迟隐藏，并记录为已展现
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (containCache()) {
                        COUNT_DOWN_VIEW_CACHE.get(mNewsId).setShowed(true);
                    }
                    isShowed = true;
                    setVisibility(View.GONE);
                }
            }, 500);
        }
        AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.tabvideo.AdVideoCountDownView", this, "onClick",
                new Object[]{v}, "V");
    }

    public void onEventMainThread(VideoTabEvent event) {
        // Code 2 hides this view. Every other code clears the whole cache for all items, so all
        // status getters fall back to the instance fields.
        if (event.code == 2) {
            setVisibility(View.GONE);
        } else {
            if (COUNT_DOWN_VIEW_CACHE.size() > 0) {
                COUNT_DOWN_VIEW_CACHE.clear();
            }
        }
    }

    public void setAdIdAndPos(CR_ID cr_id, CR_ID ad_pos) {
        this.ad_pos = ad_pos;
        this.cr_id = cr_id;
    }

    public boolean canShowAd() {
        //必须已请求了广告，还必须未展现广告
        return isRequested() && !isShowed();
    }

    /**
     * 设置是否可以展示广告
     *
     * @param isCanShowAd
     */
    public void setCanShowAd(boolean isCanShowAd) {
        this.isCanShowAd = isCanShowAd;
    }

    /**
     * 设置改广告上传库存状态
     *
     * @param isUploadKuCun
     */
    public void setUploadKuCun(boolean isUploadKuCun) {
        if (containCache()) {
            COUNT_DOWN_VIEW_CACHE.get(mNewsId).setUploadKuCun(isUploadKuCun);
        }
        this.isUploadKuCun = isUploadKuCun;
    }

    /**
     * 设置请求状态
     */
    public void setRequested(boolean isRequested) {
        // An entry is created only for the TAB_VIDEO or HOME modules, starting with inventory and
        // shown set to false. Other modules only update an existing entry. For example, with id
        // 42, TAB_VIDEO and no entry, this puts 42 → (true, false, false), and a later instance
        // bound to 42 reads requested as true even though its own field is false.
        if (!containCache() && cr_id != null && (cr_id == CR_ID.TAB_VIDEO || cr_id == CR_ID.HOME)) {
            Logger.d(TAG, "setRequested.......>" + mNewsId + ".......>" + isRequested);
            COUNT_DOWN_VIEW_CACHE.put(mNewsId, new VideoCountDownStatus(isRequested, false, false));
        } else if (containCache()) {
            COUNT_DOWN_VIEW_CACHE.get(mNewsId).setRequested(isRequested);
        }
        this.isRequested = isRequested;
    }

    /**
     * 获取请求状态
     */
    public boolean isRequested() {
        // These getters prefer the cache entry over the field, so a field set on another instance,
        // or reset, is ignored while an entry exists.
        return containCache() ? COUNT_DOWN_VIEW_CACHE.get(mNewsId).isRequested() : isRequested;
    }

    /**
     * 获取是否已上传库存
     *
     * @return true 已上传
     */
    public boolean isUploadKuCun() {
        return containCache() ? COUNT_DOWN_VIEW_CACHE.get(mNewsId).isUploadKuCun() : isUploadKuCun;
    }

    public boolean isShowed() {
        return containCache() ? COUNT_DOWN_VIEW_CACHE.get(mNewsId).isShowed() : isShowed;
    }

    public void putCache() {
        // Unlike setRequested, this does not check the module; it creates an all-false entry for
        // any non-zero id that has none yet.
        if (mNewsId == 0 || COUNT_DOWN_VIEW_CACHE.containsKey(mNewsId)) {
            return;
        }
        Logger.d(TAG, "putCache.......>" + mNewsId);
        COUNT_DOWN_VIEW_CACHE.put(mNewsId, new VideoCountDownStatus(false, false, false));
    }

    public boolean containCache() {
        return mNewsId == 0 ? false : COUNT_DOWN_VIEW_CACHE.containsKey(mNewsId);
    }

    /**
     * 是否来自视频tab
     */
    private boolean isVideoTab() {
        return (cr_id != null && (cr_id == CR_ID.TAB_VIDEO || cr_id == CR_ID.HOME));
    }

    /**
     * 重置广告显示状态
     */
    public void resetStatus() {
        // Only the fields are reset. An existing cache entry keeps its values and still wins in
        // the getters.
        isRequested = false;
        isUploadKuCun = false;
        isShowed = false;
    }

    /**
     * 设置原生id标记
     *
     * @param newsId
     */
    public void setNewsId(int newsId) {
        this.mNewsId = newsId;
    }

    public int getNewsId() {
        return mNewsId;
    }

    /**
     * onFinish is called when the countdown ends while the view is visible; onClose is called from
     * the close button.
     */
    public interface OnFinishListener {

        void onFinish(CRModel model);

        void onClose(CRModel model);
    }
}
