/*
 * Deduplicates expose callbacks by the viewPath in detailInfo. A path seen for the first time is
 * recorded and false is returned. A missing detailInfo or viewPath, a path already recorded, or
 * any exception returns true.
 */
package com.oblatia.framework.ui.trace;

import android.view.View;

import com.quavolix.wukong.WuKongExposeCallBack;
import com.oblatia.sdk.core.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExposeCallBack implements WuKongExposeCallBack {
    private static final String TAG = "ExposeCallBack";

    /**
     * Concurrent-safe list of every viewPath that got a false result; this class only adds to it.
     */
    List<String> mMarkList = new CopyOnWriteArrayList<>();

    @Override
    public boolean onExpose( String eventName, View view, HashMap<String, Object> detailInfo ) {
        try{
            LogUtils.i(TAG,"onExpose:"+eventName);
            if(detailInfo == null){
                return true;
            }
            Object obj = detailInfo.get("viewPath");
            if(obj == null){
                return true;
            }
            String  viewPath = (String)obj;
            if(mMarkList.contains(viewPath)){
                LogUtils.i(TAG,"已经曝光过了:"+viewPath);
                return true;
            }
            mMarkList.add(viewPath);
        }catch (Exception e){
            e.printStackTrace();
            return true;
        }
        return false;
    }

}
