package com.quavolix.crsdk.view.tworefresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.oblatia.common.apm.util.ZipUtils;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.common.download.callback.DownloadCallback;
import com.oblatia.sdk.common.download.manager.DownloadManager;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.model.ImageSize;
import com.oblatia.sdk.core.ScreenUtils;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.UrlUtil;
import com.quavolix.crsdk.video.core.VideoDownManager;

import java.io.File;

/**
 * 二楼广告 (the home's second floor): the ad, its H5 package (a zip at the ad's attr_text, unpacked into the second
 * floor folder, whose index.html the floor shows; the package's url is kept as the "two refresh version", so a
 * package is fetched once), its cover image, and how many opens it has left: show_times for the ad (plan) while its
 * times_type is not 0, else no limit. It shows only while the home tab is the current one, when a listener tells.
 */
public class SecondFloorHelper {
    private static final SecondFloorHelper INSTANCE = new SecondFloorHelper();
    private static final String KEY_VERSION = "two_refresh_version", KEY_PLAN = "plan", KEY_LEFT = "left";
    private CRModel mCRModel;
    private IHomeTabCurrentSelectListener mHomeTabSelectListener;

    /** Whether the home tab is the one shown. */
    public interface IHomeTabCurrentSelectListener {
        boolean isHomeTabCurrentSelect();
    }

    public static SecondFloorHelper newInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("crsdk_second_floor", Context.MODE_PRIVATE);
    }

    private static File indexFile(Context context) {
        return new File(VideoDownManager.getSecondFloorDir(context), "index.html");
    }

    /** The ad of the floor; a new plan starts its count of opens anew. */
    public void setInfo(CRModel crModel) {
        mCRModel = crModel;
        if (crModel != null && !String.valueOf(crModel.planid).equals(prefs().getString(KEY_PLAN, null))) {
            prefs().edit().putString(KEY_PLAN, String.valueOf(crModel.planid)).putInt(KEY_LEFT, crModel.show_times).apply();
        }
    }

    /** Fetches and unpacks the package at url unless it is the one there; the callback hears of the download. */
    public void init(final String url, final DownloadCallback callback) {
        final Context context = AppContextHolder.getContext();
        if (TextUtils.isEmpty(url) || context == null) return;
        if (url.equals(prefs().getString(KEY_VERSION, "")) && indexFile(context).exists()) return;
        final String dir = VideoDownManager.getSecondFloorDir(context);
        DownloadManager.getInstance(context).download(url, "second_floor", dir, true, new DownloadCallback() {
            @Override
            public void onStart(String fileName, String contentType) {
                if (callback != null) callback.onStart(fileName, contentType);
            }

            @Override
            public void onFinish(File file) {
                try {
                    ZipUtils.unzip(file, dir);
                    file.delete();
                    setTwoRefreshVersion(url);
                    if (callback != null) callback.onFinish(file);
                } catch (Exception e) {
                    onError(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onError(String msg) {
                if (callback != null) callback.onError(msg);
            }
        });
    }

    /** Drops the ad and its package. */
    public void clear() {
        mCRModel = null;
        setTwoRefreshVersion("");
        Context context = AppContextHolder.getContext();
        File[] files = context == null ? null : new File(VideoDownManager.getSecondFloorDir(context)).listFiles();
        if (files != null) for (File f : files) deleteAll(f);
    }

    private static void deleteAll(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteAll(c);
        f.delete();
    }

    public void setTwoRefreshVersion(String version) {
        prefs().edit().putString(KEY_VERSION, version == null ? "" : version).apply();
    }

    public void setHomeTabSelectListener(IHomeTabCurrentSelectListener listener) {
        mHomeTabSelectListener = listener;
    }

    /** The floor shows: an ad, its page unpacked, opens left, and the home tab shown. */
    public boolean isShowAD() {
        Context context = AppContextHolder.getContext();
        return mCRModel != null && context != null && indexFile(context).exists()
                && (mCRModel.times_type == 0 || prefs().getInt(KEY_LEFT, 0) > 0)
                && (mHomeTabSelectListener == null || mHomeTabSelectListener.isHomeTabCurrentSelect());
    }

    /** One open spent (for an ad with a limit). */
    public void subtractADcount(Context context) {
        if (mCRModel != null && mCRModel.times_type != 0) {
            prefs().edit().putInt(KEY_LEFT, Math.max(0, prefs().getInt(KEY_LEFT, 0) - 1)).apply();
        }
    }

    /** The cover shown while the floor's page loads: the ad's first picture, or "". */
    public String getADLoadImg(Context context) {
        return mCRModel == null || mCRModel.images == null || mCRModel.images.isEmpty() ? "" : mCRModel.images.get(0);
    }

    /** The floor's page: the package's index.html, or "" before it is there. */
    public String getADOpenUrl(Context context) {
        return indexFile(context).exists() ? "file:///" + indexFile(context).getAbsolutePath() : "";
    }

    /** The height of the image at url shown at the screen's width (by the size its url tells), 0 when unknown. */
    public int getADLoadImgHi(Context context, String url) {
        ImageSize size = TextUtils.isEmpty(url) ? null : UrlUtil.getImageWHByUrl(url);
        return size == null || size.getWidth() <= 0 ? 0 : ScreenUtils.getScreenWidth(context) * size.getHeight() / size.getWidth();
    }

    /** The floor opens over the page (with its cover at once) when the cover is already cached. */
    public boolean adLuanchPreload() {
        String img = getADLoadImg(AppContextHolder.getContext());
        return !TextUtils.isEmpty(img) && ImageLoader2.hasCachedImage(img);
    }
}
