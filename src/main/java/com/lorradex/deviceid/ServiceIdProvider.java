package com.lorradex.deviceid;

/** Stand-in for the maker's id service reached by binding, which is not on this device: no id is given. */
final class ServiceIdProvider extends UnsupportedIdProvider {
    static boolean isAvailable() {
        return false;
    }
}
