/*
 * Drives a tip overlay at the bottom of a page: a collapsible bottom bar, an expandable dialog
 * over a dimming shade, native price and return-rate animations, a red-packet pay reminder, and
 * WebView-based H5 dialogs. The constructor picks showType and binds views. initData and then
 * updateData choose what to play from restitutionType, session flags and the item data, while
 * click handlers and animation listeners switch between expanded and collapsed states. All these
 * paths share a set of boolean flags, so each step acts on what earlier steps left behind. State
 * changes reach the host through BottomTipCallBack and BottomTipAnimCallBack, and release and
 * destroyWebViews tear down animators and WebViews.
 */
package com.quasalia.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.callback.BottomTipAnimCallBack;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.Recommand;
import com.quasalia.utils.glide.GlideUtil;
import com.quasalia.view.ThreeBallZoomProgressBar;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.dalvatia.BaseWebChromeClient;
import com.dalvatia.BrowerActivity;
import com.dalvatia.MallDetailActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BottomTipNewUtil
{
    private View rootView;
    private RelativeLayout dialogShadeLayout;
    private RelativeLayout dialogContentLayout;
    private LinearLayout titleLayout;
    private TextView titleText;
    private ImageView titleImage;
    private ThreeBallZoomProgressBar waitProgress;

    private RelativeLayout bottomBarLayout;
    private TextView bottomBarContentText;
    private TextView bottomBarTimeText;
    private ImageView toggleImage;
    private Button okButton;

    private WebView bottomDialogWebView;

    private View moreItemAView;
    private View singleItemAView;
    private TextView oldPriceText;
    private TextView oldPriceDescText;
    private RelativeLayout oldPriceLayout;
    private TextView returnPriceText;
    private TextView returnPriceDescText;
    private TextView newPriceText;
    private TextView newPriceDescText;
    private RelativeLayout newPriceLayout;
    private RelativeLayout returnPriceLayout;
    private RelativeLayout singleItemLayoutA;
    private TextView singleItemTitleA;

    private View moreItemBView;
    private View singleItemBView;
    private TextView oldPriceTextB;
    private TextView returnPriceTextB;
    private TextView newPriceTextB;
    private RelativeLayout singleItemLayoutB;
    private TextView singleItemTitleB;

    private Context context;
    private FrameLayout frameLayout;
    private RelativeLayout.LayoutParams frameLayoutParams;
    private ObjectAnimator translateAnimator;
    private ObjectAnimator alphaAnimator;
    private ObjectAnimator shadeAnimator;
    private AnimatorSet dismissAnimatorSet;
    private AnimatorSet priceAnimatorSet;
    private ValueAnimator priceAnimator;
    private LinearLayout contentALayout;
    private RelativeLayout contentBLayout;
    private ValueAnimator returnAnimator;
    private ValueAnimator newPriceAnimator;
    /**
     * One of the four TYPE_ values. The constructor sets it from BottomTipTypeUtil, initData can
     * switch it to TYPE_FULL_SCREEN_PLAIN for the red-packet reminder, and setShowType overwrites
     * it. It decides the layout in initTypeLayout, the dismiss animation style, and whether
     * WebView errors show the loading view.
     */
    private int showType;
    private LinearLayout defaultTextLayout;
    private TextView refreshText;
    private RelativeLayout refreshLayout;
    private RelativeLayout h5ContainerLayout;
    private LoadingView loadingView;
    private LinearLayout orderBottomBarLayout;
    private TextView orderBottomBarContentText;

    /**
     * Public, mutable, non-final ints. Code compares showType against them by value (1 to 4), so
     * reassigning one would change how every later comparison classifies the dialog.
     */
    public static int TYPE_SINGLE_ITEM = 1;
    public static int TYPE_BOTTOM_BAR = 2;
    public static int TYPE_FULL_SCREEN = 3;
    public static int TYPE_FULL_SCREEN_PLAIN = 4;
    private BaseWebViewClient h5DialogClient;
    private BaseWebChromeClient h5DialogChromeClient;
    private WebView h5DialogWebView;
    private WebView bottomBarH5WebView;
    /**
     * Starts true, so the dialog counts as open until a dismiss, collapse, reset or pay-tip exit
     * sets it false. onToggleClick and onCloseClick read it to decide whether a tap opens or
     * closes, and finishDialog reads it to choose between an animated dismiss and an immediate
     * activity-end callback.
     */
    private boolean dialogExpanded = true;
    private BaseWebViewClient bottomBarWebClient;


    private String platformName;
    /**
     * False while the intro animation is still running. The close handler, the post-animation
     * Runnables, resetBottomState and finishDialog set it true. showBottomBarWithTip and
     * showBottomBarLater keep the bar hidden while popAnimationEnabled is true and this is false.
     */
    private boolean animationDone = false;
    /**
     * Set only by finishDialog. Afterwards the OK and close taps finish the activity, the bar is
     * kept hidden, and the end of the dismiss animation schedules dealActivityEnd.
     */
    private boolean activityFinishing = false;
    /**
     * Holds the last decision about whether the bottom bar should show, mostly taken from
     * initBottomBarContent. onAnimationProgress reads it while a dismiss animation runs, so a
     * value set just before dismissDialogAnimated decides what the bar does near the end of that
     * animation.
     */
    private boolean bottomBarVisible = true;
    private boolean orderPageMode = false;
    /**
     * Whether the intro tip animation may play. resetBottomState and the no-animation flags in
     * initData clear it. While it is true and animationDone is false, the bar stays hidden.
     */
    private boolean popAnimationEnabled = true;
    private boolean redPacketPayTipShow = false;
    /**
     * True while the H5 pop-up dialog is in place of the native content. It blocks the bar
     * fallbacks, hides the title text, and makes dismissal run resumeFromPopup.
     */
    private boolean popUpPlaying = false;
    private LinearLayout checkLayout;
    private ImageView checkImage;
    private View redPacketPayTipView;
    private TextView noRedPacketTipUp;
    private TextView noRedPacketTipDown;
    private TextView topBarText;
    private View topBarLayout;
    private TextView topBarTextRight;
    private Recommand recommand;
    private BottomTip bottomTip;
    private String phonePrice;
    private String returnedPrice;
    private String lastPrice;
    private String commissionRate;
    private String popUpUrl;
    private String h5PopAnimationAction;
    private int restitutionType;
    private boolean newDataSource;
    private String yongjinRate;
    private ProgressBar progressBar;
    private boolean useH5Dialog = false;
    private String descriptionUrl;
    /**
     * Milliseconds between the end of the single-item tip animation and the automatic dismiss.
     * Only handlers that finish after setSingleItemDelay see a new value.
     */
    private int singleItemDelay = 1500;
    private boolean fromDetailPage = false;
    private BaseWebChromeClient bottomBarChromeClient;
    private int sourceType;
    private BottomTipCallBack callBack;
    /**
     * The most recent Runnable posted on dialogContentLayout, kept so the close handler and
     * release can remove it before it runs. Each new post overwrites the reference.
     */
    private Runnable delayedDismissTask;
    private boolean isRedPacketMode;
    private BottomTipAnimCallBack animCallBack;
    private int returnRule;
    private String iconUrl;
    /**
     * Guards dismissDialogAnimated against running twice. It is cleared when a dismiss starts and
     * restored in that animation's end listener.
     */
    private boolean canToggle = true;
    /**
     * Matches leading digits with optional dot-and-digits groups, so "12.5%" yields "12.5".
     * parseRate turns the match into a float.
     */
    Pattern rateNumberPattern = Pattern.compile("^[0-9]+(\\.[0-9]+)*");
    /**
     * Set by updateData. A valid value selects the two-line or time-only bar style in
     * initBottomBarContent and updateToggleContent.
     */
    private String passTimeText;

    FallbackWebViewClient fallbackWebClient;

    /**
     * Hands every callback to BaseWebViewClient and adds behaviour only on the legacy error
     * callback.
     */
    private class FallbackWebViewClient extends BaseWebViewClient {

        public FallbackWebViewClient (Activity activity, ArrayList<WebAdJsInfo> adJsInfo) {
            super(activity,adJsInfo,null);
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView,request,error);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            // After the base handling, swaps the failed description page for the default text
            // block, so the dialog shows static text instead of an error page. The request-based
            // overload above only delegates.
            super.onReceivedError(webView, i, s, s1);
            hideDialogWebView();
            if(defaultTextLayout != null) {
                defaultTextLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView,str);
        }
    }

    /**
     * Client for the H5 pop-up and bottom-bar WebViews. For the single-item type, it turns
     * top-level load failures into the base class's loading view and blocks one login redirect.
     */
    private class ErrorWebViewClient extends BaseWebViewClient{

        public ErrorWebViewClient(Activity activity, ArrayList<WebAdJsInfo> adJsInfo) {
            super(activity, adJsInfo, null);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String failingUrl) {
            super.onReceivedError(webView, i, s, failingUrl);
            // The legacy overload gives no request object, so a non-null failing URL is the only
            // check before the single-item dialog switches to its loading view.
            if(failingUrl != null && showType == TYPE_SINGLE_ITEM){
                this.showLoaddingView();
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // isForMainFrame limits the swap to failures of the page itself, so a broken image or
            // script inside a loaded page leaves the page in place.
            if(request != null && request.isForMainFrame() && showType == TYPE_SINGLE_ITEM){
                this.showLoaddingView();
            }
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse error) {
            super.onReceivedHttpError(view, request, error);
            // HTTP error statuses (for example 404 or 500) on the top-level page are handled like
            // network errors, again only for the single-item type.
            if(request != null && request.isForMainFrame() && showType == TYPE_SINGLE_ITEM){
                this.showLoaddingView();
            }
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true, which stops the WebView from navigating, only when all of these hold:
            // the URL is a coupon-detail URL, TaobaoUtil.isTaobaoUrl accepts it for this platform,
            // the session's AliBC switch is on, and the URL is the login redirect. Every other URL
            // goes to the base class.
            if (StringCheckUtil.isValidText(url)&&url.contains("uland.taobao.com/coupon/edetail")) {
                if (TaobaoUtil.isTaobaoUrl(url,platformName)) {
                    if(Session.newInstance(context.getApplicationContext()).isOpenAliBCSwitch()) {
                        // the login redirect page is not loaded here
                        if(url.contains("login.m.taobao.com/login.htm?redirectURL"))
                        {
                            return true;
                        }
                    }
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    public BottomTipNewUtil(Context context,View rootView, FrameLayout frameLayout, int sourceType, BottomTip data, Recommand dataRecommand, String platformName)
    {
        // bottomTip wins over dataRecommand when choosing showType. Both objects get their
        // no-pop-animation flag set here, so an initData call that sees the same unchanged objects
        // takes its no-animation branch.
        super();
        this.context = context;
        this.sourceType = sourceType;
        bottomTip = data;
        if(bottomTip != null)
        {
            newDataSource = bottomTip.getNewDataSource();
            showType = BottomTipTypeUtil.getRecommandType(bottomTip, false);
            bottomTip.setNotShowPopAnimationView("1");
        }
        else
        {
            showType = BottomTipTypeUtil.getRecommandType(dataRecommand, false);
        }
        recommand = dataRecommand;
        if(recommand != null)
        {
            recommand.setNotShowPopAnimationView(true);
        }
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.platformName = platformName;
        fromDetailPage = context instanceof MallDetailActivity || context instanceof BrowerActivity;
        // Runs last because it needs context and rootView, and initH5WebView inside it reads the
        // showType chosen above.
        initViews(rootView);
    }

    /**
     * Leaves context and every view null. Any method that touches a view or resource throws on
     * such an instance, so only plain setters and getters are usable.
     */
    public BottomTipNewUtil()
    {
    }

    private void layoutWaitProgress()
    {
        // The same pixel height goes to the layout params and to setCanvasHeight, so the drawn
        // balls fit the view. The view sits below titleLayout with a fixed top margin. Both
        // full-screen types call this.
        int waitProgressHeight = (int) context.getResources().getDimension(R.dimen.px2dp_60);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, waitProgressHeight);
        lp.setMargins(0, (int) context.getResources().getDimension(R.dimen.full_dialog_tip_wait_progress_margin_top), 0, 0);
        lp.addRule(RelativeLayout.BELOW, titleLayout.getId());
        waitProgress.setLayoutParams(lp);
        waitProgress.setCanvasHeight(waitProgressHeight);
    }

    private void loadDialogWebView()
    {
        // Loads the description URL into the in-dialog WebView after WebViewUtil configures it.
        // With no URL, or with no WebView, the default text block is shown instead.
        if(bottomDialogWebView != null)
        {
            if(StringCheckUtil.isValidText(descriptionUrl))
            {
                fallbackWebClient = new FallbackWebViewClient((Activity) context, null);
                // configWebViewSetting returns the WebView to use from here on, so the field is
                // reassigned before the chrome client is set and the URL is loaded.
                bottomDialogWebView = WebViewUtil.configWebViewSetting(context, bottomDialogWebView, 1);
                BaseWebChromeClient webChromeClient = new BaseWebChromeClient(null);
                bottomDialogWebView.setWebChromeClient(webChromeClient);
                bottomDialogWebView.loadUrl(descriptionUrl);
            }
            else
            {
                bottomDialogWebView.setVisibility(View.GONE);
                defaultTextLayout.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            defaultTextLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 收起至底部
     */
    private boolean collapseToBottomBar(boolean checkParentVisible)
    {
        // Applies only in order-page mode, where the intro animation is skipped and the overlay
        // goes straight to its collapsed bar state. A true result tells the caller to stop. It
        // returns false outside order mode, and also when the activity is finishing, so that a
        // finishing activity keeps its current state.
        if(orderPageMode)
        {
            if(activityFinishing)
            {
                return false;
            }
            titleText.setVisibility(View.GONE);
            // showPriceAnimation passes true and gets the three price rows cleared.
            // showSingleItemTip passes false and gets its single pill cleared.
            if (checkParentVisible) {
                oldPriceLayout.clearAnimation();
                returnPriceLayout.clearAnimation();
                newPriceLayout.clearAnimation();
            } else {
                if (singleItemLayoutA != null && singleItemLayoutA.getAnimation() != null) {
                    singleItemLayoutA.clearAnimation();
                }
            }
            dialogExpanded = false;
            resetContentLayout();
            hideDialogShade();
            hideWaitProgress();
            animationDone = true;
            // The bar decision is recomputed from bottomTip here rather than reusing an earlier
            // value, because the collapse may run before any other step has decided it.
            bottomBarVisible = initBottomBarContent();
            if (bottomBarVisible) {
                showBottomBar();
            } else {
                hideBottomBar();
            }
            updateBottomBarMargin();
            return true;
        }
        return false;
    }

    private void showBottomBar() {
        // rootView is made visible first because the bar sits inside it. The margin update then
        // reserves the bar's height under the page content.
        showBottomView();
        bottomBarLayout.setVisibility(View.VISIBLE);
        updateBottomBarMargin();
    }

    private boolean shouldShowRedPacketTip()
    {
        // Operator grouping matters here. The first seven platform names are checked only when
        // isValidText(platformName) holds. The next two names are compared without that guard,
        // which gives false for a null name. Then the session's red-bag mall list and the
        // promotion-URL check can each make the result true on their own.
        boolean useRedBagNoFanMall = isUseRedBagNoFanMall();
        return  StringCheckUtil.isValidText(platformName)&&(("淘宝".equals(platformName))
                ||("天猫".equals(platformName))
                || ("淘宝网".equals(platformName))
                || ("阿里旅行·去啊".equals(platformName))
                || ("飞猪".equals(platformName))
                || ("淘宝搜索".equals(platformName))
                || ("天猫搜索".equals(platformName)))
                || ("天猫超市".equals(platformName))
                || ("tianmaochaoshi".equals(platformName))
                || useRedBagNoFanMall
                || isTaobaoPromotion();
    }

    private void showDialogWebView()
    {
        if(bottomDialogWebView != null)
        {
            bottomDialogWebView.setVisibility(View.VISIBLE);
        }
    }

    private void showDialogWithAnimation()
    {
        // Opening is the reverse of the slide-down dismiss. Once the intro is done, it picks the
        // body: the bar H5 page when a description URL exists and useH5Dialog is set, the native
        // description WebView with content B when the URL exists without H5, and content B alone
        // when there is no URL.
        hideWaitProgress();
        showDialogContent();
        showDialogShade();
        hideTitleLayout();
        if(animationDone)
        {
            if(StringCheckUtil.isValidText(descriptionUrl))
            {
                if(useH5Dialog)
                {
                    showBottomBarH5();
                    if(!StringCheckUtil.isValidText(iconUrl))
                    {
                        hideTitleLayout();
                    }
                    hideDialogWebView();
                    hideContentB();
                }
                else
                {
                    showDialogWebView();
                    showContentB();
                    hideBottomBarH5();
                }
            }
            else
            {
                hideBottomBarH5();
                hideDialogWebView();
                showContentB();
            }
        }
        // getHeight is read at call time. If the dialog has not been laid out yet it is 0, and the
        // open becomes a pure 400 ms fade with no slide.
        translateAnimator = ObjectAnimator.ofFloat(dialogContentLayout, "translationY", dialogContentLayout.getHeight(), 0.0F);
        alphaAnimator = ObjectAnimator.ofFloat(dialogContentLayout, "alpha", 0.0F, 1.0F);
        shadeAnimator = ObjectAnimator.ofFloat(dialogShadeLayout, "alpha", 0.0F, 1.0F);
        dismissAnimatorSet = new AnimatorSet();
        dismissAnimatorSet.playTogether(translateAnimator, alphaAnimator, shadeAnimator);
        dismissAnimatorSet.setDuration(400);
        dismissAnimatorSet.start();
        dismissAnimatorSet.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {
                showDialogContent();
                dialogShadeLayout.setBackgroundResource(R.color.bottom_tip_dialog_shade_color);
                showDialogShade();
            }

            @Override
            public void onAnimationEnd(Animator animator)
            {
                dialogContentLayout.clearAnimation();
                dialogShadeLayout.clearAnimation();
                // Reports the expanded state to the host after the open animation completes.
                if(callBack != null){
                    callBack.popDialogStatus(dialogExpanded,showType);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animator)
            {

            }
        });
    }

    private void finishDialog()
    {
        // Both flags are set first so that the close and OK handlers and the bar methods treat the
        // overlay as ending. If the dialog is expanded, the dismiss animation's end listener later
        // schedules dealActivityEnd 250 ms after it ends. If it is collapsed, the host is told at
        // once.
        activityFinishing = true;
        animationDone = true;
        hideBottomBar();
        if(dialogExpanded)
        {
            dismissDialogAnimated();
        }
        else
        {
            if(callBack != null)
            {
                callBack.dealActivityEnd();
            }
        }
    }

    private void showTitleLayout()
    {
        if(titleLayout != null)
        {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showLoadingStatus()
    {
        // Only the single-item type with an H5 pop-up in place uses the loading view. The network
        // check result picks between the load-failed and no-network screens.
        if(showType == TYPE_SINGLE_ITEM && popUpPlaying)
        {
            if(NetUtil.b(context, true))
            {
                loadingView.showLoadFailed();
            }
            else
            {
                loadingView.showNoNetwork();
            }
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private boolean isTaobaoPromotion()
    {
        // New-format bottom tips carry the promotion URL in appPromotionUrl and old-format ones in
        // link. Without a bottomTip, the recommand's appPromotionUrl is used. The result is true
        // when that URL contains either of the two marketplace domains checked below.
        String couponUrl = null;
        if(bottomTip != null){
            if(bottomTip.getNewDataSource()){
                couponUrl = bottomTip.getAppPromotionUrl();
            }else{
                couponUrl = bottomTip.getLink();
            }
        }else{
            if(recommand != null){
                couponUrl = recommand.getAppPromotionUrl();
            }
        }
        return EmptyCheckUtil.isNotEmpty(couponUrl)&&(couponUrl.contains("taobao.com")|| couponUrl.contains("tmall.com"));
    }

    private void onAnimationProgress(ValueAnimator animator)
    {
        // Called each frame of the dismiss ValueAnimator, whose value runs from 1 to 100. The
        // float 70/100.0f is 0.699999988, which is not above 0.7, so the bar is first shown or
        // hidden at value 71 and again on every later frame.
        int percent = (int) animator.getAnimatedValue();
        if(percent / 100.0f > 0.7)
        {
            if(bottomBarVisible && !activityFinishing)
            {
                showBottomBar();
            }
            else
            {
                hideBottomBar();
            }
        }
    }

    private void showRedPacketPayTip()
    {
        if(redPacketPayTipView != null)
        {
            redPacketPayTipView.setVisibility(View.VISIBLE);
        }
    }

    private void showContentA()
    {
        if(contentALayout != null && contentALayout.getVisibility() == View.GONE)
        {
            contentALayout.setVisibility(View.VISIBLE);
        }
    }

    private void onToggleClick(View view)
    {
        // The fast-click guard drops double taps. A GONE toggle arrow means the bar is not
        // expandable, so the tap does nothing.
        if(BaseUtil.isFastClick()){
            return;
        }
        if(toggleImage.getVisibility() == View.GONE){
            return;
        }
        if(!dialogExpanded)
        {
            // Opening turns the arrow down, loads the bar H5 page when useH5Dialog is set, and
            // animates the dialog in only if it is hidden. The "lsdl" analytics event is logged
            // for each open.
            toggleImage.setImageResource(R.drawable.bottom_bar_arrow_down);
            if(useH5Dialog)
            {
                openBottomBarH5(true);
            }
            if(dialogContentLayout.getVisibility() == View.GONE)
            {
                showDialogWithAnimation();
            }
            dialogExpanded = true;
            CrashReporter.onEvent(context, "lsdl");
        }
        else
        {
            toggleImage.setImageResource(R.drawable.bottom_bar_arrow_up);
            if(dialogContentLayout.getVisibility() == View.VISIBLE)
            {
                dismissDialogAnimated();
            }
            dialogExpanded = false;
        }
        // Switches the bar text to match the new state: the close label while expanded, the tip
        // content while collapsed.
        updateToggleContent(dialogExpanded);
    }

    private void showContentB()
    {
        if(contentBLayout != null && contentBLayout.getVisibility() == View.GONE)
        {
            contentBLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showDialogShade()
    {
        if(dialogShadeLayout != null && dialogShadeLayout.getVisibility() == View.GONE)
        {
            dialogShadeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onCloseClick(View view)
    {
        // Bound to the shade. A tap outside the content either finishes the activity, when it is
        // already ending, or collapses the dialog.
        if (BaseUtil.isFastClick()) {
            return;
        }
        if(activityFinishing)
        {
            if(bottomBarLayout != null && bottomBarLayout.getVisibility() == View.VISIBLE)
            {
                hideBottomBar();
            }
            ((Activity)context).finish();
        }
        else
        {
            dialogExpanded = false;
            toggleImage.setImageResource(R.drawable.bottom_bar_arrow_up);
            if(dialogContentLayout.getVisibility() == View.VISIBLE)
            {
                dismissDialogAnimated();
            }
            updateToggleContent(dialogExpanded);
            // A tap during the intro animation cancels everything still pending: the price set,
            // whose cancel listener also hides content A, the posted auto-dismiss, and the
            // single-item animator. It then settles the bar at once instead of waiting for those
            // to finish.
            if(!animationDone)
            {
                animationDone = true;
                if(priceAnimatorSet != null)
                {
                    priceAnimatorSet.cancel();
                }
                if(delayedDismissTask != null)
                {
                    dialogContentLayout.removeCallbacks(delayedDismissTask);
                }
                if(priceAnimator != null)
                {
                    priceAnimator.cancel();
                }
                dialogContentLayout.clearAnimation();
                contentALayout.setVisibility(View.GONE);
                bottomBarVisible = initBottomBarContent();
                if(bottomBarVisible)
                {
                    showBottomBar();
                    // Here updateFrameMargin(true) gives the page content a bottom margin equal to
                    // the bar height.
                    updateFrameMargin(bottomBarVisible);
                }
                else
                {
                    hideBottomBar();
                }
            }
        }
    }

    private void showDialogContent()
    {
        if(dialogContentLayout != null && dialogContentLayout.getVisibility() == View.GONE)
        {
            dialogContentLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setTopBarVisible(boolean visible)
    {
        topBarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private boolean initBottomBarContent()
    {
        // Returns whether the bar should show, and fills its text on the way. With no bottomTip it
        // returns false. With no recommand, show must be non-zero. Content is rendered as HTML
        // using style 1 or 2, and an HTML failure is reported and returns false. Without content,
        // a pass time other than "0" shows alone using style 3. The toggle arrow is visible only
        // when popUpButton is 1.
        if(bottomTip != null)
        {
            if(recommand != null || bottomTip.getShow() != 0)
            {
                if(StringCheckUtil.isValidText(bottomTip.getContent()))
                {
                    try
                    {
                        bottomBarContentText.setText(Html.fromHtml(bottomTip.getContent()));
                        if(StringCheckUtil.isValidText(passTimeText)){
                            setBottomTipTextStyle(1);
                        }else{
                            setBottomTipTextStyle(2);
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                        CrashReporter.reportTryCatchException(context,e);
                        return false;
                    }
                    if(bottomTip.getPopUpButton() == 1)
                    {
                        toggleImage.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        toggleImage.setVisibility(View.GONE);
                    }
                    return true;
                }
                else
                {
                    // Example: empty content with passTimeText "0" returns false, while "3"
                    // returns true and shows only the time line.
                    if(StringCheckUtil.isValidText(passTimeText) && !"0".equals(passTimeText))
                    {
                        setBottomTipTextStyle(3);
                        if(bottomTip.getPopUpButton() == 1)
                        {
                            toggleImage.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            toggleImage.setVisibility(View.GONE);
                        }
                        return true;
                    }
                }
            }
            return false;
        }
        else
        {
            return false;
        }
    }

    private void onOkClick(View view)
    {
        // Bound to the dialog's OK button. When the activity is ending, it finishes the activity.
        // In red-packet mode, it hands the tap to animCallBack. Otherwise it collapses a visible
        // dialog.
        if (BaseUtil.isFastClick()) {
            return;
        }
        if(activityFinishing)
        {
            if(bottomBarLayout != null && bottomBarLayout.getVisibility() == View.VISIBLE)
            {
                hideBottomBar();
            }
            ((Activity)context).finish();
        }
        else
        {
            if(isRedPacketMode)
            {
                if(animCallBack != null)
                {
                    animCallBack.redPackageClick();
                }
            }
            else
            {
                if(dialogContentLayout.getVisibility() == View.VISIBLE)
                {
                    dismissDialogAnimated();
                }
            }
        }
    }

    private void showWaitProgress()
    {
        if(waitProgress != null && waitProgress.getVisibility() == View.GONE)
        {
            waitProgress.setVisibility(View.VISIBLE);
        }
    }

    private void showReturnRateTip(String commissionRate)
    {
        // showReturnRate reads the commissionRate field, not this parameter. Both callers pass
        // that field, so the two agree.
        if(!StringCheckUtil.isValidText(commissionRate))
        {
            showSingleItemTip(getBuyMultiTipText(), R.drawable.bg_oval_style_one, R.color.bottom_tip_dialog_old_price_font_color, R.dimen.bottom_tip_dialog_content_item_font_size_c);
        }
        else
        {
            showReturnRate(true);
        }
    }

    private void showPriceAnimation()
    {
        // Its only caller reaches this point with all three prices valid and not all "0", so all
        // three animators are created before playTogether uses them.
        if(recommand == null)
        {
            return;
        }
        if(collapseToBottomBar(true))
        {
            return;
        }
        moreItemAView.setVisibility(View.VISIBLE);
        if(StringCheckUtil.isValidText(phonePrice))
        {
            priceAnimator = createPriceAnimator(oldPriceLayout, oldPriceText, oldPriceDescText, context.getResources().getString(R.string.rmb_symbol) + phonePrice, moreItemAView, true);
            priceAnimator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animator)
                {
                    hideWaitProgress();
                }

                @Override
                public void onAnimationEnd(Animator animator)
                {

                }

                @Override
                public void onAnimationCancel(Animator animator)
                {

                }

                @Override
                public void onAnimationRepeat(Animator animator)
                {

                }
            });
        }
        if(StringCheckUtil.isValidText(returnedPrice))
        {
            returnAnimator = createPriceAnimator(returnPriceLayout, returnPriceText, returnPriceDescText, "返还" + returnedPrice, moreItemAView, true);
            // Set durations: the set's 800 ms replaces each row's own 200 ms. With the 50 ms set
            // delay and these 0, 400 and 800 ms row delays, the rows start at about 50, 450 and
            // 850 ms, and the last one ends near 1650 ms.
            returnAnimator.setStartDelay(400);
        }
        if(StringCheckUtil.isValidText(lastPrice))
        {
            newPriceAnimator = createPriceAnimator(newPriceLayout, newPriceText, newPriceDescText, context.getResources().getString(R.string.rmb_symbol) + lastPrice, moreItemAView, true);
            newPriceAnimator.setStartDelay(800);
        }
        priceAnimatorSet = new AnimatorSet();
        priceAnimatorSet.playTogether(priceAnimator, returnAnimator, newPriceAnimator);
        priceAnimatorSet.setStartDelay(50);
        priceAnimatorSet.setDuration(800);
        priceAnimatorSet.start();
        priceAnimatorSet.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {
            }

            @Override
            public void onAnimationEnd(Animator animator)
            {
                oldPriceLayout.clearAnimation();
                returnPriceLayout.clearAnimation();
                newPriceLayout.clearAnimation();
                // If still expanded when the rows finish, the dialog auto-dismisses 1500 ms later,
                // unless red-packet mode hands control to animCallBack.moreItemAnimEnd. A
                // collapsed dialog just marks the intro as done.
                if(dialogExpanded)
                {
                    delayedDismissTask = new Runnable(){
                        @Override
                        public void run() {
                            updateFrameMargin(bottomBarVisible);
                            if(dialogContentLayout.getVisibility() == View.VISIBLE)
                            {
                                dismissDialogAnimated();
                            }
                            dialogExpanded = false;
                            animationDone = true;
                        }
                    };
                    if(isRedPacketMode)
                    {
                        if(animCallBack != null)
                        {
                            animCallBack.moreItemAnimEnd();
                        }
                    }
                    else
                    {
                        dialogContentLayout.postDelayed(delayedDismissTask, 1500);
                    }
                }
                else
                {
                    animationDone = true;
                }
            }

            @Override
            public void onAnimationCancel(Animator animator)
            {
                // The close handler cancels this set mid-intro, and content A is hidden then.
                contentALayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator)
            {

            }
        });
    }

    private void showReturnRate(boolean doAnimation)
    {
        // Output depends on returnRule: 2 gives the "return all" text, 3 gives the no-return
        // label, and any other value gives the "highest return" text. Example: commissionRate "0"
        // with yongjinRate "50%" shows "50%". commissionRate "12.5" shows "12.5%". With neither
        // set, the rate is 0 and the no-return pill is used. doAnimation false updates only the
        // static B row.
        String tipText = "";
        float floatCommissionRate = 0.0f;
        // A missing or zero commissionRate defers to yongjinRate when it is set.
        boolean useYongjinRate = !StringCheckUtil.isValidText(commissionRate) || parseRate(commissionRate) <= 0;
        if(StringCheckUtil.isValidText(yongjinRate) && useYongjinRate)
        {
            tipText = yongjinRate;
            floatCommissionRate = parseRate(tipText);
        }
        else if(StringCheckUtil.isValidText(commissionRate))
        {
            tipText = commissionRate + "%";
            try
            {
                // Float.valueOf needs a plain number. A value such as "12.5%" throws here, the
                // rate stays 0, and the no-return branch runs.
                floatCommissionRate = Float.valueOf(commissionRate);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        if(floatCommissionRate > 0)
        {
            if(doAnimation)
            {
                showSingleItemTip(String.format(context.getResources().getString(R.string.max_retrun_rate), tipText), R.drawable.bg_oval_style_two, R.color.white, R.dimen.bottom_tip_dialog_content_item_font_size);
            }
            singleItemBView.setVisibility(View.VISIBLE);
            singleItemLayoutB.setBackgroundResource(R.drawable.bg_oval_style_two);
            singleItemTitleB.setTextColor(ContextCompat.getColor(context, R.color.white));
            String tipStr = returnRule == 2 ? String.format(context.getResources().getString(R.string.mall_return_all), tipText) : returnRule == 3 ? "暂无返还": String.format(context.getResources().getString(R.string.mall_return_highest), tipText);
            singleItemTitleB.setText(tipStr);
        }
        else
        {
            if(doAnimation)
            {
                showSingleItemTip("暂无返还", R.drawable.bg_oval_style_four, R.color.white, R.dimen.bottom_tip_dialog_content_item_font_size);
            }
            singleItemBView.setVisibility(View.VISIBLE);
            singleItemLayoutB.setBackgroundResource(R.drawable.bg_oval_style_four);
            singleItemTitleB.setTextColor(ContextCompat.getColor(context, R.color.white));
            singleItemTitleB.setText("暂无返还");
        }
    }

    private void onOrderClick(View view)
    {
        // Opens the order list page at the URL QuasaliaApiUrls builds for this context, with a
        // fixed title.
        String uriMyOrder = QuasaliaApiUrls.getInstance2().getMyOrder(context);
        PageJumpUtil.openMyOrder(context, uriMyOrder, "我的订单");
    }

    private void showSingleItemTip(String tipText, int backgroundId, int textColor, int textSize)
    {
        // The resource ids set the pill's background, text colour and text size. In order mode the
        // collapse takes over and nothing animates.
        if(collapseToBottomBar(false))
        {
            return;
        }
        contentALayout.setVisibility(View.VISIBLE);
        singleItemAView.setVisibility(View.VISIBLE);
        singleItemLayoutA.setBackgroundResource(backgroundId);
        singleItemTitleA.setTextColor(ContextCompat.getColor(context, textColor));
        singleItemTitleA.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(textSize));

        // Unlike the price rows, this single pill keeps its own 200 ms duration after a 50 ms
        // delay.
        priceAnimator = createPriceAnimator(singleItemLayoutA, singleItemTitleA, null, tipText, singleItemAView, false);
        priceAnimator.setStartDelay(50);
        priceAnimator.setDuration(200);
        priceAnimator.start();
        priceAnimator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {
                hideWaitProgress();
            }

            @Override
            public void onAnimationEnd(Animator animator)
            {
                singleItemLayoutA.clearAnimation();
                // A finishing activity shows the pill for 1500 ms and then closes. Otherwise an
                // expanded dialog auto-dismisses after singleItemDelay, or reports to animCallBack
                // in red-packet mode. A collapsed dialog only marks the intro done.
                if(activityFinishing)
                {
                    dialogContentLayout.postDelayed(() -> {
                        animationDone = true;
                        ((Activity) context).finish();
                    }, 1500);
                }
                else{
                    if(dialogExpanded)
                    {
                        delayedDismissTask = new Runnable(){
                            @Override
                            public void run() {
                                updateFrameMargin(bottomBarVisible);
                                if(dialogContentLayout.getVisibility() == View.VISIBLE)
                                {
                                    dismissDialogAnimated();
                                }
                                dialogExpanded = false;
                                animationDone = true;
                            }
                        };
                        if(isRedPacketMode)
                        {
                            if(animCallBack != null)
                            {
                                animCallBack.singleItemAnimEnd();
                            }
                        }
                        else
                        {
                            dialogContentLayout.postDelayed(delayedDismissTask, singleItemDelay);
                        }
                    }
                    else
                    {
                        animationDone = true;
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animator)
            {

            }
        });
    }

    private void onLoadingRetry()
    {
        // Bound to the loading view's button. It notifies the host with the current type, hides
        // the loading view and reloads the pop-up URL. The branch below shows the no-network
        // screen instead.
        if (NetUtil.b(context, true))
        {
            if(callBack != null)
            {
                callBack.onLoadingSubmitBtnClick(showType);
            }
            hideLoading();
            loadH5Dialog();
        }
        else
        {
            loadingView.showNoNetwork();
        }
    }

    private boolean isUseRedBagNoFanMall() {
        // A linear scan for an exact match with platformName. A null or empty session list returns
        // false, and blank entries are skipped.
        ArrayList<String> arrayList = Session.newInstance(context).getUseRedBagNoFanMalls();
        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                String platform = arrayList.get(i);
                if (StringCheckUtil.isValidText(platform)) {
                    if (platform.equals(platformName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void onTopBarRightClick(View view)
    {
        dismissDialogAnimated();
    }

    private String getBuyMultiTipText()
    {
        // AppSettingUtil puts the app name into the %s of this template.
        return AppSettingUtil.getInstance().getAppNameFormat("购买多件宝贝,每件都要从“%s”进入下单哦");
    }

    private void hideBottomBar()
    {
        bottomBarLayout.setVisibility(View.GONE);
        updateBottomBarMargin();
    }

    private void onCheckClick(View v)
    {
        // Flips the session flag and shows the icon for the new state: a flag that was on gets the
        // unchecked icon and is turned off.
        boolean checked = Session.getInstance().getUserSwitchRedPacketTip();
        if(checked)
        {
            checkImage.setImageResource(R.drawable.btn_check_uncheck);
        }
        else{
            checkImage.setImageResource(R.drawable.btn_check_selected);
        }
        Session.getInstance().setUserSwitchRedPacketPayTip(!checked);
    }

    private void hideDialogWebView()
    {
        if(bottomDialogWebView != null)
        {
            bottomDialogWebView.setVisibility(View.GONE);
        }
    }

    private void openBottomBarH5(boolean animate)
    {
        // Loads the description page into the bar WebView using the clients initOrderWebView set
        // up. This method only hides the view or leaves it as it is. It stays unchanged only when
        // animate is true, no pop-up plays and the intro is unfinished. Showing is left to
        // showDialogWithAnimation.
        if(StringCheckUtil.isValidText(descriptionUrl))
        {
            if(bottomBarH5WebView != null)
            {
                TaobaoUtil.getInstance().showH5Page((Activity) context, bottomBarH5WebView, bottomBarWebClient, bottomBarChromeClient, descriptionUrl, null, 0, platformName);
            }
            if(animate)
            {
                if(popUpPlaying){
                    hideBottomBarH5();
                }else{
                    if(animationDone)
                    {
                        hideBottomBarH5();
                    }
                }
            }
            else
            {
                hideBottomBarH5();
            }
        }
    }

    private void resetContentLayout()
    {
        // Restores the default body for the next open: the dialog is hidden, content A is hidden,
        // and content B and the description WebView are visible again. Content B is touched only
        // when content A exists.
        hideDialogContent();
        if(contentALayout != null)
        {
            contentALayout.setVisibility(View.GONE);
            if(contentBLayout != null)
            {
                contentBLayout.setVisibility(View.VISIBLE);
                if(bottomDialogWebView != null)
                {
                    bottomDialogWebView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void resumeFromPopup()
    {
        // Leaves the H5 pop-up state after a dismiss. The pop-up is hidden, the intro counts as
        // done, and the bar is decided again. The title returns only for the native dialog, and
        // content padding is recomputed for the bar.
        if(popUpPlaying)
        {
            hideDialogH5();
            popUpPlaying = false;
            animationDone = true;
            dialogExpanded = false;
            bottomBarVisible = initBottomBarContent();
            if(bottomBarVisible)
            {
                showBottomBar();
                updateBottomBarMargin();
            }
            else
            {
                hideBottomBar();
            }
            if(!useH5Dialog)
            {
                showTitleLayout();
            }
            else
            {
                hideTitleLayout();
            }
            updateContentPadding();
        }
    }

    private ValueAnimator createPriceAnimator(RelativeLayout relativeLayout, TextView priceText, TextView priceDescText, String priceValue, View parentLayout, boolean updatePriceDesc)
    {
        // The animator runs from 1 to 100 over 200 ms by default. Callers can override the
        // duration, or a parent set does.
        ValueAnimator animator = ValueAnimator.ofInt(1, 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {

            private IntEvaluator evaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator)
            {
                // From value 20 on, the float 0.2f (0.2000000030) is above the double 0.2, so the
                // text appears there and not at 21. The width is re-interpolated each frame from
                // the current width, not from a fixed start. Example: width 100, target 600,
                // fraction 0.5 gives 350, and the next frame starts from the new width, so growth
                // slows near the target.
                int percent = (int) valueAnimator.getAnimatedValue();
                float percentFloat = (float) percent / 100;
                if(percentFloat > 0.2)
                {
                    priceText.setText(priceValue);
                    if(priceText.getVisibility() == View.GONE)
                    {
                        priceText.setVisibility(View.VISIBLE);
                    }
                    if(updatePriceDesc && priceDescText != null && priceDescText.getVisibility() == View.GONE)
                    {
                        priceDescText.setVisibility(View.VISIBLE);
                    }
                }
                // grow the item from its current width towards the parent width minus padding
                relativeLayout.getLayoutParams().width = evaluator.evaluate(percentFloat, relativeLayout.getWidth(), parentLayout.getWidth() - (int) context.getResources().getDimension(R.dimen.bottom_tip_dialog_padding) * 2);
            }
        });
        animator.setDuration(200);
        return animator;
    }

    private void hideTitleLayout()
    {
        if(titleLayout != null)
        {
            titleLayout.setVisibility(View.GONE);
        }
    }

    private void hideLoading()
    {
        loadingView.setGone();
    }

    private void setBottomTipTextStyle(int styleType)
    {
        // Style 1 shows both lines, content large and time small. Style 2 shows content only.
        // Style 3 shows the time alone in the large size. Style 4 replaces the content with the
        // close label for the expanded state. Any other value changes nothing.
        if(styleType == 1)
        {
            bottomBarContentText.setVisibility(View.VISIBLE);
            bottomBarTimeText.setVisibility(View.VISIBLE);
            bottomBarContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.bottom_tip_big_font_size));
            bottomBarTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.bottom_tip_small_font_size));
        }
        else if(styleType == 2)
        {
            bottomBarContentText.setVisibility(View.VISIBLE);
            bottomBarTimeText.setVisibility(View.GONE);
            bottomBarContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.bottom_tip_big_font_size));
        }
        else if(styleType == 3)
        {
            bottomBarContentText.setVisibility(View.GONE);
            bottomBarTimeText.setVisibility(View.VISIBLE);
            bottomBarTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.bottom_tip_big_font_size));
        }
        else if(styleType == 4)
        {
            bottomBarContentText.setVisibility(View.VISIBLE);
            bottomBarTimeText.setVisibility(View.GONE);
            bottomBarContentText.setText("关闭");
            bottomBarContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.bottom_tip_close_font_size));
        }
    }

    private void hideRootView()
    {
        if(rootView != null)
        {
            rootView.setVisibility(View.GONE);
        }
    }

    /** The good-bar request failed: the bar falls back to the bottom tip alone. */
    public void onGoodBarLoadFailed()
    {
        // Does nothing when only a recommand was supplied.
        if(bottomTip != null)
        {
            showBottomTipFallback();
        }
    }

    private void showBottomTipFallback()
    {
        // Skips while the pay reminder or the H5 pop-up holds the screen. When the pop animation
        // is still enabled, only bottomBarVisible is stored, and the bar appears later through
        // paths such as onAnimationProgress or the showBottomBar methods.
        if(redPacketPayTipShow || popUpPlaying)
        {
            return;
        }
        if(bottomTip.getShow() == 1)
        {
            bottomBarVisible = initBottomBarContent();
            if(!popAnimationEnabled)
            {
                if(bottomBarVisible)
                {
                    showBottomBar();
                }
                else
                {
                    hideBottomBar();
                }
            }
        }
        else
        {
            bottomBarVisible = false;
            hideBottomBar();
        }
    }

    private void hideRedPacketPayTip()
    {
        if(redPacketPayTipView != null)
        {
            redPacketPayTipView.setVisibility(View.GONE);
        }
    }

    private boolean updateToggleContent(boolean dialogExpanded){
        // The parameter shadows the field of the same name. Collapsed, it restores the tip
        // content. Expanded, it shows the close label. It returns false only when HTML rendering
        // throws. With no content and no pass time, the text stays as it was.
        if(!dialogExpanded){
            boolean success = true;
            if(bottomTip != null && StringCheckUtil.isValidText(bottomTip.getContent()))
            {
                try
                {
                    bottomBarContentText.setText(Html.fromHtml(bottomTip.getContent()));
                    if(StringCheckUtil.isValidText(passTimeText)){
                        setBottomTipTextStyle(1);
                    }else{
                        setBottomTipTextStyle(2);
                    }
                }
                catch(Exception e)
                {
                    success = false;
                    e.printStackTrace();
                    CrashReporter.reportTryCatchException(context,e);
                }
            }else{
                if(StringCheckUtil.isValidText(passTimeText))
                {
                    setBottomTipTextStyle(3);
                }
            }
            return success;
        }else{
            setBottomTipTextStyle(4);
            return true;
        }
    }

    private void dismissPayTip()
    {
        // Runs only while the red-packet reminder is showing. It puts the overlay into the
        // collapsed bar state and brings the title back.
        if(redPacketPayTipShow)
        {
            redPacketPayTipShow = false;
            animationDone = true;
            dialogExpanded = false;
            bottomBarVisible = initBottomBarContent();
            if(bottomBarVisible)
            {
                showBottomBar();
                updateBottomBarMargin();
            }
            else
            {
                hideBottomBar();
            }
            hideRedPacketPayTip();
            showTitleLayout();
        }
    }

    private void hideContentA()
    {
        if(contentALayout != null && contentALayout.getVisibility() == View.VISIBLE)
        {
            contentALayout.setVisibility(View.GONE);
        }
    }

    private void hideContentB()
    {
        if(contentBLayout != null && contentBLayout.getVisibility() == View.VISIBLE)
        {
            contentBLayout.setVisibility(View.GONE);
        }
    }

    private void hideDialogContent()
    {
        if(dialogContentLayout != null && dialogContentLayout.getVisibility() == View.VISIBLE)
        {
            dialogContentLayout.setVisibility(View.GONE);
        }
    }

    private void hideWaitProgress()
    {
        if(waitProgress != null && waitProgress.getVisibility() == View.VISIBLE)
        {
            waitProgress.setVisibility(View.GONE);
        }
    }

    private void updateFrameMargin(boolean withTopMargin)
    {
        // true gives the content frame a bottom margin equal to the bar height, and false removes
        // it. Nothing happens if either view is missing.
        if(frameLayout != null && bottomBarLayout != null)
        {
            if(withTopMargin)
            {
                frameLayoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
                frameLayoutParams.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.bottom_bar_height));
                frameLayout.setLayoutParams(frameLayoutParams);
            }
            else
            {
                frameLayoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
                frameLayoutParams.setMargins(0, 0, 0, 0);
                frameLayout.setLayoutParams(frameLayoutParams);
            }
        }
    }

    private void initOrderWebView()
    {
        // Must run before openBottomBarH5, which passes bottomBarWebClient and
        // bottomBarChromeClient to showH5Page. The WebView reference is replaced by the configured
        // one.
        if(bottomBarH5WebView!= null)
        {
            bottomBarWebClient = new ErrorWebViewClient((Activity) context, null);
            bottomBarH5WebView = WebViewUtil.configWebViewSetting(context, bottomBarH5WebView, 1);
            bottomBarChromeClient = new BaseWebChromeClient(null);
            bottomBarH5WebView.setWebChromeClient(bottomBarChromeClient);
            bottomBarH5WebView.setWebViewClient(bottomBarWebClient);
        }
    }

    private void initTypeLayout()
    {
        // Any exception in these layout changes, such as a LayoutParams cast that fails, falls
        // back to the collapsed state through resetBottomState.
        try
        {
            Resources resources = QuasaliaApplication.getInstance().getApp().getResources();
            if(showType == TYPE_SINGLE_ITEM)
            {
                // Single item: a top bar titled with the platform name, full-height root and
                // content, no title row, and centred content.
                setTopBarVisible(true);
                String topBarText = "";
                if(StringCheckUtil.isValidText(platformName))
                {
                    topBarText = platformName;
                }
                this.topBarText.setText(topBarText);
                hideWaitProgress();
                rootView.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
                dialogContentLayout.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
                hideTitleLayout();
                dialogContentLayout.setGravity(Gravity.CENTER);
            }
            else if(showType == TYPE_BOTTOM_BAR)
            {
                resetBottomState();
            }
            else if(showType == TYPE_FULL_SCREEN)
            {
                layoutWaitProgress();
                Session session = Session.newInstance(QuasaliaApplication.getInstance().getApp());
                float devHeight = session.getDevHeight();
                // Height is screen height minus a fixed offset and the status bar. Example with
                // made-up values: 1920 − 150 − 60 gives 1710. Math.abs keeps it positive when the
                // session holds no height: 0 − 150 − 60 gives 210.
                int height = Math.abs((int) (devHeight - context.getResources().getDimension(R.dimen.px2dp_100) - DensityUtil.getStatusBarHeight(context)));
                rootView.getLayoutParams().height = height;
                dialogContentLayout.getLayoutParams().height = height;
                RelativeLayout.LayoutParams titleLayoutMarginParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
                titleLayoutMarginParams.setMargins(0, (int) resources.getDimension(R.dimen.full_dialog_tip_title_margin_top), 0, 0);
                LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) contentALayout.getLayoutParams();
                contentLayoutParams.setMargins(0, (int) resources.getDimension(R.dimen.full_dialog_tip_contentA_margin_top), 0, 0);
                LinearLayout.LayoutParams oldPriceLayoutParams = (LinearLayout.LayoutParams) oldPriceLayout.getLayoutParams();
                oldPriceLayoutParams.setMargins((int) resources.getDimension(R.dimen.bottom_tip_dialog_padding), 0, (int) resources.getDimension(R.dimen.bottom_tip_dialog_padding), (int) resources.getDimension(R.dimen.px2dp_40));
                LinearLayout.LayoutParams returnPriceLayoutParams = (LinearLayout.LayoutParams) returnPriceLayout.getLayoutParams();
                returnPriceLayoutParams.setMargins((int) resources.getDimension(R.dimen.bottom_tip_dialog_padding), 0, (int) resources.getDimension(R.dimen.bottom_tip_dialog_padding), (int) resources.getDimension(R.dimen.px2dp_40));
                dialogContentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            else if(showType == TYPE_FULL_SCREEN_PLAIN)
            {
                // The plain full-screen type uses the same height rule but keeps the default
                // content and price-row margins.
                RelativeLayout.LayoutParams titleLayoutMarginParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
                titleLayoutMarginParams.setMargins(0, (int) resources.getDimension(R.dimen.full_dialog_tip_title_margin_top), 0, 0);
                layoutWaitProgress();
                Session session = Session.newInstance(QuasaliaApplication.getInstance().getApp());
                float devHeight = session.getDevHeight();
                int height = Math.abs((int) (devHeight - context.getResources().getDimension(R.dimen.px2dp_100) - DensityUtil.getStatusBarHeight(context)));
                rootView.getLayoutParams().height = height;
                dialogContentLayout.getLayoutParams().height = height;
                dialogContentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            resetBottomState();
            CrashReporter.reportTryCatchException(context,e);
        }
    }

    private void loadDescriptionPage()
    {
        // Forces webPageDetailType=1 onto the URL and marks the overlay as H5-based. From then on,
        // expand and dismiss use the bar WebView path instead of the native description.
        if(StringCheckUtil.isValidText(descriptionUrl))
        {
            descriptionUrl = StringUtils.replaceParams(descriptionUrl, "webPageDetailType", "1");
            useH5Dialog = true;
            initOrderWebView();
            openBottomBarH5(false);
        }
    }

    private void dealPopUpAnimation()
    {
        // With a pop-up URL outside order mode, action "1" stays native, action "2" loads the H5
        // dialog, and any other action follows the session plan, where plan 2 means native. The
        // popUpPlaying guard keeps a page that is already playing from reloading.
        if(StringCheckUtil.isValidText(popUpUrl) && !orderPageMode)
        {
            if("1".equals(h5PopAnimationAction))
            {
                resetBottomState();//动画（不播放）
            }
            else if("2".equals(h5PopAnimationAction))
            {
                if(!popUpPlaying)
                {
                    popUpPlaying = true;
                    loadH5Dialog();//H5（播放）
                }
            }
            else
            {
                if(Session.newInstance(QuasaliaApplication.getInstance().getApp()).getBottomPopUpPlan() == 2)
                {
                    resetBottomState();//原生
                }
                else
                {
                    if(!popUpPlaying)
                    {
                        popUpPlaying = true;
                        loadH5Dialog();//H5
                    }
                }
            }
        }
        else if(StringCheckUtil.isValidText(popUpUrl) && orderPageMode && showType == TYPE_SINGLE_ITEM)
        {
            // In order mode only the single-item type is marked as playing. Nothing is loaded
            // here.
            popUpPlaying = true;
            popAnimationEnabled = true;
        }
        else
        {
            popUpPlaying = false;
            // Without a pop-up URL, single-item and bottom-bar types settle quietly, and the
            // full-screen types show the buy-multiple tip.
            if(showType == TYPE_SINGLE_ITEM || showType == TYPE_BOTTOM_BAR)
            {
                resetBottomState();//原生
            }
            else
            {
                showSingleItemTip(getBuyMultiTipText(), R.drawable.bg_oval_style_one, R.color.bottom_tip_dialog_old_price_font_color, R.dimen.bottom_tip_dialog_content_item_font_size_c);
            }
        }
    }

    public void initData()
    {
        if(rootView != null)
        {
            // Offline, every type except single item hides the whole overlay, since single item
            // has its own no-network screen.
            if (!NetUtil.b(context, true) && showType != TYPE_SINGLE_ITEM)
            {
                hideRootView();
            }else{
                showBottomView();
            }
        }
        if(recommand != null)
        {
            // The recommand path takes precedence over bottomTip. The bar stays hidden until a
            // later step decides it.
            iconUrl = recommand.getMallIconUrl();
            popUpUrl = recommand.getPopUpUrl();
            restitutionType = recommand.getRestitutionType();
            bottomBarVisible = false;
            if(recommand.isNotShowPopAnimationView())
            {
                popAnimationEnabled = false;
                resetBottomState();//动画（不播放）
            }
            else if(!orderPageMode)
            {
                if(restitutionType == 2 && StringCheckUtil.isValidText(popUpUrl))
                {
                    if(Session.newInstance(QuasaliaApplication.getInstance().getApp()).getBottomPopUpPlan() == 2)
                    {
                        resetBottomState();//原生
                    }
                    else
                    {
                        popUpPlaying = true;
                        loadH5Dialog();//H5
                    }
                }
                else if (restitutionType == 0 && Session.getInstance().getIsOpenRedPacketPayTip() && !Session.getInstance().getUserSwitchRedPacketTip() && shouldShowRedPacketTip())
                {
                    showType = BottomTipNewUtil.TYPE_FULL_SCREEN_PLAIN;
                }

                // In the return-type-2 H5 path, loadH5Dialog has already run before the layout is
                // sized here.
                if(popAnimationEnabled)
                {
                    initTypeLayout();
                }
            }
        }
        else if(bottomTip != null)
        {
            // Reads the same settings from the bottom tip, plus the H5 action and returnRule used
            // in the return texts.
            iconUrl = bottomTip.getPopIconUrl();
            popUpUrl = bottomTip.getPopUpUrl();
            restitutionType = bottomTip.getRestitutionType();
            h5PopAnimationAction = bottomTip.getH5PopAnimationAction();
            returnRule = bottomTip.getReturnRule();
            if(bottomTip.getNotShowPopAnimationView() != null && "1".equals(bottomTip.getNotShowPopAnimationView()))
            {
                popAnimationEnabled = false;
                hideWaitProgress();
                resetBottomState();
            }
            else
            {
                popAnimationEnabled = true;
                if (restitutionType == 0 && Session.getInstance().getIsOpenRedPacketPayTip() && !Session.getInstance().getUserSwitchRedPacketTip() && shouldShowRedPacketTip())
                {
                    showType = BottomTipNewUtil.TYPE_FULL_SCREEN_PLAIN;
                }
                initTypeLayout();
            }
            boolean flag = false;
            if(newDataSource)//全新数据
            {
                // New data needs ID and sourceType, and old data needs sid and ID. The rate field
                // also differs between the two formats.
                flag = StringCheckUtil.isValidText(bottomTip.getID()) && StringCheckUtil.isValidText(bottomTip.getSourceType());
                yongjinRate = bottomTip.getCommissionRate();
            }
            else //旧数据
            {
                flag = StringCheckUtil.isValidText(bottomTip.getSid()) && StringCheckUtil.isValidText(bottomTip.getID());
                yongjinRate = bottomTip.getYongjinRate();
            }
            if(flag)
            {
                // With ids present, only the type-2 pop-up can start here. None of the remaining
                // steps in initData run, and updateData holds the matching logic for that case.
                if(popAnimationEnabled && restitutionType == 2)
                {
                    dealPopUpAnimation();
                }
            }
            else
            {
                if(popAnimationEnabled)
                {
                    hideWaitProgress();
                    // Without ids: type 2 tries the pop-up, type 1 shows the no-return pill and
                    // row, type 0 tries the pay reminder and then a rate or buy-multiple tip, and
                    // type 3 shows the buy-multiple tip.
                    if(restitutionType == 2)
                    {
                        dealPopUpAnimation();
                    }
                    else if(restitutionType == 1)
                    {
                        showSingleItemTip("暂无返还", R.drawable.bg_oval_style_four, R.color.white, R.dimen.bottom_tip_dialog_content_item_font_size);
                        singleItemBView.setVisibility(View.VISIBLE);
                        singleItemLayoutB.setBackgroundResource(R.drawable.bg_oval_style_four);
                        singleItemTitleB.setTextColor(ContextCompat.getColor(context, R.color.white));
                        singleItemTitleB.setText("暂无返还");
                    }
                    else if(restitutionType == 0)
                    {
                        // May set redPacketPayTipShow, which decides the branch below.
                        setupRedPacketPayTip();
                        if(!redPacketPayTipShow)
                        {
                            if(bottomTip.isOnlyRedPacketTip()){
                                //只展示红包充值提醒，则不进行其他操作
                                resetBottomState();//动画（不播放）
                            }else{
                                if(StringCheckUtil.isValidText(yongjinRate))
                                {
                                    showReturnRate(true);
                                }
                                else
                                {
                                    showSingleItemTip(getBuyMultiTipText(), R.drawable.bg_oval_style_one, R.color.bottom_tip_dialog_old_price_font_color, R.dimen.bottom_tip_dialog_content_item_font_size_c);
                                }
                            }
                        }else {
                            if(bottomTip.isOnlyRedPacketTip()){
                                resetBottomState();//动画（不播放）
                            }
                        }
                    }
                    else if(restitutionType == 3)
                    {
                        showSingleItemTip(getBuyMultiTipText(), R.drawable.bg_oval_style_one, R.color.bottom_tip_dialog_old_price_font_color, R.dimen.bottom_tip_dialog_content_item_font_size_c);
                    }
                }

                // A pop-up button means the bar can expand into the description page. The native
                // rate row is filled only when that page is not H5.
                if(bottomTip.getPopUpButton() == 1)
                {
                    descriptionUrl = bottomTip.getDescriptionUrl();
                    loadDescriptionPage();
                    if(!useH5Dialog && (bottomTip.getRestitutionType() == 0 || bottomTip.getRestitutionType() == 3) && StringCheckUtil.isValidText(yongjinRate))
                    {
                        showReturnRate(false);
                    }
                }

                if(bottomTip.getMallType() == 1)
                {
                    // The bar message is fetched only when NetUtil.a(context) is true. Otherwise
                    // the bar falls back to the bottom tip alone.
                    if(NetUtil.a(context))
                    {
                        RequestParams params = new RequestParams();
                        params.put("type", 8);
                        params.put("code", bottomTip.getMallCode());
                        HttpClientUtil.getInstance().get(context, QuasaliaApiUrls.getInstance2().getMallBottomtipMsg(), params, new AsyncHttpResponseHandler()
                        {
                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
                            {
                                showBottomTipFallback();
                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
                            {
                                // Only rt "1" with a result object updates bottomTip. An empty
                                // body, any other rt, or a JSON error leaves the bar undecided by
                                // this response.
                                if (StringCheckUtil.isBytesNotEmpty(responseBody))
                                {
                                    try
                                    {
                                        JSONObject jsonObject = new JSONObject(new String(responseBody));
                                        String rt = jsonObject.optString("rt");
                                        if (rt != null && !TextUtils.isEmpty(rt) && "1".equals(rt))
                                        {
                                            JSONObject result = jsonObject.optJSONObject("result");
                                            if (result != null)
                                            {
                                                int show = result.optInt("Show");
                                                int contentType = result.optInt("ContentType");
                                                String content = result.optString("Content");
                                                int popUpButton = result.optInt("PopUpButton");
                                                int descriptionUrlType = result.optInt("DescriptionUrlType");
                                                bottomTip.setShow(show);
                                                bottomTip.setPopUpButton(popUpButton);
                                                bottomTip.setDescriptionUrlType("" + descriptionUrlType);
                                                if(popUpButton == 1)
                                                {
                                                    descriptionUrl = bottomTip.getDescriptionUrl();
                                                    loadDescriptionPage();
                                                    if(!useH5Dialog && (bottomTip.getRestitutionType() == 0 || bottomTip.getRestitutionType() == 3) && StringCheckUtil.isValidText(yongjinRate))
                                                    {
                                                        showReturnRate(false);
                                                    }
                                                }
                                                int status = bottomTip.getStatus();
                                                if(status == 1)
                                                {
                                                    // When contentType is not 1, the server text is
                                                    // replaced. Example: status 1, returnRule 2 and rate
                                                    // "10%" give the "all return" label followed by 10%
                                                    // in grey HTML. A status other than 1 gives the
                                                    // no-return label.
                                                    if(contentType != 1)
                                                    {
                                                        content = (returnRule == 2 ? "全场返" : returnRule == 3 ? "暂无返还" : "最高返") + "<font color='#cccccc' >" + bottomTip.getCommissionRate() + "</font>";
                                                    }
                                                }
                                                else
                                                {
                                                    if(contentType != 1)
                                                    {
                                                        content = "暂无返还";
                                                    }
                                                }
                                                bottomTip.setContent(content);
                                                showBottomTipFallback();
                                            }
                                        }
                                    }
                                    catch (JSONException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                    else
                    {
                        showBottomTipFallback();
                    }
                }
                else
                {
                    // The same decision as showBottomTipFallback, minus its early return for the
                    // pay reminder and pop-up.
                    if(bottomTip.getShow() == 1)
                    {
                        bottomBarVisible = initBottomBarContent();
                        if(!popAnimationEnabled)
                        {
                            if(bottomBarVisible)
                            {
                                showBottomBar();
                            }
                            else
                            {
                                hideBottomBar();
                            }
                        }
                    }
                    else
                    {
                        bottomBarVisible = false;
                        hideBottomBar();
                    }
                }
            }
        }
        if(StringCheckUtil.isValidText(iconUrl))
        {
            // The icon always loads when a URL exists. The title text stays hidden while the H5
            // pop-up covers the dialog.
            if(popUpPlaying)
            {
                titleText.setVisibility(View.GONE);
            }
            else
            {
                titleText.setVisibility(View.VISIBLE);
            }
            GlideUtil.loadDrawableImage(iconUrl, titleImage, R.drawable.special_default);
            titleImage.setVisibility(View.VISIBLE);
        }
    }

    public void setTopBarText(String text)
    {
        // The text is cleared for an invalid string, and also when the text view itself is not
        // VISIBLE.
        if(StringCheckUtil.isValidText(text) && topBarText.getVisibility() == View.VISIBLE)
        {
            topBarText.setText(text);
        }
        else
        {
            topBarText.setText("");
        }
    }

    private void initH5WebView()
    {
        // Runs inside initViews after progressBar and loadingView are bound. The single-item type
        // shows a page progress bar through its chrome client, and the other types get none.
        if(h5DialogWebView != null)
        {
            hideLoading();
            h5DialogClient = new ErrorWebViewClient((Activity) context, null);
            h5DialogWebView = WebViewUtil.configWebViewSetting(context, h5DialogWebView, 1);
            if(showType == TYPE_SINGLE_ITEM)
            {
                progressBar.setVisibility(View.VISIBLE);
                h5DialogChromeClient = new BaseWebChromeClient(progressBar);
            }
            else
            {
                h5DialogChromeClient = new BaseWebChromeClient(null);
            }
            h5DialogWebView.setWebChromeClient(h5DialogChromeClient);
            h5DialogWebView.setWebViewClient(h5DialogClient);
        }
    }

    private void bindOldPriceViews(){
        // moreItemAView and singleItemAView must already be found, which initViews does just
        // before calling this.
        oldPriceText = (TextView) moreItemAView.findViewById(R.id.tvOldPrice);
        oldPriceDescText = (TextView) moreItemAView.findViewById(R.id.tvOldPriceDesc);
        oldPriceLayout = (RelativeLayout) moreItemAView.findViewById(R.id.rlOldPrice);
        returnPriceText = (TextView) moreItemAView.findViewById(R.id.tvReturnPrice);
        returnPriceDescText = (TextView) moreItemAView.findViewById(R.id.tvReturnPriceDesc);
        returnPriceLayout = (RelativeLayout) moreItemAView.findViewById(R.id.rlReturnPrice);
        newPriceText = (TextView) moreItemAView.findViewById(R.id.tvNewPrice);
        newPriceDescText = (TextView) moreItemAView.findViewById(R.id.tvNewPriceDesc);
        newPriceLayout = (RelativeLayout) moreItemAView.findViewById(R.id.rlNewPrice);
        singleItemLayoutA = (RelativeLayout) singleItemAView.findViewById(R.id.rlSingleItemA);
        singleItemTitleA = (TextView) singleItemAView.findViewById(R.id.tvItemTitle);
    }

    public void setOrderBottomBarVisible(boolean isVisible){
        // Showing the order bar also makes rootView visible, because the bar lives inside it.
        if(orderBottomBarLayout != null) {
            if (isVisible) {
                orderBottomBarLayout.setVisibility(View.VISIBLE);
                showBottomView();
            }else {
                orderBottomBarLayout.setVisibility(View.GONE);
            }
        }
    }

    private void bindSingleItemBViews(){
        // Needs moreItemBView and singleItemBView found first, as initViews does.
        oldPriceTextB = (TextView) moreItemBView.findViewById(R.id.tvOldPriceB);
        returnPriceTextB = (TextView) moreItemBView.findViewById(R.id.tvReturnPriceB);
        newPriceTextB = (TextView) moreItemBView.findViewById(R.id.tvNewPriceB);
        singleItemLayoutB = (RelativeLayout) singleItemBView.findViewById(R.id.rlSingleItemB);
        singleItemTitleB = (TextView) singleItemBView.findViewById(R.id.tvItemTitleB);
    }

    private void bindClickListeners(){
        bottomBarLayout.setOnClickListener((view -> {
            onToggleClick(view);
        }));
        dialogShadeLayout.setOnClickListener((view -> {
            onCloseClick(view);
        }));
        // An empty listener makes the content clickable, so taps on it are consumed rather than
        // passed to views behind it.
        dialogContentLayout.setOnClickListener((view -> {
        }));
        okButton.setOnClickListener((view -> {
            onOkClick(view);
        }));
        // Refresh taps go through H5ClickListener, which reloads the H5 dialog on this instance.
        refreshText.setOnClickListener(new H5ClickListener(this));
        orderBottomBarLayout.setOnClickListener((view -> {
            onOrderClick(view);
        }));
        loadingView.setOnLoadingBtnClickListener((() -> {
            onLoadingRetry();
        }));
        topBarTextRight.setOnClickListener((view -> {
            onTopBarRightClick(view);
        }));
        checkImage.setOnClickListener((view -> {
            onCheckClick(view);
        }));
    }

    /**
     * 设置红包上报支付提醒展示
     * */
    private void setupRedPacketPayTip()
    {
        // Shows only on eligible platforms, with the session reminder on, the user switch off, and
        // outside order mode. If both session texts are blank, the built-in strings are used.
        // Otherwise each line is rendered as HTML on its own and hidden when blank or when
        // rendering throws.
        if(shouldShowRedPacketTip())
        {
            redPacketPayTipShow = Session.newInstance(context).getIsOpenRedPacketPayTip()&& !Session.getInstance().getUserSwitchRedPacketTip();
            if(orderPageMode){
                redPacketPayTipShow = false;
            }
            if(redPacketPayTipShow)
            {
                String redPacketPayTipContent1 = Session.newInstance(context).getRedPacketPayTipContent1();
                String redPacketPayTipContent2 = Session.newInstance(context).getRedPacketPayTipContent2();
                if(!StringCheckUtil.isValidText(redPacketPayTipContent1) && !StringCheckUtil.isValidText(redPacketPayTipContent2))
                {
                    noRedPacketTipUp.setVisibility(View.VISIBLE);
                    noRedPacketTipDown.setVisibility(View.VISIBLE);
                    noRedPacketTipUp.setText(context.getString(R.string.pay_tips_content_up));
                    noRedPacketTipDown.setText(context.getString(R.string.pay_tips_content_down));
                }else{
                    if(StringCheckUtil.isValidText(redPacketPayTipContent1)){
                        try {
                            noRedPacketTipUp.setVisibility(View.VISIBLE);
                            noRedPacketTipUp.setText(Html.fromHtml(redPacketPayTipContent1));
                        }catch (Exception e){
                            noRedPacketTipUp.setVisibility(View.GONE);
                            e.printStackTrace();
                            CrashReporter.reportTryCatchException(context, e);
                        }
                    }else{
                        noRedPacketTipUp.setVisibility(View.GONE);
                    }
                    if(StringCheckUtil.isValidText(redPacketPayTipContent2)){
                        try {
                            noRedPacketTipDown.setVisibility(View.VISIBLE);
                            noRedPacketTipDown.setText(Html.fromHtml(redPacketPayTipContent2));
                        }catch (Exception e){
                            noRedPacketTipDown.setVisibility(View.GONE);
                            e.printStackTrace();
                            CrashReporter.reportTryCatchException(context, e);
                        }
                    }else{
                        noRedPacketTipDown.setVisibility(View.GONE);
                    }
                }
                // The reminder takes over the dialog: the other content, the pop-up and the bar
                // are hidden, padding is zero, and the dialog counts as expanded so that a later
                // dismiss runs dismissPayTip.
                showRedPacketPayTip();
                hideWaitProgress();
                hideTitleLayout();
                hideContentA();
                hideDialogH5();
                hideBottomBar();
                dialogContentLayout.setPadding(0,0,0,0);
                bottomBarVisible = false;
                popUpPlaying = false;
                dialogExpanded = true;
            }
        }
    }

    private void initViews(View view)
    {
        // Visibility is settled before binding. Here no type is exempt from the offline hide,
        // unlike in initData.
        if(rootView != null)
        {
            if (!NetUtil.b(context, true))
            {
                hideRootView();
            }else{
                showBottomView();
            }
        }
        dialogShadeLayout = view.findViewById(R.id.rlDialogShade);
        dialogContentLayout = view.findViewById(R.id.rlDialogTipContent);
        titleLayout = view.findViewById(R.id.linDialogTitle);
        titleText = view.findViewById(R.id.tvTitle);
        titleImage = view.findViewById(R.id.ivTitle);
        waitProgress = view.findViewById(R.id.waitProgress);
        contentALayout = view.findViewById(R.id.rlContentA);
        contentBLayout = view.findViewById(R.id.rlContentB);
        moreItemAView = view.findViewById(R.id.moreItemA);
        singleItemAView = view.findViewById(R.id.singleItemA);
        bindOldPriceViews();
        moreItemBView = view.findViewById(R.id.moreItemB);
        singleItemBView = view.findViewById(R.id.singleItemB);
        bindSingleItemBViews();

        bottomBarLayout = view.findViewById(R.id.rlBottomBar);
        bottomBarContentText = view.findViewById(R.id.tvBottomBarContent);
        bottomBarTimeText = view.findViewById(R.id.tvBottomBarTimePass);
        toggleImage = view.findViewById(R.id.ivToggleBtn);
        bottomDialogWebView = view.findViewById(R.id.bottomDialogWebview);
        h5DialogWebView = view.findViewById(R.id.h5DialogWebView);
        bottomBarH5WebView = view.findViewById(R.id.bottomBarh5DialogWebView);
        defaultTextLayout = view.findViewById(R.id.linDefaultText);
        redPacketPayTipView = view.findViewById(R.id.redPacketPayTip);
        okButton = view.findViewById(R.id.btnOk);
        noRedPacketTipDown = view.findViewById(R.id.tvNoRedPacketPayTipDown);
        noRedPacketTipUp = view.findViewById(R.id.tvNoRedPacketPayTipUp);
        checkLayout = view.findViewById(R.id.linCheck);
        checkImage = view.findViewById(R.id.ivCheck);
        progressBar = view.findViewById(R.id.progress_bar);
        h5ContainerLayout = view.findViewById(R.id.rlH5DialogContainer);
        loadingView = view.findViewById(R.id.loaddingView);
        // The loading view starts in its loading state. initH5WebView may hide it straight after.
        loadingView.showLoading();

        topBarLayout = view.findViewById(R.id.rlh5DialogTopBar);
        topBarText = view.findViewById(R.id.tvTopBarText);
        topBarTextRight = view.findViewById(R.id.tvTopBarTextRight);
        initH5WebView();

        refreshLayout = view.findViewById(R.id.rlRefresh);
        refreshText = view.findViewById(R.id.tvRefresh);

        orderBottomBarLayout = view.findViewById(R.id.llOrderBottomBar);
        orderBottomBarContentText = view.findViewById(R.id.tvOrderBottomBarContent);

        // Listeners are bound last, after every view they touch has been found.
        bindClickListeners();
    }

    private void updateContentPadding() {
        if (dialogContentLayout != null) {
            // While the pop-up plays, the content has no padding. Otherwise a bottom padding equal
            // to the bar height keeps it clear of the bar. Setting the same params again requests
            // a new layout.
            if (this.popUpPlaying) {
                RelativeLayout.LayoutParams rlContentLayoutParams = (RelativeLayout.LayoutParams) dialogContentLayout.getLayoutParams();
                if (rlContentLayoutParams != null) {
                    dialogContentLayout.setPadding(0, 0, 0, 0);
                    dialogContentLayout.setLayoutParams(rlContentLayoutParams);
                    return;
                }
                return;
            }
            RelativeLayout.LayoutParams rlContentLayoutParams2 = (RelativeLayout.LayoutParams) dialogContentLayout.getLayoutParams();
            if (rlContentLayoutParams2 != null) {
                dialogContentLayout.setPadding(0, 0, 0, (int) context.getResources().getDimension(R.dimen.bottom_bar_height));
                dialogContentLayout.setLayoutParams(rlContentLayoutParams2);
            }
        }
    }

    public boolean hasNoNetworkError()
    {
        // Only a single-item pop-up has a no-network screen to show. Other cases return false so
        // the caller can handle them.
        if(popUpPlaying && showType == TYPE_SINGLE_ITEM)
        {
            loadingView.showNoNetwork();
            return true;
        }
        else
        {
            return false;
        }
    }

    public void setRedPacketPayTipShow(boolean redPacketTip)
    {
        redPacketPayTipShow = redPacketTip;
    }

    public boolean getAnimationDone()
    {
        return animationDone;
    }

    public void showBottomBarH5()
    {
        // Used when the expanded dialog shows the description as H5.
        if(bottomBarH5WebView != null)
        {
            bottomBarH5WebView.setVisibility(View.VISIBLE);
        }
    }

    public void hideBottomBarH5()
    {
        if(bottomBarH5WebView != null)
        {
            bottomBarH5WebView.setVisibility(View.GONE);
        }
    }

    public void showDialogH5()
    {
        // Replaces the native content with the H5 container. The title text is hidden, and the
        // whole title row goes when there is no icon. The refresh row appears only for types other
        // than single item, which relies on its loading view instead.
        if(h5DialogWebView != null)
        {
            if(StringCheckUtil.isValidText(iconUrl))
            {
                titleText.setVisibility(View.GONE);
            }
            else
            {
                hideTitleLayout();
            }
            hideContentA();
            hideContentB();
            h5ContainerLayout.setVisibility(View.VISIBLE);
            h5DialogWebView.setVisibility(View.VISIBLE);
            if(showType == TYPE_SINGLE_ITEM)
            {
                refreshLayout.setVisibility(View.GONE);
            }
            else
            {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            updateContentPadding();
        }
    }

    public boolean getOrderPageMode()
    {
        return orderPageMode;
    }

    public boolean getDialogExpanded()
    {
        return dialogExpanded;
    }

    public boolean getBottomBarVisible()
    {
        return bottomBarVisible;
    }

    public boolean getPopUpPlaying()
    {
        return popUpPlaying;
    }

    public boolean getRedPacketPayTipShow()
    {
        return redPacketPayTipShow;
    }

    public void showBottomView()
    {
        // The bar methods call this too, because bar and dialog both sit inside rootView.
        if(rootView != null)
        {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void release()
    {
        // Stops all tip animators and the pending auto-dismiss so that no callback touches views
        // after the host is gone. Cancelling the price set while it runs also triggers its cancel
        // listener.
        hideWaitProgress();
        if (priceAnimatorSet != null)
        {
            priceAnimatorSet.cancel();
            priceAnimatorSet = null;
        }
        if (priceAnimator != null)
        {
            priceAnimator.cancel();
            priceAnimator = null;
        }
        if (returnAnimator != null)
        {
            returnAnimator.cancel();
            returnAnimator = null;
        }
        if (newPriceAnimator != null)
        {
            newPriceAnimator.cancel();
            newPriceAnimator = null;
        }
        if(dialogContentLayout != null){
            dialogContentLayout.clearAnimation();
        }
        if(dialogContentLayout != null && delayedDismissTask != null)
        {
            dialogContentLayout.removeCallbacks(delayedDismissTask);
        }
        if(dialogShadeLayout != null){
            dialogShadeLayout.clearAnimation();
        }
        if(oldPriceLayout != null)
        {
            oldPriceLayout.clearAnimation();
        }
        if(returnPriceLayout != null)
        {
            returnPriceLayout.clearAnimation();
        }
        if(lastPrice != null)
        {
            newPriceLayout.clearAnimation();
        }
    }

    public void resetBottomState()
    {
        // Puts the overlay in the collapsed state with no intro. The flags mark the intro as
        // finished, so the bar methods may act. The bar itself and bottomBarVisible are not
        // touched.
        popAnimationEnabled = false;
        popUpPlaying = false;
        animationDone = true;
        dialogExpanded = false;
        redPacketPayTipShow = false;
        hideDialogShade();
        hideDialogContent();
        hideContentA();
        hideDialogH5();
        hideWaitProgress();
        hideRedPacketPayTip();
    }

    public void setYongjinRatePercent(int rate)
    {
        // Only the value 1 does anything: it forces a 50% rate and plays the rate tip. All other
        // values are ignored.
        if(rate == 1)
        {
            yongjinRate = "50%";
            showReturnRate(true);
        }
    }

    public WebView getBottomBarH5WebView()
    {
        return bottomBarH5WebView;
    }

    public float parseRate(String clickRate)
    {
        // Examples: "12.5%" gives 12.5, and "abc" finds no match and gives 0. "1.2.3" matches
        // whole, Float.valueOf throws, and the catch returns 0. A null argument throws in matcher
        // and also returns 0.
        String resultString = null;
        try
        {
            Matcher matcher = rateNumberPattern.matcher(clickRate);

            if (matcher.find())
            {
                resultString = matcher.group(0);
            }

            if (StringCheckUtil.isValidText(resultString))
            {
                return Float.valueOf(resultString.trim());
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public WebView getDialogH5WebView()
    {
        return h5DialogWebView;
    }

    public void updateData(BottomTip data, Recommand dataRecommand, boolean isNewData, String passTime)
    {
        // The main refresh path. It stores the new data, decides whether the overlay must end,
        // replays the chosen intro and settles the bar. A null recommand ends the overlay.
        recommand = dataRecommand;
        bottomTip = data;
        newDataSource = isNewData;
        passTimeText = passTime;
        hideWaitProgress();
        boolean finishDialog = false;
        if(recommand != null)
        {
            // An icon already set by initData is kept. Only a missing one is filled, from
            // getPopIconUrl.
            if(!StringCheckUtil.isValidText(iconUrl))
            {
                iconUrl = recommand.getPopIconUrl();
                titleText.setVisibility(View.VISIBLE);
                GlideUtil.loadDrawableImage(iconUrl, titleImage, R.drawable.special_default);
                titleImage.setVisibility(View.VISIBLE);
            }
            if(!StringCheckUtil.isValidText(popUpUrl))
            {
                popUpUrl = recommand.getPopUpUrl();
            }
            else
            {
                // A new pop-up URL while one is playing clears popUpPlaying, so that
                // dealPopUpAnimation below loads the new page instead of treating it as already
                // playing.
                if(popUpPlaying && !popUpUrl.equals(recommand.getPopUpUrl()))
                {
                    popUpPlaying = false;
                    popUpUrl = recommand.getPopUpUrl();
                }
            }
            if(newDataSource)
            {
                // A blank sold-out value leaves the previous prices in place. "True" ends the
                // overlay.
                if (StringCheckUtil.isValidText(recommand.getIsSoldOut())) {
                    if ("True".equals(recommand.getIsSoldOut())) {
                        finishDialog = true;
                    } else {
                        phonePrice = recommand.getPhonePrice();
                        returnedPrice = recommand.getReturnedPrice();
                        lastPrice = recommand.getLastPrice();
                        commissionRate = recommand.getCommissionRate();
                    }
                }
            }
            else
            {
                // Old-format data ends the overlay on status 0 or statusExt 2.
                if(recommand.getStatus() == 0 || recommand.getStatusExt() == 2)
                {
                    finishDialog = true;
                }
                else
                {
                    phonePrice = recommand.getNowPrice();
                    returnedPrice = recommand.getReturnPrice();
                    lastPrice = recommand.getLastPrice();
                    commissionRate = recommand.getYongjinRate();
                }
            }
            if(finishDialog)
            {
                finishDialog();
            }
            else
            {
                if(popAnimationEnabled)
                {
                        if(restitutionType == 2)
                        {
                            dealPopUpAnimation();
                        }
                        else if(restitutionType == 1)
                        {
                            showSingleItemTip("暂无返还", R.drawable.bg_oval_style_four, R.color.white, R.dimen.bottom_tip_dialog_content_item_font_size);
                            singleItemBView.setVisibility(View.VISIBLE);
                            singleItemLayoutB.setBackgroundResource(R.drawable.bg_oval_style_four);
                            singleItemTitleB.setTextColor(ContextCompat.getColor(context, R.color.white));
                            singleItemTitleB.setText("暂无返还");
                        }
                        else if(restitutionType == 0)
                        {
                            setupRedPacketPayTip();
                            if(!redPacketPayTipShow)
                            {
                                // The full price animation needs all three prices. Any missing
                                // price falls back to the rate tip.
                                if(StringCheckUtil.isValidText(phonePrice) && StringCheckUtil.isValidText(lastPrice) && StringCheckUtil.isValidText(returnedPrice))
                                {
                                    if("0".equals(phonePrice) && "0".equals(lastPrice) && "0".equals(returnedPrice))//价格不展示“0”之类的数据
                                    {
                                        showReturnRateTip(commissionRate);
                                    }
                                    else
                                    {
                                        showPriceAnimation();
                                    }
                                }
                                else
                                {
                                    showReturnRateTip(commissionRate);
                                }
                            }
                            else {
                                if(bottomTip != null && bottomTip.isOnlyRedPacketTip()){
                                    //只展示红包充值提醒，则不进行其他操作
                                    resetBottomState();//动画（不播放）
                                }
                            }
                        }
                        else if(restitutionType == 3)
                        {
                            showSingleItemTip(getBuyMultiTipText(), R.drawable.bg_oval_style_one, R.color.bottom_tip_dialog_old_price_font_color, R.dimen.bottom_tip_dialog_content_item_font_size_c);
                        }
                }
                if(bottomTip != null)
                {
                    if(bottomTip.getPopUpButton() == 1)
                    {
                        descriptionUrl = bottomTip.getDescriptionUrl();
                        loadDescriptionPage();
                        // The static B section is filled only for the native description, with
                        // either the three formatted prices or the rate row.
                        if(!useH5Dialog && (restitutionType == 0 || restitutionType == 3))
                        {
                            if(StringCheckUtil.isValidText(phonePrice) && StringCheckUtil.isValidText(lastPrice) && StringCheckUtil.isValidText(returnedPrice))
                            {
                                if("0".equals(phonePrice) && "0".equals(lastPrice) && "0".equals(returnedPrice))//价格不展示“0”之类的数据
                                {
                                    if(StringCheckUtil.isValidText(commissionRate))
                                    {
                                        showReturnRate(false);
                                    }
                                }
                                else
                                {
                                    moreItemBView.setVisibility(View.VISIBLE);
                                    oldPriceTextB.setText(String.format(context.getResources().getString(R.string.price_format_one), phonePrice));
                                    returnPriceTextB.setText(String.format(context.getResources().getString(R.string.price_format_two), returnedPrice));
                                    newPriceTextB.setText(String.format(context.getResources().getString(R.string.price_format_one), lastPrice));
                                }
                            }
                            else
                            {
                                if(StringCheckUtil.isValidText(commissionRate))
                                {
                                    showReturnRate(false);
                                }
                            }
                        }
                    }
                }
                // The bar is decided again from the new data. The host gets the time view to drive
                // its countdown.
                bottomBarVisible = initBottomBarContent();
                if(callBack != null){
                    callBack.dealCountdown(bottomBarTimeText);
                }
                // Without a pop animation, no listener will finish the intro, so it is marked done
                // here and the bar is applied at once.
                if(!popAnimationEnabled)
                {
                    animationDone = true;
                    if(bottomBarVisible)
                    {
                        showBottomBar();
                    }
                    else
                    {
                        hideBottomBar();
                    }
                }
            }
        }
        else
        {
            finishDialog();
        }
    }

    public void closeDialog()
    {
        // bottomBarVisible is cleared after the call returns but before any frame runs, so
        // onAnimationProgress hides the bar from value 71 on.
        dismissDialogAnimated();
        bottomBarVisible = false;
    }

    public int getShowType()
    {
        return showType;
    }

    public void dismissDialogAnimated()
    {
        // A dismiss already running, a missing view, or a GONE shade (nothing open) returns at
        // once. canToggle then stays as it was.
        if(!canToggle)
        {
            return;
        }
        if(dialogContentLayout == null || dialogShadeLayout == null || dialogShadeLayout.getVisibility() == View.GONE)
        {
            return;
        }
        if(context != null) {
            SoftInputUtils.hideSoftInput((Activity) context);
        }
        hideWaitProgress();
        showDialogContent();
        showDialogShade();
        // For the H5 description, content B and the title are hidden so only the page fades out.
        if(animationDone && useH5Dialog)
        {
            if(bottomBarH5WebView != null && bottomBarH5WebView.getVisibility() == View.VISIBLE)
            {
                hideContentB();
                hideTitleLayout();
            }
        }
        hideBottomBarH5();
        canToggle = false;
        ValueAnimator animator;
        // Single item and both full-screen types only fade the shade, over 250 ms. The bottom-bar
        // type also slides the content down by its height and fades it, over 600 ms. In both cases
        // a 1 to 100 value animator drives onAnimationProgress.
        if(showType == TYPE_SINGLE_ITEM || showType == TYPE_FULL_SCREEN || showType == TYPE_FULL_SCREEN_PLAIN)
        {
            shadeAnimator = ObjectAnimator.ofFloat(dialogShadeLayout, "alpha", 1.0F, 0.0F);
            animator = ValueAnimator.ofInt(1, 100);
            dismissAnimatorSet = new AnimatorSet();
            dismissAnimatorSet.playTogether(animator, shadeAnimator);
            dismissAnimatorSet.setDuration(250);
        }
        else
        {
            if(popUpPlaying)
            {
                hideContentA();
                hideTitleLayout();
                hideDialogH5();
            }
            translateAnimator = ObjectAnimator.ofFloat(dialogContentLayout, "translationY", 0.0F, dialogContentLayout.getHeight());
            alphaAnimator = ObjectAnimator.ofFloat(dialogContentLayout, "alpha", 1.0F, 0.0F);
            shadeAnimator = ObjectAnimator.ofFloat(dialogShadeLayout, "alpha", 1.0F, 0.0F);
            animator = ValueAnimator.ofInt(1, 100);
            dismissAnimatorSet = new AnimatorSet();
            dismissAnimatorSet.playTogether(translateAnimator, alphaAnimator, animator, shadeAnimator);
            dismissAnimatorSet.setDuration(600);
        }
        dismissAnimatorSet.start();
        dismissAnimatorSet.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {

            }

            @Override
            public void onAnimationEnd(Animator animator)
            {
                // Order matters: canToggle returns first, the pay reminder and pop-up exit, then
                // the body is reset and the shade hidden before the host is told the final state.
                canToggle = true;
                dismissPayTip();
                resumeFromPopup();
                if(titleText != null && titleText.getVisibility() == View.VISIBLE)
                {
                    titleText.setVisibility(View.GONE);
                }
                resetContentLayout();
                hideDialogShade();

                // A finishing activity gets dealActivityEnd 250 ms after the dismiss animation
                // ends.
                if(activityFinishing && callBack != null){
                    delayedDismissTask = new Runnable() {
                        @Override
                        public void run() {
                            callBack.dealActivityEnd();
                        }
                    };
                    dialogContentLayout.postDelayed(delayedDismissTask, 250);
                }

                // Only an expandable bar switches its arrow and text back to the collapsed state.
                if(toggleImage != null && toggleImage.getVisibility() == View.VISIBLE){
                    dialogExpanded = false;
                    toggleImage.setImageResource(R.drawable.bottom_bar_arrow_up);
                    updateToggleContent(dialogExpanded);
                }
                dialogContentLayout.clearAnimation();
                dialogShadeLayout.clearAnimation();
                if(callBack != null){
                    callBack.popDialogStatus(dialogExpanded,showType);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animator)
            {

            }
        });
        // Each frame of the value animator runs the 70% bar check in onAnimationProgress.
        animator.addUpdateListener(animator1 -> onAnimationProgress(animator1));
    }

    public void loadH5Dialog()
    {
        // Uses the clients made in initH5WebView. It does nothing without a WebView or a pop-up
        // URL.
        if(h5DialogWebView != null && StringCheckUtil.isValidText(popUpUrl))
        {
            TaobaoUtil.getInstance().showH5Page((Activity) context, h5DialogWebView, h5DialogClient, h5DialogChromeClient, popUpUrl, null, 0, platformName);
            showDialogH5();
        }
    }

    public void resetData()
    {
        // Drops both data objects and hides the bar. Types other than single item then show the
        // buy-multiple tip in their place.
        bottomTip = null;
        recommand = null;
        bottomBarVisible = false;
        hideBottomBar();
        if(showType != TYPE_SINGLE_ITEM)
        {
            showSingleItemTip(getBuyMultiTipText(), R.drawable.bg_oval_style_one, R.color.bottom_tip_dialog_old_price_font_color, R.dimen.bottom_tip_dialog_content_item_font_size_c);
        }
    }

    public void hideDialogH5()
    {
        // The container, progress bar and refresh row are bound in the same initViews call as the
        // WebView, so the WebView check covers them.
        if(h5DialogWebView != null)
        {
            h5ContainerLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            h5DialogWebView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    public void destroyWebViews()
    {
        // JS loading stops first, then each WebView is detached from its parent before destroy.
        // The fields are set to null, so the null checks elsewhere skip them afterwards.
        if(h5DialogClient != null)
        {
            h5DialogClient.stopJsLoad();
            h5DialogClient = null;
        }

        if(fallbackWebClient != null)
        {
            fallbackWebClient.stopJsLoad();
            fallbackWebClient = null;
        }

        if(bottomBarWebClient != null)
        {
            bottomBarWebClient.stopJsLoad();
            bottomBarWebClient = null;
        }

        if(bottomDialogWebView != null)
        {
            ViewGroup parent = (ViewGroup)bottomDialogWebView.getParent();
            if(parent != null)
            {
                parent.removeView(bottomDialogWebView);
            }
            bottomDialogWebView.removeAllViews();
            bottomDialogWebView.destroy();
            bottomDialogWebView = null;
        }

        if(bottomBarH5WebView != null)
        {
            ViewGroup parent = (ViewGroup)bottomBarH5WebView.getParent();
            if(parent != null)
            {
                parent.removeView(bottomBarH5WebView);
            }
            bottomBarH5WebView.removeAllViews();
            bottomBarH5WebView.destroy();
            bottomBarH5WebView = null;
        }

        if(h5DialogWebView != null)
        {
            ViewGroup parent = (ViewGroup)h5DialogWebView.getParent();
            if(parent != null)
            {
                parent.removeView(h5DialogWebView);
            }
            h5DialogWebView.removeAllViews();
            h5DialogWebView.destroy();
            h5DialogWebView = null;
        }
    }

    public void showBottomBarWithTip(boolean visible)
    {
        // Returns early while an intro animation is unfinished or the activity is ending. The bar
        // shows only with content or a non-"0" pass time. Without a recommand, bottomTip's show
        // flag decides, and with one, the caller's flag decides.
        if(popAnimationEnabled && !animationDone)
        {
            hideBottomBar();
            return;
        }
        if(activityFinishing)
        {
            bottomBarVisible = false;
            hideBottomBar();
            return;
        }
        if(bottomTip != null)
        {
            if(StringCheckUtil.isValidText(bottomTip.getContent()) || (StringCheckUtil.isValidText(passTimeText) && !"0".equals(passTimeText)))
            {
                bottomBarVisible = recommand == null ? bottomTip.getShow() != 0 : visible;
                if(bottomBarVisible)
                {
                    showBottomBar();
                    showBottomView();
                }
                else
                {
                    hideBottomBar();
                }
            }
            else
            {
                bottomBarVisible = false;
                hideBottomBar();
            }
        }
        else
        {
            bottomBarVisible = false;
            hideBottomBar();
        }
    }

    public void showBottomBarLater(boolean visible){
        // Like showBottomBarWithTip, but it also stays hidden while the pay reminder or the H5
        // pop-up is up, and it does not touch rootView.
        if(popAnimationEnabled && !animationDone)
        {
            hideBottomBar();
            return;
        }
        if(redPacketPayTipShow)
        {
            hideBottomBar();
            return;
        }
        if(activityFinishing)
        {
            bottomBarVisible = false;
            hideBottomBar();
            return;
        }
        if(popUpPlaying)
        {
            hideBottomBar();
            return;
        }
        if(bottomTip != null)
        {
            if(StringCheckUtil.isValidText(bottomTip.getContent()) || (StringCheckUtil.isValidText(passTimeText) && !"0".equals(passTimeText)))
            {
                bottomBarVisible = recommand == null ? bottomTip.getShow() != 0 : visible;
                if(bottomBarVisible)
                {
                    showBottomBar();
                }
                else
                {
                    hideBottomBar();
                }
            }
            else
            {
                bottomBarVisible = false;
                hideBottomBar();
            }
        }
        else
        {
            bottomBarVisible = false;
            hideBottomBar();
        }
    }

    public void setAnimCallBack(BottomTipAnimCallBack animCallBack, boolean isRedPacketMode)
    {
        // In red-packet mode, the end of an intro and the OK button report to animCallBack instead
        // of dismissing on their own.
        this.animCallBack = animCallBack;
        this.isRedPacketMode = isRedPacketMode;
    }

    public void setCallBack(BottomTipCallBack callBack){
        this.callBack = callBack;
    }

    public void hideDialogShade()
    {
        if(dialogShadeLayout != null && dialogShadeLayout.getVisibility() == View.VISIBLE)
        {
            dialogShadeLayout.setVisibility(View.GONE);
        }
    }

    public void setSingleItemDelay(int delay)
    {
        singleItemDelay = delay;
    }

    public void updateBottomBarMargin()
    {
        // Follows the bar's current visibility: the content frame gets a bottom margin equal to
        // the bar height, or none.
        if(frameLayout != null && bottomBarLayout != null)
        {
            if(bottomBarLayout.getVisibility() == View.VISIBLE)
            {
                frameLayoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
                frameLayoutParams.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.bottom_bar_height));
                frameLayout.setLayoutParams(frameLayoutParams);
            }
            else
            {
                frameLayoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
                frameLayoutParams.setMargins(0, 0, 0, 0);
                frameLayout.setLayoutParams(frameLayoutParams);
            }
        }
    }

    public void setOrderPageMode(boolean orderPage)
    {
        // Switching mode resets the overlay, except while a single-item pop-up is playing.
        orderPageMode = orderPage;
        if(!popUpPlaying || showType != TYPE_SINGLE_ITEM)
        {
            resetBottomState();
        }
    }

    public void setAnimationDone(boolean animationDone)
    {
        this.animationDone = animationDone;
    }

    public void setShowType(int type)
    {
        // layout is not rebuilt. initTypeLayout reads the new type only the next time it runs.
        showType = type;
    }

    public void setShadeBackgroundRes(int resId)
    {
        dialogShadeLayout.setBackgroundResource(resId);
    }

    /**
     * Host hooks. Each is called only when a callback has been set.
     */
    public interface BottomTipCallBack{
        /**
         * Called directly by finishDialog when the dialog is collapsed, or 250 ms after a dismiss
         * that ends while the activity is finishing.
         */
        void dealActivityEnd();
        /**
         * Receives the bar's time view at the end of every updateData that does not end the
         * overlay.
         */
        void dealCountdown(TextView timeView);
        /**
         * Reported after each open and dismiss animation, with the resulting expanded flag and the
         * type.
         */
        void popDialogStatus(boolean isPopUp, int showType);
        /**
         * Called on a loading retry when the network check passes, before the H5 page reloads.
         */
        void onLoadingSubmitBtnClick(int showType);
    }
}
