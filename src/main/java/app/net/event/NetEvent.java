/*
 * Turns an HTTP result into a typed event. The constructor parses the response body as JSON and
 * reads its code field. When that code is 0, it maps the data field onto the requested class with
 * fastjson and marks success. Any other outcome leaves success false and records a code, message
 * or error instead.
 */
package app.net.event;

import com.alibaba.fastjson.JSON;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils;

import org.json.JSONObject;

public class NetEvent<T> extends EventTime {
    private static String TAG = "BaseNetEvent";
    public boolean success = false;

    public int code = -1;

    public String message;

    public String error;

    public T data;

    /**
     * Passes a timestamp of 0.
     */
    public NetEvent(HttpResult result, Class<T> classs) {
        this(result, classs, 0);
    }

    public NetEvent(HttpResult result, Class<T> classs, long timestamp) {
        super(timestamp);
        try {
            if (result != null) {
                if (result.isSuccess()) {
                    // A successful result with a null body leaves every field at its default:
                    // success false and code -1.
                    if (result.getResult() != null) {
                        String json = result.getResult().toString();
                        JSONObject jObject = new JSONObject(json);
                        code = jObject.getInt("code");
                        // Only code 0 counts as success. For example, a body with code 3 and
                        // message "x" leaves success false, code 3 and message "x".
                        if (code == 0) {

                            String dataJson = jObject.optString("data");
                            if (!StringUtils.isNull(dataJson)) {
                                // If fastjson can't map the data text, the error is printed and
                                // data stays null, but success is still set because the code was
                                // 0.
                                try {
                                    data = JSON.parseObject(dataJson,
                                            classs);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            success = true;
                        } else {
                            message = jObject.getString("message");
                        }
                    }
                } else {
                    code = result.getCode();
                    // Turns a transport code of 0 into -1, so it can't be read as the success
                    // code.
                    if (code == 0) {
                        code = -1;
                    }
                    message = result.getErrorMessage();
                }
            } else {
                // A null result records a fixed error text and code -1.
                error = "发起请求失败";
                code = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            error = e.getMessage();
        }
    }

}
