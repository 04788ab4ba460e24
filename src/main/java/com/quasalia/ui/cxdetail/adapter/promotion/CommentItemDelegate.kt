/*
 * Renders one comment row of a promotion detail list and handles its like button. convertTryCatch
 * looks up the row's views into fields and fills them from the PromotionCommentItem inside a
 * PromotionCommentAdapterItem. It then attaches a click handler that opens the comment page and a
 * throttled like handler. A like first checks network and login. When logged out, it stores the
 * item in pendingItem and, if the fragment is a PromotionDetailV2Fragment, retries after login.
 * When logged in, it flips the like state in the data and on screen at once, reports it to the
 * fragment, and flips it back 500 ms later if the callback reports failure.
 */
package com.quasalia.ui.cxdetail.adapter.promotion

import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.R
import com.quasalia.ui.cxdetail.adapter.promotion2.CommentClickModel
import com.quasalia.ui.cxdetail.adapter.promotion2.PromotionCommentAdapterItem
import com.quasalia.ui.cxdetail.controller.PDv2Controller
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem
import com.quasalia.ui.cxdetail.fragment.PromotionDetailV2Fragment
import com.quasalia.ui.cxdetail.listener.OnClickCxDetailListener
import com.quasalia.ui.cxdetail.listener.PDv2LoginListener
import com.quasalia.utils.RouteUtil
import com.quasalia.utils.glide.GlideUtil
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.recyclerutil.GetContextInterface
import com.talvotix.utils.Session
import com.talvotix.utils.ToastUtil
import com.talvotix.view.CircleImageView
import com.jakewharton.rxbinding.view.RxView
import com.library.util.EmptyCheckUtil
import com.library.util.NetUtil
import com.library.util.glide.BaseGlideUtil
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.base.FrameworkApplication
import java.util.concurrent.TimeUnit

class CommentItemDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {

    /**
     * These view fields are overwritten on every bind, so they hold the views of the row bound
     * most recently rather than those of a fixed row.
     */
    private var commentLayout: LinearLayout? = null
    private var contentLayout: LinearLayout? = null
    private var userIconView: CircleImageView? = null
    private var userNameView: TextView? = null
    private var publishTimeView: TextView? = null
    private var commentTextView: TextView? = null
    private var likeLayout: LinearLayout? = null
    private var zanIconView: ImageView? = null
    private var zanNumView: TextView? = null

    /**
     * Item whose like waits for login; it is set when a logged-out user taps like and cleared
     * after the retry in onLogin.
     */
    private var pendingItem: PromotionCommentItem? = null

    override fun getLayoutId(): Int = R.layout.rv_item_pdv2_comment_item

    override fun getItemType(): Int = 13

    override fun convertTryCatch(holder: com.chad.library.adapter.base.BaseViewHolder?, item: MultiItemEntity?) {
        // Any other item type, or an adapter item without a comment, is skipped, and the row keeps
        // whatever it showed before.
        val commentItem = item as? PromotionCommentAdapterItem ?: return
        val data = commentItem.commentItem ?: return
        bindViews(holder)
        bindItem(holder, data)
        bindListeners(holder, data, commentItem)
    }

    private fun bindViews(holder: com.chad.library.adapter.base.BaseViewHolder?) {
        commentLayout = holder?.getView<View>(R.id.llCommentLayout) as? LinearLayout
        contentLayout = holder?.getView<View>(R.id.llCommentContentLayout) as? LinearLayout
        userIconView = holder?.getView<View>(R.id.ivUserIcon) as? CircleImageView
        userNameView = holder?.getView<View>(R.id.tvUserName) as? TextView
        publishTimeView = holder?.getView<View>(R.id.tvPublishTime) as? TextView
        commentTextView = holder?.getView<View>(R.id.tvComment) as? TextView
        likeLayout = holder?.getView<View>(R.id.llLikeLayout) as? LinearLayout
        zanIconView = holder?.getView<View>(R.id.ivZan) as? ImageView
        zanNumView = holder?.getView<View>(R.id.tvZanNum) as? TextView
    }

    private fun bindItem(holder: com.chad.library.adapter.base.BaseViewHolder?, data: PromotionCommentItem) {
        bindTimeText(data)
        bindCommentText(data)
        bindLikeState(data, zanIconView, zanNumView)
        bindUserInfo(data)
    }

    private fun bindListeners(holder: com.chad.library.adapter.base.BaseViewHolder?, data: PromotionCommentItem, model: PromotionCommentAdapterItem) {
        commentLayout?.setOnClickListener { onModelClick(model) }
        likeLayout?.let { layout ->
            RxView.clicks(layout).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe {
                onLikeClick(holder, data, layout, zanIconView, zanNumView)
            }
        }
    }

    private fun bindUserInfo(data: PromotionCommentItem) {
        val userInfo = data.userInfo
        if (userInfo != null) {
            val headPic = userInfo.headPic
            val nickName = userInfo.nickName
            val replyNickName = userInfo.replyNickName
            if (EmptyCheckUtil.isNotEmpty(headPic)) {
                BaseGlideUtil.loadImage(AppContextHolder.getContext(), headPic, userIconView, R.drawable.image_user_default)
            } else {
                userIconView?.setImageResource(R.drawable.image_user_default)
            }
            userNameView?.text = nickName
        } else {
            // With no user info, both the avatar and the name are reset, so a recycled row shows
            // no leftover user.
            userIconView?.setImageResource(R.drawable.image_user_default)
            userNameView?.text = ""
        }
    }

