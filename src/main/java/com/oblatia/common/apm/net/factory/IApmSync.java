package com.oblatia.common.apm.net.factory;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/** A transport that uploads the collected metrics ({"type", "actions"} maps) and tells the listener when the server took them. */
public interface IApmSync {
    void sync(Context context, ArrayList<HashMap> actions, OnSyncListener listener);
}
