/*
 * A feed item view that inflates a layout chosen by the caller into itself and exposes the child
 * widgets as public fields. The constructor inflates the layout and binds the fields. setData then
 * hands this view to the CRDataModel's own handler, together with the click and remove listeners,
 * the image width and two position flags from the FeedsAdapter. All filling of the widgets happens
 * in that handler.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.view.LayoutInflater;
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
import com.oblatia.framework.ui.widgets.DownLoadScheduleView;
import com.oblatia.sdk.common.image.LoaderImageView;

public class SponsorTopDownItemView extends LinearLayout{

    public View v_divider;
    public View top_divider;
    public LoaderImageView ivAvatar;
    public TextView tvName;
    public TextView tvTuiguang;
    public ImageView ivClose;
    public LinearLayout llContainer;
    public DownLoadScheduleView shapeTextView;
    public TextView tvContent;
    public LoaderImageView ivImage;
    public TextView tvDes;

    public SponsorTopDownItemView(Context context, int layoutResId){
        super(context);
        initView(context, layoutResId);
    }

    private void initView(Context context, int layoutResId){
        // With attachToRoot true the layout's root becomes a child of this LinearLayout, and the
        // returned view is this view itself.
        LayoutInflater inflater = ViewFactory.from(context).getLayoutInflater();
        View view = inflater.inflate(layoutResId, this, true);
        // A lookup returns null when the layout has no such id, so layouts without a widget leave
        // its field null. A cast throws if the id belongs to a different widget type.
        v_divider = view.findViewById(R.id.view_divider);
        top_divider = view.findViewById( R.id.top_divider);
        ivAvatar = (LoaderImageView) view.findViewById( R.id.iv_avatar);
        tvName = (TextView) view.findViewById( R.id.tv_name);
        tvTuiguang = (TextView) view.findViewById( R.id.tv_tuiguang);
        ivClose = (ImageView) view.findViewById( R.id.iv_close);
        llContainer = (LinearLayout) view.findViewById( R.id.ll_container);
        tvContent = (TextView) view.findViewById( R.id.tv_content);
        ivImage = (LoaderImageView) view.findViewById( R.id.iv_image);
        tvDes = (TextView) view.findViewById( R.id.tv_des);
        shapeTextView = (DownLoadScheduleView) view.findViewById( R.id.tv_call_down_title);
    }

    public void setData(Params params){
        // Every Params field read here must be non-null. The first flag is true when the item at
        // position is not the adapter's last. The second flag is upIsOrginalLastItem for the same
        // position.
        params.data.handleSponsorTopDownItemView(getContext(), params.crRequestConfig, this, params.crRequestConfig.getOnCRClickListener(), params.onCRRemoveListener, params.imageWidth, !params.feedsAdapter.currentIsLast(params.position), params.feedsAdapter.upIsOrginalLastItem(params.position));
    }

    /**
     * A plain holder that the caller fills before calling setData. Unset fields keep Java
     * defaults.
     */
    public static class Params{
        public FeedsAdapter feedsAdapter;
        public OnCRRemoveListener onCRRemoveListener;
        public CRDataModel data;
        public int imageWidth;
        public CRRequestConfig crRequestConfig;
        public int position;
    }
}
