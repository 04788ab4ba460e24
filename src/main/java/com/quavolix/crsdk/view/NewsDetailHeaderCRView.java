/*
 * Builds the ad header for a news detail page. The constructor inflates a root holding an ad_area
 * container, and show clears that container and fills it with one of three layouts, picked by the
 * model's image_style. The three-image and big-image paths wait through getViewWidth until the
 * container's parent has a width, then size their images and bind tag, title, close and download
 * through initCommon. The small-image path binds at once. A click on the container goes to
 * ViewUtil.clickAd unless AnnaReceiver intercepts it.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.adapter.GridViewAdapter;
import com.quavolix.crsdk.business.manager.AdBottomDownLoadMananger;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.ImageAdType;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.view.model.AbDataModel;
import com.quavolix.crsdk.view.model.CRDataModel;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.views.MeasureGridView;
import com.oblatia.framework.ui.widgets.DownLoadScheduleView;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.model.ImageSize;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.core.ScreenUtils;

public class NewsDetailHeaderCRView extends BaseView {
    private View mRootView;
    private ViewGroup mViewContainer;

    public NewsDetailHeaderCRView(Context context) {
        // Inflated with no parent, so the layout_ attributes on the XML root are dropped, and the
        // caller's addView decides the root's size.
        mRootView = ViewFactory.from(context).getLayoutInflater(context).inflate(R.layout.ad_news_detail_header_view, null);
        mViewContainer = (ViewGroup) mRootView.findViewById(R.id.ad_area);
    }

    public View getView() {
        return mRootView;
    }

    public void show(CRRequestConfig config, CRDataModel crModel, OnCRRemoveListener onCRRemoveListener) {
        if (crModel == null) {
            return;
        }
        CRModel model = crModel.getCRModel();
        if (model == null) {
            return;
        }
        // Clearing first lets show be called again for a new model without stacking layouts in the
        // container.
        mViewContainer.removeAllViews();
        Context context = mRootView.getContext();
        // Style 3 picks the three-image grid and style 5 the small image. Any other value, unknown
        // ones included, gets the big image.
        if (model.image_style == 3) {
            initThreeImages(context, config, crModel, onCRRemoveListener);
        } else if (model.image_style == 5) {
            initSmallImages(context, config, crModel, onCRRemoveListener);
        } else {
            initBigImages(context, config, crModel, onCRRemoveListener);
        }
        mViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.NewsDetailHeaderCRView$1", this,
                        "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.quavolix.crsdk.view.NewsDetailHeaderCRView$1", this,
                            "onClick", new Object[]{v}, "V");
                } else {
                    // The listener captures context and model from this call, and the next show
                    // replaces it with a listener for the new model.
                    ViewUtil.clickAd(context, model, true);
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.NewsDetailHeaderCRView$1", this,
                            "onClick", new Object[]{v}, "V");
                }
            }
        });
    }

    private void initThreeImages(final Context context, final CRRequestConfig config, final CRDataModel crModel,
                                 final OnCRRemoveListener onCRRemoveListener) {
        // inflateView attaches the layout to mViewContainer and returns the container itself, so
        // the later findViewById calls search the whole container.
        View inflate = inflateView(context, R.layout.ad_news_detail_header_view_three_images);

        final MeasureGridView gv = (MeasureGridView) inflate.findViewById(R.id.gv);
        getViewWidth(gv, new OnFetchViewWidth() {
            @Override
            public void viewWidth(int viewW) {
                // The grid gets the measured width and a 2dp spacing so the adapter can size its
                // cells, and 107 by 75 is passed as the image size to load.
                GridViewAdapter adapter = new GridViewAdapter(context, crModel.getGridImageUrls(),
                        false, true, viewW, ScreenUtils.dp2px(context, 2));
                adapter.setCustomImageSize(new ImageSize(107, 75));
                gv.setAdapter(adapter);

                TextView tag = (TextView) inflate.findViewById(R.id.tag);
                TextView tv = (TextView) inflate.findViewById(R.id.tv);
                View close = inflate.findViewById(R.id.close);
                DownLoadScheduleView download = (DownLoadScheduleView) inflate.findViewById(R.id.download);
                // Binding happens only inside the width callback, so if the parent never reaches a
                // width above zero, the tag, title, close and download are never set.
                initCommon(crModel, tag, tv, close, download, true, config, onCRRemoveListener);
            }
        });
    }

    private void initSmallImages(Context context, CRRequestConfig config, CRDataModel crModel, OnCRRemoveListener onCRRemoveListener) {
        View inflate = inflateView(context, R.layout.ad_news_detail_header_view_small_image);

        LoaderImageView iv = (LoaderImageView) inflate.findViewById(R.id.iv);
        DownLoadScheduleView download = (DownLoadScheduleView) inflate.findViewById(R.id.download);
        TextView tv = (TextView) inflate.findViewById(R.id.tv);
        String mainImageUrl = crModel.getMainImageUrl();
        // Without a main image the picture is hidden and the download view moves below the title
        // with a 10dp top margin. The move applies only when the download view sits in a
        // RelativeLayout.
        if (TextUtils.isEmpty(mainImageUrl)) {
            iv.setVisibility(View.GONE);

            ViewGroup.LayoutParams layoutParams = download.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
                lp.addRule(RelativeLayout.BELOW, tv.getId());
                // Passing 0 as the anchor removes the ALIGN_BOTTOM rule so that it no longer
                // competes with BELOW.
                lp.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                lp.topMargin = ScreenUtils.dp2px(context, 10);
                download.setLayoutParams(lp);
            }
        } else {
            ImageDisplayOptions setting = new ImageDisplayOptions();
            setting.animate = true;
            setting.backgroundHolder = R.color.white_an;
            setting.defaultHolder = R.color.black_f;
            ViewUtil.setFailedPlaceholder(setting);
            setting.scaleType = ImageView.ScaleType.FIT_XY;
            ImageLoader2.getInstance().displayImage(context, iv, mainImageUrl, setting, null);
        }

        TextView tag = (TextView) inflate.findViewById(R.id.tag);
        View close = inflate.findViewById(R.id.close);
        initCommon(crModel, tag, tv, close, download, false, config, onCRRemoveListener);
    }

    private void initBigImages(final Context context, final CRRequestConfig config, final CRDataModel crModel,
                               final OnCRRemoveListener onCRRemoveListener) {
        View inflate = inflateView(context, R.layout.ad_news_detail_header_view_big_image);

        final LoaderImageView iv = (LoaderImageView) inflate.findViewById(R.id.iv);
        getViewWidth(iv, new OnFetchViewWidth() {
            @Override
            public void viewWidth(int viewW) {
                String mainImageUrl = crModel.getMainImageUrl();
                if (TextUtils.isEmpty(mainImageUrl)) {
                    iv.setVisibility(View.GONE);
                } else {
                    ImageSize size;
                    // Models whose source is "myad" use the fixed default big-image size; all
                    // others get a size derived from the model by AbDataModel.
                    if (crModel.getCRModel().source.equals("myad")) {
                        size = ImageAdType.DEFAULT_BIG_IMAGE.getSize();
                    } else {
                        size = AbDataModel.getBigImageSize(crModel.getCRModel());
                    }
                    // viewW is the parent's width minus its horizontal padding, passed along with
                    // the chosen size.
                    AbDataModel.setBigImage(context, mainImageUrl, null, iv, size, viewW, 1, crModel.getCRModel());
                }

                TextView tag = (TextView) inflate.findViewById(R.id.tag);
                View close = inflate.findViewById(R.id.close);
                TextView tv = (TextView) inflate.findViewById(R.id.tv);
                DownLoadScheduleView download = (DownLoadScheduleView) inflate.findViewById(R.id.download);
                initCommon(crModel, tag, tv, close, download, false, config, onCRRemoveListener);
            }
        });
    }

    private View inflateView(Context context, int resId) {
        // With a non-null root and no attach flag, inflate adds the new views to mViewContainer
        // and returns mViewContainer, not the inflated layout's root.
        return ViewFactory.from(context).getLayoutInflater(context).inflate(resId, mViewContainer);
    }

    private void initCommon(CRDataModel crModel, TextView tag, TextView tv, View close, DownLoadScheduleView download,
                            boolean isThreeImages, CRRequestConfig config, OnCRRemoveListener onCRRemoveListener) {
        CRModel model = crModel.getCRModel();
        if (tag != null) {
            ViewUtil.setTag(tag, model);
        }
        if (tv != null) {
            tv.setText(crModel.getTitle());
        }
        if (close != null) {
            crModel.setCloseImageView(close, config, onCRRemoveListener);
        }
        if (download != null) {
            AdBottomDownLoadMananger.getInstance().initBtn(model, download);
            // Two title lines are allowed only for the three-image layout when the download view
            // is not shown. isShown is also false when any ancestor is hidden.
            if (isThreeImages && !download.isShown() && tv != null) {
                tv.setMaxLines(2);
            }
        }
    }

    /**
     * Calls back once with the inner width of the view's parent. Nothing happens when the view or
     * the listener is null, or when the parent is not a ViewGroup.
     */
    private void getViewWidth(final View view, final OnFetchViewWidth listener) {
        if (view == null || listener == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            final ViewGroup vg = (ViewGroup) parent;
            vg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int width = vg.getWidth();
                    // Layout passes with zero width are ignored and the listener stays registered.
                    // The first pass with a width removes it, so the callback fires only once.
                    if (width > 0) {
                        // The removal method was renamed in API 16, and older versions need
                        // removeGlobalOnLayoutListener.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            vg.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        } else {
                            vg.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }

                        int paddingLeft = vg.getPaddingLeft();//获取PADDING_LEFT
                        int paddingRight = vg.getPaddingRight();//获取PADDING_RIGHT
                        // A parent 1080 px wide with 30 px of padding on each side gives 1020.
                        listener.viewWidth(width - paddingLeft - paddingRight);
                    }
                }
            });
        }
    }

    /**
     * Receives the inner width in pixels computed by getViewWidth.
     */
    private interface OnFetchViewWidth {
        void viewWidth(int viewWidth);
    }
}
