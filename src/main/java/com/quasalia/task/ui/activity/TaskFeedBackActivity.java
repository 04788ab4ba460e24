/*
 * Shows the problem feedback fragment inside the same single-container layout as the task center,
 * passing it the task type.
 */
package com.quasalia.task.ui.activity;

import com.quasalia.task.R;
import com.quasalia.task.ui.fragment.TaskFeedBackFragment;
import com.talvotix.base.AbsAppCompatActivity;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;

/**
 * <p>Description   问题反馈界面</p>
 */
public class TaskFeedBackActivity extends AbsAppCompatActivity {

    @ActivityProtocolExtra("task_type")
    int taskType;

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_task_activity_native_task);
    }

    @Override
    protected void initializeViews() {
        // Passes taskType, bound from the task_type extra by its annotation, on to the fragment it
        // creates.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.contentView, TaskFeedBackFragment.newInstance(taskType))
                .commitAllowingStateLoss();
    }

    @Override
    protected void initializeData() {
    }

    @Override
    protected void prepareData() {
    }
}
