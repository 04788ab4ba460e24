// Stand-in for the Honor push SDK (not served by a registry); the members are named as the files call them:
// a(message) takes a data message, b(token) a new token. No push service is reached here, so neither comes.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.hihonor.push.sdk.bean.DataMessage;

public abstract class HonorMessageService extends Service {
    public void a(DataMessage message) {
    }

    public void b(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
