/*
 * Helpers used across the app for talking to the network, the file system and a few Android system
 * services, layered on a base utility class of the same name. The unid request reads the user id
 * from Session and stores the server's reply both in the inherited unidString field and in
 * Session. The copy, download and save methods each start their own background thread and return
 * at once, so results show up only in files, in Session or through a callback. The image cache
 * directories are built once, at class load, from the cache manager's root path.
 */
package com.quasalia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.quasalia.callback.DownloadFileCallBack;
import com.quasalia.common.QuasaliaApiUrls;
import com.talvotix.callback.EncryptyUnidCallBack;
import com.talvotix.entity.EncryptUnid;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.cache.FhCacheManager;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.TimeZone;

import org.apache.http.Header;

public class BaseUtil extends com.talvotix.utils.BaseUtil {
	/**
	 * 功能：新皮肤图片的缓存目录
	 */
	public static final String newSkinImgDir = FhCacheManager.getDefaultCacheRootPath() + File.separator + "NewSkinImg" + File.separator;
	/**
	 * 功能：当前皮肤图片的缓存目录
	 */
	public static final String currentSkinImgDir = FhCacheManager.getDefaultCacheRootPath() + File.separator + "CurrentSkinImg" + File.separator;
	/**
	 * Like the two skin directories, this path ends with File.separator, so a bare file name can
	 * be appended to it, which is how downloadBitmap builds its target as filedir + filename.
	 */
	public static final String topSearchBannerBgDir = FhCacheManager.getDefaultCacheRootPath() + File.separator + "topSearchBannerBg" + File.separator;
	/**
	 * 功能：在后台下载图片的线程
	 */
	public static Thread downloadThread;
	/**
	 * Unlike the constants above, this is a bare folder name with no root path and no separators.
	 */
	public static final String putDownImgDir = "PutDownImg";

