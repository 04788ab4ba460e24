/*
 * Wires up the eco module. The constructor captures the application context from AppContextHolder.
 * init() subscribes the instance to the default EventBus and then initializes EcoInitializer and
 * the statistics controller, and initWelcomeActivity passes the same context to SplashHelper.
 * Config events drive hot patching: the event's model decides between asking PatchManager for an
 * update check and applying one patch described by the model's data map.
 */
package com.belvonia;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.quasalia.hotfix.PatchManager;
import com.oblatia.app.common.otherstatistics.AppStatisticsController;
import com.oblatia.ecobase.event.ConfigEvent;
import com.oblatia.ecobase.helper.EcoConstants;
import com.oblatia.ecobase.helper.EcoInitializer;
import com.oblatia.ecobase.helper.SplashHelper;
import com.oblatia.ecobase.model.ConfigModel;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.patch.PatchInfo;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.taskold.AsyncTaskRunner;
import com.oblatia.sdk.common.taskold.AsyncTaskRunner.TaskCallback;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.usopp.annotations.Activity;
import com.oblatia.usopp.annotations.ModuleApplication;
import com.oblatia.usopp.annotations.Usopp;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONObject;

@Usopp("EcoInit")
public class EcoInit {
    /**
     * Set once in the constructor and shared by every init step.
     */
    private Context mContext;
    private String TAG = "ADInit";


    public EcoInit() {
        mContext = AppContextHolder.getContext();
    }


    @ModuleApplication
    @Cost
    public void init() {
        // greenrobot EventBus finds onEventMainThread by its name and calls it on the main thread.
        // Registering before initEco means a ConfigEvent posted while initialization runs already
        // reaches this instance.
        EventBus.getDefault().register(this);
        initEco();
    }


    private void initEco() {
        EcoInitializer.init(mContext);
        initBaichuan();
        initStatistics();
    }

    private void initStatistics() {
        AppStatisticsController.getInstance().init(mContext, EcoConstants.STATISTICS_KEY);
    }


    private void initBaichuan() {
    }

    @Activity("com.quasalia.ui.SplashActivity")
    @Cost
    public void initWelcomeActivity() {
        SplashHelper.handleWelcome(mContext);
    }


    /**
     * 应用无需重启即可更新bug
     *
     * @param event
     */
    public void onEventMainThread(ConfigEvent event) {
        /**
         * status 是用来开启关闭当前补丁应用的开关
         * "version"--版本号 "url"--下载资源地址
         */
        if (event == null || event.getModel() == null) {
            // A missing event or model falls back to a plain update check through PatchManager.
            PatchManager.checkUpdate(AppContextHolder.getContext());
            return;
        }
        ConfigModel model = event.getModel();
        // model.data is read as a raw Map. Its url, version and name keys become the patch
        // description, and optString yields an empty string for any missing key.
        JSONObject object = new JSONObject((Map) model.data);
        if (object == null) return;
        // With status false nothing happens at all, not even an update check.
        if (model.status) {
            String url = object.optString("url");
            String version = object.optString("version");
            String fileName = object.optString("name");
            // Worked cases: a version of "" or "0" triggers the generic update check. A version of
            // "5.3.0" applies the patch only if the installed versionName is also "5.3.0"; any
            // other version is ignored.
            if (!StringUtils.isEmpty(version) && !StringUtils.isEqual(version, "0")) {
                PackageInfo packingInfo = PackageUtil.getPackageInfo(AppContextHolder.getContext());
                if (packingInfo.versionName.equals(version)) {
                    PatchInfo patchInfo = new PatchInfo("", fileName, url, version);
                    processApatch(patchInfo);
                }
            } else {
                PatchManager.checkUpdate(AppContextHolder.getContext());
            }
        }
    }

    private void processApatch(final PatchInfo patchInfo) {
        // The patch is applied inside the runner's onExcute callback rather than directly in the
        // event handler.
        AsyncTaskRunner.execute(AppContextHolder.getContext(), false, "", new TaskCallback() {
            @Override
            public Object onExcute() {
                PatchManager.applyPatch(AppContextHolder.getContext(), patchInfo);
                return null;
            }

            @Override
            public void onFinish(Object result) {

            }
        });
    }

}
