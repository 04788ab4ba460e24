/*
 * Keeps the web ad JS intercept list in a JsInterceptDTOController record under
 * JsInterceptInfo.DATA_KEY, with a static in-memory copy in front of it. getJsInterceptInfo serves
 * the cached string and fills it from the database on the first non-empty read.
 * saveJsInterceptInfo updates both the cache and the record.
 */
package com.quasalia.middleware;

import com.talvotix.db.JsInterceptDTOController;
import com.talvotix.entity.JsInterceptInfo;
import com.library.util.EmptyCheckUtil;
import com.oblatia.framework.summer.Protocol;

@Protocol("FhBaseJsInterceptFunction")
public class FhJsInterceptListImp {

    /**
     * Shared by all instances; once it is set, reads no longer go to the database.
     */
    private static String jsResponse;

    public String getJsInterceptInfo() {
        try {
            if (EmptyCheckUtil.isNotEmpty(jsResponse)) {
                return jsResponse;
            } else {
                JsInterceptInfo js = JsInterceptDTOController.queryById(JsInterceptInfo.DATA_KEY);
                // A missing record or an empty list returns "" and leaves the cache empty, so the
                // next call queries again.
                if (js != null && EmptyCheckUtil.isNotEmpty(js.getWebAdJsList())) {
                    jsResponse = js.getWebAdJsList();
                    return jsResponse;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void saveJsInterceptInfo(String jsInterceptListInfo) {
        try {
            JsInterceptInfo js = JsInterceptDTOController.queryById(JsInterceptInfo.DATA_KEY);
            if (js == null) {
                js = new JsInterceptInfo();
                js.setKey(JsInterceptInfo.DATA_KEY);
            }
            // Empty input saves nothing and keeps the previous list, so this method cannot clear
            // it.
            if (EmptyCheckUtil.isNotEmpty(jsInterceptListInfo)) {
                jsResponse = jsInterceptListInfo;
                js.setWebAdJsList(jsInterceptListInfo);
                JsInterceptDTOController.addOrUpdate(js);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
