/*
 * Full-window app update prompt. prepareData reads the UpdateEntity passed under UPDATE_APP_ENTITY
 * and finishes when it or its URL is missing. initializeViews shows the update text, records an
 * exposure and wires the confirm button. A confirm click goes through the Android 11 sandbox
 * controller to either the permission path or a direct download, and the download records a click
 * and relabels the button. The back key does nothing, and onDestroy runs through AspectJFix advice
 * that also unbinds the views.
 */
package com.quasalia.ui.update;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.update.UpdateChecker;
import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.UpdateEntity;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.utils.FastClickUtil;
import com.talvotix.utils.TurnChain;
import com.talvotix.utils.adapter.android11.FhAdapterAndroid11Controller;
import com.library.util.LogUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * APP更新弹框
 */

public class UpdateAppActivity extends AbsAppCompatActivity {
    /**
     * Join-point description for onDestroy, built once in the static block.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    String TAG = "UpdateAppActivity";
    public static String UPDATE_APP_ENTITY = "update_app_entity";
    @BindView(R.id.tv_fh_update_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_update_content_info)
    TextView mTvUpdateContent;
    private Unbinder bind;
    private UpdateEntity updateEntity;
    private String apkUrl;
    private String updateContent;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("UpdateAppActivity.java", UpdateAppActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.quasalia.ui.update.UpdateAppActivity", "", "", "", "void"), 147);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_update_app);
        // -1 is MATCH_PARENT for width and height, so the window fills the screen.
        getWindow().setLayout(-1, -1);
        // Kept so onDestroy can release the bindings.
        bind = ButterKnife.bind(this);
    }

    @Override
    protected void prepareData() {
        updateEntity = (UpdateEntity) getIntent().getSerializableExtra(UPDATE_APP_ENTITY);
        if (updateEntity == null) {
            finish();
            return;
        }
        apkUrl = updateEntity.getUrl();
        updateContent = updateEntity.getUpdateContent();
        // An empty URL leaves nothing to download, so the activity finishes.
        if (!TextFormatUtils.isNotEmpty(apkUrl)) {
            finish();
        }

    }


    @Override
    protected void initializeViews() {
        // One checker per view setup, captured by the click listener so every download goes
        // through the same instance.
        UpdateChecker updateChecker = new UpdateChecker();
        updateChecker.init(this);
        // 曝光数据统计
        StatsTracker.trackSimple(StatsTracker.exposureAction, "login_update_banner");
        if (TextFormatUtils.isNotEmpty(updateContent)) {
            // Turns literal backslash-n pairs in the text into line breaks, e.g. a, backslash, n,
            // b as four characters becomes two lines.
            updateContent = updateContent.replace("\\n", "\n");
            mTvUpdateContent.setText(updateContent);
        }
        mTvUpdateContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTvConfirm.setOnClickListener((View v)->{
            onConfirmClick(updateChecker);
            LogUtil.d(TAG + "==>update click");
        });
    }

    private void onConfirmClick(UpdateChecker updateChecker) {
        // Hands the controller two actions, the permission path first and a direct download
        // second; the controller picks which one runs.
        FhAdapterAndroid11Controller.Companion.getInstance().adapterSandBox(() -> {
            onConfirmClickOld(updateChecker);
            return null;
        },()->{
            exeWriteExternalStorage(updateChecker);
            return null;
        });

    }

    private void onConfirmClickOld(UpdateChecker updateChecker) {
        // Downloads when storage permission is held; after one denial in this activity it opens
        // the app market instead of asking again.
        if (new RxPermissions(UpdateAppActivity.this).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            exeWriteExternalStorage(updateChecker);
        } else if (cancelCount >= 1) {
            TurnChain.startAppMarket(UpdateAppActivity.this);
        } else {
            new RxPermissions(UpdateAppActivity.this).request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe((Boolean b) -> {
                if (b) {
                    exeWriteExternalStorage(updateChecker);
                } else {
                    // A denial counts once; if the system will no longer show a rationale, the
                    // market opens right away. For example, a first denial with rationale still
                    // allowed leaves cancelCount at 1, and the next tap opens the market.
                    cancelCount++;
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(UpdateAppActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        TurnChain.startAppMarket(UpdateAppActivity.this);
                    }
                }
            });
        }
    }

    /**
     * Counts denials for this activity instance only; a new instance starts at 0.
     */
    int cancelCount = 0;

    private void exeWriteExternalStorage(UpdateChecker updateChecker) {
        // 点击统计数据
        StatsTracker.trackSimple(StatsTracker.clickAction, "login_update_banner");
        mTvConfirm.setText("下载中");
        // Downloads from apkUrl; the completion callback is empty, so the button keeps its
        // downloading label.
        updateChecker.download("", apkUrl, (() -> {


        }));
    }

    @Override
    protected void initializeData() {

    }


    // onDestroy runs through the AspectJFix advice, which also recycles click and dialog state
    @Override
    protected void onDestroy() {
        // The advice receives this join point and runs the real destroy steps itself.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        onDestroy_aroundBody1$advice(this, joinPoint, AspectJFix.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Calls super.onDestroy first, then unbinds; bind is null if setContentView never ran.
     */
    private static final void onDestroy_aroundBody0(UpdateAppActivity activity, JoinPoint joinPoint) {
        activity.super$onDestroy();
        Unbinder bind = activity.bind;
        if (bind != null) {
            bind.unbind();
        }
    }

    /**
     * Logs, runs the destroy body, then frees FastClickUtil and DialogManager state held for the
     * target. The target is this activity, since it was passed as target. Errors while freeing are
     * printed and dropped.
     */
    private static final Object onDestroy_aroundBody1$advice(UpdateAppActivity activity, JoinPoint joinPoint,
            AspectJFix aspect, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtil.d("AspectJFix==>onDestroyFix");
        onDestroy_aroundBody0(activity, proceedingJoinPoint);
        try {
            Object target = proceedingJoinPoint.getTarget();
            if (target != null && target instanceof Activity) {
                FastClickUtil.recycle((Activity) target);
                DialogManager.getInstance().recycle((Activity) target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lets the static body reach the superclass onDestroy.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty override, so the back key cannot dismiss the prompt.
     */
    @Override
    public void onBackPressed() {

    }
}
