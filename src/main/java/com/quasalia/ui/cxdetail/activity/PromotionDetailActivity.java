/*
 * Hosts the promotion detail page. It reads the id, code, target type, floor and comment id from
 * the launching Intent, adds a PromotionDetailFragment for them, and forwards EventBus events and
 * activity results to that fragment. Activity results and destruction pass through an AspectJ
 * advice pattern. The override builds a JoinPoint and calls a static advice, which first runs the
 * real body. It then notifies the float-view, search-dialog and dialog-result helpers, or recycles
 * click and dialog state. EventBus registration happens in initializeViews and is undone in
 * onDestroyBody. The activity also keeps the user's last comment input and supplies analytics
 * extras with the goods id.
 */
package com.quasalia.ui.cxdetail.activity;

import android.app.Activity;
import android.content.Intent;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.ui.cxdetail.controller.CommentInputController;
import com.quasalia.ui.cxdetail.fragment.PromotionDetailFragment;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.floatview.FloatViewUtil;
import com.quasalia.view.dialog.dispatcher.DialogResultDispatcher;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.utils.FastClickUtil;
import com.talvotix.utils.ga.controller.LingganGaController;
import com.syrora.protocol.ISyroRaSearchDialog;
import com.library.util.LogUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.watch.GetGaExtraInterface;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PromotionDetailActivity extends AbsAppCompatActivity implements GetGaExtraInterface {

    /**
     * 单贴id
     */
    @ActivityProtocolExtra("id")
    private String mId;
    /**
     * Filled only from the protocol extra, never by prepareData, and used both for the fragment's
     * protocol param and for the analytics goods id.
     */
    @ActivityProtocolExtra("MallProductID")
    private String mMallProductID;
    /**
     * 评论id
     */
    @ActivityProtocolExtra("commentId")
    private int mCommentId;
    @ActivityProtocolExtra("ccode")
    private String mCcode;
    @ActivityProtocolExtra("floor")
    private int mFloor;
    @ActivityProtocolExtra("TargetType")
    private int mTargetType;
    /**
     * Also filled only from the protocol extra; it reaches the fragment together with the mall
     * product id.
     */
    @ActivityProtocolExtra("BelongMall")
    private String mBelongMall;
    /**
     * Last comment draft and its line count, held on the activity until setUserHistoryInput
     * replaces them.
     */
    private String mUserHistoryInput;
    private int mInputLineCount;

    private PromotionDetailFragment fragment;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_promotion_detail);
    }

    @Override
    protected void initializeViews() {
        EventBusHelper2.register(this);
        // A fragment already in R.id.content, as after the activity is recreated, is reused
        // instead of adding a second one on top.
        if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof PromotionDetailFragment) {
            fragment = (PromotionDetailFragment) getSupportFragmentManager().findFragmentById(R.id.content);
            return;
        }
        fragment = PromotionDetailFragment.newInstance(mId, mCcode, mTargetType, mFloor, mCommentId, new PromotionDetailProtocalParam(mBelongMall, mMallProductID));
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of it being lost on a later restore.
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void initializeData() {

    }

    @Override
    protected void prepareData() {
        // Overwrites these fields from the Intent extras, with defaults when absent: TargetType 1,
        // floor -1, commentId 0, and null for id and ccode. A null Intent leaves the fields as
        // they were.
        Intent intent = getIntent();
        if (intent != null) {
            mId = intent.getStringExtra("id");
            mCcode = intent.getStringExtra("ccode");
            mTargetType = intent.getIntExtra("TargetType", 1);
            mFloor = intent.getIntExtra("floor", -1);
            mCommentId = intent.getIntExtra("commentId", 0);
        }
    }


    /**
     * Static, so the count is shared by every instance of the activity in the process.
     */
    private static int testcount = 1;

    /**
     * Only in debug config: reopens the page through the router after rewriting the native
     * promotion detail path to the item detail path in the "uri-call-all" extra.
     */
    private void testToNewActivity() {

        if (ConfigManager.isDebug(AppContextHolder.getContext())) {
            testcount++;

            String uriCallAll = getIntent().getStringExtra("uri-call-all");
            uriCallAll = uriCallAll.replace("/native/promotion/detail", "/item/detail/page");
            QuavolixDilutions.getInstance().openPath(uriCallAll);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The arguments are boxed into the JoinPoint so the advice can read them back. The static
        // part must already be set by the static initializer.
        JoinPoint point = Factory.makeJP(joinPointOnActivityResult, this, this,
                new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
        onActivityResultAdvice(this, requestCode, resultCode, data, point, AspectJFix.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(Map<String, Object> map) {
        LogUtil.d("PromotionDetailActivity==>onEventMainThread");
        super.onEventMainThread(map);

        if (fragment != null) {
            fragment.onEventMainThread(map);
        }
    }

    @Override
    protected void onDestroy() {
        // Delegates to the advice, which runs super.onDestroy and cleanup before recycling
        // per-activity helpers.
        JoinPoint point = Factory.makeJP(joinPointOnDestroy, this, this);
        onDestroyAdvice(this, point, AspectJFix.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * 设置用户上一次输入的内容
     *
     * @param userHistoryInput 用户输入的内容
     * @param lineCount        用户上次输入的行数
     */
    public void setUserHistoryInput(String userHistoryInput, int lineCount) {
        this.mUserHistoryInput = userHistoryInput;
        this.mInputLineCount = lineCount;
    }

    public String getUserHistoryInput() {
        return mUserHistoryInput;
    }

    public int getInputLineCount() {
        return mInputLineCount;
    }

    public int getTargetType() {
        return mTargetType;
    }

    @Override
    public HashMap<String, Object> buildGaExtra(HashMap<String, Object> extra) {
        if (extra == null) {
            extra = new HashMap<>();
        }
        super.buildGaExtra(extra);
        LingganGaController.Companion.getInstance().addGoodsId(extra, mMallProductID);
        return extra;
    }

    private static JoinPoint.StaticPart joinPointOnDestroy;
    private static JoinPoint.StaticPart joinPointOnActivityResult;

    static {
        // Runs once when the class loads, so both static parts exist before any onActivityResult
        // or onDestroy call uses them.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PromotionDetailActivity.java", PromotionDetailActivity.class);
        joinPointOnDestroy = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onDestroy", "com.quasalia.ui.cxdetail.activity.PromotionDetailActivity", "", "", "", "void"), 134);
        joinPointOnActivityResult = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onActivityResult", "com.quasalia.ui.cxdetail.activity.PromotionDetailActivity", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 141);
    }

    /**
     * The real result handling: the base class first, then the fragment, which receives results
     * only once it has been created.
     */
    private void onActivityResultBody(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Runs the body, then reads the arguments back from the join point. The request code comes
     * from the first argument; the result code and data are read only when exactly three arguments
     * are present, and stay 0 and null otherwise. For example, args (2020, -1, data) notify the
     * float view, and then the search dialog and dialog dispatcher receive 2020, -1 and data.
     */
    private static final Object onActivityResultAdvice(PromotionDetailActivity activity, int requestCode, int resultCode, Intent data, JoinPoint joinPoint, AspectJFix aspectJFix, ProceedingJoinPoint proceedingJoinPoint) {

        LogUtil.d("AspectJFix==>onActivityResult");
        activity.onActivityResultBody(requestCode, resultCode, data);

        try {
            Object[] args = proceedingJoinPoint.getArgs();
            if (args != null && args.length > 0) {
                for (int i = 0; i < args.length; i++) {
                    LogUtil.d("AspectJFix==>onActivityResult args:" + args[i]);
                }
            }
            int requestCodeHook = 0;
            int resultCodeHook = 0;
            Intent dataHook = null;
            if (args != null && args.length >= 1) {
                // The cast unboxes an Integer; a non-integer argument would throw here and be
                // caught below, skipping all dispatch.
                requestCodeHook = (int) args[0];
                if (args.length == 3) {
                    resultCodeHook = (int) args[1];
                    dataHook = (Intent) args[2];
                }
            }
            Object obj = proceedingJoinPoint.getTarget();

            if (obj instanceof Activity) {
                Activity owner = (Activity) obj;
                if (owner != null) {
                    // 请求码 2020 是浮窗Activity回调
                    if (2020 == requestCodeHook) {
                        FloatViewUtil.getInstance().onActivityResult(owner);
                    }
                    // The search dialog protocol and the dialog dispatcher see every result, not
                    // only request code 2020.
                    ProtocolInterpreter.getDefault().create(ISyroRaSearchDialog.class).onActivityResult(owner, requestCodeHook, resultCodeHook, dataHook);

                    DialogResultDispatcher.getInstance().dispatchActivityResult(owner, requestCodeHook, resultCodeHook, dataHook);
                }
            }
        } catch (Exception e) {
            // Exceptions are printed, while any other Throwable is swallowed without logging; the
            // advice returns null either way.
            e.printStackTrace();
        } catch (Throwable throwable) {
        }
        return null;
    }

    /**
     * Base teardown runs first. Then open comment inputs are dismissed and the EventBus
     * registration from initializeViews is released, so no event reaches a destroyed activity.
     */
    private void onDestroyBody() {
        super.onDestroy();

        CommentInputController.getInstance().dismissAll();
        EventBusHelper2.unregister(this);
    }

    /**
     * Runs the body, then recycles the fast-click and dialog manager state tied to the target
     * activity. Failures in that recycling are printed and do not undo the body's teardown.
     */
    private static final Object onDestroyAdvice(PromotionDetailActivity activity, JoinPoint joinPoint, AspectJFix aspectJFix, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtil.d("AspectJFix==>onDestroyFix");

        activity.onDestroyBody();

        try {
            Object owner = proceedingJoinPoint.getTarget();

            if (owner != null) {
                if (owner instanceof Activity) {
                    FastClickUtil.recycle((Activity) owner);
                    DialogManager.getInstance().recycle((Activity) owner);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
