/*
 * Shows one image of a preview pager. The url and the url list come from the fragment arguments,
 * and Glide loads the url as a Drawable. onLoadSuccess then picks the display by size: images
 * within the helper's threshold go to the gesture view, and larger ones are fetched again as a
 * file for the subsampling view. mLoadStatus drives the spinner and the failure text.
 * mImgPosition, a packed ViewPosition set by setViewPosition or updateFrom, feeds the enter
 * animation on the first pre-draw and the exit animation in onBackPressed. isNewCreate and
 * mLoadStatus keep repeated visibility callbacks from reloading, and onDestroy resets both.
 */
package com.quasalia.ui.imagepreview.fragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.animation.ViewPosition;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.quasalia.R;
import com.quasalia.ui.imagepreview.listener.OnLoadListener;
import com.quasalia.ui.imagepreview.view.PictureSpinView;
import com.quasalia.ui.preview.util.ImagePreviewHelper;
import com.quasalia.ui.preview.util.ImageUrlCache;
import com.quasalia.utils.floatview.FloatViewUtil;
import com.talvotix.base.BaseLazyFragment;
import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.oblatia.framework.ui.glide.GlideApp;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片预览页面
 */
public class ImagePreviewFragment extends BaseLazyFragment {
    /**
     * ButterKnife fields, assigned by the generated binding during initViews and set back to null
     * on unbind. This is why the progress and failText helpers check for null.
     */
    @BindView(R.id.gesture_image)
    GestureImageView mGestureImageView;
    @BindView(R.id.scale_image)
    SubsamplingScaleImageView mScaleImageView;
    @BindView(R.id.loading_icon)
    PictureSpinView progress;
    @BindView(R.id.fail_text)
    TextView failText;
    @BindView(R.id.flPreImgContainer)
    FrameLayout flPreImgContainer;

    /**
     * Argument keys written by newInstance and read back in onAttach.
     */
    private final static String ARG_IMG_PATH = "image_url";
    private final static String ARG_IMG_PATHS = "image_urls";
    private String mImgUrl;
    private ArrayList<String> mImgUrls;
    private int mSelectPosition;
    /**
     * Packed ViewPosition strings, one per pager item. mImgPosition holds the current entry, and
     * while it is empty the enter and exit animations are skipped.
     */
    private ArrayList<String> mViewPosition;
    private String mImgPosition;
    private OnLoadListener onLoadListener;
    private ViewPager mViewPager;

    /**
     * Codes stored in mLoadStatus by setLoadStatus. A value of 0, set in onDestroy, means no load
     * is tracked yet.
     */
    private final int LOAD_START = 1;
    private final int LOAD_SUCCESS = 2;
    private final int LOAD_FAIL = 3;

    /**
     * 0x01 while the gesture view shows the image; 0x02 once an oversized image is routed to the
     * scale view.
     */
    private int mSelectType = 0x01;
    private int mLoadStatus;

    private boolean isVisible = false;

    /**
     * Stays true until the first request is issued or the url is found in ImageUrlCache. Once
     * false, startLoadImage only refreshes the status views.
     */
    private boolean isNewCreate = true;

