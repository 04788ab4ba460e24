package com.quavolix.crsdk.model;

import com.quavolix.crsdk.OnCrListener;

import java.util.HashMap;
import java.util.List;

/**
 * One finished ad request, handed from the loading thread to the main thread: the ads by position, for whom.
 */
public class TaskModel {
    public HashMap<Integer, List<CRModel>> map;
    public OnCrListener mListener;
    public int mAdid;
    public CRRequestConfig mCRRequestConfig;
}
