/*
 * Builds ad views for a feed list, sitting between a FeedsAdapter and a CRRequestConfig. The
 * constructor reserves an ad item view type above the wrapped adapter's own types. It also
 * registers a skin listener on the config that refreshes the adapter and then calls the
 * onSkinUpdate hook. Subclasses build each ad view in createCustomCRView and can wire its call or
 * download button through handleCallPhone. setCRRequestConfig swaps the config, and releaseAll
 * drops the config, context and adapter, so later calls see those fields as null.
 */
package com.quavolix.crsdk.view.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.adapter.FeedsAdapter;
import com.quavolix.crsdk.dialog.CallPhoneDialog;
import com.quavolix.crsdk.listener.OnSkinUpdateListener;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.video.core.JCMediaManager;
import com.quavolix.crsdk.view.model.CRDataModel;
import com.oblatia.dilutions.RequestDispatcher;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.core.ScreenUtils;

/**
 * 非线程安全的
 */
public abstract class BaseViewManager {


    protected FeedsAdapter mFeedsAdapter;

    /**
     * Offset added to the wrapped adapter's view type count; with 3 original types the ad type
     * becomes 33, clear of types 0 to 2.
     */
    public static final int ITEM_TYPE_BASE = 30;

    /**
     * Read once in the constructor, so later changes to the wrapped adapter's type count are not
     * picked up.
     */
    protected final int mNormalViewTypeCount;
    protected final int ITEM_TYPE_AD_NORMAL;

    public BaseViewManager(Context context, CRRequestConfig crRequestConfig,
                           FeedsAdapter feedsAdapter) {
        mContext = context;
        mCRRequestConfig = crRequestConfig;
        mFeedsAdapter = feedsAdapter;
        // Relies on mFeedsAdapter being assigned on the line above; a null adapter throws here.
        mNormalViewTypeCount = mFeedsAdapter.getOrginalAdapter().getViewTypeCount();

        ITEM_TYPE_AD_NORMAL = mNormalViewTypeCount + ITEM_TYPE_BASE;

        // On each skin change the list is refreshed first, then the subclass hook runs.
        mCRRequestConfig.addSkinUpdateListener(new OnSkinUpdateListener() {
            @Override
            public void update() {
                mFeedsAdapter.notifyDataSetChanged();
                onSkinUpdate();
            }
        });
    }

    /**
     * Empty hook that runs after notifyDataSetChanged on a skin change; subclasses override it to
     * restyle.
     */
    public void onSkinUpdate() {

    }

    /**
     * Unless the current config is a video topic, its video state is released before the swap, and
     * the media manager is reset with the new config's unique video id. The new config then gets
     * the same skin refresh listener.
     */
    public final void setCRRequestConfig(CRRequestConfig configCong) {
        if (mCRRequestConfig != null) {
            if (!mCRRequestConfig.isVideoTopic()) {
                mCRRequestConfig.releaseVideoStatus();
                JCMediaManager.resetMediaManagerStatus(configCong.getUniqueVideoId(), false);
            }
        }
        mCRRequestConfig = configCong;
        mCRRequestConfig.addSkinUpdateListener(new OnSkinUpdateListener() {
            @Override
            public void update() {
                mFeedsAdapter.notifyDataSetChanged();
                onSkinUpdate();
            }
        });
    }

    public final CRRequestConfig getCRRequestConfig() {
        return mCRRequestConfig;
    }

    protected CRRequestConfig mCRRequestConfig;

    protected Context mContext;

    /**
     * After this, getContext returns null, and code using mFeedsAdapter must null-check it, as the
     * remove listener in CommunityHomeItemCRManager does.
     */
    public final void releaseAll() {
        if (mCRRequestConfig != null) {
            mCRRequestConfig.releaseVideoStatus();
            mCRRequestConfig = null;
        }
        mContext = null;
        mFeedsAdapter = null;

    }

    /**
     * Fixed value that does not depend on mNormalViewTypeCount.
     */
    public final int getCRViewTypeCount() {
        return 32;
    }

    /**
     * Every ad item gets the same type, whatever the model.
     */
    public final int getCRViewItemType(CRDataModel crDataModel) {
        return ITEM_TYPE_AD_NORMAL;
    }

    public int getRangeStart() {
        return 0;
    }

    /**
     * The default range spans the whole screen height in pixels. It reads mContext, so it needs a
     * call before releaseAll.
     */
    public int getRangeEnd() {
        return ScreenUtils.getScreenHeight(mContext);
    }

    public int getItemHeight() {
        return 0;
    }

    /**
     * convertView may be a recycled row; the returned view is what the list shows for this ad
     * item.
     */
    public abstract View createCustomCRView(int itemType, CRDataModel crDataModel, View convertView);

    /*
    获取上下文，兼容大部分场景
     */
    protected Context getContext() {
        // Prefers the config's Activity, because handleCallPhone only attaches a click listener
        // when the context is an Activity. Otherwise it falls back to the constructor context.
        if (mCRRequestConfig != null) {
            Context context = mCRRequestConfig.getActivity();
            if (context != null) {
                return context;
            }
        }
        return mContext;
    }