    /**
     * Either argument may be null. onLoadSuccess checks mImgUrls for null before reading its size.
     */
    public static ImagePreviewFragment newInstance(String path, ArrayList<String> imgs) {
        Bundle args = new Bundle();
        args.putString(ARG_IMG_PATH, path);
        args.putStringArrayList(ARG_IMG_PATHS, imgs);
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_image_preview;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The "" default applies only when the key is missing. The host activity becomes the load
        // listener only if it implements OnLoadListener.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mImgUrl = bundle.getString(ARG_IMG_PATH, "");
            mImgUrls = bundle.getStringArrayList(ARG_IMG_PATHS);
        }
        if (getActivity() instanceof OnLoadListener) {
            onLoadListener = (OnLoadListener) getActivity();
        }
    }

    @Override
    public void initViews(View inflatedView, Bundle savedInstanceState) {
        // Binding must come first because every later step touches the bound views. The pre-draw
        // hook is registered before loading starts, so the enter animation runs on the first frame
        // whether or not the image has arrived.
        ButterKnife.bind(this, inflatedView);
        initImageView();
        runAfterImageDraw(savedInstanceState);
        initData();
        initListener();
    }

    @Override
    public void lazyInit(View inflatedView, Bundle savedInstanceState) {
    }

    private void onScaleImageClick(View view) {
        onSelfFinish();
    }

    /**
     * Package-private so the container click listener can call it. It restores the float view and
     * finishes the activity with no exit transition; any exception is only printed.
     */
    final void onSelfFinish()
    {
        try {
            FloatViewUtil.getInstance().showFloatViewNormal();
            if (getActivity() != null) {
                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void enterFullImage(boolean isNeedAnimator) {
        // With no stored position there is nothing to animate from. isNeedAnimator is true only on
        // a fresh creation, as passed by runAfterImageDraw.
        if (!TextUtils.isEmpty(mImgPosition)) {
            ViewPosition startPos = ViewPosition.unpack(mImgPosition);
            mGestureImageView.getPositionAnimator().enter(startPos, isNeedAnimator);
        }
    }

    private void initData() {
        startLoadImage();
    }

    private void initImageView() {
        // Both image views share the same zoom cap. Rotation on the gesture view follows the
        // fullscreen flag, and it is restricted by setRestrictRotation(true).
        mScaleImageView.setMaxScale(ImagePreviewHelper.getThresholdScale());
        mGestureImageView.getController().getSettings().setRotationEnabled(ImagePreviewHelper.isFullscreenEnabled());
        mGestureImageView.getController().getSettings().setRestrictRotation(true);
        mGestureImageView.getController().getSettings().setMaxZoom(ImagePreviewHelper.getThresholdScale());
    }

    private void initListener() {
        mScaleImageView.setOnClickListener(v -> onScaleImageClick(v));
        mGestureImageView.setOnClickListener(view -> onGestureImageClick(view));
        // The animator's updates drive onPositionChanged, which finishes the page once an exit
        // reaches position 0.
        mGestureImageView.getPositionAnimator().addPositionUpdateListener((v, empty) -> onPositionChanged(v, empty));
        flPreImgContainer.setOnClickListener(new ImagePreviewFragment$ContainerClickListener(this));
    }

    /**
     * 是GIF图片
     */
    private boolean isGifImg(String mImgUrl) {
        // This is a case-sensitive substring test, so "a.gif?x=1" matches and "a.GIF" does not.
        if (EmptyCheckUtil.isNotEmpty(mImgUrl) && mImgUrl.contains(".gif")) {
            return true;
        }
        return false;
    }

    /**
     * 加载GIF图片
     */
    private boolean loadGifImg() {
        // Returns true only when drag-dismiss is enabled and the url looks like a GIF. In that
        // case Glide loads an animated GIF into the gesture view with memory cache skipped. A
        // false result tells the caller to set the static drawable itself.
        if (ImagePreviewHelper.isDragDismissEnabled() && isGifImg(mImgUrl)) {
            RequestOptions options = new RequestOptions();
            options.skipMemoryCache(true);
            GlideApp.with(mActivity).asGif().load(mImgUrl).apply(options).into(mGestureImageView);
            return true;
        }
        return false;
    }

    private void loadLong() {
        // Used for images over the size threshold. It downloads the original file and passes it to
        // onLoadSuccess(File) for subsampled display.
        GlideApp.with(this)
                .load(mImgUrl)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        onLoadSuccess(resource);

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Passing LOAD_START selects the branch of onLoadFailed that shows the
                        // failure text and the scale view, not the delayed Glide retry.
                        ImagePreviewFragment.this.onLoadFailed(LOAD_START);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        setLoadStatus(LOAD_START);
                    }

                    @Override
                    public void onStop() {
                        super.onStop();
                        // The spinner is hidden whenever the request stops.
                        setLoadStatus(LOAD_SUCCESS);
                    }
                });
    }

    private void onGestureImageClick(View view) {
        // A tap on the gesture view acts like back, so the exit animation can run when a position
        // is known.
        onBackPressed();
    }

    /**
     * Routes the drawable by its intrinsic size, with a threshold T from getDurationMs. Example:
     * device height 1920, image 1000x3000, and T above 3000. The image is taller than the screen
     * and within T, so it takes the first branch, top-aligned. A 1000x1000 image takes the second
     * branch. Any side above T takes the third.
     */
    private void onLoadSuccess(Drawable resource) {
        if (resource == null) {
            return;
        }
        mSelectType = 0x01;
        // Taller than the screen, shorter than T, and narrower than the device height (the width
        // is compared against the height here). OUTSIDE fit with TOP gravity fills the viewport
        // starting from the image's top.
        if (resource.getIntrinsicHeight() > Session.getInstance().getDevHeight() && resource.getIntrinsicHeight() < ImagePreviewHelper.getDurationMs() && resource.getIntrinsicWidth() < Session.getInstance().getDevHeight()) {
            mGestureImageView.getController().getSettings().setFillViewport(true);
            mGestureImageView.getController().getSettings().setGravity(Gravity.TOP);
            mGestureImageView.getController().getSettings().setFitMethod(Settings.Fit.OUTSIDE);
            if (!loadGifImg()) {
                mGestureImageView.setImageDrawable(resource);
                // Caching the url makes a later startLoadImage for it set isNewCreate to false and
                // skip the spinner.
                ImageUrlCache.getInstance().put(mImgUrl);
            }
            mGestureImageView.setVisibility(View.VISIBLE);
            mScaleImageView.setVisibility(View.GONE);
            setLoadStatus(LOAD_SUCCESS);
        } else if (resource.getIntrinsicHeight() <= ImagePreviewHelper.getDurationMs() && resource.getIntrinsicWidth() <= ImagePreviewHelper.getDurationMs()) {
            mGestureImageView.setVisibility(View.VISIBLE);
            mScaleImageView.setVisibility(View.GONE);
            // A single portrait image fits horizontally. It is centred unless it is taller than
            // the screen, in which case it is pinned to the top.
            if (mImgUrls != null && mImgUrls.size() == 1 && resource.getIntrinsicHeight() > resource.getIntrinsicWidth()) {
                mGestureImageView.getController().getSettings().setFillViewport(true);
                int textPosition = Gravity.CENTER;
                if (resource.getIntrinsicHeight() > Session.getInstance().getDevHeight()) {
                    textPosition = Gravity.TOP;
                }
                mGestureImageView.getController().getSettings().setGravity(textPosition);
                mGestureImageView.getController().getSettings().setFitMethod(Settings.Fit.HORIZONTAL);
            }
            if (!loadGifImg()) {
                mGestureImageView.setImageDrawable(resource);
                ImageUrlCache.getInstance().put(mImgUrl);
            }
            setLoadStatus(LOAD_SUCCESS);
        } else {
            // The drawable is not shown. loadLong fetches the file again for the subsampling view.
            mSelectType = 0x02;
            mGestureImageView.setVisibility(View.GONE);
            mScaleImageView.setVisibility(View.VISIBLE);
            loadLong();
        }
    }

    private void onPositionChanged(float position, boolean isLeaving) {
        if (mGestureImageView.getVisibility() == View.VISIBLE) {
            // alpha is only a 0/1 flag: 0 means the exit animation has reached position 0 while
            // leaving.
            int alpha = (position == 0) && isLeaving ? 0 : 1;
            mGestureImageView.setVisibility(alpha == 0 ? View.INVISIBLE : View.VISIBLE);
            if (alpha == 0) {
                // Before finishing, the click listener is cleared, bounds are disabled and the
                // animator is set to state 0 without animation. This happens only when a position
                // was known.
                if (!TextUtils.isEmpty(mImgPosition)) {
                    mGestureImageView.setOnClickListener(null);
                    mGestureImageView.getController().getSettings().disableBounds();
                    mGestureImageView.getPositionAnimator().setState(0f,
                            false, false);
                }
                onSelfFinish();
            }
        }
    }

    private void runAfterImageDraw(final Bundle savedInstanceState) {
        mGestureImageView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself, so the enter animation starts once.
                        // Returning true lets the frame draw.
                        mGestureImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        enterFullImage(savedInstanceState == null);
                        return true;
                    }
                }
        );
        // Invalidating requests a draw pass, so the pre-draw callback fires.
        mGestureImageView.invalidate();
    }

    private void setFailTextVisibility(int visibility) {
        // Both guards apply because this can run from Glide callbacks after the activity or the
        // bindings are gone.
        if (mActivity != null && failText != null) {
            failText.setVisibility(visibility);
        }
    }

    private void setLoadStatus(int loadStatus) {
        // Stores the code, then maps it. Start shows the spinner only, success shows neither view,
        // and fail shows the text only. Any other value, such as 0, is only stored.
        mLoadStatus = loadStatus;
        switch (loadStatus) {
            case LOAD_START:
                setProgressVisibility(View.VISIBLE);
                setFailTextVisibility(View.GONE);
                break;
            case LOAD_SUCCESS:
                setProgressVisibility(View.GONE);
                setFailTextVisibility(View.GONE);
                break;
            case LOAD_FAIL:
                setProgressVisibility(View.GONE);
                setFailTextVisibility(View.VISIBLE);
                break;
        }
    }

    private void setProgressVisibility(int visibility) {

        if (mActivity != null && progress != null) {
            progress.setVisibility(visibility);
        }

    }

    private void startLoadImage() {
        try {
            if (mActivity == null) {
                return;
            }
            // On a repeat call, a failed or in-progress load is left as is. Any other status is
            // applied again as success, which hides the spinner.
            if (!isNewCreate) {
                if (mLoadStatus == LOAD_FAIL || mLoadStatus == LOAD_START) {
                    return;
                } else {
                    setLoadStatus(LOAD_SUCCESS);
                    return;
                }
            }
            // A url that was displayed before skips the spinner for this load.
            if (ImageUrlCache.getInstance().contains(mImgUrl)) {
                isNewCreate = false;
            }
            if (isNewCreate) {
                setLoadStatus(LOAD_START); // 显示进度
            }
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            // Matches loadGifImg, which also skips the memory cache for GIFs under drag-dismiss.
            if (ImagePreviewHelper.isDragDismissEnabled() && isGifImg(mImgUrl)) { // gif图片才将内存缓存关闭
                options.skipMemoryCache(true);
            } else {
                options.skipMemoryCache(false);
            }
            GlideApp.with(mActivity).load(mImgUrl)
                    .apply(options)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            onLoadSuccess(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // The code 0 selects the retry branch of onLoadFailed.
                            ImagePreviewFragment.this.onLoadFailed(0);
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            // Here the spinner is shown only for GIFs. Other new loads already
                            // showed it at the LOAD_START step above.
                            if (ImagePreviewHelper.isDragDismissEnabled() && isGifImg(mImgUrl)) {
                                setLoadStatus(LOAD_START);
                            }
                        }

                        @Override
                        public void onStop() {
                            super.onStop();
                            setLoadStatus(LOAD_SUCCESS);
                        }
                    });
            // Set only after the request is issued, so later visibility changes do not start
            // another load.
            isNewCreate = false;
        } catch (Exception e) {
            // An exception while building the request shows the failure text.
            setLoadStatus(LOAD_FAIL);
            e.printStackTrace();
        }
    }

    public void controllerViewPager(int type) {
        // Type 1 hands pager scrolling to the gesture controller, but only if a pager was set and
        // the gesture view is visible. Any other type clears the pager's touch listener.
        if (type == 1) {
            if (mViewPager != null && mGestureImageView != null && mGestureImageView.getVisibility() == View.VISIBLE) {
                mGestureImageView.getController().disableViewPager(false);
                mGestureImageView.getController().enableScrollInViewPager(mViewPager);
            }
        } else {
            if (mViewPager != null) {
                mViewPager.setOnTouchListener(null);
            }
        }
    }

    public void onLoadFailed(int type) {
        // Always releases a postponed activity enter transition so it does not wait forever on a
        // failed image.
        ActivityCompat.startPostponedEnterTransition(mActivity);
        if (type == LOAD_START) {
            setLoadStatus(LOAD_FAIL);
            mScaleImageView.setVisibility(View.VISIBLE);
        } else {
            // Retries with plain Glide into the gesture view. After 2000 ms, a still-empty
            // drawable is treated as failure and any drawable as success.
            Glide.with(getActivity()).load(mImgUrl).into(mGestureImageView);
            mGestureImageView.setVisibility(View.VISIBLE);
            mGestureImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mGestureImageView != null && mGestureImageView.getDrawable() == null) {
                        setLoadStatus(LOAD_FAIL);
                    } else {
                        setLoadStatus(LOAD_SUCCESS);
                    }
                }
            }, 2000);
        }
    }

    public void onBackPressed() {
        // The pager background turns transparent only when an exit animation can run.
        if (mViewPager != null && !TextUtils.isEmpty(mImgPosition)) {
            mViewPager.setBackgroundColor(Color.TRANSPARENT);
        }
        // Finishes at once when the view is gone, already leaving, not visible (for example a
        // large image in the scale view) or has no position. Otherwise the animated exit runs and
        // onPositionChanged finishes the page at its end.
        if (mGestureImageView == null || mGestureImageView.getPositionAnimator().isLeaving() || mGestureImageView.getVisibility() != View.VISIBLE || TextUtils.isEmpty(mImgPosition)) {
            onSelfFinish();
        } else {
            mGestureImageView.getPositionAnimator().exit(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting both lets a recreated view load the image again from scratch.
        mLoadStatus = 0;
        isNewCreate = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onLoadListener = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Runs on every visible transition. The isNewCreate guard in startLoadImage prevents
        // reloading after the first request.
        if (isVisibleToUser) {
            initData();
        }
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    public void setViewPosition(ArrayList<String> viewPosition, int position) {
        mViewPosition = viewPosition;
        mSelectPosition = position;

        // A null or empty list leaves mImgPosition unchanged. With one entry it is used for any
        // position. With more entries an out-of-range position also leaves the previous value.
        if (!EmptyCheckUtil.isNotEmptyList(mViewPosition)) {
            return;
        }
        if (mViewPosition.size() == 1) {
            mImgPosition = mViewPosition.get(0);
        } else {
            if (mSelectPosition >= 0 && mSelectPosition < mViewPosition.size()) {
                mImgPosition = mViewPosition.get(mSelectPosition);
            }
        }
    }

    public void updateFrom(int position) {
        try {
            // A negative position passes the size check and throws inside get. The exception is
            // caught and printed.
            if (mGestureImageView != null && mViewPosition != null && mViewPosition.size() > position) {
                mImgPosition = mViewPosition.get(position);
                mGestureImageView.getPositionAnimator().update(ViewPosition.unpack(mImgPosition));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLoadSuccess(File resource) {
        if (resource == null) {
            return;
        }
        // Width and height are read by fully decoding the file.
        ImageSource source = ImageSource.uri(Uri.fromFile(resource));
        int picLong = BitmapFactory.decodeFile(resource.getAbsolutePath()).getWidth();
        int picHeight = BitmapFactory.decodeFile(resource.getAbsolutePath()).getHeight();
        LogUtil.d("picLong==>" + picLong + "-----" + picHeight);
        int devWidth = Session.getInstance().getDevWidth();
        int devHeight = Session.getInstance().getDevHeight();
        // This is the scale that makes the image width match the screen. Example: a 1080-wide
        // device and a 540-wide image give 2.0.
        float resultWidth =(float) devWidth / (float) picLong;
        // The integer divisions floor both ratios. A 1080x1920 device gives 1 and a 1000x5000
        // image gives 5, so the image is centre-cropped at the width-fit scale from the top-left.
        // Otherwise the custom minimum scale applies, with centred immediate double-tap zoom.
        if (picHeight >= devHeight && picHeight / picLong >= devHeight / devWidth) {
            mScaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
            mScaleImageView.setImage(source,
                    new ImageViewState(resultWidth, new PointF(0f, 0f), SubsamplingScaleImageView.ORIENTATION_0));

        } else {
            mScaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
            mScaleImageView.setImage(source);
            mScaleImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER_IMMEDIATE);
        }
        setLoadStatus(LOAD_SUCCESS);
    }
}
