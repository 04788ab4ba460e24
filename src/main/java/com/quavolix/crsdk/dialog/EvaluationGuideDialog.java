/*
 * Highlights a captured screen area. A full-height, fully transparent dialog places the screenshot
 * bitmap at the exact rect it came from. A tip view is moved to sit just above it once its height
 * is known. A tap anywhere on the root closes the dialog unless the AnnaReceiver hook intercepts
 * the click.
 */
package com.quavolix.crsdk.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.R;
import com.oblatia.framework.ui.base.BaseDialog;
import com.oblatia.sdk.core.ScreenUtils;

public class EvaluationGuideDialog extends BaseDialog {
    public EvaluationGuideDialog(Activity activity, final Rect rect, Bitmap screenBitmap) {
        super(activity);
        initView(rect, screenBitmap);
    }

    private void initView(final Rect rect, Bitmap screenBitmap) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_evaluation_guide);
        final View root = findViewById(R.id.root);
        final View viewTip = root.findViewById(R.id.tip);
        // The tip's height is zero until it is laid out, so its margin is set in the first layout
        // pass instead of right away.
        viewTip.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams rip_lp = (RelativeLayout.LayoutParams) viewTip
                        .getLayoutParams();
                // For example, with rect.top 500px, a tip 120px high and 4dp at 3x density (12px),
                // the margin is 500 - 120 - 12 = 368.
                rip_lp.topMargin = rect.top - viewTip.getHeight() - ScreenUtils.dp2px(getContext
                        (), 4f);// 提示在截图区域上方
                viewTip.setLayoutParams(rip_lp);

                // The listener removes itself after the first pass so later layouts don't move the
                // tip again. The older method name is used below JELLY_BEAN.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    viewTip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    viewTip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // 截图
        ImageView rc = (ImageView) root.findViewById(R.id.rc);
        // The screenshot view takes the rect's position and size, so the bitmap covers the same
        // area it was captured from.
        RelativeLayout.LayoutParams rc_lp = (RelativeLayout.LayoutParams) rc.getLayoutParams();
        rc_lp.leftMargin = rect.left;
        rc_lp.topMargin = rect.top;
        rc_lp.width = rect.width();
        rc_lp.height = rect.height();
        rc.setLayoutParams(rc_lp);
        rc.setImageBitmap(screenBitmap);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ScreenUtils.getScreenHeight(getContext());// 全屏高度
        window.setAttributes(lp);
        // The colour 0x00ff00 has alpha 0, so the window background is fully transparent.
        window.setBackgroundDrawable(new ColorDrawable(0x00ff00));

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When onMethodEnter returns true, onIntercept runs in place of the body and the
                // dialog stays open. Otherwise the dialog is dismissed and onMethodExit is
                // reported.
                if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.dialog.EvaluationGuideDialog$2", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.quavolix.crsdk.dialog.EvaluationGuideDialog$2", this, "onClick",
                            new Object[]{v}, "V");
                } else {
                    dismiss();
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.dialog.EvaluationGuideDialog$2", this, "onClick",
                            new Object[]{v}, "V");
                }
            }
        });
    }
}
