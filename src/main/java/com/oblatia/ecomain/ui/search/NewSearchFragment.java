/*
 * Runs a search screen with an edit box in the title bar, back, clear and search buttons, a
 * suggestion list, and two tag panels for hot words and history. The suggestion list covers the
 * panels while the user types. The keyword comes from the fragment arguments or a new Intent.
 * SearchPresenter is asked for hot words, history and suggestions, and answers through
 * showHotWords, showHistory, showSearchItems and updateHintState. Those callbacks set hasHotWords
 * and hasHistory, and toggleSuggestionViews only touches panels whose flag is set. Every path that
 * runs a search ends in startSearch, which saves history, finishes the activity and opens the
 * results route.
 */
package com.oblatia.ecomain.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecobase.utils.EcoUrlUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.syrora.view.flowlayout.FlowLayout;
import com.syrora.view.flowlayout.TagAdapter;
import com.syrora.view.flowlayout.TagFlowLayout;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.presenter.SearchPresenter;
import com.oblatia.ecomain.presenter.view.ISearchView;
import com.oblatia.ecomain.model.SearchHistoryDo;
import com.oblatia.ecomain.model.SearchItemModel;
import com.oblatia.ecomain.model.SearchKeyWordModel;
import com.oblatia.ecomain.ui.adapter.SearchResultAdapter;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.utils.UriParamParser;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.ScreenUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 搜索页
 */

public class NewSearchFragment extends EcoBaseFragment implements TextWatcher, ISearchView {

    /**
     * Passed to every PatchProxy check in this class and its anonymous classes. When a check
     * reports the call as supported, the call is handed to PatchProxy.accessDispatch and the
     * normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView backImage; //后退按钮
    private TextView searchButton; //右侧的搜索按钮
    private EditText keywordEdit;//关键词编辑框
    /**
     * Shown only while the edit box holds text, and hidden again in afterTextChanged when the box
     * empties.
     */
    private LinearLayout clearButtonLayout;
    private ListView resultListView; //根据输入内容返回的结果列表
    /**
     * Created on the first non-empty suggestion result around the searchItems list, then reused.
     * Refilling that same list and calling notifyDataSetChanged is how new rows reach the screen.
     */
    private SearchResultAdapter resultAdapter;

    private RelativeLayout historyLayout; //搜索历史关键词
    private RelativeLayout clearHistoryLayout; //点击清空历史关键词
    private TagFlowLayout historyFlowLayout; //使用标签来展示历史关键词

    private RelativeLayout hotSearchLayout; //热门搜索
    private TagFlowLayout hotSearchFlowLayout;

    /**
     * Set by refreshHotWords. While false, toggleSuggestionViews leaves the hot panel alone, so an
     * empty panel is not shown again.
     */
    private boolean hasHotWords; //是否有热词
    /**
     * Set by showHistory. It plays the same gating role for the history panel.
     */
    private boolean hasHistory; //是否有搜索历史

    /**
     * Set in initView. Both tag adapters inflate every tag with it, so it must exist before any
     * panel renders.
     */
    private LayoutInflater inflater;
    /**
     * Created lazily by initData or searchSuggestions, whichever runs first. handleIntent, the
     * clear-history listener and startSearch therefore null-check it.
     */
    private SearchPresenter presenter;

    public static final String tag = NewSearchFragment.class.getSimpleName();

    /**
     * Taken from the first keyword_default entry of the hot-word response and shown as the hint.
     * The search button uses it when the box is blank. It is reset to "" when no default comes
     * back or when updateHintState is called with h1 true.
     */
    private String defaultKeyword = "";
    /**
     * Starting keyword from the arguments or a later Intent, copied into the edit box. Suggestion
     * and click handlers read the box or the local variable of the same name, not this field.
     */
    private String keyword = "";

    /**
     * The same list instance is handed to resultAdapter. It is cleared and refilled in place,
     * never replaced, so the adapter keeps seeing current rows.
     */
    private List<SearchItemModel.ItemModel> searchItems; // 结果列表
    private List<SearchKeyWordModel.HotWordModel> hotWords; //热词列表
    /**
     * After refreshHistory runs, this holds the reversed list, or its first ten entries. The
     * history tag click indexes into it, so positions match the rendered tags.
     */
    private List<SearchHistoryDo> historyItems; //历史关键词

