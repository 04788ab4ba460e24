/*
 * Renders a bot message that lists orders, each followed by its goods, in a chat card, and opens a
 * bottom popup where further pages can be loaded. Card and popup each use an OrderAdapter, which
 * flattens orders and their goods into one list. Tapping a goods row either forwards its URL to
 * the host's click listener or sends a goods request message into the session. Loading more sends
 * a request notification, marks loading once it is sent, and takes the page from the next matching
 * custom notification. The observer is registered only while the popup is open, and the loading
 * flag gates which notifications are accepted.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.basesdk.utils.system.ToastUtil;
import com.qiyukf.nim.uikit.ImageLoaderKit;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.MsgServiceObserve;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornImpl;
import com.qiyukf.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.api2.msg.attachment.bot.BotRequestAttachment;
import com.qiyukf.unicorn.api2.msg.attachment.bot.request.GoodsTemplate;
import com.qiyukf.unicorn.protocol.attach.bot.NotifyNotificationAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.RequestNotificationAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.notification.OrderListTemplate;
import com.qiyukf.unicorn.session.SessionHelper;
import com.qiyukf.unicorn.session.SessionManager;
import com.qiyukf.unicorn.util.ViewUtils;
import com.qiyukf.unicorn.widget.pulltorefresh.PullToRefreshLayout;
import com.qiyukf.unicorn.widget.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 机器人订单列表模板消息卡片
 */
