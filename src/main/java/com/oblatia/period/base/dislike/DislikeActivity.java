/*
 * Shows a full-screen, transparent page whose content and dismissal are handled by a style helper
 * picked from a config passed in the launching intent. start serializes the config to JSON with
 * Gson into an extra. onCreate turns off the transition animation and strips the window chrome,
 * then setupContent reads the extra back and hands the config and the coordinator layout to the
 * chosen helper.
 */
package com.oblatia.period.base.dislike;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.google.gson.Gson;
import com.oblatia.monitor.utils.StatusBarUtils;
import com.oblatia.period.base.R;
import com.oblatia.period.base.activity.PeriodBaseActivity;

public class DislikeActivity extends PeriodBaseActivity {
    private DislikeStyleHelper styleHelper;

    public static void start(Context context, DislikeConfig config) {
        Intent intent = new Intent(context, DislikeActivity.class);
        intent.putExtra(DislikeStyleHelper.Companion.getKeyConfig(), new Gson().toJson(config));
        // A Context that is not an Activity has no task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK or startActivity fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void setupWindow() {
        getParentView().setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        setSwipeBackEnable(false);
        StatusBarUtils.setTransparentStatusBar(this);
        titleBarCommon.setVisibility(View.GONE);
    }

    private void setupContent() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
            return;
        }
        String configJson = getIntent().getExtras().getString(DislikeStyleHelper.Companion.getKeyConfig(), "");
        DislikeConfig config = new Gson().fromJson(configJson, DislikeConfig.class);
        // Only the exact string CustomCard selects the card helper; any other page style falls
        // back to the default helper.
        if (config.getPageStyle().equals("CustomCard")) {
            styleHelper = new BehaviorCardStyleHelper(this);
        } else {
            styleHelper = new DefaultStyleHelper(this);
        }
        styleHelper.setup(config, findViewById(R.id.coordinatorLayout));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_periodbase_dislike;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        setupWindow();
        setupContent();
    }

    @Override
    public void handleFinish() {
        // Closing goes through the helper, which is given this activity, instead of calling finish
        // directly.
        styleHelper.dismiss(this);
    }

    public void finishNoAnim() {
        // Overriding the transition right after finish suppresses the exit animation, matching the
        // zero override made on entry in onCreate.
        super.finish();
        overridePendingTransition(0, 0);
    }

}
