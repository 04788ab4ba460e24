package com.quasalia.state;

/**
 * The app's state manager under the name the app's init imports: the framework's.
 */
public class AppStateManager extends com.oblatia.framework.ui.appstate.AppStateManager {
}
