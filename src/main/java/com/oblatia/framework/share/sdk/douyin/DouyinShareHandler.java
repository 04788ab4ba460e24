/*
 * Shares images and videos to Douyin through the ByteDance open SDK. share and shareContent store
 * the wrapped listener and call doShare. doShare builds the title with topic hashtags and the
 * request, rejects empty media and shows a cancellable progress dialog. handleMediaList then turns
 * each item into a content URI: local files right away, remote ones after downloading. It calls
 * startShare whenever the count of collected URIs reaches the total. The shared flags isCancle and
 * isStopToShare let a cancel or the first failure block the launch and silence later error
 * reports; init must run before sharing so the SDK has its client key.
 */
package com.oblatia.framework.share.sdk.douyin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.MixObject;
import com.bytedance.sdk.open.aweme.base.ShareParam;
import com.bytedance.sdk.open.aweme.base.TitleObject;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.share.sdk.ListenerProxy;
import com.oblatia.framework.share.sdk.QuavolixSSOHandler;
import com.oblatia.framework.share.sdk.QuavolixShareListener;
import com.oblatia.framework.share.sdk.PlatformConfig;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.share.sdk.ShareContentAdapter;
import com.oblatia.framework.share.sdk.media.QuavolixImage;
import com.oblatia.framework.share.sdk.media.MediaVideo;
import com.oblatia.framework.share.sdk.util.ShareFileUtil;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.framework.util.FileIntentUtil;
import com.oblatia.sdk.common.download.bizs.DLManager;
import com.oblatia.sdk.common.download.interfaces.SimpleDownloadListener;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DouyinShareHandler extends
		QuavolixSSOHandler
{

	private static final String TAG = "QuavolixDouyinHandler";

	private String clientKey = "";
	private QuavolixShareListener shareListener;
	/**
	 * Synchronized so adds from different threads go through the list's lock; addCallback below
	 * skips null entries.
	 */
	private List<CommomCallBack> callbacks = Collections.synchronizedList(new ArrayList<CommomCallBack>());//待处理的 callback

	private void addCallback(CommomCallBack callBack)
	{
		if (callBack != null)
		{
			callbacks.add(callBack);
		}
	}

	private boolean initialized = false;

	/**
	 * The initialized guard means the SDK is configured only with the key from the first init
	 * call; later calls update clientKey but never reach DouYinOpenApiFactory.init again.
	 */
	private void initSdk()
	{
		if (initialized)
			return;
		initialized = true;
		DouYinOpenConfig config = new DouYinOpenConfig(clientKey);
		DouYinOpenApiFactory.init(config);
	}

	@Override
	protected void onActivityDestroy() {
		if (shareListener!=null){
			shareListener = null;
		}
	}

	public SHARE_MEDIA getPlatform()
	{
		return SHARE_MEDIA.DOUYIN;
	}

	/**
	 * Always true, independent of whether any Douyin package is installed; isAppInstalled does
	 * that check separately.
	 */
	@Override
	public boolean isAvailable()
	{
		return true;
	}

	@Override
	public void init(Context context, PlatformConfig.Platform platform)
	{
		super.init(context, platform);
		appContext = context.getApplicationContext();
		// The cast requires the platform config to be an AppKeyPlatform; any other subtype throws
		// ClassCastException here.
		clientKey = ((PlatformConfig.AppKeyPlatform)platform).appKey;
		initSdk();
	}

    /**
     * Uses the caller's activity for the dialog and SDK, and always returns false; the real
     * outcome arrives only through the listener.
     */
    public boolean shareContent(Activity activity, ShareContent content, QuavolixShareListener listener) {
        // The wrapped listener, not the caller's original, is kept in shareListener and used for
        // every callback.
        listener = ListenerProxy.wrap(QuavolixShareListener.class, listener);
        shareListener = listener;
        doShare(activity, content, listener);
        return false;
    }

	@Override
	public boolean share(ShareContent content, QuavolixShareListener listener)
	{
		listener = ListenerProxy.wrap(QuavolixShareListener.class, listener);
		shareListener = listener;
		// Unlike shareContent, the activity comes from the page tracker's top activity at call
		// time.
		Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
		doShare(activity,content,listener);
		return false;
	}

	/**
	 * Set only by the dialog's cancel; isStopToShare is set by cancel or by the first failed
	 * download. Both belong to the handler rather than to one request, so a new doShare resets
	 * them for any share still downloading.
	 */
	private boolean isCancle;
	private boolean isStopToShare;

	private void doShare(Activity activity,ShareContent content,final QuavolixShareListener listener){
		isCancle = false;
		isStopToShare = false;
		ShareContentAdapter shareContentAdapter = new ShareContentAdapter(content);
		Share.Request request = new Share.Request();
		ShareParam shareParam = new ShareParam();
		TitleObject titleObject = new TitleObject();
		String shortTitle = shareContentAdapter.getShortTitle();
		if (!StringUtils.isNull(shortTitle)){
			titleObject.shortTitle = shortTitle;
		}
		// String concatenation turns a null title into the text "null" rather than failing.
		titleObject.title = "" + content.title;
		// Topics are comma-separated, e.g. "baby,food" appends "  #baby  #food" and "baby" appends
		// "  #baby". String.split drops trailing empty pieces but keeps leading ones, so ",baby"
		// yields "  #  #baby".
		if (!StringUtils.isNull(content.topics)){// 话题 多话题
			String join = content.topics;
			if (join.contains(",")){
				String[] split = join.split(",");
				StringBuilder sb = new StringBuilder();
				for (String str:split){
					sb.append("  #");
					sb.append(str);
				}
				titleObject.title += sb.toString();
			}else {
				titleObject.title += "  #"+join;
			}
		}
		shareParam.titleObject = titleObject;
		request.shareParam = shareParam;
        // Names an activity inside this app's own package as the SDK's local entry, so that class
        // must exist under the ".douyin" subpackage of the installed package name.
        request.callerLocalEntry = PackageUtil.getPackageInfo2(AppContextHolder.getContext()).packageName + ".douyin.DouYinEntryActivity";
		List<QuavolixImage> imageList = shareContentAdapter.getImages();
		if (imageList==null){
			imageList = new ArrayList<>();
		}
		List<MediaVideo> videoList = shareContentAdapter.getVideos();
		if (videoList==null){
			videoList = new ArrayList<>();
		}
		// For example, 2 images and 1 video give 3; startShare fires only once 3 URIs are
		// collected.
		int allCount = imageList.size() + videoList.size();
		// No media means an error before any dialog is shown; the message text is filled in only
		// in debug configuration.
		if (allCount==0){
			if (listener!=null){
				String msg = "";
				if (ConfigManager.getInstance(AppContextHolder.getContext()).isDebug()){
					msg = "-调试日志：无可用分享媒体文件";
				}
				listener.onError(getPlatform(),new Throwable(msg));
			}
			return;
		}
		// Cancelling only sets flags and notifies the listener; downloads already started keep
		// running, and startShare checks the flags before launching.
		ProgressDialogManager.show(activity, "", new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				isCancle = true;
				isStopToShare = true;
				if (listener!=null){
					listener.onCancel(getPlatform());
				}
			}
		});
		// If everything is local, the share launches inside this call; otherwise it returns and
		// the launch happens from a download callback.
		handleMediaList(activity,request,allCount,imageList,videoList,listener);
		return;
	}

	/**
	 * 当多图和视频共同分享时，需要先提前获取到传递进来的图片和视频，同时的情况
	 */
	private void handleMediaList(Activity activity,Share.Request request,int allCount,List<QuavolixImage> imageList,List<MediaVideo> videoList,final QuavolixShareListener listener){
		LogUtils.info("QuavolixDouyinHandler","==>handleShareList");
		ArrayList<String> videoMedia = new ArrayList<>();
		// Fixed-size and indexed by original position, so images keep their order whatever order
		// downloads finish in; slots still empty count as not ready.
		final String[] imageMedia = !imageList.isEmpty() ? new String[imageList.size()] : new String[0];
		if (!imageList.isEmpty()){// 图片分享场景
			for (int i=0;i<imageList.size();i++){
				final QuavolixImage image = imageList.get(i);
				final int finalI = i;
				if (image.isLocal()){// 本地文件
					String imagePath = image.getFile().getAbsolutePath();
					File file = new File(imagePath);
					Uri  uri = FileIntentUtil.getUriForFile(AppContextHolder.getContext(), file);
					// From API 24 the URI from getUriForFile must be readable by another app, so
					// read access is granted to each of the three Douyin package variants.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
					{
						AppContextHolder.getContext().grantUriPermission("com.ss.android.ugc.aweme", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
						AppContextHolder.getContext().grantUriPermission("com.ss.android.ugc.aweme.lite", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
						AppContextHolder.getContext().grantUriPermission("com.ss.android.ugc.live", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
					}
					imageMedia[i] = uri.toString();
					LogUtils.info("QuavolixDouyinHandler","==>handleShareList 本地图片："+uri.toString());
					// Readiness is checked after every item. With 2 local images and 1 local video
					// the sums are 1, 2, then 3, so only the video step launches.
					if (getNoEmptyCount(imageMedia)+videoMedia.size()==allCount){
						startShare(activity,request,allCount,filterNoEmpty(imageMedia),videoMedia);
					}
				}else {// 网络文件需要先下载
					String rootPath = ShareFileUtil.getDownloadDir();
					String downloadPath = rootPath.substring(0,rootPath.length()-1);
					final String url = image.getUrl();
					// These callbacks may run after handleMediaList has returned; they write into
					// the captured imageMedia slot finalI.
					DLManager.getInstance(AppContextHolder.getContext()).download(url, "", downloadPath, false, new SimpleDownloadListener() {
						@Override
						public void onError(String errMsg) {
							super.onError(errMsg);
							LogUtils.error("QuavolixDouyinHandler","==>handleShareImageList 网络图片，下载失败，无法进行分享:"+url);
							// Only the first failure reports and dismisses the dialog; setting
							// isStopToShare also stops any later completion from launching the
							// share.
							if (!isStopToShare){
								isStopToShare = true;
								if (listener!=null){
									String msg = "";
									if (ConfigManager.getInstance(AppContextHolder.getContext()).isDebug()){
										msg = "-调试日志：图片下载失败";
									}
									listener.onError(getPlatform(), new Throwable(msg));
								}
								ProgressDialogManager.dismiss(activity);
							}
						}

						@Override
						public void onFinish(File mFile) {
							super.onFinish(mFile);
							// A missing or zero-length download is treated as a failure, just like
							// onError.
							if (mFile.exists() && mFile.length() > 0){
								Uri uri = FileIntentUtil.getUriForFile(AppContextHolder.getContext(), mFile);;
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
								{
									AppContextHolder.getContext().grantUriPermission("com.ss.android.ugc.aweme", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
									AppContextHolder.getContext().grantUriPermission("com.ss.android.ugc.aweme.lite", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
									AppContextHolder.getContext().grantUriPermission("com.ss.android.ugc.live", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
								}
								imageMedia[finalI] = uri.toString();
								LogUtils.info("QuavolixDouyinHandler","==>handleShareList 网络下载图片："+uri.toString());
								if (getNoEmptyCount(imageMedia)+videoMedia.size()==allCount){
									startShare(activity,request,allCount,filterNoEmpty(imageMedia),videoMedia);
								}
							}else {
								if (!isStopToShare){
									isStopToShare = true;
									if (listener!=null){
										String msg = "";
										if (ConfigManager.getInstance(AppContextHolder.getContext()).isDebug()){
											msg = "-调试日志：图片下载长度为0";
										}
										listener.onError(getPlatform(), new Throwable(msg));
									}
									ProgressDialogManager.dismiss(activity);
								}
							}
						}
					});
				}
			}
		}
		// Videos are appended to a list rather than placed by index, so remote videos end up in
		// completion order, not input order.
		if (!videoList.isEmpty()){
			for (int i=0;i<videoList.size();i++){
				final MediaVideo video = videoList.get(i);
				// Any non-empty path not starting with "http" counts as local; an empty URL is
				// sent to the downloader.
				if (isLocalPath(video.getUrl())){// 本地
					String videoPath = video.getUrl();
					File file = new File(videoPath);
					Uri  uri = FileIntentUtil.getUriForFile(AppContextHolder.getContext(), file);
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
					{
						AppContextHolder.getContext().grantUriPermission("com.ss.android.ugc.aweme", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
						AppContextHolder.getContext().grantUriPermission("com.ss.android.ugc.aweme.lite", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
						AppContextHolder.getContext().grantUriPermission("com.ss.android.ugc.live", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
					}
					videoMedia.add(uri.toString());
					LogUtils.info("QuavolixDouyinHandler","==>handleShareList 本地视频："+uri.toString());
					if (getNoEmptyCount(imageMedia)+videoMedia.size()==allCount){
						startShare(activity,request,allCount,filterNoEmpty(imageMedia),videoMedia);
					}
				}else {// 网络文件需要先下载
					String rootPath = ShareFileUtil.getDownloadDir();
					String downloadPath = rootPath.substring(0,rootPath.length()-1);
					final String url = video.getUrl();
					DLManager.getInstance(AppContextHolder.getContext()).download(url, "", downloadPath, false, new SimpleDownloadListener() {
						@Override
						public void onError(String errMsg) {
							super.onError(errMsg);
							LogUtils.error("QuavolixDouyinHandler","==>handleShareList 网络视频，下载失败，无法进行分享:"+url);
							if (!isStopToShare){
								isStopToShare = true;
								if (listener!=null){
									String msg = "";
									if (ConfigManager.getInstance(AppContextHolder.getContext()).isDebug()){
										msg = "-调试日志：视频下载失败";
									}
									listener.onError(getPlatform(), new Throwable(msg));
								}
								ProgressDialogManager.dismiss(activity);
							}
						}

						@Override
						public void onFinish(File mFile) {
							super.onFinish(mFile);
							if (mFile.exists() && mFile.length() > 0){
								Uri uri = FileIntentUtil.getUriForFile(AppContextHolder.getContext(), mFile);;
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
								{
									AppContextHolder.getContext().grantUriPermission("com.ss.android.ugc.aweme", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
									AppContextHolder.getContext().grantUriPermission("com.ss.android.ugc.aweme.lite", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
									AppContextHolder.getContext().grantUriPermission("com.ss.android.ugc.live", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
								}
								// Appending here raises videoMedia.size(), the second half of the
								// readiness sum checked next.
								videoMedia.add(uri.toString());
								LogUtils.info("QuavolixDouyinHandler","==>handleShareList 网络下载视频："+uri.toString());
								if (getNoEmptyCount(imageMedia)+videoMedia.size()==allCount){
									startShare(activity,request,allCount,filterNoEmpty(imageMedia),videoMedia);
								}
							}else {
								if (!isStopToShare){
									isStopToShare = true;
									if (listener!=null){
										String msg = "";
										if (ConfigManager.getInstance(AppContextHolder.getContext()).isDebug()){
											msg = "-调试日志：视频下载长度为0";
										}
										listener.onError(getPlatform(), new Throwable(msg));
									}
									ProgressDialogManager.dismiss(activity);
								}
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Counts slots that StringUtils.isNull does not reject, e.g. [uri, null, uri] gives 2; a null
	 * array gives 0.
	 */
	private int getNoEmptyCount(String[] array){
        int count = 0;
        if (array==null){
        	return 0;
        }
        for (String ss:array){
        	if (!StringUtils.isNull(ss)){
        		count += 1;
        	}
        }
        return count;
    }

    /**
     * Compacts the slot array into a list while keeping order, e.g. [a, null, b] becomes [a, b].
     */
    private ArrayList<String> filterNoEmpty(String[] array){
        ArrayList<String> list = new ArrayList<>();
        if (array==null){
        	return list;
        }
        for (String ss:array){
            if (!StringUtils.isNull(ss)){
            	list.add(ss);
            }
        }
        return list;
    }

	private boolean isLocalPath(String path) {
		if (TextUtils.isEmpty(path))
			return false;

		return !path.startsWith("http") && !path.startsWith("https");
	}

	/**
	 * allCount is accepted but not read here; the lists passed in are already complete.
	 */
	private void startShare(Activity activity,Share.Request request,int allCount,ArrayList<String> imageList,ArrayList<String> videoList){
		try {
			LogUtils.info("QuavolixDouyinHandler","handleShareListImp==>启动分享 isCancle:"+isCancle);
			// Checked again here because a download can finish after the user has cancelled or
			// another item has failed.
			if (isCancle||isStopToShare){// 需要保证停止判断
				return;
			}
			DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(activity);
			// If the installed app supports mixed sharing, images then videos go into one
			// MixObject. Otherwise images win: with 2 images and 1 video only the images are sent,
			// and the video is used only when there are no images.
			if(douYinOpenApi.isAppSupportMixShare()) {
				MixObject mediaObject = new MixObject();
				ArrayList<String> localMedia = new ArrayList<>();
				if (imageList!=null&&imageList.size()>0){
					localMedia.addAll(imageList);
				}
				if (videoList!=null&&videoList.size()>0){
					localMedia.addAll(videoList);
				}
				mediaObject.mMediaPaths = localMedia;
				MediaContent mediaContent = new MediaContent();
				mediaContent.mMediaObject = mediaObject;
				request.mMediaContent = mediaContent;
			} else {
				MediaContent mediaContent = new MediaContent();

				if(imageList!=null && imageList.size()>0){
					ImageObject imageObject = new ImageObject();
					imageObject.mImagePaths = imageList;
					mediaContent.mMediaObject = imageObject;
				}else if(videoList!=null && videoList.size()>0){
					VideoObject videoObject = new VideoObject();
					videoObject.mVideoPaths =videoList;
					mediaContent.mMediaObject = videoObject;
				}
				request.mMediaContent = mediaContent;
			}
			// The dialog is dismissed right after the request is handed to the SDK; this method
			// itself reports no success to the listener.
			douYinOpenApi.share(request);
			ProgressDialogManager.dismiss(activity);
		}catch (Exception e){
			e.printStackTrace();
			ProgressDialogManager.dismiss(activity);
			if (shareListener!=null){
				shareListener.onError(getPlatform(), e);
			}
		}
	}

    @Override
    public boolean isAppInstalled() {
        // Counts as installed if any one of the three Douyin package variants is present.
        return PackageUtil.hasPackage(AppContextHolder.getContext(), "com.ss.android.ugc.aweme")||PackageUtil.hasPackage(AppContextHolder.getContext(), "com.ss.android.ugc.aweme.lite")||PackageUtil.hasPackage(AppContextHolder.getContext(), "com.ss.android.ugc.live");
    }

}
