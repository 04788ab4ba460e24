package com.oblatia.ecomain.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.statistics.record.ExposureRecordCallback;
import com.oblatia.ecomain.model.CouponTabModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

/**
 * A sale's coupon strip: each coupon shows the days it holds, a tap opens its link; each one shown
 * is reported as seen with the sale and coupon category.
 */
public class CouponHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final LinkedList<CouponTabModel.Coupon> coupons;
    private ExposureRecordCallback exposureListener;
    private long brandAreaId;
    private int couponCategoryId;
    private Fragment fragment;

    public CouponHeaderAdapter(Context context, LinkedList<CouponTabModel.Coupon> coupons) {
        this.context = context;
        this.coupons = coupons == null ? new LinkedList<CouponTabModel.Coupon>() : coupons;
    }

    public void setExposureListener(ExposureRecordCallback exposureListener) {
        this.exposureListener = exposureListener;
    }

    public void setBrandAreaInfo(int brandAreaId, int couponCategoryId) {
        setCouponParams(brandAreaId, couponCategoryId);
    }

    public void setCouponParams(long brandAreaId, int couponCategoryId) {
        this.brandAreaId = brandAreaId;
        this.couponCategoryId = couponCategoryId;
    }

    /** The page that shows the strip; its activity opens the coupons. */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setData(LinkedList<CouponTabModel.Coupon> data) {
        coupons.clear();
        if (data != null) coupons.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xffff4a6e);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CouponTabModel.Coupon coupon = coupons.get(position);
        SimpleDateFormat format = new SimpleDateFormat("MM.dd", Locale.getDefault());
        ((TextView) holder.itemView).setText(format.format(new Date(coupon.coupon_start_at * 1000))
                + "-" + format.format(new Date(coupon.coupon_end_at * 1000)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EcoRouter.open(fragment != null && fragment.getActivity() != null ? fragment.getActivity() : context, coupon.coupon_url);
            }
        });
        if (exposureListener != null) {
            ExposureRecordDo record = new ExposureRecordDo();
            record.brand_area_id = String.valueOf(brandAreaId);
            record.coupons_id = String.valueOf(couponCategoryId);
            record.item_position = String.valueOf(position);
            record.redirectUrl = coupon.coupon_url;
            exposureListener.exposureRecord(position, record);
        }
    }
}
