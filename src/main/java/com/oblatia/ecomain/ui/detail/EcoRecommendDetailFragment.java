/*
 * Shows the detail page for one recommended item: the item id comes from the launching intent, a
 * RecommendDetailPresenter fetches the data, and results come back through the RecommendDetailView
 * callbacks. Those callbacks fill a header (banner, title, prices, HTML content) that scrolls
 * above the list of detail images, plus a fixed footer with prices and buy, cart and add-to-cart
 * buttons. The lifecycle order matters: beforeInitView builds the adapters, initView wires views
 * and listeners, and initData starts the first request. The scroll listener, scrollToTop and
 * showImages all share scrollOffset to decide when the back-to-top button shows. A two-second
 * canClick gate, reset through the handler, guards the footer actions. Every method first asks
 * PatchProxy.proxy; when that reports isSupported, the local body is skipped and, for methods that
 * return a value, the proxy's result is returned instead.
 */
package com.oblatia.ecomain.ui.detail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.constants.EcoConstants;
import com.oblatia.ecobase.model.NotificationDo;
import com.oblatia.ecobase.protocolshadow.IEcoAliTaeStub;
import com.oblatia.ecobase.proxy.model.DetailProxyDo;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.utils.EcoStringUtils;
import com.oblatia.ecobase.utils.EcoUrlUtils;
import com.oblatia.ecobase.view.EcoShareUtils;
import com.oblatia.ecobase.view.EcoTopView;
import com.oblatia.ecobase.widget.imageloader.BannerImageLoader;
import com.oblatia.ecobase.widget.recycle.EcoRecycleAdapter;
import com.oblatia.ecobase.widget.swipetoloadlayout.OnRefreshListener;
import com.oblatia.ecobase.widget.swipetoloadlayout.RefreshHeader;
import com.oblatia.ecobase.widget.swipetoloadlayout.SwipeToLoadLayout;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.adapter.RecommendDetailAdapter;
import com.oblatia.ecomain.presenter.RecommendDetailPresenter;
import com.oblatia.ecomain.presenter.view.RecommendDetailView;
import com.oblatia.ecomain.model.RecommendDetailImageModel;
import com.oblatia.ecomain.model.RecommendDetailModel;
import com.oblatia.framework.preference.PreferenceUtils;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.ScreenUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Presenter-driven detail screen; the presenter calls back into the RecommendDetailView methods
 * implemented below.
 */
public class EcoRecommendDetailFragment extends EcoBaseFragment implements RecommendDetailView {
    public static final String TAG = EcoRecommendDetailFragment.class.getSimpleName();
    /**
     * Gate for the buy, cart and add-to-cart taps: it is cleared on a tap and set back to true by
     * the handler two seconds later.
     */
    private boolean canClick = true;

    private static final int SCROLL_DELAY_MS = 2000;

    @Override
    public void showData(Object data) {
        this.bindDetail((RecommendDetailModel)data);
    }

