package com.oblatia.framework.ui.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.ui.utils.PermissionUtils;

/**
 * A blank page that opens the system location settings and, back from there, tells its callback
 * whether location (GPS and the location service) is now on.
 */
public class GpsPermissionActivity extends Activity {
    private static CommomCallBack sCallBack;

    public static void enterActivity(Context context, CommomCallBack callBack) {
        sCallBack = callBack;
        Intent intent = new Intent(context, GpsPermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
            } catch (Exception e) {
                e.printStackTrace();
                onActivityResult(1, RESULT_CANCELED, null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommomCallBack callBack = sCallBack;
        sCallBack = null;
        if (callBack != null) {
            callBack.onResult(PermissionUtils.isGpsEnabled(this) && PermissionUtils.isLocationServiceAvailable());
        }
        finish();
    }
}
