/*
 * A list footer, 50dp high, that shows one of three looks: loading, no more data, or a
 * network-failure prompt. setState chooses the look. Each look exists in two layouts inside one
 * inflated frame, and AppUtils.isQuasaliaApp() picks which layout is shown while the other is
 * hidden. setState and the tip click handlers share the state field. A tap retries only when the
 * last state set was STATE_FAILED, and it switches back to loading before notifying the listener.
 */
package com.syrora.view;

import android.app.Activity;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvotix.utils.AppUtils;
import com.syrora.R;
import com.library.util.DensityUtil;

public class RecyclerFooterView extends LinearLayout {
    public static final int STATE_RESET = -2;//重置状态
    public static final int STATE_LOADING = 1;//普通数据加载显示
    public static final int STATE_ALLLOAD = 2;//数据加载完毕显示
    public static final int STATE_FAILED = 3;//加载失败显示
    public static final int STATE_NODATA = 4;//没有数据显示
    public static final int STATE_NORMAL = 0;
    private Activity hostActivity;
    /**
     * Nothing is drawn for this initial value; until setState is first called, the inner views
     * keep the visibility set in the layout XML.
     */
    private int state = STATE_LOADING;
    private FrameLayout footerFrame;
    private View footerRoot;
    private LinearLayout footerContainer;

    private ProgressBar footerProgressBar;
    private TextView footerTips;
    private OnRetryClickListener retryListener;
    private RelativeLayout quasaLiaProgressLayout;
    private ProgressBar quasaLiaProgressBar;
    private ImageView quasaLiaImage;
    private TextView quasaLiaTips;


    public interface OnRetryClickListener {
        void onClick(View v);
    }

    public RecyclerFooterView(Activity context) {
        super(context);
        init(context);
    }

