package com.oblatia.minivideo.publisher;

import java.io.Serializable;

/**
 * An uploaded mini video, as the publish-success event carries it.
 */
public class UpLoadedMiniVideoBean implements Serializable {
}
