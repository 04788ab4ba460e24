/*
 * Shows a full-width popup with a transparent background, anchored at a screen point, listing
 * feedback labels from a DislikeConfig in two flexbox lists (dislike and content feedback). The
 * constructor stores the anchor and config, reads screen sizes and builds the views. On the first
 * pre-draw it places the content above or below the anchor with a matching arrow, then scales it
 * in. Tapping a label submits just that label, posts a DislikeEvent, shows a toast and dismisses;
 * tapping outside the content also dismisses.
 */
package com.oblatia.period.base.dislike

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.framework.ui.base.VelmefenDialog
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.period.base.R
import com.oblatia.period.base.feedback.NewsCloseFeedBackModel
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.yunqi.base.utils.EventBusUtils
import com.melnerix.callbacks.EmptyNetResultCallBack
import com.nineoldandroids.animation.Animator
import com.nineoldandroids.animation.AnimatorSet
import com.nineoldandroids.animation.ObjectAnimator

/**
 * dislike 对话框，显示后台返回的反馈标签
 */
class DislikeDialog : VelmefenDialog {
    var mainLayout: LinearLayout? = null
    var contentLayout: LinearLayout? = null
    var feedbackContentLayout: LinearLayout? = null
    var arrowTopLayout: LinearLayout? = null
    var arrowBottomLayout: LinearLayout? = null
    var dislikeText: TextView? = null
    var noInterestRecycler: RecyclerView? = null
    var contentFeedbackText: TextView? = null
    var contentFeedbackRecycler: RecyclerView? = null
    /**
     * Set on the first pre-draw pass so that positioning and the enter animation run only once,
     * even though the pre-draw listener fires before every draw.
     */
    private var layoutDone = false
    var location = IntArray(2)
    var ownerContext: Context? = null
    var config: DislikeConfig? = null
    /**
     * Anchor point the arrow aims at; used directly as leftMargin and topMargin inside mainLayout,
     * which is sized to the display height.
     */
    private var centerX = 0
    private var centerY = 0
    /**
     * Starts as the status bar height, and each of the two scaling checks may double it, so 72 px
     * becomes 288 px when both apply.
     */
    var width = 0
    /**
     * Display height; an anchor in its lower half puts the popup above the anchor.
     */
    var height = 0
    /**
     * Arrow size in px, from 20 dp and 32 dp; half of each is used to center the arrow on the
     * anchor.
     */
    private var arrowWidth = 0
    private var arrowHeight = 0

