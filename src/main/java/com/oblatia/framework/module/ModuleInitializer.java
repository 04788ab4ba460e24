package com.oblatia.framework.module;

import android.content.Context;
import android.util.Log;

import com.oblatia.usopp.annotations.ModuleApplication;
import com.oblatia.usopp.data.UsoppDataFileEcoInit;

import java.lang.reflect.Method;

/**
 * Starts the modules: each start class that the usopp data names runs its @ModuleApplication
 * methods, those also marked @Thread on a worker thread.
 */
public class ModuleInitializer {
    private static final ModuleInitializer INSTANCE = new ModuleInitializer();

    public static ModuleInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        for (String name : UsoppDataFileEcoInit.getUsoppData().values()) {
            try {
                final Object step = Class.forName(name).newInstance();
                for (final Method m : step.getClass().getMethods()) {
                    if (!m.isAnnotationPresent(ModuleApplication.class) || m.getParameterTypes().length > 0) continue;
                    Runnable run = () -> {
                        try {
                            m.invoke(step);
                        } catch (Exception e) {
                            Log.e("ModuleInitializer", name + "." + m.getName(), e);
                        }
                    };
                    if (m.isAnnotationPresent(com.oblatia.usopp.annotations.Thread.class)) new Thread(run).start();
                    else run.run();
                }
            } catch (Exception e) {
                Log.e("ModuleInitializer", name, e);
            }
        }
    }
}
