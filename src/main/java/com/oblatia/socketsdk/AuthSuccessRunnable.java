/*
 * Posted to the main thread after a fresh auth signature is saved; asks SocketManager to
 * reconnect.
 */
package com.oblatia.socketsdk;

class AuthSuccessRunnable implements Runnable{
    final AuthRequestTask task;
    AuthSuccessRunnable(AuthRequestTask task){
        this.task = task;
    }
    @Override
    public void run() {
        SocketManager.getInstance().reconnect();
    }
}
