/*
 * Parses a JSON string of page settings (size, bundle, module name, url) into fields.
 * SaleCusotmPageJson carries that string in h5_url and builds one of these from it.
 */
package com.oblatia.ecobase.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.utils.EcoStringUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SaleCustomPageDo implements Serializable{
    /**
     * Parsed object kept for later reads; being transient, it is left out of Java serialization
     * and is null after deserialization.
     */
    public transient JSONObject h5UrlJsonObj;

    public int width;
    public int height;
    public String bundle;
    public String moduleName;
    public String url;

    public SaleCustomPageDo(String jsonStr) {
        // If new JSONObject throws, every field keeps its default (0 or null) and the exception is
        // only printed, so callers are not told of a JSONException.
        try {
            h5UrlJsonObj = new JSONObject(jsonStr);
            this.width = EcoStringUtils.getInt(h5UrlJsonObj, "width");
            this.height = EcoStringUtils.getInt(h5UrlJsonObj, "height");
            this.bundle = EcoStringUtils.getString(h5UrlJsonObj, "bundle");
            this.moduleName = EcoStringUtils.getString(h5UrlJsonObj, "moduleName");
            this.url = EcoStringUtils.getString(h5UrlJsonObj, "url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public SaleCustomPageDo() {
    }

    public class SaleCusotmPageJson implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long id;
        public String h5_url;
        public String name;
        public String start_at;
        public String end_at;

        public SaleCusotmPageJson() {
        }

        public SaleCustomPageDo getSaleCusotmPageDo() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8434, new Class[0], SaleCustomPageDo.class);
            if (result.isSupported) {
                return (SaleCustomPageDo) result.result;
            }

            // A non-empty h5_url is treated as JSON text and parsed by the string constructor,
            // while a null or empty one yields an object with zero sizes and null strings.
            if (!TextUtils.isEmpty(h5_url)) {
                return new SaleCustomPageDo(h5_url);
            } else {
                return new SaleCustomPageDo();
            }
        }
    }

}
