/*
 * Shows a list of orders in a RecyclerView with one row layout, filling each row from an
 * OrderEntity and reporting row taps to a registered listener. The adapter keeps the list it was
 * given and changes it through addOrders and clearOrders. Each of these refreshes the whole view
 * with notifyDataSetChanged. onCreateViewHolder inflates the row, and onBindViewHolder hands it to
 * bindItem, which sets the text, colors, images and click handler for that position.
 */
package com.syrora.ui.order.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrora.R;
import com.syrora.entity.OrderEntity;
import com.syrora.ui.order.interfaces.OnOrderDetailItemClickListener;
import com.syrora.ui.order.viewholder.OrderListViewHolder;
import com.syrora.utils.DateFormatUtil;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.glide.BaseGlideUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.util.ArrayList;

public class NativeOrderListAdapter  extends RecyclerView.Adapter {

    private static final int VIEW_TYPE_ITEM  = 1 ;

    private LayoutInflater inflater ;
    private Activity  context ;
    private ArrayList<OrderEntity>  orderList ;
    private OnOrderDetailItemClickListener  itemClickListener ;

    /**
     * Stores the caller's list itself rather than a copy, so later addOrders and clearOrders also
     * change that list. A null list is replaced by an empty one.
     */
    public NativeOrderListAdapter(Activity context , ArrayList<OrderEntity> list){
        this.inflater = LayoutInflater.from(context) ;
        this.context  = context ;
        this.orderList = list ;
        if (orderList==null){
            orderList = new ArrayList<OrderEntity>() ;
        }
    }

    private void bindItem(OrderListViewHolder viewHolder ,int position ){
        // An empty list leaves the holder untouched. Since getItemCount is then 0, this case is
        // not normally reached.
        if (orderList==null|| orderList.size()==0){
            return ;
        }
        OrderEntity orderEntity = orderList.get(position) ;
        // A null entry at this position leaves the row showing whatever the holder last displayed.
        if (orderEntity!=null){
            BaseGlideUtil.loadCircleImage(context,orderEntity.getMallLogo(),
                    viewHolder.mIvMallIcon,R.drawable.fh_main_defalut_cicrle_bg);

            if (EmptyCheckUtil.isNotEmpty(orderEntity.getMallName())){
                viewHolder.mTvMallName.setText(orderEntity.getMallName());
            }else{
                viewHolder.mTvMallName.setText("");
            }

            String orderDate = DateFormatUtil.formatDate(orderEntity.getOrderTime()) ;
            if (EmptyCheckUtil.isNotEmpty(orderDate)){
                viewHolder.mTvDate.setText(orderDate);
            }else{
                viewHolder.mTvDate.setText("");
            }

            // The status color tints both the rebate text and the status tips. A blank color
            // leaves their current text color as it is, and an unparseable color falls back to the
            // default.
            String orderStatusColor = orderEntity.getOrderStatusColor() ;
            if (EmptyCheckUtil.isNotBlank(orderStatusColor)){
                int color = parseColorSafe(orderStatusColor ,"#FFFF5658");
                viewHolder.mTvReturn.setTextColor(color);
            }

            if (EmptyCheckUtil.isNotBlank(orderStatusColor)){
                int color = parseColorSafe(orderStatusColor ,"#FFFF5658");
                viewHolder.mTvTips.setTextColor(color);
            }

            String orderStatusDesc = orderEntity.getOrderStatusDesc();
            if (EmptyCheckUtil.isNotEmpty(orderStatusDesc)){
                viewHolder.mTvTips.setText(orderStatusDesc);
                viewHolder.mTvTips.setVisibility(View.VISIBLE);
            }else{
                viewHolder.mTvTips.setVisibility(View.GONE);
            }

            String statusDesc = orderEntity.getRebateMoneyDesc();
            if (EmptyCheckUtil.isNotEmpty(statusDesc)){
                viewHolder.mTvReturn.setText(statusDesc);
                viewHolder.mTvReturn.setVisibility(View.VISIBLE);
            }else{
                viewHolder.mTvReturn.setVisibility(View.GONE);
            }

            BaseGlideUtil.loadImageTransformed(context,orderEntity.getItemImage(),
                    viewHolder.mIvImg , R.drawable.fh_main_default_product_bg,
                    DensityUtil.dpToPx(AppContextHolder.getContext() , 2.0F));

            // A missing title uses INVISIBLE, which keeps the title's space in the row, unlike the
            // GONE used for the tips and rebate text.
            String itemName = orderEntity.getItemName();
            if (EmptyCheckUtil.isNotEmpty(itemName)){
                viewHolder.mTvOrderTitle.setVisibility(View.VISIBLE);
                viewHolder.mTvOrderTitle.setText(itemName);
            }else{
                viewHolder.mTvOrderTitle.setVisibility(View.INVISIBLE);
            }

            setItemClick(viewHolder , orderEntity ,position);
        }
    }

    private void onItemClick(final View itemView , final OrderEntity order , final int position,
                             View view){
        if (itemClickListener!=null){
            itemClickListener.onItemClick(itemView,order,position);
        }
    }

    private void setItemClick(OrderListViewHolder viewHolder , final OrderEntity orderEntity,
                              final  int position){
        final  View itemView = viewHolder.itemView ;
        // A new listener is set on every bind, capturing this entity and position, so a recycled
        // row reports the order it currently shows.
        itemView.setOnClickListener(view -> onItemClick(itemView , orderEntity , position , view)) ;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot read, such as an
     * unknown name or a malformed hex value. The stack trace is then printed and the default
     * string is parsed instead.
     */
    private int parseColorSafe(String color  , String defualtStr){
        int resultCode = 0;
        try {
            resultCode = Color.parseColor(color);
        }catch (Exception ex){
            ex.printStackTrace();
            resultCode = Color.parseColor(defualtStr);
        }
        return  resultCode ;
    }

    /**
     *  清空列表
     * */
    public void  clearOrders(){
        // Notifies only when something was removed, so clearing an already empty list triggers no
        // redraw.
        if (orderList!=null&&orderList.size()>0){
            orderList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     *  添加订单
     * */
    public void  addOrders(ArrayList<OrderEntity> orderList ,  boolean refresh){
        if(this.orderList==null){
            this.orderList = new ArrayList<OrderEntity>() ;
        }
        // A null or empty incoming list changes nothing, even with refresh set, so the existing
        // rows stay. With refresh, the list is cleared and the new orders are inserted at index 0.
        // Otherwise they are appended: for example, 5 existing plus 3 new gives start 5 and 8
        // rows.
        if (orderList!=null&&orderList.size()>0){
            int start = 0 ;
            if(refresh){
                this.orderList.clear();
            }else{
                start = this.orderList.size() ;
            }
            this.orderList.addAll(start , orderList) ;
            notifyDataSetChanged();
        }
    }

    public void  setOnItemClickListener( OnOrderDetailItemClickListener listener){
        this.itemClickListener = listener ;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null ;
        // getItemViewType always returns VIEW_TYPE_ITEM, so this branch is taken for every row.
        if (viewType==VIEW_TYPE_ITEM){
            viewHolder = new OrderListViewHolder(inflater.inflate(R.layout.fh_main_order_item_layout ,parent,false)) ;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderListViewHolder){
            bindItem((OrderListViewHolder)holder ,position);
        }
    }

    @Override
    public int getItemCount() {
        // Reports the list size, or 0 if the list is null.
        return orderList!=null&&orderList.size()>=0?orderList.size():0;
    }
}
