/*
 * Fills the bottom strip of a waterfall-flow ad card from a CRModel: title, tag, user name and a
 * round avatar. All three constructors call init, which inflates a vertical layout and looks up
 * the child views, so init must run before initData can use them. initData chooses between two
 * states. When the model allows calling or downloading, the tag is hidden and a progress button is
 * shown and set up by AdBottomDownLoadMananger. Otherwise the tag is shown and the button is
 * hidden.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.business.manager.AdBottomDownLoadMananger;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.ViewUtil;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.widgets.DownLoadScheduleView;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;

public class AdCommnunityWalterFlowBottomView extends LinearLayout {

    private TextView mTvTitle;
    private TextView mTvTag;
    private LoaderImageView mUserImage;
    private DownLoadScheduleView mTvCallDown;
    private TextView mTvUserName;

    public AdCommnunityWalterFlowBottomView(Context context) {
        super(context);
        init(context);
    }

    public AdCommnunityWalterFlowBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdCommnunityWalterFlowBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // The layout is inflated into this view, so the findViewById calls below search its
        // children. An id missing from the layout leaves its field null, and initData would then
        // fail on it.
        ViewFactory.from(context).getLayoutInflater().inflate(R.layout.ad_layout_waterfall_flow_bottom, this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mUserImage = (LoaderImageView) findViewById(R.id.iv_user);
        mTvTag = (TextView) findViewById(R.id.tv_ad_bottom_tag);
        mTvCallDown = (DownLoadScheduleView) findViewById(R.id.tv_call_down_title);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
    }

    public void initData(CRModel model) {
        // A null model changes nothing, so a reused view keeps the text, image and visibility from
        // its previous bind.
        if (model != null) {
            mTvTag.setText(model.getTag());
            mTvTitle.setText(model.title);
            mTvUserName.setText(model.screenName());
            // Fresh options on each bind: circle crop, memory cache, FIT_XY scaling and a
            // placeholder for failed loads set by ViewUtil.
            ImageDisplayOptions build = new ImageDisplayOptions();
            build.isCircle = true;
            build.cacheInMemory = true;
            build.scaleType = ImageView.ScaleType.FIT_XY;
            ViewUtil.setFailedPlaceholder(build);
            ImageLoader2.getInstance().displayImage(AppContextHolder.getContext(), mUserImage, model.screenAvatar(), build, null);
            // Both branches set both views, so exactly one of the tag and the button is visible. A
            // reused view does not keep the state of its previous model.
            if (model.tellPhone() || model.downLoad()) {
                mTvTag.setVisibility(View.GONE);
                mTvCallDown.setVisibility(View.VISIBLE);
                AdBottomDownLoadMananger.getInstance().initBtn(model, mTvCallDown);
            } else {
                mTvCallDown.setVisibility(View.GONE);
                mTvTag.setVisibility(View.VISIBLE);
            }
        }
    }
}
