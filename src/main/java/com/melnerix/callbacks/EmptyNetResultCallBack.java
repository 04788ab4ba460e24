/*
 * No-op NetResultCallBack: onError and onData discard the result, so only base-class effects such
 * as the optional failure toast and the stored error remain. Constructors forward to the base
 * ones, and with no handler the main looper is used.
 */
package com.melnerix.callbacks;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Handler;

import org.jetbrains.annotations.NotNull;

public class EmptyNetResultCallBack<T> extends NetResultCallBack<T> {
    public EmptyNetResultCallBack(){

    }
    public EmptyNetResultCallBack(Handler handler){
        super(handler);
    }
    public EmptyNetResultCallBack(LifecycleOwner lifecycleOwner, Handler handler){
        super(lifecycleOwner,handler);
    }
    @Override
    public void onError(int code, String errorMsg) {

    }

    @Override
    public void onData(@NotNull T data) {

    }
}
