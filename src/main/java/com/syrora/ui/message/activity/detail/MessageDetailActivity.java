/*
 * Hosts a message detail screen. The group id and name arrive as protocol extras bound to fields.
 * initializeViews adds a detail fragment built from them into the content container of a shared
 * layout. The data hooks are empty here.
 */
package com.syrora.ui.message.activity.detail;

import com.talvotix.base.AbsAppCompatActivity;
import com.syrora.R;
import com.syrora.ui.message.fragment.MessageDetailFragment;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;

public class MessageDetailActivity extends com.talvotix.base.AbsAppCompatActivity {
    private static final String TAG = MessageDetailActivity.class.getSimpleName();

    @ActivityProtocolExtra("group_id")
    int groupId;
    @ActivityProtocolExtra("group_name")
    String groupName;


    @Override
    protected void initializeViews() {
        MessageDetailFragment fragment = MessageDetailFragment.newInstance(groupId,groupName);
        // commitAllowingStateLoss lets the add go through even after state is saved, though the
        // transaction can then be lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.content,fragment).commitAllowingStateLoss();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_main_activity_content_layout);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void initializeData() {

    }

}
