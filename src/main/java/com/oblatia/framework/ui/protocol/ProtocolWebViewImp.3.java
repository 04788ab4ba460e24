package com.oblatia.framework.ui.protocol;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.quavolix.media.player.client.util.Utils;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.app.common.door.DoorData;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkActivity;
import com.oblatia.framework.imageuploader.ImageUploadManager;
import com.oblatia.framework.imageuploader.ImageUploaderResultListener;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.imageuploader.result.UploadResult;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.keyboard.KeyboardController;
import com.oblatia.framework.ui.pay.OnPayListener;
import com.oblatia.framework.ui.pay.PayController;
import com.oblatia.framework.ui.pay.SubmitOrderModel;
import com.oblatia.framework.ui.subscribe.SubscribeManager;
import com.oblatia.framework.ui.utils.PermissionUtils;
import com.oblatia.framework.ui.utils.QrCodeUtils2;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.webview.MyhFollowEvent;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.ui.webview.WebViewEvent;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.framework.ui.webview.impl.PhotoPreviewController;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.util.BitmapUtil;
import com.oblatia.framework.util.ImageDiskCache;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handlers for protocol calls from web pages. When the caller passes a CommomCallBack, the reply
 * goes to it; otherwise the same JSON is dispatched to the web view over the JS bridge under the
 * route named in each handler.
 */
public class ProtocolWebViewImp extends ProtocolWebBaseImp {

	/**
	 * Set to 1 while a WeChat or Alipay pay call is waiting for its result, and back to 0 when the
	 * result arrives or a new pay call starts.
	 */
	private int isWechatPaying = 0;
	private int isZfbPaying = 0;
	private Context mContext = AppContextHolder.getContext();

