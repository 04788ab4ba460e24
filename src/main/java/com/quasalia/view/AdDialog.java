/*
 * Shows a full-width, non-cancelable popup holding one ad image, which is built from an AdData at
 * construction and rebuilt against the current activity by recreate. Construction inflates the
 * layout, binds the image and close views, and loads the image and click target. show then records
 * the display, notifies the show listener and sends several exposure reports. Taps reach
 * onClickView, which goes either to handleAdClick or to the close branch. A dismissal that really
 * closes a showing dialog hands the crowdOut and showNextDialog flags, set through the IDialog
 * setters, to the dismiss listener.
 */
package com.quasalia.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.R;
import com.quasalia.common.StatsTracker;
import com.quasalia.controllers.HomeABTestController;
import com.quasalia.entity.AdData;
import com.quasalia.ui.MainActivity;
import com.quasalia.utils.DeviceUtils2;
import com.quasalia.utils.PopAdClickUtil;
import com.quasalia.utils.PopAdManager;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.UmengEventTracker;
import com.quasalia.utils.ViewUtil2;
import com.quasalia.utils.glide.GlideUtil;
import com.talvotix.ad_dialog.FhAdDataEachUtils;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ga.controller.HomeGaController;
import com.talvotix.utils.ga.model.HomeGaModel;
import com.talvotix.utils.ga.viewconfig.HomeGaViewConfig;
import com.talvotix.view.dialog.interfaces.IDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/*=======================================
        广告Dialog
=======================================*/

public class AdDialog extends Dialog implements IDialog {

    @BindView(R.id.img_dialog_ad)
    ImageView imgDialogAd;

    private boolean crowdOut;
    /**
     * -1 is the starting value and stays unchanged when adData is null; while it is -1, show skips
     * its PopAdManager record and its exposure tracking.
     */
    private int resourceId = -1;
    private String clickUrl;
    private Context context;
    private IDialog.OnWindowDismissListener dismissListener;
    private IDialog.OnWindowShowListener showListener;
    /**
     * Forwarded to the dismiss listener; recreate sets it to false for its own dismissal and back
     * to true afterwards.
     */
    private boolean showNextDialog = true;
    private AdData adData;

