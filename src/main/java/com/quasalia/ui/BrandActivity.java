/*
 * Shows one brand's header (banner, icon, name, commission range) and a paged, pull-to-refresh
 * product list, with a share button and a go-to-top button. The brand id comes from a serialized
 * Recommand extra when present, otherwise from a string extra, and every request resolves it the
 * same way. The view setup reads fields filled by initializeData, so that must run first. Network
 * results arrive through callback classes that receive this activity. While offline, loads are
 * retried by tasks posted on handler after one second.
 */
package com.quasalia.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.adapter.BrandAdapter;
import com.quasalia.anim.ShareAnimHelper;
import com.quasalia.anim.ShareAnimation;
import com.quasalia.api.ApiUrls;
import com.quasalia.base.AbsActivity;
import com.quasalia.entity.Brand;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.Share;
import com.quasalia.utils.Analytics;
import com.quasalia.utils.HttpUtils;
import com.quasalia.utils.ImageLoader;
import com.quasalia.utils.IntentUtils;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.PushSettings;
import com.quasalia.utils.StringUtil;
import com.quasalia.view.LoadingView;
import com.quasalia.view.ShareDialog;
import com.quasalia.view.pulllistview.PullListView;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class BrandActivity extends AbsActivity implements View.OnClickListener,
		AbsListView.OnScrollListener {
	/**
	 * Decimal string from the intent; it is parsed with Integer.valueOf wherever projectInfo is
	 * null, so it must then hold a valid integer.
	 */
	String brandId;
	BrandAdapter adapter;
	TextView topBarText;
	LoadingView loadingView;
	private ImageView goToTopButton;
	PullListView listView;
	private ImageView topBarRight;
	private View headView;
	private ImageView bannerImage;
	private TextView titleText;
	private TextView returnCountText;
	TextView timeText;
	private ImageView iconImage;
	Recommand projectInfo;
	private PushSettings settings;
	private Share shareData;
	private ShareDialog shareDialog;

	Brand brand;

	int visibleCount;
	int totalCount;
	int loadedCount, pageStart, pageEnd;
	/**
	 * Product pages are numbered from 1; loadBrandData requests the page held here, while loadPage
	 * takes its page as an argument.
	 */
	int pageNo = 1;
	boolean isFreeShop;
	boolean isDiscount;
	private String brandTitle;
	Handler handler = new Handler();
	/**
	 * Only this instance is removed from handler in onDestroy.
	 */
	Runnable delayedTask = new BrandDelayedTask(this);

	private int lastFirstVisible;
	private int lastScrollTop;
	/**
	 * Vertical pixel offsets and the first visible position from the previous onScroll call; a
	 * move counts only when it exceeds scrollThreshold pixels.
	 */
	private int scrollThreshold;
	View shareTipView;
	private boolean scrollingToTop = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_brand);
	}

	@Override
	protected void initializeViews() {
		initTopBar();
		initListView();
		loadBrandData();
		setProgressTip("正在分享中...");
	}

	@Override
	protected void initializeData() {
		// Turns off the show-more flag in the shared push settings whenever this screen opens.
		settings = PushSettings.getInstance(this);
		settings.setShowMoreButton(false);
		projectInfo = (Recommand) (getIntent()
				.getSerializableExtra("project_info"));
		isFreeShop = getIntent().getBooleanExtra("brand_isfreeshop", false);
		isDiscount = getIntent().getBooleanExtra("brand_isdiscount", false);
		brandId = getIntent().getStringExtra("project_brandid");
		brandTitle = getIntent().getStringExtra("project_brand_title");
	}

	/**
	 * Runs from onResume, so the tip reflects the saved preference each time the screen returns.
	 * When offline, the tip keeps its current visibility and gets no click listener.
	 */
	private void updateShareTip() {
		shareTipView = findViewById(R.id.mIvShareTip);
		if (NetUtil.isNetworkAvailable(this)) {
			shareTipView.setOnClickListener(this);
			if (settings.isShowShareTip()) {
				shareTipView.setVisibility(View.VISIBLE);
			} else {
				shareTipView.setVisibility(View.GONE);
			}
		}
	}

	private void initListView() {
		loadingView = (LoadingView) findViewById(R.id.brand_loading_view);
		loadingView.setOnLoadingBtnClickListener(new LoadingRetryListener(this));
		goToTopButton = (ImageView) findViewById(R.id.brand_mGoToTop);
		goToTopButton.setOnClickListener(this);

		// The header is inflated without a parent and attached below with addHeaderView, so it
		// scrolls with the list.
		headView = LayoutInflater.from(this).inflate(R.layout.brand_head_layout, null, false);
		bannerImage = (ImageView) headView.findViewById(R.id.brand_iv_banner);
		titleText = (TextView) headView.findViewById(R.id.brand_tv_title);
		returnCountText = (TextView) headView.findViewById(R.id.brand_tv_return_count);
		timeText = (TextView) headView.findViewById(R.id.brand_tv_time);
		iconImage = (ImageView) headView.findViewById(R.id.brand_iv_icon);

		// The adapter starts with no data and is filled later by the product callbacks.
		adapter = new BrandAdapter(this, null, isFreeShop, isDiscount);
		listView = (PullListView) findViewById(R.id.brand_list);
		listView.addHeaderView(headView);
		listView.setBottomImgNoMore(R.drawable.brand_oblatia);
		listView.setAdapter(adapter);
		listView.setOnListViewRefreshListener(new RefreshListener(this));
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setOnScrollListener(this);
		// The header info request goes out together with setup, independently of the product
		// request in loadBrandData.
		if (projectInfo == null) {
			loadBrandInfo(Integer.valueOf(brandId));
		} else {
			loadBrandInfo(Integer.valueOf(projectInfo.getBrandID()));
		}
	}

	private void initTopBar() {
		((TextView) findViewById(R.id.mTopBarBack)).setOnClickListener(this);
		topBarText = (TextView) findViewById(R.id.mTopBarText);
		// The title is set only when a Recommand was passed; otherwise the text keeps its layout
		// default.
		if(projectInfo != null) {
			topBarText.setText(projectInfo.getBrandName() + "");
		}
		topBarRight = (ImageView) findViewById(R.id.mTopBarRight);
		topBarRight.setVisibility(View.VISIBLE);
		topBarRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.brand_mGoToTop:
			if (goToTopButton.getVisibility() == View.VISIBLE) {
				goToTopButton.setVisibility(View.GONE);
			}
			// Jumps to position 1, and scrollingToTop records that the jump was triggered by the
			// button.
			listView.setSelection(1);
			scrollingToTop = true;
			break;
			case R.id.mIvShareTip:
				// The tip is dismissed for good, animated out and disabled so repeat taps are
				// ignored; ShareTipClickTask runs 500 ms later, after the animation.
				settings.setShowShareTip(false);
				ShareAnimHelper.play(new ShareAnimation(), shareTipView);
				shareTipView.postDelayed(new ShareTipClickTask(this), 500);
				shareTipView.setEnabled(false);
				break;
			case R.id.mTopBarRight:
				// The share button also dismisses a visible tip, with TopBarShareTask following
				// after 300 ms.
				if (shareTipView != null && shareTipView.getVisibility() == View.VISIBLE) {
					settings.setShowShareTip(false);
					ShareAnimHelper.play(new ShareAnimation(), shareTipView);
					shareTipView.postDelayed(new TopBarShareTask(this), 300);
					shareTipView.setEnabled(false);
				}
				// No dialog opens until the brand info has loaded, because buildShareInfo reads
				// brand.
				if (brand == null) {
					break;
				}
				// The dialog is created once with type 3 and reused for later taps; onDestroy
				// releases it.
				if (shareDialog == null) {
					shareDialog = new ShareDialog(this, this, this.mProgressLoading);
					shareDialog.setType(3);
				}
				shareDialog.show(buildShareInfo(), "品牌列表页", null, null);
				break;
			case R.id.mTopBarBack:
			finish();
			break;

		// This button is clicked through this activity as the dialog's listener, so the dialog is
		// dismissed before the rules page opens.
		case R.id.imgBtnRewardRule:
			if (shareDialog != null) {
				shareDialog.dismiss();
			}
			trackClick("规则");
			IntentUtils.openWebPage((Context) this, "http://m.cashback.example/home/rewardrules",
					getString(R.string.award_rule));
			break;
		}
	}

	final void loadBrandData() {
		if (NetUtil.isNetworkAvailable(this)) {
			int brandId = 0;
			if (projectInfo == null) {
				brandId = Integer.valueOf(this.brandId);
			} else {
				brandId = Integer.valueOf(projectInfo.getBrandID());
			}
			HttpUtils.getInstance().request(this, ApiUrls.getBrandProductsUrl(brandId, pageNo), new BrandRecommendCallback(this));
		} else {
			// Offline, a retry is scheduled every second through BrandRetryTask. The no-network
			// state is shown only while the loading view is still up, that is, before the first
			// data arrives.
			handler.postDelayed(new BrandRetryTask(this), 1000);
			if (loadingView.getVisibility() == View.VISIBLE) {
				loadingView.showNoNetwork();
			}
		}
	}

	/**
	 * Same id resolution as loadBrandData, but for an explicit page, with results going to
	 * BrandInfoCallback; offline it retries through BrandPageRetryTask without touching the
	 * loading view.
	 */
	void loadPage(int pageNo) {
		if (NetUtil.isNetworkAvailable(this)) {
			int brandId = 0;
			if (projectInfo == null) {
				brandId = Integer.valueOf(this.brandId);
			} else {
				brandId = Integer.valueOf(projectInfo.getBrandID());
			}
			HttpUtils.getInstance().request(this, ApiUrls.getBrandProductsUrl(brandId, pageNo), new BrandInfoCallback(this));
		} else {
			handler.postDelayed(new BrandPageRetryTask(this), 1000);
		}
	}
	/**
	 * Shows the brand banner, icon, name and commission range in the list header.
	 * 
	 * @param brand
	 */
	void showBrandHeader(Brand brand) {
		String pinyin = brand.getBrandPinYin();
		Logger.d("brandHeaderUrl:http://image.cashback.example/chaogaofan_brand/" + pinyin + "-2.jpg", new Object[0]);
		// The banner and the icon use the brand's pinyin with different suffixes: -2 for the
		// banner, -1 for the icon.
		ImageLoader.displayImage("http://image.cashback.example/chaogaofan_brand/" + pinyin + "-2.jpg", bannerImage, 1, getApplicationContext());
		ImageLoader.displayImage("http://image.cashback.example/chaogaofan_brand/" + pinyin + "-1.jpg", iconImage, 7, getApplicationContext());

		titleText.setText(brand.getBrand() + "");
		// With min 5 and max 40, this renders 超高返还 followed by a red "5%~40%".
		Spanned text = Html.fromHtml("超高返还" + "  <font color=#f33131>"
				+ brand.getMinCommissionRate() + "%~"
				+ brand.getMaxCommissionRate() + "%</font> ");
		returnCountText.setText(text);
	}

	private void trackClick(String btnName) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("选择", btnName);
		Analytics.onEvent(this, "zc_sgd", map);
	}

	/**
	 * The click is tracked on every call, but the Share object is built only once and reused until
	 * its URL is empty. With a Recommand present, the share id is the project's own ID, not its
	 * brand id. The Weibo text is the title immediately followed by the URL.
	 */
	private Share buildShareInfo() {
		trackClick("分享");
		if (shareData == null || !StringUtil.isNotEmpty(shareData.shareUrl)) {
			shareData = new Share();
			int id = 0;
			if (projectInfo == null) {
				id = Integer.valueOf(brandId);
			} else {
				id = Integer.valueOf(projectInfo.getID());
			}
			shareData.shareTitle = brand.getBrand() + "限时超高返" + brand.getMinCommissionRate() + "% ~ " + brand.getMaxCommissionRate() + "%";
			shareData.shareContent = "最高返还90%,件件历史最低价,丢单无理由赔付";
			shareData.shareUrl = ApiUrls.getShareUrl(id, 1, settings.getUserId());
			shareData.shareWeiboContent = shareData.shareTitle
					+ shareData.shareUrl;
			shareData.shareImageUrl = "http://image.cashback.example/mobile/images/icon_new_share.png";
			shareData.shareId = id;
		}
		return shareData;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisible, int visibleCount,
			int totalCount) {
		// While the same item stays first, the pixel offset decides direction. With threshold 0,
		// lastScrollTop -20 and top -60, the list moved up and the button hides. With top -5
		// instead, the button shows. The baseline is updated on every call.
		if (isSameFirstVisible(firstVisible)) {
			int top = getListTop();
			// only react once the list has moved further than the threshold
			boolean scrolledToTop = Math.abs(lastScrollTop - top) > scrollThreshold;
			if (scrolledToTop) {
				if (lastScrollTop > top) {
					goToTopButton.setVisibility(View.GONE);
				} else if (firstVisible > lastFirstVisible) {
					goToTopButton.setVisibility(View.GONE);
				} else {
					goToTopButton.setVisibility(View.VISIBLE);
				}
			}
			lastScrollTop = top;
		} else {
			// When a different item becomes first, moving to a later item hides the button. The
			// new position and offset become the baseline for the next call.
			if (firstVisible > lastFirstVisible) {
				goToTopButton.setVisibility(View.GONE);
			}
			lastScrollTop = getListTop();
			lastFirstVisible = firstVisible;
		}
	}

	private boolean isSameFirstVisible(int firstVisible) {
		return firstVisible == lastFirstVisible;
	}

	/**
	 * Returns the top of the first attached child, or 0 when the list or its children are absent.
	 */
	private int getListTop() {
		int top = 0;
		if (listView != null) {
			if (listView.getChildAt(0) != null) {
				top = listView.getChildAt(0).getTop();
			}

		}
		return top;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	final void loadBrandInfo(int brandId) {
		String url = ApiUrls.getBrandInfoUrl(brandId);
		// The result is handled by BrandLoadCallback.
		HttpUtils.getInstance().request(this, url, new BrandLoadCallback(this));

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateShareTip();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending delayedTask and drops the handler, then releases the reusable share
		// dialog.
		if (handler != null) {
			handler.removeCallbacks(delayedTask);
			handler = null;
		}
		if (shareDialog != null) {
			shareDialog.release();
			shareDialog = null;
		}

	}
}
