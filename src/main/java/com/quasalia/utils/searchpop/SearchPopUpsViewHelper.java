/*
 * Builds a bottom-sheet dialog that shows a search result list, a strip of tabs, recommended tags,
 * an optional share header and a keyword tip, and drives paging for that list. The constructor
 * inflates and binds the layout, creates the dialog and its sheet behavior, and lays out the tabs.
 * The caller's BottomSearchPopUpsViewListener does the actual loading and reports back through
 * refrushResult, which updates the isLoadingMore and isAllLoad flags that the list's scroll
 * listener reads before asking for the next page. When the sheet expands,
 * switchToNavSearchResultActivity calls onStickTop and hides the dialog 500 ms later; when the
 * sheet is hidden, the dialog is dismissed and a close event is reported. mFooterView is created
 * only in setAdapter, so setAdapter must run before refrushResult is called with status -2, 1, 2
 * or 4.
 */
package com.quasalia.utils.searchpop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.R;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.ShareInfoEntity;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.search.entity.SearchTabEntity;
import com.quasalia.ui.tabs.TabWidthCalculator;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.glide.GlideUtil;
import com.quasalia.utils.searchpop.behavior.SearchBottomSheetBehavior;
import com.quasalia.utils.searchpop.view.SearchBottomSheetDialog;
import com.quasalia.view.flowlayout.FlowLayout;
import com.quasalia.view.flowlayout.TagAdapter;
import com.quasalia.view.flowlayout.TagFlowLayout;
import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterUtil;
import com.quasalia.view.xrefreshview.RecyclerViewFooter;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.Session;
import com.talvotix.view.CircleImageView;
import com.talvotix.view.LoadingView;
import com.syrora.utils.ActivityUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description :搜索弹窗视图
 */
@SuppressWarnings("ALL")
public class SearchPopUpsViewHelper implements LoadingView.OnSubmitBtnClickListener, SearchBottomSheetDialog.SearchBottomSheetDialogListener, TagFlowLayout.OnTagClickListener {
    private static final String TAG = "SearchPopUpsViewHelper";
    /**
     * 保底弹窗的高度
     */
    private int defaultPeekHeight;

    private int peekHeight;
    /**
     * Cast to Activity in showDialog, hidePopUps, isShow, the delayed hide runnable and
     * setAdapter, so it must hold an Activity; recreate replaces it.
     */
    private Context mContext;
    /**
     * Set to null by recycleDialog and rebuilt by initView, so showDialog and hidePopUps do
     * nothing in between.
     */
    private SearchBottomSheetDialog dialog;
    private BottomSearchPopUpsViewListener listener;

