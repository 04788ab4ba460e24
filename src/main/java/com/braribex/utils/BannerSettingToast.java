/*
 * Shows a short, centered toast with a custom layout confirming that a reminder was set, with a
 * second line about when the reminder comes; any failure while building or showing it is
 * swallowed.
 */
package com.braribex.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braribex.R;

/**
 * 类描述：设置提醒成功提示
 */
public class BannerSettingToast {

    public static void showSettingSuccessToast(Context context) {
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(context);

            View layoutView = layoutInflater.inflate(R.layout.banner_preview_toast, null);
            // The same px2dp_28 dimension pads all four sides.
            layoutView.setPadding((int) context.getResources().getDimension(R.dimen.px2dp_28), (int) context.getResources().getDimension(R.dimen.px2dp_28), (int) context.getResources().getDimension(R.dimen.px2dp_28), (int) context.getResources().getDimension(R.dimen.px2dp_28));
            TextView textView = (TextView) layoutView.findViewById(R.id.toast_msg);
            TextView tv_second = (TextView) layoutView.findViewById(R.id.toast_msg_second);
            // Only the first text line gets new layout params to center it horizontally; the
            // second line is only made visible.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); //宽 高
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textView.setLayoutParams(layoutParams);
            tv_second.setVisibility(View.VISIBLE);
            textView.setText("设置成功");
            tv_second.setText("将在开抢3分钟前提醒");
            Toast toast = new Toast(context);
            toast.setView(layoutView);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        catch (Exception e) {
            // Errors, for example a layout missing either text view, are printed, and no toast
            // appears.
            e.printStackTrace();
        }
    }

}
