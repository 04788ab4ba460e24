/*
 * Builds and sends the promotion detail requests: like, worth feedback, popularity feedback, new
 * comments, detail loading and comment-list paging. The four write requests fill an entity,
 * serialize it with JsonUtil, encrypt it through EncryptRequestController and post the result as
 * the lone "data" parameter. loadDetail and loadCommentList send plain parameters instead, then
 * merge in the jump parameters. The BelongMall and MallProductID entries from detailParam are
 * included only after setDetailParam has been called with a non-null value. Every response reaches
 * the RequestCallBack as onFail, as onSuccess with the body, or as onSuccess(null) for an empty
 * body.
 */
package com.quasalia.ui.cxdetail.model;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.controllers.EncryptRequestController;
import com.quasalia.ui.cxdetail.activity.PromotionDetailProtocalParam;
import com.quasalia.ui.cxdetail.entity.encode.PromotionCommitCommentEncodeData;
import com.quasalia.ui.cxdetail.entity.encode.PromotionFeedBackEncodeData;
import com.quasalia.ui.cxdetail.entity.encode.PromotionWorthTypeEncodeData;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;

import java.util.HashMap;

/**
 * 优惠详情相关的Model
 */

public class PromotionModel implements IPromotionModel
{
    //跳转参数
    private PromotionDetailProtocalParam detailParam;

