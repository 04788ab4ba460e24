/*
 * Starts an ad request each time the service is started. onStartCommand reads the address and a
 * background-to-foreground flag from the intent and hands them to AdPopupManager on the main
 * thread, as service callbacks run there. The queued intent then reaches an empty onHandleIntent,
 * after which IntentService stops itself. onDestroy interrupts the worker thread if one is alive.
 */
package com.quasalia.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.quasalia.ui.home.AdPopupManager;
import com.talvotix.utils.Session;

public class AdIntentService extends IntentService {
    private Thread worker;
    private String address;
    private int flags;
    private Session session;

    public AdIntentService(){
        super("AdIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    /**
     * Interrupts the worker and clears the reference only while it is still alive; a null or
     * finished worker is left untouched.
     */
    private void stopWorker() {
        try {
            if (worker != null && worker.isAlive()) {
                worker.interrupt();
                worker = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        stopWorker();
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (intent != null) {
            try {
                address = intent.getStringExtra("address");
                session = Session.getInstance();
                // A missing extra reads as false; ServiceLauncher sets this key only through
                // startServiceWithExtra.
                boolean backgroundToForeground = intent.getBooleanExtra(ServiceLauncher.extraBackgroundToForeground,false);
                AdPopupManager.getInstance().requestAd(address, backgroundToForeground);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
