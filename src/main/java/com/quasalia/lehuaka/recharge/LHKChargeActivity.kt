/*
 * Hosts the recharge page. onCreate styles the status bar and header, puts the charge fragment
 * into the container and posts an analytics event that carries the mall id. The mall id comes in
 * as an extra. It is exposed as a string through the activity context interface and as an int for
 * the dialog check. A delivered pay-result event closes the page. Every touch goes through
 * dispatchTouchEvent, which hides the soft keyboard when a press lands outside the focused text
 * field and then dispatches the touch as usual.
 */
package com.quasalia.lehuaka.recharge

import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.quasalia.lehuaka.recharge.event.PayResultEvent
import com.quasalia.lehuaka.recharge.pricing.StatusBarHelper
import com.quasalia.lehuaka.recharge.view.ActionBarLayout
import com.talvotix.ad_dialog.model.AdDialogCheckToTequanShangjia
import com.talvotix.base.QuasaliaCommonBaseActivity
import com.talvotix.kts.setTypefaceBold
import com.talvotix.utils.OutboundUtil
import com.talvotix.utils.ga.model.QuavoLixVipGaModel
import com.syrora.R
import com.oblatia.dilutions.annotations.ActivityProtocolExtra
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** 充值页。容器：头部 [ActionBarLayout] + 内嵌 [LHKChargeFragment]。 */
class LHKChargeActivity : QuasaliaCommonBaseActivity(), LHKChargeActivityContext, AdDialogCheckToTequanShangjia {
    /**
     * Bound to the mall_id extra through the annotation, and stays null when the extra is absent.
     */
    @ActivityProtocolExtra("mall_id")
    var _extMallId: String? = null
    override val extMallId: String?
        get() = _extMallId
    /**
     * Only this activity assigns it. It is null until onCreate looks up the view.
     */
    override var actionBarLayout: ActionBarLayout? = null
        private set

    override fun getLayoutId(): Int = R.layout.fh_lhk_charge_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.applyMainTitleColor(this, titleBarCommon)
        titleBar.setCustomTitleBar(-1)
        actionBarLayout = findViewById(R.id.viActionBarLayout)
        actionBarLayout?.viTitle?.text = titleText
        actionBarLayout?.viTitle?.setTypefaceBold()
        // replace adds a new fragment on every onCreate. commitAllowingStateLoss lets the commit
        // go through even after state has been saved.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.frame_container, LHKChargeFragment.create())
            .commitAllowingStateLoss()
        OutboundUtil().postOutGa(
            QuavoLixVipGaModel().apply {
                mall_id = extMallId
                skip_type = "120"
            },
        )
    }

    /** 收到支付结果后关闭页面。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResultEvent(event: PayResultEvent?) {
        // Closes the page no matter what the event holds, even null.
        finish()
    }

    private val titleText: String
        get() = "特权充值"

    /**
     * "1024" gives 1024, while null or "abc" gives -1.
     */
    override val mallIdToCheckDialog: Int
        get() = _extMallId?.toIntOrNull() ?: -1

    override val h5UrlToCheckDialog: String
        get() = ""

    private fun hideKeyboard(token: IBinder?) {
        if (token != null) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(token, 2)
        }
    }

    /** 当前焦点是输入框且触摸点落在其范围之外时返回 true。 */
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        // Only a focused EditText counts. Any other view, or null, returns false, so the keyboard
        // stays.
        if (v is EditText) {
            val location = intArrayOf(0, 0)
            v.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            // The bounds are strict. For a field at left 100 with width 200, x = 150 is inside and
            // keeps the keyboard, but x = 100 or x = 300 counts as outside.
            if (event.x > left && event.x < left + v.width && event.y > top && event.y < top + v.height) {
                return false
            }
            return true
        }
        return false
    }

    private fun hideKeyboardOnTouch(event: MotionEvent?) {
        try {
            // A null event fails the comparison with 0, so nothing happens.
            if (event?.action == 0) {
                val currentFocus = currentFocus
                if (isShouldHideKeyboard(currentFocus, event)) {
                    hideKeyboard(currentFocus?.windowToken)
                }
            }
        } catch (e: Exception) {
            // The exception is swallowed so that touch dispatch still goes on in
            // dispatchTouchEvent.
            e.printStackTrace()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Runs before super, so the check happens even if a child consumes the event. The return
        // value comes from super alone.
        hideKeyboardOnTouch(event)
        return super.dispatchTouchEvent(event)
    }
}
