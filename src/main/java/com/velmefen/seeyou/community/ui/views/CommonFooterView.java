/*
 * Renders a load-more footer for a list: a progress bar plus a text line whose content, and
 * whether it can be tapped, follow the state passed to setState. Each of the five known states
 * stores itself and shows either the caller's text or a default label. Only STATE_ERROR attaches a
 * click listener, which reaches the registered IClickRetryListener. Each constructor runs initView
 * once, and it picks ListView-compatible layout params only when inListView is already true at
 * that moment.
 */
package com.velmefen.seeyou.community.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.period.base.R;
import com.oblatia.period.base.util.ViewUtils;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.StringUtils;

/**
 * 列表底部的FooterView，根据state展示相应内容
 *  0.STATE_LOADING 正在加载更多
 *  1.STATE_COMPLETE 上拉加载更多
 *  2.STATE_NOMORE 已显示全部
 *  3.STATE_HIDE 不显示文本
 *  4.STATE_ERROR 加载失败，点击重试
 */

public class CommonFooterView extends LinearLayout {

    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;
    public static final int STATE_HIDE = 3;
    public static final int STATE_ERROR = 4;

    public static final String STATE_LOADING_TEXT = "正在加载更多…";
    public static final String STATE_COMPLETE_TEXT = "上拉加载更多";
    public static final String STATE_NOMORE_TEXT = "已显示全部";
    public static final String STATE_ERROR_NONET = "网络不见了，点击重试";
    public static final String STATE_ERROR_LOADFAIL = "加载失败，点击重试";


    private TextView footerText; // footerView 的显示文本
    private ProgressBar progressBar;
    private IClickRetryListener retryListener;

    private boolean inListView;

    /**
     * Reported by getCurrentState and changed only by setState for one of the five known states.
     */
    private int state = STATE_COMPLETE;

    public CommonFooterView(Context context) {
        super(context);
        initView(context);
    }

    public CommonFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The flag is assigned after super() but before initView, so this is the one constructor that
     * gets AbsListView layout params.
     */
    public CommonFooterView(Context context, boolean inListView) {
        super(context);
        this.inListView = inListView;
        initView(context);
    }

    private void onRetryClick(View v){
        if(retryListener!= null){
            retryListener.onRetry();
        }
    }

    public int getCurrentState() {
        return state;
    }

    /**
     * 初始化View
     */
    public void initView(Context context) {
        setGravity(Gravity.CENTER);
        if (inListView) {
            // ListView expects its children, footers included, to carry AbsListView.LayoutParams.
            setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ViewFactory.from(context).getLayoutInflater().inflate(R.layout.layout_community_common_footer, this);
        progressBar = (ProgressBar) findViewById(R.id.pb_footer);
        footerText = (TextView) findViewById(R.id.tv_footer);
        ViewUtils.setWidth(this, DeviceUtils.getDisplayWidth(getContext()));
    }

    /**
     * 设置footer状态，使用默认文本
     */
    public void setState(int state) {
        // An empty text makes each state fall back to its default label.
        setState(state, "");
    }

    /**
     * 设置footer状态，text为空时使用默认文本
     *
     * @param state
     * @param text
     */
    public void setState(int state, String text) {
        // Clearing the listener first means the text is tappable only in STATE_ERROR. An unknown
        // state still clears it but keeps the old state and text.
        footerText.setOnClickListener(null);
        switch (state) {
            case STATE_LOADING:
                this.state = state;
                progressBar.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(text)) {
                    footerText.setText(STATE_LOADING_TEXT);
                } else {
                    footerText.setText(text);
                }
                break;
            case STATE_COMPLETE:
                this.state = state;
                progressBar.setVisibility(View.GONE);
                if (StringUtils.isEmpty(text)) {
                    footerText.setText(STATE_COMPLETE_TEXT);
                } else {
                    footerText.setText(text);
                }
                break;

            case STATE_NOMORE:
                this.state = state;
                progressBar.setVisibility(View.GONE);
                if (StringUtils.isEmpty(text)) {
                    footerText.setText(STATE_NOMORE_TEXT);
                } else {
                    footerText.setText(text);
                }
                break;
            case STATE_ERROR:
                this.state = state;
                progressBar.setVisibility(View.GONE);
                if (StringUtils.isEmpty(text)) {
                    // The no-network label STATE_ERROR_NONET is never chosen by default; it shows
                    // only when passed as text.
                    footerText.setText(STATE_ERROR_LOADFAIL);
                } else {
                    footerText.setText(text);
                }
                // The lambda goes through onRetryClick, which skips the call when no retry
                // listener is registered.
                footerText.setOnClickListener((view)->onRetryClick(view));
                break;
            case STATE_HIDE:
                this.state = state;
                // STATE_HIDE only blanks the text; the progress bar keeps whatever visibility the
                // previous state gave it, e.g. visible after STATE_LOADING.
                footerText.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 设置是否位于ListView中
     *
     * @param inListView
     */
    public void setInListView(boolean inListView) {
        // Only stores the flag; the layout params chosen during initView are left as they were.
        this.inListView = inListView;
    }

    public void setClickRetryListener(IClickRetryListener listener) {
        this.retryListener = listener;
    }

    public interface IClickRetryListener {
        void onRetry();
    }

}
