/*
 * Holds the behavior shared by the dislike screen styles: close and background taps, enter and
 * exit animations, a drag-to-dismiss bottom sheet, the personalised-recommendation prompt, event
 * reporting and submitting a selection. Subclasses override setup, call super.setup first and then
 * fill in their own section. This order matters because mConfig and mLayout are lateinit and are
 * only assigned in setup. Selections go through a DislikeRepository owned by the helper, always
 * with action 1 and a callback that ignores the result.
 */
package com.oblatia.period.base.dislike

import android.support.constraint.ConstraintLayout
import android.support.design.widget.BottomSheetBehavior
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.ui.util.finishActivity
import com.velmefen.seeyou.common.CallBack
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.statistics.GaController
import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.period.base.R
import com.oblatia.period.base.feedback.NewsCloseFeedBackModel
import com.oblatia.protocol.PeriodBase2SeeyouProtocol
import com.melnerix.callbacks.EmptyNetResultCallBack
import com.brivirix.roundcorners.RoundTextView

/**
 * DislikeActivity 的样式行为 helper
 * 子类对 DislikeActivity 的样式做的个性化配置在这里处理
 */
abstract class DislikeStyleHelper(val activity: DislikeActivity) {

    lateinit var mLayout: View
    lateinit var mConfig: DislikeConfig
    private var icLayout: View? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var bgLayout: View? = null
    private var closeView: View? = null
    private var roundLayout: View? = null
    private val repository = DislikeRepository()

    // 个性化推荐控件
    private var layoutOpenRecommend: ConstraintLayout? = null

    protected var mOpenRecommendBtn: RoundTextView? = null

    private fun openPersonalRecommend() {
        ProtocolInterpreter.getDefault().create(PeriodBase2SeeyouProtocol::class.java)
                .setOpenPersonalRecommend(activity, true, null, object : CallBack<Boolean?> {
                    override fun call(b: Boolean?) {
                        // The result is reported before it is acted on: type 2 with click_status
                        // 14 on success, and 15 for false or null. Only success hides the prompt,
                        // shows a toast and closes the screen without animation.
                        reportEvent(2, if (b == true) 14 else 15)
                        if (b == true) {
                            layoutOpenRecommend?.visibility = View.GONE
                            ToastUtils.showToast(AppContextHolder.getContext(), "已开启个性化推荐")
                            activity.finishNoAnim()
                        }
                    }
                })
    }

    open fun initOpenRecommend(view: View) {
        layoutOpenRecommend = view.findViewById(R.id.layout_open_recommend)
        mOpenRecommendBtn = view.findViewById(R.id.tv_open)
        mOpenRecommendBtn?.setOnClickListener { openPersonalRecommend() }
        val isOpen = ProtocolInterpreter.getDefault().create(PeriodBase2SeeyouProtocol::class.java).isOpenPersonalRecommend()
        // The prompt is shown, and its exposure reported as type 1 with no click_status, only
        // while personalised recommendation is off. reportEvent reads mConfig, so this must run
        // after setup assigns it.
        layoutOpenRecommend?.visibility = if (isOpen) View.GONE else {
            reportEvent(1, 0)
            View.VISIBLE
        }
    }

    /**
     * Both exit animations start together, but only the end of the background fade finishes the
     * activity, through AnimationEndCloser.
     */
    open fun dismiss(activity: DislikeActivity) {
        icLayout?.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.dislike_trans_out))
        val anim = AnimationUtils.loadAnimation(activity, R.anim.dislike_alpha_out)
        anim.setAnimationListener(AnimationEndCloser(activity))
        bgLayout?.startAnimation(anim)
    }

    open fun setup(config: DislikeConfig, layout: View) {
        mConfig = config
        mLayout = layout

        closeView = layout.findViewById(R.id.close)
        closeView?.setOnClickListener { dismiss(activity) }

        bgLayout = layout.findViewById(R.id.bg_layout)
        bgLayout?.setOnClickListener { dismiss(activity) }

        roundLayout = layout.findViewById(R.id.roundLayout)
        // 拦截点击，避免穿透到背景而关闭页面
        roundLayout?.setOnClickListener {

        }

        icLayout = layout.findViewById(R.id.ic_layout)

        initOpenRecommend(layout)

        bgLayout?.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.dislike_alpha_in))
        icLayout?.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.dislike_trans_in))

        // BottomSheetBehavior.from requires ic_layout to be a child of a CoordinatorLayout that
        // has a bottom-sheet behavior, or it throws. With peekHeight 0, dragging the expanded
        // sheet down collapses it fully, and reaching STATE_COLLAPSED finishes the activity.
        bottomSheetBehavior = BottomSheetBehavior.from(icLayout)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior?.peekHeight = 0
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // slideOffset runs from 0 when collapsed to 1 when expanded, so the background
                // fades out as the sheet is dragged down.
                bgLayout?.alpha = slideOffset
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    activity.finishActivity()
                }
            }
        })
    }

    /**
     * Builds a tracking event whose position depends on pageFrom. A detail page gives 2 for a
     * detail recommendation and 22 otherwise, TtCircleFeeds gives 78, and every other value gives
     * 19. For example, reportEvent(2, 14) from TtCircleFeeds sends action 2, position 78 and
     * click_status 14.
     */
    fun reportEvent(type: Int, action: Int) {
        val eventParams = HashMap<String, Any?>()
        eventParams["event"] = "dsq_nrfk_dkgxhtj"
        eventParams["action"] = type

        val eventPosition: Int

        if (mConfig.pageFrom == "TopicDetail" || mConfig.pageFrom == "NewsDetail") {
            eventPosition = if (mConfig.isDetailRecommend) 2 else 22
        } else if (mConfig.pageFrom == "TtCircleFeeds") {
            eventPosition = 78
        } else if (mConfig.pageFrom == "CommunityDoubleFeeds") {
            eventPosition = 19
        } else if (mConfig.pageFrom == "CommunityFeeds") {
            eventPosition = 19
        } else {
            eventPosition = 19
        }

        eventParams["position"] = eventPosition
        if (type == 2) {
            eventParams["click_status"] = action
        }
        GaController.getInstance(AppContextHolder.getContext()).onEvent("/event", eventParams)
    }

    fun submitSelection(selectItems: List<NewsCloseFeedBackModel>) {
        // Goes through dislikeOrCache, so an offline tap may be queued, or may cancel a queued
        // opposite action, instead of being sent.
        repository.dislikeOrCache(mConfig, selectItems, 1, EmptyNetResultCallBack<Any>())
    }

    class AnimationEndCloser(private val activity: DislikeActivity) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {

        }

        /**
         * Finishes the screen once the exit fade ends.
         */
        override fun onAnimationEnd(animation: Animation?) {
            activity.finishActivity()
        }

        override fun onAnimationRepeat(animation: Animation?) {

        }
    }

    companion object {

        val TAG = "DislikeHelper"

        /**
         * Java callers read this as getKeyConfig().
         */
        @get:JvmName("getKeyConfig")
        val KEY_CONFIG = "key_config"
    }
}
