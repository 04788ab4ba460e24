package com.oblatia.framework.ui.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.statusbar.StatusBarController;
import com.oblatia.framework.ui.statusbar.StatusBarUtils;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewFragment;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolWebViewImp extends ProtocolWebBaseImp {
    /**
     * Application context taken at construction. It is used for image loading and resource
     * lookups, not for any page.
     */
    private Context mContext = AppContextHolder.getContext();
    /**
     * Shared selection toggle for text buttons. handleTopbarLeftBtn, handleTopbarRightButton and
     * each item of a left button list reset it to false.
     */
    boolean hasSelectd = false;
    /**
     * One navigation bar button parsed from a JSON object. Missing keys become empty strings and
     * width becomes 0.
     */
    class TopbarButton {
        String title;      // 按钮显示标题信息，可以为字符串
        String image;      // 按钮图片路径
        String callbackid; // 点击按钮后回调的协议
        String selected;   // 按钮点击后的选中状态
        int width;               // 按钮宽度，默认值为0
        public TopbarButton() {}
        public TopbarButton(String json) throws JSONException {
            JSONObject jsonObject = new JSONObject(json);
            title = jsonObject.optString("title");
            callbackid = jsonObject.optString("callbackID");
            selected = jsonObject.optString("selected");
            image = jsonObject.optString("image");
            // A width of 0 is passed on to addTopbarIvButton unchanged.
            width = jsonObject.optInt("width", 0);

        }
    }

    public void handleStatusBar(int hide_status_bar, int inverse_color) {
        LogUtils.i("ProtocolWebViewImp", "handleStatusBar: hide=" + hide_status_bar + " style=" + inverse_color);
        Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
        if (null == activity) {
            return;
        }
        // Any non-zero value hides the status bar and ignores inverse_color. Otherwise 2 and 1
        // pick the two styles, and any other value leaves the style unchanged.
        if (hide_status_bar != 0) {
            StatusBarController.getInstance().hideStatusBar(activity,true);
        } else {
            if (inverse_color == 2) {
                StatusBarController.getInstance().setStatusBarStyle(activity,false, true);
            } else if (inverse_color == 1) {
                StatusBarController.getInstance().setStatusBarStyle(activity,true, true);
            }
        }
    }


    public void handleStatusBarInfo(final Object object, CustomWebView webview, final Object callBack) {
        int status_bar_height = StatusBarUtils.getStatusBarHeight(AppContextHolder.getContext());
        // The result is a single-key object; a height of 72 gives {"height":72}.
        final HashMap<String, Integer> map = new HashMap<>();
        map.put("height", Integer.valueOf(status_bar_height));
        // A native callback gets the result on the main thread. Otherwise the result goes to the
        // page through the "/statusbar/info/get" bridge call.
        if (callBack != null && callBack instanceof CommomCallBack) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ((CommomCallBack) callBack).onResult(JSON.toJSONString(map));
                }
            });
        } else {
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getReallyWebView(object, webview), "/statusbar/info/get", JSON.toJSONString(map));
        }

    }

    public void handleTemplateCacheHtml(CustomWebView webView) {
        LogUtils.i("ProtocolWebViewImp", "handleTemplateCacheHtml:");
        try {
            // Nothing is saved when no web view can be resolved. Any exception is only printed.
            CustomWebView customWebView = getWebView(webView);
            if (customWebView != null) {
                customWebView.getWebModule().saveHtml(getWebView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void handleToast(String message) {
        LogUtils.i("ProtocolWebViewImp", "handleToast message :" + message);
        // Empty messages are ignored rather than shown as a blank toast.
        if (StringUtils.isEmpty(message)) return ;
            ToastUtils.showToast(AppContextHolder.getContext(), message);
    }

    public void handleToastHide() {
        // Only a dialog on the current top activity is dismissed.
        Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
        if (null != activity) {
            ProgressDialogManager.dismissDialog(activity);
        }
    }

    public void handleToastShow(String text, boolean pending) {
        try {
            LogUtils.i("ProtocolWebViewImp", "handleToastShow text :" + text+"==>loading:"+pending);
            if (pending) {
                // An empty text still shows the progress dialog, just without a message.
                // Cancelling the dialog triggers no callback.
                if (StringUtils.isEmpty(text))
                    text = "";
                Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
                if (null != activity) {
                    ProgressDialogManager.showProgressDialog(activity, text,
                            new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {

                                }
                            });
                }
            } else {
                // Without pending, an empty text shows nothing.
                if (StringUtils.isEmpty(text)) return;
                ToastUtils.showToast(AppContextHolder.getContext(), text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleToolAbtest(final Object object, CustomWebView webview, final Object callBack) {
        try {
            final CustomWebView reallyWebView = getReallyWebView(object, webview);
            // The lookup runs on the main thread. A CommomCallBack result is posted once more, so
            // it arrives in a later main-loop pass.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        HashMap<String, Integer> map = new HashMap<>();

                        String inner = ProtocolInterpreter.getDefault().create(ToolsProxyUIStub.class).getPeriodToolInnerABString();
                        // A numeric value like "3" gives {"tool":3}. An empty or non-numeric value
                        // leaves the key out, so the result is "{}".
                        try {
                            if (!TextUtils.isEmpty(inner)) {
                                map.put("tool", Integer.parseInt(inner));
                            }
                        } catch (Exception e) {

                        }

                        if (callBack != null && callBack instanceof CommomCallBack) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    ((CommomCallBack) callBack).onResult(JSON.toJSONString(map));
                                }
                            });
                        } else {
                            OblaTiaJSBridgeUtil.getInstance().dispatchWait(reallyWebView, "/tool/abtest", JSON.toJSONString(map));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleTopbarBottomLine(boolean line) {
        try {
            LogUtils.s("ProtocolWebViewImp", "handleTopbarBottomLine:" + line);
            View lineView = getLineView(getTitleBar());
            // A true value hides the line. INVISIBLE keeps its space in the layout. The same
            // choice is passed on as 1 or 0 to a WebViewActivity's fragment.
            if (lineView != null) lineView.setVisibility(line ? View.INVISIBLE : View.VISIBLE);
            Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
            if (line) {
                if (activity != null && activity instanceof WebViewActivity)
                    ((WebViewActivity) activity).webViewFragment.setHideNavBarBottomLine(1);
            } else {
                if (activity != null && activity instanceof WebViewActivity)
                    ((WebViewActivity) activity).webViewFragment.setHideNavBarBottomLine(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleTopbarButtonItem(final TopbarButton button, LinearLayout buttonLayout, final CustomWebView webView, final Object callBack) {

        LogUtils.i("ProtocolWebViewImp", "handleTopbarRightButtonItem");
        // 按钮是文字
        if (StringUtils.isNull(button.image) && StringUtils.isNotEmpty(button.title)) {
            final TextView textView = addTopbarTvButton(buttonLayout);
            textView.setText(button.title);
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleClickTitleBarView(hasSelectd, button.title, button.selected, button.callbackid, textView, webView, callBack);
                    // hasSelectd is one flag shared by every text button on this object and reset
                    // to false whenever a button set is rebuilt. The click handler receives the
                    // state before the click, then the flag flips, so the first click passes
                    // false.
                    hasSelectd = !hasSelectd;
                }
            });
        }
        if (StringUtils.isNull(button.title) && StringUtils.isNotEmpty(button.image)) {
            // In an activity whose class name contains SynchroActivity, and in contexts on the
            // ignore list, image buttons are not added at all. Text buttons above are still added.
            if(
                    buttonLayout.getContext() instanceof Activity
                            && ((Activity) buttonLayout.getContext()).getClass().getSimpleName().contains("SynchroActivity")
                    ){
                return;
            }
            if(ProtocolUIManager.getInstance().isInIgnoreTitleBarList(buttonLayout.getContext())){
                return;
            }
            // 按钮是图片
            final ImageView imageView = addTopbarIvButton(buttonLayout, button.width);
            // This name maps to a bundled drawable instead of a loaded image. Its width becomes
            // wrap content with dp_15 horizontal padding, so the requested width is overridden.
            if (StringUtils.equals(button.image, "nav_btn_back_black")) {
                imageView.setImageResource(R.drawable.nav_btn_back_black);
                imageView.setVisibility(View.VISIBLE);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                int padding = (int)mContext.getResources().getDimension(R.dimen.dp_15);
                imageView.setPadding(padding, 0, padding, 0);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleClickTitleBarRightView(button.callbackid, webView, callBack);
                    }
                });
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                DisplayOptions options = new DisplayOptions();
               // The click listener is attached only when a bitmap arrives. A failed load leaves
               // the added view without an image or a click handler.
               ImageLoader2.getInstance().loadImage(mContext, button.image, options, new AbstractImageLoader.onCallBack() {
                    @Override
                    public void onProgress(int progress, int total) {

                    }

                    @Override
                    public void onSuccess(ImageView view, Bitmap bmp, String url, Object... params) {
                        if (null != bmp) {
                            imageView.setImageBitmap(bmp);
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    handleClickTitleBarRightView(button.callbackid, webView, callBack);
                                }
                            });
                        }
                    }

                    @Override
                    public void onExtend(Object... params) {

                    }

                    @Override
                    public void onFail(String error, Object... params) {

                    }
                });
            }

        }
    }

    public void handleTopbarLeftBtn(final String image, String title, String selected, String callbackID, final CustomWebView webView, final Object callBack) {
        LogUtils.i("ProtocolWebViewImp", "handleTopbarLeftBtn:");
        // Without a callback id, clicks report the default "topbar/leftButton".
        if (StringUtils.isEmpty(callbackID))
            callbackID = "topbar/leftButton";
        final RelativeLayout titleBar = ProtocolUIManager.getInstance().getTopTitleBar();
        if (titleBar == null)
            return;
        hasSelectd = false;
        final String callbackID2 = callbackID;
        Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
        // The activity receives the callback id before the ignore-list check. It keeps the id even
        // when the icon itself is left unchanged.
        if (activity instanceof WebViewActivity)
            ((WebViewActivity) activity).setLeftButtonCallbackId(callbackID);
        final ImageView ivLeft = getIvLeft(titleBar);
        if (ivLeft == null)
            return;
        if(ProtocolUIManager.getInstance().isInIgnoreTitleBarList(ivLeft.getContext())){
            return;
        }
        // When no image is given, the existing left icon and its click handler are kept as they
        // are.
        if (!StringUtils.isNull(image)) {
            DisplayOptions options = new DisplayOptions();
            ImageLoader2.getInstance().loadImage(mContext, image, options, new AbstractImageLoader.onCallBack() {
                @Override
                public void onProgress(int progress, int total) {

                }

                @Override
                public void onSuccess(ImageView imageView, Bitmap bitmap, String imgPath,
                                      Object... params) {
                    if (bitmap != null && ivLeft != null) {
                        ivLeft.setImageBitmap(bitmap);
                        ivLeft.setVisibility(View.VISIBLE);
                        ivLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                handleClickTitleBarRightView(callbackID2, webView, callBack);
                            }
                        });
                    }
                }

                // On failure the old icon stays, but clicks now go to the new callback id.
                @Override
                public void onFail(String error, Object... params) {
                    if (ivLeft != null) {
                        ivLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                handleClickTitleBarRightView(callbackID2, webView, callBack);
                            }
                        });
                    }
                }

                @Override
                public void onExtend(Object... params) {

                }
            });
        }
    }

    public void handleTopbarLeftButtonList(String jsonStr, CustomWebView customWebView, Object webView) {
        final RelativeLayout titleBar = ProtocolUIManager.getInstance().getTopTitleBar();
        if (titleBar == null)
            return;
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            int size = jsonArray.length();
            LinearLayout buttonLayout = getTopbarLeftButtonLayout(titleBar);
            if (buttonLayout == null) return;
            // Old buttons are cleared before the new list is added. An empty array therefore
            // leaves the layout empty, with its visibility unchanged and the default buttons
            // untouched.
            buttonLayout.removeAllViews();
            // A malformed item throws out of the loop. Buttons added before it stay in the layout,
            // and the default left and close buttons are not hidden.
            for (int i = 0; i < size; i++) {
                String buttonItemJsonStr = jsonArray.optString(i);
                TopbarButton iAction = new TopbarButton(buttonItemJsonStr);
                if (StringUtils.isEmpty(iAction.callbackid))
                    iAction.callbackid = "topbar/leftButton";
                // The reset runs per item, so every button in the list starts unselected. All of
                // them still share the same flag afterwards.
                hasSelectd = false;
                handleTopbarButtonItem(iAction, buttonLayout, customWebView, webView);
            }
            // 有按钮列表时隐藏默认的左侧按钮和关闭按钮
            if (size > 0) {
                buttonLayout.setVisibility(View.VISIBLE);
                ImageView ivLeft = getIvLeft(titleBar);
                if (ivLeft != null)
                    ivLeft.setVisibility(View.GONE);
                View itvClose = getTopbarTvCloseButton(titleBar);
                if (itvClose != null) itvClose.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void handleTopbarRightButton(String img, String titile, String selected, String callbackID, Object object, int size, final CustomWebView webView, final Object callBack) {
        LogUtils.i("ProtocolWebViewImp", "handleTopbarRightButton:");
        // Without a callback id, clicks report the default "topbar/rightButton".
        if (StringUtils.isEmpty(callbackID))
            callbackID = "topbar/rightButton";
        RelativeLayout titleBar = null;
        // The fragment's custom title bar of a WebViewActivity takes precedence. The top title bar
        // is the fallback.
        if(object != null && object instanceof  WebViewActivity ){
            WebViewFragment webViewFragment = ((WebViewActivity)object).webViewFragment;
            if(webViewFragment !=null  ){
                titleBar = webViewFragment.rl_custom_title_bar;

            }
        }
        if(titleBar == null ){

            titleBar = ProtocolUIManager.getInstance().getTopTitleBar();
        }
        if (titleBar == null)
            return;
        hasSelectd = false;

        //导航栏 右边按钮拦截
        try {
            // Interceptors see the views in their previous state, before they are hidden or
            // changed below.
            List<ProtocolInteceptor.ProtocolRightBtnInterceptor> intercepts = ProtocolInteceptor.getRightBtnInterceptors();
            if(intercepts!= null && intercepts.size() > 0){


                TextView tvRight =getTvRight(titleBar);
                ImageView ivRight = getIvRight(titleBar);
                for (ProtocolInteceptor.ProtocolRightBtnInterceptor intercept: intercepts) {
                    intercept.before( tvRight,ivRight, img, titile, selected, callbackID);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        final TextView tvRight = getTvRight(titleBar);
        if (tvRight != null) {
            // Both right views are hidden first, so a call with neither text nor image clears the
            // right side.
            tvRight.setVisibility(View.GONE);
            // 如果右边按钮是文字
            if (StringUtils.isNull(img)) {
                tvRight.setText(titile);
                tvRight.setVisibility(View.VISIBLE);
                if (!StringUtils.isNull(titile)) {
                    final String callbackIDnew = callbackID;
                    tvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            handleClickTitleBarView(hasSelectd, titile, selected, callbackIDnew, tvRight, webView, callBack);
                            hasSelectd = !hasSelectd;
                        }
                    });
                    //导航栏 右边按钮拦截
                    try {
                        List<ProtocolInteceptor.ProtocolRightBtnInterceptor> intercepts = ProtocolInteceptor.getRightBtnInterceptors();
                        if(intercepts!= null && intercepts.size() > 0){

                            ImageView ivRight = getIvRight(titleBar);
                            for (ProtocolInteceptor.ProtocolRightBtnInterceptor intercept: intercepts) {
                                intercept.aftrer( tvRight, ivRight);
                            }
                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    tvRight.setOnClickListener(null);
                }
            } else {
                tvRight.setVisibility(View.GONE);
            }
        }
        final ImageView ivRight = getIvRight(titleBar);
        if (ivRight != null) {
            ivRight.setVisibility(View.GONE);
            // Returning here happens after the text button is handled. Only the image path is
            // skipped for SynchroActivity and ignored contexts.
            if(ivRight.getContext() instanceof Activity
                    && ((Activity) ivRight.getContext()).getClass().getSimpleName().contains("SynchroActivity")){
                return;
            }

            if(ProtocolUIManager.getInstance().isInIgnoreTitleBarList(ivRight.getContext())){
                return;
            }
            if (!StringUtils.isNull(img)) {
                DisplayOptions options = new DisplayOptions();
                final String callbackIDnew = callbackID;
                ImageLoader2.getInstance().loadImage(mContext, img, options, new AbstractImageLoader.onCallBack() {
                    @Override
                    public void onProgress(int progress, int total) {

                    }

                    @Override
                    public void onSuccess(ImageView imageView, Bitmap bitmap, String imgPath,
                                          Object... params) {
                        // The image view stays hidden until a bitmap loads, and after() runs only
                        // then. On failure the right side keeps no image.
                        if (bitmap != null) {
                            ivRight.setImageBitmap(bitmap);
                            ivRight.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            ivRight.setVisibility(View.VISIBLE);
                            ivRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    handleClickTitleBarRightView(callbackIDnew, webView, callBack);
                                }
                            });
                            //导航栏 右边按钮拦截
                            try {
                                List<ProtocolInteceptor.ProtocolRightBtnInterceptor> intercepts = ProtocolInteceptor.getRightBtnInterceptors();
                                if(intercepts!= null && intercepts.size() > 0){


                                    for (ProtocolInteceptor.ProtocolRightBtnInterceptor intercept: intercepts) {
                                        intercept.aftrer( tvRight, ivRight);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(String error, Object... params) {

                    }

                    @Override
                    public void onExtend(Object... params) {

                    }
                });
            }
        }

    }

}
