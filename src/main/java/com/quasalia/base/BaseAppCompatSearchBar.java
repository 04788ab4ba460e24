/*
 * Builds and drives a shared top bar for activities. initlizeTopBar binds the bar's views, then
 * fills the title and the two right-hand shortcut icons from cached top-search data picked by
 * activity type. updateBarSkin decodes cached skin images on a worker thread and posts the result
 * to dealHandler, which applies the skin or falls back to defaultBarSkin. One click listener
 * routes taps on back, the search box, the sign-in icon and the two shortcuts. Shortcut URLs are
 * stored as view tags by updateTopSearchUI, read back in the listener, and opened by switchUrl
 * according to a login flag found in the URL.
 */
package com.quasalia.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.entity.TopSearchEntity;
import com.quasalia.utils.BitmapUtil;
import com.quasalia.utils.ClickUtil;
import com.quasalia.utils.DataSyncUtil;
import com.quasalia.utils.glide.GlideUtil;
import com.quasalia.utils.JumpUtil;
import com.quasalia.utils.ScreenUtil;
import com.quasalia.utils.SearchHintUtil;
import com.quasalia.utils.StatisticsUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.image.ImageLoader;
import com.quasalia.api.ApiUrlProvider;
import com.quasalia.view.CustomView;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.TypeConvertUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.context.AppContextHolder;

public abstract class BaseAppCompatSearchBar extends AbsAppCompatActivity {
    /**
     * Passed to every PatchProxy.proxy guard in this class; when a guard reports isSupported, the
     * method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Statistics slot set by the click listener just before switchUrl reads it: 1 or 2 for the
     * home page's first or second shortcut, 3 or 4 for the jiujiu page's. For any other activity
     * type it keeps its previous value.
     */
    private int umengType;

    protected final int ACTIVITYTYPE_HOME = 0;//首页平台配置页面
    protected final int ACTIVITYTYPE_JIUJIU = 1;//本地化页面(主要是"九块九"页面)
    protected final int TOPBARMODE_NORMAL = 0;//正常模式的title
    protected final int TOPBARMODE_SEARCH = 1;//搜索模式的title
    protected LinearLayout mTopBarRightLL;
    protected ImageView ivSignTip;//签名弹框提示
    protected LinearLayout mTopBarTitleLL;//TopBar标题
    protected ImageView ivTopBarRight1;
    protected ImageView ivTopBarRight2;
    protected RelativeLayout mTopBarSearchRL;//搜索TopBar
    protected EditText mTopsearchEditText;//顶部搜索框
    protected Session mSession;
    /**
     * Set by clickSwichToSearchTaobao, 2 for home and 3 for jiujiu, and passed on to the search
     * screen; any other activity type leaves the previous value, starting at 0.
     */
    int moduleType;
    /**
     * Passed unchanged to the search screen; it stays null unless a subclass assigns it.
     */
    protected String searchComeFrom;

    protected CustomView mTopsearchEditTextBg;//标题勾搜索框背景
    protected TextView mTopBarBack;
    protected ImageView mTopBarRight;//TopBar的签到
    private ImageView mTopBarTitleIv;  //九块九标题
    protected TextView mTopBarText;//正常TopBar文本

