/*
 * Hosts one PromotionDetailCommentFragment in R.id.content and relays EventBus maps, activity
 * results and the user's draft comment text to it. prepareData copies intent extras into fields,
 * and initializeViews then reads those fields to build the fragment and a
 * PromotionDetailProtocalParam. onDestroy and onActivityResult build AspectJ join points from
 * static parts set in the static initializer and pass them to static around methods. Those methods
 * run the real body first and then recycle per-activity utilities or dispatch the result to shared
 * handlers. Every forwarding method checks the shared fragment field for null.
 */
package com.quasalia.ui.cxdetail.activity;

import android.app.Activity;
import android.content.Intent;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.ui.cxdetail.controller.CommentInputController;
import com.quasalia.ui.cxdetail.fragment.PromotionDetailCommentFragment;
import com.quasalia.ui.cxdetail.listener.HistoryInputInterface;
import com.quasalia.utils.floatview.FloatViewUtil;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.view.dialog.dispatcher.DialogResultDispatcher;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.utils.FastClickUtil;
import com.syrora.protocol.ISyroRaSearchDialog;
import com.library.util.LogUtil;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements HistoryInputInterface by caching the last draft text and its line count in fields and
 * mirroring the text into the fragment.
 */
public class PromotionDetailCommentActivity extends AbsAppCompatActivity implements HistoryInputInterface {
    @ActivityProtocolExtra("id")
    private String mId;
    @ActivityProtocolExtra("ccode")
    private String mCcode;
    @ActivityProtocolExtra("TargetType")
    private int mTargetType;
    @ActivityProtocolExtra("floor")
    private int mFloor;
    @ActivityProtocolExtra("commentId")
    private int mCommentId;
    private static int testcount = 1;
    /**
     * Starts at -1 and is not read in prepareData, so it reaches the fragment unchanged unless
     * something else assigns it.
     */
    @ActivityProtocolExtra("openType")
    private int openType = -1;
    private PromotionDetailCommentFragment fragment;
    /**
     * Last draft text and line count passed to setUserHistoryInput; they stay null and 0 until the
     * first call.
     */
    private String mUserHistoryInput;
    private int mInputLineCount;
    /**
     * Neither this field nor mMallProductID is read in prepareData; both go as they are into
     * PromotionDetailProtocalParam.
     */
    @ActivityProtocolExtra("BelongMall")
    private String mBelongMall;
    @ActivityProtocolExtra("MallProductID")
    private String mMallProductID;

    /**
     * Overwrites five fields from the launching intent. A missing TargetType gives 1, a missing
     * floor gives -1, a missing commentId gives 0, and a missing string extra gives null. A null
     * intent leaves every field unchanged.
     */
    @Override
    protected void prepareData() {
        Intent intent = getIntent();
        if (null != intent){
            mId = intent.getStringExtra("id");
            mCcode = intent.getStringExtra("ccode");
            mTargetType = intent.getIntExtra("TargetType", 1);
            mFloor = intent.getIntExtra("floor",-1);
            mCommentId = intent.getIntExtra("commentId", 0);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_promotion_detail);
    }

    @Override
    protected void initializeViews() {
        // Registered here and unregistered in onDestroyBody, so this instance keeps receiving
        // events until onDestroy runs.
        EventBusHelper2.register(this);
        PromotionDetailProtocalParam protocalParam = new PromotionDetailProtocalParam(mBelongMall,mMallProductID);
        // If the fragment manager already holds a PromotionDetailCommentFragment in R.id.content,
        // for example after recreation from saved state, that fragment is reused. Adding a new one
        // would stack a second fragment in the same container.
        if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof PromotionDetailCommentFragment) {
            fragment = (PromotionDetailCommentFragment) getSupportFragmentManager().findFragmentById(R.id.content);
            return;
        }
        fragment = PromotionDetailCommentFragment.newInstance(mId ,mCcode,mTargetType, mFloor, mCommentId, openType,protocalParam);
        // commitAllowingStateLoss lets the add go through even after state has been saved, though
        // the transaction is then not part of that saved state.
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void initializeData() {

    }

    /**
     * Runs on the main thread: the base class handles the map first, then the same map goes to the
     * fragment if one is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(final Map<String, Object> map) {
        LogUtil.d("PromotionDetailActivity==>onEventMainThread");
        super.onEventMainThread(map);
        if (fragment != null){
            fragment.onEventMainThread(map);
        }
    }


    /**
     * Set once by initJoinPoints; makeJP pairs it with this instance on each onDestroy call.
     */
    private static JoinPoint.StaticPart onDestroyJoinPoint;

