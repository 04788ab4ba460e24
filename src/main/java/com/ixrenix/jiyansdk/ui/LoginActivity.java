/*
 * Builds and runs the one-click login screen from static CustomUIConfig settings. onCreate checks
 * InitStateObserver. config() then picks the orientation and inflates one of six layouts (popup or
 * full screen, portrait or landscape, centered or left-right) into a fresh LinearLayout. configUI
 * finds the views and applies each setting in a fixed order. The root view stays hidden until
 * showConfigUI fills in the number, either at once or after a pre-login, init or init-state
 * callback. Clicks and destruction run through AspectJ closures handed to AspectJFix, and
 * onDestroyBody clears the static references that onStart, onCreate and configPrivacy register.
 */
package com.ixrenix.jiyansdk.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.GlobalAuthInfo;
import com.ixrenix.jiyansdk.InitState;
import com.ixrenix.jiyansdk.InitStateObserver;
import com.ixrenix.jiyansdk.utils.CompletionCallback;
import com.ixrenix.jiyansdk.utils.HttpRequestCallback;
import com.ixrenix.jiyansdk.utils.HttpResRequest;
import com.ixrenix.jiyansdk.utils.JiYanException;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements View.OnClickListener so the privacy checkbox can use the activity itself as its
 * listener; the three buttons reach the same onClick through OnSafeClickListener wrappers.
 */
