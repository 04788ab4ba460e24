package com.oblatia.app.common.support;

/** The app's social (share and sign-in) service, named to PublishConstants by the app. */
public interface LocalSocialService {
}
