/*
 * Shows a mall or product page in the base browser activity, with a bottom product bar,
 * favorite-state syncing and JavaScript bridges. initializeViews installs MyWebViewClient, builds
 * the bottom tip from the bottom_tip intent extra and then loads a page: the direct shop link if
 * one was passed, otherwise webLink, sometimes with an encrypted user id added first. Page script
 * reaches native code through JsInterface callbacks. Close and top-bar requests are posted as
 * messages 33 and 34 to closeViewHandler, so the UI work runs on the main thread. Back and close
 * step through the secondary WebView, then the main WebView's history, and only then finish;
 * finish itself can hand control to a page callback instead of closing. Pages whose link contains
 * /home/tbsearch (the tbsearch page) get their own title, clipboard and history handling
 * throughout.
 */
package com.dalvatia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.callback.BottomTipAnimCallBack;
import com.quasalia.callback.FavoriteStatusCallBack;
import com.quasalia.common.ApiUrlConfig;
import com.quasalia.common.StatsTracker;
import com.quasalia.common.AuthPrivacyHelper;
import com.quasalia.entity.BaseH5Entity;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.CommonH5Entity;
import com.quasalia.entity.GoodsCollection;
import com.quasalia.presenter.impl.ThirdPartAppUtil;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.utils.BaseUtil;
import com.quasalia.utils.BottomTipNewUtil;
import com.quasalia.utils.FavoriteUtil;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.ParseHtmlContentUtils;
import com.quasalia.utils.SoftInputUtils;
import com.quasalia.utils.StringCheckUtil;
import com.talvotix.callback.EncryptyUnidCallBack;
import com.talvotix.common.Constants;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.callback.TopbarChangeCallback;
import com.talvotix.webclient.callback.WebMonitorCallBack;
import com.google.gson.Gson;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalvatia.controller.JsCallBackController;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.Header;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallDetailActivity extends BaseBrowerActivity
{

    /**
     * Created only when the intent carries a bottom_tip extra and stays null otherwise, so every
     * use checks for null. It is released on back-out, on close and in onDestroy.
     */
    private BottomTipNewUtil  bottomTipNewUtil;
    /**
     * Set to 5 in initBottomTip, and the only value it is given besides the default 0.
     * singleItemAnimEnd opens the detail view only for 1, 4 or 5.
     */
    private int moduleType;
    private int isGaoYong;
    /**
     * When true, titles reported by the WebView replace the top bar text; when false, a preset
     * webTitle or tmpTitle takes priority.
     */
    protected boolean isShowUrlTitle;
    private String sourceMall;
    private String productType;
    private BottomTip mTmpBottomTip;

    /**
     * Becomes true after the first onPageFinished; onResume resends clipboard text only once a
     * page has loaded.
     */
    private boolean isPageFinish = false;
    private BottomTip bottomTip;
    /**
     * Last URL reported by onPageFinished. The delayed steps in back and backToFirstWebView run
     * only while it is non-empty.
     */
    private String mCurrentUrl;
    private String orderUrl;
    private Session mSession;
    private boolean isActiveTb;
    private int collect = 0;// 为1时上报记录
    /**
     * Zero-based position copied from the bottom tip and reported one-based, so index 0 is sent as
     * "1".
     */
    private int index;
    private String positionType;
    private String productId;
    private String label;
    /**
     * Taken from bottomTipNewUtil in initViewCloseCallback. It is also the first choice for
     * delivering a failure callback from message 33.
     */
    private WebView h5DialogWebView = null; // 弹层h5
    private WebView bottomBarh5DialogWebView = null; // bottombarpopdialog弹层h5

    /**
     * Optional direct link from the intent. When present it is loaded unchanged and the
     * encrypted-id step is skipped.
     */
    private String shopDetailLink;

    /**
     * Sets the transparent top-bar flag, runs the base setup, then reads the optional
     * shop_detail_link extra. Preset titles start out preferred over page titles.
     */
    @Override
    protected void initializeData()
    {
        isNeedTransparentTopBar = true;
        super.initializeData();
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            shopDetailLink = getIntent().getStringExtra("shop_detail_link");
            LogUtil.d("shopDetailLink:" + shopDetailLink);
        }
        isShowUrlTitle = false;
    }

    /**
     * Empty override, so this activity does no work in the base class's prepare step.
     */
    @Override
    protected void prepareData()
    {

    }

    /**
     * Connects the page to native code: it registers the DOCUMENT bridge, swaps in
     * MyWebViewClient, builds the bottom tip and starts loading. On the tbsearch page it also
     * installs a title chooser. It then shows the bottom menu for a nonzero enterType, hooks up
     * the favorite callbacks and attaches the close and top-bar bridges.
     */
    @Override
    protected void initializeViews()
    {
        super.initializeViews();
        mSession = Session.getInstance();
        // The bottom menu reports its type back into enterType. dealSpecial marks the tbsearch
        // page for special handling.
        parseHtmlContent.setiBottomMenu(parseHtmlContentUtils.createBottomMenu(new ParseHtmlContentUtils.IBottomMenuStyle()
        {
            @Override
            public void updateBottomMenuType(int bottomMenuType)
            {
                enterType = bottomMenuType;
            }

            @Override
            public boolean dealSpecial()
            {
                if (StringCheckUtil.isValidText(webLink) && webLink.contains("/home/tbsearch"))
                {
                    return true;
                }
                return false;

            }
        }));
        mWebView.addJavascriptInterface(parseHtmlContent, "DOCUMENT");
        // Must exist before initBottomTip runs, because initBottomTip hands the product bar to
        // this client.
        mWebViewClient = new MyWebViewClient(this, javaScriptList);
        mWebViewClient.setIsFinishSelf(isFinishSelf);
        mWebViewClient.setIwebReadTitle(iwebReadTitle);
        mWebView.setWebViewClient(mWebViewClient);

        // initBottomTip sets bottomTip, enterType and sourceMall. loadWebUrl reads bottomTip, and
        // loadUrl passes sourceMall on, so the bottom tip has to be built before the load and
        // before the enterType check below.
        initBottomTip();
        loadWebUrl();
        if (StringCheckUtil.isValidText(webLink) && webLink.contains("/home/tbsearch"))
        {
            // Title priority: a preset webTitle while isShowUrlTitle is false; otherwise tmpTitle
            // if set, then the page title, then empty. Example: after shouldOverrideUrlLoading
            // sets tmpTitle to the fixed search-results title, the page's own title is ignored.
            mWebChromeClient.setIwebViewTitle(new IwebViewTitle()
            {
                @Override
                public void onReceivedTitle(WebView view, String title)
                {
                    if (StringCheckUtil.isValidText(webTitle) && !isShowUrlTitle)
                    {
                        mTopBarText.setText(webTitle);
                    } else
                    {
                        if (StringCheckUtil.isValidText(title))
                        {
                            if (StringCheckUtil.isValidText(tmpTitle))
                            {
                                mTopBarText.setText("" + tmpTitle);
                            } else
                            {
                                mTopBarText.setText(title);
                            }

                        } else
                        {
                            mTopBarText.setText("");
                        }
                    }
                }
            });
        }
        // enterType stays 0 unless the bottom tip or the menu callback set a type. The right-side
        // views are passed only when the top-right button is enabled.
        if (enterType != 0)
        {
            bottomMenuDialog.showMenuByType(enterType, mTopBarRightBtnEnable ? mTopBarRight : null, mTopBarRightBtnEnable ? mTopBarTextRight : null);
        }
        // Favorite changes from page script arrive through collectCallBack. The collected listener
        // stores the page's callback name and updates the menu through setCollectState.
        jsInterface.setCollectCallBack(collectCallBack);
        jsInterface.setCollectedListener(new com.dalvatia.interfaces.ICollectedListener()
        {
            @Override
            public void onCollected(boolean result, String callBack)
            {
                setCollectState(result, callBack);
            }
        });
        // jsInterface may be null here; in that case initViewCloseCallback creates one and
        // registers it on mWebView.
        initViewCloseCallback(jsInterface);
        // Sets the initial top-bar style from the link. Later changes arrive as message 34.
        switchTopbar(ThirdPartAppUtil.getInstance().getTopBarType(webLink));
    }

    /**
     * Called from page script, so the work is posted to the collect button's queue and skipped
     * once the activity is finishing.
     */
    private JsInterface.CollectCallBack collectCallBack =new  JsInterface.CollectCallBack(){
        @Override
        public void goodsCollect(final GoodsCollection goodsCollection)
        {
            if (mTopBarCollect != null && !isFinishing())
            {
                mTopBarCollect.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        //防止收藏多次刷新
                        String proId = goodsCollection.getProId();
                        boolean isCollect = goodsCollection.isCollected();
                        // Example: currentStatus is on and the page reports collected, so nothing
                        // happens. If the page reports not collected, the status is refreshed and
                        // the callback stores the new value.
                        if (FavoriteUtil.isStatusOn(currentStatus) != isCollect)
                        {
                            FavoriteUtil.refreshCollectionStatus(MallDetailActivity.this, proId, mTopBarCollect, new FavoriteStatusCallBack()
                            {
                                @Override
                                public void curStatus(String status)
                                {
                                    currentStatus = status;
                                }
                            });
                        }
                    }
                });
            }
        }
    };

    /**
     * Shares one JsInterface, under the name AndroidApi, across the main WebView and both
     * bottom-tip dialog WebViews. It then routes close, top-bar and close-callback requests to
     * native code. Close and top-bar requests become Handler messages so the UI changes run on the
     * main thread.
     */
    private void initViewCloseCallback(JsInterface jsInterface)
    {
        // With no interface passed in, a new one is created in the parameter and registered on
        // mWebView only. Later steps in this method then use that new instance.
        if (jsInterface == null)
        {
            jsInterface = new JsInterface(this);
            if (mWebView != null)
            {
                mWebView.addJavascriptInterface(jsInterface, "AndroidApi");
                jsInterface.loadWebView(mWebView);
            }
        }
        // The dialog WebViews exist only when a bottom tip was built, so this step depends on
        // initBottomTip having run first.
        if (bottomTipNewUtil != null)
        {
            h5DialogWebView = bottomTipNewUtil.getDialogH5WebView();
            bottomBarh5DialogWebView = bottomTipNewUtil.getBottomBarH5WebView();
            if (jsInterface != null)
            {
                if (h5DialogWebView != null)
                {
                    h5DialogWebView.addJavascriptInterface(jsInterface, "AndroidApi");
                }
                if (bottomBarh5DialogWebView != null)
                {
                    bottomBarh5DialogWebView.addJavascriptInterface(jsInterface, "AndroidApi");
                }
            }
        }
        if (jsInterface != null)
        {
            jsInterface.setViewCloseListener(new JsInterface.ViewCloseListener()
            {
                @Override
                public void close(final int endtype, final String callBack)
                {
                    // An earlier close thread that is still alive is interrupted, and its
                    // reference is dropped before a new thread starts.
                    if (closeViewThread != null)
                    {
                        if (closeViewThread.isAlive())
                        {
                            closeViewThread.interrupt();
                        }
                        closeViewThread = null;
                    }
                    // The thread only builds message 33, with endtype in arg1 and the JS callback
                    // name in obj, and posts it. closeViewHandler acts on it on the main thread.
                    closeViewThread = new Thread()
                    {
                        public void run()
                        {
                            super.run();
                            if (closeViewHandler != null && !isFinishing())
                            {
                                closeViewMsg = Message.obtain();
                                if (closeViewMsg != null)
                                {
                                    closeViewMsg.what = 33;
                                    closeViewMsg.arg1 = endtype;
                                    closeViewMsg.obj = callBack;
                                    closeViewHandler.sendMessage(closeViewMsg);
                                }
                            }
                        }
                    };
                    closeViewThread.start();
                }
            });
            jsInterface.setTopbarCallback(new TopbarChangeCallback()
            {
                @Override
                public void changeTopbar(int closeBtnType, int topbarType, String callBack)
                {
                    // Unlike close, this posts straight from the calling thread with no helper
                    // thread. Message 34 carries topbarType in arg1 and closeBtnType in arg2, and
                    // the callback is also given the top bar's current height.
                    if (closeViewHandler != null && !isFinishing())
                    {
                        try {
                            closeViewMsg = closeViewHandler.obtainMessage();
                            if (closeViewMsg != null)
                            {
                                closeViewMsg.what = 34;
                                closeViewMsg.arg2 = closeBtnType;
                                closeViewMsg.arg1 = topbarType;
                                closeViewMsg.obj = callBack;
                                closeViewHandler.sendMessage(closeViewMsg);
                                JsCallBackController.getInstance().setTopBarCallBack(callBack, mWebView, mRlTopBar.getHeight());
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                            CrashReporter.reportTryCatchException(MallDetailActivity.this, e);
                        }
                    }
                }
            });
            jsInterface.setWebMonitorCallBack(new WebMonitorCallBack()
            {
                @Override
                public void onCloseListener(String callBackName)
                {
                    // Once this name is stored, finish() calls that page function instead of
                    // closing the activity.
                    finishCallBack = callBackName;
                }
            });
        }
    }

    /**
     * A direct shop link takes priority; otherwise webLink is loaded, possibly after an encrypted
     * id is added. With neither set, nothing is loaded.
     */
    private void loadWebUrl()
    {
        if (StringCheckUtil.isValidText(shopDetailLink))
        {
            loadUrl(shopDetailLink);
        } else if (StringCheckUtil.isValidText(webLink))
        {
            getEncryptUnidStrin();
        }
    }

    private void getEncryptUnidStrin()
    {
        // The encrypted id is appended only when the bottom tip's comeFrom is 1 and the link has
        // no unid yet. Example: comeFrom 1 and a link without unid starts an asynchronous fetch
        // and then loads the extended link. On failure, or in any other case, webLink loads
        // unchanged.
        if (bottomTip != null && bottomTip.getComeFrom() == 1 && StringCheckUtil.isValidText(webLink) && !webLink.contains("unid"))
        {
            BaseUtil.GetEncryptUnidString(this, new EncryptyUnidCallBack() {
                @Override
                public void onSuccess(String encryStirng)
                {
                    if (webLink != null)
                    {
                        webLink = StringUtils.addUnid(webLink, encryStirng);
                    }
                    loadUrl(webLink);
                }

                @Override
                public void onFail(String errorMsg)
                {
                    loadUrl(webLink);
                }
            });
        } else
        {
            loadUrl(webLink);
        }
    }

    /**
     * Reads the bottom_tip extra (initBottomTip reads it again) and binds the top-bar views, with
     * the right button hidden at first. On the tbsearch page only the centre title stays visible.
     */
    @Override
    public void initilizeTopBar()
    {
        super.initilizeTopBar();
        if (getIntent() != null)
        {
            bottomTip = (BottomTip) getIntent().getSerializableExtra("bottom_tip");
        }
        // view is the base class's root. mRlTopBar is measured later when top-bar changes are
        // reported to page script.
        mBrowerTopBar = view.findViewById(R.id.mBrowerTopBar);
        mRlTopBar=mBrowerTopBar.findViewById(R.id.rlTopBar);
        mTopBarBottomDivide = mBrowerTopBar.findViewById(R.id.mTopBarBottomDivide);
        mTopBarRight.setVisibility(View.GONE);

        if (StringCheckUtil.isValidText(webLink) && webLink.contains("/home/tbsearch"))
        {
            mTopBarText.setVisibility(View.VISIBLE);
            mTopBarBottomText.setVisibility(View.GONE);
            mTopBarRight.setVisibility(View.GONE);
            mTopBarTextRight.setVisibility(View.GONE);
            mTopBarClose.setVisibility(View.GONE);
            mTopBarBottomDivide.setVisibility(View.GONE);
            mTopBarBottomText.setTextColor(getResources().getColor(R.color.taobao_brower_top_bar_bottom_text_color));
        }
    }

    @Override
    public void topRightClick()
    {
        // Uses the base class's default handling for the right button.
        defaultClickTopRightBtnLogic();
    }

    /**
     * 初始化bottomTip
     */
    private void initBottomTip()
    {
        // Builds the product bar only when the bottom_tip extra is present; otherwise the bar is
        // left alone and bottomTipNewUtil stays null. It also copies the tracking and detail
        // fields that the animation callbacks and the record request read later.
        mRlProductBar = findViewById(R.id.mRlProductBar);
        mWebViewClient.setRlProductBar(mRlProductBar);
        if (getIntent() != null)
        {
            BottomTip tmpBottomTip = (BottomTip) getIntent().getSerializableExtra("bottom_tip");
            bottomTip = tmpBottomTip;
            if (tmpBottomTip != null)
            {
                enterType = bottomTip.getEnterType();
                // The mall source is read from a different field depending on getNewDataSource.
                if (bottomTip.getNewDataSource())
                {
                    sourceMall = bottomTip.getMallIdentifier();
                } else
                {
                    sourceMall = bottomTip.getSourceMall();
                }
                mRlProductBar.setVisibility(View.VISIBLE);
                bottomTipNewUtil = new BottomTipNewUtil(this, mRlProductBar, mFramWebview, enterType, bottomTip, null, sourceMall);
                bottomTipNewUtil.setCallBack(bottomTipCallBack);
                // Decides whether the dialog stays open after the animations, based on the mall,
                // the product type and the active flag.
                boolean isNeedKeepDialog = TaobaoUtil.getInstance().isNeedKeepDialog(mActivity, sourceMall, bottomTip.getProductType(), bottomTip.isActiveTb());
                bottomTipNewUtil.setAnimCallBack(mBottomtipAnimCallBack, isNeedKeepDialog);
                // Offline, no data is loaded, and the bar stays visible only if the util has a
                // no-network error to show.
                if (NetUtil.isNetworkAvailable(this))
                {
                    bottomTipNewUtil.initData();
                    // An expanded full-screen dialog covers the page, so the title is hidden.
                    if (bottomTipNewUtil != null && bottomTipNewUtil.getDialogExpanded() &&
                            bottomTipNewUtil.getShowType() == BottomTipNewUtil.TYPE_FULL_SCREEN)
                    {
                        mTopBarText.setVisibility(View.GONE);
                    }
                } else
                {
                    if (!bottomTipNewUtil.hasNoNetworkError())
                    {
                        mRlProductBar.setVisibility(View.GONE);
                    }
                }
                collect = bottomTip.getCollect();
                index = bottomTip.getIndex();
                positionType = bottomTip.getPosition();
                productId = bottomTip.getID();
                label = bottomTip.getLabel();
                // The record request is asynchronous and reads collect, index, positionType,
                // productId and label, all set just above.
                if (collect == 1)
                {
                    getEncryptionIdForRecord();
                }
                productType = bottomTip.getProductType();
                isActiveTb = bottomTip.isActiveTb();
                isGaoYong = bottomTip.getIsGaoYong();
                moduleType = 5;
                mTmpBottomTip = bottomTip;
            }
        }
    }

    /**
     * After the first page load, each resume sends the current clipboard text to the tbsearch
     * page. Text that fails the filter is replaced by an empty string.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (mWebView != null && isPageFinish)
        {
            if (webLink.contains("/home/tbsearch"))
            {
                String clipBoard = StringUtils.getCompareClipBoardText(this);
                if (!ClipBoardUtils.validateClipBoardTextFilter(clipBoard, mContext))
                {
                    clipBoard = "";
                }
                AuthPrivacyHelper.sendClipboardToWebViews(mWebView, null, clipBoard);
            }
        }
    }

    /**
     * Back order: the secondary WebView's history, then a return to the main WebView, then the
     * main WebView's history, then releasing the bottom tip and finishing.
     */
    @Override
    public void back()
    {

        if (mWebViewTwo != null)
        {
            if (mWebViewTwo.canGoBack())
            {
                mWebViewTwo.goBack();
                mTopBarClose.setVisibility(View.VISIBLE);
            } else
            {
                backToFirstWebView();
                SoftInputUtils.hideSoftInput(this);
            }
            // The right button is shown only off the tbsearch page, and only while the right text
            // label is hidden.
            if (webLink.contains("/home/tbsearch"))
            {
                mTopBarRight.setVisibility(View.GONE);
            } else
            {
                if (mTopBarTextRight.getVisibility() == View.VISIBLE)
                {
                    mTopBarRight.setVisibility(View.GONE);
                } else
                {
                    mTopBarRight.setVisibility(View.VISIBLE);
                }
            }
        } else
        {
            if (mWebView.canGoBack())
            {
                isShowUrlTitle = true;
                // On the tbsearch page, back reloads the start link instead of stepping back. One
                // second later, if a URL has finished loading, it clears history and drops the
                // secondary WebView, so canGoBack becomes false and the next back finishes.
                if (mWebView.canGoBack() && webLink.contains("/home/tbsearch"))
                {
                    isShowUrlTitle = true;
                    loadUrl(webLink);
                    mTopBarClose.setVisibility(View.GONE);
                    mTopBarText.setVisibility(View.VISIBLE);
                    mTopBarBottomText.setVisibility(View.GONE);
                    mWebView.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (StringCheckUtil.isValidText(mCurrentUrl))
                            {
                                mTopBarText.setVisibility(View.GONE);
                                if (mWebView != null)
                                {
                                    mWebView.clearHistory();
                                }
                                if (mWebViewTwo != null)
                                {
                                    mFramWebview.removeView(mWebViewTwo);
                                }
                                mWebViewTwo = null;
                            }
                        }
                    }, 1000);
                } else
                {
                    // On other pages it steps back and checks mCurrentUrl 500 ms later. The close
                    // button is hidden on the listed entry pages and shown on all others.
                    mWebView.goBack();
                    mWebView.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (StringCheckUtil.isValidText(mCurrentUrl))
                            {
                                if (mCurrentUrl.contains("/examplemall/mallnew") || mCurrentUrl.contains("ai.m.taobao.com/search.html") || mCurrentUrl.contains("home/tbsearch") || mCurrentUrl.contains("/my/question"))
                                {
                                    mTopBarClose.setVisibility(View.GONE);
                                } else
                                {
                                    mTopBarClose.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }, 500);
                }
            } else
            {
                // With no history left, the bottom tip is released and the keyboard hidden before
                // the activity finishes.
                if (bottomTipNewUtil != null)
                {
                    bottomTipNewUtil.release();
                }
                SoftInputUtils.hideSoftInput(this);
                finish();
            }
        }

    }

    @Override
    public void closeClick()
    {
        // Close first leaves the secondary WebView. Only when none is open does it release the
        // bottom tip and finish.
        if (mWebViewTwo != null)
        {
            backToFirstWebView();
        } else
        {
            if (bottomTipNewUtil != null)
            {
                bottomTipNewUtil.release();
            }
            finish();
        }
    }

    private void backToFirstWebView()
    {
        // On the tbsearch page with history, the clipboard parameter of the link is rewritten, the
        // page is reloaded, and removal of the secondary view waits one second. In every other
        // case the secondary view is removed at once and the top-bar controls are reset.
        if (mWebView.canGoBack() && webLink.contains("/home/tbsearch"))
        {
            String content = StringUtils.getCompareClipBoardText(this);
            String tmpUrl = webLink;
            tmpUrl = StringUtils.replaceTokenReg(tmpUrl, "&clipboard=", content);
            // webLink keeps the rewritten link, so later reloads use it as well.
            webLink = tmpUrl;
            isShowUrlTitle = false;
            loadUrl(webLink);
            mTopBarClose.setVisibility(View.GONE);
            mTopBarText.setVisibility(View.VISIBLE);
            mTopBarBottomText.setVisibility(View.GONE);
            mWebView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (StringCheckUtil.isValidText(mCurrentUrl))
                    {
                        if (mWebView != null)
                        {
                            mWebView.clearHistory();
                        }
                        // Removal waits until a finished URL exists, and history is cleared first,
                        // so back cannot return to the old entries.
                        mFramWebview.removeView(mWebViewTwo);
                        mWebViewTwo = null;
                    }
                }
            }, 1000);
        } else
        {
            if (webLink.contains("/home/tbsearch"))
            {
                isShowUrlTitle = true;
                mTopBarClose.setVisibility(View.GONE);
                mTopBarText.setVisibility(View.VISIBLE);
                mTopBarBottomText.setVisibility(View.GONE);
            }
            mFramWebview.removeView(mWebViewTwo);
            mWebViewTwo = null;
            mTopBarClose.setVisibility(View.GONE);
            // The right button is hidden only while the right text label shows; otherwise it keeps
            // its current state.
            if (mTopBarTextRight.getVisibility() == View.VISIBLE)
            {
                mTopBarRight.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends keyword search links to the native results page, sets titles for known in-site paths
     * and opens order links in the secondary WebView. After each load it records the URL, pushes
     * clipboard text and refreshes the favorite state.
     */
    private class MyWebViewClient extends BaseWebViewClient
    {

        public MyWebViewClient(Activity mActivity, ArrayList<WebAdJsInfo> javaScriptList)
        {
            super(mActivity, javaScriptList, MallDetailActivity.this.mLoadingView);
        }

        private void ToSearchTaobaoResult(String url)
        {
            // The keyword is the text getLastCharSequence returns for "=", URL-decoded; for
            // example "a%20b" becomes "a b".
            String keyword = Uri.decode(StringUtils.getLastCharSequence(url, "="));
            String searchResultUrl = ApiUrlConfig.getInstance2().getSearchResultUrl(MallDetailActivity.this, keyword);
            PageJumpUtil.openSearchResult(MallDetailActivity.this, searchResultUrl, keyword);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            // The page is caught at load start here, and the main WebView then steps back off the
            // keyword URL.
            if (url.contains("fhsearch?keyword=") && Constants.API < 11)
            {  //android 3.0 以下 搜索处理
                ToSearchTaobaoResult(url);
                MallDetailActivity.this.mWebView.goBack();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Each finished load sets mCurrentUrl, marks the page ready for onResume and resends
            // the filtered clipboard text.
            setCurrentUrl(url);
            super.onPageFinished(view, url);
            if (MallDetailActivity.this.mWebView != null)
            {
                isPageFinish = true;
                String clipBoard = StringUtils.getCompareClipBoardText(MallDetailActivity.this);
                if (!ClipBoardUtils.validateClipBoardTextFilter(clipBoard, MallDetailActivity.this.mContext))
                {
                    clipBoard = "";
                }
                AuthPrivacyHelper.sendClipboardToWebViews(MallDetailActivity.this.mWebView, null, clipBoard);
            }
            // The top bar follows the page title only while page titles are allowed, and never
            // with an empty title.
            if (isShowUrlTitle)
            {
                if (StringCheckUtil.isValidText(view.getTitle()))
                {
                    mTopBarText.setText("" + view.getTitle());
                }
            }
            checkFavoritedStatus(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Clearing tmpTitle on each navigation lets the page title show again, unless a branch
            // below sets it.
            tmpTitle = "";
            LogUtil.d("mallUrl:" + url);
            // Keyword links never load in the WebView; the native results page opens instead.
            if (url.contains("fhsearch?keyword="))
            {
                ToSearchTaobaoResult(url);
                return true;
            }
            // 站内页面
            if (url.contains("examplemall"))
            {
                // The loading path shows a fixed search-results title and sets isShowUrlTitle
                // false, so later page titles don't replace it.
                if (url.contains("/home/loading"))
                {
                    mTopBarText.setVisibility(View.VISIBLE);
                    mTopBarText.setText("搜索结果-淘宝网");
                    mTopBarBottomText.setVisibility(View.GONE);
                    isShowUrlTitle = false;
                    tmpTitle = "搜索结果-淘宝网";
                    mTopBarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.brower_top_bar_text_size));
                }
                // The title becomes visible after 800 ms, while the bottom text is hidden at once.
                if (url.contains("/my/userguidei270"))
                {
                    isShowUrlTitle = true;
                    mTopBarText.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            mTopBarText.setVisibility(View.VISIBLE);
                        }
                    }, 800);
                    mTopBarBottomText.setVisibility(View.GONE);
                    mTopBarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.calrovel.R.dimen.px2sp_44));
                }
                if (url.contains("/my/ordertips"))
                {
                    // Opens in a separate browser page, and this WebView stays where it is.
                    PageJumpUtil.openBrowser(MallDetailActivity.this, ApiUrlConfig.getInstance2().getBaseUrlM() + "/my/ordertips",
                            "我的订单");
                    return true;
                }

                // Order pages load in the secondary WebView with a plain base client, so this
                // client's rules don't apply there. Back and close return from that view first.
                if (url.contains("/my/neworder"))
                {
                    isShowUrlTitle = true;
                    mTopBarText.setVisibility(View.VISIBLE);
                    mTopBarBottomText.setVisibility(View.GONE);
                    mTopBarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.calrovel.R.dimen.px2sp_44));
                    orderUrl = url;
                    loadUrlUseWebviewTwo(url, new BaseWebViewClient(MallDetailActivity.this, MallDetailActivity.this.javaScriptList, MallDetailActivity.this.mLoadingView));
                    return true;
                }
            } else
            {
                // External search pages get the same fixed title as the loading path.
                if (url.contains("ai.m.taobao"))
                {
                    mTopBarText.setVisibility(View.VISIBLE);
                    mTopBarText.setText("搜索结果-淘宝网");
                    mTopBarBottomText.setVisibility(View.GONE);
                    isShowUrlTitle = false;
                    tmpTitle = "搜索结果-淘宝网";
                    mTopBarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.brower_top_bar_text_size));
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    private void setCurrentUrl(String url)
    {
        mCurrentUrl = url;
    }

    private View mBrowerTopBar;
    /**
     * Set only by message 33 with close type 2. It lets finish() skip the page callback and close
     * directly.
     */
    private boolean isH5close = false;

    /**
     * Each end event opens the product detail with showTbDetail and then finishes this activity
     * one second later through mWebView, so nothing finishes if mWebView is already gone. Only
     * singleItemAnimEnd checks moduleType.
     */
    private BottomTipAnimCallBack mBottomtipAnimCallBack = new BottomTipAnimCallBack()
    {

        @Override
        public void singleItemAnimEnd()
        {
            if (mTmpBottomTip != null)
            {
                // moduleType is set to 5 together with mTmpBottomTip, so this check passes
                // whenever mTmpBottomTip exists.
                if (moduleType == 1 || moduleType == 4 || moduleType == 5)
                {
                    TaobaoUtil.getInstance().showTbDetail(mActivity, mTmpBottomTip.getPid(), sourceMall,
                            productType, mTmpBottomTip.getTbid(), mTmpBottomTip.getChannel(), webLink, moduleType, isGaoYong, isActiveTb);
                }
                if (mWebView != null)
                {
                    // finish() still honours finishCallBack, so a registered page callback keeps
                    // the page open here too.
                    mWebView.postDelayed(() -> finishAfterSingleItem(), 1000);
                }
            }

        }

        @Override
        public void moreItemAnimEnd()
        {
            if (mTmpBottomTip != null)
            {
                TaobaoUtil.getInstance().showTbDetail(mActivity, mTmpBottomTip.getPid(), sourceMall, productType
                        , mTmpBottomTip.getTbid(), mTmpBottomTip.getChannel(), webLink, moduleType, isGaoYong, isActiveTb);
                if (mWebView != null)
                {
                    mWebView.postDelayed(() -> finishAfterTbOpen(), 1000);
                }
            }

        }

        @Override
        public void redPackageClick()
        {
            if (mTmpBottomTip != null)
            {
                TaobaoUtil.getInstance().showTbDetail(mActivity, mTmpBottomTip.getPid(), sourceMall, productType
                        , mTmpBottomTip.getTbid(), mTmpBottomTip.getChannel(), webLink, moduleType, isGaoYong, isActiveTb);
                if (mWebView != null)
                {
                    mWebView.postDelayed(() -> finishAfterRedPackage(), 1000);
                }
            }
        }

        /**
         * 打开淘宝详情后 finish当前页面
         */
        private void finishAfterTbOpen()
        {
            finish();
        }

        /**
         * 点击红包后 finish当前页面
         */
        private void finishAfterRedPackage()
        {
            finish();
        }

        /**
         * 单品动画结束后 finish当前页面
         */
        private void finishAfterSingleItem()
        {
            finish();
        }

    };

    private void setCollectState(boolean isCollected, String callBack)
    {
        // Stores the page's callback name for a later collect response, and mirrors the state in
        // the bottom menu when the menu exists.
        h5CollectCallback = callBack;

        if (bottomMenuDialog != null)
        {
            bottomMenuDialog.setCollected(isCollected);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> events)
    {
        // Delivered on the main thread by the event bus; this override only adds a log line to the
        // base handling.
        LogUtil.d("MallDetailActivity==>onEventMainThread");
        super.onEventMainThread(events);

    }

    @Override
    public void finish()
    {

        // Three outcomes. With isH5close set, the activity finishes at once. With a page close
        // callback and a live WebView, it only calls that script function with JSON and stays
        // open. Otherwise, or if building that call throws, it finishes.
        if (isH5close)
        {
            super.finish();
        } else
        {
            try
            {
                if (mWebView != null && StringCheckUtil.isValidText(finishCallBack))
                {
                    CommonH5Entity commonH5Entity = new CommonH5Entity();
                    commonH5Entity.setRt(1);
                    commonH5Entity.setMsg("成功");
                    Gson gson = new Gson();
                    String res = gson.toJson(commonH5Entity);
                    // The JSON is placed directly in the call as its argument, so the page
                    // function receives an object rather than a string.
                    mWebView.loadUrl("javascript:" + finishCallBack + "(" + res + ")");
                } else
                {
                    super.finish();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                super.finish();
            }
        }

    }

    /**
     * bottomBar或者弹层按钮的回调
     */
    private BottomTipNewUtil.BottomTipCallBack bottomTipCallBack = new BottomTipNewUtil.BottomTipCallBack()
    {

        @Override
        public void dealActivityEnd()
        {

        }

        /**
         * 弹层展开或收起时，显隐顶部栏控件
         */
        @Override
        public void popDialogStatus(boolean exprended, int type)
        {
            // The top-bar controls follow the dialog: expanded hides them and collapsed shows
            // them. The collect button is changed only once a favorite status is known, so pages
            // without one never show it. The plain full-screen type leaves the title alone.
            if (type == BottomTipNewUtil.TYPE_FULL_SCREEN_PLAIN)
            {
                if (StringCheckUtil.isValidText(currentStatus))
                {
                    mTopBarCollect.setVisibility(exprended ? View.GONE : View.VISIBLE);
                }
            } else if (type == BottomTipNewUtil.TYPE_FULL_SCREEN)
            {
                mTopBarText.setVisibility(exprended ? View.GONE : View.VISIBLE);
                if (StringCheckUtil.isValidText(currentStatus))
                {
                    mTopBarCollect.setVisibility(exprended ? View.GONE : View.VISIBLE);
                }
            }

        }

        @Override
        public void onLoadingSubmitBtnClick(int showType)
        {
            // Only the single-item layout retries the page load and the bar data.
            if (showType == BottomTipNewUtil.TYPE_SINGLE_ITEM)
            {
                MallDetailActivity.this.onLoadingSubmitBtnClick();
            }
        }

        @Override
        public void dealCountdown(TextView mExpireTime)
        {

        }

    };

    /**
     * 刷新收藏状态
     */
    private void checkFavoritedStatus(String url)
    {
        try
        {
            // Queries the favorite status for the finished URL. An empty status leaves
            // currentStatus unchanged, and exceptions are reported rather than thrown.
            if (!StringCheckUtil.isValidText(url))
            {
                return;
            }
            FavoriteUtil.refreshCollectionStatusByUrl(this, url, mTopBarCollect, new FavoriteStatusCallBack()
            {
                @Override
                public void curStatus(String status)
                {
                    if (StringCheckUtil.isValidText(status))
                    {
                        currentStatus = status;
                        if (bottomTipNewUtil != null)
                        {
                            // While an expanded full-screen dialog covers the top bar, the collect
                            // button stays hidden even after a status arrives.
                            if (bottomTipNewUtil.getShowType() == BottomTipNewUtil.TYPE_FULL_SCREEN ||
                                    bottomTipNewUtil.getShowType() == BottomTipNewUtil.TYPE_FULL_SCREEN_PLAIN)
                            {
                                boolean dialogExprended = bottomTipNewUtil.getDialogExpanded();
                                if (dialogExprended)
                                {
                                    mTopBarCollect.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e)
        {
            CrashReporter.reportTryCatchException(mActivity, e);
        }
    }

    @Override
    public void onLoadingSubmitBtnClick()
    {
        // Retry from the loading view: it reloads the view's stored URL. Online, it shows the
        // product bar and reloads the bar data in order-page mode; offline, or with no bottom tip,
        // it hides the bar.
        mLoadingView.showLoading();
        loadUrl(mLoadingView.getWebViewUrl());
        if (NetUtil.isNetworkAvailable(this))
        {
            mRlProductBar.setVisibility(View.VISIBLE);
            if (bottomTipNewUtil != null)
            {
                bottomTipNewUtil.setOrderPageMode(true);
                bottomTipNewUtil.initData();
            } else
            {
                mRlProductBar.setVisibility(View.GONE);
            }
        } else
        {
            mRlProductBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadUrl(String url)
    {
        // Each non-empty URL is kept as webLink, so the back and close logic can test and reload
        // it. An empty URL leaves webLink unchanged but is still passed on, tagged with
        // sourceMall.
        if (StringCheckUtil.isValidText(url))
        {
            webLink = url;
        }
        super.loadUrl(url, sourceMall);
    }

    /**
     * 点击底部菜单Refresh按钮的回调
     */
    @Override
    protected void onClickBottomMenuRefreshBtn()
    {
        super.onClickBottomMenuRefreshBtn();
    }

    /**
     * 获取记录所用的encryptionId
     */
    private void getEncryptionIdForRecord()
    {
        // Fetches an encrypted id for the current user and then sends the click record with it. If
        // the request fails, the record goes out with an empty id. Offline, nothing is sent.
        if (NetUtil.checkNetwork(this, true))
        {
            RequestParams params = new RequestParams();
            params.put("unid", mSession.getUserId());
            // The token comes from a new Session instance, while the user id comes from mSession.
            Session session = Session.newInstance(this);
            String token = session.getToken();
            HttpClientUtil.getInstance().get(this, ApiUrlConfig.getInstance2().getDynamicEncryption(), params, token, new AsyncHttpResponseHandler() {
                @Override
                public void onStart()
                {

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody)
                {
                    // An empty body sends no record at all, unlike a failed request, which still
                    // sends one.
                    if (responseBody == null)
                    {
                        return;
                    }
                    String result = new String(responseBody);
                    LoginResult loginResult = JsonUtil
                            .fromJson(result, LoginResult.class);
                    // A body that doesn't parse into a result also sends nothing.
                    if (loginResult != null)
                    {
                        String encryptionId = loginResult.getUnidstring();
                        if (collect == 1)
                        {
                            StatsTracker.trackClickWithOrigin(webLink, Session.newInstance(mContext).getUserId(), productId,
                                    encryptionId, positionType, String.valueOf(index + 1), label);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error)
                {
                    if (collect == 1)
                    {
                        StatsTracker.trackClickWithOrigin(webLink, Session.newInstance(mContext).getUserId(), productId,
                                "", positionType, String.valueOf(index + 1),
                                label);
                    }
                }
            });
        }
    }


    @Override
    @TargetApi(11)
    protected void onDestroy()
    {
        // Teardown order: stop the client's script loading, detach and destroy both WebViews,
        // release the bottom tip, and after the base teardown stop the close thread and drop
        // pending messages.
        if (mWebViewClient != null)
        {
            mWebViewClient.stopJsLoad();
            mWebViewClient = null;
        }
        if (mWebView != null)
        {
            mWebView.onPause();
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroyDrawingCache();
            // Each WebView is detached from its parent before destroy().
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null)
            {
                parent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (mWebViewTwo != null)
        {
            mWebViewTwo.onPause();
            mWebViewTwo.clearHistory();
            mWebViewTwo.removeAllViews();
            mWebViewTwo.destroyDrawingCache();
            ViewGroup parent = (ViewGroup) mWebViewTwo.getParent();
            if (parent != null)
            {
                parent.removeView(mWebViewTwo);
            }
            mWebViewTwo.removeAllViews();
            mWebViewTwo.destroy();
            mWebViewTwo = null;
        }
        if (bottomTipNewUtil != null)
        {
            bottomTipNewUtil.release();
            bottomTipNewUtil = null;
        }
        super.onDestroy();
        if (closeViewThread != null)
        {
            if (closeViewThread.isAlive())
            {
                closeViewThread.interrupt();
            }
            closeViewThread = null;
        }
        if (closeViewHandler != null && closeViewMsg != null)
        {
            // Only messages with the last posted code are removed. Example: if the last message
            // was 34, any pending 33 messages stay queued.
            closeViewHandler.removeMessages(closeViewMsg.what);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // Inside a parent activity, the key goes to the parent; otherwise the base handling
        // applies.
        if (getParent() != null)
        {
            return getParent().onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed()
    {
        // The hardware back key takes the same back() chain of secondary view, history and finish.
        back();
    }

    /**
     * Main-thread receiver for bridge requests. Message 33 closes something (arg1 1 dismisses the
     * bottom-tip dialog, 2 closes the page), and message 34 switches the top bar. The no-argument
     * Handler binds to the looper of the thread that creates the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler closeViewHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg != null)
            {
                switch (msg.what)
                {
                    // 关闭页面或弹层
                    case 33:
                        int closeType = msg.arg1;
                        String callBack = (String) msg.obj;
                        try
                        {
                            if (closeType == 1)
                            {
                                if (!isFinishing() && bottomTipNewUtil != null)
                                {
                                    bottomTipNewUtil.dismissDialogAnimated();
                                }
                            } else if (closeType == 2)
                            {
                                if (!isFinishing())
                                {
                                    // isH5close has to be set before finish() so that the
                                    // page-callback branch is skipped.
                                    isH5close = true;
                                    finish();
                                }
                            }
                        } catch (Exception e)
                        {
                            // If closing throws and the page passed a callback, it receives JSON
                            // with rt 2. The call goes to the first WebView that exists, in this
                            // order: the dialog, the bottom-bar dialog, then the main view.
                            if (StringCheckUtil.isValidText(callBack))
                            {
                                // fail
                                BaseH5Entity baseH5Entity = new BaseH5Entity();
                                baseH5Entity.setRt(2);
                                baseH5Entity.setMsg("fail");
                                Gson gson = new Gson();
                                String res = gson.toJson(baseH5Entity);
                                if (h5DialogWebView != null)
                                {
                                    h5DialogWebView.loadUrl("javascript:" + callBack + "(" + res + ")");
                                } else if (bottomBarh5DialogWebView != null)
                                {
                                    bottomBarh5DialogWebView.loadUrl("javascript:" + callBack + "(" + res + ")");
                                } else if (mWebView != null)
                                {
                                    mWebView.loadUrl("javascript:" + callBack + "(" + res + ")");
                                }
                            }
                        }

                        break;
                    // 切换顶部栏
                    case 34:
                        int topbarType = msg.arg1;
                        // Nothing is switched when the type already matches curTopbarType, so
                        // repeated requests don't rebuild the bar.
                        if (topbarType != curTopbarType)
                        {
                            curTopbarType = topbarType;
                            switchTopbar(topbarType);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Holds the most recent close thread, which is interrupted on a new close request and in
     * onDestroy.
     */
    private Thread closeViewThread;
    /**
     * The last posted message. onDestroy uses its code to remove pending messages.
     */
    private Message closeViewMsg;
    private View mRlTopBar;
    /**
     * Name of a page script function from onCloseListener. When it is set, finish() calls it
     * instead of closing.
     */
    String finishCallBack;
    private View mTopBarBottomDivide;

}
