/*
 * Hosts a MainMessageFragment, created with the title "消息", in the R.id.content container of the
 * shared content layout; prepareData and initializeData do nothing.
 */
package com.velromex.ui.activity;

import com.talvotix.base.AbsAppCompatActivity;
import com.velromex.R;
import com.velromex.ui.fragment.MainMessageFragment;

public class MessageCenterActivity extends AbsAppCompatActivity {

    @Override
    protected void prepareData() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_message_activity_content_layout);
    }

    @Override
    protected void initializeViews() {
        MainMessageFragment mainMessageFragment = MainMessageFragment.newInstance("消息");
        // commitAllowingStateLoss lets the add go through even after the state has been saved, at
        // the cost that this add may be lost if the activity is later restored.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content, mainMessageFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void initializeData() {

    }
}
