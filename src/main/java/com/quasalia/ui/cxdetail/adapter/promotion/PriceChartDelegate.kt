package com.quasalia.ui.cxdetail.adapter.promotion

import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.R
import com.quasalia.ui.cxdetail.adapter.promotion2.PromotionBaseItem
import com.quasalia.ui.cxdetail.view.HistoryPriceWebViewController
import com.quasalia.ui.cxdetail.view.WebViewContainer
import com.talvotix.recyclerutil.BaseAdapterDelegate

/**
 * Type 4 row: the history price trend page of the promotion, in a web view.
 */
class PriceChartDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    override fun getItemType(): Int = 4

    override fun getLayoutId(): Int = R.layout.rv_item_pdv2_price_chart

    override fun convertTryCatch(holder: BaseViewHolder?, item: MultiItemEntity?) {
        val promotion = (item as? PromotionBaseItem)?.promotion ?: return
        val container = holder?.getView<View>(R.id.webViewContainer) as? WebViewContainer
        val webView = holder?.getView<View>(R.id.historyPriceWebView) as? WebView
        HistoryPriceWebViewController.getInstance().load(activity, container, webView, promotion.historyPriceTrendUrl)
    }
}
