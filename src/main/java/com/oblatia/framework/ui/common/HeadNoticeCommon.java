package com.oblatia.framework.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.sdk.core.BackgroundUtils;

public class HeadNoticeCommon extends RelativeLayout {
    Context context;
    View headNoticeLayout;
    private TextView countText;
    private ImageView boxImage;

    public HeadNoticeCommon(Context context) {
        this(context, null);
    }

    public HeadNoticeCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        headNoticeLayout = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.layout_base_header_notice, this, true);
        init();
    }

    private void styleDot(Context context, TextView textView, int resId) {
        RelativeLayout.LayoutParams curLayoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        curLayoutParams.width = dip2px(context, 16);
        curLayoutParams.height = dip2px(context, 16);
        if (resId > 0)
            BackgroundUtils.setBackgroundRes(context, textView, resId);
        else
            BackgroundUtils.setBackgroundRes(context, textView, R.drawable.apk_big_red_dot_bg);
        textView.setVisibility(View.VISIBLE);
        textView.requestLayout();
    }

    private void bindCount(TextView iconView, int count, int pointDesid, int skinDesid) {
        if (count <= 0) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
        }
        if (count < 100) {
            styleDot(context, iconView, pointDesid);
            iconView.setText("" + count);
        } else {
            if (skinDesid > 0)
                BackgroundUtils.setBackgroundRes(context, iconView, pointDesid);
            else
                BackgroundUtils.setBackgroundRes(context, iconView, R.drawable.apk_oval_red_dot_bg);
            RelativeLayout.LayoutParams curLayoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
            curLayoutParams.width = dip2px(context, 28);
            curLayoutParams.height = dip2px(context, 16);
            iconView.requestLayout();
            iconView.setText("99+");
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void hideBox() {
        try {
            setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init() {
        countText = (TextView) headNoticeLayout.findViewById(R.id.tvMsgCount_base);
        boxImage = (ImageView) headNoticeLayout.findViewById(R.id.ivBox_base);
    }

    public void setNotifyClickListener(OnClickListener listener) {
        boxImage.setOnClickListener(listener);
    }

    public void showBox(int count) {
        try {
            if (count <= 0) {
                setVisibility(View.GONE);
                return;
            } else
                setVisibility(View.VISIBLE);
            bindCount(countText, count, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateSkin() {
        BackgroundUtils.setBackgroundRes(context, boxImage, R.drawable.apk_newsbg);
    }
}
