package com.oblatia.framework.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A page's title bar: title, left and right buttons and texts, or a custom bar. */
public interface IFrameworkTitleBar {
    void setCustomTitleBar(View customTitleBar);

    void setCustomTitleBar(int customTitleBarId);

    void setLayoutInflater(LayoutInflater layoutInflater);

    void setTitle(String title);

    IFrameworkTitleBar setButtonListener(View.OnClickListener leftListener, View.OnClickListener rightListener);

    IFrameworkTitleBar setButtonResources(int leftRes, int rightRes);

    IFrameworkTitleBar setLeftButtonListener(View.OnClickListener listener);

    IFrameworkTitleBar setLeftButtonRes(int res);

    IFrameworkTitleBar setRightButtonListener(View.OnClickListener listener);

    IFrameworkTitleBar setRightTextViewListener(View.OnClickListener listener);

    IFrameworkTitleBar setLeftTextViewListener(View.OnClickListener listener);

    IFrameworkTitleBar setRightButtonRes(String url);

    IFrameworkTitleBar setRightButtonRes(int res);

    IFrameworkTitleBar setRightTextViewString(int res);

    IFrameworkTitleBar setRightTextViewString(String right);

    IFrameworkTitleBar setLeftTextViewString(int res);

    IFrameworkTitleBar setTitleColor(int colorResid);

    IFrameworkTitleBar setTitleBarBackgroundColor(int colorResid);

    void setTvTitle(TextView tvTitle);

    void setIvLeft(ImageView ivLeft);

    void setTvLeft(TextView tvLeft);

    void setIvRight(ImageView ivRight);

    void setTvRight(TextView tvRight);

    void setTitleContainer(View titleContainer);

    TextView getTvTitle();

    ImageView getIvLeft();

    TextView getTvLeft();

    ImageView getIvRight();

    TextView getTvRight();

    View getTitleContainer();

    /** The line under the bar. */
    View getViewBottomLine();

    String getTitleStr();

    String getTitle();

    View getTitleBar();

    View getLeftButtonView();

    View getRightButtonView();

    TextView getLeftTextView();

    TextView getRightTextView();
}
