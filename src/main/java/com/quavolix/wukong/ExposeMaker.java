/*
 * Attaches exposure-tracking data to a View through view tags, so later code can read it back from
 * the view itself. filterExposeURI takes the text after "params=", decodes it, parses it as JSON
 * and drops five nested or URL keys. The setInfo overloads store that map, or one the caller
 * supplies, with the event string and an optional position.
 */
package com.quavolix.wukong;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavolix.anna.plugin.AntiAnna;
import com.oblatia.dilutions.utils.DilutionsStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成埋点标记类
 */
@AntiAnna
public class ExposeMaker {

    /**
     * For "x?params=ENC", params[1] is "ENC"; if "params=" appears twice, only the text between
     * the two is kept.
     */
    public static HashMap<String,Object> filterExposeURI(String exposeUrl) throws Exception{
        String[] params = exposeUrl.split("params=");
        String realUrl = null;
        if(null != params && params.length > 1){
            realUrl = params[1];
        }
        realUrl = DilutionsStringUtils.decode(realUrl);
        JSONObject jsonObject = JSON.parseObject(realUrl);
        // remove ignores absent keys, so any subset of these may be present in the payload.
        jsonObject.remove("pageParams");
        jsonObject.remove("topParams");
        jsonObject.remove("url");
        jsonObject.remove("apiurl");
        jsonObject.remove("h5_player_url");
        Map<String, Object> realMap = jsonObject.getInnerMap();
        HashMap<String,Object> hashMap =  (HashMap<String, Object>) realMap;
        return hashMap;
    }

    /**
     * 绑定数据
     */
    public static void setInfo(View v, String exposeGAData, String uri) throws Exception{
        // If either value is null, the view's existing tags stay untouched and the URI is not
        // parsed.
        if(exposeGAData == null || uri == null)
            return ;
        v.setTag(R.id.trace_data_map,filterExposeURI(uri));
        v.setTag(R.id.trace_data,exposeGAData);
    }

    /**
     * 绑定数据和位置
     */
    public static void setInfo(View v, String exposeGAData, String uri, int pos) throws Exception{
        if(exposeGAData == null || uri == null)
            return ;
        v.setTag(R.id.trace_data_map,filterExposeURI(uri));
        v.setTag(R.id.trace_data,exposeGAData);
        // Stored boxed as an Integer under its own tag id.
        v.setTag(R.id.trace_data_pos,pos);
    }

    /**
     * 绑定数据
     */
    public static void setInfo(View v, String exposeGAData, Map<String,Object> eventMap){
        if(exposeGAData == null || eventMap == null)
            return ;
        v.setTag(R.id.trace_data_map,eventMap);
        v.setTag(R.id.trace_data,exposeGAData);
    }

    /**
     * 绑定数据和位置
     */
    public static void setInfo(View v, String exposeGAData, Map<String,Object> eventMap, int pos){
        if(exposeGAData == null || eventMap == null)
            return ;
        v.setTag(R.id.trace_data_map,eventMap);
        v.setTag(R.id.trace_data,exposeGAData);
        v.setTag(R.id.trace_data_pos,pos);
    }
}
