// Stand-in for the OAID library's IdCallback (not served by a registry).
package com.oaid.callback;

public interface IdCallback {
    void onSuccess(String oaid);

    void onFailure(Exception e);
}
