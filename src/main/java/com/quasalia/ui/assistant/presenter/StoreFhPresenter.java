/*
 * Adds statistics and navigation to the base store presenter. Click handlers show a tip or open a
 * mall and send a click event tagged rebate_shop_v3 through uploadStatistics. openMall hands
 * logged-out users to RouteUtil.openDataForResult. reportNewExposures works out which scrolled
 * items are new, serializes them to JSON and passes them to o, which runs the exposure upload
 * through SingleClickAspect with an AspectJ join point built here and UploadExposureClosure.
 * SingleClickAspect then decides, using the method's SingleFuncClick annotation, whether the
 * upload body runs.
 */
package com.quasalia.ui.assistant.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.quasalia.common.StatsTracker;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.ExposureEntity;
import com.quasalia.ui.assistant.view.IStoreFhView;
import com.quasalia.utils.RouteUtil;
import com.quasalia.utils.ListFilterUtil;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.annotation.SingleFuncClick;
import com.talvotix.aspect.SingleClickAspect;
import com.talvotix.entity.Mall;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.statistics.UploadStatisticsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.EmptyCheckUtil;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class StoreFhPresenter extends StoreFhBasePresenter {
    /**
     * Built once in the static initializer and shared by all instances; o combines it with each
     * call's arguments.
     */
    private static JoinPoint.StaticPart uploadExposureStaticPart;
    /**
     * Filled lazily by reflection on the first call of o, then reused.
     */
    private static Annotation uploadExposureAnnotation;
    /**
     * Only compared with "0" to choose the boolean flag passed to openDataForResult.
     */
    private String fromType;

    static {
        initJoinPoints();
    }

    public StoreFhPresenter(@NonNull Activity context, @NonNull IStoreFhView view, String fromType){
        super(context, view);
        this.fromType = fromType;
    }

    /**
     * Must run before o is first called, which the static block guarantees when the class loads.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("StoreFhPresenter.java", StoreFhPresenter.class);
        uploadExposureStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "unploadExposure", "com.quasalia.ui.assistant.presenter.StoreFhPresenter",
                        "java.lang.String:java.lang.String", "json:lable", "", "void"), 116);
    }

    public void showBottomTip(BottomTip bottomTip, boolean isRecommend){
        showTip(bottomTip, isRecommend);
        // Uploads whether or not the user is logged in, unlike showMallWithStats; the label is the
        // mall code plus "_shopping".
        uploadStatistics(StatsTracker.clickAction, "rebate_shop_v3", bottomTip.getMallCode() + "_shopping", null);
    }

    public void showMallWithStats(Mall mall) {
        showMallTip(mall);
        // Statistics go only to logged-in users with a non-null mall; identity code "abc" gives
        // the label "abc_shopping".
        if(session.isLogin()){
            if (mall != null) {
                uploadStatistics(StatsTracker.clickAction, "rebate_shop_v3", mall.getIdentityCode() + "_shopping", null);
            }
        }
    }

    public void openMall(Mall mall) {
        if (mall != null) {
            if (session.isLogin()) {
                // When logged in, the label is the bare identity code, and the detail page opens
                // only for a non-empty detailUrl with webPageDetailType set to "0".
                uploadStatistics(StatsTracker.clickAction, "rebate_shop_v3", mall.getIdentityCode(), null);
                if (EmptyCheckUtil.isNotEmpty(mall.getDetailUrl())){
                    String detailUrl = StringUtils.replaceParams(mall.getDetailUrl(), "webPageDetailType", "0");
                    RouteUtil.openMallDetailWithTopBar(activity, detailUrl, null, null, false);
                }
            } else {
                // Logged-out users get no statistics; "0".equals(fromType) stays false for a null
                // fromType.
                RouteUtil.openDataForResult(activity, "0".equals(fromType), 334, null, null, mall, 15);
            }
        }
    }

    public void uploadStatistics(String action , String position , String context , HashMap<String , Object> event){
        // A caller's map is changed in place, and any existing action, position or label entries
        // are overwritten.
        if(event == null){
            event = new HashMap<>();
        }
        event.put("action", action);
        event.put("position", position);
        event.put("label", context);
        UploadStatisticsUtil.getInstance().uploadStatisticsData(event);
    }

    /**
     * 曝光统计
     */
    public ArrayList<ExposureEntity> reportNewExposures(ArrayList<ExposureEntity> scrollDataList, ArrayList<ExposureEntity> exposureDataList, String similarItemPositionKey){
        // Returns exposureDataList unchanged when the scroll list is empty, equals it, or yields
        // no new items. Otherwise its contents are replaced by only the new items, not added to,
        // so the next call compares against the last reported batch.
        if (TextFormatUtils.isCollectionNotEmpty(scrollDataList)) {
            if (!scrollDataList.equals(exposureDataList)) {
                ArrayList<ExposureEntity> newExposureList = ListFilterUtil.filterByLabelAndItemId(exposureDataList, scrollDataList);   //选出新曝光数据
                if (newExposureList != null && newExposureList.size() > 0) {
                    // The TypeToken keeps the generic element type so Gson serializes the list as
                    // ExposureEntity objects.
                    String json = new Gson().toJson(newExposureList, new TypeToken<ArrayList<ExposureEntity>>(){}.getType());
                    o(json, similarItemPositionKey);
                    if (TextFormatUtils.isCollectionNotEmpty(exposureDataList)) {
                        exposureDataList.clear();
                    }
                    exposureDataList.addAll(newExposureList);
                }
            }
        }
        return exposureDataList;
    }

    // 方法名通过反射查找注解，不能更改
    @SingleFuncClick(timer = 500L)
    private void o(String json, String similarItemPositionKey) {
        // Packs this, both arguments and the join point into the state array that
        // UploadExposureClosure reads by index. doSingleFuncClickMethod receives it as a
        // ProceedingJoinPoint together with the annotation.
        try {
            JoinPoint joinPoint = Factory.makeJP(uploadExposureStaticPart, this, this, json, similarItemPositionKey);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, json, similarItemPositionKey, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new UploadExposureClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = uploadExposureAnnotation;
            if (annotation == null) {
                annotation = StoreFhPresenter.class.getDeclaredMethod("o", String.class, String.class).getAnnotation(SingleFuncClick.class);
                uploadExposureAnnotation = annotation;
            }
            aspect.doSingleFuncClickMethod(proceedingJoinPoint, (SingleFuncClick) annotation);
        } catch (Throwable thrown) {
            // The generic cast lets any Throwable from the aspect, checked or not, propagate
            // unwrapped without a throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Does the actual upload and is reached only through UploadExposureClosure.run; the presenter
     * and the join point are accepted but unused.
     */
    static final void uploadExposureBody(StoreFhPresenter presenter, String json, String similarItemPositionKey, JoinPoint joinPoint) {
        StatsTracker.uploadExposure("rebate_shop_v3", similarItemPositionKey, json);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
