/*
 * Static helpers for the ad views. They measure and shorten ad titles, and they decide whether a
 * ListView or RecyclerView item is on screen. They route ad clicks to a deeplink, to AdWvActivity,
 * or to a protocol dispatcher, and they report shows, clicks and stock positions through
 * CRController. Two pieces of state tie methods together. The static sBottomContainerHeight is set
 * by setBottomContainerHeight and read by checkReportDisplayAreaHelper when calculateBottom is
 * true. The R.id.area_show_report view tag is written by setAreaShowReportTag and read by
 * getADHelper, so the tag must be set before any display-area check can report that view.
 */
package com.quavolix.crsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quavolix.crsdk.AdWvActivity;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.dialog.CallPhoneDialog;
import com.quavolix.crsdk.listener.OnCheckDownloadApkListener;
import com.quavolix.crsdk.manager.CommonManager;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRPositionModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.model.DisplayReportInfo;
import com.quavolix.crsdk.model.DisplayReportInfoEx;
import com.quavolix.crsdk.model.StaggeredGridLayoutPosition;
import com.quavolix.crsdk.model.TagPosition;
import com.quavolix.crsdk.summer.IAdCommonSend;
import com.quavolix.crsdk.video.AdCommonVideoView;
import com.quavolix.crsdk.view.ShapeTextView;
import com.oblatia.dilutions.RequestDispatcher;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadManager;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.statusbar.StatusBarUtils;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.webview.cache.WebViewCacheManager;
import com.oblatia.framework.ui.widgets.dialog.CommonDialog;
import com.oblatia.framework.util.FileUtils;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ratio.AspectRatio;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.ScreenUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Every member is static, so callers use the class directly and share its single static field
 * state.
 */
public class ViewUtil {

    private static final String TAG = "ViewUtil";
    public static int ADD_DELAY_MILLIS = 1500;

