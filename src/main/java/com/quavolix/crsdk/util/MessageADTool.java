/*
 * Loads, filters and tracks private-message list ads for one screen at a time through static
 * state. loadAd builds a request config, stores it in sAdConfig and asks CRController for ads. The
 * response is filtered to list styles and sorted by ordinal, and the read set is rebuilt before
 * the listener gets the list. Later clicks read sAdConfig, so they take effect only between loadAd
 * and cleanAd, which clears both the config and the read set. Click paths first call
 * AnnaReceiver.onMethodEnter and run their own body only when it returns false.
 */
package com.quavolix.crsdk.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.OnCrListener;
import com.quavolix.crsdk.http.ApiManager;
import com.quavolix.crsdk.listener.FetchAdListener;
import com.quavolix.crsdk.listener.OnCRClickListener;
import com.quavolix.crsdk.listener.OnRemoveADListener;
import com.quavolix.crsdk.model.CRBaseReqInfo;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.view.MessageAdViewController;
import com.oblatia.app.common.user.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 私信广告管理工具类
 */
public class MessageADTool {

    /**
     * Config of the latest loadAd call; read by onClick and checkStockReport and reset to null by
     * cleanAd.
     */
    private static CRRequestConfig sAdConfig;
    /**
     * Plan ids counted as read; rebuilt on each load response, and emptied on failure and by
     * cleanAd.
     */
    private static Set<String> sHasReadPlanID = new HashSet<>();

    /**
     * 禁止构造
     */
    private MessageADTool() {

    }

    /**
     * 私信消息广告只支持列表广告和可编辑列表广告
     *
     * @param source
     * @return
     */
    public static List<CRModel> filter(final List<CRModel> source) {
        // Always returns a new list, empty when source is null, so callers can sort or index it
        // without a null check.
        final List<CRModel> result = new ArrayList<>();
        if (source != null) {
            for (final CRModel CRModel : source) {
                // Only image styles 1 and 6 pass; style 6 is also what isEditable treats as
                // editable.
                if (CRModel.image_style == 1
                        || CRModel.image_style == 6) {
                    result.add(CRModel);
                }
            }
        }
        return result;
    }

    public static int getPosition(final CRModel CRModel) {
        // Turns the ordinal into a list index one lower, e.g. ordinal 3 gives position 2.
        return CRModel.ordinal - 1;
    }

    public static boolean isEditable(final CRModel CRModel) {
        return CRModel.image_style == 6;
    }

    public static void onRemove(final CRModel CRModel) {
        if (CRModel != null) {
            CRController.getInstance().closeAD(CRModel);
        }
    }

    public static void onRemove(final List<CRModel> source) {
        // A null list is ignored; null entries are skipped by the single-ad overload.
        if (source != null) {
            for (final CRModel CRModel : source) {
                onRemove(CRModel);
            }
        }
    }

    public static void checkStockReport(final int localKucunKey) {
        // Uses the config from the last loadAd; after cleanAd, or before any load, this passes
        // null.
        ViewUtil.stockReport(sAdConfig, localKucunKey);
    }

