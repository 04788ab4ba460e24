package com.oblatia.framework.ui.codepush;

/** Outcome of a code-push update check: the bundle path ready to use, or why it failed. */
public interface CodePushListener {
    void onFinish(String bundlePath);

    void onException(String reason);
}
