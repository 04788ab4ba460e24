/*
 * Drives the bottom action button of ad items: each DownLoadScheduleView is set up from a CRModel
 * as a phone-call, landing-page link, APK download or plain deep-link button, and its label and
 * progress are kept in step with download state. Views are registered against the URLs they show
 * in a weak view-to-URL map. Download callbacks from DownLoadAppManager look views up by URL and
 * post Target or LandTarget messages to a Handler, whose callback redraws them. Scheme URIs are
 * parsed once and cached per raw string. initialize must run before any callback arrives, because
 * it creates the Handler and registers this object as the manager's listener; every click handler
 * here shares one 200 ms debounce timestamp.
 */
package com.quavolix.crsdk.business.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.business.DownLoadInterface;
import com.quavolix.crsdk.dialog.CallPhoneDialog;
import com.quavolix.crsdk.listener.GameCenterDownloadListener;
import com.quavolix.crsdk.manager.DownLoadAppManager;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRAppInfo;
import com.quavolix.crsdk.model.CRLoadInfo;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.AdLogUtils;
import com.quavolix.crsdk.util.ApkUtil;
import com.quavolix.crsdk.util.Base64Util;
import com.oblatia.dilutions.utils.SchemeDecoder;
import com.oblatia.dilutions.RequestDispatcher;
import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadExtra;
import com.oblatia.framework.download.DownloadStatus;
import com.oblatia.framework.download.ApkInfo;
import com.oblatia.framework.download.DownloadCenter;
import com.oblatia.framework.download.DownloadTask;
import com.oblatia.framework.preference.PreferenceUtils;
import com.oblatia.framework.page.PageConfigManager;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.permission.PermissionCallback;
import com.oblatia.framework.ui.widgets.DownLoadScheduleView;
import com.oblatia.framework.ui.widgets.dialog.CommonDialog;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.NetworkUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class AdBottomBtnMananger implements DownLoadInterface, GameCenterDownloadListener {
	/**
	 * Lazily created by getInstance; the constructor only captures the DownLoadAppManager
	 * singleton, and the Handler comes later from initialize.
	 */
	private static AdBottomBtnMananger instance = null;

	private String TAG = "AdBottomBtnMananger";
	/**
	 * Cache of parsed scheme URIs keyed by the raw URI string, shared by analysisSchemeUri
	 * (one-element arrays) and analysisDownLoadSchemeUri (two-element arrays). Entries are never
	 * removed, and arrays from failed parses are cached as well, so a bad URI is parsed only once.
	 */
	Map<String, String[]> schemeHashMap = new HashMap<>();

	/**
	 * Message what-codes read by the Handler callback; sendUpateUIMsg and sendLandMsg write the
	 * literals 0 and 1, which must stay equal to these.
	 */
	public static final int AD_APP_UPDATE_UI = 0;
	public static final int AD_APP_UPDATE_LAND_UI = 1;

	// 协议解析规则
	private String REG_LAND = ":///web?params=";
	/**
	 * Markers searched for in scheme URIs; the text after the last occurrence of a marker is the
	 * encoded params payload.
	 */
	private String REG_LAND_COOL = ":///web/cool?params=";
	private String REG_DOWNLOAD = ":///download/invokeStyle?params=";
	private String REG_DOWNLOAD_JUMP = ":///open?params=";

	/**
	 * Each view maps to the URLs it currently displays, with weak keys so a view dropped by its
	 * layout leaves the map on its own. Download callbacks use findShapeTextInMap for the reverse
	 * lookup from URL to views.
	 */
	private WeakHashMap<DownLoadScheduleView, List<String>> mShapeTextTag = new WeakHashMap<>();
	private Handler mHandler = null;
	/**
	 * Package name to model for the download-type items seen in the last fiterDownLoad call; it is
	 * used to pause downloads that drop out of a later list.
	 */
	private Map<String, CRModel> fiterDownMap = new HashMap<>();
	/**
	 * Maps a download URL or landing URL to its model so that download callbacks and click
	 * handlers can post statistics. When two items register the same URL, the later registration
	 * wins.
	 */
	private Map<String, CRModel> mCRModleList = new HashMap<>();
	private DownLoadAppManager mAppDownloadManager;
	/**
	 * Time in ms of the last accepted click, shared by shakePrevent, the call button and the Wi-Fi
	 * dialog, so a tap on one button also blocks other buttons for 200 ms.
	 */
	private long lastClickTime = 0;

	private AdBottomBtnMananger() {

		mAppDownloadManager = DownLoadAppManager.getInstance();

	}

	public static AdBottomBtnMananger getInstance() {
		if (instance == null) {
			synchronized (AdBottomBtnMananger.class) {
				if (instance == null) {
					instance = new AdBottomBtnMananger();
				}
			}
		}
		return instance;
	}

	/**
	 * A null view or an empty URL is ignored, and a URL already listed for the view is not added
	 * again; for example, registering "u1" twice leaves the list as ["u1"].
	 */
	public void addShapeTextToMap(DownLoadScheduleView action, String downUrl) {
		if (null != action && !TextUtils.isEmpty(downUrl)) {
			List<String> list = mShapeTextTag.get(action);
			if (null == list) {
				list = new ArrayList<>();
				list.add(downUrl);
			} else {
				if (!list.contains(downUrl)) {
					list.add(downUrl);
				}
			}
			mShapeTextTag.put(action, list);
		}
	}

	/**
	 * Scans every entry linearly and collects each view whose list holds the URL; since
	 * addShapeTextToMap keeps lists free of duplicates, each view appears at most once. An empty
	 * URL gives an empty list, never null.
	 */
	public List<DownLoadScheduleView> findShapeTextInMap(String downUrl) {
		List<DownLoadScheduleView> listResult = new ArrayList<DownLoadScheduleView>();
		if (!TextUtils.isEmpty(downUrl)) {
			for (Map.Entry<DownLoadScheduleView, List<String>> entry : mShapeTextTag.entrySet()) {
				List<String> values = entry.getValue();
				if (null != values && values.size() > 0) {
					for (String value : values) {
						if (value.equals(downUrl)) {
							listResult.add(entry.getKey());
						}
					}
				}
			}
		}
		return listResult;
	}


	public void onResume() {

	}

	@Override
	public void initialize() {
		// Handler(Callback) binds to the Looper of the thread that calls initialize, so that
		// thread must have one, and every redraw below runs on it. Returning false lets the
		// Handler's own handleMessage run after the callback as well.
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case AD_APP_UPDATE_UI:
					Object obj = msg.obj;
					if (null != obj && obj instanceof Target) {
						Target target = (Target) obj;
						DownLoadScheduleView action = target.action;
						CRAppInfo crAppInfo = target.crAppInfo;
						handleUpdateUI(action,crAppInfo);
					}
					break;
				case AD_APP_UPDATE_LAND_UI:
					// what 1 is posted only by sendLandMsg, which always attaches a LandTarget, so
					// the cast holds for messages built in this class.
					LandTarget landTarget = (LandTarget) msg.obj;
					handleUpdateLandUI(landTarget);
					break;
				}
				return false;
			}
		});
		// Registers this object for both the per-tag listener list and the single listener slot,
		// so the manager can reach the download callbacks and install below.
		mAppDownloadManager.addListener(TAG, this);
		mAppDownloadManager.setListener(this);
		mAppDownloadManager.checkPermions();
		// Turns download start, success and failure into statistics; a URL never registered in
		// mCRModleList by initSkipScheme, initLinkStyle or initDownBtnStyle posts nothing.
		mAppDownloadManager.setmReportDown(new DownLoadAppManager.ReportDown() {

			@Override
			public void start(String downUrl) {
				CRModel mCRModel = mCRModleList.get(downUrl);
				if (null != mCRModel) {
					CRController.getInstance().postStatics(mCRModel, ACTION.DOWNLOAD_START);
				}
			}

			@Override
			public void compele(String downUrl) {
				CRModel mCRModel = mCRModleList.get(downUrl);
				if (null != mCRModel) {
					CRController.getInstance().postStatics(mCRModel, ACTION.DOWNLOAD_SUCCESS);
				}
			}

			@Override
			public void error(String downUrl) {
				CRModel mCRModel = mCRModleList.get(downUrl);
				if (null != mCRModel) {
					CRController.getInstance().postStatics(mCRModel, ACTION.DOWNLOAD_FAILURE);
				}
			}
		});
	}

	@Override
	public void onDestory() {
		if (null != mHandler) {
			// Drops pending redraw messages so that none run against views after teardown.
			mHandler.removeCallbacksAndMessages(null);
		}
		mAppDownloadManager.onDestory();
	}

	@Override
	public void initItem(CRModel mCRModel, DownLoadScheduleView action) {
		// The view is reset and unlinked from its old URLs first; otherwise a URL from an earlier
		// binding would keep receiving progress updates. A null model or view leaves everything
		// untouched.
		if (null != action && null != mCRModel) {
			action.setProgress(0.0F);
			action.setText("");
			action.setTag(null);
			mShapeTextTag.remove(action);
			// 文字为空，则隐藏；不为空则跳转处理
			if (TextUtils.isEmpty(mCRModel.call_down_title)) {
				action.setVisibility(View.GONE);
			} else {
				try {
					// The landing scheme is tried first, and only when it restores an in-progress
					// landing download (returns true) is the download-button setup skipped. Even
					// when it returns false, it may already have set the view's tag and URL
					// mapping.
					if (!initSkipScheme(mCRModel, action)) {
						initDownLoadBtn(mCRModel, action);
					}
				} catch (Exception e) {
					// Any parse or setup exception leaves the view in the reset state with empty
					// text and no listener change.
					AdLogUtils.e(TAG, "error initItem");
				}
			}
		}
	}

	/**
	 * Reconciles tracked download items with a new list. Example: the old map holds packages a and
	 * b, and the new list yields b and c. The flags become a=false, b=true, c=true, so only a's
	 * download is paused (with false as the second argument), and the map is replaced by {b, c}.
	 * Only items of scheme type 2 with a non-empty package name are tracked.
	 */
	public void fiterDownLoad(List<CRModel> downloadList) {
		Map<String, Boolean> map = new HashMap<>();
		Iterator<Map.Entry<String, CRModel>> iterator = fiterDownMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, CRModel> next = iterator.next();
			String pakcageName = next.getKey();
			map.put(pakcageName, false);
		}

		Map<String, CRModel> _fiterDownMap = new HashMap<>();
		for (int i =0 ; i < downloadList.size(); i++) {
			CRModel _CRModel = downloadList.get(i);
			if (analysisSchemeType(_CRModel) == 2) {
				String[] analysisDownLoadSchemeUri = analysisDownLoadSchemeUri(_CRModel.download_scheme_uri);
				String packageName = analysisDownLoadSchemeUri[0];
				if (!TextUtils.isEmpty(packageName)) {
					map.put(packageName, true);
					_fiterDownMap.put(packageName, _CRModel);
				}

			}
		}
		for (Map.Entry<String, Boolean> entry : map.entrySet()) {
			String pacakgeName = entry.getKey();
			Boolean inNewList = entry.getValue();
			if (!inNewList) {
				CRLoadInfo loadInfoByCRmodel = getLoadInfoByCRmodel(fiterDownMap.get(pacakgeName));
				mAppDownloadManager.pauseApkDownLoad(loadInfoByCRmodel, false);
			}
		}
		fiterDownMap = _fiterDownMap;
	}

	/**
	 * After an install, switches views that carry a landing URL to the open-app label with a click
	 * listener. The loop stops at the first view whose tag is missing or not a UrlInfo, so views
	 * after it in map order are not visited.
	 */
	private void handleUpatePackageUI() {
		for (Map.Entry<DownLoadScheduleView, List<String>> entry : mShapeTextTag.entrySet()) {
			final DownLoadScheduleView action = entry.getKey();
			if (action == null) {
				continue;
			}
			Object tag = action.getTag();
			if (tag == null) {
				break;
			}
			if (tag != null && !(tag instanceof UrlInfo)) {
				break;
			}
			final UrlInfo _urlInfo = (UrlInfo) tag;
			final String url = _urlInfo.jupUrl;
			// The listener reads the view's tag again at click time for the URL to act on, but
			// looks up the model with the URL captured when the listener was built.
			View.OnClickListener mOnClickListener = new View.OnClickListener() {

				@Override
				public void onClick(final View view) {
					try {
					shakePrevent(new PreventShake() {
						@Override
						public void shake() {
							Object tag = view.getTag();
							if (null != tag && tag instanceof UrlInfo) {
								String jupUrl = ((UrlInfo) tag).jupUrl;
								CRModel mCRModel = mCRModleList.get(url);
								if (null != mCRModel) {
									landOnclick(action, jupUrl, mCRModel, true);
								}
							}
						}
					});
					} catch (Exception e) {
					}
				}
			};
			if (!TextUtils.isEmpty(url)) {
				ApkInfo apkInfo = DownloadCenter.getInstance().getInfo(url);
				if (apkInfo != null) {
					if (apkInfo.isInstalled(AppContextHolder.getContext())) {
						action.setProgress(100.0F);
						action.setText("打开应用");
						action.setOnClickListener(mOnClickListener);
					}
				}
			}
		}
	}

	/**
	 * Acts on a landing download button by the task's current status: a paused task resumes, a
	 * failed one restarts, a running or starting one pauses, and otherwise the app is launched,
	 * installed or downloaded from zero. initDownload is true only when called from the listener
	 * set in handleUpatePackageUI.
	 */
	private void landOnclick(DownLoadScheduleView action,String originUrl,CRModel mCRModel,boolean initDownload) {
		DownloadTask mDownloadTask = DownloadCenter.getInstance().getTask(originUrl);
		// With no task recorded for the URL, the button is rebuilt from the model as if newly
		// bound.
		if (mDownloadTask == null) {
			// 没有下载记录
			initItem(mCRModel, action);
		} else {
			DownloadConfig mDownLoadConfig = mDownloadTask.config;
			if (mDownLoadConfig == null) {
				return;
			}
			int downLoadStatus = mDownloadTask.status.value();
			int progress = mDownloadTask.config.progress;
			// Resuming shows the stored percent right away; the progress callbacks later move it
			// on.
			if (downLoadStatus == DownloadStatus.DOWNLOAD_PAUSE.value()) {
				action.setProgress(progress);
				String _progrss = progress + "%";
				action.setText(_progrss);
				if (initDownload) {
					action.setText(_progrss);
					action.setProgress(progress);
				}
				mDownLoadConfig.notify_title = "正在下载";
				CRController.getInstance().postStatics(mCRModel, ACTION.CLICK);
				CRController.getInstance().postStatics(mCRModel, ACTION.CLICK_DOWNLOAD);
				DownloadCenter.getInstance().start(AppContextHolder.getAppContext(),
						mDownLoadConfig);
			} else if (downLoadStatus == DownloadStatus.DOWNLOAD_FAIL.value()) {
					// The view keeps the old percent, but the config progress is reset to 0 before
					// the download restarts.
					action.setProgress(progress);
					action.setText(progress + "%");
					mDownLoadConfig.notify_title = "正在下载";
					mDownLoadConfig.progress = 0;
					if (initDownload) {
						action.setText(progress + "%");
						action.setProgress(progress);
					}
				CRController.getInstance().postStatics(mCRModel, ACTION.CLICK);
				CRController.getInstance().postStatics(mCRModel, ACTION.CLICK_DOWNLOAD);
				DownloadCenter.getInstance().start(AppContextHolder.getAppContext(),
						mDownLoadConfig);
			} else if (downLoadStatus == DownloadStatus.DOWNLOAD_ING.value() || downLoadStatus == DownloadStatus.DOWNLOAD_START.value()) {
				int downloadProgress = action.getDownloadProgress();
				// Example: the view shows 37, the task is still in start state and the config
				// holds exactly 5, so config progress becomes 37 before the pause is issued.
				if (downloadProgress > 5 && downLoadStatus == DownloadStatus.DOWNLOAD_START.value()
						&& progress == 5) {
					mDownLoadConfig.progress = downloadProgress;
				}
				// A running download is paused here, so the label changes to the continue-download
				// text.
				action.setText("继续下载");
				mDownLoadConfig.notify_title = "下载暂停";
				if (initDownload) {
					action.setText("0%");
					action.setProgress(progress);
				}
				DownloadCenter.getInstance().pause(AppContextHolder.getAppContext(),
						mDownLoadConfig);
			} else {
				// With no active or paused state, the APK info decides the action: installed leads
				// to launch, a downloaded file leads to install, and anything else starts a new
				// download from 0%.
				ApkInfo mApkInfo = DownloadCenter.getInstance().getInfo(originUrl);
				if (mApkInfo != null && mApkInfo.isInstalled(AppContextHolder.getContext())) {
					DownLoadAppManager.getInstance().launchApk(mApkInfo.getPackageName());
				} else if (mApkInfo != null && mApkInfo.isDownloaded()) {
					if (initDownload) {
						action.setText("立即安装");
						action.setProgress(100.0F);
					}
					DownLoadAppManager.getInstance().install(mApkInfo.getFilePath(),
							mApkInfo.getPackageName());
				} else {
					action.setText("0%");
					action.setProgress(0.0F);
					mDownLoadConfig.notify_title = "正在下载";
					CRController.getInstance().postStatics(mCRModel, ACTION.CLICK);
					CRController.getInstance().postStatics(mCRModel,
							ACTION.CLICK_DOWNLOAD);
					DownloadCenter.getInstance().start(
							AppContextHolder.getAppContext(), mDownLoadConfig);
				}
			}
		}
	}

	/**
	 * Redraws a landing-style view from its download task. It returns early unless the URL has a
	 * task with a config and the view's tag is a UrlInfo with a non-empty jupUrl. It then sets the
	 * click listener and picks the label by status: retry on failure, continue when paused,
	 * install or open when complete, and otherwise open if installed or the percent.
	 */
	private void handleUpdateLandUI(LandTarget landTarget) {
		if (null != landTarget) {
			DownLoadScheduleView action = landTarget.action;
			final String originUrl = landTarget.originUrl;
			if (!TextUtils.isEmpty(originUrl)) {
				DownloadTask mDownloadTask = DownloadCenter.getInstance().getTask(originUrl);
				if (null != action && null != mDownloadTask && null != mDownloadTask.config) {
					Object tag = action.getTag();
					if (tag == null) {
						return;
					}
					if (tag != null && !(tag instanceof UrlInfo)) {
						return;
					}
					final UrlInfo _urlInfo = (UrlInfo) tag;
					final String url = _urlInfo.jupUrl;
					if (TextUtils.isEmpty(url)) {
						return;
					}
					DownloadConfig mDownLoadConfig = mDownloadTask.config;
					int progress = mDownLoadConfig.progress;
					int downLoadStatus = mDownloadTask.status.value();
					// Clicks route through landOnclick with initDownload false, so the label
					// changes there come from landOnclick's status branches.
					View.OnClickListener mOnClickListener = new View.OnClickListener() {

						@Override
						public void onClick(final View view) {
							try {
							shakePrevent(new PreventShake() {
								@Override
								public void shake() {
									CRModel mCRModel = mCRModleList.get(url);
									if (null != mCRModel) {
										landOnclick(action, originUrl, mCRModel, false);
									}
								}
							});
							} catch (Exception e) {}
						}
					};
					action.setOnClickListener(mOnClickListener);
					if (downLoadStatus == DownloadStatus.DOWNLOAD_FAIL.value()) {
						action.setText("重新下载");
						action.setProgress(0.0F);
						action.setVisibility(View.VISIBLE);
					} else if (downLoadStatus == DownloadStatus.DOWNLOAD_PAUSE.value()) {
						action.setText("继续下载");
						action.setProgress(progress);
						action.setVisibility(View.VISIBLE);
					} else {
						action.setProgress(progress);
						// A completed task is shown as install-ready unless the APK info reports
						// the package installed, in which case the open label replaces it.
						if (downLoadStatus == DownloadStatus.DOWNLOAD_COMPLETE.value()) {
							action.setText("立即安装");
							action.setProgress(100.0F);
							action.setVisibility(View.VISIBLE);
							if (!TextUtils.isEmpty(url)) {
								ApkInfo apkInfo = DownloadCenter.getInstance().getInfo(url);
								if (apkInfo != null) {
									if (apkInfo.isInstalled(AppContextHolder.getContext())) {
										action.setProgress(100.0F);
										action.setText("打开应用");
										action.setVisibility(View.VISIBLE);
									}
								}
							}
						} else {
							if (!TextUtils.isEmpty(url)) {
								ApkInfo apkInfo = DownloadCenter.getInstance().getInfo(url);
								if (apkInfo != null && apkInfo.isInstalled(AppContextHolder.getContext())) {
									action.setProgress(100.0F);
									action.setText("打开应用");
									action.setVisibility(View.VISIBLE);
								} else {
									action.setText(progress + "%");
									action.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Redraws a download-style view. Example: status 2 at 40% with no installed version shows 40%
	 * progress and the continue label. If the package reports version name "1.0" and code 3, the
	 * view shows 100% and the open label. Status values other than 0, 2, 3 and 4 leave the percent
	 * text.
	 */
	private void handleUpdateUI(DownLoadScheduleView action, CRAppInfo mCRAppInfo) {
		if (null != mCRAppInfo && null != action) {
			action.setVisibility(View.VISIBLE);
			int status = mCRAppInfo.getStatus();
			int versionCode = mCRAppInfo.getVersionCode();
			String versionName = mCRAppInfo.getVersionName();
			int progress = mCRAppInfo.getProgress();
			action.setText(progress + "%");
			action.setProgress(progress);
			// The version fields are filled from the installed package in
			// getAppInfoByPackaageAndUrl; an empty name or code -1 is treated as not installed.
			if (TextUtils.isEmpty(versionName) || versionCode == -1) {
				switch (status) {
					case 0:
						action.setText("立即下载");
						break;
					case 2:
						action.setText("继续下载");
						break;
					case 3:
						action.setProgress(100.0F);
						action.setText("立即安装");
						break;
					case 4:
						action.setText("下载异常");
						break;
				}
			} else {
				action.setProgress(100.0F);
				action.setText("打开应用");
			}

		}
	}

	/**
	 * One package can be downloaded from several URLs, so every URL the manager knows for it gets
	 * its own app info and redraw.
	 */
	private void findViewInstallUpdateUI(String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return;
		}
		List<String> putFoundPackage = mAppDownloadManager.getUrlInfoByName(packageName);
		if (putFoundPackage != null && putFoundPackage.size() > 0) {
			for (int i =0 ; i < putFoundPackage.size(); i++) {
				CRAppInfo mCRAppInfo = getAppInfoByPackaageAndUrl(packageName, putFoundPackage.get(i));
				findViewAndUpdateUI(mCRAppInfo);
			}
		}
	}

	@Override
	public void install(String packageName) {
		findViewInstallUpdateUI(packageName);
		// Both button kinds are refreshed: download-style views through the manager's URL list,
		// and landing-style views through their UrlInfo tags.
		handleUpatePackageUI();
	}

	@Override
	public void error(DownloadExtra extra, String originUrl, int reason, String pacakgeName) {
		// Each download callback in this group reduces to refreshUI, with the string handed on
		// used as the URL for finding views.
		refreshUI(extra, originUrl);
	}

	@Override
	public void start(DownloadExtra extra, String filePath, int progress) {
		refreshUI(extra, filePath);
	}

	@Override
	public void progress(DownloadExtra extra, String url, String filePath, int progress) {
		refreshUI(extra, url);
	}

	@Override
	public void complete(DownloadExtra extra, String packageName, String filePath,
			String originUrl) {
		refreshUI(extra, filePath);
	}

	@Override
	public void pause(DownloadExtra extra, DownloadConfig config) {
		if (null != config) {
			refreshUI(extra, config.url);
		}
	}

	@Override
	public void error(String originUrl) {
		// do nothing
	}

	@Override
	public void progress(String url, String filePath, int progress) {
		// do nothing
	}

	@Override
	public void complete(String url, String pacackageName, String filePath) {
		// do nothing
	}

	@Override
	public void landProgress(DownloadExtra extra, DownloadConfig config) {
		if (config == null) {
			return;
		}
		String originUrl = extra.originUrl;
		PreferenceUtils.putInt(originUrl, config.progress, AppContextHolder.getAppContext());
		List<DownLoadScheduleView> findshap = findShapeTextInMap(originUrl);
		if (null != findshap && findshap.size() > 0) {
			for (int j =0 ; j < findshap.size(); j++) {
				DownLoadScheduleView _action = findshap.get(j);
				LandTarget landTarget = new LandTarget();
				landTarget.action = _action;
				landTarget.originUrl = originUrl;
				sendLandMsg(landTarget);
			}
		}
	}

	@Override
	public void landPause(DownloadExtra extra, DownloadConfig config) {
		String originUrl = extra.originUrl;
		if (config == null || originUrl == null) {
			return;
		}
		List<DownLoadScheduleView> findshap = findShapeTextInMap(originUrl);
		if (null != findshap && findshap.size() > 0) {
			for (int j =0 ; j < findshap.size(); j++) {
				DownLoadScheduleView _action = findshap.get(j);
				LandTarget landTarget = new LandTarget();
				landTarget.action = _action;
				landTarget.originUrl = originUrl;
				sendLandMsg(landTarget);
			}
		}
	}

	@Override
	public void landError(DownloadExtra extra, DownloadConfig config) {
		String originUrl = extra.originUrl;
		if (config == null || originUrl == null) {
			return;
		}
		List<DownLoadScheduleView> findshap = findShapeTextInMap(originUrl);
		if (null != findshap && findshap.size() > 0) {
			for (int j =0 ; j < findshap.size(); j++) {
				DownLoadScheduleView _action = findshap.get(j);
				LandTarget landTarget = new LandTarget();
				landTarget.action = _action;
				landTarget.originUrl = originUrl;
				sendLandMsg(landTarget);
			}
		}
	}

	private void findViewAndUpdateUI(String packageName, String extra) {
		if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(extra)) {
			CRAppInfo mCRAppInfo = getAppInfoByPackaageAndUrl(packageName, extra);
			findViewAndUpdateUI(mCRAppInfo);
		}
	}

	/**
	 * Acts only when extra.arg0 holds a String, which is taken as the package name; otherwise the
	 * callback changes nothing.
	 */
	private void refreshUI(DownloadExtra extra, String url) {
		if (extra.arg0 != null && extra.arg0 instanceof String) {
			String packageName = (String) extra.arg0;
			findViewAndUpdateUI(packageName, url);
		}
	}

	/**
	 * Registers the landing URL from scheme_uri on the view and returns true only when preferences
	 * hold a stored progress and the download task still has config progress above 0, in which
	 * case the landing UI is drawn now. The URI must parse to exactly one non-empty URL.
	 */
	private boolean initSkipScheme(CRModel mCRModel, DownLoadScheduleView action) {
		if (mCRModel == null || action == null) {
			return false;
		}
		final String scheme_uri = mCRModel.scheme_uri;
		if (TextUtils.isEmpty(scheme_uri)) {
			return false;
		}
		String[] urlListString = analysisSchemeUri(scheme_uri);
		if (urlListString == null || urlListString.length != 1) {
			return false;
		}
		final String originUrl = urlListString[0];
		if (TextUtils.isEmpty(originUrl)) {
			return false;
		}
		mCRModleList.put(originUrl, mCRModel);
		setUrlInfo(action, null, originUrl);
		addShapeTextToMap(action, originUrl);
		// -1 is the default when landProgress has never stored a value for this URL.
		int progress = PreferenceUtils.getInt(originUrl, AppContextHolder.getAppContext(), -1);
		if (progress != -1) {
			DownloadTask mDownloadTask = DownloadCenter.getInstance().getTask(originUrl);
			if (null != mDownloadTask && null != mDownloadTask.config
					&& mDownloadTask.config.progress > 0) {
				LandTarget landTarget = new LandTarget();
				landTarget.action = action;
				landTarget.originUrl = originUrl;
				handleUpdateLandUI(landTarget);
				return true;
			}
		}
		return false;
	}

	/**
	 * Merges into an existing UrlInfo tag, so setting the download URL keeps an earlier landing
	 * URL and the reverse; null or empty arguments never clear a field.
	 */
	private void setUrlInfo(DownLoadScheduleView action,String downUrl,String jupUrl) {
		if (action == null) {
			return;
		}
		UrlInfo _urlInfo = null;
		 Object _tag = action.getTag();
		 if (null != _tag && _tag instanceof UrlInfo) {
			 _urlInfo = (UrlInfo) _tag;
		 } else {
			 _urlInfo = new UrlInfo();
		 }
		 if (!TextUtils.isEmpty(downUrl)) {
			 _urlInfo.downUrl = downUrl;
		 }
		 if (!TextUtils.isEmpty(jupUrl)) {
			 _urlInfo.jupUrl = jupUrl;
		 }
		 action.setTag(_urlInfo);
	}



	/**
	 * Extracts the landing URL from a scheme URI. The cool marker is tested before the plain one,
	 * the payload after the last marker is decoded with SchemeDecoder and parsed as JSON, and its
	 * trimmed "url" goes into a one-element array. On any failure the array holds null but is
	 * still cached.
	 */
	private String[] analysisSchemeUri(String schemeUri) {
		String[] arrUrl = new String[1];
		try {
			if (schemeHashMap.get(schemeUri) != null) {
				return schemeHashMap.get(schemeUri);
			}
			String jsonString = "";
			if (TextUtils.isEmpty(schemeUri)) {
				return arrUrl;
			}
			int indexStartLinkParams = 0;
			if (schemeUri.contains(REG_LAND_COOL)) {
				indexStartLinkParams = schemeUri.lastIndexOf(REG_LAND_COOL)
						+ REG_LAND_COOL.length();
			} else if (schemeUri.contains(REG_LAND)) {
				indexStartLinkParams = schemeUri.lastIndexOf(REG_LAND) + REG_LAND.length();
			}
			// If neither marker is present, the start index stays 0 and the whole URI is decoded
			// as the payload.
			String savePackages = schemeUri.substring(indexStartLinkParams, schemeUri.length());
			jsonString = SchemeDecoder.decode(savePackages);
			JSONObject object = new JSONObject(jsonString);
			if (object.has("url")) {
				String url = object.getString("url");
				url = url == null ? null : url.trim();
				arrUrl[0] = url;

			}
		} catch (Exception e) {
			AdLogUtils.e(TAG, "解析落地页，协议失败");
		}
		schemeHashMap.put(schemeUri, arrUrl);
		return arrUrl;
	}

	private void initDownLoadBtn(CRModel mCRModel, DownLoadScheduleView action) {
		if (mCRModel == null || action==null) {
			return;
		}
		// 调用下载逻辑
		int type = analysisSchemeType(mCRModel);
		switch (type) {
		case 0:
			initCallStyle(mCRModel, action);
			break;
		case 1:
			initLinkStyle(mCRModel, action);
			break;
		case 2:
			initDownBtnStyle(mCRModel, action);
			break;
		case 3:
			initOtherLinkStyle(mCRModel, action);
			break;
		}
	}

	/**
	 * Classifies the button: -1 without a title, 0 when a telephone number is set (before any URI
	 * check), then from download_scheme_uri 1 for the web params form, 2 for the download marker,
	 * 3 for the open marker, and -1 for anything else or an empty URI.
	 */
	private int analysisSchemeType(CRModel mCRModel) {
		int schemeType = -1;
		if (mCRModel == null || TextUtils.isEmpty(mCRModel.call_down_title) ) {
			return schemeType;
		}
		if (!TextUtils.isEmpty(mCRModel.telephone)) {
			schemeType = 0;
			return schemeType;
		}
		String download_scheme_uri = mCRModel.download_scheme_uri;
		if (TextUtils.isEmpty(download_scheme_uri)) {
			return schemeType;
		}
		if (download_scheme_uri.contains("web?params=")) {
			schemeType = 1;
		} else if (download_scheme_uri.contains(REG_DOWNLOAD)) {
			schemeType = 2;
		} else if (download_scheme_uri.contains(REG_DOWNLOAD_JUMP)) {
			schemeType = 3;
		}
		return schemeType;
	}

	/**
	 * Shows the title and, on a debounced click, posts the call statistic and opens a call
	 * confirmation dialog on the top activity. The dialog is skipped when no activity is
	 * available, but the statistic is still posted.
	 */
	private void initCallStyle(final CRModel mCRModel, DownLoadScheduleView action) {
		if (action == null || mCRModel == null) {
			return;
		}
		action.setText(mCRModel.call_down_title);
		action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				long now = System.currentTimeMillis();
				// Same 200 ms rule as shakePrevent, written inline, using the shared
				// lastClickTime.
				if (now - lastClickTime >= 200) {
					CRController.getInstance().postStatics(mCRModel, ACTION.CALL_PHONE);
					Activity topActivity = getTopActivity();
					if (null != topActivity) {
						String string = topActivity.getString(R.string.call_phone_desc);
						CallPhoneDialog mCallPhoneDialog = new CallPhoneDialog(topActivity,
								"提醒", string + mCRModel.telephone);
						mCallPhoneDialog.initData(mCRModel).show();
					}
					lastClickTime = System.currentTimeMillis();
				}
			}
		});
		action.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets up a link button that either launches or installs the app behind the landing URL, or
	 * else dispatches the download scheme URI. The initial label is restored from an existing task
	 * or from APK info.
	 */
	private void initLinkStyle(final CRModel mCRModel, DownLoadScheduleView action) {
		if (mCRModel == null || action==null) {
			return;
		}
		action.setText(mCRModel.call_down_title.trim());
		action.setVisibility(View.VISIBLE);
		String schemeUri = mCRModel.download_scheme_uri;
		String[] urlListString = analysisSchemeUri(schemeUri);
		if (null == urlListString || urlListString.length < 1) {
			return;
		}
		final String url = urlListString[0];
		mCRModleList.put(url, mCRModel);
		setUrlInfo(action, null, url);
		addShapeTextToMap(action, url);
		DownloadTask mDownloadTask = DownloadCenter.getInstance().getTask(url);
		action.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				try {
				shakePrevent(new PreventShake() {
					@Override
					public void shake() {
						ApkInfo apkInfo = DownloadCenter.getInstance().getInfo(url);
						if (apkInfo != null && apkInfo.isInstalled(AppContextHolder.getContext())) {
							DownLoadAppManager.getInstance()
									.launchApk(apkInfo.getPackageName());
						} else if (apkInfo != null && apkInfo.isDownloaded()
								&& !TextUtils.isEmpty(mCRModel.download_scheme_uri)) {
							// initLinkStyle already cached this same URI key through
							// analysisSchemeUri as a one-element array, and that array is returned
							// here, so the length check leads to the branch that uses the APK
							// info's package name.
							String[] schemeUri = analysisDownLoadSchemeUri(mCRModel.download_scheme_uri);
							if (null != schemeUri && schemeUri.length > 1
									&& !TextUtils.isEmpty(schemeUri[0])) {
								String packageName = schemeUri[0];

								DownLoadAppManager.getInstance().install(apkInfo.getFilePath(),
										packageName);
							} else {
								// 如果包名映射没有，再用apkInfo中的包名;
								if (!TextUtils.isEmpty(apkInfo.getPackageName())) {
									DownLoadAppManager.getInstance().install(
											apkInfo.getFilePath(), apkInfo.getPackageName());
								} else {
									RequestDispatcher.getInstance().dispatch(mCRModel.download_scheme_uri);
									CRController.getInstance().postStatics(mCRModel, ACTION.CLICK);
									CRController.getInstance().postStatics(mCRModel, ACTION.CLICK_DOWNLOAD);
								}
							}
						} else {
							RequestDispatcher.getInstance().dispatch(mCRModel.download_scheme_uri);
							CRController.getInstance().postStatics(mCRModel, ACTION.CLICK);
							CRController.getInstance().postStatics(mCRModel, ACTION.CLICK_DOWNLOAD);
						}
					}
				});
				} catch (Exception e) {
					AdLogUtils.e(TAG, "打开失败");
				}
			}
		});
		// A task with progress above 0 is drawn in the landing style. Without a task, only the
		// installed and downloaded states change the title text set above.
		if (null != mDownloadTask && null != mDownloadTask.config) {
			if (mDownloadTask.config.progress > 0) {
				LandTarget landTarget = new LandTarget();
				landTarget.action = action;
				landTarget.originUrl = url;
				handleUpdateLandUI(landTarget);
			}
		} else {
			ApkInfo apkInfo = DownloadCenter.getInstance().getInfo(url);
			if (apkInfo != null) {
				if (apkInfo.isInstalled(AppContextHolder.getContext())) {
					action.setProgress(100.0F);
					action.setText("打开应用");
					action.setVisibility(View.VISIBLE);
				} else {
					if (apkInfo.isDownloaded()) {
						action.setText("立即安装");
						action.setProgress(100.0F);
						action.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * Requires the download scheme to parse into both a package name and a URL. It registers the
	 * URL as the view's download URL and draws the current state at once by calling handleUpdateUI
	 * directly, so it must run on the thread that owns the view.
	 */
	private void initDownBtnStyle(final CRModel mCRModel, final DownLoadScheduleView action) {
		String schemeUri = mCRModel.download_scheme_uri;
		String[] urlListString = analysisDownLoadSchemeUri(schemeUri);
		if (null != urlListString && urlListString.length == 2) {

			final String pacageName = urlListString[0];
			if (TextUtils.isEmpty(pacageName)) {
				AdLogUtils.e(TAG, "down_scheme_uri  packageName is bad");
				return;
			}
			final String url = urlListString[1];
			if (TextUtils.isEmpty(url)) {
				AdLogUtils.e(TAG, "down_scheme_uri  url is bad");
				return;
			}
			mCRModleList.put(url, mCRModel);
			setUrlInfo(action, url, null);
			addShapeTextToMap(action, url);
			action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					shakePrevent(new PreventShake() {
						@Override
						public void shake() {
							CRController.getInstance().postStatics(mCRModel, ACTION.CLICK);
							CRController.getInstance().postStatics(mCRModel, ACTION.CLICK_DOWNLOAD);
							// The 0 becomes CRLoadInfo.interval in handlerDownLoadStatus.
							int status = 0;
							handlerDownLoadStatus(mCRModel, status, action.getContext());
						}
					});
				}
			});

			CRAppInfo appInfoByPackaageAndUrl = getAppInfoByPackaageAndUrl(pacageName, url);
			// 下载信息相关
			handleUpdateUI(action, appInfoByPackaageAndUrl);
		} else {
			AdLogUtils.e(TAG, "down_scheme_uri is bad");
		}
	}

	/**
	 * The plain deep-link style only dispatches the URI and posts a click statistic; it registers
	 * no URL, so no download callback redraws this view.
	 */
	private void initOtherLinkStyle(final CRModel mCRModel, DownLoadScheduleView action) {
		if (mCRModel == null || action==null) {
			return;
		}
		action.setText(mCRModel.call_down_title);
		action.setVisibility(View.VISIBLE);
		action.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				shakePrevent(new PreventShake() {
					@Override
					public void shake() {
						RequestDispatcher.getInstance().dispatch(mCRModel.download_scheme_uri);
						CRController.getInstance().postStatics(mCRModel, ACTION.CLICK);
					}
				});

			}
		});
	}

	/**
	 * Extracts the package name and URL of a download scheme. The payload after the last download
	 * marker is Base64-decoded and parsed as JSON, and the trimmed "packageName" and "url" go into
	 * slots 0 and 1. Missing keys leave null slots, and any failure is cached like a success.
	 */
	private String[] analysisDownLoadSchemeUri(String schemeUri) {
		String[] arrUrl = new String[2];
		try {
			if (schemeHashMap.get(schemeUri) != null) {
				return schemeHashMap.get(schemeUri);
			}
			if (TextUtils.isEmpty(schemeUri)) {
				return arrUrl;
			}
			int indexStartLinkParams = schemeUri.lastIndexOf(REG_DOWNLOAD) + REG_DOWNLOAD.length();

			String savePackages = schemeUri.substring(indexStartLinkParams, schemeUri.length());

			String jsonString = Base64Util.getFromBase64(savePackages);
			JSONObject object = new JSONObject(jsonString);
			if (object.has("packageName")) {
				String packageName = object.getString("packageName");
				packageName = packageName == null ? null : packageName.trim();
				arrUrl[0] = packageName;

			}
			if (object.has("url")) {
				String url = object.getString("url");
				url = url == null ? null : url.trim();
				arrUrl[1] = url;
			}
		} catch (Exception e) {
			AdLogUtils.e(TAG, "解析下载，协议失败");
		}
		schemeHashMap.put(schemeUri, arrUrl);
		return arrUrl;
	}


	/**
	 * An empty URL gives a blank CRAppInfo. Otherwise the manager's JSON for the URL is parsed,
	 * which may yield null, and the installed version name and code of the package are filled in.
	 * Each version lookup that throws leaves that field as parsed.
	 */
	private CRAppInfo getAppInfoByPackaageAndUrl(final String pacageName, String url) {
		CRAppInfo mCRAppInfo = null;
		if (TextUtils.isEmpty(url)) {
			mCRAppInfo = new CRAppInfo();
		} else {
			String fetchAppInfoByUrl = mAppDownloadManager.fetchAppInfoByUrl(url);
			mCRAppInfo = JSON.parseObject(fetchAppInfoByUrl, CRAppInfo.class);
			if (!TextUtils.isEmpty(pacageName) && null != mCRAppInfo) {
				mCRAppInfo.setPackageName(pacageName);
				try {
					String versionName = ApkUtil.getVersionName(
							AppContextHolder.getAppContext(), pacageName);
					mCRAppInfo.setVersionName(versionName);
				} catch (Exception e) {
				}
				try {
					int versionCode = ApkUtil.getVersionCode(AppContextHolder.getAppContext(),
							pacageName);
					mCRAppInfo.setVersionCode(versionCode);
				} catch (Exception e) {
				}
			}
		}
		return mCRAppInfo;
	}

	/**
	 * Payload of what-0 messages: the view to redraw and the app state to draw.
	 */
	public class Target {
		public DownLoadScheduleView action;
		public CRAppInfo crAppInfo;
	}

	/**
	 * Payload of what-1 messages: the view and the landing URL whose task state is drawn.
	 */
	public class LandTarget {
		DownLoadScheduleView action;
		String originUrl;
	}
	/**
	 * Posts a redraw for every view registered with the info's URL; info without a URL is ignored.
	 */
	private void findViewAndUpdateUI(CRAppInfo crAppInfo) {
		if (crAppInfo == null || TextUtils.isEmpty(crAppInfo.getUrl())) {
			return;
		}
		List<DownLoadScheduleView> findshap = findShapeTextInMap(crAppInfo.getUrl());
		if (findshap != null && findshap.size() > 0) {
			for (int i =0 ; i < findshap.size(); i++) {
				sendUpateUIMsg(crAppInfo, findshap.get(i));
			}
		}
	}

	/**
	 * Stored as a view's tag: downUrl is set by the download style, and jupUrl by the landing and
	 * link styles.
	 */
	public class UrlInfo {
		public String downUrl;
		public String jupUrl;
	}

	/**
	 * mHandler is created in initialize, which must have run before this is called.
	 */
	private void sendUpateUIMsg(CRAppInfo crAppInfo, DownLoadScheduleView action) {
		Target target = new Target();
		target.action = action;
		target.crAppInfo = crAppInfo;
		Message obtainMessage = mHandler.obtainMessage();
		obtainMessage.what = 0;
		obtainMessage.obj = target;
		obtainMessage.sendToTarget();
	}

	private void sendLandMsg(LandTarget target) {
		Message obtainMessage = mHandler.obtainMessage();
		obtainMessage.obj = target;
		obtainMessage.what = 1;
		obtainMessage.sendToTarget();
	}

	/**
	 * Never returns null: if the scheme lacks a package name or URL, or no app info can be built,
	 * an empty CRLoadInfo comes back; otherwise it carries the URL, package, installed version and
	 * type 0.
	 */
	private CRLoadInfo getLoadInfoByCRmodel(CRModel mCRModel) {
		CRLoadInfo mCRLoadInfo = new CRLoadInfo();
		String[] scheme = analysisDownLoadSchemeUri(mCRModel.download_scheme_uri);
		String packageName = scheme[0];
		String downUrl = scheme[1];
		if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(downUrl)) {
			return mCRLoadInfo;
		}
		CRAppInfo appInfoByPackaageAndUrl = getAppInfoByPackaageAndUrl(packageName, downUrl);
		if (null == appInfoByPackaageAndUrl) {
			return mCRLoadInfo;
		}
		int versionCode = appInfoByPackaageAndUrl.getVersionCode();
		String versionName = appInfoByPackaageAndUrl.getVersionName();
		mCRLoadInfo.url = downUrl;
		mCRLoadInfo.packageName = packageName;
		mCRLoadInfo.versionCode = versionCode;
		mCRLoadInfo.versionName = versionName;
		mCRLoadInfo.type = 0;
		if (TextUtils.isEmpty(mCRLoadInfo.packageName)) {
			AdLogUtils.e("pacakgeName is exception");
		}
		if (TextUtils.isEmpty(mCRLoadInfo.url)) {
			AdLogUtils.e("url is exception");
		}
		return mCRLoadInfo;
	}

	/**
	 * Dispatches a download-button click by state. If an installed version is found, the app is
	 * launched. Otherwise status 0, 2 or 4 starts or continues the download, 1 pauses it, 3
	 * installs the file, and any other status does nothing.
	 */
	private void handlerDownLoadStatus(CRModel mCRModel, int downBtnAhead, Context mContext) {
		CRLoadInfo mCRLoadInfo = getLoadInfoByCRmodel(mCRModel);
		if (null == mCRLoadInfo) {
			return;
		}
		mCRLoadInfo.interval = downBtnAhead;
		String packageName = mCRLoadInfo.packageName;
		String downUrl = mCRLoadInfo.url;
		// The landing URL from scheme_uri, or "" when the model has none.
		mCRLoadInfo.originUrl = getLandUrl(mCRModel);
		CRAppInfo appInfoByPackaageAndUrl = getAppInfoByPackaageAndUrl(packageName, downUrl);
		if (null == appInfoByPackaageAndUrl) {
			return;
		}
		int status = appInfoByPackaageAndUrl.getStatus();
		int versionCode = appInfoByPackaageAndUrl.getVersionCode();
		String versionName = appInfoByPackaageAndUrl.getVersionName();
		if (TextUtils.isEmpty(versionName) || versionCode == -1) {
			switch (status) {
			case 0:
				handlerDownLoadContinue(mCRLoadInfo, mContext);
				break;

			case 2:
				handlerDownLoadContinue(mCRLoadInfo, mContext);
				break;

			case 1:
				handlerPauseLoadApk(mCRLoadInfo);
				break;

			case 4:
				handlerDownLoadContinue(mCRLoadInfo, mContext);
				break;

			case 3:
				handlerInstallLoadApk(appInfoByPackaageAndUrl);
				break;
			}
		} else {
			mAppDownloadManager.launchApk(mCRLoadInfo.packageName);
		}
	}

	/**
	 * Returns "" when scheme_uri is empty and null when its landing URL could not be parsed, since
	 * the cached array then holds null.
	 */
	public String getLandUrl(CRModel mCRModel) {
		String originUrl = "";
		String schemeUri = mCRModel.scheme_uri;
		if (TextUtils.isEmpty(schemeUri)) {
			return originUrl;
		}
		String[] schemeUrl = analysisSchemeUri(schemeUri);
		if (null == schemeUrl || schemeUrl.length != 1) {
			return originUrl;
		}
		originUrl = schemeUrl[0];
		return originUrl;
	}

	@SuppressLint("NewApi")
	private void handlerDownLoadContinue(CRLoadInfo mLoadInfo, Context mContext) {
		if (mLoadInfo == null) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getAppContext())) {
			Intent intent = new Intent();
			intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
			List<SoftReference<android.app.Activity>> pages = PageConfigManager.getInstance()
					.getPageManager().getPages();
			if (pages != null && pages.size() > 0) {
				SoftReference<android.app.Activity> softReference = pages.get(0);
				if (softReference != null) {
					android.app.Activity activity = softReference.get();
					if (activity != null) {
						activity.startActivityForResult(intent, 1);
					}
				}
			}
		} else {
			if (NetworkUtils.isWifi(AppContextHolder.getAppContext())) {
				startDownLoad(mLoadInfo);
			} else {
				int networkType = NetworkUtils.getNetworkType(AppContextHolder.getAppContext());
				boolean showWifiDialog = (networkType == 1
						|| networkType == 2
						|| networkType == 3 || networkType == 0);
				if (showWifiDialog) {
					showWifiDialog(mLoadInfo, mContext);
				}
			}
		}
	}

	/**
	 * Opens the overlay permission settings screen from the first page in the page list, and does
	 * nothing if that page is gone.
	 */
	private void callOverLaysPerssion() {
		Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		List<SoftReference<android.app.Activity>> pages = PageConfigManager.getInstance()
				.getPageManager().getPages();
		if (pages != null && pages.size() > 0) {
			SoftReference<android.app.Activity> softReference = pages.get(0);
			if (softReference != null) {
				android.app.Activity activity = softReference.get();
				if (activity != null) {
					activity.startActivityForResult(intent, 1);
				}
			}
		}

	}

	@SuppressLint("RtlHardcoded")
	private void showWifiDialog(final CRLoadInfo mLoadInfo, Context mContext) {
		Activity topActivity = null;
		if (mContext instanceof Activity) {
			topActivity = (Activity) mContext;
		} else {
			topActivity = PageConfigManager.getInstance().getPageManager().getCurrentActivity();
		}
		if (topActivity != null) {
			CommonDialog wifiDialog = new CommonDialog(topActivity, "应用下载", "当前处于非WIFI网络环境，是否继续下载？");
			wifiDialog.setContentPadding(40, 0, 20, 20);
			wifiDialog.setContentGravity(Gravity.LEFT);
			wifiDialog.setButtonOkText(R.string.confirm);
			wifiDialog.setButtonCancleText(R.string.cancel);
			wifiDialog.setOnClickListener(new CommonDialog.OnDialogClickListener() {

				@Override
				public void onCancle() {
				}

				@Override
				public void onOk() {
					long now = System.currentTimeMillis();
					if (now - lastClickTime >= 200) {
						startDownLoad(mLoadInfo);
						lastClickTime = System.currentTimeMillis();
					}
				}

			});
			wifiDialog.show();
		}
	}

	/**
	 * Runs on the "ad_sdk" task executor. Redraws requested from here are posted through the
	 * Handler rather than touching views directly.
	 */
	private void startDownLoad(final CRLoadInfo mLoadInfo) {
		TaskManager.getInstance().execute("ad_sdk", new Runnable() {

			@Override
			public void run() {
				if (mLoadInfo == null) {
					return;
				}
				final String url = mLoadInfo.url;
				if (TextUtils.isEmpty(url)) {
					return;
				}

				final CRAppInfo mCRAppInfo = getAppInfoByPackaageAndUrl(mLoadInfo.packageName, url);
				if (mCRAppInfo == null) {
					return;
				}
				// A progress of -1 is passed to defaultStart as 0, its starting progress.
				if (mCRAppInfo.getProgress() == -1) {
					mCRAppInfo.setProgress(0);
				}
				mCRAppInfo.setStatus(1);
				mLoadInfo.type = 0;
				mAppDownloadManager.defaultStart(url, mLoadInfo.packageName,
						mCRAppInfo.getProgress());
				// Only a granted permission triggers a redraw with status 1; a denial leaves the
				// views as they were.
				mAppDownloadManager.checkPermiossLoadApk(mLoadInfo, new PermissionCallback() {

					@Override
					public void onGranted() {
						mCRAppInfo.setStatus(1);
						findViewAndUpdateUI(mCRAppInfo);
					}

					@Override
					public void onDenied(String permission) {
					}
				});
			}
		});
	}

	/**
	 * Passes true as the second argument, while fiterDownLoad passes false, then redraws the views
	 * for the download URL.
	 */
	private void handlerPauseLoadApk(CRLoadInfo mLoadInfo) {
		if (mLoadInfo == null) {
			return;
		}
		mAppDownloadManager.pauseApkDownLoad(mLoadInfo, true);
		CRAppInfo appInfoByPackaageAndUrl = getAppInfoByPackaageAndUrl(mLoadInfo.packageName,
				mLoadInfo.url);
		findViewAndUpdateUI(appInfoByPackaageAndUrl);
	}

	/**
	 * Needs a package name; the file path is taken from the app info as given.
	 */
	private void handlerInstallLoadApk(CRAppInfo mCRAppInfo) {
		if (mCRAppInfo == null) {
			return;
		}
		if (TextUtils.isEmpty(mCRAppInfo.getPackageName())) {
			return;
		}
		mAppDownloadManager.install(mCRAppInfo.getFilepath(), mCRAppInfo.getPackageName());

	}


	/**
	 * Takes the last page in the page list, while handlerDownLoadContinue uses the first; returns
	 * null when the list is empty or the page has been collected.
	 */
	private Activity getTopActivity() {
		List<SoftReference<Activity>> activityList = PageConfigManager.getInstance()
				.getPageManager().getPages();
		if (activityList == null || activityList.size() == 0) {
			return null;
		}
		return activityList.get(activityList.size() - 1).get();
	}

	/**
	 * Callback run by shakePrevent only when the click is accepted.
	 */
	public interface PreventShake {
		void shake();
	}
	
	/**
	 * Runs the callback only if 200 ms or more have passed since the last accepted click. Example:
	 * a click at 1000 runs; one at 1150 is dropped because 150 < 200; one at 1210 runs. The
	 * timestamp is taken after the callback returns, so a slow callback extends the window.
	 */
	public void shakePrevent(PreventShake prevent) {
		if (null != prevent) {
			long now = System.currentTimeMillis();
			if (now - lastClickTime >= 200) {
				prevent.shake();
				lastClickTime = System.currentTimeMillis();
			}
		}
	}
}
