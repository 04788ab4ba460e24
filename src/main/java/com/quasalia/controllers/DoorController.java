/*
 * Stores door entries from a JSON array and then replays stored door states. Each array element
 * with a non-empty "type" is saved through DoorPreferences under that type. Then every entry in
 * the "pref_door" preferences file is passed to DoorSettingsController.handleDoor with its parsed
 * JSON and its "status" flag. applyDoors is the only public entry point, and restoreDoors runs
 * only after all saves succeed.
 */
package com.quasalia.controllers;

import android.content.Context;
import android.content.SharedPreferences;

import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.oblatia.app.common.door.DoorPreferences;
import com.oblatia.app.common.door.DoorSettingsController;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.sdk.core.StringUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoorController {
    private static final String TAG = "DoorController";
    private int storedVersion=UserController.getInstance().getLoginType(FrameworkApplication.getContext());


    /**
     * Every preference value is treated as a JSON object string. The first value that is not a
     * string or not valid JSON throws, and the remaining entries are not dispatched.
     */
    private void restoreDoors(Context context) throws Exception {


        SharedPreferences prefs = context.getSharedPreferences("pref_door", Context.MODE_PRIVATE);
        Map<String,String> keyValues = (Map<String, String>) prefs.getAll();
        for(Map.Entry<String,String> keyValue : keyValues.entrySet()){
            String key=keyValue.getKey();
            String dataString=keyValue.getValue();
            JSONObject data=new JSONObject(dataString);
            // A missing or non-boolean "status" gives false from optBoolean, so that door is
            // handled as closed.
            dispatchDoor(context,key,data,data.optBoolean("status"));

        }


    }




    private static DoorController instance;


    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static DoorController getInstance(){
        if(instance==null){
            instance=new DoorController();
        }
        return instance;
    }

    private void dispatchDoor(Context context, String key, JSONObject data, boolean isDoorOpen){
            DoorSettingsController.getInstance().handleDoor(context,key,data,isDoorOpen);

    }

    public void  applyDoors(Context context,String doorsJson){
        try {

            // For example, [{"type":"a","status":true},{"status":false}] saves only the first
            // element, under "a". It then replays everything in pref_door. Invalid JSON or a
            // non-object element throws before restoreDoors, and any entries already saved are
            // kept.
            JSONArray doorsArray=new JSONArray(doorsJson);
            int arrayLength=doorsArray.length();
            JSONObject doorObject;
            String doorType;
            for (int i=0;i<arrayLength;i++) {
                doorObject=doorsArray.getJSONObject(i);
                // optString returns an empty string when "type" is absent, so such elements fail
                // the StringUtils.isNull check and are skipped.
                doorType=doorObject.optString("type");
                if(!StringUtils.isNull(doorType)){
                    DoorPreferences.saveString(doorType,doorObject.toString(),context);
                }
            }
            restoreDoors(context);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
