/*
 * Shows a full-screen ad with a three-second countdown, then opens MainActivity. onCreate reads
 * the splash and register_guide extras and reports exposure with a new trace id. initializeData
 * loads the saved ad from AdPopupManager, and initializeViews wires the clicks and starts the
 * countdown on mHandler. The screen is left when the countdown reaches zero, when
 * CloseClickListener handles the close area, or when onAdClick handles the image. Each of these
 * clears mHandler so the countdown cannot trigger a second navigation.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.AdData;
import com.quasalia.fhad.ga.FhAdGaController;
import com.quasalia.fhad.ga.FhAdGaModel;
import com.quasalia.ui.home.AdPopupManager;
import com.quasalia.utils.BitmapUtil;
import com.talvotix.statusbar.ScreenUtils;
import com.talvotix.statusbar.StatusNavUtils;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.library.util.analytics.CrashReporter;

import java.io.ByteArrayOutputStream;

public class FullGreenActivity extends AbsFragmentActivity {
    private ImageView mImgFg;
    private View mLlFgCheck;
    private TextView mTvFgTime;


    private String register;
    private String splash;

    /**
     * Package-private so CloseClickListener can cancel the countdown; all of this screen's delayed
     * work is posted here.
     */
    Handler mHandler = new Handler();

    private int countdownSeconds = 3;
    private Runnable countdownTask;
    /**
     * -1 means no saved ad was loaded; reports then carry resources_id "-1".
     */
    int adId = -1;

    private String adHrefUrl;
    private int needLogin;

    private AdData fullScreenAdData;

    private Session mSession;
    private String traceId = "";

    @NonNull
    final FhAdGaModel createGaModel(int index) {
        FhAdGaModel model = new FhAdGaModel();
        model.setSource(String.valueOf(1));
        if(index != -1){
            model.setIndex(String.valueOf(index));
        }
        model.setTraceId(traceId);
        model.setResources_id(String.valueOf(adId));
        model.setWake(String.valueOf(0));
        return model;
    }

    @Override
    protected void prepareData() {

    }

    private void featchNotch() {
       // The cast requires the close area's parent to be a FrameLayout. Adding the status-bar
       // height to the top margin moves the area below the status bar; the margin grows on each
       // call, so it runs once, from initializeViews.
       FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams)mLlFgCheck.getLayoutParams();
       layoutParams.topMargin+= ScreenUtils.getStatusBarHeight(mActivity);
        mLlFgCheck.setLayoutParams(layoutParams);
    }

    private void initOnClick() {
        mLlFgCheck.setOnClickListener(new CloseClickListener(this));
        mImgFg.setOnClickListener(v -> {
            onAdClick(v);
        });
    }

    private void initsetImg() {
        Bitmap bitmap = BitmapUtil.loadLocalAdBitmap(this, 1);
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            mImgFg.setImageBitmap(bitmap);
        }
    }

    private void onAdClick(View view) {
        // Any exception is printed and swallowed, so a failure just ends this click's handling.
        try {
            CrashReporter.onEvent(this, "full_green_ad");
            String hostUrl = StringUtils.getOrigin();
            if (adId != -1) {
                StatsTracker.trackWithMix(StatsTracker.clickAction, String.valueOf(adId),
                        "home_banner", "home_full_banner");
            }
            // A non-empty link is rewritten against the current origin and saved back into the ad
            // before navigating. When the link is empty, a non-empty redirect URI on the ad takes
            // the same navigation path. If neither is set, the click does nothing more and the
            // countdown continues.
            if (adHrefUrl != null && !adHrefUrl.isEmpty()) {
                adHrefUrl = StringUtils.checkUrlDomain(adHrefUrl, hostUrl);
                if (fullScreenAdData != null) {
                    fullScreenAdData.setHrefUrl2(adHrefUrl);
                    AdPopupManager.getInstance().saveFullGreenAd(fullScreenAdData);
                }
                mHandler.removeCallbacksAndMessages(null);
                Intent intent = new Intent(FullGreenActivity.this, MainActivity.class);
                // Only one extra is forwarded: splash wins when both splash and register_guide are
                // present.
                if (splash != null && splash.length() > 0) {
                    intent.putExtra("splash", splash);
                } else if (register != null && register.length() > 0) {
                    intent.putExtra("register_guide", register);
                }
                // Marks that MainActivity was reached through the ad; startMainActivity does not
                // add this extra.
                intent.putExtra("fullgreenad", "fullgreenad");
                FhAdGaController.Companion.getInstanceLazy().reportClickJump(createGaModel(1));
                FullGreenActivity.this.startActivity(intent);

                finish();

            } else if (fullScreenAdData != null && com.oblatia.sdk.core.StringUtils.isNotEmpty(fullScreenAdData
                    .getRedirectUri())) {
                if (fullScreenAdData != null) {
                    fullScreenAdData.setHrefUrl2(adHrefUrl);
                    AdPopupManager.getInstance().saveFullGreenAd(fullScreenAdData);
                }
                mHandler.removeCallbacksAndMessages(null);
                Intent intent = new Intent(FullGreenActivity.this, MainActivity.class);
                if (splash != null && splash.length() > 0) {
                    intent.putExtra("splash", splash);
                } else if (register != null && register.length() > 0) {
                    intent.putExtra("register_guide", register);
                }
                intent.putExtra("fullgreenad", "fullgreenad");
                FhAdGaController.Companion.getInstanceLazy().reportClickJump(createGaModel(1));
                FullGreenActivity.this.startActivity(intent);

                finish();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void startMainActivity() {
        // Called by the countdown and the close area; it does not clear mHandler itself, so each
        // caller cancels the countdown on its own.
        Intent intent = new Intent(FullGreenActivity.this, MainActivity.class);
        if (splash != null && splash.length() > 0) {
            intent.putExtra("splash", splash);
        } else if (register != null && register.length() > 0) {
            intent.putExtra("register_guide", register);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void initializeData() {
        mSession = Session.newInstance(this);
        fullScreenAdData = AdPopupManager.getInstance().getFullGreenAd();
        if (fullScreenAdData != null) {
            adId = fullScreenAdData.getID();
            adHrefUrl = fullScreenAdData.getHrefUrl2();
            needLogin = fullScreenAdData.getNeedLogin();
        }
        if (adId != -1) {
            StringUtils.getOrigin();
        }
        // Exposure is tracked even when no ad was loaded, with the id "-1".
        StatsTracker.trackWithMix(StatsTracker.exposureAction, String.valueOf(adId),
                "home_banner", "home_full_banner");
    }

    @Override
    protected void initializeViews() {
        mImgFg = findViewById(R.id.img_fg);
        mLlFgCheck = findViewById(R.id.ll_fg_check);
        mTvFgTime = findViewById(R.id.tv_fg_time);
        mTvFgTime.setText(countdownSeconds + "");
        initOnClick();
        initsetImg();
        featchNotch();
        // With the start value 3, the ticks after one, two and three seconds show 2, 1 and 0.
        countdownTask = new Runnable() {
            @Override
            public void run() {
                countdownSeconds--;
                if (countdownSeconds >= 0) {
                    mTvFgTime.setText(countdownSeconds + "");
                }
                // The task reposts itself before the zero check, so the last tick has already
                // scheduled another one; removeCallbacksAndMessages below cancels it, and without
                // that the task would keep running every second past zero.
                mHandler.postDelayed(countdownTask, 1000);
                if (countdownSeconds == 0) {
                    startMainActivity();
                    FhAdGaController.Companion.getInstanceLazy().reportClose(createGaModel(-1));
                    mHandler.removeCallbacksAndMessages(null);
                }
            }
        };
        mHandler.postDelayed(countdownTask, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFit(false);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            setTranslucentSelf(false);
        }
        StatusNavUtils.setStatusBarColor(this, 0);
        super.onCreate(savedInstanceState);

        splash = getIntent().getStringExtra("splash");
        register = getIntent().getStringExtra("register_guide");
        // The trace id is fixed here and reused by every createGaModel call on this screen, so
        // exposure, click and close reports share it.
        traceId = FhAdGaController.Companion.getInstanceLazy().generateTraceId();
        FhAdGaController.Companion.getInstanceLazy().reportExposure(createGaModel(-1));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_full_green);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling the superclass, so key presses skip the Activity's default
        // onKeyDown handling.
        return false;
    }
}
