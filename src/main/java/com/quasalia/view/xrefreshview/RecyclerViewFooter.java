/*
 * Builds a list footer from one inflated layout and switches which of its children show: a
 * spinner, a hint text, a "no more" image, an ad banner, a padded loading view, or a tag panel
 * that is inflated on first use. setState is the central switch. It makes the footer visible,
 * hides every child, and then reveals only the views the given state code needs. Whether the
 * banner shows depends on firstAds, which setBootomBannerFromData sets, and the tag panel reads
 * tags, which the two-argument setState sets, so those setters must run before the state that
 * reads them. The height and bottom margin of the inner content view are changed separately by
 * show, hide and setBottomMargin.
 */
package com.quasalia.view.xrefreshview;

import android.app.Activity;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.utils.glide.GlideUtil;
import com.quasalia.utils.ScreenUtil;
import com.quasalia.utils.StringCheckUtil;
import com.quasalia.view.AutoScrollViewPager;
import com.quasalia.view.flowlayout.FlowLayout;
import com.quasalia.view.flowlayout.TagAdapter;
import com.quasalia.view.flowlayout.TagFlowLayout;
import com.braribex.entity.AdModule;
import com.braribex.entity.FirstAd;
import com.library.util.analytics.CrashReporter;
import com.oblatia.framework.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/** 
 * 仿xlistview中的header布局的底部控件
 * 
 */
public class RecyclerViewFooter extends LinearLayout {
	/**
	 * State codes for setState; STATE_ALLLOAD and any unlisted value fall into its last branch,
	 * which behaves like STATE_IMAGE_ALLLOAD.
	 */
	public final static int STATE_RESET = -2;        // 重置数据
	public final static int STATE_NORMAL = 0;       //正常
	public final static int STATE_READY = 1;        //准备
	public final static int STATE_LOADING = 2;      //加载中
	public final static int STATE_IMAGE_ALLLOAD = 3;       //全部加载，显示图片或banner
	public final static int STATE_ALLLOAD = 4;       //全部加载
	public final static int STATE_FAILED = 5;    //失败
	public final static int STATE_NODATA = 6;    //空数据
	public final static int STATE_RECOMMEND_LABLE = 7;    //推荐标签

	/**
	 * Kept for the dp-to-pixel conversions and for the layout inflater used by the tag views.
	 */
	private Activity activity;
	private View footerContent;
	
	private View progressBar;
	private TextView hintView;
	//显示网络图片
	private ImageView noMoreImage;
	private View recommendLabel;
	/**
	 * Null until the first showRecommendLabel; once it is non-null, later calls skip inflation and
	 * only refresh the panel.
	 */
	private ViewStub recommendStub;
	private TextView recommendTopTip;
	private TagFlowLayout tagFlowLayout;
	private TagAdapter tagAdapter;//tag适配器
	private TagFlowLayout.OnTagClickListener tagClickListener;//tagclick

	private LinearLayout bannerLayout;    // banner
	private LinearLayout bannerContainer;

	private AutoScrollViewPager bannerPager;        // 底部滚动banner栏目
	private RadioGroup indicator;

	private boolean hasCategory;
	private int category;
	/**
	 * Ads from the last setBootomBannerFromData call; a non-empty list makes setState show the
	 * banner instead of the no-more image or the hint text.
	 */
	private List<FirstAd> firstAds;
	private LinearLayout loadingView;
	private LinearLayout footerView;

	/**
	 * The same list reference goes to the TagAdapter on first inflation and through setData
	 * afterwards.
	 */
	private ArrayList<String> tags;
	
	public RecyclerViewFooter(Activity context) {
		super(context);
		initViews(context);
	}
	
	public RecyclerViewFooter(Activity context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Rebuilds one non-clickable dot per page and checks the first one; with one page or none the
	 * row is hidden instead. Visibility is set on the indicator field rather than on group, so
	 * group is expected to be that same RadioGroup.
	 */
	private void createIndicators(int count, RadioGroup group){
		group.removeAllViews();
		if(count>1){
			indicator.setVisibility(VISIBLE);
			for(int i=0; i< count; i++){
				RadioButton rb = new RadioButton(activity);
				rb.setClickable(false);
				RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ScreenUtil.dip2px(activity,10), RadioGroup.LayoutParams.WRAP_CONTENT);
				rb.setButtonDrawable(R.drawable.recommend_banner_point_selector);
				group.addView(rb, lp);
			}
			((RadioButton)(group.getChildAt(0))).setChecked(true);
		}else{
			indicator.setVisibility(GONE);
		}
	}

