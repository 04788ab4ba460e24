/*
 * Lets callers reach one ITaskRouterToFhAppImpl through an integer code and an argument array
 * instead of a direct reference. invoke handles one value-returning code and invokeNoResult
 * handles ten void codes. invokeT matches no code. An unmatched code logs an error under the tag
 * "summer". All three methods use the impl field, and setImpl can swap it, after which later calls
 * go to the new object.
 */
package com.oblatia.framework.summer.data.method;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.quasalia.middleware.ITaskRouterToFhAppImpl;
import com.quasalia.task.ui.listener.IRewardVideoAdLoadListener;
import com.quasalia.task.ui.listener.IRewardVideoListener;
import com.talvotix.callback.ProtocolCallBack;
import com.oblatia.framework.summer.BaseMethod;

public class ITaskRouterToFhAppFunction extends BaseMethod {

    /**
     * Built eagerly, so dispatch works before setImpl is ever called.
     */
    private ITaskRouterToFhAppImpl impl = new ITaskRouterToFhAppImpl();

    @Override public Class getImplClass() {
        return ITaskRouterToFhAppImpl.class;
    }

    /**
     * Only code -1261349944 matches; it returns isShowRewardVideoAd() as an Object, boxed if
     * primitive. name plays no part in choosing the case.
     */
    @Override public Object invoke(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
          case -1261349944: return impl.isShowRewardVideoAd( );
          // Any other code, for example 0, logs the impl class name joined to name by "$" and
          // falls through to return null, so a caller cannot tell an unknown code from a null
          // result.
          default: name.split("$"); Log.e("summer", "not found implements method " + ITaskRouterToFhAppImpl.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
        return null;
    }

    /**
     * Each case casts paramsValues by position, so the array must hold that case's arguments in
     * order; a short array throws ArrayIndexOutOfBoundsException and a wrong type throws
     * ClassCastException.
     */
    @Override public void invokeNoResult(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
          case -2129995513: impl.setUseFhRelation( (Boolean) paramsValues[0]); break;
          case -1898218980: impl.exchangeRedEnvelopSuccess( ); break;
          case -784038549: impl.releaseTaskClickUtil( (String) paramsValues[0]); break;
          case -727578618: impl.taskBeanGotoCommonJump( (String) paramsValues[0],(String) paramsValues[1],(ProtocolCallBack) paramsValues[2]); break;
          // Seven arguments; index 5 is passed without a cast, so that parameter takes any Object.
          case -268133699: impl.switchToLoginActivity( (Activity) paramsValues[0],(Boolean) paramsValues[1],(Integer) paramsValues[2],(String) paramsValues[3],(String) paramsValues[4],paramsValues[5],(Integer) paramsValues[6]); break;
          case 347549410: impl.applymapTaskClickUtil( (Fragment) paramsValues[0]); break;
          case 568767843: impl.setBindTbStatus( (Boolean) paramsValues[0]); break;
          case 640161505: impl.postEventBusKeySetStatusbartranslucent( ); break;
          case 1464775770: impl.switchToBrowerActivity( (Context) paramsValues[0],(String) paramsValues[1],(String) paramsValues[2]); break;
          // Five arguments, ending with the two listener objects at indexes 3 and 4.
          case 1857057117: impl.startRewardVideoAd( (Integer) paramsValues[0],(String) paramsValues[1],(String) paramsValues[2],(IRewardVideoListener) paramsValues[3],(IRewardVideoAdLoadListener) paramsValues[4]); break;
          default: Log.e("summer", "not found implements method " + ITaskRouterToFhAppImpl.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
    }

    /**
     * No case exists, so every call logs and returns null whatever the code.
     */
    @Override public <T> T invokeT(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
            default: name.split("$"); Log.e("summer", "not found implements method " + ITaskRouterToFhAppImpl.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
        return null;
    }

    /**
     * Null or any other type fails instanceof and leaves the current impl in place.
     */
    @Override public void setImpl(Object target) {
        if (target instanceof ITaskRouterToFhAppImpl) {
            impl = (ITaskRouterToFhAppImpl) target;
        }
    }
}
