/*
 * Holds the child views of a right-picture text feed item, inflated from a layout id the caller
 * chooses. The fields are public so that CRDataModel.handleRightPicTextItemView, which setData
 * calls with this view, can fill them. Besides the config, listeners and radius, setData passes
 * two position flags computed from the adapter. The chosen layout must contain every id looked up
 * in initView, because the tuiguang text and the avatar are used right after the lookup.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.adapter.FeedsAdapter;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.view.model.CRDataModel;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.common.image.LoaderImageView;

public class RightPicTextItemView extends LinearLayout {
    public LinearLayout llContainer;

    public ImageView ivClose;
    public TextView tvTitle;
    private LoaderImageView ivAvatar;
    public AdSponsorBottomTitleView llAvatarBottom;
    public TextView tvName;
    public TextView tvTuiguang;
    public LoaderImageView ivImage;
    public View v_divider;
    public View top_divider;

    /**
     * Bundles the inputs to setData. data and crRequestConfig are dereferenced unconditionally;
     * feedsAdapter may be null.
     */
    public static class Params {
        public CRRequestConfig crRequestConfig;
        public CRDataModel data;
        public FeedsAdapter feedsAdapter;
        public OnCRRemoveListener onCRRemoveListener;
        public int position;
        public int radius;
    }

    public RightPicTextItemView(Context context, int layoutId) {
        super(context);
        initView(context, layoutId);
    }

    private void initView(Context context, int layoutId) {
        // Attaching to this makes the inflated layout a child of this LinearLayout, and the
        // lookups below search that subtree.
        View childView = ViewFactory.from(context).getLayoutInflater().inflate(layoutId, this, true);
        this.tvTitle = (TextView) childView.findViewById(R.id.tv_title);
        this.ivImage = (LoaderImageView) childView.findViewById(R.id.iv_image);
        this.llContainer = (LinearLayout) childView.findViewById(R.id.rl_ad_container);
        this.llAvatarBottom = (AdSponsorBottomTitleView) childView.findViewById(R.id.ll_avatar_bottom);
        this.ivAvatar = (LoaderImageView) childView.findViewById(R.id.iv_avatar);
        this.tvName = (TextView) childView.findViewById(R.id.tv_name);
        this.tvTuiguang = (TextView) childView.findViewById(R.id.tv_tuiguang);
        this.ivClose = (ImageView) childView.findViewById(R.id.iv_title_close);
        // Done once at creation: the tuiguang text is left-aligned and the avatar is hidden for
        // every bound item.
        this.tvTuiguang.setGravity(Gravity.LEFT);
        this.v_divider = childView.findViewById(R.id.divider);
        this.top_divider = childView.findViewById(R.id.top_divider);
        this.ivAvatar.setVisibility(View.GONE);
    }

    /**
     * With no adapter, the first flag is true and the second false. Otherwise the first is the
     * negation of currentIsLast(position) and the second is upIsOrginalLastItem(position).
     */
    public void setData(Params params) {
        params.data.handleRightPicTextItemView(getContext(), params.feedsAdapter, params.crRequestConfig, this,
                params.crRequestConfig.getOnCRClickListener(), params.onCRRemoveListener, params.radius,
                params.feedsAdapter == null ? true : !params.feedsAdapter.currentIsLast(params.position),
                params.feedsAdapter == null ? false : params.feedsAdapter.upIsOrginalLastItem(params.position));
    }
}
