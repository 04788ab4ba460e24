/*
 * Keeps one process-wide GlideRegisterListener. The holder is built when getInstance first loads
 * the nested class, and the listener stays null until it is set.
 */
package com.library.util.glide;

public class GlideRegisterHolder {

    private GlideRegisterListener registerListener;

    private static class SingletonHolder {
        private static GlideRegisterHolder instance = new GlideRegisterHolder();
    }


    public static GlideRegisterHolder getInstance() {
        return SingletonHolder.instance;
    }

    public GlideRegisterListener getRegisterListener() {
        return registerListener;
    }

    public void setRegisterListener(GlideRegisterListener registerListener) {
        this.registerListener = registerListener;
    }


}
