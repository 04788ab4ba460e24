package com.lorradex.plugin;

/** A part that a tracker's PluginManager holds, one of each type. */
public interface Plugin {
}
