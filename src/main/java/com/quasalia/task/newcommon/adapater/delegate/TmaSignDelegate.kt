/*
 * Binds the sign-in card of the task list (item type 3). On each bind, convertTryCatch stores the
 * sign-in view and the model, sets the top margin, fills the subtitle, pushes the model into the
 * sign-in view, and then wires the action button. Logged-in users use the button to schedule a
 * daily calendar reminder. Logged-out users use it to start a login that reloads sign-in data when
 * it succeeds. The fields are overwritten on every bind and read later by update() and the click
 * handler, so they always refer to the most recently bound item.
 */
package com.quasalia.task.newcommon.adapater.delegate

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.R
import com.quasalia.task.controller.CalendarRemindController
import com.quasalia.task.custom.CommonSignInView
import com.quasalia.task.newcommon.adapater.TaskMainAdapter
import com.quasalia.task.newcommon.adapater.model.TmaSignModel
import com.talvotix.callback.ISyroRaLoginListener
import com.talvotix.controller.FhLoginController
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.recyclerutil.GetContextInterface
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.sdk.core.DeviceUtils

class TmaSignDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {

    /**
     * Taken from the holder before the entity type is checked, so it is replaced even when the
     * bind then returns early.
     */
    private var signInView: CommonSignInView? = null
    /**
     * Null until a TmaSignModel has been bound; update() does nothing while it is null.
     */
    private var rootModel: TmaSignModel? = null

    /**
     * Root view of the last bound card, refreshed in updateTopMargin.
     */
    private var cl_ftis_root: View? = null
    /**
     * The label depends on login state. The button is hidden only for a logged-in user when the
     * reminder controller says no reminder is due; logged-out users always see it.
     */
    private fun initButton(holder: BaseViewHolder?) {
        val tv_ftis_button = holder?.getView<View>(R.id.tv_ftis_button) as? TextView
        if (FhLoginController.getInstance().hasLogin()) {
            tv_ftis_button?.text = "提醒我明天来签到"
        } else {
            tv_ftis_button?.text = "登录签到领金豆"
        }
        if (!CalendarRemindController.instance.shouldRemind() && FhLoginController.getInstance().hasLogin()) {
            tv_ftis_button?.visibility = View.GONE
        } else {
            tv_ftis_button?.visibility = View.VISIBLE
        }
        tv_ftis_button?.setOnClickListener {
            if (FhLoginController.getInstance().hasLogin()) {
                // A var, because the block below may replace it with its parent Activity.
                var activity: Activity? = (mAdapter as? GetContextInterface)?.getActivity()
                // 宿主为 MainActivity 时改用其父 Activity
                activity?.parent?.javaClass?.simpleName?.let {
                    if (it == "MainActivity") {
                        activity = activity?.parent
                    }
                }
                // The reminder text and URL come from the current model. Either can be null when
                // no model is bound.
                CalendarRemindController.instance.scheduleDailyRemind(activity, rootModel?.model?.calendarNote, rootModel?.model?.calendarNoteUrl) { result ->
                    if (result!!) {
                        // Only a true result records the remind time and hides the button, so a
                        // refused or failed scheduling leaves it visible to retry.
                        CalendarRemindController.instance.saveRemindTime()
                        tv_ftis_button?.visibility = View.GONE
                        ToastUtils.showToast(AppContextHolder.getContext(), "签到提醒已打开")
                    }
                }
            } else {
                (mAdapter as? GetContextInterface)?.getActivity()?.let {
                    // Login needs an Activity. If the adapter cannot supply one, the click does
                    // nothing.
                    FhLoginController.getInstance().checkLogin(it,
                            object : ISyroRaLoginListener {
                                // On success, sign-in data is requested again through the
                                // adapter's presenter, but only when the adapter is a
                                // TaskMainAdapter.
                                override fun onSuccess() {
                                    (mAdapter as? TaskMainAdapter)?.presenter?.mPresenter?.getTaskSignInData()
                                }

                                override fun onCancel() {
                                }

                                override fun onFail() {
                                }
                            })
                }

            }
        }
    }

    private fun initSubTitle(holder: BaseViewHolder?) {
        holder?.getView<View>(R.id.tv_ftis_sign_sub)?.let {
            (it as? TextView)?.text = rootModel?.model?.signTitle
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fh_task_item_sign
    }

    override fun getItemType(): Int {
        return 3
    }

    /**
     * Order matters here: updateTopMargin and initButton read login state, and initSubTitle and
     * update read the rootModel set just above.
     */
    override fun convertTryCatch(holder: BaseViewHolder?, entity: MultiItemEntity?) {
        signInView = holder?.getView<View>(R.id.signInView) as? CommonSignInView
        // A non-matching entity stops the bind here, so the previous model and the button state
        // stay as they were.
        rootModel = entity as? TmaSignModel ?: return
        // 更新留白
        updateTopMargin(holder)
        // 初始化subtitle
        initSubTitle(holder)
        // 初始化数据
        update()

        initButton(holder)
    }

    private fun updateTopMargin(holder: BaseViewHolder?) {
        cl_ftis_root = holder?.getView(R.id.cl_ftis_root)
        // Logged in gives 10dp, scaled to pixels; logged out gives 0, so the card sits flush with
        // the item above.
        val topMargin = if (FhLoginController.getInstance().hasLogin()) {
            DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 10f)
        } else {
            DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 0f)
        }
        val layoutParams = cl_ftis_root?.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.topMargin = topMargin
        // Assigning the params back makes the view apply the changed margin.
        cl_ftis_root?.layoutParams = layoutParams
    }

    /**
     * Public so the sign-in view can be refreshed from the stored model without a full rebind. It
     * needs a prior successful bind.
     */
    fun update() {
        val model = rootModel?.model ?: return
        signInView?.initData(((mAdapter as? GetContextInterface)?.getActivity()), true, model)
    }
}