	/**
	 * 生成二维码图片并上传，回调图片地址
	 */
	public void handleCreateQrcode(final String QR_text, final int size, final int floatDiameter, final CustomWebView view) {
		LogUtils.i("ProtocolWebViewImp", "handleCreateQrcode:" + QR_text + ",width:" + size + ",height:" + floatDiameter);
		// QR creation and saving run off the calling thread in onExcute. The upload and the reply
		// follow in onFinish.
		ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {

			@Override
			public Object onExcute() {
				try {
					Bitmap bm = QrCodeUtils2.createQrCode(QR_text, size, floatDiameter);
					// The file name is the base64 of the QR text, so the same text always maps to
					// the same name. onFinish rebuilds the path from ImageDiskCache's cache dir
					// plus this name, so the two must agree.
					String encrypt = Utils.base64(QR_text);
					boolean result = BitmapUtil.saveBitmap(AppContextHolder.getContext(), bm, encrypt, 0, 2147483647L);
					if (result) {
						return encrypt;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A failed save or any exception yields null, which onFinish reports to the page
				// as an error.
				return null;
			}

			@Override
			public void onFinish(Object object) {
				try {
					if (object == null) {
						LogUtils.i("ProtocolWebViewImp", "二维码路径：null");
						JSONObject obj = new JSONObject();
						obj.put("error", "Create QrCode error in client.");
						OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "qrcode/create", obj.toString());
					} else {
						LogUtils.i("ProtocolWebViewImp", "二维码路径：" + object.toString());
						File file = new File(ImageDiskCache.getCacheDirPath(AppContextHolder.getContext()), object.toString());
						UnUploadPicModel pic = new UnUploadPicModel();
						pic.setStrFilePathName(file.getAbsolutePath());
						pic.setStrFileName(object.toString());
						// Whether the upload fails or succeeds, the reply goes on the same
						// "qrcode/create" route, carrying either an "error" or a "url" key.
						ImageUploadManager.getInstance().uploadPicWithResult(pic, null, null, new ImageUploaderResultListener() {

							@Override
							public void onFail(UploadResult ur) {
								try {
									JSONObject obj = new JSONObject();
									obj.put("error", ur.getErrorMessage());
									OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(view), "qrcode/create", obj.toString());
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onProcess(String strFileName, int nPos) {
							}

							@Override
							public void onSuccess(UploadResult ur) {
								try {
									String url = ur.getUrl();
									JSONObject obj = new JSONObject();
									obj.put("url", url);
									OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(view), "qrcode/create", obj.toString());
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * 获取网络状态和网络是否可用
	 */
	public void handleDeviceNetwork(final CustomWebView view, final Object object) {
		try {
			LogUtils.i("ProtocolWebViewImp", "handleDeviceNetwork:");
			HashMap<String, Object> map = new HashMap<String, Object>();
			int state = getStatusByNet(mContext);
			int enable = getEnableByNet(mContext);
			map.put("state", state);
			map.put("enable", enable);
			// The callback is posted to the main looper, so it runs after this method returns.
			if (object != null && object instanceof CommomCallBack) {
				final CommomCallBack callBack = (CommomCallBack) object;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callBack.onResult(JSON.toJSONString(map));
					}
				});
			} else {
				OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(view), "/device/network", JSON.toJSONString(map));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 禁止设备返回键（Android）
	 */
	public void handleDisalbeBackPress(int enable) {
		try {
			LogUtils.s("ProtocolWebViewImp", "handleDisalbeBackPress enable:" + enable);
			Activity activity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
			if (activity instanceof VelmefenActivity) {
				// Only 0 disables back press. Any other value enables it.
				if (enable == 0) {
					((VelmefenActivity) activity).enableBackPress = false;
				} else {
					((VelmefenActivity) activity).enableBackPress = true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取door配置数据
	 */
	public void handleDoor(final String key, final Object object) {
		try {
			LogUtils.i("ProtocolWebViewImp", "handleDoor:");
			String data = DoorData.getString(mContext, key);
			// A null or empty door value becomes "{}", so the page always receives a JSON object.
			if (StringUtils2.isNull(data)) {
				data = "{}";
			}
			if (object != null && object instanceof CommomCallBack) {
				final CommomCallBack callBack = (CommomCallBack) object;
				final String callBackData = data;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callBack.onResult(callBackData);
					}
				});
			} else {
				OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/door", data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关注状态改变通知
	 * 
	 * @param followUserID
	 *            用户id
	 * @param followStatus
	 *            关注状态码
	 * @param extra
	 *            附加数据
	 */
	public void handleFollowStatusChanged(int followUserID, int followStatus, com.alibaba.fastjson.JSONObject extra) {
		try {
			LogUtils.i("ProtocolWebViewImp", "handleFollowStatusChanged:");
			String jsonExtraInfo = null;
			if (extra != null) {
				jsonExtraInfo = extra.toString();
			}
			// Statuses 1 and 4 send event type 0. Every other status sends type 1.
			if (followStatus == 1 || followStatus == 4) {
				EventBus.getDefault().s(new MyhFollowEvent(0, followUserID, true, jsonExtraInfo, false));
			} else {
				EventBus.getDefault().s(new MyhFollowEvent(1, followUserID, true, jsonExtraInfo, false));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开启、关闭滑动返回功能
	 */
	public void handleFullPopGesture(int enable) {
		try {
			LogUtils.i("ProtocolWebViewImp", "handleFullPopGesture:");
			if (getCurrentActivity() instanceof FrameworkActivity) {
				FrameworkActivity activity = (FrameworkActivity) getCurrentActivity();
				// Other values of enable leave the swipe setting unchanged.
				if (enable == 1) {
					activity.setSwipeEdgeSize(0);
				} else if (enable == 0) {
					activity.forceSwipeEdge();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 统计事件
	 */
	public void handleGA(String key, HashMap<String, Object> params) {
		try {
			LogUtils.i("ProtocolWebViewImp", "handleGA.");
			GaController.getInstance(mContext).onEvent(key, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查看文章中图片
	 */
	public void handleGallery(int attachNum, String jsonList) {
		try {
			// Invalid JSON throws here before anything is opened. Each entry is read with
			// optString, so non-string entries are passed on in string form.
			JSONArray array = new JSONArray(jsonList);
			LogUtils.i("ProtocolWebViewImp", "handleGallery:");
			ArrayList<String> allList = new ArrayList<String>();
			for (int i = 0, len = array.length(); i < len; i++) {
				allList.add(array.optString(i));
			}
			PhotoPreviewController.getInstance().handlePreview(mContext, attachNum, allList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取相应的数据
	 */
	public void handleGetConfig(final String key, final Object object, final CustomWebView webView) {
		LogUtils.i("ProtocolWebViewImp", "handleGetConfig:" + key);
		// Runs on the "opt" task queue, so doGetConfig never blocks the caller.
		TaskManager.getInstance().submitRunnable("opt", new Runnable() {
			@Override
			public void run() {
				doGetConfig(key, object, webView);
			}
		});
	}

	/**
	 * 获取键盘状态和高度
	 */
	public void handleGetKeyboardStatus(Object objecct, CustomWebView webView) {
		LogUtils.i("ProtocolWebViewImp", "handleGetKeyboardStatus");
		try {
			Activity activity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
			JSONObject object = new JSONObject();
			// isShow is sent as 1 or 0, not as a boolean.
			object.put("isShow", KeyboardController.getInstance().isKeyboardShowing(activity) ? 1 : 0);
			object.put("height", KeyboardController.getInstance().getKeyboardHeightWithoutNav(activity));

			if (objecct != null && objecct instanceof CommomCallBack) {
				final CommomCallBack callBack = (CommomCallBack) objecct;
				final String callBackData = object.toString();
				// Unlike handleDeviceNetwork, the callback runs right away on the calling thread.
				callBack.onResult(callBackData);
			} else {
				CustomWebView h5 = getWebView(webView);
				OblaTiaJSBridgeUtil.getInstance().dispatchWait(h5, "keyboard/getStatus", object.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 调用客户端Goback键返回
	 */
	public void handleGoback(int type) {
		LogUtils.i("ProtocolWebViewImp", "handleGoback:");
		// mContext is taken from AppContextHolder when the object is created. If it was null then,
		// these goback calls do nothing.
		if (mContext == null) {
			return;
		}
		// A type of 0 is treated as 1.
		if (type == 0) {
			type = 1;
		}
		ProtocolUIManager.getInstance().handleGoBack(type);
	}

	/**
	 * 关闭当前窗口
	 */
	public void handleGobackDismiss() {
		LogUtils.i("ProtocolWebViewImp", "handleGobackDismiss:");
		if (mContext == null) {
			return;
		}
		ProtocolUIManager.getInstance().handleGoBackDismiss();
	}

	/**
	 * 调用客户端Goback键返回顶层页面
	 */
	public void handleGobackTop() {
		LogUtils.i("ProtocolWebViewImp", "handleGobackTop:");
		if (mContext == null) {
			return;
		}
		ProtocolUIManager.getInstance().handleGoBackTop();
	}

	/**
	 * 获取GPS授权状态
	 */
	public void handleGpsAuthorized(final Object objecct, CustomWebView webView) {
		try {
			boolean isGpsEnable = PermissionUtils.isGpsEnabled();
			boolean hasPermission = PermissionUtils.hasLocationPermission(AppContextHolder.getContext());
			boolean localServiceOn = PermissionUtils.isLocationServiceOn();
			boolean isValid = isGpsEnable && hasPermission && localServiceOn;
			JSONObject object = new JSONObject();
			// Status is 2 only when GPS is enabled, location permission is granted and the
			// location service is on. Any one missing gives 1.
			if (isValid == false) {
				object.put("status", 1);
			} else {
				object.put("status", 2);
			}
			if (objecct != null && objecct instanceof CommomCallBack) {
				final CommomCallBack callBack = (CommomCallBack) objecct;
				final String callBackData = object.toString();
				callBack.onResult(callBackData);
			} else {
				CustomWebView h5 = getWebView(webView);
				OblaTiaJSBridgeUtil.getInstance().dispatchWait(h5, "gps/authorized", object.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 隐藏头顶自定义按钮
	 */
	public void handleHideRightTopLayer() {
		try {
			LogUtils.i("ProtocolWebViewImp", "handleHideRightTopLayer:");
			WebViewController.getInstance().handleHideRightTopLayer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置保持屏幕常亮
	 */
	public void handleKeepScreenOn() {
		try {
			// With no current activity, the exception is caught and the flag is simply not set.
			PageWatcher.getInstance().getPageTracker().getCurrentActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打开本地webview
	 */
	public void handleLocalWeb(String url, CustomWebView webView, Object object, String params) {
		try {
			LogUtils.s("ProtocolWebViewImp", "handleLocalWeb keyPath:" + params);
			WebViewActivity.enterActivity(mContext, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取共享内存数据
	 */
	public void handleMapGet(final String key, final Object objecct, final CustomWebView webView, boolean isArray) {
		try {
			new MapGetSetManager(mContext).handleMapGet(key, isArray, new CommomCallBack() {

				@Override
				public void onResult(Object object) {
					String data = (String) object;
					if (objecct != null && objecct instanceof CommomCallBack) {
						final CommomCallBack callBack = (CommomCallBack) objecct;
						final String callBackData = data;
						callBack.onResult(callBackData);
					} else {
						CustomWebView h5 = getWebView(webView);
						OblaTiaJSBridgeUtil.getInstance().dispatchWait(h5, "/map/get", data);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存共享内存数据
	 */
	public void handleMapSet(String JsonStr) {
		LogUtils.i("ProtocolWebViewImp", "handleMapSet:" + JsonStr);
		new MapGetSetManager(mContext).handleMapSet(JsonStr);
	}

	/**
	 * 设置半透明的蒙板的透明度
	 */
	public void handleMaskViewAlpha(double alpha, CustomWebView webView) {
		LogUtils.i("ProtocolWebViewImp", "handleMaskViewAlpha:");
		// alpha is scaled from the 0–1 range to 0–255 and truncated when cast. For example, 0.5
		// gives 127.5, which becomes 127.
		double compatibleAlpha = alpha * 255;
		CustomWebView h5 = getWebView(webView);
		if (h5 != null) {
			h5.setBackgroundColor(0);
			h5.getBackground().setAlpha((int) compatibleAlpha);
		}
	}

	/**
	 * 调起支付（微信、支付宝）
	 */
	public void handleOblatiaPay(final int type, String order_info, int zfbType, String public_info, String public_type, final CustomWebView webView,
			final Object object) {
		try {
			// Both flags are cleared on every call, so a pay call that never reported back does
			// not leave them stuck at 1.
			isWechatPaying = 0;
			isZfbPaying = 0;
			LogUtils.i("ProtocolWebViewImp", "handleOblatiaPay:");
			final Activity activity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
			// Type 1 goes to PayController as channel 2 and type 2 as channel 1. Any other type,
			// or a null current activity, returns with no reply at all.
			if (type == 1) {
				// 微信支付
				SubmitOrderModel model = new SubmitOrderModel(new JSONObject(order_info));
				if (activity != null) {
					isWechatPaying = 1;
					PayController.getInstance().pay(activity, 2, model, new OnPayListener() {

						@Override
						public void onResult(final SubmitOrderModel submitOrderModel) {
							isWechatPaying = 0;
							final HashMap<String, Object> map = new HashMap<String, Object>();
							// A null result model is reported as errorCode -1 with empty errorMsg
							// and result.
							if (submitOrderModel == null) {
								map.put("errorCode", -1);
								map.put("errorMsg", "");
								map.put("result", "");
							} else {
								// errorCode carries out_trade_no. errorMsg is filled from
								// pay_result only when that code is non-zero, while result always
								// carries pay_result.
								map.put("errorCode", submitOrderModel.out_trade_no);
								map.put("errorMsg", submitOrderModel.out_trade_no != 0 ? submitOrderModel.pay_result : "");
								map.put("result", submitOrderModel.pay_result);
							}
							if (object != null && object instanceof CommomCallBack) {
								final CommomCallBack callBack = (CommomCallBack) object;
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										callBack.onResult(JSON.toJSONString(map));
									}
								});
							} else {
								OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webView), "/oblatia/pay", JSON.toJSONString(map));
							}
						}
					});
				}
			} else if (type == 2) {
				// 支付宝
				final SubmitOrderModel model = new SubmitOrderModel();
				// The same order string is used as both order_info and html.
				model.order_info = order_info;
				model.html = order_info;
				if (activity != null) {
					// zfbType 1 hands order_info to the Alipay app as an outside jump. That path
					// never sets isZfbPaying and never sends a pay result. Any other zfbType pays
					// in-app through PayController.
					if (zfbType == 1) {
						// 跳转支付宝客户端支付
						if (!DeviceUtils2.isPackageInstalled(mContext, "com.eg.android.AlipayGphone")) {
							ToastUtils.showToast(AppContextHolder.getContext(), "您未安装支付宝");
							final HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("errorCode", -5);
							if (object != null && object instanceof CommomCallBack) {
								final CommomCallBack callBack = (CommomCallBack) object;
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										callBack.onResult(JSON.toJSONString(map));
									}
								});
							}
						} else {
							if (!WebViewActivity.enterActivityOutsideBoolean(AppContextHolder.getContext(), order_info)) {
								ToastUtils.showToast(AppContextHolder.getContext(), "跳转失败，请稍后重试");
								final HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("errorCode", -5);
								if (object != null && object instanceof CommomCallBack) {
									final CommomCallBack callBack = (CommomCallBack) object;
									new Handler(Looper.getMainLooper()).post(new Runnable() {
										@Override
										public void run() {
											callBack.onResult(JSON.toJSONString(map));
										}
									});
								}
							} else {
								// 统计事件
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("action", "1");
								hashMap.put("event", "dy_zdxf");
								hashMap.put("subscribe_type", SubscribeManager.getInstance().getLastBuyTime());
								hashMap.put("public_type", "" + public_type);
								hashMap.put("public_info", "" + public_info);
								GaController.getInstance(AppContextHolder.getContext()).onEvent("/event", hashMap);
							}
						}
					} else {
						// 支付宝支付
						isZfbPaying = 1;
						PayController.getInstance().pay(activity, 1, model, new OnPayListener() {

							@Override
							public void onResult(final SubmitOrderModel submitOrderModel) {
								isZfbPaying = 0;
								// The Alipay result map is built on the main thread, and the
								// callback is then posted to the main looper a second time.
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										HashMap<String, Object> map = new HashMap<String, Object>();
										if (submitOrderModel == null) {
											map.put("errorCode", -1);
											map.put("errorMsg", "");
											map.put("result", "");
										} else {
											map.put("errorCode", submitOrderModel.out_trade_no);
											map.put("errorMsg", submitOrderModel.out_trade_no != 0 ? submitOrderModel.pay_result : "");
											map.put("result", submitOrderModel.pay_result);
										}
										if (object != null && object instanceof CommomCallBack) {
											final CommomCallBack callBack = (CommomCallBack) object;
											new Handler(Looper.getMainLooper()).post(new Runnable() {
												@Override
												public void run() {
													callBack.onResult(JSON.toJSONString(map));
												}
											});
										} else {
											OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webView), "/oblatia/pay",
													JSON.toJSONString(map));
										}
									}
								});
							}
						});
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选择默认就诊医院
	 */
	public void handleMineHospital() {
		try {
			ProtocolInterpreter.getDefault().create(IUI.class).jumpToSetHospital();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 小助手功能列表JSON对象
	 */
	public void handleMiniToolMore(Object object, String jsonData) {
		// Only a WebViewActivity receives the list. Entries that are not JSON objects are skipped,
		// and a missing "name" adds an empty string.
		if (object != null) {
			if (object instanceof WebViewActivity) {
				ArrayList<String> list = new ArrayList<String>();
				try {
					JSONArray array = new JSONArray(jsonData);
					int length = array.length();
					for (int i = 0; i < length; i++) {
						JSONObject json = array.optJSONObject(i);
						if (json != null) {
							list.add(json.optString("name"));
						}
					}
					((WebViewActivity) object).updateMiniToolMore(list);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 小助手顶部按钮
	 */
	public void handleMiniToolTopBar(Object object, HashMap<String, String> map) {
		if (object != null) {
			if (object instanceof WebViewActivity) {
				((WebViewActivity) object).updateMiniToolTopbar(map);
			}
		}
	}

	/**
	 * 自定义的行为统计
	 */
	public void handleMobClick(String key, String attributes) {
		try {
			LogUtils.i("ProtocolWebViewImp", "handleMobClick:" + key + "==>attributes:" + attributes);
			// Non-empty attributes must parse to a JSON object. Anything else fails the Map cast,
			// which is caught, and no event is sent.
			if (TextUtils.isEmpty(attributes)) {
				StatisticsAgent.onEvent(mContext, key);
			} else {
				Map map = (Map) JSON.parse(attributes);
				StatisticsAgent.onEvent(mContext, key, map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载我的收藏页
	 */
	public void handleMyFavor(String enterUrl) {
		LogUtils.i("ProtocolWebViewImp", "handleMyFavor:");
		// An empty url is ignored. The page is opened with the application context.
		if (!StringUtils2.isEmpty(enterUrl)) {
			WebViewParams params = WebViewParams.newBuilder().withUrl(enterUrl).withTitle("我的收藏").withUseWebTitle(false).withIgnoreNight(true).withRefresh(false)
					.withShowTitleBar(true).build();
			WebViewActivity.enterActivity(mContext.getApplicationContext(), params);
		}
	}

	/**
	 * 跳转新闻评论
	 */
	public void handleNewsCommentOpen(int newsId) {
		try {
			LogUtils.i("ProtocolWebViewImp", "handleNewsCommentOpen:");
			// Ids of zero or below are ignored. The id is sent to WebViewEvent as a string.
			if (newsId > 0) {
				EventBus.getDefault().s(new WebViewEvent(18, newsId + "", ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
