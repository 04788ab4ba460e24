/*
 * Bottom VIP promotion bar that slides in and out by animating its own bottom margin, from just
 * below the parent's edge up to a 10dp gap and back. runAnim is the entry point: it stores the
 * position, rebinds the text and button listener from UserVipCacheController's float entity, then
 * starts the show or hide animation. Three flags coordinate the animators: wantShow holds the
 * latest request, animating blocks a second animator, and shown is the settled state. When an
 * animation ends it calls syncVisibility to catch up with any request made meanwhile. Exposure is
 * tracked after each completed show, and button and close clicks go through VipGaController.
 */
package com.syrora.view.vip.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.talvotix.protocol.IFhBaseActivityJump
import com.syrora.R
import com.syrora.view.vip.UserVipCacheController
import com.syrora.view.vip.VipGaController
import com.syrora.view.vip.model.VipGaModel
import com.oblatia.dilutions.QuavolixDilutions
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.skin.ViewFactory
import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.DeviceUtils

/**
 * 底部会员浮窗
 */
class UserVipFloatWindowViewLayout : RelativeLayout {

    private val TAG = "UserVipFloatWindowViewLayout"

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Kotlin runs the property initializers below, including the null defaults of buttonView,
     * tagView and closeView, before any secondary constructor body, so the views found here are
     * not reset afterwards.
     */
    private fun init() {
        ViewFactory.from(context).layoutInflater.inflate(R.layout.fh_main_view_vip_float_bottom, this, true)
        // A clickable view consumes its touches, so taps on the bar's background do not reach
        // views behind it.
        isClickable = true

        buttonView = findViewById(R.id.vvfb_liv_button)
        tagView = findViewById(R.id.vvfb_liv_tag)
        closeView = findViewById(R.id.vvfb_iv_close)

        // Closing hides the bar, records the position from the last runAnim call, then sends a
        // click event with TYPE_CLOSE.
        closeView?.setOnClickListener {
            animateHide()
            //记录弹出的position
            UserVipCacheController.instance.recordFloatWindowShown(position)
            trackCloseClick()
        }
    }

    /**
     * Gap kept between the bar and the parent's bottom edge while shown, converted once from 10dp
     * to pixels.
     */
    private val marginPx = DeviceUtils.dip2px(AppContextHolder.getContext(), 10f)
    private val animDuration = 300L

    /**
     * wantShow is the latest request, animating is true while an animator runs, and shown is the
     * state the last finished animation left.
     */
    private var wantShow = false
    private var animating = false
    private var shown = false

    /**
     * Before the first layout height is 0, so the view is measured with unconstrained specs to get
     * a height for the off-screen start position.
     */
    private fun getViewHeight(): Int {
        return if (height != 0) height else {
            val sizeSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            measure(sizeSpec, sizeSpec)
            measuredHeight
        }
    }

    private var buttonView: TextView? = null
    private var tagView: TextView? = null
    private var closeView: View? = null

