/*
 * Hosts a store-search screen in which a search box drives SearchStorePresenter, and the presenter
 * reports back through the ISearchStoreView callbacks that fill a list of Mall items or switch a
 * LoadingViewController between loading, content, empty and error states. Typing searches on every
 * edit, while the keyboard's search action or the search button runs a confirmed search that shows
 * a loading state and hides the keyboard. The shared flag isClickSearch records whether the latest
 * results came from a confirmed search, and it decides whether an empty result shows the
 * no-merchant message or just a cleared list. Views must be bound, and the presenter and adapter
 * created, before listeners are attached and the first search runs.
 */
package com.quasalia.lehuaka.business.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.quasalia.lehuaka.business.adapter.LehuakaSearchStoreAdapter
import com.quasalia.lehuaka.business.searchstore.SearchStorePresenter
import com.talvotix.base.BaseLazyFragment
import com.talvotix.entity.Mall
import com.talvotix.utils.AppUtils
import com.talvotix.utils.HandlerUtil
import com.talvotix.utils.SoftInputUtils
import com.talvotix.utils.ToastUtil
import com.talvotix.utils.kotlinext.dip2px
import com.talvotix.view.LoadingView
import com.syrora.R
import com.syrora.ui.searchstore.view.ISearchStoreView
import com.syrora.utils.TextFormatUtils
import com.syrora.view.SearchEditText
import com.syrora.view.loading.LoadingViewController
import com.library.util.NetUtil
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.NetworkUtils

/**
 * Acts as the presenter's view, as the retry handler of the loading view, and as the click handler
 * for the back image and the search text.
 */
class LehuakaSearchStoreFragment : BaseLazyFragment(),ISearchStoreView,LoadingView.OnSubmitBtnClickListener,View.OnClickListener{

    //loadingview控制器
    private var mLoadingViewCtr: LoadingViewController? = null
    //使用线性panel
    private var mLinearLayoutManager: LinearLayoutManager? = null
    /**
     * Set true only by searchStoreName and reset to false on every text change, so it marks
     * results that come from a confirmed search rather than from typing.
     */
    private var isClickSearch = false
    private var adapter: LehuakaSearchStoreAdapter? = null
    private var mPresenterIml: SearchStorePresenter? = null

    var mRootView: View? = null
    var imageBack: ImageView? = null
    var editSearchStoreName: SearchEditText? = null
    var textSearchStore: TextView? = null
    var recyclerView: RecyclerView? = null
    var loadingView: LoadingView? = null
    var statusBarFix : View? = null
    var rLayoutSearchRoot : RelativeLayout? = null
    var layoutTop : LinearLayout? = null



    /**
     * Runs one search as soon as the screen opens, using whatever text the box holds; this is the
     * only call that passes true as the second argument.
     */
    private fun initData() {
        //刚进入页面进行一次数据加载
        mPresenterIml?.search(editSearchStoreName?.text.toString().trim { it <= ' ' }, true)
    }

