/*
 * Drives a second version of the promotion detail page, with liking, worth feedback and click
 * tracking built the same way as the other presenter. The detail reply bundles shop and comment
 * data with the entity, and loadDetail attaches these to the entity before handing it to the view.
 * A successful load records the product id, item id, target type and expiry time. The expiry time
 * is sent with the next detail request, and the ids and type serve as defaults in trackStatistics.
 */
package com.quasalia.ui.cxdetail.presenter;

import android.app.Activity;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.BaseEntry;
import com.quasalia.entity.BaseEntryCode;
import com.quasalia.ui.cxdetail.activity.PromotionDetailV2ProtocalParam;
import com.quasalia.ui.cxdetail.entity.PromotionDetailV2;
import com.quasalia.ui.cxdetail.entity.PromotionDetailV2Root;
import com.quasalia.ui.cxdetail.entity.PromotionEntity;
import com.quasalia.ui.cxdetail.listener.IUserClickLikeResultListener;
import com.quasalia.ui.cxdetail.model.PromotionV2Model;
import com.quasalia.ui.cxdetail.view.IPromotionView;
import com.quasalia.utils.NumberFormatUtils;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.statistics.UploadStatisticsUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.base.FrameworkApplication;

import java.util.HashMap;

public class PromotionV2Presenter {
    protected Activity activity;
    protected int source;
    protected IPromotionView view;
    protected PromotionV2Model model;
    protected String productId;
    protected String itemId;
    protected int targetType;
    private PromotionDetailV2ProtocalParam protocolParam;
    /**
     * Stays 0 until a detail load returns expire info. A positive value is sent as expire_time on
     * the following load.
     */
    private long expireTime;

    public PromotionV2Presenter(Activity activity, int source, IPromotionView view) {
        this.activity = activity;
        this.source = source;
        this.view = view;
        model = new PromotionV2Model();
    }

    // A sub-target type of 2 under target type 2 is reported as type 3.
    private int resolveTargetType(PromotionEntity promotionEntity) {
        int targetType = promotionEntity.getTargetType();
        int subTargetType = promotionEntity.getSubTargetType();
        // Example: target type 2 with sub-type 2 gives 3, and target type 3 with sub-type 2 stays
        // 3.
        if (targetType == 2 && subTargetType == 2) {
            return 3;
        }
        return targetType;
    }

    /**
     * Only a code of exactly 200 counts as success. A body that does not parse notifies neither
     * the view nor the listener, and a request failure reports code -1.
     */
    public void clickLike(int isLike, final int position, int
            commentId, final boolean isPraise, final PromotionEntity promotionEntity,
                          final IUserClickLikeResultListener
                                  listener) {
        if (NetUtil.isNetworkAvailable(FrameworkApplication
                .getContext())) {
            model.commitThumbsUp(isLike, position, commentId, new RequestCallBack() {
                @Override
                public void onSuccess(String response) {
                    BaseEntryCode baseEntryCode = JsonUtil.fromJson(response, BaseEntryCode.class);
                    if (baseEntryCode != null) {
                        int code = NumberFormatUtils.parseIntSafe(baseEntryCode.getCode());
                        if (view != null) {
                            view.showCommitCommentClickLikeResult(code == 200, code,
                                    baseEntryCode.getMsg());
                        }
                        if (listener != null) {
                            listener.onLikeResult(code == 200);
                        }
                        // The handle is "get" when isPraise is true and "cancel" otherwise. The
                        // ids come from the passed entity rather than the stored fields.
                        if (code == 200) {
                            //home_source_zan
                            trackStatistics("home_source_zan", null, promotionEntity.getID(),
                                    promotionEntity.getMallProductID(), isPraise ? "get" : "cancel");
                        }
                    }
                }

                @Override
                public void onFail() {
                    if (view != null) {
                        view.showCommitCommentClickLikeResult(false, -1, null);
                    }
                    if (listener != null) {
                        listener.onLikeResult(false);
                    }
                }
            });
        } else {
            ToastUtil.getInstance().showShort(activity.getString(R.string.no_network));
        }
    }

