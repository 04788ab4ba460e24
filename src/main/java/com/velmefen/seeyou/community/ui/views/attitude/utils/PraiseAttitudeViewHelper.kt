/*
 * Drives a PraiseAttitudeView from praise state: setPraiseState writes the count text with its
 * colour and visibility, then swaps the icon. It plays the praise animation through a
 * PraiseAnimatorHelper only when the state turns from unpraised to praised. The animation waits 40
 * ms in a coroutine, so a doScroll call in that window can suppress it. Subclasses pick icons,
 * colours, sizes and the animator in their init blocks. The base init creates the animator first,
 * so setters that forward to it already work there.
 */
package com.velmefen.seeyou.community.ui.views.attitude.utils

import android.content.Context
import android.view.View

import com.velmefen.seeyou.community.ui.util.TextFormatUtils
import com.velmefen.seeyou.community.ui.views.attitude.PraiseAttitudeView
import com.oblatia.framework.skin.SkinManager
import com.oblatia.period.base.R
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.LogUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class PraiseAttitudeViewHelper(context: Context, praiseAttitudeView: PraiseAttitudeView) {
    protected var context: Context = context
    protected var praiseAttitudeView: PraiseAttitudeView = praiseAttitudeView
    /**
     * One-shot flag: set through setResetFlag or setDoubleClick, it suppresses the animation for
     * the next updatePraiseImage call, which then clears it.
     */
    private var resetFlag: Boolean = false
    protected var praiseAnimatorHelper: PraiseAnimatorHelper? = null
    private var hideZeroCount = false
    private var checkJob: Job? = null
    private var isCheckingScroll = false
    private var skipPraiseAnimation = false
    private val tag = "PraiseAttitudeViewHelper"
    private var imageSize = 20f
    private var praisedTextColor = com.oblatia.framework.ui.R.color.red_b
    private var normalTextColor = com.oblatia.framework.ui.R.color.colour_c
    private var praisedIconRes = R.drawable.communityui_flow_icon_love_on_select
    private var normalIconRes = R.drawable.communityui_flow_icon_love_on_normal
    /**
     * Starts true, so the first praised state given to a new helper does not animate.
     */
    private var lastPraised = true
    private var animateOnPraise = true
    private var defaultText: String = ""
    /**
     * Creation time in milliseconds, used only to tell instances apart in the logs.
     */
    private var pageCode = System.currentTimeMillis()

    init {
        LogUtils.s(tag, "init====pageCode ===$pageCode")
        initAnimatorHelper()
        // Read after initAnimatorHelper; until changed, this is the text shown for a missing or
        // non-positive count.
        defaultText = context.resources.getString(R.string.base_praise_default_text)
    }

    /**
     * 设置点赞状态
     */
    open fun setPraiseState(isPraised: Boolean, count: Int?) {
        // The order matters: updatePraiseImage compares against lastPraised, so lastPraised must
        // be updated only after it.
        updateCount(count, isPraised)
        updatePraiseImage(isPraised)
        lastPraised = isPraised
    }

    open fun setPraisedIconRes(resId: Int) {
        this.praisedIconRes = resId
    }

    open fun setNormalIconRes(resId: Int) {
        this.normalIconRes = resId
    }

    open fun setPraisedTextColor(color: Int) {
        this.praisedTextColor = color
    }

    open fun setNormalTextColor(color: Int) {
        this.normalTextColor = color
    }

    /**
     * 更新喜欢的个数
     */
    private fun updateCount(count: Int?, isPraised: Boolean) {
        val textPaint = praiseAttitudeView.textView?.paint
        textPaint?.measureText(praiseAttitudeView.textView?.text?.toString() ?: "")
        // A null, zero or negative count shows defaultText; positive counts are formatted by
        // TextFormatUtils.
        val countShowStr = if ((count ?: 0) <= 0) defaultText else TextFormatUtils.formatYiOrWan((count ?: 0).toLong())
        textPaint?.measureText(countShowStr)
        praiseAttitudeView.textView?.text = countShowStr

        // The text is hidden only for an explicit 0, so a null or negative count stays visible and
        // shows defaultText.
        if (hideZeroCount && count != null && count == 0) {
            praiseAttitudeView.textView?.visibility = View.GONE
        } else {
            praiseAttitudeView.textView?.visibility = View.VISIBLE
        }
        // The praised colour needs both a positive count and the praised state, so a praised count
        // of 0 uses the normal colour.
        val textColor = if ((count ?: 0) > 0 && isPraised) {
            praisedTextColor
        } else {
            normalTextColor
        }
        SkinManager.getInstance().setTextColor(praiseAttitudeView.textView, textColor)
    }

    /**
     * 更新赞点击状态图标
     *
     */
    private fun updatePraiseImage(isPraised: Boolean) {
        LogUtils.s(tag, "setPraiseImage===page===$pageCode====isPraised===$isPraised")
        if (isPraised) {
            praiseAttitudeView.imageView?.setImageDrawable(SkinManager.getInstance().getDrawable(praisedIconRes))
            // Animates only on a change from unpraised to praised, with animation enabled and no
            // pending reset.
            if (animateOnPraise && !lastPraised && !resetFlag) {
                checkJob = GlobalScope.launch(Dispatchers.Main) {
                    isCheckingScroll = true
                    // A doScroll call during this wait cancels the job and sets
                    // skipPraiseAnimation, so the animation does not start.
                    withContext(Dispatchers.IO) { delay(40) }
                    isCheckingScroll = false
                    if (skipPraiseAnimation) {
                        skipPraiseAnimation = false
                        LogUtils.s(tag, "setPraiseImage===isCheckScroll==执行return=$pageCode")
                        return@launch
                    }
                    praiseAnimatorHelper?.playPraiseAnimation()
                }
            }
        } else {
            praiseAttitudeView.imageView?.setImageDrawable(SkinManager.getInstance().getDrawable(normalIconRes))
        }
        // Cleared after every call, praised or not, so the flag covers exactly one update.
        if (resetFlag) {
            resetFlag = false
        }
    }

    open fun initAnimatorHelper() {
        praiseAnimatorHelper = PraiseAnimatorHelper(context, praiseAttitudeView)
        // When the animator reports a cancel, the icon is clicked in code, which sends the tap
        // through the view's listener.
        praiseAnimatorHelper?.setCancelPraiseListener(object : OnClickCancalPraiseListener {
            override fun onCancelPraise() {
                praiseAttitudeView?.imageView?.performClick()
            }

        })
    }

    fun releaseAnimator() {
        praiseAnimatorHelper?.release()
    }

    /**
     * Cancels the pending delayed animation and stops a running one; during the 40 ms wait it also
     * marks the animation to be skipped.
     */
    fun doScroll() {
        if (isCheckingScroll) {
            skipPraiseAnimation = true
        }
        LogUtils.s(tag, "doScroll===page===$pageCode")
        checkJob?.cancel()
        praiseAnimatorHelper?.stopAnimation()
    }

    fun getImageSize(): Float {
        return imageSize
    }

    fun isAnimating(): Boolean {
        return praiseAnimatorHelper?.isPlaying() ?: false
    }

    /**
     * Shows count 0 and the unpraised icon, a state that cannot start an animation, then clears
     * the animator.
     */
    fun reset() {
        resetState()
        praiseAnimatorHelper?.clear()
    }

    open fun applyTextColor(color: Int) {
        SkinManager.getInstance().setTextColor(praiseAttitudeView.textView, color)
    }

    open fun setTextSize(textSize: Float) {
        praiseAttitudeView.textView?.textSize = textSize
    }

    fun setPopOffset(popOffset: Float) {
        praiseAnimatorHelper?.setPopOffset(popOffset)
    }

    /**
     * Stores the size and resizes the icon view right away, in dp; setImageSizeValue only stores
     * it.
     */
    fun setImageSize(imageSize: Float) {
        this.imageSize = imageSize
        this.updateImageSize(imageSize, imageSize)
    }

    fun setPagPath(path: String) {
        praiseAnimatorHelper?.setPagPath(path)
    }

    /**
     * Takes effect at the next updateCount; the text already shown is not changed.
     */
    fun setDefaultText(string: String) {
        this.defaultText = string
    }

    /** The text a zero count shows, from the next count on. */
    fun setDefaultCountText(text: String) = setDefaultText(text)

    /** Shows the unpraised icon. */
    fun showDefaultIcon() {
        praiseAttitudeView.imageView?.setImageDrawable(SkinManager.getInstance().getDrawable(normalIconRes))
    }

    fun resetState() {
        updateCount(0, false)
        updatePraiseImage(false)
    }

    /**
     * Sizes are in dp and are scaled to pixels; assigning the params back requests a new layout.
     */
    open fun updateImageSize(width: Float, height: Float) {
        val layoutParams = praiseAttitudeView.imageView.layoutParams
        layoutParams.width = DeviceUtils.dpToPxScaled(context, width)
        layoutParams.height = DeviceUtils.dpToPxScaled(context, height)
        praiseAttitudeView.imageView.layoutParams = layoutParams
    }

    fun setResetFlag(resetFlag: Boolean) {
        this.resetFlag = resetFlag
    }

    /**
     * A praise tapped together with a collect: like the reset flag, its praise then shows without
     * the praise animation, which would cover the collect button's own.
     */
    fun setDoubleClick(doubleClick: Boolean) = setResetFlag(doubleClick)

    fun setAnimateOnPraise(animateOnPraise: Boolean) {
        this.animateOnPraise = animateOnPraise
    }

    fun setImageSizeValue(value: Float) {
        this.imageSize = value
    }

    fun setHideZeroCount(hide: Boolean) {
        this.hideZeroCount = hide
    }

    fun setAnimationColor(color: Int) {
        praiseAnimatorHelper?.setAnimationColor(color)
    }


}
