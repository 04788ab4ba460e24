/*
 * Shows a RecyclerView list of mall return entries in the floating view. Each row shows a time and
 * title, plus either the pay and return amounts or, while loading, two animations with waiting
 * text. setData appends entries and turns loading off, and changeStatus switches loading for all
 * rows. Each bind attaches a throttled click stream that reports the row's entity and position to
 * the registered ItemClickListener. Rows whose view binding failed are left as inflated.
 */
package com.quasalia.utils.floatview.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.quasalia.R;
import com.quasalia.utils.floatview.entity.MallReturnEntity;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FloatViewAdapter extends RecyclerView.Adapter {
    /**
     * Appended to by setData and emptied by cleanData.
     */
    List<MallReturnEntity> data = new ArrayList<>();
    /**
     * One flag for every row: true shows the loading animations and waiting texts in place of the
     * amounts.
     */
    boolean loadingStatus = false;

    private Activity mActivity;
    private LayoutInflater mLayoutInflater;

    ItemClickListener mOnclickListener;

    public FloatViewAdapter(Activity activity) {
        this.mActivity = activity;
        this.mLayoutInflater = LayoutInflater.from(mActivity);
    }

    public void setOnItemClick(ItemClickListener linstener) {
        mOnclickListener = linstener;
    }

    /**
     * aVoid is the click event's placeholder value and is not used.
     */
    private void dispatchItemClick(MallReturnEntity mallReturnEntity, int currentIndex, Void aVoid) {
        if (mOnclickListener != null) {
            mOnclickListener.onClick(mallReturnEntity, currentIndex);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent for layout params but attachToRoot false, because RecyclerView
        // attaches the row itself.
        FloatViewHolder floatViewHolder = new FloatViewHolder(mLayoutInflater.inflate(R.layout.float_view_list_item_layout, parent, false));
        return floatViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Exceptions while binding are printed and swallowed rather than rethrown.
        try {
            if (holder instanceof FloatViewHolder) {
                bindFloatViewItem((FloatViewHolder) holder, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***
     * 放入订单项
     */
    private void bindFloatViewItem(FloatViewHolder viewHolder, int position) {
        try {
            if (viewHolder == null) {
                return;
            }
            // A holder whose ButterKnife binding failed keeps isInit false and is skipped, so its
            // views stay as inflated.
            if (!viewHolder.isInit) {
                return;
            }
            if (data == null || data.size() <= 0) {
                return;
            }
            // Guards against positions past the end; for example, position 3 with 3 entries
            // returns here.
            if (position >= data.size()) {
                return;
            }
            MallReturnEntity item = data.get(position);
            if (item == null) {
                return;
            }

            viewHolder.mTvTime.setText(item.getTimeText());
            viewHolder.mTvTitle.setText(item.getText());

            // Each branch sets all six views' visibility, so a recycled row never keeps the
            // visibility from its previous binding.
            if (loadingStatus) {
                viewHolder.mPayAnim.setVisibility(View.VISIBLE);
                viewHolder.mTvPayWait.setVisibility(View.VISIBLE);
                viewHolder.mReturnAnim.setVisibility(View.VISIBLE);
                viewHolder.mTvReturnWait.setVisibility(View.VISIBLE);
                viewHolder.mTvPayNum.setVisibility(View.GONE);
                viewHolder.mTvReturnNum.setVisibility(View.GONE);
            } else {
                viewHolder.mPayAnim.setVisibility(View.GONE);
                viewHolder.mTvPayWait.setVisibility(View.GONE);
                viewHolder.mReturnAnim.setVisibility(View.GONE);
                viewHolder.mTvReturnWait.setVisibility(View.GONE);
                viewHolder.mTvPayNum.setVisibility(View.VISIBLE);
                viewHolder.mTvReturnNum.setVisibility(View.VISIBLE);
                viewHolder.mTvPayNum.setText(item.getPayPriceText());
                viewHolder.mTvReturnNum.setText(item.getReturnPriceText());
            }

            // Every bind makes a new click subscription, throttled to one event per 500 ms, and
            // the lambda captures this bind's item and position.
            RxView.clicks(viewHolder.itemView)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe((aVoid) -> dispatchItemClick(item, position, aVoid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(List<MallReturnEntity> malls) {
        if (malls == null) {
            return;
        }
        // Null or empty input returns without resetting loadingStatus or notifying, so an active
        // loading state stays on.
        if (malls.size() <= 0) {
            return;
        }
        // Appends rather than replaces; call cleanData first to replace the list.
        data.addAll(malls);
        loadingStatus = false;
        notifyDataSetChanged();
    }

    public void changeStatus(boolean status) {
        loadingStatus = status;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so old rows stay on screen until the next setData or
     * changeStatus.
     */
    public void cleanData() {
        if (data != null && data.size() > 0) {
            data.clear();
        }
    }

    class FloatViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.tv_float_view_item_time)
        TextView mTvTime;
        @Nullable
        @BindView(R.id.tv_float_view_item_title)
        TextView mTvTitle;

        @Nullable
        @BindView(R.id.tv_float_view_pay_num)
        TextView mTvPayNum;
        @Nullable
        @BindView(R.id.tv_float_view_item_pay_wait)
        TextView mTvPayWait;
        @Nullable
        @BindView(R.id.float_view_item_pay_loading)
        LottieAnimationView mPayAnim;

        @Nullable
        @BindView(R.id.tv_float_view_return_num)
        TextView mTvReturnNum;
        @Nullable
        @BindView(R.id.tv_float_view_item_return_wait)
        TextView mTvReturnWait;
        @Nullable
        @BindView(R.id.float_view_item_return_loading)
        LottieAnimationView mReturnAnim;

        /**
         * Set to true only after ButterKnife.bind succeeds; otherwise bindFloatViewItem skips this
         * row.
         */
        boolean isInit = false;

        public FloatViewHolder(View itemView) {
            super(itemView);
            try {
                ButterKnife.bind(this, itemView);
                isInit = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
