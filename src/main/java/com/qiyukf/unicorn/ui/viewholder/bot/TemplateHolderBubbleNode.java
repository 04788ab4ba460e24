/*
 * Renders a bot message attachment as a vertical list of nodes inside a chat bubble, with a title,
 * an optional description and either every node or only the first few plus a "more" link.
 * bindContent reads the attachment from the inherited message, picks the empty, full or truncated
 * layout, and hands row building to showItems. Clicking the link either passes the action target
 * to the bot event listener when the action type is "url", or marks the attachment as fully shown
 * and redraws every node. Because that flag is stored on the attachment, a later bindContent for
 * the same message takes the full-list branch.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.basesdk.utils.system.ToastUtil;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornImpl;
import com.qiyukf.unicorn.protocol.attach.bot.notification.BubbleNodeListTmp;
import com.qiyukf.unicorn.uicustom.UIConfigManager;

import java.util.List;

public class TemplateHolderBubbleNode extends TemplateHolderBase implements View.OnClickListener {
    // 常量定义
    private static final int MAX_SHOW_ITEM = 4; // 超过此数量时只显示前几条并显示“更多”
    // UI控件
    private TextView ysfTvHolderBubbleNodeDesc; // 描述文本
    // 成员变量
    private BubbleNodeListTmp bubbleNodeListTmp; // 节点列表模版数据
    private LinearLayout ysfLlHolderBubbleNodeParent; // 节点列表容器
    private TextView ysfTvHolderBubbleNodeTitle; // 标题文本
    private TextView ysfTvHolderBubbleNodeMore; // 查看更多文本
    private View ysfHolderBubbleNodeLine; // 更多按钮的分隔线
    private View ysfHolderBubbleNodeTitleLine; // 标题的分隔线
    @Override
    protected int getContentResId() {
        return R.layout.ysf_view_holder_bubble_node;
    }

    @Override
    protected void inflateContentView() {
        ysfTvHolderBubbleNodeTitle = (TextView) findViewById(R.id.ysf_tv_holder_bubble_node_title);
        ysfTvHolderBubbleNodeDesc = (TextView) findViewById(R.id.ysf_tv_holder_bubble_node_desc);
        ysfLlHolderBubbleNodeParent = (LinearLayout) findViewById(R.id.ysf_ll_holder_bubble_node_parent);
        ysfTvHolderBubbleNodeMore = (TextView) findViewById(R.id.ysf_tv_holder_bubble_node_more);
        ysfHolderBubbleNodeLine = findViewById(R.id.ysf_holder_bubble_node_line);
        ysfHolderBubbleNodeTitleLine = findViewById(R.id.ysf_holder_bubble_node_title_line);

        // Registered once at inflation; onClick filters by view id.
        ysfTvHolderBubbleNodeMore.setOnClickListener(this);

    }

    @Override
    protected void bindContent() {
        // Assumes the attachment is a BubbleNodeListTmp; the field is kept so onClick can act on
        // the same data.
        bubbleNodeListTmp = (BubbleNodeListTmp) message.getAttachment();
        BubbleNodeListTmp.ActionBean actionBean = bubbleNodeListTmp.getActionBean();
        // A default bean stands in for a missing one so the getType and getLabel calls below need
        // no null checks.
        if (actionBean == null) {
            actionBean = new BubbleNodeListTmp.ActionBean();
        }
        // Assumes getTitle() is non-null; the description shows only when its label has text.
        if (TextUtils.isEmpty(bubbleNodeListTmp.getTitle().getLabel())) {
            ysfTvHolderBubbleNodeDesc.setVisibility(View.GONE);
        } else {
            ysfTvHolderBubbleNodeDesc.setVisibility(View.VISIBLE);
            ysfTvHolderBubbleNodeDesc.setText(bubbleNodeListTmp.getTitle().getLabel());
        }
        // With a null or empty list the title shows the empty-list hint, and everything else is
        // hidden, including a description made visible just above.
        if (bubbleNodeListTmp.getList() == null || bubbleNodeListTmp.getList().size() == 0) {
            ysfTvHolderBubbleNodeMore.setVisibility(View.GONE);
            ysfHolderBubbleNodeLine.setVisibility(View.GONE);
            ysfHolderBubbleNodeTitleLine.setVisibility(View.GONE);
            ysfTvHolderBubbleNodeDesc.setVisibility(View.GONE);
            ysfTvHolderBubbleNodeTitle.setText(bubbleNodeListTmp.getEmptyListHint());
            ysfLlHolderBubbleNodeParent.setVisibility(View.GONE);

        } else if ((bubbleNodeListTmp.getList().size() <= MAX_SHOW_ITEM && !"url".equals(actionBean.getType())) || bubbleNodeListTmp.isShowComplete()) {
            // Reached when there are at most four nodes and the action type is not "url", or when
            // the list was already expanded. For example, 3 nodes with type "url" skip this branch
            // and show all 3 rows plus the link.
            ysfTvHolderBubbleNodeMore.setVisibility(View.GONE);
            ysfHolderBubbleNodeLine.setVisibility(View.GONE);
            ysfTvHolderBubbleNodeTitle.setText(bubbleNodeListTmp.getLabel());
            showItems(bubbleNodeListTmp.getList(), bubbleNodeListTmp.getList().size());
            ysfLlHolderBubbleNodeParent.setVisibility(View.VISIBLE);
        } else {// 隐藏4条以后的数据
            // For example, 7 nodes show rows 0 to 3. The link text is the action label, falling
            // back to the default string.
            ysfTvHolderBubbleNodeTitle.setText(bubbleNodeListTmp.getLabel());
            ysfHolderBubbleNodeLine.setVisibility(View.VISIBLE);
            ysfTvHolderBubbleNodeMore.setVisibility(View.VISIBLE);
            ysfHolderBubbleNodeTitleLine.setVisibility(View.VISIBLE);
            ysfLlHolderBubbleNodeParent.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(actionBean.getLabel())) {
                ysfTvHolderBubbleNodeMore.setText(actionBean.getLabel());
            } else {
                ysfTvHolderBubbleNodeMore.setText(R.string.ysf_see_more);
            }
            showItems(bubbleNodeListTmp.getList(), MAX_SHOW_ITEM);
        }
        // Color.parseColor throws IllegalArgumentException if the configured color string cannot
        // be parsed.
        if (UIConfigManager.getInstance().isOpenUICustom()) {
            // 详情文字颜色
            ysfTvHolderBubbleNodeMore.setTextColor(Color.parseColor(UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor()));
        }else{
            ysfTvHolderBubbleNodeMore.setTextColor(Color.parseColor("#337EFF"));
        }

    }

    private void showItems(List<BubbleNodeListTmp.ListBean> datas, int count) {
        // Needed because the holder is rebound and onClick calls this again; without it, rows
        // would pile up.
        ysfLlHolderBubbleNodeParent.removeAllViews();//先移除所有子View
        int fromIndex = 0;
        // Clamps the row count to between 0 and the list size: count 4 with 2 items gives max 2,
        // and a negative count gives no rows.
        int toIndex = Math.max(fromIndex, count);
        int max = Math.min(datas.size(), toIndex);
        // 遍历数据源
        for (int i = fromIndex; i < max; i++) {
            BubbleNodeListTmp.ListBean item = datas.get(i);
            // Passing the parent with attachToRoot false applies its layout params, while addView
            // below does the attaching.
            View itemView = LayoutInflater.from(context).inflate(R.layout.ysf_item_bubble_node, ysfLlHolderBubbleNodeParent, false);
            // 将数据源与View绑定起来
            LinearLayout ysfTvNodeLine = (LinearLayout) itemView.findViewById(R.id.ysf_tv_item_node_line);
            ImageView ysfTvNodeIcon = (ImageView) itemView.findViewById(R.id.ysf_tv_item_node_icon);
            TextView ysfTvNodeTitle = (TextView) itemView.findViewById(R.id.ysf_tv_item_node_title);
            TextView ysfTvNodeDesc = (TextView) itemView.findViewById(R.id.ysf_tv_item_node_desc);
            ysfTvNodeTitle.setText(item.getTitle());
            ysfTvNodeDesc.setText(item.getDesc());
            // A value of "1" marks the current node, and the selected state styles its icon, title
            // and description.
            boolean isCheck = "1".equals(item.getIs_current());
            ysfTvNodeIcon.setSelected(isCheck);
            // The first row's connector gets 22dp of top padding, and the last row's connector is
            // fixed at 22dp high. A single row only gets the padding, because of the else-if.
            if (i == fromIndex) {
                ysfTvNodeLine.setPadding(0, ScreenUtils.dp2px(22), 0, 0);
            } else if (i == max - 1) {
                ysfTvNodeLine.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(22), Gravity.CENTER_HORIZONTAL));
            }
            ysfTvNodeTitle.setSelected(isCheck);
            ysfTvNodeDesc.setSelected(isCheck);
            // 将做了数据绑定的View添加到容器里面
            ysfLlHolderBubbleNodeParent.addView(itemView);
        }

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ysf_tv_holder_bubble_node_more) {
            // Ignores clicks that come before any bind.
            if (bubbleNodeListTmp == null) {
                return;
            }
            if (bubbleNodeListTmp.getActionBean() != null && "url".equals(bubbleNodeListTmp.getActionBean().getType())) {
                // A "url" action does nothing when no listener is set.
                if (UnicornImpl.getOptions().onBotEventListener != null) {
                    UnicornImpl.getOptions().onBotEventListener.onUrlClick(context, bubbleNodeListTmp.getActionBean().getTarget()); // 响应 sdk 内部 url 点击事件
                }
            } else {
                // Expansion is refused with a toast while isTmpBtnIsClick() is false.
                if (!isTmpBtnIsClick()) {
                    ToastUtil.showToast(R.string.ysf_robot_msg_invalid);
                    return;
                }
                // Re-reads the attachment so the complete flag lands on the message's current
                // attachment and survives a rebind.
                bubbleNodeListTmp = (BubbleNodeListTmp) message.getAttachment();
                bubbleNodeListTmp.setShowComplete(true);
                ysfTvHolderBubbleNodeMore.setVisibility(View.GONE);
                showItems(bubbleNodeListTmp.getList(), bubbleNodeListTmp.getList().size());
            }

        }
    }

}
