/*
 * Shows full-screen insert ads and limits how often each plan appears. handleShowInsertAD and
 * videoTabInsert drop missing or over-limit ads. They then either open the ad at once or first
 * load its first image and open it only when that load succeeds. showInsertDialog makes the last
 * checks, counts the show in SharedPreferences and starts TranscultInsertCRActivity with a
 * listener that reports close and click events. The manager registers on EventBus in onCreate to
 * receive a version flag that suppresses the dialog, and it unregisters in onDestory.
 */
package com.quavolix.crsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.OnInsertCRListener;
import com.quavolix.crsdk.TranscultInsertCRActivity;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.util.AdSytemUtil;
import com.quavolix.crsdk.util.SPUtil;
import com.oblatia.framework.common.AppTypeHelper;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.util.DateUtils;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.listener.ImageLoadEvents;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

public class InsertCRManager extends BaseManager {

    private final static String TAG = "InsertCRManager";
    /**
     * Last Integer value posted on EventBus, starting at 0; showInsertDialog shows nothing while
     * it is 1.
     */
    private int hasNewVersion;

    public InsertCRManager(Context context) {
        super(context);
    }

    /**
     * onCreate and onDestory must be paired: the version flag is only updated while the manager is
     * registered.
     */
    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // The check keeps a repeated onCreate from registering the same instance again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestory(Activity activity) {
        super.onDestory(activity);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers each posted Integer here on the main thread; a null value leaves the flag
     * unchanged.
     */
    public void onEventMainThread(Integer newVersionEvent) {
        if (newVersionEvent != null) {
            hasNewVersion = newVersionEvent.intValue();
        }
    }


