/*
 * Builds the encoded datainfo payloads for the message endpoints. Each method fills an entity
 * bean, turns it into JSON with JsonUtil, and passes that JSON to RequestSigner.encode together
 * with a fixed key string of its own. FH calls use beans keyed by messageType, while XY/YM calls
 * use beans keyed by group_id. Every encrypt method catches any exception, prints the stack trace
 * and returns an empty string, so a failure reaches the caller as "" rather than as an exception.
 */
package com.velromex.http.encrypt;

import com.velromex.entity.fh.encode.MessageFHRecordData;
import com.velromex.entity.fh.encode.MessageFHSwitchEncodeSetBean;
import com.velromex.entity.xy.MessageXYReminderConvertInfo;
import com.velromex.entity.xy.encode.MessageXYRecordEncodeBean;
import com.velromex.entity.xy.encode.MessageXYRemindMessageEncodeBean;
import com.velromex.entity.xy.encode.MessageXYSwitchEncodeSetBean;
import com.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class EncryptCenter {
    /**
     * Private so that the only instance is the one the enum holder creates.
     */
    private EncryptCenter() {
    }

    /**
     * The JVM initialises INSTANCE once, on its first use from getInstance, and class
     * initialisation is thread-safe, so the singleton is created lazily without explicit locking.
     */
    enum SingleTon {
        INSTANCE;
        private final EncryptCenter encryptCenter = new EncryptCenter();
    }

    public static EncryptCenter getInstance() {
        return SingleTon.INSTANCE.encryptCenter;
    }

    /**
     * 直接做加密
     */
    public String encryptRaw(String datainfo, String opensecret) {
        try {
            // Caller supplies both the JSON and the key, and nothing is built here.
            return RequestSigner.getInstance().encode(datainfo, opensecret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /*****************************FH API 相关加密*****************************/
    public String encryptMessageType(int messageType) {
        try {
            MessageFHRecordData recordBean = new MessageFHRecordData();
            recordBean.setMessageType(messageType);
            String datainfo = JsonUtil.toJson(recordBean);
            // Each method passes its own fixed key string, so the sign in the payload depends on
            // which method produced it.
            return RequestSigner.getInstance().encode(datainfo, "T1RjeVJUSTFOMFZDT1RkRE5FRkRSalpGUmtWRE5UTTJOMFV3TWpFelJEVT0=");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 免打扰页面设置 FH 消息开关，datainfo加密
     */
    public String encryptSwitchSet(int messageType, int newSwitchStatus) {
        try {
            MessageFHSwitchEncodeSetBean setBean = new MessageFHSwitchEncodeSetBean();
            setBean.setMessageType(messageType);
            setBean.setNoDisturbSwitch(newSwitchStatus);
            String datainfo = JsonUtil.toJson(setBean);
            return RequestSigner.getInstance().encode(datainfo, "TURJME5VRTFPRFF6TnpsRVF6WkZSamhGTVVVd05UQTFOVVUzT1VORk1qTT0=");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /*****************************XY/YM API 相关加密*****************************/
    /**
     * 获取消息记录加密，datainfo加密
     *
     * @param messageType group_id
     * @param newTs       最新消息已读时间戳
     */
    public String encryptRecordQuery(int messageType, int page, int limit, int newTs) {
        try {
            MessageXYRecordEncodeBean setBean = new MessageXYRecordEncodeBean();
            // messageType is written into group_id, as the @param above says.
            setBean.setGroup_id(messageType);
            setBean.setPage(page);
            setBean.setLimit(limit);
            setBean.setNew_mes_read_ts(newTs);
            String datainfo = JsonUtil.toJson(setBean);
            return RequestSigner.getInstance().encode(datainfo, "RjlGMjhCNTFBQkNFQUFBNDhDRjMxNTcyNjdFMjlDRjU=");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 免打扰页面设置 XY/YM 消息开关，datainfo加密
     */
    public String encryptXYSwitch(int messageType, int newSwitchStatus) {
        try {
            MessageXYSwitchEncodeSetBean setBean = new MessageXYSwitchEncodeSetBean();
            setBean.setGroup_id(messageType);
            setBean.setSwitch_status(newSwitchStatus);
            String datainfo = JsonUtil.toJson(setBean);
            return RequestSigner.getInstance().encode(datainfo, "RTQ3QjQwNTA3MTIwQkFFOENFMTYyNjMyMUVCNTBCRTc=");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 去上报消息提醒数据
     */
    public String encryptReminders(List<MessageXYReminderConvertInfo> list) {
        try {
            // A null or empty list skips encoding and falls through to the final return "".
            if (list != null && !list.isEmpty()) {
                List<MessageXYRemindMessageEncodeBean> reminders = new ArrayList<>();
                for (MessageXYReminderConvertInfo convertInfo : list) {
                    // Null entries are dropped; if every entry is null, the empty reminders list
                    // is still encoded instead of returning "".
                    if (convertInfo == null) {
                        continue;
                    }
                    MessageXYRemindMessageEncodeBean item = new MessageXYRemindMessageEncodeBean();
                    item.setMessage_title(convertInfo.getMessageTitle());
                    item.setMessage_txt(convertInfo.getMessageTxt());
                    item.setRemind_type(convertInfo.getRemindType());
                    item.setRemind_ts(convertInfo.getRemindTs());
                    item.setUnique_identify(convertInfo.getUniqueIdentify());
                    reminders.add(item);
                }
                // The whole list is serialised in one call, so all reminders travel in a single
                // signed payload.
                String datainfo = JsonUtil.toJson(reminders);
                return RequestSigner.getInstance().encode(datainfo, "RDM4NTYwMUJBQTMwRDU5MjNBNjMyRTQ1RDZDMTFDNTM=");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