    private fun bindTimeText(data: PromotionCommentItem) {
        publishTimeView?.text = data.timeText
    }

    private fun bindCommentText(data: PromotionCommentItem) {
        commentTextView?.text = data.commentContent
    }

    private fun bindLikeState(data: PromotionCommentItem, icon: ImageView?, text: TextView?) {
        val thumbsUpCount = data.thumbsUpCount
        val isThumbsUp = data.isThumbsUp
        // A count of 0 or less shows no number, and a count of 5 shows "5". A liked comment draws
        // the text in color_FF3444 with the pressed icon; otherwise it uses color_999 and the
        // normal icon.
        text?.text = if (thumbsUpCount > 0) "$thumbsUpCount" else ""
        text?.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(),
                if (isThumbsUp) R.color.color_FF3444 else R.color.color_999))
        icon?.setImageResource(if (isThumbsUp) R.drawable.btn_zan_pressed else R.drawable.btn_zan_normal)
    }

    private fun onModelClick(model: PromotionCommentAdapterItem) {
        PDv2Controller.instance.openCommentPage(model, CommentClickModel.MODEL_CONTENT)
    }

    private fun onLikeClick(holder: com.chad.library.adapter.base.BaseViewHolder?, data: PromotionCommentItem,
                            layout: LinearLayout?, icon: ImageView?, text: TextView?) {
        // Network is checked before login, so an offline tap only shows the no_network toast and
        // changes nothing.
        if (!NetUtil.isNetworkAvailable(FrameworkApplication.getContext())) {
            ToastUtil.getInstance().showShort(AppContextHolder.getContext().getString(R.string.no_network))
            return
        }

        // Without an activity from the adapter the tap is dropped, since neither the login routing
        // nor the fragment callback can run.
        val activity = (mAdapter as? GetContextInterface)?.getActivity() ?: return
        if (!Session.getInstance().isLogin()) {
            // Opens phone login for a result; the like itself is not applied at this point.
            RouteUtil.openPhoneForResult(activity, false, 503, null, null, null)
            pendingItem = data
            val fragment = (mAdapter as? GetContextInterface)?.getFragment()
            if (fragment is PromotionDetailV2Fragment) {
                // Retries the like with the current like layout once the user has logged in
                fragment.setPDv2LoginListener(object : PDv2LoginListener {
                    override fun onLogin() {
                        // The listener removes itself first, so it runs for a single login; the
                        // retry calls onLikeClick again, which repeats the network and login
                        // checks.
                        fragment.setPDv2LoginListener(null)
                        val pending = pendingItem
                        if (pending != null) {
                            onLikeClick(holder, pending, likeLayout, icon, text)
                        }
                        pendingItem = null
                    }
                })
            }
            return
        }

        // The UI and data are toggled before the request, so the value passed to onClickLike is
        // the new state, e.g. true after liking an unliked comment.
        val isLike = toggleLike(holder, layout, icon, text, data)
        val fragment = (mAdapter as? GetContextInterface)?.getFragment()
        val delegateFragment = fragment as? OnClickCxDetailListener

        // The position falls back to 0 when there is no holder.
        delegateFragment?.onClickLike(icon, data, holder?.adapterPosition ?: 0, isLike) { isLoged ->
            // Reverts the optimistic toggle when the request did not succeed
            if (!isLoged) {
                // Calling toggleLike a second time restores the previous state, because it always
                // inverts whatever the data holds at that moment.
                Handler().postDelayed({
                    toggleLike(holder, layout, icon, text, data)
                }, 500)
            }
        }
    }

    private fun toggleLike(holder: com.chad.library.adapter.base.BaseViewHolder?, layout: LinearLayout?,
                           icon: ImageView?, text: TextView?, data: PromotionCommentItem): Boolean {
        // The layout is disabled while the change is drawn; unliking enables it again at once,
        // while liking waits until the GIF callback runs.
        layout?.isEnabled = false
        val isThumbsUp = data.isThumbsUp
        var thumbsUpCount = data.thumbsUpCount
        val nextIsThumbsUp: Boolean

        // Example: a liked comment with 3 likes becomes unliked with 2 and returns false; an
        // unliked one with 3 becomes liked with 4 and returns true.
        if (isThumbsUp) {
            icon?.setImageResource(R.drawable.btn_zan_normal)
            text?.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.color_999))
            thumbsUpCount--
            nextIsThumbsUp = false
            layout?.isEnabled = true
        } else {
            text?.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.color_FF3444))
            GlideUtil.loadGif(AppContextHolder.getContext(), icon, R.drawable.btn_good_remark,
                    R.drawable.btn_zan_pressed) { enableLayout(layout) }
            thumbsUpCount++
            nextIsThumbsUp = true
        }
        // The item is changed in place, so the rebind triggered by notifyItemChanged redraws the
        // row from the new state through bindLikeState.
        data.isThumbsUp = nextIsThumbsUp
        data.thumbsUpCount = thumbsUpCount
        holder?.let {
            val position = holder.adapterPosition
            mAdapter.notifyItemChanged(position)
        }
        return nextIsThumbsUp
    }

    private fun enableLayout(layout: LinearLayout?) {
        layout?.isEnabled = true
    }
}