    public RecyclerFooterView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Activity context) {
        // The height is converted from 50dp to pixels through DensityUtil, so the footer keeps the
        // same physical size on any screen density.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
        hostActivity = context;
        setLayoutParams(params);
        // Inflating with attachToRoot false lets this view supply the layout params; the frame is
        // then added once, explicitly, at the end of init.
        footerFrame = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.fh_main_recycler_footer_view, this, false);
        footerContainer = (LinearLayout) footerFrame.findViewById(R.id.llRecyclerFooterContainer);
        footerProgressBar = (ProgressBar) footerFrame.findViewById(R.id.recyclerFooterProgressBar);
        footerTips = (TextView) footerFrame.findViewById(R.id.tvRecyclerFooterTips);
        quasaLiaProgressLayout = footerFrame.findViewById(R.id.rlProgressLayout);
        quasaLiaProgressBar = footerFrame.findViewById(R.id.progressBarQuasaLia);
        quasaLiaImage = footerFrame.findViewById(R.id.ivFunHuan);
        quasaLiaTips = footerFrame.findViewById(R.id.tvQuasaLiaTips);
        // Both tip views lead to a retry, because AppUtils.isQuasaliaApp() decides which of the two
        // layouts is on screen.
        footerTips.setOnClickListener(this::onTipsClick);
        quasaLiaTips.setOnClickListener(this::onQuasaLiaTipsClick);
        addView(footerFrame);
    }

    //重试
    private void onQuasaLiaTipsClick(View view) {
        // The guard makes taps on the tip text do nothing in the loading and no-more states, and
        // also when no listener has been set.
        if (state == STATE_FAILED && retryListener != null) {
            // The state is switched before the listener runs, so a second tap during the reload
            // finds it no longer FAILED and is ignored.
            setState(STATE_LOADING);//这时状态切换为加载中
            retryListener.onClick(view);
        }
    }

    //重试
    private void onTipsClick(View v) {
        if (state == STATE_FAILED && retryListener != null) {
            setState(STATE_LOADING);//这时状态切换为加载中
            retryListener.onClick(v);
        }
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        retryListener = listener;
    }

    /**
     * Stores the state and redisplays the frame if hideFooter hid it, then picks a look. RESET and
     * LOADING share the loading look; NODATA, NORMAL and ALLLOAD share the no-more look. Any other
     * value is stored but leaves the previous look in place. For example, setState(3) draws the
     * retry prompt and arms the tip click handlers.
     */
    public void setState(int state) {
        this.state = state;
        showFooter();
        if (state == STATE_RESET) {
            showLoadingState();
        } else if (state == STATE_LOADING) {
            showLoadingState();
        } else if (state == STATE_FAILED) {
            // retry() only redraws the prompt; the listener is notified later, from the tip click
            // handlers.
            retry();
        } else if (state == STATE_NODATA) {
            showNoMoreState();
        } else if (state == STATE_NORMAL) {
            showNoMoreState();
        } else if (state == STATE_ALLLOAD) {
            showNoMoreState();
        }
    }

    //显示没有更多的数据
    private void showNoMoreState() {
        if (AppUtils.isQuasaliaApp()) {
            footerContainer.setVisibility(GONE);
            quasaLiaProgressLayout.setVisibility(VISIBLE);
            quasaLiaProgressBar.setVisibility(GONE);
            quasaLiaImage.setVisibility(GONE);
            quasaLiaTips.setVisibility(VISIBLE);
            quasaLiaTips.setText("没有更多了");
        } else {
            quasaLiaProgressLayout.setVisibility(GONE);
            footerContainer.setVisibility(VISIBLE);
            footerProgressBar.setVisibility(GONE);
            footerTips.setVisibility(VISIBLE);
            footerTips.setText("没有更多了");
        }
    }

    //重试
    public void retry() {
        // Called directly, this draws the failure prompt without changing state, so a tap on it
        // will not retry unless the state is already STATE_FAILED.
        if (AppUtils.isQuasaliaApp()) {
            footerContainer.setVisibility(GONE);
            quasaLiaProgressLayout.setVisibility(VISIBLE);
            // Html.fromHtml renders a grey lead-in and a red call to action in a single TextView.
            quasaLiaTips.setText(Html.fromHtml("<font color='#999999' size='28' >请检查网络，</font><font color='#ff3444' size='28' >点击重试</font>"));
            quasaLiaTips.setVisibility(VISIBLE);
            quasaLiaProgressBar.setVisibility(GONE);
            quasaLiaImage.setVisibility(GONE);
        } else {
            quasaLiaProgressLayout.setVisibility(GONE);
            footerContainer.setVisibility(VISIBLE);
            footerTips.setText(Html.fromHtml("<font color='#999999' size='28' >请检查网络，</font><font color='#ff3444' size='28' >点击重试</font>"));
            footerTips.setVisibility(VISIBLE);
            footerProgressBar.setVisibility(GONE);
        }
    }

    //显示加载中的样式
    private void showLoadingState() {
        // The quasalia style hides its text while loading. The default style shows a loading text
        // beside its spinner.
        if (AppUtils.isQuasaliaApp()) {
            // Each branch hides the other layout first, so only one of the two styles is ever
            // visible at a time.
            footerContainer.setVisibility(GONE);
            quasaLiaProgressLayout.setVisibility(VISIBLE);
            quasaLiaProgressBar.setVisibility(VISIBLE);
            quasaLiaImage.setVisibility(VISIBLE);
            quasaLiaTips.setVisibility(GONE);
        } else {
            quasaLiaProgressLayout.setVisibility(GONE);
            footerContainer.setVisibility(VISIBLE);
            footerProgressBar.setVisibility(VISIBLE);
            footerTips.setVisibility(VISIBLE);
            footerTips.setText("加载中");

        }
    }

    /**
     * Only the outer frame is hidden. The state and the inner views are kept, so showFooter brings
     * back the last look unchanged.
     */
    public void hideFooter() {
        if (footerFrame != null) {
            if (footerFrame.getVisibility() == VISIBLE)
                footerFrame.setVisibility(GONE);
        }
    }

    public void showFooter() {
        if (footerFrame != null) {
            if (footerFrame.getVisibility() == GONE)
                footerFrame.setVisibility(VISIBLE);
        }
    }
}
