/*
 * Builds and fills an ad card with a picture, a name line, a description line, a tag, an optional
 * close button and a download button. The constructor inflates the layout once and caches its
 * child views. show(CRModel) binds a model into those views and attaches listeners that capture
 * that model, so calling show again rebinds the same views. A tap on the card goes to handleClick,
 * which records statistics and then either lets ViewUtil take the jump or passes the model to the
 * config's click listener. downloadApk starts a download directly on Wi-Fi and goes through a
 * confirmation callback on other networks.
 */
package com.quavolix.crsdk.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.business.manager.AdBottomDownLoadMananger;
import com.quavolix.crsdk.listener.OnCheckDownloadApkListener;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.util.UrlUtil;
import com.quavolix.crsdk.util.ViewUtil;
import com.oblatia.app.common.otherstatistics.AppStatisticsController;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.ui.widgets.DownLoadScheduleView;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.size.ImageWH;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.ScreenUtils;
import com.qiniu.android.utils.StringUtils;

public class TopicDetailHeaderDownloadView extends BaseView {

    private Context mContext;
    /**
     * Supplies the optional inflater, the Activity passed to ViewUtil.interceptJump and the click
     * listener that handleClick calls.
     */
    private CRRequestConfig mCRRequestConfig;
    private View mView;// 获取本view.以备外面添加
    private ViewGroup adContainer;
    private LoaderImageView ivAdDownloadPic;
    private TextView tvAdDownloadName;
    private TextView tvAdDownloadContent;
    private DownLoadScheduleView tvADDownload;
    private TextView tv_tuiguang;
    private View mViewClose;

    public TopicDetailHeaderDownloadView(Context context, CRRequestConfig config) {
        this.mContext = context;
        this.mCRRequestConfig = config;
        // A config without its own inflater falls back to the context's LayoutInflater. Either way
        // the layout is inflated with no parent, so the root's layout params are not resolved
        // until a caller adds getView() to a container.
        if (mCRRequestConfig.getLayoutInflater() == null) {
            // 使用皮肤
            ViewFactory.from(mContext).getLayoutInflater(mContext);
            mView = LayoutInflater.from(mContext).inflate(R.layout.ad_topic_detail_header_download, null);
        } else {
            mView = mCRRequestConfig.getLayoutInflater().inflate(R.layout.ad_topic_detail_header_download, null);
        }
        // 初始化控件.
        adContainer = (ViewGroup) mView.findViewById(R.id.rl_ad_download);
        ivAdDownloadPic = (LoaderImageView) mView.findViewById(R.id.ivAdDownloadPic);
        tvAdDownloadName = (TextView) mView.findViewById(R.id.tvAdDownloadName);
        tvAdDownloadContent = (TextView) mView.findViewById(R.id.tvAdDownloadContent);
        tvADDownload = (DownLoadScheduleView) mView.findViewById(R.id.tvADDownload);
        tv_tuiguang = (TextView) mView.findViewById(R.id.tv_tuiguang);
        mViewClose = mView.findViewById(R.id.iv_close);
    }

    /**
     * Returns the root inflated once in the constructor. Callers add it to their own hierarchy,
     * and the close button hides this same root.
     */
    public View getView() {
        return mView;
    }

