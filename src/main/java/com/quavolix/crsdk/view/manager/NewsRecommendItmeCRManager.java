/*
 * Builds list item views for a news-recommendation ad slot. createCRView inflates a container
 * layout, stores a new FeedsViewHolder as the view's tag, and hands the filling to
 * CRDataModel.handleNewsDetailItemView along with image sizes computed once in the constructor.
 * Removal requests from an item reach the adapter's removeAD only while the adapter reference is
 * still set. When the ad model carries a telephone number, callPhoneHandler wires a click that
 * posts a CALL_PHONE statistic and opens a call dialog. releaseAll clears video state and drops
 * the config, context and adapter.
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
import com.quavolix.crsdk.adapter.NewsRecommendCRLGAdapter;
import com.quavolix.crsdk.dialog.CallPhoneDialog;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.video.core.JCMediaManager;
import com.quavolix.crsdk.view.model.CRDataModel;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.core.ScreenUtils;

public class NewsRecommendItmeCRManager {


    private int mImageWidth;
    private int mImageHeight;

    protected NewsRecommendCRLGAdapter mFeedsAdapter;
    protected Context mContext;
    protected FeedsViewHolder mHolder;
    protected CRRequestConfig mCRRequestConfig;

    public NewsRecommendItmeCRManager(Context context, CRRequestConfig cRRequestConfig, NewsRecommendCRLGAdapter adapter) {
        super();
        mContext = context;
        mCRRequestConfig = cRRequestConfig;
        mFeedsAdapter = adapter;
        // Splits the screen width, less 30 dp, into thirds. For example, on a 1080 px screen where
        // 30 dp is 90 px this gives (1080 - 90) / 3 = 330 px, and the cast drops any fraction.
        mImageWidth = (int) ((ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 30f)) / 3f);
        // Height is two thirds of the width plus 25 dp. With a width of 330 px and 25 dp as 75 px,
        // this is 660 / 3f = 220 plus 75, or 295 px.
        mImageHeight = (int) (mImageWidth * 2 / 3f + ScreenUtils.dip2px(mContext, 25f));
    }

    /**
     * Before the swap, a previous config that is not a video topic has its video status released,
     * and the media manager is reset for the new config's unique video id. A video-topic config,
     * or no previous config, is replaced without that reset.
     */
    public final void setCRRequestConfig(CRRequestConfig cRRequestConfig) {

        if (mCRRequestConfig != null && !mCRRequestConfig.isVideoTopic()) {
            mCRRequestConfig.releaseVideoStatus();
            JCMediaManager.resetMediaManagerStatus(
                    cRRequestConfig.getUniqueVideoId(), false);
        }
        mCRRequestConfig = cRRequestConfig;
    }

    public final CRRequestConfig getCRRequestConfig() {
        return mCRRequestConfig;
    }

    /**
     * 清空该广告的所有状态
     */
    public final void releaseAll() {
        // Afterwards the config is null. createCRView reads the config without a check, so a new
        // one must be set through setCRRequestConfig before the next use, and removal callbacks
        // find no adapter and do nothing.
        if (mCRRequestConfig != null) {
            /* 清空该广告的所有状态 */
            mCRRequestConfig.releaseVideoStatus();
            mCRRequestConfig = null;
        }
        mContext = null;
        mFeedsAdapter = null;
    }

    /**
     * Always inflates a fresh container and a new holder and ignores convertView, so nothing is
     * recycled here. The holder is kept in mHolder as well as in the view's tag before
     * createCustomCRView fills it.
     */
    public final View createCRView(int position, CRDataModel dataModel,
                                   View convertView) {
        mHolder = new FeedsViewHolder();
        View contentView;
        // A layout inflater supplied by the config takes precedence; otherwise the skin
        // ViewFactory's inflater for the context is used.
        if (mCRRequestConfig.getLayoutInflater() == null) {
            contentView = ViewFactory
                    .from(mContext).getLayoutInflater(mContext)
                    .inflate(R.layout.ad_feeds_item_container, null);
        } else {
            contentView = mCRRequestConfig.getLayoutInflater()
                    .inflate(R.layout.ad_feeds_item_container, null);
        }
        mHolder.init(contentView);
        contentView.setTag(mHolder);
        createCustomCRView(mHolder, position, dataModel);
        return contentView;
    }

    /**
     * The item handler receives mHolder rather than the holder argument, plus the precomputed
     * image sizes. When called from createCRView both are the same object. The phone button is set
     * up on the argument holder's container only when the model has a non-empty telephone.
     */
    public void createCustomCRView(NewsRecommendItmeCRManager.FeedsViewHolder holder, int position, CRDataModel dataModel) {
        dataModel.handleNewsDetailItemView(mContext, mFeedsAdapter, mCRRequestConfig, mHolder, new OnCRRemoveListener() {
            @Override
            public void onRemoveAD(int position) {
                // releaseAll nulls the adapter, so a removal that arrives later is ignored.
                if (mFeedsAdapter != null) {
                    mFeedsAdapter.removeAD(position);
                }
            }
        }, mImageWidth, mImageHeight);

        if (dataModel.getCRModel() != null && !TextUtils.isEmpty(dataModel.getCRModel().telephone)) {
            callPhoneHandler(mContext, holder.feedsItemContainer, dataModel.getCRModel());
        }


    }

    /**
     * Feed容器ViewHolder
     */
    public static class FeedsViewHolder {
        /**
         * Root container looked up in the inflated layout. It is null before init or when the
         * layout lacks the id, and then every helper below leaves it alone.
         */
        public LinearLayout feedsItemContainer;

        public final void init(View view) {
            feedsItemContainer = (LinearLayout) view
                    .findViewById(R.id.feeds_item_container);
        }

        /**
         * Always inflates viewResId and clears the container. The new view is added only when
         * isNormal is false, so in the normal case the caller gets back a view that is not
         * attached to the container.
         */
        public final View resetView(Context context, int viewResId, boolean isNormal) {

            View view = ViewFactory.from(context).getLayoutInflater(context).inflate(viewResId, null);
            if (feedsItemContainer != null) {
                feedsItemContainer.removeAllViews();
                if (!isNormal) {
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
            if (feedsItemContainer != null)
                feedsItemContainer.addView(view);
        }
    }

    /**
     * Nothing happens unless the view, the model and the call icon inside the view all exist. The
     * icon is hidden for image_style 4 or an empty telephone and shown otherwise.
     */
    protected void callPhoneHandler(final Context context, View view, final CRModel crModel) {
        if (view != null) {
            ImageView callPhoneImage = (ImageView) view.findViewById(R.id.ivCallPhone);
            if (crModel != null && callPhoneImage != null) {
                if (!TextUtils.isEmpty(crModel.telephone)) {
                    if (crModel.image_style == 4) {
                        callPhoneImage.setVisibility(View.GONE);
                    } else {
                        callPhoneImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    callPhoneImage.setVisibility(View.GONE);
                }
                // The click target is lvCallPhone when the layout has it, with the icon itself as
                // the fallback. Listeners are attached only for an Activity context, because the
                // dialog is constructed with an Activity.
                View lvCallPhone = view.findViewById(R.id.lvCallPhone);
                if (context instanceof Activity) {
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records the CALL_PHONE statistic before showing the dialog, whose
                            // message is the call_phone_desc string followed by the number.
                            CRController.getInstance().postStatics(crModel, ACTION.CALL_PHONE);
                            CallPhoneDialog mCallMyDoctorDialog = new CallPhoneDialog((Activity) context, "提醒",
                                    context.getString(R.string.call_phone_desc) + crModel.telephone);
                            mCallMyDoctorDialog.initData(crModel).show();
                        }
                    };
                    if (lvCallPhone != null) {
                        lvCallPhone.setOnClickListener(listener);
                    } else {
                        callPhoneImage.setOnClickListener(listener);
                    }
                }
            }
        }
    }

    /**
     * The default visible range runs from the top of the screen to the full screen height, and the
     * reported item height is 0.
     */
    public int getRangeStart() {
        return 0;
    }

    public int getRangeEnd() {
        return ScreenUtils.getScreenHeight(mContext);
    }

    public int getItemHeight() {
        return 0;
    }
}