    /**
     * 加载弹屏
     *
     * @param crRequestConfig
     * @param admodel
     */
    public void handleShowInsertAD(final CRRequestConfig crRequestConfig, final CRModel admodel) {
        // Any exception thrown here is caught and printed, so callers never see a failure.
        try {
            if (admodel == null) {
                Logger.log(TAG, "缓存里找不到插屏广告: " + crRequestConfig.getCr_id());
                return;
            }
            // This check only reads the count. The show is counted in showInsertDialog once the
            // dialog checks pass, so a show that never appears does not use up an allowed show.
            if (isOverShowedCount(admodel)) {
                Logger.log(TAG, "显示过了,或者超过显示次数,不进行处理");
                return;
            }

            // trigger_type 1 shows the ad without waiting; any other value needs the first image.
            if (admodel.trigger_type == 1) {
                showInsertDialog(crRequestConfig, admodel);
            } else {
                String imgUrl = null;
                if (admodel.getImages() != null && admodel.getImages().size() != 0) {
                    imgUrl = (String) admodel.getImages().get(0);
                }

                //图片加载成功后再弹出
                if (!StringUtils.isEmpty(imgUrl)) {
                    // With no image URL, or when the load fails, the ad is not shown at all; the
                    // image is loaded with a null view, and only its success opens the dialog.
                    ImageLoader2.getInstance().display(null, imgUrl, new ImageDisplayOptions(), new ImageLoadEvents.Listener() {
                        @Override
                        public void onProgress(int current, int total) {

                        }

                        @Override
                        public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... objects) {
                            showInsertDialog(crRequestConfig, admodel);
                        }

                        @Override
                        public void onFail(String url, Object... objects) {

                        }

                        @Override
                        public void onExtend(Object... objects) {

                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 影视-电视tab页 弹窗
     *
     * @param crRequestConfig
     * @param admodel
     */
    public void videoTabInsert(final CRRequestConfig crRequestConfig, final CRModel admodel) {
        // Same checks and show flow as handleShowInsertAD.
        try {
            if (admodel == null) {
                Logger.log(TAG, "缓存里找不到插屏广告: " + crRequestConfig.getCr_id());
                return;
            }
            if (isOverShowedCount(admodel)) {
                Logger.log(TAG, "显示过了,或者超过显示次数,不进行处理");
                return;
            }

            if (admodel.trigger_type == 1) {
                showInsertDialog(crRequestConfig, admodel);
            } else {

                String imgUrl = null;
                if (admodel.getImages() != null && admodel.getImages().size() != 0) {
                    imgUrl = (String) admodel.getImages().get(0);
                }
                if (!StringUtils.isEmpty(imgUrl)) {
                    ImageLoader2.getInstance().display(null, imgUrl, new ImageDisplayOptions(), new ImageLoadEvents.Listener() {
                        @Override
                        public void onProgress(int current, int total) {

                        }

                        @Override
                        public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... objects) {
                            showInsertDialog(crRequestConfig, admodel);
                        }

                        @Override
                        public void onFail(String url, Object... objects) {

                        }

                        @Override
                        public void onExtend(Object... objects) {

                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    /**
     * 弹出插屏广告dialog
     *
     * @param crRequestConfig
     * @param admodel
     */
    private void showInsertDialog(final CRRequestConfig crRequestConfig, final CRModel admodel) {
        /**
         * 弹窗必须在首页开启广告
         */
        if (crRequestConfig.getCr_id() == CR_ID.SCREEN_INSERT.value() && ignore()) {
            // Reached only for the SCREEN_INSERT position when ignore() reports that the main
            // activity is not on top; other positions skip that check.
            return;
        }
        //如果有新版本的，则不主动弹插屏广告
        if (hasNewVersion == 1) {
            return;
        }
        // Only daily or lifetime limited plans are counted. The count goes up here, after the
        // checks above pass and before the activity is started.
        if (admodel.getTimes_type() == 1 || admodel.getTimes_type() == 2) {
            addInsertScreenTimeCount(admodel.planid);
        }

        // The listener reports statistics and then forwards to the config's own listener, which
        // may be null.
        TranscultInsertCRActivity.enterActivity(mContext, admodel, new OnInsertCRListener() {

            @Override
            public void onClose(CRModel mAd) {
                try {
                    // The same "cpad-qx" event is logged for close and cancel before
                    // CRController.closeAD is told about the ad.
                    StatisticsAgent.onEvent(mContext.getApplicationContext(), "cpad-qx");
                    CRController.getInstance().closeAD(mAd);
                    if (crRequestConfig.getOnInsertCRListener() != null) {
                        crRequestConfig.getOnInsertCRListener().onClose(mAd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            // Cancel is handled exactly like close, and the config's listener hears it as onClose.
            @Override
            public void onCancle(CRModel mAd) {
                try {
                    StatisticsAgent.onEvent(mContext.getApplicationContext(), "cpad-qx");
                    CRController.getInstance().closeAD(mAd);
                    if (crRequestConfig.getOnInsertCRListener() != null) {
                        crRequestConfig.getOnInsertCRListener().onClose(mAd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onClick(CRModel model) {
                // When onMethodEnter returns true, onIntercept runs and the click is neither
                // reported nor forwarded.
                if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.manager.InsertCRManager$3", this, "onClick",
                        new Object[]{model}, "V")) {
                    AnnaReceiver.onIntercept("com.quavolix.crsdk.manager.InsertCRManager$3", this, "onClick",
                            new Object[]{model}, "V");
                    return;
                }
                try {
                    StatisticsAgent.onEvent(mContext.getApplicationContext(), "cpad-tz");
                    CRController.getInstance().postStatics(model, ACTION.CLICK);
                    if (crRequestConfig.getOnInsertCRListener() != null) {
                        crRequestConfig.getOnInsertCRListener().onClick(model);
                    }
                    // isClicked is set only after the report and the forward, and it is skipped if
                    // either of them throws.
                    model.isClicked = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AnnaReceiver.onMethodExit("com.quavolix.crsdk.manager.InsertCRManager$3", this, "onClick",
                        new Object[]{model}, "V");
            }
        });
    }

    /**
     * True means skip the ad. The top activity name is compared, ignoring case, with the main
     * activity class chosen by app type: type 1 or lower picks one name, higher types the other.
     * An empty top activity name also counts as skip.
     */
    private boolean ignore() {
        String topActivity = AdSytemUtil.getCurrentTopActivity(mContext);
        if (!TextUtils.isEmpty(topActivity)) {
            String mainActivity = AppTypeHelper.getAppType() <= 1 ? "com.velmefen.seeyou.ui.activity.main.SeeyouActivity" : "com.oblatia.pregnancy.ui.main.MainActivity";
            return !topActivity.equalsIgnoreCase(mainActivity);
        }
        return true;
    }

    /**
     * 是否因为超过次数不能显示,true:超过次数不能显示,false:没有超过次数可以显示
     *
     * @return
     */
    private boolean isOverShowedCount(CRModel admodel) {
        // A null model is never limited. Times type 1 is a daily limit, 2 is a lifetime limit, and
        // any other value is unlimited. An exception also ends in false, so the show is allowed.
        if (admodel == null) return false;
        try {
            //每一次打开显示的
            int showCount = getInsertScreentShowCount(admodel.planid);
            //最后一次显示的时间
            long lastOpenTime = getInsertScreentLastShowTime(admodel.planid);
            //每天
            if (admodel.getTimes_type() == 1) {
                // Daily limit. When the last show was on another day, the count is reset to 0, the
                // same-day test fails, and the show is allowed and counted as 1 once shown. Example:
                // show_times 2, shown twice yesterday, so today's first check allows it and the
                // count becomes 1 once shown. A plan never shown has time 0, which also counts as another
                // day.
                Calendar lastOpenTimeCalendar = (Calendar) Calendar.getInstance().clone();
                lastOpenTimeCalendar.setTimeInMillis(lastOpenTime);
                if (!DateUtils.isSameDay(lastOpenTimeCalendar, Calendar.getInstance())) {// 不是同一天的话，次数重置。
                    setInsertScreentShowCount(admodel.planid, 0);
                }
                if (DateUtils.isSameDay(lastOpenTimeCalendar, Calendar.getInstance()) && (showCount >= admodel.show_times)) {//是同一天的话并且大于限定次数，则进行限制
                    return true;
                } else {
                    return false;
                }
                // 整个生命周期
            } else if (admodel.getTimes_type() == 2) {
                // Lifetime limit. For example, show_times 3 allows the first three shows, and
                // every later check returns true.
                if (showCount >= admodel.show_times) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }


    /**
     * The count and last-show time live in the private "insert_screen_file" preferences, with a
     * pair of keys per plan id; absent values read as 0.
     */
    public int getInsertScreentShowCount(String planid) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("insert_screen_file", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("insert_screen_show_time_" + planid, 0);
    }

    public void setInsertScreentShowCount(String planid, int count) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("insert_screen_file", Context.MODE_PRIVATE);
        // commit writes synchronously, so the next read sees the new value.
        sharedPreferences.edit().putInt("insert_screen_show_time_" + planid, count).commit();
    }

    public long getInsertScreentLastShowTime(String planid) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("insert_screen_file", Context.MODE_PRIVATE);
        return sharedPreferences.getLong("insert_screen_show_time_value" + planid, 0);

    }

    /**
     * Increments the count and stamps the current time in two separate synchronous commits; that
     * time is what the daily check compares with today.
     */
    public void addInsertScreenTimeCount(String planid) {
        int showCount = getInsertScreentShowCount(planid) + 1;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("insert_screen_file", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("insert_screen_show_time_" + planid, showCount).commit();
        SharedPreferences sharedPreferences2 = mContext.getSharedPreferences("insert_screen_file", Context.MODE_PRIVATE);
        sharedPreferences2.edit().putLong("insert_screen_show_time_value" + planid, System.currentTimeMillis()).commit();
    }


    /**
     * 是否跳过插屏广告
     *
     * @return
     */
    public boolean isSkipInsertAD() {
        // Reads a stored flag through SPUtil with false as the default; any exception also gives
        // false.
        boolean isSkipInsertAd = false;
        try {
            isSkipInsertAd = (boolean) SPUtil.getSmallParam("is_skip_insert_ad", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSkipInsertAd;
    }

    /**
     * Errors while saving are printed and otherwise ignored.
     */
    public void setSkipInsertAD(boolean enable) {
        try {
            SPUtil.setSmallParam("is_skip_insert_ad", enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
