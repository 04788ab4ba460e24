/*
 * Binds the user summary row: it shows the bean and red packet counts as short strings and makes
 * each area open its own URI when tapped. The content container is shown only when
 * FhLoginController reports a login. Visibility is decided before the model is read, so it updates
 * even when the bind returns early. The container is kept in a field that each bind sets, so hide
 * and show act on the row bound most recently.
 */
package com.quasalia.task.newcommon.adapater.delegate

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.R
import com.quasalia.task.newcommon.adapater.model.TmaMineModel
import com.quasalia.task.newcommon.factory.ListenerFactory
import com.quasalia.task.newcommon.model.common.CommonMineModel
import com.talvotix.controller.FhLoginController
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.utils.kotlinext.df3
import com.talvotix.utils.kotlinext.format
import java.math.RoundingMode

class TmaMineDelegate(adapter: RecyclerView.Adapter<*>?) :
    BaseAdapterDelegate(adapter) {
    private var cl_fh_task_adapter_contains : View? = null


    /**
     * Returns "999.9+" for 1000 and above, "0" for null or non-numeric text, and otherwise the
     * number formatted with df3, rounded down.
     */
    fun getLove(model : CommonMineModel) : String {
        val love = model.love?.toDoubleOrNull() ?: 0.0
        return if (love >= 1000) "999.9+" else model.love?.toDoubleOrNull()?.format(df3, RoundingMode.DOWN) ?: "0"
    }

    // Counts of 100000 and more are shown in units of 万, capped at 999.9万+
    private fun getBean(model : CommonMineModel) : String? {
       var bean = model.bean
        // A value of 99999 returns the raw string. For 123456 the code formats 12.3456 with df3
        // and adds "+", because 123456 % 1000 is 456. For 120000 the remainder is 0, so no "+" is
        // added. Values of 10000000 or more get the cap. A null or non-numeric bean counts as 0
        // and is returned unchanged.
        val d = (model.bean?.toDoubleOrNull() ?: 0.0)
        if(d >= 100000){
            if(d >= 10000000){
                bean = "999.9万+"
            }else {
                val s1 = d/10000
                val s2 = (d % 1000) > 0
                bean = "${s1.format(df3, RoundingMode.DOWN)}万${if(s2) "+" else ""}"
            }
        }
        return bean
    }

    private fun getRedPacket(model : CommonMineModel) : String? {
        // Counts above 99 show as "99". Anything else, including null or non-numeric text, is
        // returned unchanged.
        val redPacket = model.redPacket?.toIntOrNull() ?: 0
        return if(redPacket > 99) "99" else model.redPacket
    }

    private fun hide(){
        cl_fh_task_adapter_contains?.visibility  = View.GONE
    }

    private fun show(){
        cl_fh_task_adapter_contains?.visibility  = View.VISIBLE
    }


    private fun setListener(model: CommonMineModel ,holder : BaseViewHolder?) {
        val clFtimBean = holder?.getView<View>(R.id.cl_ftim_bean)
        val clFtimRedpacket = holder?.getView<View>(R.id.cl_ftim_redpacket)
        val listener = ListenerFactory.instance.listener
        // One listener serves both areas and dispatches on the clicked view's id. A null view maps
        // to id 0 and matches neither branch.
        val clickListener = View.OnClickListener {
            when (it?.id ?: 0) {
                R.id.cl_ftim_bean -> {
                    listener?.onClickUri(model.beanUrl)
                }
                R.id.cl_ftim_redpacket -> {
                    listener?.onClickUri(model.redPacketUrl)
                }
            }
        }
        clFtimBean?.setOnClickListener(clickListener)
        clFtimRedpacket?.setOnClickListener(clickListener)
    }

    override fun convertTryCatch(holder: BaseViewHolder?, entity: MultiItemEntity?) {
        cl_fh_task_adapter_contains = holder?.getView<View>(R.id.cl_fh_task_adapter_contains)
        if(FhLoginController.getInstance().hasLogin()){
            show()
        }else {
            hide()
        }
        val tmaMineModel = entity as? TmaMineModel
        val commonMineModel = tmaMineModel?.commonMineModel?:return
        val tvFtimBean= holder?.getView<View>(R.id.tv_ftim_bean) as? TextView?
        val tvFtimRedPacket= holder?.getView<View>(R.id.tv_ftim_redpacket) as? TextView?
        tvFtimBean?.text = getBean(commonMineModel)
        tvFtimRedPacket?.text = getRedPacket(commonMineModel)
        setListener(commonMineModel,holder)
    }

    override fun getLayoutId(): Int {
        return R.layout.fh_task_item_mine
    }

    override fun getItemType(): Int {
        return 2
    }
}
