/*
 * Builds or reuses a LoadingView for a LoadingHolder, applies the status and any holder text, and
 * makes a click reset the holder and run its callback.
 */
package com.quavolix.loading

import android.text.TextUtils
import android.view.View
import com.oblatia.framework.ui.views.LoadingView

class DefaultLoadingViewGenerator : LoadingViewGenerator {
    override fun generateView(holder: LoadingHolder, view: View?, status: Int): View {
        // Only a previous LoadingView is reused; any other view is replaced by a new one built
        // from the holder's context.
        val loadingView = if (view is LoadingView) view else LoadingView(holder.context, null)

        if (!TextUtils.isEmpty(holder.text)) {
            loadingView.setStatus(status)
            loadingView.resultTextView?.text = holder.text
        } else {
            loadingView.setStatus(status)
        }

        loadingView.setOnClickListener {
            // Clearing the status first lets the callback's next show() apply even with an
            // unchanged status.
            holder.resetStatus()
            holder.callback?.run()
        }
        return loadingView
    }
}
