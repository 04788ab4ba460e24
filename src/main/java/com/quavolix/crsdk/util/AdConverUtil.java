/*
 * Filters ad records down to those this client can show, either as one list or grouped by their
 * position field. It also stamps records with the joined ids of the whole batch.
 */
package com.quavolix.crsdk.util;

import com.quavolix.crsdk.AdSDK;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRSource;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdConverUtil {

    /**
     * Positions are collected in first-seen order, and then each one gets its list; a position
     * whose records all fail checkValidate still maps to an empty list. lastIds is set on every
     * record, valid or not, to all ids joined with a trailing bar, so ids 5 and 7 give "5|7|".
     */
    public static HashMap<Integer, List<CRModel>> adMergeMap(List<CRModel> recordList) {
        HashMap<Integer, List<CRModel>> crHashMap = new HashMap<>();
        ArrayList<Integer> positionList = new ArrayList<>();
        StringBuilder lastacBuilder = new StringBuilder();
        for (CRModel record : recordList) {
            if (!positionList.contains(record.position)) {
                positionList.add(record.position);
            }
            lastacBuilder.append(record.id).append("|");
        }

        for (Integer position : positionList) {
            List<CRModel> list = new ArrayList<>();
            for (CRModel record : recordList) {
                record.lastIds = lastacBuilder.toString();
                if (position == record.position) {
                    if (checkValidate(record)) {
                        list.add(record);
                    }
                }
            }
            crHashMap.put(position, list);
        }
        return crHashMap;
    }

    public static List<CRModel> adMergeArray(List<CRModel> recordList) {
        StringBuilder lastacBuilder = new StringBuilder();
        List<CRModel> list = new ArrayList<>();
        for (CRModel record : recordList) {
            lastacBuilder.append(record.id).append("|");
            if (checkValidate(record)) {
                list.add(record);
            }
        }
        return list;
    }

    /**
     * Rejects a record with no source and one whose source is neither an API nor an SDK source.
     * When AdSDK.isArmCPU is false, it also rejects any record that has a video.
     */
    public static boolean checkValidate(CRModel recordModel) {
        boolean ret = StringUtils.isNull(recordModel.source);
        if (ret) {
            return false;
        }
        boolean isSdk = CRSource.isAPISource(recordModel) || CRSource.isSDKSource(recordModel.source);
        if (!isSdk) {
            return false;
        }
        if (!AdSDK.isArmCPU && !StringUtils.isNull(recordModel.video)) {
            return false;
        }
        return true;
    }

}
