/*
 * Shows the bottom bar of a sponsored ad, with a call-or-download button and an ad tag label on
 * either the left or the right. The base class inflates the layout from getLayout() and runs
 * initView, which looks up the views this class adds. initData with a source then hands the button
 * to a BottomHelper and copies the ad tag into both labels. setAdTagGravity and setTagSize change
 * the tag labels afterwards; each checks for null views first.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.helper.BottomHelper;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.view.base.AdBaseBottomView;
import com.oblatia.framework.ui.widgets.DownLoadScheduleView;

public class AdSponsorBottomTitleView extends AdBaseBottomView {

    private static final String TAG = "AdSponsorBottomTitleView";
    private BottomHelper mBottomHelper;
    //底部大布局
    private ViewGroup mBottomContent;
    private TextView mTvTagRight;
    private DownLoadScheduleView mTvCallDown;

    public AdSponsorBottomTitleView(Context context) {
        super(context);
    }

    public AdSponsorBottomTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSponsorBottomTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // The base setup runs first so that findView can resolve ids in the inflated layout; the
        // ids looked up here must exist in ad_sponsor_info_bottom_title.
        super.initView(context);
        mBottomContent = (ViewGroup) findView(R.id.v_bottom_content);
        mBottomHelper = new BottomHelper();
        mTvCallDown = (DownLoadScheduleView) findView(R.id.tv_call_down_title);
        mTvTagRight = (TextView) findView(R.id.tv_tuiguang_right);
    }

    public void setBottomContentPadding(int left, int top, int right, int bottom) {
        if (mBottomContent != null) {
            mBottomContent.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.ad_sponsor_info_bottom_title;
    }

    @Override
    public void initData(CRModel cr, int from) {
        // A null model still reaches the base class, but the button registration and the tag text
        // are skipped for it.
        super.initData(cr, from);
        if (cr != null) {
            // The BottomHelper decides how mTvCallDown behaves for this model, such as a call
            // action or a download with progress.
            mBottomHelper.registerCallOrDown(cr, mTvCallDown);
            checkRightAdTag(cr);
        }
    }

    @Override
    public void initData(CRModel cr) {
        super.initData(cr);
    }

    /**
     * 右侧AD标签
     *
     * @param cr
     */
    private void checkRightAdTag(CRModel cr) {
        // mTvTag and isNeedCustomTag are inherited. When a custom tag is wanted, the model's tag
        // is not written to either label, so their existing text stays.
        if (mTvTag != null && mTvTagRight != null && !isNeedCustomTag) {
            String tag = cr.getTag();
            mTvTagRight.setText(tag);
            mTvTag.setText(tag);
        }
    }

    /**
     * 设置Ad 标签的位置
     *
     * @param gravity
     */
    public void setAdTagGravity(int gravity) {
        if (mTvTag != null && mTvTagRight != null) {
            // Gravity.LEFT changes nothing and keeps the current visibility. Any other value, such
            // as Gravity.RIGHT, shows the right label and hides the left one.
            switch (gravity) {
                case Gravity.LEFT:
                    break;
                default:
                    mTvTagRight.setVisibility(View.VISIBLE);
                    mTvTag.setVisibility(View.GONE);
                    break;
            }
            // A custom tag overrides the switch: both built-in labels are hidden whatever gravity
            // was passed.
            if (isNeedCustomTag) {
                mTvTag.setVisibility(View.GONE);
                mTvTagRight.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // When onMethodEnter returns true, only onIntercept runs; otherwise only onMethodExit
        // runs. This view takes no click action of its own.
        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.AdSponsorBottomTitleView", this, "onClick",
                new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quavolix.crsdk.view.AdSponsorBottomTitleView", this, "onClick",
                    new Object[]{view}, "V");
        } else {
            AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.AdSponsorBottomTitleView", this, "onClick",
                    new Object[]{view}, "V");
        }
    }

    public TextView getTvTagRight() {
        return mTvTagRight;
    }

    public void setTagSize(float tagSize) {
        // One size is applied to the user name and both tag labels in scaled pixels, so 12f gives
        // 12sp that also follows the user's font scale.
        if (mTvUserName != null) {
            mTvUserName.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagSize);
        }
        if (mTvTag != null) {
            mTvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagSize);
        }
        if (mTvTagRight != null) {
            mTvTagRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagSize);
        }
    }

}
