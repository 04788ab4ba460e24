package com.lorradex.deviceid;

/** Stand-in for a maker's own id service, which is not on this device: no id is given. */
final class AndroidQIdProvider extends UnsupportedIdProvider {
}