public class TemplateHolderOrderList extends TemplateHolderBase implements AdapterView.OnItemClickListener, View.OnClickListener, PopupWindow.OnDismissListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * The footer action needs at least this many orders in the message: with 2 orders it stays
     * hidden, with 3 or more it shows if the template has an action.
     */
    private static final int PAGE_SIZE = 3;

    /**
     * Views of the inline card, found once in inflateContentView and reused by bindContent.
     */
    private TextView tvLabel;
    private ListView lvOrderList;
    private View actionContainer;
    private TextView tvAction;

    private OrderAdapter orderAdapter;

    /**
     * Popup state, rebuilt by each call to showPopupWindow and read by onClick, onItemClick and
     * the load-more handlers.
     */
    private PopupWindow popupWindow;
    private View vPlaceholder;
    private View vCloseWindow;
    private PullToRefreshLayout ptrLayout;
    private PullableListView plvOrderList;

    /**
     * Shared by the observer and initPopupView through getPtrAdapter, so pages keep being appended
     * to it while the popup is open.
     */
    private OrderAdapter ptrAdapter;
    /**
     * Set true only after a load-more notification is sent with code 200; cleared when a page
     * arrives or the popup is dismissed, so other notifications are ignored.
     */
    private boolean loading;
    /**
     * Target and params for the next page request, first taken from the message action, then
     * replaced by the action of each page received.
     */
    private String ptrTarget;
    private String ptrParams;

    /**
     * Handles the reply to a load-more request; it is registered only while the popup is shown.
     */
    private Observer<CustomNotification> notificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            // Checks run in order: a request must be pending, the session type must be Ysf, and
            // the attachment must carry an order list template.
            if (!loading) {
                return;
            }
            if (notification.getSessionType() != SessionTypeEnum.Ysf) {
                return;
            }
            if (!(notification.getAttachment() instanceof NotifyNotificationAttachment)) {
                return;
            }
            NotifyNotificationAttachment attachment = (NotifyNotificationAttachment) notification.getAttachment();
            if (!(attachment.getTemplate() instanceof OrderListTemplate)) {
                return;
            }
            // Cleared before the page is applied, so any later notification is dropped until the
            // next request succeeds.
            loading = false;
            OrderListTemplate template = (OrderListTemplate) attachment.getTemplate();
            // A page without an action gives no next request, so the list is stopped from loading
            // further even if it still has orders to append.
            if (template.getAction() == null || template.getOrderList().isEmpty()) {
                // 没有更多数据，关闭上拉加载
                getPtrAdapter().addDataList(template.getOrderList());
                getPtrAdapter().notifyDataSetChanged();
                plvOrderList.setEnable(false, false);
                ptrLayout.loadMoreFinish(2);
            } else {
                // Keeps the new action so the next load-more asks for the page after this one.
                ptrTarget = template.getAction().getTarget();
                ptrParams = template.getAction().getParams();
                getPtrAdapter().addDataList(template.getOrderList());
                getPtrAdapter().notifyDataSetChanged();
                ptrLayout.loadMoreFinish(0);
            }
        }
    };

    /**
     * Created lazily and kept for the holder's lifetime; initPopupView resets its data on each
     * popup opening.
     */
    private OrderAdapter getPtrAdapter() {
        if (ptrAdapter == null) {
            ptrAdapter = new OrderAdapter();
        }
        return ptrAdapter;
    }

    @Override
    protected int getContentResId() {
        return R.layout.ysf_message_item_bot_list;
    }

    @Override
    protected void inflateContentView() {
        tvLabel = (TextView) findViewById(R.id.ysf_tv_bot_list_title);
        lvOrderList = (ListView) findViewById(R.id.ysf_lv_bot_list);
        actionContainer = findViewById(R.id.ysf_bot_footer_layout);
        tvAction = (TextView) findViewById(R.id.ysf_bot_footer_text);

        // One adapter per holder; bindContent replaces its data for each message bound.
        orderAdapter = new OrderAdapter();
    }

    @Override
    protected void bindContent() {
        // The attachment is assumed to be an OrderListTemplate, as this holder is only meant for
        // that template.
        OrderListTemplate template = (OrderListTemplate) message.getAttachment();

        tvLabel.setText(template.getLabel());

        orderAdapter.setDataList(template.getOrderList());
        lvOrderList.setAdapter(orderAdapter);
        lvOrderList.setOnItemClickListener(this);

        // Without an action, or with fewer than PAGE_SIZE orders, the footer is hidden and no
        // click listener is set on it.
        if (template.getAction() == null || template.getOrderList().size() < PAGE_SIZE) {
            OrderListTemplate.Action action = new OrderListTemplate.Action();
            actionContainer.setVisibility(View.GONE);
        } else {
            actionContainer.setVisibility(View.VISIBLE);
            tvAction.setText(template.getAction().getLabel());
            tvAction.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // The footer opens the popup only while the template buttons are still clickable and the
        // chat allows sending; otherwise a toast is shown or nothing happens.
        if (view == tvAction) {
            if (!isTmpBtnIsClick()) {
                ToastUtil.showToast(R.string.ysf_robot_msg_invalid);
                return;
            }
            if (getAdapter().getEventListener().isAllowSendMessage()) {
                showPopupWindow();
            }
        } else if (view == vCloseWindow || view == vPlaceholder) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter only enables goods rows, so the clicked item is always a Goods entry.
        OrderListTemplate.Order.Goods goods = (OrderListTemplate.Order.Goods) parent.getAdapter().getItem(position);
        // A goods row with a URL is passed to the host's listener if one is set; one without a URL
        // becomes a bot request instead.
        if (goods.getP_url() != null) {
            OnMessageItemClickListener listener = UnicornImpl.getOptions().onMessageItemClickListener;
            if (listener != null) {
                listener.onURLClicked(context, goods.getP_url());
            }
        } else {
            if (!isTmpBtnIsClick()) {
                ToastUtil.showToast(R.string.ysf_robot_msg_invalid);
                return;
            }
            // The goods JSON fills a GoodsTemplate, then a request attachment carrying the goods
            // target, params and template name is set on it before it is sent as a custom Ysf
            // message.
            GoodsTemplate template = new GoodsTemplate();
            template.fromJson(goods.getJsonObject());
            BotRequestAttachment attachment = new BotRequestAttachment();
            attachment.setTarget(goods.getTarget());
            attachment.setParams(goods.getParams());
            attachment.setTemplate(template.getTemplate());
            template.setAttachment(attachment);
            IMMessage requestMessage = MessageBuilder.createCustomMessage(message.getSessionId(), SessionTypeEnum.Ysf, template);
            getAdapter().getEventListener().sendMessage(requestMessage);
        }
        // Only taps from the popup list close the popup; taps in the inline card leave it alone. A
        // blocked tap returns earlier and keeps the popup open.
        if (parent == plvOrderList) {
            popupWindow.dismiss();
        }
    }

    /**
     * Requires the holder's context to be an Activity, since the popup is anchored to its content
     * view and dims its window.
     */
    private void showPopupWindow() {
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup takes 80% of screen height, e.g. a 2000 px screen gives 1600 px.
        popupWindow.setHeight((int) (ScreenUtils.getScreenHeight() * 0.8));
        popupWindow.setContentView(LayoutInflater.from(context).inflate(R.layout.ysf_popup_window_bot_list, null));

        // A background drawable is set so the focusable popup can receive touches and be dismissed
        // normally.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(this);
        popupWindow.setAnimationStyle(R.style.ysf_dialog_window_animation_style);

        View parent = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        ViewUtils.setWindowAlpha(((Activity) context).getWindow(), 0.3f);

        // Views are looked up only after the content view is set and shown; the observer is
        // registered afterwards, ready for the first load-more.
        initPopupView();
        registerObserver(true);
        getAdapter().getEventListener().shouldCollapseInputPanel();
    }

    @Override
    public void onDismiss() {
        ViewUtils.setWindowAlpha(((Activity) context).getWindow(), 1f);
        registerObserver(false);
        loading = false;
    }

    private void initPopupView() {
        vPlaceholder = popupWindow.getContentView().findViewById(R.id.ysf_bot_list_placeholder);
        TextView tvTitle = (TextView) popupWindow.getContentView().findViewById(R.id.ysf_bot_list_title);
        vCloseWindow = popupWindow.getContentView().findViewById(R.id.ysf_bot_list_close);
        ptrLayout = (PullToRefreshLayout) popupWindow.getContentView().findViewById(R.id.ysf_ptr_layout_bot_list);
        plvOrderList = (PullableListView) popupWindow.getContentView().findViewById(R.id.ysf_lv_bot_list);

        tvTitle.setText(R.string.ysf_bot_order_list_title);
        vPlaceholder.setOnClickListener(this);
        vCloseWindow.setOnClickListener(this);

        plvOrderList.setOnItemClickListener(this);

        // Each opening starts from the message's own first page, replacing any pages appended
        // during an earlier opening.
        OrderListTemplate template = (OrderListTemplate) message.getAttachment();
        // The action is non-null here because the popup opens only from the footer, which gets a
        // click listener only when the action exists.
        ptrTarget = template.getAction().getTarget();
        ptrParams = template.getAction().getParams();
        getPtrAdapter().setDataList(template.getOrderList());
        plvOrderList.setAdapter(getPtrAdapter());
        // The second flag starts on; the observer turns both off once a page arrives empty or
        // without an action.
        plvOrderList.setEnable(false, true);
        ptrLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // A session id of 0 ends the load-more at once with code 1 and a toast, without sending
        // anything.
        if (SessionManager.getInstance().getSessionId(message.getSessionId()) == 0) {
            ptrLayout.loadMoreFinish(1);
            ToastUtil.showToast(R.string.ysf_bot_load_more_disabled);
            return;
        }
        RequestNotificationAttachment attachment = new RequestNotificationAttachment();
        attachment.setTarget(ptrTarget);
        attachment.setParams(ptrParams);
        // The template id sent with the target and params of the last page received.
        attachment.setTemplateId("order_list");
        SessionHelper.sendCustomNotification(attachment, message.getSessionId(), false)
                .setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void aVoid, Throwable throwable) {
                // A successful send only arms the observer; the page comes later as a
                // notification.
                if (code == 200) {
                    // 请求已发出，等待通知返回下一页数据
                    loading = true;
                } else {
                    loading = false;
                    ptrLayout.loadMoreFinish(1);
                }
            }
        });
    }

    /**
     * Pass true to subscribe and false to unsubscribe; showPopupWindow and onDismiss keep the two
     * calls paired.
     */
    private void registerObserver(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, register);
    }

    /**
     * Flattens orders into one list, each order followed by its goods: orders A (goods a1, a2) and
     * B (goods b1) give [A, a1, a2, B, b1], five rows.
     */
    static class OrderAdapter extends BaseAdapter {

        private static final int TYPE_ORDER = 0;
        private static final int TYPE_GOODS = 1;

        private List<Object> dataList;

        private OrderAdapter() {
            dataList = new ArrayList<Object>();
        }

        /**
         * Clears existing rows first, unlike addDataList, which appends after the current rows.
         */
        public void setDataList(List<OrderListTemplate.Order> dataList) {
            this.dataList.clear();
            addDataList(dataList);
        }

        public void addDataList(List<OrderListTemplate.Order> dataList) {
            for (int i = 0; i < dataList.size(); i++) {
                OrderListTemplate.Order order = dataList.get(i);
                this.dataList.add(order);
                this.dataList.addAll(order.getGoodsList());
            }
        }

        @Override
        public int getViewTypeCount() {
            // Matches the two type constants, so a recycled convertView always carries the holder
            // type its position expects.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (dataList.get(position) instanceof OrderListTemplate.Order) {
                return TYPE_ORDER;
            } else {
                return TYPE_GOODS;
            }
        }

        /**
         * Order headers cannot be clicked; only goods rows reach onItemClick.
         */
        @Override
        public boolean isEnabled(int position) {
            return dataList.get(position) instanceof OrderListTemplate.Order.Goods;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, since rows carry no stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_ORDER: {
                    OrderHolder holder;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ysf_view_holder_order_list_order_header, null);
                        holder = new OrderHolder(convertView);
                        convertView.setTag(holder);
                    } else {
                        holder = (OrderHolder) convertView.getTag();
                    }
                    // Only the header at position 0 counts as first, so it gets no top padding and
                    // no divider.
                    holder.bind((OrderListTemplate.Order) dataList.get(position), position == 0);
                }
                break;
                case TYPE_GOODS: {
                    GoodsHolder holder;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ysf_view_holder_order_list_goods, null);
                        holder = new GoodsHolder(convertView);
                        convertView.setTag(holder);
                    } else {
                        holder = (GoodsHolder) convertView.getTag();
                    }
                    // True when the next row is an order header, i.e. this goods row ends its
                    // order: in [A, a1, a2, B, b1] it is true for a2, false for a1, and false for
                    // b1 as the last row.
                    boolean notFirstGoods = position < dataList.size() - 1 && dataList.get(position + 1) instanceof OrderListTemplate.Order;
                    // The last row in the whole list hides its divider; with the example list that
                    // is b1.
                    holder.bind((OrderListTemplate.Order.Goods) dataList.get(position), position == dataList.size() - 1, notFirstGoods);
                }
                break;
            }
            return convertView;
        }

        static class OrderHolder {

            private View content;
            private View divider;
            private TextView tvShopName;
            private TextView tvState;

            public OrderHolder(View convertView) {
                content = convertView.findViewById(R.id.ysf_order_list_order_header_content);
                divider = convertView.findViewById(R.id.ysf_order_list_header_divider);
                tvShopName = (TextView) convertView.findViewById(R.id.ysf_tv_order_shop_name);
                tvState = (TextView) convertView.findViewById(R.id.ysf_tv_order_state);
            }

            /**
             * Headers after the first get 10 dp top padding and a visible divider to separate them
             * from the previous order's goods.
             */
            public void bind(OrderListTemplate.Order order, boolean first) {
                tvShopName.setText(order.getS_name());
                tvState.setText(order.getS_status());
                content.setPadding(0, first ? 0 : ScreenUtils.dp2px(10f), 0, 0);
                divider.setVisibility(first ? View.GONE : View.VISIBLE);
            }

        }

        static class GoodsHolder {

            private ImageView ivImg;
            private TextView tvName;
            private TextView tvSku;
            private TextView tvPrice;
            private TextView tvCount;
            private TextView tvState;
            private View divider;

            public GoodsHolder(View convertView) {
                ivImg = (ImageView) convertView.findViewById(R.id.ysf_iv_goods_img);
                tvName = (TextView) convertView.findViewById(R.id.ysf_tv_goods_name);
                tvSku = (TextView) convertView.findViewById(R.id.ysf_tv_goods_sku);
                tvPrice = (TextView) convertView.findViewById(R.id.ysf_tv_goods_price);
                tvCount = (TextView) convertView.findViewById(R.id.ysf_tv_goods_count);
                tvState = (TextView) convertView.findViewById(R.id.ysf_tv_goods_state);
                divider = convertView.findViewById(R.id.ysf_v_order_list_goods_divider);
            }

            /**
             * The image is requested at 60 dp square to match the row's image slot.
             */
            public void bind(OrderListTemplate.Order.Goods goods, boolean last, boolean notFirstGoods) {
                int size = ScreenUtils.dp2px(60f);
                ImageLoaderKit.displayImage(goods.getP_img(), ivImg, size, size);
                tvName.setText(goods.getP_name());
                tvSku.setText(goods.getP_stock());
                tvPrice.setText(goods.getP_price());
                tvCount.setText(goods.getP_count());
                tvState.setText(goods.getP_status());
                divider.setVisibility(last ? View.GONE : View.VISIBLE);
                // Rows that end an order get a full-width divider; rows within an order get one
                // inset by 10 dp on both sides.
                int padding = notFirstGoods ? 0 : ScreenUtils.dp2px(10f);
                divider.setPadding(padding, 0, padding, 0);
            }

        }

    }

}
