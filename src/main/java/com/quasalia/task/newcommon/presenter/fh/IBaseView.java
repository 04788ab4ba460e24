/*
 * Receives a load result: an object on success, a string on failure.
 */
package com.quasalia.task.newcommon.presenter.fh;

public interface IBaseView {

    void loadSucceed(Object data);

    void loadFailed(String data);



}
