/*
 * Shows a non-cancelable bottom dialog after a task is finished or a sign-in succeeds, filling one
 * of two reward layouts from a CommonTaskRewardInfo and wiring one action button. The constructor
 * prepares the window, inflates the layout and fills every view before show() is called; show()
 * refuses to open when model is null and then reports an exposure event. The button either
 * schedules a daily calendar reminder, starts a rewarded video ad through a router interface, or
 * simply closes the dialog. The two view fields are shared between initOtherViews, the analytics
 * model and the ad loading spinner, and closing a sign-in dialog posts an ExposureTaskEvent on
 * EventBus.
 */
package com.quasalia.task.newcommon.view

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.Window
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.quasalia.task.R
import com.quasalia.task.controller.CalendarRemindController
import com.quasalia.task.ga.FhTaskGaController
import com.quasalia.task.ga.TaskGaModel
import com.quasalia.task.newcommon.event.ExposureTaskEvent
import com.quasalia.task.newcommon.model.common.CommonTaskRewardInfo
import com.quasalia.task.newcommon.model.common.CommonTaskSignDetail
import com.quasalia.task.newcommon.presenter.common.IAdapterRefresh
import com.quasalia.task.protocol.ITaskRouterToFhApp
import com.quasalia.task.ui.listener.IRewardVideoAdLoadListener
import com.quasalia.task.ui.listener.IRewardVideoListener
import com.talvotix.utils.img.FhImgLoader
import com.jakewharton.rxbinding.view.RxView
import com.library.util.NetUtil
import com.library.util.glide.BaseGlideUtil
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.framework.ui.base.VelmefenDialog
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.ImageLoader2
import com.oblatia.sdk.common.image.LoaderImageView
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

/**
 * 任务完成/签到成功弹框
 */
