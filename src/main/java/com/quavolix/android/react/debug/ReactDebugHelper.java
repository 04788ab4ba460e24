package com.quavolix.android.react.debug;

/**
 * The debug side of a React screen; ReactActivity keeps one. The debug switch itself is
 * ReactDebugManager's, and LoadReactActivity sets it up.
 */
public class ReactDebugHelper {
}
