package com.quasalia.ui.message.presenter;

import android.app.Activity;

import com.quasalia.common.ApiUrls;
import com.quasalia.ui.message.entity.MessageInfoEntity;
import com.quasalia.ui.message.entity.UserMessageRecordEntity;
import com.quasalia.ui.message.interfaces.IMessageView;
import com.quasalia.ui.message.interfaces.IUserMessageRecord;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;

import java.util.HashMap;

/**
 *
 * 消息中心一级列表presenter，用于获取服务器数据等
 *
 */
public class MessageInfoPresenter extends BaseMessagePresenter {
    private Activity activity;
    private Session session;
    private IMessageView messageView;

    public MessageInfoPresenter(Activity activity, IMessageView messageView) {
        this.activity = activity;
        this.messageView = messageView;
        this.session = Session.getInstance();
    }

    public void loadMessageInfo(int type){
        // Offline, no request is sent and the view gets null with resultCode 3.
        if (NetUtil.isNetworkAvailable(activity)) {
            String url = ApiUrls.getInstance().getMessageCountInfo();

            HashMap<String, Object> params = new HashMap<>();
            // type is passed through as given; this class does not check its range.
            params.put("type",type);
            HttpClientUtil.getInstance().get(url, params, new ResponseCallBack() {
                @Override
                public void onSuccess(int statusCode, String responseString) {
                    if (EmptyCheckUtil.isNotEmpty(responseString)
                            && JsonUtil.isJson(responseString)) {
                        MessageInfoEntity messageInfoEntity = JsonUtil.fromJson(responseString, MessageInfoEntity.class);
                        if (messageView != null) {
                            // rt 1 gives code 1; any other rt, or a null parse result, gives code
                            // 2 with the entity as parsed.
                            if (messageInfoEntity != null
                                    && messageInfoEntity.getRt() == 1) {
                                messageView.updateMessageInfo(messageInfoEntity, 1);
                            } else {
                                messageView.updateMessageInfo(messageInfoEntity,2);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, String error_msg, Throwable throwable){
                    // Request failure also reports code 2 with a null entity, so code alone does
                    // not tell it from a bad rt.
                    if (messageView != null) {
                        messageView.updateMessageInfo(null, 2);
                    }
                }
            });
        }else{
            if (messageView != null) {
                messageView.updateMessageInfo(null, 3);
            }
        }
    }

    /**
     * 按照moduleType记录页面点击数据，同时后台返回红点信息
     *
     * @param moduleType
     */
    public void requestRedDots(int moduleType){
        //存入后台
        postUserMessageRecord(moduleType, new IUserMessageRecord() {
            // Unlike the detail presenter, the record result here drives the red dots.
            @Override
            public void onSuccess(int statusCode, String responseString) {
                if (EmptyCheckUtil.isNotEmpty(responseString)
                        && JsonUtil.isJson(responseString)) {
                    UserMessageRecordEntity userMessageRecordEntity = JsonUtil.fromJson(responseString, UserMessageRecordEntity.class);
                    if (messageView != null) {
                        // Only rt is read from the response; rt 1 gives code 1, anything else code
                        // 2.
                        if (userMessageRecordEntity != null
                                && userMessageRecordEntity.getRt() == 1) {
                            messageView.updateRedDots(1);
                        } else {
                            messageView.updateRedDots(2);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable throwable) {
                // Request failure reports the same code 2 as a response with rt other than 1.
                if (messageView != null) {
                    messageView.updateRedDots(2);
                }
            }
        });
    }
}