	/**
	 * 功能：获取unid加密串
	 *
	 * @param mContext       上下文参数
	 * @param encryptyCallBack unid加密的回调函数
	 */
	public static String GetEncryptUnidString(final Context mContext, final EncryptyUnidCallBack encryptyCallBack) {
		// No request is made when the network is unavailable or the user id is empty; in that case
		// neither callback fires and only the stored value is returned.
		if (NetUtil.isNetworkAvailable(mContext, true)
				&& TextFormatUtils.isValidText(Session.newInstance(mContext).getUserId())) {
			RequestParams params = new RequestParams();
			params.put("unid", Session.newInstance(mContext).getUserId());
			// The request runs asynchronously, so the value returned below is whatever unidString
			// held before this call; the new value reaches callers through encryptyCallBack.
			HttpClientUtil.getInstance().get(mContext, QuasaliaApiUrls.getInstance().getDynamicEncryption(), params, new AsyncHttpResponseHandler() {
				public void onSuccess(int statusCode, Header[] headers, byte[] body) {
					String content = new String(body);
					if (TextFormatUtils.isValidText(content)) {
						EncryptUnid encryptUnid = JsonUtil.fromJson(content, EncryptUnid.class);
						if (encryptUnid != null) {
							unidString = encryptUnid.getUnidstring();
							// An empty unidstring in the reply is dropped silently: no callback
							// fires, and unidString keeps the empty value just assigned to it.
							if (TextFormatUtils.isValidText(unidString)) {
								Session.newInstance(mContext).setUnidString(unidString);
								Session.newInstance(mContext).setEncryptUnid(unidString);
								encryptyCallBack.onSuccess(BaseUtil.getUnidString());
								com.orhanobut.logger.Logger.d("unid:" + BaseUtil.getUnidStringCopy());
							}
						}
					}
				}

				public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable error) {
					TextFormatUtils.logBytes("onFailure:", responseString);
					// Only an HTTP or transport failure reaches onFail; a reply that parses to
					// nothing ends in onSuccess's checks with no callback at all.
					encryptyCallBack.onFail("fail");
				}
			});
		}
		return unidString;
	}


    /**
     * 功能：递归删除目录下的所有文件和文件夹
     * 
     * @param dir 需要删除的文件或文件夹
     */
    public static void deleteRecursively(File dir) {
        // Children are deleted before their parent because File.delete fails on a directory that
        // still has entries; every delete result is ignored.
        if (!dir.exists()) {
            return;
        }
        if (dir.isFile()) {
            dir.delete();
            return;
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            // listFiles returns null when the directory can't be read, and that case goes straight
            // to deleting the directory itself.
            if (files == null || files.length == 0) {
                dir.delete();
                return;
            }
            for (File file : files) {
                deleteRecursively(file);
            }
            dir.delete();
        }
    }

	/**
	 * 功能：拼接基本参数
	 *
	 * @param httpUrl 需要拼接的请求链接
	 * @param contentUrlStr 请求参数相关内容，拼接后经base64编码
	 * @param deviceid：设备id
	 *
	 */
	public static String appendBasicParams(String httpUrl, String contentUrlStr, String deviceid) {
		try {
			if (TextFormatUtils.isValidText(contentUrlStr)) {
				// The suffix is added before encoding, so it ends up inside the Base64 value.
				// NO_WRAP keeps the encoded text free of line breaks so it stays on a single URL
				// line; getBytes uses the platform default charset.
				contentUrlStr = contentUrlStr + "&lgfz";
				String basicUrl = new String(Base64.encode(contentUrlStr.getBytes(), Base64.NO_WRAP));
				if (TextFormatUtils.isValidText(httpUrl) && !httpUrl.contains("&basic=")) {
					if (TextFormatUtils.isValidText(deviceid)) {
						httpUrl = httpUrl + "&basic=" + basicUrl+ "&deviceid=" + deviceid;
					} else {
						httpUrl = httpUrl + "&basic=" + basicUrl;
					}
				}
			} else {
				if (TextFormatUtils.isValidText(httpUrl) && !httpUrl.contains("&basic=")) {
					// With no content, an empty basic parameter is still appended and the device
					// id is left out.
					httpUrl = httpUrl + "&basic=";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return httpUrl;
		}
		return httpUrl;
	}

	/**
	  * 功能：将前半部分偶数下标的字符与其首尾对称位置的字符交换
	  */
	public static String swapCharsFromEnds(String contentStr) {
	    char[] contentCharArray = contentStr.toCharArray();
	    int contentLength = contentStr.length();
	    int contentLengthMid = contentLength/2;
	    // Only the first half is walked, so each pair is swapped once, and only even indexes swap.
	    // For "abcdef": index 0 swaps with 5 to give "fbcdea", index 1 is skipped, and index 2
	    // swaps with 3 to give "fbdcea". In an odd-length string the middle character never moves.
	    for (int index = 0; index < contentLengthMid; index++) {
	    	if(index % 2 == 0) {
                char temp = contentCharArray[index];
		        contentCharArray[index] =contentCharArray[contentCharArray.length - 1 - index];
		        contentCharArray[contentCharArray.length - 1 - index] = temp;
	    	}
        }
        return new String(contentCharArray);
	}

	/**
	 * Package-private read of the inherited unidString field, which the success handler above
	 * assigns.
	 */
	static String getUnidString() {
        return unidString;
    }

	public static void initCalendars(Context context) {
		TimeZone timeZone = TimeZone.getDefault();
		ContentValues value = new ContentValues();
		// ContentValues for a new Calendars row that is locally owned and visible and syncs
		// events, using the device's default time zone.
		value.put(CalendarContract.Calendars.NAME, "cashback");

		value.put(CalendarContract.Calendars.ACCOUNT_NAME, "cashback.example");
		value.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.exchange");
		value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "cashback");
		value.put(CalendarContract.Calendars.VISIBLE, 1);
		value.put(CalendarContract.Calendars.CALENDAR_COLOR, -9206951);
		value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
				CalendarContract.Calendars.CAL_ACCESS_OWNER);
		value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
		value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
		value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "cashback.example");
		value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

		Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
		// The calendar provider accepts inserts into Calendars only from a sync adapter, so the
		// URI marks the caller as one and repeats the same account name and type as the row.
		calendarUri = calendarUri.buildUpon()
				.appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true")
				.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "cashback.example")
				.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.exchange")
				.build();

		// Nothing checks for an existing row, so each call inserts another calendar; the returned
		// URI is discarded.
		context.getContentResolver().insert(calendarUri, value);
	}

	/**
	 * Returns the same inherited field as getUnidString.
	 */
	static String getUnidStringCopy() {
		return unidString;
	}


	/**
	 *
	 * 变深颜色
	 * @param color
	 * @return 原颜色变深
	 */
	public static String darkenColor(String color){
		// Only the "#rrggbb" form is handled; any other length returns null, and non-hex digits
		// make parseInt throw. Each channel is scaled by 0.9 and truncated, so "#ff8040" becomes
		// 255→229, 128→115, 64→57, giving "#e57339" in lowercase.
		if (color.length() == 7) {
			String comSub = color.substring(1);
			String colorOne = comSub.substring(0,2);
			String colorTwo = comSub.substring(2,4);
			String colorThr = comSub.substring(4,6);
			return "#" + String.format("%02x", (int)(Integer.parseInt(colorOne, 16) * 0.9)) + String.format("%02x", (int)(Integer.parseInt(colorTwo, 16) * 0.9)) + String.format("%02x", (int)(Integer.parseInt(colorThr, 16) * 0.9));
		}
		return null;
	}

	/**
	 *
	 * @param context
	 * @return 判断当前界面是否有导航栏
	 */
	public static boolean hasNavigationBar(Context context){
		Resources rs = context.getResources();
		// Starts from the framework's boolean resource; if the identifier isn't found, the default
		// stays false.
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		boolean hasNavigationBar = false;
		if(id > 0){
			hasNavigationBar = rs.getBoolean(id);
		}
		try {
			Class systemPropertiesClass = null;
			systemPropertiesClass = Class.forName("android.os.SystemProperties");

			Method m = systemPropertiesClass.getMethod("get",new Class[]{String.class});
			// The system property, read by reflection, overrides the resource: "1" means no
			// navigation bar, "0" forces one, and any other value, or a reflection failure, keeps
			// the resource result.
			String navBarOverride = (String) m.invoke(systemPropertiesClass, new Object[]{"qemu.hw.mainkeys"});
			if("1".equals(navBarOverride)){
				hasNavigationBar = false;
			}else if("0".equals(navBarOverride)){
				hasNavigationBar = true;
			}
		}catch (Exception e) {

		}
		return hasNavigationBar;
	}

	/**
	 * 功能：复制带文件夹的整个目录
	 * 
	 * @param sourceDir 本地资源路径
	 * @param destDir 拷贝目标路径
	 * */
	public static void copyDirectory(final String sourceDir, final String destDir) {
		// The copy runs on a new thread, and each subdirectory starts yet another thread through
		// the recursive call, so this method returns before any copying and nothing signals when
		// the tree is finished.
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					(new File(destDir)).mkdirs();
					String[] file = (new File(sourceDir)).list();
					if (file != null) {
						for (int i = 0; i < file.length; i++) {
							File sourceFile = null;
							if (sourceDir.endsWith(File.separator)) {
								sourceFile = new File(sourceDir + file[i]);
							}
							else {
								sourceFile = new File(sourceDir + File.separator + file[i]);
							}
							if (sourceFile.isFile()) {
								FileInputStream input = new FileInputStream(sourceFile);
								// An existing file with the same name in the destination is
								// overwritten.
								FileOutputStream output = new FileOutputStream(destDir + "/" + (sourceFile.getName()).toString());
								byte[] b = new byte[1024 * 5];
								int len = 0;
								while ((len = input.read(b)) != -1) {
									output.write(b, 0, len);
								}
								output.flush();
								output.close();
								input.close();
							}
							if (sourceFile.isDirectory()) {// 如果是子文件夹
								copyDirectory(sourceDir + "/" + file[i], destDir + "/" + file[i]);
							}
						}
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 功能:从网络下载数据到内部存储器
	 * 
	 * @param httpUrl 需要下载的网络链接
	 * @param mContext 上下文环境
	 * @param filename 保存在本地的文件名
	 */
	public static void downloadToInternalFile(final String httpUrl, final String filename, final Context mContext) {
		new Thread() {
			@Override
			public void run() {
				super.run();
				URL url = null;
				HttpURLConnection connection = null;
				try {
					url = new URL(httpUrl);
					connection = (HttpURLConnection) url.openConnection();
					connection.setRequestMethod("GET");// 打开链接以相应的HTTP方法进行通信
					connection.setConnectTimeout(5000);// 设置超时
					connection.connect();
					InputStream inputStream = connection.getInputStream();
					// The whole response is buffered in memory before anything is written, so an
					// empty body leaves any existing file untouched.
					ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int mLen = 0;
					while ((mLen = inputStream.read(buffer)) != -1) {
						arrayOutputStream.write(buffer, 0, mLen);
					}
					byte[] result = arrayOutputStream.toByteArray();
					arrayOutputStream.close();
					inputStream.close();
					if (!TextFormatUtils.isBytesNotEmpty(result)) {
						return;
					}
					FileOutputStream fos = null;
					try {
						// MODE_PRIVATE replaces any existing file of this name in the app's
						// private files directory. This method gives no result to the caller.
						fos = mContext.openFileOutput(filename, Context.MODE_PRIVATE);
						if (fos != null) {
							fos.write(result);
						}
					}
					catch (FileNotFoundException e1) {
						e1.printStackTrace();
					}
					catch (IOException e) {
						e.printStackTrace();
					}
					finally {
						if (fos != null) {
							try {
								fos.close();// 关闭流
							}
							catch (IOException e) {
								e.printStackTrace();
							}
						}
					}

				}
				catch (MalformedURLException e) {
					e.printStackTrace();
				}
				catch (ProtocolException e) {
					e.printStackTrace();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 功能：从网络下载内容保存到内部存储器
	 * 
	 * @param requestUrl 需要下载的连接
	 * @param fileName 保存的文件名
	 * @param mContext 上下文
	 * @param saveCallBack 保存文件回调
	 */
	public static void saveUrlToFile(final String requestUrl, final String fileName, final Context mContext, final SaveCallBack saveCallBack) {
		new Thread() {

			@Override
			public void run() {
				super.run();
				boolean success = false;
				FileOutputStream fos = null;
				try {
					URL url = new URL(requestUrl);
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					con.setRequestMethod("GET");
					con.setConnectTimeout(5000);
					con.connect();
					InputStream is = con.getInputStream();
					ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int mLen = 0;
					while ((mLen = is.read(buffer)) != -1) {
						arrayOutputStream.write(buffer, 0, mLen);
					}
					byte[] result = arrayOutputStream.toByteArray();
					arrayOutputStream.close();
					is.close();
					// success turns true only once a non-empty body has been written; an empty
					// body or any exception leaves it false.
					if (TextFormatUtils.isBytesNotEmpty(result)) {
						fos = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
						if (fos != null) {
							fos.write(result);
							success = true;
						}
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (ProtocolException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (fos != null) {
						try {
							fos.close();// 关闭流
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// Runs in finally, so the callback fires exactly once per call, on the
					// background thread, whatever the outcome.
					saveCallBack.onResult(success);
				}

			}
		}.start();

	}

	/**
	 * 功能:从路径中下载图片
	 * 
	 * @param downloadUrlStr url图片地址
	 * @param filedir 保存文件路径
	 * @param filename 保存文件名称
	 * @throws Exception 抛出异常
	 */
	private static void downloadBitmap(@NonNull String downloadUrlStr, String filedir, String filename) throws Exception {

		URL url = null;
		HttpURLConnection conn = null;
			url = new URL(downloadUrlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");// 打开链接以相应的HTTP方法进行通信
			conn.setConnectTimeout(5000);// 设置超时
			conn.connect();// 连接
			InputStream is = null;
			// For any other status an exception is thrown, so downloadImageAsync reports
			// failure.
			if (conn.getResponseCode() == 200) {
				is = conn.getInputStream();// 获得InputStream输入流
			} else {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			// The image is decoded and then re-encoded, so the saved bytes are not the downloaded
			// bytes.
			if (is != null) {
				Bitmap bitmap = null;
				bitmap = BitmapFactory.decodeStream(is);// 解码图片流
				File dir = new File(filedir);// 创建文件夹,若已存在不再创建
				if (!dir.exists()) {
					// mkdir creates only the last directory level, so the parent path must already
					// exist.
					dir.mkdir();
				}
				File file = new File(filedir + filename);// 创建文件
				FileOutputStream outStream = new FileOutputStream(file);
				BufferedOutputStream mBufferedOutputStream = new BufferedOutputStream(outStream);// 将流写入字节流到流当中
				Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.JPEG;
				// The format is picked by substring match on the whole URL, with ".png" tested
				// before ".webp" and JPEG as the default. Quality 80 applies to JPEG and WEBP; PNG
				// ignores it.
				if(downloadUrlStr.contains(".png")){
					mCompressFormat = Bitmap.CompressFormat.PNG;
				}else if(downloadUrlStr.contains(".webp")){
					mCompressFormat = Bitmap.CompressFormat.WEBP;
				}
				bitmap.compress(mCompressFormat, 80, mBufferedOutputStream);// 以80的质量压缩写入文件
				mBufferedOutputStream.flush();// 清空流缓存
				mBufferedOutputStream.close();// 关闭输出流，释放资源
				bitmap.recycle();// 释放内存
			}
	}

	/**
	 * 功能：在子线程中异步下载图片到本地，下载失败时清空新的顶部及我的页面图片地址
	 * 
	 * @param downloadUrlStr 图片网络连接
	 * @param fileName 保存到本地的文件名称
	 * @param fileDir 保存到本地文件夹的路径
	 * @param downloadFileCallBack 下载结果监听回调函数
	 */
	public static void downloadImageAsync(final String downloadUrlStr,
												   final String fileName,
												   final String fileDir,
												   final DownloadFileCallBack downloadFileCallBack) {
		downloadThread = new Thread() {
			@Override
			public void run() {
				super.run();
				// The lock is this thread object itself.
				synchronized (this) {
					try {
							downloadBitmap(downloadUrlStr, fileDir, fileName);
						if (downloadFileCallBack != null) {
							downloadFileCallBack.onSuccess();
						}
					} catch (Exception e) {
						// Any exception from downloadBitmap, including a non-200 status, clears
						// both stored image URLs in Session before the failure callback runs.
						Session.getInstance().setNewTopImgUrl("");
						Session.getInstance().setNewMyImgUrl("");
						if (downloadFileCallBack != null) {
							downloadFileCallBack.onFail(e.toString());
						}
						e.printStackTrace();
					}
				}
			}
		};
		downloadThread.start();

	}

	/**
	 * 功能：保存到内部存储器结果的回调函数
	 */
	public interface SaveCallBack {

		/**
		 * Called on the worker thread with true only when a non-empty response was written to the
		 * file.
		 */
		void onResult(boolean success);
	}
}
