package com.oblatia.sheep.main.model;

import java.io.Serializable;

/** One item that a banner inserts into the home feed; parsed from the banner's JSON, its fields are read by the feed. */
public class SheepHomeItemModel implements Serializable {
}
