/*
 * Sends the v2 promotion detail requests: like and worth-type posts whose entity is serialized and
 * encrypted into a single "data" parameter, and a detail get built from the caller's jump
 * parameters plus those of detailV2Param. The mall fields and merged jump entries come from
 * detailV2Param only after setDetailV2Param has been given a non-null value. Responses map to
 * onFail, to onSuccess with the body, or to onSuccess(null) for an empty body. Unlike
 * PromotionModel, the response handlers call the RequestCallBack without a try block, so its
 * exceptions are not caught in this class.
 */
package com.quasalia.ui.cxdetail.model;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.controllers.EncryptRequestController;
import com.quasalia.ui.cxdetail.activity.PromotionDetailV2ProtocalParam;
import com.quasalia.ui.cxdetail.entity.encode.PromotionCommitCommentEncodeData;
import com.quasalia.ui.cxdetail.entity.encode.PromotionWorthTypeEncodeData;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;

import java.util.HashMap;

public class PromotionV2Model implements IPromotionV2Model {

    //跳转参数
    private PromotionDetailV2ProtocalParam detailV2Param;

    /**
     * 上传评论点赞，数据加密
     * @param promotionId 返利ID
     * @param targetType 评论获得点赞类型 1:返利 2:随手拍
     * @param promotionCommentId 点赞的评论ID
     * @return 加密的数据
     */
    private String encodeCommitCommentData(int promotionId,int targetType, int promotionCommentId){
        // An exception while building or encrypting is printed and null is returned, so
        // commitThumbsUp posts a null "data" value.
        try {
            PromotionCommitCommentEncodeData commitCommentEncodeData = new PromotionCommitCommentEncodeData();
            if (detailV2Param != null) {
                // Encoded payloads read getMap(true), while loadDetailV2 merges getMap(false), so
                // the flag chooses which map variant is read; a missing key still becomes the text
                // "null" through String.valueOf.
                commitCommentEncodeData.setBelongMall(String.valueOf(detailV2Param.getMap(true).get("BelongMall")));
                commitCommentEncodeData.setMallProductID(String.valueOf(detailV2Param.getMap(true).get("MallProductID")));
            }
            commitCommentEncodeData.setPromotionId(promotionId);
            commitCommentEncodeData.setTargetType(targetType);
            commitCommentEncodeData.setPromotionCommentId(promotionCommentId);
            String encodeJson = JsonUtil.toJson(commitCommentEncodeData);
            // This is the same string that PromotionModel passes for its like payload.
            return EncryptRequestController.getInstance().encryptData(encodeJson, "TmtVeU1UUTRRak5FTmtVMlEwTkRSa1ZGTmpKQ01EWkZSRGhDTVVWQlJEUT0=");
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
        try {
            PromotionWorthTypeEncodeData feedBackEncodeData = new PromotionWorthTypeEncodeData();
            if (detailV2Param != null) {
                feedBackEncodeData.setBelongMall(String.valueOf(detailV2Param.getMap(true).get("BelongMall")));
                feedBackEncodeData.setMallProductID(String.valueOf(detailV2Param.getMap(true).get("MallProductID")));
            }
            // The caller's changeType lands in WorthType; submitWorthFeedback(100, 1, 4) sends
            // TargetInfoId 100, TargetType 1 and WorthType 4.
            feedBackEncodeData.setTargetInfoId(promotionId);
            feedBackEncodeData.setTargetType(targetType);
            feedBackEncodeData.setWorthType(feedbackType);
            String encodeJson = JsonUtil.toJson(feedBackEncodeData);
            return EncryptRequestController.getInstance().encryptData(encodeJson, "T0RFMFJrSkJORGs1TkRkRU5qWTNNekUzTlRFM05UazRRMFJDUWpjNE5rST0=");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 合并外部传递过来的详情跳转参数
     * @param params 参数列表
     * @param isOpenUmengJumpParam 是否启用友盟跳转参数
     */
    private void mergeDetailParams(HashMap<String, Object> params, boolean isOpenUmengJumpParam) {
        // putAll overwrites existing keys, so values from detailV2Param win over same-named
        // entries already in params; an exception is printed and the request goes ahead with
        // whatever params then hold.
        try {
            if (params != null && detailV2Param != null) {
                params.putAll(detailV2Param.getMap(isOpenUmengJumpParam));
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
        String url = QuasaliaApiUrls.getInstance2().getPromotionCommitThumbsUp();
        HashMap<String,Object> params = new HashMap<>();
        params.put("data", encodeCommitCommentData(promotionId,targetType,promotionCommentId));
        // Same extra 1500 argument as the like request in PromotionModel; the worth request uses
        // the overload without it.
        HttpClientUtil.getInstance().post(url, params, 1500, new ResponseCallBack() {

            @Override
            public void onFailure(int statusCode, String response, Throwable t)
            {
                // A null callback is allowed, but an exception thrown by the callback is not
                // caught here.
                if (callback != null){
                    callback.onFail();
                }
            }

            @Override
            public void onSuccess(int statusCode, String response)
            {
                // An empty body is reported as onSuccess(null), not as a failure.
                if (EmptyCheckUtil.isNotEmpty(response)) {
                    if (callback != null){
                        callback.onSuccess(response);
                    }
                } else {
                    if (callback != null){
                        callback.onSuccess(null);
                    }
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
        String url = QuasaliaApiUrls.getInstance2().getPromotionWorthFeedback();
        HashMap<String,Object> params = new HashMap<>();
        params.put("data", encodeWorthTypeData(promotionId,targetType,changeType));
        HttpClientUtil.getInstance().post(url, params, new ResponseCallBack() {

            @Override
            public void onFailure(int statusCode, String response, Throwable t) {
                if (callback != null){
                    callback.onFail();
                }
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                if (EmptyCheckUtil.isNotEmpty(response)) {
                    if (callback != null){
                        callback.onSuccess(response);
                    }
                } else {
                    if (callback != null){
                        callback.onSuccess(null);
                    }
                }
            }
        });
    }

    @Override
    public void loadDetailV2(HashMap<String, Object> jumpParams, final RequestCallBack callback) {
        String url = QuasaliaApiUrls.getInstance2().getPromotionV2Detail();
        HashMap<String,Object> params = new HashMap<>();
        // The caller's map is copied into a new one, so the merge below never modifies jumpParams;
        // null or empty jumpParams send only the merged entries.
        if (jumpParams != null && !jumpParams.isEmpty()) {
            params.putAll(jumpParams);
        }
        // Merging with false after the copy means detailV2Param's entries replace the caller's on
        // duplicate keys; if both hold "ID", detailV2Param's value is sent.
        mergeDetailParams(params, false);
        // The v2 detail is fetched with get, whereas the PromotionModel detail load uses post.
        HttpClientUtil.getInstance().get(url, params, new ResponseCallBack() {

            @Override
            public void onFailure(int statusCode, String response, Throwable t) {
                if (callback != null){
                    callback.onFail();
                }
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                if (EmptyCheckUtil.isNotEmpty(response)) {
                    if (callback != null){
                        callback.onSuccess(response);
                    }
                } else {
                    if (callback != null){
                        callback.onSuccess(null);
                    }
                }
            }
        });
    }

    /**
     * Stores the reference; getMap is called on it at request time, and null disables both the
     * mall fields and the merge.
     */
    public void setDetailV2Param(PromotionDetailV2ProtocalParam mDetailV2Param) {
        this.detailV2Param = mDetailV2Param;
    }
}
