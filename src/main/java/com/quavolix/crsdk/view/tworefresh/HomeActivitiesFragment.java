/*
 * A full-screen, transparent dialog fragment that shows a local HTML page through a child
 * HomeADWebViewFragment. It can first lay a preloaded image over the page and fade it out.
 * setupView builds the page parameters and decides on the overlay from
 * SecondFloorHelper.adLuanchPreload. It then adds the web fragment into the container and
 * schedules the fade. The back button appears only when the page has finished (h5Reload) and the
 * overlay is no longer fading (preReload); onPageFinished and the fade's end each test the other
 * flag, so the button appears 500 ms after whichever comes last. Back and Home keys, the back
 * buttons and onPause all dismiss the dialog; AfterDismiss then calls cancelMengban on the web
 * fragment.
 */
package com.quavolix.crsdk.view.tworefresh;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.video.core.VideoDownManager;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.callback.ImageLoadCallbacks;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.core.ScreenUtils;

import java.io.File;

public class HomeActivitiesFragment extends BaseDialogFragment {

    private String mUrl = "";
    private View contentView;
    LoaderImageView ad_bg_img;
    HomeADWebViewFragment webViewFragment;
    ImageView backBtn;
    /**
     * Set true once the web page reports onPageFinished; never reset.
     */
    private boolean h5Reload;
    /**
     * True while no overlay fade is pending or running; setupView sets it false when an overlay is
     * shown, and the fade's end sets it back to true.
     */
    private boolean preReload = true;
    private int screenWidth;
    private int screenHi;