    /**
     * 加载私信广告
     *
     * @param activity
     * @param localKucunKey
     * @param listener
     */
    public static void loadAd(final Activity activity, final int localKucunKey,
                              final FetchAdListener listener) {
        // When ads are disabled, the listener is never called.
        if (CRController.getInstance().isDisableAD()) {
            // 广告被禁用时不加载
            return;
        }
        // The page is marked for refresh before the config is built, so the mark stays even if the
        // code below throws.
        CRController.getInstance().addPageRefresh(CR_ID.MESSAGE.value(), localKucunKey);
        try {
            final Context mContext = activity.getApplicationContext();
            // The user identify string must parse as an integer; a NumberFormatException, like any
            // exception in this block, is swallowed by the empty catch, and the listener is not
            // called.
            final String mode = UserManager.getInstance().getUserIdentify(mContext);
            sAdConfig = new CRRequestConfig(
                    CRBaseReqInfo.newBuilder().withCr_id(CR_ID.MESSAGE)
                            .withAd_pos(CR_ID.MESSAGE_ITEM).withMode(Integer.parseInt(mode))
                            .withLocalKucunKey(localKucunKey)
                            .withOnCRClickListener(new OnCRClickListener() {
                                @Override
                                public void onClick(final CRModel CRModel) {
                                    // If the enter hook returns true, only onIntercept runs;
                                    // otherwise the click is handled and the exit hook is called.
                                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.util.MessageADTool$1", this,
                                            "onClick", new Object[]{CRModel}, "V")) {
                                        AnnaReceiver.onIntercept("com.quavolix.crsdk.util.MessageADTool$1", this,
                                                "onClick", new Object[]{CRModel}, "V");
                                    } else {
                                        // Passes true as the third argument, where the photo album
                                        // click passes false.
                                        ViewUtil.clickAd(activity, CRModel, true);
                                        AnnaReceiver.onMethodExit("com.quavolix.crsdk.util.MessageADTool$1", this,
                                                "onClick", new Object[]{CRModel}, "V");
                                    }
                                }
                            }).build());
            // sAdConfig is set before the request starts, so clicks during the request already
            // find the config.
            CRController.getInstance().requestQuavolixAD(sAdConfig, new OnCrListener() {
                @Override
                public void onComplete(final HashMap<Integer, List<CRModel>> data) {
                    if (listener != null) {
                        // data.get returns null for a missing position key; filter turns that into
                        // an empty list.
                        final List<CRModel> result = filter(data
                                .get(CR_ID.MESSAGE_ITEM.value()));
                        // 根据顺序排序
                        Collections.sort(result, new Comparator<CRModel>() {
                            @Override
                            public int compare(final CRModel lhs, final CRModel rhs) {
                                // Sorts by ordinal, lowest first; Collections.sort is stable, so
                                // ads with equal ordinals keep their response order.
                                if (lhs.ordinal == rhs.ordinal) {
                                    return 0;
                                } else {
                                    return lhs.ordinal > rhs.ordinal ? 1 : -1;
                                }
                            }
                        });
                        // The read set is rebuilt from this response: ads whose msgADShowPrompt is
                        // false start as read.
                        sHasReadPlanID.clear();
                        for (final CRModel CRModel : result) {
                            if (!CRModel.msgADShowPrompt()) {
                                setRead(CRModel.planid);
                            }
                        }
                        listener.onFetch(result);
                    }
                }

                @Override
                public void onFail(final String err) {
                    if (listener != null) {
                        // A failure empties the read set and delivers an empty immutable list
                        // instead of an error.
                        sHasReadPlanID.clear();
                        listener.onFetch(Collections.<CRModel>emptyList());
                    }
                }
            });
        } catch (final Exception e) {
        }
    }

    /**
     * 清理私信广告
     *
     * @param localKucunKey
     * @param listView
     */
    public static void cleanAd(final int localKucunKey, final ListView listView) {
        // Must get the same key as loadAd; it also drops the stored config, so later clicks are
        // ignored until the next load.
        CRController.getInstance().removePageRefresh(CR_ID.MESSAGE.value(), localKucunKey, listView);
        sAdConfig = null;
        sHasReadPlanID.clear();
    }

    /**
     * 私信广告点击回调
     *
     * @param view
     * @param CRModel
     */
    public static void onClick(final View view, final CRModel CRModel) {
        // When the enter hook returns true, the click is left to onIntercept and no exit is
        // reported.
        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.util.MessageADTool", null, "onClick",
                new Object[]{view, CRModel}, "V")) {
            AnnaReceiver.onIntercept("com.quavolix.crsdk.util.MessageADTool", null, "onClick",
                    new Object[]{view, CRModel}, "V");
            return;
        }
        // Runs the config's click listener first; editable ads (style 6) then also mark their plan
        // as read and update the view through MessageAdViewController.setPromotion.
        onClick(CRModel);
        if (MessageADTool.isEditable(CRModel)) {
            setPromotion(CRModel.planid, view);
        }
        AnnaReceiver.onMethodExit("com.quavolix.crsdk.util.MessageADTool", null, "onClick",
                new Object[]{view, CRModel}, "V");
    }

    private static void onClick(final CRModel CRModel) {
        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.util.MessageADTool", null, "onClick",
                new Object[]{CRModel}, "V")) {
            AnnaReceiver.onIntercept("com.quavolix.crsdk.util.MessageADTool", null, "onClick",
                    new Object[]{CRModel}, "V");
            return;
        }
        // Without a loaded config the click is dropped, but the exit hook is still called, as it
        // is on every return after a false enter hook.
        if (sAdConfig == null) {
            AnnaReceiver.onMethodExit("com.quavolix.crsdk.util.MessageADTool", null, "onClick",
                    new Object[]{CRModel}, "V");
            return;
        }
        final OnCRClickListener onCRClickListener = sAdConfig.getOnCRClickListener();
        if (onCRClickListener == null) {
            AnnaReceiver.onMethodExit("com.quavolix.crsdk.util.MessageADTool", null, "onClick",
                    new Object[]{CRModel}, "V");
            return;
        }
        // With the listener built in loadAd, this ends in ViewUtil.clickAd for the activity that
        // loaded the ads.
        onCRClickListener.onClick(CRModel);
        AnnaReceiver.onMethodExit("com.quavolix.crsdk.util.MessageADTool", null, "onClick",
                new Object[]{CRModel}, "V");
    }

    /**
     * 设置广告已读
     *
     * @param planId
     */
    public static void setRead(final String planId) {
        sHasReadPlanID.add(planId);
    }

    public static void setRead(final List<String> planId) {
        // Adds every id in the list to the same set the single-id overload uses.
        sHasReadPlanID.addAll(planId);
    }

    /**
     * 设置广告已小红点消失
     *
     * @param planId
     * @param view
     */
    private static void setPromotion(final String planId, final View view) {
        // Editable ads become read when clicked, in addition to the ids marked on load.
        sHasReadPlanID.add(planId);

        MessageAdViewController.setPromotion(view, planId);
    }

    /**
     * 广告是否已读
     *
     * @param planId
     * @return
     */
    public static boolean isRead(final String planId) {
        // True for ids marked on load, by setRead or by an editable click, until the next load
        // response, failure or cleanAd.
        return sHasReadPlanID.contains(planId);
    }

    public static void setData(final View view, final CRModel CRModel, final boolean isRead,
                               final OnRemoveADListener listener) {
        MessageAdViewController.setData(view, CRModel, isRead, listener);
    }

    /**
     * 私信广告显示
     */
    public static void onlyouMessageShow() {
        // Same call as onlyouMessageClick except for the event name.
        ApiManager.onlyouStat("entry_show", 2, null);
    }

    /**
     * 私信广告点击
     */
    public static void onlyouMessageClick() {
        ApiManager.onlyouStat("entry_click", 2, null);
    }

    /**
     * 库存校验
     *
     * @param config
     * @deprecated
     */
    @Deprecated
    public static void checkStockReport(final CRRequestConfig config, final int localKucunKey) {
        // Unlike the current overload, takes the config explicitly instead of reading sAdConfig.
        ViewUtil.stockReport(config, localKucunKey);
    }

    /**
     * 显示上报
     *
     * @param CRModel
     * @deprecated
     */
    @Deprecated
    public static void checkShowReport(final CRModel CRModel) {
        ViewUtil.showReport(CRModel);
    }

}
