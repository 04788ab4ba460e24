package com.oblatia.dilutions;

/** Another name of the router facade for opening route uris. */
public class RequestDispatcher {
    private static final RequestDispatcher INSTANCE = new RequestDispatcher();

    public static RequestDispatcher getInstance() {
        return INSTANCE;
    }

    public boolean dispatch(String uri) {
        return QuavolixDilutions.getInstance() != null && QuavolixDilutions.getInstance().openPath(uri);
    }
}
