package com.oblatia.framework.ui.mock;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.permission.PermissionsResultAction;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MockLocationActivity extends VelmefenActivity {

    /**
     * These values apply only until loadSettings runs. Both onCreate and startHookGpsLocation call
     * it first.
     */
    private static double latitude = 11;
    private static double longitude = 100;
    private static double altitude = 30;
    private static double bearing = 180;
    private static double speed = 20;
    private static double accuracy = 0.5;

    private static final String TAG = "MockLocationActivity";

    private static MockLocationRunnable mockRunnable;
    private static LocationManager locationManager;
    private static List<String> mockProviders;
    private static boolean mockStarted;
    private static boolean providersInjected = true;
    private static boolean threadStarted;
    private static boolean mockActive;

    private TextView statusText = null;
    private Button startButton = null;
    private Button stopButton = null;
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


    /**
     * This is created when the class loads, so AppContextHolder must already hold a context before
     * the class is first touched.
     */
    private static SharedPreferences prefs = AppContextHolder.getContext().getSharedPreferences("mock_location_sp", Context.MODE_PRIVATE);

    private double readDouble(EditText input){
        String text = input.getText().toString().trim();

        return parseDouble(text);
    }

    /**
     * A missing key reads as "0", so a fresh install gets zeros rather than the field
     * initializers. The values are written back as Double strings by the hook button.
     */
    private static void loadSettings(){
        latitude = parseDouble(prefs.getString("weidu", "0"));
        longitude = parseDouble(prefs.getString("jingdu", "0"));
        altitude = parseDouble(prefs.getString("gaodu", "0"));
        bearing = parseDouble(prefs.getString("fangxiang", "0"));
        speed = parseDouble(prefs.getString("sudu", "0"));
        accuracy = parseDouble(prefs.getString("acc", "0"));

    }

    private static void startMock(Context context){

        // mockProviders doubles as a run-once guard: only the first call per process builds the
        // list, gets the LocationManager and starts the thread. Every later call returns here
        // without doing anything.
        if (mockProviders == null){
            mockProviders = new ArrayList<String>();
            mockProviders.add(LocationManager.GPS_PROVIDER);
            mockProviders.add("lbs");
        }else {
            return ;
        }

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // This must run before the threadStarted check, because stopMock clears threadStarted. It
        // also removes any test providers for these names, since providersInjected starts out
        // true, and leaves providersInjected false so that getUseMockPosition below injects them
        // fresh.
        stopMock();

        if (!threadStarted) {
            mockRunnable = new MockLocationRunnable();
            Log.e(TAG, "start thread runnableMockLocation");
            threadStarted = true;
            new Thread(mockRunnable).start();
        }
        // getUseMockPosition also injects the providers. If that fails, clearing "isStart" keeps
        // startHookGpsLocation from trying again on the next launch.
        if (!getUseMockPosition()){
            prefs.edit().putBoolean("isStart" , false).commit();
        }
    }

    /**
     * True when the values differ by at least 1. For example, 10.5 and 11.5 give true, while 10.5
     * and 11.25 give false.
     */
    private static boolean isSignificantChange(double a, double b){
        return (Math.abs(a - b) >= 1);
    }

    /**
     * Null or empty text gives 0.0. Text that does not parse shows a toast and also gives 0.0, so
     * bad input never throws.
     */
    private static double parseDouble(String text){
        double ret = 0.0;

        if (StringUtils.isNull(text)){
            ret = 0.0;
        }else {
            text = text.trim();

            try{
                ret = Double.parseDouble(text);
            }catch (Exception ex){
                Toast.makeText(AppContextHolder.getContext(), "数据格式错误！！！", Toast.LENGTH_LONG).show();
            }
        }
        return ret;
    }

    private void saveHookGpsState(boolean isHook){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isStart", isHook);
        editor.commit();
    }

    /**
     * Three intents are tried in turn, each only if the previous one threw. If all three fail,
     * nothing happens.
     */
    private void openDevelopmentSettings(){
        try{
            startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        }catch (Exception e){
            try {
                ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.DevelopmentSettings");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.setAction("android.intent.action.View");
                startActivity(intent);
            }catch (Exception e1) {
                try{
                    startActivity(new Intent("com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS"));
                }catch (Exception e2){

                }
            }
        }
    }

    /**
     * Reports whether mock locations can be used and, as a side effect, registers the test
     * providers once. It needs startMock to have set mockProviders and locationManager first. On a
     * false result it calls stopMock.
     */
    public static boolean getUseMockPosition() {
        boolean isMock = false;

        ContentResolver contentResolver = AppContextHolder.getContext().getContentResolver();

        // Above API 22 the secure setting is not consulted. The result then depends only on
        // whether the addTestProvider calls below succeed.
        if (android.provider.Settings.Secure.getInt(contentResolver, Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0 ||
                Build.VERSION.SDK_INT > 22) {
            isMock = true;
        }

        // Injection runs only while providersInjected is false. After success it stays true until
        // stopMock clears it, so repeated checks do not register the providers again.
        if (isMock && !providersInjected) {
            try {
                for (String locationProvider : mockProviders) {
                    // If a real provider with this name exists, its capabilities are copied.
                    // Otherwise fixed values are used per name, and "lbs" falls to the last
                    // branch.
                    LocationProvider provider = locationManager.getProvider(locationProvider);
                    if (provider != null) {
                        locationManager.addTestProvider(provider.getName(), provider.requiresNetwork(),
                                provider.requiresSatellite(), provider.requiresCell(), provider.hasMonetaryCost(),
                                provider.supportsAltitude(), provider.supportsSpeed(), provider.supportsBearing(),
                                provider.getPowerRequirement(), provider.getAccuracy());
                    } else {

                        if (locationProvider.equals(LocationManager.GPS_PROVIDER)){
                            locationManager.addTestProvider(locationProvider, true, true,false,false,
                                    true,true,true, android.location.Criteria.POWER_HIGH, Criteria.ACCURACY_FINE);
                        }else if (locationProvider.equals(LocationManager.NETWORK_PROVIDER)){
                            locationManager.addTestProvider(locationProvider, true, false,true,false,
                                    false,false,false, android.location.Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
                        }else {
                            locationManager.addTestProvider(locationProvider, false, false,false,false,
                                    true,true,true, android.location.Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
                        }
                    }
                    locationManager.setTestProviderEnabled(locationProvider, true);
                    locationManager.setTestProviderStatus(locationProvider, LocationProvider.AVAILABLE, null, System.currentTimeMillis());

                }
                Log.e(TAG, "成功注入Gps Provider");
                providersInjected = true;
                mockStarted = true;
            } catch (Exception e) {
                // Any failure, including one partway through the list, makes the result false.
                // stopMock then removes whatever was already added.
                isMock = false;
                Toast.makeText(AppContextHolder.getContext(), "请在'开发者选项'中设置'示例应用'为模拟位置应用’", Toast.LENGTH_LONG).show();

                e.printStackTrace();
            }
        }
        if (!isMock){
            stopMock();
        }
        return isMock;
    }

    /**
     * stopMock resets all state flags together. It does not end the thread.
     */
    private static void stopMock() {
        mockStarted = false;
        Log.e(TAG, "stopMockLocation 停止Mock location");
        if (providersInjected) {
            for (String locationProvider : mockProviders) {
                // Each removal is tried on its own, so a provider that is not registered does not
                // block removal of the rest.
                try {
                    locationManager.removeTestProvider(locationProvider);
                } catch (Exception e) {
                }
            }
            providersInjected = false;
        }
        mockActive = mockStarted = threadStarted = false;
    }

    /**
     * A null latitudeEdit means the views are not bound yet. All edits are bound together in
     * onCreate, so checking one of them is enough.
     */
    private void fillInputFields(){
        if (latitudeEdit != null) {
            latitudeEdit.setText("" + latitude);
            longitudeEdit.setText("" + longitude);
            altitudeEdit.setText("" + altitude);
            bearingEdit.setText("" + bearing);
            speedEdit.setText("" + speed);
            accuracyEdit.setText("" + accuracy);
        }
    }

    private void fillInputFieldsWithLocation(Location loc) {
        if (latitudeEdit != null) {
            latitudeEdit.setText("" + latitude);
            longitudeEdit.setText("" + longitude);
            altitudeEdit.setText("" + altitude);
            bearingEdit.setText("" + bearing);
            speedEdit.setText("" + speed);
            accuracyEdit.setText("" + accuracy);
        }
    }

    /**
     * This posts to the UI thread so it can be called from any thread. The TextViews must already
     * be bound by onCreate.
     */
    private void showLocation(final Location location) {
        Log.e(TAG, "onLocationChanged location : " + location);
        try
        {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    providerText.setText(location.getProvider());
                    timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(location.getTime())));
                    latitudeText.setText(location.getLatitude() + " °");
                    longitudeText.setText(location.getLongitude() + " °");
                    altitudeText.setText(location.getAltitude() + " m");
                    bearingText.setText(location.getBearing() + " °");
                    speedText.setText(location.getSpeed() + " m/s");
                    accuracyText.setText(location.getAccuracy() + " m");
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static class MockLocationRunnable implements Runnable {
        @Override
        public void run() {
            // This loop never exits. Once a second it pushes the current static values to every
            // provider while providersInjected is true, and otherwise it idles. New values from
            // the hook button are therefore picked up on the next tick.
            while (true) {
                try {
                    Thread.sleep(1000);
                    if (providersInjected) {
                        for (String locationProvider : mockProviders) {

                            Location location = new Location(locationProvider);

                            location.setLatitude(latitude);
                            location.setLongitude(longitude);
                            location.setAltitude(altitude);
                            // Location stores bearing, speed and accuracy as float, so these
                            // doubles lose precision here.
                            location.setBearing((float) bearing);
                            location.setSpeed((float) speed);
                            location.setAccuracy((float) accuracy);

                            Date now = new Date();
                            location.setTime(now.getTime());

                            // elapsedRealtimeNanos exists from API 17. On those versions
                            // setTestProviderLocation rejects a location that lacks it as
                            // incomplete.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                // 17 and up
                                location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                            }

                            locationManager.setTestProviderLocation(locationProvider, location);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                    Log.e(TAG, "RunnableMockLocation e : " + e.getMessage());
                    stopMock();
                }
            }
        }

    }

    /**
     * Startup entry point. Mocking is started only if "isStart" was saved as true.
     */
    public static void startHookGpsLocation(Context context){
        if (prefs.getBoolean("isStart", false)){
            Log.e(TAG, "开启模拟GPS定位");
            loadSettings();
            startMock(context);
        }else {
            Log.e(TAG, "不开启模拟GPS定位");
        }
    }

    /**
     * Returns shared static state, which is null until startMock has run in this process.
     */
    public LocationManager getLocationManager() {
        return locationManager;
    }

    public List<String> getMockProviders() {
        return mockProviders;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_test_mock);

        loadSettings();


        statusText = (TextView) findViewById(R.id.tv_system_mock_position_status);
        openSettingButton = (Button) findViewById(R.id.openSetting);
        startButton = (Button) findViewById(R.id.btn_start_mock);
        stopButton = (Button) findViewById(R.id.btn_stop_mock);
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
        longitudeEdit = (EditText) findViewById(R.id.ed_longitude);
        altitudeEdit = (EditText) findViewById(R.id.ed_altitude);
        bearingEdit = (EditText) findViewById(R.id.ed_bearing);
        speedEdit = (EditText) findViewById(R.id.ed_speed);
        accuracyEdit = (EditText) findViewById(R.id.ed_accuracy);


        fillInputFields();



        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If onMethodEnter returns true, the handler body is skipped after onIntercept.
                // onMethodExit is reached only on the normal path. The same pattern is used in
                // every click handler below.
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.mock.MockLocationActivity$1", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.mock.MockLocationActivity$1", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                if (getUseMockPosition()) {
                    mockStarted = true;
                    statusText.setText("支持模拟位置，已开启模拟");
                    startButton.setEnabled(false);
                    stopButton.setEnabled(true);
                    hookDataButton.setEnabled(true);

                    saveHookGpsState(true);
                }
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.mock.MockLocationActivity$1", this, "onClick",
                        new Object[]{v}, "V");
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.mock.MockLocationActivity$2", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.mock.MockLocationActivity$2", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                mockStarted = false;
                stopMock();
                statusText.setText("支持模拟位置，已关闭模拟");
                startButton.setEnabled(true);
                stopButton.setEnabled(false);
                hookDataButton.setEnabled(false);

                saveHookGpsState(false);
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.mock.MockLocationActivity$2", this, "onClick",
                        new Object[]{v}, "V");
            }
        });

        hookDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.mock.MockLocationActivity$3", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.mock.MockLocationActivity$3", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                // Each field that fails to parse becomes 0 and shows its own toast. The running
                // thread uses the new values on its next one-second tick.
                latitude = readDouble(latitudeEdit);
                longitude = readDouble(longitudeEdit);
                altitude = readDouble(altitudeEdit);
                bearing = readDouble(bearingEdit);
                speed = readDouble(speedEdit);
                accuracy = readDouble(accuracyEdit);
                // commit writes synchronously, so the values are on disk before the toast appears.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("weidu", "" + latitude);
                editor.putString("jingdu", "" + longitude);
                editor.putString("gaodu", "" + altitude);
                editor.putString("fangxiang", "" + bearing);
                editor.putString("sudu", "" + speed);
                editor.putString("acc", "" + accuracy);
                editor.commit();

                Toast.makeText(getApplicationContext(), "更新模拟位置数据(等待30秒)", Toast.LENGTH_LONG).show();
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.mock.MockLocationActivity$3", this, "onClick",
                        new Object[]{v}, "V");
            }
        });

        openSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.mock.MockLocationActivity$4", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.mock.MockLocationActivity$4", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                openDevelopmentSettings();
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.mock.MockLocationActivity$4", this, "onClick",
                        new Object[]{v}, "V");
            }
        });

        // This comes last so the views and settings are ready first. It does nothing if the mock
        // was already started earlier in the process.
        startMock(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        
        // The settings button is hidden by default and shown only when mocking is not available.
        openSettingButton.setVisibility(View.GONE);
        // Called on every resume, so the providers are re-checked and, if possible, re-injected
        // each time the screen comes back.
        if (!getUseMockPosition()) {
            mockStarted = false;
            saveHookGpsState(true);

            startButton.setEnabled(false);
            stopButton.setEnabled(false);
            hookDataButton.setEnabled(false);
            statusText.setText("不支持模拟位置");

            openSettingButton.setVisibility(View.VISIBLE);
        } else {
            if (mockStarted) {
                startButton.setEnabled(false);
                saveHookGpsState(true);

                stopButton.setEnabled(true);
                hookDataButton.setEnabled(true);
                statusText.setText("支持模拟位置，已开启模拟");
            } else {
                saveHookGpsState(false);

                startButton.setEnabled(true);
                stopButton.setEnabled(false);
                hookDataButton.setEnabled(false);
                statusText.setText("支持模拟位置，已关闭模拟");
            }
        }


        // Permission is requested only when neither fine nor coarse location has been granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    },
                    new PermissionsResultAction() {
                        @Override
                        @SuppressLint("MissingPermission")
                        public void onGranted() {
                        }
                        @Override
                        public void onDenied(String permission) {
                            Log.e(TAG, "onDenied ACCESS_COARSE_LOCATION");
                            ToastUtils.showToast(getApplicationContext(), "没有授权GPS权限");
                        }
                    });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsAgent.onResume(this);
    }
}
