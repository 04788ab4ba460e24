/*
 * Wraps the message-related network calls of two backends behind one lazily created singleton.
 * Each public method builds a parameter map and sends it one of two ways: through HttpClientUtil
 * to a URL taken from MessageApiManage, or as a MessageAPI service call created from
 * HttpManager.create2 and passed to the inherited requestWithLogin. Several requests do not send
 * their fields in plain form; instead they place a value built by EncryptCenter under the single
 * key "data". Every method finishes with the same callback rule: transport failure goes to onFail,
 * a 200 reply with a non-empty, valid JSON body is parsed into the listener's type, and anything
 * else is reported as onSuccess(null).
 */
package com.velromex.http;

import com.talvotix.callback.ResponseCallBack;
import com.talvotix.entity.BaseEntry;
import com.talvotix.http.BaseRequestManager;
import com.talvotix.http.ResponseListener;
import com.talvotix.utils.HttpClientUtil;
import com.velromex.common.MessageApiManage;
import com.velromex.entity.fh.MessageFHGroupInfoEntity;
import com.velromex.entity.fh.MessageFHRecordEntity;
import com.velromex.entity.fh.MessageFHSwitchGetBean;
import com.velromex.entity.fh.MessageFHSwitchSetBean;
import com.velromex.entity.xy.MessageXYGroupInfoEntity;
import com.velromex.entity.xy.MessageXYRecordEntity;
import com.velromex.entity.xy.MessageXYRemindReportEntity;
import com.velromex.entity.xy.MessageXYReminderConvertInfo;
import com.velromex.entity.xy.MessageXYSwitchGetBean;
import com.velromex.entity.xy.MessageXYSwitchSetBean;
import com.velromex.http.api.MessageAPI;
import com.velromex.http.encrypt.EncryptCenter;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.oblatia.sdk.common.http.mountain.HttpManager;

import java.util.HashMap;
import java.util.List;

/**
 * The nine request methods share one response shape: onFailure forwards the status code and
 * message to onFail and drops the Throwable. onSuccess reports null instead of failing when the
 * status is not 200 or the body is empty or is not JSON. Listeners must therefore treat a null
 * result as an error on their side.
 */
public class VelroMexRequestManager extends BaseRequestManager {

    /**
     * volatile is what makes the double-checked locking in getInstance correct. Without it,
     * another thread could see a non-null reference before the constructor's writes are visible.
     */
    private static volatile VelroMexRequestManager instance;
    String tag = "FHRequestManager";
    private static final int PAGE_SIZE = 20;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private VelroMexRequestManager() {
    }

