package com.oblatia.monitor.activity;

import android.view.View;

import com.oblatia.monitor.common.CacheFileManager;
import com.oblatia.monitor.dialog.DeleteDialog;
import com.oblatia.monitor.utils.DataLoadHelper;

import org.aspectj.lang.JoinPoint;

import java.util.ArrayList;

/** The list's clear line: after a confirmation, every record and log file goes. */
class DisplayDropFramesClickHandler implements View.OnClickListener {
    final DisplayDropFramesActivity activity;

    DisplayDropFramesClickHandler(DisplayDropFramesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        onClick(this, v, null);
    }

    static void onClick(final DisplayDropFramesClickHandler handler, View view, JoinPoint point) {
        new DeleteDialog(handler.activity).setCallback(new DeleteDialog.Callback() {
            @Override
            public void onConfirm() {
                DataLoadHelper.getInstance().clearCache();
                CacheFileManager.getInstance().clearLogs();
                handler.activity.onLoaded(new ArrayList<>());
            }
        }).show();
    }
}