    /**
     * Must run after the content view holding these ids is set, because the listeners and later
     * methods use the bound views without null checks.
     */
    public void initlizeTopBar(int activityType) {
        if (PatchProxy.proxy(new Object[]{new Integer(activityType)}, this, changeQuickRedirect, false, 778, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mActivityType = activityType;
        mSession = Session.newInstance(this);
        mTopBarTitleLL = (LinearLayout) findViewById(R.id.mTopBarTitleLL);
        mTopBarRightLL = (LinearLayout) findViewById(R.id.mTopBarRightLL);
        mTopBarText = (TextView) findViewById(R.id.mTopBarText);
        mTopBarTitleIv = (ImageView) findViewById(R.id.title_iv);
        mTopBarBack = (TextView) findViewById(R.id.mTopBarBack);
        mTopBarRightRL = (RelativeLayout) findViewById(R.id.mTopBarRightRL);
        mZdmTopBar = (RelativeLayout) findViewById(R.id.mZdmTopBar);
        mTopBarSearchRL = (RelativeLayout) findViewById(R.id.mTopBarSearchRL);
        mTopsearchEditTextBg = (CustomView) findViewById(R.id.cgf_search_taobao_bg);
        mTopsearchEditText = (EditText) findViewById(R.id.cgf_et_search_taobao);
        mTopBarRight = (ImageView) findViewById(R.id.mTopBarRight);
        ivSignTip = (ImageView) findViewById(R.id.ivSignTip);
        ivTopBarRight1 = (ImageView) findViewById(R.id.IVTopBarRight1);
        ivTopBarRight2 = (ImageView) findViewById(R.id.IVTopBarRight2);
        // Home hides the right container and reads the home cache. Jiujiu reads its own cache and
        // shows a title image instead of the title text. Any other type skips both, so the
        // shortcut icons keep the visibility the layout gives them.
        switch (mActivityType) {
            case ACTIVITYTYPE_HOME:
                mTopBarRightRL.setVisibility(View.GONE);
                TopSearchEntity topSearchEntity = TypeConvertUtil.safeTypeConvert(mSession.getHomeTopSearchData(), TopSearchEntity.class);
                // A null entity skips updateTopSearchUI, leaving the shortcut icons as the layout
                // defines them.
                if (topSearchEntity != null)
                    updateTopSearchUI(topSearchEntity);
                break;
            case ACTIVITYTYPE_JIUJIU:
                TopSearchEntity jiujiuTopSearchEntity = TypeConvertUtil.safeTypeConvert(mSession.getJiuJiuToSearchData(), TopSearchEntity.class);
                if (jiujiuTopSearchEntity != null)
                    updateTopSearchUI(jiujiuTopSearchEntity);
                mTopBarTitleIv.setVisibility(View.VISIBLE);
                mTopBarText.setVisibility(View.GONE);
                // The remote title image is used only when the entity exists and has a non-empty
                // titleImg; otherwise the bundled default drawable is shown.
                if (jiujiuTopSearchEntity != null && StringUtil.isNotEmpty(jiujiuTopSearchEntity.getTitleImg())) {
                    GlideUtil.loadImage(jiujiuTopSearchEntity.getTitleImg(), mTopBarTitleIv, -1);
                } else {
                    mTopBarTitleIv.setImageResource(R.drawable.icon_jpw_titel_default);
                }
                break;
        }

        // All five views share one listener, which tells them apart by view id.
        mTopsearchEditText.setOnClickListener(topBarRightListener);
        mTopBarRight.setOnClickListener(topBarRightListener);
        ivTopBarRight1.setOnClickListener(topBarRightListener);
        ivTopBarRight2.setOnClickListener(topBarRightListener);
        mTopBarBack.setOnClickListener(topBarRightListener);

        SearchHintUtil.setSearchHint(mSession, mTopsearchEditText, getResources().getString
                (R.string.quasalia_search_hint));
    }

    /**
     * 恢复默认皮肤(每次换肤之前需要)
     */
    private void defaultBarSkin(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Puts back the bundled sign-in icons, top bar background and search box colour, then
        // clears the session's skin flag. dealHandler calls it on every failure path.
        mTopBarRight.setImageResource(R.drawable.topbar_sign);
        ivSignTip.setImageResource(R.drawable.topbar_sign_tip);
        mZdmTopBar.setBackgroundResource(R.drawable.top_bg);
        mTopsearchEditTextBg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.cgf_bar_bg_color));
        mSession.setIsUpdateSkin(false);
    }


    /**
     * Loading and decoding image files is kept off the main thread; the result reaches the UI only
     * through dealHandler.
     */
    public void updateBarSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 780, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //开启线程处理加载并生成图片，避免阻塞主线程，产生卡顿
        new Thread() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 790, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.run();
                String titlebgColor = "";
                String titlebg = "";
                String myTopBg = "";
                // The two header plans read different file names and colour keys: plan B uses
                // MyTopBgB and SearchBGImgB with the B colour, otherwise MyTopBg and CgfTopBg.
                if (mSession.isNewHomeHeaderPlan()) {
                    myTopBg = "MyTopBgB";
                    titlebgColor = mSession.getNewBoxBgColorB();
                    titlebg = "SearchBGImgB";
                } else {
                    myTopBg = "MyTopBg";
                    titlebg = "CgfTopBg";
                    titlebgColor = mSession.getNewBoxBgColor();
                }

