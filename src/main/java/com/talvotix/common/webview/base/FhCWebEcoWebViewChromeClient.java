/*
 * Connects a web page's file-upload requests to the app's photo picker and forwards page title and
 * progress to an optional listener. onShowFileChooser (array callback) and openFileChooser
 * (single-Uri callback) each first answer any pending callback with null, then store their own and
 * pass one accept type to fileChoose. Image requests open PhotoActivity, whose first compressed
 * path answers the stored callback; video and other types are answered with null at once. Each
 * callback field is set to null after it is answered, and onActivityResult and onResume answer
 * whatever is still pending.
 */
package com.talvotix.common.webview.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.permission.PermissionsResultAction;
import com.oblatia.framework.ui.photo.PhotoActivity;
import com.oblatia.framework.ui.photo.listener.OnSelectPhotoListener;
import com.oblatia.framework.ui.photo.model.PhotoConfig;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.QuavolixWebViewChromeClient;
import com.oblatia.framework.ui.webview.QuavolixWebViewClient;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

public class FhCWebEcoWebViewChromeClient extends QuavolixWebViewChromeClient {
    /**
     * Request code used by gotoVideoRecord; onActivityResult handles only results that carry it.
     */
    public final static int INPUT_VIDEO_CODE = 666;
    private Activity mContext;
    /**
     * Pending callback from openFileChooser, which takes one Uri; null when nothing is waiting.
     */
    private ValueCallback<Uri> nFilePathCallback;
    /**
     * Pending callback from onShowFileChooser, which takes a Uri array; null when nothing is
     * waiting.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Set only by the Fragment constructor, so video capture results come back through that
     * fragment.
     */
    private Fragment mFragment;
    private FhCWebEcoWebChromeListener listener;

    private FhCWebEcoWebViewChromeClient(Activity context, QuavolixWebViewClient quavolixWebViewClient, WebView webView, LoadingView loadingView, PullToRefreshLinearlayoutView custom_refresh_header, ProgressBar mProgressBar, boolean isNow, TextView textView){
        super(context, quavolixWebViewClient, webView, loadingView, custom_refresh_header, mProgressBar, isNow,textView);
        this.mContext = context;
    }

    /**
     * The host activity is read from the fragment, so the fragment must already be attached when
     * this runs.
     */
    public FhCWebEcoWebViewChromeClient(Fragment context, QuavolixWebViewClient quavolixWebViewClient, WebView webView, LoadingView loadingView, PullToRefreshLinearlayoutView custom_refresh_header, ProgressBar mProgressBar, boolean isNow, TextView textView){
        super(context.getActivity(), quavolixWebViewClient, webView, loadingView, custom_refresh_header, mProgressBar, isNow,textView);
        this.mContext = context.getActivity();
        this.mFragment = context;
    }


    private FhCWebEcoWebViewChromeClient(Activity context) {
        super(context);
        this.mContext = context;
    }

    public FhCWebEcoWebChromeListener getListener() {
        return listener;
    }

    public void setListener(FhCWebEcoWebChromeListener listener) {
        this.listener = listener;
    }

    private void fileChoose(final String acceptType) {
        requestCameraPermissions(new PermissionsResultAction() {
            @Override
            public void onGranted() {
                if ("video/*".equals(acceptType)) {
                    ToastUtils.showToast(AppContextHolder.getContext(),"暂不支持视频选择器");
                    clearFileUpdateCallback();
                } else if ("image/*".equals(acceptType)) {
                    gotoTakePicture();
                } else {
                    clearFileUpdateCallback();
                }
            }

            @Override
            public void onDenied(String permission) {

            }
        });
    }
    // Permissions are treated as granted right away.
    private void requestCameraPermissions(PermissionsResultAction action) {
        action.onGranted();
    }
    private void gotoTakePicture() {
        // The picker's existing-selection list starts empty. The result arrives through
        // onResultSelectCompressPath, not onResultSelect.
        PhotoActivity.enterActivity(mContext, "用于在线客服反馈问题或上传图片的场景", "用于在线客服反馈问题或拍摄照片的场景", new ArrayList<PhotoModel>(), new PhotoConfig(1, false,0L),  new OnSelectPhotoListener() {
            @Override
            public void onResultSelect(List<PhotoModel> list) {

            }

            @Override
            public void onResultSelectCompressPath(List<String> list) {
                // Only the first path is used. Both callback fields are checked, but only one is
                // set at a time. A null or empty list leaves the callback pending until onResume
                // or the next chooser request answers it with null.
                if (list != null && list.size() > 0) {
                    Uri runnable = Uri.parse(list.get(0));
                    if(nFilePathCallback != null) {
                        nFilePathCallback.onReceiveValue(runnable);
                        nFilePathCallback = null;
                    }
                    if(mFilePathCallback != null) {
                        Uri[] runnableList = new Uri[]{runnable};
                        mFilePathCallback.onReceiveValue(runnableList);
                        mFilePathCallback = null;
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        }, null);
    }

    private void gotoVideoRecord() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Without this check, starting an intent that no installed app can handle would throw.
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mFragment.startActivityForResult(intent, INPUT_VIDEO_CODE);
        }
    }

    /**
     * Answering null tells the WebView the request was cancelled, so it can open a chooser again.
     * Clearing the field stops the same callback from being answered twice. An exception thrown by
     * a callback is printed and not passed on.
     */
    private void clearFileUpdateCallback(){
        try {
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
            if (nFilePathCallback != null) {
                nFilePathCallback.onReceiveValue(null);
                nFilePathCallback = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for INPUT_VIDEO_CODE, so a caller can tell the result was handled here.
     * With RESULT_OK the intent's data Uri is passed on, for example as a one-element array. Any
     * other result code passes null to both callbacks.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == INPUT_VIDEO_CODE){
            Uri runnable = null;
            Uri[] runnableList = null;
            if (resultCode == Activity.RESULT_OK) {
                runnable = data.getData();
                runnableList = new Uri[]{runnable};
            }
            if(nFilePathCallback != null) {
                nFilePathCallback.onReceiveValue(runnable);
                nFilePathCallback = null;
            }
            if(mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(runnableList);
                mFilePathCallback = null;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if(listener!=null){
            listener.setTitle(title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if(listener!=null){
            listener.onProgressChanged(view,newProgress);
        }
    }

    /**
     * Answers any callback still pending with null, for example after the picker was closed
     * without a selection.
     */
    public void onResume(){
        clearFileUpdateCallback();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // The old callback must be answered before its field is overwritten, or that request would
        // never get a reply.
        clearFileUpdateCallback();
        mFilePathCallback = filePathCallback;
        String acceptType = null;
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        // Only the first accept type is used. An empty array leaves null, which fileChoose
        // answers as cancelled.
        if(acceptTypes.length >= 1) acceptType = acceptTypes[0];
        fileChoose(acceptType);
        // Returning true tells the WebView that this client will answer filePathCallback.
        return true;
    }
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Same order as onShowFileChooser: cancel the pending request, store this one, then route
        // by type.
        clearFileUpdateCallback();
        nFilePathCallback = uploadMsg;
        fileChoose(acceptType);
    }
}
