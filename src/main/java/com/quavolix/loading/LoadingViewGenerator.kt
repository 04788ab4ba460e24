package com.quavolix.loading

import android.view.View

/**
 * Generate loading view for showing inside <code>container</code>
 *
 */
interface LoadingViewGenerator {

    /**
     * view is the holder's last generated view, or null on the first call. The returned view
     * replaces it in the holder.
     */
    fun generateView(holder: LoadingHolder, view: View?, status: Int): View

}
