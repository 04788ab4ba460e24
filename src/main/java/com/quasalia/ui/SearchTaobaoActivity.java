/*
 * Runs the search entry screen: a search box with live suggestions, history tags, hot words, a
 * banner and a tab pager whose selected tab decides where a search is sent. prepareData reads the
 * Session and Intent extras and picks the starting tab, setContentView binds the views, and
 * initializeViews builds the tab strip, the expandable suggestion list and the flow layouts;
 * initializeViews relies on the fields prepareData sets. Typing runs textWatcher, which either
 * asks for suggestions or clears the suggestion state, and the response fills mSearchBusnsResult,
 * mSearchWords and magic, which SearchResultAdapter2 reads directly. Every way of submitting a
 * word ends in toSearch, which reports the word, opens a native or web result page and finishes
 * this activity. onClick, onActivityResult and onDestroy each build an AspectJ JoinPoint and pass
 * it to a static advice method, which runs the real body and adds its own steps before or after
 * it.
 */
package com.quasalia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.H5NativeSearchConfig;
import com.syrora.entity.Subsection;
import com.syrora.entity.TaobaoSearchKeyword;
import com.quasalia.fh_sm_util.presenter.net.FhSmUtilRequestManager;
import com.quasalia.lehuaka.business.controller.LhkBusinessCache;
import com.quasalia.ui.home.HomeClickUtil;
import com.quasalia.ui.search.adapter.SearchTaoBaoFragmentAdapter;
import com.quasalia.ui.search.entity.SearchTabEntity;
import com.quasalia.ui.search.fragment.SearchTaoBaoFragment;
import com.quasalia.ui.search.view.NoviceViewHelper;
import com.quasalia.ui.search.guide.SearchHelpManager;
import com.quasalia.ui.tabs.TabWidthCalculator;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.RouteUtil;
import com.quasalia.utils.SearchHintUtil;
import com.quasalia.utils.SearchHistoryManager;
import com.quasalia.utils.SoftInputUtils;
import com.quasalia.utils.StatEventUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.banner.BannerGaHelper;
import com.quasalia.utils.banner.IBannerShowFhDialogCallBack;
import com.quasalia.utils.floatview.FloatViewUtil;
import com.quasalia.utils.glide.GlideUtil;
import com.quasalia.utils.searchpop.callback.BottomSearchPopUpsCallback;
import com.quasalia.view.ClearEditText;
import com.quasalia.view.NoScrollViewPager;
import com.quasalia.view.dialog.dispatch.DialogResultDispatcher;
import com.quasalia.view.flowlayout.FlowLayout;
import com.quasalia.view.flowlayout.TagAdapter;
import com.quasalia.view.flowlayout.TagFlowLayout;
import com.braribex.define.IBannerClickListener;
import com.braribex.entity.AdModule;
import com.braribex.entity.HomeBanner;
import com.braribex.entity.HomeBanners;
import com.braribex.entity.SecondAd;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.db.MallCacheDTOController;
import com.talvotix.entity.Mall;
import com.talvotix.http.ResponseListener;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.FastClickUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.ViewUtil;
import com.talvotix.utils.eventbus.FhBaseEvent;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.popups.callback.ReturnPopupCallBack;
import com.syrora.controller.ProtocolManager;
import com.syrora.entity.HotWordV2;
import com.syrora.entity.MallEntity;
import com.syrora.entity.MallListInfo;
import com.syrora.searchresult.FSHMImgLoadHelper;
import com.syrora.http.FhApiRequestManager;
import com.syrora.http.SyroRaRequestManager;
import com.syrora.protocol.ISyroRaSearchDialog;
import com.syrora.ui.search.constants.SearchGaController;
import com.syrora.ui.search.constants.SearchGaViewConfig;
import com.library.util.ClipboardUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.wukong.analytics.controller.BIController;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.keyboard.KeyboardController;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.smarttablayout.SmartTabLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchTaobaoActivity extends AbsFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, BottomSearchPopUpsCallback, IBannerShowFhDialogCallBack, ReturnPopupCallBack, IBannerClickListener, NestedScrollView.OnScrollChangeListener {

    /**
     * Marker that showFhDialog stores in mFhDialogEntityStyle when it receives a SecondAd; dismiss
     * forwards to mHomeClickUtil only while the field holds this value.
     */
    private static final int FH_DIALOG_SECOND_AD = 2;
    /**
     * Static join point descriptors filled once by ajc$preClinit: tjp_0 describes onClick, tjp_1
     * the getSystemService call in noWordSearch, tjp_2 onActivityResult and tjp_3 onDestroy. Each
     * method wraps its own descriptor in a JoinPoint for the matching advice.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    /**
     * 0 means no popup is pending; showFhDialog sets it and dismiss sets it back to 0.
     */
    private int mFhDialogEntityStyle = 0;
    /**
     * Style passed to showFhDialog, kept until dismiss hands it to HomeClickUtil.dismiss and then
     * resets it to 0.
     */
    private int mDialogStyle;
    /**
     * Suggested keywords for the second list group, where child position N shows element N. Each
     * suggestion response replaces it, offline typing fills it from the saved history, and an
     * empty box clears it.
     */
    private List<String> mSearchWords = new ArrayList<>();
    /**
     * Set in prepareData to two labels; its length is the group count, index 0 labels the store
     * group and index 1 the keyword group.
     */
    private String[] mGroupNames;
    /**
     * Insertion-ordered history set from the Session. The display code reverses it, so the element
     * added last is treated as the most recent.
     */
    private LinkedHashSet<String> mSearchHistory = new LinkedHashSet<>();
    private SearchResultAdapter2 myBaseExpandableListAdapter;
    private Session mSession;
    private TextView mTopBarBack;
    private ExpandableListView mXPListView;
    /**
     * Label groups from the last suggestion response; a Subsection whose numeric index equals
     * childPosition + 1 supplies up to three label chips for that keyword row.
     */
    private List<Subsection> magic;
    private ClearEditText mEtSearch;
    private Mall mStore;
    /**
     * Every known store, from the network or from MallCacheDTOController; each suggestion response
     * scans it for names containing the box text.
     */
    private ArrayList<Mall> mAllStoreList = new ArrayList<>();
    /**
     * Stores whose names contain the current text; these are the children of group 0.
     */
    private ArrayList<Mall> mSearchBusnsResult = new ArrayList<>();
    /**
     * false keeps group 0 collapsed to three stores plus a "更多" row when there are more than three
     * matches. Tapping that row sets it true, and clearing the box sets it back to false.
     */
    private Boolean moreBtn = new Boolean(false);
    private TextView mBtnSearch;
    /**
     * List copy of mSearchHistory used for emptiness checks and for onItemClick's reversed lookup;
     * refrushDate rebuilds it from the set.
     */
    private ArrayList<String> arySearchHistory = new ArrayList<>();
    private BannerGaHelper mAdBannerUtil;
    /**
     * Number of flow-layout lines the collapsed history may fill before the remaining tags are
     * hidden behind the arrow.
     */
    private final static int MAX_MASK_LINE = 3;

    /**
     * Hot words from the last successful getHotWord call; null until one succeeds, and its
     * emptiness decides whether the hot-word block is shown.
     */
    private ArrayList<HotWordV2.DataBean> result;
    private ArrayList<String> localresult;
    private View mLayoutHotSearch;
    private View mLayoutHistory;
    TagFlowLayout mFlowLayout;
    TagFlowLayout mFlowLayoutHistory;

    /**
     * Tab index from the "tabIndex" extra, 0 when absent; getSearchResultDefaultTab uses it only
     * when searchComeFrom is "h5_js_interface" or unknown.
     */
    private int tabIndex = 0;
    private int tabCount = 2;
    /**
     * Selected pager tab. It drives nav_id, the banner position keys, the tab colours and the tab
     * passed to the result page.
     */
    private int mCurrentIndex;
    /**
     * Tab that was selected before the last onPageSelected, compared with mCurrentIndex so a
     * reselected page does not reload banners.
     */
    private int mLastIndex;
    /**
     * Number of tab configs from the Session, 0 when none are saved; with 0, initViewPager builds
     * no fragments and mCurrentIndex is forced to 0.
     */
    private int mCategoryNum;
    // 实例化数据
    private List<SearchTabEntity> mSearchTabSettings;
    private SmartTabLayout mSmartTabLayout;
    private NoScrollViewPager mNoScrollVP;
    /**
     * isNativeSearchType ends up decided by the Session value, not the intent extra, in both
     * prepareData and the result switch. isH5First comes from the intent or, for "h5_page"
     * origins, from the H5 config.
     */
    private boolean isNativeSearchType, isH5First;
    private TagAdapter mHistoryListAdapter;
    private View searchMainLayout;
    private View mViewWhiteTop;
    private LinearLayout mLinBannerHeaderContainer;

    /**
     * Origin string from the "search_come_from" extra. It selects the default tab, the hint text,
     * the fallback search word and the module type sent to the result page.
     */
    private String searchComeFrom;
    /**
     * Module and click types default to 2 when the intent lacks them; searchModuleType may be
     * overwritten just before routing, and searchPreviousPage is reset to 0 once the default tab
     * is chosen.
     */
    private int searchModuleType, searchClickType, searchPreviousPage;
    private HomeClickUtil mHomeClickUtil;
    private SecondAd mSecondAd;
    @ActivityProtocolExtra("pos_id")
    private String pos_id;
    /**
     * Placeholder shown in the box; when the page was opened from "h5_js_interface", checkIsSearch
     * also searches for it if the box is empty.
     */
    private String hint;
    /**
     * Line counter for the history layout pass in the tag adapter. It starts at 1, is capped by
     * MAX_MASK_LINE, and is reset at the arrow tag and at the last tag.
     */
    private int currentLine = 1;
    /**
     * Stays true until the first onResume finishes, so the refrushDate call from that first resume
     * skips reloading the novice help that initTabLayout has just loaded.
     */
    private boolean mIsInitPage = true;
    /**
     * Handles the keyboard's search action. Non-blank trimmed text is searched as typed; blank
     * text falls back to the default word through noWordSearch. Returns true only for the search
     * action, so any other IME action keeps its normal handling.
     */
    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String content = getSearchText();
                if (!conformRules(content)) {
                    return false;
                }
                if (TextFormatUtils.isValidText(content)) {

                    toSearchFromOnClick(content);
                    StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "search_middle", "middle_search");
                } else {
                    noWordSearch(v);
                }

                return true;
            }
            return false;
        }
    };
    /**
     * Watches the search box; only afterTextChanged does any work, once per edit, including
     * programmatic setText calls.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // After the first edit, the keyword this page was opened with is no longer kept.
            if (TextFormatUtils.isValidText(mResultPageKeyword)) {
                mResultPageKeyword = null;
            }

            // Non-blank text asks the server for suggestions. Blank text clears the stores, labels
            // and keywords, collapses the store group again and returns to the hot-word and
            // history view.
            if (TextFormatUtils.isValidText(s.toString())) {
                LogUtil.d("SearchTaobao: afterTextChanged validate");
                getTaobaoKeyword(s.toString());
            } else {    //输入为空
                mSearchBusnsResult.clear();
                if (magic != null) {
                    magic.clear();
                }
                mSearchWords.clear();
                moreBtn = false;
                mXPListView.setVisibility(View.VISIBLE);
                if (result != null && result.size() > 0) {
                    showHotSearchLayout();
                } else {
                    mLayoutHotSearch.setVisibility(View.GONE);
                }
                refrushDate();

                // Needed after clearing, because both groups now report zero children and the list
                // must drop its old rows.
                myBaseExpandableListAdapter.notifyDataSetChanged();
            }
        }
    };
    private String mResultPage, mResultPageKeyword;
    private String userInfo;
    private boolean mShowArrow = true;
    private int mMaskNum = 0;
    private int mLineWidth = 0;
    private int defaultTab;
    private TabWidthCalculator mSearchTabUtils;
    private int nav_id = 111;
    private NoviceViewHelper mNoviceViewHelper;
    @BindView(R.id.rlTopSearch)
    View rlTopSearch;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    private H5NativeSearchConfig h5NativeSearchConfig;
    private String placeHolder;
    private String searchWord = "";

    private CommomCallBack keyboardListener = new CommomCallBack() {
        @Override
        public void onResult(Object o) {
            BIController.getInstance().onStart();
        }
    };

    static {
        // Fills the join point descriptors before any instance method can use them.
        ajc$preClinit();
    }

    /**
     * Records the class, the name, parameter types and return type of each advised method or call,
     * so the JoinPoint objects built later can report their signature to the advice.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("SearchTaobaoActivity.java", SearchTaobaoActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasalia.ui.SearchTaobaoActivity", "android.view.View", "v", "", "void"), 899);
        ajc$tjp_1 = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "",
                        "java.lang.Object"), 953);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onActivityResult", "com.quasalia.ui.SearchTaobaoActivity", "int:int:android.content.Intent",
                        "requestCode:resultCode:data", "", "void"), 1427);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.quasalia.ui.SearchTaobaoActivity", "", "", "", "void"), 1662);
    }

    /**
     * Boxes the three arguments into the join point and lets onActivityResultAdvice run the real
     * body and then the extra dispatch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this,
                new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
        onActivityResultAdvice(this, requestCode, resultCode, data, joinPoint,
                AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Real handler, run from the advice. Only a RESULT_CANCELED (0) result with data is handled:
     * request 312 with "if_login" true opens the mall carried in "cgfData", and any such result is
     * also passed on to HomeClickUtil.
     */
    private void onActivityResult_aroundBody4(int requestCode, int resultCode, Intent data, JoinPoint joinPoint) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0 && data != null) {
            if (data.getBooleanExtra("if_login", false) && requestCode == 312) {
                switchToMallDetail((Mall) data.getSerializableExtra("cgfData"));
            }
            if (mHomeClickUtil != null) {
                mHomeClickUtil.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Runs the body first, then reads the arguments back from the join point rather than from its
     * own parameters. For an Activity target, request code 2020 also reaches FloatViewUtil, and
     * every result goes to the search-dialog protocol and to DialogResultDispatcher. For example,
     * args {5, 0, null} give request 5, result 0 and no data, skip FloatViewUtil and reach the
     * other two. Exceptions are printed and it returns null.
     */
    private static Object onActivityResultAdvice(SearchTaobaoActivity activity, int requestCode, int resultCode,
            Intent data, JoinPoint joinPoint, AspectJFix aspect, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtil.d("AspectJFix==>onActivityResult");
        activity.onActivityResult_aroundBody4(requestCode, resultCode, data, proceedingJoinPoint);
        try {
            try {
                Object[] args = proceedingJoinPoint.getArgs();
                int argRequestCode = 0;
                if (args != null && args.length > 0) {
                    for (int i = 0; i < args.length; i++) {
                        LogUtil.d("AspectJFix==>onActivityResult args:" + args[i]);
                    }
                }
                Intent argData = null;
                int argResultCode = 0;
                // With fewer than three arguments the result code stays 0 and the data stays null.
                if (args != null && args.length >= 1) {
                    argRequestCode = (Integer) args[0];
                    if (args.length == 3) {
                        argResultCode = (Integer) args[1];
                        argData = (Intent) args[2];
                    }
                }
                Object target = proceedingJoinPoint.getTarget();
                if (target instanceof Activity) {
                    Activity targetActivity = (Activity) target;
                    if (2020 == argRequestCode) {
                        FloatViewUtil.getInstance().onActivityResult(targetActivity);
                    }
                    ProtocolInterpreter.getDefault().create(ISyroRaSearchDialog.class)
                            .onActivityResult(targetActivity, argRequestCode, argResultCode, argData);
                    DialogResultDispatcher.getInstance().onActivityResult(targetActivity, argRequestCode, argResultCode, argData);
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Plain getSystemService call on the given context; the activity and join point arguments are
     * not read.
     */
    static final Object getSystemService_aroundBody2(SearchTaobaoActivity activity, Context context, String name,
            JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    /**
     * Wraps teardown in a join point so onDestroyAdvice runs the body and then releases helpers
     * keyed by this activity.
     */
    @Override
    protected void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this);
        onDestroyAdvice(this, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Calls onDestroy_aroundBody6 first, so super.onDestroy and the local cleanup finish before
     * FastClickUtil and DialogManager drop their state for this activity; a failure there is
     * printed, not thrown.
     */
    private static Object onDestroyAdvice(SearchTaobaoActivity activity, JoinPoint joinPoint, AspectJFix aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        LogUtil.d("AspectJFix==>onDestroyFix");
        activity.onDestroy_aroundBody6(proceedingJoinPoint);
        try {
            Object target = proceedingJoinPoint.getTarget();
            if (target != null && target instanceof Activity) {
                FastClickUtil.recycle((Activity) target);
                DialogManager.getInstance().recycle((Activity) target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Registers keyboardListener, which onDestroy_aroundBody6 removes again, and on KitKat and
     * later tints the status bar with a fixed colour when the device is a Xiaomi or Meizu or runs
     * Android M or later.
     */
    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        KeyboardController.getInstance().addKeyboardListener(this, keyboardListener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtil.setColor(this, -855310, 0);
            }
        }
        CrashReporter.onEvent(this, StatEventUtil.SEARCH_PAGE);
    }

    /**
     * Shows the hot-word block, then hides every overlay if the box already holds text, or
     * otherwise refreshes history, banner and hot words. Banners are reloaded on each resume, and
     * the keyboard is raised 500 ms later.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatEventUtil.onActivityResume(this);
        LogUtil.d("SearchTaobao isFirstSearch:" + mSession.isFirstLaunch());
        showHotSearchLayout();
        if (TextFormatUtils.isValidText(mEtSearch.getText().toString())) {
            LogUtil.d("SearchTaobao: onresume no firstSearch");
            mLayoutHotSearch.setVisibility(View.GONE);
            mLayoutHistory.setVisibility(View.GONE);
            setBannerVisibility(View.GONE);
            mXPListView.setVisibility(View.VISIBLE);
        } else {
            refrushDate();
        }
        getBannersData();
        // Posted on the edit text, so onDestroy_aroundBody6 can remove it if the page closes
        // before it runs.
        mEtSearch.postDelayed(setSoftInputRun, 500);

        mIsInitPage = false;
    }

    /**
     * Raises the keyboard; onDestroy_aroundBody6 removes it from the edit text and nulls it.
     */
    private Runnable setSoftInputRun = new Runnable() {
        @Override
        public void run() {      //让软键盘显示出来
            showSoftInput();
        }
    };

    /**
     * Posted by setEditTextString so the cursor moves to the end after the new text is set.
     */
    private Runnable etSearchSelectionRun = new Runnable() {
        @Override
        public void run() {
            //光标设置在最后
            moveCursorToEnd();
        }
    };

    /**
     * Real teardown, run from the advice. It calls super first, then removes the keyboard and
     * EventBus registrations, recycles the header bitmap and removes every Runnable posted on the
     * edit text or novice container. The null checks matter because this method itself nulls the
     * Runnables.
     */
    private void onDestroy_aroundBody6(JoinPoint joinPoint) {
        super.onDestroy();
        KeyboardController.getInstance().removeKeyboardListener(this, keyboardListener);
        EventBusHelper2.unregister(this);
        if (headerBitmap != null) {
            headerBitmap.recycle();
            headerBitmap = null;
        }
        options = null;

        if (setSoftInputRun != null) {
            mEtSearch.removeCallbacks(setSoftInputRun);
            setSoftInputRun = null;
        }

        if (etSearchSelectionRun != null) {
            mEtSearch.removeCallbacks(etSearchSelectionRun);
            etSearchSelectionRun = null;
        }
        if (mNoviceViewHelper != null) {
            if (autoPlayRunnable != null && mNoviceViewHelper.getContainerView() != null) {
                mNoviceViewHelper.getContainerView().removeCallbacks(autoPlayRunnable);
            }
            autoPlayRunnable = null;
            mNoviceViewHelper.cancelAutoHide();
        }
        mHomeClickUtil = null;
        mStore = null;
        mSecondAd = null;
    }

    /**
     * Hides the keyboard and resets the checked state of both flow layouts, so a tapped tag does
     * not stay highlighted on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        SoftInputUtils.hideSoftInputForEditText(this, mEtSearch);
        StatEventUtil.onActivityPause(this);
        mFlowLayout.restoreViewChecked();
        mFlowLayoutHistory.restoreViewChecked();
    }


    /**
     * 粘贴口令回调
     */
    @Override
    public void checkClipboradResult(int result) {
        switch (result) {
            case 1:
                SoftInputUtils.hideSoftInputForEditText(this, mEtSearch);
                break;
        }
    }

    private void initilizeTopBar() {
        mTopBarBack = (TextView) findViewById(R.id.mTopBarBack);
        mTopBarBack.setOnClickListener(this);
        mEtSearch = (ClearEditText) findViewById(R.id.et_taobao_search);
    }


    /**
     * Reports keyword to the server, then builds the result address from webSearchKeyword, opens
     * it and finishes this activity. Every caller in this class passes the same word for both.
     */
    private void toSearch(String keyword, String webSearchKeyword) {
        sendHotWordSearch(keyword);
        switchToSearchTaobaoResultWebActivity(webSearchKeyword);
    }

    /**
     * Search source 4 is recorded after navigation has started; noWordSearch records 1 instead.
     */
    private void toSearchFromOnClick(String keyword) {
        toSearch(keyword, keyword);
        SearchGaController.Companion.getInstanceLazy().getGaState().setSearchSource(4);
    }

    /**
     * Chooses the fallback word: the hint when the page came from "h5_js_interface" with a
     * non-empty hint, otherwise the Session default. A valid word is saved to history and
     * searched, and the method returns true; otherwise a toast asks for input and it returns
     * false. For example, origin "h5_js_interface" with hint "shoes" searches "shoes".
     */
    private boolean checkIsSearch() {
        boolean check = false;
        String searchStr;
        if ("h5_js_interface".equals(searchComeFrom) && EmptyCheckUtil.isNotEmpty(hint)) {
            searchStr = hint;
        } else {
            searchStr = mSession.getDefaultSearchContent();
        }
        if (TextFormatUtils.isValidText(searchStr)) {
            SearchHistoryManager.getInstance().saveSearchHistory(mActivity, searchStr, mSearchHistory);
            toSearch(searchStr, searchStr);
            check = true;
        } else {
            ToastUtil.getInstance(this).show("请输入搜索词", Toast.LENGTH_SHORT);
        }
        return check;
    }

    /**
     * 无搜索词时收起键盘并使用默认搜索词搜索
     */
    private void noWordSearch(View view) {
        try {
            Context context = view.getContext();
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, context, "input_method");
            AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
            Object[] state = {this, context, "input_method", joinPoint};
            InputMethodManager inputMethodManager = (InputMethodManager) aspectjUtil
                    .location(new SearchTaobaoGetSystemServiceClosure(state).linkClosureAndJoinPoint(4112));
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
            if (checkIsSearch()) {
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "search_middle", "middle_search");
            }
            SearchGaController.Companion.getInstanceLazy().getGaState().setSearchSource(1);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * The cast to the erased type T compiles without wrapping, so checked exceptions escape
     * unchanged from methods that do not declare them. It never returns normally; the return type
     * only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * AnnaReceiver.onMethodEnter may claim the click. In that case onIntercept handles it and the
     * method returns without running the advice, the body or onMethodExit. Otherwise the click
     * goes through onClickAdvice and onMethodExit runs afterwards.
     */
    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.SearchTaobaoActivity", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.SearchTaobaoActivity", this, "onClick", new Object[]{v}, "V");
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClickAdvice(this, v, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
        AnnaReceiver.onMethodExit("com.quasalia.ui.SearchTaobaoActivity", this, "onClick", new Object[]{v}, "V");
    }

    /**
     * Real click handler: the search button behaves like the keyboard search action, the clear
     * icon asks for confirmation through two listener objects, and the back view records a cancel
     * event and closes the page.
     */
    private void onClick_aroundBody0(View v, JoinPoint joinPoint) {
        int id = v.getId();
        if (id == R.id.btnSearch) {
            String content = getSearchText();
            if (!conformRules(content)) {
                return;
            }
            if (TextFormatUtils.isValidText(content)) {
                toSearchFromOnClick(content);
            } else {
                noWordSearch(v);
            }
        } else if (id == R.id.iv_clear_history) {
            DialogUtil.showClearHistoryDialog(mActivity, new CancelHistoryDeleteListener(this),
                    new ConfirmHistoryDeleteListener(this), false);
        } else if (id == R.id.mTopBarBack) {
            StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "search_middle", "middle_cancel");
            finish();
        }
    }

    /**
     * Reads the clicked view from the join point's first argument. If it is the authorization
     * page's "see more" button, a browser page opens and the real handler is skipped; every other
     * click runs onClick_aroundBody0 and the advice returns null.
     */
    private static Object onClickAdvice(SearchTaobaoActivity activity, View v, JoinPoint joinPoint, AspectJFix aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        LogUtils.debug("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
        View clickView = (View) proceedingJoinPoint.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + proceedingJoinPoint.getSignature().getName());
        if (clickView != null) {
            int id = clickView.getId();
            LogUtils.debug("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + id);
            // 授权页“查看更多”改为打开授权说明页
            if (R.id.top_open_auth_see_more_btn == id) {
                QuavolixDilutions.getInstance().create(IActivityJump.class)
                        .switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
                return null;
            }
        }
        activity.onClick_aroundBody0(v, proceedingJoinPoint);
        return null;
    }

    /**
     * 显示联想结果列表
     */
    private void updateLayouts() {
        mXPListView.setVisibility(View.VISIBLE);
        mLayoutHotSearch.setVisibility(View.GONE);
        mLayoutHistory.setVisibility(View.GONE);
        setBannerVisibility(View.GONE);
        mNoviceViewHelper.setContainerVisibility(View.GONE);
        setViewWhiteTopVisibility(View.VISIBLE);
    }

    private void setViewWhiteTopVisibility(int visibility) {
        mViewWhiteTop.setVisibility(visibility);
    }

    private Bitmap headerBitmap;
    private BitmapFactory.Options options;

    /**
     * Maps the tab's type to the nav_id sent with analytics reports: 0→111, 1→113, 3→112, 4→114.
     * Any other type keeps the previous value, and a bad position or a null config list is caught
     * and printed.
     */
    private void syncNavId(int position) {
        try {
            SearchTabEntity tab = mSearchTabSettings.get(position);
            if (tab != null) {
                switch (tab.getType()) {
                    case 0:
                        nav_id = 111;
                        break;
                    case 1:
                        nav_id = 113;
                        break;
                    case 3:
                        nav_id = 112;
                        break;
                    case 4:
                        nav_id = 114;
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the pager before handing it to the tab strip, because setViewPager reads its adapter
     * to create one tab per page. The calculated padding is used both as the indicator margin and
     * as the strip's side margins; then the strip selects mCurrentIndex and syncs nav_id and
     * colours.
     */
    private void initTabLayout(final SmartTabLayout smartTabLayout, final NoScrollViewPager viewPager, final OnCheckChanged onCheckChanged) {
        initViewPager(viewPager);
        int margin = mSearchTabUtils.calculateTabPadding();
        smartTabLayout.setCustomTabView(new TabViewProvider());
        smartTabLayout.setIndicatorWidthWrapContent(true, R.id.tvTab, margin);
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) smartTabLayout.getLayoutParams();
        relativeParams.leftMargin = margin;
        relativeParams.rightMargin = margin;
        smartTabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(mCurrentIndex);
        syncNavId(mCurrentIndex);
        initTabTextColor(smartTabLayout);
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Only a real page change recolours the tabs and reloads the banner, since banner
                // keys depend on the tab. The layout switch, the novice help and nav_id are
                // refreshed on every selection.
                mLastIndex = mCurrentIndex;
                mCurrentIndex = position;
                if (mCurrentIndex != mLastIndex) {
                    initTabTextColor(smartTabLayout);
                    getBannersData();
                }
                onCheckChanged.onCheckChanged(position);
                loadNoviceHelp(true);
                syncNavId(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        loadNoviceHelp(true);
    }

    /**
     * Creates the helper on first use; initializeViews relies on this because later calls such as
     * setBannerVisibility read its container. Each call cancels any pending auto-play and shows
     * stage 0 for the current tab type. With isLoadAni, the first play for that type posts
     * autoPlayRunnable after 300 ms.
     */
    private void loadNoviceHelp(boolean isLoadAni) {
        try {
            if (mNoviceViewHelper == null) {
                mNoviceViewHelper = new NoviceViewHelper(mActivity);
            }
            if (autoPlayRunnable != null) {
                mNoviceViewHelper.getContainerView().removeCallbacks(autoPlayRunnable);
            }
            int currentType = getCurrentType();

            mNoviceViewHelper.show(currentType, 0);
            if (!isLoadAni) {
                return;
            }
            if (mNoviceViewHelper.isFirstPlay(currentType)) {
                mNoviceViewHelper.getContainerView().postDelayed(autoPlayRunnable, 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves to stage 1 after 1500 ms, but only if the help container is still visible at its
     * bottom edge when the delay ends.
     */
    private Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (isNoviceHelpVisiable()) {
                mNoviceViewHelper.showDelayed(getCurrentType(), 1, 1500);
            }
        }
    };

    /**
     * Tab type at mCurrentIndex, as reported by TabWidthCalculator.
     */
    public int getCurrentType() {
        return mSearchTabUtils.getTypeAt(mCurrentIndex);
    }

    private boolean isNoviceHelpVisiable() {
        return ViewUtil.isVisible(mNoviceViewHelper.getContainerView(), Gravity.BOTTOM);
    }

    /**
     * Creates one empty SearchTaoBaoFragment per tab config and turns off swiping, so pages change
     * only through the tab strip.
     */
    private void initViewPager(NoScrollViewPager viewPager) {
        List<SearchTaoBaoFragment> searchTaoBaoFragments = new ArrayList<>();
        for (int i = 0; i < mCategoryNum; i++) {
            SearchTaoBaoFragment searchTaoBaoFragment = new SearchTaoBaoFragment();
            searchTaoBaoFragments.add(searchTaoBaoFragment);
        }
        SearchTaoBaoFragmentAdapter searchTaoBaoFragmentAdapter = new SearchTaoBaoFragmentAdapter(getSupportFragmentManager(), searchTaoBaoFragments);
        viewPager.setAdapter(searchTaoBaoFragmentAdapter);
        viewPager.setScrollble(false);
    }

    /**
     * Supplies the tab strip's item views; position i shows the name of config i, and a position
     * with no config or a null config keeps the layout's default text.
     */
    class TabViewProvider implements SmartTabLayout.TabProvider {

        private LayoutInflater inflater;

        public TabViewProvider() {
            inflater = LayoutInflater.from(SearchTaobaoActivity.this);
        }

        @Override
        public View createTabView(ViewGroup viewGroup, int i, PagerAdapter pagerAdapter) {
            View rootView = inflater.inflate(R.layout.native_search_result_tab, viewGroup, false);
            TextView tvTab = (TextView) rootView.findViewById(R.id.tvTab);
            if (mSearchTabSettings != null && (i < mSearchTabSettings.size())) {
                SearchTabEntity searchTabEntity = mSearchTabSettings.get(i);
                if (searchTabEntity != null) {
                    tvTab.setText(searchTabEntity.getTabName());
                }
            }
            return rootView;
        }
    }

    @Override
    public void onCommonBannerClickEvent(View view, Object viewData, int attributesId) {
        mAdBannerUtil.handleBannerClick(this, view, viewData, attributesId);
    }

    public interface OnCheckChanged {
        void onCheckChanged(int position);
    }

    /**
     * HomeClickUtil reports popups back through showFhDialog; the analytics tab type is set from
     * the pos_id protocol extra.
     */
    @Override
    protected void initializeData() {
        mHomeClickUtil = new HomeClickUtil(mActivity);
        mHomeClickUtil.setIBannerShowFhDialogCallBack(this);
        setGaPosId();
    }

    /**
     * Loads the Session, history and store list (the store list arrives asynchronously), reads the
     * intent extras, decides native or web results, and then picks and clamps the start tab. The
     * TabWidthCalculator is built last because it needs the final tab configs.
     */
    @Override
    protected void prepareData() {
        mSession = Session.getInstance();
        mSearchHistory = mSession.getSearchHistory();
        LogUtil.d("searchHistory:" + mSearchHistory);
        if (TextFormatUtils.isCollectionNotEmpty(mSearchHistory)) {
            arySearchHistory = new ArrayList<>(mSearchHistory);
        }
        mGroupNames = new String[]{"搜商家", "搜商品"};
        getStoreList();
        Intent intent = getIntent();
        if (intent != null) {
            mResultPageKeyword = intent.getStringExtra("keyword");
            searchModuleType = intent.getIntExtra("search_module_type", 2);
            searchClickType = intent.getIntExtra("search_click_type", 2);
            isNativeSearchType = intent.getBooleanExtra("isnative_search_type", false);
            isH5First = intent.getBooleanExtra("h5first", false);
            mResultPage = getIntent().getStringExtra("resultPage");
            userInfo = getIntent().getStringExtra("userInfo");
            tabIndex = intent.getIntExtra("tabIndex", 0);
            searchComeFrom = intent.getStringExtra("search_come_from");
            h5NativeSearchConfig = (H5NativeSearchConfig) getIntent().getSerializableExtra("h5_native_search_config");
            if (intent.hasExtra("search_result_default_tab")) {
                defaultTab = intent.getIntExtra("search_result_default_tab", 0);
            }
            searchPreviousPage = intent.getIntExtra("search_previous_page", 0);
        }
        // Overrides the "isnative_search_type" extra read just above: only the Session value "0"
        // selects native results.
        isNativeSearchType = "0".equals(mSession.getAPlanSearchPageWithATB());
        if (isNativeSearchType) {
            CrashReporter.onEvent(this, StatEventUtil.NATIVE_SEARCH_PAGE);
        } else {
            CrashReporter.onEvent(this, StatEventUtil.WEB_SEARCH_PAGE);
        }
        mSearchTabSettings = mSession.getSearchTabConfigs();
        if (mSearchTabSettings != null) {
            mCategoryNum = mSearchTabSettings.size();
        }
        defaultTab = getSearchResultDefaultTab();
        // Out-of-range or non-positive tabs fall back to 0. With three tabs, defaultTab 2 stays 2,
        // while 5 or -1 becomes 0.
        mCurrentIndex = defaultTab > 0 && defaultTab < mCategoryNum ? defaultTab : 0;
        mSearchTabUtils = new TabWidthCalculator(this, mSearchTabSettings);
    }

    /**
     * 根据搜索来源获取默认选中的tab
     */
    private int getSearchResultDefaultTab() {
        int tab = defaultTab;
        if ("home_tab".equals(searchComeFrom) || "native_save_money_assistant_tab".equals(searchComeFrom)) {
            if (searchPreviousPage != 1) {
                tab = mSession.getHomeSearchDefaultTab();
            }
        } else if ("nav_9k9_tab".equals(searchComeFrom)) {
            if (searchPreviousPage != 1) {
                tab = mSession.getJiuJiuSearchDefaultTab();
            }
        } else if ("h5_page".equals(searchComeFrom)) {
            if (h5NativeSearchConfig != null) {
                isH5First = h5NativeSearchConfig.isH5First();
                mResultPage = h5NativeSearchConfig.getResultPage();
                userInfo = h5NativeSearchConfig.getUserInfo();
                tab = h5NativeSearchConfig.getTabIndex();
                placeHolder = h5NativeSearchConfig.getPlaceHolder();
            }
        } else if ("h5_js_interface".equals(searchComeFrom)) {
            tab = tabIndex;
            if (tab == 0) {
                tab = mCurrentIndex;
            }
        } else {
            if (tabIndex != 0) {
                tab = tabIndex;
            }
        }
        // Cleared after use, so a later call does not skip the Session defaults again.
        searchPreviousPage = 0;
        return tab;
    }

    /**
     * ButterKnife binds rlTopSearch and scrollView here; the EventBus registration is undone in
     * onDestroy_aroundBody6.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_search_taobao);
        ButterKnife.bind(this);
        EventBusHelper2.register(this);
    }

    /**
     * Builds every view this page uses. It must run after prepareData, since it reads mSession,
     * the tab configs, mCurrentIndex and mSearchHistory.
     */
    @Override
    protected void initializeViews() {
        initilizeTopBar();

        String keyword = getIntent().getStringExtra("keyword");

        mAdBannerUtil = new BannerGaHelper(this);
        mAdBannerUtil.setClickListener(this);
        int mScrWidth = mSession.getDevWidth();
        mSmartTabLayout = findViewById(R.id.stl_tab);
        mNoScrollVP = findViewById(R.id.no_scroll_vp);
        // Must stay ahead of any banner or layout-switch call, because loadNoviceHelp inside it
        // creates mNoviceViewHelper, which setBannerVisibility reads.
        initTabLayout(mSmartTabLayout, mNoScrollVP, mOnCheckChanged);

        searchMainLayout = this.findViewById(R.id.search_main_layout);
        mViewWhiteTop = this.findViewById(R.id.view_white_top);
        mLinBannerHeaderContainer = (LinearLayout) this.findViewById(R.id.linBannerContainer);
        mBtnSearch = (TextView) this.findViewById(R.id.btnSearch);
        mBtnSearch.setText(Session.getInstance().getSearchButtonText());
        mBtnSearch.setOnClickListener(this);

        mXPListView = (ExpandableListView) findViewById(R.id.lv_taobao_result);
        mXPListView.setOnGroupClickListener(this);
        mXPListView.setOnChildClickListener(this);
        mXPListView.setOnItemClickListener(this);

        // The adapter reads the activity's lists directly, and both of its groups start empty.
        myBaseExpandableListAdapter = new SearchResultAdapter2(mCurrentIndex, mOnCheckChanged);
        mXPListView.setAdapter(myBaseExpandableListAdapter);
        // While the groups are collapsed with no rows, the flat count equals the group count of 2,
        // so both groups get expanded. onGroupClick returning true keeps them expanded.
        int groupCount = mXPListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            mXPListView.expandGroup(i);
        }

        mEtSearch = (ClearEditText) this.findViewById(R.id.et_taobao_search);
        mEtSearch.setSingleLine(true);
        // Ellipsizing at the start keeps the end of a long query visible.
        mEtSearch.setEllipsize(TextUtils.TruncateAt.START);
        mEtSearch.setCompoundDrawables(null, null, null, null);
        SearchHintUtil.setSearchHint(mSession, mEtSearch, getResources().getString(R.string.home_category_search_hint));
        mEtSearch.requestFocus();
        LogUtil.debugWithTag("mResultPageKeyword", "----" + mResultPageKeyword + "----");
        // Runs before textWatcher is attached, so this prefill does not request suggestions; the
        // keyword set again further down happens after attachment and does.
        setEditTextString(mResultPageKeyword);

        mEtSearch.addTextChangedListener(textWatcher);
        mEtSearch.setOnEditorActionListener(onEditorActionListener);

        mLayoutHotSearch = this.findViewById(R.id.layout_hot_search);
        mLayoutHistory = this.findViewById(R.id.layout_history);
        mFlowLayoutHistory = (TagFlowLayout) this.findViewById(R.id.mFlowLayout_history);
        findViewById(R.id.iv_clear_history).setOnClickListener(this);

        mFlowLayout = (TagFlowLayout) this.findViewById(R.id.mFlowLayout);

        getHotWord();
        // The assistant tab origin uses its own string resource; every other origin uses the
        // "hint" extra, which checkIsSearch may also search for.
        if ("native_save_money_assistant_tab".equals(searchComeFrom)) {
            hint = getResources().getString(R.string.native_save_money_assistant_search_box_hint);
        } else {
            hint = getIntent().getStringExtra("hint");
        }
        if (TextFormatUtils.isValidText(hint)) {
            mEtSearch.setHint(hint);
        }
        if (TextFormatUtils.isValidText(keyword)) {
            setEditTextString(keyword);
        }

        // Reverses the history so the last-inserted word comes first, for example [a, b, c]
        // becomes [c, b, a].
        final ArrayList<String> history = new ArrayList<>(mSearchHistory);
        final ArrayList<String> tmpHistory = new ArrayList<>();    //最近保存在最前面
        for (int i = 0; i < history.size(); i++) {
            tmpHistory.add(i, history.get(history.size() - 1 - i));
        }

        // While mShowArrow is set, each getView adds the tag's width to the current line and
        // starts a new line when the tag would not fit. After MAX_MASK_LINE lines, the first tag
        // that overflows records its position in mMaskNum. On a later pass, the tag at mMaskNum -
        // 1 is replaced by the arrow image.
        mHistoryListAdapter = new TagAdapter<String>(tmpHistory) {
            @Override
            public View getView(FlowLayout parent, int position, String historyWord) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.flow_textview, mFlowLayoutHistory, false);
                tv.setText(historyWord);
                if (mShowArrow) { //有更多按钮的情况
                    // The arrow takes this slot, and the counters reset so the next layout pass
                    // measures from the first line again.
                    if (mMaskNum != 0 && position == mMaskNum - 1) {
                        currentLine = 1;
                        mLineWidth = 0;
                        ImageView iv_arrow = (ImageView) getLayoutInflater().inflate(R.layout.flow_imageview, mFlowLayoutHistory, false);
                        return iv_arrow;
                    }
                    tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int padding = DensityUtil.dip2px(SearchTaobaoActivity.this, 5) * 2;
                    int margin = DensityUtil.dip2px(SearchTaobaoActivity.this, 10) * 2;
                    // For example, on a 1080 px screen at 3x density the padding is 30 and the
                    // margin 60, so maxWidth is 990, and a 1200 px tag counts as 990 + 30 = 1020.
                    int maxWidth = mScrWidth - padding - margin;
                    // 超出一行时按一行宽度计算
                    int itemWidth = (tv.getMeasuredWidth() > maxWidth ? maxWidth : tv.getMeasuredWidth()) + padding;
                    // A line holds at most mScrWidth - margin pixels; the tag that breaks the line
                    // starts the next one.
                    if (mLineWidth + itemWidth > mScrWidth - margin) {   //换行
                        mLineWidth = 0;
                        if (currentLine < MAX_MASK_LINE) {    //如果小于最大行数
                            currentLine++;
                        } else if (mMaskNum == 0) {
                            mMaskNum = position;
                        }
                    }
                    // 一行内则累加
                    mLineWidth = mLineWidth + itemWidth;
                    // The last tag ends the pass; if no overflow was found, the arrow is switched
                    // off for good and the full list stays.
                    if (position == mHistoryListAdapter.getCount() - 1) { //如果是最后一个
                        if (mMaskNum == 0) {
                            mShowArrow = false;
                        }
                        mLineWidth = 0;
                        currentLine = 1;
                    }
                }
                return tv;
            }


        };
        mFlowLayoutHistory.setAdapter(mHistoryListAdapter);
        // mMaskNum is non-zero only if setAdapter has already measured an overflow. The list is
        // then cut to mMaskNum tags, and the last of them renders as the arrow. For example,
        // mMaskNum 7 keeps tags 0–6, and tag 6 is drawn as the arrow.
        if (mMaskNum != 0) {
            List<String> showMaskHistory;
            if (tmpHistory.size() >= mMaskNum) {    //大于展示的个数
                showMaskHistory = tmpHistory.subList(0, mMaskNum);
            } else {
                showMaskHistory = tmpHistory;
            }
            mHistoryListAdapter.setData(showMaskHistory);
            mHistoryListAdapter.notifyDataChanged();
        }
        // Tapping the arrow slot shows the full history and stops masking. Any other tag saves the
        // word again, searches it and reports its 1-based position.
        mFlowLayoutHistory.setOnTagClickListener((view, position, parent) -> {
            if (position == mMaskNum - 1 && mShowArrow) {
                mShowArrow = false;
                mMaskNum = 0;
                mHistoryListAdapter.setData(tmpHistory);
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "search_middle", "middle_history_all");
                mHistoryListAdapter.notifyDataChanged();
            } else {
                CrashReporter.onEvent(SearchTaobaoActivity.this, StatEventUtil.SEARCH_HISTORY);
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "search_middle", "middle_history");
                if (TextFormatUtils.isCollectionNotEmpty(tmpHistory)) {
                    if (position < tmpHistory.size()) {
                        String tag = tmpHistory.get(position);
                        if (!conformRules(tag)) {
                            return false;
                        }
                        SearchHistoryManager.getInstance().saveSearchHistory(mActivity, tag, mSearchHistory);
                        toSearch(tag, tag);
                        SearchGaViewConfig.Companion.getInstanceHolder().reportSearchEvent(nav_id, "历史搜索", position + 1, tmpHistory.get(position));
                    }
                }
            }
            return true;
        });
        // Reports the history words as exposed 1500 ms after setup, together with the box text at
        // that moment.
        mFlowLayoutHistory.postDelayed(new Runnable() {
            @Override
            public void run() {
                SearchGaViewConfig.Companion.getInstanceHolder().exposeOperateWord(mFlowLayoutHistory, SearchTaobaoActivity.this, nav_id, "历史搜索", getSearchText(), tmpHistory);
            }
        }, 1500);

        // On paste, if the clipboard is blank and the Session has a pop-up keyword, that keyword
        // fills the box instead.
        mEtSearch.setOnClipCallback(new ClearEditText.IClipCallback() {
            @Override
            public void onCut() {
                LogUtil.d("SearchTaobaoActivity onCut");
            }

            @Override
            public void onCopy() {
                LogUtil.d("SearchTaobaoActivity onCopy");
            }

            @Override
            public void onPaste() {
                LogUtil.d("SearchTaobaoActivity onPaste");
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "search_middle", "middle_paste");
                String clipContent = ClipboardUtil.getClipboardText(mContext);
                String popSearchKeyWord = mSession.getPopSearchKeyWord();
                if (!TextFormatUtils.isValidText(clipContent) && TextFormatUtils.isValidText(popSearchKeyWord)) {
                    setEditTextString(popSearchKeyWord);
                }
            }

        });

        scrollView.setOnScrollChangeListener(this);
    }

    /**
     * 设置ga埋点tabType
     */
    private void setGaPosId() {
        try {
            if (StringUtils.isNumeric(pos_id)) {
                SearchGaController.Companion.getInstanceLazy().setTabType(Integer.parseInt(pos_id));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 光标设置在最后
     */
    private void moveCursorToEnd() {
        mEtSearch.setSelection(mEtSearch.getText().toString().length());
    }

    /**
     * 弹出软键盘
     */
    private void showSoftInput() {
        // Skipped while finishing, since the delayed post may arrive after finish().
        if (!isFinishing()) {
            SoftInputUtils.showSoftInput3(this, mEtSearch);
        }
    }

    /**
     * 刷新数据
     */
    private void refrushDate() {

        if (!mIsInitPage) {
            loadNoviceHelp(false);
        }
        setBannerVisibility(View.VISIBLE);

        if (mHistoryListAdapter != null) {
            arySearchHistory = new ArrayList<>(mSearchHistory);
            if (!TextFormatUtils.isCollectionNotEmpty(arySearchHistory)) {
                mLayoutHistory.setVisibility(View.GONE);
            } else {
                mLayoutHistory.setVisibility(View.VISIBLE);
            }
            mHistoryListAdapter.notifyDataChanged();
        }

        if (result != null && result.size() > 0) {
            showHotSearchLayout();
        } else {
            if (localresult != null && localresult.size() > 0) {
                showHotSearchLayout();
            } else {
                LogUtil.d("SearchTaobao: onresume no localresult");
            }
        }

    }

    /**
     * Shows the block only while the box is empty, binds each hot word to an icon and title, and
     * gives type 2 words the pink background. Taps go to onHotWordTagClick, and after 1500 ms
     * every word's content is reported as exposed.
     */
    private void updateHotSearch(final ArrayList<HotWordV2.DataBean> result) {
        if (mLayoutHotSearch != null && !TextFormatUtils.isValidText(mEtSearch.getText().toString())) {
            showHotSearchLayout();
        }
        mFlowLayout.setAdapter(new TagAdapter<HotWordV2.DataBean>(result) {
            @Override
            public View getView(FlowLayout parent, int position, HotWordV2.DataBean hotWord) {
                View mHotView = getLayoutInflater().inflate(R.layout.flow_img_textview, mFlowLayout, false);
                try {
                    ImageView mIvIcon = mHotView.findViewById(R.id.iv_float_view_list_item_icon);
                    TextView mTvTitle = mHotView.findViewById(R.id.tv_float_view_list_item_title);

                    FSHMImgLoadHelper.Companion.getInstanceLazy().showImage(mIvIcon, hotWord.getIcon(), null, null, null, null,
                            () -> (double) DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 18.0F), null, null, false, false);
                    mTvTitle.setText(hotWord.getContent());
                    if (hotWord.getType() == 2) {
                        mHotView.setBackgroundResource(R.drawable.new_tag_hot_v2_pink_bg);
                    } else {
                        mHotView.setBackgroundResource(R.drawable.new_tag_bg);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                return mHotView;
            }
        });
        mFlowLayout.setOnTagClickListener((view, position, parent) -> onHotWordTagClick(result, view, position, parent));
        mFlowLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (result != null) {
                        ArrayList<String> reportList = new ArrayList<>();
                        for (int i = 0; i < result.size(); i++) {
                            reportList.add(result.get(i).getContent());
                        }
                        SearchGaViewConfig.Companion.getInstanceHolder().exposeOperateWord(mFlowLayout, SearchTaobaoActivity.this, nav_id, "大家都在搜", getSearchText(), reportList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1500);
    }

    private void showHotSearchLayout() {
        mLayoutHotSearch.setVisibility(View.VISIBLE);
        setHotSearchTopMargin();
    }

    /**
     * The top padding is 2 dp with no history and 36 dp otherwise, leaving room for the history
     * block above.
     */
    private void setHotSearchTopMargin() {
        if (!TextFormatUtils.isCollectionNotEmpty(arySearchHistory)) {
            mLayoutHotSearch.setPadding(0, DensityUtil.dip2px(this, 2), 0, 0);
        } else {
            mLayoutHotSearch.setPadding(0, DensityUtil.dip2px(this, 36), 0, 0);
        }
    }

    /**
     * Clears the keyword, history and label lists in memory, stores the empty set in the Session,
     * hides the history block and resets the background and hot-word padding.
     */
    final void clearUserSearchHistory() {
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "search_middle", "middle_history_delete");
        CrashReporter.onEvent(SearchTaobaoActivity.this, "qzf_qcls");
        mSearchWords.clear();
        mSearchHistory.clear();
        arySearchHistory.clear();
        if (magic != null) {
            magic.clear();
        }
        mSession.setSearchHistory(mSearchHistory);
        mHistoryListAdapter.notifyDataChanged();
        mLayoutHistory.setVisibility(View.GONE);
        searchMainLayout.setBackgroundColor(getResources().getColor(R.color.white));
        setHotSearchTopMargin();
    }

    /**
     * Trimmed box text, or "" when the field is null or reading it throws.
     */
    private String getSearchText() {
        String searchStr = "";
        try {
            if (mEtSearch != null) {
                searchStr = mEtSearch.getText().toString().trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return searchStr;
    }

    /**
     * 筛选关键词
     */
    private void getTaobaoKeyword(String keyword) {

        if (NetUtil.checkNetwork(this, true)) {//有网络

            FhApiRequestManager.getSharedInstance().requestSearchSuggest(keyword, new ResponseCallBack() {

                @Override
                public void onFailure(int statusCode, String content, Throwable throwable) {

                }

                @Override
                public void onSuccess(int statusCode, String onResponse) {
                    // A blank response skips all clearing and matching, but the list is still
                    // refreshed below with its previous contents.
                    if (TextFormatUtils.isValidText(onResponse)) {

                        mSearchBusnsResult.clear();
                        mSearchWords.clear();
                        if (magic != null) {
                            magic.clear();
                        }
                        final String newResponse = new String(onResponse);
                        // Matching uses the box text when the response arrives, not the keyword
                        // argument, so results reflect any typing done while the request was
                        // pending.
                        boolean isSearchData = TextFormatUtils.isValidText(getSearchText());
                        boolean isShowResult = false;
                        if (isSearchData) {
                            if (mAllStoreList != null && mAllStoreList.size() > 0) {
                                ArrayList<String> allStoreString = new ArrayList<>();
                                boolean isAddBusiness = false;
                                for (int k = 0; k < mAllStoreList.size(); k++) {
                                    Mall mall = mAllStoreList.get(k);
                                    if (mall != null && TextFormatUtils.isValidText(mall.getBusinessName())) {
                                        // Case-sensitive substring match: text "book" matches
                                        // "ebook store" but not "Book Club".
                                        if (mall.getBusinessName().contains(getSearchText())) {
                                            mSearchBusnsResult.add(mall);
                                            if (mall != null) {
                                                allStoreString.add(mall.getBusinessName());
                                            }
                                            if (!isAddBusiness) {
                                                isAddBusiness = true;
                                            }
                                        }

                                    }

                                }
                                if (isAddBusiness && !allStoreString.isEmpty()) {
                                    SearchGaViewConfig.Companion.getInstanceHolder().reportSearchTabEvent(nav_id, "搜商家", getSearchText(), allStoreString);
                                }
                                // Any store match is enough to switch the page to suggestion mode.
                                isShowResult = isAddBusiness;
                            }

                            if (TextFormatUtils.isValidText(newResponse)) {
                                LogUtil.d("onSuccess:" + newResponse);
                                TaobaoSearchKeyword suggest = JsonUtil.fromJson(newResponse, TaobaoSearchKeyword.class);
                                if (suggest != null) {
                                    List<List<String>> result = suggest.getResult();
                                    magic = suggest.getMagic();
                                    if (TextFormatUtils.isCollectionNotEmpty(result)) {

                                        // Keeps only the first entry of each result row; the
                                        // remaining entries are dropped.
                                        mSearchWords = extractFirstColumn(result);
                                        if (TextFormatUtils.isCollectionNotEmpty(mSearchWords) && TextFormatUtils.isValidText(getSearchText())) {
                                            if (!isShowResult) {
                                                isShowResult = true;
                                            }
                                            if (isShowResult && mSearchWords != null && !mSearchWords.isEmpty()) {
                                                SearchGaViewConfig.Companion.getInstanceHolder().reportSearchTabEvent(nav_id, "搜商品", getSearchText(), mSearchWords);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Without a store or keyword match, the hot-word and history view stays as
                        // it was.
                        if (isShowResult) {
                            updateLayouts();
                        }
                    }
                    myBaseExpandableListAdapter.notifyDataSetChanged();
                }


            });

        } else {//离线
            // Offline fallback: the history in insertion order becomes the keyword list, which is
            // shown only while the box is empty.
            LinkedHashSet<String> mSet = mSession.getSearchHistory();
            mSearchWords = new ArrayList<>(mSet);

            if (TextFormatUtils.isCollectionNotEmpty(mSearchWords)) {
                if (!TextFormatUtils.isValidText(getSearchText())) {
                    mXPListView.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    /**
     * Takes element 0 of each row, for example [["shoe","12"],["shirt","5"]] becomes
     * ["shoe","shirt"].
     */
    private ArrayList<String> extractFirstColumn(List<List<String>> target) {
        ArrayList<String> res = new ArrayList<>();
        for (List<String> list : target) {
            res.add(list.get(0));
        }
        return res;
    }

    /**
     * Sends the cached version with the request. A non-empty reply is converted to Mall objects,
     * replaces mAllStoreList and is cached with its version; an empty reply falls back to the
     * cache and keeps the old list when the cache is empty too. Failures and offline calls leave
     * the list unchanged.
     */
    public void getStoreList() {
        if (NetUtil.checkNetwork(this, true)) {
            FhSmUtilRequestManager.Companion.getInstance().requestMallList(new ResponseListener<MallListInfo>() {
                @Override
                public void onSuccess(MallListInfo mallListInfo) {
                    if (mallListInfo != null && mallListInfo.getData() != null && mallListInfo.getData().getDataList() != null && !mallListInfo.getData().getDataList().isEmpty()) {
                        ArrayList<Mall> data = new ArrayList<>();
                        for (MallEntity mallEntity : mallListInfo.getData().getDataList()) {
                            data.add(LhkBusinessCache.INSTANCE.toMall(mallEntity));
                        }
                        mAllStoreList = data;
                        MallCacheDTOController.setALlMallCacheData(mallListInfo.getResponseBodyCache()
                                , mallListInfo.getData().getVersion());
                    } else {
                        ArrayList<Mall> cacheMalls = MallCacheDTOController.getAllMallCacheData();
                        if (cacheMalls != null && cacheMalls.size() > 0){
                            mAllStoreList = cacheMalls;
                        }

                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {

                }
            }
            ,MallCacheDTOController.getAllMallCacheVersion());
        }

    }

    /**
     * Run on every tab selection. With keywords and text present, the overlays stay hidden;
     * otherwise hot words (if loaded), history (if any) and the banner are shown again.
     */
    OnCheckChanged mOnCheckChanged = new OnCheckChanged() {
        @Override
        public void onCheckChanged(int position) {
            if (TextFormatUtils.isCollectionNotEmpty(mSearchWords) && TextFormatUtils.isValidText(mEtSearch.getText().toString().trim())) {
                mLayoutHotSearch.setVisibility(View.GONE);
                mLayoutHistory.setVisibility(View.GONE);
                setBannerVisibility(View.GONE);
            } else {
                if (result != null && result.size() > 0) {
                    showHotSearchLayout();
                } else {
                    mLayoutHotSearch.setVisibility(View.GONE);
                }

                if (TextFormatUtils.isCollectionNotEmpty(arySearchHistory)) {
                    mLayoutHistory.setVisibility(View.VISIBLE);
                }
                setBannerVisibility(View.VISIBLE);
            }
            myBaseExpandableListAdapter.notifyDataSetChanged();

        }
    };

    /**
     * Changes visibility only when it differs, then sets a 10 dp top margin on the banner whenever
     * the novice container is visible, or 0 when it is not. It needs mNoviceViewHelper to exist
     * already.
     */
    private void setBannerVisibility(int visibility) {
        if (mLinBannerHeaderContainer.getVisibility() != visibility) {
            mLinBannerHeaderContainer.setVisibility(visibility);
        }
        boolean isVisiable = mNoviceViewHelper.getContainerView().getVisibility() == View.VISIBLE;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLinBannerHeaderContainer.getLayoutParams();
        params.topMargin = isVisiable ? DensityUtil.dip2px(mContext, 10) : 0;
    }

    /**
     * Bolds the selected tab in the main colour and resets the others, then reveals the strip;
     * failures are reported and printed.
     */
    public void initTabTextColor(SmartTabLayout smartTabLayout) {
        if (smartTabLayout != null) {
            try {
                for (int i = 0; i < mCategoryNum; i++) {
                    View tab = smartTabLayout.getTabAt(i);
                    if (tab != null) {
                        TextView tvTab = (TextView) tab.findViewById(R.id.tvTab);
                        if (i == mCurrentIndex) {
                            tvTab.setTextColor(ContextCompat.getColor(SearchTaobaoActivity.this, R.color.common_main_color));
                            tvTab.setTypeface(Typeface.DEFAULT_BOLD);
                        } else {
                            tvTab.setTextColor(ContextCompat.getColor(SearchTaobaoActivity.this, R.color.black));
                            tvTab.setTypeface(Typeface.DEFAULT);
                        }

                    }
                }
                smartTabLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                CrashReporter.reportTryCatchException(SearchTaobaoActivity.this, e);
                e.printStackTrace();
            }

        }
    }

    /**
     * Two-group adapter over the activity's fields: group 0 lists matching stores and group 1
     * lists suggested keywords. Rows are rebuilt from scratch on each call.
     */
    class SearchResultAdapter2 extends BaseExpandableListAdapter {
        private OnCheckChanged checkChangedListener;

        public SearchResultAdapter2(int fromType, OnCheckChanged other) {
            checkChangedListener = other;
        }

        /**
         * Group 0 collapses to four rows when there are more than three matches and moreBtn is
         * false. For example, five stores give 4 rows collapsed and 5 expanded, and three stores
         * give 3.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            if (0 == groupPosition) {
                if (mSearchBusnsResult.size() > 3 && !moreBtn) {
                    return 4;
                } else {
                    return mSearchBusnsResult.size();
                }
            } else {
                return mSearchWords.size();
            }
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }


        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Ignores convertView and inflates a fresh row each time. Exceptions while filling a row
         * are printed and the partly filled row is returned.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = null;
            if (groupPosition == 0) {
                view = LayoutInflater.from(SearchTaobaoActivity.this).inflate(R.layout.item_store, null);
                try {
                    TextView mTvStoreName = (TextView) view.findViewById(R.id.tv_store_name);
                    TextView mTvBenefit = (TextView) view.findViewById(R.id.tv_quasalia_benefit);
                    View mLine = view.findViewById(R.id.line);
                    TextView mTvCatalog = (TextView) view.findViewById(R.id.tv_catalog);
                    ImageView storeLogo = (ImageView) view.findViewById(R.id.iv_store_logo);
                    mTvCatalog.setVisibility(View.GONE);
                    mLine.setVisibility(View.VISIBLE);
                    final Mall mall = mSearchBusnsResult.get(childPosition);
                    mTvStoreName.setText(mall.getBusinessName());

                    mTvBenefit.setText(mall.getFh_desc());
                    if (TextFormatUtils.isValidText(mall.getAppIcon())) {
                        GlideUtil.loadGoodsImage(mall.getAppIcon(), storeLogo, DensityUtil.dip2px(mContext, 5));
                    }
                    // The fourth row becomes the grey "更多" row while collapsed; onChildClick
                    // checks the same condition to expand the group.
                    if (childPosition == 3 && mSearchBusnsResult.size() > 3 && !moreBtn) {
                        View searchview = getLayoutInflater().inflate(R.layout.search_result_groupname, null);
                        TextView groupName = (TextView) searchview.findViewById(R.id.tv_group_name);
                        View viv_group_line = searchview.findViewById(R.id.tv_group_line);
                        View radioTab = searchview.findViewById(R.id.search_radio_tab);
                        groupName.setText("更多");
                        groupName.setTextColor(ContextCompat.getColor(mContext, R.color.color_999));
                        viv_group_line.setVisibility(View.GONE);
                        radioTab.setVisibility(View.GONE);
                        return searchview;
                    }
                    // The last store row drops its divider.
                    if (childPosition == mSearchBusnsResult.size() - 1) {
                        mLine.setVisibility(View.GONE);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                return view;
            } else {

                view = LayoutInflater.from(SearchTaobaoActivity.this).inflate(R.layout.item_taobao_keyword, null);
                try {
                    TextView search = (TextView) view.findViewById(R.id.tv_search_keyword);
                    TextView tvLableOne = (TextView) view.findViewById(R.id.tvLableOne);
                    TextView tvLableTwo = (TextView) view.findViewById(R.id.tvLableTwo);
                    TextView tvLableThree = (TextView) view.findViewById(R.id.tvLableThree);
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linLable);
                    //获取阿拉丁标签
                    if (null != magic && magic.size() > 0) {
                        for (int i = 0; i < magic.size(); i++) {
                            Subsection data = magic.get(i);
                            if (data != null && TextFormatUtils.isValidText(data.getIndex()) && StringUtils.isNumeric(data.getIndex())
                                    && (childPosition + 1) == Integer.valueOf(data.getIndex())) {
                                List<String> tagList = data.getData();
                                if (tagList != null) {
                                    linearLayout.setVisibility(View.VISIBLE);
                                } else {
                                    linearLayout.setVisibility(View.GONE);
                                    break;
                                }
                                String tagOne = null;
                                String tagTwo = null;
                                String tagThree = null;
                                // Lists of one or two entries fill only those chips; longer lists
                                // show the first three.
                                if (tagList.size() == 1) {
                                    tagOne = tagList.get(0);
                                } else if (tagList.size() == 2) {
                                    tagOne = tagList.get(0);
                                    tagTwo = tagList.get(1);
                                } else {
                                    tagOne = tagList.get(0);
                                    tagTwo = tagList.get(1);
                                    tagThree = tagList.get(2);
                                }
                                if (TextFormatUtils.isValidText(tagOne)) {
                                    tvLableOne.setText(tagOne);
                                    tvLableOne.setTag(tagOne);
                                    tvLableOne.setVisibility(View.VISIBLE);
                                } else {
                                    tvLableOne.setVisibility(View.GONE);
                                }
                                if (TextFormatUtils.isValidText(tagTwo)) {
                                    tvLableTwo.setText(tagTwo);
                                    tvLableTwo.setTag(tagTwo);
                                    tvLableTwo.setVisibility(View.VISIBLE);
                                } else {
                                    tvLableTwo.setVisibility(View.GONE);
                                }
                                if (TextFormatUtils.isValidText(tagThree)) {
                                    tvLableThree.setText(tagThree);
                                    tvLableThree.setTag(tagThree);
                                    tvLableThree.setVisibility(View.VISIBLE);
                                } else {
                                    tvLableThree.setVisibility(View.GONE);
                                }

                                // Each chip keeps its text as the view tag, so the click handler
                                // can append it to the keyword.
                                tvLableOne.setOnClickListener((v) -> onLabelOneClick(childPosition, v));
                                tvLableTwo.setOnClickListener((v) -> onLabelTwoClick(childPosition, v));
                                tvLableThree.setOnClickListener((v) -> onLabelThreeClick(childPosition, v));

                                break;
                            }

                        }
                    }

                    view.findViewById(R.id.line).setVisibility(View.VISIBLE);
                    search.setCompoundDrawables(null, null, null, null);
                    String search_keyword = mSearchWords.get(childPosition);
                    String name_highlight = getSearchText();

                    // Greys the first occurrence of the box text. For example, "red shoes" with
                    // text "shoes" gives before "red " and highlight "shoes". With blank text,
                    // contains("") is true and indexOf gives 0, so the whole word lands in "after"
                    // unchanged.
                    if (null != search_keyword && search_keyword.contains(name_highlight)) {
                        int highlightStart = search_keyword.indexOf(name_highlight);
                        int highlightend = highlightStart + name_highlight.length();
                        String before = search_keyword.substring(0, highlightStart);
                        String highlight = search_keyword.substring(highlightStart, highlightend);
                        String after = search_keyword.substring(highlightend, search_keyword.length());
                        search.setText(Html.fromHtml(before
                                + "<font color=" + "#999999" + ">" + highlight + "</font>"
                                + after));
                    } else {
                        search.setText(search_keyword);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return view;

        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public int getGroupCount() {
            return mGroupNames.length;
        }

        @Override
        public long getGroupId(int i) {
            return 0;
        }

        /**
         * Reuses the holder from convertView. Group 0 shows its header only when stores exist;
         * group 1 shows its header only when both stores and keywords exist. When neither exists,
         * group 1 instead shows the radio tab and the tab strip and hides the white top.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.search_result_groupname, null);
                holder = new ViewHolder();
                holder.groupName = (TextView) convertView.findViewById(R.id.tv_group_name);
                holder.viv_jiange = convertView.findViewById(R.id.searchtaobao_jiange);
                holder.searchImg = (ImageView) convertView.findViewById(R.id.searchImg);
                holder.groupLay = convertView.findViewById(R.id.search_group_name);
                holder.radioTab = convertView.findViewById(R.id.search_radio_tab);
                holder.whiteView = convertView.findViewById(R.id.view_white);
                holder.viv_group_line = convertView.findViewById(R.id.tv_group_line);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.groupName.setTextColor(ContextCompat.getColor(mContext, R.color.color_333));
            holder.searchImg.setVisibility(View.GONE);
            if (groupPosition == 0) {
                holder.groupLay.setVisibility(View.VISIBLE);
                holder.radioTab.setVisibility(View.GONE);
                // The tab strip is hidden on every header bind; only the empty-results branch of
                // group 1 brings it back.
                mSmartTabLayout.setVisibility(View.GONE);
                holder.viv_jiange.setVisibility(View.GONE);
                if (mSearchBusnsResult.size() <= 0) {
                    holder.groupLay.setVisibility(View.GONE);
                } else {
                    holder.groupLay.setVisibility(View.VISIBLE);
                    holder.groupName.setTextColor(ContextCompat.getColor(mContext, R.color.color_999));
                    holder.groupName.setText(mGroupNames[groupPosition]);
                }
            } else {
                if (groupPosition == 1) {
                    holder.groupLay.setVisibility(View.GONE);
                    holder.radioTab.setVisibility(View.GONE);
                    mSmartTabLayout.setVisibility(View.GONE);
                    if (mSearchWords.size() > 0) {
                        if (mSearchBusnsResult.size() > 0) {
                            holder.groupLay.setVisibility(View.VISIBLE);
                            holder.viv_jiange.setVisibility(View.VISIBLE);
                        }
                        holder.groupName.setTextColor(ContextCompat.getColor(mContext, R.color.color_999));
                        holder.groupName.setText(mGroupNames[groupPosition]);
                    } else {
                        if (mSearchBusnsResult.size() <= 0) {
                            holder.radioTab.setVisibility(View.VISIBLE);
                            mSmartTabLayout.setVisibility(View.VISIBLE);
                            setViewWhiteTopVisibility(View.GONE);
                            holder.whiteView.setVisibility(View.VISIBLE);
                        }
                        holder.viv_jiange.setVisibility(View.GONE);
                    }
                }
            }


            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        private void onLabelOneClick(int childPosition, View view) {
            switchToSearchTaobaoResultWebActivity(view, childPosition);
        }

        private void onLabelTwoClick(int childPosition, View view) {
            switchToSearchTaobaoResultWebActivity(view, childPosition);
        }

        private void onLabelThreeClick(int childPosition, View view) {
            switchToSearchTaobaoResultWebActivity(view, childPosition);
        }

        private class ViewHolder {
            public TextView groupName;
            public View viv_jiange;
            public ImageView searchImg;
            public View groupLay;
            public View radioTab;
            public View whiteView;
            public View viv_group_line;
        }
    }


    /**
     * 获取热搜词
     */
    public void getHotWord() {

        if (NetUtil.isNetworkAvailable(this)) {  //有网络的时候
            HashMap params = new HashMap<>();
            params.put("platform_type", 1);
            SyroRaRequestManager.Companion.getInstance().requestHotWords(params, new ResponseListener<HotWordV2>() {
                @Override
                public void onSuccess(HotWordV2 response) {
                    result = response.getData();

                    if (result != null && result.size() > 0) {
                        updateHotSearch(result);
                    } else {
                        if (mLayoutHotSearch != null) {
                            mLayoutHotSearch.setVisibility(View.GONE);
                            LogUtil.d("SearchTaobao: getdate null");
                        }
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (mLayoutHotSearch != null) {
                        mLayoutHotSearch.setVisibility(View.GONE);
                        LogUtil.d("SearchTaobao: getdate null 2");
                    }
                }
            });
        } else {    //无网络的时候
            if (mLayoutHotSearch != null) {
                mLayoutHotSearch.setVisibility(View.GONE);
            }
            ToastUtil.getInstance(this).showShort(getResources().getString(R.string.no_network));

        }
    }

    /**
     * Clears the Session's first-search flag whether or not the network is up. Online, a valid
     * word is sent URL-encoded to the searching-word endpoint and the reply is ignored; a blank
     * word only shows a toast.
     */
    public void sendHotWordSearch(String word) {
        if (NetUtil.isNetworkAvailable(this)) {
            if (TextFormatUtils.isValidText(word)) {
                mSession.setIsFirstSearch(false);
                CrashReporter.onEvent(this, "spss");
                String url = QuasaliaApiUrls.getInstance2().getGetSearchingWord();
                HashMap<String, Object> param = new HashMap<>();
                param.put("word", Uri.encode(word));
                HttpClientUtil.getInstance().get(url, param, new ResponseCallBack() {
                    @Override
                    public void onFailure(int statusCode, String content, Throwable throwable) {
                    }

                    @Override
                    public void onSuccess(int statusCode, String responseString) {
                    }
                });
            } else {
                ToastUtil.getInstance(this).show("请输入搜索内容", Toast.LENGTH_SHORT);
            }
        } else {
            mSession.setIsFirstSearch(false);
        }
    }

    /**
     * Only event code 4608 is handled, by reloading the search button text from the Session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhBaseEvent event) {
        if (event == null) {
            return;
        }
        try {
            if (event.what == 4608) {
                mBtnSearch.setText(Session.getInstance().getSearchButtonText());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A reused page gets the new keyword in its box. A "search_result_default_tab" extra sets
     * mCurrentIndex directly, without the range clamp or the pager switch used at startup.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CrashReporter.onEvent(this, StatEventUtil.SEARCH_PAGE);
        if (intent != null) {
            mResultPageKeyword = intent.getStringExtra("keyword");

            if (TextFormatUtils.isValidText(mResultPageKeyword) && mEtSearch != null) {
                setEditTextString(mResultPageKeyword);
            }
            if (intent.hasExtra("search_result_default_tab")) {
                mCurrentIndex = intent.getIntExtra("search_result_default_tab", 0);
                if (myBaseExpandableListAdapter != null) {
                    myBaseExpandableListAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * Once the page is scrolled away from the top while the novice button is hidden and its
     * container is not visible, the help is shown again at once.
     */
    @Override
    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > 0 && mNoviceViewHelper.isButtonHidden() && !isNoviceHelpVisiable()) {
            mNoviceViewHelper.showDelayed(getCurrentType(), 0, 0L);
        }
    }

    /**
     * Blank keywords are ignored; after setText the cursor move is posted so it runs once the new
     * text is in place.
     */
    private void setEditTextString(String mResultPageKeyword) {
        if (mEtSearch != null && TextFormatUtils.isValidText(mResultPageKeyword)) {
            mEtSearch.setText(mResultPageKeyword);
            if (null != mEtSearch.getText().toString() && mEtSearch.getText().toString().length() > 0) {
                mEtSearch.post(etSearchSelectionRun);

            }
        }
    }

    /**
     * Offline does nothing. A tab without middle position keys renders an empty banner at once.
     * Otherwise the first advertisement of a response whose rt equals 1 is rendered, any other
     * parsed reply renders empty, and a request or parse failure leaves the banner untouched.
     */
    public void getBannersData() {
        if (!NetUtil.isNetworkAvailable(mContext)) {
            return;
        }
        String url = QuasaliaApiUrls.getInstance2().getHomeBanners();
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("key", "");
        SearchTabEntity tab = mSearchTabUtils.getTabAt(mCurrentIndex);
        if (tab != null) {
            String positionKeys = tab.getMiddlePositionKeys();
            if (TextFormatUtils.isValidText(positionKeys)) {
                param.put("positionKeys", positionKeys);
                param.put("source", 2);
                param.put("category", 6);

                HttpClientUtil.getInstance().get(url, param, new ResponseCallBack() {
                    @Override
                    public void onFailure(int statusCode, String content, Throwable throwable) {
                        updateBannerView(null, 2);
                    }

                    @Override
                    public void onSuccess(int statusCode, String responseString) {
                        if (responseString != null) {
                            try {
                                HomeBanners homeBanners = JsonUtil.fromJson(responseString, HomeBanners.class);
                                if (homeBanners != null && homeBanners.getRt() == 1) {
                                    HomeBanner data = homeBanners.getResult();
                                    if (data != null) {
                                        List<AdModule> banners = data.getAdvertisement();
                                        if (banners != null && banners.size() != 0) {
                                            AdModule bannerModel = banners.get(0);
                                            if (bannerModel != null) {
                                                updateBannerView(bannerModel, 1);
                                                return;
                                            }
                                        }
                                    }
                                }
                                updateBannerView(null, 1);
                            } catch (Exception e) {
                                updateBannerView(null, 2);
                                CrashReporter.reportTryCatchException(mContext, e);
                            }
                        }
                    }
                });
            } else {
                updateBannerView(null, 1);
            }
        } else {
            updateBannerView(null, 1);
        }

    }

    /**
     * Only type 1 renders, tagging a non-null module with this page's click event and label; type
     * 2 keeps the current banner.
     */
    public void updateBannerView(AdModule data, int type) {
        try {
            if (type == 1) {
                if (mAdBannerUtil != null) {
                    if (data != null) {
                        data.setBannerClickEvent("search_middle");
                        data.setBannerClickLabel("search_up_banner");
                    }
                    mAdBannerUtil.renderModule(mLinBannerHeaderContainer, data, 0, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
        }
    }

    /**
     * Appends the chip's tag to the keyword with a space, for example "shoes" plus "white" gives
     * "shoes white", then saves and searches that word.
     */
    public void switchToSearchTaobaoResultWebActivity(View view, int position) {
        String word = mSearchWords.get(position);
        if (!conformRules(word)) {
            return;
        }
        String lable = (String) view.getTag();
        if (TextFormatUtils.isValidText(lable)) {
            word = word + " " + lable;
        }
        SearchHistoryManager.getInstance().saveSearchHistory(mActivity, word, mSearchHistory);
        toSearch(word, word);
    }

    /**
     * Accepts every word, so the early returns in its callers are not taken.
     */
    private boolean conformRules(String word) {
        return true;
    }

    /**
     * Opens the mall's plan detail address through ProtocolManager; a null mall does nothing.
     */
    private void switchToMallDetail(Mall mall) {
        if (mall == null) {
            return;
        }
        ProtocolManager.jump(mActivity, mall.getPlanDetailUrl());
    }

    /**
     * Consuming group clicks keeps both groups permanently expanded.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    /**
     * The "更多" row expands the store group. A store row opens its detail page, and a keyword row
     * saves and searches it. Both report the 1-based position with nav_id, and any exception is
     * printed.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        try {
            v.setBackgroundResource(R.color.taobao_search_result_item_bg);
            if (groupPosition == 0 && childPosition == 3 && mSearchBusnsResult.size() > 3 && moreBtn == false) {
                moreBtn = true;
                myBaseExpandableListAdapter.notifyDataSetChanged();
                return false;
            }
            Mall mall = null;
            String recordName = "";
            String searchType = "";
            if (groupPosition == 0) {
                mall = mSearchBusnsResult.get(childPosition);
                switchToMallDetail(mall);
                searchType = "搜商家";
                if (mall != null) {
                    recordName = mall.getBusinessName();
                }
            } else {
                recordName = mSearchWords.get(childPosition);
                searchType = "搜商品";
                SearchHistoryManager.getInstance().saveSearchHistory(mActivity, mSearchWords.get(childPosition), mSearchHistory);
                toSearch(recordName, mSearchWords.get(childPosition));
            }
            SearchGaViewConfig.Companion.getInstanceHolder().reportSearchTabClick(nav_id, searchType, childPosition + 1, recordName);
            myBaseExpandableListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Passes through the same AnnaReceiver enter/intercept/exit protocol as onClick. It maps
     * positions from the end of the history list, so with [a, b, c] position 0 searches "c".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.SearchTaobaoActivity", this, "onItemClick",
                new Object[]{parent, view, new Integer(position), new Long(id)}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.SearchTaobaoActivity", this, "onItemClick",
                    new Object[]{parent, view, new Integer(position), new Long(id)}, "V");
            return;
        }
        CrashReporter.onEvent(this, StatEventUtil.SEARCH_HISTORY);
        if (TextFormatUtils.isCollectionNotEmpty(arySearchHistory) && position < arySearchHistory.size()) {
            String word = arySearchHistory.get(arySearchHistory.size() - 1 - position);
            if (!conformRules(word)) {
                AnnaReceiver.onMethodExit("com.quasalia.ui.SearchTaobaoActivity", this, "onItemClick",
                        new Object[]{parent, view, new Integer(position), new Long(id)}, "V");
                return;
            }
            SearchHistoryManager.getInstance().saveSearchHistory(mActivity, word, mSearchHistory);
            toSearch(word, word);
        }
        AnnaReceiver.onMethodExit("com.quasalia.ui.SearchTaobaoActivity", this, "onItemClick",
                new Object[]{parent, view, new Integer(position), new Long(id)}, "V");
    }

    /**
     * Builds the result address from the mResultPage template (replacing "{{keyword}}" and, per
     * userInfo, the userid, token or basic fields) or from the default search URL. The native
     * route is used only when the Session selects native results and isH5First is false; otherwise
     * the web result opens with the tab, origin and jiujiu tokens. This page finishes either way.
     */
    public void switchToSearchTaobaoResultWebActivity(String word) {
        CrashReporter.onEvent(SearchTaobaoActivity.this, StatEventUtil.SEARCH_CLICK);
        String isAPlanSearch = mSession.getAPlanSearchPageWithATB();
        isNativeSearchType = "0".equals(isAPlanSearch);//获取客户端搜索的type，决定如何进入搜索页
        if (isNativeSearchType) {
            CrashReporter.onEvent(this, StatEventUtil.NATIVE_SEARCH_CLICK);
        } else {
            CrashReporter.onEvent(this, StatEventUtil.WEB_SEARCH_CLICK);
        }
        String url = "";
        if (TextFormatUtils.isValidText(mResultPage)) {
            url = mResultPage.replace("{{keyword}}", word);
            url = StringUtils.replaceTokenReg(url, "openAtb", "1".equals(mSession.getAPlanSearchPageWithATB()) ? "1" : "0");
            if (TextFormatUtils.isValidText(userInfo)) {
                switch (userInfo) {
                    case "userid":  // 如果需要userid
                        url = StringUtils.replaceTokenReg(url, "userid", mSession.getUserId());
                        break;
                    case "token":   // 如果需要token
                        url = StringUtils.replaceTokenReg(url, "token", mSession.getToken());
                        break;
                    case "basic":   // 如果需要basic
                        url = StringUtils.getBasicUrl(this, url);
                        break;
                    default:
                        url = StringUtils.replaceTokenReg(url, "token", mSession.getToken());
                        break;
                }
            }
        } else {

            url = QuasaliaApiUrls.getInstance2().getSearchResultUrl(SearchTaobaoActivity.this, word);
            url = StringUtils.replaceTokenReg(url, "openAtb", "1".equals(mSession.getAPlanSearchPageWithATB()) ? "1" : "0");

        }

        if (isNativeSearchType && !isH5First) {
            //跳客户端搜索结果页面
            if (TextFormatUtils.isValidText(searchComeFrom) && "h5_page".equals(searchComeFrom)) {
                // Native results use module type 2 for "h5_page" origins and 8 for "tm_page", and
                // keep the intent value otherwise.
                searchModuleType = 2;
            } else if ("tm_page".equals(searchComeFrom)) {
                searchModuleType = 8;
            }

            RouteUtil.openNativeSearchCategoryFull(SearchTaobaoActivity.this, word, searchModuleType, mNoScrollVP == null ? mCurrentIndex : mNoScrollVP.getCurrentItem(), h5NativeSearchConfig, searchComeFrom, searchClickType, true);
            // 跳转到搜索结果页时， 增加当前搜索次数
            SearchHelpManager.getInstance().increaseSearchedCount();
        } else {
            SearchHistoryManager.getInstance().saveSearchHistory(mActivity, word, mSearchHistory);

            if ("tm_page".equals(searchComeFrom)) {
                searchModuleType = 8;
            }

            if (searchModuleType == 3) {
                url = StringUtils.replaceTokenReg(url, "fromjiujiu", "1");
            }

            // The web address always gets the current tab; only module types 8 and 10 add an
            // origin tracking value.
            url = StringUtils.replaceTokenReg(url, "tabIndex", "" + mCurrentIndex);
            if (searchModuleType == 8){
                url = StringUtils.replaceTokenReg(url, "originfortrack", "ebhome");
            }else if (searchModuleType == 10){
                url = StringUtils.replaceTokenReg(url, "originfortrack", "cainixiangsou_change");
            }

            RouteUtil.openSearchTaobaoResult(SearchTaobaoActivity.this, url, word, searchClickType, mCurrentIndex, searchModuleType, searchComeFrom);
        }
        finish();
    }


    /**
     * Forwards the dismissal only for a pending SecondAd popup, then clears both style fields
     * whatever the popup was.
     */
    @Override
    public void dismiss(boolean reLogin, PopupWindow popupWindow) {
        if (mFhDialogEntityStyle == FH_DIALOG_SECOND_AD) {
            if (mHomeClickUtil != null && mSecondAd != null) {
                mHomeClickUtil.dismiss(reLogin, mSecondAd, mDialogStyle);
            }
        }

        mDialogStyle = 0;
        mFhDialogEntityStyle = 0;
    }

    /**
     * Only SecondAd objects are kept; the popup is shown from the completion of an empty
     * Observable observed on the main thread, so it runs on the UI thread even when this callback
     * arrives elsewhere.
     */
    @Override
    public void showFhDialog(Object object, int style) {
        if (object instanceof SecondAd) {
            mFhDialogEntityStyle = FH_DIALOG_SECOND_AD;
            mSecondAd = (SecondAd) object;
            mDialogStyle = style;
            Observable.empty().observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> showSecondAdPopups()).subscribe();
        }
    }

    /**
     * Show Second Ad PopupWindows
     */
    private void showSecondAdPopups() throws Exception {
        showReturnPopups(mSecondAd != null ? mSecondAd.getPopupInfo() : null, this);
    }

    /**
     * Type 2 hot words open their redirect address; other types are saved to history and searched.
     * Every tap records analytics with its 1-based position, and any exception is printed and the
     * tap still counts as handled.
     */
    private boolean onHotWordTagClick(ArrayList data, View view, int position, FlowLayout parent) {
        try {
            HotWordV2.DataBean reCommendBean = (HotWordV2.DataBean) data.get(position);
            String content = reCommendBean.getContent();
            CrashReporter.onEvent(this, StatEventUtil.SEARCH_HOTLABEL);
            StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "search_middle", "middle_hot");
            if (reCommendBean.getType() == 2) {
                ProtocolUriManager.getInstance().parserUri(reCommendBean.getRedirect_url());
            } else {
                SearchHistoryManager.getInstance().saveSearchHistory(mActivity, content, mSearchHistory);
                toSearch(content, content);
            }
            SearchGaViewConfig.Companion.getInstanceHolder().reportSearchEvent(nav_id, "大家都在搜", position + 1, content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

}
