/*
 * Drives the button shown under an ad, which can place a call, open a link or download an APK. It
 * picks the button's behaviour from the ad model, binds click handlers, and starts and pauses
 * downloads through the framework DownloadManager. As broadcasts arrive, it repaints every button
 * bound to a url. State lives in three places that must agree: rows in DownLoadSqliteMananger
 * (read back as CRAppData and as CRAppInfo JSON), the DownloadRecord and DownloadConfig kept by
 * the download library, and in-memory maps from url to buttons, ad models and last configs.
 * Download broadcasts enter through dispatchReceiver, which routes by the DownloadExtra type on
 * the config, updates the database and posts Handler messages so buttons are redrawn on the
 * Handler's thread.
 */
package com.quavolix.crsdk.business.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.broadcast.AppInstallDownReceiver;
import com.quavolix.crsdk.db.DownLoadSqliteMananger;
import com.quavolix.crsdk.dialog.CallPhoneDialog;
import com.quavolix.crsdk.listener.AdDownLoadListener;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRAppData;
import com.quavolix.crsdk.model.CRAppInfo;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.AdLogUtils;
import com.quavolix.crsdk.util.ApkUtil;
import com.quavolix.crsdk.util.FileUtil;
import com.oblatia.dilutions.RequestDispatcher;
import com.oblatia.dilutions.utils.ProtocolUtils;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadExtra;
import com.oblatia.framework.download.DownloadInfo;
import com.oblatia.framework.download.DownloadManager;
import com.oblatia.framework.download.DownloadReceiver;
import com.oblatia.framework.download.DownloadRecord;
import com.oblatia.framework.download.DownloadStatus;
import com.oblatia.framework.page.PageConfigManager;
import com.oblatia.framework.permission.PermissionCallback;
import com.oblatia.framework.permission.PermissionManager;
import com.oblatia.framework.preference.PreferenceUtils;
import com.oblatia.framework.ui.widgets.DownLoadScheduleView;
import com.oblatia.framework.ui.widgets.dialog.CommonDialog;
import com.oblatia.framework.util.AppUtils;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.NetworkUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.net.URLDecoder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * 广告底部下载按钮管理器
 */
public class AdBottomDownLoadMananger {
    /**
     * Button states for local downloads. The same numbers 0 to 4 are stored in CRAppData.status
     * and read by handleUpataUIShow and handleDownLoad: 0 not downloaded, 1 downloading, 2 paused,
     * 3 downloaded, 4 failed.
     */
    public static final int DOWNLOAD_NOT = 0;
    public static final int DOWNLOAD_STARTING = 1;
    public static final int DOWNLOAD_PAUSE = 2;
    public static final int DOWNLOAD_COMPLE = 3;
    public static final int DOWNLOAD_ERROR = 4;
    /**
     * Error text and code that dispatchError writes into CRAppData; the text is also the button
     * label for status 4.
     */
    public static final String DOWNLOAD_ERROR_MSG = "下载异常";
    public static final int DOWNLOAD_ERROR_ARG = 1;
    private String TAG = "AdBottomDownLoadMananger";

    /**
     * Created lazily by getInstance; every field below is shared by all buttons in the process.
     */
    private static AdBottomDownLoadMananger instance = null;
    private DownLoadSqliteMananger sqlMananger = null;
    /**
     * Directory that APKs are downloaded into. upLoadApk and fileExists both build paths as
     * dirPath + "/" + FileUtil.getFileName(url), so they rely on this one value.
     */
    private String dirPath = null;
    /**
     * Last DownloadConfig seen per download url, refreshed by every broadcast in dispatchReceiver
     * and by pauseApkDownLoad. Later start or pause calls reuse this config object rather than
     * building a fresh one.
     */
    private Map<String, DownloadConfig> mconfigMap = new HashMap();
    private Map<String, DownloadStatus> mstatusMap = new HashMap();

    public boolean isRegisterReceiver = false;
    private AppInstallDownReceiver mReceiver = null;
    private DownloadReceiver mDownloadReceiver;
    private Handler mHandler = null;

    private long lastClickTime = 0;

    /**
     * Maps each button view to the urls it displays. Weak keys let a button the UI no longer holds
     * drop out, and findWightFormMap scans this map to find the buttons to repaint for a url.
     */
    private WeakHashMap<DownLoadScheduleView, Deque<String>> recordMap = new WeakHashMap<>();

    /**
     * Ad model per url, used by click handlers and by the dispatch methods to post statistics; an
     * entry is replaced when the same url is bound to another model.
     */
    private Map<String, CRModel> mCRModleList = new HashMap();

    /**
     * Urls for which upLoadApk has started a download in this process; fetchAppInfoByUrl treats a
     * url missing from this set as an interrupted download.
     */
    private Map<String, String> mDownLoadStatusList = new HashMap();

    /**
     * Lock for fileExists, which can be reached from the TaskManager thread and from the Handler
     * thread.
     */
    private final Object mFileObject = new Object();

    private Context mContext;

    /**
     * dirPath is computed once here and not refreshed afterwards.
     */
    private AdBottomDownLoadMananger() {
        mContext = AppContextHolder.getContext();
        dirPath = FileUtil.getGameCenterZipDir(mContext);
        sqlMananger = new DownLoadSqliteMananger();
    }

    /**
     * Double-checked creation: the synchronized block runs only while instance is still null.
     */
    public static AdBottomDownLoadMananger getInstance() {
        if (instance == null) {
            synchronized (AdBottomDownLoadMananger.class) {
                if (instance == null) {
                    instance = new AdBottomDownLoadMananger();
                }
            }
        }
        return instance;
    }

