/*
 * Binds one shop-window entry into an inflated layout of picture, title, subtitle and countdown
 * timer, and makes the whole view clickable. A caller passes an AdInfo with channel and ad context
 * plus a ShopWindowActivityModel to bind. bind fills the title, colouring it by position and
 * moving the timer down when a title is present. It then loads the picture, starts or hides the
 * timer, and installs a click listener that logs a statistics event and then routes to the model's
 * redirect URL. initViews runs once from the constructor and records the timer's layout top margin
 * so later binds can restore it.
 */
package com.oblatia.ecobase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.manager.CountDownTicker;
import com.oblatia.ecobase.model.ShopWindowActivityModel;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.utils.EcoStringUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.framework.ui.photo.PhotoUrlChecker;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.StringUtils;

import java.util.Map;

/**
 * 橱窗子视图
 */
public class ShopWindowChildView extends RelativeLayout {
    /**
     * Static handle passed to every PatchProxy.proxy call in this class; when the returned result
     * reports isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LoaderImageView picView;
    private RedCountDownTimer countDownTimer;
    private TextView titleView;
    private TextView subTitleView;
    /**
     * Timer top margin exactly as inflated from the layout, kept so bindTitle can put it back when
     * a rebound item has no title.
     */
    private int defaultTimerTopMargin;

    /**
     * Delegates with null attributes so both constructors go through the same initViews path.
     */
    public ShopWindowChildView(Context context) {
        this(context, null);
    }