    private fun initListener() {
        imageBack?.setOnClickListener(this)
        textSearchStore?.setOnClickListener(this)
        // On regaining focus the search button reappears and the clear icon shows only if the
        // trimmed text is non-empty, undoing what showSearchStoreBtn(false) hid.
        editSearchStoreName?.setOnFocusChangeListener { v, hasFocus ->
            editSearchStoreName?.setFocus(hasFocus)
            if (hasFocus) {
                textSearchStore?.visibility = View.VISIBLE
                val searchText = editSearchStoreName?.text.toString().trim { it <= ' ' }
                editSearchStoreName?.setClearIconVisible(TextFormatUtils.isNotEmpty(searchText))
            }
        }
        // Returning true consumes the keyboard's search action; any other action returns false and
        // keeps its default handling.
        editSearchStoreName?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchStoreName()
                return@setOnEditorActionListener true
            }
            false
        }

        editSearchStoreName?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Every edit, including a clear, drops the confirmed-search mark and shows the search
            // button before searching the new text.
            override fun afterTextChanged(s: Editable) {
                isClickSearch = false
                showSearchStoreBtn(true)
                // 每次输入字符触发搜索
                val content = s.toString()
                textSearchResult(content)
            }
        })

        // 点击 RecyclerView 事件
        adapter?.setOnItemClickListener { adapter, view, position ->
            val tempData = this@LehuakaSearchStoreFragment.adapter?.getItem(position)
            // Items that are not null are cast to Mall before the presenter opens the store, so
            // the adapter is expected to hold only Mall items.
            if (null != tempData) {
                val storeData = tempData as Mall
                mPresenterIml?.jumpToStore(storeData)
            }
        }

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Exposure is reported only once scrolling stops, with false as the flag, instead
                // of on every onScrolled step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mPresenterIml?.reportExposure(mLinearLayoutManager,adapter,false)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        // Clearing the box resets the list to empty content, not to the no-merchant message.
        editSearchStoreName?.setOnClearCallBack {
            showNoDataView(false)
        }

    }

    private fun initLoadingView() {
        // Falls back to 0 when the top bar has no layout params; no controller is made if
        // loadingView was not found.
        val height = layoutTop?.layoutParams?.height ?: 0
        loadingView?.let {
            mLoadingViewCtr = LoadingViewController(it).setTitleBarHeight(height).setOnSubmitBtnClickListener(this)
        }
    }

    private fun initPresenter() {
        // Requires mActivity to be set, since it is passed to the presenter here.
        mPresenterIml = SearchStorePresenter(this, mActivity)
    }

    private fun initRefreshAdapter() {
        adapter = LehuakaSearchStoreAdapter()
        mLinearLayoutManager = LinearLayoutManager(mActivity)
        recyclerView?.layoutManager = mLinearLayoutManager
        recyclerView?.adapter = adapter
    }

    private fun initView() {
        mRootView?.let {
            imageBack = it.findViewById(R.id.image_back)
            editSearchStoreName = it.findViewById(R.id.edit_search_store_name)
            textSearchStore = it.findViewById(R.id.text_search_store)
            recyclerView = it.findViewById(R.id.recyclerView)
            loadingView = it.findViewById(R.id.loadingView)
            statusBarFix = it.findViewById(R.id.status_bar_fix)
            rLayoutSearchRoot = it.findViewById(R.id.rlayout_search_root)
            layoutTop = it.findViewById(R.id.layout_top)
        }
    }

    private fun initWidgetView(){
        // Posting delays opening the keyboard until the edit box has been laid out and can take
        // input.
        editSearchStoreName?.post {
            SoftInputUtils.openInput(mActivity, editSearchStoreName)
        }
    }

    /**
     * Blank or whitespace-only text never reaches the presenter; with text, the loading state is
     * shown before the search so the presenter's callback can replace it.
     */
    private fun searchStoreName() {
        val searchName = editSearchStoreName?.text.toString().trim { it <= ' ' }
        if (TextFormatUtils.isNotEmpty(searchName)) {
            isClickSearch = true
            showSearchStoreBtn(false)
            mLoadingViewCtr?.showLoading()
            mPresenterIml?.search(searchName, false)
            //点击搜索按钮需要关闭软键盘
            SoftInputUtils.closeSoftInput(mActivity, editSearchStoreName)
        } else {
            ToastUtil.getInstance().showShort(getString(R.string.fh_main_search_noname_store))
        }
    }

    private fun setStatusBarFixView() {
        // The status bar strip takes one of two colours depending on AppUtils.isSheepOnlineApp().
        setStatusBarFix(statusBarFix,ContextCompat.getColor(mActivity,if (AppUtils.isSheepOnlineApp()) R.color.fh_main_F5F5F5 else R.color.fh_main_FFF3F4F5),true)
    }

    private fun showSearchStoreBtn(isShow: Boolean) {
        try {
            // If the box has no margin layout params the cast throws, the catch below swallows it,
            // and neither visibility nor margins change.
            val layoutParams = editSearchStoreName?.layoutParams as ViewGroup.MarginLayoutParams
            if (isShow) {
                textSearchStore?.visibility = View.VISIBLE
                layoutParams.setMargins(34.dip2px(), 0, 5.dip2px(), 0)
            } else {
                textSearchStore?.visibility = View.GONE
                editSearchStoreName?.clearFocus()
                editSearchStoreName?.setClearIconVisible(false)
                // With the button gone the right margin grows from 5 to 15 dp so the box fills the
                // space the button used.
                layoutParams.setMargins(34.dip2px(), 0, 15.dip2px(), 0)

            }
            editSearchStoreName?.layoutParams = layoutParams
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Non-empty text searches at once; empty text clears the list after 300 ms, passing false so
     * the no-merchant message is not shown.
     */
    private fun textSearchResult(searchText: String) {
        if (TextFormatUtils.isNotEmpty(searchText)) {
            mPresenterIml?.search(searchText, false)
        } else {
            HandlerUtil.getHandler().postDelayed({
                showNoDataView(false)
            }, 300L)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_lehuaka_search_store
    }

    /**
     * Order matters: views are bound first, the adapter exists before initListener sets its click
     * listener, and initData searches only after the presenter exists.
     */
    override fun initViews(mRootView: View, savedInstanceState: Bundle?) {
        this.mRootView = mRootView
        initView()
        initPresenter()
        setStatusBarFixView()
        initWidgetView()
        initLoadingView()
        initRefreshAdapter()
        initListener()
        initData()
    }

    override fun lazyInit(view: View, savedInstanceState: Bundle?) {
    }

    companion object {
        /**
         * 获得实例
         */
        fun newInstance(): LehuakaSearchStoreFragment {
            return LehuakaSearchStoreFragment()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_back -> {
                mActivity.finish()
            }
            R.id.text_search_store -> {
                searchStoreName()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release its resources when the fragment is destroyed.
        mPresenterIml?.release()
    }

    /**
     * Retry from the loading view: it shows loading, then either searches the current text again
     * or, without a network, shows the no-network view after 300 ms.
     */
    override fun onLoadingSubmitBtnClick() {
        mLoadingViewCtr?.showLoading()
        if (NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            mPresenterIml?.search(editSearchStoreName?.text.toString().trim { it <= ' ' }, false)
        } else {
            HandlerUtil.getHandler().postDelayed({
                loadingView?.showNoNetwork()
            }, 300L)
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen leaves the foreground.
        SoftInputUtils.closeSoftInput(mActivity, editSearchStoreName)
    }

    /**
     * Network loss takes priority over both cases; with a network, true shows "暂无商家" over an empty
     * list, while false also clears the presenter's last stores and shows the empty list as normal
     * content.
     */
    override fun showNoDataView(search: Boolean) {
        if (!NetworkUtils.isNetworkConnected(AppContextHolder.getContext())) {
            mLoadingViewCtr?.showNetworkError()
        } else {
            if (search) {
                mLoadingViewCtr?.showNoData("暂无商家")
                adapter?.setNewData(ArrayList())
            } else {
                mPresenterIml?.clearLastStores()
                adapter?.setNewData(ArrayList())
                mLoadingViewCtr?.showContent()
            }
        }
    }

    override fun updateSearchText(searchText: String?) {
        // A null or empty hint from the presenter falls back to the default search hint string.
        editSearchStoreName?.hint = if(TextFormatUtils.isNotEmpty(searchText)) searchText else getString(R.string.fh_main_search_store)
    }

    /**
     * For example, a confirmed search that returns an empty list shows "暂无商家", while the same
     * empty list from typing only clears the list; preloaded data is never shown and always
     * clears.
     */
    override fun updateSeatchStoreData(storeList: List<Mall>, isPreloadData: Boolean) {
        if (!isPreloadData) {
            if (storeList.isNotEmpty()) {
                adapter?.setNewData(storeList)
                mLoadingViewCtr?.showContent()
            } else {
                if (isClickSearch) {
                    showNoDataView(true)
                } else {
                    showNoDataView(false)
                }
            }
        } else {
            showNoDataView(false)
        }
    }

    override fun updateSeatchStoreView(state: Int) {
        try {
            // State 3 shows the generic error view and state 4 the network error view; any other
            // value changes nothing.
            when (state) {
                3 -> {
                    // Returns early if the loading controller was never created because
                    // loadingView was missing.
                    mLoadingViewCtr ?: return
                    mLoadingViewCtr?.showError()
                }
                4 -> {
                    mLoadingViewCtr ?: return
                    mLoadingViewCtr?.showNetworkError()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
