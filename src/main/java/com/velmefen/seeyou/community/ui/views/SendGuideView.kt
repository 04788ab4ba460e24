/*
 * Shows the publish-guide bubble. bindData stores a PublishGuideModel and either hides the view or
 * fills its icon, title and subtitle and sizes the bubble through SendGuideBubbleAnimator. Callers
 * check isNeedShow and then call doShow, which animates the bubble in, records the showing and
 * saves an exposure model; a tap posts a FeedsPublishTopicClickEvent and hides the bubble. Bubbles
 * with local_type 1 are tracked per subject and per day in HomeBubbleManager, while other types go
 * through PublishGuideBubbleHelper keyed by bubble id.
 */
package com.velmefen.seeyou.community.ui.views

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.velmefen.seeyou.community.ui.model.PublishGuideModel
import com.velmefen.seeyou.community.ui.model.SendGuideVisibleBubbleBiModel
import com.velmefen.seeyou.ui.event.FeedsPublishTopicClickEvent
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.skin.ViewFactory
import com.oblatia.framework.storage.PreferenceHelper
import com.oblatia.framework.ui.widgets.expression.ExpressionManager
import com.oblatia.period.base.R
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.ImageLoader2
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import org.greenrobot.eventbus.EventBus

class SendGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ISendGuideView {
    /**
     * Assigned only by bindData; null means no bubble is bound, and most readers then fall back to
     * id 0 or an empty name.
     */
    var bubbleGuideModel: PublishGuideModel? = null
        private set

