/*
 * Builds a pull-to-refresh header for the in.srain PtrFrameLayout. It inflates a text label and an
 * icon, and in Quasalia mode it swaps in an alternate layout with a rotating CircleProgress in
 * place of the looping frame animation. The Ptr callbacks restore the label to refreshText and
 * start or stop whichever animation the mode chose. The icon can be replaced by a remote image.
 * loadTipImageFromServer fetches a URL in the background, stores it under TIP_IMAGE_URL_KEY and
 * loads it, and each new header reads that stored URL while it is being constructed. Every method
 * first offers the call to PatchProxy and skips its own body when the proxy reports it as
 * supported.
 */
package com.oblatia.ecobase.widget.swipetoloadlayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.util.ImageSizeParser;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.http.TaeTipsApi;
import com.oblatia.ecobase.model.TaeTipsModel;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.view.CircleProgress;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.common.AppModeUtils;
import com.oblatia.framework.storage.PreferenceUtils;
import com.oblatia.framework.ui.photo.PhotoUrlChecker;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.loader.ImageLoadCallbacks;
import com.oblatia.sdk.common.taskold.AsyncTaskRunner;
import com.oblatia.sdk.common.taskold.AsyncTaskRunner.TaskCallback;
import com.oblatia.sdk.core.ScreenUtils;

/**
 * Description :初始化刷新Header
 */

public class RefreshHeader extends RelativeLayout implements PtrUIHandler {
    /**
     * Static hook passed to each PatchProxy.proxy call in this class; the anonymous listeners
     * below declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Preference key shared by saveRefreshImage and getRefreshImage, so a URL saved by one header
     * is read by headers constructed later.
     */
    public static final String TIP_IMAGE_URL_KEY = "refresh_tip_image_url";
    private TextView refreshTextView;
    /**
     * Label restored by the reset, prepare and begin callbacks; it stays null until setRefreshText
     * is called.
     */
    private String refreshText;
    /**
     * Points at the default layout's icon, or after Quasalia setup at the alternate layout's tip
     * image; remote and placeholder images are drawn into whichever it holds.
     */
    private LoaderImageView iconView;
    /**
     * Taken from the default icon's drawable; in Quasalia mode it stays bound to the hidden icon
     * and is never started.
     */
    private AnimationDrawable frameAnimation;
    /**
     * Read once in initView and used by start and stop, while loadRefreshImage and showDefaultIcon
     * query AppModeUtils again on every call.
     */
    boolean useQuasaliaStyle;

    private CircleProgress circleProgress;
    private Animation rotateAnimation;

