package com.oblatia.framework.app;

/** The logged-in user's ids, token and mode under this name: see FrameworkDocker. */
public class UserManager extends com.oblatia.framework.app.FrameworkDocker {
}
