/*
 * Wraps a loading layout by looking up a status-bar spacer, a LoadingView, a back button and
 * content views inside rootView, then switching the LoadingView between statuses. The constructor
 * wires everything once, and the owner later calls showError or showContent. contentShown acts as
 * a one-way latch: once showContent sets it, later showError and showContent calls do nothing.
 * Each step catches and prints exceptions, so a missing view or failed call leaves the page as it
 * is instead of crashing.
 */
package com.quasalia.lehuaka.loading

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.view.View
import com.andview.refreshview.utils.DisplayUtil
import com.talvotix.utils.kotlinext.mfResources
import com.syrora.R
import com.oblatia.framework.ui.views.LoadingView

class LoadingHelper(val rootView: View? = null,
                    val activity: Activity? = null,
                    val clickLoading: (() -> Unit)? = null) {
    private var statusBarView: View? = null
    private var loadingView: LoadingView? = null
    private var backView: View? = null
    private var contentView: View? = null
    private var defaultLoadingView: View? = null

    init {
        try {
            // Every lookup is null-safe, so a rootView lacking an id leaves that field null, and
            // later calls on it are skipped.
            statusBarView = rootView?.findViewById<View?>(R.id.lidl_status_bar_fix)
            loadingView = rootView?.findViewById(R.id.lmf_lv)
            backView = rootView?.findViewById<View?>(R.id.lidl_iv_back)
            contentView = rootView?.findViewById<View>(R.id.lidl_content)
            defaultLoadingView = rootView?.findViewById(R.id.lmf_default_loading)
            defaultLoadingView?.setOnClickListener { onDefaultClick(it) }
            loadingView?.setBgColor(mfResources().getColor(R.color.fh_main_black_f))
            setupViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var contentShown: Boolean = false

    private fun setupViews() {
        try {
            // The spacer's height comes from DisplayUtil.getStatusBarHeight(activity). These ConstraintLayout params
            // replace whatever the layout declared.
            val statusBarHeight = DisplayUtil.getStatusBarHeight(activity)
            statusBarView?.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, statusBarHeight)
            // A null activity makes the back tap do nothing.
            backView?.setOnClickListener { activity?.finish() }
            loadingView?.setStatus(111101)
            // Taps on the LoadingView run clickLoading, which the transfer activity uses to resend
            // its request.
            loadingView?.setOnClickLoadingViewListener { clickLoading?.invoke() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onDefaultClick(view: View) {
        // Swallows clicks so they don't reach the views underneath
    }

    fun showError() {
        try {
            if (!contentShown) {
                loadingView?.setStatus(30300001)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showContent() {
        try {
            if (!contentShown) {
                loadingView?.setStatus(0)
                contentShown = true
                // Hides the default overlay and reveals lmf_rv_content, which is looked up from
                // rootView here rather than cached.
                defaultLoadingView?.visibility = View.GONE
                rootView?.findViewById<View?>(R.id.lmf_rv_content)?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
