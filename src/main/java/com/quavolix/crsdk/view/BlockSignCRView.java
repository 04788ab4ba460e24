/*
 * Shows one ad image in a full-screen dialog and closes it after the ad's stay time.
 * fillViewByMyAD sets the stay time and loads the first image once as a bitmap; on success it
 * shows the image view and displays the same URL into it. It then wires taps on the image and the
 * background and posts a call that sizes the window to the screen and shows it. show registers
 * with EventBus and schedules the auto-dismiss. dismiss unregisters and cancels all pending
 * handler work, and onStop or an app-background event also dismiss a dialog that is showing.
 */
package com.quavolix.crsdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.util.ViewUtil;
import com.oblatia.framework.event.AppBackgroundEvent;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.listener.ImageLoadListener;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.core.ScreenUtils;

import java.util.List;

/**
 * 全屏展示广告图片的弹窗，到时自动关闭
 *
 */
public class BlockSignCRView extends Dialog {
    private static final String TAG = "BlockSignCRView";

    private Context mContext;
    private View mRootView;
    private LoaderImageView ivImage;
    private ImageView ivScroe;

    private CRRequestConfig mCRRequestConfig;
    /**
     * Bound to the context's main looper, so the posted show and the auto-dismiss run on the UI
     * thread and can be cancelled together.
     */
    private Handler handler;//用于处理一些定时操作
    /**
     * Stay time in seconds, set by fillViewByMyAD before show schedules the auto-dismiss from it.
     */
    private int showTime;



    public BlockSignCRView(Context context, CRRequestConfig cRRequestConfig) {
        super(context);
        this.mContext = context;
        this.mCRRequestConfig = cRRequestConfig;
        handler = new Handler(context.getMainLooper());


        // A window feature must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ad_block_sign_dialog);
        // A transparent window background leaves only the inflated layout visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        mRootView = findViewById(R.id.rootView);
        ivScroe = (ImageView) findViewById(R.id.iv_sign_score);
        ivImage = (LoaderImageView) findViewById(R.id.iv_image);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The context is cast to Activity here, so any other context type throws a
        // ClassCastException.
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            if (isShowing()) {
                handler.removeCallbacksAndMessages(null);
                dismiss();
            }
        }

    }

    /**
     * EventBus delivers this on the main thread, and only between the register in show and the
     * unregister in dismiss.
     */
    public void onEventMainThread(AppBackgroundEvent event) {
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            if (isShowing()) {
                handler.removeCallbacksAndMessages(null);
                dismiss();
            }
        }


    }

    private void updateUI() {


    }



    public void fillViewByMyAD(final CRModel crModel) {
        try {

            // A stay time of zero or less becomes 5 seconds, so a value of 0 schedules the
            // auto-dismiss at 5000 ms.
            showTime = crModel.stay_seconds;
            if (showTime <= 0) {
                showTime = 5;
            }

            // The image view stays invisible until a bitmap arrives, so a failed load leaves only
            // the background to tap.
            ivImage.setVisibility(View.INVISIBLE);
            if (crModel.images != null && crModel.images.size() > 0) {
                final String imageUrl = crModel.images.get(0);
                ImageDisplayOptions options = new ImageDisplayOptions();
                options.useCache = true;
                ImageLoader2.getInstance().display(mContext, imageUrl, options, new ImageLoadListener.SimpleImageLoadListener() {
                    @Override
                    public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... args) {
                        if (bitmap != null) {
                            ivImage.setVisibility(View.VISIBLE);
                            ImageDisplayOptions options = new ImageDisplayOptions();
                            options.useCache = true;
                            options.scaleType = ImageView.ScaleType.FIT_XY;
                            List<String> list = crModel.images;
                            if (list == null || list.size() == 0) {
                                return;
                            }
                            // This second display call puts the same URL into the view, stretched
                            // with FIT_XY, with caching on for both loads.
                            ImageLoader2.getInstance().display(mContext, ivImage, imageUrl, options, null);
                        } else {
                            ivImage.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFail(String url, Object... args) {

                    }

                    @Override
                    public void onProgress(int progress, int total) {

                    }

                    @Override
                    public void onExtend(Object... args) {

                    }
                });
            }

            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.BlockSignCRView$2", this, "onClick",
                            new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.view.BlockSignCRView$2", this, "onClick",
                                new Object[]{v}, "V");
                        return;
                    }
                    try {
                        // The dialog closes before the jump. When interceptJump returns true the
                        // listener is skipped, but the click statistic is still posted and
                        // isClicked is still set.
                        BlockSignCRView.this.dismiss();

                        if (!ViewUtil.interceptJump(mCRRequestConfig.getActivity(), crModel)) {
                            if (mCRRequestConfig.getOnCRClickListener() != null) {
                                mCRRequestConfig.getOnCRClickListener().onClick(crModel);
                            }
                        }

                        CRController.getInstance().postStatics(crModel, ACTION.CLICK);
                        crModel.isClicked = true;

                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.BlockSignCRView$2", this, "onClick",
                            new Object[]{v}, "V");
                }
            });

            mRootView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.BlockSignCRView$3", this, "onClick",
                            new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.view.BlockSignCRView$3", this, "onClick",
                                new Object[]{v}, "V");
                        return;
                    }
                    // Tapping outside the image closes the dialog and cancels the pending
                    // auto-dismiss.
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        if (isShowing()) {
                            handler.removeCallbacksAndMessages(null);
                            BlockSignCRView.this.dismiss();
                        }
                    }
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.BlockSignCRView$3", this, "onClick",
                            new Object[]{v}, "V");
                }
            });
            // Showing is posted to the handler rather than called directly, and the window is
            // sized to the full screen just before show.
            if (handler != null)
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager.LayoutParams p = getWindow().getAttributes();
                        p.width = ScreenUtils.getScreenWidth(mContext);
                        p.height = ScreenUtils.getScreenHeight(mContext);
                        getWindow().setAttributes(p);
                        show();
                    }
                });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void show() {
        super.show();
        // Each show registers here and each dismiss unregisters, keeping the EventBus subscription
        // paired with visibility.
        de.greenrobot.event.EventBus.getDefault().register(this);
        if (handler != null)
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mContext != null && !((Activity) mContext).isFinishing()) {
                            if (isShowing()) {
                                BlockSignCRView.this.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                }
            }, showTime * 1000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        // Clearing every callback cancels the pending auto-dismiss and any show that was posted
        // but has not run yet.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }
}
