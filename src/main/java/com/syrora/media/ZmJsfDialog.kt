/*
 * Shows or hides an entry view for the ZmJsf feature inside a given root view and keeps it in step
 * with ZmJsfController. bind looks up the root and description views and applies the current
 * state. register subscribes to EventBus so that later FhZmJsfEvent posts refresh the view and
 * report exposure, and release unsubscribes. Clicks open the activation link and send a click
 * report built through buildGaModel, so the reported index reflects whether the feature is already
 * open.
 */
package com.syrora.media

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.talvotix.event.FhZmJsfEvent
import com.talvotix.utils.ga.controller.HomeGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.syrora.R
import com.syrora.zmjsf.ZmJsfController
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZmJsfDialog @JvmOverloads constructor(
        val rootView: View?,
        private val activity: Activity?,
        private val dialogType: String = ZmJsfDialog.DIALOG_TYPE_1) {

    var llRoot: View? = null
    var descView: TextView? = null

    /**
     * Set once the not-open exposure has been sent, so repeated events or calls report it only
     * once per instance.
     */
    private var exposed: Boolean = false
    private var openedExposed: Boolean = false

    fun bind() {
        try {
            llRoot = rootView?.findViewById(R.id.fmdsz_ll_root)
            descView = rootView?.findViewById<View>(R.id.fmdsz_tv_desc) as? TextView

            updateView(llRoot, descView)
        } catch (e: Exception) {

        }
    }

    /**
     * 更新状态展示
     */
    private fun updateView(root: View?, desc: TextView?) {
        try {
            // When not permitted the whole entry is hidden; the click listener and text are only
            // set while permitted.
            if (ZmJsfController.instance.isPermitted) {
                root?.setOnClickListener {
                    ZmJsfController.instance.openActivateUrl()
                    HomeGaController.getInstance().clickInterQuickReturnPage(buildGaModel(getDialogType()))
                }
                root?.visibility = View.VISIBLE

                if (ZmJsfController.instance.isOpen) {
                    desc?.setText(R.string.fh_main_zmjsf_dianwo_opened)
                } else {
                    desc?.setText(R.string.fh_main_zmjsf_dianwo)
                }
            } else {
                root?.visibility = View.GONE
            }

        } catch (e: Exception) {

        }
    }

    fun getActivity(): Activity? {
        return activity
    }

    fun getDialogType(): String {
        return dialogType
    }

    fun register() {
        try {
            if (!(EventBus.getDefault().isRegistered(this))) {
                EventBus.getDefault().register(this)
            }
        } catch (ex: Exception) {

        }

    }

    private fun unregister() {
        try {
            if ((EventBus.getDefault().isRegistered(this))) {
                EventBus.getDefault().unregister(this)
            }
        } catch (ex: Exception) {

        }
    }

    private fun buildGaModel(dialogType: String?): HomeGaModel {
        val model = HomeGaModel()
        // Example: dialogType "3" gives index "3" while the feature is closed and "4" once it is
        // open; exposureKey stays "3" either way.
        model.index = if (ZmJsfController.instance.isOpen) "4" else dialogType
        model.exposureKey = dialogType
        return model
    }

    fun reportExposure() {
        try {
            val open = ZmJsfController.instance.isOpen

            if (!open && !exposed) {
                HomeGaController.getInstance().exposureInterQuickReturnPage(buildGaModel(dialogType))
                exposed = true
            } else if (open && !openedExposed) {
                openedExposed = true
            }
        } catch (e: Exception) {

        }
    }

    fun release() {
        unregister()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(fhZmJsfEvent: FhZmJsfEvent?) {
        if (fhZmJsfEvent == null) {
            return
        }
        try {
            val what = fhZmJsfEvent.what
            // Only what values 0 and 2 trigger a refresh; other values are ignored.
            if (what == 0 || what == 2) {
                updateView(llRoot, descView)
                reportExposure()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {
        const val DIALOG_TYPE_1 = "1"
        const val DIALOG_TYPE_3 = "3"
    }
}
