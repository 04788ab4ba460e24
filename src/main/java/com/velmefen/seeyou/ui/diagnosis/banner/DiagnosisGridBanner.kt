/*
 * Lays out items two per row inside the content LinearLayout found in the container. Each cell is
 * an inflated grid item of fixed size, then gets its text, icon and click bound. Each cell carries
 * its MineItemModel as its tag and a reporting position under a separate tag id. Clicks report
 * through onBindBanner, and reportExposure walks itemViews. bind must therefore run before
 * reportExposure, or nothing is reported.
 */
package com.velmefen.seeyou.ui.diagnosis.banner

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel.DiagnosisHomeParams
import com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel.MineItemModel
import com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel.MineSection
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.skin.ViewFactory
import com.oblatia.period.base.R
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils

class DiagnosisGridBanner(
        content: DiagnosisHomeParams?,
        val container: ViewGroup?,
        val section: MineSection?,
        val items: List<MineItemModel>?
) : DiagnosisBannerBase(content) {
    /**
     * Number of cells per row. Also offsets the reported position.
     */
    private val step = 2
    private val itemSpace: Int = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 16f)
    /**
     * Card style widens the horizontal padding from 16dp to 28dp.
     */
    private val paddingHorizontal: Int = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), if (isCardStyle(abTestData)) 28f else 16f)
    /**
     * Two cells plus one gap fill the width left after both paddings. For example, a width of
     * 1080px with 48px padding and a 48px gap gives (1080 - 96 - 48) / 2 = 468px per cell.
     */
    private val itemWidth: Int = (DeviceUtils.getDisplayWidth(AppContextHolder.getContext()) - paddingHorizontal * 2 - itemSpace) / 2
    private val itemHeight: Int = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 64f)
    private var contentLayout: LinearLayout? = null
    private val itemViews: MutableList<View> = ArrayList()
    private val exposedViews: MutableList<View> = ArrayList()

    private fun buildGrid() {
        if (items == null) {
            return
        }
        // If the container is null or lacks this view, rows are still built and bound but attached
        // nowhere.
        contentLayout = container?.findViewById<View>(R.id.idl_ll_mine_banner_content) as LinearLayout?
        val size = items.size
        val stop = size - 1
        val left = 0
        // Row starts are 0, 2, 4 and so on. With 5 items, the rows start at 0, 2 and 4, and the
        // last row holds one cell.
        for (index in left..stop step step) {
            val mLinearLayout = LinearLayout(AppContextHolder.getContext())
            mLinearLayout.orientation = LinearLayout.HORIZONTAL
            mLinearLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // The bound check stops an odd item count from reading past the list.
            for (item in index until index + step) if (item < items.size) {
                val itemView = ViewFactory.from(activity).layoutInflater.inflate(R.layout.item_diagnosis_grid_item_new, null)
                itemView.tag = items[item]
                // The reported position is the item index plus 2, so item 0 is reported as 2 and
                // item 3 as 5.
                itemView.setTag(R.id.homediagnosisviewmodel_bi_postion, item + step)
                itemViews.add(itemView)
                exposedViews.add(itemView)
                val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(itemWidth, itemHeight)
                mLinearLayout.addView(itemView, layoutParams)
                // The margin is set after addView, when the view's params are the LinearLayout
                // params just passed in. Only the second cell of a row gets the gap and the
                // right-hand background.
                if (item != index) {
                    val marginParams = itemView.layoutParams as? ViewGroup.MarginLayoutParams
                    if (marginParams != null) {
                        marginParams.leftMargin = itemSpace
                    }
                    itemView.setBackgroundResource(R.drawable.item_diagnosis_grid_item_rightbg)
                } else {
                    itemView.setBackgroundResource(R.drawable.item_diagnosis_grid_item_leftbg)
                }
            }
            contentLayout?.addView(mLinearLayout)
        }
        bindItems()
    }

    private fun bindItems() {
        var index = 0
        for (item in itemViews) {
            // index follows itemViews order, which matches the item index. It is passed to the
            // click as configJump's asso_id, unlike the reported position, which is 2 higher.
            bindItem(item, index)
            index++
        }
    }

    private fun bindItem(itemView: View, index: Int) {
        val item = itemView.tag as? MineItemModel
        val tvName = itemView.findViewById<View>(R.id.idgi_tx_itemName) as? TextView
        val tvNameSub = itemView.findViewById<View>(R.id.idgi_tx_itemName_sub) as? TextView
        val img = itemView.findViewById<View>(R.id.idgi_im_mineIcon) as? LoaderImageView
        tvName?.text = item?.title
        tvNameSub?.text = item?.more_text
        // asso_id selects the fallback drawable, or -1 (no fallback) when it is null. The icon is
        // 24dp.
        loadIconWithFallback(img, item?.icon, item?.asso_id ?: -1, 24)
        bindBannerClick(activity, itemView, item, index)
    }

    override fun onBindBanner(view: View) {
        val item = view.tag as? MineItemModel
        // step and asso_id are passed, but postModuleEntry reports only the position and title.
        postModuleEntry(view.getTag(R.id.homediagnosisviewmodel_bi_postion) as? Int, item?.title, step, item?.asso_id)
    }

    fun bind() {
        buildGrid()
    }

    /**
     * Reports every cell, visible or not. Duplicates are filtered against the shared exposure list
     * in the base class.
     */
    override fun reportExposure() {
        for (itemView in itemViews) {
            val item = itemView.tag as? MineItemModel
            recordExposure(itemView.getTag(R.id.homediagnosisviewmodel_bi_postion) as? Int, item?.title, step, item?.asso_id)
        }
    }
}
