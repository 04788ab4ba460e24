/*
 * Hands out fragments by integer type under the protocol name EcoFragmentStub. Only type 3 is
 * handled: it builds a SpecialTabCategoryMainFragment from the given arguments and flag, and any
 * other type yields null.
 */
package com.oblatia.ecomain.proxy;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment;
import com.oblatia.framework.summer.Protocol;

@Protocol("EcoFragmentStub")
public class EcoFragmentStubImp {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EcoBaseFragment getEcoFragment(int type, Bundle arguments, boolean removeMsgSoftInput) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(type), arguments, new Byte(removeMsgSoftInput ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10493, new Class[]{Integer.TYPE, Bundle.class, Boolean.TYPE}, EcoBaseFragment.class);
        if (proxyResult.isSupported) {
            return (EcoBaseFragment) proxyResult.result;
        } else if (type == 3) {
            return SpecialTabCategoryMainFragment.newInstance(arguments, removeMsgSoftInput);
        } else {
            return null;
        }
    }
}
