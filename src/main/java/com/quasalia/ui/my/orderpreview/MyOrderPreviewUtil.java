/*
 * Fetches the user's recent orders and shows them as cards in a vertically auto-scrolling pager
 * inside a container. bindViews must supply the pager and container before data arrives.
 * loadLastOrders requests the list, and parseOrderResponse either hides the container or builds
 * the pages. setContainerVisible toggles visibility and then either runs the onContainerHidden
 * hook or the exposure check. The first successful build configures the pager through
 * showOrderPreview; later responses only rebuild pages through refreshOrderPreview. Tapping a card
 * logs a click and opens that order either natively or through its URL, depending on a session
 * flag.
 */
package com.quasalia.ui.my.orderpreview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.OrderPreviewEntity;
import com.quasalia.entity.OrderPreviewInfo;
import com.quasalia.lehuaka.recharge.pricing.RechargeNavigator;
import com.quasalia.ui.my.adapter.OrderDetailAdapter;
import com.quasalia.utils.ScreenUtil;
import com.quasalia.utils.StringCheckUtil;
import com.braribex.view.scrollview.CoolViewPager;
import com.talvotix.annotation.SingleFuncClick;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.TurnChain;
import com.talvotix.utils.ViewUtil;
import com.library.util.JsonUtil;
import com.library.util.glide.BaseGlideUtil;
import com.library.util.glide.transform.RoundedCornerTransform;
import com.oblatia.framework.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我的订单预览工具
 */
public class MyOrderPreviewUtil {
    private LinearLayout container;
    private CoolViewPager viewPager;
    private OrderDetailAdapter adapter;
    private List<View> itemViews;
    private Activity activity;
    /**
     * Starts false and is set at the start of showOrderPreview; once true, responses skip the
     * pager setup and only swap the adapter.
     */
    boolean multiMode = false;
    /**
     * Limits the exposure event to one per response; parseOrderResponse clears it at the start of
     * each response so a new load can report again.
     */
    public boolean reported = false;

    public MyOrderPreviewUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * The hide hook or the exposure check runs even when no container is bound; reportExposure
     * then sends nothing because it requires a non-null container.
     */
    private void setContainerVisible(boolean visible) {
        if (container != null) {
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if(!visible){
            onContainerHidden();
        }else{
            reportExposure();
        }
    }

    /**
     * Empty hook run whenever the container is hidden, including on failed and empty loads;
     * because it is public on a non-final class, a subclass can override it.
     */
    public void onContainerHidden(){
    }

    private View createItemView(OrderPreviewEntity entity) {
        // Inflated without a parent, because the adapter attaches it to the pager later.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_order_detail_preview, null);
        TextView tvOrderDetailStatus = view.findViewById(R.id.tv_order_detail_status);
        TextView tvOrderDetailDate = view.findViewById(R.id.tv_order_detail_date);
        TextView tvOrderDetailTitle = view.findViewById(R.id.tv_order_detail_title);
        TextView tvOrderDetailFanInfo = view.findViewById(R.id.tv_order_detail_fan_info);
        ImageView ivOrderDetailTipIcon = view.findViewById(R.id.iv_order_detail_tip_icon);
        ImageView ivOrderDetailIcon = view.findViewById(R.id.iv_order_detail_icon);
        tvOrderDetailDate.setText(entity.getTimeDesc() +"");
        tvOrderDetailTitle.setText(entity.getTitle() + "");
        tvOrderDetailFanInfo.setText(entity.getStatusDesc() + "");
        // Status icon type 1 gets the red text colour with one icon; every other value, including
        // unknown ones, gets the green colour with the other icon.
        if (entity.getStatusIconType() == 1) {
            ivOrderDetailTipIcon.setBackgroundResource(R.drawable.ico_yxd_quasalia);
            tvOrderDetailFanInfo.setTextColor(activity.getResources().getColor(R.color.color_FF3444));
        } else {
            tvOrderDetailFanInfo.setTextColor(activity.getResources().getColor(R.color.color_009C00));
            ivOrderDetailTipIcon.setBackgroundResource(R.drawable.ico_ydz_quasalia);
        }
        // 4dp converted to pixels is used for all four corner radii of the order image.
        int dp4 = ScreenUtil.dp2px(AppContextHolder.getContext(), 4.0f);
        BaseGlideUtil.loadImageWithTransform(AppContextHolder.getApplication(),
                entity.getImgUrl(),
                ivOrderDetailIcon,
                R.drawable.evaluation_list_item_bg,
                new RoundedCornerTransform(dp4, dp4, dp4, dp4));
        // Each card captures its own entity, so a tap opens that card's order.
        view.setOnClickListener((View v) -> onItemClick(entity, v));
        return view;
    }

    private void onItemClick(OrderPreviewEntity entity, View v){
        gotoOrderDetail(entity);
    }

    /**
     * 跳转到订单详情
     */
    @SingleFuncClick(timer = 1000)
    private void gotoOrderDetail(OrderPreviewEntity orderPreviewEntity) {
        // A session flag of 0 opens the native detail screen using the entity's two order
        // identifiers; any other value routes by the entity's URL, and an invalid or empty URL
        // does nothing.
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "my", "my_order_lately");
        if(Session.getInstance().getGoH5OrdersPage() == 0){
            RechargeNavigator.INSTANCE.openOrderDetail(orderPreviewEntity.getNTD(), orderPreviewEntity.getSubTradeNTD());
        }else{
            String url = orderPreviewEntity.getUrl();
            if (StringCheckUtil.isValidText(url)) {
                // URLs in the app's own scheme go through in-app page routing; anything else goes
                // to GendanManager's link handler.
                if (ProtocolUriManager.getInstance().checkAppScheme(url)) {
                    TurnChain.goToPage(activity, url, null);
                } else {
                    GendanManager.getInstance().goToGendangLink(activity, url, "");
                }
            }
        }
    }

