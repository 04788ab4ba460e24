/*
 * Keeps a state code and maps it onto one of three looks: loading, a retry prompt or end-of-list.
 * Each look is built in the two variants chosen by AppUtils.isQuasaliaApp(). The view tree is
 * inflated once in initView and its widgets are held in fields. setState first makes the footer
 * visible, then toggles those widgets. A tap on either tips text reaches the retry listener only
 * while the state is STATE_FAILED.
 */
package com.velromex.view;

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
import com.velromex.R;
import com.library.util.DensityUtil;

/**
 * Footer row for a list, in two looks: a brand progress and image layout when
 * AppUtils.isQuasaliaApp() is true, otherwise a spinner with a text line. setState picks what is
 * shown.
 */
public class RecyclerFooterView extends LinearLayout {

    /**正常底部**/
    public  static final int STATE_NORMAL = 0;
    /**显示正在加载**/
    public  static final int STATE_LOADING = 1;
    /**显示已经加载完毕**/
    public  static final int STATE_ALLLOAD = 2;
    /**底部显示加载失败**/
    public  static final int STATE_FAILED = 3;
    /**数据为空**/
    public  static final int STATE_NODATA = 4;
    /**重置，显示正在加载**/
    public  static final int STATE_RESET = -2;

    /**
     * Kept for dip2px when showNoMoreState sets the footer height.
     */
    private Activity activity;
    private View placeholderView;
    private FrameLayout footerView;
    private LinearLayout footerContainer;
    private ProgressBar footerProgressBar;
    private TextView footerTipsText;

    private RelativeLayout progressLayout;
    private ProgressBar brandProgressBar;
    private ImageView brandImage;
    private TextView brandTipsText;

    private FrameLayout rootLayout;
    /**
     * Last value given to setState; the click handlers read it to decide whether a tap retries.
     */
    private int state = STATE_LOADING;
    private OnRetryClickListener retryListener;

    public interface OnRetryClickListener {
        public void onClick(View v);
    }

    public RecyclerFooterView(Activity context) {
        super(context);
        initView(context);
    }

    public RecyclerFooterView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * End-of-list look for STATE_NORMAL, STATE_ALLLOAD and STATE_NODATA. The branded variant hides
     * every child, leaving an empty 100dp band on its background colour; the other variant shows
     * only the text, at 50dp.
     */
    private void showNoMoreState() {
        if(AppUtils.isQuasaliaApp()){
            // No other method sets this height, so it stays after the footer moves on to loading
            // or the retry prompt.
            rootLayout.getLayoutParams().height = DensityUtil.dip2px(activity,100);
            rootLayout.setBackgroundColor(getResources().getColor(R.color.fh_message_F3F4F5));
            rootLayout.requestLayout();

            footerContainer.setVisibility(GONE);
            progressLayout.setVisibility(GONE);
            brandProgressBar.setVisibility(GONE);
            brandImage.setVisibility(GONE);
            brandTipsText.setVisibility(GONE);
        }else{
            rootLayout.getLayoutParams().height = DensityUtil.dip2px(activity,50);
            rootLayout.setBackgroundColor(getResources().getColor(R.color.fh_message_FAFAFA));
            rootLayout.requestLayout();

            progressLayout.setVisibility(GONE);

            footerContainer.setVisibility(VISIBLE);
            footerProgressBar.setVisibility(GONE);
            footerTipsText.setVisibility(VISIBLE);
            footerTipsText.setText("没有更多了");
        }
    }

    private void initView(Activity context){
        this.activity = context;
        LayoutParams layoutParams = new LayoutParams(LayoutParams. MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        // Inflating with this as parent but with attachToRoot false gives footerView layout params
        // from this LinearLayout; addView at the end attaches it.
        footerView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.fh_message_recycler_footer_view,this,false);
        rootLayout = (FrameLayout) footerView.findViewById(R.id.flRootLayout);
        footerContainer = (LinearLayout)footerView.findViewById(R.id.llRecyclerFooterContainer);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.recyclerFooterProgressBar);
        footerTipsText = (TextView) footerView.findViewById(R.id.tvRecyclerFooterTips);

