/*
 * Renders the header row above a promotion's comments: the comment count, the viewer's avatar, a
 * post-comment entry and a see-all link. convertTryCatch binds the views into fields, fills them
 * from the promotion's PromotionCommentData, then wires the clicks. Post and see-all open the
 * comment page through PDv2Controller in input or see-all mode and log a jump click. A tap
 * elsewhere on the row only logs a no-jump click.
 */
package com.quasalia.ui.cxdetail.adapter.promotion

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.R
import com.quasalia.ui.cxdetail.adapter.promotion2.CommentClickModel
import com.quasalia.ui.cxdetail.adapter.promotion2.Type12Item
import com.quasalia.ui.cxdetail.controller.PDv2Controller
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentData
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.utils.ga.GaConstants
import com.talvotix.utils.ga.controller.GoodsDetailGaController
import com.talvotix.view.CircleImageView
import com.library.util.EmptyCheckUtil
import com.library.util.glide.BaseGlideUtil
import com.oblatia.framework.app.AppContextHolder

class EditCommentDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {

    private var editLayout: LinearLayout? = null
    private var commentNumView: TextView? = null
    private var userIconView: CircleImageView? = null
    private var postCommentView: TextView? = null
    private var ripeTitleView: View? = null
    private var seeAllView: View? = null

    override fun getLayoutId(): Int = R.layout.rv_item_pdv2_edit

    override fun getItemType(): Int = 12

    override fun convertTryCatch(holder: BaseViewHolder?, item: MultiItemEntity?) {
        val type12Item = item as? Type12Item ?: return
        // Without a promotion or its comment data, nothing is bound and no listeners are set for
        // this bind.
        val commentData = type12Item.promotion?.promotionCommentData ?: return
        bindViews(holder)
        bindCommentData(commentData)
        bindListeners(holder, type12Item)
    }

    private fun bindViews(holder: BaseViewHolder?) {
        editLayout = holder?.getView<View>(R.id.llEditCommentLayout) as? LinearLayout
        commentNumView = holder?.getView<View>(R.id.tvCommentNum) as? TextView
        userIconView = holder?.getView<View>(R.id.ivUserIcon) as? CircleImageView
        postCommentView = holder?.getView<View>(R.id.tvPostComment) as? TextView
        ripeTitleView = holder?.getView<View>(R.id.rl_ripe_title)
        seeAllView = holder?.getView<View>(R.id.tv_ripe_see_all)
    }

    private fun bindCommentData(commentData: PromotionCommentData) {
        val commentNum = commentData.count
        val userInfo = commentData.userInfo
        if (userInfo != null) {
            val headPic = userInfo.headPic
            // The avatar is loaded only for a non-empty picture URL; otherwise userIconView is not
            // touched here.
            if (EmptyCheckUtil.isNotEmpty(headPic)) {
                BaseGlideUtil.loadImage(AppContextHolder.getContext(), headPic, userIconView, R.drawable.image_user_default)
            }
        }
        commentNumView?.text = PDv2Controller.instance.formatCommentCount(commentNum)
        // The see-all link is hidden only when the count is exactly 0.
        seeAllView?.visibility = if (commentNum != 0) View.VISIBLE else View.GONE
    }

    private fun bindListeners(holder: BaseViewHolder?, item: Type12Item) {
        postCommentView?.setOnClickListener { onPostCommentClick(item) }
        seeAllView?.setOnClickListener { onSeeAllClick(item) }
        // The whole row logs a no-jump click, while taps on the post and see-all views go to their
        // own listeners instead.
        holder?.itemView?.setOnClickListener { onItemClickNoJump(item) }
    }

    private fun onPostCommentClick(item: Type12Item) {
        PDv2Controller.instance.openCommentPage(item, CommentClickModel.MODEL_INPUT)
        trackClick(item, GaConstants.ACTION_CLICK_JUMP)
    }

    private fun onSeeAllClick(item: Type12Item) {
        PDv2Controller.instance.openCommentPage(item, CommentClickModel.MODEL_SEE_ALL)
        trackClick(item, GaConstants.ACTION_CLICK_JUMP)
    }

    private fun onItemClickNoJump(item: Type12Item) {
        trackClick(item, GaConstants.ACTION_CLICK_NO_JUMP)
    }

    /**
     * Every click path reports through here: a GA model is built from the promotion, gets the
     * action set, and is sent via clickCommend.
     */
    private fun trackClick(item: Type12Item, action: Int) {
        val gaModel = PDv2Controller.instance.buildPromotionGa(item.promotion)
        gaModel.action = action
        GoodsDetailGaController.instance.clickCommend(gaModel)
    }
}
