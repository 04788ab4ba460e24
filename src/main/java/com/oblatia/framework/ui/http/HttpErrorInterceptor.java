/*
 * Runs as a response hook in the request executor chain and leaves requests untouched. After a
 * response arrives, hosts on the interceptor package's whitelist are passed through. A failed
 * response with a body goes to a registered HTTP-code listener if one exists. Otherwise its JSON
 * "code" decides between a login dialog, a logout followed by a cancelable dialog, or a toast of
 * the server's message. The response object is always returned unchanged.
 */
package com.oblatia.framework.ui.http;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.common.UIAction;
import com.oblatia.framework.http.DefaultInterceptor;
import com.oblatia.framework.http.InterceptorRules;
import com.oblatia.framework.http.ToLoginAction;
import com.oblatia.framework.ui.base.AlertDialogActivity;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;
import com.oblatia.sdk.common.http.mountain.RequestBuilderExecutor;
import com.oblatia.sdk.common.http.mountain.MountainResponse;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.Serializable;

public class HttpErrorInterceptor implements RequestBuilderExecutor {
    @Override
    public int level() {
        // The fixed priority value this executor reports to the chain.
        return 2;
    }

    @Override
    public RequestBuilder beforeExecute(RequestBuilder requestBuilder) {
        return requestBuilder;
    }

    @Override
    public MountainResponse afterExecute(MountainResponse response) {
        try {
            String url = response.getRequest().url().toString();
            // This whitelist is the one in the interceptor package, not the deprecated class in
            // this package; a host found there bypasses all error handling.
            boolean containsHost = com.oblatia.framework.interceptor.HostWhitelist.getInstance().containsHost(url);
            if (containsHost) {
                return response;
            }
        } catch (Exception e) {
            // A failed lookup is only logged and handling continues; the nested catch returns
            // early only if printing the trace itself throws.
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
                return response;
            }
        }
        try {
            // Only unsuccessful responses with a non-empty body are examined.
            if (!response.isSuccessful() && !StringUtils.isEmpty(response.getBody())) {
                // A Boolean true tag marks a request whose error codes must not be handled here
                Object obj = response.getTag();
                if (obj != null && (obj instanceof Boolean) && ((Boolean) obj).booleanValue()) {
                    return response;
                }
                try {
                    // A registered listener takes over completely, and the JSON parsing and
                    // dialogs below are skipped; if the listener throws, handling falls through to
                    // the default path.
                    if (HttpCodeHandleManager.getInstance().getListener() != null) {
                        HttpCodeHandleManager.getInstance().getListener().onHttpCode("DefaultRequestInterceptor", response.getRequest().url().toString(), response.getStatusCode(), response.getBody(), response.getCostTime());
                        return response;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A body that is not a JSON object throws, the outer catch logs it, and the
                // response is returned unhandled.
                JSONObject json = JSON.parseObject(response.getBody());
                if (json.containsKey("code")) {
                    int code = json.getInteger("code").intValue();
                    // Codes 412, 403 and 11111001 never reach handleErrorCode.
                    if (!(code == 412 || code == 403 || code == 11111001)) {
                        handleErrorCode(json, code, response.getRequest().url().toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    private void handleErrorCode(JSONObject json, int code, String url) throws ClassNotFoundException {
        // Acts only when InterceptorRules accepts the code and does not ignore the URL, and only
        // when the body carries a "message".
        if (InterceptorRules.isHandledCode(code) && !InterceptorRules.isIgnoredUrl(url)) {
            // Built as the code's text followed directly by the URL, with no separator.
            String msgExtra = StringUtils.getString(code) + url;
            if (json.containsKey("message")) {
                String msg = json.getString("message");
                // Codes 5, 6 and 401 show a dialog that cannot be cancelled.
                if (code == 5 || code == 6 || code == 401) {
                    showLoginDialog(msg, msgExtra);
                } else if (code == 7) {
                    // For code 7, the intent registered for ToLoginAction is tagged with the code,
                    // and its "LogoutRunnable" extra is fired if it is a UIAction, before a
                    // cancelable dialog is shown. putExtra modifies that shared registered intent
                    // itself.
                    Object obj = DefaultInterceptor.getActionIntents().get(ToLoginAction.class);
                    if (obj != null && (obj instanceof Intent)) {
                        Intent intent = (Intent) obj;
                        intent.putExtra("http_logic_code", code);
                        Serializable object = intent.getSerializableExtra("LogoutRunnable");
                        if (object != null && (object instanceof UIAction)) {
                            ((UIAction) object).fire(AppContextHolder.getContext(), null);
                        }
                    }
                    showAlertDialog(msg, msgExtra, true);
                } else {
                    // Any other handled code only shows the server message as a toast.
                    FrameworkDocker.getInstance().showToastAction(AppContextHolder.getContext(), msg);
                }
            }
        }
    }

    private void showLoginDialog(String msg, String msgExtra) throws ClassNotFoundException {
        showAlertDialog(msg, msgExtra, false);
    }

    private void showAlertDialog(String msg, String msgExtra, boolean cancelable) throws ClassNotFoundException {
        Intent intent = new Intent(AppContextHolder.getContext(), AlertDialogActivity.class);
        // The context used here need not be an Activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without a registered ToLoginAction intent, the dialog is still shown, but without a
        // login action, and the missing intent is logged.
        if (DefaultInterceptor.getActionIntents().get(ToLoginAction.class) != null) {
            intent.putExtra("action", new ToLoginAction());
        } else {
            LogUtils.k("get Intent is null!! cannot process ERROR_TOKEN !");
        }
        intent.putExtra("isCancel", cancelable);
        intent.putExtra("msg", msg);
        // Prepending an empty string turns a null msgExtra into the text "null".
        intent.putExtra("msgExtra", "" + msgExtra);
        AppContextHolder.getContext().startActivity(intent);
    }
}
