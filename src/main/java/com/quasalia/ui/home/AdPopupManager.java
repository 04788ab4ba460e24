/*
 * Fetches ad settings from the server and sends the reply either down the full-screen splash path
 * or down the popup path, chosen by the source given to requestAd. The full-screen path picks an
 * entry using per-user show counts, stores it as JSON in Session and downloads its images into
 * app-private files on background threads. The popup path hands the list to FhAdDataEachUtils and
 * posts the chosen ad on EventBus. reloadAd and loadFullPopAd reset session state before calling
 * requestAd. Each outcome of requestAd ends in notifyDialogCountDown, which starts DialogManager's
 * countdown at most once while countDownAvailable stays true.
 */
package com.quasalia.ui.home;

import android.app.Activity;
import android.content.Context;

import com.quasalia.QuasaliaApplication;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.AdData;
import com.quasalia.entity.AdDataNew;
import com.quasalia.manager.AppStateManager;
import com.quasalia.service.ServiceLauncher;
import com.quasalia.ui.home.account.AdHolder;
import com.quasalia.utils.PopAdManager;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.ad_dialog.FhAdDataEachUtils;
import com.talvotix.ad_dialog.model.AdDialogModelInterface;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.oblatia.app.common.util.StringCheckUtils;
import com.oblatia.framework.app.AppContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AdPopupManager {

    /**
     * Gate for notifyDialogCountDown: once the countdown has fired this becomes false and stays
     * false unless outside code resets it, since the field is public.
     */
    public boolean countDownAvailable = true;
    /**
     * Holds the source of the latest requestAd call, and notifyDialogCountDown reads it, so a
     * newer request changes the value that an older pending callback will see.
     */
    private String source;

    /**
     * Skips the countdown when the caller wants a dialog or the request came from the splash
     * source; extraSplash is the receiver of equals, so a null source counts as not splash.
     */
    private void notifyDialogCountDown(boolean isNeedDialog) {
        if (!isNeedDialog && !ServiceLauncher.extraSplash.equals(source) && countDownAvailable) {
            DialogManager.getInstance().countDown();
            countDownAvailable = false;
        }
    }

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, and class
     * initialisation makes that creation happen once across threads.
     */
    private static class InstanceHolder {
        private static final AdPopupManager instance = new AdPopupManager();
    }

    public static AdPopupManager getInstance() {
        return AdPopupManager.InstanceHolder.instance;
    }

    /**
     * Holds the most recent download thread; each downloadAndSave call replaces it, so
     * cancelDownload can only reach the latest one.
     */
    private Thread worker;

    /**
     * Deletes the four cached image files by name from the app files directory; File.delete
     * returns false rather than throwing when a file is absent, so missing files need no check.
     */
    private void deleteCachedAdFiles() {
        try {
            Context context = AppContextHolder.getContext();
            File flieDir = context.getFilesDir();
            File fullGreenAdFile = new File(flieDir, "FullGreenAd");
            fullGreenAdFile.delete();
            File dialogBackImgFile = new File(flieDir, "FullGreenBackImg");
            dialogBackImgFile.delete();
            File dialogAdFile = new File(flieDir, "DialogAd");
            dialogAdFile.delete();
            File dialogAdBackImgFile = new File(flieDir, "DialogBackImg");
            dialogAdBackImgFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the server reply does not parse to an AdDataNew: it empties both stored ad JSON
     * entries and removes the cached image files.
     */
    private void clearAdState() {
        try {
            clearFullGreenAd();
            clearPopAd();
            deleteCachedAdFiles();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearFullGreenAd() {
        try {
            Session.getInstance().setFullGreenAd("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearPopAd() {
        try {
            Session.getInstance().setPopAdInfo("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Picks which full-screen ad to store, for the current user or for a fixed fallback id when
     * the session has none. With a shown-id list ",3,5," and ads 3, 5 and 7, the loop passes over
     * 3 and 5 and shows 7 if its num exceeds its show count; if 7 is exhausted, nothing is shown.
     * If the loop reaches the last entry and finds it in the list, the choice falls back to
     * showFirstUnseenAd.
     */
    private void showFullGreenAdList(ArrayList<AdData> adDataList) {
        if (!EmptyCheckUtil.isNotEmpty(adDataList)) {
            clearFullGreenAd();
            return;
        }
        String userId = Session.getInstance().getUserId();
        if (StringCheckUtils.isEmpty(userId)) {
            userId = "947";
        }
        String fullGreenAdIdHasShow = Session.getInstance().getFullGreenAdIdHasShow(userId);
        if (StringCheckUtils.isEmpty(fullGreenAdIdHasShow)) {
            showFirstUnseenAd(adDataList, userId);
            return;
        }
        for (int i = 0; i < adDataList.size(); i++) {
            AdData adData = adDataList.get(i);
            // Ids are matched with a comma on each side, so id 3 does not match inside ",13,".
            if (!fullGreenAdIdHasShow.contains("," + adData.getID() + ",")) {
                if (adData.getNum() > Session.getInstance().getFullGreenAdIdHasShowCount(userId, adData.getID())) {
                    showFullGreenAd(adData);
                    break;
                }
            } else {
                //最后一个也已被标记显示过时，重新从整个列表中挑选
                if (i == adDataList.size() - 1) {
                    showFirstUnseenAd(adDataList, userId);
                }
            }
        }
    }

    /**
     * Shows the first ad whose num still exceeds its per-user show count. It skips the ad shown
     * last time unless the list has two or fewer entries. Each exhausted entry met before a pick
     * empties the stored ad, so a pass that picks nothing but meets an exhausted entry leaves it
     * empty. Example: ids 4, 6 and 8, with 4 shown last and all under their limits: 4 is skipped
     * without clearing, and 6 is shown.
     */
    private void showFirstUnseenAd(ArrayList<AdData> adDataList, String userId) {
        try {
            for (int i = 0; i < adDataList.size(); i++) {
                AdData adData = adDataList.get(i);
                if (adData.getNum() > Session.getInstance().getFullGreenAdIdHasShowCount(userId, adData.getID())) {
                    if (adDataList.size() <= 2 || adData.getID() != Session.getInstance().getFullGreenLastId()) {
                        showFullGreenAd(adData);
                        return;
                    }
                } else {
                    clearFullGreenAd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts a new thread that sends a GET to downloadUrl with a 5-second connect timeout and
     * buffers the whole body in memory. Only a non-empty body is written to savePath, replacing
     * any earlier file. Failures are only printed, so callers get no signal of whether the file
     * exists.
     */
    private void downloadAndSave(final String downloadUrl, final String savePath) {
        try {
            worker = new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        try {
                            URL url = new URL(downloadUrl);
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.setRequestMethod("GET");
                            conn.setConnectTimeout(5000);
                            //连接：
                            conn.connect();
                            //得到输入流：
                            InputStream inputStream = conn.getInputStream();
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            byte[] buffer = new byte[1024];
                            int len = -1;
                            while ((len = inputStream.read(buffer)) != -1) {
                                baos.write(buffer, 0, len);
                            }
                            byte[] bytes = baos.toByteArray();
                            baos.close();
                            //关闭输入流：
                            inputStream.close();
                            if (TextFormatUtils.isBytesNotEmpty(bytes)) {
                                FileOutputStream fout = null;
                                try {
                                    // openFileOutput takes a bare file name under getFilesDir,
                                    // which is where deleteCachedAdFiles looks for the same names.
                                    fout = AppContextHolder.getContext().openFileOutput(savePath, Activity.MODE_PRIVATE);
                                } catch (FileNotFoundException ex) {
                                    ex.printStackTrace();
                                }
                                if (fout != null) {
                                    try {
                                        fout.write(bytes);
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    } finally {
                                        try {
                                            fout.close();
                                        } catch (IOException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (ProtocolException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            worker.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void saveFullGreenAd(AdData adData) {
        Session.getInstance().setFullGreenAd(JsonUtil.toJson(adData));
    }

    /**
     * Reads back the ad stored by saveFullGreenAd; returns null when the stored text fails
     * isValidJson or when parsing throws anything, Errors included.
     */
    public AdData getFullGreenAd() {
        AdData adData = null;
        try {
            String data = Session.getInstance().getFullGreenAd();
            if (JsonUtil.isValidJson(data)) {
                adData = JsonUtil.fromJson(data, AdData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
            // 其他错误直接返回 null
        }
        return adData;
    }

    /**
     * FhAdDataEachUtils chooses which entry to show; only an AdData with a valid image URL is
     * reported to AppStateManager and posted as an AdHolder event for a subscriber to display.
     */
    private void showPopAd(ArrayList<AdData> adDataList, boolean isNeedDialog) {
        AdDialogModelInterface adDialogModelInterface = FhAdDataEachUtils.Companion.getInstance().showEach(adDataList);
        if (adDialogModelInterface instanceof AdData) {
            AdData adData = (AdData) adDialogModelInterface;
            if (TextFormatUtils.isValidText(adData.getImgUrl())) {
                AppStateManager.getInstance().onAdShown(AppContextHolder.getContext());
                EventBus.getDefault().post(new AdHolder(adData));
            }
        }
    }

    /**
     * Works like getFullGreenAd, but for the popup entry written by savePopAdInfo.
     */
    public AdData getPopAd() {
        try {
            AdData adData = null;
            String data = Session.getInstance().getPopAdInfo();
            if (JsonUtil.isValidJson(data)) {
                adData = JsonUtil.fromJson(data, AdData.class);
            }
            return adData;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
            // 其他错误直接返回 null
        }
        return null;
    }


    /**
     * Stores the popup ad and reports it to AppStateManager when it has an image URL, as showPopAd
     * does, but posts no event.
     */
    private void savePopAdAndPreload(AdData adData) {
        savePopAdInfo(adData);
        if (TextFormatUtils.isValidText(adData.getImgUrl())) {
            AppStateManager.getInstance().onAdShown(AppContextHolder.getContext());
        }
    }


    /**
     * Checks the show count again before storing, so an exhausted ad is not saved here. On a pass
     * it stores the ad JSON and starts separate downloads for the main and background images,
     * under the names deleteCachedAdFiles removes.
     */
    private void showFullGreenAd(AdData adData) {
        try {
            String userId = Session.getInstance().getUserId();
            if (StringCheckUtils.isEmpty(userId)) {
                userId = "947";
            }
            if (adData.getNum() > Session.getInstance().getFullGreenAdIdHasShowCount(userId, adData.getID())) {
                saveFullGreenAd(adData);
                if (!StringCheckUtils.isEmpty(adData.getImgUrl())) {
                    downloadAndSave(adData.getImgUrl(), "FullGreenAd");
                }
                if (!StringCheckUtils.isEmpty(adData.getBackImgurl())) {
                    downloadAndSave(adData.getBackImgurl(), "FullGreenBackImg");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消广告图片的预加载
     */
    public void cancelDownload() {
        try {
            // Interrupts the latest download thread if it is still running and drops the
            // reference; threads started by earlier downloadAndSave calls are not reached.
            if (worker != null && worker.isAlive()) {
                worker.interrupt();
                worker = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告数据重新获取和处理
     */
    public void reloadAd(Activity activity, boolean isNeedDialog) {
        // Sets the reload flag and empties the stored popup ad before requesting; a null source is
        // not the splash source, so the reply goes to the popup path.
        Session.getInstance().setIsReLoadAd(true);
        Session.getInstance().setPopAdInfo("");
        requestAd(null, isNeedDialog);
    }

    /**
     * 清空弹窗记录后获取广告数据和处理
     *
     * @param activity
     */
    public void loadFullPopAd(Activity activity) {
        try {
            // Clears the reload flag, the stored popup ad and PopAdManager's records before
            // requesting; isNeedDialog false lets the countdown fire when the call ends.
            Session.getInstance().setIsReLoadAd(false);
            Session.getInstance().setPopAdInfo("");
            PopAdManager.getInstance().clearRecords();
            requestAd(ServiceLauncher.extraAchieve, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void savePopAdInfo(AdData adData) {
        try {
            Session.getInstance().setPopAdInfo(JsonUtil.toJson(adData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求广告数据
     *
     * @param isNeedDialog 是否弹窗
     */
    public void requestAd(String source, boolean isNeedDialog) {
        try {
            // adSource keeps this call's source for the callback, because a later request may
            // overwrite the source field before this reply arrives.
            String adSource = source;
            this.source = source;
            // When offline, no request is sent, but the countdown still gets its chance to fire.
            if (!NetUtil.isNetworkConnected(AppContextHolder.getContext())) {
                notifyDialogCountDown(isNeedDialog);
                return;
            }
            HashMap<String, Object> relayParams = new HashMap<String, Object>();
            String userId = Session.getInstance().getUserId();
            if (TextFormatUtils.isValidText(userId)) {
                relayParams.put("userId", userId);
            } else {
                // A session without a valid user id is sent as userId "0".
                relayParams.put("userId", "0");
            }
            String url = QuasaliaApiUrls.getInstance().getFullPopAdNew();
            HttpClientUtil.getInstance().get(url, relayParams, new ResponseCallBack() {
                @Override
                public void onFailure(int errorCode, String content, Throwable t) {
                    notifyDialogCountDown(isNeedDialog);
                }

                @Override
                public void onSuccess(int code, String content) {
                    try {
                        // Stays true unless the reply parses to a non-null AdDataNew. An empty
                        // full-screen list is left to showFullGreenAdList, which empties the
                        // stored full-screen ad.
                        boolean isNeedClear = true;
                        AdDataNew adDataNew = null;
                        try {
                            if (JsonUtil.isValidJson(content)) {
                                adDataNew = JsonUtil.fromJson(content, AdDataNew.class);
                                if (adDataNew != null) {
                                    isNeedClear = false;
                                    // These app-wide flags are updated from every parsed reply,
                                    // whichever ad path follows.
                                    QuasaliaApplication.getInstance().setBindTbId(adDataNew.isBindTbId());
                                    QuasaliaApplication.getInstance().setUseFhRelation(adDataNew.isUseFhRelation());
                                    if (ServiceLauncher.extraSplash.equals(adSource)) {
                                        showFullGreenAdList(adDataNew.getFullAdDtos());
                                    } else {
                                        showPopAd(adDataNew.getPopAdDtos(), isNeedDialog);
                                    }
                                }
                            }
                            if (isNeedClear) {
                                clearAdState();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } finally {
                        // Placed in finally so the countdown check runs whether the reply was
                        // used, caused a clear or threw.
                        notifyDialogCountDown(isNeedDialog);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Covers exceptions raised while building or sending the request, so the countdown
            // check still runs.
            notifyDialogCountDown(isNeedDialog);
        }
    }

}
