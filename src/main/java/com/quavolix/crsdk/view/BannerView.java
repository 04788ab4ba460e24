/*
 * Builds a top banner from a layout, in either full or mini height, loads its ad image, and
 * handles close and click. Heights scale the screen width against a 640-wide reference: 200 for a
 * normal banner and 64 for a mini one. show sizes the views and then calls handleADImage. Only a
 * successfully loaded bitmap sets isHadPic, which gates whether the close button can appear; the
 * close button also needs has_shut_action == 1. Close, and click when the model is set to
 * disappear, empty the banner's parent and set isClose.
 */
package com.quavolix.crsdk.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.listener.MinibannerShowListener;
import com.quavolix.crsdk.listener.OnCRClickListener;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.frescopainter.FrescoImageView;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.callback.ImageCallbacks;
import com.oblatia.sdk.core.ScreenUtils;
import com.oblatia.sdk.core.StringUtils;

public class BannerView extends BaseView {
    private int mImageWidth;
    private Context mContext;
    private View mView;
    private CRRequestConfig mCRRequestConfig;
    private boolean isMiniBanner;
    private FrescoImageView ivImage;
    private ViewGroup mVgClose;
    private TextView tvTuiguang;
    /**
     * Image height, set from the layout in show and recomputed when the image loads without
     * animation.
     */
    private int mMiniHeight;
    private String mImageUrl;
    private OnCRClickListener mOnCRClickListener;
    private static final String TAG = "BannerView";
    private boolean isHadPic = false;//是否有图,满足关闭按钮需要
    /**
     * Set once the banner's parent has been emptied by a close or disappearing click.
     */
    private boolean isClose = false;
    /**
     * Uses the config's inflater when one is set and the view factory's otherwise. It hides the
     * close button until an image loads and tags the model onto the promotion label.
     */
    public BannerView(Context context, boolean isMiniBanner, final CRModel crModel, CRRequestConfig requestConfig, OnCRClickListener onCRClickListener) {
        this.mContext = context;
        this.isMiniBanner = isMiniBanner;
        this.mCRRequestConfig = requestConfig;
        mImageWidth = ScreenUtils.getScreenWidth(mContext);
        if(mCRRequestConfig.getLayoutInflater() == null) {
            mView = ViewFactory.from(mContext).getLayoutInflater(mContext).inflate(R.layout.ad_block_banner,null);
        } else {
            mView = mCRRequestConfig.getLayoutInflater().inflate(R.layout.ad_block_banner,null);
        }
        ivImage = (FrescoImageView)mView.findViewById(R.id.iv_image);
        mVgClose = (ViewGroup)mView.findViewById(R.id.close_container);
        tvTuiguang = (TextView)mView.findViewById(R.id.tv_tuiguang);
        mVgClose.setVisibility(View.GONE);
        ViewUtil.setTag(tvTuiguang,crModel);
        mOnCRClickListener = onCRClickListener;
    }

    public int getMiniHeight() {
        return mMiniHeight;
    }

    public ImageView getIvImage() {
        return ivImage;
    }


    /**
     * Before any bitmap has loaded, hides both the label and the close button whatever the model
     * says; afterwards the close button shows only when the model is non-null with has_shut_action
     * equal to 1.
     */
    public void handleShowClose(CRModel crModel){
        if(isHadPic){
            ViewUtil.setTag(tvTuiguang,crModel);

            if(crModel!=null&&crModel.has_shut_action==1){
                mVgClose.setVisibility(View.VISIBLE);
            }else{
                mVgClose.setVisibility(View.GONE);
            }
        }else{
            handleHideClose();
        }
    }

    public void handleHideClose(){
        tvTuiguang.setVisibility(View.GONE);
        mVgClose.setVisibility(View.GONE);
    }

    public View getView() {
        return mView;
    }

