/*
 * Shows floating side ads in the container held by CRRequestConfig. handlePHomeAD chooses the
 * single BesideWallCRView path or the double-guide path by padding type. Both paths first pass a
 * per-day show count kept in preferences, clear the container, add the view, wire click and close
 * callbacks, and report an impression unless the config disables it. For the single view, a scroll
 * listener hides it once the scroll position reaches mShowY and restores it below that.
 * checkPregnancyBesideAD applies the same threshold from a list's scroll position.
 */
package com.quavolix.crsdk.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.listener.OnListViewStatusListener;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.view.BesideWallCRView;
import com.quavolix.crsdk.view.DoubleGuideBesideCrView;
import com.oblatia.framework.common.AppCommon;
import com.oblatia.framework.preference.PreferenceUtils;
import com.oblatia.framework.util.DateUtils;
import com.oblatia.sdk.core.ScreenUtils;

public class BesideCRManager extends BaseManager {
    private static final String TAG = "BesideCRManager";
    /**
     * Written by scrollingCheckBesideAD and read when scrolling stops; shared by every view this
     * manager shows.
     */
    private boolean isOverShowRange;
    /**
     * Scroll threshold: screen height times padding_disappear, or times 2 when that config is 0,
     * e.g. height 1920 and padding_disappear 3 give 5760.
     */
    private int mShowY;


    public BesideCRManager(Context context) {
        super(context);
        // Config is read once here, so later config changes do not move this manager's threshold.
        if (CRController.getInstance().getCRCacheManager().getADConfig().getPadding_disappear() == 0) {
            mShowY = ScreenUtils.getScreenHeight(mContext) * 2;
        } else {
            mShowY = ScreenUtils.getScreenHeight(mContext) * CRController.getInstance().getCRCacheManager().getADConfig().getPadding_disappear();
        }
    }

