package com.quasalia.entity;

/** The reply that gives the super-rebate list's first page version and show time. */
public class CgfCacheVersion {
    private int Rt;
    private CacheVersionResult Result;

    public int getRt() {
        return Rt;
    }

    public CacheVersionResult getResult() {
        return Result;
    }
}
