/*
 * Base for ID suppliers that bind to a service. fetchId builds the subclass's intent and
 * connector, passes them to a ServiceBinder and wraps the returned string in an IdResult. Support
 * is decided by availabilityCheck, which by default asks IdSupplierChecker whether a service
 * answers serviceAction; the field is public and not final, so callers can replace it.
 */
package com.lorradex.deviceid;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public abstract class AbstractIdProvider<SERVICE> implements IdSupplier {

    public Factory<Boolean> availabilityCheck;
    public final String serviceAction;

    public AbstractIdProvider(String serviceAction) {
        // The check reads the action through getServiceAction only when it runs, so it sees
        // serviceAction even though that field is assigned after this object is built.
        this.availabilityCheck = new Factory<Boolean>() {
            @Override
            public Boolean create(Object... params) {
                return IdSupplierChecker.hasService((Context) params[0], getServiceAction(AbstractIdProvider.this));
            }
        };
        this.serviceAction = serviceAction;
    }

    @Override
    public IdResult fetchId(Context context) {
        Intent intent = buildIntent(context);
        ServiceBinder.Connector<SERVICE, String> connector = createConnector();
        ServiceBinder<SERVICE, String> binder = new ServiceBinder<>(context, intent, connector);
        String id = binder.getResult();
        return toResult(id);
    }

    @Override
    public boolean isSupported(Context context) {
        if (context == null) {
            return false;
        }
        return availabilityCheck.get(context);
    }

    public abstract Intent buildIntent(Context context);

    public abstract ServiceBinder.Connector<SERVICE, String> createConnector();

    private IdResult toResult(String id) {
        // A null or empty id gives a null result rather than an IdResult with an empty id, so
        // callers of fetchId must check for null.
        if (TextUtils.isEmpty(id)) {
            return null;
        } else {
            IdResult result = new IdResult();
            result.id = id;
            return result;
        }
    }

    public static String getServiceAction(AbstractIdProvider<?> provider) {
        return provider.serviceAction;
    }
}