    @Override
    public void show(final CRModel crModel) {
        try {
            // The background is set before the image check, so a model with no images still shows
            // R.color.black_f in the picture slot.
            ivAdDownloadPic.setBackgroundResource(R.color.black_f);
            // images must be non-null, because a null list throws and the catch at the end skips
            // every later binding. Only the first URL is ever displayed.
            if (crModel.images.size() > 0) {//显示图片
                String pic = crModel.images.get(0);
                if (!StringUtils.isNullOrEmpty(pic)) {
                    // 设置是否适配布局
                    ImageDisplayOptions options = new ImageDisplayOptions();
                    options.autoSize = true;
                    options.placeholderColor = SkinManager.getInstance().getColor(R.color.black_f);
                    options.scaleType = ImageView.ScaleType.FIT_XY;
                    // The size is parsed from the URL. When it is null, width and height keep
                    // their defaults in the options and only autoSize, the placeholder and the
                    // scale type apply.
                    ImageWH imageWH = UrlUtil.getImageWHByUrl(pic);
                    if (imageWH != null) {
                        // Example: 50dp at density 2 is 100px. For a URL size of 300x150, height
                        // becomes 100 * 150 / 300 = 50px.
                        options.width = ScreenUtils.dip2px(mContext, 50);
                        // 保持高宽比例不变
                        int width = imageWH.getWidth();
                        int height = imageWH.getHeight();
                        // A zero width from the URL throws ArithmeticException here. The outer
                        // catch then skips the title, close button and click bindings.
                        options.height = options.width * height / width;
                    }
                    // The listener argument is null, so no load result is reported back to this
                    // view.
                    ImageLoader2.getInstance().display(mContext,
                            ivAdDownloadPic, pic, options, null);
                }
            }

            // This binding is overwritten by the content-dependent block below, which sets
            // tvAdDownloadName again in every branch.
            if (!StringUtils.isNullOrEmpty(crModel.title)) {
                tvAdDownloadName.setVisibility(View.VISIBLE);
                tvAdDownloadName.setText(crModel.title);
            } else {
                tvAdDownloadName.setVisibility(View.GONE);
            }
            tv_tuiguang.setText(crModel.getTag());

            // 添加关闭按钮
            if (crModel.showCloseBtn()) {
                mViewClose.setVisibility(View.VISIBLE);
                mViewClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When the Anna receiver claims the call, only onIntercept runs and the
                        // close is skipped. Otherwise the body runs and onMethodExit follows it.
                        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.TopicDetailHeaderDownloadView$1", this,
                                "onClick", new Object[]{view}, "V")) {
                            AnnaReceiver.onIntercept("com.quavolix.crsdk.view.TopicDetailHeaderDownloadView$1", this,
                                    "onClick", new Object[]{view}, "V");
                        } else {
                            CRController.getInstance().closeAD(crModel);
                            mView.setVisibility(View.GONE);
                            AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.TopicDetailHeaderDownloadView$1", this,
                                    "onClick", new Object[]{view}, "V");
                        }
                    }
                });
            } else {
                mViewClose.setVisibility(View.GONE);
            }
            // With empty content, the name line falls back to the user's screen name and the title
            // moves to the description line. Example: title "T", content "" and screen_name "S"
            // give name "S" and description "T". With content "C" instead, the result is name "T"
            // and description "C".
            if (android.text.TextUtils.isEmpty(crModel.content)) {
                if (crModel.user != null && !android.text.TextUtils.isEmpty(crModel.user.screen_name)) {
                    tvAdDownloadName.setVisibility(View.VISIBLE);
                    tvAdDownloadName.setText(crModel.user.screen_name);
                } else {
                    tvAdDownloadName.setVisibility(View.GONE);
                }
                if (!com.oblatia.sdk.core.StringUtils.isEmpty(crModel.title)) {
                    tvAdDownloadContent.setVisibility(View.VISIBLE);
                    tvAdDownloadContent.setText(crModel.title);
                } else {
                    tvAdDownloadContent.setVisibility(View.GONE);
                }
            } else {
                if (!android.text.TextUtils.isEmpty(crModel.title)) {
                    tvAdDownloadName.setVisibility(View.VISIBLE);
                    tvAdDownloadName.setText(crModel.title);
                } else {
                    tvAdDownloadName.setVisibility(View.GONE);
                }
                if (!com.oblatia.sdk.core.StringUtils.isEmpty(crModel.content)) {
                    tvAdDownloadContent.setVisibility(View.VISIBLE);
                    tvAdDownloadContent.setText(crModel.content);
                } else {
                    tvAdDownloadContent.setVisibility(View.GONE);
                }
            }

            // The state and behaviour of the download button are left to AdBottomDownLoadMananger.
            // This view only supplies the model and the button.
            AdBottomDownLoadMananger.getInstance().initBtn(crModel, tvADDownload);

            // Card taps always pass isDownloadBtn false, so they post ACTION.CLICK and mark the
            // model as clicked.
            adContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.TopicDetailHeaderDownloadView$2", this,
                            "onClick", new Object[]{view}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.view.TopicDetailHeaderDownloadView$2", this,
                                "onClick", new Object[]{view}, "V");
                    } else {
                        handleClick(crModel, false);
                        AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.TopicDetailHeaderDownloadView$2", this,
                                "onClick", new Object[]{view}, "V");
                    }
                }
            });
        } catch (Exception ex) {
            // A failure stops binding at that point. Views already bound keep their new values,
            // and the rest keep whatever the previous show left.
            ex.printStackTrace();
        }

    }

    /**
     * Statistics are posted before the jump decision, so they are sent even when ViewUtil takes
     * the jump. isDownloadBtn picks ACTION.CLICK_DOWNLOAD or ACTION.CLICK, and for download taps
     * it leaves isClicked unchanged.
     */
    private void handleClick(CRModel crModel, boolean isDownloadBtn) {
        try {
            if (crModel != null) {
                CRController.getInstance().postStatics(crModel, isDownloadBtn ? ACTION.CLICK_DOWNLOAD : ACTION.CLICK);
                if (!isDownloadBtn) {
                    crModel.isClicked = true;
                }
                AppStatisticsController.getInstance().popModelBySourceId("002");
                StatisticsAgent.onEvent(mContext.getApplicationContext(), "qzxq-xzyy");
                AppStatisticsController.getInstance().sendStatisticsToServer(mContext.getApplicationContext(), crModel.type, "009000", 0, crModel.id, crModel.attr_text, crModel.attr_id);

                // When interceptJump returns true, it has taken the tap. Only otherwise does the
                // config's listener, if one is set, receive the model.
                if (!ViewUtil.interceptJump(mCRRequestConfig.getActivity(), crModel)) {
                    if (mCRRequestConfig.getOnCRClickListener() != null) {
                        mCRRequestConfig.getOnCRClickListener().onClick(crModel);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On Wi-Fi the APK download starts at once. On other networks, ViewUtil.handleAdApkDownload
     * receives a callback that starts the same download when its download() is invoked.
     */
    private void downloadApk(final Activity activity, final String downUrl) {
        try {
            if (NetworkUtils.isWifi(mContext.getApplicationContext())) {
                ViewUtil.apkDownload(activity, downUrl);
            } else {
                ViewUtil.handleAdApkDownload(activity, new OnCheckDownloadApkListener() {
                    @Override
                    public void download() {
                        ViewUtil.apkDownload(activity, downUrl);
                    }
                });
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


}