        progressLayout = (RelativeLayout) footerView.findViewById(R.id.rlProgressLayout);
        brandProgressBar = (ProgressBar) footerView.findViewById(R.id.progressBarQuasaLia);
        brandImage = (ImageView) footerView.findViewById(R.id.ivFunHuan);
        brandTipsText = (TextView) footerView.findViewById(R.id.tvQuasaLiaTips);

        // Both tips texts get a listener, because the variant decides which one is visible.
        footerTipsText.setOnClickListener(v -> onTipsClicked(v));
        brandTipsText.setOnClickListener(v -> onBrandTipsClicked(v));
        this.addView(footerView);
    }

    private void onTipsClicked(View v){
        // Moving to STATE_LOADING before calling the listener means a second tap during the new
        // load is ignored, since state is no longer STATE_FAILED.
        if(state == STATE_FAILED && retryListener!=null){
            setState(STATE_LOADING);
            retryListener.onClick(v);
        }

    }

    private void onBrandTipsClicked(View v){
        if(state == STATE_FAILED && retryListener!=null){
            setState(STATE_LOADING);
            retryListener.onClick(v);
        }

    }

    private void showLoadingState() {
        if(AppUtils.isQuasaliaApp()){
            footerContainer.setVisibility(GONE);
            progressLayout.setVisibility(VISIBLE);
            brandProgressBar.setVisibility(VISIBLE);
            brandImage.setVisibility(VISIBLE);
            brandTipsText.setVisibility(GONE);
        }else{
            progressLayout.setVisibility(GONE);
            footerContainer.setVisibility(VISIBLE);
            footerProgressBar.setVisibility(VISIBLE);
            footerTipsText.setVisibility(VISIBLE);
            footerTipsText.setText("加载中");
        }

    }

    /**
     * Hides only the inflated child; this view keeps its place, and any later setState shows the
     * child again through showFooter.
     */
    public void hideFooter(){
        if(footerView!=null && footerView.getVisibility()==VISIBLE){
            footerView.setVisibility(GONE);
        }
    }

    /**
     * Retry prompt for STATE_FAILED: grey text followed by a red tap cue. Called directly, without
     * setState(STATE_FAILED), it shows the prompt, but taps do nothing because the handlers check
     * state.
     */
    public void retry(){

        if(AppUtils.isQuasaliaApp()){
            footerContainer.setVisibility(GONE);
            progressLayout.setVisibility(VISIBLE);
            brandTipsText.setText(Html.fromHtml("<font color='#999999' size='28' >网络不好哦，</font>"
                    + "<font color='#ff3444' size='28' >点击重试</font>"));
            brandTipsText.setVisibility(VISIBLE);
            brandProgressBar.setVisibility(GONE);
            brandImage.setVisibility(GONE);

        }else{
            progressLayout.setVisibility(GONE);
            footerContainer.setVisibility(VISIBLE);
            footerTipsText.setText(Html.fromHtml("<font color='#999999' size='28' >网络不好哦，</font>"
                    + "<font color='#ff3444' size='28' >点击重试</font>"));
            footerTipsText.setVisibility(VISIBLE);
            footerProgressBar.setVisibility(GONE);
        }

    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.retryListener = listener;
    }

    /**
     * Stores the code, makes the footer visible, then picks a look. RESET and LOADING show
     * loading, FAILED shows the retry prompt, and NORMAL, ALLLOAD and NODATA show the end-of-list
     * look. Any other value only stores the code and leaves the widgets as they were.
     */
    public void setState(int state){
        this.state = state;
        // showFooter runs first, so a footer hidden by hideFooter comes back on every state
        // change.
        showFooter();
        if(state == STATE_RESET){
            showLoadingState();
        }else if(state == STATE_LOADING){
            showLoadingState();
        }else if(state == STATE_FAILED){
            retry();
        }else if(state == STATE_NODATA){
            showNoMoreState();
        }else if(state == STATE_NORMAL){
            showNoMoreState();
        }else if(state == STATE_ALLLOAD){
            showNoMoreState();
        }
    }

    public void showFooter(){
        if(footerView!=null && footerView.getVisibility()==GONE){
            footerView.setVisibility(VISIBLE);
        }
    }
}
