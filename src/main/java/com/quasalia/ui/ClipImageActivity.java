/*
 * A screen that shows a local image in a crop view, lets the user move and crop it, and reports
 * the outcome through a static OnClipListener. The static starter stores the image path, retry
 * mode, zoom and listener in static fields, which the instance later reads to build the buttons
 * and load the bitmap. Confirming crops the image, saves it in the background, then on the UI
 * thread hands the cache path or null to ClipResultCallback, which notifies the listener and
 * closes the screen. Retry, the top-bar back view and the back key each finish the activity, and
 * only retry and the back key notify the listener.
 */
package com.quasalia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.utils.BitmapUtil;
import com.quasalia.utils.CacheFileUtils;
import com.quasalia.view.cropper.CropImageView;
import com.talvotix.utils.ToastUtil;
import com.orhanobut.logger.Logger;

public class ClipImageActivity extends AbsFragmentActivity {
    /**
     * These three heights start at zero and only getBarHeight assigns the first two;
     * titleMyBarHeight is never assigned here.
     */
    int statusBarHeight = 0;
    int titleBarHeight = 0;
    int titleMyBarHeight = 0;

    private CropImageView cropImageShow;
    private TextView btnOK;
    private TextView btnNO;
    private Bitmap finalBitmap;
    /**
     * Static, so one listener is shared by every instance, and a later call to enterActivity
     * replaces it.
     */
    static OnClipListener clipListener;
    static RetryFrom mRetryFrom = RetryFrom.CAMERA;
    private View mContentView;
    /**
     * One fixed name is used both when saving and when building the returned cache path, so each
     * successful save reuses the same file name.
     */
    private String cLipedImageName = "clip_image.jpg";
    private static String mUri; // 图片路径
    private static boolean bShowRetry; // 是否显示重新编辑按钮
    private static double zoomValue; // 缩放大小
    /**
     * Filled with the content view's window x and y by the delayed runnable in initUI.
     */
    int[] loc = new int[2];
    Handler mHandler = new Handler();

