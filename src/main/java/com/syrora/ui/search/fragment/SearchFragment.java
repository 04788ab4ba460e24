/*
 * Drives a search screen made of a text field, a two-tab selector, a suggestion list, a tag cloud
 * of past searches and a tag cloud of hot words. Each edit of the field does one of two things.
 * Non-empty text asks SearchPresenter for suggestions, which come back through updateTbSuggestData
 * and fill mSearchWords and recommandWord for the expandable list. Empty text hides that list and
 * brings back the history and hot-word panels through refreshDate. Hot words are requested once in
 * initViews and arrive through updateHotWord, after which an exposure record for the drawn words
 * is sent. Every way of picking a term ends in switchToSearchResultActivity(String), which records
 * the term in the shared history set and opens SearchResultActivity. onAttach must run before
 * initViews, because it reads the arguments and creates the presenter that initViews calls.
 */
package com.syrora.ui.search.fragment;

import android.app.Activity;
import org.aspectj.lang.JoinPoint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvotix.base.BaseLazyFragment;
import com.talvotix.utils.HandlerUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.SoftInputUtils;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.syrora.R;
import com.syrora.entity.ExposureEntity;
import com.syrora.entity.HotWord;
import com.syrora.entity.HotWordExposureEntity;
import com.syrora.entity.Subsection;
import com.syrora.entity.TaobaoSearchKeyword;
import com.syrora.search.SearchHistory;
import com.syrora.search.SearchTabHelper;
import com.syrora.search.presenter.SearchPresenter;
import com.syrora.ui.search.activity.SearchResultActivity;
import com.syrora.ui.search.view.ISearchView;
import com.syrora.utils.DialogUtil;
import com.syrora.utils.StatisticsEvents;
import com.syrora.view.SearchEditText;
import com.syrora.view.flowlayout.FlowLayout;
import com.syrora.view.flowlayout.TagAdapter;
import com.syrora.view.flowlayout.TagFlowLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 搜索页
 */
