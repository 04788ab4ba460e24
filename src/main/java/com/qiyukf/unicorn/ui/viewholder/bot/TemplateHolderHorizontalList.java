/*
 * Renders a bot message's horizontally scrolling product list inside a chat row, one inflated card
 * per entry in the message attachment's list. bindContent clears the row, resets the scroll once
 * per attachment, then builds cards whose clicks either hand a URL to the host's item click
 * listener or send a new custom bot request message in the same session. When the list is long
 * enough and carries an action, a trailing card sends that action's target and params as a text
 * request. Card views come from layout inflation, with their fields filled by the inner
 * ViewHolder.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.basesdk.utils.system.ToastUtil;
import com.qiyukf.nim.uikit.ImageLoaderKit;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornImpl;
import com.qiyukf.unicorn.api2.msg.attachment.bot.BotRequestAttachment;
import com.qiyukf.unicorn.api2.msg.attachment.bot.request.ProductItemTemplate;
import com.qiyukf.unicorn.protocol.attach.bot.notification.HorizontalSlidingListTmp;
import com.qiyukf.unicorn.protocol.attach.model.BotProductListBean;

public class TemplateHolderHorizontalList extends TemplateHolderBase {
    private LinearLayout ysfLlRecommendParent;
    private HorizontalScrollView ysfHslRecommend;
    /**
     * Holds the attachment of the currently bound message; the trailing card's listener reads this
     * field at click time, so after a rebind it uses the latest attachment.
     */
    HorizontalSlidingListTmp horizontalSlidingListTmp;

    @Override
    protected void bindContent() {
        // The holder can be rebound to another message, so cards from the previous bind are
        // dropped before new ones are added.
        ysfLlRecommendParent.removeAllViews();
        horizontalSlidingListTmp = (HorizontalSlidingListTmp) message.getAttachment();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The flag lives on the attachment, so the scroll reset happens on the first bind of a
            // message and later binds of the same attachment skip it.
            if (!horizontalSlidingListTmp.isSetScroll()) {
                ysfHslRecommend.setScrollX(0);
                horizontalSlidingListTmp.setSetScroll(true);
            }
        }
        for (final BotProductListBean botProductListBean : horizontalSlidingListTmp.getList()) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.ysf_item_recommend_product, ysfLlRecommendParent, false);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entries whose type is neither "url" nor "block" get a listener that does
                    // nothing.
                    if ("url".equals(botProductListBean.getType())) {
                        // With no host listener configured, a "url" click has no effect.
                        if (UnicornImpl.getOptions().onMessageItemClickListener != null) {
                            UnicornImpl.getOptions().onMessageItemClickListener.onURLClicked(context, botProductListBean.getTarget());
                        }
                    } else if ("block".equals(botProductListBean.getType())) {
                        //判断点击状态
                        if (!isTmpBtnIsClick()) {
                            ToastUtil.showToast(R.string.ysf_robot_msg_invalid);
                            return;
                        }
                        // Rebuilds a product template from the entry's raw JSON, disables
                        // reselect, and attaches a request carrying the same target, params and
                        // template, so the sent message repeats the tapped item's request.
                        ProductItemTemplate productItemTemplate = new ProductItemTemplate();
                        productItemTemplate.fromJson(botProductListBean.getJsonObject());
                        productItemTemplate.setOpenReselect(false);
                        BotRequestAttachment ba = new BotRequestAttachment();
                        ba.setTarget(productItemTemplate.getTarget());
                        ba.setParams(productItemTemplate.getParams());
                        ba.setTemplate(productItemTemplate.getTemplate());
                        productItemTemplate.setAttachment(ba);
                        IMMessage msg = MessageBuilder.createCustomMessage(message.getSessionId(), SessionTypeEnum.Ysf, productItemTemplate);
                        // Sending goes through the adapter's event listener rather than directly,
                        // leaving delivery to the hosting list.
                        getAdapter().getEventListener().sendMessage(msg);
                    }
                }
            });
            new ViewHolder(itemView).initData(botProductListBean);
            ysfLlRecommendParent.addView(itemView);
        }
        // trailing item that requests another batch through the list's action
        if (horizontalSlidingListTmp.getList().size() >= 5 && horizontalSlidingListTmp.getAction() != null) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.ysf_item_recommend_change, ysfLlRecommendParent, false);
            ysfLlRecommendParent.addView(itemView);
            // The cast relies on the parent being a LinearLayout; the fixed 158 by 245 dp size
            // applies to this card only.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            params.width = ScreenUtils.dp2px(158);
            params.height = ScreenUtils.dp2px(245);
            itemView.setLayoutParams(params);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As with block entries, a click while isTmpBtnIsClick returns false only
                    // shows the toast and sends nothing.
                    if (!isTmpBtnIsClick()) {
                        ToastUtil.showToast(R.string.ysf_robot_msg_invalid);
                        return;
                    }
                    sendCustomTextMessage(horizontalSlidingListTmp.getAction().getTarget(), horizontalSlidingListTmp.getAction().getParams(), "\u6362\u4e00\u6279");
                }
            });
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.ysf_msg_view_holder_recommend_product;
    }

    @Override
    protected void inflateContentView() {
        ysfLlRecommendParent = findView(R.id.ysf_ll_recommend_parent);
        ysfHslRecommend = findViewById(R.id.ysf_hsl_recommend);
    }

    @Override
    protected boolean shouldAddBg() {
        return false;
    }

    @Override
    protected boolean showAvatar() {
        return false;
    }

    /**
     * Looks up the four child views once per inflated card and fills them from one list entry.
     */
    protected class ViewHolder {
        private ImageView ysfIvItemRecommendImg;
        private TextView ysfTvItemRecommendTitle;
        private TextView ysfTvItemRecommendAttr1;
        private TextView ysfTvItemRecommendAttr2;

        public ViewHolder(View view) {
            ysfIvItemRecommendImg = view.findViewById(R.id.ysf_iv_item_recommend_img);
            ysfTvItemRecommendTitle = view.findViewById(R.id.ysf_tv_item_recommend_title);
            ysfTvItemRecommendAttr1 = view.findViewById(R.id.ysf_tv_item_recommend_attr1);
            ysfTvItemRecommendAttr2 = view.findViewById(R.id.ysf_tv_item_recommend_attr2);
        }

        public void initData(BotProductListBean botProductListBean) {
            String imgPath = botProductListBean.getP_img();
            // The image is requested at 158 by 158 dp, the same width the trailing card is given.
            ImageLoaderKit.displayImage(imgPath, ysfIvItemRecommendImg, ScreenUtils.dp2px(158), ScreenUtils.dp2px(158));
            ysfTvItemRecommendTitle.setText(botProductListBean.getP_title());
            ysfTvItemRecommendAttr1.setText(botProductListBean.getP_attr_1());
            ysfTvItemRecommendAttr2.setText(botProductListBean.getP_attr_2());
        }
    }
}
