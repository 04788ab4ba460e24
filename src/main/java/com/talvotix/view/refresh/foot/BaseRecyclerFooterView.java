/*
 * Renders a list's load-more footer in one of three layouts chosen by app variant, and turns taps
 * on its retry text into callbacks. init inflates only the matching layout and fills only that
 * variant's fields. loading, allLoad and retry later pick their branch with the same AppUtils
 * checks, so those checks must give the same answer for the object's whole life, or they would
 * reach null fields. setState is the entry point: it records curState, makes the footer visible
 * and maps the state onto one of the three display methods.
 */
package com.talvotix.view.refresh.foot;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvotix.R;
import com.talvotix.utils.AppUtils;

public class BaseRecyclerFooterView extends LinearLayout {
    public static final int STATE_LOADING = 1;
    public static final int STATE_ALLLOAD = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_NODATA = 4;
    public static final int STATE_RESET = -2;
    public static final int STATE_NORMAL = 0;

    /**
     * This starts as STATE_LOADING before any setState call. Only the retry handlers read it, so
     * taps are accepted only in the failed state.
     */
    private int curState = STATE_LOADING;


    private TextView tvXy;
    private ProgressBar pbXy;

    private ImageView ivFh;
    private TextView tvFh;
    private ProgressBar pbFh;

    private LinearLayout llYmLayout;
    private TextView tvYmFail;
    private TextView tvYmLoading;
    private TextView tvYmEnd;
    private ProgressBar pbYm;


    public BaseRecyclerFooterView(Context context) {
        super(context);
        init();
    }

