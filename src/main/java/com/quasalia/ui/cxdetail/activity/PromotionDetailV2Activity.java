/*
 * Hosts one PromotionDetailV2Fragment in R.id.content, built from a PromotionDetailV2ProtocalParam
 * whose values are all turned into strings from the annotated extra fields. The base class handles
 * EventBus maps and activity results first, and they are then relayed to the fragment.
 * buildGaExtra adds the mall product id to the analytics extras. onDestroy and onActivityResult
 * build join points from static parts set in the static initializer and hand them to static around
 * methods. Those methods run the real body before recycling click and dialog state or dispatching
 * the result to shared handlers.
 */
package com.quasalia.ui.cxdetail.activity;

import android.app.Activity;
import android.content.Intent;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.base.QuasaliaActivity;
import com.quasalia.ui.cxdetail.controller.CommentInputController;
import com.quasalia.ui.cxdetail.fragment.PromotionDetailV2Fragment;
import com.quasalia.utils.floatview.FloatViewUtil;
import com.quasalia.view.dialog.dispatcher.DialogResultDispatcher;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.utils.FastClickUtil;
import com.talvotix.utils.ga.controller.LingganGaController;
import com.syrora.protocol.ISyroRaSearchDialog;
import com.library.util.LogUtil;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PromotionDetailV2Activity extends QuasaliaActivity {
    @ActivityProtocolExtra("incr_product_id")
    private int inc_product_id;
    @ActivityProtocolExtra("mall_product_id")
    private String mall_product_id;
    @ActivityProtocolExtra("platform_type")
    private int platform_type;
    @ActivityProtocolExtra("c_code")
    private String c_code;
    /**
     * A value of zero or less means no expiry is sent; initializeViews turns it into an empty
     * string.
     */
    @ActivityProtocolExtra("expire_time")
    private long expire_time;
    @ActivityProtocolExtra("biz_scene_id")
    private String biz_scene_id;
    private PromotionDetailV2Fragment fragment;

    /**
     * Empty: no intent extras are copied here. initializeViews therefore uses whatever the
     * annotated fields already hold, or 0 and null if nothing assigned them.
     */
    @Override
    protected void prepareData() {}

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_promotion_detail);
    }

    @Override
    protected void initializeData() {}

    @Override
    protected void initializeViews() {
        getTitleBar().setCustomTitleBar(-1);
        PromotionDetailV2ProtocalParam param = new PromotionDetailV2ProtocalParam();
        // Numeric fields become strings, so an unset inc_product_id or platform_type is sent as
        // "0", not as an empty string.
        param.setInc_product_id(String.valueOf(inc_product_id));
        param.setMall_product_id(mall_product_id);
        param.setPlatform_type(String.valueOf(platform_type));
        param.setC_code(c_code);
        param.setBiz_scene_id(biz_scene_id);
        String expire_time_string = "";
        // Only positive values are sent: expire_time 0 gives "", and 1500 gives "1500".
        if (expire_time > 0){
            expire_time_string = String.valueOf(expire_time);
        }
        param.setExpire_time(expire_time_string);
        // Reuses a PromotionDetailV2Fragment already in R.id.content, for example one restored
        // after recreation, instead of adding a second one on top.
        if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof PromotionDetailV2Fragment) {
            fragment = (PromotionDetailV2Fragment) getSupportFragmentManager().findFragmentById(R.id.content);
            return;
        }
        fragment = PromotionDetailV2Fragment.newInstance(param);
        // commitAllowingStateLoss lets the add proceed even after state has been saved; the
        // transaction is then missing from that saved state.
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commitAllowingStateLoss();
    }

    /**
     * The base class sees each map first, then the fragment receives it if attached.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final Map<String, Object> map) {
        LogUtil.d("PromotionDetailActivity==>onEventMainThread");
        super.onEventMainThread(map);
        if (fragment != null){
            fragment.onEventMainThread(map);
        }
    }

    /**
     * Starts from the base class map, or a new map if that is null, so the goods id is always
     * added to the non-null map that is returned.
     */
    @Override
    public HashMap<String, Object> buildGaExtra() {
        HashMap<String, Object> map = super.buildGaExtra();
        if (map == null){
            map = new HashMap<>();
        }
        LingganGaController.Companion.getInstance().addGoodsId(map,mall_product_id);
        return map;
    }

    /**
     * Set once by initJoinPoints; makeJP pairs it with this instance on each onDestroy.
     */
    private static JoinPoint.StaticPart onDestroyJoinPoint;

    /**
     * super.onDestroy is reached only through doAroundOnDestroy and onDestroyBody, before
     * FastClickUtil and DialogManager release this activity.
     */
    @Override
    protected void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        doAroundOnDestroy(this,joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
    static {
        // Runs at class initialization so both static parts exist before any join point is built.
        // Adding an initializer to onActivityResultJoinPoint, declared below, would overwrite the
        // value set here.
        initJoinPoints();
    }

    private static JoinPoint.StaticPart onActivityResultJoinPoint;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Arguments are boxed in declared order because the around method reads them by index.
        JoinPoint joinPoint = Factory.makeJP(onActivityResultJoinPoint, this, this, new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
        doAroundOnActivityResult(this, requestCode, resultCode, data, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Base class first, then the fragment if present, each receiving the same request code, result
     * code and data.
     */
    private void onActivityResultBody(int requestCode, int resultCode, Intent data, JoinPoint joinPoint) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null){
            fragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    // Around advice: runs the original body, then forwards the result to the float view,
    // the search dialog and the dialog dispatcher.
    private static final Object doAroundOnActivityResult(PromotionDetailV2Activity fixClass, int requestCode, int resultCode, Intent data,
                                                         JoinPoint joinPoint, AspectJFix aspectJFix, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtil.d("AspectJFix==>onActivityResult");
        // The body runs outside the try, so its exceptions propagate and skip forwarding;
        // forwarding failures are caught.
        fixClass.onActivityResultBody(requestCode, resultCode, data, proceedingJoinPoint);
        try {
            Object[] args = proceedingJoinPoint.getArgs();
            int argRequestCode = 0;
            int argResultCode = 0;
            Intent argData = null;
            if (args != null && args.length > 0) {
                for (int i = 0; i < args.length; i++) {
                    LogUtil.d("AspectJFix==>onActivityResult args:" + args[i]);
                }
            }
            // The result code and data are read only when exactly three arguments exist, which
            // onActivityResult always supplies; otherwise they stay 0 and null.
            if (args != null && args.length >= 1) {
                argRequestCode = (int) args[0];
                if (args.length == 3) {
                    argResultCode = (int) args[1];
                    argData = (Intent) args[2];
                }
            }
            Object target = proceedingJoinPoint.getTarget();
            if (target instanceof Activity) {
                Activity activity = (Activity) target;
                if (activity != null) {
                    // Only request code 2020 reaches FloatViewUtil; all results reach the search
                    // dialog service and DialogResultDispatcher.
                    if (2020 == argRequestCode) {
                        FloatViewUtil.getInstance().onActivityResult(activity);
                    }
                    ProtocolInterpreter.getDefault().create(ISyroRaSearchDialog.class).onActivityResult(activity, argRequestCode, argResultCode, argData);
                    DialogResultDispatcher.getInstance().onActivityResult(activity, argRequestCode, argResultCode, argData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e3) {

        }
        return null;
    }

    // Builds the static join points used by the woven onDestroy and onActivityResult.
    private static void initJoinPoints() {
        // Signature strings name modifier, method, declaring type, parameter types and names,
        // exceptions and return type, and must track any signature change.
        Factory factory = new Factory("PromotionDetailV2Activity.java", PromotionDetailV2Activity.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.quasalia.ui.cxdetail.activity.PromotionDetailV2Activity", "", "", "", "void"), 75);
        onActivityResultJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onActivityResult", "com.quasalia.ui.cxdetail.activity.PromotionDetailV2Activity", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 81);
    }

    // Around advice: runs the original body, then releases per-activity click and dialog state.
    private static final Object doAroundOnDestroy(PromotionDetailV2Activity fixClass, JoinPoint joinPoint, AspectJFix aspectJFix, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtil.d("AspectJFix==>onDestroyFix");
        // The body runs before recycling, and an exception from it skips FastClickUtil and
        // DialogManager cleanup.
        fixClass.onDestroyBody(proceedingJoinPoint);
        try {
            Object target = proceedingJoinPoint.getTarget();
            if (target != null && target instanceof Activity) {
                FastClickUtil.recycle((Activity) target);
                DialogManager.getInstance().recycle((Activity) target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Calls super.onDestroy, then closes all inputs held by the CommentInputController singleton.
     */
    private void onDestroyBody(JoinPoint joinPoint) {
        super.onDestroy();
        CommentInputController.getInstance().dismissAll();
    }
}
