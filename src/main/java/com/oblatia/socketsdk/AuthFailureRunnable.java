/*
 * Posted to the main thread once auth retries run out; logs in again for the current user.
 */
package com.oblatia.socketsdk;

class AuthFailureRunnable implements Runnable{
    final AuthRequestTask task;
    AuthFailureRunnable(AuthRequestTask task){
        this.task = task;
    }
    @Override
    public void run() {
        SocketManager.getInstance().login(SocketManager.getInstance().getUserId(), true);
    }
}