    public static VelroMexRequestManager getInstance() {
        // The unsynchronized first check skips the lock on every call after the instance exists.
        if (null == instance) {
            synchronized (VelroMexRequestManager.class) {
                // Re-checked under the class lock because a second thread may have created the
                // instance between the first check and acquiring the lock.
                if (null == instance) {
                    instance = new VelroMexRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取 FH 记录组信息
     *
     * @param responseListener
     */
    public void getFhGroupInfo(final ResponseListener<MessageFHGroupInfoEntity> responseListener) {
        // The URL comes from the MessageApiManage singleton at call time, so any change it makes
        // to its base URL applies to the next request.
        String url = MessageApiManage.sharedInstance().messageCountUrl();
        HashMap<String, Object> paramMap = new HashMap<>();
        // The type is fixed at 1 here; callers cannot choose it.
        paramMap.put("type", 1);
        // The request is asynchronous. This method returns at once, and the listener is invoked
        // later from the callback.
        HttpClientUtil.getInstance().get(url, paramMap, new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String statusMessage, Throwable throwable) {
                if (responseListener != null) {
                    // The Throwable is not passed on, so the listener sees only the status code
                    // and message.
                    responseListener.onFail(statusCode, statusMessage);
                }
            }

            @Override
            public void onSuccess(int statusCode, String body) {
                // All three conditions must hold before parsing. For example, a status of 200 with
                // an empty body, or a status of 204 with valid JSON, both skip parsing and end in
                // onSuccess(null).
                if (statusCode == 200 && EmptyCheckUtil.isNotEmpty(body) && JsonUtil.isValidJson(body)) {
                    MessageFHGroupInfoEntity resEntity = parseJson(body, MessageFHGroupInfoEntity.class);
                    // resEntity is null when parseJson cannot map the body. The listener null
                    // check is repeated in the else branch because that branch is also reached
                    // when only the listener is null.
                    if (resEntity != null && responseListener != null) {
                        responseListener.onSuccess(resEntity);
                    } else {
                        if (responseListener != null) {
                            // Parse failure is reported as a successful call with no data, not
                            // through onFail.
                            responseListener.onSuccess(null);
                        }
                    }
                } else {
                    if (responseListener != null) {
                        // A non-200 status that arrives through onSuccess also ends here as null
                        // rather than as a failure.
                        responseListener.onSuccess(null);
                    }
                }
            }
        });
    }

    /**
     * 获取 FH 记录列表
     *
     * @param lastId
     * @param lastTimeTicks
     * @param messageType
     * @param responseListener
     */
    public void getFhRecords(String lastId, long lastTimeTicks, int messageType, final ResponseListener<MessageFHRecordEntity> responseListener) {
        // The URL is fetched per call from MessageApiManage, as in getFhGroupInfo.
        String url = MessageApiManage.sharedInstance().messageListUrl();
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("messageType", messageType);
        // lastId and lastTimeTicks are passed through unchanged. A null lastId is stored as a null
        // map value, which HashMap allows; how it is sent is up to HttpClientUtil.
        paramMap.put("lastId", lastId);
        paramMap.put("lastTimeTicks", lastTimeTicks);
        HttpClientUtil.getInstance().get(url, paramMap, new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String statusMessage, Throwable throwable) {
                if (responseListener != null) {
                    responseListener.onFail(statusCode, statusMessage);
                }
            }

            @Override
            public void onSuccess(int statusCode, String body) {
                // Uses the same rule as the other methods: only a 200 status with a non-empty,
                // valid JSON body is parsed into MessageFHRecordEntity.
                if (statusCode == 200 && EmptyCheckUtil.isNotEmpty(body) && JsonUtil.isValidJson(body)) {
                    MessageFHRecordEntity resEntity = parseJson(body, MessageFHRecordEntity.class);
                    if (resEntity != null && responseListener != null) {
                        responseListener.onSuccess(resEntity);
                    } else {
                        if (responseListener != null) {
                            responseListener.onSuccess(null);
                        }
                    }
                } else {
                    if (responseListener != null) {
                        responseListener.onSuccess(null);
                    }
                }
            }
        });
    }