    /**
     * @param context
     * @param uri       本地uri
     * @param bShowNo   是否显示"重新"
     * @param NoFrom    重新的文案
     * @param zoom      缩放大小
     * @param listenr   裁剪结果回调
     */
    public static void enterActivity(Context context, String uri, boolean bShowNo,
                                     RetryFrom NoFrom, double zoom,
                                     OnClipListener listenr) {
        // The statics are assigned after startActivity returns; the new instance reads them later
        // in initUI, initLogic and the click listeners.
        Intent intent = new Intent(context, ClipImageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        mUri = uri;
        mRetryFrom = NoFrom;
        bShowRetry = bShowNo;
        clipListener = listenr;
        zoomValue = zoom;
    }

    /** The crop screen for a picture whose retry takes a new photo. */
    public static void start(Context context, String uri, boolean bShowNo, double zoom, OnClipListener listener) {
        enterActivity(context, uri, bShowNo, RetryFrom.CAMERA, zoom, listener);
    }

    /**
     * The status bar height is the top of the visible window frame, and the title bar height is
     * whatever lies between it and the content view; for example a frame top of 72 and a content
     * top of 200 give a title bar of 128.
     */
    private void getBarHeight() {
        Rect frame = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
        int contentTop = this.getWindow().findViewById(android.R.id.content)
                .getTop();
        // statusBarHeight是上面所求的状态栏的高度
        titleBarHeight = contentTop - statusBarHeight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Finishes without calling onCancle, unlike onBackPressed, so the listener hears nothing when
     * this view is tapped.
     */
    static class BackClickListener implements View.OnClickListener {
        final ClipImageActivity activity;

        BackClickListener(ClipImageActivity clipImageActivity) {
            this.activity = clipImageActivity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /**
     * 保存裁剪结果
     */
    static class ConfirmClickListener implements View.OnClickListener {
        final ClipImageActivity activity;

        ConfirmClickListener(ClipImageActivity clipImageActivity) {
            this.activity = clipImageActivity;
        }

        @Override
        public void onClick(View v) {
            // The crop and save run asynchronously; the activity stays open until
            // ClipResultCallback finishes it.
            activity.getBitmap(new ClipResultCallback(this));
        }
    }

    public enum RetryFrom{
        CAMERA,
        ALBUM
    }

    /**
     * 具体的回调事件，主要是图片获取
     */
    static class ClipResultCallback implements onBitmapListenr {
        final ConfirmClickListener confirmListener;

        ClipResultCallback(ConfirmClickListener listener) {
            this.confirmListener = listener;
        }

        @Override
        public void onResult(String uri) {
            // A null path means the save failed; getBitmap passes null in that case.
            if (uri != null) {
                if (ClipImageActivity.clipListener != null) {
                    ClipImageActivity.clipListener.onClipSuccess(uri);
                }
            } else {
                ToastUtil.getInstance(confirmListener.activity).showShort("头像截取不成功");
            }
            // Finishes on success and on failure alike, so each confirm ends the screen once the
            // callback runs.
            confirmListener.activity.finish();
        }
    }

    /**
     * 重新选择事件
     */
    static class RetryClickListener implements View.OnClickListener {
        final ClipImageActivity activity;

        RetryClickListener(ClipImageActivity clipImageActivity) {
            this.activity = clipImageActivity;
        }

        @Override
        public void onClick(View v) {
            // The listener receives the stored mode so it can reopen the camera or the album.
            if (ClipImageActivity.clipListener != null) {
                ClipImageActivity.clipListener.onRetry(mRetryFrom);
            }
            activity.finish();
        }
    }


    private void initilizeTopBar() {

        TextView tvTitle = findViewById(R.id.mTopBarText);
        View ivBack = findViewById(R.id.mTopBarBack);
        ivBack.setOnClickListener(new BackClickListener(this));
        tvTitle.setText("移动和裁剪");
    }

    private void initUI() {
        cropImageShow = findViewById(R.id.cropimage_filter_show_iv);
        btnOK = findViewById(R.id.btnOK);
        btnNO = findViewById(R.id.btnNO);
        if (bShowRetry) {
            btnNO.setVisibility(View.VISIBLE);

        } else {
            btnNO.setVisibility(View.GONE);
        }
        // Sets the label for the two enum values, whether or not the button is visible.
        if (mRetryFrom.equals(RetryFrom.CAMERA)) {
            btnNO.setText("重拍");
        } else if (mRetryFrom.equals(RetryFrom.ALBUM)) {
            btnNO.setText("重选");
        }
        // Posted with a 200 ms delay, so loc keeps zeros until the runnable runs.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mContentView.getLocationInWindow(loc);
            }
        }, 200);
        setListener();
    }

    private void setListener() {
        btnOK.setOnClickListener(new ConfirmClickListener(this));
        btnNO.setOnClickListener(new RetryClickListener(this));
    }



    private void initLogic() {
        // Reads the static path set by the starter, so it must be assigned before the views are
        // initialized.
        Bitmap bm = BitmapUtil.decodeScaledFile(mUri);
        cropImageShow.setImageBitmap(bm);
    }

    /**
     * Does nothing when the crop view is missing, in which case the callback is never called and
     * the screen stays open.
     */
    final void getBitmap(onBitmapListenr listenr) {
        try {

            final String lname = cLipedImageName;
            if (cropImageShow != null) {
                final Bitmap bitmap = cropImageShow.getCroppedImage(); // 获取图片
                finalBitmap = bitmap;
                // The cropped bitmap is captured in a final local so the callback recycles exactly
                // this bitmap, even if finalBitmap has since been replaced.
                BitmapUtil.saveBitmapAsync(getApplicationContext(), 640f, 50 * 1024l, bitmap, lname, new BitmapUtil.OnSaveBitmapListener() {
                    @Override
                    public void onSaveResult(final boolean isSuccess, final String savedPath) {
                        // The save result arrives from the asynchronous save, so the work is moved
                        // back to the UI thread before recycling, showing a toast or calling the
                        // listener.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    bitmap.recycle();// 回收bitmap空间
                                    System.gc();// 提醒系统及时回收

                                    // Cleared only if no later save has replaced the field.
                                    if (finalBitmap == bitmap) {
                                        finalBitmap = null;
                                    }

                                    if (!isSuccess) {
                                        if (listenr != null) {
                                            listenr.onResult(null);
                                        }
                                        ToastUtil.getInstance(ClipImageActivity.this).showShort("图片获取失败");
                                    } else {
                                        // The returned path is rebuilt from the same file name
                                        // passed to the save rather than taken from savedPath.
                                        String pathString = CacheFileUtils.getTmpImagePath(lname);
                                        if (listenr != null) {
                                            listenr.onResult(pathString);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives the saved image path, or null when saving failed.
     */
    public interface onBitmapListenr {
        void onResult(String uri);
    }

    /**
     * handle finish
     */
    private void handleFinish() {
        // Finishes first and then tells the listener the crop was cancelled.
        finish();
        if (clipListener != null) {
            clipListener.onCancle();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (finalBitmap != null) {
            // The pending save's callback recycles it once the save is done with it.
            finalBitmap = null;
        }
    }

    /**
     * Exactly one of the three methods is called for a confirm, retry or back-key exit; a tap on
     * the top-bar back view calls none.
     */
    public interface OnClipListener {
        void onClipSuccess(String uri);

        void onRetry(RetryFrom mRetryFrom);

        /**
         * call on back
         */
        void onCancle();
    }

    @Override
    public void onBackPressed() {
        // The back key goes through handleFinish so that onCancle is sent.
        handleFinish();
    }

    /**
     * Returns the decor view's drawing-cache bitmap; the quality is set after the cache is built.
     */
    private Bitmap takeScreenShot() {
        // View是你需要截图的View
        View view = this.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Logger.d(" view.getDrawingCacheQuality():" + view.getDrawingCacheQuality());
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);

        Bitmap screenshot = view.getDrawingCache();
        return screenshot;
    }

    @Override
    protected void setContentView() {
        // Inflated with no parent and kept in a field so the delayed runnable in initUI can read
        // its location.
        mContentView = LayoutInflater.from(this).inflate(R.layout.activity_clip_image, null); // 设置视图
        this.setContentView(mContentView);
    }

    @Override
    protected void initializeViews() {
        initilizeTopBar();
        initUI();
        initLogic();
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void initializeData() {

    }



}
