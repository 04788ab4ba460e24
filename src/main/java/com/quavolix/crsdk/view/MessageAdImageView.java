/*
 * Shows a picture ad for the message page, with a tag and a close button. setData loads the first
 * image at screen width, then places and fills the tag. It also sets a click handler that records
 * the removal through MessageADTool and passes the ad's planid to the listener, unless the
 * AnnaReceiver hook intercepts the click.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.listener.OnRemoveADListener;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.ImageAdType;
import com.quavolix.crsdk.util.AdImageUtil;
import com.quavolix.crsdk.util.MessageADTool;
import com.quavolix.crsdk.util.ViewUtil;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.ScreenUtils;

/**
 * 消息页，广告（图片）
 */
public class MessageAdImageView extends FrameLayout {
    private LoaderImageView mIvPic;
    private TextView mTvTag;
    private ImageView mIvClose;
    public MessageAdImageView(Context context) {
        super(context);
        initView(context);
    }

    public MessageAdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.ad_item_message_image, this, true);
        mIvPic = (LoaderImageView)view.findViewById(R.id.ad_pic);
        mTvTag = (TextView)view.findViewById(R.id.ad_tvTag);
        mIvClose = (ImageView)view.findViewById(R.id.ad_ivClose);
    }

    public void setData(final CRModel model, final OnRemoveADListener listener){
        Context context = getContext();
        // With no images the picture view is not touched at all.
        if(model.images !=null && !model.images.isEmpty()) {
            AdImageUtil.showImage(mIvPic, ScreenUtils.getScreenWidth(context), ImageAdType.MESSAGE.getSize(), model.images.get(0));
        }
        ViewUtil.initTagPosition(mTvTag, model);
        String tag = model.getTag();
        // An empty tag hides the tag view; a non-empty tag does not set it back to visible here.
        if(TextUtils.isEmpty(tag)){
            mTvTag.setVisibility(GONE);
        }
        mTvTag.setText(tag);
        mIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When onMethodEnter returns true, onIntercept is called and the click returns
                // early, so the removal, the listener call and onMethodExit are all skipped.
                if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.MessageAdImageView$1", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.quavolix.crsdk.view.MessageAdImageView$1", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                MessageADTool.onRemove(model);
                // The listener may be null; when it is set, it receives the model's planid after
                // MessageADTool has handled the removal.
                if(listener != null) listener.onRemove(model.planid);
                AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.MessageAdImageView$1", this, "onClick",
                        new Object[]{v}, "V");
            }
        });
    }

}