public class SearchFragment extends BaseLazyFragment implements ExpandableListView.OnGroupClickListener,
        AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener, ISearchView {
    String TAG = "SearchFragment==>";

    /**
     * Each view field is filled by ButterKnife.bind in initViews, so all of them are null before
     * binding and after unbind in onDestroy.
     */
    @BindView(7324)
    View mStatusBarFix;
    @BindView(7283)
    ImageView mIvSearchBack;//返回
    @BindView(7277)
    SearchEditText mEtSearch;//搜索输入框
    @BindView(7301)
    TextView mTvStartSearch;//搜索
    @BindView(7286)
    ExpandableListView mXPListView;
    @BindView(7278)
    TagFlowLayout mFlowLayoutHistory;//显示搜索历史
    @BindView(7284)
    LinearLayout mLayoutHistory;//搜索历史布局
    @BindView(7279)
    TagFlowLayout mFlowLayoutHot;//显示热搜词
    @BindView(9308)
    TextView tvSearchTabTb;
    @BindView(9307)
    TextView tvSearchTabJd;
    @BindView(7285)
    LinearLayout mLayoutHotSearch;//热搜布局
    @BindView(8825)
    View searchUnderLineTabTb;
    @BindView(8826)
    View searchUnderTabJd;
    @BindView(7280)
    ImageView mIvClearHistory;//垃圾桶
    @BindView(8015)
    LinearLayout llSearchTab;
    @BindView(8020)
    LinearLayout llTabTb;
    @BindView(8019)
    LinearLayout llTabJd;


    /**
     * Handle returned by ButterKnife.bind; onDestroy calls unbind on it to release the bound
     * views.
     */
    private Unbinder unbinder;

    /**
     * Created in onAttach with this fragment as its view, so results come back through
     * updateTbSuggestData and updateHotWord; detached in onDestroy.
     */
    private SearchPresenter searchPresenter;
    /**
     * Built on the first clear-history tap and reused for every later tap.
     */
    private Dialog mClearHistoryDialog;
    /**
     * Adapter for the history tag cloud; refreshDate only redraws through it once initHistoryView
     * has created it.
     */
    private TagAdapter mHistoryListAdapter;
    /**
     * Suggestion words shown as the children of the single list group. They are replaced by the
     * presenter's results, or by the stored history when offline, and cleared when the field
     * empties.
     */
    private List<String> mSearchWords = new ArrayList<>();
    /**
     * List copy of the history set, used for position lookups in onItemClick; refreshDate rebuilds
     * it from mSearchHistory.
     */
    private ArrayList<String> arySearchHistory = new ArrayList<>();
    /**
     * Live history set shared with SearchHistory.addToHistory and saved through Session; as a
     * LinkedHashSet it keeps insertion order and holds no duplicates.
     */
    private LinkedHashSet<String> mSearchHistory = new LinkedHashSet<>();
    private ExpandableAdapter myBaseExpandableListAdapter; //自定义适配器


    /**
     * Initial field text and hint, read from the arguments in onAttach; either can be null when
     * its argument is missing, and hintText is passed on to the result screen.
     */
    String keyword;
    String hintText;
    /**
     * setTabSelect treats 0 as the first tab and every other value as the second.
     */
    int tabIndex = 0;// 0:淘宝  1:京东

    private ArrayList<String> localresult;
    /**
     * Last list received in updateHotWord. refreshDate uses it to decide whether the hot panel is
     * shown, and its size bounds the exposure record.
     */
    private ArrayList<String> hotWordResult; // 热搜词

    private List<HotWordExposureEntity> hotWordExposureList = new ArrayList<>();

    /**
     * Label groups from the last suggestion response; each entry's index string names the 1-based
     * suggestion row whose labels it supplies.
     */
    private List<Subsection> recommandWord;

    /**
     * True while the history cloud may still need trimming. It is cleared when the measuring pass
     * finds that everything fits, or when the arrow tag is tapped.
     */
    private boolean mShowArrow = true;
    //记录第几个开始使用箭头显示，0为正常显示
    private int mMaskNum = 0;
    //flowlayout布局下的行宽
    private int mLineWidth = 0;
    //flowlayout布局下的行数
    private int currentLine = 1;
    private static final int MAX_MASK_LINE = 3;   // 限制flowlayout的最大行数

    /**
     * Arguments go into a Bundle so they survive fragment re-creation; onAttach reads them back
     * with the same three keys.
     */
    public static SearchFragment newInstance(String keyword, String hint, int tabIndex) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putString("hint", hint);
        args.putInt("tabIndex", tabIndex);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Posted with a 500 ms delay from initEditTextView and onResume; onDestroy removes pending
     * runs while the field reference is still set.
     */
    private Runnable setSoftInputRun = () -> openSoftInput();

    /**
     * 输入框设置光标到最后一个位置
     */
    private Runnable etSearchSelectionRun = () -> setEditTextSelectionToEnd();

    /**
     * Runs after every edit of the field: non-empty text starts a suggestion request, and empty
     * text returns the screen to its idle panels.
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
            if (EmptyCheckUtil.isNotEmpty(s.toString())) {
                LogUtil.d(TAG + "afterTextChanged validate length:" + s.toString().length());
                getTaobaoKeyword(s.toString());
            } else {
                // Both word lists are cleared before notifyDataSetChanged, so the list draws no
                // rows or labels left from the previous query. refreshDate then decides whether
                // history and hot words are shown.
                if (recommandWord != null) {
                    recommandWord.clear();
                }
                mSearchWords.clear();
                mXPListView.setVisibility(View.GONE);
                llSearchTab.setVisibility(View.VISIBLE);
                refreshDate();
                myBaseExpandableListAdapter.notifyDataSetChanged();
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.fh_main_fragment_search;
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // Binding comes first because every later step reads bound views. initData must also
        // precede initHistoryView, which builds its tags from mSearchHistory.
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        setStatusBarFix();
        initTabLayout();// 根据数据刷新tab
        initEditTextView();//编辑框
        initExpendListView();
        initHistoryView();//最下方的历史view
        initClickListener();//点击监听
        // The hot-word response comes back through updateHotWord, which handles only a type of 2.
        searchPresenter.loadHotWord();
        StatisticsEvents.exposeMiddleUv(tabIndex);
    }

    private void initData() {
        //获取搜索历史
        mSearchHistory = Session.getInstance().getSearchHistory();
        LogUtil.d("searchHistory:" + mSearchHistory);

        // When the stored set is empty, arySearchHistory keeps its empty initial list.
        if (EmptyCheckUtil.isNotEmptyCollection(mSearchHistory)) {
            arySearchHistory = new ArrayList<>(mSearchHistory);
        }
    }


    int realChildCount = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reads the three arguments written by newInstance; a missing tabIndex falls back to 0.
        Bundle args = getArguments();
        if (args != null) {
            keyword = args.getString("keyword");
            hintText = args.getString("hint");
            tabIndex = args.getInt("tabIndex", 0);
        }

        // Values above 2 become 0; resetEditText applies the same bound to a tab index passed
        // later.
        if (tabIndex > 2) {
            tabIndex = 0;
        }

        // The presenter is created here, before initViews, so the loadHotWord call made there has
        // a target.
        searchPresenter = new SearchPresenter(this);
    }

    public void setStatusBarFix() {
        setStatusBarFix(mStatusBarFix, R.color.fh_main_FAFAFA, true);
    }

    /**
     * 初始化淘宝、京东Tab
     */
    private void initTabLayout() {
        // Both tabs get a left margin of twice the width that SearchTabHelper computes for two
        // tabs.
        int tabWidth = SearchTabHelper.getTabWidth(2);
        ((LinearLayout.LayoutParams) llTabTb.getLayoutParams()).leftMargin = tabWidth * 2;
        ((LinearLayout.LayoutParams) llTabJd.getLayoutParams()).leftMargin = tabWidth * 2;
        setTabSelect(tabIndex);

        // throttleFirst passes the first tap and drops further taps for the next 500 ms, so a
        // quick double tap runs the handler once. The back, clear and search buttons use the same
        // guard.
        RxView.clicks(llTabTb).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onTabTbClick);
        RxView.clicks(llTabJd).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onTabJdClick);
    }

    /**
     * 初始化点击监听
     */
    private void initClickListener() {
        RxView.clicks(mIvSearchBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onBackClick);
        RxView.clicks(mIvClearHistory).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onClearHistoryClick);
        RxView.clicks(mTvStartSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onStartSearchClick);
    }

    /**
     * 初始化输入框
     */
    private void initEditTextView() {

        // Removes all compound drawables from the field before the text and hint are applied.
        mEtSearch.setCompoundDrawables(null, null, null, null);
        if (EmptyCheckUtil.isNotEmpty(keyword)) {
            // The text is set before the watcher is added at the end of this method, so the
            // initial keyword does not fire the watcher here. onResume requests suggestions
            // whenever the field is non-empty.
            mEtSearch.setText(keyword);
        }
        if (EmptyCheckUtil.isNotEmpty(hintText)) {
            mEtSearch.setHint(hintText);
        }
        mEtSearch.postDelayed(setSoftInputRun, 500);
        // The selection runnable is posted so the caret moves to the end after the text is in
        // place; this only happens when there is text.
        if (EmptyCheckUtil.isNotEmpty(getEdtSearchContent()) && getEdtSearchContent().length() > 0) {
            mEtSearch.post(etSearchSelectionRun);
        }

        mEtSearch.addTextChangedListener(textWatcher);
        mEtSearch.setOnClearCallBack(() -> {

        });
        // The keyboard's action key is routed to onEditorAction.
        mEtSearch.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * 初始化搜索联想词列表
     */
    private void initExpendListView() {
        // Group clicks are consumed by onGroupClick, child clicks open a search, and item clicks
        // are mapped into the history list.
        mXPListView.setOnGroupClickListener(this); //设置监听器
        mXPListView.setOnChildClickListener(this);
        mXPListView.setOnItemClickListener(this);
        myBaseExpandableListAdapter = new ExpandableAdapter();
        mXPListView.setAdapter(myBaseExpandableListAdapter);
        // Right after setAdapter the single group is collapsed, so getCount is 1 and the loop
        // expands group 0. This keeps the suggestion rows visible under the header.
        int groupCount = mXPListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            mXPListView.expandGroup(i);
        }
    }

    //自定义适配器
    class ExpandableAdapter extends BaseExpandableListAdapter {

        //组视图的控件
        private class GroupViewHolder {
            /**
             * Views looked up once per inflated header and kept in the view's tag, so a recycled
             * convertView skips the lookups.
             */
            public TextView groupNameView;
            public View dividerView;
            public ImageView arrowView;
            public View searchGroupNameView;
            public View radioTabView;
            public View whiteView;
            public View groupLineView;
        }

        @Override
        public int getGroupCount() {
            // There is always exactly one group, and the suggestions are its children, so child
            // positions index mSearchWords directly.
            return 1;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mSearchWords.size();
        }

        @Override
        public Object getGroup(int groupPosition) {  //获取一级标签内容
            // Returns null; rows are built straight from mSearchWords and recommandWord rather
            // than from group or child objects.
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {  //获取二级标签内容
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {  //获取一级标签ID
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {  //获取二级标签ID
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {  //获取一级标签视图
            GroupViewHolder groupHolder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.fh_main_search_result_groupname, null);
                groupHolder = new GroupViewHolder();

                groupHolder.groupNameView = (TextView) convertView.findViewById(R.id.tv_group_name);
                groupHolder.dividerView = convertView.findViewById(R.id.searchtaobao_jiange);
                groupHolder.searchGroupNameView = convertView.findViewById(R.id.search_group_name);
                groupHolder.radioTabView = convertView.findViewById(R.id.search_radio_tab);
                groupHolder.whiteView = convertView.findViewById(R.id.view_white);

                groupHolder.groupLineView = convertView.findViewById(R.id.tv_group_line);

                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupViewHolder) convertView.getTag();
            }
            // Every header draw hides the tab row, and it comes back only when there are no
            // suggestions. As a result, the tab selector and a filled suggestion list are never
            // shown together.
            groupHolder.groupNameView.setTextColor(ContextCompat.getColor(mActivity, R.color.fh_main_999999));
            groupHolder.searchGroupNameView.setVisibility(View.GONE);
            groupHolder.radioTabView.setVisibility(View.GONE);
            llSearchTab.setVisibility(View.GONE);

            if (mSearchWords.size() <= 0) {
                llSearchTab.setVisibility(View.VISIBLE);
                groupHolder.dividerView.setVisibility(View.GONE);
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {  //获取二级标签视图
            // A fresh row is inflated on every call, so the visibility and listeners set below
            // never carry over from another position.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fh_main_item_taobao_keyword, null);
            TextView tv_search_keyword = (TextView) view.findViewById(R.id.tv_search_keyword);
            TextView tvLableOne = (TextView) view.findViewById(R.id.tvLableOne);
            TextView tvLableTwo = (TextView) view.findViewById(R.id.tvLableTwo);
            TextView tvLableThree = (TextView) view.findViewById(R.id.tvLableThree);
            LinearLayout linLable = (LinearLayout) view.findViewById(R.id.linLable);


            // 标签
            if (recommandWord != null && recommandWord.size() > 0) {
                // Labels come from the first subsection whose numeric index equals childPosition +
                // 1; for example, the row at position 0 matches index "1". Subsections with a
                // missing or non-numeric index are skipped.
                for (int i = 0; i < recommandWord.size(); i++) {
                    Subsection subsection = recommandWord.get(i);
                    if (subsection != null && EmptyCheckUtil.isNotEmpty(subsection.getIndex())
                            && StringUtils.isNumeric(subsection.getIndex())
                            && childPosition + 1 == Integer.valueOf(subsection.getIndex())) {
                        // A matching subsection with null data hides the label strip; either way
                        // the loop stops at the first match.
                        List<String> data = subsection.getData();
                        if (data != null) {
                            linLable.setVisibility(View.VISIBLE);
                            String firStep = null;
                            String secStep = null;
                            String thirdStep = null;


                            // Up to three labels are taken from data. With two entries the third
                            // view is hidden, and entries past the third are ignored.
                            if (data.size() == 1) {
                                firStep = data.get(0);
                            } else if (data.size() == 2) {
                                firStep = data.get(0);
                                secStep = data.get(1);
                            } else if (data.size() > 2) {
                                firStep = data.get(0);
                                secStep = data.get(1);
                                thirdStep = data.get(2);
                            }
                            // Each label stores its text as the view tag;
                            // switchToSearchResultActivity(View, int) reads that tag to append it
                            // to the suggestion.
                            if (EmptyCheckUtil.isNotEmpty(firStep)) {
                                tvLableOne.setText(firStep);
                                tvLableOne.setTag(firStep);
                                tvLableOne.setVisibility(View.VISIBLE);
                            } else {
                                tvLableOne.setVisibility(View.GONE);
                            }

                            if (EmptyCheckUtil.isNotEmpty(secStep)) {
                                tvLableTwo.setText(secStep);
                                tvLableTwo.setTag(secStep);
                                tvLableTwo.setVisibility(View.VISIBLE);
                            } else {
                                tvLableTwo.setVisibility(View.GONE);
                            }

                            if (EmptyCheckUtil.isNotEmpty(thirdStep)) {
                                tvLableThree.setText(thirdStep);
                                tvLableThree.setTag(thirdStep);
                                tvLableThree.setVisibility(View.VISIBLE);
                            } else {
                                tvLableThree.setVisibility(View.GONE);
                            }

                            // childPosition is captured, so a tap pairs the label with its own
                            // row's suggestion.
                            tvLableOne.setOnClickListener(v -> onLabelOneClick(childPosition, v));

                            tvLableTwo.setOnClickListener(v -> onLabelTwoClick(childPosition, v));

                            tvLableThree.setOnClickListener(v -> onLabelThreeClick(childPosition, v));

                            break;
                        } else {
                            linLable.setVisibility(View.GONE);
                            break;
                        }
                    }


                }
            }

            view.findViewById(R.id.line).setVisibility(View.VISIBLE);
            // getChildrenCount returns mSearchWords.size(), so positions stay in range as long as
            // the adapter is notified after each change to mSearchWords.
            String wordbit = mSearchWords.get(childPosition);
            String content = getEdtSearchContent().trim();
            // Marks the typed text inside the suggestion in #999999. For example, the word "红色连衣裙"
            // with input "连衣" gives prefix "红色", the coloured "连衣", and suffix "裙". The input is trimmed
            // first. An empty input matches at index 0 with an empty coloured part.
            if (wordbit != null && wordbit.contains(content)) {
                int index = wordbit.indexOf(content);
                int len = content.length();

                String prefix = wordbit.substring(0, index);
                String highlighted = "<font color=#999999>" + wordbit.substring(index, index + len) + "</font>";
                String suffix = wordbit.substring(index + len, wordbit.length());
                tv_search_keyword.setText(Html.fromHtml(prefix + highlighted + suffix));
            } else {
                tv_search_keyword.setText(wordbit);
            }
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every child row is selectable, so taps reach onChildClick.
            return true;
        }

        /**
         * 标签1点击事件
         */
        private void onLabelOneClick(int childPosition, View view) {
            // The tapped label's tag supplies the word appended to this row's suggestion.
            switchToSearchResultActivity(view, childPosition);
        }

        /**
         * 标签2点击事件
         */
        private void onLabelTwoClick(int childPosition, View view) {
            switchToSearchResultActivity(view, childPosition);
        }

        /**
         * 标签三点击事件
         */
        private void onLabelThreeClick(int childPosition, View view) {
            switchToSearchResultActivity(view, childPosition);
        }

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        // Returning true marks the click as handled, so the list's default expand and collapse
        // does not run and the single group stays open.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // Adds the tapped suggestion to history, reports a search click, and opens results for it.
        SearchHistory.getInstance().addToHistory(mActivity, mSearchWords.get(childPosition), mSearchHistory);
        StatisticsEvents.clickMiddleSearch(false);
        switchToSearchResultActivity(mSearchWords.get(childPosition));
        myBaseExpandableListAdapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is read from the end of arySearchHistory, so position 0 gives its last
        // entry; in a 5-entry list, position 1 maps to index 3. An empty list or an out-of-range
        // position does nothing.
        if (EmptyCheckUtil.isNotEmptyCollection(arySearchHistory) && position < arySearchHistory.size()) {
            String keyword = arySearchHistory.get(arySearchHistory.size() - 1 - position);
            SearchHistory.getInstance().addToHistory(mActivity, keyword, mSearchHistory);
            switchToSearchResultActivity(keyword);

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter, unbinds the views, and then removes a pending keyboard-open
        // runnable if the field reference is still set.
        if (searchPresenter != null) {
            searchPresenter.detach();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (setSoftInputRun != null) {
            if (mEtSearch != null) {
                mEtSearch.removeCallbacks(setSoftInputRun);
            }
        }
    }

    /**
     * Builds the history tag cloud in reverse set order and limits it to three lines. When more
     * tags exist, the measuring pass records mMaskNum and the list is cut to that many tags. The
     * last shown slot then becomes an arrow that expands the full list when tapped.
     */
    private void initHistoryView() {
        final int devWidth = Session.getInstance().getDevWidth();
        // The set is copied and reversed, so the entry added last to the set is shown first; for a
        // set [a, b, c] the tags read c, b, a.
        final ArrayList<String> ary = new ArrayList<>(mSearchHistory);
        final ArrayList<String> listAry = new ArrayList<>();
        for (int i = 0; i < ary.size(); i++) {
            listAry.add(i, ary.get(ary.size() - 1 - i));
        }


        mHistoryListAdapter = new TagAdapter(listAry) {
            @Override
            public View getView(FlowLayout parent, int position, Object model) {
                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.fh_main_search_flow_textview, mFlowLayoutHistory, false);
                textView.setText((String) model);
                return getTextView(parent, position, textView);
            }

            private View getTextView(FlowLayout parent, int position, TextView textView) {
                //在这在再计算一下每行字符串长度换行.
                if (mShowArrow) {
                    // The slot at mMaskNum - 1 is drawn as the arrow view, and the line counters
                    // are reset for the next pass.
                    if (mMaskNum != 0 && position == mMaskNum - 1) {
                        currentLine = 1;
                        mLineWidth = 0;

                        LinearLayout imageView = (LinearLayout) getLayoutInflater().inflate(R.layout.fh_main_search_flow_imageview, mFlowLayoutHistory, false);
                        return imageView;
                    } else {

                        // UNSPECIFIED specs make the text view report its natural width.
                        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
                                0, View.MeasureSpec.UNSPECIFIED));
                        // Widths are in pixels. On a 1080 px screen where 16 dp and 20 dp map to
                        // 48 px and 60 px, padding is 96 and arrowPadding is 120. A 900 px tag
                        // exceeds 1080 − 96 − 120 = 864, so it counts as 864 + 96 = 960, while a
                        // 200 px tag counts as 296.
                        int padding = DensityUtil.dip2px(mActivity, 16) * 2;
                        //View左右padding、自身padding和删除按钮padding
                        int arrowPadding = (DensityUtil.dip2px(mActivity, 20)) * 2;

                        //判断view宽度是否超过屏幕
                        int measuredWidth = textView.getMeasuredWidth();

                        int width = 0;
                        if (measuredWidth > devWidth - padding - arrowPadding) {
                            width = devWidth - padding - arrowPadding + padding;
                        } else {
                            width = textView.getMeasuredWidth() + padding;
                        }
                        // A tag starts a new line when it would push the running width past
                        // devWidth − arrowPadding, which is 960 in that example. The running width
                        // restarts at zero, and the tag's width is then added to it.
                        if (mLineWidth + width > devWidth - arrowPadding) {
                            mLineWidth = 0;
                            if (currentLine < 3) {
                                //继续
                                currentLine++;
                            } else {
                                //记录第几个显示箭头
                                if (mMaskNum == 0) {
                                    mMaskNum = position;
                                }
                            }
                        }
                        mLineWidth += width;

                        // After the last tag, a pass that never overflowed turns measuring off,
                        // and the counters are reset for any later pass.
                        if (position == mHistoryListAdapter.getCount() - 1) {
                            if (mMaskNum == 0) {
                                mShowArrow = false;
                            }
                            mLineWidth = 0;
                            currentLine = 1;
                        }
                    }
                }

                return textView;
            }
        };
        mFlowLayoutHistory.setAdapter(mHistoryListAdapter);
        // When a mask position was recorded, the adapter data is cut to the first mMaskNum tags,
        // so the tag at mMaskNum - 1 becomes the arrow. subList is a view over listAry, not a
        // copy.
        if (mMaskNum != 0) {
            List<String> mAry;
            if (listAry.size() >= mMaskNum) {
                mAry = listAry.subList(0, mMaskNum);
            } else {
                mAry = listAry;
            }
            mHistoryListAdapter.setData(mAry);
            mHistoryListAdapter.notifyDataChanged();
        }

        // The click handler gets the full reversed list, so the arrow can restore it and positions
        // map into the same order as shown.
        mFlowLayoutHistory.setOnTagClickListener((view, position, parent) -> onHistoryTagClick(listAry, view, position, parent));
    }


    @Override
    public void onResume() {
        super.onResume();
        // With an empty field the idle panels are refreshed. Otherwise the panels are hidden and
        // suggestions are requested again for the current text, so coming back to this screen
        // shows fresh results.
        if (!EmptyCheckUtil.isNotEmpty(getEdtSearchContent())) {
            refreshDate();
        } else {
            LogUtil.d("SearchTaobao: onresume no firstSearch");
            mLayoutHotSearch.setVisibility(View.GONE);
            mLayoutHistory.setVisibility(View.GONE);
            if (searchPresenter != null) {
                searchPresenter.loadTbSuggest(getEdtSearchContent());
            }
            mXPListView.setVisibility(View.VISIBLE);
        }

        // The keyboard is reopened 500 ms after each resume.
        mEtSearch.postDelayed(setSoftInputRun, 500);
    }

    /**
     * Replaces the query and tab on a live fragment, so the views must already be bound. A null or
     * empty keyword leaves the field unchanged, but the tab is still updated.
     */
    public void resetEditText(String keyword, String hint, int tabIndex) {
        if (EmptyCheckUtil.isNotEmpty(keyword)) {
            // Clearing first makes the watcher see an empty field and then the new text, so the
            // screen passes through the idle state before a suggestion request is made for the new
            // keyword.
            mEtSearch.getText().clear();
            mEtSearch.setText(keyword);
            if (EmptyCheckUtil.isNotEmpty(getEdtSearchContent()) && getEdtSearchContent().length() > 0) {
                mEtSearch.post(etSearchSelectionRun);
            }
        }
        if (tabIndex > 2) {
            tabIndex = 0;
        }
        this.tabIndex = tabIndex;
        setTabSelect(tabIndex);
    }

    /**
     * 打开软键盘
     */
    private void openSoftInput() {
        // The runnable fires up to 500 ms after being posted, when the activity may already be
        // finishing; the keyboard is not opened in that case.
        if (!mActivity.isFinishing()) {
            SoftInputUtils.openInput(mActivity, mEtSearch);
        }
    }

    /**
     * 设置光标到最后一位处
     */
    private void setEditTextSelectionToEnd() {
        // Uses the current length, so the caret lands after the last character.
        mEtSearch.setSelection(getEdtSearchContent().length());
    }


    /**
     * 获取编辑框的值
     */
    private String getEdtSearchContent() {
        // Never returns null: an unbound field, a null editable and any exception all give an
        // empty string.
        try {
            if (mEtSearch == null) {
                return "";
            }
            Editable content = mEtSearch.getEditableText();
            if (content == null) {
                return "";
            }
            return content.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 取每组联想结果的第一项作为搜索词
     */
    private List<String> getSearchKeyword(List<List<String>> data) {
        // Keeps the first string of each inner list; for [["a","x"],["b","y"]] the result is [a,
        // b]. Each inner list needs at least one entry, since get(0) on an empty list throws.
        List<String> mList = new ArrayList<>();
        for (List<String> datas : data) {
            mList.add(datas.get(0));
        }
        return mList;
    }

    /**
     * 0:淘宝  1:京东
     */
    private void setTabSelect(int type) {
        // The selected tab gets the darker colour, bold type and a visible underline. The other
        // tab's underline is INVISIBLE rather than GONE, so the row keeps its layout.
        int selectColor = R.color.fh_main_484848;
        int noSelectColor = R.color.fh_main_888888;
        if (type == 0) {
            tvSearchTabTb.setTextColor(ContextCompat.getColor(mActivity, selectColor));
            tvSearchTabTb.setTypeface(Typeface.DEFAULT_BOLD);
            searchUnderLineTabTb.setVisibility(View.VISIBLE);

            tvSearchTabJd.setTextColor(ContextCompat.getColor(mActivity, noSelectColor));
            tvSearchTabJd.setTypeface(Typeface.DEFAULT);
            searchUnderTabJd.setVisibility(View.INVISIBLE);
        } else {
            tvSearchTabJd.setTextColor(ContextCompat.getColor(mActivity, selectColor));
            tvSearchTabJd.setTypeface(Typeface.DEFAULT_BOLD);
            searchUnderTabJd.setVisibility(View.VISIBLE);

            tvSearchTabTb.setTextColor(ContextCompat.getColor(mActivity, noSelectColor));
            tvSearchTabTb.setTypeface(Typeface.DEFAULT);
            searchUnderLineTabTb.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 上传曝光 热词
     */
    private void uploadHotSearchExposureDelayed() {
        //上传热词的曝光
        uploadHotSearchExposure();
    }

    /**
     * Shows the hot panel and sends the exposure record 500 ms later through the shared handler.
     */
    private void showHotSearchLayout() {
        mLayoutHotSearch.setVisibility(View.VISIBLE);
        HandlerUtil.getHandler().postDelayed(this::uploadHotSearchExposureDelayed, 500);
    }


    /**
     * 淘宝tab点击事件
     */
    private void onTabTbClick(Void o) {
        // Only the stored index and the tab styling change; an open query is not re-run, and the
        // index takes effect on the next search.
        tabIndex = 0;
        StatisticsEvents.clickMiddleEvent("淘宝", false);
        setTabSelect(0);
    }

    /**
     * 京东tab
     */
    private void onTabJdClick(Void o) {
        tabIndex = 1;
        StatisticsEvents.clickMiddleEvent("京东", false);
        setTabSelect(1);
    }

    /**
     * 返回按钮事件
     */
    private void onBackClick(Void o) {
        // Reports the cancel and finishes the host activity without searching.
        StatisticsEvents.clickMiddleCancel(false);
        mActivity.finish();
    }

    /**
     * 开始搜索按钮事件
     */
    private void onStartSearchClick(Void o) {
        StatisticsEvents.clickMiddleSearch(false);
        // The text is trimmed, so whitespace-only input counts as empty. In that case the keyboard
        // is hidden and a prompt is shown instead of opening results.
        String text = getEdtSearchContent().trim();
        if (EmptyCheckUtil.isNotEmpty(text)) {
            switchToSearchResultActivity(text);
        } else {
            Context context = mEtSearch.getContext();
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(mEtSearch.getApplicationWindowToken(), 0);
            }
            checkIsSearch();
        }
    }

    /**
     * 清空搜索历史的点击事件
     */
    private void onClearHistoryClick(Void o) {
        StatisticsEvents.clickMiddleDelete();
        // The first button and a cancel both report result 0. The second button runs
        // confirmClearHistory, which reports 1 and clears the history.
        if (mClearHistoryDialog == null) {
            mClearHistoryDialog = DialogUtil.showCustomTwoButtonDialog(mActivity, "", "确定清空历史搜索记录?", "取消", "清空",
                    R.color.fh_main_484848, R.color.fh_main_484848, Typeface.DEFAULT, Typeface.DEFAULT, () -> StatisticsEvents.onClearHistoryDialogResult(0), () -> confirmClearHistory(), true
            );
            mClearHistoryDialog.setOnCancelListener(dialog -> StatisticsEvents.onClearHistoryDialogResult(0));
        }
        StatisticsEvents.onClearHistoryDialogShow();
        mClearHistoryDialog.show();
    }

    /**
     * 确定清空历史搜索记录
     */
    private void confirmClearHistory() {
        StatisticsEvents.onClearHistoryDialogResult(1);
        clearUserSearchHistory();
    }

    /**
     * 清空所有的搜索历史
     */
    private void clearUserSearchHistory() {
        // Empties the suggestions, the shared set, its list copy and the labels. The empty set is
        // then saved through Session, so the cleared history persists.
        mSearchWords.clear();
        mSearchHistory.clear();
        arySearchHistory.clear();
        if (recommandWord != null) {
            recommandWord.clear();
        }
        Session.getInstance().setSearchHistory(mSearchHistory);
        mHistoryListAdapter.notifyDataChanged();
        mLayoutHistory.setVisibility(View.GONE);
    }


    /**
     * 跳转到搜索结果页
     */
    public void switchToSearchResultActivity(View view, int childPosition) {
        // Joins the row's suggestion and the label tag with one space; for suggestion "dress" and
        // label "red" the keyword is "dress red". A label without a tag searches the suggestion
        // alone.
        String searchWord = mSearchWords.get(childPosition);
        String tag = (String) view.getTag();
        String keyword;
        if (EmptyCheckUtil.isNotEmpty(tag)) {
            keyword = searchWord + " " + tag;
        } else {
            keyword = searchWord;
        }

        switchToSearchResultActivity(keyword);
    }


    @Override
    public void updateTbSuggestData(TaobaoSearchKeyword data, int type) {
        // A null response falls back to the idle panels. Otherwise old words and labels are
        // dropped first, and new ones are kept only while the field still holds non-blank text. A
        // response arriving after the field was emptied therefore leaves the list empty.
        if (data != null) {
            //搜索结果绑定
            mSearchWords.clear();
            if (recommandWord != null) {
                recommandWord.clear();
            }
            if (EmptyCheckUtil.isNotEmpty(getEdtSearchContent()) && EmptyCheckUtil.isNotEmpty(getEdtSearchContent().trim())) {
                List<List<String>> keywords = data.getResult();
                recommandWord = data.getMagic();
                // An empty result list leaves mSearchWords empty after the clear above, while the
                // screen still switches to suggestion mode.
                if (EmptyCheckUtil.isNotEmptyCollection(keywords)) {
                    mSearchWords = getSearchKeyword(keywords);
                }
                updateLayouts();
            }

        } else {
            refreshDate();
        }

        myBaseExpandableListAdapter.notifyDataSetChanged();

    }

    /**
     * 更新搜索框，展示热搜词两个布局之间的显示和隐藏
     */
    private void updateLayouts() {
        // Suggestion mode shows the list and hides the tab row, the hot panel and the history
        // panel.
        mXPListView.setVisibility(View.VISIBLE);
        llSearchTab.setVisibility(View.GONE);
        mLayoutHotSearch.setVisibility(View.GONE);
        mLayoutHistory.setVisibility(View.GONE);
    }


    @Override
    public void updateHotWord(HotWord hotWord, int type) {
        // Only type 2 responses are handled, and any other type is ignored. A null response or
        // null data clears the stored words and hides the panel.
        if (type == 2) {

            if (hotWord == null) {
                // 热词为空时隐藏热词布局
                if (hotWordResult != null && hotWordResult.size() > 0) {
                    hotWordResult.clear();
                }
                mLayoutHotSearch.setVisibility(View.GONE);
                return;
            }
            HotWord.DataBean data = hotWord.getData();
            if (data == null) {
                if (hotWordResult != null && hotWordResult.size() > 0) {
                    hotWordResult.clear();
                }
                mLayoutHotSearch.setVisibility(View.GONE);
                return;
            }

            //搜索结果绑定
            ArrayList<String> keywords = data.getResult();
            // The stored list is replaced even when it is empty or null, so refreshDate and the
            // exposure upload see the latest response.
            hotWordResult = keywords;
            if (keywords != null && keywords.size() > 0) {
                updateHotSearch(keywords);
            } else {
                mLayoutHotSearch.setVisibility(View.GONE);
            }

        }
    }


    /**
     * 更新热搜布局
     */
    private void updateHotSearch(final ArrayList<String> keywords) {
        // The flow layout is null once the views are unbound, and the update is skipped then.
        if (mFlowLayoutHot == null) {
            return;
        }
        if (mFlowLayoutHot != null) {
            // The hot cloud is capped at three lines, and the exposure upload limits itself to the
            // layout's getRealChildCount().
            mFlowLayoutHot.setMaxLine(3);
            mFlowLayoutHot.setAdapter(new TagAdapter(keywords) {
                @Override
                public View getView(FlowLayout parent, int position, Object model) {
                    TextView textView = (TextView) getLayoutInflater().inflate(R.layout.fh_main_search_flow_textview, mFlowLayoutHot, false);
                    textView.setText((String) model);
                    return textView;
                }
            });
            mFlowLayoutHot.setOnTagClickListener((view, position, parent) -> onHotWordTagClick(keywords, view, position, parent));
        }

        // The panel is shown only while the field is empty, since typed text puts the screen in
        // suggestion mode.
        if (mLayoutHotSearch != null && !EmptyCheckUtil.isNotEmpty(getEdtSearchContent())) {
            mLayoutHotSearch.setVisibility(View.VISIBLE);
            HandlerUtil.getHandler().postDelayed(this::uploadHotSearchExposureAfterUpdate, 500);
        }

    }


    /**
     * 热搜词更新后上传曝光
     */
    private void uploadHotSearchExposureAfterUpdate() {
        //上传热词的曝光
        uploadHotSearchExposure();
    }


    /**
     * 曝光 热词
     */
    private void uploadHotSearchExposure() {
        try {
            String content = "";
            if (hotWordExposureList == null)
                hotWordExposureList = new ArrayList<>();
            // The list is reused and emptied on each call, so entries do not build up across
            // uploads.
            if (hotWordExposureList != null && hotWordExposureList.size() > 0)
                hotWordExposureList.clear();
            if (hotWordResult != null && hotWordResult.size() > 0 && mFlowLayoutHot != null) {
                // The child count is read once and cached in realChildCount; later calls reuse it
                // while it is positive.
                if (realChildCount <= 0) {
                    realChildCount = mFlowLayoutHot.getRealChildCount();
                }
                // Sends at most as many words as tags counted. With 12 hot words and 8 tags
                // counted, words 1 to 8 are recorded with 1-based indexes.
                int max = hotWordResult.size() > realChildCount ? realChildCount : hotWordResult.size();
                for (int i = 0; i < max; i++) {
                    HotWordExposureEntity exposureEntity = new HotWordExposureEntity();
                    exposureEntity.setWord(hotWordResult.get(i));
                    exposureEntity.setIndex(i + 1);
                    hotWordExposureList.add(exposureEntity);
                }
                if (hotWordExposureList != null) {
                    Type type = new TypeToken<ArrayList<ExposureEntity>>() {
                    }.getType();
                    Gson gson = new Gson();
                    content = gson.toJson(hotWordExposureList, type);
                }
            }
            // With no hot words or no flow layout, content stays an empty string and is still
            // reported with the tab index. Exceptions are printed and swallowed, so reporting does
            // not interrupt the screen.
            StatisticsEvents.exposeMiddleHot(content, tabIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the keyboard on pause; onResume reopens it.
        SoftInputUtils.closeSoftInput(mActivity, mEtSearch);

        mFlowLayoutHistory.restoreViewChecked();
    }


    /**
     * 检测搜索词
     */
    private boolean checkIsSearch() {
        // Shows the prompt to enter a search term and returns false.
        ToastUtil.getInstance(mActivity).show("请输入搜索词", Toast.LENGTH_SHORT);
        return false;
    }

    private void refreshDate() {

        // The history panel is shown only when the set has entries, and each time it is shown a
        // history exposure event is sent. This part is skipped until initHistoryView has created
        // the adapter.
        if (mHistoryListAdapter != null) {
            arySearchHistory = new ArrayList<>(mSearchHistory);
            if (!EmptyCheckUtil.isNotEmptyCollection(arySearchHistory)) {
                mLayoutHistory.setVisibility(View.GONE);
            } else {
                StatisticsEvents.exposeMiddleHistory(tabIndex);
                mLayoutHistory.setVisibility(View.VISIBLE);
            }

            mHistoryListAdapter.notifyDataChanged();
        }


        // The hot panel is shown when either hot words or local results exist, and hidden
        // otherwise.
        if (hotWordResult != null && hotWordResult.size() > 0) { //热词列表
            showHotSearchLayout();
        } else if (localresult != null && localresult.size() > 0) {
            showHotSearchLayout();
        } else {
            LogUtil.d("SearchTaobao: onresume no localresult");
            mLayoutHotSearch.setVisibility(View.GONE);
        }
    }


    /**
     * 获取淘宝联想词
     */
    private void getTaobaoKeyword(String key) {
        // Online, the presenter fetches suggestions. Offline, mSearchWords is replaced by the
        // stored history, and the list is made visible only when the trimmed field is blank.
        if (NetUtil.isNetworkAvailable(mActivity, true)) {
            if (searchPresenter != null) {
                searchPresenter.loadTbSuggest(key);
            }
        } else {
            LinkedHashSet<String> searchHistory = Session.getInstance().getSearchHistory();
            mSearchWords = new ArrayList<>(searchHistory);
            if (EmptyCheckUtil.isNotEmptyCollection(mSearchWords)) {
                if (!EmptyCheckUtil.isNotEmpty(getEdtSearchContent().trim())) {
                    //当无网络时，展现搜索历史词
                    mXPListView.setVisibility(View.VISIBLE);
                }

            }
        }


    }


    private boolean onEditorAction(TextView view, final int actionId, KeyEvent event) {
        // Only the search action is handled, using the untrimmed text. Returning false leaves the
        // event unconsumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (EmptyCheckUtil.isNotEmpty(getEdtSearchContent())) {
                StatisticsEvents.clickMiddleSearch(false);
                switchToSearchResultActivity(getEdtSearchContent());
            } else {
                checkIsSearch();

            }
        }
        return false;
    }


    /**
     * 热词标签点击事件
     */
    private boolean onHotWordTagClick(ArrayList<String> listAry, View view, int position, FlowLayout parent) {
        // The position maps straight into the list the hot adapter was built with, and the click
        // is reported with a 1-based position.
        SearchHistory.getInstance().addToHistory(mActivity, listAry.get(position), mSearchHistory);
        StatisticsEvents.clickMiddleHot(listAry.get(position), position + 1, false);
        switchToSearchResultActivity(listAry.get(position));
        return true;
    }

    /**
     * 搜索历史标签点击事件
     */
    private boolean onHistoryTagClick(ArrayList<String> listAry, View view, int position, FlowLayout parent) {
        //字数溢出时，最后一个显示箭头，点击时全部展示，仅展示一次
        if (position == mMaskNum - 1 && mShowArrow) {
            // The arrow tap turns measuring off, clears the mask and restores the full reversed
            // list, so the arrow appears at most once. When mMaskNum is 0, mMaskNum - 1 is −1 and
            // never matches a position.
            mShowArrow = false;
            mMaskNum = 0;
            mHistoryListAdapter.setData(listAry);
            mHistoryListAdapter.notifyDataChanged();
        } else {
            // An ordinary tag tap is range-checked, reported with a 1-based position, added to
            // history and searched.
            if (EmptyCheckUtil.isNotEmptyCollection(listAry) && position < listAry.size()) {
                String keyword = listAry.get(position);
                StatisticsEvents.clickMiddleHistory(keyword, position + 1, false);
                SearchHistory.getInstance().addToHistory(mActivity, keyword, mSearchHistory);
                switchToSearchResultActivity(keyword);
            }
        }
        return true;
    }

    /**
     * 正常跳转
     */
    private void switchToSearchResultActivity(String keyword) {
        // Every search path ends here, so each term is added to the shared history before the
        // results open.
        SearchHistory.getInstance().addToHistory(mActivity, keyword, mSearchHistory);
        apiSwitchToSearchResultActivity(keyword);
    }

    /**
     * 跳转搜索结果页
     */
    private void apiSwitchToSearchResultActivity(String keyword) {
        // Passes the keyword, tab index and hint to the result screen. It then finishes the host
        // activity, so back navigation from the results does not return here.
        Intent intent = new Intent(mActivity, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("tabIndex", tabIndex);
        intent.putExtra("hint", hintText);

        startActivity(intent);

        mActivity.finish();
    }



    /** The system-service lookup that the aspect's closure runs. */
    static Object getSystemService_aroundBody0(SearchFragment fragment, Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }
}
