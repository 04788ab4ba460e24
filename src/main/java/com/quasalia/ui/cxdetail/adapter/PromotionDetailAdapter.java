/*
 * Drives the RecyclerView of a promotion detail page from one flat list of PromotionCommentItem,
 * where each item's own view type selects the detail header, the comment box, a top-level comment
 * or a reply row. Comment and reply rows read their neighbours in the list to choose margins and
 * rounded corners, so list edits call notifyDataSetChanged to rebind every row. A like is toggled
 * locally first and then reported through OnClickCxDetailListener with a LikeResultListener that
 * toggles it back on failure. A like tapped while logged out is replayed after login through the
 * fragment's refresh callback. Other taps go to the same listener tagged with a click code that
 * insertComments checks later.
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
import com.quasalia.ui.cxdetail.entity.PromotionEntity;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentUserInfoBean;
import com.quasalia.ui.cxdetail.fragment.PromotionDetailFragment;
import com.quasalia.ui.cxdetail.listener.OnClickCxDetailListener;
import com.quasalia.ui.cxdetail.view.HistoryPriceWebViewController;
import com.quasalia.ui.cxdetail.viewholder.CommentEditViewHolder;
import com.quasalia.ui.cxdetail.viewholder.CommentViewHolder;
import com.quasalia.ui.cxdetail.viewholder.DetailViewHolder;
import com.quasalia.ui.cxdetail.viewholder.ReplyViewHolder;
import com.quasalia.utils.RouteUtil;
import com.quasalia.utils.ScreenUtil;
import com.quasalia.utils.TitleUtil;
import com.quasalia.utils.banner.NativeProductDetailBannerUtil;
import com.quasalia.utils.glide.GlideUtil;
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
import com.library.util.ViewUtil2;
import com.library.util.glide.BaseGlideUtil;
import com.oblatia.framework.base.FrameworkApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Also receives link and image taps from the HTML spans built in bindStrategy and forwards them to
 * the click listener.
 */
public class PromotionDetailAdapter extends RecyclerView.Adapter implements OnClickLinkSpanListener, OnClickImgSpanListener {
    private Activity activity;
    private LayoutInflater inflater;
    private NativeProductDetailBannerUtil bannerPager;
    /**
     * Shared across binds by bindPriceInfo, which resets its length to zero before building each
     * price line.
     */
    private StringBuffer priceBuffer;
    /**
     * Adapter positions are indexes into this list. updateCommentEditItem looks for the comment
     * box at index 1, and the neighbour checks in bindComment and bindReply only start at indexes
     * 2 and 3.
     */
    private List<PromotionCommentItem> comments = new ArrayList<>();
    private OnClickCxDetailListener listener;
    private PromotionDetailFragment fragment;
    public static final int TYPE_DETAIL = 1;//优惠券活动详情
    public static final int TYPE_COMMENT_EDIT = 2;//评论编辑框
    public static final int TYPE_COMMENT = 3;//评论
    public static final int TYPE_REPLY = 4;//回复
    /**
     * Pixel widths of the strategy image grid, set once by initWidths and handed to
     * PromotionDescAdapter.
     */
    private int innerWidth;
    private int itemWidth;
    /**
     * Code of the last comment action, 2001 to 2004, set just before the listener call;
     * insertComments tests it for 2003.
     */
    private int lastClickType;
    /**
     * Stays true until the banner has been bound once; later binds of the detail row skip the
     * banner block.
     */
    private boolean firstBind = true;
    /**
     * Banner height in pixels, 0 until bindDetailHeader computes it; getContentWidth also returns
     * it.
     */
    private int cachedDevWidth;
    /**
     * Maps an adapter position to its like-button layout. bindLikeState fills it and the
     * post-login replay in handleLikeClick reads it to click the like again.
     */
    private Map<Integer, View> positionViews = new HashMap<>();
    /**
     * While true, removeDuplicateItems returns at once.
     */
    private boolean skipDedup = true;
    public PromotionDetailAdapter(Activity activity, PromotionDetailFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(activity);
        // Must run after activity is assigned, since the banner helper is built from it.
        init();
    }

