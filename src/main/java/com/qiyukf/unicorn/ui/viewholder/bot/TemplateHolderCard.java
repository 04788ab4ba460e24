/*
 * Shows a bot card template message as a list of card groups with an optional action button, and
 * can open a bottom popup that pages in more groups from the server. bindContent fills the inline
 * list; onActionFloat shows the popup, fills its list from the same template and starts observing
 * custom notifications. onLoadMore sends a request with the current target and params, and a 200
 * reply sets loading so the observer takes the next card notification, appends its groups and
 * stores the target and params for the following page. Dismissing the popup restores the window
 * alpha, stops observing and clears loading. Clicks and the screen height read pass through
 * AspectJ around advice by way of the two closure classes.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quasalia.aspect.AspectJFix;
import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.basesdk.utils.system.ToastUtil;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.MsgServiceObserve;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attach.bot.NotifyNotificationAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.RequestNotificationAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.notification.CardTemplate;
import com.qiyukf.unicorn.session.SessionHelper;
import com.qiyukf.unicorn.session.SessionManager;
import com.qiyukf.unicorn.ui.activity.CardPopupActivity;
import com.qiyukf.unicorn.util.ViewUtils;
import com.qiyukf.unicorn.widget.pulltorefresh.PullToRefreshLayout;
import com.qiyukf.unicorn.widget.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class TemplateHolderCard extends TemplateHolderBase implements View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * Filled once by the static initializer and passed to Factory.makeJP to describe the onClick
     * execution and the getScreenHeight call to the advice.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private static JoinPoint.StaticPart screenHeightStaticPart = null;

    private CardAdapter cardAdapter;

    private TextView tvLabel;
    private ListView lvCard;
    private View actionContainer;
    private TextView tvAction;

    private PopupWindow popupWindow;
    private View vPlaceholder;
    private View vCloseWindow;
    private PullToRefreshLayout ptrLayout;
    private PullableListView plvCard;

    /**
     * Set in bindContent; the popup and click code read its action, so bindContent must run before
     * them.
     */
    private CardTemplate cardTemplate;
    /**
     * Popup list adapter, created lazily by getPtrAdapter and kept across popup openings.
     */
    private CardAdapter ptrAdapter;
    /**
     * Target and params for the next page request; they start from the template action and are
     * replaced by each page received.
     */
    private String ptrTarget;
    private String ptrParams;
    /**
     * True only between a request reply of 200 and the card notification that answers it; the
     * observer ignores notifications while it is false.
     */
    private boolean loading;

    /**
     * Appends a received page of groups to the popup list, ignoring anything that is not a Ysf
     * session notification carrying a CardTemplate.
     */
    private Observer<CustomNotification> notificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            if (!loading) {
                return;
            }
            if (message.getSessionType() != SessionTypeEnum.Ysf) {
                return;
            }
            if (!(message.getAttachment() instanceof NotifyNotificationAttachment)) {
                return;
            }
            NotifyNotificationAttachment notifyAction = (NotifyNotificationAttachment) message.getAttachment();
            if (!(notifyAction.getTemplate() instanceof CardTemplate)) {
                return;
            }
            // Cleared before handling so one request consumes at most one notification.
            loading = false;
            CardTemplate template = (CardTemplate) notifyAction.getTemplate();
            // A page with an action and at least one group allows further paging; otherwise
            // load-more is switched off and finished with status 2.
            if (template.getAction() != null && !template.getGroupList().isEmpty()) {
                ptrTarget = template.getAction().getTarget();
                ptrParams = template.getAction().getParams();
                ptrAdapter.addDataList(template.getGroupList());
                ptrAdapter.notifyDataSetChanged();
                ptrLayout.loadMoreFinish(0);
            } else {
                plvCard.setEnable(false, false);
                ptrLayout.loadMoreFinish(2);
            }
        }
    };

    static {
        initStaticParts();
    }

    // Join point descriptions used by the woven advice
    private static void initStaticParts() {
        Factory factory = new Factory("TemplateHolderCard.java", TemplateHolderCard.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderCard", "android.view.View",
                        "v", "", "void"), 98);
        screenHeightStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("9", "getScreenHeight", "com.qiyukf.basesdk.utils.system.ScreenUtils", "", "", "", "int"), 133);
    }

    @Override
    protected int getContentResId() {
        return R.layout.ysf_message_item_bot_list;
    }

    @Override
    protected void inflateContentView() {
        tvLabel = (TextView) findViewById(R.id.ysf_tv_bot_list_title);
        lvCard = (ListView) findViewById(R.id.ysf_lv_bot_list);
        actionContainer = findViewById(R.id.ysf_bot_footer_layout);
        tvAction = (TextView) findViewById(R.id.ysf_bot_footer_text);

        // The inline list renders with thumb true, while the popup adapter uses false.
        cardAdapter = new CardAdapter(true);
    }

    @Override
    protected void bindContent() {
        // The message attachment is expected to be a CardTemplate; the cast throws otherwise.
        cardTemplate = (CardTemplate) message.getAttachment();
        tvLabel.setText(cardTemplate.getLabel());

        cardAdapter.setDataList(cardTemplate.getGroupList());
        lvCard.setAdapter(cardAdapter);
        lvCard.setOnItemClickListener(this);

        // The footer button is shown only when the template has an action, and its label comes
        // from that action.
        if (cardTemplate.getAction() != null) {
            actionContainer.setVisibility(View.VISIBLE);
            tvAction.setText(cardTemplate.getAction().getLabel());
            tvAction.setOnClickListener(this);
        } else {
            actionContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the adapter once; later openings reuse it and initPopupView replaces its contents
     * with setDataList.
     */
    private CardAdapter getPtrAdapter() {
        if (ptrAdapter == null) {
            ptrAdapter = new CardAdapter(false);
        }
        return ptrAdapter;
    }

    /**
     * Real body of the screen height call, run by the closure when the advice proceeds.
     */
    static final int getScreenHeightAroundBody(TemplateHolderCard card, JoinPoint joinPoint) {
        return ScreenUtils.getScreenHeight();
    }

    @Override
    public void onActionFloat() {
        try {
            // Nothing opens when the event listener disallows sending messages.
            if (!getAdapter().getEventListener().isAllowSendMessage()) {
                return;
            }

            popupWindow = new PopupWindow(context);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            // The screen height is read through the app's around advice
            JoinPoint joinPoint = Factory.makeJP(screenHeightStaticPart, this, null);
            Object[] closureState = {this, joinPoint};
            // The popup takes 80% of the screen height from the advice, truncated to int; for
            // example 2000 px gives 1600.
            popupWindow.setHeight((int) (Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(
                    new TemplateHolderCard$AjcClosure3(closureState).linkClosureAndJoinPoint(4096))) * 0.8));
            popupWindow.setContentView(LayoutInflater.from(context).inflate(R.layout.ysf_popup_window_bot_list, null));
            // 点击空白区域能正常dismiss
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // 点击window外的区域不会dismiss，自己处理事件
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(this);
            popupWindow.setAnimationStyle(R.style.ysf_dialog_window_animation_style);

            // context must be an Activity, since the cast throws otherwise; the popup is anchored
            // to its content view at the bottom.
            View parent = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            popupWindow.showAtLocation(parent, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);

            // Dims the host window to 0.3 while the popup is shown; onDismiss sets it back to 1.0.
            ViewUtils.setWindowAlpha(((Activity) context).getWindow(), 0.3f);

            // initPopupView looks views up in the content view set above, and the observer is
            // registered only after ptrAdapter exists, since the observer writes to it.
            initPopupView();
            registerObserver(true);

            getAdapter().getEventListener().shouldCollapseInputPanel();
        } catch (Throwable throwable) {
            // Throwables from the advice are passed on unchanged without being wrapped.
            throw rethrow(throwable);
        }
    }

    private void initPopupView() {
        vPlaceholder = popupWindow.getContentView().findViewById(R.id.ysf_bot_list_placeholder);
        TextView tvTitle = (TextView) popupWindow.getContentView().findViewById(R.id.ysf_bot_list_title);
        vCloseWindow = popupWindow.getContentView().findViewById(R.id.ysf_bot_list_close);
        ptrLayout = (PullToRefreshLayout) popupWindow.getContentView().findViewById(R.id.ysf_ptr_layout_bot_list);
        plvCard = (PullableListView) popupWindow.getContentView().findViewById(R.id.ysf_lv_bot_list);

        // Requires the template action to be non-null; its title, target and params seed the
        // popup.
        tvTitle.setText(cardTemplate.getAction().getTitle());
        vPlaceholder.setOnClickListener(this);
        vCloseWindow.setOnClickListener(this);
        plvCard.setOnItemClickListener(this);

        ptrTarget = cardTemplate.getAction().getTarget();
        ptrParams = cardTemplate.getAction().getParams();
        ptrAdapter = getPtrAdapter();
        ptrAdapter.setDataList(cardTemplate.getGroupList());
        plvCard.setAdapter(ptrAdapter);
        // Sets the list flags again on each opening, undoing the setEnable(false, false) the
        // observer applies after the last page.
        plvCard.setEnable(false, true);
        ptrLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActionPopup(String target, String params) {
        if (!getAdapter().getEventListener().isAllowSendMessage()) {
            return;
        }

        // Opens CardPopupActivity with this message's session id and the given target and params.
        CardPopupActivity.start(context, message.getSessionId(), target, params);
    }

    @Override
    public void onClick(View v) {
        try {
            // The click is handled through the app's around advice
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            Object[] closureState = {this, v, joinPoint};
            // The advice receives the closure; when it proceeds, onClickAroundBody does the actual
            // handling.
            AspectJFix.aspectOf().fixAliBcPrivacyClick(new TemplateHolderCard$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Handles the footer action button and the two views that close the popup; other views are
     * ignored.
     */
    static final void onClickAroundBody(TemplateHolderCard card, View v, JoinPoint joinPoint) {
        if (v == card.tvAction) {
            // Non-url actions run only while isTmpBtnIsClick is true; otherwise a toast is shown
            // and nothing else happens. url actions always run.
            if (!card.isTmpBtnIsClick() && !card.cardTemplate.getAction().getType().equals("url")) {
                ToastUtil.showToast(R.string.ysf_robot_msg_invalid);
                return;
            }
            ActionClick.onClick(card.cardTemplate.getAction(), card);
        } else if (v == card.vCloseWindow || v == card.vPlaceholder) {
            // Dismissing triggers onDismiss, which does the cleanup.
            card.popupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        ViewUtils.setWindowAlpha(((Activity) context).getWindow(), 1.0f);
        // Stops observing and clears loading so a reply that arrives late does not change the
        // closed list.
        registerObserver(false);
        loading = false;
    }

    private void registerObserver(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, register);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // do nothing
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // When SessionManager reports session id 0, no request is sent: load-more finishes with
        // status 1 and a toast is shown.
        if (SessionManager.getInstance().getSessionId(message.getSessionId()) == 0) {
            ptrLayout.loadMoreFinish(1);
            ToastUtil.showToast(R.string.ysf_bot_load_more_disabled);
            return;
        }

        RequestNotificationAttachment request = new RequestNotificationAttachment();
        request.setTarget(ptrTarget);
        request.setParams(ptrParams);
        // Asks for pages in the card_layout template so the reply arrives as a CardTemplate the
        // observer accepts.
        request.setTemplateId("card_layout");
        SessionHelper.sendCustomNotification(request, message.getSessionId(), false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable e) {
                // Only a 200 reply arms the observer; any other code leaves loading false and
                // finishes load-more with status 1.
                if (code == 200) {
                    loading = true;
                } else {
                    loading = false;
                    ptrLayout.loadMoreFinish(1);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists use a CardAdapter, so the cast holds whichever list was clicked.
        CardTemplate.Action action = ((CardAdapter) parent.getAdapter()).getItem(position).getAction();

        // Same rule as the footer button: non-url actions need isTmpBtnIsClick.
        if (!isTmpBtnIsClick() && !action.getType().equals("url")) {
            ToastUtil.showToast(R.string.ysf_robot_msg_invalid);
            return;
        }
        ActionClick.onClick(action, this);

        // Only popup list clicks close the popup, and popup-type actions keep it open.
        if (parent == plvCard && !TextUtils.equals(action.getType(), "popup")) {
            popupWindow.dismiss();
        }
    }

    // Rethrows any throwable unchanged, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Backs both lists with a list of groups; thumb is handed to each row's CardHolder.
     */
    private static class CardAdapter extends BaseAdapter {

        private boolean thumb;
        private List<CardTemplate.Group> mGroupList = new ArrayList<>();

        public CardAdapter(boolean thumb) {
            this.thumb = thumb;
        }

        /**
         * Appends the groups, which is how paged results grow the popup list; setDataList clears
         * first and replaces them.
         */
        public void addDataList(List<CardTemplate.Group> data) {
            mGroupList.addAll(data);
        }

        public void setDataList(List<CardTemplate.Group> data) {
            mGroupList.clear();
            addDataList(data);
        }

        @Override
        public int getCount() {
            return mGroupList.size();
        }

        @Override
        public CardTemplate.Group getItem(int position) {
            return mGroupList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CardHolder holder;
            // Rows are recycled: a new view gets a CardHolder stored in its tag, and a reused view
            // gets it back from there.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ysf_view_holder_card, parent, false);
                holder = new CardHolder(convertView, thumb);
                convertView.setTag(holder);
            } else {
                holder = (CardHolder) convertView.getTag();
            }
            holder.bindData(mGroupList.get(position));
            // The divider is hidden on the last row only; with 3 groups, rows 0 and 1 show it and
            // row 2 does not.
            holder.setDividerVisible(position < mGroupList.size() - 1);
            return convertView;
        }
    }

    /**
     * Builds one list row from a group, holding the row container and its divider.
     */
    static class CardHolder {

        private boolean thumb;
        private LinearLayout mContainer;
        private View divider;

        CardHolder(View itemView, boolean thumb) {
            this.thumb = thumb;
            mContainer = (LinearLayout) itemView.findViewById(R.id.ysf_holder_card_container);
            divider = itemView.findViewById(R.id.ysf_holder_card_divider);
        }

        void bindData(CardTemplate.Group group) {
            // A recycled row still holds the previous group's views, so they are removed before
            // rebuilding.
            mContainer.removeAllViews();
            // Each inner list becomes one inflated card layout, and every item is rendered with
            // that list's size; in a list of 3, each item is rendered with size 3.
            for (List<CardTemplate.CardItem> group_item_list : group.getList()) {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(mContainer.getContext()).inflate(R.layout.ysf_message_item_card_layout, mContainer, false);
                for (CardTemplate.CardItem cardItem : group_item_list) {
                    CardRender.render(cardItem, layout, group_item_list.size(), thumb);
                }
                mContainer.addView(layout);
            }
        }

        void setDividerVisible(boolean visible) {
            divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
