/*
 * Binds one flat list of PromotionCommentItem rows into a RecyclerView: a detail row (banner,
 * title, price, description, extra goods, price-history web view) followed by comment rows and
 * reply rows, each picked by the item's own view type. Comment and reply rows read the view types
 * of their neighbours to choose margins, corner radii and the expand-replies label, so list order
 * alone shapes the visual grouping. Taps on comments, replies, description links and images, and
 * feedback are forwarded to the OnClickCxDetailListener given to setClickListener, and clickType
 * keeps the kind of the last tap. Likes are toggled locally first and then reported to the
 * listener; a failed result toggles them back after a delay, and a logged-out user is sent to a
 * login page while a fragment callback repeats the tap once comments reload. Callers change the
 * list through setComments, insertComments and removeCommentsAfter, which refresh the whole list
 * after changing it.
 */
package com.quasalia.ui.cxdetail.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.entity.PromotionInfo;
import com.quasalia.ui.cxdetail.activity.PromotionDetailActivity;
import com.quasalia.ui.cxdetail.adapter.promotion2.CommentClickModel;
import com.quasalia.ui.cxdetail.entity.PromotionEntity;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentUserInfoBean;
import com.quasalia.ui.cxdetail.fragment.PromotionDetailCommentFragment;
import com.quasalia.ui.cxdetail.listener.OnClickCxDetailListener;
import com.quasalia.ui.cxdetail.view.HistoryPriceWebViewController;
import com.quasalia.ui.cxdetail.viewholder.CommentEditViewHolder;
import com.quasalia.ui.cxdetail.viewholder.CommentViewHolder;
import com.quasalia.ui.cxdetail.viewholder.DetailViewHolder;
import com.quasalia.ui.cxdetail.viewholder.ReplyViewHolder;
import com.quasalia.utils.TitleUtil;
import com.quasalia.utils.ViewUtil2;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.banner.NativeProductDetailBannerUtil;
import com.quasalia.utils.glide.GlideUtil;
import com.quasalia.view.RadiusFrameLayout;
import com.talvotix.entity.HtmlEntity;
import com.talvotix.interfaces.OnItemClickListener;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.html.HtmlUtil;
import com.talvotix.utils.html.config.HtmlConfig;
import com.talvotix.utils.html.config.ImageConfig;
import com.talvotix.utils.html.listener.OnClickImgSpanListener;
import com.talvotix.utils.html.listener.OnClickLinkSpanListener;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.NumberUtil;
import com.library.util.glide.BaseGlideUtil;
import com.oblatia.framework.base.FrameworkApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import com.quasalia.ui.cxdetail.listener.IUserClickLikeResultListener;

/**
 * Also receives link and image taps from the rendered description, because it passes itself as the
 * span listener to HtmlConfig and to PromotionDescAdapter.
 */
public class PromotionDetailCommentAdapter extends RecyclerView.Adapter implements OnClickLinkSpanListener, OnClickImgSpanListener {

    /**
     * Values returned by each item's getViewType and matched in onCreateViewHolder and in the
     * neighbour checks of bindComment and bindReply.
     */
    public static final int VIEW_TYPE_DETAIL = 1;
    public static final int VIEW_TYPE_COMMENT = 3;
    public static final int VIEW_TYPE_REPLY = 4;

    private Activity activity;
    /**
     * While true, removeDuplicateComments returns without touching the list; nothing in this class
     * assigns it.
     */
    private boolean firstLoad = true;
    private LayoutInflater inflater;
    /**
     * Pixel size given to the banner container as its height; 0 means the banner has not been
     * sized yet, which getCachedDevWidth treats as "use the device width".
     */
    private int cachedDevWidth;
    private List<PromotionCommentItem> commentItems = new ArrayList<PromotionCommentItem>();
    /**
     * Cell size for description images in three columns, computed once in calculateItemSize and
     * passed to every PromotionDescAdapter built in bindStrategy.
     */
    private int itemWidth;
    private int itemHeight;
    private NativeProductDetailBannerUtil bannerController;
    /**
     * Makes bindRollBanner size and bind the banner only on the first detail bind; later rebinds
     * of the detail row skip that step.
     */
    private boolean rollNeedsInit = true;
    /**
     * Reused for every price line; bindPriceInfo empties it before each use.
     */
    private StringBuffer priceBuffer;
    private OnClickCxDetailListener clickListener;
    /**
     * Set to 2001, 2002, 2003 or 2004 by the four click handlers below, or to any value through
     * setClickType; insertComments checks it for 2003.
     */
    private int clickType;
    /**
     * Maps an adapter position to the like layout last bound there; the post-login replay in
     * performLike looks a comment's layout up here to click it again.
     */
    private Map<Integer, View> positionViews = new HashMap();
    /**
     * Stays -1 until setPendingCommentId is called. It is compared with the open type of a tapped comment
     * on the first comment bind.
     */
    private int pendingCommentId = -1;
    /**
     * Limits the pending-comment check in bindComment to the first comment row this adapter ever
     * binds.
     */
    private boolean autoClickDone;
    private PromotionDetailCommentFragment fragment;