    constructor(
        context: Context,
        centerX: Int,
        centerY: Int,
        config: DislikeConfig?
    ) : super(context) {
        ownerContext = context
        this.config = config
        this.centerX = centerX
        this.centerY = centerY
        width = DeviceUtils.getStatusBarHeight(resolveActivity(context))
        height = DeviceUtils.getDisplayHeight(context)
        arrowWidth = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 20f)
        arrowHeight = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 32f)
        scaleForOppoScreen()
        scaleForFeature()
        // initView must run last, because the pre-draw listener it installs reads config, centerX,
        // centerY, height and the arrow sizes.
        initView()
    }

    /**
     * Looks up a class by name through reflection and calls its isFeatureSupport(Int) with 32. A
     * true result doubles width. A false or non-Boolean result, or any exception such as the class
     * being absent, leaves width unchanged.
     */
    private fun scaleForFeature() {
        try {
            val classLoader = context.classLoader
            val originalClass = classLoader.loadClass("com.util.FtFeature")
            val method = originalClass.getMethod(
                "isFeatureSupport",
                Int::class.javaPrimitiveType
            )
            var result: Any?
            result = method.invoke(originalClass, 32)
            if (result is Boolean) {
                if (result) {
                    width *= 2
                } else {
                    return
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Each read builds a new listener, and both adapters get one. A tap wraps the tapped label in
     * a one-item list and submits it with action 1 and a callback that handles nothing. It then
     * broadcasts the label as a DislikeEvent, confirms with a toast and closes the dialog. config
     * must be non-null by then, or the !! calls throw.
     */
    private val onItemClickListener: BaseQuickAdapter.OnItemClickListener
        private get() = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val model = adapter.data[position] as NewsCloseFeedBackModel
            val modelList: MutableList<NewsCloseFeedBackModel> = mutableListOf(model)
            DislikeRepository().submitDislike(
                config!!,
                modelList,
                1,
                EmptyNetResultCallBack<Any>()
            )
            EventBusUtils.post(
                DislikeEvent(
                    config!!,
                    modelList
                )
            )
            ToastUtils.showToast(AppContextHolder.getContext(), "将为您优化推荐结果")
            dismiss()
        }

    /**
     * left is true when the popup sits below the anchor. In that case the scale pivot is the top
     * edge, otherwise the bottom edge, so the content grows out from the arrow side. pivotX is the
     * anchor's x in both cases.
     */
    private fun playEnterAnimation(left: Boolean) {
        contentLayout?.setPivotX(centerX.toFloat())
        if (left) {
            contentLayout?.setPivotY(0f)
        } else {
            contentLayout?.let { it.setPivotY(it.height.toFloat()) }
        }
        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(contentLayout, "scaleX", 0.1f, 1f),
            ObjectAnimator.ofFloat(contentLayout, "scaleY", 0.1f, 1f),
            ObjectAnimator.ofFloat(contentLayout, "alpha", 0f, 1f)
        )
        set.setDuration(300)
        set.start()
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                contentLayout?.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
    }

    private fun updateDislikeVisibility(show: Boolean) {
        dislikeText?.visibility = if (show) View.VISIBLE else View.GONE
        noInterestRecycler?.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun updateContentFeedbackVisibility(show: Boolean) {
        contentFeedbackText?.visibility = if (show) View.VISIBLE else View.GONE
        contentFeedbackRecycler?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Returns the context itself when it is an Activity; otherwise returns whatever activity the
     * page tracker reports as current, which may be null.
     */
    private fun resolveActivity(context: Context): Activity? {
        return if (context is Activity) {
            context
        } else PageWatcher.getInstance().getPageTracker().getCurrentActivity()
    }

    private fun initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_double_feeds_feedback_dialog)
        mainLayout = findViewById(R.id.layout_main)
        contentLayout = findViewById(R.id.layout_content)
        feedbackContentLayout = findViewById(R.id.layout_feedback_content)
        arrowTopLayout = findViewById(R.id.layout_arrow_top)
        arrowBottomLayout = findViewById(R.id.layout_arrow_bottom)
        dislikeText = findViewById(R.id.tv_dislike)
        noInterestRecycler = findViewById(R.id.no_intesting_recycleview)
        contentFeedbackText = findViewById(R.id.tv_content_feedback)
        contentFeedbackRecycler = findViewById(R.id.content_feedback_recyclerview)
        //不喜欢数据设置
        var dataList: List<NewsCloseFeedBackModel> =
            config?.fb_labels?.dislike ?: ArrayList()
        // A null config or a missing label list gives an empty list, which hides that section's
        // title and list; the content feedback section below follows the same rule.
        updateDislikeVisibility(dataList.isNotEmpty())
        var adapter = TextAdapter(dataList)
        adapter.onItemClickListener = onItemClickListener
        noInterestRecycler?.layoutManager = FlexboxLayoutManager(ownerContext)
        noInterestRecycler?.adapter = adapter

        //内容反馈数据设置
        dataList = config?.fb_labels?.content ?: ArrayList()

        updateContentFeedbackVisibility(dataList.isNotEmpty())
        adapter = TextAdapter(dataList)
        adapter.onItemClickListener = onItemClickListener
        contentFeedbackRecycler?.layoutManager = FlexboxLayoutManager(ownerContext)
        contentFeedbackRecycler?.adapter = adapter

        val mainParams = mainLayout?.layoutParams
        mainParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Using the full display height makes the topMargin values computed from centerY measure
        // against the whole display, and lets taps anywhere outside the content reach the dismiss
        // listener.
        mainParams?.height = DeviceUtils.getDisplayHeight(context)
        mainLayout?.layoutParams = mainParams
        val window = window
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        // alpha 为 0，即透明背景
        val colorDrawable = ColorDrawable(0x00FF00)
        window?.setBackgroundDrawable(colorDrawable)

        mainLayout?.viewTreeObserver?.addOnPreDrawListener {
            if (!layoutDone) {
                layoutDone = true
                // The measured height is read before the content is moved; it is 0 when
                // contentLayout is missing.
                val contentHeight = contentLayout?.measuredHeight ?: 0
                // Example: with height 2000, an anchor at y 1500 gives showUp, so the popup goes
                // above it; an anchor at y 600 puts it below.
                val showUp = centerY >= height / 2
                if (showUp) {
                    val arrowLayoutParams =
                        arrowBottomLayout?.layoutParams as? LinearLayout.LayoutParams
                    // Centers the arrow horizontally on the anchor: centerX 500 and a 60 px arrow
                    // give leftMargin 470.
                    arrowLayoutParams?.leftMargin = centerX - arrowWidth / 2
                    arrowBottomLayout?.layoutParams = arrowLayoutParams
                    arrowTopLayout?.visibility = View.GONE
                    arrowBottomLayout?.visibility = View.VISIBLE
                    val contentLayoutParams =
                        contentLayout?.layoutParams as? LinearLayout.LayoutParams
                    // Ends the content half an arrow above the anchor: centerY 1500, arrowHeight
                    // 96 and contentHeight 400 give topMargin 1052.
                    contentLayoutParams?.topMargin =
                        centerY - arrowHeight / 2 - contentHeight
                    contentLayout?.layoutParams = contentLayoutParams
                } else {
                    val arrowLayoutParams =
                        arrowTopLayout?.layoutParams as? LinearLayout.LayoutParams
                    arrowLayoutParams?.leftMargin = centerX - arrowWidth / 2
                    arrowTopLayout?.layoutParams = arrowLayoutParams
                    arrowTopLayout?.visibility = View.VISIBLE
                    arrowBottomLayout?.visibility = View.GONE
                    val contentLayoutParams =
                        contentLayout?.layoutParams as? LinearLayout.LayoutParams
                    // Here contentHeight is not subtracted: centerY 600 and arrowHeight 96 give
                    // topMargin 552.
                    contentLayoutParams?.topMargin = centerY - arrowHeight / 2
                    contentLayout?.layoutParams = contentLayoutParams
                }
                playEnterAnimation(!showUp)
            }
            // Returning true lets every draw pass go ahead.
            true
        }
        // Taps on the transparent area around the content close the dialog.
        mainLayout?.setOnClickListener { dismiss() }
        // 拦截点击，避免点到内容区域时关闭对话框
        arrowTopLayout?.setOnClickListener { }
        arrowBottomLayout?.setOnClickListener { }
        feedbackContentLayout?.setOnClickListener { }
    }

    /**
     * Doubles width when the package manager reports the named system feature; any exception is
     * printed and width stays as it was.
     */
    private fun scaleForOppoScreen() {
        try {
            val packageManager = context.packageManager
            val isOppoHeteroScreen =
                packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
            if (isOppoHeteroScreen) {
                width *= 2
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any exception thrown by the base dismiss is printed and swallowed, so the label tap handler
     * and the outside-tap listener never see it.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
