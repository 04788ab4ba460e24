/*
 * Process-wide registry that decides whether an activity class gets skinned and fans out
 * view-creation events to registered listeners. Activity names and listeners are kept in two
 * lists, and both add methods skip duplicates. shouldSkin combines list membership with the local
 * disable flag and the theme and night-mode state from FrameworkDocker.
 */
package com.oblatia.framework.skin;

import android.util.AttributeSet;
import android.view.View;

import com.oblatia.framework.app.FrameworkDocker;

import java.util.ArrayList;
import java.util.List;

public class SkinActivityManager {


    /**
     * Activity names that may be skinned, stored without nulls or duplicates.
     */
    private List<String> skinActivities;
    private List<onCreateViewListener> viewCreateListeners;
    /**
     * Global switch read by shouldSkin; while true, no activity is skinned.
     */
    private boolean skinDisabled = false;

    /**
     * The instance is created when this holder class is first initialized, on the first
     * getInstance call.
     */
    static class SingletonHolder {
        static SkinActivityManager instance = new SkinActivityManager();
    }

    public interface onCreateViewListener{
        void onCreateView(String name, View view, AttributeSet attrs);
    }

    public static SkinActivityManager getInstance() {
        return SingletonHolder.instance;
    }

    private SkinActivityManager() {
        skinActivities = new ArrayList<>();
        viewCreateListeners = new ArrayList<>();
    }

    private boolean isInSkinActivities(String activityName){
        // A null name is never a member.
        return skinActivities != null && activityName != null && skinActivities.contains(activityName);
    }

    public void addOnCreateViewListener(onCreateViewListener listener){
        // A listener that is already registered is ignored, so each listener receives an event at
        // most once.
        if (viewCreateListeners != null && !viewCreateListeners.contains(listener)){
            viewCreateListeners.add(listener);
        }
    }

    public void removeOnCreateViewListener(onCreateViewListener listener){
        if (viewCreateListeners != null && viewCreateListeners.contains(listener)){
            // Removing a listener that is not registered has no effect.
            viewCreateListeners.remove(listener);
        }
    }

    public void addSkinActivity(String activityName){
        if (skinActivities != null && activityName != null && !skinActivities.contains(activityName)){
            skinActivities.add(activityName);
        }
    }

    public void removeSkinActivity(String activityName){
        if (skinActivities != null && activityName != null && skinActivities.contains(activityName)){
            skinActivities.remove(activityName);
        }
    }

    /**
     * Each listener is called in registration order. An exception from one listener is printed and
     * does not stop the listeners after it.
     */
    public void dispatchCreateView(String name, View view, AttributeSet attrs){
        if (viewCreateListeners == null) {
            return;
        }
        for (onCreateViewListener listener : viewCreateListeners) {
            try {
                listener.onCreateView(name, view, attrs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when all of these hold: the list is not empty, className is in it,
     * skinning is not disabled, the theme id is 0 or less, and night mode is off. For example, a
     * registered class with theme id 2 gets false. Any exception also yields false.
     */
    public boolean shouldSkin(String className){
        try {
            if (skinActivities == null || skinActivities.size() == 0){
                return false;
            }
            if (!isInSkinActivities(className)) {
                return false;
            }
            if (isSkinDisabled()) {
                return false;
            }
            if (FrameworkDocker.getInstance().getThemeId() > 0) {
                return false;
            }
            if (FrameworkDocker.getInstance().isNightMode()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean isSkinDisabled() {
        return skinDisabled;
    }

    public void setSkinDisabled(boolean skinDisabled) {
        this.skinDisabled = skinDisabled;
    }
}
