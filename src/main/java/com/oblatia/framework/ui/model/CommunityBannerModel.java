package com.oblatia.framework.ui.model;

import java.io.Serializable;

/** A community banner item that LegacyEventDispatcher.handleBannerClick hands on; the files read none of its fields. */
public class CommunityBannerModel implements Serializable {
}