    public ShopWindowChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9366,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Inflating with this as root attaches the layout's children to this RelativeLayout, so
        // the findViewById lookups below search those children.
        View view = ViewUtils.getLayoutInflater(context).inflate(R.layout.view_shop_window_child, this);
        picView = (LoaderImageView) view.findViewById(R.id.shop_window_pic);
        countDownTimer = (RedCountDownTimer) view.findViewById(R.id.shop_window_timer);
        titleView = (TextView) view.findViewById(R.id.shop_window_title);
        subTitleView = (TextView) view.findViewById(R.id.shop_window_sub_title);
        // Read right after inflation, before bindTitle can change it, so it holds the layout's own
        // value; the cast relies on the timer's parent being a RelativeLayout.
        defaultTimerTopMargin = ((RelativeLayout.LayoutParams) countDownTimer.getLayoutParams()).topMargin;
    }

    /**
     * Fills every child for one item. position is the zero-based slot: it selects the title colour
     * and, plus one, is logged as the ad position. A null adInfo.timerCallback hides the timer.
     */
    public void bind(AdInfo adInfo, ShopWindowActivityModel model, int position) {
        if (PatchProxy.proxy(new Object[]{adInfo, model, new Integer(position)}, this, changeQuickRedirect, false, 9367,
                new Class[]{AdInfo.class, ShopWindowActivityModel.class, int.class}, void.class).isSupported) {
            return;
        }
        bindTitle(model, position);
        bindPicture(model);
        bindTimer(model, adInfo.timerCallback);
        // Set on every bind so the listener captures this item's adInfo, model and position,
        // replacing any listener left by an earlier bind.
        setupClickListener(adInfo, model, position);
    }

    private void setupClickListener(final AdInfo adInfo, final ShopWindowActivityModel model, final int position) {
        if (PatchProxy.proxy(new Object[]{adInfo, model, new Integer(position)}, this, changeQuickRedirect, false, 9368,
                new Class[]{AdInfo.class, ShopWindowActivityModel.class, int.class}, void.class).isSupported) {
            return;
        }
        setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // When AnnaReceiver.onMethodEnter returns true, the click goes to onIntercept and
                // nothing else runs; each other exit path reports onMethodExit.
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecobase.view.ShopWindowChildView$1", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecobase.view.ShopWindowChildView$1", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9372, new Class[]{View.class},
                        void.class).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecobase.view.ShopWindowChildView$1", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                // Common parameters come from StatisticsManager and are extended with this item's
                // ids; the position is reported one-based, so slot 0 logs 1.
                Map<String, Object> params = StatisticsManager.getInstance().getCommonParams();
                int pos = position + 1;
                params.put("channel_id", adInfo.channelId);
                params.put("shopwindow_ad_id", adInfo.adId);
                params.put("shopwindow_id", model.id);
                params.put("shopwindow_ad_position", pos);
                params.put("main_market", adInfo.mainMarket);
                // Query parameters of the redirect URL are merged last, so a URL key equal to one
                // set above replaces that value.
                params.putAll(EcoStringUtils.getUrlParams(model.redirect_url));
                // fromSpecial chooses both the page code and the event id; the page code is set
                // before onEvent so the event is logged under it.
                if (adInfo.fromSpecial) {
                    StatisticsManager.getInstance().setPageCode("002");
                    StatisticsManager.getInstance().onEvent("009000", adInfo.statCode, params);
                } else {
                    StatisticsManager.getInstance().setPageCode("022");
                    StatisticsManager.getInstance().onEvent("006000", adInfo.statCode, params);
                }
                // Navigation happens only after the event has been sent, on the same click.
                EcoRouter.open(getContext(), model.redirect_url);
                AnnaReceiver.onMethodExit("com.oblatia.ecobase.view.ShopWindowChildView$1", this, "onClick",
                        new Object[]{v}, "V");
            }
        });
    }

    private void bindTitle(ShopWindowActivityModel model, int position) {
        if (PatchProxy.proxy(new Object[]{model, new Integer(position)}, this, changeQuickRedirect, false, 9369,
                new Class[]{ShopWindowActivityModel.class, int.class}, void.class).isSupported) {
            return;
        }
        // An empty title clears the text and restores the inflated timer margin; a non-empty title
        // sets the text and gives the timer the eco_space_s_14 dimension as top margin.
        if (!StringUtils.isEmpty(model.title)) {
            // Positions 0 to 3 each get their own colour; any other position leaves the text
            // colour as it was, which on a rebound view is the colour from the previous bind.
            switch (position) {
                case 0:
                    titleView.setTextColor(getContext().getResources().getColor(R.color.shop_show_one));
                    break;
                case 1:
                    titleView.setTextColor(getContext().getResources().getColor(R.color.shop_show_two));
                    break;
                case 2:
                    titleView.setTextColor(getContext().getResources().getColor(R.color.shop_show_three));
                    break;
                case 3:
                    titleView.setTextColor(getContext().getResources().getColor(R.color.shop_show_four));
                    break;
            }
            titleView.setText(model.title);
            // The layout params are changed and set back on the timer so the new margin is
            // applied.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) countDownTimer.getLayoutParams();
            layoutParams.topMargin = (int) getContext().getResources().getDimension(R.dimen.eco_space_s_14);
            countDownTimer.setLayoutParams(layoutParams);
        } else {
            titleView.setText("");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) countDownTimer.getLayoutParams();
            layoutParams.topMargin = defaultTimerTopMargin;
            countDownTimer.setLayoutParams(layoutParams);
        }
        // An empty subtitle hides the view instead of leaving earlier text visible.
        if (!StringUtils.isEmpty(model.sub_title)) {
            ViewUtils.setVisible(subTitleView, true);
            subTitleView.setText(model.sub_title);
        } else {
            ViewUtils.setVisible(subTitleView, false);
        }
    }

    private void bindTimer(ShopWindowActivityModel model, CountDownTicker timerCallback) {
        if (PatchProxy.proxy(new Object[]{model, timerCallback}, this, changeQuickRedirect, false, 9370,
                new Class[]{ShopWindowActivityModel.class, CountDownTicker.class}, void.class).isSupported) {
            return;
        }
        // The timer is hidden when there is no model, no timer string or no callback to drive it.
        if (model == null || StringUtils.isEmpty(model.timer) || timerCallback == null) {
            countDownTimer.setVisibility(GONE);
            return;
        }
        countDownTimer.setVisibility(VISIBLE);
        // Only the part before the first dash is used, as the end value: "12345-67890" gives end
        // 12345. A non-numeric first part returns with the timer visible but not started.
        String[] arr = model.timer.split("-");
        if (arr == null || arr.length < 1 || StringUtils.isEmpty(arr[0]) || !StringUtils.isNumeric(arr[0])) {
            return;
        }
        long end = StringUtils.parseLong(arr[0]);
        countDownTimer.startCountDown(end, timerCallback);
    }


    private void bindPicture(ShopWindowActivityModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 9371,
                new Class[]{ShopWindowActivityModel.class}, void.class).isSupported) {
            return;
        }
        // A null model or empty URL skips loading, so picView keeps whatever it already shows.
        if (model != null && !StringUtils.isEmpty(model.picture_url)) {
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.placeholderColor = R.color.black_f;
            options.loadingDrawable = R.drawable.bg_transparent;
            options.failedDrawable = R.drawable.bg_transparent;
            options.scaleType = ImageView.ScaleType.FIT_XY;
            // Sizes are read from picView at bind time; before the view has been laid out,
            // getWidth and getHeight return 0.
            options.width = picView.getWidth();
            options.height = picView.getHeight();
            // URLs that PhotoUrlChecker reports as GIF turn on playGif; other URLs keep the
            // option's default.
            if (PhotoUrlChecker.isGif(model.picture_url)) {
                options.playGif = true;
            }
            ImageLoader2.getInstance().displayImage(getContext(), picView, model.picture_url, options, null);
        }
    }

    /**
     * Per-ad context. channelId, adId, mainMarket and statCode go into the click event,
     * fromSpecial picks its page and event codes, and timerCallback drives the countdown in
     * bindTimer.
     */
    public static class AdInfo {
        public long channelId;
        public String adId;
        public int mainMarket;
        public boolean fromSpecial;
        public int statCode;
        public CountDownTicker timerCallback;
    }
}