    /**
     * Call this on a thread with a Looper, normally the main thread: the Handler binds to the
     * calling thread's Looper, and every repaint posted from background work or broadcasts is
     * delivered there. The Handler is created only once, but the download receiver is rebuilt on
     * every call. findViewAndUpdateUI and sendUpateLandUIMsg need mHandler, so this must run
     * before any download activity.
     */
    public void initialize() {
        if (mHandler == null) {
            // Each message carries a CRLoadInfo. Local downloads are repainted from its CRAppInfo;
            // landing-page downloads are repainted by rereading the library's DownloadRecord.
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Object obj = msg.obj;
                    switch (msg.what) {
                        case CRLoadInfo.CR_DOWNLOAD_LOCAL_UPDATA_UI: {
                            if (obj != null && obj instanceof CRLoadInfo) {
                                CRLoadInfo info = (CRLoadInfo) obj;
                                handleUpataUIShow(info);
                            }
                            break;
                        }

                        case CRLoadInfo.CR_DOWNLOAD_LAND_UPDATA_UI: {
                            if (obj != null && obj instanceof CRLoadInfo) {
                                CRLoadInfo info = (CRLoadInfo) obj;
                                handleUpateUiByLand(info);
                            }
                            break;
                        }
                    }
                    // Returning false lets the Handler's own handleMessage run as well; it is not
                    // overridden here.
                    return false;
                }
            });
        }
        registerDownLoadReceiver();
        registerInstallReceiver();
    }

    /**
     * Creates the library receiver that forwards each download status broadcast to
     * dispatchReceiver. Exceptions from dispatching are caught and printed, not thrown back into
     * the receiver.
     */
    public void registerDownLoadReceiver() {

        mDownloadReceiver = new DownloadReceiver(AppContextHolder.getApplicationContext()) {
            @Override
            public void onReceive(DownloadStatus status, DownloadConfig config) {
                try {
                    dispatchReceiver(status, config);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

    }

    /**
     * Registers once, guarded by isRegisterReceiver, for package-added and package-install
     * broadcasts on the package scheme. When an app installs, its buttons can then switch to the
     * open-app state.
     */
    private void registerInstallReceiver() {
        if (!isRegisterReceiver) {
            if (mReceiver == null) {
                mReceiver = new AppInstallDownReceiver();
                mReceiver.setListener(new AdDownLoadListener() {

                    @Override
                    public void onReceive(DownloadStatus status, DownloadConfig downinfo) {
                    }

                    @Override
                    public void install(String packageName) {
                        // First repaints buttons whose urls are stored in the database for this
                        // package, then relabels landing-page buttons whose download is now
                        // installed.
                        findViewInstallUpdateUI(packageName);
                        handleUpatePackageUI();
                    }
                });
            }
            // 监听安装
            IntentFilter installFilter = new IntentFilter();
            installFilter.addAction("android.intent.action.PACKAGE_ADDED");
            installFilter.addAction("android.intent.action.PACKAGE_INSTALL");
            installFilter.addDataScheme("package");
            AppContextHolder.getApplicationContext().registerReceiver(mReceiver, installFilter);
            isRegisterReceiver = true;
        }
    }

    /**
     * Clears the flag even when mReceiver is null, so a later registerInstallReceiver registers
     * again.
     */
    private void unregisterInstallReceiver() {
        if (isRegisterReceiver) {
            if (mReceiver != null) {
                AppContextHolder.getApplicationContext().unregisterReceiver(mReceiver);
            }
            isRegisterReceiver = false;
        }
    }


    /**
     * Entry point for binding a button to an ad. The button is reset first (progress, text, tag
     * and its recordMap entry) so nothing from an earlier binding leaks through. An ad with no
     * call_down_title hides the button. A getSchemeUri failure on a malformed uri is caught here
     * and leaves the button as far as it had been configured.
     */
    public void initBtn(final CRModel mCRModel, DownLoadScheduleView action) {
        if (mCRModel == null || action == null) {
            return;
        }
        action.setProgress(0f);
        action.setText("");
        action.setTag(R.id.downLoadTag, null);
        recordMap.remove(action);
        if (TextUtils.isEmpty(mCRModel.call_down_title)) {
            action.setVisibility(View.GONE);
            return;
        }

        try {
            // A landing-page download already under way takes precedence; when this returns true,
            // handleUpateUiByLand has already painted and wired the button.
            if (isWebDownLoad(mCRModel, action)) {
                return;
            }
            initDownLoadBtn(mCRModel, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化下载按钮式样
     *
     * @param mCRModel
     * @param action
     * @throws Exception
     */
    private void initDownLoadBtn(CRModel mCRModel, DownLoadScheduleView action) throws Exception {
        if (mCRModel == null || action == null) {
            return;
        }
        // A result of -1 (no title, or no recognised link) matches no case, which leaves the
        // button blank with its visibility unchanged.
        int linkType = getSchemeType(mCRModel);
        switch (linkType) {
            case 0: {//拨打电话
                initCallBtn(mCRModel, action);
                break;
            }
            case 1: {//内部链接
                initInnerLink(mCRModel, action);
                break;
            }
            case 2: {//下载链接
                initDownLoad(mCRModel, action);
                break;
            }
            case 3: {//其他链接
                initOtherLinkStyle(mCRModel, action);
                break;
            }
        }

    }

    /**
     * Telephone ads: a click opens CallPhoneDialog over the top activity with the number appended
     * to the prompt. CALL_PHONE is posted even when no activity is available.
     */
    private void initCallBtn(final CRModel mCRModel, DownLoadScheduleView action) {
        if (mCRModel == null || action == null || TextUtils.isEmpty(mCRModel.call_down_title)) {
            return;
        }
        //设置按钮文本标签
        action.setText(mCRModel.call_down_title);
        action.setVisibility(View.VISIBLE);
        //注册按钮点击事件
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shakePrevent(new PreventShake() {
                    @Override
                    public void shake() {
                        Activity topActivity = getTopActivity();
                        if (topActivity != null) {
                            new CallPhoneDialog(topActivity, "提醒",
                                    topActivity.getString(R.string.call_phone_desc) + mCRModel.telephone)
                                    .initData(mCRModel).show();
                        }
                        //记录电话统计
                        CRController.getInstance().postStatics(mCRModel, ACTION.CALL_PHONE);
                    }
                });

            }
        });
    }

    /**
     * Web links that may lead to a download. The url taken from the scheme keys mCRModleList and
     * recordMap, so broadcasts for it find this button. On click, an unknown download is
     * dispatched as a link and a finished file is installed, falling back to the scheme's
     * packageName when the download info has none. An installed app is launched, and anything else
     * is dispatched again with both click statistics.
     */
    private void initInnerLink(final CRModel mCRModel, DownLoadScheduleView action) throws Exception {
        if (mCRModel == null || action == null || TextUtils.isEmpty(mCRModel.call_down_title)
                || TextUtils.isEmpty(mCRModel.download_scheme_uri)) {
            return;
        }
        final String title = mCRModel.call_down_title.trim();
        action.setText(title);
        action.setVisibility(View.VISIBLE);
        final String[] urls = getSchemeUri(mCRModel.download_scheme_uri);
        if (urls == null) {
            return;
        }
        // urls[1] may be null; it is only used as the package name fallback when installing.
        final String url = urls[0];
        final String packageName = urls[1];
        // The url goes into the tag's jupUrl, which handleUpateUiByLand and handleUpatePackageUI
        // read back.
        saveActionTag(action, null, url);
        saveWightToMap(action, url);
        mCRModleList.put(url, mCRModel);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shakePrevent(new PreventShake() {
                    @Override
                    public void shake() {
                        DownloadInfo mInfo = DownloadManager.getInstance().getDownloadInfo(url);
                        if (mInfo == null) {
                            RequestDispatcher.getInstance().dispatch(mCRModel.download_scheme_uri);
                            //统计
                            CRController.getInstance().postStatics(mCRModel, ACTION.CLICK);
                            CRController.getInstance().postStatics(mCRModel, ACTION.CLICK_DOWNLOAD);
                        } else {
                            boolean complete = mInfo.isDownloaded();
                            if (complete) {
                                try {
                                    if (TextUtils.isEmpty(mInfo.getPackageName())) {
                                        install(mInfo.getFilePath(), packageName);
                                    } else {
                                        install(mInfo.getFilePath(), mInfo.getPackageName());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                boolean installed = mInfo.isInstalled(AppContextHolder.getContext());
                                if (installed) {
                                    launchApk(mInfo.getPackageName());
                                } else {
                                    RequestDispatcher.getInstance().dispatch(mCRModel.download_scheme_uri);
                                    //统计
                                    CRController.getInstance().postStatics(mCRModel, ACTION.CLICK);
                                    CRController.getInstance().postStatics(mCRModel, ACTION.CLICK_DOWNLOAD);
                                }
                            }
                        }
                    }
                });

            }
        });
        //校验本地下载信息
        DownloadRecord mRecord = DownloadManager.getInstance().getDownloadRecord(url);
        // Sets the starting label from library state. With no record, only an installed or
        // downloaded file changes the title; with a record, land-style painting is used once some
        // progress exists.
        if (mRecord == null || mRecord.config == null) {
            DownloadInfo mInfo = DownloadManager.getInstance().getDownloadInfo(url);
            if (mInfo != null) {
                if (mInfo.isInstalled(AppContextHolder.getContext())) {
                    action.setProgress(100.0F);
                    action.setText("打开应用");
                    action.setVisibility(View.VISIBLE);
                    return;
                } else if (mInfo.isDownloaded()) {
                    action.setText("点击安装");
                    action.setProgress(100.0F);
                    action.setVisibility(View.VISIBLE);
                    return;
                }
            }

        } else {
            // Zero progress keeps the plain title set above.
            if (mRecord.config.progress <= 0) {
                return;
            }
            CRLoadInfo info = new CRLoadInfo();
            info.action = action;
            info.originUrl = url;
            handleUpateUiByLand(info);
        }
    }

    /**
     * Generic open links: a click dispatches the scheme and posts only CLICK, with no download
     * tracking and no shakePrevent guard.
     */
    private void initOtherLinkStyle(final CRModel mCRModel, DownLoadScheduleView action) {
        if (mCRModel == null || action == null || TextUtils.isEmpty(mCRModel.call_down_title)) {
            return;
        }
        //设置按钮文本标签
        action.setText(mCRModel.call_down_title);
        action.setVisibility(View.VISIBLE);
        //注册按钮点击事件
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestDispatcher.getInstance().dispatch(mCRModel.download_scheme_uri);
                //统计
                CRController.getInstance().postStatics(mCRModel, ACTION.CLICK);
            }
        });
    }

    /**
     * Chooses the button type by substring tests, in this order: a telephone number wins over any
     * uri, then web links give 1, download invocations give 2 and open links give 3. Example: a
     * uri containing both "web?" and "open?" gets type 1, because the web test runs first.
     */
    private int getSchemeType(CRModel mCRModel) {
        if (mCRModel == null || TextUtils.isEmpty(mCRModel.call_down_title)) {
            return -1;
        }
        if (!TextUtils.isEmpty(mCRModel.telephone)) {
            return 0;
        }
        String url = mCRModel.download_scheme_uri;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("web?") || url.contains("web/cool?")) {
                return 1;
            }
            if (url.contains("download/invokeStyle?")) {
                return 2;
            }
            if (url.contains("open?")) {
                return 3;
            }
        }
        return -1;
    }

    /**
     * Checks whether the ad's scheme_uri (the landing page, not download_scheme_uri) has a
     * download already under way. The model, tag and recordMap entry are registered before the
     * checks, so the button gets landing-page broadcasts even when false is returned. The
     * preference keyed by the url is written by dispatchDoing for landing-page downloads; -1 means
     * no progress was ever recorded. True is returned only when a record's config shows progress
     * above zero, after the button has been painted.
     */
    private boolean isWebDownLoad(final CRModel mCRModel, DownLoadScheduleView action) throws Exception {

        if (mCRModel == null) {
            return false;
        }
        String[] urls = getSchemeUri(mCRModel.scheme_uri);
        if (urls == null || urls.length != 2) {
            return false;
        }
        String url = urls[0];
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        mCRModleList.put(url, mCRModel);
        saveActionTag(action, null, url);
        saveWightToMap(action, url);
        int downCode = PreferenceUtils.getInt(url, AppContextHolder.getApplicationContext(), -1);
        if (downCode == -1) {
            return false;
        }
        DownloadRecord record = DownloadManager.getInstance().getDownloadRecord(url);
        if (record == null) {
            return false;
        }
        DownloadConfig config = record.config;
        if (config == null) {
            return false;
        }
        if (config != null && config.progress > 0) {
            CRLoadInfo mainfo = new CRLoadInfo();
            mainfo.action = action;
            mainfo.originUrl = url;
            handleUpateUiByLand(mainfo);
            return true;
        }
        return false;
    }

    /**
     * Turns a dilutions scheme into {url, packageName}; either element is null when the JSON lacks
     * it. Everything after the first '=' is taken as the query, URL-decoded as UTF-8, passed
     * through ProtocolUtils.getParams and parsed as a JSON object. Example: for "x?p=a=b" the
     * query is "a=b". Null is returned only for an empty scheme; an empty protocol query or
     * unparsable JSON throws.
     */
    private String[] getSchemeUri(String scheme_uri) throws Exception {
        if (TextUtils.isEmpty(scheme_uri)) {
            return null;
        }
        if (ProtocolUtils.isQueryEmpty(scheme_uri)) {
            throw new Exception("dilutions protocol query is null");
        }
        String urlqury = scheme_uri.substring(scheme_uri.indexOf("=") + 1, scheme_uri.length());
        String decode = URLDecoder.decode(urlqury, "UTF-8");
        String header = ProtocolUtils.getParams(decode);
        JSONObject jsonObject = new JSONObject(header);
        String url = null;
        if (jsonObject.has("url")) {
            url = jsonObject.getString("url");
            if (url != null) {
                url = url.trim();
            }
        }
        String packageName = null;
        if (jsonObject.has("packageName")) {
            packageName = jsonObject.getString("packageName");
            if (packageName != null) {
                packageName = packageName.trim();
            }
        }

        return new String[]{url, packageName};
    }

    /**
     * The last entry of the page stack counts as the top activity; null when the stack is empty or
     * the soft reference has been cleared.
     */
    private Activity getTopActivity() {
        List<SoftReference<Activity>> mPageStack = PageConfigManager.getInstance().getActivityStack().getActivityList();
        if (mPageStack == null || mPageStack.size() == 0) {
            return null;
        }
        SoftReference<Activity> mActReference = mPageStack.get(mPageStack.size() - 1);
        return mActReference.get();
    }

    /**
     * 初始化按钮UI
     */

    private void initDownLoad(final CRModel mCRModel, DownLoadScheduleView action) throws Exception {
        // Direct APK downloads need both a url and a packageName in download_scheme_uri; without
        // either, an error is logged and the button keeps its reset state. The click handler posts
        // CLICK and CLICK_DOWNLOAD before handleDownLoad decides between launching, starting,
        // pausing, installing and retrying.
        if (mCRModel == null || action == null || TextUtils.isEmpty(mCRModel.call_down_title)) {
            return;
        }

        String[] urls = getSchemeUri(mCRModel.download_scheme_uri);
        if (urls == null || urls.length != 2) {
            AdLogUtils.e(TAG, "down_scheme_uri is bad");
            return;
        }
        final String url = urls[0];
        if (TextUtils.isEmpty(url)) {
            AdLogUtils.e(TAG, "down_scheme_uri  url is bad");
            return;
        }
        final String packageName = urls[1];
        if (TextUtils.isEmpty(packageName)) {
            AdLogUtils.e(TAG, "down_scheme_uri  packageName is bad");
            return;
        }
        mCRModleList.put(url, mCRModel);
        saveActionTag(action, null, url);
        saveWightToMap(action, url);
        //注册按钮点击事件

        action.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shakePrevent(new PreventShake() {
                    @Override
                    public void shake() {
                        //下载链接统计
                        CRController.getInstance().postStatics(mCRModel, ACTION.CLICK);
                        //下载按钮统计
                        CRController.getInstance().postStatics(mCRModel, ACTION.CLICK_DOWNLOAD);

                        try {
                            long updataTime = System.currentTimeMillis();
                            handleDownLoad(mCRModel, action.getContext(), updataTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });


        //获取本地存储的数据
        long updataTime = System.currentTimeMillis();
        // The first paint comes from the database through CRAppInfo, so a download from an earlier
        // session shows its stored progress and state.
        CRAppInfo mCRAppInfo = getAppInfoByPackaageAndUrl(packageName, url);
        CRLoadInfo info = new CRLoadInfo();
        info.action = action;
        info.crAppInfo = mCRAppInfo;
        info.lastUpdateTime = updataTime;
        handleUpataUIShow(info);

    }

    /**
     * Click action for direct downloads. An app that reports a version is launched. Otherwise the
     * stored status picks the step: 0, 2 and 4 start or resume, 1 pauses and 3 installs the stored
     * file. getDownLoadInfoByCRmodel returns a CRLoadInfo with a null url when the scheme lacks
     * data, and startDownLoad then returns without starting anything.
     */
    private void handleDownLoad(CRModel mCRModel, Context context, long updateTime) throws Exception {
        if (mCRModel == null || context == null) {
            return;
        }
        CRLoadInfo mLoadInfo = getDownLoadInfoByCRmodel(mCRModel);
        if (mLoadInfo != null) {
            String packageName = mLoadInfo.packageName;
            String url = mLoadInfo.url;
            // originUrl is carried into the DownloadExtra so that broadcasts can also reach
            // landing-page buttons.
            mLoadInfo.originUrl = getWebUrl(mCRModel);
            CRAppInfo mCRAppInfo = getAppInfoByPackaageAndUrl(packageName, url);
            if (mCRAppInfo != null) {
                //获取当前状态
                int status = mCRAppInfo.getStatus();
                //获取本地存储的数据
                int versionCode = mCRAppInfo.getVersionCode();
                String versionName = mCRAppInfo.getVersionName();
                // A non-empty version name together with a version code other than -1 is taken to
                // mean the package is installed.
                if (!TextUtils.isEmpty(versionName) && versionCode != -1) {//打开应用
                    launchApk(mLoadInfo.packageName);
                } else {
                    mLoadInfo.lastUpdateTime = updateTime;
                    switch (status) {
                        case 0://第一次下载/删除重新下载
                        {
                            handlerDownLoadContinue(mLoadInfo, context);
                            break;
                        }
                        case 1://暂停下载
                        {
                            handlerPauseLoadApk(mLoadInfo);
                            break;
                        }
                        case 2: //继续下载
                        {
                            handlerDownLoadContinue(mLoadInfo, context);
                            break;
                        }
                        case 3://安装
                        {
                            handlerInstallLoadApk(mCRAppInfo);
                            break;
                        }
                        case 4: {
                            handlerDownLoadContinue(mLoadInfo, context);
                            break;
                        }

                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Starts or resumes only when a network is available. Offline, the Wi-Fi picker is opened from
     * the first activity in the page stack and nothing is downloaded. On Wi-Fi the download starts
     * at once. On other connections a confirmation dialog is shown only for network types 0 to 3;
     * any other type does nothing.
     */
    @SuppressLint("NewApi")
    private void handlerDownLoadContinue(final CRLoadInfo mLoadInfo, Context context) {

        if (mLoadInfo == null) {
            return;
        }

        // 检测网络是否可用
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getApplicationContext())) {
            // 如果没有，则设置wifi
            Intent wifiSettingsIntent = new Intent();
            wifiSettingsIntent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
            Activity mActivity = null;
            List<SoftReference<Activity>> mPageStack = PageConfigManager.getInstance().getActivityStack().getActivityList();
            if (mPageStack != null && mPageStack.size() > 0) {
                SoftReference<Activity> mActReference = mPageStack.get(0);
                if (mActReference != null) {
                    mActivity = mActReference.get();
                }
            }
            if (mActivity != null) {
                mActivity.startActivityForResult(wifiSettingsIntent, 1);
            }
        } else {
            if (NetworkUtils.isWifi(AppContextHolder.getApplicationContext())) {// wifi连接
                startDownLoad(mLoadInfo);
            } else {
                int networkType = NetworkUtils.getNetworkType(AppContextHolder.getApplicationContext());
                if (networkType == 1 || networkType == 2 || networkType == 3 || networkType == 0) {
                    showWifiDialog(mLoadInfo, context);
                }
            }
        }
    }

    /**
     * Needs an Activity: the caller's context if it is one, otherwise the current activity from
     * the page stack. With neither, no dialog appears and the download does not start. Only OK
     * starts the download; cancel changes nothing.
     */
    @SuppressLint("RtlHardcoded")
    private void showWifiDialog(final CRLoadInfo mLoadInfo, Context context) {

        Activity mContext = null;
        if (context instanceof Activity) {
            mContext = (Activity) context;
        } else {
            mContext = PageConfigManager.getInstance().getActivityStack().getCurrentActivity();
        }
        if (mContext != null) {
            final CommonDialog dialog = new CommonDialog(
                    mContext,
                    "应用下载",
                    "当前处于非WIFI网络环境，是否继续下载？");
            dialog.setContentPadding(40, 0, 20, 20);
            dialog.setContentGravity(Gravity.LEFT);
            dialog.setButtonOkText(R.string.confirm);
            dialog.setButtonCancleText(R.string.cancel);
            dialog.setOnClickListener(new CommonDialog.OnDialogClickListener() {

                @Override
                public void onOk() {
                    startDownLoad(mLoadInfo);
                }

                @Override
                public void onCancle() {
                }
            });
            dialog.show();
        }
    }

    /**
     * Runs on the "ad_sdk" task queue. defaultStart first marks the row as downloading, turning a
     * progress of -1 (never started) into 0. The storage permission gate then calls upLoadApk,
     * which actually starts the library download. Buttons are repainted only after permission is
     * granted, and through the Handler, because this is a background thread.
     */
    private void startDownLoad(final CRLoadInfo mLoadInfo) {

        if (mLoadInfo == null) {
            return;
        }

        final String url = mLoadInfo.url;
        if (TextUtils.isEmpty(url)) {
            return;
        }

        TaskManager.getInstance().submit("ad_sdk", new Runnable() {
            @Override
            public void run() {
                final CRAppInfo mCRAppInfo = getAppInfoByPackaageAndUrl(mLoadInfo.packageName, url);
                if (mCRAppInfo == null) {
                    return;
                }
                int progress = mCRAppInfo.getProgress();
                if (progress == -1) {
                    progress = 0;
                    mCRAppInfo.setProgress(progress);
                }
                mCRAppInfo.setStatus(1);
                // Marks the extra as a local download, so dispatchReceiver routes its broadcasts
                // to the database paths.
                mLoadInfo.type = CRLoadInfo.CR_DOWNLOAD_LOCAL;
                defaultStart(url, mLoadInfo.packageName, progress);
                checkPermiossLoadApk(mLoadInfo, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // 开始下载  然后跟新UI
                        mCRAppInfo.setStatus(1);
                        mLoadInfo.crAppInfo = mCRAppInfo;
                        findViewAndUpdateUI(mLoadInfo);
                    }

                    @Override
                    public void onDenied(String permission) {
                    }

                });
            }
        });

    }

    /**
     * Gate for WRITE_EXTERNAL_STORAGE. If the permission is already held, upLoadApk and the
     * callback run on the calling thread. Otherwise the request is posted to the main Looper with
     * the stored context, and both run from the grant callback. upLoadApk runs only when a
     * callback is given, and a denial never starts the download.
     */
    public void checkPermiossLoadApk(final CRLoadInfo info, final PermissionCallback permissionsResultAction) {

        boolean flage = PermissionManager.getInstance().hasPermissions(AppContextHolder.getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        if (!flage) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionManager.getInstance().requestPermissions(mContext, permissions, new PermissionCallback() {

                @Override
                public void onGranted() {
                    if (permissionsResultAction != null) {
                        upLoadApk(info);
                        permissionsResultAction.onGranted();
                    }

                }

                @Override
                public void onDenied(String permission) {
                    if (permissionsResultAction != null) {
                        permissionsResultAction.onDenied(permission);
                    }
                }
            });
                }
            });
        } else {
            if (permissionsResultAction != null) {
                upLoadApk(info);
                permissionsResultAction.onGranted();
            }
        }
    }

    /**
     * Builds the DownloadConfig and hands it to the library, reusing the cached config for the url
     * when present. A row at status 3 with no file at dirPath/fileName forces a fresh download,
     * because the row claims a file that is gone. The DownloadExtra stores type, originUrl and
     * packageName (arg0), which dispatchReceiver later uses to route broadcasts.
     */
    private void upLoadApk(CRLoadInfo info) {
        if (info == null || TextUtils.isEmpty(info.url)) {
            return;
        }
        DownloadConfig mconfig = mconfigMap.get(info.url);
        if (mconfig == null) {
            mconfig = new DownloadConfig();
        }
        mconfig.isShowNotificationProgress = true;
        mconfig.dirPath = dirPath;
        mconfig.url = info.url;
        mconfig.isBrocastProgress = true;
        mconfig.isForceReDownload = false;
        mconfig.notify_title = "正在下载";
        String url = info.url;
        CRAppData data = getAppInfoByUrl(url);
        if (data != null) {
            String mName = FileUtil.getFileName(url);
            String mPath = dirPath + "/" + mName;
            File mFileTemp = new File(mPath);
            if (data.status == 3 && !mFileTemp.exists()) {
                mconfig.isForceReDownload = true;
            }
        }
        DownloadExtra mExtra = new DownloadExtra();
        mExtra.type = info.type;
        mExtra.originUrl = info.originUrl;
        mExtra.arg0 = info.packageName;
        mconfig.object = mExtra;

        // Marks the url as started in this process; from now on fetchAppInfoByUrl stops reporting
        // a partial download as paused.
        mDownLoadStatusList.put(info.url, info.url);

        DownloadManager.getInstance().startDownload(AppContextHolder.getContext(), mconfig);

        // For local downloads the row is marked downloading and the buttons are repainted right
        // away, without waiting for the start broadcast.
        if (info.type == CRLoadInfo.CR_DOWNLOAD_LOCAL) {
            String packageName = info.packageName;
            String url1 = info.url;
            CRAppData mCRAppData = getAppInfoByUrl(url1);
            if (mCRAppData == null) {
                return;
            }
            info.packageName = packageName;
            mCRAppData.status = 1;
            info.url = url1;
            saveRequestInfo(mCRAppData);
            info.extra = mExtra;
            refreshReceiveUI(info);
        }
    }

    /**
     * Pauses with the notification and broadcast on, then repaints from the database, which
     * pauseApkDownLoad has already set to status 2 unless the row was at 3.
     */
    private void handlerPauseLoadApk(CRLoadInfo info) {

        if (info == null) {
            return;
        }
        //暂停下载
        pauseApkDownLoad(info, true);
        CRAppInfo mCRAppInfo = getAppInfoByPackaageAndUrl(info.packageName, info.url);
        info.crAppInfo = mCRAppInfo;
        findViewAndUpdateUI(info);
    }

    /***
     * 暂停下载
     **/
    public void pauseApkDownLoad(CRLoadInfo info, boolean isShow) {
        // Pauses the library download for info.url, using the cached config when one exists.
        // isShow true keeps the notification and progress broadcasts on with a paused title; false
        // pauses quietly with neither. The row becomes 2 unless it already shows 3, so a finished
        // download is never shown as paused.
        if (info == null || TextUtils.isEmpty(info.url)) {
            return;
        }
        CRAppData data = getAppInfoByUrl(info.url);
        DownloadConfig mconfig = mconfigMap.get(data.url);
        if (mconfig == null) {
            mconfig = new DownloadConfig();
        }
        mconfig.url = info.url;
        mconfig.isForceReDownload = false;
        if (isShow) {
            mconfig.notify_title = "下载暂停";
            mconfig.isShowNotificationProgress = true;
            mconfig.isBrocastProgress = true;
        } else {
            mconfig.isShowNotificationProgress = false;
            mconfig.notify_title = null;
            mconfig.isBrocastProgress = false;
        }
        DownloadExtra mExtra = new DownloadExtra();
        mExtra.originUrl = info.originUrl;
        mExtra.arg0 = info.packageName;
        mExtra.type = info.type;
        mconfig.object = mExtra;
        mconfigMap.put(info.url, mconfig);
        DownloadManager.getInstance().pauseDownload(mContext, mconfig);
        if (data.status != 3) {
            data.status = 2;//暂停下载
        }
        data.url = info.url;
        data.packageName = info.packageName;
        saveRequestInfo(data);
    }

    /**
     * 安装apk
     */
    private void handlerInstallLoadApk(CRAppInfo mCRAppInfo) {
        // Needs a package name; the path stored in the row (extend1, exposed as filepath) is
        // passed to install.
        if (mCRAppInfo == null || TextUtils.isEmpty(mCRAppInfo.getPackageName())) {
            return;
        }
        try {
            install(mCRAppInfo.getFilepath(), mCRAppInfo.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 防抖动接口
     */
    public interface PreventShake {
        void shake();
    }

    /**
     * Ignores a call that arrives less than 200 ms after the last accepted one. lastClickTime is
     * shared by every button and is set after shake() returns, so the window counts from the end
     * of the last action. Example: an action accepted at t=1000 ms that finishes at once blocks a
     * click at 1150 but lets one at 1250 through (250 ≥ 200).
     */
    public void shakePrevent(PreventShake mPreventShake) {
        if (mPreventShake != null && (System.currentTimeMillis() - lastClickTime) >= 200) {
            mPreventShake.shake();
            lastClickTime = System.currentTimeMillis();
        }
    }

    /**
     * Gathers url, packageName and installed version for a download ad. Instead of null, it
     * returns an empty CRLoadInfo when the scheme is empty or lacks a url or package, so callers
     * have to check its fields.
     */
    private CRLoadInfo getDownLoadInfoByCRmodel(CRModel mCRModel) throws Exception {

        String[] urls = getSchemeUri(mCRModel.download_scheme_uri);
        CRLoadInfo mLoadInfo = new CRLoadInfo();
        if (urls != null && urls.length == 2) {
            String packageName = urls[1];
            String url = urls[0];
            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(url)) {
                return mLoadInfo;
            }
            CRAppInfo mCRAppInfo = getAppInfoByPackaageAndUrl(packageName, url);
            if (mCRAppInfo == null) {
                return mLoadInfo;
            }
            int versionCode = mCRAppInfo.getVersionCode();
            String versionName = mCRAppInfo.getVersionName();
            mLoadInfo.url = url;
            mLoadInfo.packageName = packageName;
            mLoadInfo.versionCode = versionCode;
            mLoadInfo.versionName = versionName;
            mLoadInfo.type = CRLoadInfo.CR_DOWNLOAD_LOCAL;

            if (TextUtils.isEmpty(packageName)) {
                AdLogUtils.e("pacakgeName is exception");
            }

            if (TextUtils.isEmpty(url)) {
                AdLogUtils.e("url is exception");
            }
        }
        return mLoadInfo;
    }


    /**
     * Adds url to the deque kept for view. initBtn removes the view's entry first, so the first
     * save after a rebinding starts a new deque holding just this url.
     */
    public void saveWightToMap(DownLoadScheduleView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        Deque<String> list = recordMap.get(view);
        if (list == null) {
            list = new ArrayDeque<>();
            list.add(url);
            recordMap.put(view, list);
        } else {
            Iterator<String> iterator = list.iterator();
            while (iterator.hasNext()) {
                String urls = iterator.next();
                if (!TextUtils.isEmpty(urls) && !urls.equals(url)) {
                    list.add(url);
                }
            }
            recordMap.put(view, list);
        }
    }


    /**
     * Collects every bound button whose deque holds url, by exact string match; a button is added
     * once for each matching entry. Returns an empty list for an empty url.
     */
    public List<DownLoadScheduleView> findWightFormMap(String url) {
        List<DownLoadScheduleView> mList = new ArrayList<>();
        if (TextUtils.isEmpty(url)) {
            return mList;
        }
        Iterator<Map.Entry<DownLoadScheduleView, Deque<String>>> iterator = recordMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<DownLoadScheduleView, Deque<String>> entry = iterator.next();
            Deque<String> list = entry.getValue();
            if (list != null && list.size() != 0) {
                Iterator<String> listStr = list.iterator();
                while (listStr.hasNext()) {
                    String urls = listStr.next();
                    if (urls.equals(url)) {
                        DownLoadScheduleView key = entry.getKey();
                        mList.add(key);
                    }
                }

            }
        }
        return mList;
    }

    /**
     * Merges into the CRLoadInfo stored under R.id.downLoadTag, creating one if missing; an empty
     * argument leaves the existing field alone. Every caller passes null for upurl, so only jupUrl
     * is ever set.
     */
    private void saveActionTag(DownLoadScheduleView action, String upurl, String downurl) {
        if (action == null) {
            return;
        }

        Object obj = action.getTag(R.id.downLoadTag);
        CRLoadInfo info = null;
        if (obj != null && obj instanceof CRLoadInfo) {
            info = (CRLoadInfo) obj;
        } else {
            info = new CRLoadInfo();
        }

        if (!TextUtils.isEmpty(upurl)) {
            info.downUrl = upurl;
        }

        if (!TextUtils.isEmpty(downurl)) {
            info.jupUrl = downurl;
        }

        action.setTag(R.id.downLoadTag, info);
    }

    /**
     * Paints a landing-page download from the library's DownloadRecord for originUrl. The click
     * key is the tag's jupUrl, used both for mCRModleList and for the installed check. Failed
     * shows the retry label at 0; paused shows the continue label over its progress; complete
     * shows install at 100, or open if installed. Any other state shows open if installed,
     * otherwise the percentage, e.g. progress 37 shows "37%".
     */
    private void handleUpateUiByLand(CRLoadInfo info) {
        if (info == null) {
            return;
        }
        final DownLoadScheduleView action = info.action;
        if (action == null) {
            return;
        }

        final String originUrl = info.originUrl;

        if (TextUtils.isEmpty(originUrl)) {
            return;
        }

        DownloadRecord mRecord = DownloadManager.getInstance().getDownloadRecord(originUrl);

        if (mRecord == null) {
            return;
        }
        DownloadConfig config = mRecord.config;
        if (config == null) {
            return;
        }

        Object obj = action.getTag(R.id.downLoadTag);
        CRLoadInfo Newinfo = null;
        String downUrl = null;
        if (obj != null && obj instanceof CRLoadInfo) {
            Newinfo = (CRLoadInfo) obj;
            downUrl = Newinfo.jupUrl;
        }
        if (TextUtils.isEmpty(downUrl)) {
            return;
        }
        final String url = downUrl;
        int progress = config.progress;
        int status = mRecord.status.value();
        // The listener rereads the record at click time, because the state painted here may be
        // stale by then.
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    shakePrevent(new PreventShake() {
                        @Override
                        public void shake() {
                            CRModel mCRModel = mCRModleList.get(url);
                            if (mCRModel != null) {
                                onClickByLand(action, originUrl, mCRModel, false);
                            }
                        }
                    });
                } catch (Exception e) {

                }
            }
        });

        // Failed and paused return before the shared progress line below.
        if (status == DownloadStatus.DOWNLOAD_FAIL.value()) {
            action.setText("重新下载");
            action.setProgress(0);
            action.setVisibility(View.VISIBLE);
            return;
        } else if (status == DownloadStatus.DOWNLOAD_PAUSE.value()) {
            action.setText("继续下载");
            action.setProgress(progress);
            action.setVisibility(View.VISIBLE);
            return;
        }
        action.setProgress(progress);
        if (status == DownloadStatus.DOWNLOAD_COMPLETE.value()) {
            action.setText("点击安装");
            action.setProgress(100.0F);
            action.setVisibility(View.VISIBLE);
            DownloadInfo mInfo = DownloadManager.getInstance().getDownloadInfo(url);
            if (mInfo != null) {
                boolean installed = mInfo.isInstalled(AppContextHolder.getContext());
                if (installed) {
                    action.setProgress(100.0F);
                    action.setText("打开应用");
                    action.setVisibility(View.VISIBLE);
                    return;
                }
            }
        } else {
            DownloadInfo mInfo = DownloadManager.getInstance().getDownloadInfo(url);
            if (mInfo != null) {
                boolean installed = mInfo.isInstalled(AppContextHolder.getContext());
                if (installed) {
                    action.setProgress(100.0F);
                    action.setText("打开应用");
                    action.setVisibility(View.VISIBLE);
                    return;
                }
            }

            action.setText(progress + "%");
            action.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts on a landing-page click according to the record's current state. With no record, the
     * button is rebound through initBtn. Paused resumes with the same config; failed resets
     * config.progress to 0 and restarts; downloading or starting pauses. Any other state launches
     * an installed app, installs a downloaded file, or starts from 0. isHandle only repeats label
     * updates for the handleUpatePackageUI path.
     */
    private void onClickByLand(final DownLoadScheduleView action, final String originUrl, final CRModel mCRModel, boolean isHandle) {
        DownloadRecord mRecord = DownloadManager.getInstance().getDownloadRecord(originUrl);
        if (mRecord == null) {
            initBtn(mCRModel, action);
        } else {
            DownloadConfig config = mRecord.config;
            if (config == null) {
                return;
            }
            int status = mRecord.status.value();
            int progress = mRecord.config.progress;
            if (status == DownloadStatus.DOWNLOAD_PAUSE.value()) {
                action.setProgress(progress);
                String text = progress + "%";
                action.setText(text);
                if (isHandle) {
                    action.setText(text);
                    action.setProgress(progress);
                }
                config.notify_title = "正在下载";
                //统计
                CRController.getInstance().postStatics(mCRModel, ACTION.CLICK);
                CRController.getInstance().postStatics(mCRModel, ACTION.CLICK_DOWNLOAD);
                DownloadManager.getInstance().startDownload(AppContextHolder.getApplicationContext(), config);
            } else if (status == DownloadStatus.DOWNLOAD_FAIL.value()) {
                action.setProgress(progress);
                String text = progress + "%";
                action.setText(text);
                //重新下载
                config.notify_title = "正在下载";
                // Progress is reset on the config before restarting, while the label still shows
                // the old figure.
                config.progress = 0;
                if (isHandle) {
                    action.setText(text);
                    action.setProgress(progress);
                }
                //统计
                CRController.getInstance().postStatics(mCRModel, ACTION.CLICK);
                CRController.getInstance().postStatics(mCRModel, ACTION.CLICK_DOWNLOAD);
                DownloadManager.getInstance().startDownload(AppContextHolder.getApplicationContext(), config);
            } else if (status == DownloadStatus.DOWNLOAD_ING.value() || status == DownloadStatus.DOWNLOAD_START.value()) {
                // When a start record carries progress 5 but the view already shows more, the
                // view's figure is copied in so the pause keeps it. Example: view at 37, record
                // START with progress 5, so config.progress becomes 37 before pausing.
                int mRealProgress = action.getDownloadProgress();
                if (mRealProgress > 5 && status == DownloadStatus.DOWNLOAD_START.value() && progress == 5) {
                    config.progress = mRealProgress;
                }
                action.setText("继续下载");
                config.notify_title = "下载暂停";
                if (isHandle) {
                    action.setText("0%");
                    action.setProgress(progress);
                }
                DownloadManager.getInstance().pauseDownload(AppContextHolder.getApplicationContext(), config);
            } else {
                final DownloadInfo mInfo = DownloadManager.getInstance().getDownloadInfo(originUrl);
                if (mInfo != null && mInfo.isInstalled(AppContextHolder.getContext())) {
                    launchApk(mInfo.getPackageName());
                } else if (mInfo != null && mInfo.isDownloaded()) {
                    if (isHandle) {
                        action.setText("点击安装");
                        action.setProgress(100.0F);
                    }
                    try {
                        install(mInfo.getFilePath(), mInfo.getPackageName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    action.setText("0%");
                    action.setProgress(0);
                    config.notify_title = "正在下载";
                    //统计
                    CRController.getInstance().postStatics(mCRModel, ACTION.CLICK);
                    CRController.getInstance().postStatics(mCRModel, ACTION.CLICK_DOWNLOAD);
                    DownloadManager.getInstance().startDownload(AppContextHolder.getApplicationContext(), config);
                }
            }
        }
    }

    /**
     * Paints a local download from CRAppInfo on the Handler thread. The label first becomes the
     * percentage with a matching bar, which status 1 keeps. An installed app overrides everything
     * with the open label at 100. Otherwise 0 shows download now, 2 continue, 3 install at 100 and
     * 4 the error message. Example: status 1 at progress 42 shows "42%"; status 2 at 42 shows
     * continue over a 42 bar.
     */
    private void handleUpataUIShow(CRLoadInfo info) {
        if (info == null) {
            return;
        }

        CRAppInfo mCRAppInfo = info.crAppInfo;
        if (mCRAppInfo == null) {
            return;
        }

        DownLoadScheduleView action = info.action;

        if (action == null) {
            return;
        }

        //获取当前状态
        action.setVisibility(View.VISIBLE);

        int status = mCRAppInfo.getStatus();
        //获取本地存储的数据
        int versionCode = mCRAppInfo.getVersionCode();
        String versionName = mCRAppInfo.getVersionName();
        int progress = mCRAppInfo.getProgress();
        action.setText(progress + "%");
        action.setProgress(progress);
        if (!TextUtils.isEmpty(versionName) && versionCode != -1) {
            action.setProgress(100.0F);
            action.setText("打开应用");
            return;
        }
        switch (status) {
            case 0://第一次下载/删除重新下载
            {
                action.setText("立即下载");
                break;
            }
            case 1://下载中
            {
                break;
            }
            case 2: //继续下载
            {
                action.setText("继续下载");
                break;
            }
            case 3://安装
            {
                action.setText("点击安装");
                action.setProgress(100.0F);
                break;
            }
            case 4: {
                action.setText(DOWNLOAD_ERROR_MSG);
                break;
            }

            default:
                break;
        }
    }

    /**
     * info.extra must be set, since it is read without a null check. A repaint from the database
     * happens only when arg0 is a non-empty package name and the url is non-empty.
     */
    private void refreshReceiveUI(CRLoadInfo info) {
        DownloadExtra mExtra = info.extra;
        String url = info.url;
        if (mExtra.arg0 != null && mExtra.arg0 instanceof String) {
            String packageName = (String) mExtra.arg0;
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(url)) {
                CRAppInfo mCRAppInfo = getAppInfoByPackaageAndUrl(packageName, url);
                info.crAppInfo = mCRAppInfo;
                findViewAndUpdateUI(info);
            }
        }
    }

    /**
     * Fans one state out to every button bound to the CRAppInfo url, with one Handler message per
     * button, so view code runs on the Handler's thread.
     */
    private void findViewAndUpdateUI(CRLoadInfo info) {
        if (info == null) {
            return;
        }

        CRAppInfo mCRAppInfo = info.crAppInfo;
        if (mCRAppInfo == null || TextUtils.isEmpty(mCRAppInfo.getUrl())) {
            return;
        }

        List<DownLoadScheduleView> mList = findWightFormMap(mCRAppInfo.getUrl());
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                CRLoadInfo Newinfo = new CRLoadInfo();
                Newinfo.action = mList.get(i);
                Newinfo.crAppInfo = mCRAppInfo;
                Newinfo.lastUpdateTime = info.lastUpdateTime;
                Message mMessage = mHandler.obtainMessage();
                mMessage.what = CRLoadInfo.CR_DOWNLOAD_LOCAL_UPDATA_UI;
                mMessage.obj = Newinfo;
                mMessage.sendToTarget();
            }
        }
    }

    /**
     * After an install broadcast, every stored url for the package is reloaded with fresh version
     * fields, so handleUpataUIShow can switch those buttons to open.
     */
    private void findViewInstallUpdateUI(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        List<String> list = getUrlInfoByName(packageName);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CRAppInfo mCRAppInfo = getAppInfoByPackaageAndUrl(packageName, list.get(i));
                CRLoadInfo Newinfo = new CRLoadInfo();
                Newinfo.crAppInfo = mCRAppInfo;
                findViewAndUpdateUI(Newinfo);
            }
        }
    }

    /**
     * Urls of all database rows for the package, in the order the database returns them; an empty
     * list for an empty name.
     */
    public List<String> getUrlInfoByName(String packageName) {
        List<String> mList = new ArrayList<>();
        if (TextUtils.isEmpty(packageName)) {
            return mList;
        }
        List<CRAppData> mloadInfoList = sqlMananger.fetchLoadInorByPackageName(packageName);
        if (mloadInfoList != null && mloadInfoList.size() > 0) {
            for (int i = 0; i < mloadInfoList.size(); i++) {
                mList.add(mloadInfoList.get(i).url);
            }
        }
        return mList;
    }


    /**
     * Landing-page counterpart of findViewAndUpdateUI: buttons are found by originUrl, and each
     * gets a CR_DOWNLOAD_LAND_UPDATA_UI message, so handleUpateUiByLand rereads the record.
     */
    private void findLandViewAndUpdateUI(CRLoadInfo info) {
        if (info == null) {
            return;
        }

        String originUrl = info.originUrl;
        if (TextUtils.isEmpty(originUrl)) {
            return;
        }

        List<DownLoadScheduleView> mList = findWightFormMap(originUrl);
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                CRLoadInfo Newinfo = new CRLoadInfo();
                Newinfo.action = mList.get(i);
                Newinfo.originUrl = originUrl;
                Newinfo.lastUpdateTime = info.lastUpdateTime;
                sendUpateLandUIMsg(Newinfo);
            }
        }
    }


    /**
     * After any package install, scans every bound button. Those whose tagged download is now
     * installed get the open label and a click handler that goes through onClickByLand with
     * isHandle true. Buttons without a tagged url are skipped; the listener is built before that
     * check but attached only to installed ones.
     */
    private void handleUpatePackageUI() {
        Iterator<Map.Entry<DownLoadScheduleView, Deque<String>>> iterator = recordMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<DownLoadScheduleView, Deque<String>> entry = iterator.next();
            DownLoadScheduleView action = entry.getKey();
            if (action == null) {
                continue;
            }

            Object obj = action.getTag(R.id.downLoadTag);
            CRLoadInfo info = null;
            String url = null;
            if (obj != null && obj instanceof CRLoadInfo) {
                info = (CRLoadInfo) obj;
                url = info.jupUrl;
            }
            final String finalUrl = url;
            View.OnClickListener mlisten = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        shakePrevent(new PreventShake() {
                            @Override
                            public void shake() {
                                Object obj = v.getTag(R.id.downLoadTag);
                                CRLoadInfo info = null;
                                String finalurl = null;
                                if (obj != null && obj instanceof CRLoadInfo) {
                                    info = (CRLoadInfo) obj;
                                    finalurl = info.jupUrl;
                                    CRModel mCRModel = mCRModleList.get(finalUrl);
                                    if (mCRModel != null) {
                                        onClickByLand(action, finalurl, mCRModel, true);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            };
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            DownloadInfo mInfo = DownloadManager.getInstance().getDownloadInfo(url);
            if (mInfo != null) {
                boolean installed = mInfo.isInstalled(AppContextHolder.getContext());
                if (installed) {
                    action.setProgress(100.0F);
                    action.setText("打开应用");
                    action.setOnClickListener(mlisten);
                }
            }
        }
    }

    /**
     * Needs mHandler, which initialize creates.
     */
    private void sendUpateLandUIMsg(CRLoadInfo info) {
        Message mMessage = mHandler.obtainMessage();
        mMessage.obj = info;
        mMessage.what = CRLoadInfo.CR_DOWNLOAD_LAND_UPDATA_UI;
        mMessage.sendToTarget();
    }

    /**
     * Carrier passed between binding, click handlers, dispatch and the Handler. type is
     * CR_DOWNLOAD_LOCAL or CR_DOWNLOAD_LAND and is copied into DownloadExtra.type; the two
     * UPDATA_UI values are Handler message codes. As an inner class, each instance holds a
     * reference to the manager.
     */
    public class CRLoadInfo {
        public static final int CR_DOWNLOAD_LOCAL = 0;
        public static final int CR_DOWNLOAD_LAND = 1;
        public static final int CR_DOWNLOAD_LOCAL_UPDATA_UI = 4;
        public static final int CR_DOWNLOAD_LAND_UPDATA_UI = 8;
        public String packageName;
        /**
         * Defaults to -1, the same "no version" value fetchAppInfoByUrl reports.
         */
        public int versionCode = -1;
        public String versionName = null;
        public String url;
        public DownLoadScheduleView action;
        /**
         * -1 means no type; upLoadApk copies it into the extra, so a broadcast is routed only when
         * a caller set it.
         */
        public int type = -1;
        public DownloadExtra extra;
        public String originUrl;
        public CRAppInfo crAppInfo;
        public long lastUpdateTime;
        public String downUrl;
        /**
         * downUrl and jupUrl are the fields saveActionTag writes into a button's tag.
         */
        public String jupUrl;

    }

    /**
     * Entry for every download broadcast. Configs whose object is not a DownloadExtra are ignored;
     * the rest are cached and passed to the one handler that matches their status. The extra's
     * type then decides between updating the database row (local) and repainting landing-page
     * buttons (land).
     */
    private void dispatchReceiver(DownloadStatus status, DownloadConfig mConfig) {
        if (mConfig == null || mConfig.object == null || !(mConfig.object instanceof DownloadExtra)) {
            return;
        }

        if (!TextUtils.isEmpty(mConfig.url)) {
            // Caching here lets pauseApkDownLoad and upLoadApk hand the library the config it last
            // reported for the url.
            mconfigMap.put(mConfig.url, mConfig);
        }
        if (status.value() == DownloadStatus.DOWNLOAD_START.value()) {
            //下载开始
            dispatchStart(mConfig);
        }

        if (status.value() == DownloadStatus.DOWNLOAD_ING.value()) {
            //下载中
            dispatchDoing(mConfig);
        }

        if (status.value() == DownloadStatus.DOWNLOAD_PAUSE.value()) {
            //下载暂停
            dispatchPause(mConfig);
        }

        if (status.value() == DownloadStatus.DOWNLOAD_COMPLETE.value()) {
            //下载完成
            dispatchComplete(mConfig);
        }

        if (status.value() == DownloadStatus.DOWNLOAD_FAIL.value()) {
            //下载失败
            dispatchError(mConfig);
        }
    }


    /**
     * Only local downloads are recorded: the row is set to downloading, buttons are repainted and
     * DOWNLOAD_START is posted. An arg0 that is not a String aborts; a null arg0 passes and stores
     * a null package name.
     */
    private void dispatchStart(DownloadConfig mConfig) {
        if (mConfig == null) {
            return;
        }

        DownloadExtra mExtra = (DownloadExtra) mConfig.object;

        if (mExtra == null) {
            return;
        }

        if (mExtra.type != CRLoadInfo.CR_DOWNLOAD_LOCAL) {
            return;
        }

        Object mObj = mExtra.arg0;

        if (mObj != null && !(mObj instanceof String)) {
            return;
        }
        String packageName = (String) mObj;
        String url = mConfig.url;
        // 更新数据
        CRAppData data = getAppInfoByUrl(url);
        if (data == null) {
            return;
        }
        data.packageName = packageName;
        data.status = 1;
        data.url = url;
        saveRequestInfo(data);

        CRLoadInfo info = new CRLoadInfo();
        info.extra = mExtra;
        info.url = url;
        info.lastUpdateTime = mConfig.brocastSendTime;
        refreshReceiveUI(info);
        //统计下载开始

        CRModel mCRModel = mCRModleList.get(url);
        if (mCRModel != null) {
            CRController.getInstance().postStatics(mCRModel, ACTION.DOWNLOAD_START);
        }
    }

    /**
     * Land: progress is forced to 100 on the config just cached in mconfigMap, then landing
     * buttons are repainted. Local: the file must exist on disk, otherwise nothing is recorded.
     * The row then stores the file path in extend1, version info (left unchanged when ApkUtil
     * throws), progress 100 and status 3, and DOWNLOAD_SUCCESS is posted.
     */
    private void dispatchComplete(DownloadConfig mConfig) {

        if (mConfig == null) {
            return;
        }

        DownloadExtra mExtra = (DownloadExtra) mConfig.object;

        if (mExtra == null) {
            return;
        }

        if (mExtra.type == CRLoadInfo.CR_DOWNLOAD_LAND) {

            mConfig.progress = 100;

            CRLoadInfo info = new CRLoadInfo();
            info.originUrl = mExtra.originUrl;
            info.lastUpdateTime = mConfig.brocastSendTime;
            findLandViewAndUpdateUI(info);

        } else if (mExtra.type == CRLoadInfo.CR_DOWNLOAD_LOCAL) {
            Object mObj = mExtra.arg0;

            if (mObj != null && !(mObj instanceof String)) {
                return;
            }
            String packageName = (String) mObj;
            CRAppData data = getAppInfoByUrl(mConfig.url);
            File f = mConfig.file;
            if (f == null || !f.exists()) {
                return;
            }
            File file = mConfig.file;
            data.extend1 = file.getAbsolutePath();
            try {
                data.versionName = ApkUtil.getVersionName(AppContextHolder.getApplicationContext(), packageName);
            } catch (Exception e) {

            }

            try {
                data.versionCode = ApkUtil.getVersionCode(AppContextHolder.getApplicationContext(), packageName);
            } catch (Exception e) {

            }

            data.progress = 100;
            data.status = 3;
            data.packageName = packageName;
            data.url = mConfig.url;
            File mFile = mConfig.file;
            if (mFile != null) {
                data.extend1 = mFile.getAbsolutePath();
            }
            //统计下载成功
            saveRequestInfo(data);

            CRLoadInfo info = new CRLoadInfo();
            info.extra = mExtra;
            info.url = data.url;
            info.lastUpdateTime = mConfig.brocastSendTime;
            refreshReceiveUI(info);
            CRModel mCRModel = mCRModleList.get(data.url);
            if (mCRModel != null) {
                CRController.getInstance().postStatics(mCRModel, ACTION.DOWNLOAD_SUCCESS);
            }
        }
    }

    /**
     * Local failures set status 4 with DOWNLOAD_ERROR_ARG and DOWNLOAD_ERROR_MSG, repaint and post
     * DOWNLOAD_FAILURE. Landing-page failures only repaint, and handleUpateUiByLand then shows the
     * retry label.
     */
    private void dispatchError(DownloadConfig mConfig) {

        if (mConfig == null) {
            return;
        }

        DownloadExtra mExtra = (DownloadExtra) mConfig.object;

        if (mExtra == null) {
            return;
        }

        if (mExtra.type == CRLoadInfo.CR_DOWNLOAD_LOCAL) {
            // 更新数据
            CRAppData data = getAppInfoByUrl(mConfig.url);
            data.status = 4;
            data.errorCode = DOWNLOAD_ERROR_ARG;
            data.errorMsg = DOWNLOAD_ERROR_MSG;
            //统计下载失败
            saveRequestInfo(data);
            CRLoadInfo info = new CRLoadInfo();
            info.extra = mExtra;
            info.url = data.url;
            info.lastUpdateTime = mConfig.brocastSendTime;
            refreshReceiveUI(info);
            CRModel mCRModel = mCRModleList.get(data.url);
            if (mCRModel != null) {
                CRController.getInstance().postStatics(mCRModel, ACTION.DOWNLOAD_FAILURE);
            }

        } else if (mExtra.type == CRLoadInfo.CR_DOWNLOAD_LAND) {

            CRLoadInfo info = new CRLoadInfo();
            info.originUrl = mExtra.originUrl;
            info.lastUpdateTime = mConfig.brocastSendTime;
            findLandViewAndUpdateUI(info);
        }
    }

    /**
     * Local pauses go through savePauseInfo, which keeps a completed row at 3; landing pauses only
     * repaint.
     */
    private void dispatchPause(DownloadConfig mConfig) {

        if (mConfig == null) {
            return;
        }

        DownloadExtra mExtra = (DownloadExtra) mConfig.object;

        if (mExtra == null) {
            return;
        }

        if (mExtra.type == CRLoadInfo.CR_DOWNLOAD_LOCAL) {

            String url = mConfig.url;
            Object mObj = mExtra.arg0;
            String packageName = null;
            if (mObj != null && mObj instanceof String) {
                packageName = (String) mObj;
            }
            savePauseInfo(url, packageName);
            CRLoadInfo info = new CRLoadInfo();
            info.extra = mExtra;
            info.url = url;
            info.lastUpdateTime = mConfig.brocastSendTime;
            refreshReceiveUI(info);
        } else if (mExtra.type == CRLoadInfo.CR_DOWNLOAD_LAND) {
            CRLoadInfo info = new CRLoadInfo();
            info.originUrl = mExtra.originUrl;
            info.lastUpdateTime = mConfig.brocastSendTime;
            findLandViewAndUpdateUI(info);
        }
    }

    /**
     * Progress tick. Local rows are set to downloading with the broadcast progress. For landing
     * downloads the progress is written to preferences under originUrl, which isWebDownLoad reads
     * to tell whether a download is under way. A non-String arg0 is caught and leaves the package
     * name empty.
     */
    private void dispatchDoing(DownloadConfig mConfig) {
        if (mConfig == null) {
            return;
        }

        DownloadExtra mExtra = (DownloadExtra) mConfig.object;

        if (mExtra == null) {
            return;
        }
        if (mExtra.type == CRLoadInfo.CR_DOWNLOAD_LOCAL) {
            String packageName = "";
            try {
                packageName = (String) mExtra.arg0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 更新数据
            CRAppData data = getAppInfoByUrl(mConfig.url);
            data.status = 1;
            data.progress = mConfig.progress;
            data.packageName = packageName;
            data.url = mConfig.url;
            saveRequestInfo(data);

            CRLoadInfo info = new CRLoadInfo();
            info.extra = mExtra;
            info.url = data.url;
            info.lastUpdateTime = mConfig.brocastSendTime;
            refreshReceiveUI(info);

        } else if (mExtra.type == CRLoadInfo.CR_DOWNLOAD_LAND) {
            PreferenceUtils.putInt(mExtra.originUrl, mConfig.progress, AppContextHolder.getApplicationContext());
            CRLoadInfo info = new CRLoadInfo();
            info.originUrl = mExtra.originUrl;
            info.lastUpdateTime = mConfig.brocastSendTime;
            findLandViewAndUpdateUI(info);
        }
    }

    /**************************** CRAppData相关API ***************************************************/

    public CRAppData getAppInfoByUrl(String url) {
        // Returns null only for an empty url. With no row, a new empty CRAppData comes back, so a
        // caller that sets its url and saves it creates the row; with several rows, the first is
        // used.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        CRAppData mCRData = new CRAppData();
        List<CRAppData> mlist = sqlMananger.getDownLoadInforByUrl(url);
        if (mlist == null || mlist.size() <= 0) {
            return mCRData;
        }
        return mlist.get(0);
    }

    /**
     * 保存下载数据
     *
     * @param info
     */
    public void saveRequestInfo(CRAppData info) {
        // Rows without a url are not stored; getAppInfoByUrl looks rows up by url.
        if (info == null || info.url == null) {
            return;
        }
        sqlMananger.insertOrUpdate(info);
    }

    /**
     * Status 3 is kept, so a completed download is not turned back into paused.
     */
    private void savePauseInfo(String url, String packageName) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CRAppData info = getAppInfoByUrl(url);
        if (info != null) {
            if (info.status != 3) {
                info.status = 2;
            }
            info.url = url;
            info.packageName = packageName;
            saveRequestInfo(info);
        }
    }

    /**
     * Builds CRAppInfo by parsing the JSON from fetchAppInfoByUrl. When a packageName is given,
     * the package and version fields are then overwritten; a version lookup that throws leaves the
     * parsed value. An empty url yields a bare CRAppInfo without touching the database.
     */
    private CRAppInfo getAppInfoByPackaageAndUrl(String packageName, String url) {

        if (TextUtils.isEmpty(url)) {
            return new CRAppInfo();
        }
        CRAppInfo mCRAppInfo = JSON.parseObject(fetchAppInfoByUrl(url), CRAppInfo.class);
        if (TextUtils.isEmpty(packageName) || mCRAppInfo == null) {
            return mCRAppInfo;
        }
        mCRAppInfo.setPackageName(packageName);
        try {
            mCRAppInfo.setVersionName(ApkUtil.getVersionName(AppContextHolder.getApplicationContext(), packageName));
        } catch (Exception e) {

        }
        try {
            mCRAppInfo.setVersionCode(ApkUtil.getVersionCode(AppContextHolder.getApplicationContext(), packageName));
        } catch (Exception e) {

        }
        return mCRAppInfo;
    }

    /**
     * Serialises a row into the JSON that getAppInfoByPackaageAndUrl parses, adjusting status for
     * the current session. With no stored row it reports progress -1, status 0 and an empty
     * package. A row not started in this process with progress 0 to 99 reports status 2, so an
     * interrupted download shows continue.
     */
    public String fetchAppInfoByUrl(String url) {
        CRAppData data = getAppInfoByUrl(url);
        Map<String, Object> loadInfo = new HashMap<String, Object>();

        int progress = -1;
        int status = 0;
        String packageName = "";
        String urls = url;
        String filepath = null;
        if (data != null && !TextUtils.isEmpty(data.url)) {
            urls = data.url;
            progress = data.progress;
            status = data.status;
            packageName = data.packageName;
            filepath = data.extend1;
        }
        loadInfo.put("packageName", packageName);
        loadInfo.put("url", urls);
        loadInfo.put("progress", progress);
        loadInfo.put("status", status);
        if (TextUtils.isEmpty(mDownLoadStatusList.get(urls))) {
            // Example: a row left at status 1 and progress 40 by an earlier session reports status
            // 2 with progress 40; at progress 100 the stored status is kept.
            int pro = (int) loadInfo.get("progress");
            if (pro >= 0 && pro < 100) {
                loadInfo.put("status", 2);
            }
        }
        // Tests the stored status, not the value just written, so a row at 3 whose file is gone
        // becomes status 0 with progress -1. fileExists also creates dirPath when it is missing.
        if (!fileExists(urls) && status == 3) {
            loadInfo.put("status", 0);
            loadInfo.put("progress", -1);
        }

        String mversionName = null;
        try {
            mversionName = ApkUtil.getVersionName(AppContextHolder.getApplicationContext(), packageName);
        } catch (Exception e) {

        }
        // An empty name and a code of -1 are what handleUpataUIShow and handleDownLoad read as not
        // installed.
        if (TextUtils.isEmpty(mversionName)) {
            loadInfo.put("versionName", "");
        } else {
            loadInfo.put("versionName", mversionName);
        }
        int mversionCode = -1;
        try {
            mversionCode = ApkUtil.getVersionCode(AppContextHolder.getApplicationContext(), packageName);
        } catch (Exception e) {

        }
        loadInfo.put("versionCode", mversionCode);
        loadInfo.put("filepath", filepath);
        return JSON.toJSONString(loadInfo);
    }

    /**
     * True only when external storage is mounted and dirPath/FileUtil.getFileName(urls) exists;
     * dirPath is created as a side effect when missing.
     */
    private boolean fileExists(String urls) {
        synchronized (mFileObject) {
            if (TextUtils.isEmpty(urls) || TextUtils.isEmpty(dirPath)) {
                return false;
            }

            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = FileUtil.getFileName(urls);
            String filePath = dirPath + "/" + fileName;
            File file = new File(filePath);
            return Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)
                    && file.exists();
        }

    }

    /***********************************************  落地页相关API ****************************************************************************/
    public String getWebUrl(CRModel mCRModel) throws Exception {

        String scheme_uri = mCRModel.scheme_uri;
        String url = "";

        // An empty scheme_uri gives the empty string.
        if (TextUtils.isEmpty(scheme_uri)) {
            return url;
        }
        String[] urls = getSchemeUri(scheme_uri);
        if (urls != null && urls.length == 1) {
            return urls[0];
        }
        return url;
    }

    /**
     * Returns a JSON object. Its code is "0" when the app was launched, and "1" when it was
     * already running (it is brought to the front instead), is not installed, or launching threw.
     */
    public String launchApk(String packageName) {

        Map<String, Object> launchInfo = new HashMap<String, Object>();
        try {
            if (AppUtils.isAppInstalled(AppContextHolder.getApplicationContext(), packageName)) {
                if (ApkUtil.isAppRunning(AppContextHolder.getApplicationContext(), packageName)) {
                    ApkUtil.moveTaskToFront(packageName);
                    launchInfo.put("code", "1");
                    launchInfo.put("msg", "应用已经启动");
                } else {
                    AppUtils.launchApp(AppContextHolder.getApplicationContext(), packageName);
                    launchInfo.put("code", "0");
                    launchInfo.put("msg", "启动成功");
                }
            } else {
                launchInfo.put("code", "1");
                launchInfo.put("msg", "应用未安装，启动失败");
            }
        } catch (Exception e) {
            launchInfo.put("code", "1");
            launchInfo.put("msg", "应用启动失败");
        }
        return JSON.toJSONString(launchInfo);
    }

    /**
     * Returns JSON with code "0" only when ApkUtil.installApk reports success. An app already
     * installed, an empty path or a failed install give code "1", together with the package name.
     */
    public String install(String path, String packageName) throws Exception {
        Map<String, Object> installinfo = new HashMap<String, Object>();
        //校验应用安装情况
        if (AppUtils.isAppInstalled(AppContextHolder.getApplicationContext(), packageName)) {
            installinfo.put("code", "1");
            installinfo.put("msg", "应用已安装");
            installinfo.put("packageName", packageName);
            return JSON.toJSONString(installinfo);
        }
        //校验安装包是否存在
        if (TextUtils.isEmpty(path) && !fileExists(path)) {
            installinfo.put("code", "1");
            installinfo.put("msg", "安装包未存在");
            installinfo.put("packageName", packageName);
            return JSON.toJSONString(installinfo);
        }

        boolean result = ApkUtil.installApk(AppContextHolder.getApplicationContext(), path);

        if (!result) {
            installinfo.put("code", "1");
            installinfo.put("msg", "安装失败");
            installinfo.put("packageName", packageName);
        } else {
            installinfo.put("code", "0");
            installinfo.put("msg", "安装成功");
            installinfo.put("packageName", packageName);
        }


        return JSON.toJSONString(installinfo);
    }

    /**
     * Marks the row for url as downloading, with the given starting progress and package name,
     * creating the row when absent. startDownLoad calls this before the permission check, so the
     * button reads as downloading at once.
     */
    public void defaultStart(String url, String detailsName, int defalut) {
        // 更新数据
        CRAppData data = getAppInfoByUrl(url);
        if (data == null) {
            data = new CRAppData();
            data.url = url;
            data.packageName = detailsName;
            data.progress = defalut;
            data.status = 1;
        } else {
            data.url = url;
            data.packageName = detailsName;
            data.progress = defalut;
            data.status = 1;
        }
        saveRequestInfo(data);
    }
}
