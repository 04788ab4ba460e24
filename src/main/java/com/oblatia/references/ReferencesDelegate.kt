/*
 * Binds a ReferencesModel list item to a single TextView: a heading line, then each non-null
 * reference on its own line, with a 20dp line height. It also registers an exposure tracker on
 * that TextView. When exposure completes, the tracker posts a "yy_ckwx" action carrying the item's
 * public type. The item type this delegate answers to is the one given to its constructor.
 */
package com.oblatia.references

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.AMultiAdapterDelegate
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quavolix.wukong.analytics.QuavolixBiAgent
import com.quavolix.wukong.analytics.callback.OnBiExposureListener
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity
import com.oblatia.model.ReferencesModel
import com.oblatia.period.base.R
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.yunqi.base.bi.BiHelper
import com.oblatia.yunqi.base.utils.ViewUtils

class ReferencesDelegate(val adapter: RecyclerView.Adapter<*>?, val type: Int) : AMultiAdapterDelegate<MultiItemEntity>(adapter) {

    override fun getItemType(): Int {
        return type
    }

    override fun getLayoutId(): Int {
        return R.layout.delegate_references_layout
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity?) {
        // If the item is not a ReferencesModel, or its list is null or holds only nulls, the
        // method returns and leaves the TextView's previous content as it was.
        var references = (item as? ReferencesModel)?.getReferences()?.filterNotNull()
        if (references.isNullOrEmpty()) {
            return
        }

        // A heading is put first, and newlines go only between entries, so ["A","B"] becomes
        // "<heading>\nA\nB" with no trailing newline.
        references = mutableListOf<String>("参考文献：").also { it.addAll(references!!) }
        holder.itemView.findViewById<TextView>(R.id.tv_reference_content).apply {
            text = StringBuilder().apply {
                references.forEachIndexed { index, s ->
                    append(s)
                    if (index < references.size - 1) {
                        append("\n")
                    }
                }
            }.toString()

            //  修改行高
            ViewUtils.setFontLineHeight(this, DeviceUtils.dpToPxScaled(context, 20f))

            // The event name includes the TextView's hashCode, so each view instance registers
            // under its own name.
            reportExposure(mContext, this, "yy_ckwx_${this.hashCode()}", (item as? ReferencesModel)?.getPublicType())
        }

    }

    /**
     * 注册视图的曝光埋点，曝光完成后上报 public_type
     */
    private fun reportExposure(content: Any?, view: View, eventName: String, publicType: String?) {
        // Any exception while building or registering the tracker is printed and swallowed, so
        // binding still finishes.
        try {
            val configBuilder = QuavolixBiConfig.newBuilder()
                    .withEventname(eventName)
                    .withIsPostHandle(true)
                    .withAbleClean(true)
                    .withPrecent(1f)
                    .withListener(ExposureListener(publicType))
            // If content is neither a Fragment nor an Activity, the config is built without a page
            // attached.
            when (content) {
                is Fragment -> configBuilder.withFragment(content)
                is Activity -> configBuilder.withActivity(content)
            }

            QuavolixBiAgent.onEvent(view, configBuilder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class ExposureListener(private val publicType: String?) : OnBiExposureListener {
        override fun onInterpectExposure(bmsg: String?, entity: QuavolixBiEntity?): Boolean {
            return false
        }

        /**
         * Posts the action whatever the value of isExposing is.
         */
        override fun onExposureCompelete(isExposing: Boolean, bmsg: String?, entity: QuavolixBiEntity?) {
            BiHelper.postActionEvent("yy_ckwx", BiHelper.defaultMode,
                    "public_type", publicType)
        }

    }
}
