// Stand-in for Meituan Robust's ChangeQuickRedirect (hot-fix hook; no registry serves Robust): a loaded patch implements it.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, Object[] args);

    Object accessDispatch(String methodName, Object[] args);
}
