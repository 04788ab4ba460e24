/*
 * Drives paged load-more for a RecyclerView backed by a BaseQuickAdapter. bind stores the view,
 * the adapter and the ILoadMore source, takes the source's config, then adds a scroll listener and
 * sets up the adapter's load-more footer. When the adapter asks for more, onLoadMore may end
 * paging early. Otherwise it calls the source's loadData with the success and fail consumers,
 * which turn the page size or the failure into loadMoreEnd, loadMoreComplete or loadMoreFail on
 * the adapter. bind must run first, because every path reads the fields it sets.
 */
package com.velmefen.seeyou.community.ui.helper

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.melnerix.entitys.FailureEntity
import com.melnerix.ifunctions.IConsumer
import com.melnerix.utils.NetworkUtils

class ExLoadMoreHelper {
    private var recyclerView: RecyclerView? = null
    private var adapter: BaseQuickAdapter<*, *>? = null
    private var loadMore: ILoadMore? = null
    private val loadMoreView: SimpleLoadMoreView
    /**
     * This default applies only until bind replaces it with the source's config.
     */
    private var config: LoadMoreConfig = LoadMoreConfig.createConfig()

    class LoadMoreConfig {
        var pageSize = 20

        /**
         * 如果，返回的数据连一页都没有，则，终止加载
         */
        var stopOnEmpty = false

        /**
         * 在首次绑定adapter时，如果没有超过一整页，则配置不会自动加载更多
         */
        var disableIfNotFullPage = true

        /**
         * 检测 每页数据个数是否小于 pageSize，是则禁用加载更多功能
         */
        var checkPageSize = true

        companion object {
            fun createConfig(): LoadMoreConfig {
                return LoadMoreConfig()
            }
        }
    }

    /**
     * The default config getter builds a new default config on every read, and bind reads it once.
     */
    interface ILoadMore {
        val config: LoadMoreConfig
            get() = LoadMoreConfig.createConfig()

        /**
         * The helper moves the adapter's footer only when the source calls one of these two
         * consumers.
         */
        fun loadData(
            onSuccess: IConsumer<List<*>>,
            onFailure: IConsumer<FailureEntity>
        )
    }

    init {
        loadMoreView = SimpleLoadMoreView()
    }

    private fun addScrollListener() {
        if (recyclerView == null) return
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView?.layoutManager is LinearLayoutManager) {
                    val linearLayoutManager =
                        recyclerView.layoutManager as LinearLayoutManager
                    val lastVisible = linearLayoutManager.findLastVisibleItemPosition()
                    // Returns from the callback when no adapter is bound.
                    val adapterCount = adapter?.itemCount ?: return
                    // When the last visible item is exactly third from the end and the footer
                    // status is 3, the footer is reset. For example, with 20 items this happens at
                    // position 17.
                    if (lastVisible == adapterCount - 3 && loadMoreView.loadMoreStatus == 3) {
                        adapter?.loadMoreComplete()
                    }
                }
            }
        })
    }

    private fun loadData() {
        loadMore?.loadData(success, fail)
    }

    /**
     * With stopOnEmpty set, only an empty page ends paging. Otherwise any page shorter than
     * pageSize ends it: 12 items with pageSize 20 ends paging, while 20 items completes the load
     * and allows the next one.
     */
    private val success = IConsumer { datas: List<*> ->
        if (config.stopOnEmpty) {
            if (datas == null || datas.isEmpty()) {
                adapter?.loadMoreEnd(false)
            } else {
                adapter?.loadMoreComplete()
            }
        } else {
            if (datas.size < config.pageSize) {
                adapter?.loadMoreEnd(false)
            } else {
                adapter?.loadMoreComplete()
            }
        }
    }
    /**
     * Chooses the retry text by network connectivity before it marks the load as failed.
     */
    private val fail = IConsumer { failureEntity: FailureEntity ->
        if (NetworkUtils.isNetworkConnected()) {
            loadMoreView.setLoadFailText("加载失败，点击重试")
        } else {
            loadMoreView.setLoadFailText("网络不见了，点击重试")
        }
        adapter?.loadMoreFail()
    }

    private fun setupAdapter() {
        if (adapter == null) return
        adapter!!.setLoadMoreView(loadMoreView)
        adapter!!.setEnableLoadMore(true)
        if (config.disableIfNotFullPage) {
            adapter!!.disableLoadMoreIfNotFullPage()
        }
        adapter!!.setOnLoadingViewClickListener { _: Int -> }
        // Passing recyclerView ties the listener to that view, and each load request runs
        // onLoadMore.
        adapter!!.setOnLoadMoreListener(
            { onLoadMore() },
            recyclerView
        )
    }

    private fun onLoadMore() {
        // This counts all items in the adapter, not the last page. For example, 15 items in total
        // with pageSize 20 ends paging without calling the source.
        if (config.checkPageSize) {
            val dataSize = if (adapter?.data != null) adapter!!.data!!.size else 0
            if (dataSize < config.pageSize) {
                adapter?.loadMoreEnd(false)
                return
            }
        }
        loadData()
    }

    fun bind(
        recyclerView: RecyclerView?,
        adapter: BaseQuickAdapter<*, *>?,
        _loadMore: ILoadMore
    ) {
        this.recyclerView = recyclerView
        this.adapter = adapter
        this.loadMore = _loadMore
        // The config must be in place before setupAdapter runs, because setupAdapter reads
        // disableIfNotFullPage.
        config = _loadMore.config
        addScrollListener()
        setupAdapter()
    }

}
