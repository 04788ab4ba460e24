/*
 * Shows and changes one message group's notification switch. prepareData reads the group id and
 * name from the intent, and initializeViews builds the presenter, title bar, loading view and
 * listeners. initializeData asks the presenter for the current switch state. Presenter callbacks
 * set the checkbox and mirror its state into per-group preferences, and taps go through
 * MessageSwitchClickListener, which sends the new value. onDestroy is routed through an AspectJ
 * join point and closure into releaseOnDestroy, which runs the superclass destroy, detaches the
 * presenter, cancels a pending no-network runnable and unbinds the views.
 */
package com.syrora.ui.message.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quasalia.aspect.AspectJFix;
import com.talvotix.base.AbsAppCompatActivity;
import com.talvotix.presf.SharedPreferMagic;
import com.talvotix.utils.HandlerUtil;
import com.talvotix.view.LoadingView;
import com.syrora.R;
import com.syrora.message.presenter.MessageSettingPresenter;
import com.syrora.ui.message.entity.MessageSwitchGetBean;
import com.syrora.ui.message.entity.MessageSwitchSetBean;
import com.syrora.ui.message.view.IMessageSettingView;
import com.syrora.utils.ActivityUtil;
import com.syrora.utils.LoadingStateHelper;
import com.syrora.utils.reportburypoint.ReportUMClicksEventsManager;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.NetUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MainMessageSettingActivity extends AbsAppCompatActivity implements IMessageSettingView, LoadingView.OnSubmitBtnClickListener {
    public static final String GROUP_ID = "group_id";
    public static final String GROUP_NAME = "group_name";

    /**
     * Filled once by the static initializer and reused for every onDestroy call.
     */
    private static JoinPoint.StaticPart onDestroyStaticPart = null;

    @BindView(R.id.status_bar_fix)
    View status_bar_fix;
    @BindView(R.id.fl_back)
    FrameLayout fl_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.cbMessageSwitch)
    CheckBox cbMessageSwitch;

    private Unbinder unbinder;
    /**
     * 消息类型 2:服务通知
     **/
    public final static int MESSAGE_GROUP_ID_SERVICE = 2;

    static {
        // Runs at class load, so onDestroyStaticPart is set before any instance can be destroyed.
        initJoinPointStaticPart();
    }

    /**
     * Records a settings click event for the group, then starts this screen with the id and name
     * as extras that prepareData reads back.
     */
    public static void start(Activity context, int groupId, String groupName) {
        ReportUMClicksEventsManager.getInstance().trackTypeSettingsClick(context, groupName);
        Intent intent = new Intent(context, MainMessageSettingActivity.class);

        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(GROUP_NAME, groupName);

        ActivityUtil.startActivitySafely(context, intent);
    }

    MessageSettingPresenter presenter;
    private int titleBarHeight;

    @BindView(R.id.loadingView)
    LoadingView loadingView;

    int groupId;
    String groupName;

    /**
     * Kept in one field so the instance posted in onLoadingSubmitBtnClick is the same one removed
     * in releaseOnDestroy; a fresh method reference would not match.
     */
    private final Runnable showNoNetworkRunnable = this::showNoNetworkState;

    // Builds the AspectJ join point static part for onDestroy.
    private static void initJoinPointStaticPart() {
        Factory factory = new Factory("MainMessageSettingActivity.java", MainMessageSettingActivity.class);

        // Describes onDestroy as a no-argument void method execution of this class.
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                        "com.syrora.ui.message.activity.setting.MainMessageSettingActivity",
                        "", "", "", "void"), 121);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_main_activity_main_message_setting);
        // Binding right after the layout is set makes the @BindView fields usable in the later
        // view setup; the Unbinder is kept for releaseOnDestroy.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void prepareData() {
        Intent intent = getIntent();
        // Defaults to the service group when no id extra is present; groupName stays null if
        // absent.
        groupId = intent.getIntExtra(GROUP_ID, MESSAGE_GROUP_ID_SERVICE);
        groupName = intent.getStringExtra(GROUP_NAME);
    }


    private void createPresenter() {
        presenter = new MessageSettingPresenter(mActivity, this);
    }

    private void initTitleBar() {
        // Stored for initLoadingView, which runs next in initializeViews and hands it to the
        // loading view.
        titleBarHeight = (int) mActivity.getResources().getDimension(R.dimen.talvotix_title_bar_h);

        setStatusBarFix(status_bar_fix, R.color.fh_main_FAFAFA, true);
        fl_back.setVisibility(View.VISIBLE);
        tv_title.setText("消息设置");
    }

    private void initLoadingView() {
        loadingView.setScreenCenterY(titleBarHeight);
        // Stays in the loading state until a presenter callback calls showLoadingState.
        loadingView.showLoading();
        loadingView.setOnLoadingBtnClickListener(this);
    }

    private void initListener() {
        // throttleFirst keeps only the first back tap in each 500 ms window, so rapid taps call
        // finish once.
        RxView.clicks(fl_back).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> onBackClick(v));


        cbMessageSwitch.setOnClickListener(new MessageSwitchClickListener(this));
    }

    private void onBackClick(Void v) {
        finish();
    }

    private void showLoadingState(int result) {
        LoadingStateHelper.create().showWithFooter(loadingView, null, result);
    }

    private void showNoNetworkState() {
        loadingView.showNoNetwork();
    }

    @Override
    protected void initializeViews() {
        // Must run before initializeData, since getData sends nothing while presenter is null.
        createPresenter();
        initTitleBar();
        initLoadingView();
        initListener();
    }

    @Override
    protected void initializeData() {
        getData();
    }

    private void getData() {
        if (presenter != null) {
            presenter.loadMessageSwitch(groupId);
        }
    }

    // The onDestroy body runs as an AspectJ around closure (see releaseOnDestroy).
    @Override
    protected void onDestroy() {
        try {
            // Builds the runtime join point with this activity as both this and target, with no
            // arguments.
            JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
            // The teardown in releaseOnDestroy runs only when the AspectJ helper proceeds the
            // closure; the constant is passed through unchanged.
            AspectJFix.getInstance().fixActivityDestroy(
                    new DestroyAroundClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets any throwable from the aspect, checked ones included, leave onDestroy unchanged
            // even though it declares none.
            throw rethrow(throwable);
        }
    }

    static final void releaseOnDestroy(MainMessageSettingActivity activity, JoinPoint joinPoint) {
        // Superclass teardown comes first, before the presenter, handler callback and bindings are
        // released.
        activity.callSuperOnDestroy();

        MessageSettingPresenter presenter = activity.presenter;
        if (presenter != null) {
            presenter.detachView();
        }

        // Cancels a pending no-network display so it cannot reach the loading view after the views
        // are unbound.
        HandlerUtil.getHandler().removeCallbacks(activity.showNoNetworkRunnable);

        Unbinder unbinder = activity.unbinder;
        if (unbinder != null) {
            // Nulls the bound view fields; later callbacks find cbMessageSwitch null, which its
            // null checks tolerate.
            unbinder.unbind();
        }
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        // Retry button: shows loading again, then refetches if a network is available, or shows
        // the no-network state after 300 ms.
        loadingView.showLoading();
        if (NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            getData();
        } else {
            HandlerUtil.getHandler().postDelayed(showNoNetworkRunnable, 300);
        }
    }

    private void saveNotDisturbSetting(boolean isOpen) {
        // Keyed by group id, so each group keeps its own flag.
        SharedPreferMagic.getInstance().setOpenMessageXYNotDisturb(groupId, isOpen);
    }

    @Override
    public void showGetMessageSwitchView(MessageSwitchGetBean bean, int result) {
        // Runs before the null checks, so an empty or failed response still updates the loading
        // view.
        showLoadingState(result);
        if (bean == null) {
            return;
        }

        MessageSwitchGetBean.DataBean dataBean = bean.getData();
        if (dataBean == null) {
            return;
        }

        int switchStatus = dataBean.getSwitchStatus();

        if (cbMessageSwitch != null) {
            // Status 1 means on; any other value, e.g. 2, unchecks the box and stores false.
            cbMessageSwitch.setChecked(switchStatus == 1);
        }

        // Saved even when the checkbox is already unbound, keeping preferences in step with the
        // reply.
        saveNotDisturbSetting(switchStatus == 1);
    }

    @Override
    public void showSetMessageSwitchView(MessageSwitchSetBean bean, int result) {
        showLoadingState(result);
        if (bean == null) {
            return;
        }
        MessageSwitchSetBean.DataBean dataBean = bean.getData();
        if (dataBean == null) {
            return;
        }

        boolean isSettingSuc = dataBean.isSettingSuc();
        // The box already shows the tapped value, so on success its current state is saved; on
        // failure nothing is stored and the box is left as is.
        if (isSettingSuc) {
            if (cbMessageSwitch != null) {
                saveNotDisturbSetting(cbMessageSwitch.isChecked());
            }
        }
    }

    // Rethrows a throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the given throwable itself is thrown; the return type lets
        // callers write throw rethrow(...).
        throw (T) thrown;
    }

    private void callSuperOnDestroy() {
        // Gives the static releaseOnDestroy a way to run the superclass onDestroy, which it cannot
        // call directly.
        super.onDestroy();
    }
}