    /**
     * Does not call super directly. The around method runs onDestroyBody, which calls
     * super.onDestroy, and only afterwards recycles FastClickUtil and DialogManager state for this
     * activity.
     */
    @Override
    protected void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        doAroundOnDestroy(this,joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
    static {
        // Runs at class initialization, so both static parts are set before any instance builds a
        // join point. onActivityResultJoinPoint is declared below this block without an
        // initializer; giving it one would overwrite the value assigned here.
        initJoinPoints();
    }

    private static JoinPoint.StaticPart onActivityResultJoinPoint;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Boxes the three arguments into the join point in declared order;
        // doAroundOnActivityResult reads them back by position.
        JoinPoint joinPoint = Factory.makeJP(onActivityResultJoinPoint, this, this, new Object[]{Conversions.intObject(requestCode),Conversions.intObject(resultCode),data});
        doAroundOnActivityResult(this,requestCode,resultCode,data,joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Lets the base class handle the result, then hands the same three values to the fragment if
     * present.
     */
    private void onActivityResultBody(int requestCode, int resultCode, Intent data, JoinPoint joinPoint){
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null){
            fragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    // Around advice: runs the original body, then forwards the result to the float view,
    // the search dialog and the dialog dispatcher.
    private static final Object doAroundOnActivityResult(PromotionDetailCommentActivity fixClass,int requestCode, int resultCode, Intent data,
                                                         JoinPoint joinPoint, AspectJFix aspectJFix, ProceedingJoinPoint proceedingJoinPoint){
        LogUtil.d("AspectJFix==>onActivityResult");
        // The body runs outside the try, so an exception from it propagates and the forwarding is
        // skipped. Failures during forwarding are caught instead.
        fixClass.onActivityResultBody(requestCode, resultCode, data, proceedingJoinPoint);
        try {
            Object[] args = proceedingJoinPoint.getArgs();
            int argRequestCode = 0;
            int argResultCode = 0;
            Intent argData = null;
            if(args != null && args.length > 0){
                for (int i = 0; i < args.length; i++) {
                    LogUtil.d("AspectJFix==>onActivityResult args:"+args[i]);
                }
            }
            // The request code is read when at least one argument exists, and the result code and
            // data only when exactly three exist; otherwise they stay 0 and null. Here the join
            // point always carries three, so (2020, -1, data) yields argRequestCode 2020.
            if(args != null && args.length >= 1){
                argRequestCode = (int) args[0];
                if(args.length == 3){
                    argResultCode = (int) args[1];
                    argData = (Intent) args[2];
                }
            }
            Object target = proceedingJoinPoint.getTarget();
            if(target instanceof Activity){
                Activity activity = (Activity) target;
                if(activity != null){
                    // Only request code 2020 notifies FloatViewUtil, while every result, 2020
                    // included, also goes to the search dialog service and the dialog dispatcher.
                    if(2020 == argRequestCode){
                        FloatViewUtil.getInstance().onActivityResult(activity);
                    }
                    // The ISyroRaSearchDialog implementation is looked up through
                    // ProtocolInterpreter on every result rather than held in a field.
                    ProtocolInterpreter.getDefault().create(ISyroRaSearchDialog.class).onActivityResult(activity,argRequestCode,argResultCode,argData);
                    DialogResultDispatcher.getInstance().onActivityResult(activity,argRequestCode,argResultCode,argData);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable e3){

        }
        return  null;
    }

    @Override
    public int getInputLineCount() {
        return mInputLineCount;
    }

    @Override
    public String getUserHistoryInput() {
        return mUserHistoryInput;
    }

    /**
     * Keeps both values for the getters, but only the text is pushed to the fragment; the line
     * count stays on the activity.
     */
    @Override
    public void setUserHistoryInput(String historyInput, int lineNum) {
        mUserHistoryInput = historyInput;
        mInputLineCount = lineNum;
        if (fragment != null){
            fragment.setUserHistoryInput(historyInput);
        }
    }

    /**
     * Returns the target type after prepareData has applied its default of 1.
     */
    public int getTargetType() {
        return mTargetType;
    }

    // Builds the static join points used by the woven onDestroy and onActivityResult.
    private static void initJoinPoints() {
        // Each signature lists modifier, name, declaring type, parameter types, parameter names,
        // exceptions and return type, so these strings must follow any change to either method's
        // signature.
        Factory factory = new Factory("PromotionDetailCommentActivity.java", PromotionDetailCommentActivity.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.quasalia.ui.cxdetail.activity.PromotionDetailCommentActivity", "", "", "", "void"), 122);
        onActivityResultJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onActivityResult", "com.quasalia.ui.cxdetail.activity.PromotionDetailCommentActivity", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 129);
    }

    // Around advice: runs the original body, then releases per-activity click and dialog state.
    private static final Object doAroundOnDestroy(PromotionDetailCommentActivity fixClass, JoinPoint joinPoint, AspectJFix aspectJFix, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtil.d("AspectJFix==>onDestroyFix");
        // onDestroyBody runs first, so super.onDestroy, closing comment inputs and the EventBus
        // unregister all happen before recycling. An exception from the body skips the recycling.
        fixClass.onDestroyBody(proceedingJoinPoint);
        try {
            Object target = proceedingJoinPoint.getTarget();
            if(target != null && target instanceof Activity){
                FastClickUtil.recycle((Activity) target);
                DialogManager.getInstance().recycle((Activity) target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Closes all inputs held by the CommentInputController singleton, then drops the EventBus
     * subscription made in initializeViews.
     */
    private void onDestroyBody(JoinPoint joinPoint) {

        super.onDestroy();
        CommentInputController.getInstance().dismissAll();
        EventBusHelper2.unregister(this);
    }

}
