package com.oblatia.framework.common;

/** The logged-in user's session (ids, mode, theme, auth token) under this name: see FrameworkDocker. */
public class UserSession extends com.oblatia.framework.app.FrameworkDocker {
}
