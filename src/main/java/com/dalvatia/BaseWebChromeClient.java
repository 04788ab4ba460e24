/*
 * Animates a ProgressBar on a timer instead of following the WebView's reported progress, and
 * passes page titles and file-chooser requests on to helpers. The first onProgressChanged after a
 * reset creates a Handler and starts a chain of Runnables that share the progress field. runnable
 * climbs by 1 to 61, then runnable1 climbs by 2 to 91. Once the page reports 100, runnable3 sets
 * the value to 90 and runnable2 climbs by 0 to 2 per tick until it passes 100. closeWebClient then
 * hides the bar and clears the state for the next load.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.quasalia.utils.UploadPictureUtil;
import com.talvotix.view.LoadingView;

import java.util.Random;

/**
 * 继承WebChromeClient封装了浏览器进度条的控制
 */
public class BaseWebChromeClient extends WebChromeClient {


    private ProgressBar progressBar;//进度条
    public IwebViewTitle iwebViewTitle;//title回调
    /**
     * Simulated value shown on the bar and shared by all four runnables; it is not the WebView's
     * newProgress, and only closeWebClient resets it to 0.
     */
    private int progress;
    /**
     * Null means no animation is running: creating it in onProgressChanged marks the first
     * callback of a load, and closeWebClient nulls it so the next load starts over.
     */
    private Handler handler;
    private Activity activity;
    private UploadPictureUtil uploadPictureUtil;
    private LoadingView loadingView;
    /** 是否为首次进度回调的标志 */
    private boolean isfirst = true;
    /**
     * The four runnables are built lazily in onProgressChanged and nulled by closeProgressHandler,
     * so each load gets fresh instances.
     */
    private Runnable runnable;
    private Runnable runnable1;
    private Runnable runnable2;
    private Runnable runnable3;
    /**
     * Time of the first progress callback of a load; the end of the animation is held back until
     * 1250 ms after it.
     */
    private long firstTime;

    public BaseWebChromeClient(ProgressBar progressBar) {
        this(progressBar, null);
    }

    public BaseWebChromeClient(ProgressBar progressBar, IwebViewTitle iwebViewTitle) {
        this(null, progressBar, null, iwebViewTitle);
    }

    /**
     * Only this constructor takes an Activity. Without one no UploadPictureUtil is made, so
     * onShowFileChooser falls back to the default and openFileChooser and onActivityResult do
     * nothing.
     */
    public BaseWebChromeClient(Activity activity, ProgressBar progressBar, LoadingView loadingView, IwebViewTitle iwebViewTitle) {
        this.progressBar = progressBar;
        this.iwebViewTitle = iwebViewTitle;
        this.activity = activity;
        if (null != this.activity) {
            this.uploadPictureUtil = new UploadPictureUtil(activity);
        }
        this.loadingView = loadingView;
    }

