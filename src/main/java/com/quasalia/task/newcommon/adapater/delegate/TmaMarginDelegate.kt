/*
 * Binds a spacer row whose height, given in dp, and background resource both come from a
 * TmaMarginModel.
 */
package com.quasalia.task.newcommon.adapater.delegate

import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.R
import com.quasalia.task.newcommon.adapater.model.TmaMarginModel
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.DeviceUtils

class TmaMarginDelegate(adapter: RecyclerView.Adapter<*>?) :
    BaseAdapterDelegate(adapter) {

    override fun convertTryCatch(holder: BaseViewHolder?, entity: MultiItemEntity?) {
        val tmaMarginModel = entity as? TmaMarginModel?:return
        try {
            // The height is converted from dp to pixels, so a marginDp of 10 becomes 10 dp scaled
            // to the device density. Without layout params the height stays as it was, but a
            // layout pass is still requested.
            val params = holder?.itemView?.layoutParams
            params?.let {
                it.height = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(),tmaMarginModel.marginDp.toFloat())
            }
            holder?.itemView?.requestLayout()
        } catch (e: Exception) {
        }
        // This is a separate try, so a failure while setting the height does not skip the
        // background.
        try {
            holder?.itemView?.setBackgroundResource(tmaMarginModel.colorId)
        } catch (e: Exception) {
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fh_task_item_margin
    }

    override fun getItemType(): Int {
        return 9
    }
}
