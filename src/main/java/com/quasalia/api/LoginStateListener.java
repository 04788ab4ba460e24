package com.quasalia.api;

import com.quasalia.manager.UserStateManager;

/**
 * The login state listener under the name the older my page imports: UserStateManager's.
 */
public interface LoginStateListener extends UserStateManager.LoginStateListener {
}