    /**
     * 解析返回值
     */
    private void parseOrderResponse(String data) {
        // Cleared first so the exposure event can fire again for this response once the container
        // is shown.
        reported = false;
        // An empty body, JSON that parses to null, or a null or empty list each hides the
        // container.
        if (!StringCheckUtil.isValidText(data)) {
            setContainerVisible(false);
            return;
        }
        OrderPreviewInfo info = JsonUtil.parseJson(data, OrderPreviewInfo.class);
        if (info == null) {
            setContainerVisible(false);
            return;
        }
        ArrayList<OrderPreviewEntity> list = info.getData();
        if (list == null || list.size() == 0) {
            setContainerVisible(false);
            return;
        }
        // Only the first successful response configures the pager; after that, multiMode sends
        // responses to refreshOrderPreview.
        if(multiMode){
            refreshOrderPreview(list);
        }else {
            showOrderPreview(list);
        }
        setContainerVisible(true);
    }

    public void loadLastOrders() {
        // A request failure hides the container; any successful response, even an empty one, is
        // left to parseOrderResponse to judge.
        HttpClientUtil.getInstance().get(QuasaliaApiUrls.getInstance2().getLastReturnedOrderList(), null, new ResponseCallBack() {
            @Override
            public void onFailure(int state, String msg, Throwable e) {
                setContainerVisible(false);
            }

            @Override
            public void onSuccess(int state, String stringdata) {
                parseOrderResponse(stringdata);
            }
        });
    }

    /**
     * Requires viewPager to be bound: a null pager throws, the exception is caught and the
     * container is hidden.
     */
    public void showOrderPreview(ArrayList<OrderPreviewEntity> list) {
        try{
            // Set before anything can fail, so a later response goes to refreshOrderPreview even
            // if this setup failed.
            multiMode = true;
            itemViews = new ArrayList<>();
            int cnt = list.size();
            for (int i = 0; i < list.size(); i++) {
                itemViews.add(createItemView(list.get(i)));
            }
            // Two or three orders are added a second time, in the same order: orders A and B give
            // four pages A, B, A, B, and A, B, C give six. A single order, or four or more, stays
            // as is.
            if(cnt <= 3 && cnt > 1 ){
                for (int i = 0; i < cnt; i++) {
                    itemViews.add(createItemView(list.get(i)));
                }
            }
            adapter = new OrderDetailAdapter(itemViews);
            // The scroll settings are applied only here: vertical auto-scroll every 3000 ms with a
            // 500 ms scroll duration. refreshOrderPreview only swaps the adapter and leaves these
            // settings alone.
            viewPager.setScrollMode(CoolViewPager.ScrollMode.VERTICAL);
            viewPager.setAutoScroll(true, 3 * 1000);
            viewPager.setScrollDuration(true, 500);
            viewPager.setAdapter(adapter);
        }catch (Exception e){
            e.printStackTrace();
            setContainerVisible(false);
        }

    }

    /**
     * Must be called before a response arrives; until then refreshOrderPreview hides the
     * container, and showOrderPreview ends in its catch block.
     */
    public void bindViews(CoolViewPager viewPager, LinearLayout container) {
        this.viewPager = viewPager;
        this.container = container;
    }

    public void refreshOrderPreview(ArrayList<OrderPreviewEntity> list) {
        if(viewPager == null){
            setContainerVisible(false);
            return;
        }
        // The existing list, which the previous adapter also holds, is cleared and reused, and a
        // new adapter wrapping it is set.
        if (itemViews == null) {
            itemViews = new ArrayList<>();
        }else{
            itemViews.clear();
        }
        try {
            int cnt = list.size();
            for (int i = 0; i < list.size(); i++) {
                itemViews.add(createItemView(list.get(i)));
            }
            // Same duplication rule as showOrderPreview: two or three orders are each shown twice.
            if(cnt <= 3 && cnt > 1 ){
                for (int i = 0; i < cnt; i++) {
                    itemViews.add(createItemView(list.get(i)));
                }
            }
            adapter = new OrderDetailAdapter(itemViews);
            viewPager.setAdapter(adapter);
        }catch (Exception e){
            e.printStackTrace();
            setContainerVisible(false);
        }
    }

    public void reportExposure(){
        // Requires a bound container that is VISIBLE and passes ViewUtil.isVisible with 50.
        // Because the method is public, callers can repeat the check later and report once the
        // card comes into view.
        if (container != null && container.getVisibility() == View.VISIBLE && ViewUtil.isVisible(container, 50) && !reported) {
            StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "my", "my_order_lately");
            reported = true;
        }
    }

}
