/*
 * Debug screen that gathers user details, decoded statistic info, the common request headers and
 * extra info from the UI protocol, joins them into one text and shows it. onCreate shows a loading
 * text, then loadDebugInfo builds the text on a TaskManager worker and posts the result back to
 * the UI thread. Each section getter catches its own exceptions and returns an empty or partial
 * string, so one failing source leaves the other sections intact. The stat section shows the
 * provider set in MockLocationPrefs instead of the decoded data whenever one is set.
 */
package com.oblatia.framework.ui.mock;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.ui.http.CommonHeaderInterceptor;
import com.oblatia.framework.ui.http.HostConfig;
import com.oblatia.framework.ui.protocol.IUI;
import com.oblatia.framework.util.ByteCodec;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.JsonHelper;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class RocketUserInfoActivity extends VelmefenActivity {

    TextView userInfoText;
    TextView statInfoText;

    /**
     * Runs on a worker thread; the section headers are fixed text, and each section is whatever
     * its getter returns, possibly empty.
     */
    private String buildDebugInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append("=========userinfo=========\n");
        builder.append(getUserInfoText());
        builder.append("\n=========statinfo=========\n");
        builder.append(getStatInfo());
        builder.append("\n=========接口头部=========\n");
        builder.append(getHeadersInfo());
        builder.append("\n=========其他相关信息=========\n");
        builder.append(getOtherInfoText());
        builder.append("\n");
        return builder.toString();
    }

    /**
     * Builds a GET request builder for the users host with path v2/myenc only so that
     * CommonHeaderInterceptor fills in its common headers, then lists them as "name:value" lines;
     * the request is only built, never sent.
     */
    private String getHeadersInfo() {
        try {
            CommonHeaderInterceptor headerInterceptor = new CommonHeaderInterceptor();
            RequestBuilder rb = HttpManager.createSimple(HostConfig.getUsersHost(), null)
                    .newRequestBuilder().method("GET").path("v2/myenc");
            headerInterceptor.addCommonHeaders(rb, HostConfig.getUsersHost(), true);
            Headers headers = rb.headersBuilder().build();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < headers.names().size(); i++) {
                String key = headers.name(i) == null ? "" : headers.name(i);
                // OkHttp Headers.get returns the last value for a name, so a header name that
                // appears twice prints the same last value on both lines.
                String value = headers.get(key) == null ? "" : headers.get(key);
                builder.append(key);
                builder.append(":");
                builder.append(value);
                builder.append("\n");
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String getOtherInfoText() {
        // Stays null if creating the IUI proxy or the call fails, which yields an empty section.
        Map<String, Object> params = null;
        try {
            params = ProtocolInterpreter.getDefault().create(IUI.class).getOtherInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.append(entry.getKey() + "\n" + entry.getValue() + "\n");
            }
        }
        return builder.toString();
    }

    /**
     * Starts from the fields of getUserInfo and overlays the map from IUI.getUserInfo; an entry
     * whose key already exists replaces the local value, and the result is listed as "key = value"
     * lines.
     */
    private String getUserInfoText() {
        String params = "";
        try {
            JSONObject jsonObject = getUserInfo(AppContextHolder.getContext());
            Map<String, Object> userInfo = null;
            try {
                userInfo = ProtocolInterpreter.getDefault().create(IUI.class).getUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (userInfo != null) {
                for (Map.Entry<String, Object> entry : userInfo.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    try {
                        jsonObject.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            StringBuilder builder = new StringBuilder();
            if (jsonObject != null) {
                for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                    String key = it.next();
                    builder.append(key + " = " + jsonObject.get(key) + "\n");
                }
            }
            params = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Returns the MockLocationPrefs provider when it is set; otherwise decodes the channel
     * statistic info with ByteCodec, parses it as JSON into a map and lists its entries as "key =
     * value" lines.
     */
    private String getStatInfo() {
        String params = "";
        try {
            // A preset value takes precedence over the decoded statistic info
            if (!StringUtils.isNull(MockLocationPrefs.getProvider())) {
                return MockLocationPrefs.getProvider();
            }
            // An empty statistic string skips decoding and leaves the section empty.
            String statisticInfo = ChannelUtil.getStatisticInfo(AppContextHolder.getContext());
            if (!TextUtils.isEmpty(statisticInfo)) {
                try {
                    HashMap<String, String> infoJson = JsonHelper.jsonToMap(new String(ByteCodec.decode(statisticInfo)));
                    StringBuffer buffer = new StringBuffer();
                    if (infoJson != null) {
                        for (Map.Entry<String, String> entry : infoJson.entrySet()) {
                            buffer.append(entry.getKey() + " = " + entry.getValue() + "\n");
                        }
                    }
                    params = buffer.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * Collects local user and channel fields into a new JSONObject; optional fields (tokens,
     * channelID, app_id, tbuid) are added only when non-empty or non-zero. An exception midway
     * returns the fields added before it.
     */
    public JSONObject getUserInfo(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            BizHelper bizHelper = BizHelper.getInstance55();
            // The user id is cast to int before storing, so any value outside the int range is
            // truncated.
            jsonObject.put("userid", (int) FrameworkDocker.getInstance().getUserId());
            // hasLogin is true only when the real user id is greater than zero.
            jsonObject.put("hasLogin", FrameworkDocker.getInstance().getRealUserId() > 0);
            String strToken = FrameworkDocker.getInstance().getToken();
            if (!StringUtils.isNull(strToken))
                jsonObject.put("userToken", strToken);
            String strVToken = bizHelper.getVirtualToken();
            if (!StringUtils.isNull(strVToken))
                jsonObject.put("virtualToken", strVToken);
            jsonObject.put("myclient", ChannelUtil.getChannel(AppContextHolder.getContext()));
            jsonObject.put("userMode", FrameworkDocker.getInstance().getMode());
            jsonObject.put("babyBirthday", FrameworkDocker.getInstance().getBabyBirthday());
            String strChannelID = ChannelUtil.getChannelId(context);//分发渠道
            if (!StringUtils.isNull(strChannelID))
                jsonObject.put("channelID", strChannelID);
            int commonCode = bizHelper.getCommonCode();
            if (commonCode != 0)
                jsonObject.put("app_id", commonCode);
            String tbUid = bizHelper.getUserId2();
            if (!StringUtils.isNull(tbUid))
                jsonObject.put("tbuid", tbUid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rocket_userinfo);
        userInfoText = (TextView) findViewById(R.id.tvUserInfo);
        statInfoText = (TextView) findViewById(R.id.tvStatInfo);
        loadDebugInfo();
    }

    /**
     * Shows the loading text at once, then builds the full text off the UI thread because several
     * sources are read; only the final setText is posted back with runOnUiThread.
     */
    private void loadDebugInfo() {
        userInfoText.setText("加载中...");
        TaskManager.getInstance().submitRunnable(FILL_DATA_TASK, new Runnable() {

            @Override
            public void run() {
                String deviceInfo = buildDebugInfo();
                if (userInfoText != null) {
                    final String text = deviceInfo;
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            userInfoText.setText(text);

                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Key under which loadDebugInfo submits its task to TaskManager.
     */
    private static final String FILL_DATA_TASK = "fill_data";
}
