/*
 * Download outcome callback: success, or failure with a message.
 */
package com.quasalia.callback;

public interface DownloadFileCallBack {

    void onSuccess();

    void onFail(String msg);

}
