/*
 * Callback set for app and activity lifecycle points: app-level hooks receive a time string,
 * activity-level hooks a class name.
 */
package com.quavolix.wukong;

import com.quavolix.anna.plugin.AntiAnna;

@AntiAnna
public interface IFunnelData {

    void onAppBackgroud(String time);

    void onActivityCreate(String className);

    void onAppResume(String time);

    void onActivityPause(String className);

    void onActivityStop(String className);

    void onActivityDestory(String className);

    void onActivityResume(String className);
}