    private void init() {
        bannerPager = new NativeProductDetailBannerUtil(activity);
        initWidths();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than the four TYPE constants falls through and returns null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_DETAIL:
                viewHolder = new DetailViewHolder(inflater.inflate(R.layout.recycler_item_cx_detail, parent, false),activity);
                break;
            case TYPE_COMMENT_EDIT:
                viewHolder = new CommentEditViewHolder(inflater.inflate(R.layout.recycler_item_cx_detail_post_comment, parent, false));
                break;
            case TYPE_COMMENT:
                viewHolder = new CommentViewHolder(inflater.inflate(R.layout.recycler_item_cx_detail_comment, parent, false));
                break;
            case TYPE_REPLY:
                viewHolder = new ReplyViewHolder(inflater.inflate(R.layout.recycler_item_cx_detail_comment_reply, parent, false));
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class that onCreateViewHolder chose from the view type.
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

    private void initWidths() {
        int screenWidth = Session.getInstance().getDevWidth();
        // Horizontal padding and margin are each doubled for both sides.
        int paddingSize = DensityUtil.dp2px(FrameworkApplication.getContext(), 10) * 2;
        int margin = DensityUtil.dp2px(FrameworkApplication.getContext(), 15) * 2;
        int itemSpace = DensityUtil.dp2px(FrameworkApplication.getContext(), 0.5f);
        // Three columns share the width left after margins. For example, if the 30dp and 20dp come
        // to 90px and 60px on a 1080px screen, itemWidth is 310; innerWidth then takes off twice
        // the half-dp gap.
        itemWidth = (int) ((screenWidth - margin - paddingSize) / 3f);
        innerWidth = itemWidth - itemSpace * 2;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so getItemViewType is not reached for it.
        return EmptyCheckUtil.isListNotEmpty(comments) ? comments.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return EmptyCheckUtil.isListNotEmpty(comments) ? comments.get(position).getViewType() : 0;
    }

    public void setBannerClickListener(OnItemClickListener itemClickListener) {
        // A null listener is ignored, so this call never clears one already set on the banner.
        if (bannerPager != null && itemClickListener != null) {
            bannerPager.setItemClickListener(itemClickListener);
        }
    }

    public void setClickListener(OnClickCxDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClickLink(View widget, String url, String title) {
        if (listener != null) {
            listener.onClickDescribeLink(widget, url, title);
        }
    }

    @Override
    public void onClickImg(String url, int height) {
        if (listener != null) {
            // Only the image URL is forwarded; the height argument is dropped and the other
            // arguments are null and 0.
            listener.onClickScreenshot(null, null, url, 0);
        }
    }

    //<editor-fold desc="View Binding">

    private void bindDetail(DetailViewHolder holder, int position) {
        // A null item or entity leaves the recycled row exactly as it was last bound.
        PromotionCommentItem item = comments.get(position);
        if (item == null) {
            return;
        }
        PromotionEntity entity = item.getPromotionEntity();
        if (entity == null) {
            return;
        }
        bindDetailHeader(holder, entity);
        bindStrategy(holder, entity);
        bindAppendGoods(holder, entity);
        // bindDetailLayout must come after bindStrategy and bindAppendGoods, because
        // adjustIssueTimeMargin reads the visibility those two have just set.
        bindHistoryPrice(holder,entity);
        bindDetailLayout(holder,entity);
        holder.tvFeedback.setOnClickListener(view -> onFeedbackClick(view));
        // The tip line is set only when hosted by PromotionDetailActivity. Target types 1 and 2
        // add different endings, and any other type keeps only the opening phrase.
        if(activity instanceof PromotionDetailActivity){
            PromotionDetailActivity detailActivity = (PromotionDetailActivity)activity;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("优惠信息会随时变化，");
            switch (detailActivity.getTargetType()){
                case 1:
                    stringBuilder.append("购买前注意核实哦~");
                    break;
                case 2:
                    stringBuilder.append("请注意核实哦~");
                    break;
            }
            holder.tvDiscountsTips.setText(stringBuilder.toString());
        }
    }

    private void bindCommentEdit(CommentEditViewHolder holder, int position) {
        PromotionCommentItem item = comments.get(position);
        if (item == null) {
            return;
        }
        // Total comment count shown on the comment button.
        int commentCount = item.getCount();
        PromotionCommentUserInfoBean commentUserInfoBean = item.getUserInfo();
        String headPic = null;
        if (commentUserInfoBean != null) {
            headPic = commentUserInfoBean.getHeadPic();
            if (EmptyCheckUtil.isNotEmpty(headPic)) {
                // An empty head picture leaves the image view unchanged.
                BaseGlideUtil.loadImageWithTransition(activity, headPic, holder.ivUserIcon, R.drawable.image_user_default);
            }
        }
        // A count of 0 shows the bare label; a count of 5 shows "评论 (5)".
        String commentBtnText = commentCount == 0 ? "评论" : "评论 (" + commentCount + ")";
        holder.tvCommentNum.setText(commentBtnText);
        holder.tvPostComment.setOnClickListener(view -> onPostCommentClick(item, position, view));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.llEditCommentLayout.getLayoutParams();
        // When the comment box is the last row, meaning no comments follow it, it gets a 30dp
        // bottom margin instead of 15dp.
        int margin = position == comments.size() - 1 ? 30 : 15;
        layoutParams.bottomMargin = DensityUtil.dp2px(activity, margin);
        holder.llEditCommentLayout.requestLayout();
        // Adds the extra 50dp below the RecyclerView item when this is the last row.
        setItemBottomMargin(holder.itemView, position);
    }

    private void bindComment(CommentViewHolder holder, int position) {
        PromotionCommentItem item = comments.get(position);
        if (item == null) {
            return;
        }
        String content = item.getCommentContent();
        String timeText = item.getTimeText();
        holder.tvPublishTime.setText(timeText);
        holder.tvComment.setText(content);
        // Besides drawing the like state, this records the like layout under this position for the
        // login replay.
        bindLikeState(holder.llLikeLayout, holder.ivZan, holder.tvZanNum, position);
        PromotionCommentUserInfoBean commentUserInfoBean = item.getUserInfo();
        String headPic = null;
        String nickName = null;
        String replyNickName = null;
        if (commentUserInfoBean != null) {
            headPic = commentUserInfoBean.getHeadPic();
            nickName = commentUserInfoBean.getNickName();
            replyNickName = commentUserInfoBean.getReplyNickName();
            if (EmptyCheckUtil.isNotEmpty(headPic)) {
                BaseGlideUtil.loadImageWithTransition(activity, headPic, holder.ivUserIcon, R.drawable.image_user_default);
            } else {
                holder.ivUserIcon.setImageResource(R.drawable.image_user_default);
            }
            holder.tvUserName.setText(nickName);
        } else {
            holder.ivUserIcon.setImageResource(R.drawable.image_user_default);
            holder.tvUserName.setText("");
        }

        // A tap on the comment body starts a reply to it with click code 2002.
        holder.llCommentLayout.setOnClickListener(view -> onReplyClick(item, position, view));
        // throttleFirst drops taps arriving within 100 ms of the last accepted one, so a quick
        // double tap does not toggle the like twice.
        RxView.clicks(holder.llLikeLayout).throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(Void->onCommentLikeClick(holder,position,Void));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.llCommentContentLayout.getLayoutParams();
        int margin;
        int nextViewType = 0;
        // Only rows after index 1 look at their neighbour. The last row gets -1. For example, a
        // comment at index 4 followed by a reply at index 5 gets a 4dp bottom margin.
        if (position > 1) {
            if (position < comments.size() - 1) {
                nextViewType = comments.get(position + 1).getViewType();
            } else if (position == comments.size() - 1) {
                nextViewType = -1;
            }
        }

        // When nextViewType matches none of the cases, including 0, the bottom margin keeps
        // whatever value the layout params already held.
        if (nextViewType == TYPE_COMMENT) {
            margin = 10;
            layoutParams.bottomMargin = DensityUtil.dp2px(activity, margin);
        } else if (nextViewType == TYPE_REPLY) {
            margin = 4;
            layoutParams.bottomMargin = DensityUtil.dp2px(activity, margin);
        } else if (nextViewType == -1) {
            margin = 25;
            layoutParams.bottomMargin = DensityUtil.dp2px(activity, margin);
        }
        holder.llCommentContentLayout.requestLayout();
        setItemBottomMargin(holder.itemView, position);
    }

    private void bindReply(ReplyViewHolder holder, int position) {
        PromotionCommentItem item = comments.get(position);
        if (item == null) {
            return;
        }
        String commentContent = item.getCommentContent();
        String timeText = item.getTimeText();
        // Number of replies still hidden; when nonzero, an expand link shows it below the last
        // reply of the group.
        int noMoreReplyCount = item.getMoreReplyCount();
        holder.tvReplyContent.setText(commentContent);
        bindLikeState(holder.llLikeLayout, holder.ivReplyZan, holder.tvReplyZanNum, position);
        PromotionCommentUserInfoBean userInfoBean = item.getUserInfo();
        String headPic;
        String nickName = null;
        String nickNameTitle = null;
        String replyNickName = null;
        String replyNickNameTitle = null;
        if (userInfoBean != null) {
            headPic = userInfoBean.getHeadPic();
            nickName = userInfoBean.getNickName();
            nickNameTitle = userInfoBean.getNickNameTitle();
            replyNickName = userInfoBean.getReplyNickName();
            replyNickNameTitle = userInfoBean.getReplyNickNameTitle();
            // With a replied-to user the header reads author, "回复", then target; without one only
            // the author and the time are shown.
            if (EmptyCheckUtil.isNotEmpty(replyNickName)) {
                holder.tvNickName.setVisibility(View.VISIBLE);
                holder.tvReplyNickName.setVisibility(View.VISIBLE);
                holder.tvNickNameTitle.setText(nickNameTitle);
                holder.tvNickNameTitle.setVisibility(View.VISIBLE);
                holder.tvReply.setText("回复");
                holder.tvReply.setVisibility(View.VISIBLE);
                holder.tvReplyNickNameTitle.setText(replyNickNameTitle);
                holder.tvReplyNickNameTitle.setVisibility(View.VISIBLE);
                holder.tvReplyTime.setText(timeText);
                holder.tvReplyTime.setVisibility(View.VISIBLE);

                // 122dp plus the measured widths of the title, "回复", target title and time text
                // are taken from the screen width; what remains is shared between the two names.
                int spaceWidth = DensityUtil.dp2px(activity, 122);
                //计算用户名宽度
                int widthAll;
                int widthAll2;
                int widthPercent1;
                int widthPercent2;
                // An UNSPECIFIED measure gives each text view its natural width for the text just
                // set, so setText must come before measure.
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                holder.tvNickNameTitle.measure(spec, spec);
                int nickNameTitleLengthPx = holder.tvNickNameTitle.getMeasuredWidth();

                holder.tvReply.measure(spec, spec);
                int replyLengthPx = holder.tvReply.getMeasuredWidth();

                holder.tvReplyNickNameTitle.measure(spec, spec);
                int replyNickNameTitleLengthpx = holder.tvReplyNickNameTitle.getMeasuredWidth();

                holder.tvReplyTime.measure(spec, spec);
                int replyTimeLengthPx = holder.tvReplyTime.getMeasuredWidth();

                widthAll2 = ScreenUtil.getScreenWidth(activity);
                int total = spaceWidth + nickNameTitleLengthPx +
                        replyLengthPx + replyNickNameTitleLengthpx +
                        replyTimeLengthPx;
                widthAll = widthAll2 - total;
                int a = 0, b = 0;
                if (EmptyCheckUtil.isNotEmpty(nickName)) {
                    a = nickName.length();
                }
                if (EmptyCheckUtil.isNotEmpty(replyNickName)) {
                    b = replyNickName.length();
                }
                // The remaining width is split by name length. For example, names of 4 and 6
                // characters with widthAll of 500px get max widths of 200px and 300px.
                // replyNickName is non-empty in this branch, so sum is at least 1.
                int sum = a + b;
                widthPercent1 = (int) ((float) a / (float) sum * widthAll);
                widthPercent2 = (int) ((float) b / (float) sum * widthAll);

                // Names that exceed their share are cut with an ellipsis at the end.
                holder.tvNickName.setText(nickName);
                holder.tvNickName.setMaxWidth(widthPercent1);
                holder.tvNickName.setEllipsize(TextUtils.TruncateAt.END);
                holder.tvReplyNickName.setText(replyNickName);
                holder.tvReplyNickName.setMaxWidth(widthPercent2);
                holder.tvReplyNickName.setEllipsize(TextUtils.TruncateAt.END);
            }else {
                holder.tvNickName.setVisibility(View.VISIBLE);
                holder.tvReplyNickName.setVisibility(View.GONE);
                holder.tvNickNameTitle.setText(nickNameTitle);
                holder.tvNickNameTitle.setVisibility(View.VISIBLE);
                holder.tvReply.setText("");
                holder.tvReply.setVisibility(View.GONE);
                holder.tvReplyNickNameTitle.setText("");
                holder.tvReplyNickNameTitle.setVisibility(View.GONE);
                holder.tvReplyTime.setText(timeText);
                holder.tvReplyTime.setVisibility(View.VISIBLE);

                // Same sizing with only the author title and time measured; the single name gets
                // all of the remaining width.
                int spaceWidth = DensityUtil.dp2px(activity, 122);
                //计算用户名宽度
                int widthAll;
                int widthAll2;
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                holder.tvNickNameTitle.measure(spec, spec);
                int nickNameTitleLengthPx = holder.tvNickNameTitle.getMeasuredWidth();
                holder.tvReplyTime.measure(spec, spec);
                int replyTimeLengthPx = holder.tvReplyTime.getMeasuredWidth();
                widthAll2 = ScreenUtil.getScreenWidth(activity);
                int total = spaceWidth + nickNameTitleLengthPx +
                        replyTimeLengthPx;
                widthAll = widthAll2 - total;
                holder.tvNickName.setText(nickName);
                holder.tvNickName.setMaxWidth(widthAll);
                holder.tvNickName.setEllipsize(TextUtils.TruncateAt.END);
            }

        }
        // previousViewType is read only from index 3 on. For lower positions it stays 0, so none
        // of the four styling branches below applies and the row keeps its recycled styling.
        int previousViewType = 0;
        int nextViewType = 0;
        boolean isLast = position == comments.size() - 1;
        if (position > 2) {
            previousViewType = comments.get(position - 1).getViewType();
            if (position < comments.size() - 1) {
                nextViewType = comments.get(position + 1).getViewType();
            } else if (position == comments.size() - 1) {
                nextViewType = -1;
            }
        }

        // The radius doubles as a spacing value for the top and bottom margins below.
        int radius = DensityUtil.dp2px(activity, 10);
        int padding = DensityUtil.dp2px(activity, 16);
        LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) holder.llTopLayout.getLayoutParams();
        LinearLayout.LayoutParams timeAndZanParams = (LinearLayout.LayoutParams) holder.clReplyTimeAndZan.getLayoutParams();
        // The four cases style a run of replies as one rounded card. A lone reply between comments
        // rounds all corners, the first of several rounds the top, middle ones round none, and the
        // last rounds the bottom. The last reply in a run also shows the expand link and the
        // spacer line.
        if ((previousViewType == TYPE_COMMENT || previousViewType == TYPE_COMMENT_EDIT)
                && (nextViewType == TYPE_COMMENT || nextViewType == -1)) {
            holder.radiusFrameLayout.setRadius(radius, radius, radius, radius);//radius是判断view圆角的像素大小
            if (noMoreReplyCount != 0) {
                holder.tvExpandReply.setText("展开" + noMoreReplyCount + "条回复");
                holder.tvExpandReply.setVisibility(View.VISIBLE);
                // When the expand link is visible it supplies the bottom spacing, so the time row
                // margin drops to 0; otherwise the time row takes the radius as its bottom margin.
                timeAndZanParams.bottomMargin = 0;
            } else {
                holder.tvExpandReply.setVisibility(View.GONE);
                timeAndZanParams.bottomMargin = radius;
            }
            holder.clReplyTimeAndZan.requestLayout();
            topLayoutParams.topMargin = padding;
            holder.llTopLayout.requestLayout();
            ViewGroup.LayoutParams lineSplitParams = holder.viewBottomLine.getLayoutParams();
            // The spacer below a reply group is 30dp on the last row and 15dp elsewhere.
            lineSplitParams.height = DensityUtil.dp2px(activity, isLast ? 30 : 15);
            holder.viewBottomLine.requestLayout();
            holder.viewBottomLine.setVisibility(View.VISIBLE);
        } else if ((previousViewType == TYPE_COMMENT || previousViewType == TYPE_COMMENT_EDIT) && nextViewType == TYPE_REPLY) {
            // First of several replies: top corners rounded, and the spacer is hidden because the
            // group continues below.
            holder.radiusFrameLayout.setRadius(radius, radius, 0f, 0f);//radius是判断view圆角的像素大小
            holder.tvExpandReply.setVisibility(View.GONE);
            timeAndZanParams.bottomMargin = 0;
            holder.clReplyTimeAndZan.requestLayout();
            topLayoutParams.topMargin = padding;
            holder.llTopLayout.requestLayout();
            holder.viewBottomLine.setVisibility(View.GONE);
        } else if (previousViewType == TYPE_REPLY && nextViewType == TYPE_REPLY) {
            // Middle reply: square corners and only the radius as top spacing.
            holder.radiusFrameLayout.setRadius(0f, 0f, 0f, 0f);//radius是判断view圆角的像素大小
            holder.tvExpandReply.setVisibility(View.GONE);
            timeAndZanParams.bottomMargin = 0;
            holder.clReplyTimeAndZan.requestLayout();
            topLayoutParams.topMargin = radius;
            holder.llTopLayout.requestLayout();
            holder.viewBottomLine.setVisibility(View.GONE);
        } else if (previousViewType == TYPE_REPLY && (nextViewType == TYPE_COMMENT || nextViewType == -1)) {
            holder.radiusFrameLayout.setRadius(0f, 0f, radius, radius);//radius是判断view圆角的像素大小
            if (noMoreReplyCount != 0) {
                holder.tvExpandReply.setText("展开" + noMoreReplyCount + "条回复");
                holder.tvExpandReply.setVisibility(View.VISIBLE);
                timeAndZanParams.bottomMargin = 0;
            } else {
                holder.tvExpandReply.setVisibility(View.GONE);
                timeAndZanParams.bottomMargin = radius;
            }
            holder.clReplyTimeAndZan.requestLayout();
            topLayoutParams.topMargin = radius;
            holder.llTopLayout.requestLayout();
            ViewGroup.LayoutParams viewGroupLayoutParams = holder.viewBottomLine.getLayoutParams();
            viewGroupLayoutParams.height = DensityUtil.dp2px(activity, isLast ? 30 : 15);
            holder.viewBottomLine.requestLayout();
            holder.viewBottomLine.setVisibility(View.VISIBLE);
        }
        setItemBottomMargin(holder.itemView, position);
        // Tapping a reply replies to it with code 2003, which later makes insertComments call
        // removeDuplicateItems.
        RxView.clicks(holder.llReplyLayout).throttleFirst(100, TimeUnit.MILLISECONDS)
            .subscribe(Void->onReplyToReplyClick(item,position,Void));
        // The expand link reports code 2004 and passes true as the last listener argument.
        RxView.clicks(holder.tvExpandReply).throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(Void->onExpandRepliesClick(item,position,Void));
        RxView.clicks(holder.llLikeLayout).throttleFirst(100, TimeUnit.MILLISECONDS)
            .subscribe(Void->onReplyLikeClick(holder,position,Void));
    }

    private void bindDetailLayout(DetailViewHolder holder, PromotionEntity promotionEntity) {
        setGoodsTopMargin(holder);
        //发布时间与攻略处底部距离
        adjustIssueTimeMargin(holder,promotionEntity);
    }

    private void bindAppendGoods(DetailViewHolder holder, PromotionEntity entity) {
        if(EmptyCheckUtil.isListNotEmpty(entity.getAppendPromotionList())){
            CxGoodsAdapter goodsAdapter = new CxGoodsAdapter(activity,entity.getAppendPromotionList());
            goodsAdapter.setOnClickCxDetailListener(listener);
            holder.rvCxGoods.setAdapter(goodsAdapter);
            holder.rvCxGoods.setVisibility(View.VISIBLE);
        }else{
            holder.rvCxGoods.setVisibility(View.GONE);
        }
    }

    private void setGoodsTopMargin(DetailViewHolder holder) {
        LinearLayout.LayoutParams lpStrategy = (LinearLayout.LayoutParams)holder.rvCxGoods.getLayoutParams();
        lpStrategy.topMargin = DensityUtil.dp2px(activity,5);
    }

    private void bindHistoryPrice(DetailViewHolder detailViewHolder, PromotionEntity entity) {
        // Without a trend URL the web view container is hidden; otherwise the shared controller
        // loads the URL into this holder's web view.
        if (detailViewHolder != null && entity != null && EmptyCheckUtil.isNotEmpty(entity.getHistoryPriceTrendUrl())){
            HistoryPriceWebViewController.getInstance().load(activity,detailViewHolder.webViewContainer,detailViewHolder.historyPriceWebView,entity.getHistoryPriceTrendUrl());
        }else {
            if (detailViewHolder != null) {
                detailViewHolder.webViewContainer.setVisibility(View.GONE);
            }
        }
    }

    //攻略下方-发布时间
    private void adjustIssueTimeMargin(DetailViewHolder holder, PromotionEntity promotionEntity) {
        // The top margin of the publish time is 25dp by default and 5dp when the appended goods
        // list is visible. It is 8dp when the strategy grid is visible and the last description
        // entity has no tag images.
        int topMargin = DensityUtil.dp2px(activity,25);
        if(holder.rvCxGoods.getVisibility() == View.VISIBLE){
            topMargin = DensityUtil.dp2px(activity, 5);
        }else{
            if (holder.rvCxStrategy.getVisibility() == View.VISIBLE) {
                List<HtmlEntity> htmlEntities = promotionEntity.getPromotionDescAnalyseList();
                // size holds the last index: -1 for a null list, and also -1 for an empty one.
                int size = htmlEntities == null ? -1 : htmlEntities.size() - 1;
                if (size >= 0) {
                    HtmlEntity entity = htmlEntities.get(size);
                    if (entity != null && !EmptyCheckUtil.isListNotEmpty(entity.getTagImgSrcList())) {
                        topMargin = DensityUtil.dp2px(activity, 8);
                    }
                }
            }
        }
        // Only the params object is changed; the value takes effect on the next layout pass.
        LinearLayout.LayoutParams lpIssue = (LinearLayout.LayoutParams)holder.tvIssueTime.getLayoutParams();
        lpIssue.topMargin = topMargin;
    }

    //设置评论间的间距
    private void setItemBottomMargin(View itemView, int position) {
        // The last row gets 50dp of space below it; every other row gets 0, which clears a margin
        // left on a recycled view.
        boolean isLast = position == comments.size() - 1;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.bottomMargin = DensityUtil.dp2px(activity, isLast ? 50 : 0);
    }

    private void bindDetailHeader(DetailViewHolder holder, PromotionEntity entity) {
        //Banner 轮播图
        if (firstBind){
            // The height is computed once. For target type 2 with sub-type 2 it comes from the
            // first picture's aspect ratio, and the banner switches to layout type 2. Otherwise it
            // stays the full device width, giving a square banner.
            if (cachedDevWidth == 0) {
                cachedDevWidth = Session.getInstance().getDevWidth();
                if(entity.getTargetType() == 2 ){
                    if(entity.getSubTargetType() == 2){
                        cachedDevWidth = computeRatio(cachedDevWidth,entity.getPics());
                        bannerPager.setLayoutType(2);
                    }
                }
            }
            // The banner container uses cachedDevWidth as its height.
            holder.flRollParent.getLayoutParams().height = cachedDevWidth;
            bannerPager.bindPictureBanner(holder.llRollPager, holder.linVideOrPic, entity.getPics(), cachedDevWidth);
            // After this, rebinding the detail row leaves the banner untouched.
            firstBind = false;
        }
        //标题
        bindTitle(holder,entity);
        //价格与商城信息
        bindPriceInfo(entity,holder);
        //用户
        if(EmptyCheckUtil.isNotEmpty(entity.getPublisherHeadPic())){
            // With no publisher head picture the icon keeps its current image.
            BaseGlideUtil.loadImageWithTransition(activity,entity.getPublisherHeadPic(),holder.ivPublisherIcon,R.color.color_F8F8F8);
        }
        holder.tvPublisherNick.setText(entity.getPublisherNick());
        //发布时间
        holder.tvIssueTime.setText(entity.getPublishTimeText());
    }

    // scales the width by the height/width ratio read from the first picture's file name ("..._w_h.ext")
    private int computeRatio(int width, List<String> pics) {
        // Example: "pic_750_1000.jpg" splits into "pic", "750" and "1000.jpg". Dropping ".jpg"
        // gives x=750 and y=1000, so a width of 1080 is scaled by 1000/750.
        try{
            if(EmptyCheckUtil.isListNotEmpty(pics)){
                String url = pics.get(0);
                if(EmptyCheckUtil.isNotEmpty(url)){
                    String [] infos = url.split("_");
                    int count = infos == null ? 0 : infos.length;
                    // At least three parts are needed so that the last two can be the width and
                    // the height.
                    if(count>=3){
                        String x = infos[count-2];
                        String y = infos[count-1];
                        if(EmptyCheckUtil.isNotEmpty(y)){
                            // Removes the file extension from the height part.
                            String[] youys = y.split("\\.");
                            if(youys!=null && youys.length>0){
                                y = youys[0];
                            }
                        }
                        if(EmptyCheckUtil.isNotEmpty(x) && EmptyCheckUtil.isNotEmpty(y)){
                            // A non-numeric part makes Float.valueOf throw a
                            // NumberFormatException. The catch below then returns the width
                            // unchanged, which also happens when the name has fewer than three
                            // parts.
                            float xV = Float.valueOf(x);
                            float yV = Float.valueOf(y);
                            width = ViewUtil2.multiplyScale(width,yV/xV);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return width;
    }

    //攻略
    private void bindStrategy(DetailViewHolder holder, PromotionEntity promotionEntity) {
        List<HtmlEntity> htmlEntitys = promotionEntity.getPromotionDescAnalyseList();
        // A parsed entity list selects the image grid (type 2); otherwise the raw description HTML
        // is rendered as text (type 1).
        int type = EmptyCheckUtil.isListNotEmpty(htmlEntitys) ? 2 :1;
        if(type == 1 ){//原来文本
            holder.rvCxStrategy.setVisibility(View.GONE);
            String html;
            html = HtmlUtil.insertLastPTag(promotionEntity.getPromotionDesc());
            if(EmptyCheckUtil.isNotEmpty(html)){
                // The local itemWidth below shadows the field: the text width is the device width
                // less 50dp, split into thirds for inline images.
                int imgRadius = DensityUtil.dp2px(activity,4);
                int imgSpace = DensityUtil.dp2px(activity,10);
                //获取控件最大宽度
                int maxWidth = Session.getInstance().getDevWidth()
                        - DensityUtil.dp2px(activity, 30) - DensityUtil.dp2px(activity, 20);
                //获取图片展示的宽度
                int itemWidth = (int) ((maxWidth) / 3f);
                // Border width is half of 1dp in pixels, truncated to an int.
                ImageConfig imageConfig = new ImageConfig().setImgRadius(imgRadius).setImgSpace(imgSpace)
                        .setWidth(itemWidth).setHeight(itemWidth).setImgAutoCenter(false).
                                setBorderWidth((int) (DensityUtil.dp2px(activity,1f)/2f)).setBorderColor(Color.parseColor("#E0E0E0"));
                // The #cart#, #coupon# and #link# placeholders in the HTML are drawn with local
                // icons. Span taps return through this adapter's onClickLink and onClickImg.
                HtmlConfig htmlConfig = new HtmlConfig().setTextView(holder.tvCxStrategy).setHtml(html).addImageConfig(1, imageConfig)
                        .addLocalImg("#cart#", R.drawable.icon_cart_yhrb)
                        .addLocalImg("#coupon#", R.drawable.icon_quan_yhrb)
                        .addLocalImg("#link#", R.drawable.icon_link_yhrb)
                        .addOnClickSpanListener(PromotionDetailAdapter.this);

                holder.tvCxStrategy.setText(new HtmlUtil().fromHtml(htmlConfig));
                // LinkMovementMethod is what lets clickable spans in a TextView receive taps.
                holder.tvCxStrategy.setMovementMethod(LinkMovementMethod.getInstance());
                holder.tvCxStrategy.setVisibility(View.VISIBLE);
            }else{
                holder.tvCxStrategy.setVisibility(View.GONE);
            }
        }else{//九宫图
            holder.tvCxStrategy.setVisibility(View.GONE);
            if (!EmptyCheckUtil.isListNotEmpty(htmlEntitys)) {
                holder.rvCxStrategy.setVisibility(View.GONE);
            } else {
                // The grid uses the field widths from initWidths, not the shadowed local ones.
                PromotionDescAdapter adapter = new PromotionDescAdapter(activity, htmlEntitys, itemWidth, innerWidth);
                adapter.setSpanListener(this);
                adapter.setListener(listener);
                adapter.setTextSelectable(true);
                holder.rvCxStrategy.setAdapter(adapter);
                holder.rvCxStrategy.setVisibility(View.VISIBLE);
            }
        }
    }

    //价格信息处理
    private void bindPriceInfo(PromotionEntity cxGoodsEntity, DetailViewHolder holder) {
        if(priceBuffer==null){
            priceBuffer = new StringBuffer();
        }
        // Cleared before each build because the buffer is shared across binds.
        priceBuffer.setLength(0);
        int status = cxGoodsEntity.getStatus();
        //过期
        if(status == 2){
            // Example: status 2 with price "99" and tag "X" builds "过期 | 99X", drawn in grey
            // whatever the tag colour.
            priceBuffer.append("过期 | ");
        }
        //现价
        if(EmptyCheckUtil.isNotEmpty(cxGoodsEntity.getFinallyPrice2())){
            priceBuffer.append(cxGoodsEntity.getFinallyPrice2());
        }
        PromotionInfo info = cxGoodsEntity.getPromotionInfo();
        String priceTag = null;
        String priceTagColor = null;
        if(info!=null){
            priceTagColor = info.getPromotionColor();
            priceTag = info.getPromotionText();
        }
        //打标才需要拼接
        if(EmptyCheckUtil.isNotEmpty(priceTag)){
            priceBuffer.append(priceTag);
        }
        if (status == 2) {
            holder.tvCxPrice.setTextColor(ContextCompat.getColor(activity, R.color.color_ff999999));
        } else if (EmptyCheckUtil.isColorValue(priceTagColor)) {
            // The tag colour is used only when isColorValue accepts it; Color.parseColor throws
            // IllegalArgumentException on a malformed string.
            int color = Color.parseColor(priceTagColor);
            holder.tvCxPrice.setTextColor(color);
        } else {
            holder.tvCxPrice.setTextColor(ContextCompat.getColor(activity, R.color.color_FFFF3444));
        }
        int str_length = 0;
        // str_length stays 0 when nothing was appended, so the mall label then stays on the right.
        if(EmptyCheckUtil.isNotEmpty(priceBuffer.toString())){
            str_length = priceBuffer.toString().length();
            holder.tvCxPrice.setText(priceBuffer.toString());
            holder.tvCxPrice.setVisibility(View.VISIBLE);
        } else{
            holder.tvCxPrice.setVisibility(View.GONE);
        }
        if(EmptyCheckUtil.isNotEmpty(cxGoodsEntity.getShopLable())){
            holder.tvMall.setText(cxGoodsEntity.getShopLable());
            holder.tvMall.setVisibility(View.VISIBLE);
        }else {
            holder.tvMall.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.tvMall.getLayoutParams();
        // All four rules are removed first because these params persist on recycled views and may
        // still hold the other placement.
        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.removeRule(RelativeLayout.BELOW);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // A price line longer than 18 characters pushes the mall label below it on the left with
        // an 11dp gap. Otherwise the label sits right-aligned and vertically centred on the same
        // row.
        if (str_length > 18) {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_cx_price);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.topMargin = DensityUtil.dp2px(activity, 11);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.topMargin = DensityUtil.dp2px(activity, 1);
        }
        // The whole price row is hidden when neither the price nor the mall label is shown.
        boolean show = holder.tvCxPrice.getVisibility() == View.VISIBLE || holder.tvMall.getVisibility() == View.VISIBLE;
        holder.rlCxPriceInfo.setVisibility(show?View.VISIBLE:View.GONE);

    }

    private void bindTitle(DetailViewHolder holder, PromotionEntity beangoods) {
        //init  spanBean
        TitleUtil.IconTextSpanAttr iconTextSpanBean = new TitleUtil.IconTextSpanAttr();
        // Tag sizes are in dp and sp, as the field names state.
        iconTextSpanBean.tagHeightDpValue = 20f;
        iconTextSpanBean.tagTextSizeSpValue = 12f;
        iconTextSpanBean.rightMarginDpValue = 4f;
        //apply to ui
        TitleUtil.getInstance()
                .applyTitleTag(holder.tvTitle, beangoods, iconTextSpanBean);
        // The title view is hidden when the entity title is empty, after the tag has been applied.
        boolean isEmptyTitle = !EmptyCheckUtil.isNotEmpty(beangoods.getTitle());
        holder.tvTitle.setVisibility(isEmptyTitle?View.GONE:View.VISIBLE);

    }

    private void bindLikeState(LinearLayout linearLayout, ImageView ivZan, TextView tvZanNum, int position) {
        // Out-of-range or null items return before anything is drawn or recorded.
        if (!EmptyCheckUtil.isListNotEmpty(comments)
                || position >= comments.size()) {
            return;
        }
        PromotionCommentItem item = comments.get(position);
        if(item == null){
            return;
        }
        int zanCount = item.getThumbsUpCount();
        boolean isMyZan = item.isThumbsUp();
        String zanNum;
        // A zero count shows empty text instead of "0".
        if (zanCount > 0) {
            zanNum = "" + zanCount;
        } else {
            zanNum = "";
        }
        tvZanNum.setText(zanNum);
        int textColor;
        int zanResId;
        if (isMyZan) {
            zanResId = R.drawable.btn_zan_pressed;
            textColor = ContextCompat.getColor(activity, R.color.color_FF3444);
        } else {
            zanResId = R.drawable.btn_zan_normal;
            textColor = ContextCompat.getColor(activity, R.color.color_999);
        }
        tvZanNum.setTextColor(textColor);
        ivZan.setImageResource(zanResId);
        // The latest bind of a position replaces any earlier layout stored for it.
        positionViews.put(position,linearLayout);
    }
    //</editor-fold>

    //<editor-fold desc="Click Events">
    private void onPostCommentClick(PromotionCommentItem item, int position, View view) {
        if (listener != null) {
            // 2001 marks a new top-level comment from the comment box.
            lastClickType = 2001;
            listener.onCommitComment(2001, item, position, false, false);
        }
    }

    private void onReplyClick(PromotionCommentItem item, int position, View view) {
        if (listener != null) {
            lastClickType = 2002;
            listener.onReplyToComment(2002, item, position, false, false);
        }
    }

    private void onCommentLikeClick(CommentViewHolder viewHolder, int position, Void unused) {
        handleLikeClick(viewHolder.llLikeLayout, viewHolder.ivZan, viewHolder.tvZanNum, position);
    }

    private void onFeedbackClick(View view) {
        LogUtil.d(PromotionDetailAdapter.class.getSimpleName()+"===>onClick Feedback");
        if(listener!=null){
            listener.onFeedback();
        }
    }

    private void onReplyToReplyClick(PromotionCommentItem item, int position, Void unused) {
        if (listener != null) {
            lastClickType = 2003;
            // Unlike the other reply actions, this passes true as the fourth argument.
            listener.onReplyToReply(2003, item, position, true, false);
        }
    }

    private void onExpandRepliesClick(PromotionCommentItem item, int position, Void unused) {
        if (listener != null) {
            lastClickType = 2004;
            listener.onReplyToExpand(2004, item, position, false, true);
        }
    }

    private void onReplyLikeClick(ReplyViewHolder viewHolder, int position, Void unused) {
        handleLikeClick(viewHolder.llLikeLayout, viewHolder.ivReplyZan, viewHolder.tvReplyZanNum, position);
    }

    private void handleLikeClick(LinearLayout linearLayout,ImageView ivZan, TextView tvZanNum, int position) {
        // When offline, a toast is shown and neither local state nor the request changes.
        if(!NetUtil.isNetworkAvailable(FrameworkApplication.getContext())){
            ToastUtil.getInstance().showShort(activity.getString(R.string.no_network));
            return;
        }
        if (!EmptyCheckUtil.isListNotEmpty(comments)
                || position >= comments.size()) {
            return;
        }
        PromotionCommentItem item = comments.get(position);
        if(item == null){
            return;
        }
        if (!Session.getInstance().isLogin()) {
            // Opens the phone login screen with request code 503. The fragment callback registered
            // below replays the like once comments are refreshed.
            RouteUtil.openPhoneForResult(activity, false, 503,null,null,null);
            // after login, repeat the like on the refreshed item
            fragment.setOnRefreshCommentsDataListener(item, new PromotionDetailFragment.IRefreshCommentsDataListener() {
                // The fragment keeps the pending item and this callback until it is cleared at the
                // end of run.
                @Override
                public void onCommentRefreshed(PromotionCommentItem itemChanged) {
                    // The replay runs 50 ms later on this thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (itemChanged != null) {
                                // The item is located again by comment id because positions may
                                // have shifted after the refresh; if it is gone, -1 finds no
                                // stored view.
                                int changedPos = findItemIndex(itemChanged);
                                View view = positionViews.get(changedPos);
                                if(view!=null){
                                    // performClick fires the RxView subscription on this like
                                    // layout, which calls handleLikeClick again, now logged in.
                                    // The position map is cleared afterwards.
                                    view.performClick();
                                    positionViews.clear();
                                }else {
                                    // When no like layout was recorded for that position, the
                                    // fragment performs the like itself for the original item.
                                    fragment.postUserClickLikeInExpandReply(item);
                                }
                            }
                            // Unregisters after one use, so later refreshes do not replay the
                            // like.
                            fragment.setOnRefreshCommentsDataListener(null, null);
                        }
                    }, 50);
                }
            });
            return;
        } 
        // Optimistic update: the item and views flip before the request. LikeResultListener flips
        // them back if the request reports failure.
        boolean isThumbsUp = toggleThumbsUp(linearLayout,ivZan, tvZanNum, position, item);
        if (listener != null) {
            // The listener receives the new state, true meaning the item is now liked.
            listener.onClickLike(ivZan, item, position, isThumbsUp,
                    new LikeResultListener(this,linearLayout,ivZan,tvZanNum,position,item));
        }

    }


    /**
     * Linear search by comment id that skips null items; returns -1 when absent or the list is
     * empty.
     */
    private int findItemIndex(PromotionCommentItem itemChanged) {
        int position = -1;
        if(itemChanged == null || !EmptyCheckUtil.isListNotEmpty(comments)){
            return position;
        }
        for(int i=0, size=comments.size(); i<size; i++){
            PromotionCommentItem item = comments.get(i);
            if(item == null){
                continue;
            }
            if(itemChanged.getCommentId() == item.getCommentId()){
                return i;
            }
        }
        return position;
    }

    final boolean toggleThumbsUp(LinearLayout linearLayout, ImageView ivZan, TextView tvZanNum, int currentPosition, PromotionCommentItem cxComment) {
        // The layout is disabled during the change to block repeated taps. Unliking re-enables it
        // at once; liking re-enables it only when the like GIF completes.
        linearLayout.setEnabled(false);
        boolean isThumbsUp = false;
        boolean isMyThumbsUp = cxComment.isThumbsUp();
        int zanCount = cxComment.getThumbsUpCount();
        if (isMyThumbsUp) {
            ivZan.setImageResource(R.drawable.btn_zan_normal);
            tvZanNum.setTextColor(ContextCompat.getColor(activity, R.color.color_999));
            // Example: a liked item with 7 likes becomes unliked with 6; liking it again gives 7.
            zanCount = zanCount - 1;
            isThumbsUp = false;
            linearLayout.setEnabled(true);
        } else {
            int textColor = ContextCompat.getColor(activity, R.color.color_FF3444);
            tvZanNum.setTextColor(textColor);
            GlideUtil.loadGif(activity,ivZan,R.drawable.btn_good_remark,R.drawable.btn_zan_pressed,new GlideUtil.IGifCompleteListener() {
                @Override
                public void onComplete() {
                    linearLayout.setEnabled(true);
                }
            });
            zanCount = zanCount + 1;
            isThumbsUp = true;
        }
        // The new state is written into the item before the rebind so that bindLikeState draws
        // from it. A second call flips it back, which is how LikeResultListener reverts a failed
        // like.
        cxComment.setThumbsUp(isThumbsUp);
        cxComment.setThumbsUpCount(zanCount);
       comments.set(currentPosition, cxComment);
        // Rebinding the row runs bindLikeState, which redraws the count text and colour from the
        // updated item.
        notifyItemChanged(currentPosition);
        return isThumbsUp;
    }
    //</editor-fold>

    public void setComments(List<PromotionCommentItem> commentsList, boolean clear) {
        // clear=true replaces the list; false appends, and a null or empty list then only triggers
        // a rebind.
        if (clear) {
            comments.clear();
        }
        if (commentsList != null && commentsList.size() > 0) {
            comments.addAll(commentsList);
        }
        notifyDataSetChanged();
    }

    public void setBannerPosition(int position) {
        if (bannerPager != null) {
            bannerPager.setCurrentItem2(position);
        }
    }

    public void insertComments(List<PromotionCommentItem> currentComments, int currentPosition, boolean isNewReply, boolean fromServerResponse) {
        if (currentComments == null || currentComments.isEmpty()) {
            return;
        }
        // For a new reply only the first item is used. It goes directly after the row whose
        // comment id equals its belongCommentId; with no match, position stays -1 and the reply is
        // inserted at index 0.
        if (isNewReply) {
            PromotionCommentItem current = currentComments.get(0);
            if(current == null){
                return;
            }
            int belongCommentId = current.getBelongCommentId();
            int position = -1;
            for(int i=0,size = comments.size(); i<size; i++){
                PromotionCommentItem item = comments.get(i);
                if(item == null){
                    continue;
                }
                if(item.getCommentId() == belongCommentId){
                    position = i;
                    break;
                }
            }
            comments.add(position+1,current);
        } else {
            // Otherwise all items go after currentPosition, which must be at most the last index
            // or addAll throws IndexOutOfBoundsException.
            comments.addAll(currentPosition + 1, currentComments);
            // Deduplication is asked for only when the last action was a reply to a reply (2003)
            // and the items come from the server.
            if(lastClickType == 2003 && fromServerResponse){
                removeDuplicateItems(currentComments);
            }
        }
        notifyDataSetChanged();
    }

    private void removeDuplicateItems(List<PromotionCommentItem> current) {
        if(skipDedup){
            return;
        }
        Iterator<PromotionCommentItem> currenItemIterator = current.iterator();
        Iterator<PromotionCommentItem> addedItemIterator = comments.iterator();
        while(currenItemIterator.hasNext()){
            PromotionCommentItem currentItem = currenItemIterator.next();
            if (currentItem == null) {
                continue;
            }
            while(addedItemIterator.hasNext()){
                PromotionCommentItem addedItem = addedItemIterator.next();
                if (addedItem != null) {
                    if(currentItem.getTimeTicks() == addedItem.getTimeTicks()){
                        addedItemIterator.remove();
                    }
                }
            }
        }

    }

    public void removeRepliesAfter(int currentPosition) {
        // Walks down from the end so each removal leaves the indexes still to visit unchanged;
        // rows up to and including currentPosition stay.
        for (int i = comments.size() - 1; i > currentPosition; i--) {
            comments.remove(i);
        }
        // The stored like layouts are dropped because their positions no longer match the
        // shortened list.
        positionViews.clear();
        notifyDataSetChanged();
    }

    /**
     * Counts top-level comments ("floors"); replies, the detail row, the comment box and null
     * items are not counted.
     */
    public int countFloors() {
        if(comments == null || comments.isEmpty()){
            return 0;
        }
        int count = 0;
        for(PromotionCommentItem item:comments){
           if(item == null){
               continue;
           }
           if(item.getViewType() == PromotionDetailAdapter.TYPE_COMMENT){
               count++;
           }
        }
        return count;
    }

    /**
     * floor is 1-based over TYPE_COMMENT rows only. For example, with detail, box, comment, reply
     * and comment at indexes 0 to 4, floor 2 returns 4.
     */
    public int findFloorPosition(int floor) {
        if(comments == null || comments.isEmpty()){
            return 0;
        }
        int count = 0;
        int position = 0;
        for(int i=0,size = comments.size(); i<size; i++){
            PromotionCommentItem item = comments.get(i);
            if(item == null){
                continue;
            }
            if(item.getViewType() == PromotionDetailAdapter.TYPE_COMMENT){
                count++;
            }else{
                continue;
            }

            if(floor == count){
                position = i;
                break;
            }
        }
        // Returns 0 when the floor does not exist or is 0 or less.
        return position;
    }

    /**
     * Returns the index of the top-level comment with this id. A matching reply redirects to its
     * parent through belongCommentId, and 0 is returned when nothing matches.
     */
    public int findCommentPosition(int targetId) {
        if(comments == null || comments.isEmpty()){
            return 0;
        }
        PromotionCommentItem current;
        int position = 0;
        for(int i=0, size = comments.size(); i<size; i++){
            current = comments.get(i);
            if(current == null){
                continue;
            }
            if(current.getCommentId() == targetId){
                if(current.getViewType() == TYPE_COMMENT && targetId == current.getCommentId()){
                    position = i;
                    return position;
                }else if(current.getViewType() == TYPE_REPLY){
                    // A reply's id resolves to its parent comment's row; a match of any other type
                    // does not stop the search.
                    return findCommentPosition(current.getBelongCommentId());
                }
            }

        }
        return position;
    }

    /**
     * Before the banner height is computed, falls back to the device width.
     */
    public int getContentWidth() {
        if (cachedDevWidth == 0) {
            return Session.getInstance().getDevWidth();
        }
        return cachedDevWidth;
    }

    // replaces the comment-edit item at index 1 with the first item of the list
    public void updateCommentEditItem(List<PromotionCommentItem> commentsList) {
        if (commentsList != null && !commentsList.isEmpty()) {
            PromotionCommentItem item = commentsList.get(0);
            // Nothing changes unless the list has at least two rows and index 1 currently holds
            // the comment box.
            if (comments.size() > 1 && comments.get(1).getViewType() == TYPE_COMMENT_EDIT) {
                comments.set(1, item);
                notifyDataSetChanged();
            }
        }
    }
}