    /**
     * Only the first call after a reset starts the climb, and only a newProgress of exactly 100
     * schedules the ending; other values leave the bar alone.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (handler == null) {
            firstTime = System.currentTimeMillis();
            handler = new Handler();
            isfirst = true;
            if(progressBar!=null){
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        if (progressBar != null) {
            if(runnable == null){
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Phase one moves one step per 10 ms tick; at 61 it hands over to
                        // runnable1 instead of stopping.
                        progress+=1;
                        progressBar.setProgress(progress);
                        if(progress<=60){
                            if(handler!=null){
                                handler.postDelayed(runnable, 10);
                            }
                        }else{
                            if (handler != null) {
                                handler.postDelayed(runnable1, 10);
                            }
                        }
                    }
                };
            }
            if(runnable1==null){
                runnable1 = new Runnable() {
                    @Override
                    public void run() {
                        // Phase two steps by 2 from 61, giving 63, 65 and so on up to 91; there
                        // the condition fails and the chain stops, so the bar waits for runnable3.
                        progress+=2;
                        progressBar.setProgress(progress);
                        if(60<progress&&progress<=90){
                            if (handler!=null) {
                                handler.postDelayed(runnable1, 10);
                            }
                        }
                    }
                };
            }

            if(runnable2==null){
                runnable2 = new Runnable() {
                    @Override
                    public void run() {
                        // nextInt(3) gives 0, 1 or 2, so a tick may leave the bar unchanged.
                        int nextInt = new Random().nextInt(3);
                        progress+=nextInt;
                        progressBar.setProgress(progress);
                        if (90 <=progress&&progress<=100) {
                            if (handler!=null) {
                                handler.postDelayed(runnable2, 10);
                            }
                        }else if(progress>100){
                            closeWebClient();
                        }
                    }
                };
            }
            if(runnable3==null){
                runnable3 = new Runnable() {
                    @Override
                    public void run() {
                        if (handler!=null) {
                            // Jumping back to 90 makes runnable2's range check of 90 to 100 hold
                            // on its first tick, whatever value phase two stopped at.
                            progress=90;
                            handler.postDelayed(runnable2, 10);
                        }
                    }
                };
            }
            // isfirst is set to true only together with a new handler, so later callbacks in the
            // same load never start a second climbing chain.
            if (isfirst) {
                if (progress <= 60) {
                    if (handler!=null) {
                        handler.postDelayed(runnable, 10);
                    }
                }
                isfirst=false;
            }
            // Holds the finish until 1250 ms after the first callback: if the page reports 100
            // after 400 ms, runnable3 waits 850 ms; after 1250 ms or more it runs in 10 ms.
            if (newProgress==100) {
                long closeTime = System.currentTimeMillis()-firstTime;
                if (closeTime>=1250) {
                    if (handler!=null) {
                        handler.postDelayed(runnable3, 10);
                    }
                }else {
                    if (handler!=null) {
                        handler.postDelayed(runnable3, 1250-closeTime);
                    }
                }
            }
        }
        super.onProgressChanged(view, newProgress);
    }

    /***
     * close web client
     */
    public void closeWebClient() {
        // Order matters: the runnables are removed while handler is still set, because
        // closeProgressHandler does nothing when it is null. Nulling handler afterwards also makes
        // any runnable that still runs skip its re-post.
        closeProgressHandler();
        handler = null;
        progress = 0;
        if (progressBar != null) {
            progressBar.setProgress(progress);
            progressBar.setVisibility(View.GONE);
        }
        if(loadingView != null) {
            loadingView.setGone();
        }
    }

    /***
     * 关闭progressbar的handler
     */
    private void closeProgressHandler(){
        if(handler!=null){
            if(runnable!=null){
                handler.removeCallbacksAndMessages(runnable);
                runnable = null;
            }
            if(runnable1!=null){
                handler.removeCallbacksAndMessages(runnable1);
                runnable1 = null;
            }
            if(runnable2!=null){
                handler.removeCallbacksAndMessages(runnable2);
                runnable2 = null;
            }
            if(runnable3!=null){
                handler.removeCallbacksAndMessages(runnable3);
                runnable3 = null;
            }
        }

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (iwebViewTitle != null) {
            iwebViewTitle.onReceivedTitle(view, title);
        }
    }

    public void setIwebViewTitle(IwebViewTitle iwebViewTitle) {
        this.iwebViewTitle = iwebViewTitle;
    }

    /** The older pages' name: the listener takes the page titles in place of the title callback. */
    public void setTitleListener(TitleListener titleListener) {
        // The method reference wraps the listener as an IwebViewTitle and replaces whatever title
        // callback was set before.
        setIwebViewTitle(titleListener::onReceivedTitle);
    }

    /**
     * Returning true claims the request and leaves the callback with UploadPictureUtil to answer
     * later; a missing or finishing activity gets the default handling instead.
     */
    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (activity != null && !activity.isFinishing()) {
            if (uploadPictureUtil != null) {
                uploadPictureUtil.setUploadMessageAboveL(filePathCallback);
                return true;
            }
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
    }


    /**
     * Takes the single-Uri callback form. Unlike onShowFileChooser it has no fallback, so without
     * a live activity the callback is never stored.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (activity != null && !activity.isFinishing()) {
            if (uploadPictureUtil != null) {
                uploadPictureUtil.setUploadMessage(uploadMsg);
            }
        }
    }

    /**
     * Chosen files reach the stored upload callbacks only if the host activity forwards its
     * results here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (uploadPictureUtil != null) {
            uploadPictureUtil.deliverResult(requestCode, resultCode, intent);
        }
    }
}
