/*
 * Forwards a fragment's lifecycle calls to a fixed list of plugins and decides how the fragment's
 * view is built. The constructor asks each package for its plugins and stores them in one list,
 * which is never changed afterwards. Each dispatch method loops over that list in order and calls
 * the matching plugin callback with unchanged arguments. View creation is the one step the plugins
 * take no part in: it goes to the view creator, or to the super handler if there is none.
 */
package com.oblatia.sdk.appcompat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentPluginDispatcher {

    private final Fragment fragment;
    private final IFragmentHandler handler;
    private final ISuperFragmentHandler superHandler;
    /**
     * Order is package order first, then the order each package returns its modules in, and every
     * dispatch method follows it. An exception thrown by one plugin leaves the later plugins in
     * the list uncalled.
     */
    private final List<FragmentPlugin> plugins = new ArrayList<>();
    private final FragmentViewCreator viewCreator;

    /**
     * A null package list or a null module list is skipped rather than rejected. For example,
     * packages [A, B], where A returns [p1, p2] and B returns null, give plugins [p1, p2]. Every
     * plugin gets the same fragment and handlers that this dispatcher keeps.
     */
    public FragmentPluginDispatcher(Fragment fragment, IFragmentHandler handler, ISuperFragmentHandler superHandler, List<FragmentPackage> packages, FragmentViewCreator viewFactory) {
        this.fragment = fragment;
        this.handler = handler;
        this.superHandler = superHandler;
        this.viewCreator = viewFactory;
        if (packages != null) {
            for (FragmentPackage fp : packages) {
                List<FragmentPlugin> modules = fp.createModules(fragment, handler, superHandler);
                if (modules != null) {
                    this.plugins.addAll(modules);
                }
            }
        }
    }

    /**
     * With no plugins this and every other dispatch method do nothing.
     */
    protected void dispatchCreate(Bundle savedInstanceState) {
        for (FragmentPlugin plugin : plugins) {
            plugin.onCreate(savedInstanceState);
        }
    }

    protected void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        for (FragmentPlugin plugin : plugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void dispatchAttach(Context context) {
        for (FragmentPlugin plugin : plugins) {
            plugin.onAttach(context);
        }
    }

    protected void dispatchAttachFragment(Fragment childFragment) {
        for (FragmentPlugin plugin : plugins) {
            plugin.onAttachFragment(childFragment);
        }
    }

    protected void dispatchSaveInstanceState(Bundle outState) {
        for (FragmentPlugin plugin : plugins) {
            plugin.onSaveInstanceState(outState);
        }
    }

    /**
     * The result is returned as is. The plugins see a view only later, through
     * dispatchViewCreated.
     */
    protected View dispatchCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a custom creator the fragment's own super implementation builds the view
        if (viewCreator != null) {
            // The default FragmentViewCreator gives the same result as the fallback below. Only a
            // subclass of it changes how the view is built.
            return viewCreator.createView(handler, superHandler, inflater, container, savedInstanceState);
        }
        return superHandler.superOnCreateView(inflater, container, savedInstanceState);
    }

    protected void dispatchViewCreated(View rootview) {
        for (FragmentPlugin plugin : plugins) {
            plugin.onViewCreated(rootview);
        }
    }


    protected void dispatchStart() {
        for (FragmentPlugin plugin : plugins) {
            plugin.onStart();
        }
    }


    protected void dispatchResume() {
        for (FragmentPlugin plugin : plugins) {
            plugin.onResume();
        }
    }

    protected void dispatchPause() {
        for (FragmentPlugin plugin : plugins) {
            plugin.onPause();
        }
    }

    /**
     * The flag passes through unchanged, so each plugin sees the same hidden state.
     */
    protected void dispatchHiddenChanged(boolean hidden) {
        for (FragmentPlugin plugin : plugins) {
            plugin.onHiddenChanged(hidden);
        }
    }


    protected void dispatchStop() {
        for (FragmentPlugin plugin : plugins) {
            plugin.onStop();
        }

    }


    protected void dispatchDestroyView() {
        for (FragmentPlugin plugin : plugins) {
            plugin.onDestroyView();
        }
    }


    protected void dispatchDestroy() {
        for (FragmentPlugin plugin : plugins) {
            plugin.onDestroy();
        }
    }


    protected void dispatchDetach() {
        for (FragmentPlugin plugin : plugins) {
            plugin.onDetach();
        }
    }

    /**
     * Both arguments go to every plugin as given, with no check for a null view or a null Bundle.
     */
    protected void dispatchActivityCreated(View rootView, Bundle savedInstanceState) {
        for (FragmentPlugin plugin : plugins) {
            plugin.onActivityCreated(rootView, savedInstanceState);
        }
    }


}
