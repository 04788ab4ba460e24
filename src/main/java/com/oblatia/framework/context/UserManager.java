package com.oblatia.framework.context;

/** The logged-in user's ids, token and mode under this name: see FrameworkDocker. */
public class UserManager extends com.oblatia.framework.app.FrameworkDocker {
}
