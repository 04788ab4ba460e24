package com.quavolix.crsdk.view.manager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quavolix.crsdk.adapter.FeedsRecyclerAdapter;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.view.model.CRDataModel;
import com.oblatia.framework.skin.ViewFactory;

import java.util.List;

/**
 * Draws the ads of one recycler view page for its FeedsRecyclerAdapter, and says where they stand: positions are
 * counted after the page's header rows, and limit is the adapter's count of fixed (non-topic) rows.
 */
public abstract class BaseRecyclerViewManager {
    protected Context mContext;
    protected CRRequestConfig mCRRequestConfig;
    protected FeedsRecyclerAdapter mFeedsAdapter;

    public BaseRecyclerViewManager(Context context, CRRequestConfig crRequestConfig, FeedsRecyclerAdapter feedsAdapter) {
        mContext = context;
        mCRRequestConfig = crRequestConfig;
        mFeedsAdapter = feedsAdapter;
    }

    public final void setCRRequestConfig(CRRequestConfig crRequestConfig) {
        mCRRequestConfig = crRequestConfig;
    }

    public final CRRequestConfig getCRRequestConfig() {
        return mCRRequestConfig;
    }

    /** The page's own rows at the top, before which no ad stands. */
    public int getHeaderCount() {
        return 0;
    }

    public int getCr_PageId(int position, int limit) {
        return mCRRequestConfig.getCr_id();
    }

    public int getCr_PosId(int position, int limit) {
        return mCRRequestConfig.getAd_pos() == null ? 0 : mCRRequestConfig.getAd_pos().value();
    }

    public boolean isNeedRealPositionKey(int position, int limit) {
        return false;
    }

    /** The row (after the headers) where the ad of the given position stands. */
    public int getRealPosition(CRDataModel model, int position, int limit) {
        return position;
    }

    /** Whether the ad stands at the row position. */
    public boolean checkIsCurrentItem(CRDataModel model, int position, int limit) {
        return position == model.getPosition();
    }

    /** The stock (kucun) ordinal, 0-based, of the row position. */
    public int getPostKucunPosition(int position, int limit) {
        return position;
    }

    /** The holder of an ad row: an empty container that the bind fills. */
    public RecyclerViewHolder createCRViewHolder(ViewGroup parent) {
        LinearLayout container = new LinearLayout(parent.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerViewHolder(container);
    }

    /** Fills the holder with the ads of one row (several for a carousel or an icon row). */
    public abstract void doCustomBindCRViewHolder(RecyclerView.ViewHolder holder, List<CRDataModel> dataModels, int itemPosition);

    /** The call or download button of the ad, as on the list pages. */
    protected void callPhoneHandler(Context context, View adView, CRModel crModel) {
        BaseViewManager.handleCallPhone(context, adView, crModel);
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout feedsItemContainer;

        public RecyclerViewHolder(LinearLayout container) {
            super(container);
            feedsItemContainer = container;
        }

        /** Clears the row and inflates the layout; an ad shown only as image (or closed) is not added. */
        public final View resetView(Context context, int layoutId, boolean isOnlyImage) {
            View view = ViewFactory.from(context).getLayoutInflater(context).inflate(layoutId, null);
            feedsItemContainer.removeAllViews();
            if (!isOnlyImage) {
                feedsItemContainer.addView(view);
            }
            return view;
        }

        public final void removeAll() {
            feedsItemContainer.removeAllViews();
        }

        public final void addView(View view) {
            feedsItemContainer.addView(view);
        }

        public final View getFirstChildView() {
            return feedsItemContainer.getChildCount() > 0 ? feedsItemContainer.getChildAt(0) : null;
        }
    }
}
