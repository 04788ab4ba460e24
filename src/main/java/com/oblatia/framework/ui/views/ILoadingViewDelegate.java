package com.oblatia.framework.ui.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/** What LoadingView hands to the delegate that builds and switches its content. */
public interface ILoadingViewDelegate {
    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void init();

    void setOnClickListener(View.OnClickListener listener);

    void setClickListener(LoadingView.OnClickLoadingViewListener listener);

    void setBgColor(int bgColor);

    void setImageSize(int imageWidth, int imageHeight);

    void setImageMode(int imageMode);

    int setStatus(int status);

    void setLoadingTextColor(int colorRes);

    int applyStatus(int status, String tips);

    void resetAnimation();

    TextView getLoadingText();

    TextView getHintText();

    Button getRetryButton();

    TextView getNoNetButton();

    Button getStyledRetryButton();

    void setHintColor(int color);

    void setHintColorRes(int colorRes);

    ImageView getAnimationView();

    void hideWithAnimation();

    int getStatus();

    void setAutoSwitchStatus(boolean isAuto);

    void hide();

    void setStatusListener(LoadingView.LoadStatusListener listener);
}
