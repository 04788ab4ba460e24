package com.lorradex.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.oaid.util.ExceptionLogger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Binds to an id provider's service, asks it through the connector, and unbinds. Runs on a worker
 * thread: getResult waits up to three seconds for the service.
 */
public class ServiceBinder<SERVICE, RESULT> implements ServiceConnection {

    /** Turns the bound binder into the service's interface and reads the result from it. */
    public interface Connector<SERVICE, RESULT> {
        SERVICE asInterface(IBinder binder);

        RESULT call(SERVICE service) throws Exception;
    }

    private final Context context;
    private final Intent intent;
    private final Connector<SERVICE, RESULT> connector;
    private final CountDownLatch connected = new CountDownLatch(1);
    private volatile IBinder binder;

    public ServiceBinder(Context context, Intent intent, Connector<SERVICE, RESULT> connector) {
        this.context = context;
        this.intent = intent;
        this.connector = connector;
    }

    /** The service's answer, or null when it cannot be bound, does not connect in time or fails. */
    public RESULT getResult() {
        boolean bound = false;
        try {
            bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
            if (!bound || !connected.await(3, TimeUnit.SECONDS) || binder == null) {
                return null;
            }
            return connector.call(connector.asInterface(binder));
        } catch (Exception e) {
            ExceptionLogger.log(e);
            return null;
        } finally {
            if (bound) {
                try {
                    context.unbindService(this);
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binder = service;
        connected.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        binder = null;
    }
}
