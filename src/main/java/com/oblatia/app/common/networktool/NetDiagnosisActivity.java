/*
 * Sets up a network diagnosis screen and then closes it at once. onCreate inflates the layout,
 * wires the button to onClick, hides the progress bar and prefills the domain field before calling
 * finish.
 */
package com.oblatia.app.common.networktool;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenActivity;

@Deprecated
public class NetDiagnosisActivity extends VelmefenActivity implements View.OnClickListener {
    private Button button;
    private ProgressBar progressBar;
    private TextView textView;
    private String result = "";
    private EditText domainInput;
    private boolean running = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // When onMethodEnter returns true, onIntercept is called and the handler returns.
        // Otherwise only onMethodExit runs, so a click does nothing else here.
        if (AnnaReceiver.onMethodEnter("com.oblatia.app.common.networktool.NetDiagnosisActivity", this, "onClick",
                new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.oblatia.app.common.networktool.NetDiagnosisActivity", this, "onClick",
                    new Object[]{v}, "V");
            return;
        }
        AnnaReceiver.onMethodExit("com.oblatia.app.common.networktool.NetDiagnosisActivity", this, "onClick",
                new Object[]{v}, "V");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_tool);
        button = (Button)findViewById(R.id.btn);
        button.setOnClickListener(this);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        progressBar.setVisibility(View.INVISIBLE);
        textView = (TextView)findViewById(R.id.text);
        domainInput = (EditText)findViewById(R.id.domainName);
        domainInput.setText("sc.example");
        domainInput.clearFocus();
        // finish is called at the end of onCreate, so the activity is destroyed right after this
        // setup and never stays on screen; the listener and views above exist only until then.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
