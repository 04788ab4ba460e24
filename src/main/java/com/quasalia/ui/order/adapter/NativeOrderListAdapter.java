/*
 * Shows a list of orders in a `RecyclerView`, one row layout per order, backed by a single list
 * that the adapter changes in place. `onCreateViewHolder` inflates the row, and `onBindViewHolder`
 * passes it to `bindItem`. `bindItem` fills in the shop, date, images and title, then fills the
 * status lines through `bindStatusViews` and `applyText`. It also shows or hides the quick-rebate
 * entry and attaches click handlers. `updateOrders`, `clear` and `removeOrder` change the list and
 * notify the view. Row clicks go to the listener from `setItemClickListener`, if one was set.
 * Quick-rebate clicks open the activation URL and report the click with the same position key used
 * for the exposure.
 */
package com.quasalia.ui.order.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.ui.order.entity.OrderEntity;
import com.quasalia.ui.order.interfaces.OnOrderDetailItemClickListener;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.glide.GlideUtil;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.ViewUtil;
import com.talvotix.utils.ga.controller.HomeGaController;
import com.talvotix.utils.ga.model.HomeGaModel;
import com.talvotix.utils.ga.viewconfig.HomeGaViewConfig;
import com.syrora.zmjsf.ZmJsfController;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.framework.app.AppContextHolder;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class NativeOrderListAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private ArrayList<OrderEntity> orders;
    /**
     * `getItemViewType` returns this for every row, and `onCreateViewHolder` inflates a row only
     * when it receives this value.
     */
    private static final int itemViewType = 1;
    private OnOrderDetailItemClickListener itemClickListener;
    private Activity activity;

    public NativeOrderListAdapter(Activity activity, ArrayList<OrderEntity> orders) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        // The caller's list object itself is kept, so `clear`, `updateOrders` and `removeOrder`
        // change that same list; `null` becomes a new empty list.
        this.orders = (null == orders ? new ArrayList<OrderEntity>() : orders);
        init();
    }



    private void init() {

    }



    class OrderListViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.rl_order)
        RelativeLayout rlOrder;
        @BindView(R.id.iv_mall)
        ImageView ivMall;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_mall)
        TextView tvMall;
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_return)
        TextView tvReturn;
        @BindView(R.id.oil_tv_return_red_package)
        TextView tvReturnRedPackage;
        @BindView(R.id.tv_tip)
        TextView tvTip;
        @BindView(R.id.ll_return)
        LinearLayout llReturn;
        @BindView(R.id.rl_jsf)
        RelativeLayout rlJsf;

        public OrderListViewHolder(View itemView) {
            super(itemView);
            // Fills every `@BindView` field from the row view; the fields stay null until this
            // runs.
            ButterKnife.bind(this,itemView);
        }
    }



    /**
     * Text fields are set to their value when it is non-empty. Otherwise the view's text is
     * cleared.
     */
    private void bindItem(OrderListViewHolder viewHolder, final int position) {
        // After this guard, `position` is taken to be a valid index into `orders`.
        if (orders == null || orders.size() == 0) {
            return;
        }

        OrderEntity orderEntity = orders.get(position);

        //mall
        GlideUtil.loadGoodsImage(orderEntity.getMallIcon(),viewHolder.ivMall, DensityUtil.dip2px(activity, 2));
        // Rows are reused, so both branches set text; otherwise an empty shop name would keep the
        // previous order's name.
        if(EmptyCheckUtil.isNotEmpty(orderEntity.getShopName())) {
            viewHolder.tvMall.setText(orderEntity.getShopName());
        } else {
            viewHolder.tvMall.setText("");
        }

        //time
        String orderTime = orderEntity.getOrderTime();
        // Only values longer than 10 characters are shown, cut to their first 10. For example, a
        // 19-character value shows characters 0 to 9, and a value of 10 or fewer characters clears
        // the view.
        if(EmptyCheckUtil.isNotEmpty(orderTime) && orderTime.length() > 10){
            orderTime = orderTime.substring(0,10);
            if(EmptyCheckUtil.isNotEmpty(orderTime)) {
                viewHolder.tvTime.setText(orderTime);
            }

        } else {
            // Clearing is needed because the holder may still show the date of the order it
            // displayed before.
            viewHolder.tvTime.setText("");
        }

        //pic
        GlideUtil.loadGoodsImage(orderEntity.getImgUrl(), viewHolder.ivPic, DensityUtil.dip2px(AppContextHolder.getContext(),8));

        //status
        bindStatusViews(viewHolder,orderEntity);

        //title
        if(EmptyCheckUtil.isNotEmpty(orderEntity.getTitle())) {
            viewHolder.tvTitle.setText(orderEntity.getTitle());
        } else {
            viewHolder.tvTitle.setText("");
        }

        boolean canShowJsf = false;
        // The entry is shown only when all three hold: rebate info exists, its flag equals 1, and
        // the controller says activation is still needed.
        if (orderEntity.getQuickRebateInfo() != null
                && orderEntity.getQuickRebateInfo().getCanShowActiviteInfo() == 1
                && ZmJsfController.Companion.getInstanceLazy().needsActivation()) {
            canShowJsf = true;
        }
        // Visibility is set on every bind, so a reused row that showed the entry hides it when the
        // new order does not qualify.
        ViewUtil.showHideView(viewHolder.rlJsf, canShowJsf);

        if (canShowJsf) {
            // The exposure is reported only while the entry is shown, keyed by the row position.
            HomeGaViewConfig.Companion.getInstance().exposureInterQuickReturnPage(viewHolder.rlJsf, AppUtils.getCurActivity(), createExposureModel(position));
        }
        bindClickListeners(viewHolder, orderEntity, position);
    }

    /**
     * The key is the position as a decimal string, for example position 3 gives "3". The same key
     * is used for the exposure and the click, so the two reports line up.
     */
    private HomeGaModel createExposureModel(int position) {
        HomeGaModel homeGaModel = new HomeGaModel();
        homeGaModel.setExposureKey(position + "");
        return homeGaModel;
    }

    private boolean isListEmpty() {
        return orders == null || orders.isEmpty();
    }

    private void handleItemClick(RelativeLayout rlOrder, OrderEntity orderEntity, int position,
            View none) {
        // Without a listener, row clicks do nothing.
        if (itemClickListener != null) {
            itemClickListener.onOrderDetailItemClick(rlOrder, orderEntity, position);
        }
    }

    private void handleJsfClick(int position, Void none) {
        ZmJsfController.Companion.getInstanceLazy().openActivateUrl();
        HomeGaController.Companion.getInstance().clickInterQuickReturnPage(createExposureModel(position));
    }
    /**
     * Runs on every bind, so the handlers capture the order and position of the latest bind of
     * this holder.
     */
    private void bindClickListeners(OrderListViewHolder viewHolder, OrderEntity orderEntity, int position) {
        viewHolder.rlOrder.setOnClickListener(none -> handleItemClick(viewHolder.rlOrder, orderEntity, position, none));
        // throttled clicks on the quick-rebate entry
        RxView.clicks(viewHolder.rlJsf)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(none -> handleJsfClick(position, none));
    }

    /**
     * Splits the status text into a first line for `tvReturn` and a second for `tvTip`, shows the
     * cash-back text if there is any, and applies the optional color strings. Any exception, such
     * as `Color.parseColor` rejecting a malformed color, is reported and swallowed, so the row
     * still binds.
     */
    private void bindStatusViews(OrderListViewHolder viewHolder,OrderEntity orderEntity){
        try {
            String statusDesc = orderEntity.getStatusDesc();
            String tv1 = "";
            String tv2 = "";
            if (EmptyCheckUtil.isNotEmpty(statusDesc)) {
                // the description may hold a literal "\n" separating two lines
                int index = statusDesc.indexOf("\\n");

                if (index != -1) {
                    tv1 = statusDesc.substring(0, index);
                    // `index + 2` skips both characters of the backslash-n pair. For example,
                    // "Paid" + backslash-n + "Pending" splits at index 4, giving "Paid" and the
                    // text from index 6, "Pending".
                    tv2 = statusDesc.substring(index + 2);
                    //第一行
                    if (EmptyCheckUtil.isNotEmpty(tv1)) {
                        applyText(viewHolder.tvReturn, tv1);
                        if (EmptyCheckUtil.isNotBlank(orderEntity.getStatusDescColor())) {
                            viewHolder.tvReturn.setTextColor(Color.parseColor(orderEntity.getStatusDescColor()));
                        }
                    } else {
                        // A text that starts with the separator gives an empty first line, so only
                        // the second line can show.
                        viewHolder.tvReturn.setVisibility(View.GONE);
                    }
                    //第二行
                    if (EmptyCheckUtil.isNotEmpty(tv2)) {
                        viewHolder.tvTip.setText(tv2);
                        viewHolder.tvTip.setVisibility(View.VISIBLE);
                        if (EmptyCheckUtil.isNotBlank(orderEntity.getStatusDescSecondLineColor())) {
                            viewHolder.tvTip.setTextColor(Color.parseColor(orderEntity.getStatusDescSecondLineColor()));
                        }
                    } else {
                        viewHolder.tvTip.setVisibility(View.GONE);
                    }

                } else {
                    //第一行
                    tv1 = statusDesc;
                    // `statusDesc` is non-empty here, so `applyText` always shows the view and
                    // sets its size.
                    applyText(viewHolder.tvReturn, tv1);
                    //第二行
                    viewHolder.tvTip.setVisibility(View.GONE);
                    if (EmptyCheckUtil.isNotBlank(orderEntity.getStatusDescColor())) {
                        viewHolder.tvReturn.setTextColor(Color.parseColor(orderEntity.getStatusDescColor()));
                    }
                }

            }else{
                // With no status text, both status lines are hidden.
                viewHolder.tvReturn.setVisibility(View.GONE);
                viewHolder.tvTip.setVisibility(View.GONE);
            }

            if(EmptyCheckUtil.isNotEmpty(orderEntity.getRedEnvelopText())){
                viewHolder.tvReturnRedPackage.setVisibility(View.VISIBLE);
                applyText(viewHolder.tvReturnRedPackage, orderEntity.getRedEnvelopText());//返现红包
                if(EmptyCheckUtil.isNotBlank(orderEntity.getStatusDescMiddleLineColor())) {
                    viewHolder.tvReturnRedPackage.setTextColor(Color.parseColor(orderEntity.getStatusDescMiddleLineColor()));//返现红包颜色
                }
            }else{
                // Hidden when there is no cash-back text; otherwise `applyText` shows it and sizes
                // it.
                viewHolder.tvReturnRedPackage.setVisibility(View.GONE);
            }
        }catch (Exception e){
            CrashReporter.reportTryCatchException(activity,e);
            e.printStackTrace();
        }
    }

    /**
     * Picks a text size from the character count: more than 11 gives 13, exactly 11 gives 14, and
     * 10 or fewer gives 15. For example, "Rebate sent" has 11 characters and gets 14.
     */
    private void applyText(TextView textView, String text) {
        if(!EmptyCheckUtil.isNotEmpty(text)){
            // Empty text leaves the view's text, visibility and size unchanged.
            return;
        }
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        int textSize = text.length();
        if(textSize > 11){
            textSize = 13;
        }else if(textSize > 10){
            textSize = 14;
        }else{
            textSize = 15;
        }
        // The one-argument `setTextSize` takes the value in scaled pixels.
        textView.setTextSize(textSize);
    }

    public void clear(){
        // The view is notified only when rows were actually removed.
        if (orders != null && orders.size() > 0){
            orders.clear();
            notifyDataSetChanged();
        }

    }

    /**
     * With `isEnd` true the list is replaced; otherwise the new orders are appended. For example,
     * with 20 rows, appending 10 puts them at index 20 for 30 in all, while `isEnd` true leaves
     * just those 10. Null or empty input changes nothing, even when `isEnd` is true.
     */
    public void updateOrders( ArrayList<OrderEntity> orders, boolean isEnd) {
        if (this.orders == null) {
            this.orders = new ArrayList<>();
        }
        if(orders != null && orders.size()>0) {
            int start = 0;
            if(isEnd){
                this.orders.clear();
            }else{
                start = this.orders.size();
            }
            // `start` is either 0 after clearing or the current size, so the insert always lands
            // at the end of the list.
            this.orders.addAll(start, orders);
            notifyDataSetChanged();
        }
    }

    /**
     * Compares the key with each order's order id and its two other id fields, and removes only
     * the first match. Returns whether the list is empty afterwards, and returns that even when
     * nothing matched or an error was caught.
     */
    public boolean removeOrder(String orderIdOrNTD) {
        try {
            if (EmptyCheckUtil.isNotEmpty(orderIdOrNTD)) {
                int realIndex = -1;
                for (int i = 0; i < orders.size(); i++) {
                    OrderEntity orderEntity = orders.get(i);
                    if (orderEntity != null && (
                            orderIdOrNTD.equals(orderEntity.getOrderId()) ||
                                    orderIdOrNTD.equals(orderEntity.getNTD()) ||
                                    orderIdOrNTD.equals(orderEntity.getSubTradeNTD()))) {
                        //移除
                        orders.remove(i);
                        realIndex = i;
                        break;
                    }
                }
                //更新
                if (realIndex >= 0 && realIndex <= orders.size()) {
                    // Only the removed row is announced, so the rows below it shift without a full
                    // refresh.
                    notifyItemRemoved(realIndex);
                }

            }
        } catch (Throwable e) {
            // Any throwable, including one from a null list, is printed and swallowed.
            e.printStackTrace();
        }
        return isListEmpty();
    }

    public void setItemClickListener(OnOrderDetailItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        // Reports 0 when the list is null, otherwise its size.
        return orders == null || orders.size() < 0 ? 0 : orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only rows of this adapter's holder type are bound; any other holder is left as it is.
        if (holder instanceof OrderListViewHolder) {
            bindItem((OrderListViewHolder) holder, position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == NativeOrderListAdapter.itemViewType) {
            // The parent is passed so the row gets its layout params, but it is not attached,
            // because the `RecyclerView` adds the view itself.
            return new OrderListViewHolder(inflater.inflate(R.layout.order_item_layout, parent, false));
        } else {
            return null;
        }
    }

}
