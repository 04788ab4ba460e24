// Stand-in for Meituan Robust's PatchProxyResult (hot-fix hook; no registry serves Robust).
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