    //底部发送按钮的高度
    private var sendIconHeight = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 64f)

    //底部发送按钮的底部间距
    private var sendIconBottomMargin = 0

    private var extraPadding = 0

    // 图标大小
    private var emojiSize = 0

    // 所有的view
    private var mainLayout: LinearLayout? = null
    /**
     * These view fields are filled in init from the inflated layout and read with safe calls.
     */
    private var contentLayout: ConstraintLayout? = null
    private var imageView: LoaderImageView? = null
    private var spaceView: View? = null
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var imageOptions: DisplayOptions? = null
    /**
     * Built with this view as its target; it runs the show and hide animations and holds the pivot
     * set by updateBubbleWidth.
     */
    private var bubbleHelper: SendGuideBubbleAnimator? = null

    init {
        ViewFactory.from(context).layoutInflater.inflate(R.layout.communityui_layout_send_guide_view, this)
        // A 22dp size used as both width and height for expression images in the title and
        // subtitle.
        emojiSize = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 22f)
        mainLayout = findViewById(R.id.main_layout)
        contentLayout = findViewById(R.id.layout_content)
        imageView = findViewById(R.id.iv_image)
        spaceView = findViewById(R.id.view_space)
        titleView = findViewById(R.id.tv_title)
        subtitleView = findViewById(R.id.tv_sub_title)
        bubbleHelper = SendGuideBubbleAnimator(this)
        // Image options must exist before showImage passes them to the loader.
        initImageOptions()
        mainLayout?.setOnClickListener(View.OnClickListener { v ->
            // 点击回调
            onContentClick(v)
        })
    }

    private fun onContentClick(v: View?) {
        // With no model, the event is still posted, with id 0 and an empty name.
        val id: Long = if (bubbleGuideModel == null) 0L else bubbleGuideModel!!.subject_id
        val name: String = if (bubbleGuideModel == null || bubbleGuideModel!!.subject_name == null) "" else bubbleGuideModel!!.subject_name
        val e = FeedsPublishTopicClickEvent()
        e.subjectId = id
        e.subjectName = name
        e.needOpenPublish = true
        e.clickFrom = "sendGuideView"
        EventBus.getDefault().post(e)
        // Hiding after posting starts the hide animation and stores a blank exposure model.
        doHide()
    }

    /**
     * Takes the wider of the measured raw title and subtitle strings, for example 120px against
     * 90px gives 120. It passes that width with the icon's visibility, so it must run after
     * showImage.
     */
    private fun updateBubbleWidth(model: PublishGuideModel?) {
        val paint = titleView?.paint
        val titleWidth: Float
        // A missing view measures as 0.
        titleWidth = if (paint == null) 0f else paint.measureText(model?.title ?: "")
        val subtitleWidth: Float
        val paint1 = subtitleView?.paint
        subtitleWidth = if (paint1 == null) 0f else paint1.measureText(model?.subtitle ?: "")
        var useWidth = if (titleWidth > subtitleWidth) titleWidth else subtitleWidth
        bubbleHelper?.updatePivot(imageView?.visibility == VISIBLE, useWidth)
    }

    // 显示图标
    private fun showImage(model: PublishGuideModel?) {
        if (model == null) {
            return
        }
        // A non-empty URL shows the icon and its spacer and loads the image with imageOptions;
        // otherwise both are GONE so the text sits flush.
        if (StringUtils.isNotEmpty(model.image)) {
            imageView?.visibility = VISIBLE
            spaceView?.visibility = VISIBLE //图标显示，则显示间隙
            val context: Context = AppContextHolder.getContext()
            ImageLoader2.getInstance().displayUrl(context, imageView, model.image, imageOptions, null)
        } else {
            imageView?.visibility = GONE
            spaceView?.visibility = GONE //图标隐藏，则隐藏间隙
        }
    }

    private fun showSubtitle(model: PublishGuideModel?) {
        if (model == null) {
            return
        }
        // The text is set even for an empty subtitle, and only visibility then decides whether it
        // appears.
        subtitleView?.text = ExpressionManager.getInstance().getExpressionString(AppContextHolder.getContext(), model.subtitle, emojiSize, emojiSize)
        //是否需要显示
        if (StringUtils.isNotEmpty(model.subtitle)) {
            subtitleView?.visibility = VISIBLE
        } else {
            subtitleView?.visibility = GONE
        }
    }

    private fun showTitle(model: PublishGuideModel?) {
        if (model == null) {
            return
        }
        // 副标题是否显示
        if (StringUtils.isNotEmpty(model.subtitle)) {
            val titleViewLayoutParams: ViewGroup.LayoutParams? = titleView?.layoutParams
            (titleViewLayoutParams as ConstraintLayout.LayoutParams).topMargin = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 16.5f)
            titleViewLayoutParams.topToTop = 0
            titleViewLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            titleView?.layoutParams = titleViewLayoutParams
        } else {
            val titleViewLayoutParams: ViewGroup.LayoutParams? = titleView?.layoutParams
            (titleViewLayoutParams as ConstraintLayout.LayoutParams).topMargin = 0
            titleViewLayoutParams.topToTop = 0
            titleViewLayoutParams.bottomToBottom = 0
            titleView?.layoutParams = titleViewLayoutParams
        }

        // 显示标题
        titleView?.text = ExpressionManager.getInstance().getExpressionString(AppContextHolder.getContext(), model.title, emojiSize, emojiSize)
    }

    private fun applyImageLayout(model: PublishGuideModel?) {
    }

    private fun applyExtraLayout(model: PublishGuideModel?) {
    }

    // 判断引导气泡是否曾经显示过
    private fun isBubbleShowed(model: PublishGuideModel): Boolean {
        // Type 1 asks HomeBubbleManager about the subject; any other type returns
        // PublishGuideBubbleHelper's answer for the checkIsShowed tag.
        return if (model.local_type == 1) {
            HomeBubbleManager.isShownSubject(model.subject_id)
        } else {
            PublishGuideBubbleHelper.shouldShowBubble(model, "checkIsShowed")
        }
    }

    private fun initImageOptions() {
        imageOptions = DisplayOptions()
        // The image loads into a 40dp square with animation enabled, and errorResId supplies the
        // color shown if loading fails.
        val targetWidth: Int = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 40f)
        imageOptions?.targetWidth = targetWidth
        imageOptions?.targetHeight = targetWidth
        imageOptions?.isAnimated = true
        imageOptions?.maxWidth = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 6.4f)
        imageOptions?.errorResId = R.color.black_f
    }

    private fun isHyPushBubbleNeedShow(): Boolean {
        val isTitleNotEmpty = StringUtils.isNotEmpty(bubbleGuideModel?.title)
        val todayNotShow = !HomeBubbleManager.isShownToday()
        val isNotShowed = !HomeBubbleManager.isShownSubject(bubbleGuideModel?.subject_id ?: 0)
        LogUtils.s("log_community_qipao", "isHyPushBubbleConfigIsNeedShow==isTitleNotEmpty===" + isTitleNotEmpty + "===todayNotShow=" + todayNotShow + "===isNotShowed==" + isNotShowed)
        // All three must hold: a non-empty title, nothing shown today, and this subject not yet
        // shown, where a null model checks subject 0.
        return todayNotShow && isTitleNotEmpty && isNotShowed
    }

    private fun isShowedToday(): Boolean {
        // Reads the preference flag under buildShownKey for the bubble id, 0 if unbound, and
        // defaults to false.
        return PreferenceHelper.getBoolean(AppContextHolder.getContext(), PublishGuideBubbleHelper.buildShownKey(bubbleGuideModel?.id?: 0), false)
    }

    /**
     * Marks the bubble and the day as shown and resets exposure without running the hide
     * animation.
     */
    override fun autoDismiss() {
        saveKey()
        PublishGuideBubbleHelper.resetExposureBi()
    }

    fun bindData(data: PublishGuideModel?, testShow: Boolean = false) {
        bubbleGuideModel = data
        // The helper's shown check runs before the null check, so it also sees a null model.
        if (PublishGuideBubbleHelper.isGuideShown(data)) {
            PublishGuideBubbleHelper.markBubbleShown(bubbleGuideModel)
        }
        if (data == null) {
            visibility = GONE
            return
        }
        // Test mode skips the daily, title and availability checks, forces the view visible at
        // full alpha and scale, and saves the exposure model at once.
        if (testShow) {
            //测试模式显示，直接显示
            showImage(data)
            showTitle(data)
            showSubtitle(data)
            updateBubbleWidth(data)
            applyImageLayout(data)
            applyExtraLayout(data)
            visibility = VISIBLE

            //测试气泡的时候，上报曝光
            alpha = 1f
            scaleX = 1f
            scaleY = 1f
            val exposureBiModel = SendGuideVisibleBubbleBiModel()
            exposureBiModel.bubble_id = bubbleGuideModel?.id ?: 0
            exposureBiModel.subject_id = bubbleGuideModel?.subject_id ?: 0
            exposureBiModel.subject_name = if (bubbleGuideModel?.subject_name != null) bubbleGuideModel?.subject_name else ""
            PublishGuideBubbleHelper.saveExposureBiModel(exposureBiModel)
            return
        }

        // On the normal path the view hides when any bubble was shown today, the title is empty,
        // or the helper reports it unavailable; this path never sets VISIBLE itself.
        if (HomeBubbleManager.isShownToday()) {
            visibility = GONE
            return
        }
        if (!StringUtils.isNotEmpty(data.title)) {
            visibility = GONE
            return
        }
        if (!PublishGuideBubbleHelper.isAvailable(data)) {
            visibility = GONE
            return
        }

        // showImage runs before updateBubbleWidth because the width pass reads the icon's
        // visibility.
        showImage(data)
        showTitle(data)
        showSubtitle(data)
        updateBubbleWidth(data)
        applyImageLayout(data)
        applyExtraLayout(data)
    }

    fun doHide() {
        // 消失
        bubbleHelper?.startHide()

        //上报曝光
        PublishGuideBubbleHelper.saveExposureBiModel(SendGuideVisibleBubbleBiModel())
    }

    fun doShow() {
        // 显示
        bubbleHelper?.startShow()

        //显示逻辑保存一下
        recordShown()

        //上报曝光
        val exposureBiModel = SendGuideVisibleBubbleBiModel()
        exposureBiModel.bubble_id = bubbleGuideModel?.id ?: 0
        exposureBiModel.subject_id = bubbleGuideModel?.subject_id ?: 0
        // A null model or field falls back to id 0 and an empty subject name.
        exposureBiModel.subject_name = if (bubbleGuideModel?.subject_name != null) bubbleGuideModel?.subject_name else ""
        PublishGuideBubbleHelper.saveExposureBiModel(exposureBiModel)
    }

    val isNeedShow: Boolean
        get() {
            // With no model the bubble never shows; a local_type that is null or not 1 (for
            // example 2) uses the helper, and 1 uses the daily and per-subject rules.
            if (bubbleGuideModel == null) {
                return false
            }
            if (bubbleGuideModel!!.local_type == null || bubbleGuideModel!!.local_type != 1) {
                return PublishGuideBubbleHelper.shouldShowBubble(bubbleGuideModel, "isNeedShow")
            } else {
                return isHyPushBubbleNeedShow()
            }
        }

    //是否为运营类型的气泡
    fun isYunYingType(): Boolean {
        // This is also true when no model is bound, because a null model's local_type reads as
        // null.
        return bubbleGuideModel?.local_type == null || bubbleGuideModel?.local_type != 1
    }

    /**
     * Cancels any running bubble animations.
     */
    fun onDestroy() {
        // 需要取消掉动画
        bubbleHelper?.cancelAnimations()
    }

    /**
     * Marks both this bubble and the current day as shown, so bindData hides later bubbles until
     * the day changes.
     */
    fun saveKey() {
        //对当天展示过了做记录处理
        PublishGuideBubbleHelper.markBubbleShown(bubbleGuideModel)
        HomeBubbleManager.markShownToday()
        LogUtils.s("log_community_qipao", "保存当天显示过了====")
    }

    fun setSendIconHeightAndMarginBottom(sendIconHeight: Int, sendIconBottomMargin: Int) {
        // 设置底部发送按钮的高度和偏移值
        this.sendIconHeight = sendIconHeight
        this.sendIconBottomMargin = sendIconBottomMargin
    }

    /**
     * Returns this view itself as the target for ISendGuideView.
     */
    override fun getTargetView(): View {
        return this
    }

    private fun recordShown() {
        // Type 1 adds the subject to HomeBubbleManager's checked set; other types set the
        // just-check flag under buildJustCheckKey for the bubble id and store the current time in
        // milliseconds as the last show.
        if (bubbleGuideModel?.local_type != null && bubbleGuideModel?.local_type == 1) {
            HomeBubbleManager.addCheckedSubject(bubbleGuideModel?.subject_id ?: 0)
        } else {
            PreferenceHelper.putBoolean(AppContextHolder.getContext(), PublishGuideBubbleHelper.buildJustCheckKey(bubbleGuideModel?.id ?: 0), true)

            //保存最后一次显示时间
            PublishGuideBubbleHelper.saveLastShowTime(bubbleGuideModel?.id ?: 0, System.currentTimeMillis())
        }
    }
}
