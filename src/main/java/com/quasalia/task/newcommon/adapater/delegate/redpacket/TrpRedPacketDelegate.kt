/*
 * Binds one red-packet exchange row in a RecyclerView. convertTryCatch copies the amount, name and
 * gold-bean cost from a TrpRedPacketItemModel's netModel into text views. setButtomStatus then
 * styles the button and sets its click handler according to click_flag. A click first needs a
 * passing login check. Flag "1" then opens a confirm dialog, and its right button asks the
 * presenter reached through TaskRedPacketAdapter to exchange the packet's exchange_code; flag "2"
 * only shows a toast.
 */
package com.quasalia.task.newcommon.adapater.delegate.redpacket

import android.app.Dialog
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.R
import com.quasalia.task.controller.TaskMainController
import com.quasalia.task.newcommon.adapater.TaskRedPacketAdapter
import com.quasalia.task.newcommon.adapater.model.TrpRedPacketItemModel
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.recyclerutil.GetContextInterface
import com.talvotix.view.dialog.GeneralDialog
import com.talvotix.view.dialog.listener.OnDialogListener
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.utils.ToastUtils

/**
 * The click handler casts the base class's mAdapter to GetContextInterface and
 * TaskRedPacketAdapter, so the hosting adapter must be or implement those for the dialog and the
 * exchange to work.
 */
class TrpRedPacketDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    override fun getLayoutId(): Int {
        return R.layout.fh_task_item_red_packet_item
    }

    /**
     * Type 1 matches the type TrpRedPacketItemModel reports, which pairs this delegate with those
     * items.
     */
    override fun getItemType(): Int {
        return 1
    }

    /**
     * Any entity other than TrpRedPacketItemModel is skipped, leaving rows of other types
     * untouched; each lookup uses as?, so a missing or non-TextView id yields null and that field
     * is simply not set.
     */
    override fun convertTryCatch(holder: BaseViewHolder?, entity: MultiItemEntity?) {
        if (entity !is TrpRedPacketItemModel) return
        val tvBeanCount = holder?.getView<View>(R.id.tv_ftirpi_bean_count) as? TextView
        val tvBtn = holder?.getView<View>(R.id.tv_ftirpi_btn) as? TextView
        val tvPrice = holder?.getView<View>(R.id.tv_ftirpi_price) as? TextView
        val tvPriceDesc = holder?.getView<View>(R.id.tv_ftirpi_price_desc) as? TextView
        // A null netModel writes null text into all three fields.
        tvPrice?.text = entity.netModel?.money
        tvPriceDesc?.text = entity.netModel?.red_packet_name
        tvBeanCount?.text = entity.netModel?.consumption_gold_coins_num
        // The button's state is set again on every bind, so a recycled view does not keep the
        // previous row's style or listener.
        setButtomStatus(entity, tvBtn)
    }

    private fun setButtomStatus(
        model: TrpRedPacketItemModel,
        tv_ftirpi_btn: TextView?
    ) {
        // Only flag "0" gets the grey background and text; any other value, null included, gets
        // the red active style.
        if (model.netModel?.click_flag == "0") {
            tv_ftirpi_btn?.setBackgroundResource(R.drawable.fh_task_bg_bean_yiduihuan)
            tv_ftirpi_btn?.setTextColor(Color.parseColor("#CCCCCC"))
        } else {
            tv_ftirpi_btn?.setBackgroundResource(R.drawable.fh_task_bg_bean_duihuan)
            tv_ftirpi_btn?.setTextColor(Color.parseColor("#FF3444"))
        }

        // Flags "1", "2" and any other value all show the same exchange label; only "0" shows a
        // different text.
        tv_ftirpi_btn?.text = when (model.netModel?.click_flag) {
            "0" -> "已抢光"
            "1" -> "兑换"
            "2" -> "兑换"
            else -> "兑换"
        }

        // The listener captures this binding's model, and setOnClickListener replaces the listener
        // set by the previous bind.
        tv_ftirpi_btn?.setOnClickListener {
            // When checkLogin fails, the click does nothing further here.
            if (TaskMainController.instance.checkLogin()) {
                // Flag "0" and unknown flags ignore the click.
                when (model.netModel?.click_flag) {
                    "0" -> {
                    }
                    "1" -> {
                        // Without an activity from an adapter implementing GetContextInterface,
                        // the dialog cannot be built, so the click is dropped.
                        val activity = (mAdapter as? GetContextInterface)?.getActivity() ?: return@setOnClickListener
                        // The prompt fills in consumption_gold_coins_num and money through string
                        // templates, so a null netModel prints "null" in both spots.
                        GeneralDialog.Builder(activity)
                            .setContent("要使用${model.netModel?.consumption_gold_coins_num}金豆兑换${model.netModel?.money}元现金红包吗？")
                            .setLeftBtnText("取消")
                            .setRightBtnText("兑换")
                            .setOnDialogListener(object : OnDialogListener {
                                override fun onLeftClick(dialog: Dialog?, position: Int) {
                                    try {
                                        dialog?.dismiss()
                                    } catch (e: Exception) {
                                    }
                                }

                                // Errors from dismissing are swallowed, so the exchange request
                                // below still runs.
                                override fun onRightClick(dialog: Dialog?, position: Int) {
                                    try {
                                        dialog?.dismiss()
                                    } catch (e: Exception) {
                                    }
                                    // This local shadows the delegate's mAdapter; if the cast or
                                    // any link in the parentAdapter to presenter chain is null, no
                                    // exchange is requested.
                                    val mAdapter = (mAdapter as? TaskRedPacketAdapter)
                                    mAdapter?.parentAdapter?.presenter?.mPresenter?.exchangeRedEnvelop(
                                        model.netModel?.exchange_code
                                    )
                                }

                            })
                            .build()
                            .show()
                    }
                    "2" -> {
                        // Flag "2" opens no dialog, only a toast shown with the application
                        // context.
                        ToastUtils.showToast(AppContextHolder.getContext(), "金豆不足，可做任务攒金豆")
                    }
                    else -> {

                    }
                }

            }
        }

    }

}
