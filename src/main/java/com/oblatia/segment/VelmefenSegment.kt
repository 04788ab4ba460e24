/*
 * Adds an optional wallet view helper to Segment. If isWalletEnabled returns true when the view
 * attaches, a ViewHelper is built over that view and then follows the segment's resume, pause and
 * destroy callbacks.
 */
package com.oblatia.segment

import android.view.View
import com.quavolix.crsdk.wallet.library.core.BaseWallet
import com.quavolix.crsdk.wallet.library.core.ViewHelper
import com.quavolix.crsdk.wallet.library.core.Wallet

open class VelmefenSegment : Segment(), Wallet {

    private var walletHelper: ViewHelper<BaseWallet<Any>>? = null

    private var walletEnabled = false

    override fun getWallet(): BaseWallet<Any>? = walletHelper?.wallet

    /**
     * 重载这个方法，并返回 true，以启用 [ViewHelper]
     */
    protected open fun isWalletEnabled(): Boolean {
        return walletEnabled
    }

    override fun onViewAttached(host: Host, view: View) {
        super.onViewAttached(host, view)
        // Checked at each attach; while walletHelper is null, getWallet returns null and the
        // lifecycle forwards do nothing.
        if (isWalletEnabled()) {
            walletHelper = ViewHelper<BaseWallet<Any>>(activity, this)
            walletHelper?.onCreate(null)
            walletHelper?.initView(view)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        walletHelper?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        walletHelper?.onPause()
    }

    override fun onResume() {
        super.onResume()
        walletHelper?.onResume()
    }

}