    /**
     * Also the view that the delayed hide runnable is posted to and removed from.
     */
    @BindView(R.id.rl_search_popups_content)
    RelativeLayout rlPopContent;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout mTagFlowLayout;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.et_taobao_search)
    EditText etTaobaoSearch;
    @BindView(R.id.rlSearchTop)
    View rlSearchTop;
    @BindView(R.id.SearchDefTip)
    LinearLayout mSearchDefTip;
    @BindView(R.id.tvSearchKeyword)
    TextView tvSearchKeyword;/**
     * 底部布局的行为
     */
    private SearchBottomSheetBehavior behavior;

    /**
     * 接口定义
     */
    public interface BottomSearchPopUpsViewListener {
        public void startLoadFirstPage();

        public void startLoadNextPage();

        public void setLayoutManager(GridLayoutManager layoutManager);

        public void onScrollStateChanged(GridLayoutManager layoutManager, int newState);

        public void onScrolled(GridLayoutManager layoutManager);

        /**
         * 吸顶
         */
        public boolean onStickTop();

        /**
         * 点击推荐分词
         */
        public boolean onTagClick(View view, int position, FlowLayout parent);

        public void onChangeKeySearch();

    }

    /**
     * 底部加载更多view
     */
    private RecyclerViewFooter mFooterView;
    /**
     * 是否正在加载更多
     */
    private boolean isLoadingMore = false;
    /**
     * 是否全部加载完成
     */
    private boolean isAllLoad = false;
    /**
     * 表示是否显示了弹窗,外部使用了
     */
    private boolean isPopShow = false;

    /**
     * Chooses between footer state 0 and hiding the footer when a page or the whole list finishes
     * loading.
     */
    private boolean mIsShowNoMore;

    /**
     * 当前原始搜索的关键词
     */
    private String mOriginKeyWord;

    /**
     * Created on the first non-empty showRecommendLable call and then reused with new data.
     */
    private TagAdapter tagAdapter;

    /**
     * Read by reportCloseSearchPopEvent to prefix the close-event label.
     */
    String curTabName;

    /**
     * Reused across setSearchKeyWord calls and cleared at the start of each one.
     */
    private StringBuffer keywordTip;

    @BindView(R.id.tv_nick)
    TextView mTvNick;

    @BindView(R.id.tv_info)
    TextView mTvInfo;

    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;

    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @BindView(R.id.ll_share)
    LinearLayout mLlShare;

    @BindView(R.id.iv_cancle)
    ImageView iv_cancle;

    @BindView(R.id.rl_tabs)
    RelativeLayout rlTabs;
    private GridLayoutManager layoutManager;

    private List<SearchTabEntity> mSearchTabSettings;

    private int mDefaultTab;
    /**
     * ALIGN_LEFT anchors for the odd-index children of rlTabs, picked by (i - 1) / 2, so initTabs
     * relies on rlTabs having at most ten children.
     */
    int[] ids = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5};

    /**
     * initView runs here, so the views, dialog and tabs exist once construction returns;
     * searchTabSettings must not be null because initTabs calls size() on it.
     */
    public SearchPopUpsViewHelper(Context context, BottomSearchPopUpsViewListener getRecommendSearchPresenter, List<SearchTabEntity> searchTabSettings) {
        mContext = context;
        listener = getRecommendSearchPresenter;
        mSearchTabSettings = searchTabSettings;
        initView();
    }

    /**
     * 初始化视图
     */
    public void initView() {
        // Inflated without a parent; setContentView on the dialog attaches it below.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.search_popups_new, null, false);
        ButterKnife.bind(this, view);
        // Fallback peek height of 544 dp, used when the screen-based height is not positive.
        defaultPeekHeight = DensityUtil.dip2px(mContext, 544f);
        loadingView.setLoadingBackgroundColor(R.color.white);
        loadingView.setOnLoadingBtnClickListener(this);
        dialog = new SearchBottomSheetDialog(mContext);
        dialog.setDialogListener(this);
        dialog.setContentView(view);
        // The sheet container only exists after setContentView, so this lookup must follow it;
        // making it MATCH_PARENT lets the sheet expand to full height.
        View bottomSht =  dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        ViewGroup.MarginLayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSht.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        bottomSht.setLayoutParams(layoutParams);
        behavior = SearchBottomSheetBehavior.from(bottomSht);
        // getPopHeight also stores its result in peekHeight; for a 2000 px device height the peek
        // is 1680 px.
        behavior.setPeekHeight(getPopHeight() > 0 ? getPopHeight() : defaultPeekHeight);
        behavior.setBottomSheetCallback(bottomSheetCallback);
        Window window = dialog.getWindow();
        window.setDimAmount(0.5f);
        // With no input type and no focus, the box only displays text and does not raise a
        // keyboard; ellipsizing at the start keeps the end of a long keyword visible.
        etTaobaoSearch.setInputType(InputType.TYPE_NULL);
        etTaobaoSearch.setFocusable(false);
        etTaobaoSearch.setSingleLine(true);
        etTaobaoSearch.setEllipsize(TextUtils.TruncateAt.START);
        initTabs();
    }

    /**
     * Takes 84% of the device height from Session, e.g. 1920 becomes 1612 after the cast;
     * defaultPeekHeight has to be set first because it is the fallback.
     */
    private int getPopHeight() {
        int transparentHeight = (int)(Session.getInstance().getDevHeight() * 0.84f);
        if (transparentHeight <= 0) {
            transparentHeight = defaultPeekHeight;
        }
        peekHeight = transparentHeight;
        return transparentHeight;

    }

    /**
     * rlTabs children come in pairs: the even child is the tab text and the odd child after it is
     * sized and aligned under it; text views get names and equal gaps.
     */
    private void initTabs() {
        TabWidthCalculator tabWidthCalculator = new TabWidthCalculator(mContext, mSearchTabSettings);
        tabWidthCalculator.calculateTabOffset(Session.getInstance(), mSearchTabSettings.size());
        String[] tabNames = tabWidthCalculator.getTabNames();
        int length = tabNames.length;
        int count = rlTabs.getChildCount();
        // With more names than text slots (half the children), only the first five are kept, while
        // length keeps the untruncated count for the loops below.
        if (length > count / 2) {
            tabNames = Arrays.copyOfRange(tabNames, 0, 5);
        }
        if (tabNames != null) {
            if (length>0) {
                for (int i = 0; i < length; i++) {
                    int position = i * 2;
                    if (position < count) {
                        TextView tabView =(TextView) rlTabs.getChildAt(position);
                        tabView.setVisibility(View.VISIBLE);
                        tabView.setText(tabNames[i]);
                    }
                }
                // UNSPECIFIED specs let each child report its natural width so the gaps can be
                // computed before layout.
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int cnt = 0;
                int w = 0;
                int[] arr = new int[count / 2];
                // Each indicator gets the text width plus 2 dp per side, and the -offset left
                // margin below shifts it 2 dp left, so it overhangs both edges by 2 dp.
                int offset = DensityUtil.dip2px(mContext, 2f);
                for (int i = 0; i < length * 2; i++) {
                    View view = rlTabs.getChildAt(i);
                    if (view != null) {
                        view.measure(widthMeasureSpec, heightMeasureSpec);
                        int size = view.getMeasuredWidth();
                        // Only text widths are summed into w; arr keeps the padded width for the
                        // matching indicator.
                        if (i % 2 == 0) {
                            w += size;
                            arr[cnt++] = size + offset * 2;
                        }
                    }
                }

                // Splits the free width into length + 1 equal gaps: for a 1080 px screen, 600 px
                // of text and 3 tabs, each gap is 480 / 4 = 120 px.
                float leftOffset = (Session.getInstance().getDevWidth() - w) / (length + 1f);

                // j walks arr in step with the odd children, so indicator k gets the width
                // measured for text k.
                for (int i = 0, j = 0; i < count; i++) {
                    View tabView = rlTabs.getChildAt(i);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabView.getLayoutParams();
                    if (i % 2 == 0) {
                        layoutParams.leftMargin = (int) leftOffset;
                    } else {
                        int index = (i - 1) / 2;
                        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, ids[index]);
                        layoutParams.width = arr[j];
                        layoutParams.leftMargin = -offset;
                        j++;
                    }
                    tabView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Shows the tip only for non-empty text and moves the list's top margin to 15 dp with a tip or
     * 17 dp without; the tip is not hidden here when the text is empty.
     */
    public void setSearchKeyWord(String text, String placeHolderVal) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvList.getLayoutParams();
        if (EmptyCheckUtil.isNotEmpty(text)) {
            if (keywordTip == null) {
                keywordTip = new StringBuffer();
            }
            // Clears the previous tip because the buffer is reused.
            keywordTip.setLength(0);
            if (EmptyCheckUtil.isNotEmpty(text)) {
                replacePlaceHolder(keywordTip, text, placeHolderVal);
            }
            setSearchKeyWordTip(keywordTip.toString());
            layoutParams.topMargin = DensityUtil.dip2px(mContext, 15);
        } else {
            layoutParams.topMargin = DensityUtil.dip2px(mContext, 17);

        }
        
    }

    private String mPlaceHolder = "{0}";

    /**
     * Replaces only the first "{0}": "Results for {0}" with "shoes" gives "Results for shoes",
     * with an empty value gives "Results for ", and text without the marker is appended unchanged.
     */
    private void replacePlaceHolder(StringBuffer sb, String text, String placeHolderVal) {
        if (EmptyCheckUtil.isNotEmpty(text)) {
            int idx = text.indexOf(mPlaceHolder);
            if (idx != -1) {
                sb.append(text.substring(0, idx));
                if (EmptyCheckUtil.isNotEmpty(placeHolderVal)) {
                    sb.append(placeHolderVal);
                }
                sb.append(text.substring(idx + mPlaceHolder.length()));
            } else {
                sb.append(text);
            }
        }
    }

    /**
     * mDefaultTab is only stored; the highlight is applied through updateLayout.
     */
    public void setDefaultTab(int defaultTab) {
        mDefaultTab = defaultTab;
        updateLayout(defaultTab);
    }

    /**
     * 弹窗动画监听器
     */
    private SearchBottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new SearchBottomSheetBehavior.BottomSheetCallback() {
        // The isSwitchPageIng check stops a second expansion from starting another switch while
        // the 500 ms delayed hide is still pending; any exception is printed and swallowed.
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            try {
                // 3 展开, 5 隐藏
                if (newState == 3 && !isSwitchPageIng) {
                    switchToNavSearchResultActivity();
                }else if (newState == 5) {
                    setRlSearchTop(View.GONE);
                    reportCloseSearchPopEvent();
                    if (ActivityUtil.isActivityValid((Activity) mContext)) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    /**
     * Hides first, then reports the close event.
     */
    @OnClick({R.id.iv_cancle})
    public void onClickView(View v) {
        if (v.getId() == R.id.iv_cancle) {
            hidePopUps();
            reportCloseSearchPopEvent();
        }
    }

    /**
     * activity重建后重新绑定当前activity并重建视图
     */
    @Override
    public void recreate() {
        //重新拿到当前activity
        Activity curActivity = AppUtils.getCurActivity();
        if (curActivity == null) {
            return;
        }
        // When the current activity is hosted inside a MainActivity parent, the parent becomes the
        // context, so the dialog and later Activity casts use it.
        if (null != curActivity.getParent() && curActivity.getParent() instanceof MainActivity) {
            mContext = curActivity.getParent();
        } else {
            mContext = curActivity;
        }

        // Rebinds every view and replaces the dialog and behavior with new ones.
        initView();
    }

    /**
     * 销毁弹窗并移除延时隐藏任务
     */
    public void recycleDialog() {
        try {
            // After the dialog is dropped, the pending delayed hide is removed and the switch flag
            // cleared so a later expansion can switch again.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            if (delayHideSearchPopRun != null) {
                rlPopContent.removeCallbacks(delayHideSearchPopRun);
                isSwitchPageIng = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 延时隐藏弹窗
     */
    private Runnable delayHideSearchPopRun = new Runnable() {
        @Override
        public void run() {
            // isPopShow is cleared even when no dialog is showing; the switch flag is reset only
            // when a showing dialog is actually hidden.
            try {
                isPopShow = false;
                if (mContext != null && !((Activity) mContext).isFinishing() && dialog != null && dialog.isShowing()) {
                    setRlSearchTop(View.GONE);
                    hidePopUps();
                    isSwitchPageIng = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 是否转换页面中
     */
    private boolean isSwitchPageIng;

    /**
     * Each call posts another run of the same runnable on rlPopContent after time milliseconds.
     */
    public void hidePopUps(int time) {
        rlPopContent.postDelayed(delayHideSearchPopRun, time);
    }

    /**
     * 设置弹窗容器显示/隐藏
     */
    private void setPopContentVisibility(int flag) {
        // The visibility setters here only call setVisibility when the value changes.
        if (rlPopContent.getVisibility() != flag) {
            rlPopContent.setVisibility(flag);
        }
    }

    private void setRecommendLableView(ArrayList<String> recommendList) {
        // Passes the recommendation list to the footer with state 7; needs the footer created by
        // setAdapter.
        mFooterView.setState(7, recommendList);
    }

    private void setRecommendLableVisibility(int flag) {
        if (mTagFlowLayout.getVisibility() != flag) {
            mTagFlowLayout.setVisibility(flag);
        }
    }

    private void setRlSearchTop(int flag) {
        if (rlSearchTop.getVisibility() != flag) {
            rlSearchTop.setVisibility(flag);
        }
    }

    /**
     * The tip is parsed as HTML, using legacy mode from API 24 and the one-argument form before
     * that.
     */
    private void setSearchKeyWordTip(String text) {
        mSearchDefTip.setVisibility(View.VISIBLE);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            tvSearchKeyword.setText(Html.fromHtml(text,Html.FROM_HTML_MODE_LEGACY));
        }else{
            tvSearchKeyword.setText(Html.fromHtml(text));
        }
    }

    /**
     * 显示loading
     */
    private void showLoading() {
        loadingView.showLoading();
    }

    /**
     * 显示没网情况下的loading
     */
    private void showNoNetworkResult() {
        // Status -1 matches no branch, so only the loading view changes, and only if it is still
        // visible.
        refrushResult(-1, 2);
    }

    /**
     * 显示或隐藏LoadingView
     * loadingStatus状态 0 正常 1 加载失败 2 无网络 3 隐藏loading并停止加载更多
     *
     * @param status 状态 -2 为初始化状态 0置为可加载更多 1 加载更多完成 2全部加载完成 3 加载更多失败
     */
    public void refrushResult(int status, int loadingStatus) {
        // Delegates with no recommendation list.
        refrushResult(status, loadingStatus, null);
    }

    /**
     * 显示或隐藏LoadingView
     * loadingStatus状态 0 正常 1 加载失败 2 无网络 3 隐藏loading并停止加载更多
     *
     * @param status 状态 -2 为初始化状态 0置为可加载更多 1 加载更多完成 2全部加载完成 3 加载更多失败 4 显示推荐分词
     */
    public void refrushResult(int status, int loadingStatus, ArrayList<String> recommendList) {
        // Status is applied first; any value not listed, such as -1, changes no paging state.
        if (status == -2) {
            resetFooterView();
        } else if (status == 1) {
            onLoadMoreComplete();
        } else if (status == 2) {
            onAllLoadComplete();
        } else if (status == 3) {
            isAllLoad = false;
            isLoadingMore = false;
            loadMoreFail();
        } else if (status == 0) {//重置
            isAllLoad = false;
            isLoadingMore = false;
        } else if (status == 4) {
            setRecommendLableView(recommendList);
        }

        // Codes 0 to 2 only act while the loading view is visible, so after it is gone they cannot
        // bring it back.
        if (loadingView.getVisibility() == View.VISIBLE) {
            if (loadingStatus == 0) {
                loadingView.setGone();
            } else if (loadingStatus == 1) {
                loadingView.showLoadFailed();
            } else if (loadingStatus == 2) {
                loadingView.showNoNetwork();
            }
        }

        // Code 3 acts regardless and sets both flags so the scroll listener stops loading; since
        // status runs first, refrushResult(0, 3) ends with both flags true.
        if (loadingStatus == 3) {
            loadingView.setGone();
            isAllLoad = true;//为了过滤加载逻辑
            isLoadingMore = true;//为了过滤加载逻辑
        }


    }

    private void resetFooterView() {
        mFooterView.setState(-2);
    }

    /**
     * 加载更多失败
     */
    private void loadMoreFail() {
        // Puts the footer into state 5 and turns clicks on its hint text, throttled to one per 100
        // ms, into a retry.
        if (mFooterView != null) {
            mFooterView.setState(5);
            TextView hintView = mFooterView.getHintView();
            if (hintView != null) {
                RxView.clicks(hintView).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe(aVoid -> onLoadMoreRetry(aVoid));
            }
        }
    }

    /**
     * 点击重新加载
     */
    private void onLoadMoreRetry(Void aVoid) {
        startLoadMore();
    }

    /**
     * 显示弹窗
     *
     * @param keyWord 原始搜索关键词
     */
    public void showPopUps(String keyWord) {
        // The keyword is kept for the search box shown on expansion; the tip and tags are hidden
        // and loading shown until the caller reports results through refrushResult.
        mOriginKeyWord = keyWord;
        isPopShow = true;
        mSearchDefTip.setVisibility(View.GONE);
        setRecommendLableVisibility(View.GONE);
        showLoading();
        showDialog();
    }

    /**
     * 显示推荐标签
     */
    public void showRecommendLable(ArrayList<String> scrollTitles) {
        // A null or empty list hides the tag layout.
        if (scrollTitles != null && scrollTitles.size() > 0) {
            setRecommendLableVisibility(View.VISIBLE);

            // Pulls the list up to a 5 dp top margin while tags are shown.
            if (rvList.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) rvList.getLayoutParams()).topMargin = DensityUtil.dip2px(mContext, 5);
            }
            if (tagAdapter == null) {
                // The adapter is built from the first list; later lists go through setData and
                // notifyDataChanged.
                tagAdapter = new TagAdapter<String>(scrollTitles) {
                    @Override
                    public View getView(FlowLayout parent, int position, String t) {
                        View inflate = LayoutInflater.from(mContext)
                                .inflate(R.layout.recommend_lable, mTagFlowLayout, false);
                        if (inflate instanceof TextView) {
                            ((TextView) inflate).setText(t);
                        }
                        return inflate;
                    }
                };
                mTagFlowLayout.setAdapter(tagAdapter);
                mTagFlowLayout.setOnTagClickListener(this);
            } else {
                tagAdapter.setData(scrollTitles);
                tagAdapter.notifyDataChanged();
            }
            // The analytics event is sent on every call with a non-empty list.
            CrashReporter.onEvent(mContext, "fenci_xianshi");
        } else {
            setRecommendLableVisibility(View.GONE);
        }
    }

    private void showDialog() {
        // Cancels then re-adds the dialog under the same value 3 in DialogManager, which then
        // shows it; nothing happens if the activity is finishing or the dialog is missing or
        // already showing.
        if (!((Activity) mContext).isFinishing() && dialog != null && !dialog.isShowing()) {
            //添加到弹窗队列
            DialogManager.getInstance().cancleDialog(3);
            DialogManager.getInstance().addDialogTask(dialog, 3);
            DialogManager.getInstance().showDialog();
        }
    }

    /**
     * isPopShow is cleared before the dismiss attempt, so it reads false even when dismissal
     * fails.
     */
    public void hidePopUps() {
        isPopShow = false;
        try {
            if (ActivityUtil.isActivityValid((Activity) mContext)) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the flag from the dialog when one exists and the activity is not finishing;
     * otherwise returns the last stored value.
     */
    public boolean isShow() {
        if (dialog != null && !((Activity) mContext).isFinishing()) {
            isPopShow = dialog.isShowing();
        }
        return isPopShow;
    }

    /**
     * 跳转到搜索结果页
     */
    private void switchToNavSearchResultActivity() {
        if(listener != null) {
            // The top search bar appears only after loading has finished and the loading view is
            // gone.
            if (loadingView.getVisibility() == View.GONE) {
                // 有关键词则显示, 占位时不需要显示上部空间
                etTaobaoSearch.setText(TextFormatUtils.isValidText(mOriginKeyWord) ? mOriginKeyWord : "");
                setRlSearchTop(View.VISIBLE);
            }
            // Set before onStickTop and cleared by the delayed hide or by recycleDialog.
            isSwitchPageIng = true;
            listener.onStickTop();
            hidePopUps(500);
        }
    }

    /**
     * 是否点击外部关闭搜索框
     */
    @Override
    public boolean closeByTouchOutside(){
        return false;
    }

    /**
     * 设置列表适配器并监听滚动以加载更多
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // A null adapter is ignored; otherwise the list is wrapped so the footer can be attached.
        if (adapter != null) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
            rvList.setAdapter(headerAndFooterRecyclerViewAdapter);
            // A single-span grid; the same instance goes to the listener and to the scroll
            // callbacks.
            layoutManager = new GridLayoutManager(mContext, 1);
            rvList.setLayoutManager(layoutManager);
            if (listener != null) {
                listener.setLayoutManager(layoutManager);
            }
            // The footer is created once and reused by later calls.
            if (mFooterView == null) {
                mFooterView = new RecyclerViewFooter((Activity) mContext);
                mFooterView.setOnTagClickListener(this);
            }
            HeaderFooterUtil.setFooterView(rvList, mFooterView);
            // Each call adds one more scroll listener to rvList.
            rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (listener != null) {
                        listener.onScrollStateChanged(layoutManager, newState);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    int itemCount = layoutManager.getItemCount();
                    // Triggers when the last visible position is within 4 of the end while
                    // scrolling down: with 20 items, position 16 triggers; isLoadingMore is set
                    // even when everything is loaded, so one load at most is started per trigger.
                    if (lastPosition >= (itemCount - 4) && dy > 0 && !isLoadingMore) {
                        isLoadingMore = true;
                        if (!isAllLoad) {
                            startLoadMore();
                        }
                    }
                    if (listener != null) {
                        listener.onScrolled(layoutManager);
                    }
                }
            });
        }
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop() {
        rvList.scrollToPosition(0);
    }

    /**
     * Pair i is children 2i and 2i+1; the selected pair gets the main color and a visible
     * indicator, all others get color_333 and a hidden one; negative positions change nothing.
     */
    private void updateLayout(int position) {
        if (position < 0)
            return;
        int childCount = rlTabs.getChildCount();
        for (int i = 0; i < childCount; i++) {
            int idx = i * 2;
            if (idx < childCount && idx + 1 < childCount) {
                View tv = rlTabs.getChildAt(idx);
                View view = rlTabs.getChildAt(idx + 1);
                boolean select = i == position ? true : false;

                ((TextView) tv).setTextColor(ContextCompat.getColor(mContext,select ? R.color.common_main_color : R.color.color_333));
                view.setVisibility(select ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * A null entity shows the plain title instead of the share row; an empty avatar, nick or text
     * leaves that view's previous content.
     */
    public void setShareInfo(ShareInfoEntity shareInfoEntity) {
        if (shareInfoEntity == null) {
            mLlShare.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.VISIBLE);
            return;
        }

        mLlShare.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.GONE);

        String avatar = shareInfoEntity.getAvatar();
        if (mIvAvatar != null && EmptyCheckUtil.isNotEmpty(avatar)) {
            GlideUtil.loadImage(avatar, mIvAvatar);
        }

        String nick = shareInfoEntity.getNick();
        if (EmptyCheckUtil.isNotEmpty(nick)) {
            mTvNick.setText(nick);
        }

        String info = shareInfoEntity.getShareText();
        if (EmptyCheckUtil.isNotEmpty(info)) {
            mTvInfo.setText(info);
        }
    }

    /**
     * 开始加载下一页
     */
    private void startLoadMore() {
        // Both branches put the footer in state 2 and request the next page; without network the
        // request is delayed 500 ms and only made when the footer exists.
        if (NetUtil.checkNetwork(mContext, true)) {
            mFooterView.setState(2);
            if (listener != null) {
                listener.startLoadNextPage();
            }
        } else {
            if (mFooterView != null) {
                mFooterView.setState(2);
                mFooterView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.startLoadNextPage();
                        }
                    }
                },500);
            }
        }

    }

    /**
     * 加载全部完成
     */
    private void onAllLoadComplete() {
        // isAllLoad stops the scroll listener from starting more loads until status 0 or 3 resets
        // it.
        isAllLoad = true;
        if (isLoadingMore) {
            isLoadingMore = false;
        }
        if (mIsShowNoMore) {
            mFooterView.setState(0);
        } else {
            mFooterView.hideFooter();
        }

    }

    /**
     * 加载一页数据完成
     */
    private void onLoadMoreComplete() {
        // Acts only while a load-more is in progress; a status 1 otherwise leaves the footer as it
        // is.
        if (isLoadingMore) {
            isLoadingMore = false;
            if (mIsShowNoMore) {
                mFooterView.setState(0);
            } else {
                mFooterView.hideFooter();
            }
        }
    }

    public void setIsShowNoMore(boolean show) {
        mIsShowNoMore = show;
    }

    /**
     * 关闭搜索弹窗埋点
     */
    private void reportCloseSearchPopEvent() {
        // Sends two events; a tab name accepted by isValidText gives labels such as
        // "women_search_list_off", otherwise "search_list_off".
        CrashReporter.onEvent(mContext, "searchtanchuan");
        String tabName = curTabName;
        String atpName = TextFormatUtils.isValidText(tabName) ? tabName + "_search_list_off" : "search_list_off";
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "home_guess", atpName);
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        // Shows loading first; without network the no-network result replaces it 300 ms later,
        // otherwise the first page is requested.
        showLoading();
        if (!NetUtil.isNetworkAvailable(mContext)) {
            loadingView.postDelayed(() -> {
                showNoNetworkResult();
            }, 300);
        } else if (listener != null) {
            listener.startLoadFirstPage();
        }
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        if (listener != null) {
            return listener.onTagClick(view, position, parent);
        } else {
            return false;
        }
    }

    public void setCurTabName(String curTabName) {
        this.curTabName = curTabName;
    }
}