    /**
     * Arguments are attached only for a non-null bundle. Without them readArguments leaves keyword
     * as "".
     */
    public static NewSearchFragment newInstance(Bundle bundle) {
        // A static call, so the receiver is null and the static flag is true. A supported result
        // replaces normal construction.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 11624, new Class[]{Bundle.class}, NewSearchFragment.class);
        if (result.isSupported) {
            return (NewSearchFragment) result.result;
        }
        NewSearchFragment fragment = new NewSearchFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_new_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11625, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11625, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public void initLogic(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11626, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11626, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.initLogic(savedInstanceState);
        // Logs the page-entry statistics event once the base logic has been set up.
        StatisticsManager.getInstance().logEvent("025000000");
    }

    /**
     * Accepts two argument formats: URI-style parameters read through UriParamParser, or a plain
     * "keyword" string extra. If the plain extra is absent, Bundle.getString yields null.
     */
    private void readArguments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11627, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11627, new Class[0], Void.TYPE);
            return;
        }
        Bundle extras = getArguments();
        if (extras != null) {
            if (UriParamParser.hasUriParams(extras)) {
                keyword = UriParamParser.getParam("keyword", extras);
            } else {
                keyword = extras.getString("keyword");
            }
        }
    }

    /**
     * 根据新的Intent更新搜索关键词
     *
     * @param intent 启动它的Intent
     */
    public void handleIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 11628, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 11628, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        if (intent == null) return;
        keyword = intent.getStringExtra("keyword");
        if (!StringUtils.isEmpty(keyword) && keywordEdit != null) {
            // Setting the text fires afterTextChanged, which requests suggestions for the new
            // keyword.
            keywordEdit.setText(keyword);
            // Moves the cursor to the end of the inserted keyword.
            keywordEdit.setSelection(keyword.length());
        }
        if (presenter != null) {
            presenter.loadKeywords();
        }
    }

    /**
     * Replaces the base title bar with the search header and wires its views. titleBarCommon comes
     * from EcoBaseFragment.
     */
    private void initTitleBar5() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11629, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11629, new Class[0], Void.TYPE);
            return;
        }
        titleBarCommon.setCustomTitleBar(R.layout.layout_search_header);
        //检索布局
        View titleBar = titleBarCommon.getTitleBar();
        backImage = (ImageView) titleBar.findViewById(R.id.img_search_back);
        keywordEdit = (EditText) titleBar.findViewById(R.id.et_keyword_search);
        // The watcher is registered before the prefill below. The setText call therefore goes
        // through afterTextChanged and fetches suggestions for a keyword passed in at launch.
        keywordEdit.addTextChangedListener(this);
        clearButtonLayout = (LinearLayout) titleBar.findViewById(R.id.linearClose);
        searchButton = (TextView) titleBar.findViewById(R.id.tv_search);
        if (!StringUtils.isEmpty(keyword)) {
            keywordEdit.setText(keyword);
            keywordEdit.setSelection(keyword.length());
        }
        //编辑框的点击回车建,和点击搜索按钮的效果是一样的
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 11646, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 11646, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
                }
                // The keyboard's search action just clicks the search button, so both follow one
                // path. Other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchButton.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 11630, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 11630, new Class[]{View.class}, Void.TYPE);
            return;
        }
        super.initView(view);
        inflater = ViewUtils.getLayoutInflater(getActivity());
        initTitleBar5();

        resultListView = (ListView) view.findViewById(R.id.lv_search_result);

        historyLayout = (RelativeLayout) view.findViewById(R.id.layout_history);
        clearHistoryLayout = (RelativeLayout) view.findViewById(R.id.clear_history_layout);
        historyFlowLayout = (TagFlowLayout) view.findViewById(R.id.flow_layout_history); //历史搜索词

        hotSearchLayout = (RelativeLayout) view.findViewById(R.id.layout_hot_search);
        hotSearchFlowLayout = (TagFlowLayout) view.findViewById(R.id.flow_layout_hot_search); //热词

        // Must stay last in this method: every listener target has to be non-null by now.
        bindClickListeners();
    }

    @Override
    public void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11631, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11631, new Class[0], Void.TYPE);
            return;
        }
        super.initData();
        if (presenter == null) {
            presenter = new SearchPresenter(this);
        }
        presenter.loadKeywords();
        presenter.loadHistory();
        //延迟0.25秒弹出软键盘
        handler.postDelayed(showKeyboardTask, 250);
    }

    private void bindClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11632, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11632, new Class[0], Void.TYPE);
            return;
        }

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AnnaReceiver.onMethodEnter returns true, onIntercept is reported and the
                // click body is skipped. Every other return path reports onMethodExit.
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.search.NewSearchFragment$3", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.search.NewSearchFragment$3", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11650, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11650, new Class[]{View.class}, Void.TYPE);
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.search.NewSearchFragment$3", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                //返回
                ScreenUtils.hideSoftKeyboard(getActivity());
                getActivity().finish();
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.search.NewSearchFragment$3", this, "onClick", new Object[]{v}, "V");
            }
        });

        //搜索按钮的点击事件
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.search.NewSearchFragment$4", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.search.NewSearchFragment$4", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11651, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11651, new Class[]{View.class}, Void.TYPE);
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.search.NewSearchFragment$4", this, "onClick", new Object[]{v}, "V");
                    return;
                }

                // Falls back in order: trimmed typed text, then defaultKeyword, then a toast. For
                // example, a box holding "  " with defaultKeyword "shoes" trims to empty, so
                // "shoes" is reported and searched.
                String keywordString = keywordEdit.getText().toString().trim();
                if (StringUtils.isEmpty(keywordString)) {
                    if (StringUtils.isEmpty(defaultKeyword)) {
                        ToastUtils.show(getApplicationContext(), getString(R.string.please_input_search_word));
                    } else {
                        reportKeywordSearch(defaultKeyword); //统计用户搜索的关键词
                        startSearch(getContext(), defaultKeyword);
                    }
                } else {
                    reportKeywordSearch(keywordString);
                    startSearch(getContext(), keywordString);
                }
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.search.NewSearchFragment$4", this, "onClick", new Object[]{v}, "V");
            }
        });

        clearButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.search.NewSearchFragment$5", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.search.NewSearchFragment$5", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11652, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11652, new Class[]{View.class}, Void.TYPE);
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.search.NewSearchFragment$5", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                //清空输入框
                keywordEdit.setText("");
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.search.NewSearchFragment$5", this, "onClick", new Object[]{v}, "V");
            }
        });

        clearHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.search.NewSearchFragment$6", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.search.NewSearchFragment$6", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11653, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11653, new Class[]{View.class}, Void.TYPE);
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.search.NewSearchFragment$6", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                // Shows the toast, logs the click event, then clears stored history through the
                // presenter. The panel is hidden only when a presenter exists.
                ToastUtils.show(getApplicationContext(), getResources().getString(R.string.delete_all_history_search));
                //点击清除所有历史搜索记录的统计
                StatisticsManager.getInstance().logEvent("025004001");
                if (presenter != null) {
                    presenter.clearHistory();
                    historyLayout.setVisibility(View.GONE);
                }
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.search.NewSearchFragment$6", this, "onClick", new Object[]{v}, "V");
            }
        });

        //点击热门搜索的点击事件
        hotSearchFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(position), parent}, this, changeQuickRedirect, false, 11654, new Class[]{View.class, Integer.TYPE, FlowLayout.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, new Integer(position), parent}, this, changeQuickRedirect, false, 11654, new Class[]{View.class, Integer.TYPE, FlowLayout.class}, Boolean.TYPE)).booleanValue();
                }
                // position indexes hotWords, the list the hot-tag adapter was built from, so tag
                // and word stay aligned. Hot and history clicks log under their own click codes
                // instead of calling reportKeywordSearch.
                String hotWord = hotWords.get(position).word;
                StatisticsManager.getInstance().setModule("025");
                Map<String, Object> records = StatisticsManager.getInstance().getCommonParams();
                if (!TextUtils.isEmpty(hotWord))
                    records.put("keyword", hotWord);
                StatisticsManager.getInstance().logClick("001000", position, records);
                startSearch(getContext(), hotWord);
                return true;
            }
        });

        //点击历史记录的搜索
        historyFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(position), parent}, this, changeQuickRedirect, false, 11655, new Class[]{View.class, Integer.TYPE, FlowLayout.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, new Integer(position), parent}, this, changeQuickRedirect, false, 11655, new Class[]{View.class, Integer.TYPE, FlowLayout.class}, Boolean.TYPE)).booleanValue();
                }
                // Index into the reversed and possibly truncated historyItems that refreshHistory
                // handed to the tag adapter.
                String historyWord = historyItems.get(position).searchWord;
                StatisticsManager.getInstance().setModule("025");
                Map<String, Object> records = StatisticsManager.getInstance().getCommonParams();
                if (!TextUtils.isEmpty(historyWord))
                    records.put("keyword", historyWord);
                StatisticsManager.getInstance().logClick("002000", position, records);
                startSearch(getContext(), historyWord);
                return true;
            }
        });

        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.search.NewSearchFragment$9", this, "onItemClick", new Object[]{adapterView, view, new Integer(position), new Long(id)}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.search.NewSearchFragment$9", this, "onItemClick", new Object[]{adapterView, view, new Integer(position), new Long(id)}, "V");
                    return;
                }
                if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 11656, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 11656, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.search.NewSearchFragment$9", this, "onItemClick", new Object[]{adapterView, view, new Integer(position), new Long(id)}, "V");
                    return;
                }
                // The local variable shadows the field keyword. The row's name becomes the search
                // term and is reported like typed input.
                String keyword = searchItems.get(position).name;
                reportKeywordSearch(keyword);
                startSearch(getContext(), keyword);
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.search.NewSearchFragment$9", this, "onItemClick", new Object[]{adapterView, view, new Integer(position), new Long(id)}, "V");
            }
        });
    }

    /**
     * Left empty, since only afterTextChanged reacts to edits.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 11633, new Class[]{Editable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 11633, new Class[]{Editable.class}, Void.TYPE);
            return;
        }
        if (!StringUtils.isEmpty(s.toString())) {
            searchSuggestions(s.toString());
            clearButtonLayout.setVisibility(View.VISIBLE);
            keywordEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_edit_left_input_icon, 0, 0, 0);
        } else {
            resultListView.setVisibility(View.GONE);
            toggleSuggestionViews(true);
            clearButtonLayout.setVisibility(View.GONE);
            keywordEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_edit_left_normal_icon, 0, 0, 0);
        }
    }

    /**
     * 根据输入内容获取建议搜索结果
     *
     * @param keyword 关键词
     */
    private void searchSuggestions(String keyword) {
        if (PatchProxy.isSupport(new Object[]{keyword}, this, changeQuickRedirect, false, 11634, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{keyword}, this, changeQuickRedirect, false, 11634, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (presenter == null) {
            presenter = new SearchPresenter(this);
        }
        if (!NetworkUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
            ToastUtils.show(getActivity(), getResources().getString(R.string.network_error_no_network));
        } else {
            presenter.loadSuggestions(keyword, 10);
        }
    }


    @Override
    public void showHotWords(SearchKeyWordModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 11635, new Class[]{SearchKeyWordModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 11635, new Class[]{SearchKeyWordModel.class}, Void.TYPE);
            return;
        }
        if (model == null) return;
        if (hotWords == null) {
            hotWords = new ArrayList<>();
        } else {
            hotWords.clear();
        }
        hotWords.addAll(model.keyword_hot);
        refreshHotWords();
        List<String> defaultKeywords = model.keyword_default;
        if (defaultKeywords != null && defaultKeywords.size() > 0) {
            defaultKeyword = defaultKeywords.get(0);
            keywordEdit.setHint(defaultKeyword);
        } else {
            defaultKeyword = "";
            keywordEdit.setHint(getResources().getString(R.string.search_edit_hint_text));
        }
    }

    @Override
    public void showSearchItems(SearchItemModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 11636, new Class[]{SearchItemModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 11636, new Class[]{SearchItemModel.class}, Void.TYPE);
            return;
        }
        if (model == null || model.items == null || model.items.size() <= 0) {
            resultListView.setVisibility(View.GONE);
            toggleSuggestionViews(true);
            return;
        }
        if (searchItems == null) {
            searchItems = new ArrayList<>();
        } else {
            searchItems.clear();
        }
        searchItems.addAll(model.items);
        // The box is read again because the response can arrive after the user has cleared it. The
        // list is shown only if text is still present, otherwise it would cover the panels.
        String keyword = keywordEdit.getText().toString().trim();
        if (!StringUtils.isEmpty(keyword)) {
            resultListView.setVisibility(View.VISIBLE);
            toggleSuggestionViews(false);
        } else {
            resultListView.setVisibility(View.GONE);
            toggleSuggestionViews(true);
        }
        if (resultAdapter == null) {
            resultAdapter = new SearchResultAdapter(getContext(), searchItems);
            resultAdapter.setKeyword(keyword);
            resultListView.setAdapter(resultAdapter);
        } else {
            resultAdapter.setKeyword(keyword);
            resultAdapter.notifyDataSetChanged();
        }
    }

    /*是否显示热词和历史记录
    * show true:显示 ; false:隐藏*/
    private void toggleSuggestionViews(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11637, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11637, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (show) {
            if (hasHistory) historyLayout.setVisibility(View.VISIBLE);
            if (hasHotWords) hotSearchLayout.setVisibility(View.VISIBLE);
        } else {
            if (hasHistory) historyLayout.setVisibility(View.GONE);
            if (hasHotWords) hotSearchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHistory(List<SearchHistoryDo> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, 11638, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, 11638, new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (items != null && items.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            hasHistory = true;
        } else {
            historyLayout.setVisibility(View.GONE);
            hasHistory = false;
            return;
        }
        if (historyItems == null) {
            historyItems = new ArrayList<>();
        } else {
            historyItems.clear();
        }
        historyItems.addAll(items);
        refreshHistory();
    }

    @Override
    public void updateHintState(boolean h1, boolean h2) {
        if (PatchProxy.isSupport(new Object[]{new Byte(h1 ? (byte) 1 : (byte) 0), new Byte(h2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11639, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(h1 ? (byte) 1 : (byte) 0), new Byte(h2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11639, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (h1) {
            hotSearchLayout.setVisibility(View.GONE);
            defaultKeyword = "";
            keywordEdit.setHint(getResources().getString(R.string.search_edit_hint_text));
        } else {
            if (resultListView != null && resultListView.getVisibility() == View.GONE) {
                hotSearchLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets hasHotWords from the list size. The panel is made visible only while the suggestion
     * list is hidden, so typing is not interrupted.
     */
    private void refreshHotWords() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11640, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11640, new Class[0], Void.TYPE);
            return;
        }
        if (hotWords != null && hotWords.size() > 0) {
            hasHotWords = true;
            if (resultListView != null && resultListView.getVisibility() == View.GONE) {
                hotSearchLayout.setVisibility(View.VISIBLE);
            }
        } else {
            hasHotWords = false;
            hotSearchLayout.setVisibility(View.GONE);
            return;
        }
        hotSearchFlowLayout.setAdapter(new TagAdapter(hotWords) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                if (PatchProxy.isSupport(new Object[]{parent, new Integer(position), o}, this, changeQuickRedirect, false, 11647, new Class[]{FlowLayout.class, Integer.TYPE, Object.class}, View.class)) {
                    return (View) PatchProxy.accessDispatch(new Object[]{parent, new Integer(position), o}, this, changeQuickRedirect, false, 11647, new Class[]{FlowLayout.class, Integer.TYPE, Object.class}, View.class);
                }
                // Inflated without attaching, because the tag layout adds the returned view
                // itself.
                TextView textView = (TextView) inflater.inflate(R.layout.search_flow_textview,
                        hotSearchFlowLayout, false);
                textView.setText(hotWords.get(position).word);
                // Words whose type equals 1 are drawn in the red_b colour. All other words keep
                // the layout's default colour.
                if (hotWords.get(position).type == 1) {
                    textView.setTextColor(getResources().getColor(R.color.red_b));
                }
                return textView;
            }
        });
    }

    /**
     * Returns early on a null or empty list. The list is reversed in place and, when longer than
     * ten, replaced by a view of its first ten entries. For example, 13 saved words are reversed
     * and the 3 oldest are not shown.
     */
    private void refreshHistory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11641, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11641, new Class[0], Void.TYPE);
            return;
        }
        if (historyItems == null || historyItems.size() <= 0) return;
        // The size is captured before truncation, so the check below compares against the full
        // original count.
        final int count = historyItems.size();
        try {
            //逆序，最后搜索的显示在最顶部
            Collections.reverse(historyItems);
            if (count > 10) {
                historyItems = historyItems.subList(0, 10);
            }
            historyFlowLayout.setAdapter(new TagAdapter(historyItems) {
                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    if (PatchProxy.isSupport(new Object[]{parent, new Integer(position), o}, this, changeQuickRedirect, false, 11648, new Class[]{FlowLayout.class, Integer.TYPE, Object.class}, View.class)) {
                        return (View) PatchProxy.accessDispatch(new Object[]{parent, new Integer(position), o}, this, changeQuickRedirect, false, 11648, new Class[]{FlowLayout.class, Integer.TYPE, Object.class}, View.class);
                    }
                    TextView textView = (TextView) inflater.inflate(R.layout.search_flow_textview,
                            historyFlowLayout, false);
                    textView.setText(historyItems.get(position).searchWord);
                    return textView;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted from initData. It gives the edit box focus and opens the keyboard only if the box has
     * been created.
     */
    Runnable showKeyboardTask = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11649, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11649, new Class[0], Void.TYPE);
                return;
            }

            if (keywordEdit != null) {
                keywordEdit.setFocusable(true);
                ScreenUtils.showSoftKeyboard(getActivity(), keywordEdit);
            }
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler();

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11644, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11644, new Class[0], Void.TYPE);
            return;
        }
        //隐藏软键盘
        ScreenUtils.hideSoftKeyboard(getActivity());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11645, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11645, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        StatisticsManager.getInstance().leaveModule("025");
        handler.removeCallbacks(showKeyboardTask);
    }

    /**
     * 统计用户搜索的keyword
     *
     * @param keyword 搜索的keyword
     */
    private void reportKeywordSearch(String keyword) {
        if (PatchProxy.isSupport(new Object[]{keyword}, this, changeQuickRedirect, false, 11642, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{keyword}, this, changeQuickRedirect, false, 11642, new Class[]{String.class}, Void.TYPE);
            return;
        }
        StatisticsManager.getInstance().setModule("025");
        Map<String, Object> records = StatisticsManager.getInstance().getCommonParams();
        if (!StringUtils.isEmpty(keyword)) records.put("keyword", keyword);
        StatisticsManager.getInstance().logClick("003000", 0, records);
    }

    /**
     * 针对输入的内容或历史搜索结果名,跳转到商品结果列表页面
     *
     * @param keyword 关键词
     */
    private void startSearch(Context context, String keyword) {
        if (PatchProxy.isSupport(new Object[]{context, keyword}, this, changeQuickRedirect, false, 11643, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, keyword}, this, changeQuickRedirect, false, 11643, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        Logger.debug(tag, "keyword = " + keyword);
        if (!StringUtils.isEmpty(keyword)) {
            if (presenter != null) presenter.saveHistory(keyword);
            // Finishing first removes the search page from the back stack, so going back from the
            // results does not return here.
            getActivity().finish();

            String uii = "oblatia:///sale/searchResults?params=" +
                    EcoUrlUtils.buildParams("keyword",
                            keyword);
            EcoRouter.open(getApplicationContext(), uii);
        }
    }

}
