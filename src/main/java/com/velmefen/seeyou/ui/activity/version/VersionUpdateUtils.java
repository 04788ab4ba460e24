/*
 * Static helpers for the update flow. They fill the dialog content with one row per release-note
 * line and map a download URL to a cached APK path. They also check that file by size and MD5,
 * launch the package installer, and rate-limit optional-update dialogs by a stored timestamp.
 * getLocalApkFile and installApk both derive the file through getLocalApkPath, so they point at
 * the same file for a given URL. The two public preference keys are not read here;
 * shouldShowDialog takes its key as a parameter.
 */
package com.velmefen.seeyou.ui.activity.version;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.CalendarUtils;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.protocol.impl.IRxAppUpdateProtocal;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.listener.OnCallBackListener;
import com.oblatia.framework.util.FileIntentUtil;
import com.oblatia.framework.util.ImageDiskCache;
import com.oblatia.sdk.core.DigestFactory;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.util.Calendar;

public class VersionUpdateUtils {
    private static final String TAG = "VersionUpdateUtils";
    /**
     * 记录非强更弹窗的时间
     */
    public static final String NO_FORCED_UPDATE_DIALOG_TIME = "no_forced_update_dialog_time";
    /**
     * 记录非强更需更新时弹窗的时间
     */
    public static final String NO_FORCED_INSTALL_DIALOG_TIME = "no_forced_install_dialog_time";

    /**
     * 版本升级，将升级内容显示
     *
     * @param context
     * @param llContent
     * @param content
     */
    public static void addUpdateContent(Context context, ViewGroup llContent, String[] content) {

        // A null or empty array adds nothing. Rows are appended after whatever the container
        // already holds, so calling this twice duplicates the notes.
        if (content != null && content.length > 0) {
            for (int i = 0; i < content.length; i++) {
                // Inflated without a parent, so the root's layout_ attributes from XML are not
                // applied and addView gives the row the container's default layout params.
                LinearLayout llContentMsg = (LinearLayout) ViewFactory.from(context).getLayoutInflater().inflate(R.layout.layout_dialog_version_update_content, null);
                TextView tvContentMsg = (TextView) llContentMsg.findViewById(R.id.tv_version_news_content);
                String curItem = content[i];
                tvContentMsg.setText(curItem);
                llContent.addView(llContentMsg);
            }
        }
    }

    /**
     * 验证md5
     *
     * @param file
     * @param md5
     * @param callBack
     */
    public static void checkApkMd5(File file, final String md5, final OnCallBackListener callBack) {
        try {
            // With a server checksum, the protocol computes the file's MD5 and the callback gets
            // the comparison when the Runnable runs, which may be after this method returns.
            if (!StringUtils.isNull(md5)) {
                final IRxAppUpdateProtocal protocol = ProtocolInterpreter.getDefault().create(IRxAppUpdateProtocal.class);
                protocol.doGetApkMD5(file, new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onCallBack(isMd5Matching(protocol, md5));

                        }
                    }
                });
            } else {
                // 服务端没md5时，看有没有关键字.apk了
                boolean result = false;
                // Without a checksum, the only check is that the name contains ".apk" anywhere, so
                // "a.apk.tmp" also passes.
                if (file.getName().contains(".apk")) {
                    result = true;
                }
                if (callBack != null) {
                    callBack.onCallBack(result);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception reports false to the callback instead of propagating.
            if (callBack != null) {
                callBack.onCallBack(false);
            }
        }
    }

    public static String[] splitContent(String str) {


        // Splits on CRLF only, so text with bare newlines stays one item. String.split drops
        // trailing empty items, so "a\r\nb\r\n" yields two items.
        return StringUtils.isNull(str) ? null : str.split("\r\n");
    }

    /**
     * 获取本地的下载文件
     *
     * @param context
     * @param downUrl
     * @return
     */
    public static File getLocalApkFile(Context context, String downUrl) {
        String localUrl = getLocalApkPath(context, downUrl);
        LogUtils.debug(TAG, "=== localUrl === " + localUrl);
        return new File(localUrl);
    }

    /**
     * 获取本地保存文件路径
     *
     * @param context
     * @param downUrl
     * @return
     */
    public static String getLocalApkPath(Context context, String downUrl) {
        // The file name is a digest of the URL, so repeated calls with the same URL give the same
        // cached file.
        return ImageDiskCache.getCacheDir(context) + "/" + DigestFactory.digest(downUrl) + ".apk";
    }

    public static void installApk(Activity context, String downUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type routes the view intent to the installer. NEW_TASK is added
        // so the installer starts in its own task.
        FileIntentUtil.setDataAndType(context.getApplicationContext(), intent, "application/vnd.android.package-archive", new File(getLocalApkPath(context.getApplicationContext(), downUrl)), true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 验证文件有效性
     *
     * @param file
     * @return
     */
    public static boolean isApkFileValid(File file) {
        // isFile already implies that the file exists; the length check rejects a zero-byte file.
        if (file != null && file.isFile() && file.exists() && file.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 是否显示弹窗
     *
     * @param context
     * @param timeKey
     * @param intervalTime
     * @return
     */
    public static boolean shouldShowDialog(Context context, String timeKey, int intervalTime) {
        // An interval of 0 turns rate limiting off. A missing stored time reads as the default 0
        // and means no show was recorded. Both cases return true.
        if (intervalTime == 0) {
            return true;
        }
        //上次弹窗时间
        long mUpdateDialogTime = PreferenceHelper.getLong(timeKey, context, 0L);
        if (mUpdateDialogTime == 0) {
            return true;
        }
        // Shows again only when strictly more days than the interval have passed. For example,
        // with interval 3, a last show 3 days ago returns false and one 4 days ago returns true.
        Calendar mUpdateDialogCalendar = Calendar.getInstance();
        mUpdateDialogCalendar.setTimeInMillis(mUpdateDialogTime);
        Calendar todayCalendar = Calendar.getInstance();
        int days = CalendarUtils.daysBetween(mUpdateDialogCalendar, todayCalendar);
        return days > intervalTime;
    }

    /**
     * The local result is read before cleanRequest is called with this class's tag. A blank
     * expected value never matches. The comparison is case-sensitive, so an uppercase server hash
     * does not match a lowercase local one.
     */
    public static boolean isMd5Matching(IRxAppUpdateProtocal protocol, String tagMD5) {
        //rxandroid 返回的 md5
        String localMD5 = protocol.getMD5ResultString();
        protocol.cleanRequest(TAG);
        LogUtils.debug(TAG, "=== RxAndroid得到的LocalMD5 = " + localMD5);
        if (!StringUtils.isEmpty(tagMD5) && tagMD5.equals(localMD5)) {
            // 通过验证
            return true;
        }
        return false;
    }
}
