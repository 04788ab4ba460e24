/*
 * Holds the seven views of one reply row in the message detail list: a circular user avatar, a
 * rounded image, a divider line, and text views for the reply user, reply info, illegal marker and
 * date. An adapter fills these public fields directly.
 */
package com.quasalia.ui.message.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.talvotix.view.CircleImageView;
import com.library.view.RoundCornerImageView;

/**
 * 消息中心-推荐回复详情
 */

public class MessageDetailReplyHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_fh_message_reply_user_icon)
    public CircleImageView mIvUserIcon;
    @BindView(R.id.iv_fh_message_reply_img)
    public RoundCornerImageView mIvImg;
    @BindView(R.id.iv_fh_message_detail_reply_line)
    public ImageView mIvLine;
    @BindView(R.id.tv_fh_message_detail_reply_user)
    public TextView mTvReplyUser;
    @BindView(R.id.tv_fh_message_detail_reply_info)
    public TextView mTvReplyInfo;
    @BindView(R.id.tv_fh_message_detail_reply_illegal)
    public TextView mTvReplyIllegal;
    @BindView(R.id.tv_fh_message_detail_date)
    public TextView mTvDate;
    public MessageDetailReplyHolder(View itemView) {
        super(itemView);
        // Fills every annotated field from itemView, so the item layout must contain all seven ids
        // with matching view types or construction fails.
        ButterKnife.bind(this,itemView);
    }
}
