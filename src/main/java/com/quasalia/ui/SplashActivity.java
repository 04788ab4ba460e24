/*
 * Launch screen that holds back app start until a privacy and update prompt has been acknowledged.
 * onCreate picks a start delay, goes fullscreen and registers on the event bus. If nothing is
 * pending it lets ApplicationInitController start services and, when this is the task root,
 * schedules showMainRunnable, which hands off to onSplashFinished. If acknowledgement is pending
 * it shows a policy dialog, and accepting either dialog calls acceptPolicy, whose onBreak
 * schedules the same runnable and onContinue cancels it. A forced update from the event bus
 * cancels the runnable, flags the controller as break-processed and opens UpdateAppActivity.
 */
package com.quasalia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.quasalia.QuasaliaApplication;
import com.quasalia.controllers.ApplicationInitController;
import com.quasalia.controllers.PrivacyStateController;
import com.quasalia.controllers.UpdateAppController;
import com.quasalia.entity.UpdateEntity;
import com.quasalia.experience.ExperienceWebViewActivity;
import com.quasalia.ui.update.UpdateAppActivity;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.StatEventUtil;
import com.quasalia.utils.TimeMarkUtils;
import com.talvotix.presf.FhSharePreEx;
import com.talvotix.utils.Session;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.library.util.LogUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends AppCompatActivity {
    private Context context;
    private Activity activity;
    private static final String LOG_TAG = "SplashActivity";
    /**
     * Handler built on the thread that creates the activity and used for the delayed hand-off;
     * onDestroy clears every callback and message queued on it.
     */
    Handler handler = new Handler();
    private long startTime = 0;
    /**
     * Runs the init hand-off; onDestroy sets it to null, which is why the controller callbacks
     * check it before posting.
     */
    private Runnable showMainRunnable = () -> runAppInit();
    private Runnable finishRunnable = () -> finishIfNotFinishing();
    private Dialog updateDialog;
    private Dialog experienceDialog;
    private Dialog restartDialog;
    /**
     * True when the second, experience prompt was the last one shown and false after the first;
     * showSplashDialog uses it to reopen whichever prompt the user last saw.
     */
    private boolean experienceMode = false;
    private Session session;
    android.widget.ImageView mIVSplash;
    /**
     * Delay in ms before showMainRunnable runs. It is static, so the value carries over between
     * activity instances. It becomes 2000 when the start-up speed switch is set or reading the
     * preference throws, and onWindowFocusChanged sets it back to 0.
     */
    public static long delayedMethodTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            if (FhSharePreEx.Companion.getInstance().getSp().getBoolean("testSwitchKeyStartUpSpeed_1",false)){
                delayedMethodTime = 2000L;
            }
        }catch (Exception e){
            e.printStackTrace();
            //默认开启
            delayedMethodTime = 2000L;
        }

        LogUtil.d(LOG_TAG + "==>QuasaliaApplication Splash onCreate time:" + (System.currentTimeMillis() - QuasaliaApplication.appAttachTime));
        getWindow().setBackgroundDrawable(null);

        context = this;
        activity = this;

        // The display cutout call is made only on API 28 (P) and later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            StatusBarUtil.setDisplayCutout(this);
        }
        StatusBarUtil.setFullScreenNoStatus(this);
        super.onCreate(savedInstanceState);
        EventBusHelper2.register(this);
        // The class's own no-arg setContentView loads the Session used below and may finish a
        // duplicate launcher instance, so it has to run before session is read.
        setContentView();

        initializeData();
        initializeViews();
        // Init starts here only when nothing is left to acknowledge; otherwise the dialog flow
        // reaches acceptPolicy later.
        if (!needsUpdateCheck()) {
            ApplicationInitController initController = ApplicationInitController.getInstance();
            initController.initServicesAndPermissions(activity, new ApplicationInitController.BreakProcessCallBack() {
                @Override
                public void onBreak() {
                    // onBreak lets the splash proceed by scheduling the hand-off after the current
                    // delay, while onContinue cancels any pending one, so the controller decides
                    // whether the hand-off happens.
                    if (handler != null) {
                        if (showMainRunnable != null) {
                            handler.postDelayed(showMainRunnable, delayedMethodTime);
                        }
                    }
                }

                @Override
                public void onContinue() {
                    if (handler != null) {
                        if (showMainRunnable != null) {
                            handler.removeCallbacks(showMainRunnable);
                        }
                    }
                }
            });
        }
        // Services start only when this launch did not reset the root and no prompt is pending.
        if (!session.getIsReSetRoot() && !needsUpdateCheck()) {
            ApplicationInitController.getInstance().startServices(activity, session);
        }

        session.setShowOtherLogin(false);
        // An instance that is not the task root schedules nothing, and setContentView may already
        // have finished it.
        if (isTaskRoot()) {
            if (needsUpdateCheck()) {
                showSplashDialog();
            } else {
                handler.postDelayed(showMainRunnable, delayedMethodTime);
            }
        }
    }

    protected void initializeViews() {
    }


    private void recordColdStartTime() {
        long coldTime = TimeMarkUtils.elapsedSince("cold_time");
        LogUtil.d("SplashActivity==>Record coldTime==>冷启动时间:" + coldTime);
        long recordTime = coldTime <= 0 ? 0 : coldTime;

        TimeMarkUtils.startTime = recordTime;
        TimeMarkUtils.markTime("hot_time");
    }

    protected void initializeData() {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * If reading the intent action throws, a blank action is returned, so the launcher check in
     * setContentView does not match.
     */
    private String getLaunchAction() {
        try {
            return getIntent().getAction();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The subtracted delay is only logged before delayedMethodTime becomes 0, so later posts
        // of the hand-off, for example from onBreak, run at once. Example: a 2000 ms delay and
        // 1500 ms since attach logs 500 and then stores 0.
        if (hasFocus) {
            long diffTime = System.currentTimeMillis() - QuasaliaApplication.appAttachTime;
            LogUtil.d("SplashActivity==>" + "QuasaliaApplication splash diffTime:" + diffTime);
            delayedMethodTime = delayedMethodTime - diffTime;
            LogUtil.d("SplashActivity==>" + "QuasaliaApplication splash delayedMethodTime:" + delayedMethodTime);
            delayedMethodTime = 0L;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> event) {
        LogUtil.d(LOG_TAG + "==>onEventMainThread");
        // A null event is ignored, and only maps that carry the force-update key are acted on.
        if (event == null) return;
        if (event.containsKey("event_bus_key_fh_forec_update_app")) {
            // The value under the key is cast to UpdateEntity and toString is called on it, so the
            // key has to map to a non-null entity.
            UpdateEntity updateEntity = (UpdateEntity) event.get("event_bus_key_fh_forec_update_app");
            LogUtil.d(LOG_TAG + "==>onEventMainThread:" + updateEntity.toString());
            UpdateAppController updateAppController = new UpdateAppController();
            // A forced update cancels the pending hand-off and flags the controller as
            // break-processed before UpdateAppActivity opens; that flag also makes onRestart
            // return early.
            if (updateAppController.shouldForceUpdate(updateEntity)) {
                if (handler != null && showMainRunnable != null) {
                    handler.removeCallbacks(showMainRunnable);
                }
                ApplicationInitController.getInstance().setBreakProcessed(true);
                Intent intent = new Intent(activity, UpdateAppActivity.class);
                intent.putExtra(UpdateAppActivity.UPDATE_APP_ENTITY, updateEntity);
                startActivity(intent);
            }
        }
    }
    /**
     * 判断是否在主界面
     */
    protected void setContentView() {
        session = Session.getInstance();
        // After an app update the stored home banner key is cleared.
        if (session.isUpdate()) {
            session.setHomeBannerKey("");
        }
        // A second instance opened from the launcher (MAIN action with LAUNCHER category) while
        // the task already has a root marks the session as reset-root and finishes, and onCreate
        // then skips startServices.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = getLaunchAction();
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                session.setIsReSetRoot(true);
                finish();
            }
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Returns early while a dialog is still up or the forced-update path has run; otherwise it
        // reopens the pending prompt or posts the hand-off with no delay.
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        if (restartDialog != null && restartDialog.isShowing()) {
            return;
        }
        if (session == null) {
            session = Session.getInstance();
        }

        if (ApplicationInitController.getInstance().isBreakProcessed()) {
            return;
        }

        if (needsUpdateCheck()) {
            showSplashDialog();
        } else {
            handler.postDelayed(showMainRunnable, 0);
        }
    }

    /**
     * 启动时，如果需要更新并且用户没有点击同意按钮的时候显示AlertDialog，用户点击随便看看的时候显示第二次的提示
     */
    private void showSplashDialog() {
        // experienceMode picks the prompt that was last shown, so a user who declined the first
        // prompt sees the second one again on return.
        if (experienceMode) {
            showExperienceDialog();
        } else {
            showUpdateDialog();
        }
    }

    /**
     * 是否需要每次显示更新，点击我知道了之前还是需要显示
     */
    private boolean needsUpdateCheck() {
        // True while the privacy prompt must show or the acknowledge button has not been tapped;
        // callers treat true as meaning dialog first and no init.
        return PrivacyStateController.shouldShowPrivacy() || !Session.getInstance().isClickUpdateKnow();
    }


    private void startAppInit() {
        ApplicationInitController initController = ApplicationInitController.getInstance();
        initController.onSplashFinished(this, session);
    }

    private void runAppInit() {
        startAppInit();
    }

    private void finishIfNotFinishing() {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Activity stats are reported only after nothing remains to acknowledge, so nothing is
        // recorded while the prompt is pending.
        if (!needsUpdateCheck()) {
            StatEventUtil.onActivityResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!needsUpdateCheck()) {
            StatEventUtil.onActivityPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper2.unregister(this);
        // Cancelling the dialogs and nulling the fields drops their references to this activity.
        if (restartDialog != null) {
            restartDialog.cancel();
            restartDialog = null;
        }
        if (updateDialog != null) {
            updateDialog.cancel();
            updateDialog = null;
        }
        // The runnables are removed first and then every message with a null token, so nothing
        // stays queued against the destroyed activity. Nulling showMainRunnable also makes any
        // later onBreak call skip posting.
        if (handler != null) {
            if (showMainRunnable != null) {
                handler.removeCallbacks(showMainRunnable);
                showMainRunnable = null;
            }
            if (finishRunnable != null) {
                handler.removeCallbacks(finishRunnable);
                finishRunnable = null;
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
        LogUtil.d(LOG_TAG + "==>QuasaliaApplication Splash onDestroy time:" + (System.currentTimeMillis() - QuasaliaApplication.appAttachTime));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showUpdateDialog() {
        try {
            // The dialog is built on first use and reused on later calls.
            if (updateDialog == null) {
                if (activity != null) {
                    updateDialog = DialogUtil.createPrivacyPolicyDialog(activity, new DialogUtil.OnTwoBtnClickListener() {
                        @Override
                        public void onRightClick() {
                            // Accepting calls acceptPolicy, whose callbacks either schedule or
                            // cancel the hand-off.
                            startBreakProcessFlow();
                        }

                        @Override
                        public void onLeftClick() {
                            // Declining the first prompt opens the second prompt and does not
                            // close the splash.
                            showExperienceDialog();
                        }
                    });
                }
            }
            if (!isFinishing() && !updateDialog.isShowing()) {
                updateDialog.show();
                // Records that the first prompt is the one on screen.
                experienceMode = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the accept buttons of both dialogs: onBreak posts the hand-off after
     * delayedMethodTime, which is 0 once the window has had focus, and onContinue cancels it.
     */
    private void startBreakProcessFlow(){
        ApplicationInitController.getInstance().acceptPolicy(activity, session, new ApplicationInitController.BreakProcessCallBack() {
            @Override
            public void onBreak() {
                if (handler != null) {
                    if (showMainRunnable != null){
                        handler.postDelayed(showMainRunnable, delayedMethodTime);
                    }
                }
            }

            @Override
            public void onContinue() {
                if (handler != null) {
                    if (showMainRunnable != null){
                        handler.removeCallbacks(showMainRunnable);
                    }
                }
            }
        });
    }

    private void showExperienceDialog() {
        try {
            if (experienceDialog == null) {
                if (activity != null) {
                    experienceDialog = DialogUtil.createSecondPrivacyPolicyDialog(activity, new DialogUtil.OnTwoBtnClickListener() {
                        @Override
                        public void onRightClick() {
                            startBreakProcessFlow();
                        }

                        @Override
                        public void onLeftClick() {
                            // Declining the second prompt opens the bundled experience page in
                            // ExperienceWebViewActivity and finishes the splash, so normal init
                            // does not run from this instance.
                            ToastUtils.showToast(AppContextHolder.getContext(), "进入体验版");
                            ExperienceWebViewActivity.Companion.start(AppContextHolder.getContext(), "file:///android_asset/ExperienceMode/home.html");
                            finish();
                        }

                    });
                }
            }
            if (!isFinishing() && !experienceDialog.isShowing()) {
                experienceDialog.show();
                // Makes a later showSplashDialog reopen this prompt.
                experienceMode = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
