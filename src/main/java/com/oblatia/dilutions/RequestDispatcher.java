package com.oblatia.dilutions;

import com.oblatia.dilutions.callback.DispatchCallback;
import com.oblatia.dilutions.data.InterceptorFactory;

import java.util.HashMap;
import java.util.Map;

/** Another name of the router facade for opening route uris. */
public class RequestDispatcher {
    private static final RequestDispatcher INSTANCE = new RequestDispatcher();

    public static RequestDispatcher getInstance() {
        return INSTANCE;
    }

    public boolean dispatch(String uri) {
        return QuavolixDilutions.getInstance() != null && QuavolixDilutions.getInstance().openPath(uri);
    }

    public boolean dispatch(String uri, DispatchCallback callback) {
        QuavolixDilutions d = QuavolixDilutions.getInstance();
        if (d == null) return false;
        return callback == null ? d.openPath(uri) : d.open(uri, null, InterceptorFactory.create(callback::onResult, null, null).build());
    }

    /** Opens the uri with the params added to its own and the attributes put on the intent. */
    public boolean dispatch(String uri, HashMap<String, Object> params, Map<String, Object> attributes) {
        return QuavolixDilutions.getInstance() != null && QuavolixDilutions.getInstance().openInternal(uri, params, attributes, null);
    }
}
