/*
 * Backs a ViewPager of image previews. setItems copies a list of PhotoPreviewItem into the
 * adapter; for each page the pager requests, instantiateItem inflates a layout and bindPage wires
 * tap and long-press events to an OnPreviewActionListener and picks a loader. Items whose url
 * ImageSizeUtil reports as a long picture, and that are not GIFs, are fetched through ImageLoader2
 * and shown in a LargeImageView. All other items go into a zoomable PhotoDraweeView, with a black
 * placeholder if loading fails. setPrimaryItem records the page in focus as currentView, which
 * getCurrentView and isLongPicScrolledToEnd read. When the host is a
 * PreviewImageWithDragCloseActivity and the drag feature is on, the first page's image animates
 * once from the activity's source rectangle to full screen.
 */
package com.oblatia.period.base.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.frescopainter.FrescoPainter;
import com.oblatia.app.common.util.ImageUrlBuilder;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.app.common.util.ImageSizeUtil;
import com.oblatia.framework.ui.photo.model.PhotoPreviewItem;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.LoadingSmallView;
import com.oblatia.framework.ui.widgets.switchbutton.ui.Util;
import com.oblatia.period.base.R;
import com.oblatia.period.base.helper.DragFeatureSwitch;
import com.oblatia.period.base.helper.ImageDragHelper;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class PreviewImageAdapter extends PagerAdapter implements ImageDragHelper.IGetCurrentViewAdapter {
    /**
     * The adapter owns this list: setItems replaces its contents rather than the reference, and
     * markLoaded changes entries in place.
     */
    private List<PhotoPreviewItem> items = new ArrayList<>();// 数据
    private Activity activity;
    private OnPreviewActionListener actionListener;
    /**
     * Set by setPrimaryItem and null until the pager first reports a page in focus; the scroll
     * check treats null as not at the end.
     */
    private View currentView;
    /**
     * Becomes true on the first enter animation and is never reset, so pages rebound later in this
     * adapter's life never replay the animation.
     */
    private boolean animationStarted = false;

    public PreviewImageAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    /**
     * 在条目被销毁的时候调用此方法
     * object就要被销毁的对象
     * 注意： 在该方法中对viewpage中的对应的item项进行销毁了，如果这个地方不销毁，
     * viewpager中的对应的条目不会消失
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView((View) object);
    }

    /**
     * Returns false for positions at or past the list size instead of throwing. It checks the
     * remote url, not localPath, which is the same field bindPage uses to choose the loader.
     */
    public boolean isLongPic(int position) {
        if (items != null && items.size() > position) {
            return ImageSizeUtil.isLongPic(items.get(position).url);
        }
        return false;
    }

    @Override
    public View getCurrentView() {
        return currentView;
    }

    /**
     * 当要显示的条目的时候调用此方法
     */
    @Override
    public Object instantiateItem(View container, int position) {
        // Inflated with a null parent, so the view is not attached yet; it is bound first and then
        // added to the container explicitly.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.layout_image_preview_item_news, null);
        bindPage(position, view);
        ((ViewGroup) container).addView(view);
        // Returning the view makes it the key object that the pager passes back to
        // isViewFromObject, destroyItem and setPrimaryItem.
        return view;
    }

    /**
     * With isScrolling true this asks whether the long image is scrolled to its bottom; with
     * false, whether it is at its top. It returns false when no page is in focus or the page in
     * focus has no LargeImageView.
     */
    public boolean isLongPicScrolledToEnd(boolean isScrolling) {
        if (currentView == null) {// 当前页面不存在
            return false;
        }
        LargeImageView largeImageView = (LargeImageView) currentView.findViewById(R.id.largeImageView);
        if (largeImageView == null) {
            return false;
        }

        // Example: offset 1200, extent 800 and range 2000 give slideOffset 2000, which equals the
        // range, so with isScrolling true the image is at its end. With offset 0 that check fails
        // even when the whole image fits on screen, because scrollY must be nonzero.
        int scrollY = largeImageView.computeVerticalScrollOffset();
        int slideOffset = scrollY + largeImageView.computeVerticalScrollExtent();
        int imageHeight = largeImageView.computeVerticalScrollRange();
        boolean isEnd;

        if (isScrolling) {
            // 手指往上滑，滑出距离不为0且滑出距离+可见距离等于长图总高度即为到头了
            isEnd = (scrollY != 0) && (slideOffset == imageHeight);
        } else {
            // 指指头往下滑，当前滑出距离scrollY等于0 即为到头了
            isEnd = (scrollY == 0);
        }

        LogUtils.i("TAG", "longPicIsScroll2End 滑出距离=" + scrollY + ",滑动距离+可见距离=" + slideOffset + ",图片总高度=" +
        imageHeight + ",是否到头尾isEnd=" + isEnd + ",手指是否从下往上滑" + isScrolling);

        return isEnd;
    }


    /**
     * Null or empty data is ignored and the previous pages stay in place. With noif false the list
     * is swapped without notifying the pager, so the pager sees the new contents only after it is
     * notified or the adapter is set again.
     */
    public void setItems(List<PhotoPreviewItem> data, boolean noif) {
        if ((null == data || data.size() == 0)) {
            return;
        }
        items.clear();
        items.addAll(data);
        if (noif) {
            // Because getItemPosition returns POSITION_NONE, this notification makes the pager
            // destroy and rebuild every page.
            notifyDataSetChanged();
        }
    }

    /**
     * Finds the page's views by id, so the layout must contain zoomImage, largeImageView and
     * loadingView. Both image views get click and long-click handlers up front, and only the view
     * that matches the image kind is left visible.
     */
    private void bindPage(final int pos, View convertView) {
        PhotoDraweeView image = (PhotoDraweeView) convertView.findViewById(R.id.zoomImage);
        // Lets the parent pager take horizontal swipes once the zoomed image reaches its edge, so
        // paging still works while zoomed in.
        image.setAllowParentInterceptOnEdge(true);
        final LargeImageView largeImageView = (LargeImageView) convertView.findViewById(R.id.largeImageView);

        final LoadingSmallView mPbProgress = (LoadingSmallView) convertView.findViewById(R.id.loadingView);
        mPbProgress.hide();
        // The listeners below capture this position and item at bind time. They are not refreshed
        // if items changes while the page is not rebuilt.
        final PhotoPreviewItem item = items.get(pos);

        image.setOnPhotoTapListener(new OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Exceptions thrown by the listener are caught and printed, so a failing callback
                // does not escape the touch handling.
                try {
                    if (actionListener != null) {
                        actionListener.onItemClick(pos, item.url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // When AnnaReceiver.onMethodEnter returns true, the body is skipped and the
                // Boolean from onIntercept is returned instead; onMethodExit is reached only on
                // the normal path.
                if (AnnaReceiver.onMethodEnter("com.oblatia.period.base.activity.PreviewImageAdapter$2", this,
                        "onLongClick", new Object[]{v}, "Z")) {
                    return (Boolean) AnnaReceiver.onIntercept("com.oblatia.period.base.activity.PreviewImageAdapter$2",
                            this, "onLongClick", new Object[]{v}, "Z");
                }
                try {
                    if (actionListener != null) {
                        actionListener.onItemLongClick(pos, item.url, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AnnaReceiver.onMethodExit("com.oblatia.period.base.activity.PreviewImageAdapter$2", this, "onLongClick",
                        new Object[]{v}, "Z");
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });


        largeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the long-press handlers, but this one returns nothing: an
                // intercepted click skips the listener call and onMethodExit.
                if (AnnaReceiver.onMethodEnter("com.oblatia.period.base.activity.PreviewImageAdapter$3", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.period.base.activity.PreviewImageAdapter$3", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                try {
                    if (actionListener != null) {
                        actionListener.onItemClick(pos, item.url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AnnaReceiver.onMethodExit("com.oblatia.period.base.activity.PreviewImageAdapter$3", this, "onClick",
                        new Object[]{v}, "V");
            }
        });
        largeImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.period.base.activity.PreviewImageAdapter$4", this,
                        "onLongClick", new Object[]{v}, "Z")) {
                    return (Boolean) AnnaReceiver.onIntercept("com.oblatia.period.base.activity.PreviewImageAdapter$4",
                            this, "onLongClick", new Object[]{v}, "Z");
                }
                try {
                    if (actionListener != null) {
                        actionListener.onItemLongClick(pos, item.url, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AnnaReceiver.onMethodExit("com.oblatia.period.base.activity.PreviewImageAdapter$4", this, "onLongClick",
                        new Object[]{v}, "Z");
                return false;
            }
        });
        // A set localPath takes precedence over the remote url. Only loadPhoto receives this
        // choice; the long-picture branch always loads from item.url.
        String absUrl = item.localPath;
        String loadUrl = item.url;
        mPbProgress.setStatus(1);
        if (StringUtils.isNull(absUrl)) {
            absUrl = loadUrl;
        }
        Activity activity = this.activity;
        if (activity instanceof PreviewImageWithDragCloseActivity) {
            PreviewImageWithDragCloseActivity previewActivity = (PreviewImageWithDragCloseActivity) activity;
            // Only the page the preview opened on gets the activity's initial vertical offset, and
            // only when that offset is nonzero.
            if (pos == previewActivity.getmFirstPosition() && previewActivity.getInitTransY() != 0) {
                image.setTranslationY(previewActivity.getInitTransY());
            }
        }
        // GIFs always take the PhotoDraweeView path, even when ImageSizeUtil reports them as long.
        if (ImageSizeUtil.isLongPic(loadUrl) && !ImageSizeUtil.isGif(loadUrl)) {
            // 加载长图
            image.setVisibility(View.GONE); // 先移除这个
            loadLongPic(item.url, largeImageView, mPbProgress, image);
        } else {
            // 加载其他类型图片
            loadPhoto(pos, absUrl, image, mPbProgress);
            largeImageView.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
        }
        convertView.setTag(pos);
    }

    // 加载长图
    private void loadLongPic(String asbUrl, final LargeImageView largeImageView, final LoadingSmallView mPbProgress, final PhotoDraweeView image) {

        // Asks ImageLoader2 for the url, with the cache allowed. On success the LargeImageView
        // decodes from FrescoPainter's cache file for that path when one exists, and is otherwise
        // given the path itself.
        DisplayOptions options = new DisplayOptions();
        options.errorResId = com.oblatia.framework.ui.R.color.black_f;
        options.fromCache = true;
        ImageLoader2.getInstance().loadImage(AppContextHolder.getContext(), asbUrl,
                options,
                new AbstractImageLoader.onCallBack() {
                    @Override
                    public void onFail(String imgPath, Object... obj) {
                        // On failure the drawee view is reused to show the no-image drawable, and
                        // the large view is hidden.
                        mPbProgress.hide();
                        image.setImageResource(R.drawable.apk_remind_noimage);
                        image.setVisibility(View.VISIBLE);
                        largeImageView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(ImageView imageView, Bitmap bitmap, String
                            imgPath, Object... obj) {
                        // A cached file lets LargeImageView decode from disk; a null file falls
                        // back to passing imgPath as a uri.
                        File file = FrescoPainter.getInstance().getCacheFile(imgPath);
                        if (file != null) {
                            largeImageView.setImage(new FileBitmapDecoderFactory(file));
                        } else {
                            largeImageView.setImageUri(imgPath);
                        }
                        mPbProgress.hide();
                        image.setVisibility(View.GONE);
                        largeImageView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onExtend(Object... obj) {
                    }

                    @Override
                    public void onProgress(int current, int total) {

                    }
                });
    }

    private void loadPhoto(final int pos, final String url, final PhotoDraweeView image, final LoadingSmallView mPbProgress) {
        try {
            // A null or empty url skips loading and shows the no-image drawable straight away.
            if (!StringUtils.isNull(url)) {
                DisplayOptions options = new DisplayOptions();
                options.targetHeight = DeviceUtils.getDisplayHeight(activity);
                options.targetWidth = DeviceUtils.getDisplayWidth(activity);
                options.fromCache = true;
                options.animated = true;

                final Uri uri;
                // A url made of res:/ followed only by digits, such as res:/123, is parsed as it
                // stands; anything else is resolved through Util.getUri.
                if (url.matches("^res:/\\d+$")) {
                    uri = Uri.parse(url);
                } else {
                    uri = Util.getUri(activity, url);
                }
                image.setPhotoUri(uri, null, new PhotoDraweeView.CallBack() {
                    @Override
                    public void a(String imgPath, Object... obj) {
                        // Marks matching items as loaded, hides the spinner and, when the drag
                        // feature is enabled, tries the one-time enter animation for this page.
                        try {
                            markLoaded(url);
                            mPbProgress.hide();
                            if (DragFeatureSwitch.getInstance().isEnabled()) {
                                playEnterAnimation(pos, image);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String msg, Object... obj) {
                        mPbProgress.hide();
                        try {
                            // Builds a black placeholder as wide as the screen and square by
                            // default. With the drag feature on, the height follows the size that
                            // ImageUrlBuilder reads from the url with its query string cut off.
                            // Example: screen width 1080 and image size 600x400 give a height of
                            // 1080*400/600 = 720.
                            int screenWidth = DeviceUtils.getDisplayWidth(activity);
                            int screenHeight = screenWidth;
                            if (DragFeatureSwitch.getInstance().isEnabled() && uri != null) { // 按图片宽高比计算占位图高度
                                String realUrl = uri.toString();
                                int imageSize[] = null;
                                if (realUrl != null && realUrl.contains("?")) {
                                    String urls[] = realUrl.split("\\?");
                                    imageSize = ImageUrlBuilder.getImageSize(urls[0]);
                                } else {
                                    imageSize = ImageUrlBuilder.getImageSize(realUrl);
                                }
                                if (imageSize != null && imageSize.length > 0) {
                                    int width = imageSize[0];
                                    int height = imageSize[1];
                                    screenHeight = screenWidth * height / width;
                                }
                            }
                            Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            bitmap.eraseColor(activity.getResources().getColor(R.color.black_f));
                            // The drawee is updated to the placeholder's width and height before
                            // the bitmap is set on it.
                            image.update(bitmap.getWidth(), bitmap.getHeight());
                            image.setImageBitmap(bitmap);
                            // The toast appears only for the page currently shown, so failures on
                            // neighbouring pages the pager has built stay silent.
                            if (activity instanceof PreviewImageWithDragCloseActivity && ((PreviewImageWithDragCloseActivity) activity).getmCurrentPosition() == pos) {
                                ToastUtils.showToast(activity, "网络不给力，图片下载失败");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else {
                mPbProgress.hide();
                image.setImageResource(R.drawable.apk_remind_noimage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares against localPath, not url, so items whose localPath is null or empty are never
     * marked. Every item with an equal localPath is marked, duplicates included.
     */
    private void markLoaded(String absUrl) {
        try {
            if (StringUtils.isNull(absUrl)) {
                return;
            }
            for (PhotoPreviewItem item : items) {
                if (!StringUtils.isNull(item.localPath) && item.localPath.equals(absUrl)) {
                    item.loaded = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setActionListener(OnPreviewActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager reports the page in focus here; the view recorded is what getCurrentView and
        // isLongPicScrolledToEnd inspect.
        super.setPrimaryItem(container, position, object);
        currentView = (View) object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone forces the pager to recreate all pages on
        // notifyDataSetChanged, so the positions and items bound in bindPage are rebuilt after
        // each notify.
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Both long-press handlers in this adapter call onItemLongClick with a null bitmap.
     */
    public interface OnPreviewActionListener {
        void onItemLongClick(int pos, String imagePath, Bitmap smallBmp);

        void onItemClick(int pos, String imagePath);
    }

    private void playEnterAnimation(int pos, PhotoDraweeView image) {
        // Does nothing unless the host is a PreviewImageWithDragCloseActivity with a nonzero
        // source width and height, the page is the one first opened, and no animation has run yet.
        Activity activity = this.activity;
        if (activity instanceof PreviewImageWithDragCloseActivity) {
            PreviewImageWithDragCloseActivity previewActivity = (PreviewImageWithDragCloseActivity) activity;
            if (previewActivity.getLeft() == 0 && previewActivity.getTop() == 0 && previewActivity.getWidth() == 0 && previewActivity.getHeight() == 0) {
                return;
            }
            if (previewActivity.getWidth() == 0 || previewActivity.getHeight() == 0) {
                return;
            }
            if (pos != previewActivity.getmFirstPosition()) {
                return;
            }
            if (animationStarted) {
                return;
            }
            animationStarted = true;
            // Scale starts at the source width over the screen width. For example, a 270px source
            // on a 1080px screen starts at 0.25 and grows to 1 over 300 ms.
            float scale = previewActivity.getWidth() / (1.0f * DeviceUtils.getDisplayWidth(AppContextHolder.getContext()));
            ValueAnimator animator = ValueAnimator.ofFloat(scale, 1);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    image.setScaleX(value);
                    image.setScaleY(value);
                }
            });
            animator.start();
            // Scaling about the view's centre puts its left edge at (1 - scale) * screenWidth / 2,
            // so dx is the shift that lines that edge up with the source's left. With left 100,
            // scale 0.25 and width 1080, dx = 100 - 405 = -305, and the translation runs from -305
            // back to 0.
            float dx = previewActivity.getLeft() - (1 - scale) * DeviceUtils.getDisplayWidth(AppContextHolder.getContext()) / 2;
            ValueAnimator animatorLeft = ValueAnimator.ofFloat(0, -dx);
            animatorLeft.setDuration(300);
            animatorLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    ViewCompat.setTranslationX(image, dx + value);
                }
            });
            animatorLeft.start();
            float h = DeviceUtils.getDisplayWidth(AppContextHolder.getContext()) * image.getAttacher().s() / image
                    .getAttacher().t() * 1.0f;
            // Vertical counterpart of dx: middle is the top of a block of height h centred on the
            // screen, and dy moves that block's scaled top onto the source's top. The translation
            // then returns to 0 over the same 300 ms as the scale and horizontal animators.
            float middle = DeviceUtils.getDisplayHeight(AppContextHolder.getContext()) / 2 - h / 2;
            float dy = previewActivity.getTop() - middle - (1 - scale) * h / 2;
            ValueAnimator animatorTop = ValueAnimator.ofFloat(0, -dy);
            animatorTop.setDuration(300);
            animatorTop.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    ViewCompat.setTranslationY(image, dy + value);
                }
            });
            animatorTop.start();
        }
    }

}
