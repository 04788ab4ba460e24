/*
 * Drives picking an image from the camera or the gallery for two consumers. showPickDialog, also
 * opened by both callback setters, offers camera or album, shows a permission dialog when the
 * permission is not yet granted, and starts the matching activity with request code 1 or 2. The
 * host activity forwards the result: onActivityResult crops the image and uploads it as the
 * avatar, while deliverResult hands the picked Uri to a pending web file chooser callback. The
 * camera writes to a temp file named by tmpImageFileName, which both result paths read back.
 */
package com.quasalia.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.ui.ClipImageActivity;
import com.quasalia.ui.account.model.UserInfo;
import com.talvotix.entity.Result;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TypeConvertUtil;
import com.talvotix.utils.dialog.LicenseDialogUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.glide.BaseGlideUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.app.aspectj.AspectjUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UploadPictureUtil {
	/**
	 * Final fields with constant initializers, so they can serve as case labels in both result
	 * handlers; each code both starts an activity and routes its result.
	 */
	private final int requestCodeCamera = 1;
	private final int requestCodeAlbum = 2;
	private Activity activity;
	private Context appContext;
	/**
	 * Name shared by openCamera, which has the camera write here, and by both result handlers,
	 * which read the photo back from it.
	 */
	private String tmpImageFileName = "bitmap.jpg";
	private Dialog dialog;
	/**
	 * Each pending callback is answered through deliverResult or answerPendingWithNull and then
	 * set to null, so no callback receives a second value.
	 */
	private ValueCallback<Uri> uploadMessage;// 网页文件选择回调（单个Uri）
	private ValueCallback<Uri[]> uploadMessageAboveL;// 网页文件选择回调（Uri数组）
	/**
	 * When null, the upload still runs but the success branch skips loading the image and updating
	 * the session.
	 */
	private ImageView avatarView = null;

	public UploadPictureUtil(@NonNull Activity activity) {
		this(activity, null);
	}

	public UploadPictureUtil(@NonNull Activity activity, ImageView imageView) {
		this.avatarView = imageView;
		this.activity = activity;
		// Toasts, resources and crash reports use the application context.
		appContext = activity.getApplicationContext();
	}

	/**
	 * Avatar flow: the camera result is read from the temp file, and the album result is resolved
	 * to a file path. Both then go to cropImage, and other request codes are ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			String file = "";
			Uri uri;
			switch (requestCode) {
				case requestCodeCamera:// 相机返回表单处理
					if (resultCode == Activity.RESULT_OK) {
						// The camera returns no data here; the photo sits in the file passed as
						// EXTRA_OUTPUT in openCamera.
						File bitmapFile = CacheFileUtils.getTmpImageFile(tmpImageFileName);
						file = bitmapFile.getPath();
						cropImage(file, ClipImageActivity.RetryFrom.CAMERA);
					}
					break;
				case requestCodeAlbum:// 相册返回表单处理
					if (resultCode == Activity.RESULT_OK) {
						if(data!=null) {
							uri = data.getData();
							String[] filePathColumn = {MediaStore.Images.Media.DATA};
							// The query goes through AspectJ around advice; the closure holds the
							// query arguments and a join point built from queryJoinPoint, and
							// proceeding runs queryContentResolver.
							Cursor cursor = (Cursor) AspectjUtil.aspectOf().handleGlobalContentResolver(new QueryAroundClosure(new Object[]{
									this, activity.getContentResolver(), uri, filePathColumn, null, null, null, Factory.makeJP(queryJoinPoint, this,
									activity.getContentResolver(), new Object[]{uri, filePathColumn, null, null, null})}).linkClosureAndJoinPoint(4112));
							// When there is no cursor or no row, the Uri path is used directly; a
							// file Uri then yields its file path.
							if (cursor != null && cursor.getCount() > 0) {
								cursor.moveToFirst();
								// Only the first row's DATA column is read.
								String picturePath = cursor.getString(cursor
										.getColumnIndex(filePathColumn[0]));
								cursor.close();
								file = picturePath;
								cropImage(file, ClipImageActivity.RetryFrom.ALBUM);
							} else {
								file = uri.getPath();
								cropImage(file, ClipImageActivity.RetryFrom.ALBUM);
							}
						}
					}
					break;
			}
		} catch (Exception e) {
			// Failures are reported and printed, not rethrown, so the host activity carries on.
			CrashReporter.reportTryCatchException(appContext, e);
			e.printStackTrace();
		}
	}

	/**
	 * Runs the real ContentResolver.query with the values that QueryAroundClosure.run unpacks from
	 * its state.
	 */
	static final Cursor queryContentResolver(UploadPictureUtil util, ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, JoinPoint joinPoint) {
		return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
	}

	private void cropImage(String path, ClipImageActivity.RetryFrom retryFrom) {
		// An empty path ends the flow without cropping or uploading.
		if (TextUtils.isEmpty(path)) {
			return;
		}
		// The rotation-corrected path replaces the input before cropping.
		path = PhotoRotateUtils.fixPhotoRotation(path, activity);
		// On success the cropped file is uploaded. A retry reopens the source the image came from,
		// and cancel finishes the host activity.
		ClipImageActivity.enterActivity(activity, path, true, retryFrom, 0.8, new ClipImageActivity.OnClipListener() {
			@Override
			public void onClipSuccess(String fileUrl) {
				LogUtil.d("裁剪后图片地址为：:" + fileUrl);
				if (TextFormatUtils.isValidText(fileUrl)) {
					uploadAvatar(fileUrl);
				}
			}

			@Override
			public void onRetry(ClipImageActivity.RetryFrom retryFrom) {
				if (retryFrom.equals(ClipImageActivity.RetryFrom.CAMERA)) {
					openCamera();
				} else if (retryFrom.equals(ClipImageActivity.RetryFrom.ALBUM)) {
					openAlbum();
				}
			}

			@Override
			public void onCancle() {
				activity.finish();
			}
		});
	}

	private void openAlbum() {
		// Skips launching the picker when the activity is gone or finishing.
		if (activity!=null && !activity.isFinishing()) {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent, requestCodeAlbum);
		}
	}

	private void openCamera() {
		try {
			if (activity!=null && !activity.isFinishing()) {
				File bitmapFile = CacheFileUtils.getTmpImageFile(tmpImageFileName);
				// Without a temp file there is no place for the camera to write, so nothing is
				// launched.
				if (bitmapFile == null) {
					return;
				}
				Uri uri = null;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					String appId = AppSettingUtil.getInstance().getAppId();
					uri = FileProvider.getUriForFile(activity, appId + ".quasalia.fileprovider", bitmapFile);
				} else {
					uri = Uri.fromFile(bitmapFile);
				}
				Intent intent = new Intent();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					// Grants the camera app read access to the content Uri.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				}
				intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes its photo to this Uri, which the result handlers read back by
				// the same file name.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				activity.startActivityForResult(intent, requestCodeCamera);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void uploadAvatar(String filePath) {
		RequestParams requestParams = new RequestParams();
		File file = new File(filePath);
		try {
			// A missing file is only printed; the post below still runs.
			requestParams.put("file", file, "image/jpg");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		HttpClientUtil.getInstance().post(activity, QuasaliaApiUrls.getInstance2().getUploadImg(), requestParams, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				// success
				if (TextFormatUtils.isBytesNotEmpty(bytes)) {
					// Decodes the body with the platform default charset.
					String responseString = new String(bytes);
					if (TextFormatUtils.isValidText(responseString)) {
						LogUtil.d("onSuccess:" + responseString);
						Result result = JsonUtil.fromJson(responseString, Result.class);
						// Nothing further happens when the response does not parse or when there
						// is no avatar view.
						if (result != null && avatarView != null) {
							// On rt == 1, the value from getToken is used as the image source for
							// the circle avatar, stored as the session's user icon and set as the
							// avatar on the converted user info.
							if (result.getRt() == 1) {
								BaseGlideUtil.loadCircleImage(QuasaliaApplication.getInstance().getApp(),
										result.getToken(), avatarView, R.drawable.image_user_default);
								Session session = Session.getInstance();
								session.setUserIcon(result.getToken());
								UserInfo userInfo = TypeConvertUtil.safeTypeConvert(session.getUserInfo(), UserInfo.class);
								if (userInfo != null) {
									userInfo.setAvatar(result.getToken());
								}
								// Posts the session's user info under this key so listeners can
								// refresh.
								EventBusHelper2.getInstance().postKeyValue("event_bus_key_refresh_my", session.getUserInfo());
								LogUtil.d("result.getToken():" + result.getToken());
							}
							// The server message is shown whatever rt is.
							if (TextFormatUtils.isValidText(result.getMsg())) {
								ToastUtil.getInstance(appContext).showShort(result.getMsg());
							}
						}
					} else {
						// Shown only for a non-empty body that fails isValidText; an empty body
						// skips every toast.
						ToastUtil.getInstance(appContext).showShort("头像设置失败");
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
				// 上传头像失败
				ToastUtil.getInstance(appContext).showShort("头像设置失败");
				// The failure toast is shown first, and then any response body is logged.
				TextFormatUtils.logBytes("onFailure:", bytes);
			}
		});
	}

	/**
	 * 把拍照或相册的选择结果回传给网页的文件选择回调
	 */
	public void deliverResult(int requestCode, int resultCode, Intent data) {
		// Web chooser flow: only the camera and album codes are handled.
		if (requestCode == requestCodeCamera || requestCode == requestCodeAlbum) {
			try {
				// With no pending callback there is nothing to answer, so the result is dropped.
				if ((uploadMessage == null) && (uploadMessageAboveL == null)) {
					return;
				}
				// Any non-OK result answers with null and clears both callbacks.
				if (resultCode != Activity.RESULT_OK) {
					answerPendingWithNull();
				}
				if (resultCode == Activity.RESULT_OK) {
					Uri uri = null;

					switch (requestCode) {
						case requestCodeCamera:
							// Reads the photo from the same temp file the camera wrote, then
							// broadcasts a media scan for it.
							String tmpImageFile = CacheFileUtils.getTmpImagePath(tmpImageFileName);
							if (!TextUtils.isEmpty(tmpImageFile)) {
								File file = new File(tmpImageFile);
								uri = Uri.fromFile(file);
								Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
								activity.sendBroadcast(intent);
								uri = Uri.fromFile(file);
							}
							break;
						case requestCodeAlbum:
							if (data != null) {
								uri = data.getData();
							}
							break;
						default:
							break;
					}
					// The Uri can still be null, for example an album result with null data or an
					// empty temp path. The single callback then gets null, and the array callback
					// gets a one-element array holding null.
					if (uploadMessage != null) {
						uploadMessage.onReceiveValue(uri);
						uploadMessage = null;
					}
					if (uploadMessageAboveL != null) {
						uploadMessageAboveL.onReceiveValue(new Uri[]{uri});
						uploadMessageAboveL = null;
					}
				}
			} catch (Exception e) {
				CrashReporter.reportTryCatchException(appContext, e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Storing a callback also opens the picker dialog, so calling a setter starts the whole flow.
	 */
	public void setUploadMessageAboveL(
			ValueCallback<Uri[]> uploadMessageAboveL) {
		this.uploadMessageAboveL = uploadMessageAboveL;
		showPickDialog();
	}

	public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
		this.uploadMessage = uploadMessage;
		showPickDialog();
	}

	/**
	 * Dialog positions map to 0 camera, 1 album and 2 cancel.
	 */
	public void showPickDialog() {
		try {
			RxPermissions rxPermissions = new RxPermissions(activity);
			// Both permission states are read once when the dialog is built and are not checked
			// again when an item is clicked.
			final boolean perCamera = rxPermissions.isGranted(Manifest.permission.CAMERA);
			final boolean perStorage = rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			dialog = DialogUtil.createListDialog(activity, appContext.getResources().getString(R.string.add_pic), R.array.select_send_pic, new int[]{1, 1, 3}, true, new DialogUtil.OnListDialogItemClickListener() {

                @Override
                public void onListDialogItemClick(int position) {
                    switch (position) {
                        case 0://拍照
                            // Without external storage, the pending callback is answered with null
                            // and a toast explains why.
                            if (CacheFileUtils.isExistSDCard()) {
                                if (!perCamera) {
                                    // When the permission dialog reports true, the camera opens on
                                    // a new thread. When it reports false, the pending callback is
                                    // answered with null and a toast is shown.
                                    LicenseDialogUtil.showCameraStorageGrantedLicenseDialog(activity, Manifest.permission.CAMERA,
                                            new LicenseDialogUtil.PermissionCallback() {
                                                @Override
                                                public void result(boolean flag) {
                                                    if (flag){
                                                        new Thread(){
                                                            @Override
                                                            public void run(){
                                                                openCamera();
                                                            }
                                                        }.start();
                                                    } else {
                                                        answerPendingWithNull();
                                                        ToastUtil.getInstance(activity).showShort("没有相机权限无法获取头像信息！");
                                                    }
                                                }
                                            });

                                } else {
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            openCamera();
                                        }
                                    }.start();
                                }

                            } else {
                                answerPendingWithNull();
                                ToastUtil.getInstance(activity).showShort(appContext.getResources().getString(R.string.toast_no_sdcard));
                            }
                            break;
                        case 1://相册
                            if (CacheFileUtils.isExistSDCard()) {
                                if (!perStorage) {
                                    // Same pattern as the camera branch, using the storage
                                    // permission and openAlbum.
                                    LicenseDialogUtil.showCameraStorageGrantedLicenseDialog(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            new LicenseDialogUtil.PermissionCallback() {
                                                @Override
                                                public void result(boolean flag) {
                                                    if (flag) {
                                                        new Thread() {
                                                            @Override
                                                            public void run() {
                                                                openAlbum();
                                                            }
                                                        }.start();
                                                    } else {
                                                        answerPendingWithNull();
                                                        ToastUtil.getInstance(activity).showShort("没有访问设备上照片权限，无法进行操作！");
                                                    }
                                                }
                                            });
                                } else {
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            openAlbum();
                                        }
                                    }.start();

                                }

                            } else {
                                answerPendingWithNull();
                                ToastUtil.getInstance(activity).showShort(appContext.getResources().getString(R.string.toast_no_sdcard));
                            }
                            break;
                        case 2://取消
                            // Choosing cancel answers the pending callback with null.
                            answerPendingWithNull();
                            break;
                        default:
                            break;
                    }
                }
            });
			if (dialog != null) {
				// Dismissing the dialog also answers with null, so a pending chooser callback is
				// not left unanswered.
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface cancelled) {
						answerPendingWithNull();
					}
				});
			}
		} catch (Exception e) {
			CrashReporter.reportTryCatchException(appContext, e);
			e.printStackTrace();
		}
	}

	/**
	 * Answers both pending callbacks with null and clears them; calling it again does nothing.
	 */
	private void answerPendingWithNull() {
		if (uploadMessage != null) {
			uploadMessage.onReceiveValue(null);
			uploadMessage = null;
		}
		if (uploadMessageAboveL != null) {
			uploadMessageAboveL.onReceiveValue(null);
			uploadMessageAboveL = null;
		}
	}

	static {
		// Builds the static join point when the class loads, before any query can use it.
		initJoinPoints();
	}

	/**
	 * Static description of the ContentResolver.query call, combined by Factory.makeJP at each
	 * query with the actual target and arguments.
	 */
	private static JoinPoint.StaticPart queryJoinPoint;

	private static void initJoinPoints() {
		Factory factory = new Factory("UploadPictureUtil.java", UploadPictureUtil.class);
		// The signature strings list query's parameter types and names in the same order as the
		// arguments packed in onActivityResult.
		queryJoinPoint = factory.makeSJP("method-call",
				factory.makeMethodSig("11", "query", "android.content.ContentResolver", "android.net.Uri:[Ljava.lang.String;:java.lang.String:[Ljava.lang.String;:java.lang.String", "uri:projection:selection:selectionArgs:sortOrder", "", "android.database.Cursor"), 305);
	}

}
