/*
 * Hosts the task center fragment in an activity, refreshes its task list when the user comes back
 * to the screen, and passes every touch position to SignTipsViewManager.
 */
package com.quasalia.task.ui.activity;

import android.view.MotionEvent;

import com.quasalia.task.R;
import com.quasalia.task.manager.SignTipsViewManager;
import com.quasalia.task.ui.fragment.TaskCenterFragment;
import com.talvotix.base.AbsAppCompatActivity;

/**
 * <p>Description    任务中心页面</p>
 */
public class TaskCenterActivity extends AbsAppCompatActivity {
    private boolean skipNextResume = true;//是否跳过下次的onResume,用来规避onCreate和第一次onResume
    private TaskCenterFragment taskFragment;

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_task_activity_native_task);
    }

    @Override
    protected void initializeViews() {
        // Keeps a reference to the fragment so onResume can refresh it; commitAllowingStateLoss
        // lets the add go through even if state was already saved.
        taskFragment = TaskCenterFragment.newInstanceByActivityParent();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.contentView, taskFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void initializeData() {
    }

    @Override
    protected void prepareData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // skipNextResume starts true, so the first resume after creation only clears the flag;
        // every later resume refreshes the list.
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }
        if (taskFragment != null) {
            taskFragment.refreshTaskListData();
        }
    }

    /**
     * @description 处理我的里面的签签赚信息框
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Raw coordinates are relative to the screen, and the event still goes to super, so the
        // tips check never consumes a touch.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        SignTipsViewManager.getInstance().dismissIfOutside(x,y);
        return super.dispatchTouchEvent(event);
    }
}
