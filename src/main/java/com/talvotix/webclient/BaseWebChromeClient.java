/*
 * Drives a simulated loading bar and file uploads for a WebView. The first progress callback of a
 * load creates a Handler and shows the bar. Four chained runnables then animate the bar: a fast
 * climb to about 90, a stall until the page reports 100, then a short random crawl past 100. Past
 * 100, closeWebClient clears the Handler and hides the bar, so the next page starts a new cycle.
 * File chooser requests and activity results go through an upload helper, and titles go to an
 * optional listener.
 */
package com.talvotix.webclient;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.talvotix.utils.UploadPictureUtil;
import com.talvotix.webclient.interfaces.IwebViewTitle;
import com.oblatia.framework.ui.views.LoadingView;

import java.util.Random;

public class BaseWebChromeClient extends WebChromeClient {

    public IwebViewTitle iwebViewTitle;

    /**
     * Makes sure the first-stage runnable is posted only once per load; it is set back to true
     * each time a new handler is created.
     */
    private boolean isfirst = true;
    private UploadPictureUtil uploadPictureUtil;
    private Activity activity;
    private ProgressBar progressBar;

    public BaseWebChromeClient(ProgressBar progressBar) {
        this(progressBar, null);
    }

    public BaseWebChromeClient(ProgressBar progressBar, IwebViewTitle iwebViewTitle) {
        this(null, progressBar, iwebViewTitle);
    }

    public BaseWebChromeClient(Activity activity, ProgressBar progressBar, IwebViewTitle iwebViewTitle) {
        this(activity, progressBar, null, iwebViewTitle);
    }

    /**
     * All the constructors chain here. The upload helper exists only when an activity is given,
     * and that is what onShowFileChooser checks for.
     */
    public BaseWebChromeClient(Activity activity, ProgressBar progressBar, LoadingView loadingView, IwebViewTitle iwebViewTitle) {
        this.progressBar = progressBar;
        this.iwebViewTitle = iwebViewTitle;
        this.activity = activity;
        if (activity != null) {
            uploadPictureUtil = new UploadPictureUtil(activity);
        }
        this.loadingView = loadingView;
    }

    /**
     * The simulated bar value; it starts at 0, runs a little past 100, and closeWebClient resets
     * it.
     */
    private int progress;
    private Runnable runnable, runnable1, runnable2, runnable3;
    private Handler handler;
    private long firstTime;
    private LoadingView loadingView;

    /**
     * Removes pending posts and nulls each runnable, so the next onProgressChanged builds fresh
     * ones that refer to the current fields.
     */
    private void closeProgressHandler() {
        if (handler != null) {
            if (runnable != null) {
                handler.removeCallbacks(runnable);
                runnable = null;
            }
            if (runnable1 != null) {
                handler.removeCallbacks(runnable1);
                runnable1 = null;
            }
            if (runnable2 != null) {
                handler.removeCallbacks(runnable2);
                runnable2 = null;
            }
            if (runnable3 != null) {
                handler.removeCallbacks(runnable3);
                runnable3 = null;
            }
        }
    }

    public void closeWebClient() {
        closeProgressHandler();
        // Nulling the handler stops every runnable from rescheduling itself, because each one
        // checks for it. The next onProgressChanged then starts a new cycle with a new start time.
        handler = null;
        progress = 0;
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
        }
        if (null != loadingView) {
            loadingView.hide();
        }
    }

    /**
     * The host activity must forward its results here, or a file picked in the chooser never
     * reaches the upload helper.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != uploadPictureUtil) {
            uploadPictureUtil.onWebActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onProgressChanged(WebView view, final int newProgress) {

        // A null handler marks the start of a new load. new Handler() binds to the calling
        // thread's Looper.
        if (handler == null) {
            firstTime = System.currentTimeMillis();
            handler = new Handler();
            isfirst = true;
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        if (progressBar != null) {

            if (runnable == null) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Stage one adds 1 per 10 ms tick. From 0 it takes 61 ticks (about 610 ms)
                        // to pass 60, then it hands off to runnable1.
                        progress++;
                        progressBar.setProgress(progress);
                        if (progress <= 60) {
                            if (handler != null) {
                                handler.postDelayed(runnable, 10);
                            }
                        } else {
                            if (handler != null) {
                                handler.postDelayed(runnable1, 10);
                            }
                        }
                    }
                };
            }

            if (runnable1 == null) {
                runnable1 = new Runnable() {
                    @Override
                    public void run() {
                        // Stage two adds 2 per tick. From 61 it reaches 91 after 15 ticks and
                        // stops rescheduling, so the bar stalls there until the page reports 100.
                        progress += 2;
                        progressBar.setProgress(progress);
                        if (60 < progress && progress <= 90) {
                            if (handler != null) {
                                handler.postDelayed(runnable1, 10);
                            }
                        }
                    }
                };
            }

            if (runnable2 == null) {
                runnable2 = new Runnable() {
                    @Override
                    public void run() {
                        // Stage three adds a random 0 to 2, about 1 per tick on average. From 90
                        // it passes 100 after about 11 ticks, and then closeWebClient hides the
                        // bar.
                        int somenum = new Random().nextInt(3);//表示生成0,1,2
                        progress += somenum;
                        progressBar.setProgress(progress);
                        if (90 <= progress && progress <= 100) {
                            if (handler != null) {
                                handler.postDelayed(runnable2, 10);
                            }
                        } else if (progress > 100) {

                            closeWebClient();
                        }
                    }
                };
            }

            if (runnable3 == null) {
                runnable3 = new Runnable() {
                    @Override
                    public void run() {
                        if (handler != null) {
                            // Sets the value to 90 whatever it was before, so the bar jumps
                            // forward if stage one or two has not reached 90 yet.
                            progress = 90;
                            handler.postDelayed(runnable2, 10);
                        }
                    }
                };
            }

            if (isfirst) {
                if (progress <= 60) {
                    if (handler != null) {
                        handler.postDelayed(runnable, 10);
                    }
                }
                isfirst = false;
            }

            // Keeps the bar visible for at least 1250 ms from the first callback. If the load ends
            // at 400 ms, runnable3 waits 850 ms; if it ends at 2000 ms, runnable3 waits 10 ms.
            if (newProgress == 100) {

                long nowTime = System.currentTimeMillis();
                long duration = nowTime - firstTime;
                if (duration >= 1250) {
                    if (handler != null) {
                        handler.postDelayed(runnable3, 10);
                    }
                } else {
                    if (handler != null) {
                        handler.postDelayed(runnable3, 1250 - duration);
                    }
                }
            }

        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true means the upload helper now owns filePathCallback. Without a live
        // activity and helper, the default WebChromeClient handling applies.
        if (activity != null && !activity.isFinishing()) {
            if (uploadPictureUtil != null) {
                uploadPictureUtil.onShowFileChooser(filePathCallback);
                return true;
            }
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Titles are dropped until a listener is set; setIwebViewTitle can add or replace one
        // later.
        if (iwebViewTitle != null) {
            iwebViewTitle.onReceivedTitle(view, title);
        }
    }

    public void setIwebViewTitle(IwebViewTitle iwebViewTitle) {
        this.iwebViewTitle = iwebViewTitle;
    }

}
