/*
 * Extends the promotion presenter with a comment-list load that also sets the page-level tip, and
 * a like action on a single comment. Both requests first check connectivity, then hand a
 * RequestCallBack to the inherited model. Responses are parsed with JsonUtil and passed to the
 * inherited view. Like results also go to an optional listener and to an EventBus event.
 */
package com.quasalia.ui.cxdetail.presenter;

import android.app.Activity;

import com.quasalia.R;
import com.quasalia.entity.BaseEntryCode;
import com.quasalia.ui.cxdetail.comment.CommentViewWrapper;
import com.quasalia.ui.cxdetail.entity.PromotionEntity;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentData;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentEntity;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem;
import com.quasalia.ui.cxdetail.listener.IUserClickLikeResultListener;
import com.quasalia.ui.cxdetail.view.IPromotionView;
import com.quasalia.utils.NumberFormatUtils;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.utils.ToastUtil;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.base.FrameworkApplication;

import org.greenrobot.eventbus.EventBus;

public class PromotionCommentPresenter extends PromotionPresenter {
    public PromotionCommentPresenter(Activity activity, int source, IPromotionView view) {
        super(activity, source, view);
    }

    /**
     * Sends the same request as the base loadComments, but also calls pageDefaultTip(1) for every
     * unusable outcome. The last argument, named page here, fills the same model slot that the
     * base method calls isHot.
     */
    @Override
    public void loadComments(int targetId, String itemId, String productId, String parentId,
                             int page) {
        if (NetUtil.isNetworkAvailable(FrameworkApplication
                .getContext())) {
            model.loadCommentList(targetId, itemId, productId, parentId, page,
                    new RequestCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            // Invalid JSON and a null data block both give page tip 1. So does an
                            // entity that fails to parse or whose rt is not 1.
                            if (JsonUtil.isValidJson(response)) {
                                PromotionCommentEntity commentEntry =
                                        JsonUtil.fromJson(response, PromotionCommentEntity.class);
                                // A comment list counts as a success only when rt is exactly 1.
                                // The detail load uses 200 instead.
                                if (commentEntry != null && commentEntry.getRt() == 1) {
                                    PromotionCommentData promotionCommentData =
                                            commentEntry.getData();
                                    if (promotionCommentData != null) {
                                        view.showPromotionCommentList(promotionCommentData);
                                    } else {
                                        view.pageDefaultTip(1);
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
                            // A request failure sets page tip 1, as the parse failures do, and
                            // then tells the view the load failed.
                            view.pageDefaultTip(1);
                            view.onLoadCommentsDataFail();
                        }
                    });
        } else {
            // When offline, no request is sent. The page shows tip 2 and the list shows tip 3.
            view.pageDefaultTip(2);
            view.listDefaultTip(3);
        }
    }

    /**
     * linkMode, position and the comment id go to the model unchanged. isLike is used only to
     * build the posted event item.
     */
    public void clickCommentLike(int linkMode, int position, PromotionCommentItem
            commentItem, boolean isLike, PromotionEntity promotionEntity, IUserClickLikeResultListener
                                         listener) {
        if (NetUtil.isNetworkAvailable(FrameworkApplication
                .getContext())) {
            // The id is read before the request goes out, so the event carries the id the request
            // was sent with.
            final int finalCommentId = commentItem.getCommentId();
            model.commitThumbsUp(linkMode, position, finalCommentId, new RequestCallBack() {
                @Override
                public void onSuccess(String str) {
                    // If the body does not parse, the result is null, and neither the view nor the
                    // listener hears anything.
                    BaseEntryCode baseEntryCode = JsonUtil.fromJson(str, BaseEntryCode.class);
                    if (baseEntryCode != null) {
                        // Only a code of exactly 200 counts as success, and the view and the
                        // listener receive the same flag.
                        int code = NumberFormatUtils.parseIntSafe(baseEntryCode.getCode());
                        if (view != null) {
                            view.showCommitCommentClickLikeResult(code == 200, code,
                                    baseEntryCode.getMsg());
                        }
                        // The event is posted only when a listener was given, and it is posted
                        // whatever the code was. Its item is a new object holding isLike, the
                        // comment id and commentItem's thumbs-up count as read when the response
                        // arrives.
                        if (listener != null) {
                            listener.onLikeResult(code == 200);
                            PromotionCommentItem item = new PromotionCommentItem();
                            item.setThumbsUp(isLike);
                            item.setCommentId(finalCommentId);
                            item.setThumbsUpCount(commentItem.getThumbsUpCount());
                            EventBus.getDefault().post(new CommentViewWrapper(2, item));
                        }
                    }
                }

                @Override
                public void onFail() {
                    // A request failure reports code -1 with a null message. When present, the
                    // listener then hears false.
                    if (view != null) {
                        view.showCommitCommentClickLikeResult(false, -1, null);
                    }
                    if (listener != null) {
                        listener.onLikeResult(false);
                    }
                }
            });
        } else {
            // When offline, no request is made and only a toast is shown.
            ToastUtil.getInstance().showShort(activity.getString(R.string.no_network));
        }
    }
}
