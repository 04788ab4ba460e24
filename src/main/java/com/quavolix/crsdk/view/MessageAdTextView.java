/*
 * Shows a text ad for the message page, made of a round avatar from the first image, a title,
 * content, a tag and an optional divider. It also has a promotion label whose visibility follows
 * the read state kept by MessageADTool. setPromotion is public, so the label can be refreshed on
 * its own when that state changes, without resetting the rest.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.MessageADTool;
import com.quavolix.crsdk.util.ViewUtil;
import com.oblatia.app.common.util.ViewUtilController;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.views.CustomUrlTextView;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.ScreenUtils;

/**
 * 消息页，广告（文案）
 */
public class MessageAdTextView extends RelativeLayout {
    private LoaderImageView mIvAvatar;
    private TextView mTvPromotion;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvTag;
    private View mViewDivider;
    public MessageAdTextView(Context context) {
        super(context);
        initView(context);
    }

    public MessageAdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.ad_item_message_text, this, true);
        mIvAvatar = (LoaderImageView)view.findViewById(R.id.ad_roundImageView);
        mTvPromotion = (TextView) view.findViewById(R.id.ad_tvPromotion);
        mTvTitle = (TextView)view.findViewById(R.id.ad_tvTitle);
        // The content view is cast to CustomUrlTextView, so ad_tvSubTitle in the layout must be of
        // that type or initView throws ClassCastException.
        mTvContent = (CustomUrlTextView)view.findViewById(R.id.ad_tvSubTitle);
        mTvTag = (TextView)view.findViewById(R.id.ad_tvTag);
        mViewDivider = (View)view.findViewById(R.id.ad_viewDivider);
    }

    public void setData(CRModel model, boolean showDivider){
        Context context = getContext();
        if(model.images != null && !model.images.isEmpty()){
            // The avatar is requested as a circle 50 dp square, with the failure placeholder set
            // by ViewUtil; with no images the avatar is not loaded at all.
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.isCircle = true;
            options.isAvatar = true;
            options.width = ScreenUtils.dp2px(context, 50.0F);
            options.height =  options.width;
            ViewUtil.setFailedPlaceholder(options);
            ImageLoader2.getInstance().displayImage(context, mIvAvatar, model.images.get(0), options, null);
        }
        setPromotion(model.planid);
        mTvTitle.setText(model.title);
        mTvContent.setText(model.content);
        mTvTag.setText(model.getTag());
        mViewDivider.setVisibility(showDivider ? VISIBLE : GONE);
    }

    public void setPromotion(String planId){
        // A read planId hides the label; an unread one shows it and applies the tag style through
        // ViewUtilController with argument 0.
        if(MessageADTool.isRead(planId)){
            mTvPromotion.setVisibility(GONE);
        }else{
            mTvPromotion.setVisibility(VISIBLE);
            ViewUtilController.getInstance().applyTagStyle(getContext(), mTvPromotion, 0);
        }
    }
}
