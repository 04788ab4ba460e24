package com.quasalia.ui.message.presenter;

import com.quasalia.common.ApiUrls;
import com.quasalia.ui.message.entity.MessageRecordEntity;
import com.quasalia.ui.message.interfaces.IUserMessageRecord;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.StringUtils;
import com.library.util.JsonUtil;

import java.util.HashMap;

/**
 *
 * 消息中心基础处理类
 *
 */
public abstract class BaseMessagePresenter {

    /**
     * 加签处理，点击信息后记录到服务后台，让后台知道消息被点击过
     *
     * @param moduleType
     * @return
     */
    public String buildRecordRequest(int moduleType) {
        //Json数据
        MessageRecordEntity.DataInfo dataInfo = new MessageRecordEntity.DataInfo();
        dataInfo.setMessageType(moduleType);
        //加签开始
        long ts = System.currentTimeMillis() / 1000;
        dataInfo.setTimeStamp(ts);

        // The sign is computed over this exact string, so the same instance is stored in datainfo.
        String datainfoString = JsonUtil.toJson(dataInfo);
        MessageRecordEntity messageRecordEntity = new MessageRecordEntity();
        messageRecordEntity.setTs(ts);
        messageRecordEntity.setDatainfo(datainfoString);

        //加签：签名校验
        StringBuilder sign = new StringBuilder();
        // Sign text is datainfo=<json>&ts=<seconds> followed by the key with no separator, e.g. ts
        // 1700000000123 ms becomes ts=1700000000.
        sign.append("datainfo=").append(datainfoString).append("&").append("ts=").append(ts).append(MessageRecordEntity.KEY_MESSAGE);
        // MD5 hex in upper case; any change to the text, order or key changes every sign.
        messageRecordEntity.setSign(BaseMD5Util.getMD5(sign.toString().trim()).toUpperCase());

        String requestStr = JsonUtil.toJson(messageRecordEntity);
        // The whole entity JSON, sign included, is sent Base64 encoded as the data parameter.
        String encodeRequestStr = StringUtils.getBase64(requestStr);

        return encodeRequestStr;
    }

    /**
     * Sent as GET; callback may be null, and both outcomes are forwarded unchanged.
     */
    public void postUserMessageRecord(int moduleType, final IUserMessageRecord callback) {
        String url = ApiUrls.getInstance().setUserMessageRecord();
        HashMap<String, Object> params = new HashMap<>();
        String dataParams = buildRecordRequest(moduleType);
        params.put("data", dataParams);
        HttpClientUtil.getInstance().get(url, params, new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                if (callback != null) {
                    callback.onSuccess(statusCode, responseString);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(statusCode, error_msg, throwable);
                }
            }
        });
    }
}
