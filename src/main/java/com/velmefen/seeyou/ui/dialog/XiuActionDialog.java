/*
 * Shows an undimmed, transparent popup with up to four actions (copy, delete, collect, report)
 * above an anchor view. Each tapped action sends its ACTION_ constant to OnResultListener and then
 * dismisses. onCreate records the anchor's screen position, hides the entries the constructor
 * flags asked to hide, and adds a pre-draw listener. Once the layout is measured, that listener
 * places the window once, centred horizontally on the anchor and 80 dp above its top.
 */
package com.velmefen.seeyou.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.base.VelmefenDialog;
import com.oblatia.period.base.R;
import com.oblatia.sdk.core.DeviceUtils;

/**
 * 操作弹窗
 */
public class XiuActionDialog extends VelmefenDialog implements View.OnClickListener {
    public static final int ACTION_DELETE = 0;
    public static final int ACTION_COPY = 1;
    public static final int ACTION_COLLECT = 2;
    public static final int ACTION_REPORT = 3;
    LinearLayout linearLayout;
    TextView copyView;
    TextView deleteView;
    TextView collectView;
    TextView reportView;
    /**
     * Filled in onCreate; stays {0, 0} when the anchor is null.
     */
    int[] anchorLocation;
    /**
     * Pre-draw runs before every frame; this flag keeps placement to the first pass with a
     * measured width.
     */
    boolean positionCalculated = false;
    /**
     * The starting 50 is replaced by the measured width before it is used.
     */
    int popupWidth = 50;
    View anchorView;
    OnResultListener resultListener;
    boolean hideDelete, hideCollect, hideReport, hideCopy;

    public XiuActionDialog(Activity activity, View anchorView, boolean hideDelete, boolean hideCollect, boolean hideReport, boolean hideCopy, final OnResultListener resultListener) {
        super(activity);
        this.anchorView = anchorView;
        this.resultListener = resultListener;
        this.hideDelete = hideDelete;
        this.hideCollect = hideCollect;
        this.hideReport = hideReport;
        this.hideCopy = hideCopy;
    }

    private void dismissDialogEx() {
        try {
            this.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The listener is called with no null check, so it must be given, and it runs before the
     * dialog closes.
     */
    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.tv_collect) {
            resultListener.onResult(ACTION_COLLECT);
            dismissDialogEx();
        } else if (viewID == R.id.tv_copy) {
            resultListener.onResult(ACTION_COPY);
            dismissDialogEx();
        } else if (viewID == R.id.tv_delete) {
            resultListener.onResult(ACTION_DELETE);
            dismissDialogEx();
        } else if (viewID == R.id.tv_report) {
            resultListener.onResult(ACTION_REPORT);
            dismissDialogEx();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        anchorLocation = new int[2];
        if (anchorView != null) {
            anchorView.getLocationOnScreen(anchorLocation);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_action);
        final Window window = getWindow();
        ColorDrawable dw = new ColorDrawable(0x0000ff00);
        // Removes the dim so the screen behind stays fully visible.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(dw);
        linearLayout = (LinearLayout) findViewById(R.id.linearlayout);
        copyView = (TextView) findViewById(R.id.tv_copy);
        deleteView = (TextView) findViewById(R.id.tv_delete);
        collectView = (TextView) findViewById(R.id.tv_collect);
        reportView = (TextView) findViewById(R.id.tv_report);
        linearLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                try {
                    if (!positionCalculated) {
                        popupWidth = linearLayout.getMeasuredWidth();
                        positionCalculated = true;
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.gravity = Gravity.TOP | Gravity.LEFT;
                        // Example: anchor at (300, 900), 200 px wide, popup 400 px wide, and 80 dp
                        // scaling to 240 px: y = 900 - 240 = 660 and x = 300 + 100 - 200 = 200.
                        params.y = anchorLocation[1] - DeviceUtils.dpToPxScaled(XiuActionDialog.this.getContext(), 80f);
                        params.x = anchorLocation[0] + anchorView.getWidth() / 2 - popupWidth / 2;
                        window.setAttributes(params);
                    }
                } catch (Exception e) {
                    // The flag is already set, so placement is not retried after an exception.
                    e.printStackTrace();
                }
                // Returning true lets the frame draw.
                return true;
            }
        });

        // GONE entries take no space, so the measured width counts only the visible actions.
        if (hideDelete) {
            deleteView.setVisibility(View.GONE);
        }
        if (hideCollect) {
            collectView.setVisibility(View.GONE);
        }
        if (hideReport) {
            reportView.setVisibility(View.GONE);
        }
        if (hideCopy) {
            copyView.setVisibility(View.GONE);
        }
        copyView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        reportView.setOnClickListener(this);
    }

    public interface OnResultListener {
        void onResult(int position);
    }
}
