/*
 * Decides whether a non-http URL should be opened through an app scheme. The scheme is parsed with
 * android.net.Uri and accepted only when it appears in the path list from QuavolixDilutions. One
 * lazily created instance serves all callers.
 */
package com.talvotix.common.webview.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.oblatia.dilutions.QuavolixDilutions;

import java.util.List;

public class FhCWebEcoProtocolUriManager {
    private String TAG = "EcoProtocolUriManager==>";
    /**
     * The holder class is initialized on the first getInstance call, so INSTANCE is created
     * exactly once.
     */
    private static class SingletonHolder {
        private static final FhCWebEcoProtocolUriManager INSTANCE = new FhCWebEcoProtocolUriManager();
    }

    public static FhCWebEcoProtocolUriManager getInstance() {
        return FhCWebEcoProtocolUriManager.SingletonHolder.INSTANCE;
    }

    private FhCWebEcoProtocolUriManager(){
        init();
    }

    private void init(){

    }

    /**
     * 不是http,而且协议在添加路径中的，通过协议打开
     * @param url
     * @return
     */
    public boolean checkAppScheme(String url){
        try {
            // 协议不能为空，而且不是http
            if(TextUtils.isEmpty(url)){
                return false;
            }
            // Any string starting with "http" is rejected, which also covers https.
            if(url.startsWith("http")){
                return false;
            }

            // Only schemes registered with QuavolixDilutions count; a null or empty path list gives
            // false.
            List<String> schemes = QuavolixDilutions.getInstance().getPaths();
            if(schemes!=null && schemes.size()>0){
                String scheme = getUriScheme(url);
                if(!TextUtils.isEmpty(scheme)){
                    if(schemes.contains(scheme)){
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getUriScheme(String url){
        try {
            Uri uri = Uri.parse(url);
            if(uri==null){
                return "";
            }
            // getScheme returns null for a URL with no scheme, such as "detail/1"; checkAppScheme
            // treats that as empty and returns false.
            return uri.getScheme();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