                //本地缓存中取出来换皮肤的标题背景
                Context context = AppContextHolder.getContext();
                // Each file is read from ClickUtil.SKIN_DIR plus the chosen name.
                Bitmap titleBgBitmap = BitmapUtil.loadBitmapFromFile(context, ClickUtil.SKIN_DIR + titlebg);
                //本地缓存中取出来换皮肤的"我的"页面顶部背景
                Bitmap myTopBgBitmap = BitmapUtil.loadBitmapFromFile(context, ClickUtil.SKIN_DIR + myTopBg);
                // Both images must decode and the color must be non-empty, although only titleBgBitmap
                // is sent on. Missing either image, or the color, gives the default skin rather
                // than a partial one.
                if (null != titleBgBitmap && null != myTopBgBitmap && null != mSession && StringUtil.isNotEmpty(titlebgColor)) {
                    Message message = new Message();
                    // Message 1 carries the decoded title bitmap in obj. Message 2 carries nothing
                    // and only triggers the default skin.
                    message.what = 1;
                    message.obj = titleBgBitmap;
                    dealHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 2;
                    dealHandler.sendMessage(message);
                }
            }
        }.start();
    }

    private Handler dealHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 791, new Class[]{android.os.Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);

            // Case 1 scales the bitmap to screen width by topbar_title_height, sets it as the bar
            // background, and tints the search box. Any exception on the way ends in
            // defaultBarSkin. One such case is a colour string that Color.parseColor rejects,
            // which throws IllegalArgumentException.
            switch (msg.what) {
                case 1:
                    try {
                        // View.setBackground needs API 16, so older devices always get the default
                        // skin.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            //交给主线程处理UI界面的操作
                            Bitmap bitmap = com.oblatia.framework.util.BitmapUtils.scaleBitmap((Bitmap) msg.obj, ScreenUtil.getScreenWidth(mActivity),
                                    mActivity.getResources().getDimensionPixelSize(R.dimen.topbar_title_height));
                            mZdmTopBar.setBackground(new BitmapDrawable(mActivity.getResources(), bitmap));
                            String skinColor = "";
                            String alphaPercent = "";
                            if (mSession.isNewHomeHeaderPlan()) {
                                alphaPercent = mSession.getNewBoxAlphaPercentB();
                                skinColor = mSession.getNewBoxBgColorB();
                            } else {
                                alphaPercent = mSession.getNewBoxAlphaPercent();
                                skinColor = mSession.getNewBoxBgColor();
                            }

                            // skinColor must be in a form Color.parseColor accepts, such as
                            // "#RRGGBB". alphaPercent is passed through unchanged.
                            mTopsearchEditTextBg.setBgColor(Color.parseColor(skinColor), alphaPercent, true);

                            if (mSession.getNewCircle() == 1) {
                                ivSignTip.setImageResource(R.drawable.topbar_sign_tip);
                            } else {
                                ivSignTip.setImageResource(R.drawable.topbar_sign_tip);
                            }
                            // The applied skin is recorded in the session and the flag is set.
                            // After that, files in SKIN_DIR matching SKIN_FILTER are cleared on
                            // another thread, so file work stays off the main thread.
                            mSession.setCurSkinConfig(mSession.getNewTopImgUrl(), skinColor, alphaPercent, mSession.getNewMyImgUrl(), mSession.getNewCircle());
                            mSession.setIsUpdateSkin(true);
                            new Thread() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 792, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    super.run();
                                    ClickUtil.clearDir(ClickUtil.SKIN_DIR, ClickUtil.SKIN_FILTER);
                                }
                            }.start();
                        } else {
                            defaultBarSkin();
                        }
                    } catch (Exception ex) {
                        defaultBarSkin();
                    }
                    break;
                case 2:
                    defaultBarSkin();
                    break;
            }
        }
    };

    /**处理顶部栏的点击事件*/
    private View.OnClickListener topBarRightListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 793, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Taps on any other view fall through to default and do nothing.
            switch (view.getId()) {
                case R.id.mTopBarBack://返回
                    onBackPressed();
                    break;
                case R.id.cgf_et_search_taobao:
                    clickSwichToSearchTaobao();
                    break;
                case R.id.mTopBarRight:
                    // The sign-in icon logs the same tap to two statistics calls, then opens the
                    // points page or login via zhuanjifen.
                    StatisticsUtil.onEvent(mContext, "home_qd");
                    DataSyncUtil.onEvent(mContext, "home_sign_in");
                    zhuanjifen();
                    break;
                case R.id.IVTopBarRight1:
                    // The tag is the URL stored by updateTopSearchUI. A missing tag or an empty
                    // URL ignores the tap, and umengType is left unchanged.
                    String topSearchUrl1 = ivTopBarRight1.getTag() == null ? "" : ivTopBarRight1.getTag().toString();
                    if (StringUtil.isNotEmpty(topSearchUrl1)) {
                        if (mActivityType == ACTIVITYTYPE_HOME)
                            umengType = 1;
                        else if (mActivityType == ACTIVITYTYPE_JIUJIU)
                            umengType = 3;

                        switchUrl(topSearchUrl1);
                    }
                    break;
                case R.id.IVTopBarRight2:
                    String topSearchUrl2 = ivTopBarRight2.getTag() == null ? "" : ivTopBarRight2.getTag().toString();
                    if (StringUtil.isNotEmpty(topSearchUrl2)) {
                        if (mActivityType == ACTIVITYTYPE_HOME)
                            umengType = 2;
                        else if (mActivityType == ACTIVITYTYPE_JIUJIU)
                            umengType = 4;
                        switchUrl(topSearchUrl2);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Swaps the sign-in icon drawable; defaultBarSkin later resets it to topbar_sign.
     */
    public void setmTopBarRight(int res) {
        if (PatchProxy.proxy(new Object[]{new Integer(res)}, this, changeQuickRedirect, false, 781, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mTopBarRight.setImageResource(res);
    }

    /**
     * 设置顶部栏的标题
     * **/
    public void setTopBarTitle(String title) {
        // Shows the title container but leaves the search container's visibility as it is;
        // setTopBarMode switches between the two.
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 782, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mTopBarTitleLL.setVisibility(View.VISIBLE);
        mTopBarText.setText(title);
    }

    /**
     * 切换TopBar,正常和搜索模式
     * **/
    public void setTopBarMode(int topBarMode) {
        if (PatchProxy.proxy(new Object[]{new Integer(topBarMode)}, this, changeQuickRedirect, false, 783, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any value other than TOPBARMODE_NORMAL or TOPBARMODE_SEARCH changes nothing.
        switch (topBarMode) {
            case TOPBARMODE_NORMAL://正常模式
                mTopBarSearchRL.setVisibility(View.GONE);
                mTopBarTitleLL.setVisibility(View.VISIBLE);
                break;
            case TOPBARMODE_SEARCH://搜索模式
                mTopBarSearchRL.setVisibility(View.VISIBLE);
                mTopBarTitleLL.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void updateTopSearchUI(final TopSearchEntity topSearchData) {
        if (PatchProxy.proxy(new Object[]{topSearchData}, this, changeQuickRedirect, false, 784, new Class[]{TopSearchEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (topSearchData != null) {
            if (StringUtil.isNotEmpty(topSearchData.getImg1()) && topSearchData.getImg1().startsWith("http")) {
                ivTopBarRight1.setVisibility(View.VISIBLE);
                ImageLoader.display(topSearchData.getImg1(), ivTopBarRight1);
                ivTopBarRight1.setTag(topSearchData.getUrl1());
            } else {
                ivTopBarRight1.setVisibility(View.GONE);
            }
            if (StringUtil.isNotEmpty(topSearchData.getImg2()) && topSearchData.getImg2().startsWith("http")) {
                ivTopBarRight2.setVisibility(View.VISIBLE);
                ImageLoader.display(topSearchData.getImg2(), ivTopBarRight2);
                ivTopBarRight2.setTag(topSearchData.getUrl2());
            } else {
                ivTopBarRight2.setVisibility(View.GONE);
            }
        } else {
            ivTopBarRight1.setVisibility(View.GONE);
            ivTopBarRight2.setVisibility(View.GONE);
        }
    }

    /**
     * 进入到首页下导搜索
     */
    public void clickSwichToSearchTaobao() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Picks the statistics event and moduleType from the activity type. A type that is neither
        // home nor jiujiu logs nothing.
        if (mActivityType == ACTIVITYTYPE_HOME) {
            StatisticsUtil.onEvent(mContext, "Home_search");
            moduleType = 2;
        } else if (mActivityType == ACTIVITYTYPE_JIUJIU) {
            moduleType = 3;
            StatisticsUtil.onEvent(mContext, "Nine_search");
        }
        // True only when the session value is exactly "0"; null or any other string gives false.
        boolean isOn = "0".equals(mSession.getTopSearchPageWithH5());
        JumpUtil.openSearchTaobaoWithConfig(mActivity, null, searchComeFrom, null, moduleType, isOn);
    }

    private void zhuanjifen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 786, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A logged-in user gets a points URL built from token and user id. Others are sent to
        // phone login with request code 305.
        if (mSession.isLogin()) {
            String zhuanjifenurl = com.quasalia.common.QuasaliaApiUrls.getInstance2().getZhuanJiFen(mSession.getToken(), mSession.getUserId());
            JumpUtil.openZenJiFen(mActivity, zhuanjifenurl, "");
        } else {
            JumpUtil.openPhoneForResult(mActivity, true, 305, "come_from", "main_register_int", null);
        }
    }

    /**
     * 客户端点击处理，服务端统计
     * **/
    private void switchUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 787, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads umengType, so callers must set it first.
        StatisticsUtil.onTopSearchClick(mActivity, umengType);
        String urlLowerCase = url.toLowerCase();
        String isNeedLogin = "";
        // The key is found case-insensitively, and its value is read from the lower-cased copy.
        // For example, "...?isNeedLogin=0" yields "0".
        if (url.toLowerCase().contains("isneedlogin")) {
            isNeedLogin = GendanManager.getParaNameValue(urlLowerCase, "isneedlogin");
        }
        // "usertype" is matched case-sensitively on the original URL and forces a login
        // requirement, overriding any isneedlogin value.
        if (url.contains("usertype")) {
            isNeedLogin = "1";
        }
        int loginMode = -1;
        switch (isNeedLogin) {
            case "0":
                loginMode = 0;
                break;
            case "1":
                loginMode = 1;
                break;
            default:
                break;
        }
        // Mode 0 opens the link directly. Mode 1 does the same for a logged-in user and otherwise
        // starts login with request code 457, carrying the URL. Any other value, including an
        // absent flag, opens the URL in the browser.
        switch (loginMode) {
            case 0:
                GendanManager.getInstance(mActivity).goToGendangLink(mActivity, url, "");
                break;
            case 1:
                if (mSession.isLogin()) {
                    GendanManager.getInstance(mActivity).goToGendangLink(mActivity, url, "");
                } else {
                    JumpUtil.openDataForResult(mActivity, true, 457, null, null, url, 9);
                }
                break;
            default:
                JumpUtil.openBrowser(mActivity, url, "");
                break;
        }
    }

    /**
     * Stays ACTIVITYTYPE_HOME until initlizeTopBar stores the real type.
     */
    private int mActivityType = ACTIVITYTYPE_HOME;
    protected RelativeLayout mZdmTopBar;//每个页面最上层TopBar背景

    /**
     * Hidden for the home type in initlizeTopBar.
     */
    protected RelativeLayout mTopBarRightRL;

    /**
     * Hides the right container only when the sign-in icon is GONE and never shows it again. The
     * null checks let it run before initlizeTopBar.
     */
    public void resetRightBarStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 788, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mTopBarRight) {
            if (mTopBarRight.getVisibility() == View.GONE) {
                if (null != mTopBarRightRL)
                    mTopBarRightRL.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Affects only the jiujiu title image and needs initlizeTopBar to have bound it. View.setAlpha
     * expects values from 0 to 1.
     */
    public void setTitleImageAlpha(float alpha){
        if (PatchProxy.proxy(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, 789, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mTopBarTitleIv.setAlpha(alpha);
    }
}
