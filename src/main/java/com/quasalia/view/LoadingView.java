/*
 * A status overlay that switches between a loading indicator, error and no-data panels with a
 * refresh button, and search-result tips, all inside one inflated layout. Each show method makes
 * the view visible, toggles the three panel groups and records a numeric status. The error and
 * no-data methods also enable background taps through the background layout's tag. onClick routes
 * taps to whichever of the three listener interfaces the host set, skipping any that is null. hide
 * turns the view off and resets the status to 0.
 */
package com.quasalia.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.utils.BannerImageUtil;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.StringUtil;

public class LoadingView extends LinearLayout implements View.OnClickListener{

    /**
     * Kept for resource strings and dip conversion after construction.
     */
    private Context context;
    private RelativeLayout loadingLayout;
    private View progressBar;
    private ImageView iconView;
    private TextView titleText;
    private TextView secondTipText;
    private TextView loadingTipText;
    private LinearLayout loadingTipLayout;
    private Button refreshButton;
    /**
     * Beyond the codes listed, showNoData sets 4, showSearchTip sets 5, showSearchRetry sets 6,
     * showSearchKeyword sets 7, and hide resets the status to 0.
     */
    private int status;//当前加载状态：1是加载中，2是连接不上网络，3是请求服务器出错
    /**
     * Loaded once and bounded to its intrinsic size, because setCompoundDrawables needs drawables
     * that already have bounds.
     */
    private Drawable loadingDrawable;

    /**
     * These six fields are filled from the inflated layout by ButterKnife.bind in initView, so
     * they are null until it runs.
     */
    @BindView(R.id.linKeyWord)
    LinearLayout linKeyWord;
    @BindView(R.id.btnReSearch)
    Button btnReSearch;
    @BindView(R.id.loadingLayoutLL)
    LinearLayout loadingLayoutLL;
    @BindView(R.id.rlSearchLoadingTip)
    RelativeLayout rlSearchLoadingTip;
    @BindView(R.id.tvSerachKeyword)
    TextView tvSerachKeyword;
    @BindView(R.id.tvSearchTextTip)
    TextView tvSearchTextTip;


    private OnRefreshClickListener refreshListener;
    private OnReSearchClickListener reSearchListener;
    private OnLoadingClickListener loadingClickListener;

