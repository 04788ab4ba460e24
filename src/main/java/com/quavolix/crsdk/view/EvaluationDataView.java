/*
 * Binds one list row that shows either an ad or an evaluation item in the same layout. initView
 * inflates the layout and wires clicks on the content area and on the tag text. setData picks
 * texts, an image and a close button according to model.isAd(), and updateTime/needUpdate let the
 * owner refresh the time text. onClick sends both clickable areas through click(), which reports
 * the ad click and jumps to the ad, or dispatches a detail or tag URI and records a click report.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.listener.OnRemoveADListener;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.EvaluationData;
import com.quavolix.crsdk.model.EvaluationItemModel;
import com.quavolix.crsdk.model.ImageAdType;
import com.quavolix.crsdk.model.StatRequestParams;
import com.quavolix.crsdk.summer.IAdCommonSend;
import com.quavolix.crsdk.util.AdImageUtil;
import com.quavolix.crsdk.util.EvaluationADTool;
import com.quavolix.crsdk.util.ViewUtil;
import com.oblatia.dilutions.RequestDispatcher;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.ScreenUtils;

public class EvaluationDataView extends LinearLayout implements View.OnClickListener {

    private LoaderImageView mIvPic;
    private EvaluationLiveView mViewLiveTag;
    private ImageView mIvPlayIcon;
    private TextView mTvTitle;
    private TextView mTvTag;
    private TextView mTvOther1;
    private TextView mTvOther2;
    private TextView mTvTime;
    private ImageView mIvClose;
    // data
    private EvaluationItemModel mModel;
    /**
     * Used only for the click report, so setData must be called again if the row moves to another
     * position.
     */
    private int mPosition;

    public EvaluationDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.ad_item_evaluation, this, true);
        mIvPic = (LoaderImageView) view.findViewById(R.id.pic);
        mViewLiveTag = (EvaluationLiveView) view.findViewById(R.id.live_tag);
        mIvPlayIcon = (ImageView) view.findViewById(R.id.play_icon);
        mTvTitle = (TextView) view.findViewById(R.id.title);
        mTvTag = (TextView) view.findViewById(R.id.tag);
        mTvOther1 = (TextView) view.findViewById(R.id.other1);
        mTvOther2 = (TextView) view.findViewById(R.id.other2);
        mTvTime = (TextView) view.findViewById(R.id.time);
        mIvClose = (ImageView) view.findViewById(R.id.close);
        view.findViewById(R.id.content_container).setOnClickListener(this);
        mTvTag.setOnClickListener(this);

        int padding = getResources().getDimensionPixelSize(R.dimen.dp_6);
        // This enlarges the tag text's touch area by the dp_6 size on three sides and 0 on the
        // fourth, so the small tag is easier to tap.
        ViewUtil.expandViewTouchDelegate(mTvTag, padding, padding, 0, padding);
    }

    /**
     * Values are gathered into locals and applied at the end by position: other1 goes to the tag
     * view, other2 goes to the first extra line, and tag goes to the second. Ads never set tag, so
     * their second extra line is always hidden.
     */
    public void setData(final EvaluationItemModel model, int position, final OnRemoveADListener listener) {
        mModel = model;
        mPosition = position;
        String imageUrl = null;
        String title = null;
        String tag = null;
        String other1 = null;
        String other2 = null;
        int viewPlayIcon = View.GONE;
        if (model.isAd()) {
            SkinManager.getInstance().setTextColor(mTvTag, R.color.black_c);
            // A null or empty image list gives no image, and the picture view is then hidden
            // further down.
            imageUrl = model.mAdData.images == null || model.mAdData.images.isEmpty() ? null : model.mAdData.images.get(0);
            title = model.mAdData.getTitle();
            other1 = model.mAdData.user == null ? null : model.mAdData.user.screen_name;
            other2 = model.mAdData.getTag();
            if (model.mAdData.has_shut_action == 1) {
                mIvClose.setVisibility(VISIBLE);
                mIvClose.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.EvaluationDataView$1", this, "onClick", new Object[]{v}, "V")) {
                            AnnaReceiver.onIntercept("com.quavolix.crsdk.view.EvaluationDataView$1", this, "onClick", new Object[]{v}, "V");
                        } else {
                            // The model is flagged as closed before the listener removes it by ID
                            // string. closeAD is then told about the ad.
                            model.mIsClose = true;
                            if (listener != null) {
                                listener.onRemove(String.valueOf(model.getID()));
                            }
                            CRController.getInstance().closeAD(model.mAdData);
                            AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.EvaluationDataView$1", this, "onClick", new Object[]{v}, "V");
                        }
                    }
                });
            } else {
                mIvClose.setVisibility(GONE);
            }
        } else {
            SkinManager.getInstance().setTextColor(mTvTag, R.color.colour_a);
            mIvClose.setVisibility(GONE);
            // Without evaluation data the method returns before touching the image, texts or time,
            // so those views keep whatever they showed before.
            if (model.mEvaluationData == null) {
                return;
            }
            imageUrl = model.mEvaluationData.getImageUrl();
            viewPlayIcon = model.mEvaluationData.showPlayIcon() ? View.VISIBLE : View.GONE;
            title = model.mEvaluationData.getTitle();
            other1 = model.mEvaluationData.getTag();
            other2 = model.mEvaluationData.getOther1();
            tag = model.mEvaluationData.getOther2();
        }
        if (TextUtils.isEmpty(imageUrl)) {
            mIvPic.setVisibility(GONE);
        } else {
            int padding = getResources().getDimensionPixelSize(R.dimen.evaluation_padding);
            // The image fills the screen width minus the padding on both sides. For example, a
            // 1080 px screen with 36 px padding gives 1080 - 72 = 1008 px, scaled to the
            // EVALUATION ad size.
            int width = ScreenUtils.getScreenWidth(getContext()) - (2 * padding);
            AdImageUtil.showImageWithFixScale(mIvPic, width, ImageAdType.EVALUATION.getSize(), imageUrl);
            mIvPic.setVisibility(VISIBLE);
        }
        mViewLiveTag.setData(model);
        mIvPlayIcon.setVisibility(viewPlayIcon);
        setTextView(mTvTitle, title);
        setTextView(mTvTag, other1);
        setTextView(mTvOther1, other2);
        setTextView(mTvOther2, tag);
        updateTime();
    }

    private void setTextView(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(VISIBLE);
        }
    }

    /**
     * Only evaluation items carry a time text; for ads or missing data the time view is hidden.
     */
    public void updateTime() {
        String time = null;
        if (mModel != null && !mModel.isAd() && mModel.mEvaluationData != null) {
            time = mModel.mEvaluationData.getActionDesc();
        }
        setTextView(mTvTime, time);
    }

    /**
     * Ads and rows without evaluation data never ask to be refreshed.
     */
    public boolean needUpdate() {
        if (mModel != null && !mModel.isAd() && mModel.mEvaluationData != null) {
            return mModel.mEvaluationData.needUpdate();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // When onMethodEnter returns true the click goes to onIntercept and is not handled;
        // otherwise it is routed and onMethodExit follows.
        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.EvaluationDataView", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quavolix.crsdk.view.EvaluationDataView", this, "onClick", new Object[]{v}, "V");
        } else {
            int id = v.getId();
            if (id == R.id.content_container) {
                click(false);
            } else if (id == R.id.tag) {
                click(true);
            }
            AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.EvaluationDataView", this, "onClick", new Object[]{v}, "V");
        }
    }

    private void click(boolean isTagClick) {
        if (mModel == null) {
            return;
        }
        // An ad click marks the ad as clicked and posts a CLICK statistic. It then opens the ad
        // unless interceptJump reports that it handled the click itself.
        if (mModel.isAd()) {
            mModel.mAdData.isClicked = true;
            CRController.getInstance().postStatics(mModel.mAdData, ACTION.CLICK);
            Context context = getContext();
            if (!ViewUtil.interceptJump(context, mModel.mAdData)) {
                ProtocolInterpreter.getDefault().create(IAdCommonSend.class).handleADJump(context.getApplicationContext(), mModel.mAdData);
            }
        } else {
            EvaluationData model = mModel.mEvaluationData;
            if (model == null) {
                return;
            }
            // Source types 3 and 7 send a view request only on a main content tap, never on a tag
            // tap.
            if ((model.source_type == 3 || model.source_type == 7) && !isTagClick) {
                CRController.getInstance().requestViewact(model.item_id, model.source_type);
            }
            String uri;
            if (isTagClick) {
                uri = model.getTagJumpUri();
            } else {
                uri = model.getDetailJumpUri();
            }
            if (!TextUtils.isEmpty(uri)) {
                RequestDispatcher.getInstance().dispatch(uri);
            }
            // The click report is added even when the URI is empty and nothing was dispatched.
            EvaluationADTool.addReportItem(StatRequestParams.getClickStatParams(mModel, mPosition, isTagClick));
        }
    }
}
