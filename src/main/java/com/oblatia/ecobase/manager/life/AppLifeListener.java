package com.oblatia.ecobase.manager.life;

/**
 * Told when the app goes to the background and comes back.
 */
public interface AppLifeListener {
    void onAppBackground();

    void onAppForeground();
}
