/*
 * Provides one shared GaInterceptor that also implements IFunnelData. Every method body is empty,
 * so lifecycle and funnel calls through it have no effect. The instance comes from the Holder
 * class, which is created when getManager first loads it.
 */
package com.quavolix.wukong;

import com.oblatia.framework.statistics.batch.GaInterceptor;

@Deprecated
public class FunnelDataManager extends GaInterceptor implements IFunnelData {

    public static FunnelDataManager getManager(){
        return Holder.mFunnelDataManager;
    }

    public void buildFunnelArray(String eventType, String info){

    }

    @Override
    public void beforeInterceptor() {

    }

    @Override
    public void onAppBackgroud(String time) {

    }

    @Override
    public void onActivityCreate(String className) {

    }

    @Override
    public void onAppResume(String time) {

    }

    @Override
    public void onActivityPause(String className) {

    }

    @Override
    public void onActivityDestory(String className) {

    }

    @Override
    public void onActivityStop(String className) {

    }

    @Override
    public void onActivityResume(String className) {

    }

    /**
     * The JVM initializes this holder on first access, which gives lazy, thread-safe creation
     * without locking.
     */
    static class Holder{
        static final FunnelDataManager mFunnelDataManager = new FunnelDataManager();
    }
}
