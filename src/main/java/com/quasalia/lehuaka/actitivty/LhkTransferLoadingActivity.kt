/*
 * Shows a loading screen while it fetches a redirect target, then hands the resulting URI to
 * ProtocolUriManager and closes itself. onCreate runs initTitle, initLoading and initData in that
 * order, so the LoadingHelper exists before the first request is sent. The helper's retry tap
 * calls loadRedirect again. On success the activity finishes without animation; on failure it
 * stays open in the helper's error state.
 */
package com.quasalia.lehuaka.actitivty

import android.os.Bundle
import com.quasalia.fh_sm_util.presenter.net.FhSmUtilRequestManager
import com.quasalia.lehuaka.LhkController
import com.quasalia.lehuaka.model.LhkRedirectModel
import com.quasalia.lehuaka.loading.LoadingHelper
import com.talvotix.base.QuasaliaCommonBaseActivity
import com.talvotix.http.ResponseListener
import com.talvotix.interfaces.FhModuleType
import com.talvotix.manager.ProtocolUriManager
import com.syrora.R
import com.oblatia.framework.ui.statusbar.StatusBarController

class LhkTransferLoadingActivity : QuasaliaCommonBaseActivity() {
    private var loadingHelper: LoadingHelper? = null

    override fun getFhModuleType(): FhModuleType? {
        return LhkController.instance.getModuleType()
    }

    override fun getLayoutId(): Int {
        return R.layout.lhk_activity_transfer_loading
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        mNoSetStatusColor = true
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        initTitle()
        initLoading()
        initData()
    }

    private fun initData() {
        loadRedirect()
    }

    private fun initTitle() {
        titleBar.setCustomTitleBar(-1)
        StatusBarController.getInstance().initStatusBar(this)
        StatusBarController.getInstance().setStatusBarStyle(this, true, true)
    }

    private fun initLoading() {
        val helper = LoadingHelper(findViewById(R.id.lmf_default_loading), this) { loadRedirect() }
        loadingHelper = helper
    }

    private fun loadRedirect() {
        // Retries reuse this method, so each retry sends a fresh request with a new listener.
        FhSmUtilRequestManager.getInstance().getLhkRedirect(null, object : ResponseListener<LhkRedirectModel> {
            override fun onSuccess(model: LhkRedirectModel?) {
                // A null model passes null into buildMofifyUri; the pair
                // is_from_transfer_loading_page = "1" is put onto whatever URI that returns.
                val uri = ProtocolUriManager.getInstance()
                        .buildMofifyUri(model?.data)
                        .begin()
                        .put("is_from_transfer_loading_page", "1")
                        .end()
                ProtocolUriManager.getInstance().parserUri(uri)
                // finish follows parserUri so the target is opened before this page closes, and
                // overridePendingTransition must follow finish to apply to this exit.
                finish()
                overridePendingTransition(R.anim.anim_no, R.anim.anim_no)
            }

            override fun onFail(errorCode: Int, msg: String?) {
                loadingHelper?.showError()
            }
        })
    }
}
