/*
 * Hosts a NativeTaskFragment and passes activity-level input on to it and to shared helpers.
 * initializeViews builds the fragment from the jumpType and tab_name values that prepareData
 * stored. Activity results, EventBus map events and touches are relayed to the fragment and to
 * helpers, and key presses go to a parent activity when one exists. Registration with
 * EventBusHelper2 in initializeViews is paired with unregistration in onDestroy.
 */
package com.quasalia.ui.task;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.quasalia.R;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.task.view.SignTipsViewManager;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.floatview.FloatViewUtil;
import com.quasalia.view.dialog.dispatch.DialogResultDispatcher;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.utils.FastClickUtil;
import com.syrora.protocol.ISyroRaSearchDialog;
import com.library.util.LogUtil;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class NativeTaskActivity extends AbsAppCompatActivity {
    private NativeTaskFragment fragment;
    private int jumpType;
    private String tabName;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_native_task);
    }

    @Override
    protected void prepareData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves jumpType at 0, and a null intent also leaves tabName null;
            // both are handed to the fragment unchanged.
            jumpType = intent.getIntExtra("jumpType", 0);
            tabName = intent.getStringExtra("tab_name");
        }
    }

    @Override
    protected void initializeViews() {
        EventBusHelper2.register(this);
        fragment = NativeTaskFragment.newInstance(jumpType, tabName);
        // commitAllowingStateLoss lets the add go through even after the state has been saved,
        // instead of throwing IllegalStateException, at the cost that the addition may not survive
        // a restore.
        getSupportFragmentManager().beginTransaction().add(R.id.contentView, fragment).commitAllowingStateLoss();
        // The search pop-up is turned off only when this activity is embedded in MainActivity;
        // standalone or with any other parent it stays on.
        if (getParent() != null && getParent() instanceof MainActivity) {
            setIsShowSearchPopUp(false);
        } else {
            setIsShowSearchPopUp(true);
        }
    }

    /**
     * 处理触屏事件，以处理是否点击签到提示区外区域使之取消显示
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Raw coordinates are screen-relative rather than view-relative, and the event is still
        // passed on afterwards, so touches behave as usual.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        SignTipsViewManager.getInstance().dismissIfOutside(x, y);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void initializeData() {

    }

    @Override
    protected void onDestroy() {
        LogUtil.d("AspectJFix==>onDestroyFix");
        EventBusHelper2.unregister(this);
        super.onDestroy();
        // 释放与当前 Activity 关联的资源
        try {
            FastClickUtil.recycle(this);
            DialogManager.getInstance().recycle(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("AspectJFix==>onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);

        // fragment stays null until initializeViews has run, hence the check.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        // 将结果继续分发给悬浮窗、搜索弹窗和对话框
        try {
            Object[] args = new Object[]{requestCode, resultCode, data};
            for (Object arg : args) {
                LogUtil.d("AspectJFix==>onActivityResult args:" + arg);
            }
            // Only request code 2020 reaches the float view; every result still goes to the search
            // dialog and the dialog dispatcher below.
            if (2020 == requestCode) {
                FloatViewUtil.getInstance().onActivityResult(this);
            }
            ProtocolInterpreter.getDefault().create(ISyroRaSearchDialog.class)
                    .onActivityResult(this, requestCode, resultCode, data);
            DialogResultDispatcher.getInstance().onActivityResult(this, requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When embedded, the parent handles the key entirely, and this activity's own handling is
        // skipped.
        if (getParent() != null) {
            return getParent().onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> payMap) {
        LogUtil.d("PromotionDetailActivity==>onEventMainThread");
        // The base class handles the map first, then the fragment gets the same map.
        super.onEventMainThread(payMap);
        if (fragment != null) {
            fragment.onEventMainThread(payMap);
        }
    }
}
