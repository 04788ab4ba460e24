/*
 * Wraps a status LoadingView and a ShimmerLoadingView, both inflated into this FrameLayout, and
 * switches between them. Showing one hides the other, and hiding the status view also hides the
 * container. showLoadingViewException routes retry clicks through a network check.
 */
package com.brivirix.shimmerlayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.oblatia.common.apm.util.NetworkUtil
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.R
import com.oblatia.framework.ui.views.LoadingView

open class SimpleShimmerLoadingView @JvmOverloads constructor(context: Context,
                                                              attrs: AttributeSet?) : FrameLayout(context, attrs)
{

    /**
     * With attachToRoot true, inflate returns this container, so the two lookups below search it;
     * they depend on property initialisers running in declaration order, after inflation.
     */
    val inflateView: View? = LayoutInflater.from(context).inflate(R.layout.layout_shimmer_simpleloadingview, this, true)
    val loadingView: LoadingView? = inflateView?.findViewById(R.id.loadingView)
    val shimmerLoadingView: ShimmerLoadingView? = inflateView?.findViewById(R.id.shimmerLoadingView)


    /**
     * Shows the status view with the given state and message. On a retry click without network, it
     * plays the shimmer for 250 ms and then restores the same state; otherwise it forwards the
     * click to listener, which by default does nothing.
     */
    fun showLoadingViewException(state: Int = 50500001,
                                 content: String = "网络缓慢，请点击重新加载",
                                 listener: LoadingView.OnClickLoadingViewListener = LoadingView.OnClickLoadingViewListener { view -> ignoreClick(view) }
    )
    {
        showLoadingView()
        loadingView?.setStatus(state, content)
        loadingView?.setOnClickLoadingViewListener { view ->
            if (!NetworkUtil.isNetworkAvailable(AppContextHolder.getContext()))
            {
                showShimmerLoading()
                postDelayed({
                    // The one-argument setStatus is used here, so content is not passed again when
                    // the state is restored.
                    showLoadingViewWithStatus(this, state)
                }, 250)
            } else
            {
                listener.onClick(view)
            }
        }
    }

    /**
     * Has the same effect as hideLoadingView: the whole container is hidden, not just the shimmer.
     */
    fun hideShimmerLoading()
    {
        hideLoadingView()
    }

    fun hideLoadingView()
    {
        loadingView?.visibility = View.GONE
        shimmerLoadingView?.hideShimmerLoading()
        visibility = View.GONE
    }

    fun showLoadingView()
    {
        visibility = View.VISIBLE
        loadingView?.visibility = View.VISIBLE
        shimmerLoadingView?.hideShimmerLoading()
    }

    fun showShimmerLoading()
    {
        visibility = View.VISIBLE
        loadingView?.visibility = View.GONE
        shimmerLoadingView?.showShimmerLoading()
    }

    private fun showLoadingViewWithStatus(view: SimpleShimmerLoadingView, state: Int)
    {
        view.showLoadingView()
        view.loadingView?.setStatus(state)
    }

    private fun ignoreClick(view: View?)
    {
    }


}