    /**
     * Only held for the host through setWebViewInfo and the two getters.
     */
    private String webViewUrl;
    private int webViewLoadType;

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        // Inflated with no parent, so the layout's own root params are dropped and addView below
        // supplies MATCH_PARENT in both directions.
        View loadingView = LayoutInflater.from(this.context).inflate(
                R.layout.loading_layout, null);
        // Binding must come before the listeners below, because they use btnReSearch and
        // tvSerachKeyword.
        ButterKnife.bind(this,loadingView);
        btnReSearch.setOnClickListener(this);
        tvSerachKeyword.setOnClickListener(this);
        loadingLayout = (RelativeLayout)loadingView.findViewById(R.id.layout_loading);
        // This Boolean tag gates background taps. It starts false, so the cast in onClick never
        // sees null.
        loadingLayout.setTag(false);
        loadingLayout.setOnClickListener(this);
        refreshButton = (Button)loadingView.findViewById(R.id.btn_refrush);
        refreshButton.setOnClickListener(this);
        progressBar = loadingView.findViewById(R.id.pb_loading);
        iconView = (ImageView)loadingView.findViewById(R.id.iv_loading);
        titleText = (TextView)loadingView.findViewById(R.id.tv_loading);
        secondTipText = (TextView)loadingView.findViewById(R.id.tv_loadding_second_tip);
        loadingTipText = (TextView)loadingView.findViewById(R.id.pb_loadding_tip);
        loadingTipLayout = (LinearLayout)loadingView.findViewById(R.id.lin_loading_tip);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        addView(loadingView,layoutParams);
        loadingDrawable = ContextCompat.getDrawable(QuasaliaApplication.getInstance().getApplication(), R.drawable.loading_word);
        loadingDrawable.setBounds(0, 0, loadingDrawable.getIntrinsicWidth(), loadingDrawable.getIntrinsicHeight());
    }

    /**
     * 显示加载中
     */
    public void showLoading(){
        ensureVisible();
        progressBar.setVisibility(VISIBLE);
        loadingTipText.setVisibility(VISIBLE);
        loadingTipLayout.setVisibility(GONE);
        rlSearchLoadingTip.setVisibility(GONE);
        loadingTipText.setText("");
        // Puts the loading drawable above the empty tip text.
        loadingTipText.setCompoundDrawables(null, loadingDrawable, null, null);
        // Background taps are ignored while loading.
        loadingLayout.setTag(false);
        status = 1;
    }

    public void showLoadingWithMargin(int marginBottom){
        ensureVisible();
        progressBar.setVisibility(VISIBLE);
        loadingTipText.setVisibility(VISIBLE);
        loadingTipLayout.setVisibility(GONE);
        rlSearchLoadingTip.setVisibility(GONE);
        loadingTipText.setText("");
        loadingTipText.setCompoundDrawables(null, loadingDrawable, null, null);
        loadingLayout.setTag(false);
        status = 1;
        // A zero or negative margin leaves loadingLayoutLL's current layout params untouched.
        // After dip conversion, values above 50 px get 50 more, so 60 px becomes 110 while 40 px
        // stays 40.
        if(marginBottom > 0){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int bottom = DensityUtil.dip2px(context, marginBottom);
            if(bottom>50){
                layoutParams.setMargins(0, 0, 0, bottom+50);
            }else{
                layoutParams.setMargins(0, 0, 0, bottom);
            }
            loadingLayoutLL.setLayoutParams(layoutParams);
        }
    }

    /**
     * 显示连接不上网络
     */
    public void showNoNetwork(){
        ensureVisible();
        progressBar.setVisibility(GONE);
        loadingTipText.setVisibility(GONE);
        loadingTipLayout.setVisibility(VISIBLE);
        rlSearchLoadingTip.setVisibility(GONE);
        iconView.setVisibility(VISIBLE);
        iconView.setImageResource(R.drawable.no_net);
        titleText.setVisibility(VISIBLE);
        secondTipText.setVisibility(VISIBLE);
        refreshButton.setVisibility(VISIBLE);
        BannerImageUtil.setText(titleText, context.getString(R.string.load_no_network));
        BannerImageUtil.setText(secondTipText, context.getString(R.string.load_no_network_second_tip));
        // Only the no-network, failed and no-data states set the tag true, which lets the
        // background tap reach loadingClickListener.
        loadingLayout.setTag(true);
        status = 2;
    }

    /**
     * 请求服务器出错
     */
    public void showFailed(String errMsg){
        ensureVisible();
        progressBar.setVisibility(GONE);
        loadingTipText.setVisibility(GONE);
        loadingTipLayout.setVisibility(VISIBLE);
        rlSearchLoadingTip.setVisibility(GONE);
        iconView.setVisibility(VISIBLE);
        iconView.setImageResource(R.drawable.connect_fail);
        titleText.setVisibility(VISIBLE);
        secondTipText.setVisibility(VISIBLE);
        refreshButton.setVisibility(VISIBLE);
        BannerImageUtil.setText(titleText, context.getString(R.string.load_failed));
        BannerImageUtil.setText(secondTipText, context.getString(R.string.load_failed_second_tip));

        loadingLayout.setTag(true);
        status = 3;
    }

    /**
     * 请求服务器出错
     */
    public void showFailed(){
        showFailed(null);
    }

    /**显示暂无数据
     *
     */
    public void showNoData()
    {
        ensureVisible();
        progressBar.setVisibility(GONE);
        loadingTipText.setVisibility(GONE);
        loadingTipLayout.setVisibility(VISIBLE);
        rlSearchLoadingTip.setVisibility(GONE);
        iconView.setVisibility(VISIBLE);
        // Reuses the connect-fail icon and the failed second tip, so only the title differs from
        // showFailed.
        iconView.setImageResource(R.drawable.connect_fail);
        titleText.setVisibility(VISIBLE);
        secondTipText.setVisibility(VISIBLE);
        refreshButton.setVisibility(VISIBLE);
        BannerImageUtil.setText(titleText, context.getString(R.string.load_no_data));
        BannerImageUtil.setText(secondTipText, context.getString(R.string.load_failed_second_tip));

        loadingLayout.setTag(true);
        status = 4;
    }


    /**
     * 显示搜索提示
     */
    public void showSearchTip(String tipMsg)
    {
        ensureVisible();
        progressBar.setVisibility(GONE);
        loadingTipText.setVisibility(GONE);
        loadingTipLayout.setVisibility(GONE);
        rlSearchLoadingTip.setVisibility(VISIBLE);
        // The search states leave the background tag at its last value. This one hides both the
        // retry button and the keyword row, so only the tip text shows.
        btnReSearch.setVisibility(GONE);
        linKeyWord.setVisibility(GONE);
        BannerImageUtil.setSearchText(tvSearchTextTip, tipMsg);

        status = 5;
    }


    /**
     * 显示重新搜索和重试提示
     */
    public void showSearchRetry(String tipMsg)
    {
        ensureVisible();
        progressBar.setVisibility(GONE);
        loadingTipText.setVisibility(GONE);
        loadingTipLayout.setVisibility(GONE);
        rlSearchLoadingTip.setVisibility(VISIBLE);
        btnReSearch.setVisibility(VISIBLE);
        linKeyWord.setVisibility(GONE);
        BannerImageUtil.setSearchText(tvSearchTextTip, tipMsg);

        status = 6;
    }


    /**
     * 显示重新搜索和关键词提示
     */
    public void showSearchKeyword(String tipMsg, String keyWords)
    {
        ensureVisible();
        progressBar.setVisibility(GONE);
        loadingTipText.setVisibility(GONE);
        loadingTipLayout.setVisibility(GONE);
        rlSearchLoadingTip.setVisibility(VISIBLE);
        // A non-empty keyword shows the tappable keyword row in place of the retry button.
        // Otherwise the retry button is shown instead.
        if(StringUtil.isNotEmpty(keyWords))
        {
            btnReSearch.setVisibility(GONE);
            linKeyWord.setVisibility(VISIBLE);
            BannerImageUtil.setSearchText(tvSerachKeyword, keyWords);
        }
        else
        {
            btnReSearch.setVisibility(VISIBLE);
            linKeyWord.setVisibility(GONE);
        }
        BannerImageUtil.setSearchText(tvSearchTextTip, tipMsg);
        status = 7;
    }


    public int getLoadingViewStatus(){
        return status;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refrush:
                if(refreshListener!=null){
                    refreshListener.onRefreshClick();
                }
                break;

            case R.id.layout_loading:
                // Unboxes the tag set by the show methods, which is true only in the error and
                // no-data states.
                if((Boolean)loadingLayout.getTag()){
                    if(loadingClickListener!=null){
                        loadingClickListener.onLoadingClick();
                    }
                }
                break;
            case R.id.btnReSearch:
                //重试
                if(reSearchListener != null)
                {
                    reSearchListener.onReSearchClick();
                }
                break;

            case R.id.tvSerachKeyword:
                //关键词搜索
                if(reSearchListener != null)
                {
                    // Passes whatever text showSearchKeyword last put in the keyword row.
                    if(tvSerachKeyword.getText() != null)
                    {
                        reSearchListener.onKeywordClick(tvSerachKeyword.getText().toString());
                    }
                }
                break;

            default:
                break;
        }
    }

    public void setWebViewInfo(String webViewUrl,int webViewLoadType ){
        this.webViewUrl = webViewUrl;
        this.webViewLoadType = webViewLoadType;
    }

    public String getWebViewUrl(){
        return this.webViewUrl;
    }

    public int getWebViewLoadType(){
        return this.webViewLoadType;
    }

    public void setOnLoadingBtnClickListener(OnRefreshClickListener listener){
        this.refreshListener = listener;
    }

    public void setOnReSearchBtnClickListener(OnReSearchClickListener listener)
    {
        this.reSearchListener = listener;
    }


    public void setOnLoadingViewClickListener(OnLoadingClickListener onLoadingClickListener){
        this.loadingClickListener = onLoadingClickListener;
    }

    /**
     * Only switches from GONE, so an INVISIBLE view stays invisible.
     */
    public void ensureVisible() {
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * The status drops to 0 even when the view was already GONE or INVISIBLE.
     */
    public void hide(){
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
        }
        status = 0;
    }

    /**
     * Fired by the refresh button in the error panels, with no tag check.
     */
    public interface OnRefreshClickListener{
        void onRefreshClick();
    }

    public interface OnLoadingClickListener{
        void onLoadingClick();
    }

    /**
     * 重新搜索监听
     */
    public interface OnReSearchClickListener
    {
        /**
         * Called from the retry button. onKeywordClick receives taps on the keyword text.
         */
        void onReSearchClick();

        void onKeywordClick(String keyword);
    }
}
