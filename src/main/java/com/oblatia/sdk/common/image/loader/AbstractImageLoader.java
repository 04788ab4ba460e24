package com.oblatia.sdk.common.image.loader;

/** Another name of the image loading engine; loaders.AbstractImageLoader holds it. */
public abstract class AbstractImageLoader extends com.oblatia.sdk.common.image.loaders.AbstractImageLoader {
}
