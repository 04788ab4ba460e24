/*
 * Base class for plugins that extend a fragment's lifecycle. It holds the fragment and two handler
 * objects given once at construction, and gives subclasses access to them through final getters.
 * Every callback here is empty, so a subclass overrides only the ones it needs.
 * FragmentPluginDispatcher builds instances through FragmentPackage.createModules and calls these
 * callbacks in turn.
 */
package com.oblatia.sdk.appcompat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class FragmentPlugin {

    protected final Fragment getFragment() {
        return fragment;
    }

    private final Fragment fragment;

    protected final IFragmentHandler getHandler() {
        return handler;
    }

    private final IFragmentHandler handler;

    protected final ISuperFragmentHandler getSuperHandler() {
        return superHandler;
    }

    private final ISuperFragmentHandler superHandler;

    /**
     * The three fields are final and are not checked for null, so the getters return exactly what
     * was passed here for the plugin's whole life.
     */
    public FragmentPlugin(Fragment fragment, IFragmentHandler handler, ISuperFragmentHandler superHandler) {
        this.handler = handler;
        this.superHandler = superHandler;
        this.fragment = fragment;
    }


    public void onCreate(Bundle savedInstanceState) {
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    public void onAttach(Context context) {

    }

    public void onAttachFragment(Fragment fragment) {

    }


    public void onSaveInstanceState(Bundle outState) {

    }


    public void onViewCreated(View rootview) {

    }


    public void onStart() {
    }


    public void onResume() {
    }

    public void onPause() {

    }

    public void onHiddenChanged(boolean hidden) {
        
    }


    public void onStop() {

    }


    public void onDestroyView() {

    }


    public void onDestroy() {

    }


    public void onDetach() {

    }


    /**
     * Unlike the other callbacks, this one receives the root view together with the saved state,
     * so a plugin can reach its views at this point.
     */
    public void onActivityCreated(View rootView, Bundle savedInstanceState) {

    }
}
