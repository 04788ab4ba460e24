package com.oblatia.monitor.activity;

import android.app.Activity;
import android.view.View;

import com.oblatia.monitor.dialog.DeleteDialog;
import com.oblatia.monitor.utils.DataLoadHelper;

import org.aspectj.lang.JoinPoint;

/** The detail's delete line: after a confirmation the record goes and the list is told (RESULT_OK). */
class DropFramesDetailClickHandler implements View.OnClickListener {
    final DropFramesDetailActivity activity;

    DropFramesDetailClickHandler(DropFramesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        onClick(this, v, null);
    }

    static void onClick(final DropFramesDetailClickHandler handler, View view, JoinPoint point) {
        new DeleteDialog(handler.activity).setCallback(new DeleteDialog.Callback() {
            @Override
            public void onConfirm() {
                DataLoadHelper.getInstance().removeRecord(handler.activity.threadName);
                handler.activity.setResult(Activity.RESULT_OK);
                handler.activity.finish();
            }
        }).show();
    }
}