    private fun bindContent() {
        try {
            val entity = UserVipCacheController.instance.getFloatWindowEntity()
            //拼接文案
            val originText = entity?.homepageFloatTxt ?: "开通超级会员 约省\${amount}元/年"
            // With the fallback text, "$" is at index 9 and the amount "2600" has length 4, so
            // endIndex is 13; after the replace, indices 9 to 12 hold "2600", the part styled by
            // buildSpannable.
            val startIndex = originText.indexOf("$")
            val endIndex = startIndex + (entity?.amount ?: "2600").length
            val finalTagContent = originText.replace("\${amount}", entity?.amount ?: "2600")
            val finalTagSpan = buildSpannable(finalTagContent, 20, startIndex, endIndex)
            tagView?.text = finalTagSpan //标语
            buttonView?.text = entity?.btnTxt //按钮文字
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupButton() {
        bindContent()
        // 按钮点击
        buttonView?.setOnClickListener {
            val entity = UserVipCacheController.instance.getFloatWindowEntity()
            entity?.redirectUrl?.let { url ->
                QuavolixDilutions.getInstance().openPath(url)
                trackButtonClick()
            }
        }
    }

    /**
     * Acts only when the settled state differs from the latest request.
     */
    private fun syncVisibility() {
        if (shown != wantShow) {
            if (wantShow) animateShow() else animateHide()
        }
    }

    /**
     * Position from the latest runAnim, handed to the cache controller when the user closes the
     * bar.
     */
    private var position = 0

    /**
     * Runs setupButton before animating, so each call refreshes the text from the cache.
     */
    fun runAnim(isShow: Boolean, position: Int) {
        try {
            this.position = position
            setupButton()
            if (isShow) animateShow() else animateHide()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Puts the bar just below the parent's bottom edge, with a bottom margin of minus its height,
     * and makes it visible before the first frame.
     */
    private fun prepareShow() {
        (layoutParams as? MarginLayoutParams)?.let {
            it.bottomMargin = -getViewHeight()
        }
        requestLayout()
        if (visibility == View.GONE) visibility = View.VISIBLE
    }

    private fun animateShow() {
        wantShow = true
        // The request is recorded before the early return, so a show asked for during a hide is
        // replayed by syncVisibility once the hide ends.
        if (shown || animating) return
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animDuration
            addUpdateListener {
                val value = it?.animatedValue
                if (value is Float) {
                    // Moves the margin from -height to marginPx; with a height of 100 and marginPx
                    // of 30, a value of 0.5 gives -100 + 0.5 × 130 = -35.
                    val current = -getViewHeight() + value * (getViewHeight() + marginPx)
                    (layoutParams as? MarginLayoutParams)?.let { lp -> lp.bottomMargin = current.toInt() }
                    requestLayout()
                    "showAnim : current=$current".let { m -> LogUtils.m(TAG, m) }
                }
            }
            addListener(object : Animator.AnimatorListener {

                override fun onAnimationEnd(animation: Animator?) {
                    (layoutParams as? MarginLayoutParams)?.let { it.bottomMargin = marginPx }
                    animating = false
                    shown = true
                    syncVisibility()
                    trackFloatExposure()
                }

                // A cancelled show still counts as shown, but it neither syncs nor tracks
                // exposure.
                override fun onAnimationCancel(animation: Animator?) {
                    animating = false
                    shown = true
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    prepareShow()
                    animating = true
                    // getMsgCount(false) is called only while shouldRefresh is false; setting the
                    // flag first makes later shows skip the call until the flag is cleared.
                    if (!UserVipCacheController.instance.shouldRefresh) {
                        UserVipCacheController.instance.shouldRefresh = true
                        ProtocolInterpreter.getDefault().create(IFhBaseActivityJump::class.java).getMsgCount(false)
                    }
                }
            })
            start()
        }
    }

    private fun animateHide() {
        wantShow = false
        // Nothing is hidden if the bar never finished showing, or while another animation runs;
        // wantShow is still recorded for syncVisibility.
        if (!shown || animating) return
        visibility = View.VISIBLE
        (layoutParams as? MarginLayoutParams)?.let { it.bottomMargin = marginPx }
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animDuration
            addUpdateListener {
                val value = it?.animatedValue
                if (value is Float) {
                    // Moves the margin from marginPx down to -height; with a height of 100 and
                    // marginPx of 30, a value of 0.5 gives 30 - 0.5 × 130 = -35.
                    val current = marginPx - value * (height + marginPx)
                    (layoutParams as? MarginLayoutParams)?.let { lp -> lp.bottomMargin = current.toInt() }
                    requestLayout()
                    "hideAnim : current=$current".let { m -> LogUtils.m(TAG, m) }
                }
            }
            addListener(object : Animator.AnimatorListener {

                override fun onAnimationEnd(animation: Animator?) {
                    (layoutParams as? MarginLayoutParams)?.let { it.bottomMargin = -height }
                    animating = false
                    shown = false
                    syncVisibility()
                }

                override fun onAnimationCancel(animation: Animator?) {
                    animating = false
                    shown = false
                }

                override fun onAnimationRepeat(animation: Animator?) {}

                override fun onAnimationStart(animation: Animator?) {
                    animating = true
                    (layoutParams as? MarginLayoutParams)?.let { it.bottomMargin = marginPx }
                }
            })
            start()
        }
    }

    /**
     * Gives characters from start to end (the amount) a 20sp absolute size and a fixed colour, and
     * FontSpan(13) to the text before and after; exclusive spans do not grow over text inserted at
     * their edges.
     */
    private fun buildSpannable(text: String, textSize: Int, start: Int, end: Int): Spannable {
        return SpannableString(text).apply {
            val sizeSpan = AbsoluteSizeSpan(DeviceUtils.spToPx(AppContextHolder.getContext(), textSize.toFloat()))
            setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val color = ForegroundColorSpan(Color.parseColor("#FEF6E1"))
            setSpan(color, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val firstSpan = FontSpan(13)
            // 前半部分
            setSpan(firstSpan, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val lastSpan = FontSpan(13)
            // 后半部分
            setSpan(lastSpan, end, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Rebinds only the text, without touching the animation state or the click listener.
     */
    fun refreshUi() {
        bindContent()
    }

    private fun trackFloatExposure() {
        // Exposure is sent with type left at the model's default.
        val gaModel = VipGaModel()
        VipGaController.instance.exposeVipFloat(gaModel)
    }

    private fun trackButtonClick() {
        val gaModel = VipGaModel()
        gaModel.type = VipGaController.TYPE_BUTTON
        VipGaController.instance.clickVipFloat(gaModel)
    }

    private fun trackCloseClick() {
        val gaModel = VipGaModel()
        gaModel.type = VipGaController.TYPE_CLOSE
        VipGaController.instance.clickVipFloat(gaModel)
    }

}
