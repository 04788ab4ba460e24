/*
 * Shows the store list page: a title bar plus a LehuakaBusinessListFragment in the content area,
 * refreshed by StoreRefreshListenerManager notifications and EventBus map events. initializeData
 * registers with EventBus and the refresh manager, initializeViews adds the fragment with the
 * current tab_index, and onCreate sets up the title bar after the superclass onCreate.
 * onActivityResult and onDestroy each build an AspectJ join point and run the AspectJFix
 * around-advice. The advice does the result forwarding and then passes results to the float view,
 * search dialog and dialog dispatcher, or does the teardown and then releases FastClickUtil and
 * DialogManager references.
 */
package com.quasalia.ui.assistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.lehuaka.business.model.ITeQuanMallListGaParam;
import com.quasalia.lehuaka.order.fragment.LehuakaBusinessListFragment;
import com.quasalia.manager.StoreRefreshListenerManager;
import com.quasalia.ui.MainActivity;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.floatview.FloatViewUtil;
import com.quasalia.view.dialog.dispatcher.DialogResultDispatcher;
import com.talvotix.base.AbsAppCompatActivity;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.utils.FastClickUtil;
import com.syrora.protocol.ISyroRaSearchDialog;
import com.library.util.LogUtil;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.common.TitleBarCommon;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreActivity extends AbsAppCompatActivity implements StoreRefreshListenerManager.IListener, ITeQuanMallListGaParam {

    /**
     * Intent extra key for the entry type; a fromType of "0" hides the title bar's back button.
     */
    public static final String FROM = "jumpType";

    /**
     * Static join point parts for onActivityResult and onDestroy, built once when the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    /**
     * Tab to open in the list. EventBus events update it, and it is passed on to the fragment.
     */
    @ActivityProtocolExtra("tab_index")
    public String tab_index = "";

    @ActivityProtocolExtra(FROM)
    public String fromType = "0";
    private LehuakaBusinessListFragment businessListFragment;
    /**
     * Makes the first privilege-mall event a no-op, so only later ones refresh the list.
     */
    private boolean firstPrivilegeEvent = true;
    private StoreRefreshListenerManager refreshListenerManager;
    protected TitleBarCommon titleBar;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("StoreActivity.java", StoreActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onActivityResult", "com.quasalia.ui.assistant.StoreActivity",
                "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 149);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.quasalia.ui.assistant.StoreActivity", "", "", "", "void"), 164);
    }

    private void initTitle() {
        // Any failure, such as a missing head_layout view, is caught and printed, and the page is
        // left without title setup.
        try {
            //初始化TitleBar
            titleBar = (TitleBarCommon) findViewById(R.id.head_layout);
            titleBar.setLayoutInflater(ViewFactory.from(getApplicationContext()).getLayoutInflater()); //皮肤用的，必须加上
            titleBar.requestLayoutHeight();
            // The back listener, the styling and the title text are all applied only when the
            // title bar has a left button.
            if (titleBar.getLeftButtonView() != null) {
                titleBar.getLeftButtonView().setOnClickListener(new BackClickListener(this));
                titleBar.setBackgroundColor(getResources().getColor(R.color.black_f));
                titleBar.getViewBottomLine().setVisibility(View.GONE);//隐藏下划线
                // A non-empty tab name from MainActivity overrides the default title string.
                String name = TextUtils.isEmpty(MainActivity.nativeSCTabName) ? getResources().getString(R.string.native_fhsc_title) : MainActivity.nativeSCTabName;
                titleBar.setTitle(name);
                setStatusBarFix(findViewById(R.id.status_bar_fix), R.color.black_f, true);

                View backView = titleBar.getLeftButtonView();
                if (backView != null) {
                    // Because fromType defaults to "0", the back button stays hidden unless the
                    // extra supplies another value, such as "1".
                    backView.setVisibility("0".equals(fromType) ? View.GONE : View.VISIBLE);
                }
                View titleBg = titleBar.getTitleBarBg();
                if (null != titleBg) {
                    titleBg.setBackgroundResource(R.color.black_f);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final void onActivityResult_aroundBody0(StoreActivity activity, int requestCode, int resultCode,
            Intent data, JoinPoint joinPoint) {
        // The superclass result handling runs before the fragment receives the same result.
        activity.super$onActivityResult(requestCode, resultCode, data);
        if (activity.businessListFragment != null) {
            activity.businessListFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private static final Object onActivityResult_aroundBody1$advice(StoreActivity activity, int requestCode,
            int resultCode, Intent data, JoinPoint joinPoint, AspectJFix aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        LogUtil.d("AspectJFix==>onActivityResult");
        onActivityResult_aroundBody0(activity, requestCode, resultCode, data, proceedingJoinPoint);
        try {
            try {
                // The arguments are the ones boxed in onActivityResult, so the list always has
                // three entries: request code, result code and intent.
                Object[] args = proceedingJoinPoint.getArgs();
                if (args != null && args.length > 0) {
                    for (int index = 0; index < args.length; index++) {
                        LogUtil.d("AspectJFix==>onActivityResult args:" + args[index]);
                    }
                }
                int argRequestCode = 0;
                int argResultCode = 0;
                Intent argData = null;
                if (args != null && args.length >= 1) {
                    argRequestCode = (Integer) args[0];
                    if (args.length == 3) {
                        argResultCode = (Integer) args[1];
                        argData = (Intent) args[2];
                    }
                }
                // 把结果分发给悬浮窗、搜索弹窗和弹窗管理
                Object target = proceedingJoinPoint.getTarget();
                if (target instanceof Activity) {
                    Activity targetActivity = (Activity) target;
                    // Only request code 2020 reaches the float view; the search dialog and the
                    // dialog dispatcher receive every result.
                    if (2020 == argRequestCode) {
                        FloatViewUtil.getInstance().onActivityResult(targetActivity);
                    }
                    ProtocolInterpreter.getDefault().create(ISyroRaSearchDialog.class)
                            .onActivityResult(targetActivity, argRequestCode, argResultCode, argData);
                    DialogResultDispatcher.getInstance().onActivityResult(targetActivity, argRequestCode,
                            argResultCode, argData);
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } catch (Throwable ignored) {
            // 其余错误忽略
        }
        return null;
    }

    private static final void onDestroy_aroundBody2(StoreActivity activity, JoinPoint joinPoint) {
        activity.super$onDestroy();
        // Relies on initializeData having set refreshListenerManager. The listener and EventBus
        // registrations made there are undone here.
        activity.refreshListenerManager.removeListener(activity);
        EventBusHelper2.unregister(activity);
    }

    private static final Object onDestroy_aroundBody3$advice(StoreActivity activity, JoinPoint joinPoint,
            AspectJFix aspect, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtil.d("AspectJFix==>onDestroyFix");
        // The teardown runs before FastClickUtil and DialogManager release the target, which is
        // this activity.
        onDestroy_aroundBody2(activity, proceedingJoinPoint);
        // 页面销毁后释放快速点击和弹窗管理中对该页面的引用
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

    @Override
    protected void onDestroy() {
        // Builds the join point with this as both this and target, which is why the advice can
        // treat its target as this activity.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
        onDestroy_aroundBody3$advice(this, joinPoint, AspectJFix.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private void refreshFragmentData(){
        if( businessListFragment != null) {
            businessListFragment.requestData();
        }
    }

    @Override
    protected void initializeData() {
        // Registers for EventBus events and refresh notifications; onDestroy undoes both, so the
        // two methods must stay paired.
        EventBusHelper2.register(this);
        refreshListenerManager = StoreRefreshListenerManager.getInstance();
        refreshListenerManager.addListener(this);
    }

    @Override
    protected void initializeViews() {
        businessListFragment = new LehuakaBusinessListFragment();
        // The tab index is set on the fragment before the add is committed.
        businessListFragment.setTab_index(tab_index);
        // commitAllowingStateLoss lets the add proceed even after state has been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.content, businessListFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title setup follows the superclass onCreate and looks up head_layout by id.
        initTitle();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_store);
    }

    @Override
    protected void prepareData() {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the activity is hosted inside a parent activity, key events go to the parent and
        // its result is returned.
        if (getParent() != null) {
            return getParent().onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Boxes the three arguments so the advice can read them back from the join point.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this,
                new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
        onActivityResult_aroundBody1$advice(this, requestCode, resultCode, data, joinPoint, AspectJFix.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void StoreNotifyActivity() {
        // A refresh notification hides MainActivity's store tip and asks the fragment to request
        // its data again.
        hideStoreRedTip();
        refreshFragmentData();
    }

    @Override
    public String getPageTitleStr() {
        // Returns an empty string until initTitle has found the title bar, or when that lookup
        // found nothing.
        if (titleBar == null) {
            return "";
        } else {
            return titleBar.getTitleStr();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> map) {
        LogUtil.d("StoretActivity==>onEventMainThread");
        super.onEventMainThread(map);
        // The superclass handles the map first; a null map then stops any further processing.
        if (map == null) {
            return;
        }
        try {
            if (map.containsKey("event_bus_key_request_privilege_mall")) {
                // 第一次收到时不刷新
                if (firstPrivilegeEvent) {
                    firstPrivilegeEvent = false;
                    return;
                }
                updateTabIndex(map);
                refreshFragmentData();
            } else if (map.containsKey("event_bus_key_goto_main_mall_list_tab")) {
                // A tab switch event is ignored while the fragment does not yet exist. Otherwise
                // the tab is set and chooseLeftFromSchema is called.
                if ( businessListFragment != null) {
                    updateTabIndex(map);
                    businessListFragment.chooseLeftFromSchema();
                }
            }
		}catch (Throwable e){
			e.printStackTrace();
		}
	}

    private void updateTabIndex(Map<String, Object> scheme){
        try{
            // Only the tab-switch key is read, even for privilege events. Example: a value of "2"
            // sets both tab_index and the fragment's index to "2". A null value changes nothing,
            // and a value that is not a String throws a ClassCastException, which is caught and
            // printed.
            if (scheme.containsKey("event_bus_key_goto_main_mall_list_tab")){
                Object obj = scheme.get("event_bus_key_goto_main_mall_list_tab");
                String tabIdx = null == obj ? null : (String)obj;
				if( tabIdx!= null) {
					tab_index = tabIdx;
					if (businessListFragment != null) {
						businessListFragment.setTab_index(tabIdx);
					}
				}
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public void hideStoreRedTip() {
        if(MainActivity.getInstance() != null){
            if(null != MainActivity.getInstance().getStoreCircleTip()){
                // The tip is hidden only when it is currently visible; a missing MainActivity or
                // tip view is skipped.
                if(MainActivity.getInstance().getStoreCircleTip().getVisibility() == View.VISIBLE) {
                    MainActivity.getInstance().getStoreCircleTip().setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Lets the static advice bodies reach the superclass onActivityResult and onDestroy.
     */
    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

}
