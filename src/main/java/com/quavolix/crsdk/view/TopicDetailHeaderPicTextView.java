/*
 * Builds and fills an ad card with an image, two text lines, a tag and an optional close button.
 * The constructor inflates the layout once and caches the child views. show(CRModel) binds a model
 * and installs listeners that capture it. A tap on the card goes to handleClick, which first lets
 * ViewUtil or the config's listener handle the jump, then posts click statistics and marks the
 * model as clicked.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.util.UrlUtil;
import com.quavolix.crsdk.util.ViewUtil;
import com.oblatia.app.common.otherstatistics.AppStatisticsController;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.size.ImageWH;
import com.oblatia.sdk.core.ScreenUtils;
import com.oblatia.sdk.core.StringUtils;

/**
 * 帖子详情上方添加图片文本类型广告
 */
public class TopicDetailHeaderPicTextView extends BaseView {

    private Context mContext;
    private CRRequestConfig mCRRequestConfig;
    private View mView;// 获取本view.以备外面添加
    private ViewGroup adContainer;
    private LoaderImageView ivImage;
    private TextView tvContent;
    private TextView tvDes;
    private TextView tv_tuiguang;
    private View mViewClose;

    public TopicDetailHeaderPicTextView(Context context, CRRequestConfig crRequestConfig) {
        this.mContext = context;
        this.mCRRequestConfig = crRequestConfig;
        // Without a config inflater, the skin-aware inflater from ViewFactory inflates the layout.
        // In both branches the layout is inflated with no parent.
        if (mCRRequestConfig.getLayoutInflater() == null) {
            // 使用皮肤
            mView = ViewFactory.from(mContext).getLayoutInflater(mContext).inflate(R.layout.ad_topic_detail_header_pic_txt, null);
        } else {
            mView = mCRRequestConfig.getLayoutInflater().inflate(R.layout.ad_topic_detail_header_pic_txt, null);
        }
        // 初始化控件.
        adContainer = (ViewGroup) mView.findViewById(R.id.ll_ad_container);
        ivImage = (LoaderImageView) mView.findViewById(R.id.iv_image);
        tvContent = (TextView) mView.findViewById(R.id.tv_content);
        tvDes = (TextView) mView.findViewById(R.id.tv_des);
        tv_tuiguang = (TextView) mView.findViewById(R.id.tv_tuiguang);
        mViewClose = mView.findViewById(R.id.iv_close);
    }

    public View getView() {
        return mView;
    }

    /**
     * 修改展示的数据
     */
    @Override
    public void show(final CRModel crModel) {
        try {
            // The background is applied whether or not an image follows, so an empty images list
            // still shows R.color.black_f in the image slot.
            ivImage.setBackgroundResource(R.color.black_f);
            // images must be non-null, since a null list throws into the silent catch before
            // anything else is bound. Only the first URL is displayed.
            if (crModel.images.size() > 0) {//显示图片
                String pic = crModel.images.get(0);
                if (!StringUtils.isEmpty(pic)) {
                    // 设置是否适配布局
                    ImageDisplayOptions options = new ImageDisplayOptions();
                    options.autoSize = true;
                    options.placeholderColor = SkinManager.getInstance().getColor(R.color.black_f);
                    options.scaleType = ImageView.ScaleType.FIT_XY;
                    // When no size can be read from the URL, width and height stay at their
                    // defaults and only autoSize, the placeholder and FIT_XY apply.
                    ImageWH imageWH = UrlUtil.getImageWHByUrl(pic);
                    if (imageWH != null) {
                        // Example: 50dp at density 3 is 150px. For a URL size of 200x100, height
                        // becomes 150 * 100 / 200 = 75px.
                        options.width = ScreenUtils.dip2px(mContext, 50);
                        // 保持高宽比例不变
                        int width = imageWH.getWidth();
                        int height = imageWH.getHeight();
                        // A zero width throws here, and the silent catch then skips the tag,
                        // texts, close button and click listener.
                        options.height = options.width * height / width;
                    }
                    ImageLoader2.getInstance().display(mContext,
                            ivImage, pic, options, null);
                }
            }
            tv_tuiguang.setText(crModel.getTag());
            // 添加关闭按钮
            if (crModel.showCloseBtn()) {
                mViewClose.setVisibility(View.VISIBLE);
                mViewClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When the Anna receiver claims the click, only onIntercept runs.
                        // Otherwise the close runs, followed by onMethodExit.
                        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.TopicDetailHeaderPicTextView$1", this,
                                "onClick", new Object[]{view}, "V")) {
                            AnnaReceiver.onIntercept("com.quavolix.crsdk.view.TopicDetailHeaderPicTextView$1", this,
                                    "onClick", new Object[]{view}, "V");
                        } else {
                            CRController.getInstance().closeAD(crModel);
                            mView.setVisibility(View.GONE);
                            AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.TopicDetailHeaderPicTextView$1", this,
                                    "onClick", new Object[]{view}, "V");
                        }
                    }
                });
            } else {
                mViewClose.setVisibility(View.GONE);
            }
            // With empty content, tvContent shows the user's screen name and tvDes shows the
            // title. Otherwise tvContent shows the title and tvDes shows the content. Example:
            // title "T", content "" and screen_name "S" give "S" over "T", while content "C" gives
            // "T" over "C".
            if (TextUtils.isEmpty(crModel.content)) {
                if (crModel.user != null && !TextUtils.isEmpty(crModel.user.screen_name)) {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(crModel.user.screen_name);
                } else {
                    tvContent.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(crModel.title)) {
                    tvDes.setVisibility(View.VISIBLE);
                    tvDes.setText(crModel.title);
                } else {
                    tvDes.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(crModel.title)) {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(crModel.title);
                } else {
                    tvContent.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(crModel.content)) {
                    tvDes.setVisibility(View.VISIBLE);
                    tvDes.setText(crModel.content);
                } else {
                    tvDes.setVisibility(View.GONE);
                }
            }
            // Each show replaces this listener, so a tap always handles the most recently bound
            // model.
            adContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.TopicDetailHeaderPicTextView$2", this,
                            "onClick", new Object[]{view}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.view.TopicDetailHeaderPicTextView$2", this,
                                "onClick", new Object[]{view}, "V");
                    } else {
                        handleClick(crModel);
                        AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.TopicDetailHeaderPicTextView$2", this,
                                "onClick", new Object[]{view}, "V");
                    }
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * 处理点击事件
     */
    private void handleClick(CRModel crModel) {
        // A null model does nothing. The jump is attempted before statistics, so an exception from
        // interceptJump or the listener skips postStatics, the isClicked flag and the server
        // report.
        if (crModel != null) {
            try {
                if (!ViewUtil.interceptJump(mCRRequestConfig.getActivity(), crModel)) {
                    if (mCRRequestConfig.getOnCRClickListener() != null) {
                        mCRRequestConfig.getOnCRClickListener().onClick(crModel);
                    }
                }
                CRController.getInstance().postStatics(crModel, ACTION.CLICK);
                crModel.isClicked = true;
                // The source id "002" is popped before the report is sent with code "006000" and
                // the model's type, id and attribute fields.
                AppStatisticsController.getInstance().popModelBySourceId("002");
                AppStatisticsController.getInstance().sendStatisticsToServer(mContext.getApplicationContext(), crModel.type, "006000", 0, crModel.id, crModel.attr_text, crModel.attr_id);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

}
