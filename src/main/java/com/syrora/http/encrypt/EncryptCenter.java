/*
 * Turns message-record, message-switch, reminder and mall-keyword request fields into JSON and
 * passes each JSON string to RequestSigner with a fixed pass code per request type, returning the
 * signed Base64 payload. One shared instance lives in the SingleTon enum and is reached through
 * getInstance. Each method except encryptMallRequest catches any exception and returns an empty
 * string instead.
 */
package com.syrora.http.encrypt;

import com.syrora.entity.ReminderConvertInfo;
import com.syrora.entity.TraceUserMallEntity;
import com.syrora.ui.message.entity.encode.MessageRecordEncodeBean;
import com.syrora.ui.message.entity.encode.MessageSwitchEncodeSetBean;
import com.syrora.ui.message.entity.encode.RemindMessageEncodeBean;
import com.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class EncryptCenter {
  private EncryptCenter() {
  }

    /**
     * The enum constant is built once, when the enum class is initialized, so every call returns
     * the same EncryptCenter.
     */
    public static EncryptCenter getInstance() {
        return EncryptCenter.SingleTon.INSTANCE.encryptCenter;
    }

    /**
     * Signs JSON the caller has already built, with a pass code the caller chooses; the other
     * methods build their own JSON and use a fixed pass code.
     */
    public String encryptData(String json, String passCode) {
        try {
            return RequestSigner.getInstance().buildSignedPayload(json, passCode);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String encryptRecordRequest(int groupId, int page, int limit, int newMesReadTs) {
        try {
            MessageRecordEncodeBean recordBean = new MessageRecordEncodeBean();
            recordBean.setGroup_id(groupId);
            recordBean.setPage(page);
            recordBean.setLimit(limit);
            recordBean.setNew_mes_read_ts(newMesReadTs);
            // The JSON keys come from how JsonUtil serializes the bean, whose setters are named
            // group_id, page, limit and new_mes_read_ts.
            String jsonData = JsonUtil.toJson(recordBean);
            return RequestSigner.getInstance().buildSignedPayload(jsonData, "RjlGMjhCNTFBQkNFQUFBNDhDRjMxNTcyNjdFMjlDRjU=");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String encryptSwitchRequest(int groupId, int switchStatus) {
        try {
            MessageSwitchEncodeSetBean switchBean = new MessageSwitchEncodeSetBean();
            switchBean.setGroup_id(groupId);
            switchBean.setSwitch_status(switchStatus);
            String jsonData = JsonUtil.toJson(switchBean);
            return RequestSigner.getInstance().buildSignedPayload(jsonData, "RTQ3QjQwNTA3MTIwQkFFOENFMTYyNjMyMUVCNTBCRTc=");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String encryptRemindRequest(List<ReminderConvertInfo> reminders) {
        try {
            // A null or empty list returns an empty string without calling the signer.
            if (reminders == null || reminders.isEmpty()) {
                return "";
            }
            List<RemindMessageEncodeBean> list = new ArrayList<>();
            for (ReminderConvertInfo info : reminders) {
                // Null entries are skipped, so the signed array can be shorter than the input; if
                // every entry is null, an empty list is still serialized and signed.
                if (info == null) {
                    continue; 
                }
                RemindMessageEncodeBean bean = new RemindMessageEncodeBean();
                bean.setMessage_title(info.getMessageTitle());
                bean.setMessage_txt(info.getMessageTxt());
                bean.setRemind_type(info.getRemindType());
                bean.setRemind_ts(info.getRemindTs());
                bean.setUnique_identify(info.getUniqueIdentify());
                list.add(bean);
            }
            String jsonData = JsonUtil.toJson(list);
            return RequestSigner.getInstance().buildSignedPayload(jsonData, "RDM4NTYwMUJBQTMwRDU5MjNBNjMyRTQ1RDZDMTFDNTM=");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * There is no try/catch here, so any exception from serialization or signing reaches the
     * caller.
     */
    public String encryptMallRequest(String keyword) {
        TraceUserMallEntity traceUserMallEntity = new TraceUserMallEntity();
        traceUserMallEntity.setMall_keyword(keyword);
        String jsonData = JsonUtil.toJson(traceUserMallEntity);
        return RequestSigner.getInstance().buildSignedPayload(jsonData, "UmpVMFFqQXhSVGMxTVVRME4wTkZSVVExT1RBM056UTNORE00TlRReFFUVT0=");
    }

  /**
   * Enum-based singleton holder; the JVM creates the single constant once and thread-safely.
   */
  enum SingleTon {
    INSTANCE;

    final private EncryptCenter encryptCenter;

    SingleTon () {
      encryptCenter = new EncryptCenter();
    }
  }
}
