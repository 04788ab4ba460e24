/*
 * Shows the brand channel, a SaleChannelFragment whose channel model defaults to type 3 and whose
 * title bar shows either text or a remote image. initView creates a SaleBrandPresenter,
 * onBeforeLoad asks it for the type-3 title, and setTitle picks image or text, falling back to
 * text when the image fails to load. The title bar has a back button when hosted in
 * SaleChannelActivity and a category switch otherwise. Exposure and page statistics are tagged
 * with page "022", and every method first lets PatchProxy take the call when its result is
 * supported.
 */
package com.oblatia.ecomain.ui.sale;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.manager.ExposureParamManager;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.presenter.SaleBrandPresenter;
import com.oblatia.ecomain.presenter.view.ISaleBrandView;
import com.oblatia.framework.preference.PreferenceUtils;
import com.oblatia.framework.ui.photo.PhotoUrlChecker;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.loader.ImageLoadCallback;
import com.oblatia.sdk.core.Logger;

import java.util.Map;
import java.util.TreeMap;

public class SaleBrandFragment extends SaleChannelFragment implements ISaleBrandView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in initView and used in onBeforeLoad, so initView must run first or onBeforeLoad
     * meets a null presenter.
     */
    private SaleBrandPresenter brandPresenter;

    public static SaleBrandFragment readArguments(Bundle bundle) {
        SaleBrandFragment fragment;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 11311, new Class[]{Bundle.class}, SaleBrandFragment.class);
        if (result.isSupported) {
            fragment = (SaleBrandFragment) result.result;
        } else {
            fragment = new SaleBrandFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public static SaleBrandFragment newInstance(SaleChannelTypeDo channelDo) {
        SaleBrandFragment fragment;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channelDo}, null, changeQuickRedirect, true, 11312, new Class[]{SaleChannelTypeDo.class}, SaleBrandFragment.class);
        if (result.isSupported) {
            fragment = (SaleBrandFragment) result.result;
        } else {
            fragment = new SaleBrandFragment();
            // Only redirect_url is copied from the given model; everything else comes from the
            // default built by getChannelModel, so channel_type becomes 3 and the name comes from
            // the "top_title" preference.
            fragment.getChannelModel().redirect_url = channelDo.redirect_url;
        }
        return fragment;
    }

    @Override
    public SaleChannelTypeDo getChannelModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11313, new Class[0], SaleChannelTypeDo.class);
        if (result.isSupported) {
            return (SaleChannelTypeDo) result.result;
        } else {
            // Builds a default model on first use, with channel_type 3 and channel_name from the
            // "top_title" preference; a model already assigned is returned unchanged.
            if (channelModel == null) {
                channelModel = new SaleChannelTypeDo();
                channelModel.channel_type = 3L;
                channelModel.channel_name = PreferenceUtils.getString("top_title", getActivity());
            }
            return channelModel;
        }
    }

    @Override
    public void initView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11314, new Class[]{View.class}, Void.TYPE).isSupported) {
            super.initView(view);
            brandPresenter = new SaleBrandPresenter(this);
        }
    }

    @Override
    public void initTitleBar() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11315, new Class[0], Void.TYPE).isSupported) {
            titleBarCommon.setCustomTitleBar(R.layout.titlebar_sale_channel);
            View view = titleBarCommon.getTitleBar();
            RelativeLayout title = (RelativeLayout) titleBarCommon.findViewById(R.id.rl_channel_title);
            // The white background is applied only when the title layout is present, while the
            // title text view is made visible in either case.
            if (title != null) {
                ViewUtils.setBackgroundRes(title, R.drawable.apk_all_white);
            }
            ViewUtils.setVisible((TextView) view.findViewById(R.id.title_sale_channel_tv_title), true);

            // Inside SaleChannelActivity the title bar shows a back button that hands off to the
            // activity's back handling; in any other host it wires up the category switch instead.
            if (getActivity() instanceof SaleChannelActivity) {
                RelativeLayout fl_back = (RelativeLayout) view.findViewById(R.id.title_sale_channel_back);
                ViewUtils.setVisible(fl_back, true);

                fl_back.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        // AnnaReceiver can take over the click: when onMethodEnter returns true,
                        // onIntercept is called and the body is skipped. Otherwise onMethodExit is
                        // reported on each return path, including when PatchProxy handles the
                        // call.
                        if (AnnaReceiver.onMethodEnter("", this, "onClick", new Object[]{v}, "")) {
                            AnnaReceiver.onIntercept("", this, "onClick", new Object[]{v}, "");
                            return;
                        }
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11321, new Class[]{View.class}, Void.TYPE).isSupported) {
                            AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
                            return;
                        }
                        getActivity().onBackPressed();
                        AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
                    }
                });
            } else {
                RelativeLayout fl_switch = (RelativeLayout) view.findViewById(R.id.title_sale_channel_fl);
                fl_switch.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (AnnaReceiver.onMethodEnter("", this, "onClick", new Object[]{view}, "")) {
                            AnnaReceiver.onIntercept("", this, "onClick", new Object[]{view}, "");
                            return;
                        }
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11322, new Class[]{View.class}, Void.TYPE).isSupported) {
                            AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{view}, "");
                            return;
                        }
                        // A switch tap sets the current statistics page to "022", logs an event
                        // whose params carry key "brand", then routes through EcoRouter.
                        StatisticsManager.getInstance().setCurrentPage("022");
                        Map mParams = new ArrayMap();
                        mParams.put("key", "brand");
                        StatisticsManager.getInstance().onEvent("", 0, mParams);
                        EcoRouter.route(getContext().getApplicationContext(), "");
                        AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{view}, "");
                    }
                });

                // The switch stays visible unless the "index_category_switch" preference is false;
                // a missing preference counts as true.
                boolean index_category_switch = PreferenceUtils.getBoolean(getContext(), "index_category_switch", true);
                if(index_category_switch) {
                    ViewUtils.setVisible(fl_switch, true);
                } else {
                    ViewUtils.setVisible(fl_switch, false);
                }
            }
        }
    }

    @Override
    public void onBeforeLoad() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11316, new Class[0], Void.TYPE).isSupported) {
            super.onBeforeLoad();
            brandPresenter.loadBrandTitle(3L);
        }
    }

    @Override
    public void setTitle(String title, String image) {
        if (!PatchProxy.proxy(new Object[]{title, image}, this, changeQuickRedirect, false, 11317, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            View view = titleBarCommon.getTitleBar();
            final TextView tv_title = (TextView) view.findViewById(R.id.title_sale_channel_tv_title);

            // The image is used only for a non-empty string matching Patterns.WEB_URL; a null,
            // empty or plain value such as "logo" goes straight to the text branch. The views are
            // final so the load listener can switch back to text.
            if (!TextUtils.isEmpty(image) && Patterns.WEB_URL.matcher(image).matches()) {
                final LoaderImageView iv_image = (LoaderImageView) view.findViewById(R.id.title_sale_channel_image_title);
                ViewUtils.setVisible(tv_title, false);
                ViewUtils.setVisible(iv_image, true);

                loadTitleImage(iv_image, image, new ImageLoadCallback.OnImageLoadListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(ImageView iv, Bitmap b, String url, Object... objects) {
                        if (PatchProxy.proxy(new Object[]{iv, b, url, objects}, this, changeQuickRedirect, false, 11323, new Class[]{ImageView.class, Bitmap.class, String.class, Object[].class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Success needs no further work because the image view is already visible;
                        // only a debug line is logged.
                        Logger.debug(logTag, "onSuccess: ");
                    }

                    @Override
                    public void onFail(String s, Object... objects) {
                        if (PatchProxy.proxy(new Object[]{s, objects}, this, changeQuickRedirect, false, 11324, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Logger.debug(logTag, "onFail: ");
                        // A failed load reverses the swap: text shown, image hidden and the title
                        // text set.
                        ViewUtils.setVisible(tv_title, true);
                        ViewUtils.setVisible(iv_image, false);

                        tv_title.setText(title);
                    }

                    @Override
                    public void onExtend(Object... objects) {

                    }

                    @Override
                    public void onProgress(int current, int total) {

                    }
                });
            } else {
                ViewUtils.setVisible(tv_title, true);
                tv_title.setText(title);
            }
        }
    }

    /**
     * Loads the title image with transparent loading, failure and default drawables and FIT_CENTER
     * scaling, and flags the options as GIF when PhotoUrlChecker judges the URL to be one. A null
     * view or an empty URL does nothing, and the listener is then never called.
     */
    public void loadTitleImage(LoaderImageView iv_image, String image, ImageLoadCallback.OnImageLoadListener loadListener) {
        if (PatchProxy.proxy(new Object[]{iv_image, image, loadListener}, this, changeQuickRedirect, false, 11318, new Class[]{LoaderImageView.class, String.class, ImageLoadCallback.OnImageLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (iv_image != null) {
            if (!TextUtils.isEmpty(image)) {
                ImageDisplayOptions options = new ImageDisplayOptions();
                options.loadingRes = R.drawable.bg_transparent;
                options.failRes = R.drawable.bg_transparent;
                options.defaultRes = R.drawable.bg_transparent;
                options.scaleType = ImageView.ScaleType.FIT_CENTER;
                if (PhotoUrlChecker.isGifUrl(image)) {
                    options.isGif = true;
                }
                ImageLoader2.getInstance().displayImage(getActivity(), iv_image, image, options, loadListener);
            }
        }
    }

    @Override
    public void initExposure() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11319, new Class[0], Void.TYPE).isSupported) {
            // Page info joins "022" with "channel_type" and the numeric type, so type 3 gives
            // "channel_type3"; the extra params add channel_type as the string "3".
            this.getExposureRecordManager().setPageInfo("022", "channel_type" + getChannelModel().channel_type);

            TreeMap<String, String> exposureParams = ExposureParamManager.getInstance().getParams("");
            exposureParams.put("channel_type", String.valueOf(getChannelModel().channel_type));
            this.getExposureRecordManager().setExtraParams(exposureParams);
        }
    }

    @Override
    public void reportChannelStats(Map<String, String> full_para) {
        // The passed parameters are ignored; only page "022" is reported.
        if (!PatchProxy.proxy(new Object[]{full_para}, this, changeQuickRedirect, false, 11320, new Class[]{Map.class}, Void.TYPE).isSupported) {
            StatisticsManager.getInstance().reportPage("022");
        }
    }
}
