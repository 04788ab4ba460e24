/*
 * Declares a service with no behaviour; binding is refused because onBind returns null.
 */
package com.quasalia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 去购物返利伴侣
 */

public class QuasaliaService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
