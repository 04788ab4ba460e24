/*
 * Shows a list of Mall entries as RecyclerView rows, each with an icon, a name, a rebate line
 * built from the mall's return rule, a coin icon and a divider. The constructor loads the coin
 * drawable once. onCreateViewHolder inflates store_item and binds its views through ButterKnife,
 * and onBindViewHolder fills them via bindItem. Row taps and the go-buy button reach the
 * OnClickStoreListener set with setListener, after throttling, and only while the network is
 * available; otherwise a toast is shown. Each row keeps its position as a view tag so the owner
 * can look it up later.
 */
package com.quasalia.ui.assistant.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.ui.assistant.listener.OnClickStoreListener;
import com.quasalia.utils.glide.GlideUtil;
import com.talvotix.entity.Mall;
import com.talvotix.utils.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.framework.app.AppContextHolder;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class StoreAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Mall> malls;
    private Drawable coinIcon;
    private OnClickStoreListener listener;
    private boolean showDivide = true;

    public StoreAdapter(Activity activity, List<Mall> malls) {
        this.activity = activity;
        this.malls = malls;
        inflater = LayoutInflater.from(activity);
        init();
    }

    /**
     * Picks the rebate text from getReturnRule: 2 formats the all-return string with getRoughlyFh,
     * 3 uses the fixed nothing-returned string, and any other value formats the highest-return
     * string. Any exception while binding is reported and swallowed, which can leave the row only
     * partly filled.
     */
    private void bindItem(StoreViewHolder holder, int position) {
        try {
            if (malls != null && malls.size() > 0) {
                Mall mall = malls.get(position);
                if (mall != null) {
                    GlideUtil.loadImageWithFallback(mall.getAppIcon(), holder.ivMallIcon,
                            R.drawable.native_save_money_assistant_default_mal_icon);
                    holder.tvMallName.setText(mall.getBusinessName());
                    String rule = "";
                    if (mall.getReturnRule() == 2) {
                        rule = String.format(activity.getResources().getString(R.string.mall_return_all), mall
                                .getRoughlyFh());
                    } else if (mall.getReturnRule() == 3) {
                        rule = activity.getResources().getString(R.string.mall_return_nothing);
                    } else {
                        rule = String.format(activity.getResources().getString(R.string.mall_return_highest), mall
                                .getRoughlyFh());
                    }
                    holder.tvMallDesc.setText(rule);
                    holder.tvMallDesc.setCompoundDrawables(coinIcon, null, null, null);
                    // When enabled, the divider under the last item is hidden
                    if (showDivide) {
                        // Example: with 3 malls and showDivide true, position 2 hides its divider
                        // while positions 0 and 1 show theirs.
                        holder.vMallDivide.setVisibility(position == malls.size() - 1 ? View.GONE : View.VISIBLE);
                    }else{
                        holder.vMallDivide.setVisibility(View.VISIBLE);
                    }
                    // StoreGroupAdapter.getExposureEntities reads this mall_position tag back to
                    // match a visible row to its mall.
                    holder.itemView.setTag(R.id.mall_position, position);
                    bindClicks(holder, mall, position);
                }
            }
        } catch (Exception e) {
            CrashReporter.reportTryCatchException(AppContextHolder.getApplication(),e);
        }
    }

    /**
     * Forwards a row tap to the listener only when the network is up; the emitted Void is not
     * used.
     */
    private void onMallClicked(Mall mall, int position, Void v) {
        if (NetUtil.isNetworkAvailable(activity)) {
            if (listener != null) {
                listener.onClickMall(mall, position);
            }
        } else {
            ToastUtil.getInstance(activity).showShort(activity.getResources().getString(R.string.show_not_network_tip));
        }
    }

    private void onGoBuyClicked(Mall mall, Void v) {
        if (NetUtil.isNetworkAvailable(activity)) {
            if (listener != null) {
                listener.onClickGoBuy(mall);
            }
        } else {
            ToastUtil.getInstance(activity).showShort(activity.getResources().getString(R.string.show_not_network_tip));
        }
    }

    private void bindClicks(StoreViewHolder holder, Mall mall, int position) {
        // throttleFirst passes the first click and drops further clicks for the next 100 ms, so a
        // quick double tap gives one callback.
        RxView.clicks(holder.itemView).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe(v -> {
            onMallClicked(mall, position, v);
        });
        RxView.clicks(holder.llGoBuyBtn).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe(v -> {
            onGoBuyClicked(mall, v);
        });
    }

    private void init() {
        // setCompoundDrawables draws the drawable at whatever bounds it already has, so the bounds
        // are set here to the drawable's minimum size.
        coinIcon = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ico_fan_jinbi,null);
        coinIcon.setBounds(0, 0, coinIcon.getMinimumWidth(), coinIcon.getMinimumHeight());
    }

    /**
     * Read on every bind, so a change only affects rows bound afterwards.
     */
    public void setShowDivide(boolean showDivide) {
        this.showDivide = showDivide;
    }

    public void setListener(OnClickStoreListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return malls != null ? malls.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder instanceof StoreViewHolder) {
            bindItem((StoreViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the view itself, while layout params
        // still come from parent.
        View view = inflater.inflate(R.layout.store_item, parent, false);
        return new StoreViewHolder(view);
    }

    public class StoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivMallIcon)
        ImageView ivMallIcon;
        @BindView(R.id.tvMallName)
        TextView tvMallName;
        @BindView(R.id.tvMallDesc)
        TextView tvMallDesc;
        @BindView(R.id.llGoBuyBtn)
        LinearLayout llGoBuyBtn;
        @BindView(R.id.vMallDivide)
        View vMallDivide;

        public StoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
