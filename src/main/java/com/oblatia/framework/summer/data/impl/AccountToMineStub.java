/*
 * Bridges the account module's navigation and logout calls into the same ProtocolInterpreter
 * dispatch. Each method passes its own name as a string, a fixed int and its arguments to
 * invokeNoResult. None of them returns a value, so callers cannot tell whether a call was handled.
 * The class holds no state and needs no call order.
 */
package com.oblatia.framework.summer.data.impl;

import android.app.Activity;
import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * Forwards calls to the implementation under
 * "com.oblatia.framework.summer.data.method.AccountToMine". The lookup runs on each call. If
 * nothing is found, it logs under tag "summer" and does nothing else, so navigation or logout
 * silently does not happen.
 */
public class AccountToMineStub extends BaseImpl implements com.velmefen.seeyou.account.protocol.AccountToMineStub {

    public AccountToMineStub(){
        super();
    }

    @Override
    public void enterBindingPhoneDetailActivity(int fromType){
        BaseMethod protocolMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToMine");
        if (protocolMethod != null) {
            // fromType is forwarded without any range check, so its meaning is left entirely to
            // the implementation.
            protocolMethod.invokeNoResult("enterBindingPhoneDetailActivity", -925259124, fromType);
        } else {
            Log.e("summer","not found com.velmefen.seeyou.account.protocol.AccountToMineStub implements !!!!!!!!!!");
            return ;
        }
    }
    @Override
    public void enterUserSafeActivity(Activity mContext, boolean isProtectedPassword) {
        BaseMethod protocolMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToMine");
        if (protocolMethod != null) {
            // The boolean is forwarded after the Activity, in the interface method's parameter
            // order.
            protocolMethod.invokeNoResult("enterUserSafeActivity", -2110094236, mContext, isProtectedPassword);
        } else {
            Log.e("summer","not found com.velmefen.seeyou.account.protocol.AccountToMineStub implements !!!!!!!!!!");
            return ;
        }
    }
    @Override
    public void loginChangeControllerOnDestroy() {
        BaseMethod protocolMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToMine");
        if (protocolMethod != null) {
            // Takes no arguments, so only the name string and the fixed int are sent.
            protocolMethod.invokeNoResult("loginChangeControllerOnDestroy", 637881254);
        } else {
            Log.e("summer","not found com.velmefen.seeyou.account.protocol.AccountToMineStub implements !!!!!!!!!!");
            return ;
        }
    }
    @Override
    public void loginOut(Activity activity) {
        BaseMethod protocolMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToMine");
        if (protocolMethod != null) {
            protocolMethod.invokeNoResult("loginOut", -1449098854, activity);
        } else {
            Log.e("summer","not found com.velmefen.seeyou.account.protocol.AccountToMineStub implements !!!!!!!!!!");
            return ;
        }
    }
    @Override
    public String getValue() {
        // The lookup key used above is this value prefixed with
        // com.oblatia.framework.summer.data.method., but it is written out in full, so the two
        // must be kept in step by hand.
        return "AccountToMine";
    }
}
