/*
 * Callback interface that reports an account binding result as an integer flag.
 */
package com.syrora.common;

/**
 * 描述：账号绑定回调
 */
public interface IAccountBindInfoListener {
    void onComplete(int isBindAliAccount);
}