    /**
     * 获取 FH 免打扰设置
     *
     * @param messageType
     * @param responseListener
     */
    public void getFhSwitch(int messageType, final ResponseListener<MessageFHSwitchGetBean> responseListener) {
        // This reads the setting that setFhSwitch writes, but through a different URL from
        // MessageApiManage.
        String url = MessageApiManage.sharedInstance().messageTypeNoDisturbSwitchUrl();
        HashMap<String, Object> paramMap = new HashMap<>();
        // Unlike setFhSwitch, messageType is sent as a plain parameter, not wrapped in
        // EncryptCenter data.
        paramMap.put("messageType", messageType);
        HttpClientUtil.getInstance().get(url, paramMap, new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String statusMessage, Throwable throwable) {
                if (responseListener != null) {
                    responseListener.onFail(statusCode, statusMessage);
                }
            }

            @Override
            public void onSuccess(int statusCode, String body) {
                // A reply that is not JSON, or not 200, reaches the listener as onSuccess(null),
                // so callers cannot tell it apart from a parse failure.
                if (statusCode == 200 && EmptyCheckUtil.isNotEmpty(body) && JsonUtil.isValidJson(body)) {
                    MessageFHSwitchGetBean resEntity = parseJson(body, MessageFHSwitchGetBean.class);
                    if (resEntity != null && responseListener != null) {
                        responseListener.onSuccess(resEntity);
                    } else {
                        if (responseListener != null) {
                            responseListener.onSuccess(null);
                        }
                    }
                } else {
                    if (responseListener != null) {
                        responseListener.onSuccess(null);
                    }
                }
            }
        });
    }

    /**
     * 获取 XY 记录组信息
     *
     * @param responseListener
     */
    public void getXyGroupInfo(final ResponseListener<MessageXYGroupInfoEntity> responseListener) {
        // A new MessageAPI service is obtained from HttpManager.create2 on each call, using the
        // inherited API_BASE_URL_SEE_YOU. The call object is then handed to requestWithLogin
        // instead of HttpClientUtil.
        requestWithLogin(HttpManager.create2(API_BASE_URL_SEE_YOU).getService(MessageAPI.class).getMessageGroupInfo(), new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String statusMessage, Throwable throwable) {
                if (responseListener != null) {
                    responseListener.onFail(statusCode, statusMessage);
                }
            }

            @Override
            public void onSuccess(int statusCode, String body) {
                // Even through requestWithLogin, the body check and the null-on-anything-else rule
                // are the same as for the HttpClientUtil requests.
                if (statusCode == 200 && EmptyCheckUtil.isNotEmpty(body) && JsonUtil.isValidJson(body)) {
                    MessageXYGroupInfoEntity resEntity = parseJson(body, MessageXYGroupInfoEntity.class);
                    if (resEntity != null && responseListener != null) {
                        responseListener.onSuccess(resEntity);
                    } else {
                        if (responseListener != null) {
                            responseListener.onSuccess(null);
                        }
                    }
                } else {
                    if (responseListener != null) {
                        responseListener.onSuccess(null);
                    }
                }
            }
        });
    }

    /**
     * 获取 XY 记录列表
     *
     * @param groupId
     * @param messageType
     * @param messageId
     * @param pageSize
     * @param responseListener
     */
    public void getXyRecords(int groupId, int messageType, int messageId, int pageSize, final ResponseListener<MessageXYRecordEntity> responseListener) {
        // Declared final, but it is only used before the callback is created, so the anonymous
        // class does not capture it.
        final MessageAPI messageAPI = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(MessageAPI.class);
        HashMap<String, Object> params = new HashMap<>();
        // All four query values, including the caller's pageSize, are combined by
        // encryptRecordQuery into one value under "data". The server sees no separate groupId or
        // messageId fields.
        params.put("data", EncryptCenter.getInstance().encryptRecordQuery(groupId, messageType, messageId, pageSize));
        // getMessageRecord receives the map containing only "data", and requestWithLogin sends the
        // resulting call.
        requestWithLogin(messageAPI.getMessageRecord(params), new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String statusMessage, Throwable throwable) {
                if (responseListener != null) {
                    responseListener.onFail(statusCode, statusMessage);
                }
            }

            @Override
            public void onSuccess(int statusCode, String body) {
                // Parsing into MessageXYRecordEntity happens only for a 200 reply with a non-empty
                // JSON body; otherwise the listener gets null.
                if (statusCode == 200 && EmptyCheckUtil.isNotEmpty(body) && JsonUtil.isValidJson(body)) {
                    MessageXYRecordEntity resEntity = parseJson(body, MessageXYRecordEntity.class);
                    if (resEntity != null && responseListener != null) {
                        responseListener.onSuccess(resEntity);
                    } else {
                        if (responseListener != null) {
                            responseListener.onSuccess(null);
                        }
                    }
                } else {
                    if (responseListener != null) {
                        responseListener.onSuccess(null);
                    }
                }
            }
        });
    }

    /**
     * 获取 XY 免打扰设置
     *
     * @param groupId
     * @param responseListener
     */
    public void getXySwitch(int groupId, final ResponseListener<MessageXYSwitchGetBean> responseListener) {
        // The service is built fresh per call, the same way as in getXyGroupInfo.
        MessageAPI messageAPI = HttpManager.create2(API_BASE_URL_SEE_YOU)
                .getService(MessageAPI.class);
        HashMap<String, Object> params = new HashMap<>();
        // group_id is sent as a plain value, while setXySwitch sends its groupId inside encrypted
        // data.
        params.put("group_id", groupId);
        requestWithLogin(messageAPI.getMessageSwitch(params), new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String statusMessage, Throwable throwable) {
                if (responseListener != null) {
                    responseListener.onFail(statusCode, statusMessage);
                }
            }

            @Override
            public void onSuccess(int statusCode, String body) {
                // The same three-part check applies. For example, a 200 reply whose body is plain
                // text gives onSuccess(null), not onFail.
                if (statusCode == 200 && EmptyCheckUtil.isNotEmpty(body) && JsonUtil.isValidJson(body)) {
                    MessageXYSwitchGetBean resEntity = parseJson(body, MessageXYSwitchGetBean.class);
                    if (resEntity != null && responseListener != null) {
                        responseListener.onSuccess(resEntity);
                    } else {
                        if (responseListener != null) {
                            responseListener.onSuccess(null);
                        }
                    }
                } else {
                    if (responseListener != null) {
                        responseListener.onSuccess(null);
                    }
                }
            }
        });
    }

    /**
     * XY 提醒上报
     *
     * @param list
     * @param responseListener
     */
    public void reportXyReminders(List<MessageXYReminderConvertInfo> list, final ResponseListener<MessageXYRemindReportEntity> responseListener) {
        MessageAPI messageAPI = HttpManager.create2(API_BASE_URL_SEE_YOU)
                .getService(MessageAPI.class);
        HashMap<String, Object> params = new HashMap<>();
        // The whole list is turned into one value by encryptReminders. How a null or empty list is
        // handled is decided there, not in this method.
        params.put("data", EncryptCenter.getInstance().encryptReminders(list));
        // remindMessage receives only the "data" entry.
        requestWithLogin(messageAPI.remindMessage(params), new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String statusMessage, Throwable throwable) {
                if (responseListener != null) {
                    responseListener.onFail(statusCode, statusMessage);
                }
            }

            @Override
            public void onSuccess(int statusCode, String body) {
                // The parsed MessageXYRemindReportEntity is the only way the caller learns the
                // report result. A null means there was no usable body.
                if (statusCode == 200 && EmptyCheckUtil.isNotEmpty(body) && JsonUtil.isValidJson(body)) {
                    MessageXYRemindReportEntity resEntity = parseJson(body, MessageXYRemindReportEntity.class);
                    if (resEntity != null && responseListener != null) {
                        responseListener.onSuccess(resEntity);
                    } else {
                        if (responseListener != null) {
                            responseListener.onSuccess(null);
                        }
                    }
                } else {
                    if (responseListener != null) {
                        responseListener.onSuccess(null);
                    }
                }
            }
        });
    }


    /**
     * 设置 FH 免打扰
     *
     * @param messageType
     * @param ofType
     * @param responseListener
     */
    public void setFhSwitch(int messageType, int ofType, final ResponseListener<MessageFHSwitchSetBean> responseListener) {
        // The setter URL is separate from the one getFhSwitch reads.
        String url = MessageApiManage.sharedInstance().setMessageTypeNoDisturbSwitchUrl();
        HashMap<String, Object> paramMap = new HashMap<>();
        // messageType and ofType are combined by encryptSwitchSet into a single "data" value, not
        // sent as two fields.
        paramMap.put("data", EncryptCenter.getInstance().encryptSwitchSet(messageType, ofType));
        // This is the only HttpClientUtil request here that uses post. getFhGroupInfo,
        // getFhRecords, getFhSwitch and getEntry all use get.
        HttpClientUtil.getInstance().post(url, paramMap, new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String statusMessage, Throwable throwable) {
                if (responseListener != null) {
                    responseListener.onFail(statusCode, statusMessage);
                }
            }

            @Override
            public void onSuccess(int statusCode, String body) {
                // Even for this write, a non-200 status or an unreadable body is reported through
                // onSuccess(null), not onFail.
                if (statusCode == 200 && EmptyCheckUtil.isNotEmpty(body) && JsonUtil.isValidJson(body)) {
                    MessageFHSwitchSetBean resEntity = parseJson(body, MessageFHSwitchSetBean.class);
                    if (resEntity != null && responseListener != null) {
                        responseListener.onSuccess(resEntity);
                    } else {
                        if (responseListener != null) {
                            responseListener.onSuccess(null);
                        }
                    }
                } else {
                    if (responseListener != null) {
                        responseListener.onSuccess(null);
                    }
                }
            }
        });
    }

    /**
     * 设置 XY 免打扰
     *
     * @param groupId
     * @param offType
     * @param responseListener
     */
    public void setXySwitch(int groupId, int offType, final ResponseListener<MessageXYSwitchSetBean> responseListener) {
        MessageAPI messageAPI = HttpManager.create2(API_BASE_URL_SEE_YOU)
                .getService(MessageAPI.class);
        HashMap<String, Object> params = new HashMap<>();
        // groupId and offType are combined by encryptXYSwitch. Compare getXySwitch, which sends
        // group_id in plain form.
        params.put("data", EncryptCenter.getInstance().encryptXYSwitch(groupId, offType));
        // setMessageSwitch takes the map containing only "data" and is sent through
        // requestWithLogin.
        requestWithLogin(messageAPI.setMessageSwitch(params), new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String statusMessage, Throwable throwable) {
                if (responseListener != null) {
                    responseListener.onFail(statusCode, statusMessage);
                }
            }

            @Override
            public void onSuccess(int statusCode, String body) {
                // A usable reply is parsed into MessageXYSwitchSetBean; any other outcome from
                // onSuccess delivers null.
                if (statusCode == 200 && EmptyCheckUtil.isNotEmpty(body) && JsonUtil.isValidJson(body)) {
                    MessageXYSwitchSetBean resEntity = parseJson(body, MessageXYSwitchSetBean.class);
                    if (resEntity != null && responseListener != null) {
                        responseListener.onSuccess(resEntity);
                    } else {
                        if (responseListener != null) {
                            responseListener.onSuccess(null);
                        }
                    }
                } else {
                    if (responseListener != null) {
                        responseListener.onSuccess(null);
                    }
                }
            }
        });
    }

    /**
     * 进入某个群组统计
     *
     * @param messageType      消息类型
     * @param responseListener
     */
    public void getEntry(int messageType, final ResponseListener<BaseEntry> responseListener) {
        // The URL is taken from setUserMessageRecordUrl, although the request below is sent with
        // get.
        String url = MessageApiManage.sharedInstance().setUserMessageRecordUrl();
        HashMap<String, Object> paramMap = new HashMap<>();
        // Only the message type is sent, and only in the form produced by encryptMessageType.
        paramMap.put("data", EncryptCenter.getInstance().encryptMessageType(messageType));
        // Uses get even though the payload is encrypted "data", matching the other HttpClientUtil
        // reads rather than setFhSwitch.
        HttpClientUtil.getInstance().get(url, paramMap, new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String statusMessage, Throwable throwable) {
                if (responseListener != null) {
                    responseListener.onFail(statusCode, statusMessage);
                }
            }

            @Override
            public void onSuccess(int statusCode, String body) {
                // The body is parsed into the generic BaseEntry. For example, a 200 reply with
                // valid JSON gives a BaseEntry, while an empty body gives onSuccess(null).
                if (statusCode == 200 && EmptyCheckUtil.isNotEmpty(body) && JsonUtil.isValidJson(body)) {
                    BaseEntry resEntity = parseJson(body, BaseEntry.class);
                    if (resEntity != null && responseListener != null) {
                        responseListener.onSuccess(resEntity);
                    } else {
                        if (responseListener != null) {
                            responseListener.onSuccess(null);
                        }
                    }
                } else {
                    if (responseListener != null) {
                        responseListener.onSuccess(null);
                    }
                }
            }
        });
    }
}
