/*
 * Shows a MessageDetailFragment whose arguments depend on the app flavour. FH reads messageType
 * and messageTypeText from the intent in prepareData. The other flavours use groupId and
 * groupName, which are filled through @ActivityProtocolExtra.
 */
package com.velromex.ui.activity.detail;

import android.content.Intent;

import com.talvotix.base.AbsAppCompatActivity;
import com.velromex.R;
import com.velromex.ui.fragment.MessageDetailFragment;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;

public class MessageDetailActivity extends AbsAppCompatActivity {
    private static final String TAG = MessageDetailActivity.class.getSimpleName();

    // ym/xy版本使用参数
    @ActivityProtocolExtra("group_id")
    int groupId;
    @ActivityProtocolExtra("group_name")
    String groupName;

    // fh版本使用参数
    private int messageType = 0;
    private String messageTypeText = "";

    @Override
    protected void prepareData() {
        if (isFHApp) {
            Intent intent = getIntent();
            if (intent != null) {
                // A missing extra gives messageType 0, and messageTypeText becomes null, replacing
                // its "" default.
                messageType = intent.getIntExtra("messageType", 0);
                messageTypeText = intent.getStringExtra("messageTypeText");
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_message_activity_content_layout);
    }

    @Override
    protected void initializeViews() {
        // The isFHApp flag alone picks the factory, so a non-FH app always takes the XY factory
        // with the injected group values.
        MessageDetailFragment detailFragment = isFHApp ?
                MessageDetailFragment.newInstanceForFH(messageType, messageTypeText)
                : MessageDetailFragment.newInstanceForXY(groupId, groupName);

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content, detailFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void initializeData() {

    }
}
