package com.quavolix.crsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.oblatia.framework.ui.base.VelmefenActivity;
import com.quavolix.crsdk.model.CRModel;

/**
 * The detail page of a video ad: the ad's video with its landing page below, in an
 * AdVideoDetailFragment. It goes on from where the list's video stopped.
 */
public class AdDetailVideoActivity extends VelmefenActivity {

    public static void luanchActivity(Context context, CRModel model, int position, int reportStatus) {
        luanchActivity(context, model, position, 0, reportStatus, null);
    }

    public static void luanchActivity(Context context, CRModel model, int position, long progress, int reportStatus, String uniqueVideoListId) {
        if (context == null || model == null) return;
        Intent intent = new Intent(context, AdDetailVideoActivity.class);
        intent.putExtra("CRModel", model);
        intent.putExtra("position", position);
        intent.putExtra("progress", progress);
        intent.putExtra("reportStatus", reportStatus);
        intent.putExtra("uniqueVideoListId", uniqueVideoListId);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        if (savedInstanceState == null && getIntent().getExtras() != null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, AdVideoDetailFragment.newInstance(new Bundle(getIntent().getExtras()))).commit();
        }
    }
}