    //超过一行且允许两行时，设置最多显示两行
    public static int setTextViewLineLimit(TextView textView, String title, int widthDp, boolean allowTwoLine) {
        // Starts at 2, so if measuring throws, the method returns 2 without having changed the
        // view's max lines.
        int lineNum = 2;
        try {
            // measureText gives a width in pixels, and it is divided by widthDp as given, with no
            // dp conversion. For example, 300 px of text over a width of 200 gives 1.5, so the
            // view gets two lines if allowTwoLine is true.
            if (textView.getPaint().measureText(title) / widthDp > 1 && allowTwoLine) {
                textView.setMaxLines(2);
            } else {
                textView.setMaxLines(1);
                lineNum = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lineNum;
    }

    //返回行数
    public static int getTextViewLineCount(TextView textView, String title, int widthDp) {
        int lineNum = 0;
        try {
            // Lays the text out with the view's paint at width widthDp (used as pixels), spacing
            // multiplier 1.0, no extra spacing and no font padding, then counts the lines; on any
            // exception the result stays 0.
            lineNum = new StaticLayout(title, textView.getPaint(), widthDp, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false).getLineCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lineNum;
    }

    //返回高度
    public static int getTextViewHeight(TextView textView, String title, int widthDp) {
        int height = 0;
        try {
            // Same layout as getTextViewLineCount, but returns the total laid-out height in
            // pixels; returns 0 if building the layout throws.
            height = new StaticLayout(title, textView.getPaint(), widthDp, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false).getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    /**
     * 2行字以内则显示文本，否则截断并拼接 "..."
     *
     * @param textView    TextView
     * @param title       文本
     * @param parentWidth TextView所在父类的宽度
     */
    public static String convertStringIfOverTwoLine(TextView textView, String title, int parentWidth) {
        try {
            // Uses the measured width of one full-width CJK glyph as the width of every character,
            // rounded to the nearest pixel; for example, 14.6 px becomes 15.
            int textWidth = (int) (Math.max(textView.getPaint().measureText("好"), 0.0D) + 0.5D);
            // If the glyph width rounds to 0, this integer division throws ArithmeticException,
            // which the catch below swallows, and the title comes back unchanged.
            int maxCharInLineNum = parentWidth / textWidth; // 1行能容纳的字数
            // String length counts every char the same, so narrow Latin letters are treated as if
            // they were full-width.
            int textLine = title.length(); // 文本有几个字数
            // 开启截断
            if (maxCharInLineNum * 2 < textLine) {
                String cutTitle = title.substring(0, maxCharInLineNum * 2);
                // 两行后面的最后一个字符不能为符号，对其裁剪为文字
                String pureTitle = filterFuhao(cutTitle);
                // delta is how many punctuation characters filterFuhao removed from the two-line
                // cut.
                int delta = cutTitle.length() - pureTitle.length();
                // 若有符号，按规则重新截断，减掉符号，然后再拖拽回最后的文字,使得两行后面的最后一个字符不能为符号
                if (delta > 0 && maxCharInLineNum * 2 + delta / 3 < textLine) {
                    cutTitle = title.substring(0, maxCharInLineNum * 2 + delta / 3);
                }
                title = cutTitle + "...";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return title;
    }

    /**
     * Removes every character listed in the regex class, covering ASCII and full-width
     * punctuation; if replaceAll throws, the input is returned as it was.
     */
    private static String filterFuhao(String title) {
        try {
            String pureTitle = title.replaceAll
                    ("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]", "");
            if (pureTitle != null)
                title = pureTitle;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return title;
    }

    /**
     * 获取某条广告是否可见及其位置
     */
    public static int[] getListViewVisiableRect(ListView listview, View child, int currentPosition, int requestedFrame,
                                                int sceenHigh, int topMargin) {
        int currentViewPosition = 0;
        boolean needToShowRect = false;
        int rec[] = new int[2];
        // Visible positions include header rows, so the header count is subtracted to put first
        // and last in the same data-index terms as currentPosition.
        int firstPosition = listview.getFirstVisiblePosition() - listview.getHeaderViewsCount(); // 这个如果有头部，会不包括，所以要加上
        int lastPosition = listview.getLastVisiblePosition() - listview.getHeaderViewsCount();

        View v = null;
        if (currentPosition >= firstPosition && currentPosition <= lastPosition) {
            // getChildAt takes an index among the attached children, so the offset from the first
            // visible item is used rather than the data position.
            v = listview.getChildAt(currentPosition - firstPosition);
            needToShowRect = true;
        }
        if (needToShowRect) {
            if (v != null) {
                // Example: an item bottom of 1500, requestedFrame 200, sceenHigh 1920 and
                // topMargin 100 give 1500 - 200 - 1920 + 100 = -520.
                currentViewPosition = v.getBottom() - requestedFrame - sceenHigh + topMargin;// 如果itemView能获取到，则计算准确的高度
                needToShowRect = true;
            } else {
                int[] location = new int[2];
                child.getLocationOnScreen(location);// 取该View在Screen中的纵坐标
                // Falls back to the child's Y coordinate on screen when no item view exists at the
                // computed index.
                currentViewPosition = location[1];
                needToShowRect = true;
            }
        }
        // rec[0] is a 1/0 visible flag and rec[1] is the computed offset; an out-of-range position
        // yields {0, 0}.
        rec[0] = needToShowRect ? 1 : 0;
        rec[1] = currentViewPosition;
        return rec;
    }


    /**
     * True only when currentPosition, counted without headers, lies between the first and last
     * visible rows inclusive.
     */
    public static boolean isListViewVideoVisiable(ListView listview, int currentPosition) {
        // 这个如果有头部，会不包括，所以要加上
        int firstPosition = listview.getFirstVisiblePosition() - listview.getHeaderViewsCount();
        int lastPosition = listview.getLastVisiblePosition() - listview.getHeaderViewsCount();
        if (currentPosition >= firstPosition && currentPosition <= lastPosition) {
            return true;
        }
        return false;
    }

    /**
     * RecyclerView has no header concept, so the caller supplies headerViewsCount for the same
     * offset that the ListView overload reads from the list.
     */
    public static int[] getRecyclerViewVisiableRect(RecyclerView recyclerView, View child, int currentPosition,
                                                    int requestedFrame, int sceenHigh, int topMargin, int headerViewsCount) {
        int[] rec;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int currentViewPosition = 0;
            boolean needToShowRect = false;
            int firstPosition = linearLayoutManager.findFirstVisibleItemPosition() - headerViewsCount;
            int lastPosition = linearLayoutManager.findLastVisibleItemPosition() - headerViewsCount;
            View v = null;
            if (currentPosition >= firstPosition && currentPosition <= lastPosition) {
                v = recyclerView.getChildAt(currentPosition - firstPosition);
                needToShowRect = true;
            }
            if (needToShowRect) {
                if (v != null) {
                    currentViewPosition = v.getBottom() - requestedFrame - sceenHigh + topMargin;// 如果itemView能获取到，则计算准确的高度
                    needToShowRect = true;
                } else {
                    int[] location = new int[2];
                    child.getLocationOnScreen(location);// 取该View在Screen中的纵坐标
                    currentViewPosition = location[1];
                    needToShowRect = true;
                }
            }
            rec = new int[]{needToShowRect ? 1 : 0, currentViewPosition};
        } else {
            int[] location = new int[2];
            child.getLocationOnScreen(location);// 取该View在Screen中的坐标
            rec = new int[]{location[0], location[1]};
        }
        return rec;
    }


    /**
     * Returns false for any non-linear layout manager. A position outside the visible range still
     * counts as visible if viewOnScreen finds the child within the screen band.
     */
    public static boolean isListViewVideoVisiable(RecyclerView recyclerView, View child, int currentPosition,
                                                  int headerViewsCount) {
        boolean isVisiable = false;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstViewPosition = linearLayoutManager.findFirstVisibleItemPosition() - headerViewsCount;
            int lastViewPosition = linearLayoutManager.findLastVisibleItemPosition() - headerViewsCount;
            if (currentPosition >= firstViewPosition && currentPosition <= lastViewPosition) {
                isVisiable = true;
            } else {
                isVisiable = viewOnScreen(child);
            }
        }
        return isVisiable;
    }

    /**
     * The intent always carries FLAG_ACTIVITY_NEW_TASK, so it can be started from any Context.
     */
    private static Intent getDeeplinkIntent(String ad_deeplink) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(ad_deeplink));
        return intent;
    }

    // 是否有activity支持这个 deeplink
    public static boolean isDeeplinkSupport(Context context, String ad_deeplink) {
        if (context == null) {
            return false;
        }
        return isCallable(context, getDeeplinkIntent(ad_deeplink));
    }

    /**
     * Returns true only after startActivity has been called; a null context, empty link or
     * unresolvable link returns false and starts nothing.
     */
    public static boolean handleDeepLink(Context context, String ad_deeplink) {
        if (context == null || TextUtils.isEmpty(ad_deeplink)) {
            return false;
        }
        Intent intent = getDeeplinkIntent(ad_deeplink);
        if (isCallable(context, intent)) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * MATCH_DEFAULT_ONLY limits the query to activities declaring CATEGORY_DEFAULT, which are the
     * ones an implicit startActivity can reach.
     */
    private static boolean isCallable(Context context, Intent intent) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return !list.isEmpty();
    }

    /**
     * 处理下载APK
     */
    public static void handleAdApkDownload(Activity context, final OnCheckDownloadApkListener downloadListener) {
        if (context != null) {
            int top = ScreenUtils.dp2px(context, 20.0F);
            int padding = ScreenUtils.dp2px(context, 40.0F);
            CommonDialog ad_downloadDialog = new CommonDialog(context, "", context.getString
                    (NetworkUtils.isWifi
                            (context) ? R.string.ad_wifi_download_hint : R.string.ad_mobile_network_download_hint));
            ad_downloadDialog.setTitleVisible(false);
            ad_downloadDialog.setContentPadding(padding, top, padding, top);
            ad_downloadDialog.setContentGravity(Gravity.LEFT);
            ad_downloadDialog.setButtonOkText(R.string.confirm);
            ad_downloadDialog.setButtonCancleText(R.string.cancel);
            ad_downloadDialog.setOnClickListener(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onOk() {
                    if (downloadListener != null)
                        downloadListener.download();
                }

                @Override
                public void onCancle() {
                }
            });
            ad_downloadDialog.show();
        }
    }

    /**
     * Starts the download with notification progress and progress broadcasts into the app's
     * download directory, then toasts a hint.
     */
    public static void apkDownload(Activity context, String url) {
        DownloadConfig downloadConfig = new DownloadConfig();
        downloadConfig.notify_title = "正在下载";
        downloadConfig.isShowNotificationProgress = true;
        downloadConfig.isBrocastProgress = true;
        downloadConfig.dirPath = FileUtils.getDownloadDir(context);
        downloadConfig.url = url;
        // The application context goes to the download manager, so the download does not hold the
        // calling Activity.
        DownloadManager.getInstance().startDownload(context.getApplicationContext(), downloadConfig);
        ToastUtils.show(context, context.getString(R.string.quavolix_download_hint));
    }


    /**
     * Predicts whether a click will be intercepted without launching anything. It returns true for
     * intercept_x5, or for a deeplink that some activity resolves. Unlike interceptJump, it checks
     * intercept_x5 first.
     */
    public static boolean checkInterceptJump(Context context, CRModel crModel) {
        if (context == null || crModel == null) {
            return false;
        }
        if (crModel.intercept_x5) {
            return true;
        }
        if (!TextUtils.isEmpty(crModel.deeplink)) {
            return isDeeplinkSupport(context, crModel.deeplink);
        }
        return false;
    }

    /**
     * 处理广告跳转
     */
    public static boolean interceptJump(Context context, CRModel cr) {
        // Fields are read before the null check in the private overload, so cr must be non-null
        // here; zone id -1 marks a click on the whole ad rather than on a hot zone.
        return interceptJump(context, cr.deeplink, cr.intercept_x5, -1, cr);
    }

    private static boolean interceptJump(Context context, CRModel.HotZone hotZone, CRModel cr) {
        return interceptJump(context, hotZone.deeplink, hotZone.intercept_x5, hotZone.zone_id, cr);
    }

    /**
     * 处理广告跳转 deeplink 和 url 解析，是否拦截
     */
    private static boolean interceptJump(Context context, String deeplink, boolean intercept_x5, int zone_id, CRModel cr) {
        if (context == null || cr == null) {
            return false;
        }
        // The condition short-circuits. A deeplink that launches wins, and only when it fails is
        // intercept_x5 used to open AdWvActivity; false leaves the caller to use its own fallback.
        return (handleDeepLink(context, deeplink) || checkIntercept(context, intercept_x5, zone_id, cr));
    }


    /**
     * Decodes with Base64.DEFAULT flags and builds the string in the platform charset. Malformed
     * input makes Base64.decode throw IllegalArgumentException, which reaches the caller's catch.
     */
    private static String decodeBase64(String input)
    {
        byte[] decode = new byte[0];
        try {
            decode = Base64.decode(input.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
        }
        return new String(decode);
    }

    /**
     * Pulls the landing URL from a scheme_uri whose path is exactly "/web". Its "params" query
     * value is Base64 JSON, and the "url" key is returned. Any parse or decode failure falls
     * through. Then type 4 returns attr_text, and every other case returns an empty string.
     */
    public static String getLandingUrl(CRModel cr) {
        String scheme_uri = cr.scheme_uri;
        if (!TextUtils.isEmpty(scheme_uri)) {
            try {
                String path = Uri.parse(scheme_uri).getPath();
                if (!TextUtils.isEmpty(path) && path.equals("/web")) {
                    UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
                    // Without allowing unregistered parameters, the sanitizer would drop "params",
                    // because no parameter is registered on it.
                    sanitizer.setAllowUnregisteredParamaters(true);
                    sanitizer.parseUrl(scheme_uri);
                    String params = sanitizer.getValue("params");
                    if (!TextUtils.isEmpty(params)) {
                        String json = decodeBase64(params);
                        if (!TextUtils.isEmpty(json)) {

                            String url = new JSONObject(json).optString("url");
                            if (!TextUtils.isEmpty(url)) {
                                return url;
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        if(cr.type == 4) {
            return cr.attr_text;
        }
        return "";
    }

    /**
     * 是否拦截跳转
     */
    private static boolean checkIntercept(Context context,boolean intercept_x5,int zone_id,CRModel mCrModel) {
        if (intercept_x5) {
            Intent intent = new Intent(context, AdWvActivity.class);
            intent.putExtra("ad_data", JSON.toJSONString(mCrModel));
            intent.putExtra("ad_zone_id", zone_id);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return intercept_x5;
    }

    /**
     * Returns null when the WebView cache has no entry for the URL; otherwise it decodes the
     * cached stream.
     */
    public static Bitmap getBmpFromWebViewCache(Context context, String imgUrl) {
        InputStream inputStream = WebViewCacheManager.getInstance(context).readCache(imgUrl);
        return inputStream == null ? null : loadFromStream(inputStream);
    }

    /**
     * The finally block closes the stream on every path; a decode exception returns null, and a
     * stream BitmapFactory cannot decode also yields null.
     */
    private static Bitmap loadFromStream(InputStream inputStream) {
        Bitmap bitmap = null;

        try {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception exception) {
            // 如果图片流错误,那就返回null
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (IOException ieException) {
                // 关闭流,如果出现异常也没有影响,等待GC即可
            }
        }
        return bitmap;
    }

    //判断版本支持转场动画
    public static boolean isSupportAnim() {
        // KITKAT_WATCH is API 20, so this is true from API 21 onward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asks for dark status-bar text. On success the bar gets the white skin color, otherwise the
     * black one; the return value tells whether dark text was applied.
     */
    public static boolean setStatusColor(Activity context) {
        boolean strDarkColor = true;
        boolean result = StatusBarUtils.getInstance().setStatusBarDarkText(context, strDarkColor);
        if (result) {
            StatusBarUtils.getInstance().setStatusBarColor(context, SkinManager.getInstance().getColor(R.color.white_a));
        } else {
            StatusBarUtils.getInstance().setStatusBarColor(context, SkinManager.getInstance().getColor(R.color.all_black));
        }
        return result;
    }
    //设置Tint Icon
    public static boolean setColorFilter(ImageView img, int resid) {
        if (img != null) {
            Drawable drawable = img.getDrawable();
            if (drawable != null) {
                Drawable.ConstantState state = drawable.getConstantState();
                if (state != null) {
                    Drawable tinted = state.newDrawable().mutate();
                    tinted = DrawableCompat.wrap(tinted);
                    if (tinted != null) {
                        DrawableCompat.setTint(tinted, resid);
                        img.setImageDrawable(tinted);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static int getBesideWidth(Context context, Bitmap bmp) {
        // Integer-divides the bitmap width by 3, then converts that number from dp to pixels; for
        // example, 300 px becomes 100, then dp2px(100).
        return ScreenUtils.dp2px(context, bmp.getWidth() / 3);
    }

    public static int getBesideHeight(Context context, Bitmap bmp) {
        return ScreenUtils.dp2px(context, bmp.getHeight() / 3);
    }

    /**
     * True for either the news detail id or the video news detail id.
     */
    public static boolean isNewsDetailID(int cr_id) {
        return cr_id == CR_ID.NEWS_DETAIL.value() || cr_id == CR_ID.VIDEO_NEWS_DETAIL.value();
    }

    public static void setAdTagGravity(View rootView, int gravity) {
        // Acts only for Gravity.RIGHT on a RelativeLayout root. Setting a rule's subject to 0
        // removes it, so this drops ALIGN_PARENT_LEFT from the call/download title and
        // ALIGN_PARENT_RIGHT from the ad tag. Both child views must exist in the root.
        if (rootView != null && gravity == Gravity.RIGHT && (rootView instanceof RelativeLayout)) {
            ShapeTextView tvCallDownTitle = (ShapeTextView) rootView.findViewById(R.id.tv_call_down_title);
            TextView tvAdTag = (TextView) rootView.findViewById(R.id.tv_tuiguang);
            RelativeLayout.LayoutParams serviceParams = (RelativeLayout.LayoutParams) tvCallDownTitle.getLayoutParams();
            RelativeLayout.LayoutParams adTagParams = (RelativeLayout.LayoutParams) tvAdTag.getLayoutParams();
            serviceParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            adTagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            tvCallDownTitle.setLayoutParams(serviceParams);
            tvAdTag.setLayoutParams(adTagParams);
        }
    }
    /**
     * 扩大View的点击区域，上下左右
     */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left,
                                               final int right) {

        // Does nothing when the parent is not a View. A parent holds one TouchDelegate, so a later
        // call for another child of the same parent replaces this one.
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof View) {
            final View parent = (View) viewParent;
            // Posting to the parent defers the work until after layout, when getHitRect returns
            // real bounds rather than zeros.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    Rect bounds = new Rect();
                    view.getHitRect(bounds);
                    bounds.top -= top;
                    bounds.bottom += bottom;
                    bounds.left -= left;
                    bounds.right += right;

                    TouchDelegate touchDelegate = new TouchDelegate(bounds, view);

                    // 为parent设置touchDelegate
                    parent.setTouchDelegate(touchDelegate);
                }
            });
        }
    }

    /**
     * In full screen the player takes the stored screen size. Otherwise height = realWidth ×
     * heightRatio / widthRatio in integer math; for example, 720 at 16:9 gives 405.
     */
    public static void setVideoViewSize(AdCommonVideoView videoPlayer, int realWidth, AspectRatio aspectRatio) {
        ViewGroup.LayoutParams itemView = videoPlayer.getLayoutParams();
        ViewGroup.LayoutParams operateViewLayoutParams = videoPlayer.getOperateLayout().getLayoutParams();
        if (videoPlayer.getOperateLayout() != null && videoPlayer.getOperateLayout().isFullScreen()) {
            // 全屏的宽高
            itemView.width = videoPlayer.sceenWidth;
            itemView.height = videoPlayer.sceenHeight;
            videoPlayer.setLayoutParams(itemView);
            Logger.d(TAG, "FullScreen.................true...." +
                    AdSytemUtil.getScreenHeight() + "...." + AdSytemUtil.getScreenWidth());
        } else {
            Logger.d(TAG, "FullScreen.................false...." +
                    AdSytemUtil.getScreenHeight() + "...." + AdSytemUtil.getScreenWidth());
            itemView.width = realWidth;
            itemView.height = realWidth * aspectRatio.getHeightRatio() / aspectRatio.getWidthRatio();
            videoPlayer.setLayoutParams(itemView);
        }
        // 操作布局的宽高同步
        operateViewLayoutParams.height = itemView.height;
        operateViewLayoutParams.width = itemView.width;
    }
    public static String printCurrentTime() {
        // A new SimpleDateFormat is built per call, so no formatter instance is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date now = new Date(System.currentTimeMillis());
        String currentTime = sdf.format(now); // 当前时间
        return currentTime;
    }

    /**
     * 返回当前的View是否部分位于Window里面
     *
     * @param mCurrentView
     * @return true 位于，否则不位于
     */
    public static Boolean checkIsVisible(Context context, View mCurrentView) {
        int screenwidth = AdSytemUtil.getScreenWidth();
        int screenhight = AdSytemUtil.getScreenHeight();
        Rect rect = new Rect(0, 0, screenwidth, screenhight);
        int location[] = new int[2];
        mCurrentView.getLocationInWindow(location);
        // The result depends only on getLocalVisibleRect, which overwrites rect and returns true
        // when any part of the view is visible.
        if (mCurrentView.getLocalVisibleRect(rect)) {
            return true;
        }
        return false;
    }

    /**
     * 返回当前的View是否部分位于Window里面
     *
     * @param mCurrentView
     * @return true 位于，否则不位于
     */
    public static Boolean checkIsVisible2(Context context, View mCurrentView) {
        Rect rect = new Rect();
        // The hit rect is only a starting value; getLocalVisibleRect overwrites it and decides the
        // result, as in checkIsVisible.
        mCurrentView.getHitRect(rect);
        if (mCurrentView.getLocalVisibleRect(rect)) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前view是否在当前窗口显示
     */
    public static boolean checkVisibleRect(View view) {
        Rect rect = new Rect();
        // True when any part of the view is visible in window coordinates, that is, when it is not
        // fully clipped.
        return view.getGlobalVisibleRect(rect);
    }

    /**
     * 广告跳转处理
     */
    public static void formatProtocolService(String scheme_uri) {
        // A null or empty URI is ignored; anything else goes to RequestDispatcher to be routed.
        if (!TextUtils.isEmpty(scheme_uri)) {
            RequestDispatcher.getInstance().dispatch(scheme_uri);
        }
    }

    public static boolean isVisibleLocal(View onscreenView) {
        boolean show;
        if (onscreenView != null && onscreenView.getVisibility() != View.GONE) {
            int[] location = new int[2];
            onscreenView.getLocationOnScreen(location);
            Logger.log(ViewUtil.class.getSimpleName(), "................" + location[0] + "...>" + location[1]);
            // The view counts as shown when its top y is at least 0, at least a fifth of its
            // height, and at most the screen height minus half its height minus 45dp. For example,
            // with height 400, a screen of 1920 and 135 px for 45dp, y must be between 80 and
            // 1585.
            if (location[1] >= 0 && location[1] >= onscreenView.getHeight() / 5 &&
                    location[1] <= (AdSytemUtil.getScreenHeight() - (onscreenView.getHeight() / 2 + AdSytemUtil.dp2pix(45)))) {// 在控制器下面
                Logger.log(ViewUtil.class.getSimpleName(), "..............2..");
                show = true;
            } else {
                Logger.log(ViewUtil.class.getSimpleName(), "..............1..");
                show = false;
            }
        } else {
            show = false;
        }
        return show;

    }

    /**
     * 点击 热区广告
     */
    public static void clickAdHotZone(Context context, int zone_id, CRModel mCRModel) {
        // An unknown zone id returns before anything is reported. Otherwise CLICK is posted for
        // the zone first, and the zone's scheme_uri is dispatched only when neither a deeplink nor
        // AdWvActivity took the click.
        if (mCRModel == null) {
            return;
        }
        CRModel.HotZone hotZone = mCRModel.getHotZoneByID(zone_id);
        if (hotZone == null) {
            return;
        }

        CommonManager.postHotZoneStatics(zone_id, mCRModel, ACTION.CLICK);
        if (!interceptJump(context, hotZone, mCRModel)) {
            RequestDispatcher.getInstance().dispatch(hotZone.scheme_uri);
        }

    }

    /**
     * 点击广告
     */
    public static void clickAd(final Context context, final CRModel crModel, boolean sendReport) {
        // With sendReport false, neither the CLICK statics nor isClicked are set, and only
        // navigation happens. When no deeplink or interception applies, the IAdCommonSend service
        // handles the jump with the application context.
        if (crModel == null) {
            return;
        }
        if (sendReport) {
            CRController.getInstance().postStatics(crModel, ACTION.CLICK);
            crModel.isClicked = true;
        }
        if (!interceptJump(context, crModel)) {
            IAdCommonSend iSSOService = ProtocolInterpreter.getDefault().create(IAdCommonSend.class);
            iSSOService.handleADJump(context.getApplicationContext(), crModel);
        }
    }

    /**
     * 展示曝光
     */
    public static void showReport(List<CRModel> adList) {
        // This mutates the caller's list. Nulls and models already marked isHadShow are removed,
        // the rest are marked, and SHOW is posted for what remains. Example: [A(shown), B] becomes
        // [B] with B marked. The same object listed twice is kept once, because the first pass
        // marks it.
        if (adList == null || adList.isEmpty()) {
            return;
        }
        Iterator<CRModel> es = adList.iterator();
        while (es.hasNext()) {
            CRModel crModel = es.next();
            if (crModel == null || crModel.isHadShow) {
                es.remove();
                continue;
            }
            crModel.isHadShow = true;
        }
        CRController.getInstance().postStatics(adList, ACTION.SHOW);
    }

    /**
     * Wraps one model in a fresh list; a null model is filtered out there, and an empty list is
     * still posted.
     */
    public static void showReport(CRModel crModel) {
        List<CRModel> adList = new ArrayList<>();
        adList.add(crModel);
        showReport(adList);
    }

    /**
     * Reports a stock position with a 1-based ordinal (ordinal + 1). The position id falls back to
     * the page id when no ad_pos is set. Home-type pages also carry the style type, news cid and
     * news ordinal. Any exception is swallowed, so a failed report is silent.
     */
    public static void stockReport(CRRequestConfig crRequestConfig, int ordinal) {
        if (crRequestConfig != null) {
            try {
                int cr_id = crRequestConfig.getCr_id();
                int forumId = crRequestConfig.getForum_id();
                CRPositionModel.Builder builder = CRPositionModel.newBuilder().withPage_id(cr_id).withForum_id(forumId)
                        .withOrdinal(String.valueOf(ordinal + 1))
                        .withlocalKey(crRequestConfig.getLocalKucunKey());
                CR_ID ad_pos = crRequestConfig.getAd_pos();
                if (ad_pos == null) {
                    builder.withPos_id(cr_id);
                } else {
                    builder.withPos_id(ad_pos.value());
                }
                CRPositionModel crPositionModel = builder.build();
                if (cr_id == CR_ID.HOME.value() || cr_id == CR_ID.HOME_P_NEWS.value() || cr_id == CR_ID.COMUNITY_HOME.value()) {
                    crPositionModel.setStyleType(crRequestConfig.getStyleType());
                    crPositionModel.setNews_cid(crRequestConfig.getNewsCid());
                    crPositionModel.setNews_ordinal(crRequestConfig.getNewsOrdinal());
                }
                CRController.getInstance().handleCheckNeedToPostKucunStatics(crPositionModel);
            } catch (Exception e) {
            }
        }
    }

    public static void setFailedPlaceholder(ImageDisplayOptions options) {
        // Sets the image shown when loading fails to a color resource.
        options.failedResId = R.color.black_f;
    }


    public static boolean viewOnScreen(View onscreenView) {
        boolean show;
        int[] location = new int[2];
        onscreenView.getLocationOnScreen(location);
        // Same band as isVisibleLocal but without the 45dp margin, and the view must be non-null
        // because no null or GONE check is made.
        if (location[1] >= 0 && location[1] >= onscreenView.getHeight() / 5 &&
                location[1] <= (AdSytemUtil.getScreenHeight() - onscreenView.getHeight() / 2)) {// 在控制器下面
            Logger.log("JCVideoPlayer", "..............2..");
            show = true;
        } else {
            Logger.log("JCVideoPlayer", "..............1..");
            show = false;
        }
        return show;
    }


    /**
     * A phone number takes priority over a download URI, and each path posts its own action before
     * acting. The context is cast to Activity for the phone dialog, so it must be one; with
     * neither field set, nothing happens.
     */
    public static void clickCallOrDown(Context context, CRModel crModel) {

        // 拨打电话
        if (!TextUtils.isEmpty(crModel.telephone)) {
            CRController.getInstance().postStatics(crModel, ACTION.CALL_PHONE);
            new CallPhoneDialog((Activity) context, "提醒", context.getString(R.string.call_phone_desc) + crModel.telephone)
                    .initData(crModel).show();
        } else if (!TextUtils.isEmpty(crModel.download_scheme_uri)) {
            //下载
            CRController.getInstance().postStatics(crModel, ACTION.CLICK_DOWNLOAD);
            formatProtocolService(crModel.download_scheme_uri);

        }
    }

    /**
     * 获取屏幕的原始高度
     */
    public static int getRealHeight(Context context) {
        int realHeight = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // From API 17, getRealMetrics includes system decoration such as the navigation bar; older
        // versions fall back to the app display area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
        realHeight = metrics.heightPixels;
        return realHeight;
    }

    /**
     * 获取开屏广告的分辨率
     */
    public static String getSplashAdResolution(Activity activity) {
        Rect outRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // Joins the screen width and the bottom of the visible window frame, for example
        // "1080,1920".
        return ScreenUtils.getScreenWidth(activity) + "," + outRect.bottom;// 屏幕分辨率
    }

    /**
     * 精期模式
     */
    public static boolean isJingqi() {
        // True only when the common mode value equals 1.
        return com.oblatia.framework.common.CommonUtils.getMode() == 1;
    }

    /**
     * 库存上报
     */
    private static void stockReport(CR_ID crId, CR_ID posId, int position, int ordinal) {
        if (crId != null) {
            try {
                int pageId = crId.value();
                CRPositionModel.Builder builder = CRPositionModel.newBuilder().withPage_id(pageId)
                        .withOrdinal(String.valueOf(ordinal + 1))
                        .withlocalKey(position);
                if (posId == null) {
                    builder.withPos_id(pageId);
                } else {
                    builder.withPos_id(posId.value());
                }
                CRPositionModel crPositionModel = builder.build();
                CRController.getInstance().handleCheckNeedToPostKucunStatics(crPositionModel);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Each span reports its own first and last visible item. min is the smallest first position
     * and max the largest last position, with NO_POSITION dropped. Example: firsts [3,4] and lasts
     * [7,6] give (3,7). If every last is NO_POSITION, max comes from the firsts.
     */
    private static StaggeredGridLayoutPosition getVisiblePosition(StaggeredGridLayoutManager layoutManager) {
        if (layoutManager != null) {
            int[] firstPositions = layoutManager.findFirstVisibleItemPositions(null);
            if (firstPositions != null) {
                int min;
                int max;
                int[] lastPositions = layoutManager.findLastVisibleItemPositions(null);
                if (lastPositions != null) {
                    List<Integer> firstPositionList = ViewUtil.convert(firstPositions);
                    if (!firstPositionList.isEmpty()) {
                        min = Collections.min(firstPositionList);
                    } else {
                        return null;
                    }
                    List<Integer> lastPositionList = ViewUtil.convert(lastPositions);
                    if (!lastPositionList.isEmpty()) {
                        max = Collections.max(lastPositionList);
                    } else {
                        max = Collections.max(firstPositionList);
                    }
                    return new StaggeredGridLayoutPosition(min, max);
                }
            }
        }
        return null;
    }

    /**
     * Reports stock for small-video grid items. A single visible item is reported directly.
     * Otherwise each child with at least 75% of its height locally visible is reported. For
     * example, 300 of 400 px is 75% and is reported, while 299 px is not.
     */
    public static void smallVideoStockReport(StaggeredGridLayoutManager layoutManager, int ordinal) {
        StaggeredGridLayoutPosition staggeredGridLayoutPosition = getVisiblePosition(layoutManager);
        if (staggeredGridLayoutPosition != null) {
            CR_ID crId = CR_ID.SMALL_VIDEO_TAB;
            CR_ID posId = CR_ID.SMALL_VIDEO_TAB_ITEM;
            if (staggeredGridLayoutPosition.mMin == staggeredGridLayoutPosition.mMax) {
                // The caller's ordinal goes into the position (local key) slot and the item
                // position into the ordinal slot, so the reported ordinal is the item position +
                // 1.
                stockReport(crId, posId, ordinal, staggeredGridLayoutPosition.mMin);
                return;
            }
            for (int position = staggeredGridLayoutPosition.mMin; position <= staggeredGridLayoutPosition.mMax; position++) {
                // The child index is taken as position minus min, so children are expected to
                // follow adapter order starting at the first visible item.
                View view = layoutManager.getChildAt(position - (staggeredGridLayoutPosition.mMin));
                if (view != null) {
                    Rect rect = new Rect();
                    view.getLocalVisibleRect(rect);
                    if (!rect.isEmpty()) {
                        int viewHeight = view.getHeight();
                        // A view height of 0 is skipped, so the percentage is never divided by
                        // zero.
                        if (viewHeight != 0 && Double.compare((double) (rect.bottom - rect.top) / viewHeight * 100d, 75d) >= 0) {
                            stockReport(crId, posId, ordinal, position);
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops RecyclerView.NO_POSITION (-1) entries; a null array yields an empty list, which
     * getVisiblePosition treats as nothing visible.
     */
    private static List<Integer> convert(int[] array) {
        List<Integer> list = new ArrayList<>();
        if (array != null) {
            for (int p : array) {
                if (p != RecyclerView.NO_POSITION) {
                    list.add(p);
                }
            }
        }
        return list;
    }

    /**
     * 小视频评论
     */
    public static void smallVideoCommentStockReport(int position, int ordinal) {
        // Reports the comment slot under the small-video detail comment page and item ids.
        stockReport(CR_ID.SMALL_VIDEO_DETAIL_COMMEND, CR_ID.SMALL_VIDEO_DETAIL_COMMEND_ITEM, position, ordinal);
    }

    public static void hasShutAction(CRModel crModel, View mClose) {
        if (crModel == null || mClose == null) {
            return;
        }
        // A has_shut_action of 0 hides the close button, and any other value shows it.
        if (crModel.has_shut_action == 0) {
            mClose.setVisibility(View.GONE);
        } else {
            mClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pixel height of a bottom overlay, already reduced by 3dp. It is static, so one value serves
     * every list that checks display areas with calculateBottom.
     */
    private static int sBottomContainerHeight = 0;

    public static void setBottomContainerHeight(int bottomContainerHeight) {
        ViewUtil.sBottomContainerHeight = bottomContainerHeight;
        ViewUtil.sBottomContainerHeight -= ScreenUtils.dp2px(AppContextHolder.getContext(), 3f);
    }

    /**
     * Visible height comes from the local visible rect and total height from the view. The model
     * is read from the view tag and may be null.
     */
    private static DisplayReportInfo getDisplayAreaInfo(View v) {
        if (v == null) {
            return null;
        }
        Rect r = new Rect();
        v.getLocalVisibleRect(r);
        int totalHeight = v.getHeight();
        int showHeight = r.bottom - r.top;
        return new DisplayReportInfo(getADHelper(v), showHeight, totalHeight);
    }

    public static CRModel getADHelper(View v) {
        if (v != null) {
            Object data = v.getTag(R.id.area_show_report);
            if (data instanceof CRModel) {
                return (CRModel) data;
            }
        }
        return null;
    }

    /**
     * 检查当前列表View的可视区域，报告曝光
     */
    public static void checkReportDisplayArea(View v) {
        DisplayReportInfo info = getDisplayAreaInfo(v);
        if (info != null) {
            info.checkReportDisplayArea();
        }
    }

    /**
     * 是否有更多区域可以上报
     */
    public static boolean hasMoreAreaToReport(View view){
        // False when the view has no CRModel tag.
        CRModel crModel = getADHelper(view);
        return crModel!=null && crModel.hasMoreAreaToReport();
    }

    /**
     * A null view counts as finishing, so callers skip it; a context that is not an Activity is
     * never treated as finishing.
     */
    private static boolean isFinishing(View v) {
        if (v == null) {
            return true;
        }
        Context context = v.getContext();
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static void checkReportDisplayArea(RecyclerView rv, boolean calculateBottom) {
        if (isFinishing(rv)) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // The linear path passes raw adapter positions with no header subtraction, and only
            // the range size matters to the helper.
            checkReportDisplayAreaHelper(linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition(), rv, calculateBottom, null);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutPosition staggeredGridLayoutPosition = getVisiblePosition((StaggeredGridLayoutManager) layoutManager);
            if (staggeredGridLayoutPosition != null) {
                // Staggered grids always pass calculateBottom false, so the bottom overlay is
                // never subtracted for them.
                checkReportDisplayAreaHelper(staggeredGridLayoutPosition.mMin, staggeredGridLayoutPosition.mMax, rv, false, null);
            }
        }
    }

    public static void checkReportDisplayArea(ListView lv, boolean calculateBottom, Set<String> plan_ids) {
        if (isFinishing(lv)) {
            return;
        }
        int headCount = lv.getHeaderViewsCount();
        // Header rows are subtracted from both ends, which shifts the range without changing its
        // size.
        checkReportDisplayAreaHelper(lv.getFirstVisiblePosition() - headCount, lv.getLastVisiblePosition() - headCount, lv, calculateBottom, plan_ids);
    }

    public static void checkReportDisplayArea(ListView lv, boolean calculateBottom) {
        checkReportDisplayArea(lv, calculateBottom, null);
    }

    /**
     * Child indices 0 through endPosition - startPosition are read from the ViewGroup, and
     * mPosition is that child index. A null plan_ids set, or a model-less item, lets the item
     * through.
     */
    private static void checkReportDisplayAreaHelper(int startPosition, int endPosition, ViewGroup vg, boolean calculateBottom, Set<String> plan_ids) {
        List<DisplayReportInfoEx> list = new ArrayList<>();
        for (int i = 0; i <= endPosition - startPosition; i++) {
            View child = vg.getChildAt(i);
            DisplayReportInfo item = getDisplayAreaInfo(child);
            if (item != null && (plan_ids == null || item.mData == null || plan_ids.contains(item.mData.planid))) {
                DisplayReportInfoEx tmp = new DisplayReportInfoEx();
                tmp.mPosition = i;
                tmp.mInfo = item;
                list.add(tmp);
            }
        }
        Collections.sort(list, new Comparator<DisplayReportInfoEx>() {
            @Override
            public int compare(DisplayReportInfoEx first, DisplayReportInfoEx second) {
                // Sorts by child index in descending order, so the bottom-most item comes first
                // and absorbs the bottom overlay height first.
                return first.mPosition == second.mPosition ? 0 : (first.mPosition > second.mPosition ? -1 : 1);
            }
        });
        //calculate bottom container height
        if (calculateBottom) {
            int remain = sBottomContainerHeight;
            Iterator iterator = list.iterator();
            // Example: remain is 150. The bottom item shows 100, so it is dropped and remain
            // becomes 50. The next item shows 300, so it becomes 250 and remain becomes -250,
            // which ends the loop.
            while (iterator.hasNext() && remain > 0) {
                DisplayReportInfoEx item = (DisplayReportInfoEx) iterator.next();
                int showHeight = item.mInfo.mShowHeight;
                if (showHeight <= remain) {
                    iterator.remove();
                } else {
                    item.mInfo.mShowHeight -= remain;
                }
                // Subtracts the item's original visible height, not the trimmed one, so remain can
                // go negative and stop the loop.
                remain -= showHeight;
            }
        }
        // Restores top-to-bottom order before reporting.
        Collections.reverse(list);
        for (DisplayReportInfoEx tmp : list) {
            tmp.checkReportDisplayArea();
        }
    }

    public static void setAreaShowReportTag(View view, CRModel crModel) {
        if (view != null) {
            // Stores the model under the key that getADHelper reads, which is what enables the
            // display-area reports for this view.
            view.setTag(R.id.area_show_report, crModel);
        }
    }

    public static void initTagPosition(View tagView, CRModel crModel) {
        // Made visible first so that a recycled view hidden earlier is reset before the new
        // position is applied.
        tagView.setVisibility(View.VISIBLE);
        TagPosition tagPosition = crModel.getTagPosition();
        if (tagPosition == TagPosition.HIDE) {
            tagView.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = tagView.getLayoutParams();
            // Gravity changes apply only to FrameLayout params. Other layouts, and positions not
            // matched below, keep their current gravity.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
                if (tagPosition == TagPosition.TOP_LEFT) {
                    frameLayoutParams.gravity = Gravity.LEFT;
                } else if (tagPosition == TagPosition.TOP_RIGHT) {
                    frameLayoutParams.gravity = Gravity.RIGHT;
                } else if (tagPosition == TagPosition.BOTTOM_LEFT) {
                    frameLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                } else if (tagPosition == TagPosition.BOTTOM_RIGHT) {
                    frameLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                }
                tagView.setLayoutParams(frameLayoutParams);
            }
        }
    }

    public static void setTag(TextView tagView, CRModel crModel) {
        // Positioning runs first, then an empty tag hides the view even when its position is not
        // HIDE.
        initTagPosition(tagView, crModel);
        String tag = crModel.getTag();
        if (TextUtils.isEmpty(tag)) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setText(tag);
        }
    }

    /**
     * 针对置顶 item，调整 CRModel position
     * @param item
     * @param ads
     */
    public static void adjustPosition(CRRequestConfig item, List<CRModel> ads){
        // With a top-fixed item, the leading ads whose ordinals run contiguously are pushed down
        // by one. The loop stops at the first model whose ordinal exceeds the running value.
        // Example: [1,2,5] becomes [2,3,5]. item must be non-null.
        if(ads!=null && item.isHadTopFixItem()) {
            int ordinal = 1;
            for (CRModel model : ads) {
                if (model.ordinal > ordinal) {
                    return;
                }
                Integer preOrdinal = model.ordinal;
                model.ordinal = ++preOrdinal;
                ordinal = model.ordinal;
            }
        }
    }
}
