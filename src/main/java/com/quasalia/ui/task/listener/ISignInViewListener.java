/*
 * Declares a nested callback the sign-in page fires when drawing finishes, reporting whether
 * sign-in is already done.
 */
package com.quasalia.ui.task.listener;

public interface ISignInViewListener {

    /*
     * 签到页面绘制完成监听
     */
    interface IDrawCompleteListener{
        void onDrawComplete(boolean isSignInEd);
    }
}