    public void loadDetail(final String itemId, String productId, String groupId) {
        if (NetUtil.isNetworkAvailable(FrameworkApplication
                .getContext())) {
            // The request parameters hold only expire_time, and only when earlier loads stored a
            // positive value, so the first call sends an empty map.
            HashMap<String, Object> params = new HashMap<>();
            if (expireTime > 0) {
                params.put("expire_time", expireTime);
            }
            model.loadDetailV2(params, new RequestCallBack() {
                @Override
                public void onSuccess(String response) {
                    if (JsonUtil.isValidJson(response)) {
                        PromotionDetailV2 detail = JsonUtil.fromJson(response, PromotionDetailV2.class);
                        if (detail != null && detail.getRt() == 200) {
                            PromotionDetailV2Root promotionDetailV2Root = detail.getResult();
                            if (promotionDetailV2Root != null) {
                                PromotionEntity promotionEntity = promotionDetailV2Root.getDetailInfo();
                                if (promotionEntity != null) {
                                    // The shop and comment sections are copied onto the entity, so
                                    // the view receives one object holding all three parts.
                                    promotionEntity.shopBean = promotionDetailV2Root.getShopInfo();
                                    promotionEntity.promotionCommentData = promotionDetailV2Root.getCommentInfo();
                                    // Unlike the other presenter, the bind flag here is read from
                                    // the entity, so it changes only when detail info is present.
                                    QuasaliaApplication.getInstance().setBindTbId(promotionEntity
                                            .isBindTbId);
                                    // The qualified this is needed because the parameters itemId
                                    // and productId share the fields' names.
                                    PromotionV2Presenter.this.productId = promotionEntity.getMallProductID();
                                    PromotionV2Presenter.this.itemId = promotionEntity.getID();
                                    PromotionV2Presenter.this.targetType =
                                            resolveTargetType(promotionEntity);
                                    // Every successful load overwrites the expiry. Example: one
                                    // load returns expire time 500, so the next call sends 500. If
                                    // that reply has no expire info, the value becomes 0 and the
                                    // third call sends no expire_time.
                                    expireTime = promotionEntity.getExpireInfo() != null?promotionEntity.getExpireInfo().getExpireTime():0L;
                                    view.updatePromotionDetail(promotionEntity);
                                } else {
                                    // Tip 3 covers a missing root and missing detail info alike. A
                                    // bad rt, invalid JSON or a request failure gives tip 1.
                                    view.pageDefaultTip(3);
                                }
                            } else {
                                view.pageDefaultTip(3);
                            }
                        } else {
                            view.pageDefaultTip(1);
                        }
                    } else {
                        view.pageDefaultTip(1);
                    }

                }

                @Override
                public void onFail() {
                    view.pageDefaultTip(1);
                }
            });
        } else {
            view.pageDefaultTip(2);
        }
    }

    /**
     * No network check is made first. rt 1 reports true, any other rt reports false, and both pass
     * on the server's message. A request failure reports false with an empty message.
     */
    public void postWorthType(int btnType, int productId, int source) {
        model.submitWorthFeedback(btnType, productId, source, new RequestCallBack() {
            @Override
            public void onSuccess(String response) {
                BaseEntry baseEntry = JsonUtil.fromJson(response, BaseEntry.class);
                if (baseEntry != null) {
                    int result = baseEntry.getRt();
                    if (view != null) {
                        if (result == 1) {
                            view.showPostUserWorthTypeResult(true, baseEntry.getMsg());
                        } else {
                            view.showPostUserWorthTypeResult(false, baseEntry.getMsg());
                        }
                    }

                }
            }

            @Override
            public void onFail() {
                if (view != null) {
                    view.showPostUserWorthTypeResult(false, "");
                }
            }
        });
    }

    /**
     * The model is built in the constructor, so the param normally reaches setDetailV2Param as
     * well as being stored here.
     */
    public void setProtocolParam(PromotionDetailV2ProtocalParam param) {
        protocolParam = param;
        if (model != null) {
            model.setDetailV2Param(protocolParam);
        }
    }

    public void trackEvent(String title) {
        trackStatistics(title, null, null, null, null);
    }

    public void trackEvent(String title, String reportTitle, String reportItemId, String reportProductId) {
        trackStatistics(title, reportTitle, reportItemId, reportProductId, null);
    }

    /**
     * An empty reportProductId falls back to the stored productId and is omitted if that is empty
     * too. An empty reportItemId falls back to itemId, which is put even when null. The handle is
     * put only when non-empty.
     */
    public void trackStatistics(String title, String reportTitle, String reportItemId, String reportProductId, String
            handle) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", StatsTracker.clickAction);
        map.put("position", "home_source");
        // type is 0 until a detail load sets targetType.
        map.put("type", targetType);
        map.put("label", title);
        map.put("title", reportTitle);
        if (!EmptyCheckUtil.isNotEmpty(reportProductId)) {
            reportProductId = productId;
        }
        if (EmptyCheckUtil.isNotEmpty(reportProductId)) {
            map.put("productid", reportProductId);
        }
        if (!EmptyCheckUtil.isNotEmpty(reportItemId)) {
            reportItemId = itemId;
        }
        map.put("itemid", reportItemId);
        if (EmptyCheckUtil.isNotEmpty(handle)) {
            map.put("handle", handle);
        }
        UploadStatisticsUtil.getInstance().uploadStatisticsData(map);
    }
}
