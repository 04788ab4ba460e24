/*
 * Base task whose run passes the string last given to setDnaInfo to onLoginSuccess; without a
 * setDnaInfo call it passes null.
 */
package com.velmefen.seeyou.account.safe.runnable;

abstract public class DnaLoginSuccessTask implements Runnable{

    private String dnaInfo;

    public void setDnaInfo(String dnaInfo) {
        this.dnaInfo = dnaInfo;
    }

    @Override
    public void run() {
        onLoginSuccess(dnaInfo);
    }

    abstract public void onLoginSuccess(String dnaInfo);
}
