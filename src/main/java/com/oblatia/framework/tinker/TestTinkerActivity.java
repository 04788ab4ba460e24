/*
 * Test screen for Tinker hot patches. Each of two text fields holds a patch file path, and its
 * paired button passes that path to TinkerInstaller.onReceiveUpgradePatch. The two handlers differ
 * only in which field they read.
 */
package com.oblatia.framework.tinker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.oblatia.framework.R;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

public class TestTinkerActivity extends Activity {
    private EditText firstPatchInput;
    private EditText secondPatchInput;
    private Button firstSendButton;
    private Button secondSendButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tinker_test);
        firstPatchInput = (EditText) findViewById(R.id.editText);
        secondPatchInput = (EditText) findViewById(R.id.editText2);
        firstSendButton = (Button) findViewById(R.id.button);
        secondSendButton = (Button) findViewById(R.id.button2);

        firstSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is passed as it is, with no check for an empty or missing path.
                String patchPath = firstPatchInput.getText().toString();
                // Uses the application context rather than the activity itself.
                TinkerInstaller.onReceiveUpgradePatch(TestTinkerActivity.this.getApplicationContext(), patchPath);
            }
        });
        secondSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the first button, but reads the second field.
                String patchPath = secondPatchInput.getText().toString();
                TinkerInstaller.onReceiveUpgradePatch(TestTinkerActivity.this.getApplicationContext(), patchPath);
            }
        });
    }
}