    /**
     * Empty hook for subclasses.
     */
    protected void newsCallDownSytle(Context context, View adView, CRModel crModel) {
    }

    protected void callPhoneHandler(Context context, View adView, CRModel crModel) {
        handleCallPhone(context, adView, crModel);
    }

    /** The call or download button of the ad; the recycler pages use it too. */
    protected static void handleCallPhone(final Context context, final View adView, final CRModel crModel) {
        if (adView == null)
            return;

        ImageView btnCall = (ImageView) adView.findViewById(R.id.ivCallPhone);

        if (crModel == null || btnCall == null)
            return;

        // Ads with image_style 4 or 5 skip the phone icon. A download URI then overrides any icon
        // already set, so an ad with both a phone number and a link shows the download icon.
        if (!TextUtils.isEmpty(crModel.telephone) && crModel.image_style != 4 && crModel.image_style != 5) {
            btnCall.setImageResource(R.drawable.ad_btn_callout_feeds);
        }

        if (!TextUtils.isEmpty(crModel.download_scheme_uri)) {
            btnCall.setImageResource(R.drawable.ad_btn_download_pink);
        }

        // 在不存在电话号码和下载链接的情况下，隐藏按钮
        if (TextUtils.isEmpty(crModel.telephone) && TextUtils.isEmpty(crModel.download_scheme_uri)) {
            btnCall.setVisibility(View.GONE);
        } else {
            // When a number or link exists, style 4 still hides the button. Style 5 with only a
            // phone number shows it with the layout's default image.
            if (crModel.image_style == 4) {
                btnCall.setVisibility(View.GONE);
            } else {
                btnCall.setVisibility(View.VISIBLE);
            }

            int style = crModel.image_style;

            // Optional wider tap area around the button; it may be absent from the layout.
            final View lvCallPhone = adView.findViewById(R.id.lvCallPhone);

            // CallPhoneDialog needs an Activity, so other contexts get the icon but no click
            // handling.
            if (context instanceof Activity && (lvCallPhone != null || btnCall != null)) {
                if (!TextUtils.isEmpty(crModel.telephone) || !TextUtils.isEmpty(crModel.download_scheme_uri)) {
                    final View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A phone number wins over a download link. The tap posts a CALL_PHONE
                            // statistic and shows a confirmation dialog whose text is
                            // call_phone_desc followed by the number.
                            if (!TextUtils.isEmpty(crModel.telephone)) {
                                CRController.getInstance().postStatics(crModel, ACTION.CALL_PHONE);
                                CallPhoneDialog callPhoneDialog = new CallPhoneDialog((Activity) context,
                                        "提醒", context.getString(R.string.call_phone_desc)
                                        + crModel.telephone);
                                callPhoneDialog.initData(crModel).show();

                            } else if (!TextUtils.isEmpty(crModel.download_scheme_uri)) {
                                // With no phone number, the tap posts a CLICK_DOWNLOAD statistic
                                // and passes the scheme URI to RequestDispatcher.
                                CRController.getInstance().postStatics(crModel, ACTION.CLICK_DOWNLOAD);

                                RequestDispatcher.getInstance().dispatch(crModel.download_scheme_uri);

                            }
                        }
                    };
                    // The listener goes on the container when it exists, otherwise on the button,
                    // so only one view reacts to taps.
                    if (lvCallPhone != null) {
                        lvCallPhone.setOnClickListener(clickListener);
                    } else {
                        btnCall.setOnClickListener(clickListener);
                    }
                }
            }
        }
    }

    /**
     * Holds the container a feed row uses for its ad content. Call init first; until then every
     * other method finds a null container and does nothing.
     */
    public static class FeedsViewHolder {
        public LinearLayout feedsItemContainer;

        public FeedsViewHolder() {

        }

        public final void init(View convertView) {
            feedsItemContainer = (LinearLayout) convertView.findViewById(R.id.feeds_item_container);
        }

        /**
         * Inflates layoutId with no parent and clears the container. The new view is attached only
         * when isOnlyImage is false, but it is returned either way so the caller can place an
         * image-only view itself.
         */
        public final View resetView(Context context, int layoutId, boolean isOnlyImage) {
            final View view = ViewFactory.from(context).getLayoutInflater(context)
                    .inflate(layoutId, null);
            if (feedsItemContainer != null) {
                feedsItemContainer.removeAllViews();
                if (!isOnlyImage) {
                    feedsItemContainer.addView(view);
                }
            }
            return view;
        }

        public final void removeAll() {
            if (feedsItemContainer != null) {
                feedsItemContainer.removeAllViews();
            }
        }

        public final void addView(View view) {
            if (feedsItemContainer != null) {
                feedsItemContainer.addView(view);
            }
        }

        /**
         * Returns null when the container is missing or empty.
         */
        public final View getFirstChildView() {
            if (feedsItemContainer != null && feedsItemContainer.getChildCount() > 0)
                return feedsItemContainer.getChildAt(0);
            else return null;
        }
    }

}
