/*
 * Builds a text-only ad card with a title, a tag and an optional close button. show(CRModel) sets
 * the title, adjusts the title's right margin according to whether the close button is shown, and
 * installs a card listener. That listener lets ViewUtil or the config's listener handle the jump
 * and then posts click statistics. The click handling is written inline in the listener rather
 * than in a separate method.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.util.ViewUtil;
import com.oblatia.app.common.otherstatistics.AppStatisticsController;
import com.oblatia.framework.skin.ViewFactory;

/**
 * 帖子详情上方添加文本类型广告
 */
public class TopicDetailHeaderTextView extends BaseView {

    private Context mContext;
    private ViewGroup adContainer;
    private TextView tvAdTitle;
    private TextView tv_tuiguang;
    private View mViewClose;

    private CRRequestConfig mCRRequestConfig;
    private View mView;// 获取本view.以备外面添加

    /**
     * Without a config inflater, the skin-aware ViewFactory inflater is used. The layout is
     * inflated with no parent in both branches.
     */
    public TopicDetailHeaderTextView(Context context, CRRequestConfig crRequestConfig) {
        this.mContext = context;
        this.mCRRequestConfig = crRequestConfig;
        if (mCRRequestConfig.getLayoutInflater() == null) {
            // 使用皮肤
            mView = ViewFactory.from(mContext).getLayoutInflater(mContext).inflate(R.layout.ad_topic_detail_header_txt, null);
        } else {
            mView = mCRRequestConfig.getLayoutInflater().inflate(R.layout.ad_topic_detail_header_txt, null);
        }
        // 初始化控件.
        adContainer = (ViewGroup) mView.findViewById(R.id.rl_ad_container);
        tvAdTitle = (TextView) mView.findViewById(R.id.tvAdTitle);
        tv_tuiguang = (TextView) mView.findViewById(R.id.tv_tuiguang);
        mViewClose = mView.findViewById(R.id.iv_close);
    }

    /**
     * Returns the root built in the constructor, which is also the view the close button hides.
     */
    public View getView() {
        return mView;
    }

    /**
     * 此布局只修改标题即可
     *
     * @param cpmDO
     */
    @Override
    public void show(final CRModel cpmDO) {
        try {
            // The title is set before the layout-params cast, so it stays even if the later steps
            // fail.
            tvAdTitle.setText(cpmDO.title);
            // The cast requires the title's parent in the layout to be a RelativeLayout. Otherwise
            // a ClassCastException lands in the silent catch, and the tag, close button and click
            // listener are not bound.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvAdTitle.getLayoutParams();
            tv_tuiguang.setText(cpmDO.getTag());
            // With the close button visible, the title gets no right margin. Without it, the title
            // gets R.dimen.space_m as a pixel offset, truncated by getDimensionPixelOffset.
            if (cpmDO.showCloseBtn()) {
                layoutParams.rightMargin = 0;
                mViewClose.setVisibility(View.VISIBLE);
                mViewClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.TopicDetailHeaderTextView$1", this,
                                "onClick", new Object[]{view}, "V")) {
                            AnnaReceiver.onIntercept("com.quavolix.crsdk.view.TopicDetailHeaderTextView$1", this,
                                    "onClick", new Object[]{view}, "V");
                        } else {
                            CRController.getInstance().closeAD(cpmDO);
                            mView.setVisibility(View.GONE);
                            AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.TopicDetailHeaderTextView$1", this,
                                    "onClick", new Object[]{view}, "V");
                        }
                    }
                });
            } else {
                layoutParams.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.space_m);
                mViewClose.setVisibility(View.GONE);
            }
            // Reassigning the changed params requests a new layout so the margin takes effect.
            tvAdTitle.setLayoutParams(layoutParams);
            adContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.TopicDetailHeaderTextView$2", this,
                            "onClick", new Object[]{view}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.view.TopicDetailHeaderTextView$2", this,
                                "onClick", new Object[]{view}, "V");
                    } else {
                        // The jump comes first and statistics follow. The empty catch swallows any
                        // failure, and onMethodExit still runs after it.
                        try {
                            if (cpmDO != null) {
                                if (!ViewUtil.interceptJump(mCRRequestConfig.getActivity(), cpmDO)) {
                                    if (mCRRequestConfig.getOnCRClickListener() != null) {
                                        mCRRequestConfig.getOnCRClickListener().onClick(cpmDO);
                                    }
                                }
                                CRController.getInstance().postStatics(cpmDO, ACTION.CLICK);
                                cpmDO.isClicked = true;
                                AppStatisticsController.getInstance().popModelBySourceId("002");
                                AppStatisticsController.getInstance().sendStatisticsToServer(mContext.getApplicationContext(), cpmDO.type, "006000", 0, cpmDO.id, cpmDO.attr_text, cpmDO.attr_id);
                            }
                        } catch (Exception e) {
                        }
                        AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.TopicDetailHeaderTextView$2", this,
                                "onClick", new Object[]{view}, "V");
                    }
                }
            });
        } catch (Exception e) {
        }
    }

}
