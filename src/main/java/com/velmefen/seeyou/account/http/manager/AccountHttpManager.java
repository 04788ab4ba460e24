package com.velmefen.seeyou.account.http.manager;

import android.content.Context;

import com.oblatia.framework.http.CommonHttpProtocol;
import com.oblatia.sdk.common.http.HttpResult;
import com.quasalia.base.BaseMYManager;
import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.DeviceUtil;

/**
 * The account API's requests (signed protocols, as BaseMYManager sends them) and the reading of its
 * v2 replies: {"code": 0 on success, "message": ..., "data": ...}.
 */
public class AccountHttpManager extends BaseMYManager {
    private static final String DEFAULT_ERROR = "网络异常，请稍后重试";

    public AccountHttpManager(Context context) {
        super(context);
    }

    /** The common protocol; with needSign, the body's MD5 as its content signature. */
    public CommonHttpProtocol newProtocol(Context context, String body, boolean needSign) {
        CommonHttpProtocol protocol = getVelmefenProtocol();
        if (needSign) protocol.putHeader(CommonHttpProtocol.HEADER_CONTENT_SIGNATURE, BaseMD5Util.getMD5(body == null ? "" : body));
        return protocol;
    }

    /** As newProtocol, with this device's guid when withGuid, and the guid of a verification when given. */
    public CommonHttpProtocol newProtocolWithGuid(Context context, String body, boolean needSign, boolean withGuid, String verifyGuid) {
        CommonHttpProtocol protocol = newProtocol(context, body, needSign);
        if (withGuid) protocol.putHeader("guid", DeviceUtil.getOUDID());
        if (verifyGuid != null && !verifyGuid.isEmpty()) protocol.putHeader("verify-guid", verifyGuid);
        return protocol;
    }

    private static String raw(HttpResult result) {
        return result == null || result.getResult() == null ? null : String.valueOf(result.getResult());
    }

    public static boolean isSuccessResult(HttpResult result) {
        return HttpResult.isSuccess(result) && HttpResult.isV2Success(raw(result));
    }

    public static boolean isSuccess(HttpResult result) { return isSuccessResult(result); }

    public static boolean isResultCode(HttpResult result, int code) {
        return raw(result) != null && HttpResult.getV2Code(raw(result)) == code;
    }

    public static String getResultData(HttpResult result) { return HttpResult.getV2Data(raw(result)); }

    public static String getMessage(HttpResult result, String defaultMessage) {
        String msg = HttpResult.getV2Message(raw(result));
        return msg == null || msg.isEmpty() ? defaultMessage : msg;
    }

    public static String getErrorOrDefaultMessage(HttpResult result) { return getMessage(result, DEFAULT_ERROR); }
}