	private void initViews(Activity context) {
		activity=context;
		// 底部控件
		footerView=(LinearLayout) LayoutInflater.from(context).inflate(R.layout.recyclerview_footer, null);
		addView(footerView);
		LayoutParams footerParams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		footerView.setLayoutParams(footerParams);
		// footerContent is the view whose height and bottom margin are rewritten by show, hide and
		// the margin methods; those methods cast its params to LinearLayout.LayoutParams, so its
		// parent must be a LinearLayout.
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		loadingView = footerView.findViewById(R.id.ll_loadingview);
		progressBar = footerView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		noMoreImage = (ImageView) footerView.findViewById(R.id.xlistview_footer_imageview);
		bannerLayout = (LinearLayout) footerView.findViewById(R.id.mLinBanner);
		bannerPager = (AutoScrollViewPager) footerView.findViewById(R.id.mAutoScrollViewPager);
		indicator = (RadioGroup) footerView.findViewById(R.id.mCirclePageIndicator);
		bannerContainer = (LinearLayout) footerView.findViewById(R.id.linBannerContainer);
		
	}

	/**
	 * 显示标签view，使用了view Stub
	 */
	private void showRecommendLabel() {
		// Any exception is reported rather than rethrown, so a failed inflation leaves the footer
		// without tags instead of crashing the list.
		try {
			if (recommendStub==null){
				recommendStub = (ViewStub)findViewById(R.id.vs_recommend_lable);
				recommendStub.inflate();
				recommendLabel = (View) findViewById(R.id.l_recommend_lable);
				recommendTopTip = recommendLabel.findViewById(R.id.tvRecommendLableTopTip);
				tagFlowLayout = (TagFlowLayout) recommendLabel.findViewById(R.id.tag_flow_layout);
				tagAdapter = new TagAdapter(tags) {
					@Override
					public View getView(FlowLayout parent, int position, Object data) {
						// Each tag is inflated from its own layout; the text is set only when that
						// root is a TextView, otherwise the view is shown as inflated.
						View view = activity.getLayoutInflater().inflate(R.layout.search_pop_recommend_lable, tagFlowLayout, false);
						if (view instanceof TextView) {
							((TextView) view).setText((String) data);
						}
						return view;
					}
				};
				tagFlowLayout.setAdapter(tagAdapter);
				// The listener is attached only at inflation, so setOnTagClickListener must be
				// called before the first STATE_RECOMMEND_LABLE to take effect.
				if (tagClickListener!=null){
					tagFlowLayout.setOnTagClickListener(tagClickListener);
				}
			}else {
				// setState has just hidden the panel, so it has to be shown again here before the
				// new tags are pushed.
				recommendLabel.setVisibility(View.VISIBLE);
				tagAdapter.setData(tags);
				tagAdapter.notifyDataChanged();
			}
		}catch (Exception e){
			CrashReporter.reportTryCatchException(AppContextHolder.getApplication(),e);
		}
	}

