/*
 * Routes URI strings either to in-app pages or to the browser. checkAppScheme reads the scheme
 * with getUriScheme and accepts it only if it appears in the list from
 * QuavolixDilutions.getPaths(). parserUri uses that check to call openPath, and otherwise hands
 * any http-prefixed string to the browser jump proxy. The singleton holds no state beyond its log
 * tag.
 */
package com.talvotix.manager;

import android.net.Uri;

import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.ModifyUriParamsFlow;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.utils.StringUtils2;

import java.util.List;

public class ProtocolUriManager {
    private String TAG = "ProtocolUriManager==>";

    private static class SingletonHolder {
        private static final ProtocolUriManager INSTANCE = new ProtocolUriManager();
    }

    public static ProtocolUriManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ProtocolUriManager() {
        init();
    }

    private void init() {

    }


    public ModifyUriParamsFlow buildMofifyUri(String uri) {
        if (uri != null && uri.startsWith("/")) {
            uri = "oblatia://" + uri;
        }
        return new ModifyUriParamsFlow(uri);
    }

    /**
     * 判断url 是否是跳转到app的协议
     *
     * @param uri
     * @return
     */
    public boolean checkAppScheme(String uri) {
        try {
            if (!EmptyCheckUtil.isNotEmpty(uri)) {
                return false;
            }
            // Any string starting with "http", including "https", is treated as a web link and
            // never as an app route.
            if (uri.startsWith("http")) {
                return false;
            }
            List<String> list = QuavolixDilutions.getInstance().getPaths();
            if (list != null && list.size() > 0) {
                String scheme = getUriScheme(uri);
                if (EmptyCheckUtil.isNotEmpty(scheme)) {
                    if (list.contains(scheme)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getUriParamValue(String uri, String key) {
        try {
            return StringUtils2.getUriParams(uri).getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when parsing or lookup throws, so callers get an empty string rather than
        // an exception.
        return "";
    }


    public String getUriScheme(String uri) {
        try {
            Uri uri_ = Uri.parse(uri);
            String sceme = uri_.getScheme();
            LogUtil.d(TAG + "getUriScheme scheme:" + sceme);
            return sceme;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void parserUri(String uri) {
        if (!EmptyCheckUtil.isNotEmpty(uri)) {
            return;
        }
        // The app-scheme test comes first. Because checkAppScheme rejects http-prefixed strings,
        // the two branches never overlap, and strings matching neither are ignored.
        if (checkAppScheme(uri)) {
            QuavolixDilutions.getInstance().openPath(uri);
        } else if (uri.startsWith("http")) {// 跳转到浏览器
            IActivityJump iActivityJump = QuavolixDilutions.getInstance().createProxy(IActivityJump.class);
            iActivityJump.switchToBrowerActivity(uri, "", null);
        }
    }


}
