package com.oblatia.framemonitor;

/** How the frame monitor rates a frame's time (ns): 1 dropped, 0 slow, -1 normal. */
public interface IConfig {
    int getLevel(long frameTime);
}