	/**
	 * @return footer距底部高度
	 */
	public int getBottomMargin() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)footerContent.getLayoutParams();
		return lp.bottomMargin;
	}
	
	/**
	 * 获取轮播及图片容器
	 */
	public LinearLayout getFooterBannerContainer() {
		return bannerContainer;
	}

	/**
	 * @return 底部加载说明TextView
	 */
	public TextView getHintView() {
		return hintView;
	}

	/**
	 * 隐藏footer
	 */
	public void hide() {
		// This collapses the content to height 0 while footerView stays VISIBLE, whereas
		// hideFooter sets it GONE; show restores the height.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)footerContent.getLayoutParams();
		lp.height = 0;
		footerContent.setLayoutParams(lp);
	}


	/**
	 * 隐藏
	 */
	public void hideFooter() {
		// Visibility is written only when it actually changes.
		if(footerView != null) { 
			if(footerView.getVisibility() == View.VISIBLE)
				footerView.setVisibility(View.GONE); 
		}
	}
	
	/**
	 * 加载中
	 */
	public void loading() {
		showFooter();
		hintView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}
	
	public void normal() {
		showFooter();
		hintView.setText(R.string.xlistview_footer_hint_allload);
		hintView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		// The no-op listener replaces any click handler already on the hint view, so taps on the
		// all-loaded text do nothing.
		hintView.setOnClickListener(new OnClickListener() {
			// 点击提示文字不做处理
			@Override
			public void onClick(View view) {}
		});
	}
	/**
	 * 点击重试
	 */
	public void retry(){
		// Styled text, a grey prompt followed by a red action; only the text and visibility change
		// here, and no click listener is attached.
		hintView.setText(Html.fromHtml("<font color='#999999' size='28' >请检查网络，</font><font color='#ff3444' size='28' >点击重试</font>"));
		hintView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * 离底部的距离
	 * @param bottomMargin
	 */
	public void setBottomMargin(int bottomMargin) {
		// Negative values are ignored, so a call with -5 leaves the previous margin in place.
		if (bottomMargin < 0) return;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)footerContent.getLayoutParams();
		lp.bottomMargin = bottomMargin;
		footerContent.setLayoutParams(lp);
	}

	
	/**
	 * 设置新的底部banner内容
	 * @param adModule
	 */
	public void setBootomBannerFromData(AdModule adModule) {
		// Only the list is stored. The banner itself appears only when a later setState chooses
		// it.
		showFooter();
		if(adModule!=null){
			firstAds = adModule.getFirstAds();
		}else{
			// Clearing on a null module makes later states fall back to the image or the hint.
			firstAds = null;
		}
	}

	/**
	 * 显示底部我也是有底线的图片
	 * @param id
	 */
	public void setBottomImgNoMore(int id){
		if (noMoreImage!=null){
			showFooter();
			noMoreImage.setImageResource(id);
		}
	}
	/**
	 * 显示底部图片
	 * @param picUrl
	 */
	public void setBottomImgNoMoreFromUrl(String picUrl){
		if (noMoreImage!=null){
			// Unlike setBottomImgNoMore, this does not call showFooter, so a footer that is GONE
			// stays hidden.
			GlideUtil.loadDrawableImage(picUrl,noMoreImage, R.drawable.cgf_ren);
		}
	}
	public void setIsHasCategory(boolean hasCategory, int category) {
		this.hasCategory = hasCategory;
		this.category = category;
	}

	/**
	 * 加载视图上下留白并居中
	 */
	public void setLoadingViewStyle() {
		// RelativeLayout params are used, so loadingView's parent must be a RelativeLayout; the
		// view fills it with a 100dp gap above and below.
		RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		int top = ScreenUtil.dip2px(activity,100);
		loadingParams.topMargin = top;
		loadingParams.bottomMargin = top;
		loadingView.setLayoutParams(loadingParams);
		loadingView.setOrientation(LinearLayout.VERTICAL);
		loadingView.setGravity(Gravity.CENTER);
	}
	/**
	 * 标签的点击事件
	 * @param listener
	 */
	public void setOnTagClickListener(TagFlowLayout.OnTagClickListener listener) {
		this.tagClickListener = listener;
	}

	/**
	 * 设置底部状态
	 * @param state
	 */
	public void setState(int state) {
		// Because every child is hidden first, each branch only turns on its own views.
		// STATE_RESET returns right after this, leaving a visible but empty footer, and
		// STATE_READY likewise shows nothing.
		showFooter();
		hintView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		noMoreImage.setVisibility(GONE);
		bannerLayout.setVisibility(GONE);
		loadingView.setVisibility(View.GONE);
		if (recommendLabel!=null){
			recommendLabel.setVisibility(View.GONE);
		}
		if (state==STATE_RESET){
			return;
		}else if (state == STATE_READY) {
		} else if (state == STATE_LOADING) {
			progressBar.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.GONE);
		} else if (state == STATE_IMAGE_ALLLOAD) {
			// For example, with two ads in firstAds the banner shows; with a null or empty list
			// the no-more image shows instead.
			if (StringCheckUtil.isCollectionNotEmpty(firstAds)) {
				bannerLayout.setVisibility(View.VISIBLE);
				noMoreImage.setVisibility(View.GONE);
			} else {
				noMoreImage.setVisibility(View.VISIBLE);
				bannerLayout.setVisibility(View.GONE);
			}
		}else if(state == STATE_FAILED){
			noMoreImage.setVisibility(GONE);
			bannerLayout.setVisibility(GONE);
			// retry makes the hint visible again with the network-error text.
			retry();
		}else if(state == STATE_NODATA){
			noMoreImage.setVisibility(GONE);
			bannerLayout.setVisibility(GONE);
			// Shows only the loading view, padded by setLoadingViewStyle if that was called.
			loadingView.setVisibility(VISIBLE);
		} else if (state == STATE_NORMAL) {
			// The banner shows when ads exist; otherwise the all-loaded hint text is shown.
			if (StringCheckUtil.isCollectionNotEmpty(firstAds)) {
				bannerLayout.setVisibility(View.VISIBLE);
			} else {
				hintView.setVisibility(View.VISIBLE);
				hintView.setText(R.string.xlistview_footer_hint_allload);
			}
		}else if (state == STATE_RECOMMEND_LABLE){
			// Reads the tags field, so the two-argument setState is the entry point that supplies
			// them.
			showRecommendLabel();
		} else {
			// Reached by STATE_ALLLOAD and by any unknown code.
			if (StringCheckUtil.isCollectionNotEmpty(firstAds)) {
				bannerLayout.setVisibility(View.VISIBLE);
				noMoreImage.setVisibility(GONE);
			} else {
				noMoreImage.setVisibility(View.VISIBLE);
				bannerLayout.setVisibility(GONE);
			}
			hintView.setVisibility(GONE);
		}
	}

	/**
	 * 显示
	 */
	public void show() {
		showFooter();
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)footerContent.getLayoutParams();
		// This undoes hide by giving the content back its natural height.
		lp.height = LayoutParams.WRAP_CONTENT;
		footerContent.setLayoutParams(lp);
	}

	/**
	 * 显示
	 */
	public void showFooter() {
		if(footerView != null) { 
			if(footerView.getVisibility() == View.GONE)
				footerView.setVisibility(View.VISIBLE); 
		}
	}

	/**
	 * 设置底部状态，并且设置tag数据
	 * @param state
	 * @param tags
	 */
	public void setState(int state, ArrayList<String> tags) {
		// Tags are stored before dispatch so that showRecommendLabel reads the new list.
		this.tags = tags;
		setState(state);
	}
}
