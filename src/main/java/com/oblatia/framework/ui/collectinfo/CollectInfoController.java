/*
 * Reports device details and app install times to servers, but only after the user has accepted
 * the privacy terms. The lazily created singleton offers two entry points. collectDeviceInfo keeps
 * the network call off the main thread through TaskManager, and once an upload has been attempted
 * the collected flag makes later calls return early. collectAppInstallTime always runs on a
 * TaskManager task and posts the first-install and last-update times only when they differ from
 * the values saved after the last successful upload.
 */
package com.oblatia.framework.ui.collectinfo;

import android.os.Looper;

import com.oblatia.detector.DetectorManager;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.http.HostConfig;
import com.oblatia.framework.ui.protocol.IUI;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.LogUtils;

import org.json.JSONObject;

public class CollectInfoController {

	private static final String TAG = "CollectInfoController";
	/**
	 * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
	 * other threads.
	 */
	private static volatile CollectInfoController instance;

	/**
	 * Set before the upload is sent and never reset, so a failed upload is not retried for the
	 * life of this instance.
	 */
	private boolean collected = false;// 已上报过则不再上报

	public static CollectInfoController getInstance() {
		if (instance == null) {
			synchronized (CollectInfoController.class) {
				if (instance == null) {
					instance = new CollectInfoController();
				}

			}
		}
		return instance;
	}

	/**
	 * 收集设备静态的详细信息
	 * 
	 */
	public void collectDeviceInfo() {
		// Android forbids network I/O on the main thread, so calls from it are queued as a
		// background task; calls from other threads report inline.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			TaskManager.getInstance().submitRunnable("getinfo", new Runnable() {

				@Override
				public void run() {
					reportDeviceInfo();
				}
			});
		} else {
			reportDeviceInfo();
		}
	}

	private void reportDeviceInfo() {
		try {
			if (collected) {
				return;
			}
			// Without privacy consent nothing is sent and collected stays false, so a later call
			// can still report.
			IUI uiService = ProtocolInterpreter.getDefault().create(IUI.class);
			if (!uiService.isAcceptedPrivancy()) {
				return;
			}
			collected = true;
			DetectorManager manager = DetectorManager
					.getInstance(AppContextHolder.getContext());
			String json = manager.getDeviceInfo(); // 上报设备静态数据
			HttpManager.createSimple("https://users.example", null)
					.newBuilder().method("POST").path("/v2/dev").body(json)
					.build().execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上报安装信息
	 */
	public void collectAppInstallTime() {
		try {
			LogUtils.debug(TAG, "handleCollectAppInstallTime");
			TaskManager.getInstance().submitRunnable("handleCollectAppInstallTime",
					new Runnable() {
				@Override
				public void run() {
					try {
						IUI uiService = ProtocolInterpreter.getDefault().create(IUI.class);
						if (!uiService.isAcceptedPrivancy()) {
							return;
						}
						// Both times come from PackageInfo in milliseconds.
						long firstInstallTime = PackageUtil.getPackageInfo2(AppContextHolder.getContext()).firstInstallTime;// 应用的初始安装时间
						long lastUpdateTime = PackageUtil.getPackageInfo2(AppContextHolder.getContext()).lastUpdateTime; // 应用的最后一次更新时间
						long firstInstallTimeOld = PreferenceHelper.getLong("firstInstallTime",AppContextHolder.getContext(),0L);// 上次上报成功时保存的初始安装时间
						long lastUpdateTimeOld = PreferenceHelper.getLong("lastUpdateTime",AppContextHolder.getContext(),0L); // 上次上报成功时保存的最后一次更新时间

						boolean needC = false;
						// getLong returns its default of 0 when nothing is stored yet, meaning no
						// upload has succeeded, so the first run always reports.
						if (firstInstallTimeOld == 0) {
							needC = true;
						} else {
							// Otherwise a change in either time triggers a report, for example an
							// upgrade over an existing install that changes lastUpdateTime.
							if (lastUpdateTime != lastUpdateTimeOld || firstInstallTime != firstInstallTimeOld) { // 安装或覆盖升级是上报
								needC = true;
							}
						}
						LogUtils.debug(TAG, "handleCollectAppInstallTime firstInstallTime:"+firstInstallTime+
								" lastUpdateTime:"+lastUpdateTime+" firstInstallTimeOld:"+ firstInstallTimeOld+
								" lastUpdateTimeOld:"+lastUpdateTimeOld+" needCollect:"+needC);
						if (needC) { // 安装或覆盖升级是上报
							String url = HostConfig.fixHostForEnv(HostConfig.getMmonitorHost());
							JSONObject object = new JSONObject();
							JSONObject install = new JSONObject();
							// Dividing by 1000 turns milliseconds into whole seconds, so 5500
							// becomes 5.
							install.put("first_time",firstInstallTime/1000); // 单位是s的时间戳
							install.put("latest_update_time",lastUpdateTime/1000);
							object.put("install_info",install);
							HttpResponse response2 = HttpManager.createSimple(url, null).newBuilder().method("POST").path("/v2/common/clientinfo").body(object.toString()).build().execute();
							boolean isSucc = false;
							// Only an HTTP success status counts; a null response or a null raw
							// response is treated as failure.
							if (response2 != null && response2.raw() != null && response2.raw().isSuccessful()) {
								isSucc = true;
							}
							if (isSucc) {
								LogUtils.debug(TAG, "上报成功，保存缓存");
								// The times are saved only on success, so after a failed upload
								// the stored values stay old and the next call reports again.
								PreferenceHelper.saveLong("firstInstallTime",AppContextHolder.getContext(),firstInstallTime);
								PreferenceHelper.saveLong("lastUpdateTime",AppContextHolder.getContext(),lastUpdateTime);
							} else {
								LogUtils.debug(TAG, "上报失败："+(response2!=null?response2.message():""));
							}
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

}