public class LoginActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * LinearLayout created in configContentView and set as the window content; every layout is
     * inflated into it.
     */
    private ViewGroup contentView;
    /**
     * Root of the inflated layout, kept GONE by configUI until showConfigUI makes it visible, and
     * faded out by finish for popupStyle 1.
     */
    private View rootView;

    private View dialogBackground;
    private ImageView dialogBackImage;
    /**
     * Holds the login controls; popup size, offsets, bottom gravity and the enter and exit slide
     * or fade all act on this view, and it is the group handed to modifyWidgetCallback.
     */
    private ViewGroup ctrlContainer;

    private View navBar;
    private TextView navBarTitle;

    private ViewGroup backgroundView;
    private ImageView backgroundImage;

    private ImageView loginImage;


    private ImageButton closeButton;
    private TextView sloganText;
    private TextView phoneNumberText;
    /**
     * Package-private so OneClickLoginCallback can re-enable it after the login attempt ends.
     */
    Button oneClickButton;
    private Button switchAccountButton;
    private LinearLayout customView;
    private View privacyClauseView;
    /**
     * Package-private so PrivacyTextClickListener can flip it; its checked state gates the
     * one-click login in onClickBody.
     */
    CheckBox privacyCheckBox;
    private TextView privacyText;


    /**
     * Sets status-bar and system navigation-bar visibility, color and translucency for full-screen
     * style only; popup style returns at once. setSystemUiVisibility replaces the whole flag set,
     * so the case with both bars hidden is merged into one flag value and returns early, since the
     * later navigation-bar call would otherwise overwrite the status-bar flags.
     */
    private void configStatusBarAndSystemNavBar(){
        if (CustomUIConfig.isPopupStyle) {
            return ;
        }
        final View decorView = getWindow().getDecorView();

        if (CustomUIConfig.statusBarHidden && CustomUIConfig.systemNavBarHidden) {
            int uiFlags = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);

            decorView.setSystemUiVisibility(uiFlags);

            // 全屏状态时界面上弹出虚拟按键会导致界面大小随之变化, 此时需要监听此回调并重新设置虚拟按键消息
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    decorView.setSystemUiVisibility(uiFlags);
                }
            });

            return ;
        }

        if (CustomUIConfig.statusBarHidden) {
            int uiFlags = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            decorView.setSystemUiVisibility(uiFlags);

            // 全屏状态时界面上弹出虚拟按键会导致界面大小随之变化, 此时需要监听此回调并重新设置虚拟按键消息
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    decorView.setSystemUiVisibility(uiFlags);
                }
            });
        } else {
            // 修改状态栏颜色后状态栏文字默认为白色（黑色背景白色文字）
            // 使这些文字可见
            if (CustomUIConfig.statusBarStyle != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only a statusBarStyle of 1 switches to dark status-bar text, and only on API 23
                // or later; any other value leaves the flags unchanged.
                if (CustomUIConfig.statusBarStyle.intValue() == 1) {
                    // 修改为黑色文字
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Unlike most color settings here this one has no zero check, so statusBarColor is
                // applied as is on API 21 and later; configNav may later replace it with navColor.
                this.getWindow().setStatusBarColor(CustomUIConfig.statusBarColor);
            }

            if (CustomUIConfig.statusBarTranslucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        // Hiding the navigation bar replaces both the flag set and the visibility listener
        // installed above, while translucency is added as a window flag instead.
        if (CustomUIConfig.systemNavBarHidden) {
            int uiFlags = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            decorView.setSystemUiVisibility(uiFlags);

            // 全屏状态时界面上弹出虚拟按键会导致界面大小随之变化, 此时需要监听此回调并重新设置虚拟按键消息
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    decorView.setSystemUiVisibility(uiFlags);
                }
            });
        } else {
            if (CustomUIConfig.systemNavBarTranslucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    /**
     * Popup style only: sizes and positions ctrlContainer, picks the dialog background and adjusts
     * the close button. Width and height apply only when positive, so unset values keep the
     * layout's own dimensions.
     */
    private void configPopupDialog(){
        if (!CustomUIConfig.isPopupStyle) {
            return ;
        }

        // 弹窗样式窗口尺寸设置
        if (CustomUIConfig.popupViewWidth > 0){
            DisplayUtil.setViewWidth(this, ctrlContainer, CustomUIConfig.popupViewWidth);
        }

        if (CustomUIConfig.popupViewHeight > 0){
            DisplayUtil.setViewHeight(this, ctrlContainer, CustomUIConfig.popupViewHeight);
        }

        // 设置弹窗背景视图
        if (CustomUIConfig.backgroundViewCallback != null && backgroundView != null) {
            // Clearing first keeps the callback's views from piling up, since
            // configBackgroundImage later runs the same callback on the same container.
            backgroundView.removeAllViews();
            CustomUIConfig.backgroundViewCallback.handler(backgroundView);
        }


        // 设置弹窗的背景图
        // 是否使用图片背景
        if (dialogBackImage != null && CustomUIConfig.dialogBackImageID != 0) {
            dialogBackImage.setImageResource(CustomUIConfig.dialogBackImageID);
            if (dialogBackground != null){
                // 使用 dialogBackgroundImage 替换背景时移除 dialogBackground
                dialogBackground.setVisibility(View.GONE);
            }
        } else {
            if (!CustomUIConfig.popupViewCornerRadius) {
                // 无圆角样式
                dialogBackground.setBackground(new ColorDrawable(Color.WHITE));
            }

            if (dialogBackImage != null) {
                // 使用 dialogBackground 替换背景时移除 dialogBackgroundImage
                dialogBackImage.setVisibility(View.GONE);
            }
        }

        // 是否底部显示
        if (CustomUIConfig.popupViewBottomInScreen) {
            ((LinearLayout.LayoutParams)ctrlContainer.getLayoutParams()).gravity = Gravity.BOTTOM;
        }

        // 窗口偏移
        if (CustomUIConfig.popupViewOffsetX != null) {
            // Null offsets leave the layout's margins untouched; a value of zero still overwrites
            // them.
            DisplayUtil.setMarginLeft(this, ctrlContainer, CustomUIConfig.popupViewOffsetX);
        }

        if (CustomUIConfig.popupViewOffsetY != null) {
            DisplayUtil.setMarginTop(this, ctrlContainer, CustomUIConfig.popupViewOffsetY);
        }

        // 返回按键位置主对其方式
        if (CustomUIConfig.navReturnImgAlignParentLeft) {
            // configNav repeats these two close-button steps whenever the layout has a nav bar.
            DisplayUtil.setAlignParentLeft(closeButton);
        }

        if (CustomUIConfig.navReturnImgHidden) {
            closeButton.setVisibility(View.GONE);
        }

    }

    /**
     * Plays the popup entry animation once the root is shown: popupStyle 1 fades ctrlContainer in
     * over 400 ms, popupStyle 2 slides it up over 400 ms, and any other value shows it without
     * animation.
     */
    private void configPopupDialogEnterAnimate() {
        if (!CustomUIConfig.isPopupStyle) {
            return;
        }

        if (CustomUIConfig.popupStyle == 1 && ctrlContainer != null) {
            // 渐显
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(400);
            ctrlContainer.startAnimation(alphaAnimation);
        } else if (CustomUIConfig.popupStyle == 2 && ctrlContainer != null) {
            // 底部向上移入
            int screenHeight = DisplayUtil.getScreenHeight(this);
            // This is the layout-param height, a pixel size only when set explicitly, for example
            // by popupViewHeight in configPopupDialog; WRAP_CONTENT and MATCH_PARENT appear here
            // as negative constants.
            int popupHeight = ctrlContainer.getLayoutParams().height;

            int statusBarH = 0;
            // getIdentifier returns 0 when the platform has no such dimension, leaving statusBarH
            // at 0.
            int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarId > 0) {
                statusBarH = getResources().getDimensionPixelSize(statusBarId);
            }

            // Distance from the container's centered resting spot to just below the screen bottom.
            // Example: screen 2000 px, status bar 80 px, popup 600 px gives (2000 - 80 - 600) / 2
            // + 600 = 660 + 600 = 1260 px, so the slide starts 1260 px below its resting place.
            int toMoveDistance = (screenHeight - statusBarH - popupHeight)/2 + popupHeight;

            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f,0.0f, toMoveDistance, 0.0f);
            translateAnimation.setDuration(400);
            ctrlContainer.startAnimation(translateAnimation);
        }
    }


    // 配置导航栏,ImageButton等
    private void configNav(){
        // Layouts without a nav bar skip all nav settings, including the close-button image and
        // the status-bar color tied to navColor.
        if (navBar == null) {
            return ;
        }

        // 返回按键位置主对其方式
        if (CustomUIConfig.navReturnImgAlignParentLeft) {
            DisplayUtil.setAlignParentLeft(closeButton);
        }

        if (navBarTitle != null) {
            if (CustomUIConfig.navText != null) {
                navBarTitle.setText(CustomUIConfig.navText);
            }

            if (CustomUIConfig.navTextColor != 0) {
                navBarTitle.setTextColor(CustomUIConfig.navTextColor);
            }

            if (CustomUIConfig.navTextSize != 0) {
                navBarTitle.setTextSize(CustomUIConfig.navTextSize);
            }

            // Applied unconditionally, so a false navTextBold clears any bold set by the layout.
            navBarTitle.getPaint().setFakeBoldText(CustomUIConfig.navTextBold);
        }

        if (CustomUIConfig.navColor != 0) {
            navBar.setBackgroundColor(CustomUIConfig.navColor);
            // 设置状态栏颜色与导航栏一致
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // configNav runs after configStatusBarAndSystemNavBar, so a nonzero navColor wins
                // over statusBarColor on API 21 and later.
                this.getWindow().setStatusBarColor(CustomUIConfig.navColor);
            }
        }

        // 配置导航栏返回按键
        if (CustomUIConfig.navReturnImgID != 0) {
            closeButton.setImageResource(CustomUIConfig.navReturnImgID);
        }

        if (CustomUIConfig.navReturnImgHidden) {
            closeButton.setVisibility(View.GONE);
        } else if (CustomUIConfig.statusBarTranslucent && !CustomUIConfig.isLandspace && !CustomUIConfig.isPopupStyle) {
            // 状态栏透明时,直接沉浸式时,这个图片会侵占状态栏高度
            try {
                // If the status-bar dimension is absent, getIdentifier yields 0 and
                // getDimensionPixelSize throws; the catch absorbs it and the close button keeps
                // its layout margin.
                int statusBarHeightId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = this.getResources().getDimensionPixelSize(statusBarHeightId);
                DisplayUtil.setMarginTop(this, closeButton, DisplayUtil.px2dip(this, statusBarHeight));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // height为0时设置的时候相当于wrap_content,没有隐藏效果
        if (CustomUIConfig.navHidden) {
            DisplayUtil.setViewHeight(this, navBar, 0);
        }
    }


    // 配置手机图标
    private void configLogoImage() {

        if (CustomUIConfig.logoOffsetX != null) {
            DisplayUtil.setMarginLeft(this, loginImage, CustomUIConfig.logoOffsetX);
        }

        if (CustomUIConfig.logoOffsetY != null ) {
            DisplayUtil.setMarginTop(this, loginImage, CustomUIConfig.logoOffsetY);
        }

        // Size is applied only when both values are non-negative; a zero width or height is still
        // applied, so only a negative value leaves the layout size.
        if (CustomUIConfig.logoHeight >= 0 && CustomUIConfig.logoWidth >= 0) {
            DisplayUtil.setViewWidthHeight(this, loginImage, CustomUIConfig.logoWidth, CustomUIConfig.logoHeight);
        }

        if (CustomUIConfig.logoImgID != 0) {
            loginImage.setImageResource(CustomUIConfig.logoImgID);
        }

        // 如果 url 存在,则调用HttpRequest下载图片
        if (!TextUtils.isEmpty(CustomUIConfig.logoImgUrl)) {
            // The URL download and logoDownloadInterface below may both run, and each sets its
            // bitmap when it arrives, so the later one replaces logoImgID and any earlier result.
            // HttpResRequest hands back a local file path that is decoded here, and a finishing
            // activity ignores it.
            HttpResRequest.request(CustomUIConfig.logoImgUrl, new HttpRequestCallback() {
                @Override
                public void onResponse(String file) {
                   if (LoginActivity.this.isFinishing()) {
                       return ;
                   }
                    // 图片下载成功
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
                        loginImage.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        // 图片处理失败
                        e.printStackTrace();
                    }
                }

                // On failure the image already set from logoImgID or the layout stays.
                @Override
                public void onFailure(Exception exception) {
                    // 下载失败，显示默认图标
                }
            });
        }

        if (CustomUIConfig.logoDownloadInterface != null) {
            // The weak reference is only used to check, when the bitmap arrives, that the activity
            // still exists and is neither destroyed nor finishing; a null bitmap is ignored.
            final WeakReference weakReference = new WeakReference(this);

            CustomUIConfig.logoDownloadInterface.run(new LogoDownloadCallback() {
                @Override
                public void result(Bitmap bitmap) {
                    if (bitmap == null) {
                        return ;
                    }

                    Activity activity = (Activity) weakReference.get();
                    if (activity == null || (activity != null && (activity.isDestroyed() || activity.isFinishing()))) {
                        return;
                    }

                    loginImage.setImageBitmap(bitmap);
                }
            });
        }

        // Removal happens after the downloads start, so a late bitmap lands on a detached view and
        // shows nothing.
        if (CustomUIConfig.logoHidden) {
            ViewParent viewParent = loginImage.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(loginImage);
            }
        }

    }


    private void configPhoneNumberText() {
        // Zero color and size and null offsets keep the layout values; the number itself is filled
        // in later by showConfigUI.
        if (CustomUIConfig.numberColor != 0){
            phoneNumberText.setTextColor(CustomUIConfig.numberColor);
        }

        if (CustomUIConfig.numberSize != 0) {
            // The one-argument setTextSize treats the value as sp.
            phoneNumberText.setTextSize(CustomUIConfig.numberSize);
        }

        if (CustomUIConfig.numberBold) {
            phoneNumberText.getPaint().setFakeBoldText(true);
        }

        if (CustomUIConfig.numberOffsetX != null) {
            DisplayUtil.setMarginLeft(this, phoneNumberText, CustomUIConfig.numberOffsetX);
        }

        if (CustomUIConfig.numberOffsetY != null) {
            DisplayUtil.setMarginTop(this, phoneNumberText, CustomUIConfig.numberOffsetY);
        }

    }

    private void configOneClickButton() {
        // Each setting applies only when set: empty text, non-positive size and dimensions, zero
        // color and image ID, and null offsets keep the layout defaults.
        if (!TextUtils.isEmpty(CustomUIConfig.loginBtnText)) {
            oneClickButton.setText(CustomUIConfig.loginBtnText);
        }

        if (CustomUIConfig.loginBtnTextSize > 0) {
            oneClickButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, CustomUIConfig.loginBtnTextSize);
        }

        if (CustomUIConfig.loginBtnTextColor != 0) {
            oneClickButton.setTextColor(CustomUIConfig.loginBtnTextColor);
        }

        if (CustomUIConfig.loginBtnTextBold) {
            oneClickButton.getPaint().setFakeBoldText(true);
        }

        if (CustomUIConfig.loginBtnOffsetX != null){
            DisplayUtil.setMarginLeft(this, oneClickButton, CustomUIConfig.loginBtnOffsetX);
        }

        if (CustomUIConfig.loginBtnOffsetY != null) {
            DisplayUtil.setMarginTop(this, oneClickButton, CustomUIConfig.loginBtnOffsetY);
        }

        if (CustomUIConfig.loginBtnWidth >  0) {
            DisplayUtil.setViewWidth(this, oneClickButton, CustomUIConfig.loginBtnWidth);
        }
        if (CustomUIConfig.loginBtnHeight > 0) {
            DisplayUtil.setViewHeight(this, oneClickButton, CustomUIConfig.loginBtnHeight);
        }

        if (CustomUIConfig.loginBtnImgID != 0) {
            // A nonzero resource replaces the layout's background for the button.
            oneClickButton.setBackgroundResource(CustomUIConfig.loginBtnImgID);
        }

    }


    private void configSwitchAccountButton() {
        // Returns when the inflated layout has no switch-account button.
        if (switchAccountButton == null) {
            return;
        }

        if (CustomUIConfig.switchAccTextColor != 0) {
            switchAccountButton.setTextColor(CustomUIConfig.switchAccTextColor);
        }

        if (CustomUIConfig.switchAccText != null){
            switchAccountButton.setText(CustomUIConfig.switchAccText);
        }

        if (CustomUIConfig.switchAccTextSize > 0) {
            switchAccountButton.setTextSize(CustomUIConfig.switchAccTextSize);
        }

        if (CustomUIConfig.switchAccTextBold) {
            switchAccountButton.getPaint().setFakeBoldText(true);
        }


        if (CustomUIConfig.switchAccOffsetX != null) {
            DisplayUtil.setMarginLeft(this, switchAccountButton, CustomUIConfig.switchAccOffsetX);
        }

        if (CustomUIConfig.switchAccOffsetY != null) {
            DisplayUtil.setMarginTop(this, switchAccountButton, CustomUIConfig.switchAccOffsetY);
        }

        // A bottom offset applies only when the button sits in a RelativeLayout: it adds a
        // parent-bottom rule, resets the top margin to zero so switchAccOffsetY no longer pushes
        // it down, then sets the bottom margin. Under any other parent the value is ignored.
        if (CustomUIConfig.switchAccOffsetBY != null ){
            if (switchAccountButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                // 布局内设置了底部对齐
                ((RelativeLayout.LayoutParams) switchAccountButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                DisplayUtil.setMarginTop(this, switchAccountButton, 0);
                DisplayUtil.setMarginBottom(this, switchAccountButton, CustomUIConfig.switchAccOffsetBY);
            }
        }

        // Hiding removes the view from its parent; the field still references it and its click
        // listener stays set.
        if (CustomUIConfig.switchAccHidden) {
            // 切换按钮需要隐藏
            ViewParent viewGroup = switchAccountButton.getParent();
            if (viewGroup instanceof ViewGroup) {
                ((ViewGroup)viewGroup).removeView(switchAccountButton);
            }
        } else {
            // 如果存在切换按钮则需要将切换按钮置为可见
            switchAccountButton.setVisibility(View.VISIBLE);
        }
    }


    private void configCustomView(){
        View _customView = null;

        if (CustomUIConfig.customeWidgetCallback != null) {
            // The host callback builds the view each time the screen is configured; a null result
            // leaves customView empty.
            _customView = CustomUIConfig.customeWidgetCallback.handler(this);
        }

        if (_customView == null) {
            return;
        }

        // addView throws IllegalStateException for a child that still has a parent, so a view
        // reused from an earlier screen is detached first.
        if (_customView.getParent() instanceof ViewGroup) {
            ((ViewGroup) _customView.getParent()).removeView(_customView);
        }

        customView.addView(_customView);


        if  (CustomUIConfig.customeWidgetOffsetX != null) {
            // 自定义控件需要放右侧时,需要设置右边间距方式
            if (CustomUIConfig.isLandspace) {
                DisplayUtil.setMarginRight(this, customView, CustomUIConfig.customeWidgetOffsetX);
            } else {
                DisplayUtil.setMarginLeft(this, customView, CustomUIConfig.customeWidgetOffsetX);
            }
        }

        if (CustomUIConfig.customeWidgetOffsetY != null) {
            DisplayUtil.setMarginTop(this, customView, CustomUIConfig.customeWidgetOffsetY);
        }
    }

    /**
     * Returns null when the host set no clauseClickedCallback; otherwise the callback reports a
     * tapped link to the host as a clause name plus its URL.
     */
    private PrivacySpan.ClickedCallback configPrivacyClickedEvent(final String defaultClause) {
        if (CustomUIConfig.clauseClickedCallback == null) {
            return null;
        }

        return new PrivacySpan.ClickedCallback() {
            @Override
            public void handler(final String url) {
                // 根据url 获取协议名称
                String _clauseString = "";
                // Reverse lookup: the first clauseArray entry whose URL equals the tapped one
                // gives the name. If none matches, defaultClause is used, which is the clause
                // title for the built-in links and an empty string for custom ones.
                Iterator<Map.Entry<String, String>> it = CustomUIConfig.clauseArray.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry =  it.next();
                    if (entry.getValue().equals(url)) {
                        _clauseString = entry.getKey();
                        break;
                    }
                }

                // 如果不处于存在自定义协议超链接,则privacyText内容设置成为selected时
                // 可能颜色不恢复,需要进行下刷新
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        privacyText.invalidate();
                    }
                }, 200);

                String clauseString = "".equals(_clauseString) ? defaultClause : _clauseString;

                CustomUIConfig.clauseClickedCallback.handler(clauseString, url);

            }
        };
    }

    /**
     * Styles the checkbox and clause row, publishes the checkbox to PrivacyCheck, then rebuilds
     * privacyText from scratch: built-in links when clauseArray is null or empty, the plain
     * clauseString when it has no {*} placeholder, and otherwise clauseString with each
     * placeholder replaced by the next clauseArray link.
     */
    private void configPrivacy() {
        if (CustomUIConfig.clauseBaseColor != 0) {
            privacyText.setTextColor(CustomUIConfig.clauseBaseColor);
        }

        // The checkbox is unchecked only when clauseCheckState is false and the box is shown; a
        // hidden box keeps the layout's initial state, and onClickBody still reads isChecked
        // before allowing login.
        if (!CustomUIConfig.clauseCheckState && !CustomUIConfig.clauseCheckHidden) {
            privacyCheckBox.setChecked(false);
        }

        if (CustomUIConfig.clauseTextBold) {
            privacyText.getPaint().setFakeBoldText(CustomUIConfig.clauseTextBold);
        }

        if (CustomUIConfig.clauseLeftAlign) {
            privacyText.setGravity(CustomUIConfig.GravityType.LEFT.rawvalue);
        }

        // 复选框偏移,对于多行文字时,可通过 clauseCheckBoxGravity 设置勾选框靠上或靠下
        if (CustomUIConfig.clauseCheckBoxGravity != CustomUIConfig.GravityType.DEFAULT) {
            DisplayUtil.setViewGravity(privacyCheckBox, CustomUIConfig.clauseCheckBoxGravity.rawvalue);
        }


        // Removal detaches the box but the field still holds it, so later isChecked calls keep
        // working.
        if (CustomUIConfig.clauseCheckHidden) {
            ViewParent cbParent = privacyCheckBox.getParent();
            if (cbParent instanceof ViewGroup) {
                ((ViewGroup) cbParent).removeView(privacyCheckBox);
            }
        }

        // 设置勾选框引用
        PrivacyCheck.setCheckBox(privacyCheckBox);

        // 修改勾选为图片
        if (CustomUIConfig.clauseUncheckedImgID != 0 && CustomUIConfig.clauseCheckedImgID != 0) {
            // Images are used only when both IDs are set; the starting image matches the current
            // state, and onClickBody swaps it on each tap.
            if (privacyCheckBox.isChecked()) {
                privacyCheckBox.setButtonDrawable(CustomUIConfig.clauseCheckedImgID);
            } else {
                privacyCheckBox.setButtonDrawable(CustomUIConfig.clauseUncheckedImgID);
            }
        }

        // 复选框右侧间距
        if (CustomUIConfig.clauseCheckRSpace != 0) {
            DisplayUtil.setMarginRight(this, privacyCheckBox, CustomUIConfig.clauseCheckRSpace);
        }

        if (CustomUIConfig.clauseOffsetBY != null) {
            DisplayUtil.setMarginBottom(this, privacyClauseView, CustomUIConfig.clauseOffsetBY);
        }

        // Runs after the bottom offset; with both set the bottom margin stays but the
        // parent-bottom rule is gone, so the row is placed from the top.
        if (CustomUIConfig.clauseOffsetY != null) {
            // 协议栏顶部偏移时需要移除底部对齐规则
            DisplayUtil.removeLayoutRule(privacyClauseView, RelativeLayout.ALIGN_PARENT_BOTTOM);
            DisplayUtil.setMarginTop(this, privacyClauseView, CustomUIConfig.clauseOffsetY);
        }

        if (CustomUIConfig.clauseOffsetLX != null) {
            DisplayUtil.setViewOffset(this, privacyClauseView, CustomUIConfig.clauseOffsetLX, 1);
        }


        // Default link color for every clause span, replaced only by a nonzero clauseColor.
        int clauseLinkColor = 0xFF0BBE06;
        if (CustomUIConfig.clauseColor != 0) {
            Log.e("LoginActivity", "the color of clauseColor is:" + CustomUIConfig.clauseColor);
            clauseLinkColor = CustomUIConfig.clauseColor;
        }


        boolean clauseUnderLine = CustomUIConfig.clauseUnderLine;

        // 设置超链接属性
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod routes taps to the link spans; long-click is turned off on the text.
        privacyText.setLongClickable(false);

        // Taps outside a link reach PrivacyTextClickListener, which flips the checkbox.
        privacyText.setOnClickListener(new PrivacyTextClickListener(LoginActivity.this));

        // Cleared because everything below is added with append; reconfiguring would otherwise
        // double the text.
        privacyText.setText("");

        if (CustomUIConfig.clauseTextSize > 0) {
            privacyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, CustomUIConfig.clauseTextSize);
        }

        // 检测字典是否为空, 不空， 则优先取字典中的数据,否则使用默认的数据
        if (CustomUIConfig.clauseArray == null || (CustomUIConfig.clauseArray != null && CustomUIConfig.clauseArray.size() <= 0)) {
            // 获取运营商类型
            privacyText.append("登录即同意");
            // The built-in clause follows GlobalAuthInfo.getInitOpType; an unrecognized value
            // leaves only the fixed lead-in and the authorization line with branchName.
            switch (OperatorType.getOperatorType(GlobalAuthInfo.getInitOpType())) {
                case CMCC:
                    // 中国移动
                {
                    SpannableString spannableString = new SpannableString("《中国移动认证服务条款》");
                    spannableString.setSpan(new PrivacySpan("https://wap.cmpassport.com/resources/html/contract.html", clauseLinkColor, clauseUnderLine,
                            configPrivacyClickedEvent("《中国移动认证服务条款》")), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    privacyText.append(spannableString);
                }
                    break;
                case CUCC:
                    // 中国联通
                {
                    SpannableString spannableString = new SpannableString("《联通统一认证服务条款》");
                    spannableString.setSpan(new PrivacySpan("https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true", clauseLinkColor, clauseUnderLine,
                            configPrivacyClickedEvent("《联通统一认证服务条款》")), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    privacyText.append(spannableString);
                }
                    break;
                case CTCC:
                    // 中国电信
                {
                    SpannableString spannableString = new SpannableString("《中国电信认证服务条款》");
                    spannableString.setSpan(new PrivacySpan("https://e.189.cn/sdk/agreement/detail.do?hidetop=true", clauseLinkColor, clauseUnderLine,
                            configPrivacyClickedEvent("《中国电信认证服务条款》")), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    privacyText.append(spannableString);
                }
                    break;
                default:
                    break;
            }

            privacyText.append("\n");

            privacyText.append("并授权" + CustomUIConfig.branchName + "获取本机号码");

            return;
        }

        // 协议文本中没有占位符时直接显示
        if (!TextUtils.isEmpty(CustomUIConfig.clauseString) && !CustomUIConfig.clauseString.contains("{*}")) {
            // Without a placeholder the string is shown as plain text, and clauseArray gets no
            // links even though it is non-empty.
            privacyText.append(CustomUIConfig.clauseString);
            return ;
        }

        StringBuilder clauseSourceString = new StringBuilder(CustomUIConfig.clauseString);

        List<SpannableString> spans = new ArrayList<SpannableString>();

        // Spans are built in the map's iteration order and fill placeholders in that order, so the
        // map type decides which link replaces which {*}.
        for (Map.Entry<String, String> entry: CustomUIConfig.clauseArray.entrySet()) {
            SpannableString spannableString = new SpannableString(entry.getKey());
            spannableString.setSpan(new PrivacySpan(entry.getValue(), clauseLinkColor, clauseUnderLine,
                    configPrivacyClickedEvent("")), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spans.add(spannableString);
        }

        int pos = 0;

        // 依次用协议超链接替换 {*} 占位符
        do {
            // Each pass appends the text before the next {*}, then the next span, and deletes
            // through the three-character placeholder. Example: "Agree {*} and {*}" with links A
            // and B appends "Agree ", A, then " and ", B, leaving an empty remainder. Placeholders
            // beyond the span count stay as literal {*} text; spans beyond the placeholder count
            // are never used.
            int index = clauseSourceString.indexOf("{*}");
            if (index <= -1) {
                break;
            }
            privacyText.append(clauseSourceString.subSequence(0, index));
            privacyText.append(spans.get(pos));
            index += 3;
            clauseSourceString.delete(0, index);
            pos += 1;
        } while (pos < spans.size());

        privacyText.append(clauseSourceString);

    }


    /**
     * Casts to ViewGroup, so a non-null view that is not a group throws ClassCastException; null
     * is ignored.
     */
    public void removeAllChildren(View view) {
        if (view == null) {
            return ;
        }
        ((ViewGroup)view).removeAllViews();
    }

    /**
     * Rewrites each of the digits 1 through 9 and every asterisk as a Chinese word so TalkBack
     * reads the number symbol by symbol; for example "13*" becomes "一三星号".
     */
    private String configAccessibilityPhoneText(String txt) {
        String s = txt.replace("1", "一").replace("2", "二").replace("3", "三").
                replace("4", "四").replace("5", "五").replace("6", "六").replace("7", "七").replace("8", "八").
                replace("9", "九").replace("*", "星号");

        return s;
    }
    private void configSloganText() {
        // Without a custom slogan the default comes from NetworkInfo.getOperatorType, not the
        // GlobalAuthInfo value configPrivacy uses; an unrecognized operator gives an empty slogan.
        if (TextUtils.isEmpty(CustomUIConfig.sloganText)) {
            // 设置默认的运营商标语
            String defaultSlogan = "";

            switch (OperatorType.getOperatorType(OperatorType.getString(NetworkInfo.getOperatorType()))) {
                case CMCC:
                    defaultSlogan = String.format("%s提供认证服务", "中国移动");
                    sloganText.setText(defaultSlogan);
                    break;
                case CUCC:
                    defaultSlogan = String.format("%s提供认证服务", "中国联通");
                    sloganText.setText(defaultSlogan);
                    break;
                case CTCC:
                    defaultSlogan = String.format("%s提供认证服务", "中国电信");
                    sloganText.setText(defaultSlogan);
                    break;
                default:
                    sloganText.setText("");
                    break;
            }

        } else {
            sloganText.setText(CustomUIConfig.sloganText);
        }

        if (CustomUIConfig.sloganOffsetX != null) {
            DisplayUtil.setMarginLeft(this, sloganText, CustomUIConfig.sloganOffsetX);
        }

        if (CustomUIConfig.sloganOffsetY != null) {
            DisplayUtil.setMarginTop(this, sloganText, CustomUIConfig.sloganOffsetY);
        }

        if (CustomUIConfig.sloganTextColor != 0) {
            sloganText.setTextColor(CustomUIConfig.sloganTextColor);
        }

        if (CustomUIConfig.sloganFontBold) {
            sloganText.getPaint().setFakeBoldText(true);
        }

        if (CustomUIConfig.sloganTextSize > 0) {
            sloganText.setTextSize(CustomUIConfig.sloganTextSize);
        }

        // Hiding removes the view after its text and style are set; the field keeps the detached
        // view.
        if (CustomUIConfig.sloganHidden) {
            ViewParent sloganParent = sloganText.getParent();
            if (sloganParent instanceof ViewGroup) {
                ((ViewGroup)sloganParent).removeView(sloganText);
            }
        }

    }

    /**
     * A background view callback takes precedence and returns before backgroundImage is touched;
     * otherwise the image is set only if the layout has one and backgroundImgID is nonzero.
     */
    private void configBackgroundImage() {
        // 设置背景视图, 优先级要高于backgroundImg
        if (CustomUIConfig.backgroundViewCallback != null && backgroundView != null) {
            backgroundView.removeAllViews();
            CustomUIConfig.backgroundViewCallback.handler(backgroundView);
            return;
        }

        if (backgroundImage == null) {
            return;
        }

        if (CustomUIConfig.backgroundImgID == 0) {
            return;
        }
        backgroundImage.setImageResource(CustomUIConfig.backgroundImgID);
    }


    /**
     * Creates a centered LinearLayout as the window content; config() calls this before inflating
     * and after any requestWindowFeature call.
     */
    private void configContentView() {
        setContentView(contentView = new LinearLayout(this));
        ((LinearLayout)contentView).setGravity(Gravity.CENTER);
    }


    /**
     * Binds the views, hides the root, wires listeners and TalkBack text, then runs the config
     * steps in a fixed order. configNav follows the status-bar step so navColor can override
     * statusBarColor, configModifyWidget runs before the per-widget steps so those can override
     * host changes to the same views, and configPrivacy runs last. The layout must provide
     * closeButton, phoneNumberText, oneClickButton and privacyCheckBox, which are dereferenced
     * here without null checks.
     */
    private void configUI(View view) {

        rootView = view;

        // 默认设置登录视图隐藏
        rootView.setVisibility(View.GONE);

        // 底部控件容器
        ctrlContainer = (ViewGroup)rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_ctrl_container));
        // 设置弹窗背景
        dialogBackground = rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_dialog_background));

        // 设置弹窗背景图
        dialogBackImage = (ImageView)rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_dialog_back_image));

        navBar = rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_nav_bar));
        navBarTitle = (TextView)rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_nav_bar_title));

        backgroundView = (ViewGroup)rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_background_view));
        backgroundImage = (ImageView)rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_background_image));

        loginImage = (ImageView)rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_login_image));

        closeButton = (ImageButton)rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_close_button));
        sloganText = (TextView)rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_slogan_text));

        phoneNumberText = (TextView)rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_phone_number_text));
        oneClickButton = (Button)rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_one_click_button));
        switchAccountButton = (Button)rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_switch_account_button));

        customView = (LinearLayout) rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_custom_view));

        privacyClauseView = rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_privacy_clause));
        privacyCheckBox = (CheckBox)rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_privacy_check_button));
        privacyText = (TextView)rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_privacy_text));

        // 设置Talkback
        closeButton.setContentDescription("关闭按钮");
        // Recomputes the description from the current text whenever an accessibility event is
        // populated, so it follows the number set later by showConfigUI.
        phoneNumberText.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {

                host.setContentDescription(configAccessibilityPhoneText(((TextView)host).getText().toString()));
                super.onPopulateAccessibilityEvent(host, event);
            }
        });

        // 注册事件
        closeButton.setOnClickListener(new OnSafeClickListener(){
            @Override
            public void onSafeClick(View v) {
                LoginActivity.this.onClick(closeButton);
            }
        });

        oneClickButton.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                LoginActivity.this.onClick(oneClickButton);
            }
        });

        // Each button goes through OnSafeClickListener into this activity's onClick, the same path
        // the checkbox takes directly below.
        if (switchAccountButton != null) {
            switchAccountButton.setOnClickListener(new OnSafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    LoginActivity.this.onClick(switchAccountButton);
                }
            });
        }

        privacyCheckBox.setOnClickListener(this);


        /***   配置开始     ****/
        configStatusBarAndSystemNavBar();

        // 配置窗口
        configPopupDialog();

        // 配置导航栏
        configNav();

        // 配置背景图
        configBackgroundImage();

        // 配置用户自定义视图
        configModifyWidget();

        // 配置logo
        configLogoImage();

        // 配置号码内容
        configPhoneNumberText();

        // 配置登录按键
        configOneClickButton();

        // 切换账号
        configSwitchAccountButton();

        // 配置slogan set text
        configSloganText();

        // 配置自定义控件
        configCustomView();

        // 配置协议
        configPrivacy();

        /*** end ***/
    }



    /**
     * Static join-point descriptions built once in the static initializer; onClick and onDestroy
     * use them to create a JoinPoint for each call.
     */
    private static JoinPoint.StaticPart onDestroyJoinPoint;
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LoginActivity.java", LoginActivity.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.ixrenix.jiyansdk.ui.LoginActivity", "", "", "", "void"), 91);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ixrenix.jiyansdk.ui.LoginActivity", "android.view.View", "v", "", "void"), 1120);
    }

    /**
     * Chooses orientation and layout from isLandspace and isPopupStyle; the four branches cover
     * every combination, and each sets the orientation, creates the content view, then inflates
     * and configures the layout.
     */
    private void config(){
        // 全面屏设置


        if (CustomUIConfig.isLandspace && CustomUIConfig.isPopupStyle) {
            // 横屏弹窗
            if (CustomUIConfig.supportSensorLandspace) {
                // 支持重力感应应横屏
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            // configUI
            configContentView();

            // 横屏样式
            // 横屏弹窗
            DefaultResID.ResID resID = DefaultResID.ResID.R_layout_logindialog_landscape_lr;

            // Landscape uses the left-right layout unless landScapeLayoutType is CENTER.
            if (CustomUIConfig.landScapeLayoutType == CustomUIConfig.LandScapeLayoutType.CENTER) {
                resID = DefaultResID.ResID.R_layout_logindialog_landscape;
            }

            configUI(View.inflate(this,  DefaultResID.getID(resID), (ViewGroup)contentView));

        } else if (!CustomUIConfig.isLandspace && CustomUIConfig.isPopupStyle) {
            // 竖屏弹窗
            if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                // 8.0
                // 8.0 Could not change the requested orientation while the Activity is opaque and fullscreen.
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // configUI
            configContentView();

            // 竖屏弹窗
            DefaultResID.ResID resID = DefaultResID.ResID.R_layout_logindialog_portrait;

            configUI(View.inflate(this,  DefaultResID.getID(resID), (ViewGroup)contentView));

        } else if (!CustomUIConfig.isLandspace && !CustomUIConfig.isPopupStyle) {
            // 竖屏全屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // configUI
            try {
                // requestWindowFeature has to precede setContentView, which configContentView
                // calls next; a failure is only printed. Popup branches skip this step.
                this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            } catch (Exception  ignored) {
                ignored.printStackTrace();
            }

            configContentView();

            DefaultResID.ResID resID = DefaultResID.ResID.R_layout_loginfullscreen_portrait;

            configUI(View.inflate(this, DefaultResID.getID(resID), (ViewGroup)contentView));

        } else if (CustomUIConfig.isLandspace && !CustomUIConfig.isPopupStyle) {
            // 横屏全屏
            if (CustomUIConfig.supportSensorLandspace) {
                // 支持重力感应应横屏
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            // configUI
            try{
                this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }catch(Exception ignored){
                ignored.printStackTrace();
            }
            configContentView();

            DefaultResID.ResID resId = DefaultResID.ResID.R_layout_loginfullscreen_landscape_lr;
            if (CustomUIConfig.landScapeLayoutType == CustomUIConfig.LandScapeLayoutType.CENTER) {
                resId = DefaultResID.ResID.R_layout_loginfullscreen_landscape;
            }

            configUI(View.inflate(this, DefaultResID.getID(resId), (ViewGroup)contentView));
        }
    }

    /**
     * Gives the host the activity and ctrlContainer before the logo, number, buttons, slogan,
     * custom view and clauses are configured.
     */
    private void configModifyWidget(){
        if (CustomUIConfig.modifyWidgetCallback == null) {
            return ;
        }

        CustomUIConfig.modifyWidgetCallback.modifyWidget(this, ctrlContainer);
    }


    /**
     * Requires config() to have run, since rootView and phoneNumberText are assigned there;
     * onCreate's asynchronous branches start their request and then call config() at once, relying
     * on the completion arriving after that.
     */
    private void showConfigUI() {
        phoneNumberText.setText(GlobalAuthInfo.getSecurityPhone());

        rootView.setVisibility(View.VISIBLE);

        // 进入动画
        configPopupDialogEnterAnimate();
    }


    /**
     * Full screen or popupStyle 0 finishes at once with closeAnim, or R_anim_alpha_out when
     * closeAnim is -1. popupStyle 1 fades rootView out over 400 ms and popupStyle 2 slides
     * ctrlContainer down over 400 ms, each calling super.finish from onAnimationEnd.
     */
    @Override
    public void finish() {
        // 登录页面窗口手动销毁时,需要确定使用何种方式销毁

        if (!CustomUIConfig.isPopupStyle || CustomUIConfig.popupStyle == 0) {
            super.finish();
            overridePendingTransition(0, CustomUIConfig.closeAnim == -1 ? DefaultResID.getID(DefaultResID.ResID.R_anim_alpha_out) : CustomUIConfig.closeAnim);
        }

        // 退出弹窗动画
        if (CustomUIConfig.popupStyle == 1 && rootView != null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(400);
            rootView.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    //  动画完毕后再执行完成后续操作
                    LoginActivity.super.finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            overridePendingTransition(0, DefaultResID.getID(DefaultResID.ResID.R_anim_alpha_out));
        } else if (CustomUIConfig.popupStyle == 2) {
            // 底部向下移出
            if (ctrlContainer != null) {
                int screenHeight = DisplayUtil.getScreenHeight(this);
                int popupHeight = ctrlContainer.getLayoutParams().height;
                int statusBarH = 0;
                int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (statusBarId > 0) {
                    statusBarH = getResources().getDimensionPixelSize(statusBarId);
                }

                // Mirror of the entry slide: with the same 2000, 80 and 600 px figures this gives
                // 660, and the container moves 660 + 600 = 1260 px down, ending below the screen.
                int toMoveDistance = (screenHeight - statusBarH - popupHeight)/2;
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f,0.0f, 0, toMoveDistance + popupHeight);
                translateAnimation.setDuration(400);
                ctrlContainer.startAnimation(translateAnimation);

                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // 动画执行完毕后关闭
                        ctrlContainer.setVisibility(View.GONE);
                        // Hidden before finishing so the container does not snap back to its
                        // resting place once the view animation stops.
                        LoginActivity.super.finish();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            overridePendingTransition(0, DefaultResID.getID(DefaultResID.ResID.R_anim_alpha_out));
        }

        super.finish();
    }


    // 页面关闭事件
    @Override
    public void onBackPressed(){
        // The host hears a close click even when disableSystemBackKey then keeps the screen open.
        if (AuthHelper.getLoginActivityCallback() != null) {
            AuthHelper.getLoginActivityCallback().clickedCloseButton();
        }

        // 禁用物理返回按键
        if (CustomUIConfig.disableSystemBackKey) {
            return ;
        }
        super.onBackPressed();
    }

    /**
     * Runs the click logic by view id; the checkbox value read here is already the new state,
     * flipped by the framework or by PrivacyTextClickListener before onClick.
     */
    static final void onClickBody(LoginActivity loginActivity, View v, JoinPoint joinPoint) {
        if (v.getId() == DefaultResID.getID(DefaultResID.ResID.R_id_privacy_check_button)) {
            boolean checked = loginActivity.privacyCheckBox.isChecked();
            if (CustomUIConfig.clauseUncheckedImgID != 0 && CustomUIConfig.clauseCheckedImgID != 0) {
                if (checked) {
                    loginActivity.privacyCheckBox.setButtonDrawable(CustomUIConfig.clauseCheckedImgID);
                } else {
                    loginActivity.privacyCheckBox.setButtonDrawable(CustomUIConfig.clauseUncheckedImgID);
                }
            }

            if (CustomUIConfig.clauseCheckCallback != null) {
                CustomUIConfig.clauseCheckCallback.handler(checked);
            }
        } else if (v.getId() == DefaultResID.getID(DefaultResID.ResID.R_id_switch_account_button)) {
            // Switch-account and close both notify the host first and then finish, which plays the
            // exit animation chosen in finish.
            if (AuthHelper.getLoginActivityCallback() != null) {
                AuthHelper.getLoginActivityCallback().clickedSwitchAccountButton();
            }
            loginActivity.finish();
        } else if (v.getId() == DefaultResID.getID(DefaultResID.ResID.R_id_close_button)) {
            // 点击关闭按钮
            if (AuthHelper.getLoginActivityCallback() != null) {
                AuthHelper.getLoginActivityCallback().clickedCloseButton();
            }
            loginActivity.finish();
        } else if (v.getId() == DefaultResID.getID(DefaultResID.ResID.R_id_one_click_button)) {
            // 点击一键登录
            if (loginActivity.privacyCheckBox.isChecked()) {

                // Disabled to block repeat taps while the request runs; OneClickLoginCallback
                // re-enables it on success and on error.
                if (loginActivity.oneClickButton.isEnabled()) {
                    loginActivity.oneClickButton.setEnabled(false);
                }


                LoadingDialog dialog = LoadingDialog.show(loginActivity);
                // This AuthHelper is the jiyan package class, not the imported
                // com.ixrenix.jiyansdk.AuthHelper used elsewhere in the file.
                com.ixrenix.jiyansdk.jiyan.AuthHelper.oneClickLogin(new OneClickLoginCallback(loginActivity, dialog));
            } else {
                // Without the agreement checked, the host's tip callback receives the checkbox; if
                // none is set a short toast shows agreeServiceItems.
                if (CustomUIConfig.clauseCheckTipCallback != null) {
                    CustomUIConfig.clauseCheckTipCallback.handler(loginActivity.privacyCheckBox);
                } else {
                    Toast.makeText(loginActivity, CustomUIConfig.agreeServiceItems, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * If AnnaReceiver.onMethodEnter returns true the call is intercepted and the click body is
     * skipped. Otherwise a JoinPoint is built and the body, wrapped in OnClickClosure, is handed
     * to AspectJFix, so it runs only if AspectJFix invokes the closure; onMethodExit is not
     * reached when something throws.
     */
    @Override
    public void onClick(View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.ixrenix.jiyansdk.ui.LoginActivity", this, "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.ixrenix.jiyansdk.ui.LoginActivity", this, "onClick", new Object[]{v}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            AspectJFix.getInstance().fixAliBcPrivacyClick(new OnClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.ixrenix.jiyansdk.ui.LoginActivity", this, "onClick", new Object[]{v}, "V");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Dismisses any loading dialog, runs the framework onDestroy, then clears every static
     * reference to this screen so later SDK calls do not reach a destroyed activity.
     */
    static final void onDestroyBody(LoginActivity loginActivity, JoinPoint joinPoint) {
        LoadingDialog.clear();
        // A static method cannot call super.onDestroy itself, hence superOnDestroy.
        loginActivity.superOnDestroy();

        AuthHelper.setLoginActivity(null);
        AuthHelper.setLoginActivityCallback(null);
        InitStateObserver.setListener(null);
        PrivacyCheck.setCheckBox(null);
    }

    /**
     * super.onDestroy runs only inside onDestroyBody, so AspectJFix must execute the closure or
     * the framework rejects the destroy for a missing super call.
     */
    @Override
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
            AspectJFix.getInstance().fixActivityDestroy(new OnDestroyClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 将切面抛出的异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so any Throwable, checked or not, propagates
        // unwrapped; the method never returns normally, and its return type only lets callers
        // write throw rethrow(...).
        throw (T) thrown;
    }

    private void superOnDestroy() {
        super.onDestroy();
    }

    /**
     * Registered on every start; onDestroyBody clears it.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // 记录当前登录页
        AuthHelper.setLoginActivity(this);
    }


    /**
     * Configures the screen according to InitStateObserver's state; any state not handled by these
     * three branches leaves the activity without content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         *   完全初始化:如果上次初始化成功&&上次取号未过期
         *   不完全初始化:上次初始化成功
         *   完全初始化失败：没有调用初始化方法 || 上次初始化失败 || 上次取号已经过期
         */
        // 获取执行结果
        if (InitStateObserver.getState() == InitState.SUCCESSED) {
            Date date = new Date();
            long now = date.getTime();
            // Reuses the fetched number only while it stays valid for more than 10 s: with expiry
            // at T, now = T - 15000 ms shows the screen at once, while now = T - 5000 ms triggers
            // a new preLogin.
            if (now < GlobalAuthInfo.getExpiresTime() - 10000) {
                config();
                showConfigUI();
            } else {
                // 取号过期后重新获取
                final LoadingDialog ld = LoadingDialog.show(this);
                // The loading dialog is dismissed either way; on error the host is told and the
                // screen finishes, on success the already configured UI is shown.
                com.ixrenix.jiyansdk.jiyan.AuthHelper.preLogin(new CompletionCallback() {
                    @Override
                    public <T> void handler(T t, JiYanException e) {
                        ld.destory();
                        if (e != null) {
                            if (AuthHelper.getLoginActivityCallback() != null) {
                                AuthHelper.getLoginActivityCallback().aExceptionOccurred(e);
                            }

                            LoginActivity.this.finish();

                            return ;
                        }
                        // 拉起授权页显示中
                        LoginActivity.this.showConfigUI();
                    }
                });

                config();
            }
        } else if (InitStateObserver.getState() == InitState.FAILED) {
            // explict : 用户为进入授权页面调用 AuthHelper.initJiYanSDK()进行初始化
            final LoadingDialog ld = LoadingDialog.show(this);
            // Same flow as the refresh above, but re-running SDK initialization.
            AuthHelper.initJiYanSDK(new CompletionCallback() {
                @Override
                public <T> void handler(T t, JiYanException e) {
                    ld.destory();
                    if (e != null) {
                        if (AuthHelper.getLoginActivityCallback() != null) {
                            AuthHelper.getLoginActivityCallback().aExceptionOccurred(e);
                        }
                        LoginActivity.this.finish();

                        return ;
                    }

                    LoginActivity.this.showConfigUI();
                }
            });

            config();
        } else if (InitStateObserver.getState() == InitState.INITING) {
            // SDK 初始中
            final LoadingDialog ld = LoadingDialog.show(this);
            // Waits for the running init; the listener removes itself before acting so it fires
            // once, and onDestroyBody also clears it if the screen goes away first.
            InitStateObserver.setListener(new InitStateObserver.Listener() {
                @Override
                public void initStateChanged(InitState newState) {
                    // 释放listener
                    InitStateObserver.setListener(null);
                    ld.destory();
                    if (newState == InitState.FAILED) {
                        if (AuthHelper.getLoginActivityCallback() != null) {
                            // The failure reason travels on the state value as newState.exp.
                            AuthHelper.getLoginActivityCallback().aExceptionOccurred(newState.exp);
                        }

                        LoginActivity.this.finish();
                        return ;
                    }

                    LoginActivity.this.showConfigUI();
                }
            });

            config();
        }
    }

}
