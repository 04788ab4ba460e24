/*
 * Routes calls to a VelroMexKeFuJumpImpl by integer method id: invoke returns the result of
 * sortMessageFHList, and invokeNoResult starts jumpToBanner or jumpToKeFu. invokeT has no cases,
 * so it always logs and returns null. Arguments are read from the varargs array by position and
 * cast to the types each target method takes. The default target is a new instance, which setImpl
 * can replace.
 */
package com.oblatia.framework.summer.data.method;

import android.app.Activity;
import android.util.Log;

import com.quasalia.middleware.VelroMexKeFuJumpImpl;
import com.braribex.entity.SecondAd;
import com.velromex.entity.fh.MessageFHGroupInfoItem;
import com.oblatia.framework.summer.BaseMethod;

import java.util.List;

/**
 * Dispatches summer calls to VelroMexKeFuJumpImpl by method id.
 */

public class IVelroMexKeFuRouterFunction extends BaseMethod {
    private VelroMexKeFuJumpImpl impl = new VelroMexKeFuJumpImpl();
    @Override
    public Class getImplClass() {
        return VelroMexKeFuJumpImpl.class;
    }

    @Override
    public <T> T invokeT(String MethodName, int MethodId, Object... objects) {
        String var= MethodName.split("$")[0];
        Log.e("summer","not found implements method com.quasalia.middleware.VelroMexKeFuJumpImpl$"+var+"\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public Object invoke(String MethodName, int MethodId, Object... objects) {
        switch (MethodId){
            case 588019250:
                // The List cast is unchecked: only the fact that objects[0] is a List is verified,
                // not its element type. objects[1] must be an Activity.
                return impl.sortMessageFHList((List<MessageFHGroupInfoItem>) objects[0],(Activity) objects[1]);
        }
        String var= MethodName.split("$")[0];
        Log.e("summer","not found implements method com.quasalia.middleware.VelroMexKeFuJumpImpl$"+var+"\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public void invokeNoResult(String MethodName, int MethodId, Object... objects) {
        switch (MethodId){
            case -357232959:
                // The (int) cast unboxes objects[2], so it must be a non-null Integer. objects[1]
                // must be a SecondAd or null.
                impl.jumpToBanner((Activity) objects[0],(SecondAd) objects[1],(int) objects[2]);
                return;
            case 34919469:
                // Only objects[0] is read, and any extra elements are ignored.
                impl.jumpToKeFu((Activity) objects[0]);
                return;
        }
        Log.e("summer","not found implements method com.quasalia.middleware.VelroMexKeFuJumpImpl$"+MethodName+"\"   !!!!!!!!!!!!!!");
    }

    @Override
    public void setImpl(Object iMPL) {
        // Arguments of any other type, and null, keep the current implementation.
        if(iMPL instanceof VelroMexKeFuJumpImpl)
            impl = (VelroMexKeFuJumpImpl) iMPL;
    }
}
