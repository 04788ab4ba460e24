// Stand-in for Meituan Robust's PatchProxy (hot-fix hook; no registry serves Robust): it hands a call on to the
// patch in the redirect field when one is loaded; with none (no patch is ever fetched here) the method runs as built.
package com.meituan.robust;

public class PatchProxy {
    private static String name(Object current, boolean isStatic, int methodNumber) {
        return (isStatic || current == null ? "static" : current.getClass().getName()) + ":" + methodNumber;
    }

    public static boolean isSupport(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                    int methodNumber, Class[] paramTypes, Class returnType) {
        return redirect != null && redirect.isSupport(name(current, isStatic, methodNumber), args);
    }

    public static Object accessDispatch(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                        int methodNumber, Class[] paramTypes, Class returnType) {
        return redirect == null ? null : redirect.accessDispatch(name(current, isStatic, methodNumber), args);
    }

    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult r = new PatchProxyResult();
        if (isSupport(args, current, redirect, isStatic, methodNumber, paramTypes, returnType)) {
            r.isSupported = true;
            r.result = accessDispatch(args, current, redirect, isStatic, methodNumber, paramTypes, returnType);
        }
        return r;
    }
}
