/*
 * Shows the contents of TimestampedLogBuffer as text, with a back button that closes the screen.
 */
package com.quasalia.ui;

import android.view.View;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.ui.account.utils.TimestampedLogBuffer;

public class SnoopLogActivity extends AbsAppCompatActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_snoop_log);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void initializeData() {

    }

    @Override
    protected void initializeViews() {
        findViewById(R.id.snoop_back).setOnClickListener(v -> onBackClick(v));

        TextView tv = (TextView)findViewById(R.id.snoop_text);
        // The log is read once, when the views are set up, so entries added later appear only when
        // the screen is opened again.
        tv.setText(TimestampedLogBuffer.dumpLog());
    }

    private void onBackClick(View v) {
        finish();
    }


}