    /**
     * Attaches the given bundle as the fragment arguments; the patch proxy is called with a null
     * target because the method is static.
     */
    public static EcoRecommendDetailFragment newInstance(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, (Object)null, clickListenerEnabled, true, 11053, new Class[]{Bundle.class}, EcoRecommendDetailFragment.class);
        if (result.isSupported) {
            return (EcoRecommendDetailFragment)result.result;
        } else {
            EcoRecommendDetailFragment fragment = new EcoRecommendDetailFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public int getLayout() {
        return R.layout.fragment_recommend_detail;
    }

    /**
     * Creates the adapters only when they are still null, so a rebuilt view reuses the existing
     * ones. This must run before initView, which sets wrapperAdapter on the RecyclerView and adds
     * the header to it.
     */
    public void beforeInitView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, clickListenerEnabled, false, 11054, new Class[]{View.class}, Void.TYPE).isSupported) {
            super.beforeInitView(view);
            if (this.adapter == null) {
                this.adapter = new RecommendDetailAdapter(this.getActivity());
            }

            if (this.wrapperAdapter == null) {
                this.wrapperAdapter = new EcoRecycleAdapter(this.adapter);
            }

        }
    }

    public void initLogic(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, clickListenerEnabled, false, 11055, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.initLogic(bundle);
            // Reports entry to page "601000000"; onDestroy reports the matching exit with "601".
            StatisticsManager.getInstance().enterPage("601000000");
        }
    }

    /**
     * The order here is required: rootView must be set before initFooterView reads from it, and
     * loadingView, swipeToLoadLayout and recyclerView must exist before bindClickListeners
     * attaches listeners to them.
     */
    public void initView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, clickListenerEnabled, false, 11056, new Class[]{View.class}, Void.TYPE).isSupported) {
            super.initView(view);
            this.rootView = view;
            this.getTitleBar().setCustomTitleBar(R.layout.titlebar_recommend_detail);
            this.recyclerView = (RecyclerView)view.findViewById(R.id.recycler_recommend_list);
            // A vertical linear layout, so the header and the image items stack and scroll as one
            // column.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            this.recyclerView.setLayoutManager(layoutManager);
            this.recyclerView.setAdapter(this.wrapperAdapter);
            this.loadingView = (LoadingView)view.findViewById(R.id.recommend_detail_loading_view);
            this.swipeToLoadLayout = (SwipeToLoadLayout)view.findViewById(R.id.swipe_refresh_recommend_container);
            this.refreshHeader = (RefreshHeader)view.findViewById(R.id.refresh_header_recommend_detail);
            this.refreshHeader.setRefreshText(this.getResources().getString(R.string.pull_to_refresh_pull_label));
            this.initHeaderView();
            this.initFooterView();
            this.bindClickListeners(view);
        }
    }

    /**
     * The header is inflated with no parent and added to wrapperAdapter, so the banner, title,
     * prices and content scroll with the image list instead of staying fixed.
     */
    private void initHeaderView() {
        if (!PatchProxy.proxy(new Object[0], this, clickListenerEnabled, false, 11057, new Class[0], Void.TYPE).isSupported) {
            View header = View.inflate(this.getActivity(), R.layout.header_recommend_detail, null);
            this.headerView = header;
            this.banner = (Banner)header.findViewById(R.id.banner_recommend_detail);
            this.htmlImagesText = (TextView)header.findViewById(R.id.tv_html_images);
            this.titleText = (TextView)header.findViewById(R.id.tv_recommend_title);
            this.vipPriceText = (TextView)header.findViewById(R.id.tv_recommend_price);
            this.tipText = (TextView)header.findViewById(R.id.tv_recommend_tip);
            this.contentTitleText = (TextView)header.findViewById(R.id.tv_recommend_content_title);
            this.contentText = (TextView)header.findViewById(R.id.tv_recommend_content);
            this.wrapperAdapter.addHeaderView(header);
        }
    }

    /**
     * The footer is looked up in rootView rather than the header, so the price and action buttons
     * stay fixed on screen while the list scrolls.
     */
    private void initFooterView() {
        if (!PatchProxy.proxy(new Object[0], this, clickListenerEnabled, false, 11058, new Class[0], Void.TYPE).isSupported) {
            this.footerView = this.rootView.findViewById(R.id.recommend_detail_footer);
            this.cartPriceText = (TextView)this.rootView.findViewById(R.id.tv_recommend_cart_price);
            this.buyPriceText = (TextView)this.rootView.findViewById(R.id.tv_recommend_buy_price);
            this.addCartLayout = (LinearLayout)this.rootView.findViewById(R.id.linear_add);
            // Applies only when SDK_INT is at most KITKAT and the release string is not "4.4.4".
            // On such devices the button turns gray if the "add_cart_clicked" preference was
            // stored by an earlier tap; on all other devices it gets the red_b background.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && !Build.VERSION.RELEASE.equals("4.4.4")) {
                this.addCartClicked = PreferenceUtils.getBoolean(this.getActivity(), "add_cart_clicked", false);
                if (this.addCartClicked) {
                    this.addCartLayout.setBackgroundResource(R.color.gray);
                }
            } else {
                this.addCartLayout.setBackgroundResource(R.color.red_b);
            }

            // Runs after the footer lookups so the back-to-top view is moved above the footer.
            this.adjustTopViewLayout();
        }
    }

    /**
     * Resets per-load state before the first request: canClick opens the buttons, firstLoad lets
     * showImages do its one-time scroll, and itemId is read again from the intent.
     */
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, clickListenerEnabled, false, 11059, new Class[0], Void.TYPE).isSupported) {
            if (this.detailModel == null) {
                this.detailModel = new RecommendDetailModel();
            }

            this.canClick = true;
            // screenHeight is static, so every instance shares it; the scroll listener uses it as
            // the threshold for the back-to-top button.
            screenHeight = ScreenUtils.getScreenHeight(this.getActivity());
            this.firstLoad = true;
            this.itemId = this.getItemIdFromIntent();
            this.loadDetail(this.itemId, false);
        }
    }

    /**
     * Sends item_id as a string, e.g. id 123 becomes "123". The presenter is created lazily here.
     * When there is no network, no request is made and the loading view shows status 30300001
     * instead.
     */
    private void loadDetail(long id, boolean refresh) {
        if (!PatchProxy.proxy(new Object[]{new Long(id), new Byte(refresh ? (byte)1 : 0)}, this, clickListenerEnabled, false, 11060, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            Map params = new HashMap();
            params.put("item_id", id + "");
            if (this.presenter == null) {
                this.presenter = new RecommendDetailPresenter(this);
            }

            if (!NetworkUtils.isNetworkAvailable(this.getActivity().getApplicationContext())) {
                // Ends any pull-to-refresh animation, because no response will arrive to end it.
                this.stopRefreshing();
                this.setContentVisible(false);
                this.loadingView.setVisibility(View.VISIBLE);
                // If the loading view already shows status 111101, for example after a retry tap,
                // it stays that way for 2000 ms before switching to 30300001.
                if (this.loadingView.getStatus() == 111101) {
                    this.loadingView.postDelayed(new Runnable() {
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, clickListenerEnabled, false, 11077, new Class[0], Void.TYPE).isSupported) {
                                // The delayed runnable can fire after the view is torn down, so it
                                // checks for null first.
                                if (EcoRecommendDetailFragment.this.loadingView != null) {
                                    EcoRecommendDetailFragment.this.loadingView.setStatus(30300001);
                                }

                            }
                        }
                    }, 2000L);
                } else {
                    this.loadingView.setStatus(30300001);
                }
            } else {
                // The refresh flag is passed through to the presenter unchanged, which lets it
                // tell a pull-to-refresh apart from a first or retry load.
                this.presenter.requestDetail(params, refresh);
            }

        }
    }

    /**
     * Shows or hides the header, the refresh container and the footer together, so the content
     * never appears partly shown next to the loading view.
     */
    private void setContentVisible(boolean visible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(visible ? (byte)1 : 0)}, this, clickListenerEnabled, false, 11061, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (!visible) {
                this.headerView.setVisibility(View.GONE);
                this.swipeToLoadLayout.setVisibility(View.GONE);
                this.footerView.setVisibility(View.GONE);
            } else {
                this.headerView.setVisibility(View.VISIBLE);
                this.swipeToLoadLayout.setVisibility(View.VISIBLE);
                this.footerView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Takes the id from the "item_id" string extra first, then from the long "item_id" inside the
     * "intent_extras" bundle if the first is missing or not positive. For example, "123" gives
     * 123. If "0" or an empty string is given, the bundle is tried. A parse failure such as "abc"
     * throws before the fallback is reached, so 0 is returned. With no intent, the result is also
     * 0.
     */
    private long getItemIdFromIntent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, clickListenerEnabled, false, 11062, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long)result.result).longValue();
        } else {
            Intent intent = this.getActivity().getIntent();
            long id = 0L;
            if (intent != null) {
                Bundle extras = intent.getExtras();

                try {
                    if (extras != null) {
                        String idText = EcoStringUtils.getBundleString("item_id", extras);
                        if (!TextUtils.isEmpty(idText)) {
                            id = Long.parseLong(idText);
                        }
                    }

                    // Zero or a negative value counts as not found, so the nested bundle gets a
                    // chance.
                    if (id <= 0L) {
                        Bundle bundleExtra = intent.getBundleExtra("intent_extras");
                        if (bundleExtra != null) {
                            id = bundleExtra.getLong("item_id");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return id;
            } else {
                return id;
            }
        }
    }

    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, clickListenerEnabled, false, 11063, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            StatisticsManager.getInstance().exitPage("601");
            // Removes pending messages so a delayed canClick reset does not run after destruction;
            // the handler is then dropped.
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages((Object)null);
                this.handler = null;
            }

        }
    }

    @Override
    public void onLoadState(boolean loading, boolean failed) {
        if (!PatchProxy.proxy(new Object[]{new Byte(loading ? (byte)1 : 0), new Byte(failed ? (byte)1 : 0)}, this, clickListenerEnabled, false, 11076, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            this.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
            this.setContentVisible(!loading);
            if (loading) {
                if (!failed) {
                    if (NetworkUtils.isNetworkConnected(this.getActivity())) {
                        this.loadingView.setStatus(this.getActivity(), 111101);
                    } else {
                        this.loadingView.setStatus(this.getActivity(), 30300001);
                    }
                } else if (NetworkUtils.isNetworkConnected(this.getActivity())) {
                    this.loadingView.setStatus(this.getActivity(), 20200001);
                } else {
                    this.loadingView.setStatus(this.getActivity(), 30300001);
                }
            }

        }
    }

    @Override
    public void onError(int code, String message) {
    }

    /**
     * The running offset is set to 0 by hand, because the jump to position 0 is not added up from
     * onScrolled deltas; the top button is hidden at the same time.
     */
    private void scrollToTop() {
        if (!PatchProxy.proxy(new Object[0], this, clickListenerEnabled, false, 11064, new Class[0], Void.TYPE).isSupported) {
            this.mEcoKeyTopView.hide();
            this.scrollOffset = 0;
            this.recyclerView.scrollToPosition(0);
        }
    }

    /**
     * All five title-bar and footer buttons share clickListener, which works out the action from
     * the view id.
     */
    private void bindClickListeners(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, clickListenerEnabled, false, 11065, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (view != null) {
                view.findViewById(R.id.layout_recommend_titlebar_left).setOnClickListener(this.clickListener);
                view.findViewById(R.id.title_share).setOnClickListener(this.clickListener);
                view.findViewById(R.id.linear_buy).setOnClickListener(this.clickListener);
                view.findViewById(R.id.tv_my_cart).setOnClickListener(this.clickListener);
                view.findViewById(R.id.linear_add).setOnClickListener(this.clickListener);
            }

            // Pull-to-refresh reloads through refreshData(true), which also drives the header
            // animation.
            this.swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (!PatchProxy.proxy(new Object[0], this, clickListenerEnabled, false, 11080, new Class[0], Void.TYPE).isSupported) {
                        EcoRecommendDetailFragment.this.refreshData(true);
                    }
                }
            });
            // A tap on the loading view retries: it sets status 111101 first, so an offline retry
            // shows that status for two seconds before the offline status returns.
            this.loadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    // If onMethodEnter returns true, only onIntercept runs. Otherwise onMethodExit
                    // is called on both remaining paths: the patched path and the normal body.
                    if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.detail.EcoRecommendDetailFragment$5", this, "onClick", new Object[]{clicked}, "V")) {
                        AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.detail.EcoRecommendDetailFragment$5", this, "onClick", new Object[]{clicked}, "V");
                    } else if (PatchProxy.proxy(new Object[]{clicked}, this, clickListenerEnabled, false, 11081, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.detail.EcoRecommendDetailFragment$5", this, "onClick", new Object[]{clicked}, "V");
                    } else {
                        EcoRecommendDetailFragment.this.loadingView.setStatus(111101);
                        EcoRecommendDetailFragment.this.refreshData(false);
                        AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.detail.EcoRecommendDetailFragment$5", this, "onClick", new Object[]{clicked}, "V");
                    }
                }
            });
            this.mEcoKeyTopView.setKeyTopViewListener(new EcoTopView.KeyTopViewListener() {
                @Override
                public void onTopClick() {
                    if (!PatchProxy.proxy(new Object[0], this, clickListenerEnabled, false, 11082, new Class[0], Void.TYPE).isSupported) {
                        EcoRecommendDetailFragment.this.scrollToTop();
                    }
                }
            });
            // scrollOffset is the only record of how far the list has scrolled; only showImages
            // and scrollToTop change it outside this listener.
            this.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                public void onScrollStateChanged(RecyclerView recycler, int newState) {
                    if (!PatchProxy.proxy(new Object[]{recycler, new Integer(newState)}, this, clickListenerEnabled, false, 11083, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        super.onScrollStateChanged(recycler, newState);
                        switch(newState) {
                            case 0:
                            case 1:
                            default:
                        }
                    }
                }

                public void onScrolled(RecyclerView recycler, int dx, int dy) {
                    if (!PatchProxy.proxy(new Object[]{recycler, new Integer(dx), new Integer(dy)}, this, clickListenerEnabled, false, 11084, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        super.onScrolled(recycler, dx, dy);
                        // dy is negative when scrolling up, so the sum tracks the net position.
                        // For example, with screenHeight 1920 the button shows once the offset
                        // reaches 3840.
                        EcoRecommendDetailFragment.this.scrollOffset += dy;
                        // show the back-to-top button once scrolled past two screen heights
                        if (EcoRecommendDetailFragment.this.scrollOffset >= EcoRecommendDetailFragment.screenHeight * 2) {
                            EcoRecommendDetailFragment.this.mEcoKeyTopView.show();
                        } else {
                            EcoRecommendDetailFragment.this.mEcoKeyTopView.hide();
                        }

                    }
                }
            });
        }
    }

    /**
     * Adds layout rule 12 and sets a bottom margin from margin_bottom_recommend_to_top_view. The
     * cast needs the top view's parent to be a RelativeLayout.
     */
    private void adjustTopViewLayout() {
        if (!PatchProxy.proxy(new Object[0], this, clickListenerEnabled, false, 11066, new Class[0], Void.TYPE).isSupported) {
            View topView = this.mEcoKeyTopView.getTopView();
            if (topView != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)topView.getLayoutParams();
                layoutParams.addRule(12);
                layoutParams.bottomMargin = (int)this.getResources().getDimension(R.dimen.margin_bottom_recommend_to_top_view);
                topView.setLayoutParams(layoutParams);
            }

        }
    }

    /**
     * With refresh true, the swipe layout and header animation start before the request; with
     * false, as in the retry tap, only the loading view shows progress.
     */
    private void refreshData(boolean refresh) {
        if (!PatchProxy.proxy(new Object[]{new Byte(refresh ? (byte)1 : 0)}, this, clickListenerEnabled, false, 11067, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (refresh) {
                this.swipeToLoadLayout.setRefreshing(true);
                this.refreshHeader.startRefresh();
                this.loadDetail(this.itemId, refresh);
            } else {
                this.loadDetail(this.itemId, refresh);
            }

        }
    }

    /**
     * Copies the current detailModel into the object passed to the add-to-cart dialog. The
     * redirect URL is REDIRECT_URL_PREFIX followed by the query built from the model id, and the
     * image is the first item image if there is one; otherwise image stays unset.
     */
    private NotificationDo buildNotificationDo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, clickListenerEnabled, false, 11068, new Class[0], NotificationDo.class);
        if (result.isSupported) {
            return (NotificationDo)result.result;
        } else {
            NotificationDo notification = new NotificationDo();
            notification.itemId = this.detailModel.getOpen_id();
            notification.recommend_text = this.detailModel.getRecommend_title();
            notification.name = this.detailModel.getName();
            notification.vip_price = String.valueOf(this.detailModel.getVip_price());
            notification.original_price = String.valueOf(this.detailModel.getOriginal_price());
            notification.redirect_url = EcoConstants.REDIRECT_URL_PREFIX + EcoUrlUtils.buildQuery("item_id", Integer.valueOf(this.detailModel.getId()));
            List images = this.detailModel.getItem_images();
            if (images != null && images.size() > 0) {
                notification.image = (String)images.get(0);
            }

            return notification;
        }
    }

    /**
     * Stops the refresh animation and stores the model, swapping null for an empty model, so the
     * click handlers can always call detailModel getters. The views themselves are filled by
     * bindDetail through showData.
     */
    @Override
    public void onDetailLoaded(RecommendDetailModel model) {
        if (!PatchProxy.proxy(new Object[]{model}, this, clickListenerEnabled, false, 11069, new Class[]{RecommendDetailModel.class}, Void.TYPE).isSupported) {
            this.stopRefreshing();
            this.detailModel = model;
            if (this.detailModel == null) {
                this.detailModel = new RecommendDetailModel();
            }

        }
    }

    private void stopRefreshing() {
        if (!PatchProxy.proxy(new Object[0], this, clickListenerEnabled, false, 11070, new Class[0], Void.TYPE).isSupported) {
            this.swipeToLoadLayout.setRefreshing(false);
            this.refreshHeader.completeRefresh();
        }
    }

    @Override
    public void showBanner(List images, boolean refresh) {
        if (!PatchProxy.proxy(new Object[]{images, new Byte(refresh ? (byte)1 : 0)}, this, clickListenerEnabled, false, 11071, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            this.banner.setVisibility(images != null && images.size() > 0 ? View.VISIBLE : View.GONE);
            int size = images != null ? images.size() : 0;
            if (size > 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.banner.getLayoutParams();
                // Only the first image is used to size the banner, so all slides share that
                // height.
                int height = this.getBannerHeight((String)images.get(0));
                layoutParams.height = height;
                this.banner.setLayoutParams(layoutParams);
                if (size != 1) {
                    this.banner.a(5000).d(1).b(6).a(new BannerImageLoader(height));
                } else {
                    this.banner.d(0).a(new BannerImageLoader(height));
                }

                this.banner.c(images);
            }

        }
    }

    /**
     * The URL does not affect the result: the height is the screen width, e.g. a 1080 px wide
     * screen gives a 1080 px square banner.
     */
    private int getBannerHeight(String imageUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageUrl}, this, clickListenerEnabled, false, 11072, new Class[]{String.class}, Integer.TYPE);
        return result.isSupported ? ((Integer)result.result).intValue() : ScreenUtils.getScreenWidth(this.getActivity().getApplicationContext());
    }

    /**
     * Wraps each URL in a RecommendDetailImageModel. An empty or null list still calls setItems
     * with an empty list, which clears old images.
     */
    @Override
    public void showImages(List images) {
        if (!PatchProxy.proxy(new Object[]{images}, this, clickListenerEnabled, false, 11073, new Class[]{List.class}, Void.TYPE).isSupported) {
            ArrayList imageModels = new ArrayList();
            if (images != null && images.size() > 0) {
                Iterator iterator = images.iterator();

                while(iterator.hasNext()) {
                    String url = (String)iterator.next();
                    imageModels.add(new RecommendDetailImageModel(url));
                }

                this.adapter.setItems(imageModels);
                // New items replace the old list, so the offset starts again from 0.
                this.scrollOffset = 0;
                if (this.firstLoad) {
                    this.firstLoad = false;
                    // Runs only on the first non-empty load, posted so it runs after layout. It
                    // scrolls down by dp_value_44 and adds the same amount to scrollOffset,
                    // keeping the back-to-top threshold in step.
                    this.banner.post(new Runnable() {
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, clickListenerEnabled, false, 11085, new Class[0], Void.TYPE).isSupported) {
                                int offset = (int)EcoRecommendDetailFragment.this.getResources().getDimension(R.dimen.dp_value_44);
                                EcoRecommendDetailFragment.this.scrollOffset += offset;
                                EcoRecommendDetailFragment.this.recyclerView.scrollBy(0, offset);
                            }
                        }
                    });
                }
            } else {
                this.adapter.setItems(imageModels);
            }

        }
    }

    /**
     * A null model shows an error status (20200001 when connected, 30300001 offline) and leaves
     * the views unchanged. Otherwise each header and footer field is shown only when its value is
     * present, and hidden when it is not.
     */
    public void bindDetail(RecommendDetailModel model) {
        if (!PatchProxy.proxy(new Object[]{model}, this, clickListenerEnabled, false, 11074, new Class[]{RecommendDetailModel.class}, Void.TYPE).isSupported) {
            if (model == null) {
                if (NetworkUtils.isNetworkConnected(this.getActivity())) {
                    this.loadingView.setStatus(this.getActivity(), 20200001);
                } else {
                    this.loadingView.setStatus(this.getActivity(), 30300001);
                }
            } else {
                Object text;
                if (!TextUtils.isEmpty(model.getName())) {
                    this.titleText.setVisibility(View.VISIBLE);
                    this.titleText.setText(model.getName());
                } else {
                    this.titleText.setVisibility(View.GONE);
                }

                if (model.getVip_price() > 0.0F) {
                    this.vipPriceText.setVisibility(View.VISIBLE);
                    // Formats with no prefix before putting the value into text_vip_price_tip,
                    // e.g. 99.0 gives "99" and 99.5 gives "99.5".
                    String price = this.formatPrice(model.getVip_price() + "", "");
                    text = String.format(this.getActivity().getResources().getString(R.string.text_vip_price_tip), price);
                    this.vipPriceText.setText((CharSequence)text);
                } else {
                    this.vipPriceText.setVisibility(View.GONE);
                }

                List promotionTexts = model.getPromotion_text_arr();
                // Only the first promotion text is shown, and only if it is not empty.
                if (promotionTexts != null && promotionTexts.size() > 0 && !TextUtils.isEmpty((CharSequence)promotionTexts.get(0))) {
                    this.tipText.setVisibility(View.VISIBLE);
                    this.tipText.setText((CharSequence)promotionTexts.get(0));
                } else {
                    this.tipText.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(model.getRecommend_title())) {
                    this.contentTitleText.setVisibility(View.VISIBLE);
                    // The leading spaces indent the content title by eight spaces.
                    this.contentTitleText.setText("        " + model.getRecommend_title());
                } else {
                    this.contentTitleText.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(model.getRecommend_content())) {
                    this.contentText.setVisibility(View.VISIBLE);
                    // The content is HTML; LinkMovementMethod makes its links respond to taps.
                    text = EcoStringUtils.fromHtml(model.getRecommend_content());
                    this.contentText.setText((CharSequence)text);
                    this.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    this.contentText.setVisibility(View.GONE);
                }

                // Footer price with the ￥ prefix, e.g. 99.0 gives "￥99" and 0.5 gives "￥0.5"; both
                // footer labels get the same text.
                String footerPrice = this.formatPrice(model.getVip_price() + "", "￥");
                if (model.getVip_price() > 0.0F && !TextUtils.isEmpty(footerPrice)) {
                    this.cartPriceText.setVisibility(View.VISIBLE);
                    this.buyPriceText.setVisibility(View.VISIBLE);
                    this.cartPriceText.setText(footerPrice);
                    this.buyPriceText.setText(footerPrice);
                } else {
                    this.cartPriceText.setVisibility(View.GONE);
                    this.buyPriceText.setVisibility(View.GONE);
                }
            }

        }
    }

    // Drops a zero fractional part ("12.0" -> "12") and prepends the given prefix
    private String formatPrice(String price, String prefix) {
        // If the patch proxy supports this call, its value is returned and none of the steps below
        // run.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price, prefix}, this, clickListenerEnabled, false, 11075, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            // An empty price returns just the prefix, or "" when the prefix is null or empty.
            String formatted = "";
            Integer decimals = 0;
            if (prefix != null && prefix.length() > 0) {
                formatted = prefix;
            }

            if (!TextUtils.isEmpty(price)) {
                // dotIndex is the position of '.' (char code 46), or -1 when there is none. With
                // -1, substring(0) is the whole string, so "12" gives decimals 12 and is appended
                // unchanged.
                int dotIndex = price.indexOf(46);
                decimals = Integer.valueOf(price.substring(dotIndex + 1));
                // A non-zero fraction keeps the full text, e.g. "12.5" (decimals 5) or "12.05"
                // (parsed as 5). "12.0" parses to 0 and takes the integer part, giving "12".
                if (decimals > 0) {
                    formatted = formatted + price;
                } else if (dotIndex != -1) {
                    formatted = formatted + Integer.valueOf(price.substring(0, dotIndex));
                } else {
                    formatted = formatted + Integer.valueOf(price);
                }
            }

            return formatted;
        }
    }

    /**
     * Wraps adapter so the header view sits above the image items.
     */
    private EcoRecycleAdapter wrapperAdapter;
    private RecyclerView recyclerView;
    private SwipeToLoadLayout swipeToLoadLayout;
    private View headerView;
    private LoadingView loadingView;
    private Banner banner;
    private TextView titleText;
    private TextView vipPriceText;
    private TextView tipText;
    private TextView contentTitleText;
    private TextView contentText;
    private TextView htmlImagesText;
    private TextView cartPriceText;
    private TextView buyPriceText;
    private RecommendDetailPresenter presenter;
    private RefreshHeader refreshHeader;
    private RecommendDetailAdapter adapter;
    private View footerView;
    private View rootView;
    private LinearLayout addCartLayout;
    private RecommendDetailModel detailModel;
    /**
     * Running vertical scroll distance in pixels, used against twice screenHeight.
     */
    private int scrollOffset;
    /**
     * Id read from the intent in initData; it is reused by every refresh and retry.
     */
    private long itemId;
    /**
     * True until the first non-empty showImages, which then does a one-time scroll.
     */
    private boolean firstLoad;
    /**
     * Loaded from the "add_cart_clicked" preference on the old-device path; it stays true across
     * sessions once set.
     */
    private boolean addCartClicked;
    public static ChangeQuickRedirect clickListenerEnabled;
    /**
     * Back and share always act. Buy, cart and add-to-cart act only while canClick is true, and
     * each such tap closes the gate for two seconds.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.detail.EcoRecommendDetailFragment$3", this, "onClick", new Object[]{view}, "V")) {
                AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.detail.EcoRecommendDetailFragment$3", this, "onClick", new Object[]{view}, "V");
            } else if (PatchProxy.proxy(new Object[]{view}, this, clickListenerEnabled, false, 11079, new Class[]{View.class}, Void.TYPE).isSupported) {
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.detail.EcoRecommendDetailFragment$3", this, "onClick", new Object[]{view}, "V");
            } else {
                int viewId = view.getId();
                if (viewId == R.id.layout_recommend_titlebar_left) {
                    // Finishes the host activity only if it still exists and is not already
                    // finishing.
                    if (EcoRecommendDetailFragment.this.getActivity() != null && !EcoRecommendDetailFragment.this.getActivity().isFinishing()) {
                        EcoRecommendDetailFragment.this.getActivity().finish();
                    }
                } else if (viewId == R.id.title_share) {
                    // Logs a share event with the model id, then builds a JSON payload keyed on
                    // open_id and sends it to EcoShareUtils.share.
                    Map shareParams = new HashMap();
                    shareParams.put("item_id", EcoRecommendDetailFragment.this.detailModel.getId() + "");
                    StatisticsManager.getInstance().setCurrentPage("601");
                    StatisticsManager.getInstance().onPageEvent("601", "001000", 0, shareParams);
                    String shareJson = "";

                    try {
                        JSONObject shareObject = new JSONObject();
                        shareObject.put("num_iid", EcoRecommendDetailFragment.this.detailModel.getOpen_id() + "");
                        shareObject.put("uriPath", "tae/web");
                        shareObject.put("type", "item_detail");
                        shareObject.put("from", "recommend_detail");
                        shareJson = shareJson + shareObject.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // JSONObject.toString escapes '/' as "\/", so "tae/web" would come out as
                    // "tae\/web"; removing every backslash gives the plain path back. If building
                    // the JSON failed, the URI ends right after the scheme.
                    String shareUri = "meiyouecoshare:///" + shareJson.replace("\\", "");
                    EcoShareUtils.share(EcoRecommendDetailFragment.this.getActivity(), shareUri);
                } else if (EcoRecommendDetailFragment.this.canClick) {
                    // ignore further taps for two seconds
                    EcoRecommendDetailFragment.this.canClick = false;
                    // Message 1 is sent to the handler, whose handleMessage reopens canClick
                    // whatever the message.
                    EcoRecommendDetailFragment.this.handler.sendEmptyMessageDelayed(1, 2000L);
                    // Opens the item detail route using open_id and shop_type, while the analytics
                    // event uses the model's id.
                    if (viewId == R.id.linear_buy) {
                        Map buyParams = new HashMap();
                        buyParams.put("item_id", EcoRecommendDetailFragment.this.detailModel.getId() + "");
                        StatisticsManager.getInstance().setCurrentPage("601");
                        StatisticsManager.getInstance().onEvent("004000", 0, buyParams);
                        DetailProxyDo detailProxyDo = new DetailProxyDo();
                        detailProxyDo.item_id = EcoRecommendDetailFragment.this.detailModel.getOpen_id() + "";
                        detailProxyDo.shop_type = EcoRecommendDetailFragment.this.detailModel.getShop_type();
                        EcoRouter.getInstance().navigate(EcoRecommendDetailFragment.this.getActivity(), "/tae/item/detail", detailProxyDo);
                    } else if (viewId == R.id.tv_my_cart) {
                        Map cartParams = new HashMap();
                        cartParams.put("item_id", EcoRecommendDetailFragment.this.detailModel.getId() + "");
                        StatisticsManager.getInstance().setCurrentPage("601");
                        StatisticsManager.getInstance().onEvent("002000", 0, cartParams);
                        EcoRouter.getInstance().openCart(EcoRecommendDetailFragment.this.getActivity(), "");
                    } else if (viewId == R.id.linear_add) {
                        Map addParams = new HashMap();
                        addParams.put("item_id", EcoRecommendDetailFragment.this.detailModel.getId() + "");
                        StatisticsManager.getInstance().setCurrentPage("601");
                        StatisticsManager.getInstance().onPageEvent("601", "003000", 0, addParams);
                        // Same device test as in initFooterView. There, the first tap shows an
                        // error toast, disables and grays the button, and stores the flag so the
                        // next session starts gray. On other devices the add-to-cart dialog opens.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && !Build.VERSION.RELEASE.equals("4.4.4")) {
                            if (!EcoRecommendDetailFragment.this.addCartClicked) {
                                ToastUtils.show(EcoRecommendDetailFragment.this.getApplicationContext(), EcoRecommendDetailFragment.this.getString(R.string.add_cart_page_error));
                                EcoRecommendDetailFragment.this.addCartLayout.setClickable(false);
                                EcoRecommendDetailFragment.this.addCartLayout.setBackgroundResource(R.color.gray);
                                PreferenceUtils.putBoolean(EcoRecommendDetailFragment.this.getActivity(), "add_cart_clicked", true);
                            }
                        } else {
                            // The stub is created through ProtocolInterpreter each tap and given a
                            // NotificationDo built from the current detailModel.
                            IEcoAliTaeStub ecoAliTaeStub = ProtocolInterpreter.getDefault().create(IEcoAliTaeStub.class);
                            ecoAliTaeStub.showEcoAddToCartDialog(EcoRecommendDetailFragment.this.getActivity(), EcoRecommendDetailFragment.this.buildNotificationDo());
                        }
                    }
                }

                // Reached after every action branch, so the exit callback pairs with onMethodEnter
                // on the normal path.
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.detail.EcoRecommendDetailFragment$3", this, "onClick", new Object[]{view}, "V");
            }
        }
    };
    private Handler handler;
    private static final int DELAY_MS = 2000;
    private static final int DEFAULT_DELAY_MS = 2000;
    /**
     * Static and set in initData from the current activity; read by the scroll listener.
     */
    private static int screenHeight;

    {
        // The instance initializer creates the handler when the fragment is built; the no-argument
        // Handler uses the constructing thread's Looper.
        this.handler = new Handler() {
            public void handleMessage(Message message) {
                if (!PatchProxy.proxy(new Object[]{message}, this, clickListenerEnabled, false, 11078, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    EcoRecommendDetailFragment.this.canClick = true;
                }
            }
        };
    }


}
