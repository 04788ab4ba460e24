/*
 * Callbacks reporting reward video load and cache outcomes, plus errors.
 */
package com.quasalia.task.ui.listener;

public interface IRewardVideoAdLoadListener {

    void onRewardVideoAdLoad(boolean success);

    void onRewardVideoCached(boolean success);

    void onError(int code,String msg);

}
