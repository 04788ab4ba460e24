/*
 * Callback the business list screen implements so that other code can make it recompute its title.
 */
package com.quasalia.lehuaka.business.controller;

public interface LhkBusinessListActivityContext {

    void refreshTitleBar();
}