    /**
     * Code-only constructor; it delegates with null attributes so both construction paths run
     * initView.
     */
    public RefreshHeader(Context context) {
        this(context, null);
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9803, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // Inflation must come before the lookups, and getDrawable is cast to
            // AnimationDrawable, so refresh_icon_list_image must be a frame-animation drawable or
            // the cast throws.
            View view = ViewUtils.getLayoutInflater(context).inflate(R.layout.header_refresh, this, true);
            iconView = (LoaderImageView) view.findViewById(R.id.refresh_icon);
            refreshTextView = (TextView) view.findViewById(R.id.refresh_text);
            iconView.setImageResource(R.drawable.refresh_icon_list_image);
            frameAnimation = (AnimationDrawable) iconView.getDrawable();
            // Looping keeps the icon animating until stopRefreshAnimation is called.
            frameAnimation.setOneShot(false);
            useQuasaliaStyle = AppModeUtils.isQuasalia();
            // Quasalia mode hides the default container, adds the alternate header on top centred
            // horizontally, and rebinds iconView to that header's tip image.
            if (useQuasaliaStyle) {
                View refreshContainerView = view.findViewById(R.id.rl_refresh_container);
                refreshContainerView.setVisibility(GONE);
                View headerContentView = ViewUtils.getLayoutInflater(context).inflate(R.layout.refresh_header_quasalia, null, false);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                ((ViewGroup) view).addView(headerContentView, layoutParams);
                iconView = (LoaderImageView) headerContentView.findViewById(R.id.iv_refresh_tips);
                iconView.setImageResource(R.drawable.refresh_word);
                //初始化动画
                circleProgress = (CircleProgress) headerContentView.findViewById(R.id.circle_progress);
                circleProgress.clearAnimation();
                // The rotate animation is only prepared here; startRefreshAnimation applies it to
                // circleProgress when a refresh begins.
                rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.refreshing_progress_bar_rotate);
                // A linear interpolator keeps the rotation speed constant through each cycle.
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                rotateAnimation.setInterpolator(linearInterpolator);
            }
            // A URL cached by an earlier loadTipImageFromServer is applied right away, so a new
            // header shows the remote image without making another request.
            String refreshImageUrl = getRefreshImage();
            if (!TextUtils.isEmpty(refreshImageUrl)) {
                loadRefreshImage(refreshImageUrl);
            }
        }
    }

    public void setRefreshText(String refreshText) {
        if (!PatchProxy.proxy(new Object[]{refreshText}, this, changeQuickRedirect, false, 9804, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Stored as well as shown, so the Ptr callbacks can put it back on the label.
            this.refreshText = refreshText;
            refreshTextView.setText(refreshText);
        }
    }

    public void startRefreshAnimation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9805, new Class[0], Void.TYPE).isSupported) {
            // Quasalia mode spins circleProgress; the default mode drives the frame animation.
            // Both nested null checks let a missing view or animation skip silently.
            if (useQuasaliaStyle) {
                if (circleProgress != null) {
                    if (rotateAnimation != null) {
                        circleProgress.startAnimation(rotateAnimation);
                    }
                }
            } else {
                // Stopping and rewinding to frame 0 before start makes each refresh replay from
                // the first frame instead of resuming mid-cycle.
                frameAnimation.stop();
                frameAnimation.selectDrawable(0);
                frameAnimation.start();
            }
        }
    }

    /**
     * Alias for callers that drive the header without PtrFrameLayout; completeRefresh mirrors it
     * with the stop path.
     */
    public void startRefresh() {
        startRefreshAnimation();
    }

    public void completeRefresh() {
        stopRefreshAnimation();
    }

    public void stopRefreshAnimation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9806, new Class[0], Void.TYPE).isSupported) {
            if (useQuasaliaStyle) {
                if (circleProgress != null) {
                    circleProgress.clearAnimation();
                }
            } else {
                // Rewinding to frame 0 leaves the idle header on its first frame.
                frameAnimation.stop();
                frameAnimation.selectDrawable(0);
            }
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        if (!PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 9807, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            // Reset, prepare and begin all re-apply refreshText. If setRefreshText was never
            // called, the label is set to null, which a TextView shows as empty.
            refreshTextView.setText(refreshText);
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (!PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 9808, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            refreshTextView.setText(refreshText);
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (!PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 9809, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            refreshTextView.setText(refreshText);
            // Begin is the only Ptr callback that starts the animation; onUIRefreshComplete is the
            // one that stops it.
            startRefreshAnimation();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (!PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 9810, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            stopRefreshAnimation();
        }
    }

    /**
     * Pull distance and touch state are ignored, so the header does not follow the drag.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {

    }

    public void loadRefreshImage(String imageUrl) {
        if (PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 9811, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty URL or a missing icon view leaves the current image untouched.
        if (TextUtils.isEmpty(imageUrl) || iconView == null) {
            return;
        }
        ImageDisplayOptions optionBuilder = new ImageDisplayOptions();
        // Placeholders match the mode's own static icon, so loading and failure look like the
        // default header.
        if (AppModeUtils.isQuasalia()) {
            optionBuilder.defaultHolder = R.drawable.refresh_word;
            optionBuilder.failHolder = R.drawable.refresh_word;
        } else {
            optionBuilder.defaultHolder = R.drawable.refresh_icon_list_image;
            optionBuilder.failHolder = R.drawable.refresh_icon_list_image;
        }
        optionBuilder.defaultBgColor = R.color.bg_transparent;
        optionBuilder.failBgColor = R.color.bg_transparent;
        //补充所需要的属性
        optionBuilder.withAnimation = false;
        optionBuilder.scaleType = ImageView.ScaleType.FIT_CENTER;
        // Only a two-element result is used, read as width then height; any other result falls to
        // the fixed-size branch.
        int[] size = ImageSizeParser.parseSize(imageUrl);
        // The cap comes from screen width: on a 1080-pixel-wide screen it is 1080*4/5 = 864.
        int maxHeight = ScreenUtils.getScreenWidth(getContext()) * 4 / 5;
        if (size != null && size.length == 2) {
            int width = size[0];
            int height = size[1];
            // Scales the image to the cap's width using integer arithmetic. A 600x200 image gives
            // 864*200/600 = 288, and the width line then gives 288*600/200 = 864.
            optionBuilder.height = (int) ((maxHeight * height) / width);
            // A tall image hits this cap. A 200x600 image gives 2592 >= 864, so the height becomes
            // screenHeight/4 (480 on a 1920-pixel-high screen) and the width becomes 480*200/600 =
            // 160, keeping the aspect ratio.
            if (optionBuilder.height >= maxHeight) {
                optionBuilder.height = ScreenUtils.getScreenHeight(getContext()) / 4;
            }
            optionBuilder.width = optionBuilder.height * width / height;
        } else {
            // Without a parsed size, a 30dp-high strip as wide as the cap is requested.
            optionBuilder.height = getResources().getDimensionPixelSize(R.dimen.dp_value_30);
            optionBuilder.width = maxHeight;
        }
        // GIF URLs are marked through isGif in the options passed to the loader.
        if (PhotoUrlChecker.isGif(imageUrl)) {
            optionBuilder.isGif = true;
        }
        // The loader receives the options, but the result is applied by the callback to iconView,
        // which may be either layout's icon.
        ImageLoader2.getInstance().displayImage(getContext(), imageUrl, optionBuilder, new ImageLoadCallbacks.OnLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... extras) {
                if (PatchProxy.proxy(new Object[]{imageView, bitmap, url, extras}, this, changeQuickRedirect, false, 9816, new Class[]{ImageView.class, Bitmap.class, String.class, Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null bitmap leaves the placeholder in place.
                if (bitmap != null) {
                    iconView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFail(String url, Object... extras) {
                if (PatchProxy.proxy(new Object[]{url, extras}, this, changeQuickRedirect, false, 9817, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failure restores the mode's static icon.
                showDefaultIcon();
            }

            @Override
            public void onProgress(int loaded, int total) {
            }

            @Override
            public void onExtend(Object... extras) {
            }
        });
    }

    private void showDefaultIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mode is re-checked here rather than taken from useQuasaliaStyle.
        if (AppModeUtils.isQuasalia()) {
            iconView.setImageResource(R.drawable.refresh_word);
        } else {
            iconView.setImageResource(R.drawable.refresh_icon_list_image);
            // setImageBitmap may have replaced the icon's drawable, so frameAnimation is read
            // again from the restored resource. Without this, start and stop would act on a
            // drawable that is no longer shown.
            frameAnimation = (AnimationDrawable) iconView.getDrawable();
            frameAnimation.setOneShot(false);
        }
    }

    public void loadTipImageFromServer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request uses the context from AppContextHolder, while the preference calls later use
        // the view's own context.
        final Context context = AppContextHolder.getContext();
        // The request runs in onExcute and its result reaches onFinish, which is the only place
        // the header reacts.
        AsyncTaskRunner.runTask(context, true, "", new TaskCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object onExcute() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9818, new Class[0], Object.class);
                if (proxyResult.isSupported) {
                    return (Object) proxyResult.result;
                }
                return TaeTipsApi.requestTaeTips(context);
            }

            @Override
            public void onFinish(Object result) {
                if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9819, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    // Only a TaeTipsModel result is used; a null or other result leaves both the
                    // cache and the icon alone.
                    if (result != null && result instanceof TaeTipsModel) {
                        String imageUrl = ((TaeTipsModel) result).getImage_tips();
                        // Saved before the empty check, so an empty URL from the server overwrites
                        // the cached one and later headers skip the remote image.
                        saveRefreshImage(imageUrl);
                        if (!TextUtils.isEmpty(imageUrl)) {
                            loadRefreshImage(imageUrl);
                        }
                    }
                }
            }
        });
    }

    public void saveRefreshImage(String imageUrl) {
        if (PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 9814, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PreferenceUtils.saveString(TIP_IMAGE_URL_KEY, imageUrl, getContext());
    }

    public String getRefreshImage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9815, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // initView treats a null or empty result as no stored image.
        return PreferenceUtils.getString(TIP_IMAGE_URL_KEY, getContext());
    }
}
