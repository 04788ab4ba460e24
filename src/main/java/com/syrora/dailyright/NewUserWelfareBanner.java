package com.syrora.dailyright;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvotix.http.ResponseListener;
import com.talvotix.utils.ga.controller.HomeGaController;
import com.talvotix.utils.ga.model.HomeGaModel;
import com.syrora.R;
import com.syrora.controller.ProtocolManager;
import com.syrora.banner.model.XrzxBannerResult;
import com.syrora.entity.NewUserWelfareItem;
import com.syrora.entity.XrzxBannerEntity;
import com.syrora.entity.XrzxBannerinfo;
import com.syrora.entity.XrzxDialogEntity;
import com.syrora.http.FhApiRequestManager;
import com.syrora.ui.banner.adapter.NewUserHomeBannerAdapter;
import com.syrora.ui.banner.adapter.model.NUHBModel;
import com.syrora.utils.ImageSizeUtils;
import com.syrora.utils.StatisticsEvents;
import com.syrora.utils.timer.CountDownContoller;
import com.library.util.EmptyCheckUtil;
import com.library.view.RoundCornerImageView;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.sheep.main.model.SheepHomeItemModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewUserWelfareBanner implements ResponseListener<XrzxBannerinfo> {
    private Activity activity;
    private ViewGroup container;
    private RoundCornerImageView backgroundImage;
    private LinearLayout viewAllLayout;
    private RecyclerView goodsList;
    private TextView countdownView;
    private TextView countdownEndView;

    private String infoListUrl;
    private XrzxBannerEntity bannerEntity;
    private NewUserHomeBannerAdapter adapter;
    private int insertIndex;
    private boolean hasDeadline;
    /**
     * Whether the initial countdown label has already been shown for the current banner session.
     */
    private boolean countdownShown = false;
    /**
     * Whether the banner views have been inflated for the current layout pass.
     */
    private boolean bannerInflated = false;
    /**
     * Tracks the latest experiment state to detect entrance style changes between entries.
     */
    private boolean welfareExp = false;

    private void handleItemClick(String url, int position) {
        if (url != null) {
            ProtocolManager.jump(activity, url);
            StatisticsEvents.clickNewUserGo();
        }
        if (AppPackages.isSheep()) {
            HomeGaModel gaModel = buildGaModel(url, position);
            HomeGaController.Companion.getInstance().clickNewUser(gaModel);
        }
    }

    private HomeGaModel buildGaModel(String url, int position) {
        HomeGaModel gaModel = new HomeGaModel();
        gaModel.setUrl(url);
        gaModel.setIndex(position + 1 + "");
        return gaModel;
    }

    public NewUserWelfareBanner() {
    }

    /**
     * Initializes the banner container with the desired insertion index and kicks off a data fetch.
     * The {@code parentView} must be a ViewGroup for the container insertion to succeed.
     */
    public NewUserWelfareBanner(Activity activity, @NonNull View parentView, int container) {
        this.activity = activity;
        //  Negative indices mean "append to the end".
        this.insertIndex = container < 0 ? -1 : container;
        attachContainer(parentView);
        registerListener();
    }

    /**
     * Inflates the banner layout and sets up the product list and the "view all" button.
     */
    private void renderBanner() {
        try {
            if (bannerEntity != null) {
                boolean exp = bannerEntity.isInNewUserWelfareProcessExp();
                if (welfareExp != exp) {
                    welfareExp = exp;
                    bannerInflated = false;
                    countdownShown = false;
                }
            }
            //  When the banner has already been rendered for this experiment mode, skip re-inflating.
            if (bannerInflated) {
                return;
            }
            bannerInflated = true;
            if (container != null) {
                container.removeAllViews();
            }
            //  Experiment users get the alternate banner layout.
            int layout = isNewUserExp() ? R.layout.fh_main_xrzx_entrance_banner_ab_397 : R.layout.fh_main_xrzx_entrance_banner;
            LayoutInflater.from(activity).inflate(layout, container, true);

            //  Cache the banner's child views for later updates.
            backgroundImage = container.findViewById(R.id.ivXrzxBannerBg);
            viewAllLayout = container.findViewById(R.id.llViewAll);
            goodsList = container.findViewById(R.id.rvXrzxGoods);
            countdownView = container.findViewById(R.id.tv_fmxeb_countdown);
            countdownEndView = container.findViewById(R.id.tv_fmxeb_countdown_end);

            //  Configure the horizontal RecyclerView that lists featured goods.
            goodsList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            goodsList.setFocusable(false);  
            goodsList.setNestedScrollingEnabled(false);  
            goodsList.setOverScrollMode(View.OVER_SCROLL_NEVER);  
            adapter = new NewUserHomeBannerAdapter(new ArrayList<>(), activity, null);
            adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                onAdapterItemClick(baseQuickAdapter, view, i);
            });
            goodsList.setAdapter(adapter);
            viewAllLayout.setOnClickListener(v -> {
                onViewAllClick(v);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates a container placeholder and inserts it into the parent at the requested position.
     * Falls back to appending at the end if the provided index is out of range.
     */
    private void attachContainer(View parentView) {
        if (parentView instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) parentView;
            container = (ViewGroup) LayoutInflater.from(activity).inflate(
                    R.layout.fh_main_xrzx_entrance_banner_root,
                    parent,
                    false);
            int index = insertIndex;
            final int count = parent.getChildCount();
            if (index < 0 || index >= count) {
                //  When the insert index is out of bounds, simply append the container.
                parent.addView(container);
            } else {
                parent.addView(container, index);
            }
            container.setVisibility(View.GONE);
        }
    }

    private boolean isNewUserExp() {
        return welfareExp;
    }

    @android.support.annotation.NonNull
    public List<SheepHomeItemModel> getInsertItems() {
        List<SheepHomeItemModel> homeData = new ArrayList<>();
        if (bannerEntity != null && bannerEntity.getInsertHomeData() != null
                && bannerEntity.getInsertHomeData().size() > 0) {
            homeData = bannerEntity.getInsertHomeData();
        }
        return homeData;
    }

    /**
     * Handles click callbacks for individual banner items and tracks the respective analytics events.
     */
    private void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object data = adapter.getData().get(position);
        if (data instanceof NUHBModel) {
            NewUserWelfareItem productItem = ((NUHBModel) data).getProductInfo();
            if (productItem != null) {
                handleItemClick(productItem.getUrl(), position);
            }
        }
    }

    /**
     * Triggered from the "view all" affordance to navigate to the full welfare list page.
     */
    private void onViewAllClick(View v) {
        handleItemClick(infoListUrl, -1);
    }

    private void loadBackground() {
        try {
            if (backgroundImage == null) {
                return;
            }
            if (!isNewUserExp()) {
                //  Use the remote background art unless experiment mode is enabled.
                if (EmptyCheckUtil.isNotEmpty(bannerEntity.getBackgroundPicUrl())) {
                    ImageSizeUtils.loadImage(activity, bannerEntity.getBackgroundPicUrl(), backgroundImage, 0);
                } else {
                    backgroundImage.setImageResource(R.drawable.fh_main_image_xrzxbg_home);
                }
            } else {
                //  Experiment mode uses a plain white background.
                backgroundImage.setImageResource(R.drawable.white);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the component when the request fails and no data is present.
     */
    private void handleFailure() {
        renderBanner();
        if (bannerEntity == null && container != null) {
            container.setVisibility(View.GONE);
        }
        postDialogEvent(false);
    }

    /**
     * Applies the remote data to the adapter and fan out related analytics and resource loading side effects.
     */
    private void handleBannerData(XrzxBannerinfo entity) {
        bannerEntity = entity != null ? entity.getData() : null;

        //  Build the views before applying the data.
        renderBanner();
        try {
            if (container == null || adapter == null || activity == null) {
                return;
            }
            if (bannerEntity != null) {
                loadBackground();
                infoListUrl = bannerEntity.getInfoListUrl();
                adapter.refreshBanners(bannerEntity);
                container.setVisibility(View.VISIBLE);
                StatisticsEvents.exposeNewUserUv();
            } else {
                container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            postDialogEvent(true);
        }
    }

    private void postDialogEvent(boolean isShowXrzx) {
        XrzxDialogEntity xrzxDialogEntity = null;
        boolean isDrawOver = false;
        if (bannerEntity != null) {
            xrzxDialogEntity = bannerEntity.getPopupInfo();
            if (xrzxDialogEntity != null) {
                xrzxDialogEntity.setDeadLineTimeSeconds(bannerEntity.getDeadLineTimeSeconds());
                xrzxDialogEntity.setRedirectUrl(bannerEntity.getInfoListUrl());
            }
            isDrawOver = bannerEntity.getWelfareStatus() == 1;
            if (!isDrawOver) {
                //  Start countdown only while the reward period is still active.
                startCountDown();
            }
        }
        if (isDrawOver) {
            if (countdownView != null) {
                setCountdownVisibility(View.GONE);
            }
            CountDownContoller.Companion.getInstanceLazy().finish(CountDownContoller.newUserTaskName);
        }
        EventBus.getDefault().post(new XrzxBannerResult(isShowXrzx, xrzxDialogEntity, bannerEntity));
    }

    private CountDownContoller.CountDownListener countDownListener = new CountDownContoller.CountDownListener() {
        /**
         * Refreshes the countdown text every tick pushed by {@link CountDownContoller}.
         */
        @Override
        public void onCountDown(@NonNull CountDownContoller.CountDownResult countDownResult) {
            try {
                if (countdownView != null) {
                    if (countdownView.getVisibility() == View.GONE && !countdownShown) {
                        setCountdownVisibility(View.VISIBLE);
                        countdownShown = true;
                    }
                    String countDownInfo = isNewUserExp() ?
                            countDownResult.getHour() + ":" + countDownResult.getMin() + ":" + countDownResult.getSec() :
                            "距结束: " + countDownResult.getHour() + ":" + countDownResult.getMin() + ":" + countDownResult.getSec();
                    countdownView.setText(countDownInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            setCountdownVisibility(View.GONE);
        }
    };

    /**
     * Sets the visibility of both countdown labels.
     */
    private void setCountdownVisibility(int visibility) {
        try {
            if (countdownView != null) {
                countdownView.setVisibility(visibility);
            }
            if (countdownEndView != null) {
                countdownEndView.setVisibility(visibility);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the countdown when the banner has a deadline and registers the tick listener.
     */
    private void startCountDown() {
        if (bannerEntity.getDeadLineTimeSeconds() > 0) {
            hasDeadline = true;
            CountDownContoller.Companion.getInstanceLazy().startCountDown(bannerEntity.getDeadLineTimeSeconds(), CountDownContoller.newUserTaskName);
        }
        CountDownContoller.Companion.getInstanceLazy().addListener(countDownListener, CountDownContoller.newUserTaskName);
    }

    /**
     * Request failure callback.
     */
    @Override
    public void onFail(int code, String msg) {
        handleFailure();
    }

    /**
     * Remote success callback that stores the fetched data and refreshes the UI.
     */
    @Override
    public void onSuccess(XrzxBannerinfo entity) {
        handleBannerData(entity);
    }

    public void resumeCountDown() {
        if (hasDeadline) {
            CountDownContoller.Companion.getInstanceLazy().addListener(countDownListener, CountDownContoller.newUserTaskName);
        }
    }

    public void pauseCountDown() {
        if (hasDeadline) {
            CountDownContoller.Companion.getInstanceLazy().removeListener(countDownListener, CountDownContoller.newUserTaskName);
        }
    }

    /**
     * Requests the new user welfare banner data with this object as the listener.
     */
    public void registerListener() {
        FhApiRequestManager.getSharedInstance().getXrzxBanner(this);
    }

    /**
     * Toggles visibility of the top-level container and ensures the card only shows after data is ready.
     */
    public void setContainerVisibility(int visibility) {
        if (container == null) {
            return;
        }
        if (visibility == container.getVisibility()) {
            return;
        }
        if (visibility == View.VISIBLE) {
            if (bannerEntity == null) {
                return;
            }
            container.setVisibility(View.VISIBLE);
            return;
        }
        if (visibility == View.GONE) {
            container.setVisibility(View.GONE);
            return;
        }
    }
}