    /**
     * The inflater, banner helper and image cell size all come from the activity and the device
     * width that Session holds at construction time.
     */
    public PromotionDetailCommentAdapter(Activity activity, PromotionDetailCommentFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        inflater = LayoutInflater.from(activity);
        init();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_DETAIL:
                return new DetailViewHolder(inflater.inflate(R.layout.recycler_item_cx_detail, parent, false), activity);
            case VIEW_TYPE_COMMENT:
                return new CommentViewHolder(inflater.inflate(R.layout.recycler_item_cx_detail_comment, parent, false));
            case VIEW_TYPE_REPLY:
                return new ReplyViewHolder(inflater.inflate(R.layout.recycler_item_cx_detail_comment_reply, parent, false));
            // Any other type gets no holder, so every item must report one of the three types
            // above; this includes the 0 that getItemViewType returns for an empty list.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DetailViewHolder) {
            bindDetail((DetailViewHolder) holder, position);
        } else if (holder instanceof CommentEditViewHolder) {
            bindCommentEdit((CommentEditViewHolder) holder, position);
        } else if (holder instanceof CommentViewHolder) {
            bindComment((CommentViewHolder) holder, position);
        } else if (holder instanceof ReplyViewHolder) {
            bindReply((ReplyViewHolder) holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Assumes position is inside the list; the type stored on each item alone decides which
        // holder and bind method are used.
        return EmptyCheckUtil.isListNotEmpty(commentItems) ? commentItems.get(position).getViewType() : 0;
    }

    @Override
    public int getItemCount() {
        return EmptyCheckUtil.isListNotEmpty(commentItems) ? commentItems.size() : 0;
    }

    private void init() {
        bannerController = new NativeProductDetailBannerUtil(activity);
        calculateItemSize();
    }

    /**
     * Runs once from init, so a later change of the device width in Session is not reflected in
     * itemWidth or itemHeight.
     */
    private void calculateItemSize() {
        // 按三列计算图文描述中图片的宽高
        int offset = 3;
        int devWidth = Session.getInstance().getDevWidth();
        int itemVMargin = DensityUtil.dpToPx(FrameworkApplication.getContext(), 10) * 2;
        int itemHMargin = DensityUtil.dpToPx(FrameworkApplication.getContext(), 15) * 2;
        int stroke = DensityUtil.dpToPx(FrameworkApplication.getContext(), 0.5f);
        // With 3 px per dp the margins are 60 and 90 px; on a 1080 px screen the width is (1080 -
        // 90 - 60) / 3 = 310 px, and with a 1 px stroke the height is 310 - 2 = 308 px.
        itemWidth = (int) ((devWidth - itemHMargin - itemVMargin) / (float) offset);
        itemHeight = itemWidth - (stroke * 2);
    }

    /**
     * Fills a row with the user's avatar, the comment count and a post button that goes to
     * onCommentClick; the avatar is loaded only when a head picture URL is present.
     */
    private void bindCommentEdit(CommentEditViewHolder holder, int position) {
        PromotionCommentItem item = commentItems.get(position);
        if (item == null) return;
        int commentCount = item.getCount();
        PromotionCommentUserInfoBean userInfo = item.getUserInfo();
        if (userInfo != null) {
            String userIcon = userInfo.getHeadPic();
            if (EmptyCheckUtil.isStringNotEmpty(userIcon)) {
                BaseGlideUtil.loadImageWithTransition(activity, userIcon, holder.ivUserIcon, R.drawable.image_user_default);
            }
        }
        // A count of 0 shows the bare label; a count of 5 shows the label followed by " (5)".
        holder.tvCommentNum.setText(commentCount == 0 ? "评论" : "评论 (" + commentCount + ")");
        holder.tvPostComment.setOnClickListener(v -> onCommentClick(item, position, v));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.llEditCommentLayout.getLayoutParams();
        int bottomMargin;
        // The last row gets 30 dp under the edit layout and every other row 15 dp.
        if (position == (commentItems.size() - 1)) {
            bottomMargin = 30;
        } else {
            bottomMargin = 15;
        }
        lp.bottomMargin = DensityUtil.dpToPx(activity, bottomMargin);
        holder.llEditCommentLayout.requestLayout();

        // Sets the outer bottom margin as well; see adjustItemBottomMargin.
        adjustItemBottomMargin(holder.itemView, position);
    }

    /**
     * Fills a top-level comment: divider, time and text, like state, avatar and name, then the
     * body and like handlers, and last the bottom gap chosen from the type of the next item.
     */
    private void bindComment(CommentViewHolder holder, int position) {
        PromotionCommentItem item = commentItems.get(position);
        if (item == null) return;
        // Only the row at position 0 hides the divider; every other position shows it again, which
        // also resets recycled rows.
        if (position == 0) {
            holder.v_ricxd.setVisibility(View.GONE);
        } else {
            holder.v_ricxd.setVisibility(View.VISIBLE);
        }
        String content = item.getCommentContent();
        String time = item.getTimeText();
        holder.tvPublishTime.setText(time);
        holder.tvComment.setText(content);

        // 绑定点赞
        bindLikeState(holder.llLikeLayout, holder.ivZan, holder.tvZanNum, position);

        PromotionCommentUserInfoBean userInfo = item.getUserInfo();
        // Without user info the avatar falls back to the default picture and the name is cleared,
        // so a recycled row keeps nothing from an earlier user.
        if (userInfo != null) {
            String userIcon = userInfo.getHeadPic();
            String nickname = userInfo.getNickName();
            String repliedNickname = userInfo.getReplyNickName();
            if (EmptyCheckUtil.isStringNotEmpty(userIcon)) {
                BaseGlideUtil.loadImageWithTransition(activity, userIcon, holder.ivUserIcon, R.drawable.image_user_default);
            } else {
                holder.ivUserIcon.setImageResource(R.drawable.image_user_default);
            }
            holder.tvUserName.setText(nickname);
        } else {
            holder.ivUserIcon.setImageResource(R.drawable.image_user_default);
            holder.tvUserName.setText("");
        }

        // Tapping the comment body asks the listener to start a reply to this comment.
        holder.llCommentLayout.setOnClickListener((v) -> onReplyClick(item, position, v));
        // Runs on the first comment bind only: when pendingCommentId equals
        // CommentClickModel.MODEL_CONTENT the body is clicked in code, which goes through
        // onReplyClick for that row. The flag is set in both cases, so later binds never repeat
        // the check.
        if (!autoClickDone) {
            int type = CommentClickModel.MODEL_CONTENT;
            if (type == pendingCommentId) {
                holder.llCommentLayout.performClick();
            }
            autoClickDone = true;
        }
        // throttleFirst lets the first tap through and drops further taps within the next 100 ms,
        // so a quick double tap toggles the like once.
        RxView.clicks(holder.llLikeLayout).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe((avoid) -> onCommentLikeClick(holder, position, avoid));

        // 调整每条评论间隔
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.llCommentContentLayout.getLayoutParams();
        // next stays 0 at positions 0 and 1, and then none of the branches below changes the
        // margin, so the layout params keep their previous value. From position 2, next is the
        // following item's type, or -1 for the last row. Example: a comment at 5 followed by a
        // reply gets 4 dp, followed by a comment 10 dp, and as the last row 25 dp.
        int next = 0;
        if (position > 1) {
            if (position < commentItems.size() - 1) {
                next = commentItems.get(position + 1).getViewType();
            } else if (position == (commentItems.size() - 1)) {
                next = -1;
            }
        }
        if (next == VIEW_TYPE_COMMENT) {
            lp.bottomMargin = DensityUtil.dpToPx(activity, 10);
        } else if (next == VIEW_TYPE_REPLY) {
            lp.bottomMargin = DensityUtil.dpToPx(activity, 4);
        } else if (next == -1) {
            lp.bottomMargin = DensityUtil.dpToPx(activity, 25);
        }
        holder.llCommentContentLayout.requestLayout();

        // Runs after the inner margin so both gaps are updated in the same bind.
        adjustItemBottomMargin(holder.itemView, position);
    }

    /**
     * Flips the item's like flag and count in place and updates the icon and count colour at once.
     * Unliking shows the normal icon and enables the layout again at once; liking plays a gif and
     * enables the layout only when the gif finishes, so no tap lands during the animation.
     * Example: liked with 7 becomes unliked with 6. The item is written back and its row notified,
     * and the count text is rewritten when that row rebinds through bindLikeState. Returns the new
     * state; LikeRetryTask calls it with the same arguments to flip a failed change back.
     */
    final boolean toggleLike(LinearLayout layout, ImageView icon, TextView tvNum, int position, PromotionCommentItem item) {
        // Disabled first so a tap during the switch is ignored; each branch decides when it is
        // enabled again.
        layout.setEnabled(false);
        boolean likeState = item.isThumbsUp();
        int likeCount = item.getThumbsUpCount();
        if (likeState) {
            icon.setImageResource(R.drawable.btn_zan_normal);
            tvNum.setTextColor(ContextCompat.getColor(activity, R.color.color_999));
            likeCount--;
            layout.setEnabled(true);
            likeState = false;
        } else {
            tvNum.setTextColor(ContextCompat.getColor(activity, R.color.color_FF3444));
            GlideUtil.loadGif(activity, icon, R.drawable.btn_good_remark, R.drawable.btn_zan_pressed, new GlideUtil.IGifCompleteListener() {
                @Override
                public void onComplete() {
                    layout.setEnabled(true);
                }
            });
            likeState = true;
            likeCount++;
        }
        item.setThumbsUp(likeState);
        item.setThumbsUpCount(likeCount);
        commentItems.set(position, item);
        notifyItemChanged(position);
        return likeState;
    }

    /**
     * The item and position come from the bind that set the click handler; both flags passed on
     * are false.
     */
    private void onCommentClick(PromotionCommentItem item, int position, View v) {
        if (clickListener != null) {
            clickType = 2001;
            clickListener.onCommitComment(2001, item, position, false, false);
        }
    }

    /**
     * Same pattern as onCommentClick with type 2002; both flags passed on are false.
     */
    private void onReplyClick(PromotionCommentItem item, int position, View v) {
        if (clickListener != null) {
            clickType = 2002;
            clickListener.onReplyToComment(2002, item, position, false, false);
        }
    }

    /**
     * Draws the count, colour and icon from the item's stored like data without changing the
     * enabled state, and records this position's layout in positionViews for the post-login
     * replay. An empty list, an out-of-range position or a null item leaves the views as they
     * were.
     */
    private void bindLikeState(LinearLayout layout, ImageView icon, TextView tvNum, int position) {
        if (!EmptyCheckUtil.isListNotEmpty(commentItems)) return;
        if (position >= commentItems.size()) return;
        PromotionCommentItem item = commentItems.get(position);
        if (item == null) return;
        int likeCount = item.getThumbsUpCount();
        boolean likeState = item.isThumbsUp();
        // A count of 3 shows "3"; a count of 0 or less shows an empty label.
        tvNum.setText(likeCount > 0 ? likeCount + "" : "");
        tvNum.setTextColor(ContextCompat.getColor(activity, likeState ? R.color.color_FF3444 : R.color.color_999));
        icon.setImageResource(likeState ? R.drawable.btn_zan_pressed : R.drawable.btn_zan_normal);
        positionViews.put(position, layout);
    }

    /**
     * Called through the RxView subscription in bindComment; the Void value is the click event and
     * carries no data.
     */
    private void onCommentLikeClick(CommentViewHolder holder, int position, Void avoid) {
        performLike(holder.llLikeLayout, holder.ivZan, holder.tvZanNum, position);
    }

    /**
     * Fills a reply row: content and like state, the nickname line, and then the card shape,
     * expand label and spacing chosen from the types of the items before and after it. Ends by
     * setting the outer margin and the three throttled click handlers.
     */
    private void bindReply(ReplyViewHolder holder, int position) {
        PromotionCommentItem item = commentItems.get(position);
        if (item == null) return;
        String content = item.getCommentContent();
        String time = item.getTimeText();
        int moreReplyCount = item.getMoreReplyCount();
        holder.tvReplyContent.setText(content);
        bindLikeState(holder.llLikeLayout, holder.ivReplyZan, holder.tvReplyZanNum, position);

        PromotionCommentUserInfoBean userInfo = item.getUserInfo();
        if (userInfo != null) {
            String userIcon = userInfo.getHeadPic();
            String nickname = userInfo.getNickName();
            String nicknameTag = userInfo.getNickNameTitle();
            String repliedNickname = userInfo.getReplyNickName();
            String repliedNicknameTag = userInfo.getReplyNickNameTitle();
            // A reply that names the person it answers shows both nicknames around the reply word,
            // with the remaining width shared between the two names.
            if (EmptyCheckUtil.isStringNotEmpty(repliedNickname)) {
                holder.tvNickName.setVisibility(View.VISIBLE);
                holder.tvReplyNickName.setVisibility(View.VISIBLE);
                holder.tvNickNameTitle.setText(nicknameTag);
                holder.tvNickNameTitle.setVisibility(View.VISIBLE);
                holder.tvReply.setText("回复");
                holder.tvReply.setVisibility(View.VISIBLE);
                holder.tvReplyNickNameTitle.setText(repliedNicknameTag);
                holder.tvReplyNickNameTitle.setVisibility(View.VISIBLE);
                holder.tvReplyTime.setText(time);
                holder.tvReplyTime.setVisibility(View.VISIBLE);
                // 调整用户昵称+标签宽度
                int viewWidth = ViewUtil2.getScreenWidth(activity);
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                holder.tvNickNameTitle.measure(widthSpec, widthSpec);
                holder.tvReply.measure(widthSpec, widthSpec);
                holder.tvReplyNickNameTitle.measure(widthSpec, widthSpec);
                holder.tvReplyTime.measure(widthSpec, widthSpec);
                viewWidth -= holder.tvNickNameTitle.getMeasuredWidth() + holder.tvReply.getMeasuredWidth()
                        + holder.tvReplyNickNameTitle.getMeasuredWidth() + holder.tvReplyTime.getMeasuredWidth()
                        + DensityUtil.dpToPx(activity, 122);
                int nicknameLength = EmptyCheckUtil.isStringNotEmpty(nickname) ? nickname.length() : 0;
                int repliedNicknameLength = EmptyCheckUtil.isStringNotEmpty(repliedNickname) ? repliedNickname.length() : 0;
                // repliedNickname is not empty in this branch, so totalLength is above 0. Example:
                // names of 4 and 12 characters sharing 400 px get max widths of 100 px and 300 px,
                // each cut with an ellipsis at the end.
                float totalLength = nicknameLength + repliedNicknameLength;
                float nicknameScale = nicknameLength / totalLength;
                float repliedNicknameScale = repliedNicknameLength / totalLength;
                holder.tvNickName.setText(nickname);
                holder.tvNickName.setMaxWidth((int) (nicknameScale * viewWidth));
                holder.tvNickName.setEllipsize(TextUtils.TruncateAt.END);
                holder.tvReplyNickName.setText(repliedNickname);
                holder.tvReplyNickName.setMaxWidth((int) (repliedNicknameScale * viewWidth));
                holder.tvReplyNickName.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                holder.tvNickName.setVisibility(View.VISIBLE);
                holder.tvReplyNickName.setVisibility(View.GONE);
                holder.tvNickNameTitle.setText(nicknameTag);
                holder.tvNickNameTitle.setVisibility(View.VISIBLE);
                holder.tvReply.setText("");
                holder.tvReply.setVisibility(View.GONE);
                holder.tvReplyNickNameTitle.setText("");
                holder.tvReplyNickNameTitle.setVisibility(View.GONE);
                holder.tvReplyTime.setText(time);
                holder.tvReplyTime.setVisibility(View.VISIBLE);
                // 调整宽度
                int viewWidth = ViewUtil2.getScreenWidth(activity);
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                holder.tvNickNameTitle.measure(widthSpec, widthSpec);
                holder.tvReplyTime.measure(widthSpec, widthSpec);
                viewWidth -= holder.tvNickNameTitle.getMeasuredWidth() + holder.tvReplyTime.getMeasuredWidth() + DensityUtil.dpToPx(activity, 122);
                holder.tvNickName.setText(nickname);
                holder.tvNickName.setMaxWidth(viewWidth);
                holder.tvNickName.setEllipsize(TextUtils.TruncateAt.END);
            }
        }

        // At position 0 both stay 0; at later positions prev is the previous item's type and next
        // is the following item's type, or -1 at the end of the list.
        int next = 0, prev = 0;
        boolean isLast = position == (commentItems.size() - 1);
        if (position > 0) {
            prev = commentItems.get(position - 1).getViewType();
            if (position < commentItems.size() - 1) next = commentItems.get(position + 1).getViewType();
            else if (position == (commentItems.size() - 1)) next = -1;
        }

        int marginSmall = DensityUtil.dpToPx(activity, 10);
        int marginLarge = DensityUtil.dpToPx(activity, 16);
        LinearLayout.LayoutParams topLp = (LinearLayout.LayoutParams) holder.llTopLayout.getLayoutParams();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.clReplyTimeAndZan.getLayoutParams();
        // Replies under one comment draw as a single rounded card: a lone reply rounds all four
        // corners, the first of several rounds the top two, the last the bottom two, and middle
        // ones none. Only the last reply of a group shows the expand label and the spacer below
        // it.
        if (position == 0 || prev == VIEW_TYPE_COMMENT) {  // 每组回复中的第一条回复
            if (next == VIEW_TYPE_COMMENT || next == -1) {
                holder.radiusFrameLayout.setRadius(marginSmall, marginSmall, marginSmall, marginSmall);
                // Example: 3 more replies shows the expand label with 3 and sets the time row's
                // bottom margin to 0; with 0 more replies the label is hidden and the margin is 10
                // dp.
                if (moreReplyCount != 0) {
                    holder.tvExpandReply.setText("展开" + moreReplyCount + "条回复");
                    holder.tvExpandReply.setVisibility(View.VISIBLE);
                    lp.bottomMargin = 0;
                } else {
                    holder.tvExpandReply.setVisibility(View.GONE);
                    lp.bottomMargin = marginSmall;
                }
                holder.clReplyTimeAndZan.requestLayout();
                // The first reply of a group gets a 16 dp top margin; the replies after it use 10
                // dp.
                topLp.topMargin = marginLarge;
                holder.llTopLayout.requestLayout();
                ViewGroup.LayoutParams vLp = holder.viewBottomLine.getLayoutParams();
                // The spacer under a group is 30 dp when the reply is the list's last row and 15
                // dp otherwise.
                vLp.height = DensityUtil.dpToPx(activity, isLast ? 30 : 15);
                holder.viewBottomLine.requestLayout();
                holder.viewBottomLine.setVisibility(View.VISIBLE);
            } else if (next == VIEW_TYPE_REPLY) {
                holder.radiusFrameLayout.setRadius(marginSmall, marginSmall, 0, 0);
                holder.tvExpandReply.setVisibility(View.GONE);
                lp.bottomMargin = 0;
                holder.clReplyTimeAndZan.requestLayout();
                topLp.topMargin = marginLarge;
                holder.llTopLayout.requestLayout();
                holder.viewBottomLine.setVisibility(View.GONE);
            }
        } else {
            // A reply that follows another reply continues the same card, so its top corners stay
            // square.
            if (prev == VIEW_TYPE_REPLY) {
                if (next == VIEW_TYPE_COMMENT || next == -1) {
                    holder.radiusFrameLayout.setRadius(0, 0, marginSmall, marginSmall);
                    if (moreReplyCount != 0) {
                        holder.tvExpandReply.setText("展开" + moreReplyCount + "条回复");
                        holder.tvExpandReply.setVisibility(View.VISIBLE);
                        lp.bottomMargin = 0;
                    } else {
                        holder.tvExpandReply.setVisibility(View.GONE);
                        lp.bottomMargin = marginSmall;
                    }
                    holder.clReplyTimeAndZan.requestLayout();
                    topLp.topMargin = marginSmall;
                    holder.llTopLayout.requestLayout();
                    ViewGroup.LayoutParams vLp = holder.viewBottomLine.getLayoutParams();
                    vLp.height = DensityUtil.dpToPx(activity, isLast ? 30 : 15);
                    holder.viewBottomLine.requestLayout();
                    holder.viewBottomLine.setVisibility(View.VISIBLE);
                } else if (next == VIEW_TYPE_REPLY) {
                    holder.radiusFrameLayout.setRadius(0, 0, 0, 0);
                    holder.tvExpandReply.setVisibility(View.GONE);
                    lp.bottomMargin = 0;
                    holder.clReplyTimeAndZan.requestLayout();
                    topLp.topMargin = marginSmall;
                    holder.llTopLayout.requestLayout();
                    holder.viewBottomLine.setVisibility(View.GONE);
                }
            }
        }

        adjustItemBottomMargin(holder.itemView, position);

        // Each tap source is throttled to one event per 100 ms; the handlers use the item and
        // position from this bind.
        RxView.clicks(holder.llReplyLayout).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe((avoid) -> onReplyToReplyClick(item, position, avoid));
        RxView.clicks(holder.tvExpandReply).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe((avoid) -> onExpandReplyClick(item, position, avoid));
        RxView.clicks(holder.llLikeLayout).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe((avoid) -> onReplyLikeClick(holder, position, avoid));
    }

    /**
     * Unlike the other handlers this passes true as the first flag; clickType 2003 later allows
     * the duplicate check in insertComments.
     */
    private void onReplyToReplyClick(PromotionCommentItem item, int position, Void avoid) {
        if (clickListener != null) {
            clickType = 2003;
            clickListener.onReplyToReply(2003, item, position, true, false);
        }
    }

    /**
     * Passes false and true as the flags, the opposite of the reply-to-reply call.
     */
    private void onExpandReplyClick(PromotionCommentItem item, int position, Void avoid) {
        if (clickListener != null) {
            clickType = 2004;
            clickListener.onReplyToExpand(2004, item, position, false, true);
        }
    }

    private void onReplyLikeClick(ReplyViewHolder holder, int position, Void avoid) {
        performLike(holder.llLikeLayout, holder.ivReplyZan, holder.tvReplyZanNum, position);
    }

    /**
     * The checks run in a fixed order: network (a toast and no change when offline), then list
     * bounds and a null item, then login. A logged-out user is sent to the phone login page with
     * request code 503 and nothing is toggled; when logged in, the like is toggled locally before
     * the listener hears of it, together with a LikeResultListener that can undo it.
     */
    private void performLike(LinearLayout layout, ImageView icon, TextView tvNum, int position) {
        boolean isNetworkSuccess = NetUtil.isNetworkAvailable(FrameworkApplication.getContext());
        if (!isNetworkSuccess) {
            ToastUtil.getInstance().showShort(activity.getString(R.string.no_network));
            return;
        }

        if (!EmptyCheckUtil.isListNotEmpty(commentItems)) return;
        if (position >= commentItems.size()) return;
        PromotionCommentItem item = commentItems.get(position);
        if (item == null) return;
        if (!Session.getInstance().isLogin()) {
            PageJumpUtil.openPhoneForResult(activity, false, 503, null, null, null);
            // Gives the fragment a callback for this item that runs after comments are refreshed
            // and removes itself afterwards.
            fragment.setOnRefreshCommentsDataListener(item, new PromotionDetailCommentFragment.IRefreshCommentsDataListener() {
                @Override
                public void onCommentsRefreshed(PromotionCommentItem commentItem) {
                    // Handler() binds to the looper of the thread that calls onCommentsRefreshed;
                    // the 50 ms delay lets that thread run its pending work first.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 查找点击过的评论
                            if (commentItem != null) {
                                // The lookup is by comment id, since after a refresh the list can
                                // hold a new copy of the item at a new index; with no match pos is
                                // -1 and no view is found.
                                int pos = findCommentIndex(commentItem);
                                View targetView = positionViews.get(pos);
                                if (targetView != null) {
                                    // 直接点击
                                    targetView.performClick();
                                    // Cleared after the replay so a stale entry cannot be clicked
                                    // by a later refresh.
                                    positionViews.clear();
                                } else {
                                    // 回复点击
                                    fragment.postUserClickLikeInExpandReply(item);
                                }
                            }
                            // Unregisters the callback in every case, so the replay happens at
                            // most once per login.
                            fragment.setOnRefreshCommentsDataListener(null, null);
                        }
                    }, 50);
                }
            });
            return;
        }
        // The UI shows the new state before the server answers; the returned state is what the
        // listener is asked to apply.
        boolean likeState = toggleLike(layout, icon, tvNum, position, item);
        if (clickListener != null) {
            clickListener.onClickLike(icon, item, position, likeState, new LikeResultListener(this, layout, icon, tvNum, position, item));
        }
    }

    /**
     * Matches by comment id rather than by object, so a reloaded copy of the item is found too.
     * The first match wins, and -1 is returned for a null target, an empty list or no match; null
     * entries are skipped.
     */
    private int findCommentIndex(PromotionCommentItem targetItem) {
        if (targetItem == null) return -1;
        if (!EmptyCheckUtil.isListNotEmpty(commentItems)) return -1;
        for (int i = 0, size = commentItems.size(); i < size; i++) {
            PromotionCommentItem item = commentItems.get(i);
            if (item == null) continue;
            int itemId = item.getCommentId();
            int targetId = targetItem.getCommentId();
            if (targetId == itemId) return i;
        }
        return -1;
    }

    /**
     * Returns early, leaving the holder as it was, when the row has no PromotionEntity.
     * adjustDetailMargins must run after bindStrategy and bindAppendGoods, because it reads the
     * visibility those two set.
     */
    private void bindDetail(DetailViewHolder holder, int position) {
        PromotionCommentItem item = commentItems.get(position);
        if (item == null) return;
        PromotionEntity promotionEntity = item.getPromotionEntity();
        if (promotionEntity == null) return;

        bindRollBanner(holder, promotionEntity);
        bindStrategy(holder, promotionEntity);
        bindAppendGoods(holder, promotionEntity);
        bindHistoryPrice(holder, promotionEntity);
        adjustDetailMargins(holder, promotionEntity);
        holder.tvFeedback.setOnClickListener(v -> onFeedbackClick(v));

        // The tips text is set only when the host is PromotionDetailActivity; target type 1 or 2
        // picks the closing sentence, and any other type leaves only the opening phrase.
        Activity currActivity = activity;
        if (currActivity instanceof PromotionDetailActivity) {
            PromotionDetailActivity activity = (PromotionDetailActivity) currActivity;
            StringBuilder tipsBuilder = new StringBuilder("优惠信息会随时变化，");
            int targetType = activity.getTargetType();
            switch (targetType) {
                case 1:
                    tipsBuilder.append("购买前注意核实哦~");
                    break;
                case 2:
                    tipsBuilder.append("请注意核实哦~");
                    break;
            }
            holder.tvDiscountsTips.setText(tipsBuilder.toString());
        }
    }

    private void adjustDetailMargins(DetailViewHolder holder, PromotionEntity promotionEntity) {
        adjustGoodsMargin(holder);
        adjustIssueTimeMargin(holder, promotionEntity);
    }

    /**
     * Chooses the top gap of the issue-time line: 5 dp when the extra goods list shows, otherwise
     * 8 dp when the description list shows and its last entry holds no images, otherwise 25 dp.
     */
    private void adjustIssueTimeMargin(DetailViewHolder holder, PromotionEntity promotionEntity) {
        int margin = DensityUtil.dpToPx(activity, 25);
        if (holder.rvCxGoods.getVisibility() == View.VISIBLE) {
            margin = DensityUtil.dpToPx(activity, 5);
        } else {
            if (holder.rvCxStrategy.getVisibility() == View.VISIBLE) {
                // 如果图文描述最后一条描述中没有图片，则调整说明间距
                List<HtmlEntity> descAnalyseList = promotionEntity.getPromotionDescAnalyseList();
                // A null list gives -1 and skips the check, keeping 25 dp.
                int lastPosition = descAnalyseList == null ? -1 : descAnalyseList.size() - 1;
                if (lastPosition >= 0) {
                    HtmlEntity htmlEntity = descAnalyseList.get(lastPosition);
                    if (htmlEntity != null && !EmptyCheckUtil.isListNotEmpty(htmlEntity.getTagImgSrcList())) {
                        margin = DensityUtil.dpToPx(activity, 8);
                    }
                }
            }
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.tvIssueTime.getLayoutParams();
        lp.topMargin = margin;
    }

    /**
     * Always 5 dp, whether or not the goods list is visible.
     */
    private void adjustGoodsMargin(DetailViewHolder holder) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.rvCxGoods.getLayoutParams();
        lp.topMargin = DensityUtil.dpToPx(activity, 5);
    }

    /**
     * Loads the price trend page into the holder's container only for a non-empty URL and hides
     * the container otherwise; the null checks let it be called with a missing holder or entity.
     */
    private void bindHistoryPrice(DetailViewHolder holder, PromotionEntity cxData) {
        String historyPriceTrendUrl = cxData == null ? null : cxData.getHistoryPriceTrendUrl();
        if (holder != null && cxData != null && EmptyCheckUtil.isStringNotEmpty(historyPriceTrendUrl)) {
            HistoryPriceWebViewController.getInstance().load(activity, holder.webViewContainer, holder.historyPriceWebView, historyPriceTrendUrl);
        } else {
            if (holder != null) {
                holder.webViewContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A new CxGoodsAdapter is built on each bind with the current clickListener, so a listener set
     * later reaches it only after the detail row binds again.
     */
    private void bindAppendGoods(DetailViewHolder holder, PromotionEntity promotionEntity) {
        if (EmptyCheckUtil.isListNotEmpty(promotionEntity.getAppendPromotionList())) {
            CxGoodsAdapter goodsAdapter = new CxGoodsAdapter(activity, promotionEntity.getAppendPromotionList());
            goodsAdapter.setOnClickCxDetailListener(clickListener);
            holder.rvCxGoods.setAdapter(goodsAdapter);
            holder.rvCxGoods.setVisibility(View.VISIBLE);
        } else {
            holder.rvCxGoods.setVisibility(View.GONE);
        }
    }

    /**
     * The description shows in one of two ways: a non-empty parsed HtmlEntity list goes into
     * rvCxStrategy through PromotionDescAdapter, and otherwise the raw HTML is rendered into
     * tvCxStrategy. At most one of the two views ends up visible, and neither when there is no
     * content.
     */
    private void bindStrategy(DetailViewHolder holder, PromotionEntity promotionEntity) {
        int type = 1;
        List<HtmlEntity> descAnalyseList = promotionEntity.getPromotionDescAnalyseList();
        boolean isConvertSucc = EmptyCheckUtil.isListNotEmpty(descAnalyseList);
        type = isConvertSucc ? 2 : 1;
        if (type == 1) {
            holder.rvCxStrategy.setVisibility(View.GONE);
            String desc = promotionEntity.getPromotionDesc();
            desc = HtmlUtil.insertLastPTag(desc);
            if (EmptyCheckUtil.isStringNotEmpty(desc)) {
                int padding = DensityUtil.dpToPx(activity, 30);
                int margin = DensityUtil.dpToPx(activity, 20);
                // Image side is a third of the device width minus 30 dp padding and 20 dp margin:
                // with 3 px per dp on a 1080 px screen, (1080 - 90 - 60) / 3 = 310 px, used for
                // both width and height.
                int screenWidth = Session.getInstance().getDevWidth() - padding - margin;
                float imgWidth = screenWidth / 3.0f;
                int imgPx = (int) imgWidth;
                ImageConfig imgConfig = new ImageConfig()
                        .setImgRadius(DensityUtil.dpToPx(activity, 4))
                        .setImgSpace(DensityUtil.dpToPx(activity, 10))
                        .setWidth(imgPx).setHeight(imgPx)
                        .setImgAutoCenter(false)
                        .setBorderWidth((int) (DensityUtil.dpToPx(activity, 1) / 2.0f))
                        .setBorderColor(Color.parseColor("#E0E0E0"));
                // Tokens such as #cart# in the HTML are replaced by bundled icons, and link and
                // image taps reach onClickLink and onClickImg of this adapter.
                HtmlConfig htmlConfig = new HtmlConfig()
                        .setTextView(holder.tvCxStrategy)
                        .setHtml(desc)
                        .addImageConfig(1, imgConfig)
                        .addLocalImg("#cart#", R.drawable.icon_cart_yhrb)
                        .addLocalImg("#coupon#", R.drawable.icon_quan_yhrb)
                        .addLocalImg("#link#", R.drawable.icon_link_yhrb)
                        .addOnClickSpanListener(this);
                holder.tvCxStrategy.setText(new HtmlUtil().fromHtml(htmlConfig));
                // LinkMovementMethod is what makes the clickable spans in the text react to taps.
                holder.tvCxStrategy.setMovementMethod(LinkMovementMethod.getInstance());
                holder.tvCxStrategy.setVisibility(View.VISIBLE);
            } else {
                holder.tvCxStrategy.setVisibility(View.GONE);
            }
        } else {
            holder.tvCxStrategy.setVisibility(View.GONE);
            if (EmptyCheckUtil.isListNotEmpty(descAnalyseList)) {
                // Passes the three-column cell size from calculateItemSize so description images
                // line up in a grid.
                PromotionDescAdapter adapter = new PromotionDescAdapter(activity, descAnalyseList, itemWidth, itemHeight);
                adapter.setSpanListener(this);
                adapter.setListener(clickListener);
                adapter.setTextSelectable(true);
                holder.rvCxStrategy.setAdapter(adapter);
                holder.rvCxStrategy.setVisibility(View.VISIBLE);
            } else {
                holder.rvCxStrategy.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The banner is sized and bound once, guarded by rollNeedsInit; later detail binds only
     * refresh the title, price and publisher. The size is the device width, or, for target type 2
     * with sub type 2, the value from calcRollHeight together with banner layout type 2.
     */
    private void bindRollBanner(DetailViewHolder holder, PromotionEntity promotionEntity) {
        if (rollNeedsInit) {
            if (cachedDevWidth == 0) {
                cachedDevWidth = Session.getInstance().getDevWidth();
                if (promotionEntity.getTargetType() == 2 && promotionEntity.getSubTargetType() == 2) {
                    cachedDevWidth = calcRollHeight(cachedDevWidth, promotionEntity.getPics());
                    bannerController.setLayoutType(2);
                }
            }
            ViewGroup.LayoutParams layoutParams = holder.flRollParent.getLayoutParams();
            // The value kept in cachedDevWidth becomes the container height and is also the size
            // handed to the banner helper.
            layoutParams.height = cachedDevWidth;
            bannerController.bindPictureBanner(holder.llRollPager, holder.linVideOrPic, promotionEntity.getPics(), cachedDevWidth);
            rollNeedsInit = false;
        }
        bindTitle(holder, promotionEntity);
        bindPriceInfo(promotionEntity, holder);

        String headPic = promotionEntity.getPublisherHeadPic();
        if (EmptyCheckUtil.isStringNotEmpty(headPic)) {
            BaseGlideUtil.loadImageWithTransition(activity, headPic, holder.ivPublisherIcon, R.color.color_F8F8F8);
        }
        holder.tvPublisherNick.setText(promotionEntity.getPublisherNick());
        holder.tvIssueTime.setText(promotionEntity.getPublishTimeText());
    }

    /**
     * Reads the last two underscore-separated fields of the first picture URL as numbers, the
     * second with everything from its first dot removed, and passes the ratio second/first with
     * the width to NumberUtil.multiplyScale. Example: a URL ending in "_750_1000.jpg" gives a
     * ratio of 1000/750, about 1.33. Fewer than three fields, an empty field or a parse failure,
     * which is caught here, keep the device width.
     */
    private int calcRollHeight(int devWidth, List<String> pics) {
        int rollHeight = devWidth;
        try {
            if (EmptyCheckUtil.isListNotEmpty(pics)) {
                String firstPicUrl = pics.get(0);
                if (EmptyCheckUtil.isStringNotEmpty(firstPicUrl)) {
                    String[] strs = firstPicUrl.split("_");
                    if (strs != null && strs.length >= 3) {
                        String scale1 = strs[strs.length - 2];
                        String scale2 = strs[strs.length - 1];
                        if (EmptyCheckUtil.isStringNotEmpty(scale2)) {
                            String[] split = scale2.split("\\.");
                            if (split != null && split.length > 0) {
                                scale2 = split[0];
                            }
                        }

                        if (EmptyCheckUtil.isStringNotEmpty(scale1) && EmptyCheckUtil.isStringNotEmpty(scale2)) {
                            float scale = Float.valueOf(scale1);
                            float curScale = Float.valueOf(scale2);
                            curScale = curScale / scale;
                            rollHeight = NumberUtil.multiplyScale(devWidth, curScale);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rollHeight;
    }

    /**
     * Tag height, text size and right margin are given in dp and sp units to TitleUtil, which
     * fills the title; the view is hidden when the entity has no title.
     */
    private void bindTitle(DetailViewHolder holder, PromotionEntity cxData) {
        TitleUtil.IconTextSpanAttr iconTextSpanAttr = new TitleUtil.IconTextSpanAttr();
        iconTextSpanAttr.tagHeightDpValue = 20;
        iconTextSpanAttr.tagTextSizeSpValue = 12;
        iconTextSpanAttr.rightMarginDpValue = 4;
        TitleUtil.getInstance().applyTitleTag(holder.tvTitle, cxData, iconTextSpanAttr);
        holder.tvTitle.setVisibility(EmptyCheckUtil.isStringNotEmpty(cxData.getTitle()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the price line in order: the expired marker when status is 2, then finallyPrice2,
     * then the promotion text. The colour is grey for status 2, otherwise the promotion colour
     * when it is valid, otherwise a fixed resource colour.
     */
    private void bindPriceInfo(PromotionEntity cxData, DetailViewHolder viewHolder) {
        if (priceBuffer == null) {
            priceBuffer = new StringBuffer();
        }
        // The buffer is a field shared by every bind, so the text from the previous bind is
        // cleared first.
        priceBuffer.setLength(0);

        int status = cxData.getStatus();
        if (status == 2) {
            priceBuffer.append("过期 | ");
        }

        if (EmptyCheckUtil.isStringNotEmpty(cxData.getFinallyPrice2())) {
            priceBuffer.append(cxData.getFinallyPrice2());
        }

        String priceColor = null;
        String promotionDetailtext = null;
        PromotionInfo promotionInfo = cxData.getPromotionInfo();
        if (promotionInfo != null) {
            priceColor = promotionInfo.getPromotionColor();
            promotionDetailtext = promotionInfo.getPromotionText();
        }
        if (EmptyCheckUtil.isStringNotEmpty(promotionDetailtext)) {
            priceBuffer.append(promotionDetailtext);
        }

        if (status == 2) {
            viewHolder.tvCxPrice.setTextColor(ContextCompat.getColor(activity, R.color.color_ff999999));
        } else if (EmptyCheckUtil.isValidColor(priceColor)) {
            viewHolder.tvCxPrice.setTextColor(Color.parseColor(priceColor));
        } else {
            viewHolder.tvCxPrice.setTextColor(ContextCompat.getColor(activity, R.color.color_FFFF3444));
        }

        int priceLength = 0;
        // priceLength stays 0 when the line is empty, which later keeps the shop label beside the
        // price.
        if (EmptyCheckUtil.isStringNotEmpty(priceBuffer.toString())) {
            priceLength = priceBuffer.toString().length();
            viewHolder.tvCxPrice.setText(priceBuffer.toString());
            viewHolder.tvCxPrice.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvCxPrice.setVisibility(View.GONE);
        }
        if (EmptyCheckUtil.isStringNotEmpty(cxData.getShopLable())) {
            viewHolder.tvMall.setText(cxData.getShopLable());
            viewHolder.tvMall.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvMall.setVisibility(View.GONE);
        }

        // 调整
        RelativeLayout.LayoutParams mallLp = (RelativeLayout.LayoutParams) viewHolder.tvMall.getLayoutParams();
        // The layout params outlive a single bind, so every placement rule is removed before
        // adding new ones; otherwise rules from an earlier bind would combine with the current
        // ones.
        mallLp.removeRule(RelativeLayout.CENTER_VERTICAL);
        mallLp.removeRule(RelativeLayout.BELOW);
        mallLp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mallLp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // A price line longer than 18 characters moves the shop label below the price on the left
        // with an 11 dp top margin; otherwise it sits centred on the right. Example: a
        // 20-character line moves the label down, a 10-character line keeps it beside the price.
        if (priceLength > 18) {
            mallLp.addRule(RelativeLayout.BELOW, R.id.tv_cx_price);
            mallLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mallLp.topMargin = DensityUtil.dpToPx(activity, 11);
        } else {
            mallLp.addRule(RelativeLayout.CENTER_VERTICAL);
            mallLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mallLp.topMargin = DensityUtil.dpToPx(activity, 1);
        }

        // The price area hides only when both the price and the shop label are hidden.
        boolean priceInfoVisible = (viewHolder.tvCxPrice.getVisibility() == View.VISIBLE) || (viewHolder.tvMall.getVisibility() == View.VISIBLE);
        viewHolder.rlCxPriceInfo.setVisibility(priceInfoVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClickLink(View v, String href, String text) {
        if (clickListener != null) {
            clickListener.onClickDescribeLink(v, href, text);
        }
    }

    private void onFeedbackClick(View v) {
        LogUtil.d("PromotionDetailAdapter===>onClick Feedback");
        if (clickListener != null) {
            clickListener.onFeedback();
        }
    }

    @Override
    public void onClickImg(String href, int position) {
        if (clickListener != null) {
            clickListener.onClickScreenshot(null, null, href, 0);
        }
    }

    /**
     * A null listener is ignored, so this cannot clear a listener that was set before.
     */
    public void setBannerItemClickListener(OnItemClickListener listener) {
        if (bannerController != null && listener != null) bannerController.setItemClickListener(listener);
    }

    /**
     * Lets the caller reset the stored click kind that insertComments checks for 2003.
     */
    public void setClickType(int type) {
        this.clickType = type;
    }

    public void setClickListener(OnClickCxDetailListener clickListener) {
        this.clickListener = clickListener;
    }

    public void inspectNewComments(List<PromotionCommentItem> newItems) {
        if (newItems == null || newItems.isEmpty()) return;
        PromotionCommentItem addedItem = newItems.get(0);
        PromotionCommentItem existedItem = commentItems.size() > 1 ? commentItems.get(1) : null;
    }

    /**
     * clearOld true empties the list first, so a null or empty list then leaves no rows; false
     * appends. The whole list is refreshed in every case.
     */
    public void setComments(List<PromotionCommentItem> customItems, boolean clearOld) {
        if (clearOld) commentItems.clear();
        if (customItems != null && customItems.size() > 0) {
            commentItems.addAll(customItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing for a null or empty list. With selectedComment only the first given item is
     * inserted, right after the entry whose commentId equals its belongCommentId; otherwise all
     * items are inserted right after position. Example: a reply whose parent comment is at index 4
     * goes to index 5.
     */
    public void insertComments(List<PromotionCommentItem> customItems, int position, boolean selectedComment, boolean isSingleComment) {
        if (customItems == null || customItems.isEmpty()) return;

        if (selectedComment) {
            PromotionCommentItem commentItem = customItems.get(0);
            if (commentItem == null) return;
            int commentId = commentItem.getBelongCommentId();
            int pos = -1;
            for (int i = 0; i < commentItems.size(); i++) {
                PromotionCommentItem item = commentItems.get(i);
                if (item == null) continue;
                if (item.getCommentId() == commentId) {
                    pos = i;
                    break;
                }
            }
            // With no matching parent pos goes from -1 to 0, so the item is inserted at the very
            // top.
            pos += 1;
            commentItems.add(pos, commentItem);
        } else {
            // position must be between -1 and size - 1, or addAll throws
            // IndexOutOfBoundsException.
            commentItems.addAll(position + 1, customItems);
            // 解决“回复回复”可能回复重复问题
            if (clickType == 2003 && isSingleComment) {
                removeDuplicateComments(customItems);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Compares timeTicks values and removes matching entries from commentItems through the
     * iterator, which avoids ConcurrentModificationException; null entries on either side are
     * skipped.
     */
    private void removeDuplicateComments(List<PromotionCommentItem> customItems) {
        if (firstLoad) return;
        Iterator<PromotionCommentItem> customIterator = customItems.iterator();
        Iterator<PromotionCommentItem> originalIterator = commentItems.iterator();
        PromotionCommentItem customItem = null, originalItem = null;
        while (customIterator.hasNext()) {
            customItem = customIterator.next();
            if (customItem == null) continue;
            while (originalIterator.hasNext()) {
                originalItem = originalIterator.next();
                if (originalItem == null) continue;
                if (customItem.getTimeTicks() == originalItem.getTimeTicks()) {
                    originalIterator.remove();
                }
            }
        }
    }

    /**
     * Keeps items 0 to position and removes the rest from the end backwards, so the indexes still
     * to be removed stay valid. Example: with 10 items and position 3, indexes 9 down to 4 go and
     * 4 items remain; -1 empties the list. positionViews is cleared because its positions may now
     * name rows that no longer exist.
     */
    public void removeCommentsAfter(int position) {
        for (int i = commentItems.size() - 1; i > position; i--) {
            commentItems.remove(i);
        }
        positionViews.clear();
        notifyDataSetChanged();
    }

    /**
     * Counts only rows of VIEW_TYPE_COMMENT; replies and the detail row are not counted.
     */
    public int countCommentItems() {
        if (commentItems == null || commentItems.isEmpty()) return 0;
        int count = 0;
        for (PromotionCommentItem item : commentItems) {
            if (item == null) continue;
            if (item.getViewType() == VIEW_TYPE_COMMENT) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * position counts comment rows from 1, so 1 gives the index of the first comment. Example:
     * with types [1, 3, 4, 3], position 2 returns 3. No match, or a position of 0 or less, returns
     * 0.
     */
    public int findNthCommentIndex(int position) {
        int index = 0;
        if (commentItems == null || commentItems.isEmpty()) return index;
        int nth = 0;
        for (int i = 0, size = commentItems.size(); i < size; i++) {
            PromotionCommentItem item = commentItems.get(i);
            if (item == null) continue;
            if (item.getViewType() == VIEW_TYPE_COMMENT) {
                nth += 1;
                if (position == nth) return i;
            }
        }
        return index;
    }

    /**
     * A match that is a reply is followed through its belongCommentId to its parent comment, by
     * calling this method again. Example: reply 12 under comment 7 at index 3 returns 3. Returns 0
     * when nothing matches.
     */
    public int findCommentIndexById(int commentId) {
        int index = 0;
        if (commentItems == null || commentItems.isEmpty()) return index;
        for (int i = 0, size = commentItems.size(); i < size; i++) {
            PromotionCommentItem item = commentItems.get(i);
            if (item == null) continue;
            if (item.getCommentId() == commentId) {
                if (item.getViewType() == VIEW_TYPE_COMMENT) {
                    return i;
                } else if (item.getViewType() == VIEW_TYPE_REPLY) {
                    return findCommentIndexById(item.getBelongCommentId());
                }
            }
        }
        return index;
    }

    /**
     * 50 dp under the last row and 0 under all others; the 0 is set on purpose, since a recycled
     * view keeps the margin from its previous position.
     */
    private void adjustItemBottomMargin(View view, int position) {
        boolean isLastComment = position == (commentItems.size() - 1);
        RecyclerView.LayoutParams rvLp = (RecyclerView.LayoutParams) view.getLayoutParams();
        rvLp.bottomMargin = DensityUtil.dpToPx(activity, isLastComment ? 50 : 0);
    }


    /**
     * Has an effect only if it is called before the first comment row binds, because autoClickDone
     * is set on that bind.
     */
    public void setPendingCommentId(int pendingCommentId) {
        this.pendingCommentId = pendingCommentId;
    }

    /**
     * Before the banner has been sized, the device width from Session is returned instead of 0.
     */
    public int getCachedDevWidth() {
        return cachedDevWidth == 0 ? Session.getInstance().getDevWidth() : cachedDevWidth;
    }

    /**
     * Forwards the page index to the banner helper when one exists.
     */
    public void setBannerPosition(int position) {
        if (bannerController != null) {
            bannerController.setCurrentItem2(position);
        }
    }

    /**
     * Keeps the views, position and item of one like tap. A failed result schedules LikeRetryTask
     * after 500 ms, which toggles the like again and so undoes the local change; a successful
     * result changes nothing, since the UI already shows the new state.
     */
    static class LikeResultListener implements IUserClickLikeResultListener {

        final PromotionDetailCommentAdapter adapter;
        final LinearLayout layout;
        final ImageView icon;
        final TextView countView;
        final int position;
        final PromotionCommentItem item;

        LikeResultListener(PromotionDetailCommentAdapter adapter,
                           LinearLayout layout,
                           ImageView icon,
                           TextView countView,
                           int position,
                           PromotionCommentItem item) {
            this.adapter = adapter;
            this.layout = layout;
            this.icon = icon;
            this.countView = countView;
            this.position = position;
            this.item = item;
        }

        @Override
        public void onLikeResult(boolean isSuccess) {
            if (!isSuccess) {
                // Handler() binds to the looper of the thread that delivers the result.
                new Handler().postDelayed(new LikeRetryTask(this), 500);
            }
        }

    }

    /**
     * Runnable that calls toggleLike with everything captured in its LikeResultListener.
     */
    static class LikeRetryTask implements Runnable {

        final LikeResultListener owner;

        LikeRetryTask(LikeResultListener likeResultListener) {
            this.owner = likeResultListener;
        }

        @Override
        public void run() {
            // The item is the same object toggled on the tap, so toggleLike flips it back to the
            // state it had before the tap.
            PromotionCommentItem commentItem = owner.item;
            owner.adapter.toggleLike(owner.layout, owner.icon, owner.countView, owner.position, commentItem);
        }

    }
}
