/*
 * Reports the result of a patch apply that arrives through a started Intent. It shows the MSG text
 * as a toast and a notification, passes success or failure to the ApplyListener registered on
 * PatchManager, and stops itself five seconds later. Each non-null command first clears the
 * handler, so a new result restarts the stop timer instead of letting an earlier one end the
 * service.
 */
package com.dx168.patchsdk;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.dx168.patchsdk.util.PatchNotifier;

public class ApplyResultService extends Service {

    private Handler handler = new Handler();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so this service works only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent == null) {
                return super.onStartCommand(intent, flags, startId);
            }

            // Cancels a stop that an earlier result scheduled, so that stop cannot end the service
            // while this result is handled.
            handler.removeCallbacksAndMessages(null);

            //结果提示
            String text = intent.getStringExtra("MSG");
            if (!TextUtils.isEmpty(text)) {
                Toast.makeText(this, text, Toast.LENGTH_LONG).show();
                PatchNotifier.show(this, text);
            }

            ApplyListener applyListener = PatchManager.getInstance().getApplyListener();
            if (applyListener != null) {
                boolean success = intent.getBooleanExtra("IS_APPLY_SUCCESS", false);
                if (success) {
                    applyListener.onSuccess();
                    applyListener.onFinish();
                } else {
                    applyListener.onFailure(text);
                }
            }
            return super.onStartCommand(intent, flags, startId);
        } finally {
            // Runs in finally, so the delayed stop is scheduled even on the null-intent return; 5
            // * 1000 ms is five seconds.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ApplyResultService.this.stopSelf();
                }
            }, 5 * 1000);
        }
    }
}
