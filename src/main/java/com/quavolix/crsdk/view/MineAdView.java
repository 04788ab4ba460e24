/*
 * Shows a single picture ad for the "my" tab, with a tag and optional top and bottom dividers.
 * setData draws the first image through AbDataModel at the MY_TAB size and screen width, then
 * places and fills the tag. It sets each divider from the model's flags, and a null model leaves
 * the view unchanged.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.ImageAdType;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.view.model.AbDataModel;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.model.ImageSize;
import com.oblatia.sdk.core.ScreenUtils;

public class MineAdView extends FrameLayout {

    private View mViewRoot;
    private LoaderImageView mIV;
    private TextView mTvTag;
    private View mTopDivider;
    private View mBottomDivider;

    public MineAdView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mViewRoot = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.ad_item_mine, this, true);
        mIV = (LoaderImageView)mViewRoot.findViewById(R.id.iv);
        mTvTag = (TextView)mViewRoot.findViewById(R.id.tvTag);
        mTopDivider = (View)mViewRoot.findViewById(R.id.topDivider);
        mBottomDivider = (View)mViewRoot.findViewById(R.id.bottomDivider);
    }

    public void setData(CRModel item){
        if (item != null) {
            Context context = getContext();
            // The big image size is worked out from the model and the MY_TAB size before
            // setBigImage uses it; with no images the picture is left untouched.
            if (item.images != null && !item.images.isEmpty()) {
                ImageSize displayOption = AbDataModel.getBigImageSize(item, ImageAdType.MY_TAB.getSize());
                AbDataModel.setBigImage(context, item.images.get(0), null, mIV, displayOption,
                        ScreenUtils.getScreenWidth(context), 1, item);
            }
            ViewUtil.initTagPosition(mTvTag,item);
            mTvTag.setText(item.getTag());
            // Both dividers are set on every call, so a reused view takes the new model's flags.
            mTopDivider.setVisibility(item.showTopDivider ? VISIBLE : GONE);
            mBottomDivider.setVisibility(item.showBottomDivider ? VISIBLE : GONE);
        }
    }
}