    public void show(final CRModel crModel , boolean isShowAnimation, boolean isMinibanner, MinibannerShowListener minibannerShowListener) {
        try {
            // set view's size
            ViewGroup.LayoutParams params = mView.getLayoutParams();
            // For a 1080px-wide screen, a normal banner is 1080*200/640 = 337px high and a mini
            // one 1080*64/640 = 108px; integer division truncates.
            int viewHeight = 200;
            if(isMinibanner){
                viewHeight = 64;
            }
            if(params!=null){
                params.height = mImageWidth * viewHeight / 640;
            }else{
                params = new ViewGroup.LayoutParams(mImageWidth,mImageWidth*viewHeight/640);
            }
            mView.setLayoutParams(params);

            ViewGroup.LayoutParams ivImageParams = ivImage.getLayoutParams();
            ivImageParams.width = mImageWidth;
            if(ivImageParams!=null){
                ivImageParams.height = viewHeight * mImageWidth / 640;
            }else{
                ivImageParams = new ViewGroup.LayoutParams(mImageWidth,viewHeight*mImageWidth/640);
            }
            mMiniHeight = ivImageParams.height;

            ivImage.setLayoutParams(ivImageParams);

            handleADImage(crModel, isShowAnimation, isMinibanner, minibannerShowListener);

            // content_type comes from the mini flag given to the constructor, not from show's
            // argument. After the controller is told to close the ad, every child of the banner's
            // parent is removed.
            mVgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        crModel.content_type = isMiniBanner ? 1 : 0;
                        CRController.getInstance().closeAD(crModel);
                        ((ViewGroup)mView.getParent()).removeAllViews();
                        isClose = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // A model marked is_disappeared empties the parent before the click is handled. The
            // listener runs only when the jump is not intercepted, while the CLICK statistic and
            // isClicked follow regardless.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(crModel.is_disappeared){
                            ((ViewGroup)mView.getParent()).removeAllViews();
                            isClose = true;
                        }
                        crModel.content_type = isMiniBanner ? 1 : 0;
                        if(crModel!=null){
                            if (!ViewUtil.interceptJump(mCRRequestConfig.getActivity(),crModel) && mOnCRClickListener != null) {
                                mOnCRClickListener.onClick(crModel);
                            }
                            CRController.getInstance().postStatics(crModel, ACTION.CLICK);
                            crModel.isClicked = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A normal banner uses the first image and returns early when the list is empty; a mini banner
     * uses mini_img. An empty URL hides the image. Otherwise the URL is first loaded with
     * callbacks only, and on success it is displayed again into ivImage with fitted FIT_XY
     * options.
     */
    public void handleADImage(final CRModel crModel, final boolean bShowAnimation, final boolean isMini, final MinibannerShowListener listener) {
        try {
            if(!isMini) {
                if(crModel.images.isEmpty()) {
                    return;
                }
            }
            if(!isMini) {
                mImageUrl = crModel.images.get(0);
            } else {
                mImageUrl = crModel.mini_img;
            }
            if (StringUtils.isEmpty(mImageUrl)) {
                ivImage.setVisibility(View.GONE);
            } else {
                ivImage.setVisibility(View.VISIBLE);
                ivImage.setScaleType(ImageView.ScaleType.FIT_XY);

                ImageLoader2.getInstance().display(mContext, mImageUrl, new ImageDisplayOptions(), new ImageCallbacks.Listener() {
                    @Override
                    public void onProgress(int progress, int max) {

                    }

                    @Override
                    public void onSuccess(ImageView iv, Bitmap bmp, String strUrl, Object... objArgs) {
                        // A null bitmap changes nothing. The animated path applies only to a
                        // normal banner with animation requested, and close visibility then waits
                        // for the animation to end. Otherwise close is handled at once, the height
                        // is recomputed and a mini banner notifies its listener.
                        if(bmp != null) {
                            isHadPic = true;
                            if(bShowAnimation && !isMini) {
                                // Same normal-banner height as in show, for example 337px on a
                                // 1080px screen.
                                int viewHeight = mImageWidth * 200 / 640;
                                showImage();
                                showAnimation(crModel,viewHeight);
                            }else{
                                handleShowClose(crModel);
                                mMiniHeight = mImageWidth * (isMini ? 64 : 200) / 640;
                                showImage();
                                if(isMini && listener != null) {
                                    listener.onComplte();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorType, Object... objArgs) {
                    }

                    @Override
                    public void onExtend(Object... objArgs) {

                    }

                    private void showImage() {
                        ImageDisplayOptions imageDisplayOptions = new ImageDisplayOptions();
                        imageDisplayOptions.scaleType = ImageView.ScaleType.FIT_XY;
                        imageDisplayOptions.fitSize = true;

                        ImageLoader2.getInstance().display(mContext, ivImage, mImageUrl,
                                imageDisplayOptions, null);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 动画期间隐藏关闭按钮，结束后按需显示
     * @param height
     */
    private void showAnimation(final CRModel crModel,final int height) {
        try {
            final ValueAnimator animator = ValueAnimator.ofInt(0, height);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator v) {
                    try {
                        int animatedValue = (int)v.getAnimatedValue();
                        if(animatedValue==height){
                            animator.removeUpdateListener(this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    handleHideClose();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    handleShowClose(crModel);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            animator.setDuration(300);
            animator.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only after a non-null bitmap has come back from the image load.
     */
    public boolean isHadPic() {
        return isHadPic;
    }

    public boolean isClose(){
        return isClose;
    }
}
