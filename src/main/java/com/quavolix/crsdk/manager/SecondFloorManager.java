/*
 * Runs the home page's "second floor" ad. initData passes the first CRModel under
 * HOME_ITEM_SECOND_FLOOR to SecondFloorHelper, starts the download named by attr_text and begins
 * loading the ad image; the getters delegate to the helper or read that same model. The
 * six-argument show first checks that the downloaded index.html exists and re-runs initData if it
 * does not. Otherwise it attaches the ad, either as a SecondFloorAdView3 overlay over a bitmap of
 * the activity or by starting AdFloorNewActivity. The attached flag, set only on the overlay path,
 * blocks later attaches until setAttached(false).
 */
package com.quavolix.crsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavolix.crsdk.AdFloorNewActivity;
import com.quavolix.crsdk.OnInsertCRListener;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.util.AdSytemUtil;
import com.quavolix.crsdk.video.core.VideoDownManager;
import com.quavolix.crsdk.view.tworefresh.SecondFloorAdView3;
import com.quavolix.crsdk.view.tworefresh.SecondFloorHelper;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.sdk.common.download.callback.DownloadCallback;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.callback.ImageLoadCallbacks;
import com.oblatia.sdk.core.ScreenUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class SecondFloorManager extends BaseManager {
    public static final String TAG = "SecondFloorManager";
    private boolean attached=false;
    public SecondFloorManager(Context context) {
        super(context);
    }

    /**
     * Replaces the inherited context with the given activity.
     */
    public void setContext(Activity mContext){
        this.mContext = mContext;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData(HashMap<Integer, List<CRModel>> mAdDataMap) {
        super.initData(mAdDataMap);
        // An empty or null map changes nothing; a map without a second-floor entry clears the
        // helper.
        if (mAdDataMap != null && mAdDataMap.size() > 0) {
            List<CRModel> dataModels = mAdDataMap.get(CR_ID.HOME_ITEM_SECOND_FLOOR.value());
            if (dataModels != null && dataModels.size() > 0) {
                CRModel crModel = dataModels.get(0);
                // A show_times of 0 forces times_type to 0 before the model is handed to the
                // helper.
                if (crModel.show_times == 0) {
                    crModel.times_type = 0;
                }
                SecondFloorHelper.newInstance().setInfo(crModel);
                // attr_text is the download source; every callback only defers to the default
                // DownloadCallback behaviour.
                SecondFloorHelper.newInstance().init(crModel.attr_text, new DownloadCallback() {
                    @Override
                    public void onStart(String fileUrl, String savePath) {
                        super.onStart(fileUrl, savePath);
                    }

                    @Override
                    public void onFinish(File file) {
                        super.onFinish(file);
                    }

                    @Override
                    public void onError(String e) {
                        super.onError(e);
                    }

                });
                ImageDisplayOptions options = new ImageDisplayOptions();
                options.applyScaleType = true;
                options.scaleType = ImageView.ScaleType.FIT_XY;
                String uri = getADLoadImg();
                // The listener ignores every result, so this call only starts loading the URI from
                // getADLoadImg with FIT_XY scaling.
                ImageLoader2.getInstance().loadImage(AppContextHolder.getContext(), uri, options, new ImageLoadCallbacks.OnImageLoadListener() {
                    @Override
                    public void onExtend(Object... objects) {

                    }

                    @Override
                    public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... objects) {
                    }

                    @Override
                    public void onFail(String url, Object... objects) {

                    }

                    @Override
                    public void onProgress(int current, int total) {

                    }
                });
            } else {

                SecondFloorHelper.newInstance().clear();
            }
        }
    }

    /**
     * Deprecated and does nothing.
     */
    @Override
    @Deprecated
    public void show(Fragment fragment, ViewGroup bottomLayout, OnInsertCRListener mListener) {
    }

    @Deprecated
    @Override
    public void show(Fragment fragment, ViewGroup bottomLayout, int notifyBar, OnInsertCRListener mListener) {
        // Forwards to the base three-argument show; notifyBar is not used.
        super.show(fragment, bottomLayout, mListener);
    }

    public boolean showAd() {
       return SecondFloorHelper.newInstance().isShowAD();
    }


    public String getADLoadImg(){
        return SecondFloorHelper.newInstance().getADLoadImg(AppContextHolder.getContext());
    }

    public String getADOpenUrl(){
        return SecondFloorHelper.newInstance().getADOpenUrl(AppContextHolder.getContext());
    }

    public int getADLoadImgHi(String url){
        return SecondFloorHelper.newInstance().getADLoadImgHi(AppContextHolder.getContext(),url);
    }

    public int getRefereshHight(){
        int f2_active_height = 0;
        if (mAdDataMap != null && mAdDataMap.size() > 0) {
            List<CRModel> dataModels = mAdDataMap.get(CR_ID.HOME_ITEM_SECOND_FLOOR.value());
            if (dataModels != null && dataModels.size() > 0) {
                CRModel crModel = dataModels.get(0);
                f2_active_height = crModel.f2_active_height;
            }
        }

        // A positive f2_active_height is taken as dp, so 200 becomes dp2px(200); zero or missing
        // data falls back to 150 dp.
        if (f2_active_height > 0) {
            return ScreenUtils.dp2px(AppContextHolder.getContext(), f2_active_height);
        } else {
            return ScreenUtils.dp2px(AppContextHolder.getContext(), 150.0F);
        }
    }

    public void setHomeTabSelectListener(SecondFloorHelper.IHomeTabCurrentSelectListener listener) {
        SecondFloorHelper.newInstance().setHomeTabSelectListener(listener);
    }

    public void show(Fragment fragment, ViewGroup bottomLayout, int width, int height, int top, OnInsertCRListener mListener) {
        try {

            String localfolder = VideoDownManager.getSecondFloorDir(AppContextHolder.getContext());
            // The presence of index.html in the second-floor directory is taken to mean the
            // download finished.
            String indexPath = localfolder + File.separator + "index.html";
            File indexFile = new File(indexPath);
            if (!indexFile.exists()) { //index.html 不存在,重置版本并重新初始化
                // Resetting the version to empty before initData makes the helper set up the
                // download again; nothing is shown on this call.
                SecondFloorHelper.newInstance().setTwoRefreshVersion("");
                initData(mAdDataMap);
            } else {
                if (fragment != null && null != mAdDataMap) {
                    // The single & evaluates both sides; attaching needs a non-empty map and no
                    // earlier overlay attach.
                    boolean isAttach = mAdDataMap.size() > 0 & !attached;//是否可以挂载
                    if (isAttach) {
                        // The count is decreased on every attach attempt, including the activity
                        // path.
                        SecondFloorHelper.newInstance().subtractADcount(AppContextHolder.getContext());
                        boolean isPreLoad = SecondFloorHelper.newInstance().adLuanchPreload();

                        // Preloaded: the overlay is built from a bitmap of the fragment's activity
                        // and attached becomes true. Not preloaded: AdFloorNewActivity starts with
                        // preload_ad false and attached stays false.
                        if (isPreLoad) {
                            attached=true;
                            Bitmap bitmap = AdSytemUtil.saveCustomViewBitmap(fragment.getActivity());
                            new SecondFloorAdView3.Builder(fragment.getActivity())
                                    .initData(width, height, top, bitmap)
                                    .show();
                        } else {
                            Intent intent = new Intent(getContext(), AdFloorNewActivity.class);
                            intent.putExtra("preload_ad", isPreLoad);
                            fragment.startActivity(intent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the file check or the display is printed and swallowed.
            e.printStackTrace();
        }
    }

    public boolean isAttached() {
        return attached;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }
}
