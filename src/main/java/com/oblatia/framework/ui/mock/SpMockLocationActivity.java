/*
 * Debug screen for editing the mock location values held by MockLocationPrefs and switching the
 * hook flag. onCreate hides the state views, fills the edit boxes from the stored values and wires
 * three buttons: start sets the flag and saves, stop clears the flag, and the data button saves
 * again without touching the flag. saveMockData writes all six fields and then posts
 * MockLocationChangedEvent, so subscribers are told only after every value is stored. Each click
 * body runs only when AnnaReceiver.onMethodEnter returns false; otherwise onIntercept is called
 * and the body is skipped.
 */
package com.oblatia.framework.ui.mock;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenActivity;

import org.greenrobot.eventbus.EventBus;

public class SpMockLocationActivity extends VelmefenActivity implements View.OnClickListener {

    private TextView systemPositionStatusText = null;
    private Button startMockButton = null;
    private Button stopMockButton = null;
    private Button hookDataButton = null;
    private Button openSettingButton = null;
    private TextView providerText = null;
    private TextView timeText = null;
    private TextView latitudeText = null;
    private TextView longitudeText = null;
    private TextView altitudeText = null;
    private TextView bearingText = null;
    private TextView speedText = null;
    private TextView accuracyText = null;

    private EditText latitudeEdit = null;
    private EditText longitudeEdit = null;
    private EditText altitudeEdit = null;
    private EditText bearingEdit = null;
    private EditText speedEdit = null;
    private EditText accuracyEdit = null;
    private View stateView = null;
    private View stateLayout = null;
    private View sayView = null;

    /**
     * Button states follow isHookEnabled, not the raw stored flag, so without debug mode start
     * stays enabled and stop and data stay disabled even after start is pressed.
     */
    private void updateButtonStates() {
        startMockButton.setEnabled(!MockLocationPrefs.isHookEnabled());
        stopMockButton.setEnabled(MockLocationPrefs.isHookEnabled());
        hookDataButton.setEnabled(MockLocationPrefs.isHookEnabled());
    }

    /**
     * Stores the trimmed text as typed without checking it; a value that is not a number is saved
     * as is and later read back as 0 by MockLocationPrefs.
     */
    private void saveMockData() {
        MockLocationPrefs.setLatitude(latitudeEdit.getText().toString().trim());
        MockLocationPrefs.setLongitude(longitudeEdit.getText().toString().trim());
        MockLocationPrefs.setAltitude(altitudeEdit.getText().toString().trim());
        MockLocationPrefs.setBearing(bearingEdit.getText().toString().trim());
        MockLocationPrefs.setSpeed(speedEdit.getText().toString().trim());
        MockLocationPrefs.setAccuracy(accuracyEdit.getText().toString().trim());
        // Posted after all six commits, so a subscriber that reads MockLocationPrefs sees the
        // whole new set of values.
        EventBus.getDefault().post(new MockLocationChangedEvent());
        Toast.makeText(getApplicationContext(), "数据设置成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.mock.SpMockLocationActivity", this, "onClick",
                new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.oblatia.framework.ui.mock.SpMockLocationActivity", this, "onClick",
                    new Object[]{v}, "V");
            return;
        }
        AnnaReceiver.onMethodExit("com.oblatia.framework.ui.mock.SpMockLocationActivity", this, "onClick",
                new Object[]{v}, "V");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_test_mock);
        stateView = findViewById(R.id.tv_state);
        stateView.setVisibility(View.GONE);
        stateLayout = findViewById(R.id.ll_state);
        stateLayout.setVisibility(View.GONE);
        sayView = findViewById(R.id.tv_say);
        sayView.setVisibility(View.GONE);

        systemPositionStatusText = (TextView) findViewById(R.id.tv_system_mock_position_status);
        systemPositionStatusText.setVisibility(View.GONE);
        openSettingButton = (Button) findViewById(R.id.openSetting);
        openSettingButton.setVisibility(View.GONE);
        startMockButton = (Button) findViewById(R.id.btn_start_mock);
        stopMockButton = (Button) findViewById(R.id.btn_stop_mock);
        hookDataButton = (Button) findViewById(R.id.btn_hook_data);
        providerText = (TextView) findViewById(R.id.tv_provider);
        timeText = (TextView) findViewById(R.id.tv_time);
        latitudeText = (TextView) findViewById(R.id.tv_latitude);
        longitudeText = (TextView) findViewById(R.id.tv_longitude);
        altitudeText = (TextView) findViewById(R.id.tv_altitude);
        bearingText = (TextView) findViewById(R.id.tv_bearing);
        speedText = (TextView) findViewById(R.id.tv_speed);
        accuracyText = (TextView) findViewById(R.id.tv_accuracy);

        latitudeEdit = (EditText) findViewById(R.id.ed_latitude);
        // The stored double is shown through string concatenation, so a missing or invalid value
        // appears as "0.0".
        latitudeEdit.setText("" + MockLocationPrefs.getLatitude());
        longitudeEdit = (EditText) findViewById(R.id.ed_longitude);
        longitudeEdit.setText("" + MockLocationPrefs.getLongitude());
        altitudeEdit = (EditText) findViewById(R.id.ed_altitude);
        altitudeEdit.setText("" + MockLocationPrefs.getAltitude());
        bearingEdit = (EditText) findViewById(R.id.ed_bearing);
        bearingEdit.setText("" + MockLocationPrefs.getBearing());
        speedEdit = (EditText) findViewById(R.id.ed_speed);
        speedEdit.setText("" + MockLocationPrefs.getSpeed());
        accuracyEdit = (EditText) findViewById(R.id.ed_accuracy);
        accuracyEdit.setText("" + MockLocationPrefs.getAccuracy());

        startMockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.mock.SpMockLocationActivity$1", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.mock.SpMockLocationActivity$1", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                // The flag is stored before saveMockData posts its event, so subscribers already
                // see hooking as enabled when they react.
                MockLocationPrefs.setHookEnabled(true);
                updateButtonStates();
                saveMockData();
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.mock.SpMockLocationActivity$1", this, "onClick",
                        new Object[]{v}, "V");
            }
        });
        // Sets the initial button states from the stored flag before any click.
        updateButtonStates();

        stopMockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.mock.SpMockLocationActivity$2", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.mock.SpMockLocationActivity$2", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                // Only the flag is cleared; stored coordinates remain and no change event is
                // posted.
                MockLocationPrefs.setHookEnabled(false);
                updateButtonStates();
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.mock.SpMockLocationActivity$2", this, "onClick",
                        new Object[]{v}, "V");
            }
        });

        hookDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.mock.SpMockLocationActivity$3", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.mock.SpMockLocationActivity$3", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                // Saves and posts the edited values again while leaving the hook flag as it is;
                // this button is enabled only while isHookEnabled is true.
                saveMockData();
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.mock.SpMockLocationActivity$3", this, "onClick",
                        new Object[]{v}, "V");
            }
        });
    }
}
