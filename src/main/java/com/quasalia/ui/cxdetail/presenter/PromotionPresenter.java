/*
 * Mediates between an IPromotionView and the promotion model for a detail page. Each action builds
 * a model request, parses the JSON reply with JsonUtil and forwards the outcome to the view.
 * Different checks mark success: rt 200 for the detail, rt 1 for comments and feedback, and a
 * parsed code of 200 for likes. A successful loadDetail stores the product id, item id and target
 * type. The statistics methods fall back to these stored values, so tracking before such a load
 * reports null ids and type 0. mergeExposure keeps the caller's list in step with the last
 * exposure batch it uploaded.
 */
package com.quasalia.ui.cxdetail.presenter;

import android.app.Activity;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.BaseEntry;
import com.quasalia.entity.BaseEntryCode;
import com.quasalia.entity.ExposureEntity;
import com.quasalia.ui.cxdetail.activity.PromotionDetailProtocalParam;
import com.quasalia.ui.cxdetail.entity.PromotionDetail;
import com.quasalia.ui.cxdetail.entity.PromotionEntity;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentData;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentEntity;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommitCommentResult;
import com.quasalia.ui.cxdetail.listener.IUserClickLikeResultListener;
import com.quasalia.ui.cxdetail.model.IPromotionModel;
import com.quasalia.ui.cxdetail.model.PromotionModel;
import com.quasalia.ui.cxdetail.view.IPromotionView;
import com.quasalia.utils.ListFilterUtil;
import com.quasalia.utils.NumberFormatUtils;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.statistics.UploadStatisticsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.base.FrameworkApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class PromotionPresenter {
    protected Activity activity;
    protected int source;
    protected IPromotionView view;
    /**
     * The constructor builds this as a PromotionModel, but it is declared as the interface. That
     * is why setProtocolParam checks the type before calling setDetailParam.
     */
    protected IPromotionModel model;
    /**
     * productId, itemId and targetType are written only by a successful loadDetail. They are read
     * as defaults by the statistics methods and are null, null and 0 until then.
     */
    protected String productId;
    protected String itemId;
    private PromotionDetailProtocalParam protocolParam;
    protected int targetType;

    public PromotionPresenter(Activity activity, int source, IPromotionView view) {
        this.activity = activity;
        this.source = source;
        this.view = view;
        model = new PromotionModel();
    }

    // A sub-target type of 2 under target type 2 is reported as type 3.
    private int resolveTargetType(PromotionEntity promotionEntity) {
        int targetType = promotionEntity.getTargetType();
        int subTargetType = promotionEntity.getSubTargetType();
        // Example: type 2 with sub-type 2 gives 3. Type 2 with sub-type 1, or type 1 with sub-type
        // 2, keeps the target type unchanged.
        if (targetType == 2 && subTargetType == 2) {
            return 3;
        }
        return targetType;
    }

    // Reports the given exposed items (as JSON) for the current promotion.
    private void uploadExposureItems(String exposures) {
        // Sends an exposure event rather than a click event. The batch goes as a single JSON
        // string under "items", and itemid comes from the stored field.
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", StatsTracker.exposureAction);
        map.put("position", "home_source");
        map.put("label", "home_source_subject");
        map.put("itemid", itemId);
        map.put("items", exposures);
        UploadStatisticsUtil.getInstance().uploadStatisticsData(map);
    }

    /**
     * position is not sent to the server. It is handed back to the view with the result so the
     * view can tell which entry the reply belongs to.
     */
    public void commitComment(final int position, int targetId, int parentId, String content,
                              int linkType, int xtp) {
        if (NetUtil.isNetworkAvailable(FrameworkApplication
                .getContext())) {
            model.commitComment(targetId, parentId, content, linkType, xtp, new RequestCallBack
                    () {
                @Override
                public void onSuccess(String response) {
                    PromotionCommitCommentResult result = JsonUtil.fromJson(response,
                            PromotionCommitCommentResult.class);
                    // If the body does not parse, the view gets no call at all. A request failure
                    // instead reports a null result.
                    if (result != null) {
                        if (view != null) {
                            view.showCommitCommentResult(result, position);
                        }
                    }
                }

                @Override
                public void onFail() {
                    if (view != null) {
                        view.showCommitCommentResult(null, position);
                    }
                }
            });
        } else {
            ToastUtil.getInstance().showShort(activity.getString(R.string.no_network));
        }
    }

    /**
     * isLike is the mode sent to the model. isPraise only selects the tracking handle "get" or
     * "cancel" after a success.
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
                        // Tracking happens only on code 200. It uses the entity's own ID and mall
                        // product id, so the stored fields are not the values reported here.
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

    /**
     * Only a parsed success reaches the view. Invalid JSON, an rt other than 1 or null data
     * produce no view call, and a request failure calls onLoadCommentsDataFail. When offline, only
     * the list tip changes.
     */
    public void loadComments(int targetId, String itemId, String productId, String parentId,
                             int isHot) {
        if (NetUtil.isNetworkAvailable(FrameworkApplication
                .getContext())) {
            model.loadCommentList(targetId, itemId, productId, parentId, isHot, new RequestCallBack() {
                @Override
                public void onSuccess(String response) {
                    if (JsonUtil.isValidJson(response)) {
                        PromotionCommentEntity commentEntry = JsonUtil.fromJson(response, PromotionCommentEntity
                                .class);
                        if (commentEntry != null && commentEntry.getRt() == 1) {
                            PromotionCommentData promotionCommentData = commentEntry.getData();
                            if (promotionCommentData != null) {
                                view.showPromotionCommentList(promotionCommentData);
                            }
                        }
                    }
                }

                @Override
                public void onFail() {
                    view.onLoadCommentsDataFail();
                }
            });
        } else {
            view.listDefaultTip(3);
        }
    }

    /**
     * The outcomes are: a usable entity updates the view, rt 200 with no result gives tip 3, any
     * other failure gives tip 1, and being offline gives tip 2.
     */
    public void loadDetail(final String itemId, String productId, int groupId) {
        if (NetUtil.isNetworkAvailable(FrameworkApplication
                .getContext())) {
            model.loadDetail(itemId, productId, groupId, new RequestCallBack() {
                @Override
                public void onSuccess(String response) {
                    if (JsonUtil.isValidJson(response)) {
                        PromotionDetail detail = JsonUtil.fromJson(response, PromotionDetail.class);
                        if (detail != null && detail.getRt() == 200) {
                            // The bind flag is set before the result is checked, so it is updated
                            // even when the page ends with tip 3.
                            QuasaliaApplication.getInstance().setBindTbId(detail
                                    .isBindTbId());
                            PromotionEntity promotionEntity = detail.getResult();
                            if (promotionEntity != null) {
                                // The qualified this is needed because the parameters itemId and
                                // productId share the fields' names. The stored values come from
                                // the entity, not from the arguments.
                                PromotionPresenter.this.productId = promotionEntity.getMallProductID();
                                PromotionPresenter.this.itemId = promotionEntity.getID();
                                PromotionPresenter.this.targetType =
                                        resolveTargetType(promotionEntity);
                                view.updatePromotionDetail(promotionEntity);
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
     * Returns myExposures itself, not a copy. When a new batch is uploaded, the list is emptied
     * and refilled with that batch, so the next call compares against what was last sent.
     */
    public ArrayList<ExposureEntity> mergeExposure(ArrayList<ExposureEntity> exposures, ArrayList<ExposureEntity> myExposures) {
        // A null or empty exposures list, or one equal to myExposures, uploads nothing and returns
        // myExposures as it was.
        if (EmptyCheckUtil.hasElements(exposures) && !exposures.equals(myExposures)) {
            ArrayList<ExposureEntity> newExposures = ListFilterUtil.filterByIndexOrItemId
                    (myExposures, exposures);
            if (EmptyCheckUtil.hasElements(newExposures)) {
                Gson gson = new Gson();
                // The TypeToken gives Gson the full generic list type, so each element is
                // serialized as an ExposureEntity.
                Type type = new TypeToken<ArrayList<ExposureEntity>>() {
                }.getType();
                uploadExposureItems(gson.toJson(newExposures, type));
                if (TextFormatUtils.isCollectionNotEmpty(myExposures)) {
                    myExposures.clear();
                }
                myExposures.addAll(newExposures);
            }
        }
        return myExposures;
    }

    /**
     * Unlike the other loads, this makes no network check. index, isExpand and hasMore are not
     * sent; they are passed back to showExpandReplyList so the view can place the replies.
     */
    public void loadExpandReplies(int type, String targetId, String mallProductID, String id,
                                  int
                                          page, final int index, final boolean isExpand, final boolean hasMore) {
        model.loadCommentList(type, targetId, mallProductID, id, page, new RequestCallBack() {
            @Override
            public void onSuccess(String response) {
                if (JsonUtil.isValidJson(response)) {
                    PromotionCommentEntity commentEntry = JsonUtil.fromJson(response, PromotionCommentEntity
                            .class);
                    if (commentEntry != null && commentEntry.getRt() == 1) {
                        PromotionCommentData promotionCommentData = commentEntry.getData();
                        if (promotionCommentData != null) {
                            view.showExpandReplyList(promotionCommentData, index, isExpand, hasMore);
                        }
                    }
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Only an rt of exactly 1 is reported as true. A parsed body with any other rt, or a failed
     * request, reports false, and a body that does not parse gives no call.
     */
    public void postFeedback(int productId, int position, int btnAction) {
        if (NetUtil.isNetworkAvailable(FrameworkApplication
                .getContext())) {
            model.submitFeedback(productId, position, btnAction, new RequestCallBack() {
                @Override
                public void onSuccess(String response) {
                    BaseEntry baseEntry = JsonUtil.fromJson(response, BaseEntry.class);
                    if (baseEntry != null) {
                        int result = baseEntry.getRt();
                        if (view != null) {
                            if (result == 1) {
                                view.showPostUserFeedbackResult(true);
                            } else {
                                view.showPostUserFeedbackResult(false);
                            }
                        }

                    }
                }

                @Override
                public void onFail() {
                    if (view != null) {
                        view.showPostUserFeedbackResult(false);
                    }
                }
            });
        } else {
            ToastUtil.getInstance().showShort(activity.getString(R.string.no_network));
        }
    }

    /**
     * The source parameter shadows the field, so the request uses the argument. No network check
     * is made first.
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
                    // A request failure reports an empty message rather than the server's message.
                    view.showPostUserWorthTypeResult(false, "");
                }
            }
        });
    }

    /**
     * The param is passed on only when the model is a PromotionModel. Otherwise it is just stored
     * in the field.
     */
    public void setProtocolParam(PromotionDetailProtocalParam param) {
        protocolParam = param;
        if (model instanceof PromotionModel) {
            ((PromotionModel) model).setDetailParam(protocolParam);
        }
    }

    /**
     * Every optional argument is null, so the report uses the stored productId and itemId and has
     * no handle.
     */
    public void trackEvent(String title) {
        trackStatistics(title, null, null, null, null);
    }

    public void trackEvent(String title, String reportTitle, String reportItemId, String reportProductId) {
        trackStatistics(title, reportTitle, reportItemId, reportProductId, null);
    }

    /**
     * Fallbacks: an empty reportProductId becomes productId, and "productid" is put only if the result is
     * non-empty. An empty reportItemId becomes itemId, and "itemid" is always put, even when null.
     * "handle" is put only when non-empty. Example: after a detail load with productId "p" and
     * itemId "i", trackEvent("x") sends label x, title null, productid p, itemid i.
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
        // Reassigning reportProductId changes only the local copy; the caller's value is unaffected.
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

    /**
     * Uses no fallbacks: productid and itemid are put as stored, and they are null before a
     * successful loadDetail.
     */
    public void trackDetailEvent(String label) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", StatsTracker.exposureAction);
        map.put("position", "home_source");
        map.put("type", targetType);
        map.put("label", label);
        map.put("productid", productId);
        map.put("itemid", itemId);
        UploadStatisticsUtil.getInstance().uploadStatisticsData(map);
    }
}