    public BaseRecyclerFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseRecyclerFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BaseRecyclerFooterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        if (AppUtils.isQuasaliaApp()) {
            // The layout is inflated with attachToRoot false so that its layout params come from
            // this LinearLayout, and then added explicitly with addView.
            View fhInflate = LayoutInflater.from(getContext()).inflate(R.layout.talvotix_recycler_footer_view_fh, this, false);
            pbFh = fhInflate.findViewById(R.id.pbFh);
            ivFh = fhInflate.findViewById(R.id.ivFh);
            tvFh = fhInflate.findViewById(R.id.tvFh);
            // Fh uses a single text view for both the end text and the retry prompt, so this click
            // is filtered by curState in onFhRetryClick.
            tvFh.setOnClickListener(this::onFhRetryClick);
            addView(fhInflate);
        } else if (AppUtils.isMenstrualcycleApp()) {
            View xyInflate = LayoutInflater.from(getContext()).inflate(R.layout.talvotix_recycler_footer_view_xy, this, false);
            pbXy = xyInflate.findViewById(R.id.pbXy);
            tvXy = xyInflate.findViewById(R.id.tvXy);
            tvXy.setOnClickListener(this::onXyRetryClick);
            addView(xyInflate);
        } else {
            View ymInflate = LayoutInflater.from(getContext()).inflate(R.layout.talvotix_recycler_footer_view_ym, this, false);
            llYmLayout = ymInflate.findViewById(R.id.llYmLayout);
            pbYm = ymInflate.findViewById(R.id.pbYm);
            tvYmLoading = ymInflate.findViewById(R.id.tvYmLoading);
            tvYmFail = ymInflate.findViewById(R.id.tvYmFail);
            tvYmEnd = ymInflate.findViewById(R.id.tvYmEnd);
            // Ym wires only its fail text, so the loading and end texts never trigger a retry.
            tvYmFail.setOnClickListener(this::onYmRetryClick);
            addView(ymInflate);
        }
    }

    private void loading() {
        if (AppUtils.isQuasaliaApp()) {
            pbFh.setVisibility(VISIBLE);
            ivFh.setVisibility(VISIBLE);
            tvFh.setVisibility(GONE);
        } else if (AppUtils.isMenstrualcycleApp()) {
            pbXy.setVisibility(VISIBLE);
            tvXy.setVisibility(VISIBLE);
            tvXy.setText("加载中");
        } else {
            llYmLayout.setVisibility(VISIBLE);
            tvYmFail.setVisibility(GONE);
            tvYmEnd.setVisibility(GONE);
        }
    }

    private void allLoad() {
        if (AppUtils.isQuasaliaApp()) {
            pbFh.setVisibility(GONE);
            ivFh.setVisibility(GONE);
            tvFh.setVisibility(VISIBLE);
            tvFh.setText("没有更多了");
        } else if (AppUtils.isMenstrualcycleApp()) {
            pbXy.setVisibility(GONE);
            tvXy.setVisibility(VISIBLE);
            tvXy.setText("没有更多了");
        } else {
            llYmLayout.setVisibility(GONE);
            tvYmFail.setVisibility(GONE);
            tvYmEnd.setVisibility(VISIBLE);
        }
    }

    /**
     * The Fh and Xy variants build the prompt from two colored HTML font spans, while Ym reveals
     * its own fail text. Calling this method directly does not change curState, so taps fire the
     * listener only if the state was already STATE_FAILED.
     */
    public void retry() {
        if (AppUtils.isQuasaliaApp()) {
            tvFh.setText(Html.fromHtml("<font color='#999999' size='28' >请检查网络，</font>" + "<font color='#ff3444' size='28' >点击重试</font>"));
            tvFh.setVisibility(VISIBLE);
            pbFh.setVisibility(GONE);
            ivFh.setVisibility(GONE);
        } else if (AppUtils.isMenstrualcycleApp()) {
            tvXy.setText(Html.fromHtml("<font color='#999999' size='28' >请检查网络，</font>" + "<font color='#ff3444' size='28' >点击重试</font>"));
            tvXy.setVisibility(VISIBLE);
            pbXy.setVisibility(GONE);
        } else {
            llYmLayout.setVisibility(GONE);
            tvYmFail.setVisibility(VISIBLE);
            tvYmEnd.setVisibility(GONE);
        }
    }

    /**
     * curState is stored before the display is updated, so any int is recorded. Values outside the
     * six constants still make the footer visible but leave its widgets unchanged. Example:
     * setState(0) for an empty result goes to allLoad, the same display as STATE_NODATA and
     * STATE_ALLLOAD.
     */
    public void setState(int state) {
        curState = state;
        showFooter();
        // STATE_RESET shows the same display as STATE_LOADING; the two differ only in the value
        // kept in curState.
        if (state == STATE_RESET) {
            loading();
        } else if (state == STATE_LOADING) {
            loading();
        } else if (state == STATE_FAILED) {
            retry();
        } else if (state == STATE_NODATA) {
            allLoad();
        } else if (state == STATE_NORMAL) {
            allLoad();
        } else if (state == STATE_ALLLOAD) {
            allLoad();
        }
    }

    /**
     * 隐藏View
     */
    public void hideFooter() {
        // Only a VISIBLE footer is hidden; an INVISIBLE one is left as it is.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }


    /**
     * 显示View
     */
    public void showFooter() {
        // Only GONE is switched to VISIBLE, so a footer set INVISIBLE elsewhere stays invisible
        // even after setState.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
    }

    private void onFhRetryClick(View v) {
        // A tap counts only in the failed state with a listener registered. Switching to
        // STATE_LOADING before the callback turns further taps into no-ops until the state returns
        // to STATE_FAILED.
        if (curState == STATE_FAILED) {
            if (retryClickListener != null) {
                setState(STATE_LOADING);
                retryClickListener.onClick(v);
            }
        }
    }

    /**
     * This applies the same guard as onFhRetryClick to the Xy layout.
     */
    private void onXyRetryClick(View v) {
        if (curState == STATE_FAILED) {
            if (retryClickListener != null) {
                setState(STATE_LOADING);
                retryClickListener.onClick(v);
            }
        }
    }

    private void onYmRetryClick(View v) {
        if (curState == STATE_FAILED) {
            if (retryClickListener != null) {
                setState(STATE_LOADING);
                retryClickListener.onClick(v);
            }
        }
    }

    /**
     * While this is null, retry taps do nothing and the footer stays in its failed display.
     */
    private OnRetryClickListener retryClickListener;

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        retryClickListener = listener;
    }

    public interface OnRetryClickListener {
        void onClick(View v);
    }
}
