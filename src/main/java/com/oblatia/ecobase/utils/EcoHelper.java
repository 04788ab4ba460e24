package com.oblatia.ecobase.utils;

/** The mall's helper that a channel page holds; the page calls none of its members. */
public class EcoHelper {
}
