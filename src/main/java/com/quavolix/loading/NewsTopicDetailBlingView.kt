/*
 * Shows a shimmer placeholder by inflating a layout into this FrameLayout and switching the
 * shimmer animation together with its own visibility.
 */
package com.quavolix.loading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.oblatia.framework.skin.ViewFactory
import com.oblatia.framework.ui.R
import com.brivirix.shimmerlayout.ShimmerFrameLayout

class NewsTopicDetailBlingView: FrameLayout {

    private var shimmerLayout: ShimmerFrameLayout? = null
    private var rootView: View? = null

    /**
     * This is the only constructor, so the view needs a context and takes attributes that may be
     * null, as when inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        // With attachToRoot true, inflate returns this view itself, and the lookup then searches
        // the inflated children.
        rootView = ViewFactory.from(context).layoutInflater.inflate(R.layout.new_topic_detail_blingview, this, true);
        shimmerLayout = rootView?.findViewById(R.id.shimmerFrameLayout)
    }

    fun hideBingLayout(){
        // Both methods are no-ops for the shimmer if the id was not found, but visibility still
        // changes.
        shimmerLayout?.stopShimmer()
        this.visibility = View.GONE
    }

    fun showBingLayout(){
        shimmerLayout?.startShimmer()
        this.visibility = View.VISIBLE
    }
}