    /**
     * 展示浮标信息流广告
     */
    public void handleAD(final CRModel crModel, final CRRequestConfig crRequestConfig) {

        // A null model skips the count check; the code below then only clears the container and
        // adds nothing.
        if (crModel != null && !checkBesideShowTimes(crModel, crRequestConfig))
            return;

        try {
            // By this point the count check has already run and may have raised today's count.
            if (crRequestConfig.getBesideADViewGroup() == null) {
                return;
            }

            //  非必要步骤，可根据项目要求，将容器内的原广告清除
            crRequestConfig.getBesideADViewGroup().removeAllViews();

            if (crModel != null) {

                final BesideWallCRView besideWallCRView = new BesideWallCRView(mContext);
                besideWallCRView.show(crModel, crModel.getTitle(), new BesideWallCRView.OnBesideWallClickListener() {
                    @Override
                    public void onContentViewClick() {
                    }

                    @Override
                    public void onGuideViewClick() {
                        try {
                            // 1、埋点上传，必要操作(不论点击结果如何)
                            CRController.getInstance().postStatics(crModel, ACTION.CLICK);

                            // 2、接管操作,自行处理 (满足拦截条件,拦截操作成功,将不再触发 onGuideViewClick 或 onItemClick)
                            if (!ViewUtil.interceptJump(crRequestConfig.getActivity(), crModel)) {
                                // 3、自行处理 或 执行默认跳转逻辑 (按业务需求处理)
                                if (crRequestConfig.getOnCRClickListener() != null) {
                                    crRequestConfig.getOnCRClickListener().onClick(crModel);
                                } else {
                                    ViewUtil.clickAd(crRequestConfig.getActivity(), crModel, true);
                                }
                            }
                            //点击过的广告删除掉缓存的此CRModel
                            crModel.isClicked = true;
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }

                    @Override
                    public void onClose() {
                        //执行内部的关闭AD操作(不要漏写)
                        CRController.getInstance().closeAD(crModel);
                        crRequestConfig.getBesideADViewGroup().removeView(besideWallCRView);
                    }
                });

                //滑动监听，实时更新调用 scrollingCheckBesideAD,滑动停止更新调用 scrollFinishCheckBesideAD

                crRequestConfig.setListViewStatusListener(-10000, new OnListViewStatusListener() {
                    @Override
                    public void onScrollFinish() {
                        if (ignore())
                            return;
                        scrollFinishCheckBesideAD(besideWallCRView);
                    }

                    @Override
                    public void onScrolling() {
                        // Scroll events are ignored when the config is null, or for PREGNANCY_HOME
                        // while AppCommon.getMode() is 1; the view then keeps its current state.
                        if (ignore())
                            return;
                        // An absolute scroll position from the config, passed as dy and compared
                        // directly with mShowY.
                        int scrollY = crRequestConfig.getScrollY();
                        scrollingCheckBesideAD(scrollY, besideWallCRView);
                    }

                    @Override
                    public void onScrollStart() {
                    }

                    private boolean ignore() {
                        if (crRequestConfig != null) {
                            if (crRequestConfig.getCrID() == CR_ID.PREGNANCY_HOME) {
                                if (AppCommon.getMode() == 1) {
                                    return true;
                                }
                            }
                            return false;
                        }
                        return true;
                    }
                });
                crRequestConfig.getBesideADViewGroup().addView(besideWallCRView);

                // The impression goes out after the view is added, unless the config turns it off.
                if (!crRequestConfig.ismIsNotShowImpression())
                    // 5、Impression埋点上传，必要操作
                    showImpression(crModel);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * 滚动时浮标是否展示
     *
     * @param dy
     * @param besideWallCRView
     */
    private void scrollingCheckBesideAD(int dy, BesideWallCRView besideWallCRView) {
        // With mShowY 3840, scrollY 4000 hides the view and 3000 resets it; a threshold of 0 or
        // less always resets it.
        if (dy >= mShowY && mShowY > 0) {
            isOverShowRange = true;
            if (besideWallCRView != null) {
                besideWallCRView.hideAll();
            }
        } else {
            isOverShowRange = false;
            if (besideWallCRView != null) {
                besideWallCRView.reset();
            }
        }
    }


    /**
     * 滚动停止时浮标是否展示
     *
     * @param besideWallCRView
     */
    private void scrollFinishCheckBesideAD(BesideWallCRView besideWallCRView) {
        // Below the threshold the view is reset when scrolling stops; above it the view stays
        // hidden.
        if (!isOverShowRange) {
            if (besideWallCRView != null) {
                besideWallCRView.reset();
            }
        }
    }

    /**
     * Acts only when the view's first child is a BesideWallCRView; other layouts are left alone.
     */
    public void checkPregnancyBesideAD(View view, ListView lvContent, CRRequestConfig crRequestConfig, int scrollY) {
        if (lvContent == null || crRequestConfig == null || !(view instanceof ViewGroup))
            return;

        if (((ViewGroup) view).getChildCount() < 1)
            return;

        View firstChild = ((ViewGroup) view).getChildAt(0);
        if (firstChild instanceof BesideWallCRView) {
            BesideWallCRView besideWallCRView = (BesideWallCRView) firstChild;
            // Unlike the listener path, this does not consult the ignore rule.
            scrollingCheckBesideAD(crRequestConfig.getPregnancyScrollY(lvContent), besideWallCRView);

        }
    }

    /**
     * 按类型展示首页浮标
     *
     * @param crModel
     * @param crRequestConfig
     */
    public void handlePHomeAD(CRModel crModel, CRRequestConfig crRequestConfig) {
        try {
            // padding_type 1 uses the single view; any other value uses the double guide. A null
            // model throws here and is printed.
            if (crModel.getPadding_type() == 1) {
                handleAD(crModel, crRequestConfig);
            } else {
                showDoubleGuideBesideAD(crModel, crRequestConfig);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void showDoubleGuideBesideAD(final CRModel crModel, final CRRequestConfig crRequestConfig) {

        // Unlike handleAD, a null model is not allowed here; it throws inside
        // checkBesideShowTimes, outside the try.
        if (!checkBesideShowTimes(crModel, crRequestConfig))
            return;

        try {
            //  非必要步骤，可根据项目要求，将容器内的原广告清除
            crRequestConfig.getBesideADViewGroup().removeAllViews();
            final DoubleGuideBesideCrView doubleGuideBesideADView = new DoubleGuideBesideCrView(mContext);
            doubleGuideBesideADView.setData(crModel);
            // Needs getFloat_img to be non-null; a null value throws and is caught below, after
            // the container was cleared.
            doubleGuideBesideADView.show(crModel, crModel.getFloat_img().getBig_img(), crModel.getFloat_img().getSmall_img(), crModel.stay_seconds, new DoubleGuideBesideCrView.OnBesideWallClickListener() {

                @Override
                public void onClose() {
                    //执行内部的关闭AD操作(不要漏写)
                    CRController.getInstance().closeAD(crModel);
                    crRequestConfig.getBesideADViewGroup().removeView(doubleGuideBesideADView);
                }

                @Override
                public void onGuideViewClick() {
                    try {
                        // 1、埋点上传，必要操作(不论点击结果如何)
                        CRController.getInstance().postStatics(crModel, ACTION.CLICK);

                        // 2、接管操作,自行处理 (满足拦截条件,拦截操作成功,将不再触发 onGuideViewClick 或 onItemClick)
                        if (!ViewUtil.interceptJump(crRequestConfig.getActivity(), crModel)) {
                            // 3、自行处理 (按业务需求处理)
                            if (crRequestConfig.getOnCRClickListener() != null) {
                                crRequestConfig.getOnCRClickListener().onClick(crModel);
                            }
                        }
                        //点击过的广告删除掉缓存的此CRModel
                        crModel.isClicked = true;
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                @Override
                public void onBesideExpand() {
                    try {
                        // 4、埋点上传，必要操作(不论点击结果如何，只要展开即上传)
                        CRController.getInstance().postStatics(crModel, ACTION.BESIDE_EXPEND);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            });
            crRequestConfig.getBesideADViewGroup().addView(doubleGuideBesideADView);

            if (!crRequestConfig.ismIsNotShowImpression())
                // 5、Impression埋点上传，必要操作
                showImpression(crModel);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * 浮标数据为空时，移除浮标view
     *
     * @param crModel
     * @param crRequestConfig
     */
    public void handleClearAD(CRModel crModel, CRRequestConfig crRequestConfig) {
        try {
            // The model argument is unused; only the container is cleared, and a null config or
            // container is caught.
            crRequestConfig.getBesideADViewGroup().removeAllViews();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 校验浮标的广告展示次数
     *
     * @param crModel
     * @param crRequestConfig
     *
     * @return
     */
    private boolean checkBesideShowTimes(CRModel crModel, CRRequestConfig crRequestConfig) {
        // Keeps a per-day counter for each position. The count is reset when the last saved time
        // falls on another day, the time is saved, and the count is compared with the limit. With
        // limit 3, a count of 3 clears the container and returns false, while a count of 2 becomes
        // 3 and returns true. A limit of 0 means no cap and no counting. Positions not listed
        // always pass.
        long nowTime = System.currentTimeMillis();

        /**
         * 浮标逻辑
         * 1.更新请求时间
         * 2.检测请求次数
         * 3.刷新请求次数
         *
         */
        if (crModel.position == CR_ID.BLOCK_BESIDE.value() || crModel.position == CR_ID.HOME_BESIDE.value() || crModel.position == CR_ID.COMUNITY_HOME_BESIDE.value()) {
            // The saved time defaults to now when missing, so a first call counts as the same day
            // and is not reset; the count already defaults to 0.
            if (!DateUtils.isSameDay(DateUtils.formatDay(nowTime), DateUtils.formatDay(getPaddingListRequestTime(mContext, crModel)))) {
                savePaddingListRequestCount(mContext, crModel, 0);
            }
            // Saved before the limit test, so a rejected call still updates the day.
            savePaddingListRequestTime(mContext, crModel, nowTime);
            if (CRController.getInstance().getCRCacheManager().getADConfig().getPadding_list_limits() != 0) {
                if (CRController.getInstance().getCRCacheManager().getADConfig().getPadding_list_limits() <= getPaddingListRequestCount(mContext, crModel)) {
                    // Reaching the limit also removes any ad already showing in the container.
                    handleClearAD(null, crRequestConfig);
                    return false;
                } else {
                    savePaddingListRequestCount(mContext, crModel, getPaddingListRequestCount(mContext, crModel) + 1);
                }
            }
        } else if (crModel.position == CR_ID.TOPIC_DETAIL_BESIDE.value()) {
            if (!DateUtils.isSameDay(DateUtils.formatDay(nowTime), DateUtils.formatDay(getPaddingDetailRequestTime(mContext, crModel)))) {
                savePaddingDetailRequestCount(mContext, crModel, 0);
            }
            savePaddingDetailRequestTime(mContext, crModel, nowTime);
            if (CRController.getInstance().getCRCacheManager().getADConfig().getPadding_detail_limits() != 0) {
                if (CRController.getInstance().getCRCacheManager().getADConfig().getPadding_detail_limits() <= getPaddingDetailRequestCount(mContext, crModel)) {
                    handleClearAD(null, crRequestConfig);
                    return false;
                } else {
                    savePaddingDetailRequestCount(mContext, crModel, getPaddingDetailRequestCount(mContext, crModel) + 1);
                }
            }
        }
        return true;
    }

    public void savePaddingListRequestTime(Context context, CRModel crModel, long time) {
        // Keys end with the position, so each position keeps its own time and count.
        String key = "PaddingListRequestTime_" + crModel.position;
        PreferenceUtils.putLong(key, context, time);
    }

    public long getPaddingListRequestTime(Context context, CRModel crModel) {
        String key = "PaddingListRequestTime_" + crModel.position;
        return PreferenceUtils.getLong(key, context, System.currentTimeMillis());
    }

    public void savePaddingListRequestCount(Context context, CRModel crModel, int count) {
        String key = "PaddingListRequestCount_" + crModel.position;
        PreferenceUtils.putInt(key, count, context);
    }

    public int getPaddingListRequestCount(Context context, CRModel crModel) {
        String key = "PaddingListRequestCount_" + crModel.position;
        return PreferenceUtils.getInt(key, context, 0);
    }

    /**
     * Detail counterparts of the list keys, used only for TOPIC_DETAIL_BESIDE.
     */
    public void savePaddingDetailRequestTime(Context context, CRModel crModel, long time) {
        String key = "PaddingDetailRequestTime_" + crModel.position;
        PreferenceUtils.putLong(key, context, time);
    }

    public long getPaddingDetailRequestTime(Context context, CRModel crModel) {
        String key = "PaddingDetailRequestTime_" + crModel.position;
        return PreferenceUtils.getLong(key, context, System.currentTimeMillis());
    }

    public void savePaddingDetailRequestCount(Context context, CRModel crModel, int count) {
        String key = "PaddingDetailRequestCount_" + crModel.position;
        PreferenceUtils.putInt(key, count, context);
    }

    public int getPaddingDetailRequestCount(Context context, CRModel crModel) {
        String key = "PaddingDetailRequestCount_" + crModel.position;
        return PreferenceUtils.getInt(key, context, 0);
    }
}