class CommonTaskDialog(
    val activity: Activity?,
    val model: CommonTaskRewardInfo?,
    val signInfo: CommonTaskSignDetail?,
    val adapterRefresh: IAdapterRefresh?,
    val taskSourceType: Int?,
    val belongTaskSerialNum: String?,
    val isVideoAdEnadble: Boolean = false,
    val prompt: String?,
    val rewardVideoListener: IRewardVideoListener?
) : VelmefenDialog(activity, R.style.Theme_Dialog_Bottom) {

    /**
     * Filled in initOtherViews; createGaModel reads its current text as the analytics type, so the
     * shown label is what gets reported.
     */
    private var tv_ftdsfl_button: TextView? = null
    /**
     * Spinner over the button, started by startButtonAnim when an ad request begins and hidden by
     * stopButtonAnim from the ad callbacks.
     */
    private var iv_ftdsfl_btn_loading: ImageView? = null

    init {
        // The title feature has to be requested before setContentView below, so this order must
        // stay.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        initDialogAnim()
        // Back presses and outside taps do nothing; only the close icon, the button paths or a
        // cached ad dismiss it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(View.inflate(activity, R.layout.fh_task_common_dialog_signed_finish_layout, null))
        // A null model leaves the views unfilled, but show() also refuses a null model, so such a
        // dialog never appears.
        initData(model)
    }

    /**
     * 打点
     */
    private fun clickGaTaskPopup() {
        // Clicks are reported only when the button leads to a reward video.
        if (isVideoAdEnadble) {
            FhTaskGaController.instance.postTaskPopupClick(createGaModel())
        }
    }

    private fun createGaModel():TaskGaModel {
        return TaskGaModel().apply {
            // The button label becomes the type, and resourcesId falls back to -1 when model or
            // its id is null.
            type = tv_ftdsfl_button?.text as String?
            resourcesId = model?.id ?: -1
        }
    }

    /**
     * 打点
     */
    private fun exposureGaTaskPopup() {
        // A sign-in dialog offering the calendar reminder reports no exposure, matching the click
        // path, which then never starts an ad.
        if (null != this.signInfo && CalendarRemindController.instance.shouldRemind()) {
            return
        }
        if (isVideoAdEnadble) {
            FhTaskGaController.instance.postTaskPopupExposure(createGaModel())
        }
    }

    private fun initData(model: CommonTaskRewardInfo?) {
        if (null == model) {
            return
        }
        // A blank operatorImg selects the vertical layout without a preview image; any other value
        // selects the horizontal layout that loads it.
        if (model.operatorImg.isNullOrBlank()) {
            initVerticalStyleViews(model)
        } else {
            initHorizontalStyleViews(model)
        }
        // Runs for both styles, since title, button, tips and close icon sit outside the two style
        // containers.
        initOtherViews(model)
    }

    /**
     * 设置弹框动画和背景
     */
    private fun initDialogAnim() {
        window?.setWindowAnimations(R.style.alertDialogWindowAnimation)
        // 0x00ff00 has a zero alpha byte, so the window background is fully transparent and only
        // the inflated layout is visible.
        val d = ColorDrawable(0x00ff00)
        window?.setBackgroundDrawable(d)
    }

    // 含预告的样式
    private fun initHorizontalStyleViews(model: CommonTaskRewardInfo) {
        // Both style containers live in one layout and exactly one is left visible.
        val style1 = findViewById<View>(R.id.cl_ftdsfl_style_1)
        val style2 = findViewById<View>(R.id.cl_ftdsfl_style_2)
        style1.visibility = View.VISIBLE
        style2.visibility = View.GONE

        val tv_ftdsfl_bean_1 = findViewById<View>(R.id.tv_ftdsfl_bean_1) as? TextView
        val tv_ftdsfl_love_1 = findViewById<View>(R.id.tv_ftdsfl_love_1) as? TextView
        val tv_ftdsfl_tag_1 = findViewById<View>(R.id.tv_ftdsfl_tag_1) as? TextView
        tv_ftdsfl_bean_1?.text = model.bean
        tv_ftdsfl_love_1?.text = model.love

        // Only the exact string "0" hides the double tag; null, empty or any other value shows it.
        if (model.doubleFlag == "0") {
            tv_ftdsfl_tag_1?.visibility = View.GONE
        } else {
            tv_ftdsfl_tag_1?.visibility = View.VISIBLE
        }

        // 其他view
        val liv_ftdsfl_yugao = findViewById<View>(R.id.liv_ftdsfl_yugao) as? LoaderImageView
        if (null != liv_ftdsfl_yugao) {
            try {
                // The image goes through either ImageLoader2 or Glide depending on FhImgLoader;
                // any exception is only printed, so a failed load leaves the preview empty while
                // the dialog still opens.
                if (FhImgLoader.instance.isUseFresco()) {
                    ImageLoader2.getInstance().displayUrl(
                        AppContextHolder.getContext(),
                        liv_ftdsfl_yugao,
                        model.operatorImg,
                        DisplayOptions(),
                        null)
                } else {
                    BaseGlideUtil.loadImageHighPriority(AppContextHolder.getContext(), model.operatorImg, liv_ftdsfl_yugao)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 标题、按钮、提示及关闭按钮
    private fun initOtherViews(model: CommonTaskRewardInfo) {
        val liv_ftdsfl_title = findViewById<View>(R.id.liv_ftdsfl_title)
        // The title artwork is chosen by whether signInfo is present, not by the model.
        liv_ftdsfl_title?.setBackgroundResource(
            if (signInfo != null) {
                R.drawable.image_qdcg_poptitle
            } else {
                R.drawable.image_rwwc_poptitle
            }
        )
        val cl_ftdsfl_button = findViewById<View>(R.id.cl_ftdsfl_button) as? ConstraintLayout
        tv_ftdsfl_button = findViewById<View>(R.id.tv_ftdsfl_button) as? TextView
        iv_ftdsfl_btn_loading = findViewById<View>(R.id.iv_ftdsfl_btn_loading) as? ImageView
        // Sign-in with a reminder due uses a fixed reminder label; other sign-ins use buttonDesc
        // even when empty; task dialogs fall back to a fixed label when buttonDesc is null or
        // empty.
        if (signInfo != null) {
            if(CalendarRemindController.instance.shouldRemind()){
                tv_ftdsfl_button?.text = "提醒我签到"
            } else {
                tv_ftdsfl_button?.text = model.buttonDesc
            }
        } else {
            if (model.buttonDesc.isNullOrEmpty()) {
                tv_ftdsfl_button?.text = "收下"
            } else {
                tv_ftdsfl_button?.text = model.buttonDesc
            }
        }

        if (null != cl_ftdsfl_button) {
            // throttleFirst passes the first tap and drops others within 500 ms, so taps at 0, 200
            // and 600 ms run the handler at 0 and 600.
            RxView.clicks(cl_ftdsfl_button)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe {
                    onClickFtdsflButton()
                }
        }
        val tv_ftdsfl_tips = findViewById<View>(R.id.tv_ftdsfl_tips) as? TextView
        if (null != tv_ftdsfl_tips) {
            // The tips line is shown only for non-blank text.
            if (model.rewardPopupAppendText.isNullOrBlank()) {
                tv_ftdsfl_tips.visibility = View.GONE
            } else {
                tv_ftdsfl_tips.text = model.rewardPopupAppendText
                tv_ftdsfl_tips.visibility = View.VISIBLE
            }
        }
        val close = findViewById<View>(R.id.iv_ftdsfl_close)
        close?.setOnClickListener { dismiss() }
    }

    private fun initVerticalStyleViews(model: CommonTaskRewardInfo) {
        val style1 = findViewById<View>(R.id.cl_ftdsfl_style_1)
        val style2 = findViewById<View>(R.id.cl_ftdsfl_style_2)
        style1.visibility = View.GONE
        style2.visibility = View.VISIBLE

        val tv_ftdsfl_bean_2 = findViewById<View>(R.id.tv_ftdsfl_bean_2) as? TextView
        val tv_ftdsfl_love_2 = findViewById<View>(R.id.tv_ftdsfl_love_2) as? TextView
        val tv_ftdsfl_tag_2 = findViewById<View>(R.id.tv_ftdsfl_tag_2) as? TextView
        tv_ftdsfl_bean_2?.text = model.bean
        tv_ftdsfl_love_2?.text = model.love

        if (model.doubleFlag == "0") {
            tv_ftdsfl_tag_2?.visibility = View.GONE
        } else {
            tv_ftdsfl_tag_2?.visibility = View.VISIBLE
        }
    }

    // 按钮点击
    private fun onClickFtdsflButton() {
        // Sign-in with a reminder due schedules the reminder; otherwise both sign-in and task
        // dialogs start the ad when enabled, or just close.
        if (signInfo != null) {
            if (CalendarRemindController.instance.shouldRemind()) {
                // Dismissing first means a sign-in dialog posts its ExposureTaskEvent before the
                // reminder is scheduled.
                dismiss()
                var parent_activity: Activity? = activity
                val parentActivity_name = activity?.parent?.javaClass?.simpleName
                // When the activity is hosted inside a parent whose class is named MainActivity,
                // that parent is used to schedule the reminder.
                if (parentActivity_name?.equals("MainActivity") == true) { //Tab情况都是放在MainActivity里面
                    parent_activity = activity?.parent
                }
                val currentActivity = parent_activity
                if (null != currentActivity) {
                    CalendarRemindController.instance
                        .scheduleDailyRemind(currentActivity, signInfo.calendarNote, signInfo.calendarNoteUrl) { result ->
                            if (result) {
                                CalendarRemindController.instance.saveRemindTime()
                                ToastUtils.showToast(AppContextHolder.getContext(), "签到提醒已打开")
                                adapterRefresh?.refreshSign()
                            }
                        }
                }
            } else {
                if (isVideoAdEnadble) {
                    startRewardVideoAd()
                    // The dialog stays open here and closes later, only when the ad reports it is
                    // cached.
                    clickGaTaskPopup()
                } else {
                    dismiss()
                }
            }
        } else {
            if (isVideoAdEnadble) {
                startRewardVideoAd()
                clickGaTaskPopup()
            } else {
                dismiss()
            }
        }
    }

    // 设置按钮loading动画
    private fun startButtonAnim(isRunBtnAnim: Boolean) {
        if (!isRunBtnAnim) {
            return
        }
        try {
            iv_ftdsfl_btn_loading?.visibility = View.VISIBLE
            // Rotates the spinner around its own centre once per 1000 ms, repeating until
            // stopButtonAnim clears it.
            val rotateAnim = RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            rotateAnim.duration = 1000
            rotateAnim.repeatCount = Animation.INFINITE
            iv_ftdsfl_btn_loading?.startAnimation(rotateAnim)
        } catch (e: Exception) {
        }
    }

    private fun startRewardVideoAd() {
        try {
            // Offline, a toast is shown and nothing else happens: no spinner, and the dialog stays
            // open for another try.
            if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
                ToastUtils.showToast(activity, "网络未连接，请重试")
                return
            }
            // Without a task source type the ad cannot be requested, so the tap silently does
            // nothing.
            if (null == this.taskSourceType) {
                return
            }
            startButtonAnim(true)
            // The router implementation is looked up by interface through ProtocolInterpreter at
            // each tap.
            val fhApp2Router = ProtocolInterpreter.getDefault().create(ITaskRouterToFhApp::class.java)
            fhApp2Router.startRewardVideoAd(taskSourceType, belongTaskSerialNum, prompt, rewardVideoListener, object : IRewardVideoAdLoadListener {
                // On error the spinner stops but the dialog stays, so the button can be tapped
                // again.
                override fun onError(code: Int, message: String?) {
                    stopButtonAnim(true)
                }

                override fun onRewardVideoAdLoad(realLoad: Boolean) {
                }

                // Only a cached ad closes the dialog; the video itself is then reported through
                // rewardVideoListener.
                override fun onRewardVideoCached(realLoad: Boolean) {
                    stopButtonAnim(true)
                    dismiss()
                }
            })
        } catch (e: Exception) {
            // Any exception from the lookup or the request also stops the spinner so the button
            // does not stay in loading state.
            stopButtonAnim(true)
            e.printStackTrace()
        }
    }

    // 停止loading
    @Suppress("SameParameterValue")
    private fun stopButtonAnim(isRunBtnAnim: Boolean) {
        // Every call site passes true, so in practice this guard never returns early.
        if (!isRunBtnAnim) {
            return
        }
        try {
            iv_ftdsfl_btn_loading?.visibility = View.GONE
            iv_ftdsfl_btn_loading?.clearAnimation()
        } catch (e: Exception) {
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Posted for sign-in dialogs on every dismiss path, including the close icon, the reminder
        // path and a cached ad.
        if (null != signInfo) {
            //签到弹框关闭后发送任务曝光事件
            EventBus.getDefault().post(ExposureTaskEvent())
        }
    }

    override fun show() {
        // A null model means the dialog is never shown and no exposure is reported.
        if (null == model) {
            return
        }
        super.show()
        exposureGaTaskPopup()
    }
}
