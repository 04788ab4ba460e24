/*
 * Carries one ad slot record, whose two flags hold 0 or 1, and serialises it to an org.json object
 * under the same five keys.
 */
package com.quavolix.crsdk.model;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.Serializable;

import org.json.JSONObject;

public class CrsModel implements Serializable
{
    public String ad_id;
    public int ordinal;
    public int pos_id;
    public int is_sdk;  // 0:不是sdk广告;   1:是sdk广告
    public int is_ignore;  // 1:是被过滤的 0:没有被过滤

    public JSONObject toJson()
    {
        // Returns null instead of throwing when building fails, so callers must check the result.
        JSONObject json = null;
        try
        {
            json = new JSONObject();
            json.put("ad_id", ad_id);
            json.put("ordinal", ordinal);
            json.put("pos_id", pos_id);
            json.put("is_sdk", is_sdk);
            json.put("is_ignore", is_ignore);
        }
        catch (Exception e)
        {
            ThrowableExtension.printStackTrace(e);
            json = null;
        }
        return json;
    }
}