    public AdDialog(Context context, AdData adData) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        this.adData = adData;
        initView();
    }

    private void reportClick() {
        HomeGaModel gaModel = buildGaModel();
        gaModel.setUrl(adData.getHrefUrl2());
        HomeGaController.Companion.getInstance().clickAdDialog(gaModel);
    }

    /**
     * Does nothing without an ad. Otherwise it sends the click reports first, then either opens
     * the all-mall tab for links containing /quasalia/mallmore or hands the ad to PopAdClickUtil.
     * Both branches dismiss. The context must be an Activity here, or the cast throws.
     */
    private void handleAdClick() {
        if (adData == null) {
            return;
        }
        reportClick();
        HomeABTestController.getInstance().postClick(adData.getAbtestAlias());
        StatsTracker.trackWithMix(StatsTracker.clickAction, resourceId + "", "home_banner", "home_pop_banner");
        UmengEventTracker.onAdClick(context, resourceId, "dialog_ad");
        if (TextFormatUtils.isValidText(clickUrl) && clickUrl.contains("/quasalia/mallmore")) {
            MainActivity activity = MainActivity.getInstance();
            if (activity != null) {
                activity.setCurAllMallTab(context);//跳转到全部商城
            }
            dismiss();
        } else {
            // The image stays disabled while PopAdClickUtil starts the jump and the dialog closes.
            // It is enabled again afterwards, so a later show of this dialog still reacts to taps.
            imgDialogAd.setEnabled(false);
            //广告跳转
            PopAdClickUtil popAdClickUtil = new PopAdClickUtil((Activity) context);
            popAdClickUtil.onClickEvent(adData, 0, 0);
            dismiss();
            imgDialogAd.setEnabled(true);
        }
    }

    private void reportClose() {
        HomeGaModel gaModel = buildGaModel();
        HomeGaController.Companion.getInstance().closeAdDialog(gaModel);
    }

    /**
     * Builds the tracking model from the ad id and, when gaInfo is non-empty, from that JSON
     * object parsed into extMap. For example, gaInfo {"pos":2} gives pos mapped to 2.0, because
     * Gson reads untyped numbers as doubles. An empty object sets no map, and a parse error is
     * printed while the partial model is returned.
     */
    private HomeGaModel buildGaModel() {
        HomeGaModel gaModel = new HomeGaModel();
        try {
            if(adData != null) {
                gaModel.setYzj_homepage_resuorces_id(String.valueOf(adData.getID()));
                if(!com.oblatia.app.common.util.StringUtils.isEmpty(adData.getGaInfo())) {
                    Gson gson = new Gson();
                    Map<String, Object> params = null;
                    params = gson.fromJson(adData.getGaInfo(), new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    if(params != null && params.size() > 0) {
                        gaModel.setExtMap(params);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gaModel;
    }

    private void reportExposure() {
        HomeGaModel gaModel = buildGaModel();
        HomeGaViewConfig.Companion.getInstance().exposureAdDialog(imgDialogAd, AppUtils.getCurActivity(), gaModel);
    }

    /**
     * Returns with no content when context is null. Back-key and outside-touch cancel are
     * disabled, so only the close and ad views dismiss the dialog. The window spans the screen
     * width and wraps its height.
     */
    private void initView() {
        if (context == null) {
            return;
        }
        View v = LayoutInflater.from(context).inflate(R.layout.ad_dialog_layout, null);
        setContentView(v);
        ButterKnife.bind(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window w = getWindow();
        if (w != null) {
            View decorView = w.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            w.setWindowAnimations(R.style.dialogAnimation);
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            w.setAttributes(lp);
        }
        loadAd();
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        if (this.adData == null) {
            return;
        }
        if (!com.oblatia.app.common.util.StringUtils.isEmpty(this.adData.getImgUrl())) {
            int screenWidth = ViewUtil2.getDisplayWidth(context);
            GlideUtil.loadImageSized(this.adData.getImgUrl(), imgDialogAd, screenWidth, 0);
        }
        // These fields drive show tracking and click handling; the link is passed through
        // checkUrlDomain with the session origin before handleAdClick tests it.
        this.resourceId = this.adData.getID();
        this.clickUrl = this.adData.getHrefUrl2();
        String origin = StringUtils.getOrigin();
        this.clickUrl = StringUtils.checkUrlDomain(this.clickUrl, origin);
    }

    private boolean isActivityAlive() {
        // The cast means show needs an Activity context; if that activity is finishing, show
        // returns without displaying.
        return context != null && !((Activity) context).isFinishing();
    }

    @Override
    public void dismiss() {
        // Because of the isShowing guard, repeated dismiss calls reach the listener only once per
        // display.
        if (isShowing()) {
            super.dismiss();
            if (dismissListener != null) {
                dismissListener.onDismiss(crowdOut, showNextDialog);
            }
        }
    }

    @Override
    public Context getDialogContext() {
        return context;
    }

    @OnClick({R.id.img_dialog_close, R.id.img_dialog_ad})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.img_dialog_close: {
                // A share platform of zero logs a plain close; any other value, or a missing ad,
                // logs a share close.
                if (this.adData != null && this.adData.getSharePlatform() == 0) {
                    UmengEventTracker.onAdClick(context, resourceId, "dialog_ad_close");
                } else {
                    UmengEventTracker.onAdClick(context, resourceId, "dialog_ad_share_close");
                }
                // The dialog is dismissed before the close report, so the dismiss listener runs
                // first.
                dismiss();
                reportClose();
                break;
            }
            case R.id.img_dialog_ad: {
                handleAdClick();
                break;
            }
        }
    }

    @Override
    public void recreate() {
        // Closes a showing dialog with showNextDialog false, then takes the current activity,
        // re-inflates the layout and reloads the same ad without showing it. With no current
        // activity, the old context is kept. Any exception is printed and swallowed.
        try {
            if (isShowing()) {
                showNextDialog = false;
                dismiss();
            }

            Activity activity = AppUtils.getCurActivity();
            if (activity == null) {
                return;
            }

            context = activity;
            initView();
            showNextDialog = true;
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCrowdOut(boolean crowdOut) {
        this.crowdOut = crowdOut;
    }

    @Override
    public void setOnWindowDismissListener(OnWindowDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void setOnWindowShowListener(OnWindowShowListener listener) {
        this.showListener = listener;
    }

    @Override
    public void setShowNextDialog(boolean showNextDialog) {
        this.showNextDialog = showNextDialog;
    }

    @Override
    public void show() {
        if (!isActivityAlive()) {
            return;
        }
        if (resourceId != -1) {
            PopAdManager.getInstance().recordShow(resourceId + "", false);
        }
        super.show();
        if (showListener != null) {
            showListener.onShow();
        }

        // For service type 1, DeviceUtils2.deleteMvpUserAboutAd is called with this ad id, but
        // only when the session user id is valid text.
        if (adData != null && adData.getServiceType() == 1) {
            String userId = Session.getInstance().getUserId();
            if (TextFormatUtils.isValidText(userId)) {
                DeviceUtils2.deleteMvpUserAboutAd(context, userId, resourceId);
            }
        }
        if (resourceId != -1) {
            StatsTracker.trackWithMix(StatsTracker.exposureAction, resourceId + "", "home_banner", "home_pop_banner");
        }

        FhAdDataEachUtils.Companion.getInstance().dialogShowed(adData);
        reportExposure();
    }

    @Override
    public boolean isWholeShow() {
        // Always false for this dialog, whatever its state.
        return false;
    }
}
