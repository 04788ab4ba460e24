/*
 * Renders the title bar for the message screens, styled per app variant, with a back control that
 * finishes the host Activity. Construction inflates and binds the layout and reads the variant
 * flags. initEnvironment must then be called to store the Activity, set colours, decide whether
 * the back button shows and fill in the title. Until it runs, a back tap does nothing because the
 * activity is still null.
 */
package com.velromex.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvotix.utils.AppUtils;
import com.velromex.R;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;

import java.util.concurrent.TimeUnit;

public class MessageToolBarView extends RelativeLayout {
    private boolean isQuasaliaApp;
    private boolean isMenstrualcycleApp;
    private boolean isSheepOnlineApp;
    @BindView(R.id.fl_back)
    FrameLayout fl_back;
    @BindView(R.id.fl_common_title_bar)
    FrameLayout fl_common_title_bar;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private Activity activity;

    public MessageToolBarView(Context context) {
        super(context);

        init();
    }

    public MessageToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public MessageToolBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public MessageToolBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    private void init() {
        ButterKnife.bind(this, View.inflate(getContext(), R.layout.fh_message_common_title_bar, this));

        isQuasaliaApp = AppUtils.isQuasaliaApp();
        isMenstrualcycleApp = AppUtils.isMenstrualcycleApp();
        isSheepOnlineApp = AppUtils.isSheepOnlineApp();

        bindClicks();
    }

    private void bindClicks() {
        // Throttled to the first click in any 100 ms window, so a fast double tap does not call
        // finish twice.
        RxView.clicks(fl_back).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe(this::onBackClicked);
    }

    private void onBackClicked(Void aVoid) {
        if(activity != null) {
            activity.finish();
        }
    }

    public void initEnvironment(Activity activity, String title) {
        this.activity = activity;

        // If no variant flag is set, neither the background nor fl_back's visibility is touched
        // here, so both keep their values from the layout.
        if (isQuasaliaApp) {
            fl_common_title_bar.setBackgroundColor(getResources().getColor(R.color.fh_message_F3F4F5));
            fl_back.setVisibility(View.VISIBLE);
        } else if (isMenstrualcycleApp) {
            fl_common_title_bar.setBackgroundColor(getResources().getColor(R.color.fh_message_FAFAFA));
            fl_back.setVisibility(View.GONE);
        } else if (isSheepOnlineApp) {
            fl_common_title_bar.setBackgroundColor(getResources().getColor(R.color.fh_message_F5F5F5));
            fl_back.setVisibility(View.VISIBLE);
        }

        // Only Quasalia and SheepOnline show the back button. The inner else runs only when fl_back
        // is visible from its layout default and neither of those flags is set.
        if (fl_back.getVisibility() == View.VISIBLE) {
            if (isQuasaliaApp || isSheepOnlineApp) {
                if (isQuasaliaApp) {
                    iv_back.setImageResource(R.drawable.fh_message_btn_back_black);
                } else if (isSheepOnlineApp) {
                    iv_back.setImageResource(R.drawable.talvotix_btn_back);
                }
                iv_back.setVisibility(View.VISIBLE);

                // The cast requires iv_back's parent to be a FrameLayout. The result is a 35 dp
                // square with a 9 dp left margin, converted with the activity's density.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iv_back.getLayoutParams();
                lp.width = DensityUtil.dip2px(activity, 35);
                lp.height = DensityUtil.dip2px(activity, 35);
                lp.leftMargin = DensityUtil.dip2px(activity, 9);
                // requestLayout is needed because editing the LayoutParams fields in place does
                // not by itself trigger a new layout pass.
                iv_back.requestLayout();
            } else {
                iv_back.setVisibility(View.GONE);
            }
        } else {
            iv_back.setVisibility(View.GONE);
        }

        tv_title.setText(title);
        // Quasalia and Menstrualcycle use 18 sp titles; every other variant uses 17 sp.
        tv_title.setTextSize((isQuasaliaApp || isMenstrualcycleApp) ? 18 : 17);
        tv_title.setTextColor(getResources().getColor(R.color.fh_message_333333));
        tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // A null or empty title hides the text view, although its text, size, colour and typeface
        // are still set above.
        tv_title.setVisibility(EmptyCheckUtil.isNotEmpty(title) ? View.VISIBLE : View.GONE);
    }
}
