package com.quasalia.ui.message.presenter;

import android.app.Activity;

import com.quasalia.common.ApiUrls;
import com.quasalia.ui.message.entity.MessageInfoDetailEntity;
import com.quasalia.ui.message.interfaces.IMessageDetailView;
import com.quasalia.ui.message.interfaces.IUserMessageRecord;
import com.braribex.entity.SecondAd;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * 消息中心二级列表presenter，用于获取服务器数据（网络请求）等
 *
 */
public class MessageDetailPresenter extends BaseMessagePresenter{

    private Activity activity;
    private IMessageDetailView detailView;
    private Session session;

    /**
     * Session is fetched once at construction.
     */
    public MessageDetailPresenter(Activity activity, IMessageDetailView detailView) {
        this.activity = activity;
        this.detailView = detailView;
        this.session = Session.getInstance();
    }

    /**
     * 获取消息列表，按照moduleType来获取
     *
     * @param secondAds
     * @param moduleType
     */
    public void loadMessageList(ArrayList<SecondAd> secondAds, int moduleType){
        // Offline, no request is sent and the view gets null with resultCode 3.
        if (NetUtil.isNetworkAvailable(activity)) {
            String url = ApiUrls.getInstance().getMessageList();

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("messageType", moduleType);
            // Paging cursor comes from the last loaded item; with a null or empty list, or a null
            // last item, an empty id and 0 ticks are sent.
            String messageID = "";
            long lastTimeTicks = 0;
            SecondAd secondAd = null;
            if (secondAds != null && secondAds.size() > 0){
                // Only the last element is read, so the list must stay in load order.
                secondAd = secondAds.get(secondAds.size()-1);
                if (secondAd != null) {
                    messageID = secondAd.getMessageID();
                    lastTimeTicks = secondAd.getCreateTimeTicks();
                }
            }
            params.put("lastId", messageID);
            params.put("lastTimeTicks", lastTimeTicks);
            HttpClientUtil.getInstance().get(url, params, new ResponseCallBack() {
                @Override
                public void onSuccess(int statusCode, String responseString) {
                    if (EmptyCheckUtil.isNotEmpty(responseString)
                            && JsonUtil.isJson(responseString)) {
                        MessageInfoDetailEntity messageInfoDetailEntity = JsonUtil.fromJson(responseString, MessageInfoDetailEntity.class);
                        if (detailView != null) {
                            // rt 1 gives code 1; any other rt, or a null parse result, gives code
                            // 2 with the entity as parsed.
                            if (messageInfoDetailEntity != null
                                    && messageInfoDetailEntity.getRt() == 1) {
                                detailView.updateMessageList(messageInfoDetailEntity, 1);
                            } else {
                                detailView.updateMessageList(messageInfoDetailEntity,2);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, String error_msg, Throwable throwable){
                    if (detailView != null) {
                        // Request failure also reports code 2, always with a null entity, so code
                        // alone does not tell it from a bad rt.
                        detailView.updateMessageList(null, 2);
                    }
                }
            });
        }else{
            if (detailView != null) {
                detailView.updateMessageList(null, 3);
            }
        }
    }

    /**
     * 按照moduleType记录页面点击数据
     *
     * @param moduleType
     */
    public void requestUserMessageRecord(int moduleType){
        //存入后台
        postUserMessageRecord(moduleType, new IUserMessageRecord() {
            // Outcome of the record call is ignored here; nothing reaches the view.
            @Override
            public void onSuccess(int statusCode, String responseString) {

            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable throwable) {

            }
        });
    }
}
