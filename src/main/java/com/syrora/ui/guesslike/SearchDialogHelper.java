/*
 * Shows a search popup chosen by the result type of a search response, and turns clicks on it into
 * navigation to search-result pages. showSearchDialog stores the keyword, tab and response flags
 * in fields, then builds a single-goods dialog, a no-result dialog or a bottom sheet, the sheet
 * possibly after loading a list through GuessSearchManager. Each show path cancels the queued
 * type-3 task, replaces the `dialog` field and queues it with DialogManager under type 3. Clicks
 * go through handleEntityClick, which navigates using the stored fields and then dismisses at once
 * or after a delay. dismissDialog clears `dialog` and `itemClicked`, and EventBus login events can
 * close the popup or clear the cache.
 */
package com.syrora.ui.guesslike;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.talvotix.http.ResponseListener;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.HandlerUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.eventbus.FhLoginViewCloseEvent;
import com.talvotix.utils.eventbus.FhNewLoginEvent;
import com.talvotix.utils.kotlinext.ThreadExtKtKt;
import com.syrora.R;
import com.syrora.entity.SearchResultEntity;
import com.syrora.entity.SearchResultListEntity;
import com.syrora.entity.SearchResultListInfo;
import com.syrora.entity.SearchTabEntity;
import com.syrora.search.SearchTabHelper;
import com.syrora.protocol.ISyroRaSearchDialog;
import com.syrora.shoppingcart.ActivityToken;
import com.syrora.ui.guesslike.dialog.SearchBottomDialogView;
import com.syrora.ui.guesslike.dialog.SearchNoResultDialog;
import com.syrora.ui.guesslike.dialog.SearchPddAuthDialog;
import com.syrora.ui.guesslike.dialog.SearchSingleGoodsDialog;
import com.syrora.ui.guesslike.ga.SearchDialogGaController;
import com.syrora.utils.ActivityUtil;
import com.syrora.utils.TextFormatUtils;
import com.library.util.CacheUtils;
import com.library.util.EmptyCheckUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.Base64;
import com.oblatia.sdk.core.DeviceUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SearchDialogHelper {

    /**
     * Current popup: each show method replaces it, dismissDialog sets it to null, and getDialog
     * and showExistingDialog read it.
     */
    private Dialog dialog;
    /**
     * Set by openSearchResults and reset by dismissDialog; it stops the bottom sheet's expand
     * callback from opening results again while the same sheet is up.
     */
    private boolean itemClicked;
    private String sourcePage;
    private int sourceType;
    private Activity activity;
    private SearchResultListInfo resultInfo;
    private String keyword;
    private String originKeyword;
    private int tabIndex;
    private SearchTabHelper tabHelper;
    private int mallType;
    private String gaLocation;
    private SearchTabEntity tabEntity;
    /**
     * True when the response's newPersonFlag is 1. It blocks navigation in the quasalia build,
     * keeps the popup open for logged-out users, enables the button tip and allows the login event
     * to dismiss.
     */
    private boolean newPersonFlag;
    /**
     * Created lazily and reused, so every scheduled dismiss posts the same Runnable instance;
     * release sets it back to null.
     */
    private Runnable dismissRunnable;
    private int searchResultType;
    private SearchBottomDialogView bottomDialogView;
    private String popupTitle;// 标题文案
    /**
     * Copied from the response, but forced to 1 when ConfigManager.isEnabled returns true.
     */
    private int styleType;

    public SearchDialogHelper() {
        // Registers the instance so the two @Subscribe handlers below receive their events on the
        // main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * Marks the popup as clicked, then builds params for the current build flavour, Base64-encodes
     * them into an oblatia URI and hands it to ProtocolUriManager. Builds that are neither
     * sheep-online nor quasalia only save the search history.
     */
    private void openSearchResults(SearchResultEntity result, int resultType) {
        itemClicked = true;
        if (AppUtils.isSheepOnlineApp()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("keyword", keyword);
                jsonObject.put("stay", true);
                jsonObject.put("stay_record", true);
                jsonObject.put("stay_num_iid", "0");
                jsonObject.put("mall", mallType);
                jsonObject.put("type", "normal");
                jsonObject.put("ga_location", gaLocation);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String encode = Base64.encodeToString(jsonObject.toString().getBytes(StandardCharsets.UTF_8),0);
            ProtocolUriManager.getInstance().parserUri("oblatia:///sale/searchResults?params="+encode);
        } else if (AppUtils.isQuasaliaApp()) {
            if (newPersonFlag) {
                return;
            }
            if (result != null) {
                // Example: platform type 11 with resultType 2 returns here, so neither navigation
                // nor saveSearchHistory runs, though the caller still dismisses.
                if ((11 == result.getPlatformType()) && (resultType == 1 || resultType == 2)) {
                    return;
                }
            }
            String ccode = "";
            if (tabEntity != null) {
                ccode = tabEntity.getGuessCcode();
            }
            Map<String, Object> params = new HashMap<>();
            params.put("keyword", keyword);
            // tabIndex is sent as a string in this URI.
            params.put("tabIndex", tabIndex + "");
            params.put("ccode", ccode);
            params.put("search_module_type", 9);
            params.put("ga_location", gaLocation);
            String encode = StringUtils.getBase64(JSON.toJSONString(params));
            String uri = "oblatia:///native/searchlist?params=" + encode;
            ProtocolUriManager.getInstance().parserUri(uri);
        }
        // History is saved under the original keyword, not the possibly rewritten one; an
        // exception here is swallowed so the click still reaches the dismiss step.
        try {
            ProtocolInterpreter.getDefault()
                    .create(ISyroRaSearchDialog.class)
                    .saveSearchHistory(originKeyword);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In the quasalia build only, opens the search transfer page with the stored keyword and tab
     * index.
     */
    private void openSearchTransfer() {
        if (AppUtils.isQuasaliaApp()) {
            Map<String, Object> params = new HashMap<>();
            params.put("keyword", keyword);
            params.put("tabIndex", tabIndex);
            params.put("hint", null);
            String encode = StringUtils.getBase64(JSON.toJSONString(params));
            String uri = "oblatia:///native/searchTransfer?params=" + encode;
            ProtocolUriManager.getInstance().parserUri(uri);
        }
    }

    private void showDialogAndCount() {
        showDialog3(true);
    }

    /**
     * Wraps the current fields into SearchDialogDataWrap and queues `dialog` under type 3. The
     * field must already hold the new dialog. A true flag also increments the popup counter.
     */
    private void showDialog3(boolean needSaveCount) {
        SearchDialogDataWrap dataWrap = new SearchDialogDataWrap();
        dataWrap.bean = resultInfo;
        dataWrap.keyword = keyword;
        dataWrap.originKeyWord = originKeyword;
        dataWrap.searchTabEntity = tabEntity;
        AppUtils.isQuasaliaApp();
        // Type 3 is the same key that cancelDialogTask and the login handler use.
        DialogManager.getInstance().addDialogTask(dialog, 3, activity, dataWrap);
        DialogManager.getInstance().showDialog();
        if (needSaveCount) {
            ProtocolInterpreter.getDefault().create(ISyroRaSearchDialog.class).addSearchCount(); // 记录弹框弹出的次数
        }
    }

    // 先移除队列
    private void cancelDialogTask() {
        try {
            AppUtils.isQuasaliaApp();
            // Cancels when either this dialog is visible or DialogManager reports type 3 showing,
            // so an earlier queued popup is removed before `dialog` is replaced.
            if ((dialog != null && dialog.isShowing()) || DialogManager.getInstance().isShowing(3)) {
                DialogManager.getInstance().cancleDialog(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posting again before an earlier post has run queues another run; dismissDialog checks for a
     * null dialog, so a second run finds nothing to close.
     */
    private void scheduleDismiss(long delay) {
        if (dismissRunnable == null) {
            dismissRunnable = () -> dismissFromTimer();
        }
        HandlerUtil.getHandler().postDelayed(dismissRunnable, delay);
    }

    /**
     * 84% of the display height; a 2000 px display gives a peek height of 1680 px.
     */
    private int getPeekHeight() {
        int height = (int) (DeviceUtils.getDisplayHeight(AppContextHolder.getContext()) * 0.84F);
        return height;
    }

    // 请求列表数据后展示底部弹窗
    private void requestSearchList() {
        // onFail does nothing, so no popup appears on failure. On success the title is stored
        // first because showBottomSheet passes popupTitle to initData; with null data the list
        // stays null and showBottomSheet returns without showing.
        GuessSearchManager.getInstance().loadSearchResults(new ResponseListener<SearchResultListInfo>() {
            @Override
            public void onFail(int errCode, String msg) {
            }

            @Override
            public void onSuccess(SearchResultListInfo data) {
                List<SearchResultEntity> listEntity = null;
                if (data != null && data.getData() != null) {
                    listEntity = data.getData().getDataList();
                    popupTitle = data.getData().getPopupTitle();
                }
                // Called with the response even when it is null.
                SearchDialogGaController.Companion.getInstanceLazy().applySensitiveWords(data);
                showBottomSheet(activity, listEntity);
            }
        });
    }

    /**
     * Passes resultType -1, so the platform-type check in openSearchResults never matches.
     */
    private void handleResultClick(SearchResultEntity result, long dismissDelay) {
        handleEntityClick(result, dismissDelay, -1);
    }

    /**
     * Navigates first, posts any redirect URL 200 ms later so it opens after the results page,
     * then dismisses. A dismissDelay of 1000 schedules a timer, and 0 dismisses immediately.
     */
    private void handleEntityClick(SearchResultEntity result, long dismissDelay, int resultType) {
        openSearchResults(result, resultType);
        if (result != null && !com.oblatia.app.common.util.StringUtils.isEmpty(result.getRedirectUrl())) {
            HandlerUtil.getHandler().postDelayed(() -> ProtocolUriManager.getInstance().parserUri(result.getRedirectUrl()), 200L);
        }
        boolean shouldDismiss = true;
        if (newPersonFlag && !Session.getInstance().isLogin()) { // 新人未登录时不关闭
            shouldDismiss = false;
        }
        if (shouldDismiss) {
            if (dismissDelay > 0) {
                scheduleDismiss(dismissDelay);
            } else {
                dismissDialog();
            }
        }
    }

    /**
     * Listener callback; only a true value also clears the CacheUtils cache after dismissing.
     */
    private void dismissAndClearCache(boolean first) {
        dismissDialog();
        if(first){
            try {
                CacheUtils.clear(AppContextHolder.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dismissFromTimer() {
        dismissDialog();
    }

    /**
     * Acts only for the activity this helper stored; releasing any other activity leaves the
     * current popup untouched.
     */
    public void release(Activity ac) {
       if (ac == null) {
            return;
        }
        if (ac == activity) {
            dismissDialog();
            HandlerUtil.recyle();
            dismissRunnable = null;
            bottomDialogView = null;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSourceInfo(String sourcePage, int sourceType) {
        this.sourcePage = sourcePage;
        this.sourceType = sourceType;
    }

    /**
     * Re-shows a hidden dialog directly, bypassing the DialogManager queue and the counter.
     */
    public void showExistingDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Uses the stored activity, and the popup is not counted.
     */
    public void showPddAuthDialog(String url) {
        if (!ActivityUtil.isActivityAlive(activity)) {
            return;
        }
        cancelDialogTask();
        dialog = new SearchPddAuthDialog(activity)
        .setListener(isReady -> dismissAndClearCache(isReady))
        .setUri(url);
        showDialog3(false);
    }

    public void showBottomSheet(Activity ac, List<SearchResultEntity> list) {
        // Shows nothing for a dead activity or an empty list.
        if (!ActivityUtil.isActivityAlive(ac) || !EmptyCheckUtil.isNotEmpty(list)) {
            return;
        }
        cancelDialogTask();
        dialog = new BottomSheetDialog(ac, R.style.fh_main_bottom_sheet_dialog_style);
        bottomDialogView = new SearchBottomDialogView(ac);
        // The content is given the full display height, and its parent is forced to MATCH_PARENT,
        // so a fully expanded sheet covers the screen while the peek shows 84%.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.getDisplayHeight(AppContextHolder.getContext()));
        dialog.setContentView(bottomDialogView, layoutParams);
        // The container that setContentView placed the view in; BottomSheetBehavior.from needs
        // this view, not the content.
        View parent = (View) bottomDialogView.getParent();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        parent.setLayoutParams(params);
        if (AppPackages.isSheep()) {
            dialog.getWindow().setDimAmount(0.4f);
        } else {
            dialog.getWindow().setDimAmount(0.5f);
        }
        // Not cancelable: back and outside touches do nothing. Only the close button, the hidden
        // state, an item click or the timer close it.
        dialog.setCancelable(false);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parent);
        bottomSheetBehavior.setPeekHeight(getPeekHeight());
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Dragging to full expansion counts as a click with no entity. It opens the
                // keyword's results and dismisses after 1000 ms, and itemClicked prevents a repeat
                // while the sheet stays expanded.
                if (newState == BottomSheetBehavior.STATE_EXPANDED && !itemClicked) {
                    handleResultClick(null, 1000L);
                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismissDialog();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                try {
                    // Exposure tracking fires on every slide callback, and any exception is
                    // logged.
                    if (bottomDialogView != null) {
                        bottomDialogView.searchGaExposure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        bottomDialogView.setSearchBottomDialogListener(new SearchBottomDialogView.SearchBottomDialogListener() {
            @Override
            public void onCloseClick() {
                dismissDialog();
            }

            @Override
            public boolean onItemClick(View view, SearchResultEntity entity, int position) {
                handleResultClick(entity, 0L);
                return false;
            }
        });
        // popupTitle is whichever value was stored last, by showSearchDialog or by
        // requestSearchList.
        bottomDialogView.initData(list,popupTitle);
        showDialogAndCount();
    }

    /**
     * halfScreen receives the resultType, 3 or 5. An operation click opens its URI and then
     * dismisses.
     */
    public void showNoResultDialog(Activity ac, SearchResultEntity result, int halfScreen) {
        if (!ActivityUtil.isActivityAlive(ac) || result == null) {
            return;
        }
        cancelDialogTask();
        dialog = new SearchNoResultDialog(ac, halfScreen, result, originKeyword,popupTitle)
                .setListener(new SearchNoResultDialog.SearchNoResultDialogListener() {
                    @Override
                    public void onCloseClick() {
                        dismissDialog();
                    }

                    @Override
                    public void onOperationClick(int operationType, String url) {
                        ProtocolUriManager.getInstance().parserUri(url);
                        dismissDialog();
                    }
                });
        // The no-result popup is counted only in the quasalia build.
        showDialog3(AppPackages.isQuasalia());
    }

    /**
     * halfScreen receives resultType 1 or 2 and is forwarded to handleEntityClick, so the
     * platform-11 check in openSearchResults applies to "go buy" clicks.
     */
    public void showSingleGoodsDialog(Activity ac, SearchResultEntity result, final int halfScreen) {
        if (!ActivityUtil.isActivityAlive(ac) || result == null) {
            return;
        }
        cancelDialogTask();
        dialog = new SearchSingleGoodsDialog(ac, result, halfScreen,styleType,popupTitle)
                .setListener(new SearchSingleGoodsDialog.SearchSingleGoodsDialogListener() {
                    @Override
                    public void onClose() {
                        dismissDialog();
                    }

                    @Override
                    public void onGoBuy(SearchResultEntity entity) {
                        handleEntityClick(entity, 0L, halfScreen);
                    }

                    @Override
                    public void onSearchMore() {
                        // gaLocation is set only for the duration of the call, so
                        // openSearchResults puts it into the params; it is then cleared for later
                        // clicks.
                        gaLocation = "搜索弹窗更多优惠";
                        handleResultClick(null, 0L);
                        gaLocation = null;
                    }
                })
                .setBtnTipEnabled(newPersonFlag)
                .bindData();
        // Posts an ActivityToken(6, -1) on EventBus one second after the dialog is built, whether
        // or not it is still showing.
        ThreadExtKtKt.postDelayRunnable(new Runnable() {
            @Override
            public void run() {
                ActivityToken token = new ActivityToken(6, -1);
                EventBus.getDefault().post(token);
            }
        },1000);
        showDialogAndCount();
    }

    /**
     * Calls dismiss only when the activity is alive and the dialog is showing, but always clears
     * the field and itemClicked. It closes the dialog directly, not through DialogManager.
     */
    public void dismissDialog() {
        try {
            if (ActivityUtil.isActivityAlive(activity)) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            dialog = null;
            itemClicked = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a login event, closes the type-3 task only when the current response carried the
     * new-person flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhNewLoginEvent event) {
        if (event == null) {
            return;
        }
        // 新人登录后关闭弹窗
        if (newPersonFlag) {
            DialogManager.getInstance().dimsissDialog(3);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Fields are set before the alive and null checks, so click handlers and later calls still see
     * the new keyword and tab even when nothing is shown.
     */
    public void showSearchDialog(Activity ac, SearchResultListInfo bean, String str, String originKeyword, SearchTabEntity searchTabEntity) {
        activity = ac;
        resultInfo = bean;
        keyword = str;
        this.originKeyword = originKeyword;
        tabEntity = searchTabEntity;
        if (tabHelper == null) {
            tabHelper = new SearchTabHelper();
        }
        tabIndex = tabHelper.indexOfPlatform(tabEntity != null ? tabEntity.getPlatformType() : null, 0);
        mallType = tabHelper.getSheepPlatform(tabEntity);
        if (!ActivityUtil.isActivityAlive(ac) || bean == null || bean.getData() == null) {
            return;
        }
        SearchResultListEntity data = bean.getData();
        styleType = data.getStyleType();
        if (ConfigManager.isEnabled(AppContextHolder.getContext())) {
            styleType = 1;
        }
        int resultType = data.getResultType();
        newPersonFlag = data.getNewPersonFlag() == 1;
        searchResultType = data.getSearchResultType();
        popupTitle = data.getPopupTitle();
        List<SearchResultEntity> list = data.getDataList();
        SearchResultEntity result = null;
        // The first entity feeds the single-goods and no-result dialogs, while the bottom sheet
        // gets the whole list.
        if (list != null && list.size() > 0) {
            result = list.get(0);
        }
        SearchDialogGaController.Companion.getInstanceLazy().updateParams(sourceType, searchResultType + "", sourcePage, originKeyword);
        // 1 and 2 show single goods, 3 no result, 4 the bottom sheet, and 5 loads recommendations
        // when isRequestRecommend is true and otherwise shows no result. Any other value shows
        // nothing.
        switch (resultType) {
            case 1:
            case 2:
                showSingleGoodsDialog(ac, result, resultType);
                break;
            case 3:
                showNoResultDialog(ac, result, resultType);
                break;
            case 4:
                showBottomSheet(activity, list);
                break;
            case 5:
                if (data.isRequestRecommend()) {
                    requestSearchList();
                } else {
                    showNoResultDialog(ac, result, resultType);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the cache only when the URI contains "/fh/guessSearchDialog". A null event or an
     * empty URI is ignored, and any Throwable is logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhLoginViewCloseEvent event) {
        String protocolUri = event == null ? null : event.protocolUri;
        if (!TextFormatUtils.isNotEmpty(protocolUri)) {
            return;
        }
        try {
            boolean close = false;
            if (protocolUri.contains("/fh/guessSearchDialog")) {
                close = true;
            }
            if (close) {
                CacheUtils.clear(AppContextHolder.getContext());
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
