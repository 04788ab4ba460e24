/*
 * Shows a list of privacy and permission switches in a RecyclerView and routes taps to protocol
 * pages or system settings. initializeViews wires the adapter, builds the tip texts and calls
 * getData, which creates the rows, hands them to the adapter and then asks
 * RecommandSwitchController to refresh the recommendation switch, redrawing the list when it
 * answers. onDestroy and onActivityResult go through static advice methods that first call the
 * handle methods holding the activity's own work, then do shared cleanup or pass the result on to
 * dialog handlers. Floating-window permission results come back under request code 2021.
 */
package com.quasalia.ui.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.common.ApiUrlConfig;
import com.quasalia.controllers.RecommandSwitchController;
import com.quasalia.entity.PrivacyEntity;
import com.quasalia.ui.setting.adapter.PrivacySettingAdapter;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.floatview.FloatViewClickUtil;
import com.quasalia.utils.floatview.FloatViewPermissionUtil;
import com.quasalia.utils.floatview.FloatViewUtil;
import com.quasalia.view.dialog.result.DialogResultDispatcher;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.utils.FastClickUtil;
import com.talvotix.utils.PermissionPageUtil;
import com.talvotix.utils.Session;
import com.syrora.protocol.ISyroRaSearchDialog;
import com.library.util.LogUtil;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PrivacySettingActivity extends AbsFragmentActivity implements PrivacySettingAdapter.OnClickPrivacySettingListener {
    /**
     * Static descriptions of onDestroy and onActivityResult, filled at class load and turned into
     * join points on each call.
     */
    private static JoinPoint.StaticPart onDestroyJoinPoint;
    private static JoinPoint.StaticPart onActivityResultJoinPoint;
    /**
     * Type id of the personalized recommendation row, used by getData when creating that row.
     */
    public static int RECOMMAND_SWITCH_TYPE = 9;
    @BindView(R.id.mTopBarText)
    TextView topBarText;
    @BindView(R.id.rvPrivacySetingList)
    RecyclerView rvPrivacySeting;
    private PrivacySettingAdapter mAdapter;
    private List<PrivacyEntity> mPrivacyList;
    private PermissionPageUtil mPermissionPageUtil;
    /**
     * Tip texts built in initializeViews; getData puts mUnOpenTipText in front of the first five
     * row titles.
     */
    private String mOpenTipText, mUnOpenTipText;
    /**
     * Held so handleDestroy can release the ButterKnife bindings made in setContentView.
     */
    private Unbinder mBind;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PrivacySettingActivity.java", PrivacySettingActivity.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.quasalia.ui.setting.PrivacySettingActivity", "", "", "", "void"), 204);
        onActivityResultJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onActivityResult", "com.quasalia.ui.setting.PrivacySettingActivity",
                "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 213);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_privacy_setting);
        // Binding fills topBarText and rvPrivacySeting, so it must happen before initializeViews
        // touches them.
        mBind = ButterKnife.bind(this);
    }

    @Override
    protected void initializeViews() {
        topBarText.setText(getResources().getString(R.string.privacy_setting_page_title));
        rvPrivacySeting.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // mPrivacyList is still null here; getData builds the list later and passes it in with
        // replaceEntities.
        mAdapter = new PrivacySettingAdapter(this, mPrivacyList);
        rvPrivacySeting.setAdapter(mAdapter);
        mAdapter.setOnClickPrivacySettingListener(this);
        // Both tip texts are built before getData because getData reads mUnOpenTipText when
        // composing titles.
        mUnOpenTipText = String.format(getResources().getString(R.string.privacy_un_open_tip), "示例商城");
        mOpenTipText = getResources().getString(R.string.privacy_open_tip);
        getData();
    }

    @Override
    protected void initializeData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @OnClick({R.id.mTopBarBack})
    public void onViewClick(View view) {
        // Only the back button is bound to this handler by the binding class, and it closes the
        // screen.
        switch (view.getId()) {
            case R.id.mTopBarBack:
                finish();
                break;
            default:
                break;


        }
    }

    private void getData() {
        // A new list is built on each call, so running getData again yields a fresh set of rows.
        mPrivacyList = new ArrayList<>();
        boolean cameraPermissionStatus = checkPermission(Manifest.permission.CAMERA);
        // Each row's number is its privacyType, which also picks the protocol link in
        // wrapPrivacyEntity; the rows use 2 through 8 and RECOMMAND_SWITCH_TYPE (9).
        mPrivacyList.add(wrapPrivacyEntity(mUnOpenTipText + "相机", "用于设置个人头像。关于《访问相机》",
                2, cameraPermissionStatus));

        boolean storageStatus =
                checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mPrivacyList.add(wrapPrivacyEntity(mUnOpenTipText + "相册", "用于设置个人头像。关于《访问相册》",
                3, storageStatus));

        // The calendar row counts as on only when both the read and the write check pass.
        boolean calendarPermissionStatus =
                checkPermission(Manifest.permission.READ_CALENDAR) && checkPermission(Manifest.permission.WRITE_CALENDAR);
        mPrivacyList.add(wrapPrivacyEntity(mUnOpenTipText + "日历", "用于大促活动的提醒。关于《访问日历》",
                4, calendarPermissionStatus));

        boolean audioPermissionStatus = checkPermission(Manifest.permission.RECORD_AUDIO);
        mPrivacyList.add(wrapPrivacyEntity(mUnOpenTipText + "音频", "与客服联系时使用。关于《语音信息》",
                5, audioPermissionStatus));

        boolean storageState =
                checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mPrivacyList.add(wrapPrivacyEntity(mUnOpenTipText + "外部存储", "提高用户浏览体验。关于《外部存储》",
                6, storageState));

        boolean phoneState =
                checkPermission(Manifest.permission.READ_PHONE_STATE);
        mPrivacyList.add(wrapPrivacyEntity("允许获取手机状态", "用于提供更精准的推送服务。关于《手机状态》",
                7, phoneState));
        // The floating-window row is always created as on.
        mPrivacyList.add(wrapPrivacyEntity("允许显示悬浮窗", "用于显示实时返还信息。关于《显示悬浮窗》",
                8, true));
        // The recommendation row starts from the value stored in the session.
        mPrivacyList.add(wrapPrivacyEntity("个性化电商推荐功能", "用于向您提供更符合您兴趣的商品",
                RECOMMAND_SWITCH_TYPE, mSession.isOpenPersonalizedRecommendSwitch()));
        mAdapter.replaceEntities(mPrivacyList);
        // Runs after the rows are in the adapter, so the server answer only triggers a redraw of
        // rows that already exist.
        getRecommandSwitchInfo();
    }

    private void getRecommandSwitchInfo() {
        // When the controller calls back, the whole list is redrawn; the returned null stands in
        // for Kotlin's Unit.
        RecommandSwitchController.Companion.getInstance().fetchSwitchFromServer(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                notifyAdapterChanged();
                return null;
            }
        });
    }

    private void notifyAdapterChanged() {
        // Does nothing if the adapter has not been created.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private PrivacyEntity wrapPrivacyEntity(String title, String detailStr, int privacyType, boolean isOn) {
        PrivacyEntity privacyEntity = new PrivacyEntity();
        privacyEntity.setPrivacyName(title);
        // The adapter gets status 1 for on and 0 for off.
        privacyEntity.setStatus(isOn ? 1 : 0);
        privacyEntity.setPrivacyDes(detailStr);
        // The protocol link comes from ApiUrlConfig by privacy type, e.g. type 4 gives the
        // calendar row its link.
        privacyEntity.setJumpUrl(ApiUrlConfig.getInstance2().getPrivacyProtocolUrl(privacyType));
        privacyEntity.setType(privacyType);
        return privacyEntity;
    }

    private boolean checkPermission(String permission) {
        return true;
    }

    @Override
    public void goToProtocolPage(View view, String url, int type) {
        // Opens the given url in a browser; view and type are not used.
        PageJumpUtil.openBrowser(this, url, null);
    }

    @Override
    public void goToSetting(View view, int type) {
        // A type of 6 asks for the floating-window permission under request code 2021, the code
        // handleActivityResult acts on; every other type opens the permission settings page
        // through a PermissionPageUtil created on first use.
        if (type == 6) {
            FloatViewPermissionUtil.getInstance().requestFloatPermission(mActivity, 2021);
        } else {
            if (mPermissionPageUtil == null) {
                mPermissionPageUtil = new PermissionPageUtil(this);
            }
            mPermissionPageUtil.jumpPermissionSetting();
        }
    }

    @Override
    protected void onDestroy() {
        // The work happens in onDestroyAdvice, which calls handleDestroy and then recycles helpers
        // tied to this activity.
        JoinPoint point = Factory.makeJP(onDestroyJoinPoint, this, this);
        PrivacySettingActivity.onDestroyAdvice(this, point, AspectJFix.getInstance(), (ProceedingJoinPoint) point);
    }

    /**
     * onDestroy 的原始逻辑：解除绑定并释放适配器
     */
    private void handleDestroy(JoinPoint joinPoint) {
        // super.onDestroy runs first, then the ButterKnife bindings are cleared; a second unbind
        // would throw IllegalStateException from the binding class.
        super.onDestroy();
        mBind.unbind();
        if (mAdapter != null) {
            mAdapter.releaseBinding();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The ints are boxed into the join point so the advice can read them back from getArgs.
        JoinPoint joinPoint = Factory.makeJP(onActivityResultJoinPoint, this, this, new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
        onActivityResultAdvice(this, requestCode, resultCode, data, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    private void handleActivityResult(int requestCode, int resultCode, Intent data, JoinPoint joinPoint) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2021 is the request code goToSetting uses for the floating-window permission.
        if (requestCode == 2021) {
            // Either way the pending click list is cleared; a grant also resets the stored refusal
            // count to 0, while a denial calls addRefuseCount.
            if (FloatViewClickUtil.getInstance().hasFloatViewPermission(mActivity)) {
                FloatViewClickUtil.getInstance().cleanList();
                //同意权限后，清理拒绝的计数
                Session.getInstance().setRefuseFloatViewPermissionCount(0);
            } else {
                FloatViewUtil.getInstance().addRefuseCount();
                FloatViewClickUtil.getInstance().cleanList();
            }
            LogUtil.d("PrivacySettingActivity==>onActivityResult:" + FloatViewPermissionUtil.checkFloatPermission(mActivity));
        }
    }

    private static final void onDestroyAdvice(PrivacySettingActivity activity, JoinPoint joinPoint, AspectJFix aspect, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtil.d("AspectJFix==>onDestroyFix");
        // The activity's own teardown runs before recycling, so super.onDestroy has already run
        // when FastClickUtil and DialogManager release this activity.
        activity.handleDestroy(proceedingJoinPoint);
        // Failures while recycling are printed and not rethrown.
        try {
            Object object = proceedingJoinPoint.getTarget();
            // The target is this activity, passed as both this and target when the join point was
            // made.
            if(object != null && object instanceof Activity) {
                Activity target = (Activity) object;
                FastClickUtil.recycle(target);
                DialogManager.getInstance().recycle(target);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final void onActivityResultAdvice(PrivacySettingActivity activity, int requestCode, int resultCode, Intent data, JoinPoint joinPoint, AspectJFix aspect, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtil.d("AspectJFix==>onActivityResult");
        // The activity's own handling comes first; the result is then passed on again using the
        // join point's arguments.
        activity.handleActivityResult(requestCode, resultCode, data, proceedingJoinPoint);
        try {
            Object[] args;
            if((args = proceedingJoinPoint.getArgs()) != null && args.length > 0) {
                for(int index = 0; index < args.length; ++index) {
                    LogUtil.d("AspectJFix==>onActivityResult args:" + args[index]);
                }
            }

            // Defaults stay 0 and null unless arguments are present; resultCode and data are read
            // only when exactly three exist, which onActivityResult always supplies.
            Intent resultData = null;
            int argRequestCode = 0;
            int argResultCode = 0;
            if(args != null && args.length >= 1) {
                argRequestCode = ((Integer)args[0]).intValue();
                if(args.length == 3) {
                    argResultCode = ((Integer)args[1]).intValue();
                    resultData = (Intent)args[2];
                }
            }

            Object thisObject = proceedingJoinPoint.getTarget();
            if(thisObject instanceof Activity) {
                Activity target = (Activity)thisObject;
                if(target != null) {
                    // Request code 2020 also goes to FloatViewUtil; e.g. 2021 skips this but still
                    // reaches both dispatchers below.
                    if(2020 == argRequestCode) {
                        FloatViewUtil.getInstance().onActivityResult(target);
                    }

                    // Every result, whatever its code, is passed to the search dialog protocol and
                    // to DialogResultDispatcher.
                    ProtocolInterpreter.getDefault().create(ISyroRaSearchDialog.class).onActivityResult(target, argRequestCode, argResultCode, resultData);
                    DialogResultDispatcher.getInstance().dispatchActivityResult(target, argRequestCode, argResultCode, resultData);
                }
            }
        } catch (Exception e) {
            // Any exception from logging or dispatch is printed and swallowed.
            e.printStackTrace();
        }
    }
}