    /**
     * 上传评论点赞，数据加密
     * @param promotionId 返利ID
     * @param targetType 评论获得点赞类型 1:返利 2:随手拍
     * @param promotionCommentId 点赞的评论ID
     * @return 加密的数据
     */
    private String encodeCommitCommentData(int promotionId,int targetType, int promotionCommentId){
        // Any exception while filling, serializing or encrypting is printed and the method falls
        // through to return null, so commitThumbsUp still posts, with a null "data" value.
        try {
            // A fresh entity is built per call, so no payload state is shared between requests.
            PromotionCommitCommentEncodeData commitCommentEncodeData = new PromotionCommitCommentEncodeData();
            if (detailParam != null) {
                // String.valueOf turns a missing map entry into the text "null" rather than
                // throwing, so with detailParam set but no BelongMall entry the payload carries
                // "null".
                commitCommentEncodeData.setBelongMall(String.valueOf(detailParam.getMap().get("BelongMall")));
                commitCommentEncodeData.setMallProductID(String.valueOf(detailParam.getMap().get("MallProductID")));
            }
            commitCommentEncodeData.setPromotionId(promotionId);
            commitCommentEncodeData.setTargetType(targetType);
            commitCommentEncodeData.setPromotionCommentId(promotionCommentId);
            String encodeJson = JsonUtil.toJson(commitCommentEncodeData);
            // The second string passed to encryptData is shared with encodeReplyData, while
            // encodeFeedbackData and encodeWorthTypeData each pass their own; when copying an
            // encoder, keep its string paired with its payload type.
            return EncryptRequestController.getInstance().encryptData(encodeJson, "TmtVeU1UUTRRak5FTmtVMlEwTkRSa1ZGTmpKQ01EWkZSRGhDTVVWQlJEUT0=");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *
     * 回复评论  数据加密
     * @param promotionId   返利ID
     * @param targetType  评论获得点赞类型 1:返利 2:随手拍
     * @param commentContent  评论内容
     * @param belongCommentId   当belongCommentId小于0，表示是对返利进行评论；当belongCommentId>0, 表示是对一级评论的二级评论；当belongCommentId < -1, Math.abs（belongCommentId） = 顶级一级评论ID
     * @param replyCommentId    被评论的ID，为顶级一级评论ID 或者二级评论ID或者三级评论ID
     * @return  加密的字符串
     */
    private String encodeReplyData(int promotionId,int targetType, String commentContent,int belongCommentId,int replyCommentId){
        // Builds the payload for commitComment; unlike the like payload it carries the comment
        // text and both comment ids, and it does not set promotionCommentId.
        try {
            PromotionCommitCommentEncodeData commitCommentEncodeData = new PromotionCommitCommentEncodeData();
            if (detailParam != null) {
                commitCommentEncodeData.setBelongMall(String.valueOf(detailParam.getMap().get("BelongMall")));
                commitCommentEncodeData.setMallProductID(String.valueOf(detailParam.getMap().get("MallProductID")));
            }
            commitCommentEncodeData.setPromotionId(promotionId);
            commitCommentEncodeData.setTargetType(targetType);
            commitCommentEncodeData.setCommentContent(commentContent);
            // Both ids are copied as given, so the sign convention lives with the caller:
            // belongCommentId -57 marks a reply inside the thread of top-level comment 57, since
            // Math.abs(-57) = 57.
            commitCommentEncodeData.setBelongCommentId(belongCommentId);
            commitCommentEncodeData.setReplyCommentId(replyCommentId);
            String encodeJson = JsonUtil.toJson(commitCommentEncodeData);
            return EncryptRequestController.getInstance().encryptData(encodeJson, "TmtVeU1UUTRRak5FTmtVMlEwTkRSa1ZGTmpKQ01EWkZSRGhDTVVWQlJEUT0=");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null return here makes commitComment post a null "data" value instead of skipping the
        // request.
        return null;
    }

    /**
     * 用户反馈数据加密
     * @param promotionId 返利ID
     * @param changeValue 写入TargetType
     * @param feedbackType 写入ChangeType
     * @return 加密的数据
     */
    private String encodeFeedbackData(int promotionId,int changeValue, int feedbackType){
        try {
            PromotionFeedBackEncodeData feedBackEncodeData = new PromotionFeedBackEncodeData();
            if (detailParam != null) {
                feedBackEncodeData.setBelongMall(String.valueOf(detailParam.getMap().get("BelongMall")));
                feedBackEncodeData.setMallProductID(String.valueOf(detailParam.getMap().get("MallProductID")));
            }
            // Worked mapping: submitFeedback(100, 5, 2) yields TargetInfoId 100, TargetType 5 and
            // ChangeType 2, so the popularity change is carried in the TargetType field and the
            // feedback kind in ChangeType.
            feedBackEncodeData.setTargetInfoId(promotionId);
            feedBackEncodeData.setTargetType(changeValue);
            feedBackEncodeData.setChangeType(feedbackType);
            String encodeJson = JsonUtil.toJson(feedBackEncodeData);
            return EncryptRequestController.getInstance().encryptData(encodeJson, "TXpkQ01URTVSVFpCUVRnMlFVUTVSa1F3TjBGR016QkZRME5DUVVSRlFVRT0=");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 反馈类型数据加密
     * @param promotionId 返利id
     * @param targetType 返利类型（返利或者随手拍）
     * @param feedbackType 反馈类型（好评，差评等）
     * @return 加密的数据
     */
    private String encodeWorthTypeData(int promotionId,int targetType, int feedbackType){
        // Builds the payload for submitWorthFeedback: the promotion id becomes TargetInfoId and
        // the caller's changeType becomes WorthType, so changeType 2 is sent as WorthType 2.
        try {
            PromotionWorthTypeEncodeData feedBackEncodeData = new PromotionWorthTypeEncodeData();
            if (detailParam != null) {
                feedBackEncodeData.setBelongMall(String.valueOf(detailParam.getMap().get("BelongMall")));
                feedBackEncodeData.setMallProductID(String.valueOf(detailParam.getMap().get("MallProductID")));
            }
            feedBackEncodeData.setTargetInfoId(promotionId);
            feedBackEncodeData.setTargetType(targetType);
            feedBackEncodeData.setWorthType(feedbackType);
            String encodeJson = JsonUtil.toJson(feedBackEncodeData);
            // Worth-type payloads use a third encryption string, separate from the ones used for
            // like and feedback payloads.
            return EncryptRequestController.getInstance().encryptData(encodeJson, "T0RFMFJrSkJORGs1TkRkRU5qWTNNekUzTlRFM05UazRRMFJDUWpjNE5rST0=");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 合并外部传递过来的详情跳转参数
     * @param params 参数列表
     */
    private void mergeDetailParams(HashMap<String, Object> params) {
        // putAll replaces entries whose keys already exist, so when the jump map holds a key the
        // caller also set, the jump value is the one sent. An exception from getMap or putAll is
        // printed, and the request goes ahead with whatever params then hold.
        try {
            if (params != null && detailParam != null) {
                params.putAll(detailParam.getMap());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传评论点赞
     * @param promotionId 返利ID
     * @param targetType 评论获得点赞类型 1:返利 2:随手拍
     * @param promotionCommentId 点赞的评论ID，
     * @param callback 返回
     */
    @Override
    public void commitThumbsUp(int promotionId, int targetType, int promotionCommentId, final RequestCallBack callback)
    {
        // Like requests go through a post overload with an extra 1500 argument; the other posts in
        // this class use the overload without it.
        String url = QuasaliaApiUrls.getInstance2().getPromotionCommitThumbsUp();
        HashMap<String,Object> params = new HashMap<>();
        // The ids are not sent as separate parameters; the encrypted string is the only parameter
        // of this request.
        params.put("data", encodeCommitCommentData(promotionId,targetType,promotionCommentId));
        HttpClientUtil.getInstance().post(url, params, 1500, new ResponseCallBack() {

            @Override
            public void onFailure(int statusCode, String response, Throwable t)
            {
                // The callback may be null, so a like can be sent without waiting for its result;
                // exceptions thrown by the callback are caught and printed here rather than
                // reaching HttpClientUtil.
                try {
                    if (callback != null){
                        callback.onFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, String response)
            {
                try {
                    // A body that EmptyCheckUtil judges empty is reported as onSuccess(null), not
                    // onFail, so callers must treat a null success as a completed request with no
                    // content.
                    if (EmptyCheckUtil.isNotEmpty(response)) {
                        if (callback != null){
                            callback.onSuccess(response);
                        }
                    } else {
                        if (callback != null){
                            callback.onSuccess(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 提交优惠内容反馈
     * @param promotionId 返利ID
     * @param targetType 评论获得点赞类型 1:返利 2:随手拍
     * @param changeType 1-优,2-值得,3-没用,4-别买,5-不靠谱
     * @param callback 返回
     */
    @Override
    public void submitWorthFeedback(int promotionId, int targetType, int changeType, final RequestCallBack callback)
    {
        // Uses the same encrypt-then-post path as commitThumbsUp, but with the post overload that
        // lacks the extra argument.
        String url = QuasaliaApiUrls.getInstance2().getPromotionWorthFeedback();
        HashMap<String,Object> params = new HashMap<>();
        params.put("data", encodeWorthTypeData(promotionId,targetType,changeType));
        HttpClientUtil.getInstance().post(url, params, new ResponseCallBack() {

            @Override
            public void onFailure(int statusCode, String response, Throwable t) {
                try {
                    if (callback != null){
                        callback.onFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    // Same result mapping as for likes: an empty body becomes onSuccess(null).
                    if (EmptyCheckUtil.isNotEmpty(response)) {
                        if (callback != null){
                            callback.onSuccess(response);
                        }
                    } else {
                        if (callback != null){
                            callback.onSuccess(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载返利详情
     * @param id 返利ID
     * @param ccode shareCode
     * @param targetType 评论获得点赞类型 1:返利 2:随手拍
     * @param callback 返回
     */
    @Override
    public void loadDetail(String id, String ccode, int targetType, final RequestCallBack callback)
    {
        // Detail loading is posted as plain parameters, not as an encrypted data field.
        String url = QuasaliaApiUrls.getInstance2().getPromotionDetail();
        HashMap<String,Object> params = new HashMap<>();
        // The keys ID, Ccode and TargetType are added before merging, so a jump map holding any of
        // these exact keys replaces the arguments; a jump "ID" of "88" would be sent instead of
        // id.
        params.put("ID",id);
        params.put("Ccode",ccode);
        params.put("TargetType",targetType);
        mergeDetailParams(params);
        HttpClientUtil.getInstance().post(url, params, new ResponseCallBack() {

            @Override
            public void onFailure(int statusCode, String response, Throwable t) {
                try {
                    // Status code, response text and throwable are not forwarded; onFail carries
                    // no details.
                    if (callback != null){
                        callback.onFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    if (EmptyCheckUtil.isNotEmpty(response)) {
                        if (callback != null){
                                callback.onSuccess(response);
                            }
                    } else {
                        if (callback != null){
                            callback.onSuccess(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     *  上传评论
     * @param promotionId 返利ID
     * @param mtargetType 评论获得点赞类型 1:返利 2:随手拍
     * @param commentContent 评论内容
     * @param belongCommentId 当belongCommentId小于0，表示是对返利进行评论；当belongCommentId>0, 表示是对一级评论的二级评论；当belongCommentId < -1, Math.abs（belongCommentId） = 顶级一级评论ID
     * @param replyCommentId  被评论的ID，为顶级一级评论ID 或者二级评论ID或者三级评论ID
     * @param callback 返回
     */
    @Override
    public void commitComment(int promotionId, int mtargetType, String commentContent, int belongCommentId, int replyCommentId, final RequestCallBack callback)
    {
        // The comment text travels only inside the encrypted data field built by encodeReplyData.
        String url = QuasaliaApiUrls.getInstance2().getPromotionCommitComment();
        HashMap<String,Object> params = new HashMap<>();
        params.put("data", encodeReplyData(promotionId, mtargetType, commentContent, belongCommentId, replyCommentId));
        HttpClientUtil.getInstance().post(url, params, new ResponseCallBack() {

            @Override
            public void onFailure(int statusCode, String response, Throwable t) {
                try {
                    if (callback != null){
                        callback.onFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    if (EmptyCheckUtil.isNotEmpty(response)) {
                        if (callback != null){
                            callback.onSuccess(response);
                        }
                    } else {
                        if (callback != null){
                            callback.onSuccess(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 提交法分享/购买/有偿反馈，上传变化的人气值
     * @param promotionId 返利ID
     * @param changeValue 人气值变化
     * @param feedbackType 反馈类型。1 为分享，2 为购买，3 为有偿计数，4 为阅读
     * @param callback 返回
     */
    @Override
    public void submitFeedback(int promotionId, int changeValue, int feedbackType, final RequestCallBack callback)
    {
        // Share, purchase and similar counts use their own URL and payload type; changeValue and
        // feedbackType enter the encrypted entity as in encodeFeedbackData.
        String url = QuasaliaApiUrls.getInstance2().getPromotionFeedback();
        HashMap<String,Object> params = new HashMap<>();
        params.put("data", encodeFeedbackData(promotionId,changeValue, feedbackType));
        HttpClientUtil.getInstance().post(url, params, new ResponseCallBack() {

            @Override
            public void onFailure(int statusCode, String response, Throwable t) {
                try {
                    if (callback != null){
                        callback.onFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    if (EmptyCheckUtil.isNotEmpty(response)) {
                        if (callback != null){
                            callback.onSuccess(response);
                        }
                    } else {
                        if (callback != null){
                            callback.onSuccess(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载评论列表
     * @param targetType 评论获得点赞类型 1:返利 2:随手拍
     * @param lastId 列表最近一个评论ID
     * @param lastTimeTick 最近一个评论Check编码
     * @param promotionId 当前返利ID
     * @param belongCommentId -1:表示根一级评论，大于1表示belongCommentId下的二级评论，当小于-1，divide（belongCommentId）是一级评论的Id,表示在这个一级评论下的三级评论列表
     * @param callback 返回
     */
    @Override
    public void loadCommentList(int targetType, String lastId, String lastTimeTick, String promotionId, int belongCommentId, final RequestCallBack callback)
    {
        // The only request in this class sent with get. All values are put as given, so paging
        // relies on the caller passing the last loaded comment's id and tick. belongCommentId
        // selects the level, with -1 giving the top-level list.
        String url = QuasaliaApiUrls.getInstance2().getPromotionCommentList();
        HashMap<String,Object> params = new HashMap<>();
        params.put("targetType",targetType);
        params.put("lastId",lastId);
        params.put("lastTimeTick",lastTimeTick);
        params.put("promotionId",promotionId);
        params.put("belongCommentId",belongCommentId);
        // Merged last, as in loadDetail, so jump parameters that share a name with targetType,
        // lastId or the other keys override them.
        mergeDetailParams(params);
        HttpClientUtil.getInstance().get(url, params, new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String response, Throwable t) {
                try {
                    if (callback != null){
                        callback.onFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    if (EmptyCheckUtil.isNotEmpty(response)) {
                        if (callback != null){
                            callback.onSuccess(response);
                        }
                    } else {
                        if (callback != null){
                            callback.onSuccess(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores the reference only; each encoder and merge calls getMap on it at request time, so
     * later requests see its current map, and passing null drops both the mall fields and the
     * merge.
     */
    public void setDetailParam(PromotionDetailProtocalParam mDetailParam) {
        this.detailParam = mDetailParam;
    }
}