    public static HomeActivitiesFragment newInstance(String url) {
        HomeActivitiesFragment fragment = new HomeActivitiesFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reuses the fragment already registered under TAG, if any; otherwise it creates one for the
     * url. Only a new fragment is made non-cancelable and added, with a commit allowed after state
     * is saved.
     */
    public static void showFragment(FragmentManager fragmentManager, String url) {
        DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(TAG);
        DialogFragment fragment = dialogFragment;
        if (fragment == null) {
            fragment = newInstance(url);
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (dialogFragment == null) {
            fragment.setCancelable(false);
            ft.add(fragment, TAG);
            ft.commitAllowingStateLoss();
        }

        ft.show(fragment);
    }

    @Override
    protected void setWindowManagerLayoutParams(Window window, WindowManager.LayoutParams layoutParams) {
        super.setWindowManagerLayoutParams(window, layoutParams);
        // Full screen, with the dialog enter and exit animation style and a fully transparent
        // window background (colour 0).
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
        layoutParams.windowAnimations = R.style.home_web_dialog_fragment_anim;

        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    protected void getBundleData() {
        getDataFromBundle();
    }

    @Override
    protected void init() {
        // Calls SecondFloorHelper.subtractADcount with the host activity each time init runs.
        SecondFloorHelper.newInstance().subtractADcount(getActivity());
    }

    @Override
    protected int setLayoutView() {
        return R.layout.ad_layout_home_h5_activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A dim amount of 0 keeps the screen behind the dialog from being darkened.
        layoutParams.dimAmount = 0;
        window.setAttributes(layoutParams);
    }

    LinearLayout llReplyContainer;

    @Override
    protected void setupView(View layoutView) {
        llReplyContainer = layoutView.findViewById(R.id.ll_dlg_frag_container);
        contentView = layoutView.findViewById(R.id.home_web_container);
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        screenHi = ScreenUtils.getScreenHeight(getActivity());
        // The outer container is sized to the full screen in pixels from ScreenUtils.
        llReplyContainer.getLayoutParams().width = screenWidth; //设置宽度
        llReplyContainer.getLayoutParams().height = screenHi;  //设置高度

        ad_bg_img = (LoaderImageView) layoutView.findViewById(R.id.ad_bg_img);
        backBtn = layoutView.findViewById(R.id.web_iv_left);
        // Hidden at first; made visible later by the flag checks in onPageFinished or at the end
        // of the fade.
        backBtn.setVisibility(View.GONE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The page is read from index.html in the local directory returned by
        // VideoDownManager.getSecondFloorDir. There is no title bar, no web title, no pull to
        // refresh, and night mode is ignored.
        WebViewParams webViewParams = WebViewParams.newBuilder().withUrl("" + "file:///" + VideoDownManager.getSecondFloorDir(getContext()) + File.separator + "index.html").withTitle("")
                .withUseWebTitle(false).withIgnoreNight(true).withShowTitleBar(false)
                .withRefresh(false).build();
        boolean preLoad = SecondFloorHelper.newInstance().adLuanchPreload();
        if (preLoad) {
            // When an overlay image is shown, preReload is cleared so a page finish before the
            // fade cannot show the back button early.
            preReload = false;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ad_bg_img.getLayoutParams();
            RelativeLayout.LayoutParams contentViewParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            contentViewParams.width = screenWidth;
            contentViewParams.height = screenHi;
            contentView.setLayoutParams(contentViewParams);
            contentView.setVisibility(View.VISIBLE);
            layoutParams.width = screenWidth;
            layoutParams.height = screenHi;
            String imgPath = SecondFloorHelper.newInstance().getADLoadImg(getActivity());
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.animate = false;
            options.placeholder = R.color.trans_color;
            options.targetWidth = screenWidth;
            options.targetHeight = screenHi;
            // The image is decoded at screen size with a transparent placeholder and no animation.
            // The callbacks are empty, so a failed load simply leaves the placeholder.
            ImageLoader2.getInstance().displayImage(getContext(), ad_bg_img, imgPath, options, new ImageLoadCallbacks.ImageLoadListener() {
                @Override
                public void onProgress(int progress, int total) {

                }

                @Override
                public void onSuccess(ImageView imageView, Bitmap loadingBitmap, String url, Object... objects) {
                }

                @Override
                public void onFail(String url, Object... objects) {

                }

                @Override
                public void onExtend(Object... objects) {

                }
            });

        } else {
            // With no preload the image is gone and preReload stays true, so the back button
            // appears 500 ms after each page finish.
            ad_bg_img.setVisibility(View.GONE);
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // WebViewActivity.getIntent is used only to pack webViewParams into a Bundle for the child
        // fragment's arguments. The listener makes the child's back button dismiss this dialog.
        webViewFragment = HomeADWebViewFragment.newInstance(WebViewActivity.getIntent(getActivity(), webViewParams).getExtras(), listener);
        webViewFragment.setCallBack(new HomeADWebViewFragment.CallBack() {
            @Override
            public void onPageFinished() {
                h5Reload = true;
                // If the fade is still pending, only h5Reload is recorded here and the fade's end
                // shows the button instead.
                if (preReload) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backBtn.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                }
            }

        });
        transaction.replace(R.id.home_web_container, webViewFragment);
        transaction.commitAllowingStateLoss();
        // Timing with a preload: the fade is posted after 1000 ms, waits a further 390 ms offset
        // and runs for 500 ms, ending about 1890 ms after setup. If the page has already finished,
        // the button appears about 500 ms after that.
        if (preLoad) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setHideAnimation(ad_bg_img, 500, 390);
                }
            }, 1000);
        }

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean onkey = false;
                // Back and Home both dismiss, and returning true consumes the key; other keys
                // return false and pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
                    dismiss();
                    onkey = true;
                }
                return onkey;//为false不消费点击事件
            }
        });

    }

    /**
     * Fades a view from opaque to clear over 500 ms, keeps the end state, and sets preReload true
     * when it ends.
     */
    private void startFadeout(View iv) {
        AlphaAnimation anim = new AlphaAnimation(1, 0);// 初始化渐变动画 表示不透明到透明
        anim.setDuration(500);// 动画的执行时间
        anim.setFillAfter(true); // 当动画结束后保持结束的状态
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                preReload = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        iv.startAnimation(anim);
    }

    AlphaAnimation mHideAnimation;

    public void setHideAnimation(final View view, int duration, long offset) {
        // A null view or a negative duration does nothing, and preReload is left as it is.
        if (null == view || duration < 0) {
            return;
        }

        // Any earlier hide animation is cancelled, so only the newest one drives the flags.
        if (null != mHideAnimation) {
            mHideAnimation.cancel();
        }
        // The fade goes only down to 0.2 alpha and is held there by fill-after; onAnimationEnd
        // then hides the view fully.
        mHideAnimation = new AlphaAnimation(1.0f, 0.2f);
        mHideAnimation.setDuration(duration);
        mHideAnimation.setStartOffset(offset);
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Cleared again at start so a page finish during the fade does not show the
                // button.
                preReload = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                preReload = true;
                // Shows the back button only if the page has already finished; otherwise
                // onPageFinished will do it, since preReload is now true.
                if (h5Reload) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backBtn.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                }
            }
        });
        view.startAnimation(mHideAnimation);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog does not survive the host being paused; each pause dismisses it.
        dismiss();
    }

    @Override
    protected void AfterDismiss(DialogInterface dialog) {
        // webViewFragment is null when setupView has not run, so nothing is removed in that case.
        if (webViewFragment != null) {
            webViewFragment.cancelMengban();
        }
    }

    public void getDataFromBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // An absent "url" key leaves mUrl as the empty string.
            mUrl = bundle.getString("url", "");
        }
    }

    /**
     * Given to HomeADWebViewFragment.newInstance in setupView, so the web fragment's own back
     * button also dismisses this dialog.
     */
    HomeADWebViewFragment.WebBackBtnListener listener = new HomeADWebViewFragment.WebBackBtnListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

}
