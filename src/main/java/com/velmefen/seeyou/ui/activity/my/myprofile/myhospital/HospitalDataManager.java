/*
 * Supplies region lists for the hospital picker. The bundled asset provience_city_hospital.json is
 * read once, and its RECORDS array is parsed into HospitalRegion objects that stay cached in this
 * singleton. getProvinces and getChildren filter that cached list by parent id.
 * fetchRegionsFromServer is separate: it asks AccountManager for the children of one parent id and
 * parses them without caching.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.myhospital;

import android.content.Context;

import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医院数据管理
 *
 */
public class HospitalDataManager {

    /**
     * The holder class defers creating the singleton until getInstance first reads INSTANCE.
     */
    private static class InstanceHolder {
        public static final HospitalDataManager INSTANCE = new HospitalDataManager();
    }

    static HospitalDataManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private List<HospitalRegion> regions;
    private String cachedJson;

    private HospitalDataManager() {
    }

    /**
     * Reads the whole asset into cachedJson on first use; after an IOException the cache stays
     * unset, so the next call tries the asset again.
     */
    private String readJsonAsset(Context context) {
        if (StringUtils.isNull(cachedJson)) {
            try {
                InputStream is = context.getResources().getAssets().open("provience_city_hospital.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                cachedJson = new String(buffer, "utf-8");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cachedJson;
    }

    /**
     * The list is assigned before parsing, so after a JSONException the records parsed so far stay
     * cached and later calls never reparse.
     */
    private List<HospitalRegion> loadAllRegions(Context context) {
        if (regions == null) {
            regions = new ArrayList<HospitalRegion>();
            try {
                JSONObject root = new JSONObject(readJsonAsset(context));
                JSONArray data = root.getJSONArray("RECORDS");
                for (int i = 0; i < data.length(); i++) {
                    HospitalRegion region = new HospitalRegion(data.getJSONObject(i));
                    regions.add(region);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return regions;
    }

    /**
     * Scans the cached list in file order and returns a new list; for pid 5 it holds each region
     * whose parent_id is 5.
     */
    List<HospitalRegion> getChildren(Context context, int pid) {
        List<HospitalRegion> all = loadAllRegions(context);
        List<HospitalRegion> ret = new ArrayList<HospitalRegion>();
        for (HospitalRegion r : all) {
            if (r.parentId == pid) {
                ret.add(r);
            }
        }
        return ret;
    }

    /**
     * Top-level regions are those with parentId 0, which includes any record without parent_id,
     * since optInt yields 0.
     */
    List<HospitalRegion> getProvinces(Context context) {
        List<HospitalRegion> all = loadAllRegions(context);
        List<HospitalRegion> ret = new ArrayList<HospitalRegion>();
        for (HospitalRegion r : all) {
            if (r.parentId == 0) {
                ret.add(r);
            }
        }
        return ret;
    }

    /**
     * 同步获取医院地区信息
     */
    List<HospitalRegion> fetchRegionsFromServer(Context context, int pid) {
        // The request runs on the calling thread. A null or unsuccessful result gives an empty
        // list, and an exception keeps only the entries parsed before it.
        List<HospitalRegion> ret = new ArrayList<HospitalRegion>();
        try {
            HttpResult result = AccountManager.getInstance().requestHospitals(context, pid);
            if (result != null && result.isSuccess()) {
                JSONArray data = new JSONArray(result.getResult().toString());
                for (int i = 0; i < data.length(); i++) {
                    ret.add(new HospitalRegion(data.getJSONObject(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
