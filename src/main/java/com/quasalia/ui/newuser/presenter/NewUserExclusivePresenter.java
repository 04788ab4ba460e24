/*
 * Drives a paged list of new-user exclusive goods for one view and activity. loadFirstPage clears
 * pageKey and requests page 1, storing the key from the response, and loadPage sends that key with
 * later pages, so later pages depend on a successful first load. Results reach the view as
 * updateList, updateRuleText or refrushResult codes. Goods clicks, direct or replayed from
 * onActivityResult after login, branch on goods status, may first ask the model for a rule check,
 * and report GA and statistics events. mergeExposures sends new exposure entries through
 * unploadExposure, which is routed through SingleClickAspect before reaching StatsTracker.
 */
package com.quasalia.ui.newuser.presenter;

import android.app.Activity;
import android.content.Intent;

import com.quasalia.common.StatsTracker;
import com.quasalia.entity.ExposureEntity;
import com.quasalia.entity.UserIsNewUser;
import com.quasalia.entity.XrBaiWanBuTieList;
import com.quasalia.entity.XrzxRecommand;
import com.quasalia.ui.newuser.model.INewUserExclusiveModel;
import com.quasalia.ui.newuser.model.exclusive.NewUserExclusiveModelImpl;
import com.quasalia.ui.newuser.view.INewUserExclusiveView;
import com.quasalia.utils.ListFilterUtil;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.annotation.SingleFuncClick;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.ga.GaConstants;
import com.talvotix.utils.ga.controller.HomeGaController;
import com.talvotix.utils.ga.model.HomeGaModel;
import com.talvotix.utils.statistics.UploadStatisticsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.oblatia.app.common.util.StringUtils;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NewUserExclusivePresenter {
    private INewUserExclusiveView view;
    private INewUserExclusiveModel model;
    private Activity activity;
    /**
     * Key from the first page's response; emptied at each loadFirstPage and sent unchanged with
     * every loadPage request, which never updates it.
     */
    private String pageKey;
    /**
     * Page size sent with every list request; the initializer and the constructor both set it to
     * 20, and nothing in this class changes it.
     */
    private int pageSize = 20;

    public NewUserExclusivePresenter(INewUserExclusiveView view, Activity activity) {
        this.view = view;
        this.activity = activity;
        model = new NewUserExclusiveModelImpl();
        pageSize = 20;
    }
    //GA相关
    private HomeGaModel buildGaModel(XrzxRecommand info) {
        // Copies goods id, pid and position into the GA model, with position turned into a string
        // for the floor, e.g. position 3 gives "3". Any exception, such as bad gaInfo JSON or a
        // null info, is printed and the partly filled model is still returned.
        HomeGaModel model = new HomeGaModel();
        try {
            model.setGoods_id(info.getMallProductID());
            model.setPid(info.getPid());
            model.setFloor("" + info.getPosition());
            if (!StringUtils.isEmpty(info.getGaInfo())) {
                // Parsed as a map of Object values, so Gson gives JSON numbers as Double; an empty
                // map is not set.
                Map<String, Object> map = new Gson().fromJson(info.getGaInfo(), new TypeToken<HashMap<String, Object>>() {
                }.getType());
                if (map != null && map.size() > 0) {
                    model.setExtMap(map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * The click counts as a jump only when newFlag is true and the status is not 4. For example,
     * status 1 with newFlag true is a jump, while status 4 is never a jump even though
     * handleGoodsClick passes true.
     */
    private void uploadGaClick(XrzxRecommand recommand, boolean newFlag) {
        HomeGaModel gaModel = buildGaModel(recommand);
        int actionType = GaConstants.ACTION_CLICK_NO_JUMP;
        if (recommand.getGoodsStatus() != 4 && newFlag){
            actionType = GaConstants.ACTION_CLICK_JUMP;
        }
        HomeGaController.Companion.getInstance().clickNewUserLPageistItem(gaModel, actionType);

    }

    static {
        // Builds the join-point description before any unploadExposure call can use it.
        ajc$preClinit();
    }

    /**
     * Annotation of unploadExposure, looked up by reflection on first use and reused afterwards.
     */
    private static Annotation unploadExposureAnnotation;
    private static org.aspectj.lang.JoinPoint.StaticPart unploadExposureJoinPoint;
    private static void ajc$preClinit() {
        Factory factory = new Factory("NewUserExclusivePresenter.java", NewUserExclusivePresenter.class);
        // Describes unploadExposure(String json) returning void, so the aspect sees the method it
        // wraps.
        unploadExposureJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "unploadExposure", "com.quasalia.ui.newuser.presenter.NewUserExclusivePresenter", "java.lang.String", "json", "", "void"), 264);
    }
    /**
     * Runs when the aspect proceeds through SaleStatisticsClosure; sends the JSON as an item list
     * under new_user_sale and new_user_sale_product.
     */
    static final void reportExposureStatistics(NewUserExclusivePresenter presenter, String json, org.aspectj.lang.JoinPoint joinPoint) {
        StatsTracker.trackItemsList("new_user_sale", "new_user_sale_product", json);
    }

    /**
     * Sends nothing itself: it packs this and json into a SaleStatisticsClosure and hands that to
     * SingleClickAspect, with the SingleFuncClick annotation carrying timer 500. The aspect
     * decides whether to proceed into reportExposureStatistics.
     */
    @SingleFuncClick(timer = 500)
    private  void unploadExposure(String json) throws NoSuchMethodException {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(unploadExposureJoinPoint, this, this, json);
            com.talvotix.aspect.SingleClickAspect aspectOf = com.talvotix.aspect.SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new SaleStatisticsClosure(new Object[]{this, json, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = unploadExposureAnnotation;
            if (annotation == null) {
                annotation = NewUserExclusivePresenter.class.getDeclaredMethod("unploadExposure",  String.class).getAnnotation(SingleFuncClick.class);
                unploadExposureAnnotation = annotation;
            }
            aspectOf.doSingleFuncClickMethod(proceedingJoinPoint, (SingleFuncClick) annotation);
        } catch (Throwable th) {
            // Any throwable from the aspect, checked or not, leaves this method unwrapped.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Reports a click on a goods item; with a null item only action, position and label are sent.
     */
    private void uploadProductStatistics(XrzxRecommand recommand){
        HashMap map = new HashMap();
        map.put(UploadStatisticsUtil.PARAM_ACTION, StatsTracker.clickAction);
        map.put(UploadStatisticsUtil.PARAM_POSITION, "new_user_sale");
        map.put(UploadStatisticsUtil.PARAM_LABEL, "new_user_sale_product");

        if(recommand != null){
            map.put(UploadStatisticsUtil.PARAM_ITEMID, recommand.getID());
            map.put(UploadStatisticsUtil.PARAM_PRODUCTID, recommand.getProductId());
            map.put(UploadStatisticsUtil.PARAM_INDEX, recommand.getPosition());
        }
        UploadStatisticsUtil.getInstance().uploadStatisticsData(map);
    }

    public void loadFirstPage() {
        // Offline, no request is made and the view gets code (0, 2).
        if (!NetUtil.isNetworkAvailable(activity)) {
            view.refrushResult(0, 2);
            return;
        }
        // Cleared before the request, so if this load fails, later pages are requested with an
        // empty key.
        pageKey = "";
        model.requestRecommendList(1, pageSize, "", new RequestCallBack() {
            @Override
            public void onFail() {
                view.refrushResult(0, 1);
            }

            @Override
            public void onSuccess(String json) {
                if (JsonUtil.isJson(json)) {
                    XrBaiWanBuTieList data = JsonUtil.fromJson(json, XrBaiWanBuTieList.class);
                    if (data != null) {
                        pageKey = data.getKey();
                        view.updateList(1, data.getPageCount(), data.getGoods());
                        view.updateRuleText(data.getRuleText());
                        return;
                    }
                    // Parsed but null data reports (0, 3) and then falls through to (0, 1); text
                    // that is not JSON reports only (0, 1).
                    view.refrushResult(0, 3);
                }
                view.refrushResult(0, 1);
            }
        });
    }

    /**
     * Requests one later page with the stored key and passes the page number unchanged to the
     * view. Offline gives (3, 2), failure gives (3, 1), and unparsable or null data gives (2, 0).
     */
    public void loadPage(int page) {
        if (!NetUtil.isNetworkAvailable(activity)) {
            this.view.refrushResult(3, 2);
            return;
        }
        model.requestRecommendList(page, pageSize, pageKey, new RequestCallBack() {
            @Override
            public void onFail() {
                view.refrushResult(3, 1);
            }

            @Override
            public void onSuccess(String json) {
                if (JsonUtil.isJson(json)) {
                    XrBaiWanBuTieList data = JsonUtil.fromJson(json, XrBaiWanBuTieList.class);
                    if (data != null) {
                        view.updateList(page, data.getPageCount(), data.getGoods());
                        return;
                    }
                }
                view.refrushResult(2, 0);
            }
        });
    }

    /**
     * Replays a goods click after login only when resultStatus is 0, the intent flags if_login,
     * resultCode is 335 and cgfData holds an XrzxRecommand. Exceptions are printed and dropped.
     */
    public void onActivityResult(final int resultCode, int resultStatus, Intent intent) {
        try {
            if (resultStatus == 0 && intent != null) {
                if (intent.getBooleanExtra("if_login", false) && resultCode == 335) {
                    Serializable serializable = intent.getSerializableExtra("cgfData");
                    if (serializable == null || !(serializable instanceof XrzxRecommand)) {
                        return;
                    }
                    handleGoodsClick((XrzxRecommand) serializable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status 4 only shows a toast and a no-jump GA click. Status 1 or 3 asks the model for the
     * rule and decides in the callback. Other statuses do nothing beyond statistics. A null goods
     * throws inside the try, so nothing is sent.
     */
    public void handleGoodsClick(XrzxRecommand goods){
        try {
            if (goods.getGoodsStatus() == 4) {
                ToastUtil.getInstance().showShort("你已领取新人商品");
                uploadGaClick(goods, true);
            } else if (goods.getGoodsStatus() == 1 || goods.getGoodsStatus() == 3) {
                // Asynchronous: the statistics upload below runs before this answer arrives, and a
                // failed request is ignored.
                model.requestRule(new RequestCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        if (JsonUtil.isJson(json)) {
                            UserIsNewUser data = JsonUtil.fromJson(json, UserIsNewUser.class);
                            // Only rt 1 continues; a missing data object counts as not a new user,
                            // so the dialog opens with a null invite URL.
                            if (data != null && data.getRt() == 1) {
                                UserIsNewUser.Data ruleData = data.getData();
                                boolean isNewUser = false;
                                String inviteUrl = null;
                                if (ruleData != null) {
                                    isNewUser = ruleData.isNewUser();
                                    inviteUrl = ruleData.getInviteUrl();
                                }
                                if (isNewUser) {
                                    // The goods status is passed through to the detail page.
                                    PageJumpUtil.openProductDetailWithStatus(activity, goods, goods.getMallProductID(), goods.getCcode(), "native_products_detail_recommend", goods.getGoodsStatus());
                                } else {
                                    view.showOldUserTipDialog(inviteUrl);
                                }
                                // Sent for both outcomes; isNewUser decides whether the GA click
                                // counts as a jump.
                                uploadGaClick(goods, isNewUser);
                            }
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
            // Reached for every status, before any rule answer.
            uploadProductStatistics(goods);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a remind click, passing handle through as the handle parameter.
     */
    public void uploadRemindStatistics(String handle){
        HashMap map = new HashMap();
        map.put(UploadStatisticsUtil.PARAM_ACTION, StatsTracker.clickAction);
        map.put(UploadStatisticsUtil.PARAM_POSITION, "new_user_sale");
        map.put(UploadStatisticsUtil.PARAM_LABEL, "new_user_sale_remind");
        map.put(UploadStatisticsUtil.PARAM_HANDLE, handle);
        UploadStatisticsUtil.getInstance().uploadStatisticsData(map);
    }

    /**
     * 合并曝光
     * @param newList
     * @param lastList
     */
    public ArrayList<ExposureEntity> mergeExposures(ArrayList<ExposureEntity> newList, ArrayList<ExposureEntity> lastList) throws NoSuchMethodException {
        // Work is done only when newList has entries and is not equal to lastList. The filtered
        // result, if not empty, is uploaded as JSON and then replaces the contents of lastList in
        // place, so the caller's list changes and the same object is returned.
        if (EmptyCheckUtil.isNotEmpty(newList) && !newList.equals(lastList)) {
            ArrayList<ExposureEntity> exposureList = ListFilterUtil.filterByIndexOrItemId(lastList, newList);
            if (EmptyCheckUtil.isNotEmpty(exposureList)) {
                //去重上报
                unploadExposure(new Gson().toJson(exposureList,new TypeToken<ArrayList<ExposureEntity>>() {}.getType()));
                if (TextFormatUtils.isListNotEmpty(lastList)) {
                    // Clearing first makes lastList hold exactly the uploaded entries.
                    lastList.clear();
                }
                lastList.addAll(exposureList);
            }
        }
        return lastList;
    }

    // Rethrows any throwable without wrapping it, bypassing checked-exception rules.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Never returns; the RuntimeException return type lets callers write throw, so the
        // compiler treats the path as ending.
        throw (T) thrown;
    }

}
